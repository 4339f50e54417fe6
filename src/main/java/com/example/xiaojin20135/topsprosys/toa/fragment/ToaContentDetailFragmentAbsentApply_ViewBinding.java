/*
 * Connects each form view of ToaContentDetailFragmentAbsentApply to its field by looking it up by
 * id in the inflated layout; a missing view or one of the wrong type fails at once, with the field
 * named in the message. unbind later clears every field and the stored target.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentAbsentApply_ViewBinding<T extends ToaContentDetailFragmentAbsentApply> implements Unbinder {
  protected T target;

  /**
   * Each lookup also casts the view to the declared type (Spinner, TextView, EditText or Button)
   * that the fragment's code expects.
   */
  public ToaContentDetailFragmentAbsentApply_ViewBinding(T target, View source) {
    this.target = target;

    target.factoryAbsnetFlow = Utils.findRequiredViewAsType(source, R.id.factory_absnet_flow, "field 'factoryAbsnetFlow'", Spinner.class);
    target.factoryAbsentTeamname = Utils.findRequiredViewAsType(source, R.id.factory_absent_teamname, "field 'factoryAbsentTeamname'", TextView.class);
    target.factoryAbsentName = Utils.findRequiredViewAsType(source, R.id.factory_absent_name, "field 'factoryAbsentName'", TextView.class);
    target.factoryAbsentBegindate = Utils.findRequiredViewAsType(source, R.id.factory_absent_begindate, "field 'factoryAbsentBegindate'", EditText.class);
    target.factoryAbsentEnddate = Utils.findRequiredViewAsType(source, R.id.factory_absent_enddate, "field 'factoryAbsentEnddate'", EditText.class);
    target.factoryAbsentDays = Utils.findRequiredViewAsType(source, R.id.factory_absent_days, "field 'factoryAbsentDays'", TextView.class);
    target.factoryAbsentDescription = Utils.findRequiredViewAsType(source, R.id.factory_absent_description, "field 'factoryAbsentDescription'", EditText.class);
    target.factoryAbsentReason = Utils.findRequiredViewAsType(source, R.id.factory_absent_reason, "field 'factoryAbsentReason'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the old view tree.
    target.factoryAbsnetFlow = null;
    target.factoryAbsentTeamname = null;
    target.factoryAbsentName = null;
    target.factoryAbsentBegindate = null;
    target.factoryAbsentEnddate = null;
    target.factoryAbsentDays = null;
    target.factoryAbsentDescription = null;
    target.factoryAbsentReason = null;
    target.btnSubmit = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
