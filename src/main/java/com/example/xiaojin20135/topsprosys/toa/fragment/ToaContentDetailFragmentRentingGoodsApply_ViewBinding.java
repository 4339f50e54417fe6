/*
 * Binds the apply fragment's five views from the source layout and releases them again. The
 * constructor looks up each id and assigns the view to the target's matching package-private
 * field; findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets
 * those fields and the target reference to null.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentRentingGoodsApply_ViewBinding<T extends ToaContentDetailFragmentRentingGoodsApply> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public ToaContentDetailFragmentRentingGoodsApply_ViewBinding(T target, View source) {
    this.target = target;

    target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
    target.goods_add = Utils.findRequiredViewAsType(source, R.id.goods_add, "field 'goods_add'", TextView.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.renting_goods_dormitoryname = Utils.findRequiredViewAsType(source, R.id.renting_goods_dormitoryname, "field 'renting_goods_dormitoryname'", EditText.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sp_flow = null;
    target.goods_add = null;
    target.et_description = null;
    target.renting_goods_dormitoryname = null;
    target.baseRvList = null;

    this.target = null;
  }
}
