/*
 * Connects EpidemicTravelReportNewActivity's annotated fields to views in the given source
 * hierarchy. It also routes clicks on the two date fields and both buttons to the activity's
 * onViewClicked. The constructor looks up each view by id and casts it, and keeps the four
 * clickable views so that unbind can remove their listeners. unbind then clears every target field
 * and the stored views. unbind must run at most once per instance, because a second call finds
 * target null and throws.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

public class EpidemicTravelReportNewActivity_ViewBinding<T extends EpidemicTravelReportNewActivity> implements Unbinder {
  protected T target;

  private View starttimeClickView;

  private View endtimeClickView;

  private View deleteButtonView;

  private View completeButtonView;

  @UiThread
  public EpidemicTravelReportNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched once, cast to EditText for the field, and kept in starttimeClickView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.epidemic_travel_report_starttime_click, "field 'epidemicTravelReportStarttimeClick' and method 'onViewClicked'");
    target.epidemicTravelReportStarttimeClick = Utils.castView(view, R.id.epidemic_travel_report_starttime_click, "field 'epidemicTravelReportStarttimeClick'", EditText.class);
    starttimeClickView = view;
    // The debouncing listener forwards clicks to onViewClicked and drops a repeat click that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row containers are bound without listeners; their visibility decides whether the dates are
    // validated and sent.
    target.travelReportStarttimeLl = Utils.findRequiredViewAsType(source, R.id.travel_report_starttime_ll, "field 'travelReportStarttimeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.epidemic_travel_report_endtime_click, "field 'epidemicTravelReportEndtimeClick' and method 'onViewClicked'");
    target.epidemicTravelReportEndtimeClick = Utils.castView(view, R.id.epidemic_travel_report_endtime_click, "field 'epidemicTravelReportEndtimeClick'", EditText.class);
    endtimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.travelReportEndtimeLl = Utils.findRequiredViewAsType(source, R.id.travel_report_endtime_ll, "field 'travelReportEndtimeLl'", LinearLayout.class);
    target.epidemicTravelReportDestination = Utils.findRequiredViewAsType(source, R.id.epidemic_travel_report_destination, "field 'epidemicTravelReportDestination'", EditText.class);
    target.epidemicTravelReportRegion = Utils.findRequiredViewAsType(source, R.id.epidemic_travel_report_region, "field 'epidemicTravelReportRegion'", EditText.class);
    target.epidemicTrafficSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_traffic_spinner, "field 'epidemicTrafficSpinner'", SpinnerView.class);
    target.epidemicTrafficWay = Utils.findRequiredViewAsType(source, R.id.epidemic_traffic_way, "field 'epidemicTrafficWay'", EditText.class);
    target.epidemicRemark = Utils.findRequiredViewAsType(source, R.id.epidemic_remark, "field 'epidemicRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btndelete' and method 'onViewClicked'");
    target.btndelete = Utils.castView(view, R.id.btn_delete, "field 'btndelete'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btncomplete' and method 'onViewClicked'");
    target.btncomplete = Utils.castView(view, R.id.btn_complete, "field 'btncomplete'", Button.class);
    completeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvred and btnSelectDestination are plain fields; the destination button gets its listener in
    // initEvents instead.
    target.tvred = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvred'", TextView.class);
    target.btnSelectDestination = Utils.findRequiredViewAsType(source, R.id.btn_select_destination, "field 'btnSelectDestination'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target's fields means the activity no longer holds references to these views.
    target.epidemicTravelReportStarttimeClick = null;
    target.travelReportStarttimeLl = null;
    target.epidemicTravelReportEndtimeClick = null;
    target.travelReportEndtimeLl = null;
    target.epidemicTravelReportDestination = null;
    target.epidemicTravelReportRegion = null;
    target.epidemicTrafficSpinner = null;
    target.epidemicTrafficWay = null;
    target.epidemicRemark = null;
    target.btndelete = null;
    target.btncomplete = null;
    target.tvred = null;
    target.btnSelectDestination = null;

    // Listeners are removed before the stored views are dropped, so the views stop calling back
    // into the activity.
    starttimeClickView.setOnClickListener(null);
    starttimeClickView = null;
    endtimeClickView.setOnClickListener(null);
    endtimeClickView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;

    this.target = null;
  }
}
