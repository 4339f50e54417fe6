/*
 * Binds the fields of a renting-goods detail fragment to views in an inflated layout and later
 * clears them. The constructor stores the target and fills each field by resource id through
 * Utils.findRequiredViewAsType, which throws if the view is absent or of another class. unbind
 * sets the same fields to null. Call the constructor once per inflated layout and unbind once
 * after it.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentRentingGoods_ViewBinding<T extends ToaContentDetailFragmentRentingGoods> implements Unbinder {
  protected T target;

  /**
   * source must be the root of a layout holding all ten ids; one missing id stops binding with an
   * exception naming the quoted field.
   */
  public ToaContentDetailFragmentRentingGoods_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.rentingGoodsDispdeptcode = Utils.findRequiredViewAsType(source, R.id.renting_goods_dispdeptcode, "field 'rentingGoodsDispdeptcode'", TextView.class);
    target.rentingGoodsUsername = Utils.findRequiredViewAsType(source, R.id.renting_goods_username, "field 'rentingGoodsUsername'", TextView.class);
    target.rentingGoodsDocno = Utils.findRequiredViewAsType(source, R.id.renting_goods_docno, "field 'rentingGoodsDocno'", TextView.class);
    target.rentingGoodsDormitoryname = Utils.findRequiredViewAsType(source, R.id.renting_goods_dormitoryname, "field 'rentingGoodsDormitoryname'", TextView.class);
    target.rentingGoodsSummoney = Utils.findRequiredViewAsType(source, R.id.renting_goods_summoney, "field 'rentingGoodsSummoney'", TextView.class);
    target.rentingGoodsBillsummoney = Utils.findRequiredViewAsType(source, R.id.renting_goods_billsummoney, "field 'rentingGoodsBillsummoney'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.rentingGoodsDispdeptcode = null;
    target.rentingGoodsUsername = null;
    target.rentingGoodsDocno = null;
    target.rentingGoodsDormitoryname = null;
    target.rentingGoodsSummoney = null;
    target.rentingGoodsBillsummoney = null;
    target.tv_description = null;
    target.baseRvList = null;

    // Dropping the reference lets the fragment be collected and marks this binding as spent.
    this.target = null;
  }
}
