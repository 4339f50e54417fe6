/*
 * Binds fourteen views from an inflated layout into the view fields of an HZDApplyFragment and
 * later clears them. The constructor looks up each view by resource id and assigns it straight
 * into the target's field, so those fields must be reachable from this package. unbind() nulls the
 * same fields and drops the target, so each binding can be released only once.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HZDApplyFragment_ViewBinding<T extends HZDApplyFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id, or a view of another class, makes Butter Knife's Utils
   * throw with the quoted field description, so a layout change fails here rather than later as a
   * null field.
   */
  public HZDApplyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvHzdState = Utils.findRequiredViewAsType(source, R.id.tv_hzdState, "field 'tvHzdState'", TextView.class);
    target.tvOldDocumentNumber = Utils.findRequiredViewAsType(source, R.id.tv_old_document_number, "field 'tvOldDocumentNumber'", TextView.class);
    target.tvOldDocumentInfo = Utils.findRequiredViewAsType(source, R.id.tv_old_document_info, "field 'tvOldDocumentInfo'", TextView.class);
    target.tvNoReceiveReason = Utils.findRequiredViewAsType(source, R.id.tv_no_receive_reason, "field 'tvNoReceiveReason'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvOldDocumentNo = Utils.findRequiredViewAsType(source, R.id.tv_old_document_no, "field 'tvOldDocumentNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.tvDocDate = null;
    target.tvHzdState = null;
    target.tvOldDocumentNumber = null;
    target.tvOldDocumentInfo = null;
    target.tvNoReceiveReason = null;
    target.tvComment = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvOldDocumentNo = null;

    // Clearing the reference also frees the fragment from this binding object.
    this.target = null;
  }
}
