/*
 * Connects an EpidemicApplyNewActivity to its layout. The constructor looks up views by id in
 * source, assigns thirty-one of them to target fields, and makes seven views clickable, with every
 * click going to the target's one onViewClicked method. Six of the clickable views are also stored
 * in target fields, while the submit button is clickable only. All seven clickable views are kept
 * here so unbind can detach their listeners after nulling every field the constructor set. A
 * second unbind throws, because the target reference is cleared at the end.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class EpidemicApplyNewActivity_ViewBinding<T extends EpidemicApplyNewActivity> implements Unbinder {
  /**
   * Activity that receives the views. It is set in the constructor, and unbind sets it to null to
   * mark the binding as released.
   */
  protected T target;

  /**
   * This and the following six View fields hold one view per setOnClickListener call in the
   * constructor. They exist only so unbind can remove those listeners.
   */
  private View view2131297167;

  private View view2131297175;

  private View view2131297198;

  private View view2131297182;

  private View view2131297165;

  private View view2131297199;

  private View view2131296597;

  /**
   * target is final so each anonymous listener can capture it. Every lookup throws if source lacks
   * the id or the view has the wrong class, so the layout must define all of these ids.
   */
  public EpidemicApplyNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The body state field is both assigned and clickable, so the same EditText reference is kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.epidemic_body_state, "field 'epidemicBodyState' and method 'onViewClicked'");
    target.epidemicBodyState = Utils.castView(view, R.id.epidemic_body_state, "field 'epidemicBodyState'", EditText.class);
    view2131297167 = view;
    // The debouncing listener drops clicks that arrive right after an accepted one. onViewClicked
    // receives the clicked view and must distinguish the seven sources itself.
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
    // back_ll is filled from the layout id new_year_back_ll, so the field name and the id differ;
    // a layout edit must keep that id.
    target.back_ll = Utils.findRequiredViewAsType(source, R.id.new_year_back_ll, "field 'back_ll'", LinearLayout.class);
    target.epidemicAttendanceSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_attendance_spinner, "field 'epidemicAttendanceSpinner'", Spinner.class);
    target.epidemicWorkTypeSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_worktype_spinner, "field 'epidemicWorkTypeSpinner'", Spinner.class);
    target.epidemicBodyStateSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_body_state_spinner, "field 'epidemicBodyStateSpinner'", Spinner.class);
    target.epidemicIsFugongSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_is_fugong_spinner, "field 'epidemicIsFugongSpinner'", Spinner.class);
    target.newYearBackTimeLl = Utils.findRequiredViewAsType(source, R.id.new_year_back_time_ll, "field 'newYearBackTimeLl'", LinearLayout.class);
    // The first fugong date EditText takes clicks and is also stored as a field, like the other
    // clickable date fields below.
    view = Utils.findRequiredView(source, R.id.epidemic_first_fugong_date_click, "field 'epidemicFirstFugongDateClick' and method 'onViewClicked'");
    target.epidemicFirstFugongDateClick = Utils.castView(view, R.id.epidemic_first_fugong_date_click, "field 'epidemicFirstFugongDateClick'", EditText.class);
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fugongLl = Utils.findRequiredViewAsType(source, R.id.fugong_ll, "field 'fugongLl'", LinearLayout.class);
    // The expected fugong date field is bound in the same way: assigned, saved, and given a
    // debounced click listener.
    view = Utils.findRequiredView(source, R.id.epidemic_yuji_fugong_date_click, "field 'epidemicYujiFugongDateClick' and method 'onViewClicked'");
    target.epidemicYujiFugongDateClick = Utils.castView(view, R.id.epidemic_yuji_fugong_date_click, "field 'epidemicYujiFugongDateClick'", EditText.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.epidemicDisFugongReasonSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_dis_fugong_reason_spinner, "field 'epidemicDisFugongReasonSpinner'", Spinner.class);
    target.disFugongLl = Utils.findRequiredViewAsType(source, R.id.dis_fugong_ll, "field 'disFugongLl'", LinearLayout.class);
    target.epidemicLiveStateSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_live_state_spinner, "field 'epidemicLiveStateSpinner'", Spinner.class);
    target.epidemicZhenduanStateSpinner = Utils.findRequiredViewAsType(source, R.id.epidemic_zhenduan_state_spinner, "field 'epidemicZhenduanStateSpinner'", Spinner.class);
    target.notHealthLl = Utils.findRequiredViewAsType(source, R.id.not_health_ll, "field 'notHealthLl'", LinearLayout.class);
    target.epidemicEtAmBodyTemperature = Utils.findRequiredViewAsType(source, R.id.epidemic_et_am_body_temperature, "field 'epidemicEtAmBodyTemperature'", EditText.class);
    target.epidemicEtPmBodyTemperature = Utils.findRequiredViewAsType(source, R.id.epidemic_et_pm_body_temperature, "field 'epidemicEtPmBodyTemperature'", EditText.class);
    target.epidemicHujiAddress = Utils.findRequiredViewAsType(source, R.id.epidemic_huji_address, "field 'epidemicHujiAddress'", EditText.class);
    target.epidemicChangzhuAddress = Utils.findRequiredViewAsType(source, R.id.epidemic_changzhu_address, "field 'epidemicChangzhuAddress'", EditText.class);
    target.epidemicProvincCity = Utils.findRequiredViewAsType(source, R.id.epidemic_provinc_city, "field 'epidemicProvincCity'", EditText.class);
    target.epidemicEtNewyearAddress = Utils.findRequiredViewAsType(source, R.id.epidemic_et_newyear_address, "field 'epidemicEtNewyearAddress'", EditText.class);
    // The new year body state EditText is another clickable field routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.epidemic_newyear_body_state_click, "field 'epidemicNewyearBodyStateClick' and method 'onViewClicked'");
    target.epidemicNewyearBodyStateClick = Utils.castView(view, R.id.epidemic_newyear_body_state_click, "field 'epidemicNewyearBodyStateClick'", EditText.class);
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.epidemicEtNewyearToAddress = Utils.findRequiredViewAsType(source, R.id.epidemic_et_newyear_to_address, "field 'epidemicEtNewyearToAddress'", EditText.class);
    target.newYearLeaveLl = Utils.findRequiredViewAsType(source, R.id.new_year_leave_ll, "field 'newYearLeaveLl'", LinearLayout.class);
    // epidemicBackTime comes from the id epidemic_back_time_click, not epidemic_back_time as in
    // EpidemicApplyActivity's binding.
    view = Utils.findRequiredView(source, R.id.epidemic_back_time_click, "field 'epidemicBackTime' and method 'onViewClicked'");
    target.epidemicBackTime = Utils.castView(view, R.id.epidemic_back_time_click, "field 'epidemicBackTime'", EditText.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The expected back date field is the sixth clickable view stored in a target field.
    view = Utils.findRequiredView(source, R.id.epidemic_yuqi_back_date_click, "field 'epidemicYuqiBackDateClick' and method 'onViewClicked'");
    target.epidemicYuqiBackDateClick = Utils.castView(view, R.id.epidemic_yuqi_back_date_click, "field 'epidemicYuqiBackDateClick'", EditText.class);
    view2131297199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.backTimeLl = Utils.findRequiredViewAsType(source, R.id.back_time_ll, "field 'backTimeLl'", LinearLayout.class);
    // The lookup names only the method, so no target field is set for the submit button. unbind
    // therefore has nothing to null for it and only removes its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind before it reaches the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These thirty-one assignments mirror the constructor's field bindings one for one; adding a
    // binding there requires a matching line here.
    target.epidemicBodyState = null;
    target.epidemicBackTrips = null;
    target.epidemicRemark = null;
    target.epidemic_address = null;
    target.epidemic_phone = null;
    target.back_ll = null;
    target.epidemicAttendanceSpinner = null;
    target.epidemicWorkTypeSpinner = null;
    target.epidemicBodyStateSpinner = null;
    target.epidemicIsFugongSpinner = null;
    target.newYearBackTimeLl = null;
    target.epidemicFirstFugongDateClick = null;
    target.fugongLl = null;
    target.epidemicYujiFugongDateClick = null;
    target.epidemicDisFugongReasonSpinner = null;
    target.disFugongLl = null;
    target.epidemicLiveStateSpinner = null;
    target.epidemicZhenduanStateSpinner = null;
    target.notHealthLl = null;
    target.epidemicEtAmBodyTemperature = null;
    target.epidemicEtPmBodyTemperature = null;
    target.epidemicHujiAddress = null;
    target.epidemicChangzhuAddress = null;
    target.epidemicProvincCity = null;
    target.epidemicEtNewyearAddress = null;
    target.epidemicNewyearBodyStateClick = null;
    target.epidemicEtNewyearToAddress = null;
    target.newYearLeaveLl = null;
    target.epidemicBackTime = null;
    target.epidemicYuqiBackDateClick = null;
    target.backTimeLl = null;

    // Detaching the seven listeners stops the views from keeping the target alive through the
    // anonymous classes.
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
