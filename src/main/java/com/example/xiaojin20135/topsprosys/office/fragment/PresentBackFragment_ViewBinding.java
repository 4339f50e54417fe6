/*
 * Connects a PresentBackFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each of the fourteen annotated views by id in source and writes it into the
 * matching field of the target. unbind sets those same fields to null and forgets the target.
 * ButterKnife.bind in the fragment creates this object and returns it as the fragment's Unbinder.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class PresentBackFragment_ViewBinding<T extends PresentBackFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public PresentBackFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field through the quoted description, when an id
    // is missing from source or the view has another type, so every id here must exist in
    // office_fragment_present_back.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvOutWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse, "field 'tvOutWarehouse'", TextView.class);
    target.tvOutWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_address, "field 'tvOutWarehouseAddress'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvBackReason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'tvBackReason'", TextView.class);
    target.tvReceivePeople = Utils.findRequiredViewAsType(source, R.id.tv_receive_people, "field 'tvReceivePeople'", TextView.class);
    target.tvExpressSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'", TextView.class);
    target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeated call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references keeps the fragment from holding the destroyed view hierarchy.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvHanderName = null;
    target.tvOutWarehouse = null;
    target.tvOutWarehouseAddress = null;
    target.tvDocDate = null;
    target.tvBackReason = null;
    target.tvReceivePeople = null;
    target.tvExpressSendAddress = null;
    target.tvSpecialAsk = null;
    target.tvComment = null;
    target.baseRvList = null;

    this.target = null;
  }
}
