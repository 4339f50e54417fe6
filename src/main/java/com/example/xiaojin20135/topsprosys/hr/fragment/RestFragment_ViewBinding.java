/*
 * Connects RestFragment's view fields to the views in an inflated layout and later clears them.
 * The constructor looks up each id in source through Utils.findRequiredViewAsType, which fails
 * when a view is absent or has another type, so the layout must contain every bound id. unbind
 * nulls each field and the stored target, so a second call throws.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * T is bounded by RestFragment; the bound fields have package access, which lets this class in the
 * same package assign them.
 */
public class RestFragment_ViewBinding<T extends RestFragment> implements Unbinder {
  /**
   * Held from construction until unbind, and null afterwards; the null value is how unbind detects
   * that the bindings are already cleared.
   */
  protected T target;

  public RestFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each of the 24 lookups matches one @BindView field in RestFragment; the quoted text names
    // that field in the failure message.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvRestApplyType = Utils.findRequiredViewAsType(source, R.id.tv_rest_apply_type, "field 'tvRestApplyType'", TextView.class);
    target.tvRestApplyTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_rest_apply_type_info, "field 'tvRestApplyTypeInfo'", TextView.class);
    target.tvRestReson = Utils.findRequiredViewAsType(source, R.id.tv_rest_reson, "field 'tvRestReson'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvExpectEndTime = Utils.findRequiredViewAsType(source, R.id.tv_expect_end_time, "field 'tvExpectEndTime'", TextView.class);
    target.tvExpectRestDays = Utils.findRequiredViewAsType(source, R.id.tv_expect_rest_days, "field 'tvExpectRestDays'", TextView.class);
    target.tvRestBackSurplusDays = Utils.findRequiredViewAsType(source, R.id.tv_rest_back_surplus_days, "field 'tvRestBackSurplusDays'", TextView.class);
    target.tvActualEndTime = Utils.findRequiredViewAsType(source, R.id.tv_actual_end_time, "field 'tvActualEndTime'", TextView.class);
    target.tvActualRestDays = Utils.findRequiredViewAsType(source, R.id.tv_actual_rest_days, "field 'tvActualRestDays'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    // lvAttachment is looked up as AttachmentListView, so the layout's view with that id must be
    // of that type.
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lvAttachment, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.llActualEndTime = Utils.findRequiredViewAsType(source, R.id.ll_actual_end_time, "field 'llActualEndTime'", LinearLayout.class);
    target.llTvActualRestDays = Utils.findRequiredViewAsType(source, R.id.ll_tv_actual_rest_days, "field 'llTvActualRestDays'", LinearLayout.class);
    target.tvActualEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_actual_end_time_title, "field 'tvActualEndTimeTitle'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_latestPhase = Utils.findRequiredViewAsType(source, R.id.tv_latestPhase, "field 'tv_latestPhase'", TextView.class);
    target.tv_doc_jieduan = Utils.findRequiredViewAsType(source, R.id.tv_doc_jieduan, "field 'tv_doc_jieduan'", TextView.class);
    target.tvRemainVacation = Utils.findRequiredViewAsType(source, R.id.tv_remain_vacation, "field 'tvRemainVacation'", TextView.class);
    target.tvAnnualLeaveDays = Utils.findRequiredViewAsType(source, R.id.tv_annual_leave_days, "field 'tvAnnualLeaveDays'", TextView.class);
    target.llOtherLeaveDays = Utils.findRequiredViewAsType(source, R.id.ll_other_leave_days, "field 'llOtherLeaveDays'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a fragment that may
    // have bound a new view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to views from the destroyed layout.
    target.tvApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvRestApplyType = null;
    target.tvRestApplyTypeInfo = null;
    target.tvRestReson = null;
    target.tvStartTime = null;
    target.tvExpectEndTime = null;
    target.tvExpectRestDays = null;
    target.tvRestBackSurplusDays = null;
    target.tvActualEndTime = null;
    target.tvActualRestDays = null;
    target.tvDocDate = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.llActualEndTime = null;
    target.llTvActualRestDays = null;
    target.tvActualEndTimeTitle = null;
    target.tv_description = null;
    target.tv_latestPhase = null;
    target.tv_doc_jieduan = null;
    target.tvRemainVacation = null;
    target.tvAnnualLeaveDays = null;
    target.llOtherLeaveDays = null;

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
