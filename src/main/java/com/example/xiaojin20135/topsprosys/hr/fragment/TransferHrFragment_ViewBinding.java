/*
 * Assigns and releases the view fields of TransferHrFragment for the hr_fragment_transfer_hr
 * layout. ButterKnife.bind constructs it with the fragment and the root view, and the constructor
 * fills seventeen fields by id. unbind, called from onDestroyView, sets the same fields back to
 * null.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TransferHrFragment_ViewBinding<T extends TransferHrFragment> implements Unbinder {
    /**
     * Non-null until unbind runs; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each lookup throws when its id is missing or its view has the wrong type, naming the quoted
     * field in the error.
     */
    public TransferHrFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvTransferApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_reason, "field 'tvTransferApplyReason'", TextView.class);
        target.tvWorkAssess = Utils.findRequiredViewAsType(source, R.id.tv_work_assess, "field 'tvWorkAssess'", TextView.class);
        target.tvTransferApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_date, "field 'tvTransferApplyDate'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        // etPayCheck is the only field bound as an EditText, so the view with id et_pay_check must
        // be an EditText or a subclass of it.
        target.etPayCheck = Utils.findRequiredViewAsType(source, R.id.et_pay_check, "field 'etPayCheck'", EditText.class);
        target.tv_handleUserName = Utils.findRequiredViewAsType(source, R.id.tv_handleUserName, "field 'tv_handleUserName'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tvTransferDept = Utils.findRequiredViewAsType(source, R.id.tv_transfer_dept, "field 'tvTransferDept'", TextView.class);
        target.tvTransferGangwei = Utils.findRequiredViewAsType(source, R.id.tv_transfer_gangwei, "field 'tvTransferGangwei'", TextView.class);
        // The field name differs from its id tv_disp_user_dept; renames must keep both sides
        // paired.
        target.tv_disp_userdept = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_dept, "field 'tv_disp_userdept'", TextView.class);
        target.tvTransferDeptTry = Utils.findRequiredViewAsType(source, R.id.tv_transfer_dept_try, "field 'tvTransferDeptTry'", TextView.class);
        target.tvTransferPost = Utils.findRequiredViewAsType(source, R.id.tv_transfer_post, "field 'tvTransferPost'", TextView.class);
        target.tvTransferApplyDatePlan = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_date_plan, "field 'tvTransferApplyDatePlan'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a repeat unbind by throwing rather than ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Resets the same seventeen fields the constructor assigned; both lists must stay in step
        // when views are added.
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.tvDispDeptId = null;
        target.tvDispUserId = null;
        target.tvTransferApplyReason = null;
        target.tvWorkAssess = null;
        target.tvTransferApplyDate = null;
        target.tvDocDate = null;
        target.etPayCheck = null;
        target.tv_handleUserName = null;
        target.tv_description = null;
        target.tvTransferDept = null;
        target.tvTransferGangwei = null;
        target.tv_disp_userdept = null;
        target.tvTransferDeptTry = null;
        target.tvTransferPost = null;
        target.tvTransferApplyDatePlan = null;
        // Clearing the target last is what arms the check against a second call.
        this.target = null;
    }
}
