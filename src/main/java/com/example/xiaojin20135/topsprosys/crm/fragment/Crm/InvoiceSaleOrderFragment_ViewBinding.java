/*
 * Looks up each view the invoice sale order screen needs under the inflated layout and writes it
 * into the matching field of the fragment. On unbind it sets every one of those fields back to
 * null. The constructor can only succeed once the layout exists, since each lookup searches
 * source. Each instance can be unbound once, because unbind clears its own target and a second
 * call throws. The fragment's fields are written directly, so they must stay visible from this
 * package and keep types compatible with the classes the lookups cast to.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * T lets one binding serve the fragment or any subclass of it, and every field below is written
 * through that type.
 */
public class InvoiceSaleOrderFragment_ViewBinding<T extends InvoiceSaleOrderFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; once it is null, the binding counts as
   * already cleared.
   */
  protected T target;

  /**
   * Each call finds a view by id under source, checks that it has the given class and stores it.
   * ButterKnife's Utils throws IllegalStateException naming the quoted field if the id is absent
   * or the view has another type. A layout lacking any of these ids therefore fails here, at bind
   * time, rather than later when the field is used.
   */
  public InvoiceSaleOrderFragment_ViewBinding(T target, View source) {
    // If a lookup below throws, the fields assigned before it stay set on the fragment and those
    // after it keep their previous values.
    this.target = target;

    // Field names mostly mirror the id they read, but where they differ, the R id is what the
    // layout must contain and the quoted name is only used in the error text.
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.tv_docno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tv_docno'", TextView.class);
    target.tv_disp_user_id = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tv_disp_user_id'", TextView.class);
    target.tv_dispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_dispDeptId, "field 'tv_dispDeptId'", TextView.class);
    target.tv_doc_date = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tv_doc_date'", TextView.class);
    target.tv_tempTotalQty = Utils.findRequiredViewAsType(source, R.id.tv_tempTotalQty, "field 'tv_tempTotalQty'", TextView.class);
    target.tv_sourceDocNo = Utils.findRequiredViewAsType(source, R.id.tv_sourceDocNo, "field 'tv_sourceDocNo'", TextView.class);
    target.tv_billMoney = Utils.findRequiredViewAsType(source, R.id.tv_billMoney, "field 'tv_billMoney'", TextView.class);
    target.tv_erpSoDocNo = Utils.findRequiredViewAsType(source, R.id.tv_erpSoDocNo, "field 'tv_erpSoDocNo'", TextView.class);
    target.tv_billDocDate = Utils.findRequiredViewAsType(source, R.id.tv_billDocDate, "field 'tv_billDocDate'", TextView.class);
    target.tv_advanceInvoice = Utils.findRequiredViewAsType(source, R.id.tv_advanceInvoice, "field 'tv_advanceInvoice'", TextView.class);
    target.tv_billDescription = Utils.findRequiredViewAsType(source, R.id.tv_billDescription, "field 'tv_billDescription'", TextView.class);
    target.tv_billDxCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_billDxCompanyName, "field 'tv_billDxCompanyName'", TextView.class);
    target.tv_billLimit = Utils.findRequiredViewAsType(source, R.id.tv_billLimit, "field 'tv_billLimit'", TextView.class);
    target.tv_dispConvertInvoiceTax = Utils.findRequiredViewAsType(source, R.id.tv_dispConvertInvoiceTax, "field 'tv_dispConvertInvoiceTax'", TextView.class);
    target.tv_billNo = Utils.findRequiredViewAsType(source, R.id.tv_billNo, "field 'tv_billNo'", TextView.class);
    target.tv_billing_customer = Utils.findRequiredViewAsType(source, R.id.tv_billing_customer, "field 'tv_billing_customer'", TextView.class);
    target.tv_billing_customer_type = Utils.findRequiredViewAsType(source, R.id.tv_billing_customer_type, "field 'tv_billing_customer_type'", TextView.class);
    target.tv_account_customer = Utils.findRequiredViewAsType(source, R.id.tv_account_customer, "field 'tv_account_customer'", TextView.class);
    target.tv_account_customer_type = Utils.findRequiredViewAsType(source, R.id.tv_account_customer_type, "field 'tv_account_customer_type'", TextView.class);
    target.tv_different_reason = Utils.findRequiredViewAsType(source, R.id.tv_different_reason, "field 'tv_different_reason'", TextView.class);
    target.tv_contractNo = Utils.findRequiredViewAsType(source, R.id.tv_contractNo, "field 'tv_contractNo'", TextView.class);
    target.tv_contractName = Utils.findRequiredViewAsType(source, R.id.tv_contractName, "field 'tv_contractName'", TextView.class);
    target.tv_contractSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_contractSumMoney, "field 'tv_contractSumMoney'", TextView.class);
    target.tv_dispBillType = Utils.findRequiredViewAsType(source, R.id.tv_dispBillType, "field 'tv_dispBillType'", TextView.class);
    target.tv_billCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_billCompanyName, "field 'tv_billCompanyName'", TextView.class);
    target.tv_billCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_billCompanyAddress, "field 'tv_billCompanyAddress'", TextView.class);
    target.tv_billTaxNumber = Utils.findRequiredViewAsType(source, R.id.tv_billTaxNumber, "field 'tv_billTaxNumber'", TextView.class);
    target.tv_billPhone = Utils.findRequiredViewAsType(source, R.id.tv_billPhone, "field 'tv_billPhone'", TextView.class);
    target.tv_billBankName = Utils.findRequiredViewAsType(source, R.id.tv_billBankName, "field 'tv_billBankName'", TextView.class);
    target.tv_billBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_billBankNumber, "field 'tv_billBankNumber'", TextView.class);
    target.tv_billReceiver = Utils.findRequiredViewAsType(source, R.id.tv_billReceiver, "field 'tv_billReceiver'", TextView.class);
    target.tv_billReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_billReceiverPhone, "field 'tv_billReceiverPhone'", TextView.class);
    target.tv_billAddress = Utils.findRequiredViewAsType(source, R.id.tv_billAddress, "field 'tv_billAddress'", TextView.class);
    target.tv_billTax = Utils.findRequiredViewAsType(source, R.id.tv_billTax, "field 'tv_billTax'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    // Bound as a plain RecyclerView, so the fragment's field must be RecyclerView or a supertype
    // of it. OtherGradeFragment's binding casts the same id base_rv_list to SwipeMenuRecyclerView,
    // so each fragment's own layout decides which class sits under that id.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // Attachments come in three pairs (general, sales order and contract), each a LinearLayout
    // container bound next to an AttachmentListView. The general list reads id
    // addmeeting_attachment_list, unlike its ll_/lv_ named neighbours, so a change to that layout
    // id must be made here too.
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.addmeeting_attachment_list, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_saleorder_attachment = Utils.findRequiredViewAsType(source, R.id.ll_saleorder_attachment, "field 'll_saleorder_attachment'", LinearLayout.class);
    target.lv_saleOrder_attachment = Utils.findRequiredViewAsType(source, R.id.lv_saleOrder_attachment, "field 'lv_saleOrder_attachment'", AttachmentListView.class);
    target.ll_contract_attachment = Utils.findRequiredViewAsType(source, R.id.ll_contract_attachment, "field 'll_contract_attachment'", LinearLayout.class);
    target.lv_contract_attachment = Utils.findRequiredViewAsType(source, R.id.lv_contract_attachment, "field 'lv_contract_attachment'", AttachmentListView.class);
    // These LinearLayouts are the whole rows around the source document and contract TextViews
    // bound above, giving the fragment a handle on each row besides its text.
    target.ll_sourceDocNo = Utils.findRequiredViewAsType(source, R.id.ll_sourceDocNo, "field 'll_sourceDocNo'", LinearLayout.class);
    target.ll_contractNo = Utils.findRequiredViewAsType(source, R.id.ll_contractNo, "field 'll_contractNo'", LinearLayout.class);
    target.ll_contractName = Utils.findRequiredViewAsType(source, R.id.ll_contractName, "field 'll_contractName'", LinearLayout.class);
    target.ll_contractSumMoney = Utils.findRequiredViewAsType(source, R.id.ll_contractSumMoney, "field 'll_contractSumMoney'", LinearLayout.class);
    // From here on, camel-case fields read snake_case ids, for example tvDocType from tv_doc_type,
    // and the quoted name in each message follows the field, not the id.
    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tv_doc_type, "field 'tvDocType'", TextView.class);
    target.tvBillSpecialNeed = Utils.findRequiredViewAsType(source, R.id.tv_bill_special_need, "field 'tvBillSpecialNeed'", TextView.class);
    target.tvDeliveryReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_receive_name, "field 'tvDeliveryReceiveName'", TextView.class);
    target.tvDeliveryReceiveMobile = Utils.findRequiredViewAsType(source, R.id.tv_delivery_receive_mobile, "field 'tvDeliveryReceiveMobile'", TextView.class);
    target.tvDeliveryReceivePhone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_receive_phone, "field 'tvDeliveryReceivePhone'", TextView.class);
    target.tvDeliveryReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_receive_address, "field 'tvDeliveryReceiveAddress'", TextView.class);
    target.tvDeliveryNo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_no, "field 'tvDeliveryNo'", TextView.class);
    target.tvDeliveryJichuDate = Utils.findRequiredViewAsType(source, R.id.tv_delivery_jichu_date, "field 'tvDeliveryJichuDate'", TextView.class);
    target.tvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tvDeliveryType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared through it before this.target itself is
    // dropped.
    T target = this.target;
    // A second call, or any call after the target was cleared, fails with an exception instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here in the same order, so the fragment
    // holds no view references after its layout is gone. Any field added to the constructor needs
    // a matching line here.
    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.tv_docno = null;
    target.tv_disp_user_id = null;
    target.tv_dispDeptId = null;
    target.tv_doc_date = null;
    target.tv_tempTotalQty = null;
    target.tv_sourceDocNo = null;
    target.tv_billMoney = null;
    target.tv_erpSoDocNo = null;
    target.tv_billDocDate = null;
    target.tv_advanceInvoice = null;
    target.tv_billDescription = null;
    target.tv_billDxCompanyName = null;
    target.tv_billLimit = null;
    target.tv_dispConvertInvoiceTax = null;
    target.tv_billNo = null;
    target.tv_billing_customer = null;
    target.tv_billing_customer_type = null;
    target.tv_account_customer = null;
    target.tv_account_customer_type = null;
    target.tv_different_reason = null;
    target.tv_contractNo = null;
    target.tv_contractName = null;
    target.tv_contractSumMoney = null;
    target.tv_dispBillType = null;
    target.tv_billCompanyName = null;
    target.tv_billCompanyAddress = null;
    target.tv_billTaxNumber = null;
    target.tv_billPhone = null;
    target.tv_billBankName = null;
    target.tv_billBankNumber = null;
    target.tv_billReceiver = null;
    target.tv_billReceiverPhone = null;
    target.tv_billAddress = null;
    target.tv_billTax = null;
    target.tv_description = null;
    target.baseRvList = null;
    target.ll_attachment = null;
    target.lv_attachment = null;
    target.ll_saleorder_attachment = null;
    target.lv_saleOrder_attachment = null;
    target.ll_contract_attachment = null;
    target.lv_contract_attachment = null;
    target.ll_sourceDocNo = null;
    target.ll_contractNo = null;
    target.ll_contractName = null;
    target.ll_contractSumMoney = null;
    target.tvDocType = null;
    target.tvBillSpecialNeed = null;
    target.tvDeliveryReceiveName = null;
    target.tvDeliveryReceiveMobile = null;
    target.tvDeliveryReceivePhone = null;
    target.tvDeliveryReceiveAddress = null;
    target.tvDeliveryNo = null;
    target.tvDeliveryJichuDate = null;
    target.tvDeliveryType = null;

    // Cleared last, because this null is exactly the state the check above tests for on a repeated
    // call.
    this.target = null;
  }
}
