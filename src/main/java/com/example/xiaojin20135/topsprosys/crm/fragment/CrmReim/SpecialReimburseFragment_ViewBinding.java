/*
 * Connects SpecialReimburseFragment's view fields to the views of its inflated layout, and clears
 * them again. ButterKnife.bind in the fragment's onCreateView creates it; the constructor looks up
 * each field by id, and unbind, called from onDestroyView, sets them back to null.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class SpecialReimburseFragment_ViewBinding<T extends SpecialReimburseFragment> implements Unbinder {
    /**
     * Held until unbind; its being null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each lookup throws if the id is missing or the view has another class; the quoted field name
     * appears in that error.
     */
    public SpecialReimburseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvSpecialCostType = Utils.findRequiredViewAsType(source, R.id.tv_special_cost_type, "field 'tvSpecialCostType'", TextView.class);
        target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
        target.tvReimburseReason = Utils.findRequiredViewAsType(source, R.id.tv_reimburse_reason, "field 'tvReimburseReason'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvDispUserId = null;
        target.tvApplyDept = null;
        target.tvDocDate = null;
        target.tvTotalMoney = null;
        target.tvSpecialCostType = null;
        target.tvHanderName = null;
        target.tvReimburseReason = null;
        target.tvComment = null;
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;

        // Releasing the target ends the binding.
        this.target = null;
    }
}
