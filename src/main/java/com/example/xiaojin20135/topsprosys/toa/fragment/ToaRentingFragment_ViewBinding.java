/*
 * Connects ToaRentingFragment's view fields to a layout. The constructor looks up each view by id
 * in the source view and assigns it to its field, cast to that field's type, and unbind sets every
 * field back to null. The fragment gets an instance from ButterKnife.bind and calls unbind in
 * onDestroyView, so the fields can be used only between those two calls. A missing view or a wrong
 * type fails as soon as the constructor runs, and unbinding twice throws because target is cleared
 * after the first call.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * T lets a subclass of the fragment be bound with the same set of fields.
 */
public class ToaRentingFragment_ViewBinding<T extends ToaRentingFragment> implements Unbinder {
  /**
   * This is the fragment being bound. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Every lookup is required: findRequiredViewAsType throws an IllegalStateException that names
   * the field from the quoted description when the id is not found or the view is not of the given
   * class.
   */
  public ToaRentingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.rentingUsername = Utils.findRequiredViewAsType(source, R.id.renting_username, "field 'rentingUsername'", TextView.class);
    target.rentingDispdeptcode = Utils.findRequiredViewAsType(source, R.id.renting_dispdeptcode, "field 'rentingDispdeptcode'", TextView.class);
    target.rentingDocno = Utils.findRequiredViewAsType(source, R.id.renting_docno, "field 'rentingDocno'", TextView.class);
    target.rentingCity = Utils.findRequiredViewAsType(source, R.id.renting_city, "field 'rentingCity'", TextView.class);
    target.rentingDetailaddress = Utils.findRequiredViewAsType(source, R.id.renting_detailaddress, "field 'rentingDetailaddress'", TextView.class);
    target.rentingPersonnum = Utils.findRequiredViewAsType(source, R.id.renting_personnum, "field 'rentingPersonnum'", TextView.class);
    target.rentingDisplease = Utils.findRequiredViewAsType(source, R.id.renting_displease, "field 'rentingDisplease'", TextView.class);
    target.rentingTaxpoint = Utils.findRequiredViewAsType(source, R.id.renting_taxpoint, "field 'rentingTaxpoint'", TextView.class);
    target.rentingDisphousetype = Utils.findRequiredViewAsType(source, R.id.renting_disphousetype, "field 'rentingDisphousetype'", TextView.class);
    target.rentingAcreage = Utils.findRequiredViewAsType(source, R.id.renting_acreage, "field 'rentingAcreage'", TextView.class);
    target.rentingTenancy = Utils.findRequiredViewAsType(source, R.id.renting_tenancy, "field 'rentingTenancy'", TextView.class);
    target.rentingIntermediaryfee = Utils.findRequiredViewAsType(source, R.id.renting_intermediaryfee, "field 'rentingIntermediaryfee'", TextView.class);
    target.rentingDeposit = Utils.findRequiredViewAsType(source, R.id.renting_deposit, "field 'rentingDeposit'", TextView.class);
    target.rentingMonthrent = Utils.findRequiredViewAsType(source, R.id.renting_monthrent, "field 'rentingMonthrent'", TextView.class);
    target.rentingYearrent = Utils.findRequiredViewAsType(source, R.id.renting_yearrent, "field 'rentingYearrent'", TextView.class);
    target.rentingTaxyearrent = Utils.findRequiredViewAsType(source, R.id.renting_taxyearrent, "field 'rentingTaxyearrent'", TextView.class);
    target.rentingTaxsummoney = Utils.findRequiredViewAsType(source, R.id.renting_taxsummoney, "field 'rentingTaxsummoney'", TextView.class);
    target.rentingSummoney = Utils.findRequiredViewAsType(source, R.id.renting_summoney, "field 'rentingSummoney'", TextView.class);
    target.rentingIndate = Utils.findRequiredViewAsType(source, R.id.renting_indate, "field 'rentingIndate'", TextView.class);
    target.rentingOutdate = Utils.findRequiredViewAsType(source, R.id.renting_outdate, "field 'rentingOutdate'", TextView.class);
    target.rentingFacilities = Utils.findRequiredViewAsType(source, R.id.renting_facilities, "field 'rentingFacilities'", TextView.class);
    target.rentingDescription = Utils.findRequiredViewAsType(source, R.id.renting_description, "field 'rentingDescription'", TextView.class);
    target.rentingReason = Utils.findRequiredViewAsType(source, R.id.renting_reason, "field 'rentingReason'", TextView.class);
    // Unlike the other lookups, this one passes its id as a literal int rather than an R.id
    // constant. The view it finds must be an AttachmentListView.
    target.lvAttachment = Utils.findRequiredViewAsType(source, 2131298369, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    // office_time is filled from the view with id office_consume_time.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the fragment's references to the destroyed views. Fragment code
    // that runs later, such as the download callback, sees null.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.rentingUsername = null;
    target.rentingDispdeptcode = null;
    target.rentingDocno = null;
    target.rentingCity = null;
    target.rentingDetailaddress = null;
    target.rentingPersonnum = null;
    target.rentingDisplease = null;
    target.rentingTaxpoint = null;
    target.rentingDisphousetype = null;
    target.rentingAcreage = null;
    target.rentingTenancy = null;
    target.rentingIntermediaryfee = null;
    target.rentingDeposit = null;
    target.rentingMonthrent = null;
    target.rentingYearrent = null;
    target.rentingTaxyearrent = null;
    target.rentingTaxsummoney = null;
    target.rentingSummoney = null;
    target.rentingIndate = null;
    target.rentingOutdate = null;
    target.rentingFacilities = null;
    target.rentingDescription = null;
    target.rentingReason = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.office_time = null;

    // This is set last, after all the fields are cleared, so the guard above trips on any later
    // call.
    this.target = null;
  }
}
