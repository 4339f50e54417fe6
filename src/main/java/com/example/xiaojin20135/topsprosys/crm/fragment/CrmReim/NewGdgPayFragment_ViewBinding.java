/*
 * Looks up each view the fragment uses in the inflated layout and assigns it to the fragment's
 * matching field, then clears those fields on unbind. The constructor is reached through
 * ButterKnife.bind in the fragment's onCreateView and keeps the fragment as target. unbind sets
 * every assigned field to null and drops target, so a second call fails instead of doing nothing.
 * The fields, ids and view types here must stay in step with the fragment's declarations and its
 * layout.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Implements Unbinder so the fragment can hold this object as the result of bind and release it in
 * onDestroyView.
 */
public class NewGdgPayFragment_ViewBinding<T extends NewGdgPayFragment> implements Unbinder {
    protected T target;

    /**
     * The fragment's view fields are package-private, which lets this class in the same package
     * write them directly.
     */
    public NewGdgPayFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
        target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // Bound here too, so the fragment's init can switch off nested scrolling right after bind
        // returns.
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvApplyPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_apply_pay_money, "field 'tvApplyPayMoney'", TextView.class);
        target.tvInvoiceTotalMoneyChecked = Utils.findRequiredViewAsType(source, R.id.tv_invoice_total_money_checked, "field 'tvInvoiceTotalMoneyChecked'", TextView.class);
        target.llInvoiceTotalMoneyChecked = Utils.findRequiredViewAsType(source, R.id.ll_invoice_total_money_checked, "field 'llInvoiceTotalMoneyChecked'", LinearLayout.class);
        target.tvThisApplyPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_this_apply_pay_money, "field 'tvThisApplyPayMoney'", TextView.class);
        target.llThisApplyPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_this_apply_pay_money, "field 'llThisApplyPayMoney'", LinearLayout.class);
        target.tvPayMoneyTotalMoneyChecked = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_total_money_checked, "field 'tvPayMoneyTotalMoneyChecked'", TextView.class);
        target.llPayMoneyTotalMoneyChecked = Utils.findRequiredViewAsType(source, R.id.ll_pay_money_total_money_checked, "field 'llPayMoneyTotalMoneyChecked'", LinearLayout.class);
        target.tvThisReceiveInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_this_receive_invoice_money, "field 'tvThisReceiveInvoiceMoney'", TextView.class);
        target.llThisReceiveInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.ll_this_receive_invoice_money, "field 'llThisReceiveInvoiceMoney'", LinearLayout.class);
        target.tvExpectReturnMoneyDate = Utils.findRequiredViewAsType(source, R.id.tv_expect_return_money_date, "field 'tvExpectReturnMoneyDate'", TextView.class);
        target.llExpectReturnMoneyDate = Utils.findRequiredViewAsType(source, R.id.ll_expect_return_money_date, "field 'llExpectReturnMoneyDate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and reusing the binding is reported rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDispUserId = null;
        target.tvHanderName = null;
        target.tvApplyDept = null;
        target.tvDocDate = null;
        target.tvComment = null;
        target.baseRvList = null;
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.tvApplyPayMoney = null;
        target.tvInvoiceTotalMoneyChecked = null;
        target.llInvoiceTotalMoneyChecked = null;
        target.tvThisApplyPayMoney = null;
        target.llThisApplyPayMoney = null;
        target.tvPayMoneyTotalMoneyChecked = null;
        target.llPayMoneyTotalMoneyChecked = null;
        target.tvThisReceiveInvoiceMoney = null;
        target.llThisReceiveInvoiceMoney = null;
        target.tvExpectReturnMoneyDate = null;
        target.llExpectReturnMoneyDate = null;

        // Dropping target releases the fragment and makes any later unbind call hit the check
        // above.
        this.target = null;
    }
}
