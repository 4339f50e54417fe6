/*
 * Connects the fragment's twelve bound view fields to views found by id in source, requiring each
 * view to exist and have the declared type. unbind sets every one of those fields back to null and
 * drops the target. A second call to unbind throws IllegalStateException, since target is already
 * null.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentPresentBuyApply_ViewBinding<T extends ToaContentDetailFragmentPresentBuyApply> implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  protected T target;

  public ToaContentDetailFragmentPresentBuyApply_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is the description used in the error if the view is missing or has
    // another type.
    target.tv_presentinwh = Utils.findRequiredViewAsType(source, R.id.tv_presentinwh, "field 'tv_presentinwh'", TextView.class);
    target.iv_selectPresentinwh = Utils.findRequiredViewAsType(source, R.id.iv_selectPresentinwh, "field 'iv_selectPresentinwh'", ImageView.class);
    target.sp_buytype = Utils.findRequiredViewAsType(source, R.id.sp_buytype, "field 'sp_buytype'", Spinner.class);
    target.et_buyreason = Utils.findRequiredViewAsType(source, R.id.et_buyreason, "field 'et_buyreason'", EditText.class);
    target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.present_add = Utils.findRequiredViewAsType(source, R.id.present_add, "field 'present_add'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.tv_deptcode = Utils.findRequiredViewAsType(source, R.id.tv_deptcode, "field 'tv_deptcode'", TextView.class);
    target.iv_selectDept = Utils.findRequiredViewAsType(source, R.id.iv_selectDept, "field 'iv_selectDept'", ImageView.class);
    target.ll_dept = Utils.findRequiredViewAsType(source, R.id.ll_dept, "field 'll_dept'", LinearLayout.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_presentinwh = null;
    target.iv_selectPresentinwh = null;
    target.sp_buytype = null;
    target.et_buyreason = null;
    target.sp_flow = null;
    target.et_description = null;
    target.present_add = null;
    target.baseRvList = null;
    target.tv_deptcode = null;
    target.iv_selectDept = null;
    target.ll_dept = null;
    target.ll_flow = null;

    // Releases the fragment so the binding keeps no reference to it.
    this.target = null;
  }
}
