/*
 * Binds the sixteen view fields of the stamp-lending fragment. The constructor looks up each view
 * by resource id in the inflated source view and assigns it to the target, throwing if an id is
 * absent or the view has another type. Unlike the stamp fragment's binding, it attaches no
 * listeners, so unbind only clears the same sixteen fields and drops the target, after which a
 * second unbind throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaStampLendFragment_ViewBinding<T extends ToaStampLendFragment> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The quoted text in each lookup names the field in the exception thrown when its view is
   * missing or mistyped.
   */
  public ToaStampLendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvStampBigType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_big_type, "field 'tvStampBigType'", TextView.class);
    target.tvStampSmallType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_small_type, "field 'tvStampSmallType'", TextView.class);
    target.tvTransactor = Utils.findRequiredViewAsType(source, R.id.tv_transactor, "field 'tvTransactor'", TextView.class);
    target.stamp_lend_time = Utils.findRequiredViewAsType(source, R.id.stamp_lend_time, "field 'stamp_lend_time'", TextView.class);
    target.stamp_return_time = Utils.findRequiredViewAsType(source, R.id.stamp_return_time, "field 'stamp_return_time'", TextView.class);
    target.stamp_telephone = Utils.findRequiredViewAsType(source, R.id.stamp_telephone, "field 'stamp_telephone'", TextView.class);
    target.tvStampReason = Utils.findRequiredViewAsType(source, R.id.tv_stamp_reason, "field 'tvStampReason'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, for example when onDestroyView runs again for the same
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.tvStampBigType = null;
    target.tvStampSmallType = null;
    target.tvTransactor = null;
    target.stamp_lend_time = null;
    target.stamp_return_time = null;
    target.stamp_telephone = null;
    target.tvStampReason = null;
    target.tvComment = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.office_time = null;

    // Marks the bindings as cleared; every field above is already null at this point.
    this.target = null;
  }
}
