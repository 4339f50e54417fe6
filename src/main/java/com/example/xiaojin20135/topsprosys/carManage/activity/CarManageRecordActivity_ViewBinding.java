/*
 * Wires CarManageRecordActivity's daily car record form to its layout. Each field is looked up by
 * id, and ButterKnife throws if a required view is missing or has the wrong type. The date field
 * and the submit button both send clicks, through debouncing listeners, to the same
 * target.onViewClicked, which tells them apart by the view passed in. unbind nulls every field,
 * detaches both listeners and drops the target, so a second unbind throws.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.xiaojin20135.topsprosys.R;

/**
 * ButterKnife binding for CarManageRecordActivity, written from its @BindView/@OnClick annotations (no binding was checked in).
 */
public class CarManageRecordActivity_ViewBinding<T extends CarManageRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept only so that unbind can detach their listeners.
   */
  private View view_car_manage_date_click;

  private View view_car_manage_submit;

  public CarManageRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local is reused for each view that needs a click listener.
    View view;
    target.carManageNoClick = Utils.findRequiredViewAsType(source, R.id.car_manage_no_click, "field 'carManageNoClick'", TextView.class);
    target.feedEditNumber = Utils.findRequiredViewAsType(source, R.id.feed_edit_number, "field 'feedEditNumber'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    // The description names both the field and the method, so a missing view produces an error
    // message that mentions both uses.
    view = Utils.findRequiredView(source, R.id.car_manage_date_click, "field 'carManageDateClick' and method 'onViewClicked'");
    // castView checks that the view already found is an EditText before assigning it.
    target.carManageDateClick = Utils.castView(view, R.id.car_manage_date_click, "field 'carManageDateClick'", EditText.class);
    view_car_manage_date_click = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still pending, so a double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The date field and the submit button both go through this one method, so it must branch
        // on p0's id.
        target.onViewClicked(p0);
      }
    });
    target.carLastdayKm = Utils.findRequiredViewAsType(source, R.id.car_last_day_km, "field 'carLastdayKm'", EditText.class);
    target.carTodayKm = Utils.findRequiredViewAsType(source, R.id.car_today_km, "field 'carTodayKm'", EditText.class);
    // Field carCity is bound to the view with id car_lacation.
    target.carCity = Utils.findRequiredViewAsType(source, R.id.car_lacation, "field 'carCity'", EditText.class);
    target.carDrivingSituation = Utils.findRequiredViewAsType(source, R.id.car_driving_situation, "field 'carDrivingSituation'", EditText.class);
    target.carDrivingPlan = Utils.findRequiredViewAsType(source, R.id.car_driving_plan, "field 'carDrivingPlan'", EditText.class);
    target.carPetrolTypeSpinner = Utils.findRequiredViewAsType(source, R.id.car_petrol_type, "field 'carPetrolTypeSpinner'", Spinner.class);
    target.carCardPrice = Utils.findRequiredViewAsType(source, R.id.car_card_price, "field 'carCardPrice'", EditText.class);
    target.carCashMoney = Utils.findRequiredViewAsType(source, R.id.car_cash_money, "field 'carCashMoney'", EditText.class);
    target.carPetrolState = Utils.findRequiredViewAsType(source, R.id.car_petrol_state, "field 'carPetrolState'", EditText.class);
    target.carWashTimes = Utils.findRequiredViewAsType(source, R.id.car_wash_times, "field 'carWashTimes'", EditText.class);
    target.carWashPrice = Utils.findRequiredViewAsType(source, R.id.car_wash_price, "field 'carWashPrice'", EditText.class);
    target.carParkTimes = Utils.findRequiredViewAsType(source, R.id.car_park_times, "field 'carParkTimes'", EditText.class);
    target.carParkPrice = Utils.findRequiredViewAsType(source, R.id.car_park_price, "field 'carParkPrice'", EditText.class);
    target.carCrossTimes = Utils.findRequiredViewAsType(source, R.id.car_cross_times, "field 'carCrossTimes'", EditText.class);
    target.carCrossPrice = Utils.findRequiredViewAsType(source, R.id.car_cross_price, "field 'carCrossPrice'", EditText.class);
    target.carOtherPrice = Utils.findRequiredViewAsType(source, R.id.car_other_price, "field 'carOtherPrice'", EditText.class);
    target.carPriceInfo = Utils.findRequiredViewAsType(source, R.id.car_price_info, "field 'carPriceInfo'", EditText.class);
    target.car_manage_oil = Utils.findRequiredViewAsType(source, R.id.car_manage_oil, "field 'car_manage_oil'", TextView.class);
    target.carRemark = Utils.findRequiredViewAsType(source, R.id.car_remark, "field 'carRemark'", EditText.class);
    // The submit button has no field; it is wired only for its click.
    view = Utils.findRequiredView(source, R.id.car_manage_submit, "method 'onViewClicked'");
    view_car_manage_submit = view;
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
    // The target is nulled at the end of unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the activity from holding on to views after unbinding.
    target.carManageNoClick = null;
    target.feedEditNumber = null;
    target.tag1 = null;
    target.carManageDateClick = null;
    target.carLastdayKm = null;
    target.carTodayKm = null;
    target.carCity = null;
    target.carDrivingSituation = null;
    target.carDrivingPlan = null;
    target.carPetrolTypeSpinner = null;
    target.carCardPrice = null;
    target.carCashMoney = null;
    target.carPetrolState = null;
    target.carWashTimes = null;
    target.carWashPrice = null;
    target.carParkTimes = null;
    target.carParkPrice = null;
    target.carCrossTimes = null;
    target.carCrossPrice = null;
    target.carOtherPrice = null;
    target.carPriceInfo = null;
    target.car_manage_oil = null;
    target.carRemark = null;

    // The listeners capture target, so detaching them releases the activity from the views.
    view_car_manage_date_click.setOnClickListener(null);
    view_car_manage_date_click = null;
    view_car_manage_submit.setOnClickListener(null);
    view_car_manage_submit = null;

    this.target = null;
  }
}
