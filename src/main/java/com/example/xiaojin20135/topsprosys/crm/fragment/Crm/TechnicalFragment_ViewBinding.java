/*
 * Fills the view fields of a TechnicalFragment (text labels, two RecyclerViews, two LinearLayouts
 * and an attachment ListView) by looking each one up by resource id in the given root view, then
 * sets them back to null on unbind. The constructor must run on the inflated layout before the
 * fragment reads any of these fields. unbind works once; a second call throws because target is
 * already null.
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

public class TechnicalFragment_ViewBinding<T extends TechnicalFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and the guard in unbind relies
   * on that.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws with the quoted field description if an id is missing from
   * source or the view has another class, so the layout must contain all nineteen ids below with
   * these types.
   */
  public TechnicalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_dispUserId, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.tvApplyDispDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dispDept, "field 'tvApplyDispDept'", TextView.class);
    target.tvApplyOperator = Utils.findRequiredViewAsType(source, R.id.tv_apply_operator, "field 'tvApplyOperator'", TextView.class);
    target.tvApplyApproveProcess = Utils.findRequiredViewAsType(source, R.id.tv_apply_approve_process, "field 'tvApplyApproveProcess'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvApplyErpOrg = Utils.findRequiredViewAsType(source, R.id.tv_apply_erp_org, "field 'tvApplyErpOrg'", TextView.class);
    target.tvApplyOrderTotalmoney = Utils.findRequiredViewAsType(source, R.id.tv_apply_order_totalmoney, "field 'tvApplyOrderTotalmoney'", TextView.class);
    target.tvApplyErp = Utils.findRequiredViewAsType(source, R.id.tv_apply_erp, "field 'tvApplyErp'", TextView.class);
    target.tvApplyErpDocno = Utils.findRequiredViewAsType(source, R.id.tv_apply_erp_docno, "field 'tvApplyErpDocno'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvErpDetails = Utils.findRequiredViewAsType(source, R.id.tv_erp_details, "field 'tvErpDetails'", TextView.class);
    target.erp_details_rv_list = Utils.findRequiredViewAsType(source, R.id.erp_details_rv_list, "field 'erp_details_rv_list'", RecyclerView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each reference is dropped so the fragment, which may outlive its layout, no longer holds
    // views from it.
    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvApplyDate = null;
    target.tvApplyDispDept = null;
    target.tvApplyOperator = null;
    target.tvApplyApproveProcess = null;
    target.tvState = null;
    target.tvApplyErpOrg = null;
    target.tvApplyOrderTotalmoney = null;
    target.tvApplyErp = null;
    target.tvApplyErpDocno = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvErpDetails = null;
    target.erp_details_rv_list = null;
    target.lvAttachment = null;
    target.llAttachment = null;

    // Cleared only after the fields, so a later unbind call reaches the guard above and throws.
    this.target = null;
  }
}
