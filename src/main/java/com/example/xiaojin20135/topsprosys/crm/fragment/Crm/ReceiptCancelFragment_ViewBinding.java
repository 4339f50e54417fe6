/*
 * Connects ReceiptCancelFragment's annotated view fields to views in an inflated layout, and later
 * releases them. The constructor looks up each id in source and assigns the cast view to the
 * matching field. unbind sets every field to null and drops the target. Because of that, a second
 * unbind throws IllegalStateException.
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

public class ReceiptCancelFragment_ViewBinding<T extends ReceiptCancelFragment> implements Unbinder {
  /**
   * This holds the fragment until unbind. A null value here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Each lookup fails with an error naming the field if the layout has no view with that id or it
   * has the wrong type.
   */
  public ReceiptCancelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.docNo = Utils.findRequiredViewAsType(source, R.id.docNo, "field 'docNo'", TextView.class);
    target.dispUserId = Utils.findRequiredViewAsType(source, R.id.dispUserId, "field 'dispUserId'", TextView.class);
    target.dispDeptId = Utils.findRequiredViewAsType(source, R.id.dispDeptId, "field 'dispDeptId'", TextView.class);
    target.dispDocType = Utils.findRequiredViewAsType(source, R.id.dispDocType, "field 'dispDocType'", TextView.class);
    target.cancelReasion = Utils.findRequiredViewAsType(source, R.id.cancelReasion, "field 'cancelReasion'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes unbind valid only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.docNo = null;
    target.dispUserId = null;
    target.dispDeptId = null;
    target.dispDocType = null;
    target.cancelReasion = null;
    target.description = null;
    target.baseRvList = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;

    // Dropping the reference lets the fragment be freed and arms the guard above.
    this.target = null;
  }
}
