/*
 * Connects the fragment's view fields to the views of an inflated layout and clears them again
 * later. ButterKnife.bind in the fragment creates this object with the fragment and the root view,
 * and returns it as the Unbinder. The constructor looks up each id under that root, checks the
 * view's class and stores it on the target. unbind sets every one of those fields and the target
 * reference to null, so a second call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Generic on T, so the same bindings serve the fragment class and any subclass of it.
 */
public class ReceiptReopenFragment_ViewBinding<T extends ReceiptReopenFragment> implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the id is absent under source or if
   * the view is not of the stated class, and its message names the field.
   */
  public ReceiptReopenFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_docNo = Utils.findRequiredViewAsType(source, R.id.tv_docNo, "field 'tv_docNo'", TextView.class);
    target.tv_oldReceiptDocNo = Utils.findRequiredViewAsType(source, R.id.tv_oldReceiptDocNo, "field 'tv_oldReceiptDocNo'", TextView.class);
    target.tv_saleOrderDocs = Utils.findRequiredViewAsType(source, R.id.tv_saleOrderDocs, "field 'tv_saleOrderDocs'", TextView.class);
    target.tvReceivablesCompany = Utils.findRequiredViewAsType(source, R.id.tv_receivables_company, "field 'tvReceivablesCompany'", TextView.class);
    target.tvReceivablesDept = Utils.findRequiredViewAsType(source, R.id.tv_receivables_dept, "field 'tvReceivablesDept'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvReceiptApplyer = Utils.findRequiredViewAsType(source, R.id.tv_receipt_applyer, "field 'tvReceiptApplyer'", TextView.class);
    target.tvReceiptDateType = Utils.findRequiredViewAsType(source, R.id.tv_receipt_date_type, "field 'tvReceiptDateType'", TextView.class);
    target.tvReceiptMoney = Utils.findRequiredViewAsType(source, R.id.tv_receipt_money, "field 'tvReceiptMoney'", TextView.class);
    target.tvReceiptDate = Utils.findRequiredViewAsType(source, R.id.tv_receipt_date, "field 'tvReceiptDate'", TextView.class);
    target.tvReceiveSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_receive_sum_money, "field 'tvReceiveSumMoney'", TextView.class);
    target.tvReceiveMoneyDateUpdate = Utils.findRequiredViewAsType(source, R.id.tv_receive_money_date_update, "field 'tvReceiveMoneyDateUpdate'", TextView.class);
    target.tvReceivePeopleType = Utils.findRequiredViewAsType(source, R.id.tv_receive_people_type, "field 'tvReceivePeopleType'", TextView.class);
    target.tvReceivePeople = Utils.findRequiredViewAsType(source, R.id.tv_receive_people, "field 'tvReceivePeople'", TextView.class);
    target.tvExpressSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'", TextView.class);
    target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The fragment's init disables nested scrolling on this view, so the binding must finish
    // before init runs.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.llDocumentIndo = Utils.findRequiredViewAsType(source, R.id.ll_document_indo, "field 'llDocumentIndo'", LinearLayout.class);
    // The attachment click listeners and download's onFinish both depend on this field; it is the
    // only one the fragment checks for null.
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tv_arBillExist = Utils.findRequiredViewAsType(source, R.id.tv_arBillExist, "field 'tv_arBillExist'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.ll_receipt_date = Utils.findRequiredViewAsType(source, R.id.ll_receipt_date, "field 'll_receipt_date'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the fragment calls this once in onDestroyView for each view
    // it created.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from keeping references to views that are gone, and
    // gives lvAttachment the null value that download's onFinish tests.
    target.tv_docNo = null;
    target.tv_oldReceiptDocNo = null;
    target.tv_saleOrderDocs = null;
    target.tvReceivablesCompany = null;
    target.tvReceivablesDept = null;
    target.tvCustomerName = null;
    target.tvReceiptApplyer = null;
    target.tvReceiptDateType = null;
    target.tvReceiptMoney = null;
    target.tvReceiptDate = null;
    target.tvReceiveSumMoney = null;
    target.tvReceiveMoneyDateUpdate = null;
    target.tvReceivePeopleType = null;
    target.tvReceivePeople = null;
    target.tvExpressSendAddress = null;
    target.tvSpecialAsk = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.llDocumentIndo = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.tvApprovalOpinion = null;
    target.tv_arBillExist = null;
    target.llApprovalOpinion = null;
    target.ll_receipt_date = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
