/*
 * Binds the hotel-apply fragment's view fields to views found by id under a given root view, and
 * later clears them. The constructor looks up each view in source and stores it in the matching
 * field of target, then keeps target so that unbind can null those same fields and drop the
 * reference. The calls must come in order: construct once, then unbind once, because a second
 * unbind finds target already null and throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentHotelApply_ViewBinding<T extends ToaContentDetailFragmentHotelApply> implements Unbinder {
  /**
   * Holds the bound fragment from the constructor until unbind; it is null after unbind, and that
   * null is how a repeated unbind is detected.
   */
  protected T target;

  public ToaContentDetailFragmentHotelApply_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field string, if the id is
    // missing under source or the view is not of the given class. A layout without one of these
    // ids therefore fails during construction, and the fields before it stay assigned.
    target.hotelApprovalFlow = Utils.findRequiredViewAsType(source, R.id.hotel_approval_flow, "field 'hotelApprovalFlow'", Spinner.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    target.hotelApplyBegintime = Utils.findRequiredViewAsType(source, R.id.hotel_apply_begintime, "field 'hotelApplyBegintime'", TextView.class);
    target.hotelApplyEndtime = Utils.findRequiredViewAsType(source, R.id.hotel_apply_endtime, "field 'hotelApplyEndtime'", TextView.class);
    target.hotelApplyDispstandard = Utils.findRequiredViewAsType(source, R.id.hotel_apply_dispstandard, "field 'hotelApplyDispstandard'", Spinner.class);
    target.hotelApplyRoomcount = Utils.findRequiredViewAsType(source, R.id.hotel_apply_roomcount, "field 'hotelApplyRoomcount'", TextView.class);
    target.hotelApplyLocation = Utils.findRequiredViewAsType(source, R.id.hotel_apply_location, "field 'hotelApplyLocation'", TextView.class);
    target.hotelApplyOtherrequest = Utils.findRequiredViewAsType(source, R.id.hotel_apply_otherrequest, "field 'hotelApplyOtherrequest'", TextView.class);
    target.hotelApplyVisitor = Utils.findRequiredViewAsType(source, R.id.hotel_apply_visitor, "field 'hotelApplyVisitor'", TextView.class);
    target.hotelApplyDescription = Utils.findRequiredViewAsType(source, R.id.hotel_apply_description, "field 'hotelApplyDescription'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the fields were already nulled and target released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotelApprovalFlow = null;
    target.ll_flow = null;
    target.hotelApplyBegintime = null;
    target.hotelApplyEndtime = null;
    target.hotelApplyDispstandard = null;
    target.hotelApplyRoomcount = null;
    target.hotelApplyLocation = null;
    target.hotelApplyOtherrequest = null;
    target.hotelApplyVisitor = null;
    target.hotelApplyDescription = null;
    target.btnSubmit = null;

    // Releasing the fragment here means this binding no longer keeps it reachable, and it marks
    // the binding as used up.
    this.target = null;
  }
}
