/*
 * Connects a PresentBuyFragment to the views of its inflated layout and disconnects it again. The
 * constructor finds each of the twelve annotated views by id in source and stores it in the
 * target's matching field, and unbind resets those fields to null. ButterKnife.bind in the
 * fragment creates this object and returns it as the fragment's Unbinder.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class PresentBuyFragment_ViewBinding<T extends PresentBuyFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are cleared.
   */
  protected T target;

  public PresentBuyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the quoted field description when an id is absent from source or has the wrong
    // view type, so each id must exist in office_fragment_present_buy.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvPurchaser = Utils.findRequiredViewAsType(source, R.id.tv_purchaser, "field 'tvPurchaser'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvPurchaseType = Utils.findRequiredViewAsType(source, R.id.tv_purchase_type, "field 'tvPurchaseType'", TextView.class);
    target.tvInWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse, "field 'tvInWarehouse'", TextView.class);
    target.tvInWarehousePerson = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_person, "field 'tvInWarehousePerson'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvPurchaseReason = Utils.findRequiredViewAsType(source, R.id.tv_purchase_reason, "field 'tvPurchaseReason'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the first unbind nulls target, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing these references stops the fragment from keeping the destroyed views alive.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvPurchaser = null;
    target.tvHanderName = null;
    target.tvPurchaseType = null;
    target.tvInWarehouse = null;
    target.tvInWarehousePerson = null;
    target.tvDocDate = null;
    target.tvPurchaseReason = null;
    target.tvComment = null;
    target.baseRvList = null;

    this.target = null;
  }
}
