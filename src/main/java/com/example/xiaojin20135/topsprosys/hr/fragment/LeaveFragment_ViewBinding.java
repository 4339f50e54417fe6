/*
 * Connects LeaveFragment's package-private view fields to the inflated leave layout. The
 * constructor finds thirteen ids in source, among them the handover row and its edit text, and
 * assigns each cast view to its field. unbind clears all thirteen fields and drops the target. The
 * fragment creates this object through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class LeaveFragment_ViewBinding<T extends LeaveFragment> implements Unbinder{
    /**
     * Non-null from construction until unbind, and null once the bindings are cleared.
     */
    protected T target;
    public LeaveFragment_ViewBinding(T target, View source){
        this.target = target;
        // Each lookup fails if its id is missing from the layout, and the quoted field name
        // identifies which binding failed.
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tvLeaveReason'", TextView.class);
        target.tvWorkContact = Utils.findRequiredViewAsType(source, R.id.tv_work_contact, "field 'tvWorkContact'", TextView.class);
        target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
        target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tv_owedMoney = Utils.findRequiredViewAsType(source, R.id.tv_owedMoney, "field 'tv_owedMoney'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tvDispEntryDate = Utils.findRequiredViewAsType(source, R.id.tv_disp_entryDate, "field 'tvDispEntryDate'", TextView.class);

        // The handover row and its edit text are required too. The layout must contain them even
        // for records where showData hides the row.
        target.lihandover = Utils.findRequiredViewAsType(source, R.id.lihandover, "field 'lihandover'", LinearLayout.class);
        target.editHandoverPerson = Utils.findRequiredViewAsType(source, R.id.edithandoverperson, "field 'editHandoverPerson'", EditText.class);


    }
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvApprovalOpinion = null;
        target.tvDispDeptId = null;
        target.tvDispUserId = null;
        target.tvLeaveReason = null;
        target.tvWorkContact = null;
        target.tvCarInfo = null;
        target.tvLeaveDate = null;
        target.tvDocDate = null;
        target.tv_owedMoney = null;
        target.tv_description = null;
        target.tvDispEntryDate = null;


        target.lihandover = null;
        target.editHandoverPerson = null;
        // Releasing the target makes a repeat unbind fail the check above.
        this.target = null;
    }
}
