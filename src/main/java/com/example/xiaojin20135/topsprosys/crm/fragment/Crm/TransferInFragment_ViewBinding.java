/*
 * Looks up each header view of a TransferInFragment by resource id in the inflated layout, assigns
 * it to the fragment's matching field, and sets those fields back to null on unbind.
 * TransferInFragment.onCreateView runs the constructor through ButterKnife.bind before init and
 * showData touch the fields, and its onDestroyView calls unbind.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TransferInFragment_ViewBinding<T extends TransferInFragment> implements Unbinder {
  /**
   * The bound fragment; set to null by unbind so a repeated call can be detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is absent from source or its view
   * has another class, so the transfer-in layout must hold all twenty ids with these types.
   */
  public TransferInFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Field and id names differ here: tv_isContract is bound to the id isContract.
    target.tv_isContract = Utils.findRequiredViewAsType(source, R.id.isContract, "field 'tv_isContract'", TextView.class);
    target.ll_isContract = Utils.findRequiredViewAsType(source, R.id.ll_isContract, "field 'll_isContract'", LinearLayout.class);
    target.tvShipAddress = Utils.findRequiredViewAsType(source, R.id.tv_ship_address, "field 'tvShipAddress'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.dispUserId = Utils.findRequiredViewAsType(source, R.id.dispUserId, "field 'dispUserId'", TextView.class);
    target.dispDeptId = Utils.findRequiredViewAsType(source, R.id.dispDeptId, "field 'dispDeptId'", TextView.class);
    target.dispCustomerId = Utils.findRequiredViewAsType(source, R.id.dispCustomerId, "field 'dispCustomerId'", TextView.class);
    target.customerType = Utils.findRequiredViewAsType(source, R.id.customerType, "field 'customerType'", TextView.class);
    target.winProject = Utils.findRequiredViewAsType(source, R.id.winProject, "field 'winProject'", TextView.class);
    target.docSource = Utils.findRequiredViewAsType(source, R.id.docSource, "field 'docSource'", TextView.class);
    target.docno = Utils.findRequiredViewAsType(source, R.id.docno, "field 'docno'", TextView.class);
    target.tvChengjiao = Utils.findRequiredViewAsType(source, R.id.tv_chengjiao, "field 'tvChengjiao'", TextView.class);
    target.chanceCode = Utils.findRequiredViewAsType(source, R.id.chance_code, "field 'chanceCode'", TextView.class);
    // The id is used as chacneOrThread, exactly as spelled, for the field chanceOrThread.
    target.chanceOrThread = Utils.findRequiredViewAsType(source, R.id.chacneOrThread, "field 'chanceOrThread'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views of the released layout.
    target.tvDocno = null;
    target.tvAddress = null;
    target.tv_isContract = null;
    target.ll_isContract = null;
    target.tvShipAddress = null;
    target.baseRvList = null;
    target.tvSumMoney = null;
    target.tvComment = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.dispUserId = null;
    target.dispDeptId = null;
    target.dispCustomerId = null;
    target.customerType = null;
    target.winProject = null;
    target.docSource = null;
    target.docno = null;
    target.tvChengjiao = null;
    target.chanceCode = null;
    target.chanceOrThread = null;

    // Cleared only after the fields, so a later unbind reaches the guard and throws.
    this.target = null;
  }
}
