/*
 * Connects the views of a parking-car application form to fields of its fragment and later clears
 * them, following ButterKnife's Unbinder contract. The constructor finds each view under the given
 * root by resource ID, casts it to the field's widget type and stores it on the target. unbind()
 * sets those same fields to null and forgets the target. Construction comes first, and unbind()
 * can succeed only once per instance.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentParkCarApply_ViewBinding<T extends ToaContentDetailFragmentParkCarApply> implements Unbinder {
  protected T target;

  /**
   * The first twelve lookups are optional: if the root has no view with that ID, the field is set
   * to null instead of failing, so the fragment must null-check them. A view of the wrong class
   * still throws.
   */
  public ToaContentDetailFragmentParkCarApply_ViewBinding(T target, View source) {
    this.target = target;

    target.car_dispdoctype = Utils.findOptionalViewAsType(source, R.id.car_dispdoctype, "field 'car_dispdoctype'", Spinner.class);
    target.car_approval_flow = Utils.findOptionalViewAsType(source, R.id.car_approval_flow, "field 'car_approval_flow'", Spinner.class);
    target.car_visitcompany = Utils.findOptionalViewAsType(source, R.id.car_visitcompany, "field 'car_visitcompany'", EditText.class);
    target.car_visitcarnumber = Utils.findOptionalViewAsType(source, R.id.car_visitcarnumber, "field 'car_visitcarnumber'", EditText.class);
    target.car_telphone = Utils.findOptionalViewAsType(source, R.id.car_telphone, "field 'car_telphone'", EditText.class);
    target.car_startday = Utils.findOptionalViewAsType(source, R.id.car_startday, "field 'car_startday'", EditText.class);
    target.car_endday = Utils.findOptionalViewAsType(source, R.id.car_endday, "field 'car_endday'", EditText.class);
    target.car_multiple = Utils.findOptionalViewAsType(source, R.id.car_multiple, "field 'car_multiple'", EditText.class);
    target.car_entrancenames = Utils.findOptionalViewAsType(source, R.id.car_entrancenames, "field 'car_entrancenames'", Spinner.class);
    target.car_exitnames = Utils.findOptionalViewAsType(source, R.id.car_exitnames, "field 'car_exitnames'", Spinner.class);
    target.car_visitreason = Utils.findOptionalViewAsType(source, R.id.car_visitreason, "field 'car_visitreason'", EditText.class);
    target.btn_submit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // From here on, lookups are required, so a missing car_description, car_enter or car_left view
    // throws IllegalStateException. Fields bound by earlier lines stay set.
    target.car_description = Utils.findRequiredViewAsType(source, R.id.car_description, "field 'car_description'", EditText.class);
    target.car_enter = Utils.findRequiredViewAsType(source, R.id.car_enter, "field 'car_enter'", EditText.class);
    target.car_left = Utils.findRequiredViewAsType(source, R.id.car_left, "field 'car_left'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_dispdoctype = null;
    target.car_approval_flow = null;
    target.car_visitcompany = null;
    target.car_visitcarnumber = null;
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

    // Releasing the fragment reference lets it be collected and arms the guard above.
    this.target = null;
  }
}
