/*
 * Connects MeetListActivity's view fields and its click handling to the inflated layout. The
 * constructor looks up each required view by id and type and stores it in the target's
 * package-private fields. It then gives seven clickable views a DebouncingOnClickListener that
 * forwards to target.onViewClicked, which switches on the view id. unbind nulls those fields,
 * detaches the listeners and drops the target, so it can succeed only once.
 */
package com.example.xiaojin20135.topsprosys.record;

import android.support.v4.widget.DrawerLayout;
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

/**
 * The type parameter lets the same binding serve MeetListActivity or any subclass of it.
 */
public class MeetListActivity_ViewBinding<T extends MeetListActivity> implements Unbinder {
  /**
   * Set to null by unbind and checked at the start of unbind to detect a second call.
   */
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener without looking the view up
   * again.
   */
  private View view2131296892;

  private View view2131296890;

  private View view2131296899;

  private View view2131296880;

  private View view2131296891;

  private View view2131296577;

  private View view2131296597;

  public MeetListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and its
    // message names the field given in the string argument.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.slide_drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar_search = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbar_search'", RelativeLayout.class);
    target.toolbar_notice = Utils.findRequiredViewAsType(source, R.id.toolbar_notice, "field 'toolbar_notice'", RelativeLayout.class);
    // This is the same container that getLayoutId fills with the search form, and it is what the
    // drawer opens and closes.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_right_layout, "field 'searchLayout'", LinearLayout.class);
    target.qry_name = Utils.findRequiredViewAsType(source, R.id.qry_name, "field 'qry_name'", EditText.class);
    target.qry_meettypename = Utils.findRequiredViewAsType(source, R.id.qry_meettypename, "field 'qry_meettypename'", TextView.class);
    target.qry_begintime = Utils.findRequiredViewAsType(source, R.id.qry_begintime, "field 'qry_begintime'", TextView.class);
    target.qry_endtime = Utils.findRequiredViewAsType(source, R.id.qry_endtime, "field 'qry_endtime'", TextView.class);
    target.qry_deptname = Utils.findRequiredViewAsType(source, R.id.qry_deptname, "field 'qry_deptname'", TextView.class);
    target.qry_teamname = Utils.findRequiredViewAsType(source, R.id.qry_teamname, "field 'qry_teamname'", TextView.class);
    target.clear_begintime = Utils.findRequiredViewAsType(source, R.id.click_clear_begintime, "field 'clear_begintime'", ImageView.class);
    target.calendar_begintime = Utils.findRequiredViewAsType(source, R.id.click_calendar_begintime, "field 'calendar_begintime'", ImageView.class);
    target.clear_endtime = Utils.findRequiredViewAsType(source, R.id.click_clear_endtime, "field 'clear_endtime'", ImageView.class);
    target.calendar_endtime = Utils.findRequiredViewAsType(source, R.id.click_calendar_endtime, "field 'calendar_endtime'", ImageView.class);
    target.clear_team = Utils.findRequiredViewAsType(source, R.id.click_clear_team, "field 'clear_team'", ImageView.class);
    target.search_team = Utils.findRequiredViewAsType(source, R.id.click_search_team, "field 'search_team'", ImageView.class);
    target.clear_dept = Utils.findRequiredViewAsType(source, R.id.click_clear_dept, "field 'clear_dept'", ImageView.class);
    target.search_dept = Utils.findRequiredViewAsType(source, R.id.click_search_dept, "field 'search_dept'", ImageView.class);
    target.clear_meettype = Utils.findRequiredViewAsType(source, R.id.click_clear_meettype, "field 'clear_meettype'", ImageView.class);
    target.search_meetype = Utils.findRequiredViewAsType(source, R.id.click_search_meettype, "field 'search_meetype'", ImageView.class);
    // The view variable is reused for each clickable view, and each view is also kept in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.click_meetype, "method 'onViewClicked'");
    view2131296892 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before its reset runs,
    // so a fast double tap starts one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_dept, "method 'onViewClicked'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_team, "method 'onViewClicked'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Cancel and submit go through the same onViewClicked switch, which calls doCancel or
    // doSubmit.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onViewClicked'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296597 = view;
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
    // A second unbind, or one after the target is dropped, throws IllegalStateException instead of
    // failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields releases the views from the activity; code that uses these fields
    // after unbind would get null.
    target.drawerLayout = null;
    target.toolbar_search = null;
    target.toolbar_notice = null;
    target.searchLayout = null;
    target.qry_name = null;
    target.qry_meettypename = null;
    target.qry_begintime = null;
    target.qry_endtime = null;
    target.qry_deptname = null;
    target.qry_teamname = null;
    target.clear_begintime = null;
    target.calendar_begintime = null;
    target.clear_endtime = null;
    target.calendar_endtime = null;
    target.clear_team = null;
    target.search_team = null;
    target.clear_dept = null;
    target.search_dept = null;
    target.clear_meettype = null;
    target.search_meetype = null;

    // Each listener is removed before its field is cleared, since the listener holds the target.
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;

    // Clearing the target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
