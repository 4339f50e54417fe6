/*
 * Connects FileMyLoveReadListFragment's search, drawer and filter views to its fields and routes
 * taps on eight clickable views to its onViewClicked methods. The shaixuan view calls
 * onViewClicked() with no argument, while the seven drawer views call onViewClicked(View) with the
 * tapped view, so that one method receives taps from all seven. Every listener is a
 * DebouncingOnClickListener, so rapid repeat taps after the first are ignored. unbind nulls the
 * fields, detaches each listener and clears target, after which a second unbind throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FileMyLoveReadListFragment_ViewBinding<T extends FileMyLoveReadListFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the eight view fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its listener.
   */
  private View view2131299168;

  private View view2131297120;

  private View view2131297128;

  private View view2131297119;

  private View view2131297125;

  private View view2131297104;

  private View view2131297116;

  private View view2131297107;

  public FileMyLoveReadListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view before it is copied into its own field.
    View view;
    // Required views: findRequiredViewAsType throws if an id is absent from source or its view has
    // another type, so the layout must hold every one of them, including the drawer's date,
    // read-state and clear widgets.
    target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.drawDatePearGroup = Utils.findRequiredViewAsType(source, R.id.draw_date_pear_group, "field 'drawDatePearGroup'", RadioGroup.class);
    target.drawStarttime = Utils.findRequiredViewAsType(source, R.id.draw_starttime, "field 'drawStarttime'", TextView.class);
    target.drawEndtime = Utils.findRequiredViewAsType(source, R.id.draw_endtime, "field 'drawEndtime'", TextView.class);
    target.drawYd = Utils.findRequiredViewAsType(source, R.id.draw_yd, "field 'drawYd'", RadioButton.class);
    target.drawWd = Utils.findRequiredViewAsType(source, R.id.draw_wd, "field 'drawWd'", RadioButton.class);
    target.drawbuxian = Utils.findRequiredViewAsType(source, R.id.draw_buxian, "field 'drawbuxian'", RadioButton.class);
    target.drawIsread = Utils.findRequiredViewAsType(source, R.id.draw_isread, "field 'drawIsread'", RadioGroup.class);
    target.drawFenleiTxt = Utils.findRequiredViewAsType(source, R.id.draw_fenlei_txt, "field 'drawFenleiTxt'", TextView.class);
    target.isRead_txt = Utils.findRequiredViewAsType(source, R.id.isRead_txt, "field 'isRead_txt'", TextView.class);
    target.drawPersonTxt = Utils.findRequiredViewAsType(source, R.id.draw_person_txt, "field 'drawPersonTxt'", TextView.class);
    target.drawBumenTxt = Utils.findRequiredViewAsType(source, R.id.draw_bumen_txt, "field 'drawBumenTxt'", TextView.class);
    target.drawLastweek = Utils.findRequiredViewAsType(source, R.id.draw_lastweek, "field 'drawLastweek'", RadioButton.class);
    target.drawLastmonth = Utils.findRequiredViewAsType(source, R.id.draw_lastmonth, "field 'drawLastmonth'", RadioButton.class);
    target.drawThreeday = Utils.findRequiredViewAsType(source, R.id.draw_threeday, "field 'drawThreeday'", RadioButton.class);
    target.drawClearStartTag = Utils.findRequiredViewAsType(source, R.id.draw_clear_start_tag, "field 'drawClearStartTag'", ImageView.class);
    target.drawClearStart = Utils.findRequiredViewAsType(source, R.id.draw_clear_start, "field 'drawClearStart'", ImageView.class);
    target.drawClearEndTag = Utils.findRequiredViewAsType(source, R.id.draw_clear_end_tag, "field 'drawClearEndTag'", ImageView.class);
    target.drawClearEnd = Utils.findRequiredViewAsType(source, R.id.draw_clear_end, "field 'drawClearEnd'", ImageView.class);
    target.drawClearPersonTag = Utils.findRequiredViewAsType(source, R.id.draw_clear_person_tag, "field 'drawClearPersonTag'", ImageView.class);
    target.drawClearPerson = Utils.findRequiredViewAsType(source, R.id.draw_clear_person, "field 'drawClearPerson'", ImageView.class);
    target.drawClearBumenTag = Utils.findRequiredViewAsType(source, R.id.draw_clear_bumen_tag, "field 'drawClearBumenTag'", ImageView.class);
    target.drawClearBumen = Utils.findRequiredViewAsType(source, R.id.draw_clear_bumen, "field 'drawClearBumen'", ImageView.class);
    // shaixuan is not stored on the fragment; it is looked up only to attach the listener that
    // calls the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.shaixuan, "method 'onViewClicked'");
    view2131299168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This and the next six views (draw_fenlei_click, draw_starttime_ll, draw_endtime_ll,
    // draw_person_click, draw_bumen_click, draw_confirm_btn, draw_cancle_btn) all call
    // onViewClicked(p0), passing the tapped view so the handler knows which one was pressed.
    view = Utils.findRequiredView(source, R.id.draw_fenlei_click, "method 'onViewClicked'");
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_starttime_ll, "method 'onViewClicked'");
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_endtime_ll, "method 'onViewClicked'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_person_click, "method 'onViewClicked'");
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_bumen_click, "method 'onViewClicked'");
    view2131297104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_confirm_btn, "method 'onViewClicked'");
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_cancle_btn, "method 'onViewClicked'");
    view2131297107 = view;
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
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to views from a hierarchy that is being
    // torn down.
    target.plan_search_view = null;
    target.search_tv = null;
    target.search_show = null;
    target.drawerLayout = null;
    target.rightLayout = null;
    target.drawDatePearGroup = null;
    target.drawStarttime = null;
    target.drawEndtime = null;
    target.drawYd = null;
    target.drawWd = null;
    target.drawbuxian = null;
    target.drawIsread = null;
    target.drawFenleiTxt = null;
    target.isRead_txt = null;
    target.drawPersonTxt = null;
    target.drawBumenTxt = null;
    target.drawLastweek = null;
    target.drawLastmonth = null;
    target.drawThreeday = null;
    target.drawClearStartTag = null;
    target.drawClearStart = null;
    target.drawClearEndTag = null;
    target.drawClearEnd = null;
    target.drawClearPersonTag = null;
    target.drawClearPerson = null;
    target.drawClearBumenTag = null;
    target.drawClearBumen = null;

    // Each listener is removed before its field is nulled; the anonymous listener captures the
    // final target, so leaving it attached would keep the fragment reachable from the view.
    view2131299168.setOnClickListener(null);
    view2131299168 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297107.setOnClickListener(null);
    view2131297107 = null;

    // target is cleared last because it is the value the guard at the top of unbind checks.
    this.target = null;
  }
}
