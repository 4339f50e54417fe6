/*
 * Connects the detail activity's TextView fields to views looked up by id under a source view, and
 * later releases them. The constructor fills each field with findRequiredViewAsType, passing the
 * field name for its error message. unbind then nulls the same fields and drops the target. A
 * second unbind throws.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrTransferApplyHistoryDetailsActivity_ViewBinding<T extends HrTransferApplyHistoryDetailsActivity> implements Unbinder {
    /**
     * Activity whose fields are bound. It is null once unbind has run, and that null is what the
     * guard in unbind checks.
     */
    protected T target;

    public HrTransferApplyHistoryDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        target.tvTransferApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_reason, "field 'tvTransferApplyReason'", TextView.class);
        target.tvWorkAssess = Utils.findRequiredViewAsType(source, R.id.tv_work_assess, "field 'tvWorkAssess'", TextView.class);
        target.tvTransferApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_date, "field 'tvTransferApplyDate'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tv_handleUserName = Utils.findRequiredViewAsType(source, R.id.tv_handleUserName, "field 'tv_handleUserName'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_actualAdjustDeptDate = Utils.findRequiredViewAsType(source, R.id.tv_actualAdjustDeptDate, "field 'tv_actualAdjustDeptDate'", TextView.class);
        target.tv_dispToDeptId = Utils.findRequiredViewAsType(source, R.id.tv_dispToDeptId, "field 'tv_dispToDeptId'", TextView.class);
        target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
        target.tv_payCheck = Utils.findRequiredViewAsType(source, R.id.tv_payCheck, "field 'tv_payCheck'", TextView.class);
        // The id and the field name differ here: tv_disp_user_dept binds to field
        // tv_disp_userdept.
        target.tv_disp_userdept = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_dept, "field 'tv_disp_userdept'", TextView.class);
        target.tvTransferPost = Utils.findRequiredViewAsType(source, R.id.tv_transfer_post, "field 'tvTransferPost'", TextView.class);
        target.tvTransferDept = Utils.findRequiredViewAsType(source, R.id.tv_transfer_dept, "field 'tvTransferDept'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Makes a repeated unbind fail loudly instead of silently nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDispUserId = null;
        target.tvDispDeptId = null;
        target.tvTransferApplyReason = null;
        target.tvWorkAssess = null;
        target.tvTransferApplyDate = null;
        target.tvDocDate = null;
        target.tv_handleUserName = null;
        target.tv_description = null;
        target.tv_actualAdjustDeptDate = null;
        target.tv_dispToDeptId = null;
        target.tv_job = null;
        target.tv_payCheck = null;
        target.tv_disp_userdept = null;
        target.tvTransferPost = null;
        target.tvTransferDept = null;

        // Dropping the target releases the activity and arms the guard above for any later call.
        this.target = null;
    }
}
