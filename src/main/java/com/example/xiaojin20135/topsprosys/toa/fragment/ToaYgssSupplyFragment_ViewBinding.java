/*
 * Connects the annotated fields of ToaYgssSupplyFragment to views in its inflated layout and later
 * disconnects them. The constructor looks up each view by id and type and assigns it to the
 * fragment. unbind clears every one of those fields and then its own target, so it can run only
 * once per binding.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaYgssSupplyFragment_ViewBinding<T extends ToaYgssSupplyFragment> implements Unbinder {
  protected T target;

  public ToaYgssSupplyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or belongs to a view of
    // another type; the quoted field name appears in that error.
    target.ygssApprovalFlow = Utils.findRequiredViewAsType(source, R.id.ygss_approval_flow, "field 'ygssApprovalFlow'", Spinner.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    target.ygsSex = Utils.findRequiredViewAsType(source, R.id.ygs_sex, "field 'ygsSex'", Spinner.class);
    target.ygssApplyTime = Utils.findRequiredViewAsType(source, R.id.ygss_apply_time, "field 'ygssApplyTime'", EditText.class);
    target.ygssApplyReason = Utils.findRequiredViewAsType(source, R.id.ygss_apply_reason, "field 'ygssApplyReason'", EditText.class);
    target.ygssApplyMobile = Utils.findRequiredViewAsType(source, R.id.ygss_apply_mobile, "field 'ygssApplyMobile'", EditText.class);
    target.ygssApplyDescription = Utils.findRequiredViewAsType(source, R.id.ygss_apply_description, "field 'ygssApplyDescription'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ygssApprovalFlow = null;
    target.ll_flow = null;
    target.ygsSex = null;
    target.ygssApplyTime = null;
    target.ygssApplyReason = null;
    target.ygssApplyMobile = null;
    target.ygssApplyDescription = null;

    this.target = null;
  }
}
