/*
 * Connects NewGdgPayLoaderFragment's view fields to the views of its inflated layout, and clears
 * them again. ButterKnife.bind in the fragment's onCreateView creates this binding with the
 * fragment and its root view. The constructor fills each field by id, and unbind, called from
 * onDestroyView, sets them back to null. It lives in the fragment's package so it can write the
 * package-private fields directly.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class NewGdgPayLoaderFragment_ViewBinding<T extends NewGdgPayLoaderFragment> implements Unbinder {
    /**
     * Held until unbind; its being null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Each lookup throws if the id is missing from the layout or the view is not of the given
     * class; the quoted field name appears in that error. The fragment's own unbinder field is
     * assigned by the fragment, not here.
     */
    public NewGdgPayLoaderFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
        target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvApplyPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_apply_pay_money, "field 'tvApplyPayMoney'", TextView.class);
        target.tvExpectReturnMoneyDate = Utils.findRequiredViewAsType(source, R.id.tv_expect_return_money_date, "field 'tvExpectReturnMoneyDate'", TextView.class);
        target.llExpectReturnMoneyDate = Utils.findRequiredViewAsType(source, R.id.ll_expect_return_money_date, "field 'llExpectReturnMoneyDate'", LinearLayout.class);
        target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
        target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws instead of clearing the fields again.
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
        target.tvExpectReturnMoneyDate = null;
        target.llExpectReturnMoneyDate = null;
        target.lvAttachment = null;
        target.llAttachment = null;

        // Dropping the target ends the binding, so the fragment can be released independently of
        // it.
        this.target = null;
    }
}
