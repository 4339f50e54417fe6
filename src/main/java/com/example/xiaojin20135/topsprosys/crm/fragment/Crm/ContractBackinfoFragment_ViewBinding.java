/*
 * Connects the views of a ContractBackinfoFragment layout to the fragment's view fields, and later
 * disconnects them. The constructor looks up each id inside source, casts the view to the declared
 * type and stores it in the matching field of target. unbind() sets the same 41 fields back to
 * null and then drops its own reference to target. A binding can therefore be unbound only once: a
 * second unbind() call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ContractBackinfoFragment_ViewBinding<T extends ContractBackinfoFragment> implements Unbinder {
  /**
   * Kept only so that unbind() can reach the fragment's fields. It becomes null once unbind() has
   * run, and the guard in unbind() checks for exactly that.
   */
  protected T target;

  /**
   * Each lookup throws if source has no view with that id, or if the view is not of the requested
   * class. The layout must therefore contain all 41 ids with matching types. The quoted field text
   * is used in that error message.
   */
  public ContractBackinfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvCustomerContacts = Utils.findRequiredViewAsType(source, R.id.tv_customer_contacts, "field 'tvCustomerContacts'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
    target.tvContractMoney = Utils.findRequiredViewAsType(source, R.id.tv_contract_money, "field 'tvContractMoney'", TextView.class);
    target.tvGuaranteeMoney = Utils.findRequiredViewAsType(source, R.id.tv_guarantee_money, "field 'tvGuaranteeMoney'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvIsOutsource = Utils.findRequiredViewAsType(source, R.id.tv_is_outsource, "field 'tvIsOutsource'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tv_customer_type = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'tv_customer_type'", TextView.class);
    // The row list, the attachment list and the LinearLayout sections are bound as RecyclerView,
    // ListView and LinearLayout rather than TextView. The layout entries for these ids must be of
    // those classes.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tvOutsourceDetail = Utils.findRequiredViewAsType(source, R.id.tv_outsourceDetail, "field 'tvOutsourceDetail'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.ll_due_date = Utils.findRequiredViewAsType(source, R.id.ll_due_date, "field 'll_due_date'", LinearLayout.class);
    // contractBackContent is bound as an EditText, while contractBackContent1 further down is a
    // plain TextView. Each layout entry must match its type, or the lookup throws.
    target.contractBackContent = Utils.findRequiredViewAsType(source, R.id.contract_back_content, "field 'contractBackContent'", EditText.class);
    target.contracKaipiaoGuanlian = Utils.findRequiredViewAsType(source, R.id.contrac_kaipiao_guanlian, "field 'contracKaipiaoGuanlian'", TextView.class);
    target.tvContractKehuNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_kehu_number, "field 'tvContractKehuNumber'", TextView.class);
    target.tvContractWosiNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_wosi_number, "field 'tvContractWosiNumber'", TextView.class);
    target.tvDispHandleInfo = Utils.findRequiredViewAsType(source, R.id.tv_disp_handleInfo, "field 'tvDispHandleInfo'", TextView.class);
    target.contracCundangCode = Utils.findRequiredViewAsType(source, R.id.contrac_cundang_code, "field 'contracCundangCode'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.susheLl = Utils.findRequiredViewAsType(source, R.id.sushe_ll, "field 'susheLl'", LinearLayout.class);
    target.contracReceiveDate = Utils.findRequiredViewAsType(source, R.id.contrac_receive_date, "field 'contracReceiveDate'", TextView.class);
    target.contracSmDate = Utils.findRequiredViewAsType(source, R.id.contrac_sm_date, "field 'contracSmDate'", TextView.class);
    target.contracNeedBackDate = Utils.findRequiredViewAsType(source, R.id.contrac_need_back_date, "field 'contracNeedBackDate'", TextView.class);
    target.contracRealBackDate = Utils.findRequiredViewAsType(source, R.id.contrac_real_back_date, "field 'contracRealBackDate'", TextView.class);
    target.contracType = Utils.findRequiredViewAsType(source, R.id.contrac_type, "field 'contracType'", TextView.class);
    target.contractZhibaoPercent = Utils.findRequiredViewAsType(source, R.id.contract_zhibao_percent, "field 'contractZhibaoPercent'", TextView.class);
    target.contractGuanlian = Utils.findRequiredViewAsType(source, R.id.contract_guanlian, "field 'contractGuanlian'", TextView.class);
    target.tvWaibaoMoney = Utils.findRequiredViewAsType(source, R.id.tv_waibao_money, "field 'tvWaibaoMoney'", TextView.class);
    target.tvWaibaoPercent = Utils.findRequiredViewAsType(source, R.id.tv_waibao_percent, "field 'tvWaibaoPercent'", TextView.class);
    target.contractBackContent1 = Utils.findRequiredViewAsType(source, R.id.contract_back_content1, "field 'contractBackContent1'", TextView.class);
    // The field chanceCode is filled from R.id.chance_code1. ContractBillFragment's binding fills
    // its own chanceCode from R.id.chance_code_contract_bill, so the two layouts use different ids
    // for it.
    target.chanceCode = Utils.findRequiredViewAsType(source, R.id.chance_code1, "field 'chanceCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Copying target to a local and checking it turns a repeated unbind() into an
    // IllegalStateException rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields in the same order they were bound. This list must match the constructor one
    // for one, or a view would stay referenced after unbinding.
    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvDocDate = null;
    target.tvApplyDept = null;
    target.tvCustomer = null;
    target.tvCustomerContacts = null;
    target.tvCustomerPhone = null;
    target.tvContractName = null;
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
    target.contractBackContent = null;
    target.contracKaipiaoGuanlian = null;
    target.tvContractKehuNumber = null;
    target.tvContractWosiNumber = null;
    target.tvDispHandleInfo = null;
    target.contracCundangCode = null;
    target.tvPaymentType = null;
    target.susheLl = null;
    target.contracReceiveDate = null;
    target.contracSmDate = null;
    target.contracNeedBackDate = null;
    target.contracRealBackDate = null;
    target.contracType = null;
    target.contractZhibaoPercent = null;
    target.contractGuanlian = null;
    target.tvWaibaoMoney = null;
    target.tvWaibaoPercent = null;
    target.contractBackContent1 = null;
    target.chanceCode = null;

    // Clearing the reference last lets the binding drop the fragment, and it makes the guard above
    // fire on any later call.
    this.target = null;
  }
}
