/*
 * Binds the hotel detail fragment's views, including approval-opinion, document, hotel-apply, list
 * and edit fields, to the views with matching ids under a given root, and clears them again on
 * unbind. The constructor fills every field of target from source and keeps target. unbind nulls
 * the same fields and releases target. Construction must come first, and unbind can run only once.
 * A second unbind throws because the stored target is already null.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentHotel_ViewBinding<T extends ToaContentDetailFragmentHotel> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are gone.
   */
  protected T target;

  public ToaContentDetailFragmentHotel_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view does not match the
    // requested class, so every id below must be in the inflated layout.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.hotelApplyDispdeptcode = Utils.findRequiredViewAsType(source, R.id.hotel_apply_dispdeptcode, "field 'hotelApplyDispdeptcode'", TextView.class);
    target.hotelApplyUsername = Utils.findRequiredViewAsType(source, R.id.hotel_apply_username, "field 'hotelApplyUsername'", TextView.class);
    target.hotelApplyDocdate = Utils.findRequiredViewAsType(source, R.id.hotel_apply_docdate, "field 'hotelApplyDocdate'", TextView.class);
    target.hotelApplyTelephone = Utils.findRequiredViewAsType(source, R.id.hotel_apply_telephone, "field 'hotelApplyTelephone'", TextView.class);
    target.hotelApplyVisitor = Utils.findRequiredViewAsType(source, R.id.hotel_apply_visitor, "field 'hotelApplyVisitor'", TextView.class);
    target.hotelApplyBegintime = Utils.findRequiredViewAsType(source, R.id.hotel_apply_begintime, "field 'hotelApplyBegintime'", TextView.class);
    target.hotelApplyEndtime = Utils.findRequiredViewAsType(source, R.id.hotel_apply_endtime, "field 'hotelApplyEndtime'", TextView.class);
    target.hotelApplyDispstandard = Utils.findRequiredViewAsType(source, R.id.hotel_apply_dispstandard, "field 'hotelApplyDispstandard'", TextView.class);
    target.hotelApplyRoomcount = Utils.findRequiredViewAsType(source, R.id.hotel_apply_roomcount, "field 'hotelApplyRoomcount'", TextView.class);
    target.hotelApplyLocation = Utils.findRequiredViewAsType(source, R.id.hotel_apply_location, "field 'hotelApplyLocation'", TextView.class);
    target.hotelApplyOtherrequest = Utils.findRequiredViewAsType(source, R.id.hotel_apply_otherrequest, "field 'hotelApplyOtherrequest'", TextView.class);
    target.hotelApplyDescription = Utils.findRequiredViewAsType(source, R.id.hotel_apply_description, "field 'hotelApplyDescription'", TextView.class);
    // The RecyclerView comes from the support library, so the layout must use that class or a
    // subclass of it for base_rv_list.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.llHotelUpdete = Utils.findRequiredViewAsType(source, R.id.ll_hotel_updete, "field 'llHotelUpdete'", LinearLayout.class);
    // These three are requested as EditText, so a plain TextView at their ids fails the type check
    // here.
    target.hotelApplyHotelname = Utils.findRequiredViewAsType(source, R.id.hotel_apply_hotelname, "field 'hotelApplyHotelname'", EditText.class);
    target.hotelApplyHotellocation = Utils.findRequiredViewAsType(source, R.id.hotel_apply_hotellocation, "field 'hotelApplyHotellocation'", EditText.class);
    target.hotelApplyResult = Utils.findRequiredViewAsType(source, R.id.hotel_apply_result, "field 'hotelApplyResult'", EditText.class);
    // btnSubmit is typed as TextView, so a Button or any other TextView subclass at btn_submit
    // passes the check.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    // The field name and the id differ here, so a lookup failure message names office_time rather
    // than office_consume_time.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call stops here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.hotelApplyDispdeptcode = null;
    target.hotelApplyUsername = null;
    target.hotelApplyDocdate = null;
    target.hotelApplyTelephone = null;
    target.hotelApplyVisitor = null;
    target.hotelApplyBegintime = null;
    target.hotelApplyEndtime = null;
    target.hotelApplyDispstandard = null;
    target.hotelApplyRoomcount = null;
    target.hotelApplyLocation = null;
    target.hotelApplyOtherrequest = null;
    target.hotelApplyDescription = null;
    target.baseRvList = null;
    target.llHotelUpdete = null;
    target.hotelApplyHotelname = null;
    target.hotelApplyHotellocation = null;
    target.hotelApplyResult = null;
    target.btnSubmit = null;
    target.office_time = null;

    // The fragment is cleared last, after all of its view fields, so the guard above catches any
    // later call.
    this.target = null;
  }
}
