/*
 * Connects LeaveLeaderFragment's view fields to the views of its inflated layout, and clears them
 * again. ButterKnife.bind in the fragment creates one instance from the fragment and the root
 * view. The constructor assigns 16 fields by resource id, including two LinearLayout containers.
 * unbind sets the same 16 fields to null and releases the target.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * @Description:  离职申请--领导审查
 */

public class LeaveLeaderFragment_ViewBinding<T extends LeaveLeaderFragment> implements Unbinder {
    /**
     * Set in the constructor and reset to null by unbind, which marks the binding as used up.
     */
    protected T target;

    /**
     * Each lookup finds an id under source and casts it to the named class; a missing view or a
     * different type fails with the quoted field name in the error. Adding a view field to the
     * fragment means adding a line here and a matching null assignment in unbind.
     */
    public LeaveLeaderFragment_ViewBinding(T target, View source) {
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
        target.tvLeaderCheckInfo = Utils.findRequiredViewAsType(source, R.id.tv_leader_check_info, "field 'tvLeaderCheckInfo'", TextView.class);
        // Both car blocks are looked up as LinearLayout, so giving them another container type in
        // the layout fails here.
        target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
        target.llCarInfoInput = Utils.findRequiredViewAsType(source, R.id.ll_car_info_input, "field 'llCarInfoInput'", LinearLayout.class);
        target.tv_owedMoney = Utils.findRequiredViewAsType(source, R.id.tv_owedMoney, "field 'tv_owedMoney'", TextView.class);
        target.tvDispEntryDate = Utils.findRequiredViewAsType(source, R.id.tv_disp_entryDate, "field 'tvDispEntryDate'", TextView.class);
        target.etActualLeaveDate = Utils.findRequiredViewAsType(source, R.id.et_actual_leave_date, "field 'etActualLeaveDate'", EditText.class);
        target.ivActualLeaveDate = Utils.findRequiredViewAsType(source, R.id.iv_actual_leave_date, "field 'ivActualLeaveDate'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, which would otherwise pass unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the 16 fields lets the destroyed view tree be collected; the fragment must not
        // use them after onDestroyView.
        target.tvApprovalOpinion = null;
        target.tvDispDeptId = null;
        target.tvDispUserId = null;
        target.tvLeaveReason = null;
        target.tvWorkContact = null;
        target.tvLeaveDate = null;
        target.tvDocDate = null;
        target.tvCarInfo = null;
        target.tv_description = null;
        target.tvLeaderCheckInfo = null;
        target.llCarInfo = null;
        target.llCarInfoInput = null;
        target.tv_owedMoney = null;
        target.tvDispEntryDate = null;
        target.etActualLeaveDate = null;
        target.ivActualLeaveDate = null;
        // Cleared last so any later unbind call hits the check above.
        this.target = null;
    }
}
