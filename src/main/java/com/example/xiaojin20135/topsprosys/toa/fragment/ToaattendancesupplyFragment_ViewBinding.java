/*
 * Connects the ten annotated fields of ToaattendancesupplyFragment to views in its inflated
 * layout. The constructor finds each id with a required, typed lookup and writes the view into the
 * fragment. unbind sets the same ten fields to null and then clears the target, so a binding can
 * be released only once. The fragment's initView and listeners use these fields, so binding must
 * happen before them.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaattendancesupplyFragment_ViewBinding<T extends ToaattendancesupplyFragment> implements Unbinder {
  protected T target;

  public ToaattendancesupplyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or belongs to a view of another
    // type; the quoted field name appears in that error.
    target.attendanceApplyName = Utils.findRequiredViewAsType(source, R.id.attendance_apply_name, "field 'attendanceApplyName'", EditText.class);
    target.attendanceApplyTime = Utils.findRequiredViewAsType(source, R.id.attendance_apply_time, "field 'attendanceApplyTime'", EditText.class);
    target.attendanceApplyApprovalTimePeriod = Utils.findRequiredViewAsType(source, R.id.attendance_apply_approval_time_period, "field 'attendanceApplyApprovalTimePeriod'", Spinner.class);
    target.attendanceApplyApprovalAttanceType = Utils.findRequiredViewAsType(source, R.id.attendance_apply_approval_attance_type, "field 'attendanceApplyApprovalAttanceType'", Spinner.class);
    target.attendanceApplyApprovalFlow = Utils.findRequiredViewAsType(source, R.id.attendance_apply_approval_flow, "field 'attendanceApplyApprovalFlow'", Spinner.class);
    target.attendanceApplyReason = Utils.findRequiredViewAsType(source, R.id.attendance_apply_reason, "field 'attendanceApplyReason'", EditText.class);
    target.attendanceApplyMobile = Utils.findRequiredViewAsType(source, R.id.attendance_apply_mobile, "field 'attendanceApplyMobile'", EditText.class);
    // The description field is bound through the ticket_apply_description id, so the layout must
    // have an EditText with that id or the lookup throws.
    target.ticketApplyDescription = Utils.findRequiredViewAsType(source, R.id.ticket_apply_description, "field 'ticketApplyDescription'", EditText.class);
    // The real-name field and its row are both required lookups, whatever their visibility.
    target.attendance_apply_real_name = Utils.findRequiredViewAsType(source, R.id.attendance_apply_real_name, "field 'attendance_apply_real_name'", EditText.class);
    target.llrealperson = Utils.findRequiredViewAsType(source, R.id.ll_real_person, "field 'llrealperson'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attendanceApplyName = null;
    target.attendanceApplyTime = null;
    target.attendanceApplyApprovalTimePeriod = null;
    target.attendanceApplyApprovalAttanceType = null;
    target.attendanceApplyApprovalFlow = null;
    target.attendanceApplyReason = null;
    target.attendanceApplyMobile = null;
    target.ticketApplyDescription = null;
    target.attendance_apply_real_name = null;
    target.llrealperson = null;

    this.target = null;
  }
}
