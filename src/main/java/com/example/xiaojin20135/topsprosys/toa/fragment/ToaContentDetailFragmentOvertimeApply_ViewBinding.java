/*
 * Binds the overtime application fragment's seven view fields to views in its layout and releases
 * them again. The constructor looks up each view by id and required type and stores it on the
 * target; ButterKnife reports a missing or mistyped view with the field named in its message.
 * unbind nulls the same fields, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentOvertimeApply_ViewBinding<T extends ToaContentDetailFragmentOvertimeApply> implements Unbinder {
  protected T target;

  @UiThread
  public ToaContentDetailFragmentOvertimeApply_ViewBinding(T target, View source) {
    this.target = target;

    // The flow picker is bound as a Spinner, and description and reason as EditText, matching the
    // field types the fragment declares.
    target.factoryOvertimeFlow = Utils.findRequiredViewAsType(source, R.id.factory_overtime_flow, "field 'factoryOvertimeFlow'", Spinner.class);
    target.factoryOvertimeTeamname = Utils.findRequiredViewAsType(source, R.id.factory_overtime_teamname, "field 'factoryOvertimeTeamname'", TextView.class);
    target.factoryOvertimeHandlename = Utils.findRequiredViewAsType(source, R.id.factory_overtime_handlename, "field 'factoryOvertimeHandlename'", TextView.class);
    target.factoryOvertimeDescription = Utils.findRequiredViewAsType(source, R.id.factory_overtime_description, "field 'factoryOvertimeDescription'", EditText.class);
    target.factoryOvertimeReason = Utils.findRequiredViewAsType(source, R.id.factory_overtime_reason, "field 'factoryOvertimeReason'", EditText.class);
    target.factoryAddMember = Utils.findRequiredViewAsType(source, R.id.factory_add_member, "field 'factoryAddMember'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.factoryOvertimeFlow = null;
    target.factoryOvertimeTeamname = null;
    target.factoryOvertimeHandlename = null;
    target.factoryOvertimeDescription = null;
    target.factoryOvertimeReason = null;
    target.factoryAddMember = null;
    target.baseRvList = null;

    // Dropping the target reference releases the fragment and makes any later unbind fail at once.
    this.target = null;
  }
}
