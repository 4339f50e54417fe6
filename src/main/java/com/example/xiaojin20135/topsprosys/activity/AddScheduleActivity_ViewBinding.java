/*
 * Connects AddScheduleActivity's fields to views in its layout by id and routes taps on five of
 * them to target.onViewClicked. The constructor does every lookup at once and throws if a required
 * view is missing or has another type. unbind reverses this: it nulls the fields, detaches the
 * five click listeners and drops target. unbind is meant to run once; a second call throws.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.LimitEditView;

/**
 * ButterKnife binding for AddScheduleActivity, written from its @BindView/@OnClick annotations (no binding was checked in).
 */
public class AddScheduleActivity_ViewBinding<T extends AddScheduleActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept so that unbind can remove their listeners; views bound only to fields
   * need no reference here.
   */
  private View view_add_start_click;

  private View view_add_end_click;

  private View view_add_modify_down;

  private View view_add_clear;

  private View view_add_remind_click;

  public AddScheduleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up untyped, cast into the target field,
    // stored and given a listener.
    View view;
    // Each lookup passes a description that appears in the error if the id is missing or the view
    // has another class.
    target.addEdit = Utils.findRequiredViewAsType(source, R.id.add_edit, "field 'addEdit'", EditText.class);
    target.addStartDate = Utils.findRequiredViewAsType(source, R.id.add_start_date, "field 'addStartDate'", TextView.class);
    target.addStartTime = Utils.findRequiredViewAsType(source, R.id.add_start_time, "field 'addStartTime'", TextView.class);
    target.addEndDate = Utils.findRequiredViewAsType(source, R.id.add_end_date, "field 'addEndDate'", TextView.class);
    target.addEndTime = Utils.findRequiredViewAsType(source, R.id.add_end_time, "field 'addEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_start_click, "field 'addStartClick' and method 'onViewClicked'");
    target.addStartClick = Utils.castView(view, R.id.add_start_click, "field 'addStartClick'", LinearLayout.class);
    view_add_start_click = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, then forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_end_click, "field 'addEndClick' and method 'onViewClicked'");
    target.addEndClick = Utils.castView(view, R.id.add_end_click, "field 'addEndClick'", LinearLayout.class);
    view_add_end_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_modify_down, "field 'addModifyDown' and method 'onViewClicked'");
    target.addModifyDown = Utils.castView(view, R.id.add_modify_down, "field 'addModifyDown'", Button.class);
    view_add_modify_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addLl = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'addLl'", LinearLayout.class);
    target.addEditLimit = Utils.findRequiredViewAsType(source, R.id.add_edit_limit, "field 'addEditLimit'", LimitEditView.class);
    target.sendDeptName = Utils.findRequiredViewAsType(source, R.id.send_dept_name, "field 'sendDeptName'", TextView.class);
    target.sendLl = Utils.findRequiredViewAsType(source, R.id.send_ll, "field 'sendLl'", LinearLayout.class);
    // Here the field name differs from the id; the description strings name the field, not the id.
    view = Utils.findRequiredView(source, R.id.add_clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.add_clear, "field 'clear'", ImageView.class);
    view_add_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addRemindTxt = Utils.findRequiredViewAsType(source, R.id.add_remind_txt, "field 'addRemindTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_remind_click, "field 'add_remind_click' and method 'onViewClicked'");
    target.add_remind_click = Utils.castView(view, R.id.add_remind_click, "field 'add_remind_click'", RelativeLayout.class);
    view_add_remind_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addSwich = Utils.findRequiredViewAsType(source, R.id.add_switch, "field 'addSwich'", Switch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise fail on the already-null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addEdit = null;
    target.addStartDate = null;
    target.addStartTime = null;
    target.addEndDate = null;
    target.addEndTime = null;
    target.addStartClick = null;
    target.addEndClick = null;
    target.addModifyDown = null;
    target.addLl = null;
    target.addEditLimit = null;
    target.sendDeptName = null;
    target.sendLl = null;
    target.clear = null;
    target.addRemindTxt = null;
    target.add_remind_click = null;
    target.addSwich = null;

    // Each listener is removed before its reference is nulled, so the view no longer keeps the
    // activity reachable through the anonymous listener.
    view_add_start_click.setOnClickListener(null);
    view_add_start_click = null;
    view_add_end_click.setOnClickListener(null);
    view_add_end_click = null;
    view_add_modify_down.setOnClickListener(null);
    view_add_modify_down = null;
    view_add_clear.setOnClickListener(null);
    view_add_clear = null;
    view_add_remind_click.setOnClickListener(null);
    view_add_remind_click = null;

    this.target = null;
  }
}
