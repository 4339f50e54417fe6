/*
 * Wires AddScheduleActivity2's fields to views in source, looking each one up by id, and routes
 * clicks on four views to target.onViewClicked through debouncing listeners. The clicked views are
 * kept in fields so unbind can detach their listeners. unbind nulls every bound field, then the
 * view references and the target, and throws if called a second time.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.LimitEditView;

public class AddScheduleActivity2_ViewBinding<T extends AddScheduleActivity2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views kept only so unbind can remove the click listeners set on them.
   */
  private View view2131296385;

  private View view2131296376;

  private View view2131296380;

  private View view2131296574;

  @UiThread
  public AddScheduleActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source or the view has another type, so
    // layout and fields must match.
    target.addEdit = Utils.findRequiredViewAsType(source, R.id.add_edit, "field 'addEdit'", EditText.class);
    target.addSwich = Utils.findRequiredViewAsType(source, R.id.add_swich, "field 'addSwich'", Switch.class);
    target.addStartDate = Utils.findRequiredViewAsType(source, R.id.add_start_date, "field 'addStartDate'", TextView.class);
    target.addStartTime = Utils.findRequiredViewAsType(source, R.id.add_start_time, "field 'addStartTime'", TextView.class);
    target.addEndDate = Utils.findRequiredViewAsType(source, R.id.add_end_date, "field 'addEndDate'", TextView.class);
    target.addEndTime = Utils.findRequiredViewAsType(source, R.id.add_end_time, "field 'addEndTime'", TextView.class);
    // Click views are found once and then cast, so one view serves as both the bound field and the
    // listener host.
    view = Utils.findRequiredView(source, R.id.add_start_click, "field 'addStartClick' and method 'onViewClicked'");
    target.addStartClick = Utils.castView(view, R.id.add_start_click, "field 'addStartClick'", LinearLayout.class);
    view2131296385 = view;
    // Debouncing suppresses rapid repeated clicks before forwarding the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_end_click, "field 'addEndClick' and method 'onViewClicked'");
    target.addEndClick = Utils.castView(view, R.id.add_end_click, "field 'addEndClick'", LinearLayout.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_modify_down, "field 'addModifyDown' and method 'onViewClicked'");
    target.addModifyDown = Utils.castView(view, R.id.add_modify_down, "field 'addModifyDown'", Button.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addLl = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'addLl'", LinearLayout.class);
    target.addEditLimit = Utils.findRequiredViewAsType(source, R.id.add_edit_limit, "field 'addEditLimit'", LimitEditView.class);
    target.addEditLimit2 = Utils.findRequiredViewAsType(source, R.id.add_edit_limit2, "field 'addEditLimit2'", LimitEditView.class);
    target.sendDeptName = Utils.findRequiredViewAsType(source, R.id.send_dept_name, "field 'sendDeptName'", TextView.class);
    target.sendPlaceName = Utils.findRequiredViewAsType(source, R.id.send_place_name, "field 'sendPlaceName'", TextView.class);
    target.sendPlace = Utils.findRequiredViewAsType(source, R.id.send_place, "field 'sendPlace'", LinearLayout.class);
    target.sendLl = Utils.findRequiredViewAsType(source, R.id.send_ll, "field 'sendLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.meetClick = Utils.findRequiredViewAsType(source, R.id.meet_click, "field 'meetClick'", Button.class);
    // btn_add gets only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    view2131296574 = view;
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
    // A second unbind fails here instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addEdit = null;
    target.addSwich = null;
    target.addStartDate = null;
    target.addStartTime = null;
    target.addEndDate = null;
    target.addEndTime = null;
    target.addStartClick = null;
    target.addEndClick = null;
    target.addModifyDown = null;
    target.addLl = null;
    target.addEditLimit = null;
    target.addEditLimit2 = null;
    target.sendDeptName = null;
    target.sendPlaceName = null;
    target.sendPlace = null;
    target.sendLl = null;
    target.recyclerView = null;
    target.meetClick = null;

    // Listeners capture target, so they are removed before the references are dropped. Otherwise
    // the views would keep the activity reachable.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    this.target = null;
  }
}
