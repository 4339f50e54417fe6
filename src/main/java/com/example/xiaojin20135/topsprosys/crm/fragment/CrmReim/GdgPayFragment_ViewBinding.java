/*
 * Finds each header view and the list of the payment fragment in the inflated layout and assigns
 * it to that fragment's fields. unbind later sets them to null. Every lookup happens in the
 * constructor, and unbind may run only once per instance.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class GdgPayFragment_ViewBinding<T extends GdgPayFragment> implements Unbinder {
  /**
   * Becomes null after unbind; that null is the check against a repeated unbind.
   */
  protected T target;

  public GdgPayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has the wrong type, so the layout must contain all eight ids.
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, for example if onDestroyView ran twice on the same
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDispUserId = null;
    target.tvHanderName = null;
    target.tvApplyDept = null;
    target.tvDocDate = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;

    // Dropping the fragment reference keeps this binding from holding on to it after unbind.
    this.target = null;
  }
}
