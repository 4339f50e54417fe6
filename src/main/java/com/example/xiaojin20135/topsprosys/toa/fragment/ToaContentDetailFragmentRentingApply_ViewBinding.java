/*
 * Wires the rental form fragment to its inflated layout. The constructor looks up each view by id
 * in the source view and stores it, checked against the expected type, in the target's matching
 * field. unbind() nulls those same fields and drops the target reference, so the object can
 * release the views only once.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentRentingApply_ViewBinding<T extends ToaContentDetailFragmentRentingApply> implements Unbinder {
  /**
   * Holds the fragment whose fields were assigned. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Called with the root view inflated in onCreateView. Each lookup throws at once if the id is
   * absent or the view has a different type, and the quoted field name appears in that error
   * message.
   */
  public ToaContentDetailFragmentRentingApply_ViewBinding(T target, View source) {
    this.target = target;

    // The order of lookups does not matter, because each one only reads from source and writes one
    // target field.
    target.spFlow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'spFlow'", Spinner.class);
    target.rentingDisphousetype = Utils.findRequiredViewAsType(source, R.id.renting_disphousetype, "field 'rentingDisphousetype'", Spinner.class);
    target.rentingCity = Utils.findRequiredViewAsType(source, R.id.renting_city, "field 'rentingCity'", EditText.class);
    target.renting_displease = Utils.findRequiredViewAsType(source, R.id.renting_displease, "field 'renting_displease'", CheckBox.class);
    target.rentingDetailaddress = Utils.findRequiredViewAsType(source, R.id.renting_detailaddress, "field 'rentingDetailaddress'", EditText.class);
    target.rentingAcreage = Utils.findRequiredViewAsType(source, R.id.renting_acreage, "field 'rentingAcreage'", EditText.class);
    target.rentingPersonnum = Utils.findRequiredViewAsType(source, R.id.renting_personnum, "field 'rentingPersonnum'", EditText.class);
    target.rentingTenancy = Utils.findRequiredViewAsType(source, R.id.renting_tenancy, "field 'rentingTenancy'", EditText.class);
    target.rentingIndate = Utils.findRequiredViewAsType(source, R.id.renting_indate, "field 'rentingIndate'", EditText.class);
    target.rentingOutdate = Utils.findRequiredViewAsType(source, R.id.renting_outdate, "field 'rentingOutdate'", EditText.class);
    target.rentingReason = Utils.findRequiredViewAsType(source, R.id.renting_reason, "field 'rentingReason'", EditText.class);
    target.rentingDescription = Utils.findRequiredViewAsType(source, R.id.renting_description, "field 'rentingDescription'", EditText.class);
    target.rentingMonthrent = Utils.findRequiredViewAsType(source, R.id.renting_monthrent, "field 'rentingMonthrent'", EditText.class);
    target.rentingYearrent = Utils.findRequiredViewAsType(source, R.id.renting_yearrent, "field 'rentingYearrent'", EditText.class);
    target.rentingTaxpoint = Utils.findRequiredViewAsType(source, R.id.renting_taxpoint, "field 'rentingTaxpoint'", EditText.class);
    target.rentingTaxsummoney = Utils.findRequiredViewAsType(source, R.id.renting_taxsummoney, "field 'rentingTaxsummoney'", EditText.class);
    target.rentingSummoney = Utils.findRequiredViewAsType(source, R.id.renting_summoney, "field 'rentingSummoney'", EditText.class);
    target.rentingDeposit = Utils.findRequiredViewAsType(source, R.id.renting_deposit, "field 'rentingDeposit'", EditText.class);
    target.rentingIntermediaryfee = Utils.findRequiredViewAsType(source, R.id.renting_intermediaryfee, "field 'rentingIntermediaryfee'", EditText.class);
    target.rentingFacilities = Utils.findRequiredViewAsType(source, R.id.renting_facilities, "field 'rentingFacilities'", EditText.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set by the constructor is nulled here, so the fragment holds no references to
    // views of a destroyed layout.
    target.spFlow = null;
    target.rentingDisphousetype = null;
    target.rentingCity = null;
    target.renting_displease = null;
    target.rentingDetailaddress = null;
    target.rentingAcreage = null;
    target.rentingPersonnum = null;
    target.rentingTenancy = null;
    target.rentingIndate = null;
    target.rentingOutdate = null;
    target.rentingReason = null;
    target.rentingDescription = null;
    target.rentingMonthrent = null;
    target.rentingYearrent = null;
    target.rentingTaxpoint = null;
    target.rentingTaxsummoney = null;
    target.rentingSummoney = null;
    target.rentingDeposit = null;
    target.rentingIntermediaryfee = null;
    target.rentingFacilities = null;
    target.baseRvList = null;

    // Dropping the target last is what arms the repeated-call check above.
    this.target = null;
  }
}
