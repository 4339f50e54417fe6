/*
 * Binds DormitoryGoodsFragment's header labels, approval-opinion row and goods list to views found
 * by id in the inflated layout, and clears them on unbind. Every lookup is required and typed, so
 * a missing id or a mismatched view type fails at bind time. unbind nulls each field and then the
 * target, and a second call throws.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class DormitoryGoodsFragment_ViewBinding<T extends DormitoryGoodsFragment> implements Unbinder {
    protected T target;

    public DormitoryGoodsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
        target.tvDormitoryName = Utils.findRequiredViewAsType(source, R.id.tv_dormitory_name, "field 'tvDormitoryName'", TextView.class);
        target.tvApplyTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_apply_total_money, "field 'tvApplyTotalMoney'", TextView.class);
        target.tvInvoiceTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_total_money, "field 'tvInvoiceTotalMoney'", TextView.class);
        // The goods list is bound as a RecyclerView; init turns off its nested scrolling.
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.tvDispUserId = null;
        target.tvApplyDept = null;
        target.tvDormitoryName = null;
        target.tvApplyTotalMoney = null;
        target.tvInvoiceTotalMoney = null;
        target.baseRvList = null;

        // Clearing target last is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
