/*
 * Puts the views of a car application form into a ToaContentDetailFragmentCarApply. The
 * constructor finds ten views in the inflated source view by id, casts each to its widget type and
 * stores it in a field of the target: EditText for the times and free-text entries, Spinner for
 * the flow, driver and distance choices. unbind sets the same fields back to null and drops the
 * target, so the fields can be used only between construction and unbind.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentCarApply_ViewBinding<T extends ToaContentDetailFragmentCarApply> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the binding as
   * already released.
   */
  protected T target;

  public ToaContentDetailFragmentCarApply_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class;
    // the quoted field name is used only in that error message.
    target.carApplyBegintime = Utils.findRequiredViewAsType(source, R.id.car_apply_begintime, "field 'carApplyBegintime'", EditText.class);
    target.carApprovalFlow = Utils.findRequiredViewAsType(source, R.id.car_approval_flow, "field 'carApprovalFlow'", Spinner.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    target.carApplyEndtime = Utils.findRequiredViewAsType(source, R.id.car_apply_endtime, "field 'carApplyEndtime'", EditText.class);
    target.carApplyReqdriver = Utils.findRequiredViewAsType(source, R.id.car_apply_reqdriver, "field 'carApplyReqdriver'", Spinner.class);
    target.carApplyCardistance = Utils.findRequiredViewAsType(source, R.id.car_apply_cardistance, "field 'carApplyCardistance'", Spinner.class);
    target.carApplyRequirement = Utils.findRequiredViewAsType(source, R.id.car_apply_requirement, "field 'carApplyRequirement'", EditText.class);
    target.carApplyReason = Utils.findRequiredViewAsType(source, R.id.car_apply_reason, "field 'carApplyReason'", EditText.class);
    target.carApplyDescription = Utils.findRequiredViewAsType(source, R.id.car_apply_description, "field 'carApplyDescription'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carApplyBegintime = null;
    target.carApprovalFlow = null;
    target.ll_flow = null;
    target.carApplyEndtime = null;
    target.carApplyReqdriver = null;
    target.carApplyCardistance = null;
    target.carApplyRequirement = null;
    target.carApplyReason = null;
    target.carApplyDescription = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
