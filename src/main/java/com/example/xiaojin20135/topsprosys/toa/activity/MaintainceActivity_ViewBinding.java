/*
 * Wires the views of MaintainceActivity's layout into its fields and routes clicks, then undoes
 * that wiring. The constructor looks up each view by id under the given root, casts it to the
 * field's type and stores it on the target. Two views, the detail field and the submit button,
 * also get click listeners that forward to target.onViewClicked. unbind may run only once after
 * construction: it clears every field and both listeners, then drops the target.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.LimitEditView;

public class MaintainceActivity_ViewBinding<T extends MaintainceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener; the target field holds the same view cast
   * to EditText.
   */
  private View maintenanceDetailClickView;

  private View btnSubmitView;

  public MaintainceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.maintenanceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.maintenance_type_spinner, "field 'maintenanceTypeSpinner'", Spinner.class);
    View view;
    // Looked up as a plain View first because it serves both as a field and as a click source; the
    // description names both uses, so a missing id gives an error that mentions each.
    view = Utils.findRequiredView(source, R.id.maintenance_detail_click, "field 'maintenanceDetailClick' and method 'onViewClicked'");
    target.maintenanceDetailClick = Utils.castView(view, R.id.maintenance_detail_click, "field 'maintenanceDetailClick'", EditText.class);
    maintenanceDetailClickView = view;
    // This listener and the submit listener both call the same onViewClicked with the clicked
    // view, so the activity must tell them apart by id; the debouncing base class collapses rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.maintenanceFanweiText = Utils.findRequiredViewAsType(source, R.id.maintenance_fanwei_text, "field 'maintenanceFanweiText'", TextView.class);
    target.maintenanceName = Utils.findRequiredViewAsType(source, R.id.maintenance_name, "field 'maintenanceName'", TextView.class);
    target.maintenancePhone = Utils.findRequiredViewAsType(source, R.id.maintenance_phone, "field 'maintenancePhone'", TextView.class);
    target.maintenanceLl = Utils.findRequiredViewAsType(source, R.id.maintenance_ll, "field 'maintenanceLl'", LinearLayout.class);
    target.maintenanceAddress = Utils.findRequiredViewAsType(source, R.id.maintenance_address, "field 'maintenanceAddress'", EditText.class);
    target.maintenance_conntent = Utils.findRequiredViewAsType(source, R.id.maintenance_conntent, "field 'maintenance_conntent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.maintenancePersonMobile = Utils.findRequiredViewAsType(source, R.id.maintenance_person_mobile, "field 'maintenancePersonMobile'", EditText.class);
    target.limitContent = Utils.findRequiredViewAsType(source, R.id.limit_content, "field 'limitContent'", LimitEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    // A second unbind fails here instead of reaching the already cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maintenanceTypeSpinner = null;
    target.maintenanceDetailClick = null;
    target.maintenanceFanweiText = null;
    target.maintenanceName = null;
    target.maintenancePhone = null;
    target.maintenanceLl = null;
    target.maintenanceAddress = null;
    target.maintenance_conntent = null;
    target.recyclerView = null;
    target.maintenancePersonMobile = null;
    target.limitContent = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes that capture target.
    maintenanceDetailClickView.setOnClickListener(null);
    maintenanceDetailClickView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
