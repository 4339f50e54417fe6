/*
 * Binds the rent-car request screen's widgets into fields of a RentCarApplyActivity, and sends
 * clicks on the two time fields and the submit button to its onViewClicked method. The constructor
 * does every lookup at once against the given root view. unbind later clears those same fields and
 * listeners. The binding holds its target and the three clicked views as state, so unbind must
 * come after the constructor and run exactly once.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

public class RentCarApplyActivity_ViewBinding<T extends RentCarApplyActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the two view
   * fields below.
   */
  private View rentStartTimeClickView;

  private View rentEndTimeClickView;

  private View btnSubmitView;

  /**
   * Each required lookup throws an exception quoting its description string if the id is missing
   * from source or the view has another type, so the layout must contain every id used here.
   */
  public RentCarApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rentCarTypeSpinner = Utils.findRequiredViewAsType(source, R.id.rent_car_type_spinner, "field 'rentCarTypeSpinner'", SpinnerView.class);
    target.rentAddressEdt = Utils.findRequiredViewAsType(source, R.id.rent_address_edt, "field 'rentAddressEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rent_start_time_click, "field 'rentStartTimeClick' and method 'onViewClicked'");
    target.rentStartTimeClick = Utils.castView(view, R.id.rent_start_time_click, "field 'rentStartTimeClick'", EditText.class);
    rentStartTimeClickView = view;
    // All three listeners call the same onViewClicked, so the activity has to tell the time fields
    // and the submit button apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_end_time_click, "field 'rentEndTimeClick' and method 'onViewClicked'");
    target.rentEndTimeClick = Utils.castView(view, R.id.rent_end_time_click, "field 'rentEndTimeClick'", EditText.class);
    rentEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rentCarPersonName = Utils.findRequiredViewAsType(source, R.id.rent_car_person_name, "field 'rentCarPersonName'", EditText.class);
    target.rentCarMobile = Utils.findRequiredViewAsType(source, R.id.rent_car_mobile, "field 'rentCarMobile'", EditText.class);
    target.rentCarDriverSpinner = Utils.findRequiredViewAsType(source, R.id.rent_car_driver_spinner, "field 'rentCarDriverSpinner'", SpinnerView.class);
    target.rentReason = Utils.findRequiredViewAsType(source, R.id.rent_reason, "field 'rentReason'", EditText.class);
    target.rentRemarkEdt = Utils.findRequiredViewAsType(source, R.id.rent_remark_edt, "field 'rentRemarkEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    // Without this check, a second call would fail on the null target with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rentCarTypeSpinner = null;
    target.rentAddressEdt = null;
    target.rentStartTimeClick = null;
    target.rentEndTimeClick = null;
    target.rentCarPersonName = null;
    target.rentCarMobile = null;
    target.rentCarDriverSpinner = null;
    target.rentReason = null;
    target.rentRemarkEdt = null;
    target.btnSubmit = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    rentStartTimeClickView.setOnClickListener(null);
    rentStartTimeClickView = null;
    rentEndTimeClickView.setOnClickListener(null);
    rentEndTimeClickView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
