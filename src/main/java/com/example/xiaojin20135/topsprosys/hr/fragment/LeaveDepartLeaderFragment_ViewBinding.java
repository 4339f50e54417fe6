/*
 * Connects LeaveDepartLeaderFragment's package-private view fields to the inflated layout. The
 * constructor looks up twelve ids in source and assigns each one, cast to its widget type, to the
 * matching field. unbind sets the same fields back to null and drops the target.
 * ButterKnife.bind(this, rootView) in the fragment creates this object, and the fragment's
 * onDestroyView calls unbind on it.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class LeaveDepartLeaderFragment_ViewBinding<T extends LeaveDepartLeaderFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. After that, null marks the bindings as cleared.
     */
    protected T target;
    public LeaveDepartLeaderFragment_ViewBinding(T target, View source){
        this.target = target;
        // Each lookup fails if its id is missing from the layout, and the quoted field name
        // identifies which binding failed.
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tvLeaveReason'", TextView.class);
        target.tvWorkContact = Utils.findRequiredViewAsType(source, R.id.tv_work_contact, "field 'tvWorkContact'", TextView.class);
        target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        // The date field is cast to EditText and its icon to ImageView. The layout must declare
        // matching widget types for these ids.
        target.etActualLeaveDate = Utils.findRequiredViewAsType(source, R.id.et_actual_leave_date, "field 'etActualLeaveDate'", EditText.class);
        target.ivActualLeaveDate = Utils.findRequiredViewAsType(source, R.id.iv_actual_leave_date, "field 'ivActualLeaveDate'", ImageView.class);
        target.tvDispEntryDate = Utils.findRequiredViewAsType(source, R.id.tv_disp_entryDate, "field 'tvDispEntryDate'", TextView.class);


    }
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
        target.tvDispEntryDate = null;


        // Dropping the target lets the fragment be collected and makes any repeat call fail the
        // check above.
        this.target = null;
    }
}
