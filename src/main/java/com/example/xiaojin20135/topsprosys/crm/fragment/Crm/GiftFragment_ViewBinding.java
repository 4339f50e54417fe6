/*
 * Binds the ten view fields of a GiftFragment to views found by id in an inflated layout, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which fails
 * with a message naming the field when the view is absent or of another type. unbind nulls every
 * field and then drops the target. Because the target is gone after that, a second unbind call
 * throws instead of acting twice.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Generic in T so that any subclass of GiftFragment is bound through the same code; the fields it
 * writes are package-private, which is why this class lives in the same package.
 */
public class GiftFragment_ViewBinding<T extends GiftFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so the layout given as source must contain all ten ids with matching
   * view types.
   */
  public GiftFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvShipType = Utils.findRequiredViewAsType(source, R.id.tv_ship_type, "field 'tvShipType'", TextView.class);
    target.tvGiftCustomer = Utils.findRequiredViewAsType(source, R.id.tv_gift_customer, "field 'tvGiftCustomer'", TextView.class);
    target.tvGiftReason = Utils.findRequiredViewAsType(source, R.id.tv_gift_reason, "field 'tvGiftReason'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tv_dispSpecialOutType = Utils.findRequiredViewAsType(source, R.id.tv_dispSpecialOutType, "field 'tv_dispSpecialOutType'", TextView.class);
    target.tv_doc_date = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tv_doc_date'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDocno = null;
    target.tvShipType = null;
    target.tvGiftCustomer = null;
    target.tvGiftReason = null;
    target.tvComment = null;
    target.baseRvList = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tv_dispSpecialOutType = null;
    target.tv_doc_date = null;

    // Dropping the target lets the fragment be collected and makes any repeat call fail at the
    // guard above.
    this.target = null;
  }
}
