/*
 * Wires a MeetRecordActivity to its layout. The constructor looks up fourteen required views under
 * the given root and stores them in the target's fields. It then attaches a click listener to five
 * more views, each of which forwards the click to target.onViewClicked, and keeps those five views
 * in private fields. unbind reverses all of this: it nulls the target's fields, detaches the
 * listeners and drops the target. It is meant to run once after construction; a second call throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.record;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MeetRecordActivity_ViewBinding<T extends MeetRecordActivity> implements Unbinder {
  /**
   * Held until unbind; a null value here is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the four below keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View view2131296880;

  private View view2131296891;

  private View view2131296597;

  private View view2131296577;

  private View view2131296892;

  public MeetRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with a message naming the field, if the id is missing or the view is not
    // of the given class, so a layout lacking any of these ids cannot be bound.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.slide_drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar_search = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbar_search'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_right_layout, "field 'searchLayout'", LinearLayout.class);
    target.mine_focus = Utils.findRequiredViewAsType(source, R.id.switch_mine_focus, "field 'mine_focus'", SwitchCompat.class);
    target.qry_name = Utils.findRequiredViewAsType(source, R.id.qry_name, "field 'qry_name'", EditText.class);
    target.qry_meettypename = Utils.findRequiredViewAsType(source, R.id.qry_meettypename, "field 'qry_meettypename'", TextView.class);
    target.qry_begintime = Utils.findRequiredViewAsType(source, R.id.qry_begintime, "field 'qry_begintime'", TextView.class);
    target.qry_endtime = Utils.findRequiredViewAsType(source, R.id.qry_endtime, "field 'qry_endtime'", TextView.class);
    target.clear_begintime = Utils.findRequiredViewAsType(source, R.id.click_clear_begintime, "field 'clear_begintime'", ImageView.class);
    target.calendar_begintime = Utils.findRequiredViewAsType(source, R.id.click_calendar_begintime, "field 'calendar_begintime'", ImageView.class);
    target.clear_endtime = Utils.findRequiredViewAsType(source, R.id.click_clear_endtime, "field 'clear_endtime'", ImageView.class);
    target.calendar_endtime = Utils.findRequiredViewAsType(source, R.id.click_calendar_endtime, "field 'calendar_endtime'", ImageView.class);
    target.clear_meettype = Utils.findRequiredViewAsType(source, R.id.click_clear_meettype, "field 'clear_meettype'", ImageView.class);
    target.search_meetype = Utils.findRequiredViewAsType(source, R.id.click_search_meettype, "field 'search_meetype'", ImageView.class);
    // All five clickable views share one handler, so onViewClicked has to tell them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.click_begintime, "method 'onViewClicked'");
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_endtime, "method 'onViewClicked'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit and cancel go through the same handler as the time and type pickers.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onViewClicked'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_meetype, "method 'onViewClicked'");
    view2131296892 = view;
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
    // A second unbind finds target already null and fails here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerLayout = null;
    target.toolbar_search = null;
    target.searchLayout = null;
    target.mine_focus = null;
    target.qry_name = null;
    target.qry_meettypename = null;
    target.qry_begintime = null;
    target.qry_endtime = null;
    target.clear_begintime = null;
    target.calendar_begintime = null;
    target.clear_endtime = null;
    target.calendar_endtime = null;
    target.clear_meettype = null;
    target.search_meetype = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // anonymous listeners, which hold the target.
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;

    // Cleared last so the null check at the top catches a repeated call.
    this.target = null;
  }
}
