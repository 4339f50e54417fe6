/*
 * Uses ButterKnife to bind views to the activity. The constructor finds each view by id, and
 * findRequiredViewAsType requires it to exist with the given type. It assigns them to the
 * activity's package-visible fields. unbind nulls those fields and drops the target, so the
 * activity must not touch them afterwards.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.github.mikephil.charting.charts.PieChart;

public class LeaveInquiryListActivity_ViewBinding<T extends LeaveInquiryListActivity> implements Unbinder {
  protected T target;

  public LeaveInquiryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.leaveInquiryDate = Utils.findRequiredViewAsType(source, R.id.leave_inquiry_date, "field 'leaveInquiryDate'", TextView.class);
    target.leaveInquiryDepart = Utils.findRequiredViewAsType(source, R.id.leave_inquiry_depart, "field 'leaveInquiryDepart'", TextView.class);
    target.leaveInquiryShoud = Utils.findRequiredViewAsType(source, R.id.leave_inquiry_shoud, "field 'leaveInquiryShoud'", TextView.class);
    target.leaveInquiryLeave = Utils.findRequiredViewAsType(source, R.id.leave_inquiry_leave, "field 'leaveInquiryLeave'", TextView.class);
    target.leaveInquiryAttendancePercent = Utils.findRequiredViewAsType(source, R.id.leave_inquiry_Attendance_percent, "field 'leaveInquiryAttendancePercent'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'pieChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top = null;
    target.leaveInquiryDate = null;
    target.leaveInquiryDepart = null;
    target.leaveInquiryShoud = null;
    target.leaveInquiryLeave = null;
    target.leaveInquiryAttendancePercent = null;
    target.pieChart = null;

    this.target = null;
  }
}
