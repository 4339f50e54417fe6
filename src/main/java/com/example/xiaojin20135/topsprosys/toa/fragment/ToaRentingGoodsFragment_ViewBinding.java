/*
 * Binds the views of a ToaRentingGoodsFragment layout to the fragment's fields, then releases them
 * later. The constructor looks up eleven required views in the inflated layout and casts each one
 * to its declared type. unbind sets those same fields to null and drops the target, so it can run
 * only once for each binding.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaRentingGoodsFragment_ViewBinding<T extends ToaRentingGoodsFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is a required one. The quoted field name is passed along so that a missing id or
   * a wrong view type is reported against that field. All assignments finish before the fragment
   * uses any of these views.
   */
  public ToaRentingGoodsFragment_ViewBinding(T target, View source) {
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
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, instead of quietly doing nothing.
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
    target.office_time = null;

    // Clearing the target as the last step is what makes the check above fire on a repeat call.
    this.target = null;
  }
}
