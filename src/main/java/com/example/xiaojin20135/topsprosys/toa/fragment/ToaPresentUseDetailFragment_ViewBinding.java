/*
 * Wires the views of a present-use detail layout into the fields of a ToaPresentUseDetailFragment
 * using ButterKnife's lookup helpers, and later releases them. The constructor looks up each view
 * by id within the given root view, checks its type and assigns it to the matching target field;
 * unbind then clears those same fields and drops the target reference. Binding must happen after
 * the layout is inflated, and unbind may run only once per binding instance.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaPresentUseDetailFragment_ViewBinding<T extends ToaPresentUseDetailFragment> implements Unbinder {
  /**
   * Fragment whose fields this instance fills; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Every lookup is a required one: if the source view lacks the id or the view has a different
   * class, ButterKnife throws and names the field in the message, so the layout must contain all
   * 23 ids with these widget types.
   */
  public ToaPresentUseDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.tvOutWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse, "field 'tvOutWarehouse'", TextView.class);
    target.tvOutWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_address, "field 'tvOutWarehouseAddress'", TextView.class);
    target.tv_dispuse_type = Utils.findRequiredViewAsType(source, R.id.tv_dispuse_type, "field 'tv_dispuse_type'", TextView.class);
    target.tvOutWarehousePerson = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_person, "field 'tvOutWarehousePerson'", TextView.class);
    target.tvOutWarehouseDate = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_date, "field 'tvOutWarehouseDate'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tv_dispmailtype = Utils.findRequiredViewAsType(source, R.id.tv_dispmailtype, "field 'tv_dispmailtype'", TextView.class);
    target.tv_use_reason = Utils.findRequiredViewAsType(source, R.id.tv_use_reason, "field 'tv_use_reason'", TextView.class);
    target.tv_pressno = Utils.findRequiredViewAsType(source, R.id.tv_pressno, "field 'tv_pressno'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The item list is typed as RecyclerView, so the layout's base_rv_list must be one or a
    // subclass of it.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tvReceivePeople = Utils.findRequiredViewAsType(source, R.id.tv_receive_people, "field 'tvReceivePeople'", TextView.class);
    target.tvExpressSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'", TextView.class);
    target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
    target.spList = Utils.findRequiredViewAsType(source, R.id.sp_list, "field 'spList'", Spinner.class);
    target.llSp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'llSp'", LinearLayout.class);
    // The field name differs from the id: office_time takes the view whose id is
    // office_consume_time.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the destroyed view hierarchy be released while the fragment object
    // itself lives on.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvHanderName = null;
    target.tvOutWarehouse = null;
    target.tvOutWarehouseAddress = null;
    target.tv_dispuse_type = null;
    target.tvOutWarehousePerson = null;
    target.tvOutWarehouseDate = null;
    target.tvDocDate = null;
    target.tv_dispmailtype = null;
    target.tv_use_reason = null;
    target.tv_pressno = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.tvReceivePeople = null;
    target.tvExpressSendAddress = null;
    target.tvSpecialAsk = null;
    target.spList = null;
    target.llSp = null;
    target.office_time = null;

    // Clearing the reference marks this binding as spent, so any later call hits the check above.
    this.target = null;
  }
}
