/*
 * Connects TransferFragment's view fields to the views of its inflated layout and disconnects them
 * again. ButterKnife.bind in the fragment constructs this class with the fragment and the root
 * view. The constructor looks up each id and assigns the cast view to the matching field, and
 * unbind sets the same fields back to null. The generic parameter lets it serve subclasses of
 * TransferFragment as well.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TransferFragment_ViewBinding<T extends TransferFragment> implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; a null value marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * Lookups fail fast: findRequiredViewAsType throws when an id is missing from the layout or
     * the view has another type, and the quoted field name identifies the field in that error.
     */
    public TransferFragment_ViewBinding(T target, View source) {
        this.target = target;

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
        target.tv_payCheck = Utils.findRequiredViewAsType(source, R.id.tv_payCheck, "field 'tv_payCheck'", TextView.class);
        target.ll_payCheck = Utils.findRequiredViewAsType(source, R.id.ll_payCheck, "field 'll_payCheck'", LinearLayout.class);
        target.tv_submitter = Utils.findRequiredViewAsType(source, R.id.tv_submitter, "field 'tv_submitter'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        // The field name differs from the id tv_disp_user_dept, so renaming either side must keep
        // this pairing.
        target.tv_disp_userdept = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_dept, "field 'tv_disp_userdept'", TextView.class);
        target.tvTransferDeptActual = Utils.findRequiredViewAsType(source, R.id.tv_transfer_dept_actual, "field 'tvTransferDeptActual'", TextView.class);
        target.tvTransferGangwei = Utils.findRequiredViewAsType(source, R.id.tv_transfer_gangwei, "field 'tvTransferGangwei'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target was cleared, throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is reset here, so the fragment keeps no
        // reference to a destroyed view hierarchy. A field added to one list must be added to the
        // other.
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
        target.tv_payCheck = null;
        target.ll_payCheck = null;
        target.tv_submitter = null;
        target.tv_description = null;
        target.tv_disp_userdept = null;
        target.tvTransferDeptActual = null;
        target.tvTransferGangwei = null;
        // Dropping the target last is what makes the check above reject a repeat call.
        this.target = null;
    }
}
