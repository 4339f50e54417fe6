/*
 * Wires ProblemRecordActivity's widget fields to views found under a source view, and sends clicks
 * on six of those views to the activity's single onViewClicked method, following Butter Knife's
 * Unbinder contract. The constructor looks up every required view and casts it into its target
 * field. For each clickable view it also keeps the view in a private field, so unbind can later
 * remove that view's listener. unbind works once: it nulls the target's fields, detaches the six
 * listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.ProblemRecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ProblemRecordActivity_ViewBinding<T extends com.example.xiaojin20135.topsprosys.ProblemRecord.ProblemRecordActivity> implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held in fields like this only so unbind can clear their listeners; each
   * one is null after unbind.
   */
  private View view2131298821;

  private View view2131298824;

  private View view2131298825;

  private View view2131298826;

  private View view2131298823;

  private View view2131297474;

  public ProblemRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and gets a listener: it is found once and then
    // cast, so the listener sits on the same instance the activity holds.
    View view;
    target.feed_phone_number = Utils.findRequiredViewAsType(source, R.id.feed_phone_number, "field 'feed_phone_number'", TextView.class);
    target.feed_edit_number = Utils.findRequiredViewAsType(source, R.id.feed_edit_number, "field 'feed_edit_number'", TextView.class);
    target.feedEdit = Utils.findRequiredViewAsType(source, R.id.feed_edit, "field 'feedEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
    // The description names both the field and the method, so the error raised for a missing view
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.problem_emergency_level, "field 'problemEmergencyLevel' and method 'onViewClicked'");
    target.problemEmergencyLevel = Utils.castView(view, R.id.problem_emergency_level, "field 'problemEmergencyLevel'", EditText.class);
    view2131298821 = view;
    // All six listeners call the same onViewClicked, so the activity must tell the views apart by
    // the view passed in; the debouncing base drops clicks that come too close to one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem_product_line, "field 'problemProductLine' and method 'onViewClicked'");
    target.problemProductLine = Utils.castView(view, R.id.problem_product_line, "field 'problemProductLine'", EditText.class);
    view2131298824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only looked up and stored; it has no listener, so unbind just nulls the field.
    target.problemOwnershipDepartment = Utils.findRequiredViewAsType(source, R.id.problem_ownership_department, "field 'problemOwnershipDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.problem_product_name, "field 'problemProductName' and method 'onViewClicked'");
    target.problemProductName = Utils.castView(view, R.id.problem_product_name, "field 'problemProductName'", EditText.class);
    view2131298825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem_product_pic, "field 'problemProductPic' and method 'onViewClicked'");
    target.problemProductPic = Utils.castView(view, R.id.problem_product_pic, "field 'problemProductPic'", EditText.class);
    view2131298826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem_product_client, "field 'problemProductClient' and method 'onViewClicked'");
    target.problemProductClient = Utils.castView(view, R.id.problem_product_client, "field 'problemProductClient'", EditText.class);
    view2131298823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.problemClientMobile = Utils.findRequiredViewAsType(source, R.id.problem_client_mobile, "field 'problemClientMobile'", EditText.class);
    target.problemClientAddress = Utils.findRequiredViewAsType(source, R.id.problem_client_address, "field 'problemClientAddress'", EditText.class);
    // The submit view has no activity field, only a method binding, so the reference lives solely
    // in this class for unbind.
    view = Utils.findRequiredView(source, R.id.feed_submit, "method 'onViewClicked'");
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feed_phone_number = null;
    target.feed_edit_number = null;
    target.feedEdit = null;
    target.recyclerView = null;
    target.sp_flow = null;
    target.problemEmergencyLevel = null;
    target.problemProductLine = null;
    target.problemOwnershipDepartment = null;
    target.problemProductName = null;
    target.problemProductPic = null;
    target.problemProductClient = null;
    target.problemClientMobile = null;
    target.problemClientAddress = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity after unbinding.
    view2131298821.setOnClickListener(null);
    view2131298821 = null;
    view2131298824.setOnClickListener(null);
    view2131298824 = null;
    view2131298825.setOnClickListener(null);
    view2131298825 = null;
    view2131298826.setOnClickListener(null);
    view2131298826 = null;
    view2131298823.setOnClickListener(null);
    view2131298823 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;

    // Cleared last so a repeated call hits the guard above.
    this.target = null;
  }
}
