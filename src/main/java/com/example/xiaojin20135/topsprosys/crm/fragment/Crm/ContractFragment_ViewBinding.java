/*
 * Binds the views of a contract detail screen to fields of a ContractFragment, using ButterKnife's
 * Utils helpers, and clears those fields again later. The constructor looks up each view by
 * resource id inside the given root view, casts it to the declared widget type and stores it
 * directly on the fragment. The unbind method sets the same fields back to null and then drops the
 * fragment reference. The shared state is the single target field: it is set in the constructor
 * and cleared by unbind, so binding must come first and unbind can run only once per instance.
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
 * The type parameter lets this binder serve ContractFragment or a subclass of it, writing straight
 * into its non-private view fields. Implementing Unbinder lets the caller hold this object and
 * call unbind when its views go away.
 */
public class ContractFragment_ViewBinding<T extends ContractFragment> implements Unbinder {
  /**
   * Holds the fragment being filled; a null value is what marks this binder as already unbound.
   */
  protected T target;

  /**
   * Each lookup searches the source view tree for one id and casts the result to the given class.
   * The quoted string names the field so ButterKnife can report which binding failed. A missing id
   * or a view of another class makes the helper throw instead of leaving a null field. Lookups run
   * top to bottom, so if one fails, the fields bound before it stay set.
   */
  public ContractFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The layout passed as source must hold every id below; no field here is optional.
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvCustomerContacts = Utils.findRequiredViewAsType(source, R.id.tv_customer_contacts, "field 'tvCustomerContacts'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
    // The field name and the resource id need not match, as here; only the id decides which view
    // is found. Renaming either side means updating this line.
    target.tvContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_wosi_number, "field 'tvContractNumber'", TextView.class);
    target.tvContractMoney = Utils.findRequiredViewAsType(source, R.id.tv_contract_money, "field 'tvContractMoney'", TextView.class);
    target.tvGuaranteeMoney = Utils.findRequiredViewAsType(source, R.id.tv_guarantee_money, "field 'tvGuaranteeMoney'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvIsOutsource = Utils.findRequiredViewAsType(source, R.id.tv_is_outsource, "field 'tvIsOutsource'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tv_customer_type = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'tv_customer_type'", TextView.class);
    // Each target type must match the widget in the layout. For example, if base_rv_list were not
    // a RecyclerView, the cast would fail with an error naming 'baseRvList'.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    // The attachment list and its LinearLayout container are bound separately, so the fragment can
    // reach each one on its own.
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tvOutsourceDetail = Utils.findRequiredViewAsType(source, R.id.tv_outsourceDetail, "field 'tvOutsourceDetail'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.ll_due_date = Utils.findRequiredViewAsType(source, R.id.ll_due_date, "field 'll_due_date'", LinearLayout.class);
    target.contracReceiveDate = Utils.findRequiredViewAsType(source, R.id.contrac_receive_date, "field 'contracReceiveDate'", TextView.class);
    target.contracSmDate = Utils.findRequiredViewAsType(source, R.id.contrac_sm_date, "field 'contracSmDate'", TextView.class);
    target.contracNeedBackDate = Utils.findRequiredViewAsType(source, R.id.contrac_need_back_date, "field 'contracNeedBackDate'", TextView.class);
    target.contracRealBackDate = Utils.findRequiredViewAsType(source, R.id.contrac_real_back_date, "field 'contracRealBackDate'", TextView.class);
    target.contracType = Utils.findRequiredViewAsType(source, R.id.contrac_type, "field 'contracType'", TextView.class);
    target.contractZhibaoPercent = Utils.findRequiredViewAsType(source, R.id.contract_zhibao_percent, "field 'contractZhibaoPercent'", TextView.class);
    target.contractGuanlian = Utils.findRequiredViewAsType(source, R.id.contract_guanlian, "field 'contractGuanlian'", TextView.class);
    target.tvWaibaoMoney = Utils.findRequiredViewAsType(source, R.id.tv_waibao_money, "field 'tvWaibaoMoney'", TextView.class);
    target.tvWaibaoPercent = Utils.findRequiredViewAsType(source, R.id.tv_waibao_percent, "field 'tvWaibaoPercent'", TextView.class);
    // The id ends in 1 while the field does not. The lookup goes by the id as written, so this
    // line must track that exact layout id.
    target.contractBackContent = Utils.findRequiredViewAsType(source, R.id.contract_back_content1, "field 'contractBackContent'", TextView.class);
    target.contracKaipiaoGuanlian = Utils.findRequiredViewAsType(source, R.id.contrac_kaipiao_guanlian, "field 'contracKaipiaoGuanlian'", TextView.class);
    target.tvContractKehuNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_kehu_number, "field 'tvContractKehuNumber'", TextView.class);
    target.tvDispHandleInfo = Utils.findRequiredViewAsType(source, R.id.tv_disp_handleInfo, "field 'tvDispHandleInfo'", TextView.class);
    target.contracCundangCode = Utils.findRequiredViewAsType(source, R.id.contrac_cundang_code, "field 'contracCundangCode'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.chanceCode = Utils.findRequiredViewAsType(source, R.id.chance_code1, "field 'chanceCode'", TextView.class);
    target.contracDispistemplate = Utils.findRequiredViewAsType(source, R.id.contrac_dispistemplate, "field 'contracDispistemplate'", TextView.class);
    target.contracDispbilltypeismatched = Utils.findRequiredViewAsType(source, R.id.contrac_dispbilltypeismatched, "field 'contracDispbilltypeismatched'", TextView.class);
    target.tvDispaccountperiod = Utils.findRequiredViewAsType(source, R.id.tv_dispaccountperiod, "field 'tvDispaccountperiod'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPaytype'", TextView.class);
    target.tvErpsourcecode = Utils.findRequiredViewAsType(source, R.id.tv_erpsourcecode, "field 'tvErpsourcecode'", TextView.class);
    target.tvPayname = Utils.findRequiredViewAsType(source, R.id.tv_payname, "field 'tvPayname'", TextView.class);
    target.tvDispusernature = Utils.findRequiredViewAsType(source, R.id.tv_dispusernature, "field 'tvDispusernature'", TextView.class);
    target.tvDispparta = Utils.findRequiredViewAsType(source, R.id.tv_dispparta, "field 'tvDispparta'", TextView.class);
    target.tvDispaccepttancenature = Utils.findRequiredViewAsType(source, R.id.tv_dispaccepttancenature, "field 'tvDispaccepttancenature'", TextView.class);
    target.tvAccepttancetime = Utils.findRequiredViewAsType(source, R.id.tv_accepttancetime, "field 'tvAccepttancetime'", TextView.class);
    target.tvDispaccepttancebatch = Utils.findRequiredViewAsType(source, R.id.tv_dispaccepttancebatch, "field 'tvDispaccepttancebatch'", TextView.class);
    target.tvAccepttancenum = Utils.findRequiredViewAsType(source, R.id.tv_accepttancenum, "field 'tvAccepttancenum'", TextView.class);
  }

  /**
   * Reads the target once into a local and checks it before touching any field. This ensures a
   * second call is caught at the check, before any field is written.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice, or after the target was cleared, throws here, so callers must unbind
    // at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every bound field to null stops the fragment from holding on to views from a layout
    // that has been torn down. The list mirrors the constructor's lookups one for one. A field
    // added there but not here would keep its old view after unbind.
    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvDocDate = null;
    target.tvApplyDept = null;
    target.tvCustomer = null;
    target.tvCustomerContacts = null;
    target.tvCustomerPhone = null;
    target.tvContractName = null;
    target.tvContractNumber = null;
    target.tvContractMoney = null;
    target.tvGuaranteeMoney = null;
    target.tvSignDate = null;
    target.tvDueDate = null;
    target.tvIsOutsource = null;
    target.tvComment = null;
    target.tv_customer_type = null;
    target.baseRvList = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.tvApprovalOpinion = null;
    target.tvOutsourceDetail = null;
    target.llApprovalOpinion = null;
    target.ll_due_date = null;
    target.contracReceiveDate = null;
    target.contracSmDate = null;
    target.contracNeedBackDate = null;
    target.contracRealBackDate = null;
    target.contracType = null;
    target.contractZhibaoPercent = null;
    target.contractGuanlian = null;
    target.tvWaibaoMoney = null;
    target.tvWaibaoPercent = null;
    target.contractBackContent = null;
    target.contracKaipiaoGuanlian = null;
    target.tvContractKehuNumber = null;
    target.tvDispHandleInfo = null;
    target.contracCundangCode = null;
    target.tvPaymentType = null;
    target.chanceCode = null;
    target.contracDispistemplate = null;
    target.contracDispbilltypeismatched = null;
    target.tvDispaccountperiod = null;
    target.tvPaytype = null;
    target.tvErpsourcecode = null;
    target.tvPayname = null;
    target.tvDispusernature = null;
    target.tvDispparta = null;
    target.tvDispaccepttancenature = null;
    target.tvAccepttancetime = null;
    target.tvDispaccepttancebatch = null;
    target.tvAccepttancenum = null;

    // This runs last, after all fields are cleared. It releases this binder's hold on the fragment
    // and arms the check above for any later call.
    this.target = null;
  }
}
