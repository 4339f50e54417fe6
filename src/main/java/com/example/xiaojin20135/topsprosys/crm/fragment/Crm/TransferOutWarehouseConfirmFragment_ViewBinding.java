/*
 * Fills each view field of TransferOutWarehouseConfirmFragment from the inflated layout by
 * resource id and clears those fields on unbind. The constructor and unbind cover the same 15
 * fields, so any field added to one must also be added to the other.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TransferOutWarehouseConfirmFragment_ViewBinding<T extends TransferOutWarehouseConfirmFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails at bind time if a view with the id is missing or is not of the
   * expected class. The quoted field name is the one reported in that error.
   */
  @UiThread
  public TransferOutWarehouseConfirmFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tv_dispUserId = Utils.findRequiredViewAsType(source, R.id.tv_dispUserId, "field 'tv_dispUserId'", TextView.class);
    target.tv_dispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_dispDeptId, "field 'tv_dispDeptId'", TextView.class);
    target.tv_dispReturnReason = Utils.findRequiredViewAsType(source, R.id.tv_dispReturnReason, "field 'tv_dispReturnReason'", TextView.class);
    target.transferOutSpinner = Utils.findRequiredViewAsType(source, R.id.transfer_out_spinner, "field 'transferOutSpinner'", Spinner.class);
    target.tvDeliverType = Utils.findRequiredViewAsType(source, R.id.tv_deliver_type, "field 'tvDeliverType'", TextView.class);
    target.deliverLl = Utils.findRequiredViewAsType(source, R.id.deliver_ll, "field 'deliverLl'", LinearLayout.class);
    target.tvDeliverNo = Utils.findRequiredViewAsType(source, R.id.tv_deliver_no, "field 'tvDeliverNo'", TextView.class);
    target.noLl = Utils.findRequiredViewAsType(source, R.id.no_ll, "field 'noLl'", LinearLayout.class);
    target.transferOutNo = Utils.findRequiredViewAsType(source, R.id.transfer_out_no, "field 'transferOutNo'", EditText.class);
    target.transferLl = Utils.findRequiredViewAsType(source, R.id.transfer_ll, "field 'transferLl'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is nulled at the end of the first
   * call. Nulling every field leaves the fragment holding no views after its view is destroyed.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDocno = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.baseRvList = null;
    target.tvComment = null;
    target.tv_dispUserId = null;
    target.tv_dispDeptId = null;
    target.tv_dispReturnReason = null;
    target.transferOutSpinner = null;
    target.tvDeliverType = null;
    target.deliverLl = null;
    target.tvDeliverNo = null;
    target.noLl = null;
    target.transferOutNo = null;
    target.transferLl = null;

    this.target = null;
  }
}
