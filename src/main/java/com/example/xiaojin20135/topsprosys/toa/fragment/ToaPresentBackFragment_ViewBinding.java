/*
 * Holds the view lookups for ToaPresentBackFragment. The constructor finds each view in the
 * inflated layout by its id and stores it in the matching fragment field, and unbind sets those
 * fields back to null. ButterKnife.bind(this, view) in the fragment returns an instance of this
 * class, which the fragment keeps as its Unbinder.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaPresentBackFragment_ViewBinding<T extends ToaPresentBackFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null means the bindings are already
   * released.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing from source
   * or its view has a different type, so the inflated layout must contain all eighteen ids.
   */
  public ToaPresentBackFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvOutWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse, "field 'tvOutWarehouse'", TextView.class);
    // The field and id names differ here: the two in-warehouse fields use ids without the tv_
    // prefix, matching the fragment's annotations.
    target.tvInWarehouseNumber = Utils.findRequiredViewAsType(source, R.id.in_warehouse_number, "field 'tvInWarehouseNumber'", TextView.class);
    target.tvInWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.in_warehouse_address, "field 'tvInWarehouseAddress'", TextView.class);
    target.tvOutWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_address, "field 'tvOutWarehouseAddress'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvBackReason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'tvBackReason'", TextView.class);
    target.tvReceivePeople = Utils.findRequiredViewAsType(source, R.id.tv_receive_people, "field 'tvReceivePeople'", TextView.class);
    target.tvExpressSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'", TextView.class);
    target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to the destroyed view tree; they stay
    // null until a new bind.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvHanderName = null;
    target.tvOutWarehouse = null;
    target.tvInWarehouseNumber = null;
    target.tvInWarehouseAddress = null;
    target.tvOutWarehouseAddress = null;
    target.tvDocDate = null;
    target.tvBackReason = null;
    target.tvReceivePeople = null;
    target.tvExpressSendAddress = null;
    target.tvSpecialAsk = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.office_time = null;

    // Clearing target last makes the guard above trip on any later call.
    this.target = null;
  }
}
