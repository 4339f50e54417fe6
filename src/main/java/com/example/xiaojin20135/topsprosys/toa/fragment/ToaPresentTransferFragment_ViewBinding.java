/*
 * Attaches the transfer fragment's views. The constructor finds each view by resource id in the
 * inflated layout, casts it to the field's type and stores it on the target fragment. unbind sets
 * every one of those fields to null and then drops the target reference. ButterKnife.bind(this,
 * view) in the fragment returns an instance of this class as the Unbinder that the fragment keeps.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaPresentTransferFragment_ViewBinding<T extends ToaPresentTransferFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if the id is missing from the layout or the view has a different
   * type; the quoted text names the field in that error.
   */
  public ToaPresentTransferFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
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
    target.tv_pressno = Utils.findRequiredViewAsType(source, R.id.tv_pressno, "field 'tv_pressno'", TextView.class);
    target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tv_dispmailtype = Utils.findRequiredViewAsType(source, R.id.tv_dispmailtype, "field 'tv_dispmailtype'", TextView.class);
    target.tv_telephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
    // The office_time field is filled from the office_consume_time id, so the field name and the
    // layout id differ.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  /**
   * Can run only once per binding. A second call finds the target already cleared and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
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
    target.tv_pressno = null;
    target.tvSpecialAsk = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.tv_dispmailtype = null;
    target.tv_telephone = null;
    target.office_time = null;

    // Clearing the target is what makes any later unbind call fail with the IllegalStateException
    // above.
    this.target = null;
  }
}
