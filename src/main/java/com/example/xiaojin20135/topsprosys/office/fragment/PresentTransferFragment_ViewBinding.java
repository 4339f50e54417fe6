/*
 * Connects PresentTransferFragment to its inflated layout. The constructor looks up each view by
 * resource id in the given root and stores it in the matching fragment field, and unbind clears
 * those fields again. ButterKnife.bind in the fragment creates this object, and the fragment keeps
 * it as its Unbinder until onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class PresentTransferFragment_ViewBinding<T extends PresentTransferFragment> implements Unbinder {
  /**
   * Holds the fragment so that unbind can reach its fields. It becomes null after unbind, which is
   * how a repeated unbind is detected.
   */
  protected T target;

  public PresentTransferFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type, and names the quoted field in the message. A layout lacking any of these ids therefore
    // fails at bind time rather than later in showData.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvOutWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse, "field 'tvOutWarehouse'", TextView.class);
    target.tvOutWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_address, "field 'tvOutWarehouseAddress'", TextView.class);
    target.tvInWarehouseNumber = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_number, "field 'tvInWarehouseNumber'", TextView.class);
    target.tvInWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_address, "field 'tvInWarehouseAddress'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvTransferReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_reason, "field 'tvTransferReason'", TextView.class);
    target.tvReceivePeople = Utils.findRequiredViewAsType(source, R.id.tv_receive_people, "field 'tvReceivePeople'", TextView.class);
    target.tvExpressSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'", TextView.class);
    target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference lets the old view tree be released once the fragment's view is
    // destroyed, even though the fragment object itself may live on.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvHanderName = null;
    target.tvOutWarehouse = null;
    target.tvOutWarehouseAddress = null;
    target.tvInWarehouseNumber = null;
    target.tvInWarehouseAddress = null;
    target.tvDocDate = null;
    target.tvTransferReason = null;
    target.tvReceivePeople = null;
    target.tvExpressSendAddress = null;
    target.tvSpecialAsk = null;
    target.tvComment = null;
    target.baseRvList = null;

    // Cleared last, which marks this binding as used up.
    this.target = null;
  }
}
