/*
 * Connects the fifteen @BindView fields of ToaContentDetailFragmentGoods to views of its inflated
 * layout and clears them again. The ids here match the annotations on the fragment fields one to
 * one, so adding or removing an annotated field needs a matching line in both the constructor and
 * unbind. The fragment creates this binding in onCreateView through ButterKnife.bind and releases
 * it in onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentGoods_ViewBinding<T extends ToaContentDetailFragmentGoods> implements Unbinder {
  protected T target;

  /**
   * target is kept so that unbind can null the same fields later. No other state is held.
   */
  public ToaContentDetailFragmentGoods_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a layout without one of these ids, or with a different view type
    // at that id, makes the constructor throw. This stops onCreateView before init or
    // loadFirstData runs.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    // The office_consume_ fields take their ids unchanged, so showData writes into exactly these
    // views.
    target.office_consume_dispdeptcode = Utils.findRequiredViewAsType(source, R.id.office_consume_dispdeptcode, "field 'office_consume_dispdeptcode'", TextView.class);
    target.office_consume_username = Utils.findRequiredViewAsType(source, R.id.office_consume_username, "field 'office_consume_username'", TextView.class);
    target.office_consume_address = Utils.findRequiredViewAsType(source, R.id.office_consume_address, "field 'office_consume_address'", TextView.class);
    target.office_consume_tel = Utils.findRequiredViewAsType(source, R.id.office_consume_tel, "field 'office_consume_tel'", TextView.class);
    target.office_consume_docdate = Utils.findRequiredViewAsType(source, R.id.office_consume_docdate, "field 'office_consume_docdate'", TextView.class);
    target.office_consume_expressdocno = Utils.findRequiredViewAsType(source, R.id.office_consume_expressdocno, "field 'office_consume_expressdocno'", TextView.class);
    target.office_consume_senddate = Utils.findRequiredViewAsType(source, R.id.office_consume_senddate, "field 'office_consume_senddate'", TextView.class);
    target.office_consume_deliverydetail = Utils.findRequiredViewAsType(source, R.id.office_consume_deliverydetail, "field 'office_consume_deliverydetail'", TextView.class);
    target.office_consume_description = Utils.findRequiredViewAsType(source, R.id.office_consume_description, "field 'office_consume_description'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.officeConsumeSenddept = Utils.findRequiredViewAsType(source, R.id.office_consume_senddept, "field 'officeConsumeSenddept'", TextView.class);
    // llAttachment is bound only so that init can hide the attachment block.
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so no view is left referenced by the
    // fragment after onDestroyView.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.office_consume_dispdeptcode = null;
    target.office_consume_username = null;
    target.office_consume_address = null;
    target.office_consume_tel = null;
    target.office_consume_docdate = null;
    target.office_consume_expressdocno = null;
    target.office_consume_senddate = null;
    target.office_consume_deliverydetail = null;
    target.office_consume_description = null;
    target.baseRvList = null;
    target.officeConsumeSenddept = null;
    target.llAttachment = null;

    // Clearing target last marks this binding as spent.
    this.target = null;
  }
}
