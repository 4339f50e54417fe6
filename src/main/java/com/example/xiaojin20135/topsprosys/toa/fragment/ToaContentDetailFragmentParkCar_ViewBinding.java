/*
 * Binds the views of a parking-car detail screen, including a RecyclerView list, to fields of its
 * fragment, and clears them again through ButterKnife's Unbinder interface. The constructor
 * resolves every field by resource ID beneath the supplied root and assigns it to the target.
 * unbind() sets the same fields to null and drops the target reference. unbind() is valid only
 * once, after construction.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentParkCar_ViewBinding<T extends ToaContentDetailFragmentParkCar> implements Unbinder {
  protected T target;

  /**
   * Every lookup here is required. If any ID is absent under source, an IllegalStateException
   * naming the field from the quoted string stops construction, and fields assigned before it keep
   * their views.
   */
  public ToaContentDetailFragmentParkCar_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_docno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tv_docno'", TextView.class);
    // This ID is cast to TextView here but to Spinner in the apply-form binding, so each fragment
    // needs a layout where the view under that ID matches its own expected type.
    target.car_dispdoctype = Utils.findRequiredViewAsType(source, R.id.car_dispdoctype, "field 'car_dispdoctype'", TextView.class);
    target.car_dispdeptcode = Utils.findRequiredViewAsType(source, R.id.car_dispdeptcode, "field 'car_dispdeptcode'", TextView.class);
    target.car_username = Utils.findRequiredViewAsType(source, R.id.car_username, "field 'car_username'", TextView.class);
    target.car_visitcompany = Utils.findRequiredViewAsType(source, R.id.car_visitcompany, "field 'car_visitcompany'", TextView.class);
    target.car_visitcarnumber = Utils.findRequiredViewAsType(source, R.id.car_visitcarnumber, "field 'car_visitcarnumber'", TextView.class);
    target.car_telphone = Utils.findRequiredViewAsType(source, R.id.car_telphone, "field 'car_telphone'", TextView.class);
    target.car_startday = Utils.findRequiredViewAsType(source, R.id.car_startday, "field 'car_startday'", TextView.class);
    target.car_endday = Utils.findRequiredViewAsType(source, R.id.car_endday, "field 'car_endday'", TextView.class);
    target.car_multiple = Utils.findRequiredViewAsType(source, R.id.car_multiple, "field 'car_multiple'", TextView.class);
    target.car_entrancenames = Utils.findRequiredViewAsType(source, R.id.car_entrancenames, "field 'car_entrancenames'", TextView.class);
    target.car_exitnames = Utils.findRequiredViewAsType(source, R.id.car_exitnames, "field 'car_exitnames'", TextView.class);
    target.car_visitreason = Utils.findRequiredViewAsType(source, R.id.car_visitreason, "field 'car_visitreason'", TextView.class);
    target.car_description = Utils.findRequiredViewAsType(source, R.id.car_description, "field 'car_description'", TextView.class);
    // The resource ID base_rv_list differs from the field name baseRvList, and error messages use
    // the field name given in the string.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.parkIntoDirection = Utils.findRequiredViewAsType(source, R.id.park_into_direction, "field 'parkIntoDirection'", TextView.class);
    target.parkIntoDispdoctype = Utils.findRequiredViewAsType(source, R.id.park_into_dispdoctype, "field 'parkIntoDispdoctype'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws when bindings were already cleared, so unbind() must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_docno = null;
    target.car_dispdoctype = null;
    target.car_dispdeptcode = null;
    target.car_username = null;
    target.car_visitcompany = null;
    target.car_visitcarnumber = null;
    target.car_telphone = null;
    target.car_startday = null;
    target.car_endday = null;
    target.car_multiple = null;
    target.car_entrancenames = null;
    target.car_exitnames = null;
    target.car_visitreason = null;
    target.car_description = null;
    target.baseRvList = null;
    target.parkIntoDirection = null;
    target.parkIntoDispdoctype = null;

    // Dropping the reference releases the fragment and makes any later unbind() hit the check
    // above.
    this.target = null;
  }
}
