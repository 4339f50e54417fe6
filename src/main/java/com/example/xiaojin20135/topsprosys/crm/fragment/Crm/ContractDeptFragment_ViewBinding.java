/*
 * Connects a ContractDeptFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up each view by resource id inside the source view and stores it in a
 * matching field on the target. One EditText also gets a click listener that calls
 * target.onViewClicked. unbind clears every field, removes that listener and drops the target, so
 * unbind works once per binding: construct after the layout exists, and unbind when its views are
 * torn down.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ContractDeptFragment_ViewBinding<T extends ContractDeptFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value here marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Keeps its own reference to the clickable view because unbind nulls target.carRecordDeptClick
   * before removing the listener, so the listener could not be reached through the target.
   */
  private View carRecordDeptClickView;

  /**
   * Every id looked up below must exist in source with a compatible type; otherwise the lookup
   * throws, naming the quoted field, and the fragment is left with only the fields bound so far.
   */
  public ContractDeptFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvCustomerContacts = Utils.findRequiredViewAsType(source, R.id.tv_customer_contacts, "field 'tvCustomerContacts'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
    // Ids and field names do not always match, as with tv_contract_wosi_number here and
    // chance_code1 further down, so renaming a field or an id means checking this mapping by hand.
    target.tvContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_wosi_number, "field 'tvContractNumber'", TextView.class);
    target.tvContractMoney = Utils.findRequiredViewAsType(source, R.id.tv_contract_money, "field 'tvContractMoney'", TextView.class);
    target.tvGuaranteeMoney = Utils.findRequiredViewAsType(source, R.id.tv_guarantee_money, "field 'tvGuaranteeMoney'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvIsOutsource = Utils.findRequiredViewAsType(source, R.id.tv_is_outsource, "field 'tvIsOutsource'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tv_customer_type = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'tv_customer_type'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tvOutsourceDetail = Utils.findRequiredViewAsType(source, R.id.tv_outsourceDetail, "field 'tvOutsourceDetail'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.ll_due_date = Utils.findRequiredViewAsType(source, R.id.ll_due_date, "field 'll_due_date'", LinearLayout.class);
    View view;
    // Lookup and cast are split into two steps because the raw view is needed twice, once for the
    // field and once for the listener; the description names both the field and the method, so a
    // missing view reports both.
    view = Utils.findRequiredView(source, R.id.car_record_dept_click, "field 'carRecordDeptClick' and method 'onViewClicked'");
    target.carRecordDeptClick = Utils.castView(view, R.id.car_record_dept_click, "field 'carRecordDeptClick'", EditText.class);
    carRecordDeptClickView = view;
    // The debouncing listener ignores rapid repeat taps until the pending click has been handled,
    // so onViewClicked is not run several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is not passed on; onViewClicked takes no argument and must find what
        // it needs through the fragment's own fields.
        target.onViewClicked();
      }
    });
    // The remaining lookups are independent of the listener above, so their order only affects
    // which fields are already set if a later lookup throws.
    target.susheLl = Utils.findRequiredViewAsType(source, R.id.sushe_ll, "field 'susheLl'", LinearLayout.class);
    target.contracKaipiaoGuanlian = Utils.findRequiredViewAsType(source, R.id.contrac_kaipiao_guanlian, "field 'contracKaipiaoGuanlian'", TextView.class);
    target.tvContractKehuNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_kehu_number, "field 'tvContractKehuNumber'", TextView.class);
    target.tvDispHandleInfo = Utils.findRequiredViewAsType(source, R.id.tv_disp_handleInfo, "field 'tvDispHandleInfo'", TextView.class);
    target.contracCundangCode = Utils.findRequiredViewAsType(source, R.id.contrac_cundang_code, "field 'contracCundangCode'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.chanceCode = Utils.findRequiredViewAsType(source, R.id.chance_code1, "field 'chanceCode'", TextView.class);
    target.contracReceiveDate = Utils.findRequiredViewAsType(source, R.id.contrac_receive_date, "field 'contracReceiveDate'", TextView.class);
    target.contracSmDate = Utils.findRequiredViewAsType(source, R.id.contrac_sm_date, "field 'contracSmDate'", TextView.class);
    target.contracNeedBackDate = Utils.findRequiredViewAsType(source, R.id.contrac_need_back_date, "field 'contracNeedBackDate'", TextView.class);
    target.contracRealBackDate = Utils.findRequiredViewAsType(source, R.id.contrac_real_back_date, "field 'contracRealBackDate'", TextView.class);
    target.contracType = Utils.findRequiredViewAsType(source, R.id.contrac_type, "field 'contracType'", TextView.class);
    target.contractZhibaoPercent = Utils.findRequiredViewAsType(source, R.id.contract_zhibao_percent, "field 'contractZhibaoPercent'", TextView.class);
    target.contractGuanlian = Utils.findRequiredViewAsType(source, R.id.contract_guanlian, "field 'contractGuanlian'", TextView.class);
    target.tvWaibaoMoney = Utils.findRequiredViewAsType(source, R.id.tv_waibao_money, "field 'tvWaibaoMoney'", TextView.class);
    target.tvWaibaoPercent = Utils.findRequiredViewAsType(source, R.id.tv_waibao_percent, "field 'tvWaibaoPercent'", TextView.class);
    target.contractBackContent = Utils.findRequiredViewAsType(source, R.id.contract_back_content1, "field 'contractBackContent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local and checks it first, so a second call to unbind fails with
    // IllegalStateException instead of clearing anything twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its destroyed view hierarchy without holding on
    // to it; fragment code that reads these fields after unbind sees null.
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
    target.carRecordDeptClick = null;
    target.susheLl = null;
    target.contracKaipiaoGuanlian = null;
    target.tvContractKehuNumber = null;
    target.tvDispHandleInfo = null;
    target.contracCundangCode = null;
    target.tvPaymentType = null;
    target.chanceCode = null;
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

    // Detaching the listener breaks the link from the view back to the target through the
    // anonymous class, and it has to use the saved view because the field on the target is already
    // null.
    carRecordDeptClickView.setOnClickListener(null);
    carRecordDeptClickView = null;

    // Cleared last, after all cleanup has succeeded, so the null check at the top of unbind only
    // trips once the bindings are really gone.
    this.target = null;
  }
}
