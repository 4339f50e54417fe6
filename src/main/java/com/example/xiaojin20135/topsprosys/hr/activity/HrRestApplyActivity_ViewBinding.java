/*
 * Butter Knife binding for the form of HrRestApplyActivity: the constructor assigns fourteen views
 * found by id in source to the target's fields, and unbind releases them again.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HrRestApplyActivity_ViewBinding<T extends HrRestApplyActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent from the layout or the view has a different
   * type. The quoted field name appears in that error message, so the layout must contain every
   * one of these ids.
   */
  public HrRestApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etRestReason = Utils.findRequiredViewAsType(source, R.id.et_rest_reason, "field 'etRestReason'", EditText.class);
    target.spinApprovalFlow = Utils.findRequiredViewAsType(source, R.id.spin_approval_flow, "field 'spinApprovalFlow'", Spinner.class);
    target.spinRestApplyType = Utils.findRequiredViewAsType(source, R.id.spin_rest_apply_type, "field 'spinRestApplyType'", Spinner.class);
    target.tvRestApplyTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_rest_apply_type_info, "field 'tvRestApplyTypeInfo'", TextView.class);
    target.tvAnnualLeaveDays = Utils.findRequiredViewAsType(source, R.id.tv_annual_leave_days, "field 'tvAnnualLeaveDays'", TextView.class);
    target.tvRestDays = Utils.findRequiredViewAsType(source, R.id.tv_rest_days, "field 'tvRestDays'", TextView.class);
    target.tvApplyer = Utils.findRequiredViewAsType(source, R.id.tv_applyer, "field 'tvApplyer'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.ivStartDate = Utils.findRequiredViewAsType(source, R.id.iv_start_date, "field 'ivStartDate'", ImageView.class);
    target.ivEndDate = Utils.findRequiredViewAsType(source, R.id.iv_end_date, "field 'ivEndDate'", ImageView.class);
    target.etStartDate = Utils.findRequiredViewAsType(source, R.id.et_start_date, "field 'etStartDate'", EditText.class);
    target.etEndDate = Utils.findRequiredViewAsType(source, R.id.et_end_date, "field 'etEndDate'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tvRemainVacation = Utils.findRequiredViewAsType(source, R.id.tv_remain_vacation, "field 'tvRemainVacation'", TextView.class);
  }

  @Override
  public void unbind() {
    // The stored target is cleared before the fields are nulled, so a repeated call fails on the
    // IllegalStateException instead of running the clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the layout views once binding
    // ends.
    target.etRestReason = null;
    target.spinApprovalFlow = null;
    target.spinRestApplyType = null;
    target.tvRestApplyTypeInfo = null;
    target.tvAnnualLeaveDays = null;
    target.tvRestDays = null;
    target.tvApplyer = null;
    target.btnSubmit = null;
    target.ivStartDate = null;
    target.ivEndDate = null;
    target.etStartDate = null;
    target.etEndDate = null;
    target.recyclerView = null;
    target.tvRemainVacation = null;
  }
}
