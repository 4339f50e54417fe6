/*
 * Connects LoanFragment's view fields to the inflated layout. The constructor looks up each view
 * by id in the source view, checks its type and assigns it to the matching field; unbind sets all
 * of those fields to null and clears the stored target. LoanFragment gets an instance through
 * ButterKnife.bind in onCreateView, keeps it as unbinder and calls unbind in onDestroyView, so
 * binding and unbinding must happen once each per created view.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * The type parameter lets the same binding fill the fields of LoanFragment or any subclass of it.
 */
public class LoanFragment_ViewBinding<T extends LoanFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each lookup throws when the id is absent from the layout or the view is of a different class,
   * and the quoted field name identifies the failing field in that error, so the layout must
   * contain every id listed here.
   */
  public LoanFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBorrowType = Utils.findRequiredViewAsType(source, R.id.tv_borrow_type, "field 'tvBorrowType'", TextView.class);
    target.tvCostType = Utils.findRequiredViewAsType(source, R.id.tv_cost_type, "field 'tvCostType'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectNumber = Utils.findRequiredViewAsType(source, R.id.tv_project_number, "field 'tvProjectNumber'", TextView.class);
    target.tvBorrowReason = Utils.findRequiredViewAsType(source, R.id.tv_borrow_reason, "field 'tvBorrowReason'", TextView.class);
    target.tvBorrowMoney = Utils.findRequiredViewAsType(source, R.id.tv_borrow_money, "field 'tvBorrowMoney'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvDispUserDormId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_dorm_id, "field 'tvDispUserDormId'", TextView.class);
    target.tvDispDeptDormId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_dorm_id, "field 'tvDispDeptDormId'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvDormKeep = Utils.findRequiredViewAsType(source, R.id.tv_dorm_keep, "field 'tvDormKeep'", TextView.class);
    target.tvOldDorm = Utils.findRequiredViewAsType(source, R.id.tv_old_dorm, "field 'tvOldDorm'", TextView.class);
    target.tvDormCity = Utils.findRequiredViewAsType(source, R.id.tv_dorm_city, "field 'tvDormCity'", TextView.class);
    target.tvDormDetail = Utils.findRequiredViewAsType(source, R.id.tv_dorm_detail, "field 'tvDormDetail'", TextView.class);
    target.tvDormNumber = Utils.findRequiredViewAsType(source, R.id.tv_dorm_number, "field 'tvDormNumber'", TextView.class);
    target.tvDormAcrege = Utils.findRequiredViewAsType(source, R.id.tv_dorm_acrege, "field 'tvDormAcrege'", TextView.class);
    target.tvDormStyle = Utils.findRequiredViewAsType(source, R.id.tv_dorm_style, "field 'tvDormStyle'", TextView.class);
    target.tvDormTime = Utils.findRequiredViewAsType(source, R.id.tv_dorm_time, "field 'tvDormTime'", TextView.class);
    target.tvDormInDate = Utils.findRequiredViewAsType(source, R.id.tv_dorm_in_date, "field 'tvDormInDate'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvDormReson = Utils.findRequiredViewAsType(source, R.id.tv_dorm_reson, "field 'tvDormReson'", TextView.class);
    target.tvTaxPoint = Utils.findRequiredViewAsType(source, R.id.tv_tax_point, "field 'tvTaxPoint'", TextView.class);
    target.tvIntermediaryfee = Utils.findRequiredViewAsType(source, R.id.tv_intermediaryfee, "field 'tvIntermediaryfee'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvMonthRent = Utils.findRequiredViewAsType(source, R.id.tv_month_rent, "field 'tvMonthRent'", TextView.class);
    target.tvYearRent = Utils.findRequiredViewAsType(source, R.id.tv_year_rent, "field 'tvYearRent'", TextView.class);
    target.tvTaxYearRent = Utils.findRequiredViewAsType(source, R.id.tv_tax_year_rent, "field 'tvTaxYearRent'", TextView.class);
    target.tvTaxSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_tax_sum_money, "field 'tvTaxSumMoney'", TextView.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
    target.tvFacilities = Utils.findRequiredViewAsType(source, R.id.tv_facilities, "field 'tvFacilities'", TextView.class);
    target.tvCommentDorm = Utils.findRequiredViewAsType(source, R.id.tv_comment_dorm, "field 'tvCommentDorm'", TextView.class);
    // The four row layouts are bound so loadDataSuccess can remove the cost type, project name and
    // project number rows according to the document type.
    target.llCostType = Utils.findRequiredViewAsType(source, R.id.ll_cost_type, "field 'llCostType'", LinearLayout.class);
    target.llProjectName = Utils.findRequiredViewAsType(source, R.id.ll_project_name, "field 'llProjectName'", LinearLayout.class);
    target.llProjectNumber = Utils.findRequiredViewAsType(source, R.id.ll_project_number, "field 'llProjectNumber'", LinearLayout.class);
    // The dormitory container is bound separately from its text fields so the whole section can be
    // removed when the cost type does not call for it.
    target.llDormDetail = Utils.findRequiredViewAsType(source, R.id.ll_dorm_detail, "field 'llDormDetail'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    // The attachment list is bound as AttachmentListView, which the fragment passes to a method
    // taking a ListView for its adapter and click handlers.
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
  }

  /**
   * Sets every bound field to null and clears the target, so the fragment no longer refers to
   * views of the destroyed layout.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails with IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, so any callback that runs later, such as a
    // finished download, must check them before use.
    target.tvBorrowType = null;
    target.tvCostType = null;
    target.tvProjectName = null;
    target.tvProjectNumber = null;
    target.tvBorrowReason = null;
    target.tvBorrowMoney = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.tvComment = null;
    target.tvDispUserDormId = null;
    target.tvDispDeptDormId = null;
    target.tvDocDate = null;
    target.tvDormKeep = null;
    target.tvOldDorm = null;
    target.tvDormCity = null;
    target.tvDormDetail = null;
    target.tvDormNumber = null;
    target.tvDormAcrege = null;
    target.tvDormStyle = null;
    target.tvDormTime = null;
    target.tvDormInDate = null;
    target.tvDueDate = null;
    target.tvDormReson = null;
    target.tvTaxPoint = null;
    target.tvIntermediaryfee = null;
    target.tvDeposit = null;
    target.tvMonthRent = null;
    target.tvYearRent = null;
    target.tvTaxYearRent = null;
    target.tvTaxSumMoney = null;
    target.tvSumMoney = null;
    target.tvFacilities = null;
    target.tvCommentDorm = null;
    target.llCostType = null;
    target.llProjectName = null;
    target.llProjectNumber = null;
    target.llDormDetail = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.lvAttachment = null;
    target.llAttachment = null;

    // Clearing target marks this binding as spent; a new view needs a new binding.
    this.target = null;
  }
}
