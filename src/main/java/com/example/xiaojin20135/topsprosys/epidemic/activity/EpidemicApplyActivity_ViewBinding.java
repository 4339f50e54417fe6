/*
 * Connects an EpidemicApplyActivity to its inflated layout. The constructor looks up sixteen views
 * by id in the given source view and stores each in a field of the target. It also attaches click
 * listeners to three of them, and all three call the target's single onViewClicked. Those three
 * views are kept here so unbind can detach their listeners. unbind reverses the constructor by
 * nulling every field it set, and it may succeed only once, because it clears the target reference
 * it checks.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class EpidemicApplyActivity_ViewBinding<T extends EpidemicApplyActivity> implements Unbinder {
  /**
   * Activity whose fields get filled. It is set by the constructor and cleared by unbind, which
   * treats null here as a sign that unbind already ran.
   */
  protected T target;

  /**
   * This and the next two View fields hold the clickable views only so unbind can remove their
   * listeners; nothing else reads them.
   */
  private View view2131297167;

  private View view2131297164;

  private View view2131296597;

  /**
   * target is final so the anonymous listeners can capture it. Each ButterKnife lookup throws if
   * source lacks the id or the view is not of the requested class, so the layout must contain
   * every id below.
   */
  public EpidemicApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error tells which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.epidemic_body_state, "field 'epidemicBodyState' and method 'onViewClicked'");
    target.epidemicBodyState = Utils.castView(view, R.id.epidemic_body_state, "field 'epidemicBodyState'", EditText.class);
    view2131297167 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap calls onViewClicked once. The target must tell the three click sources apart
    // using the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.epidemicIsleaveCheckbox = Utils.findRequiredViewAsType(source, R.id.epidemic_isleave_checkbox, "field 'epidemicIsleaveCheckbox'", CheckBox.class);
    target.epidemicIsbackCheckbox = Utils.findRequiredViewAsType(source, R.id.epidemic_isback_checkbox, "field 'epidemicIsbackCheckbox'", CheckBox.class);
    target.epidemicToProvince = Utils.findRequiredViewAsType(source, R.id.epidemic_to_province, "field 'epidemicToProvince'", EditText.class);
    target.epidemicToCity = Utils.findRequiredViewAsType(source, R.id.epidemic_to_city, "field 'epidemicToCity'", EditText.class);
    // The back time field follows the same pattern: stored in the target and made clickable.
    view = Utils.findRequiredView(source, R.id.epidemic_back_time, "field 'epidemicBackTime' and method 'onViewClicked'");
    target.epidemicBackTime = Utils.castView(view, R.id.epidemic_back_time, "field 'epidemicBackTime'", EditText.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.epidemicBackTrips = Utils.findRequiredViewAsType(source, R.id.epidemic_back_trips, "field 'epidemicBackTrips'", EditText.class);
    target.epidemicRemark = Utils.findRequiredViewAsType(source, R.id.epidemic_remark, "field 'epidemicRemark'", EditText.class);
    target.epidemic_address = Utils.findRequiredViewAsType(source, R.id.epidemic_address, "field 'epidemic_address'", EditText.class);
    target.epidemic_phone = Utils.findRequiredViewAsType(source, R.id.epidemic_phone, "field 'epidemic_phone'", EditText.class);
    target.leave_ll = Utils.findRequiredViewAsType(source, R.id.leave_ll, "field 'leave_ll'", LinearLayout.class);
    target.back_ll = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    // The submit button is the third click source that shares onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.epidemicAttendanceSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_attendance_spinner, "field 'epidemicAttendanceSpinner'", Spinner.class);
    target.epidemicWorkstateSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_workstate_spinner, "field 'epidemicWorkstateSpinner'", Spinner.class);
    target.epidemicIshaveSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_ishave_spinner, "field 'epidemicIshaveSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here with a clear message, instead of a null pointer on the view fields
    // that the first call cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the sixteen fields assigned in the constructor; a binding added there needs a
    // matching line here.
    target.epidemicBodyState = null;
    target.epidemicIsleaveCheckbox = null;
    target.epidemicIsbackCheckbox = null;
    target.epidemicToProvince = null;
    target.epidemicToCity = null;
    target.epidemicBackTime = null;
    target.epidemicBackTrips = null;
    target.epidemicRemark = null;
    target.epidemic_address = null;
    target.epidemic_phone = null;
    target.leave_ll = null;
    target.back_ll = null;
    target.btnSubmit = null;
    target.epidemicAttendanceSpinner = null;
    target.epidemicWorkstateSpinner = null;
    target.epidemicIshaveSpinner = null;

    // Removing the listeners stops the views from holding the target through the anonymous classes
    // after unbinding.
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    // Clearing the target last arms the guard above for any later call.
    this.target = null;
  }
}
