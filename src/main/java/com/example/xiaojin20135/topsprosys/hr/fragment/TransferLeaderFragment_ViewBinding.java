/*
 * Connects the widgets of a TransferLeaderFragment layout to that fragment's fields, and later
 * disconnects them. The constructor looks up each view in the given root by its resource id and
 * assigns it to the matching field. unbind sets the same fields back to null and drops the stored
 * target. The constructor must run after the layout is inflated. unbind works once per instance; a
 * second call throws.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Typed on T so that one binder serves TransferLeaderFragment and its subclasses; every field it
 * writes must be visible to this class.
 */
public class TransferLeaderFragment_ViewBinding<T extends TransferLeaderFragment> implements Unbinder {
    /**
     * Holds the fragment while bound and is set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    public TransferLeaderFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvTransferPost = Utils.findRequiredViewAsType(source, R.id.tv_transfer_post, "field 'tvTransferPost'", TextView.class);
        target.llTransferPost = Utils.findRequiredViewAsType(source, R.id.ll_transfer_post, "field 'llTransferPost'", LinearLayout.class);
        target.tvTransferDept = Utils.findRequiredViewAsType(source, R.id.tv_transfer_dept, "field 'tvTransferDept'", TextView.class);
        target.llTransferDept = Utils.findRequiredViewAsType(source, R.id.ll_transfer_dept, "field 'llTransferDept'", LinearLayout.class);
        target.tvTransferApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_reason, "field 'tvTransferApplyReason'", TextView.class);
        target.tvWorkAssess = Utils.findRequiredViewAsType(source, R.id.tv_work_assess, "field 'tvWorkAssess'", TextView.class);
        target.tvTransferApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_date, "field 'tvTransferApplyDate'", TextView.class);
        target.llTransferApplyInDate = Utils.findRequiredViewAsType(source, R.id.ll_transfer_apply_in_date, "field 'llTransferApplyInDate'", LinearLayout.class);
        target.tvTransferApplyInDate = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_in_date, "field 'tvTransferApplyInDate'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tv_payCheck=Utils.findRequiredViewAsType(source,R.id.tv_payCheck,"field 'tv_payCheck'",TextView.class);
        target.ll_payCheck=Utils.findRequiredViewAsType(source,R.id.ll_payCheck,"field 'll_payCheck'",LinearLayout.class);
        target.tv_submitter=Utils.findRequiredViewAsType(source,R.id.tv_submitter,"field 'tv_submitter'",TextView.class);
        target.tv_description=Utils.findRequiredViewAsType(source,R.id.tv_description,"field 'tv_description'",TextView.class);
        target.et_transfer_assess=Utils.findRequiredViewAsType(source,R.id.et_transfer_assess,"field 'et_transfer_assess'",EditText.class);
        // The field name and the id differ here (tv_disp_userdept versus tv_disp_user_dept); the
        // message string follows the field name.
        target.tv_disp_userdept = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_dept, "field 'tv_disp_userdept'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the null check and every reset below use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The list of fields cleared here must match the constructor's list, or a field keeps a
        // view from the old layout.
        target.tvApprovalOpinion = null;
        target.tvDispDeptId = null;
        target.tvDispUserId = null;
        target.tvTransferPost = null;
        target.llTransferPost = null;
        target.tvTransferDept = null;
        target.llTransferDept = null;
        target.tvTransferApplyReason = null;
        target.tvWorkAssess = null;
        target.tvTransferApplyDate = null;
        target.llTransferApplyInDate = null;
        target.tvTransferApplyInDate = null;
        target.tvDocDate = null;
        target.tv_payCheck=null;
        target.ll_payCheck=null;
        target.tv_submitter=null;
        target.tv_description=null;
        target.et_transfer_assess=null;
        target.tv_disp_userdept = null;
        this.target = null;
    }
}
