/*
 * Connects the leave form fragment to its layout. The constructor looks up sixteen views by id in
 * the inflated source view and assigns them to the fragment's fields, and unbind sets them back to
 * null. This is the binding that ButterKnife.bind creates, and the fragment keeps it as its
 * Unbinder until onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentLeaveApply_ViewBinding<T extends ToaContentDetailFragmentLeaveApply> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    protected T target;

    public ToaContentDetailFragmentLeaveApply_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different class,
        // and the quoted field name appears in that error. Every listed id must therefore exist in
        // the inflated layout with the stated type.
        target.etRestReason = Utils.findRequiredViewAsType(source, R.id.et_rest_reason, "field 'etRestReason'", EditText.class);
        target.spinRestApplyType = Utils.findRequiredViewAsType(source, R.id.spin_rest_apply_type, "field 'spinRestApplyType'", Spinner.class);
        target.tvRestApplyTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_rest_apply_type_info, "field 'tvRestApplyTypeInfo'", TextView.class);
        target.tvRemainVacation = Utils.findRequiredViewAsType(source, R.id.tv_remain_vacation, "field 'tvRemainVacation'", TextView.class);
        target.tvAnnualLeaveDays = Utils.findRequiredViewAsType(source, R.id.tv_annual_leave_days, "field 'tvAnnualLeaveDays'", TextView.class);
        target.llTeamInfo = Utils.findRequiredViewAsType(source, R.id.ll_team_info, "field 'llTeamInfo'", LinearLayout.class);
        target.llAnnualLeaveDays = Utils.findRequiredViewAsType(source, R.id.ll_annual_leave_days, "field 'llAnnualLeaveDays'", LinearLayout.class);
        target.tvLeaveTeamname = Utils.findRequiredViewAsType(source, R.id.tv_leave_teamname, "field 'tvLeaveTeamname'", TextView.class);
        target.tvLeaveUsername = Utils.findRequiredViewAsType(source, R.id.tv_leave_username, "field 'tvLeaveUsername'", TextView.class);
        target.tvRestDays = Utils.findRequiredViewAsType(source, R.id.tv_rest_days, "field 'tvRestDays'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.ivStartDate = Utils.findRequiredViewAsType(source, R.id.iv_start_date, "field 'ivStartDate'", ImageView.class);
        target.ivEndDate = Utils.findRequiredViewAsType(source, R.id.iv_end_date, "field 'ivEndDate'", ImageView.class);
        target.etStartDate = Utils.findRequiredViewAsType(source, R.id.et_start_date, "field 'etStartDate'", EditText.class);
        target.etEndDate = Utils.findRequiredViewAsType(source, R.id.et_end_date, "field 'etEndDate'", EditText.class);
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the fragment's references to the views it was bound to.
        target.etRestReason = null;
        target.spinRestApplyType = null;
        target.tvRestApplyTypeInfo = null;
        target.tvRemainVacation = null;
        target.tvAnnualLeaveDays = null;
        target.llTeamInfo = null;
        target.llAnnualLeaveDays = null;
        target.tvLeaveTeamname = null;
        target.tvLeaveUsername = null;
        target.tvRestDays = null;
        target.btnSubmit = null;
        target.ivStartDate = null;
        target.ivEndDate = null;
        target.etStartDate = null;
        target.etEndDate = null;
        target.baseRvList = null;

        // Releasing the fragment itself makes any later unbind fail the check above.
        this.target = null;
    }
}
