/*
 * Connects LeaveHrFragment's view fields to the views of its inflated layout, and clears them
 * again. ButterKnife.bind in the fragment builds one instance from the fragment and the root view.
 * The constructor assigns 13 fields by resource id, and unbind sets the same 13 fields to null and
 * drops the target.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * @Description: 离职申请--hr审查
 */

public class LeaveHrFragment_ViewBinding<T extends LeaveHrFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards, which marks the binding as spent.
     */
    protected T target;

    /**
     * Each findRequiredViewAsType looks up an id in source and casts the view to the given class.
     * It fails if the view is missing or of another type, and the quoted field name appears in
     * that error. A view field added to the fragment needs a matching line here and in unbind.
     */
    public LeaveHrFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tvLeaveReason'", TextView.class);
        target.tvWorkContact = Utils.findRequiredViewAsType(source, R.id.tv_work_contact, "field 'tvWorkContact'", TextView.class);
        target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.etActualLeaveDate = Utils.findRequiredViewAsType(source, R.id.et_actual_leave_date, "field 'etActualLeaveDate'", EditText.class);
        target.ivActualLeaveDate = Utils.findRequiredViewAsType(source, R.id.iv_actual_leave_date, "field 'ivActualLeaveDate'", ImageView.class);
        target.etHrCommentInfo = Utils.findRequiredViewAsType(source, R.id.et_hr_comment_info, "field 'etHrCommentInfo'", EditText.class);
        target.tvDispEntryDate = Utils.findRequiredViewAsType(source, R.id.tv_disp_entryDate, "field 'tvDispEntryDate'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the destroyed view tree be collected; the fragment must not
        // touch these fields after onDestroyView.
        target.tvApprovalOpinion = null;
        target.tvDispDeptId = null;
        target.tvDispUserId = null;
        target.tvLeaveReason = null;
        target.tvWorkContact = null;
        target.tvLeaveDate = null;
        target.tvDocDate = null;
        target.tvCarInfo = null;
        target.tv_description = null;
        target.etActualLeaveDate = null;
        target.ivActualLeaveDate = null;
        target.etHrCommentInfo = null;
        target.tvDispEntryDate = null;

        // Clearing target last is what makes the check above fail on any later call.
        this.target = null;
    }
}
