/*
 * Connects the views of the new car production form to fields of ToaNewCarProdutionActivity, and
 * disconnects them again. The constructor looks up each field by id with findOptionalViewAsType,
 * so an id absent from the layout leaves that field null instead of failing. unbind sets every one
 * of those fields back to null and drops the target. A second call to unbind throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaNewCarProdutionActivity_ViewBinding<T extends ToaNewCarProdutionActivity> implements Unbinder {
  /**
   * Holds the activity until unbind clears it; its being null is the sign that the bindings are
   * gone.
   */
  protected T target;

  /**
   * The quoted field name is used only in the error raised when a found view is not of the
   * requested class.
   */
  public ToaNewCarProdutionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.car_dispdoctype = Utils.findOptionalViewAsType(source, R.id.car_dispdoctype, "field 'car_dispdoctype'", Spinner.class);
    target.car_approval_flow = Utils.findOptionalViewAsType(source, R.id.car_approval_flow, "field 'car_approval_flow'", Spinner.class);
    target.car_visitcompany = Utils.findOptionalViewAsType(source, R.id.car_visitcompany, "field 'car_visitcompany'", EditText.class);
    target.car_visitcarnumber = Utils.findOptionalViewAsType(source, R.id.car_visitcarnumber, "field 'car_visitcarnumber'", EditText.class);
    target.btnCarVisitcarnumber = Utils.findOptionalViewAsType(source, R.id.btn_car_visitcarnumber, "field 'btnCarVisitcarnumber'", Button.class);
    target.car_telphone = Utils.findOptionalViewAsType(source, R.id.car_telphone, "field 'car_telphone'", EditText.class);
    target.car_startday = Utils.findOptionalViewAsType(source, R.id.car_startday, "field 'car_startday'", EditText.class);
    target.car_endday = Utils.findOptionalViewAsType(source, R.id.car_endday, "field 'car_endday'", EditText.class);
    target.car_multiple = Utils.findOptionalViewAsType(source, R.id.car_multiple, "field 'car_multiple'", EditText.class);
    target.car_entrancenames = Utils.findOptionalViewAsType(source, R.id.car_entrancenames, "field 'car_entrancenames'", Spinner.class);
    target.car_exitnames = Utils.findOptionalViewAsType(source, R.id.car_exitnames, "field 'car_exitnames'", Spinner.class);
    target.car_visitreason = Utils.findOptionalViewAsType(source, R.id.car_visitreason, "field 'car_visitreason'", EditText.class);
    target.btn_submit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.car_description = Utils.findOptionalViewAsType(source, R.id.car_description, "field 'car_description'", EditText.class);
    target.car_enter = Utils.findOptionalViewAsType(source, R.id.car_enter, "field 'car_enter'", EditText.class);
    target.car_left = Utils.findOptionalViewAsType(source, R.id.car_left, "field 'car_left'", EditText.class);
    // The two layouts are bound as LinearLayout containers rather than input widgets.
    target.ll_enter = Utils.findOptionalViewAsType(source, R.id.ll_enter, "field 'll_enter'", LinearLayout.class);
    target.ll_leave = Utils.findOptionalViewAsType(source, R.id.ll_leave, "field 'll_leave'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing each view reference keeps the activity from holding views once the bindings are
    // cleared.
    target.car_dispdoctype = null;
    target.car_approval_flow = null;
    target.car_visitcompany = null;
    target.car_visitcarnumber = null;
    target.btnCarVisitcarnumber = null;
    target.car_telphone = null;
    target.car_startday = null;
    target.car_endday = null;
    target.car_multiple = null;
    target.car_entrancenames = null;
    target.car_exitnames = null;
    target.car_visitreason = null;
    target.btn_submit = null;
    target.car_description = null;
    target.car_enter = null;
    target.car_left = null;
    target.ll_enter = null;
    target.ll_leave = null;

    // Clearing target last makes any later unbind fail at the guard above.
    this.target = null;
  }
}
