/*
 * Connects EpidemicTravelReportActivity's view fields and its onViewClicked handler to the views
 * under a given root through ButterKnife. The constructor looks up every view as required and
 * casts it to the field's type. It attaches debounced click listeners to the start day field, the
 * end day field and the submit button, and keeps those three views so unbind can detach them.
 * unbind clears every field, every listener and the target itself, so a second call throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * T lets this binding serve EpidemicTravelReportActivity or any subclass of it.
 */
public class EpidemicTravelReportActivity_ViewBinding<T extends EpidemicTravelReportActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the two fields below.
   */
  private View view2131297195;

  private View view2131297193;

  private View view2131296597;

  public EpidemicTravelReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so the layout must contain each of these ids.
    target.travelReportMatter = Utils.findRequiredViewAsType(source, R.id.travel_report_matter, "field 'travelReportMatter'", EditText.class);
    // The description names both the field and the handler because this one view serves both.
    view = Utils.findRequiredView(source, R.id.epidemic_travel_report_starttime_click, "field 'epidemicTravelReportStarttimeClick' and method 'onViewClicked'");
    target.epidemicTravelReportStarttimeClick = Utils.castView(view, R.id.epidemic_travel_report_starttime_click, "field 'epidemicTravelReportStarttimeClick'", EditText.class);
    view2131297195 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Each accepted click reaches
    // onViewClicked, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.travelReportStarttimeLl = Utils.findRequiredViewAsType(source, R.id.travel_report_starttime_ll, "field 'travelReportStarttimeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.epidemic_travel_report_endtime_click, "field 'epidemicTravelReportEndtimeClick' and method 'onViewClicked'");
    target.epidemicTravelReportEndtimeClick = Utils.castView(view, R.id.epidemic_travel_report_endtime_click, "field 'epidemicTravelReportEndtimeClick'", EditText.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.travelReportEndtimeLl = Utils.findRequiredViewAsType(source, R.id.travel_report_endtime_ll, "field 'travelReportEndtimeLl'", LinearLayout.class);
    target.epidemicTravelReportDeparture = Utils.findRequiredViewAsType(source, R.id.epidemic_travel_report_departure, "field 'epidemicTravelReportDeparture'", EditText.class);
    target.epidemicTravelReportDestination = Utils.findRequiredViewAsType(source, R.id.epidemic_travel_report_destination, "field 'epidemicTravelReportDestination'", EditText.class);
    target.btnSelectDeparture = Utils.findRequiredViewAsType(source, R.id.btn_select_departure, "field 'btnSelectDeparture'", Button.class);
    target.btnSelectDestination = Utils.findRequiredViewAsType(source, R.id.btn_select_destination, "field 'btnSelectDestination'", Button.class);
    target.epidemicRemark = Utils.findRequiredViewAsType(source, R.id.epidemic_remark, "field 'epidemicRemark'", EditText.class);
    target.travelTips = Utils.findRequiredViewAsType(source, R.id.travel_tips, "field 'travelTips'", TextView.class);
    // The submit button has no field, only the handler, so just the view is stored for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.travelReportMatter = null;
    target.epidemicTravelReportStarttimeClick = null;
    target.travelReportStarttimeLl = null;
    target.epidemicTravelReportEndtimeClick = null;
    target.travelReportEndtimeLl = null;
    target.epidemicTravelReportDeparture = null;
    target.epidemicTravelReportDestination = null;
    target.btnSelectDeparture = null;
    target.btnSelectDestination = null;
    target.epidemicRemark = null;
    target.travelTips = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the activity.
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;

    this.target = null;
  }
}
