/*
 * Connects the 13 view fields of ContractBillFragment to views in its inflated layout, and clears
 * them again. The constructor looks up each id inside source, casts the view and stores it in
 * target. unbind(), called from the fragment's onDestroyView, sets the same fields to null and
 * drops target, so a second call throws IllegalStateException.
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

public class ContractBillFragment_ViewBinding<T extends ContractBillFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup throws if the id is missing or the view has another class, so
   * crm_fragment_contract_bill must hold all 13 ids.
   */
  public ContractBillFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    // tvHanderName is bound here, and showData writes the handleUserName value into it.
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // chanceCode comes from R.id.chance_code_contract_bill, not the chance_code1 id used by the
    // back-info binding.
    target.chanceCode = Utils.findRequiredViewAsType(source, R.id.chance_code_contract_bill, "field 'chanceCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a repeated unbind() into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDocno = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispUserId = null;
    target.tvHanderName = null;
    target.tvDocDate = null;
    target.tvApplyDept = null;
    target.tvCustomer = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.chanceCode = null;

    // Dropping target last releases the fragment and makes the check above fire on any later call.
    this.target = null;
  }
}
