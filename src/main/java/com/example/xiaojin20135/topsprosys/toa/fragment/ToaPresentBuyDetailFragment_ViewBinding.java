/*
 * Holds the view lookups for ToaPresentBuyDetailFragment. The constructor finds fourteen views by
 * id in the inflated layout and stores them in the fragment's fields, and unbind nulls them again.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaPresentBuyDetailFragment_ViewBinding<T extends ToaPresentBuyDetailFragment> implements Unbinder {
  /**
   * A null target marks the bindings as released.
   */
  protected T target;

  /**
   * Each lookup throws an exception naming its field when the id is absent or the view has a
   * different type, so the purchase layout must contain all fourteen ids.
   */
  public ToaPresentBuyDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvPurchaser = Utils.findRequiredViewAsType(source, R.id.tv_purchaser, "field 'tvPurchaser'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvPurchaseType = Utils.findRequiredViewAsType(source, R.id.tv_purchase_type, "field 'tvPurchaseType'", TextView.class);
    target.tvInWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse, "field 'tvInWarehouse'", TextView.class);
    target.tvInWarehousePerson = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_person, "field 'tvInWarehousePerson'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvPurchaseReason = Utils.findRequiredViewAsType(source, R.id.tv_purchase_reason, "field 'tvPurchaseReason'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields stay null until the fragment's next onCreateView binds a fresh view.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDocno = null;
    target.tvPurchaser = null;
    target.tvHanderName = null;
    target.tvPurchaseType = null;
    target.tvInWarehouse = null;
    target.tvInWarehousePerson = null;
    target.tvDocDate = null;
    target.tvPurchaseReason = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.office_time = null;

    // Clearing target last arms the guard for any later call.
    this.target = null;
  }
}
