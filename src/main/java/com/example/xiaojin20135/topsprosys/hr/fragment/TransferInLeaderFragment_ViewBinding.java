/*
 * ButterKnife binding for TransferInLeaderFragment: the constructor looks up each required view in
 * the inflated root and stores it in the fragment's package-private fields. unbind sets those
 * fields and its own target reference back to null. ButterKnife.bind in the fragment returns this
 * object as the Unbinder that onDestroyView calls.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TransferInLeaderFragment_ViewBinding<T extends TransferInLeaderFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public TransferInLeaderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvTransferApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_reason, "field 'tvTransferApplyReason'", TextView.class);
    target.tvWorkAssess = Utils.findRequiredViewAsType(source, R.id.tv_work_assess, "field 'tvWorkAssess'", TextView.class);
    target.tvTransferApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_transfer_apply_date, "field 'tvTransferApplyDate'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.etTransferApplyInDate = Utils.findRequiredViewAsType(source, R.id.et_transfer_apply_in_date, "field 'etTransferApplyInDate'", EditText.class);
    target.etTransferDept = Utils.findRequiredViewAsType(source, R.id.et_transfer_dept, "field 'etTransferDept'", EditText.class);
    target.etTransferPost = Utils.findRequiredViewAsType(source, R.id.et_transfer_post, "field 'etTransferPost'", EditText.class);
    target.etTransferPostNew = Utils.findRequiredViewAsType(source, R.id.et_transfer_post_new, "field 'etTransferPostNew'", EditText.class);
    target.ivTransferApplyInDate = Utils.findRequiredViewAsType(source, R.id.iv_transfer_apply_in_date, "field 'ivTransferApplyInDate'", ImageView.class);
    target.tv_handleUserName = Utils.findRequiredViewAsType(source, R.id.tv_handleUserName, "field 'tv_handleUserName'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_disp_userdept = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_dept, "field 'tv_disp_userdept'", TextView.class);
    target.tvTransferDeptTry = Utils.findRequiredViewAsType(source, R.id.tv_transfer_dept_try, "field 'tvTransferDeptTry'", TextView.class);
    target.tvTransferPost = Utils.findRequiredViewAsType(source, R.id.tv_transfer_post, "field 'tvTransferPost'", TextView.class);
    // baseRvList is filled here even though the fragment has no annotation for it.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails fast instead of clearing fields on a fragment that may already hold
    // new bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvTransferApplyReason = null;
    target.tvWorkAssess = null;
    target.tvTransferApplyDate = null;
    target.tvDocDate = null;
    target.etTransferApplyInDate = null;
    target.etTransferDept = null;
    target.etTransferPost = null;
    target.etTransferPostNew = null;
    target.ivTransferApplyInDate = null;
    target.tv_handleUserName = null;
    target.tv_description = null;
    target.tv_disp_userdept = null;
    target.tvTransferDeptTry = null;
    target.tvTransferPost = null;
    target.baseRvList = null;

    // Dropping the reference makes any later unbind throw, and lets the fragment be released.
    this.target = null;
  }
}
