/*
 * Connects ApproveFragment's spinner, two text fields and three layouts to views looked up by id
 * under the given root, and later disconnects them. The constructor requires each view to exist
 * and to have the stated type. unbind nulls the fields and drops the target, so it can run only
 * once per binding.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ApproveFragment_ViewBinding<T extends ApproveFragment> implements Unbinder {
  protected T target;

  public ApproveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field label is the text used in the error raised when a required view is missing
    // or has the wrong type.
    target.spinDocType = Utils.findRequiredViewAsType(source, R.id.spin_trial_conclusion, "field 'spinDocType'", Spinner.class);
    target.etReaderApply = Utils.findRequiredViewAsType(source, R.id.et_reader_apply, "field 'etReaderApply'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinDocType = null;
    target.etReaderApply = null;
    target.etReason = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;

    // Dropping the target marks the binding as released.
    this.target = null;
  }
}
