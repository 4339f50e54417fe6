/*
 * Connects ApproveGpoFragment's spinner, three layouts, opinion block and opinion text to views
 * looked up by id under the given root. Each lookup requires the view to exist with the stated
 * type. unbind nulls all six fields and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ApproveGpoFragment_ViewBinding<T extends ApproveGpoFragment> implements Unbinder {
  protected T target;

  public ApproveGpoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The spinner is looked up by spin_trial_conclusion, the same id ApproveFragment_ViewBinding
    // uses for its spinner.
    target.spinDocType = Utils.findRequiredViewAsType(source, R.id.spin_trial_conclusion, "field 'spinDocType'", Spinner.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinDocType = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll_approval_opinion = null;
    target.tvApprovalOpinion = null;

    // Clearing the target releases the fragment from this binding.
    this.target = null;
  }
}
