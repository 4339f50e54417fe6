/*
 * Connects the view fields of a ZTBLoanFragment to the views of an inflated layout and disconnects
 * them again. The constructor looks up fifteen views by resource id, fourteen TextViews and one
 * LinearLayout, and assigns each one straight to the target's field. unbind sets the same fields
 * to null and drops the target reference, so each binding object can be unbound only once. The
 * fragment creates an instance through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

@SuppressWarnings("all")
public class ZTBLoanFragment_ViewBinding<T extends ZTBLoanFragment> implements Unbinder {
  protected T target;

  /**
   * The target is kept so that unbind can later clear the same fields it set here.
   */
  public ZTBLoanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the layout has no view with that id, binding fails and the
    // quoted field name appears in the error. The class argument checks the view's type.
    target.tvBorrowType = Utils.findRequiredViewAsType(source, R.id.tv_borrow_type, "field 'tvBorrowType'", TextView.class);
    target.tvBorrowMoney = Utils.findRequiredViewAsType(source, R.id.tv_borrow_money, "field 'tvBorrowMoney'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvBorrowReason = Utils.findRequiredViewAsType(source, R.id.tv_borrow_reason, "field 'tvBorrowReason'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvReceivablesCompany = Utils.findRequiredViewAsType(source, R.id.tv_receivables_company, "field 'tvReceivablesCompany'", TextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", TextView.class);
    target.tvDepositBank = Utils.findRequiredViewAsType(source, R.id.tv_deposit_bank, "field 'tvDepositBank'", TextView.class);

    target.tvPayCompany = Utils.findRequiredViewAsType(source, R.id.tv_pay_company, "field 'tvPayCompany'", TextView.class);
    target.tvPayComment = Utils.findRequiredViewAsType(source, R.id.tv_pay_comment, "field 'tvPayComment'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);

    // The opinion row is bound like the others even though showData may later remove it from the
    // screen. Its fields stay set until unbind.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the view fields to null lets the destroyed view hierarchy be collected while the
    // fragment instance itself stays alive.
    target.tvBorrowType = null;
    target.tvBorrowMoney = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.tvBorrowReason = null;
    target.tvProjectName = null;
    target.tvReceivablesCompany = null;
    target.tvAccountNumber = null;
    target.tvDepositBank = null;

    target.tvPayCompany = null;
    target.tvPayComment = null;
    target.tvDueDate = null;
    target.tvComment = null;

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;

    // Clearing the target last marks the binding as spent, which the guard above checks.
    this.target = null;
  }
}
