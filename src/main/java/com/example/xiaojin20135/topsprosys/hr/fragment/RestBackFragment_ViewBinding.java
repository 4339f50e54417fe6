/*
 * Connects every view field of RestBackFragment to its view in the inflated layout, and clears
 * them again. The constructor looks up each id in the source view and assigns the result straight
 * to the target's package-visible field. unbind sets each field to null and then drops the target,
 * so it may be called only once per binding.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * The type parameter lets the binding serve RestBackFragment or any subclass of it, and the fields
 * are set on that instance.
 */
public class RestBackFragment_ViewBinding<T extends RestBackFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards, which unbind uses to detect a second call.
   */
  protected T target;

  /**
   * Runs on the UI thread, with source being the view just inflated in onCreateView.
   */
  @UiThread
  public RestBackFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type. The quoted field name appears in that error to point at the field.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvRestApplyType = Utils.findRequiredViewAsType(source, R.id.tv_rest_apply_type, "field 'tvRestApplyType'", TextView.class);
    target.tvRestApplyTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_rest_apply_type_info, "field 'tvRestApplyTypeInfo'", TextView.class);
    target.tvRestReson = Utils.findRequiredViewAsType(source, R.id.tv_rest_reson, "field 'tvRestReson'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvExpectEndTime = Utils.findRequiredViewAsType(source, R.id.tv_expect_end_time, "field 'tvExpectEndTime'", TextView.class);
    target.tvExpectRestDays = Utils.findRequiredViewAsType(source, R.id.tv_expect_rest_days, "field 'tvExpectRestDays'", TextView.class);
    target.tvActualEndTime = Utils.findRequiredViewAsType(source, R.id.tv_actual_end_time, "field 'tvActualEndTime'", TextView.class);
    target.tvActualRestDays = Utils.findRequiredViewAsType(source, R.id.tv_actual_rest_days, "field 'tvActualRestDays'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.llActualEndTime = Utils.findRequiredViewAsType(source, R.id.ll_actual_end_time, "field 'llActualEndTime'", LinearLayout.class);
    target.llTvActualRestDays = Utils.findRequiredViewAsType(source, R.id.ll_tv_actual_rest_days, "field 'llTvActualRestDays'", LinearLayout.class);
    target.tvActualEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_actual_end_time_title, "field 'tvActualEndTimeTitle'", TextView.class);
    target.tvRestBackInfo = Utils.findRequiredViewAsType(source, R.id.tv_rest_back_info, "field 'tvRestBackInfo'", TextView.class);
    target.etActualEndTime = Utils.findRequiredViewAsType(source, R.id.et_actual_end_time, "field 'etActualEndTime'", EditText.class);
    target.ivActualEndTime = Utils.findRequiredViewAsType(source, R.id.iv_actual_end_time, "field 'ivActualEndTime'", ImageView.class);
    target.tvActualRestDaysGet = Utils.findRequiredViewAsType(source, R.id.tv_actual_rest_days_get, "field 'tvActualRestDaysGet'", TextView.class);
    target.llRestBackInfo = Utils.findRequiredViewAsType(source, R.id.ll_rest_back_info, "field 'llRestBackInfo'", LinearLayout.class);
    target.ll_rest_notice = Utils.findRequiredViewAsType(source, R.id.ll_rest_notice, "field 'll_rest_notice'", LinearLayout.class);
    target.tv_rest_notice = Utils.findRequiredViewAsType(source, R.id.tv_rest_notice, "field 'tv_rest_notice'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_latestPhase = Utils.findRequiredViewAsType(source, R.id.tv_latestPhase, "field 'tv_latestPhase'", TextView.class);
  }

  /**
   * The fragment's onDestroyView calls this through its saved Unbinder.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the references to the destroyed view tree; any fragment code that
    // runs later sees null views.
    target.tvApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvRestApplyType = null;
    target.tvRestApplyTypeInfo = null;
    target.tvRestReson = null;
    target.tvStartTime = null;
    target.tvExpectEndTime = null;
    target.tvExpectRestDays = null;
    target.tvActualEndTime = null;
    target.tvActualRestDays = null;
    target.tvDocDate = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.llActualEndTime = null;
    target.llTvActualRestDays = null;
    target.tvActualEndTimeTitle = null;
    target.tvRestBackInfo = null;
    target.etActualEndTime = null;
    target.ivActualEndTime = null;
    target.tvActualRestDaysGet = null;
    target.llRestBackInfo = null;
    target.ll_rest_notice = null;
    target.tv_rest_notice = null;
    target.tv_description = null;
    target.tv_latestPhase = null;

    // Clearing the target last marks the binding as used, so the check at the top rejects any
    // further unbind.
    this.target = null;
  }
}
