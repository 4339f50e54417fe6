/*
 * Attaches PresentUseFragment to its inflated layout. The constructor finds each view by id in the
 * root and writes it into the fragment's field of the same name, and unbind sets those fields back
 * to null. ButterKnife.bind in the fragment builds this object and returns it as the Unbinder that
 * onDestroyView later calls.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class PresentUseFragment_ViewBinding<T extends PresentUseFragment> implements Unbinder {
  /**
   * Points to the fragment while bound. Set to null by unbind so that a repeat call is caught.
   */
  protected T target;

  public PresentUseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, with the quoted
    // field in the message, so a mismatched layout fails when bound.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvOutWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse, "field 'tvOutWarehouse'", TextView.class);
    target.tvOutWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_address, "field 'tvOutWarehouseAddress'", TextView.class);
    target.tvOutWarehousePerson = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_person, "field 'tvOutWarehousePerson'", TextView.class);
    target.tvOutWarehouseDate = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_date, "field 'tvOutWarehouseDate'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tvReceivePeople = Utils.findRequiredViewAsType(source, R.id.tv_receive_people, "field 'tvReceivePeople'", TextView.class);
    target.tvExpressSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'", TextView.class);
    target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the destroyed view tree be collected while the fragment instance
    // stays alive.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvHanderName = null;
    target.tvOutWarehouse = null;
    target.tvOutWarehouseAddress = null;
    target.tvOutWarehousePerson = null;
    target.tvOutWarehouseDate = null;
    target.tvDocDate = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.tvReceivePeople = null;
    target.tvExpressSendAddress = null;
    target.tvSpecialAsk = null;

    // Cleared last, so any later unbind throws.
    this.target = null;
  }
}
