/*
 * Connects the views of CarOilRecordActivity's layout to its fields and routes clicks on the date
 * field and the submit button to onViewClicked. The constructor looks up each view by id in
 * source, casts it and assigns it to the target. unbind clears the same fields and listeners and
 * can succeed only once.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class CarOilRecordActivity_ViewBinding<T extends CarOilRecordActivity> implements Unbinder {
  /**
   * Activity receiving the views. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the date view so that unbind can remove its click listener.
   */
  private View view2131296689;

  /**
   * Holds the submit button view so that unbind can remove its click listener.
   */
  private View view2131296692;

  public CarOilRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type. The
    // quoted string names the field in that error message.
    target.carManageNoClick = Utils.findRequiredViewAsType(source, R.id.car_manage_no_click, "field 'carManageNoClick'", TextView.class);
    target.carOilcardNum = Utils.findRequiredViewAsType(source, R.id.car_oilcard_num, "field 'carOilcardNum'", TextView.class);
    target.carOilType = Utils.findRequiredViewAsType(source, R.id.car_oil_type, "field 'carOilType'", TextView.class);
    View view;
    // Views that also have a click method are looked up and cast in two steps, so the untyped view
    // can be kept and given a listener.
    view = Utils.findRequiredView(source, R.id.car_manage_date_click, "field 'carManageDateClick' and method 'onViewClicked'");
    target.carManageDateClick = Utils.castView(view, R.id.car_manage_date_click, "field 'carManageDateClick'", EditText.class);
    view2131296689 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been processed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carLastChargeMoney = Utils.findRequiredViewAsType(source, R.id.car_last_charge_money, "field 'carLastChargeMoney'", TextView.class);
    target.carLastChargeDay = Utils.findRequiredViewAsType(source, R.id.car_last_charge_day, "field 'carLastChargeDay'", TextView.class);
    target.carLastChargeRest = Utils.findRequiredViewAsType(source, R.id.car_last_charge_rest, "field 'carLastChargeRest'", TextView.class);
    target.carLastChargeKm = Utils.findRequiredViewAsType(source, R.id.car_last_charge_km, "field 'carLastChargeKm'", TextView.class);
    target.carLastChargeOilKm = Utils.findRequiredViewAsType(source, R.id.car_last_charge_oil_km, "field 'carLastChargeOilKm'", TextView.class);
    target.carNowKm = Utils.findRequiredViewAsType(source, R.id.car_now_km, "field 'carNowKm'", TextView.class);
    target.carNowcardMoney = Utils.findRequiredViewAsType(source, R.id.car_nowcard_money, "field 'carNowcardMoney'", TextView.class);
    target.carRemark = Utils.findRequiredViewAsType(source, R.id.car_remark, "field 'carRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_manage_submit, "field 'carManageSubmit' and method 'onViewClicked'");
    target.carManageSubmit = Utils.castView(view, R.id.car_manage_submit, "field 'carManageSubmit'", Button.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lastChargeInfo = Utils.findRequiredViewAsType(source, R.id.feed_edit_number, "field 'lastChargeInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carManageNoClick = null;
    target.carOilcardNum = null;
    target.carOilType = null;
    target.carManageDateClick = null;
    target.carLastChargeMoney = null;
    target.carLastChargeDay = null;
    target.carLastChargeRest = null;
    target.carLastChargeKm = null;
    target.carLastChargeOilKm = null;
    target.carNowKm = null;
    target.carNowcardMoney = null;
    target.carRemark = null;
    target.carManageSubmit = null;
    target.lastChargeInfo = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into the activity.
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;

    this.target = null;
  }
}
