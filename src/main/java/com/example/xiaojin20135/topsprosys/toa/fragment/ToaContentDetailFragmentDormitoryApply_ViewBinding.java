/*
 * Puts six views from an inflated layout into the fields of a
 * ToaContentDetailFragmentDormitoryApply and later clears them. The constructor must run on a view
 * that holds every listed id, and unbind may then run only once.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentDormitoryApply_ViewBinding<T extends ToaContentDetailFragmentDormitoryApply> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentDormitoryApply_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type, so the layout must contain all six ids.
    target.apply_reason = Utils.findRequiredViewAsType(source, R.id.apply_reason, "field 'apply_reason'", TextView.class);
    target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.staffs_add = Utils.findRequiredViewAsType(source, R.id.staffs_add, "field 'staffs_add'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apply_reason = null;
    target.sp_flow = null;
    target.ll_flow = null;
    target.et_description = null;
    target.staffs_add = null;
    target.baseRvList = null;

    // The fragment reference is dropped last, so the null check above catches any repeated call.
    this.target = null;
  }
}
