/*
 * Connects the views of FileGGReadListFragment's layout to the fragment's fields and click
 * handlers, and undoes that in unbind. The constructor looks up each required view by id and casts
 * it to the field's type, then attaches debouncing click listeners to eight clickable views.
 * shaixuan calls the parameterless onViewClicked, while the other seven pass the clicked view, so
 * the fragment must tell those apart by view. Each clickable view is also kept in a field so
 * unbind can remove its listener. unbind works only once: it clears target at the end, and a
 * second call throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class FileGGReadListFragment_ViewBinding<T extends FileGGReadListFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; that null is what the check in unbind
   * tests.
   */
  protected T target;

  /**
   * Each view field below holds one clickable view found in the constructor and is kept only so
   * unbind can clear that view's listener.
   */
  private View view2131297107;

  private View view2131297120;

  private View view2131299168;

  private View view2131297125;

  private View view2131297104;

  private View view2131297128;

  private View view2131297119;

  private View view2131297116;

  /**
   * Must run on the main thread, as it reads the view tree and sets listeners.
   */
  @UiThread
  public FileGGReadListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each lookup is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // Each lookup casts to the field's declared type; if the id is missing or the view has another
    // type, binding fails here with the quoted field name in the message instead of failing later
    // where the field is used.
    target.plan_search_view = (SearchView) Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_show = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    target.drawerLayout = (DrawerLayout) Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightLayout = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.drawDatePearGroup = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.draw_date_pear_group, "field 'drawDatePearGroup'", RadioGroup.class);
    target.drawStarttime = (TextView) Utils.findRequiredViewAsType(source, R.id.draw_starttime, "field 'drawStarttime'", TextView.class);
    target.drawEndtime = (TextView) Utils.findRequiredViewAsType(source, R.id.draw_endtime, "field 'drawEndtime'", TextView.class);
    target.drawYd = (RadioButton) Utils.findRequiredViewAsType(source, R.id.draw_yd, "field 'drawYd'", RadioButton.class);
    target.drawWd = (RadioButton) Utils.findRequiredViewAsType(source, R.id.draw_wd, "field 'drawWd'", RadioButton.class);
    target.drawbuxian = (RadioButton) Utils.findRequiredViewAsType(source, R.id.draw_buxian, "field 'drawbuxian'", RadioButton.class);
    target.drawIsread = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.draw_isread, "field 'drawIsread'", RadioGroup.class);
    target.drawFenleiTxt = (TextView) Utils.findRequiredViewAsType(source, R.id.draw_fenlei_txt, "field 'drawFenleiTxt'", TextView.class);
    target.drawPersonTxt = (TextView) Utils.findRequiredViewAsType(source, R.id.draw_person_txt, "field 'drawPersonTxt'", TextView.class);
    target.drawBumenTxt = (TextView) Utils.findRequiredViewAsType(source, R.id.draw_bumen_txt, "field 'drawBumenTxt'", TextView.class);
    target.drawLastweek = (RadioButton) Utils.findRequiredViewAsType(source, R.id.draw_lastweek, "field 'drawLastweek'", RadioButton.class);
    target.drawLastmonth = (RadioButton) Utils.findRequiredViewAsType(source, R.id.draw_lastmonth, "field 'drawLastmonth'", RadioButton.class);
    target.drawThreeday = (RadioButton) Utils.findRequiredViewAsType(source, R.id.draw_threeday, "field 'drawThreeday'", RadioButton.class);
    target.drawClearStartTag = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_start_tag, "field 'drawClearStartTag'", ImageView.class);
    target.drawClearStart = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_start, "field 'drawClearStart'", ImageView.class);
    target.drawClearEndTag = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_end_tag, "field 'drawClearEndTag'", ImageView.class);
    target.drawClearEnd = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_end, "field 'drawClearEnd'", ImageView.class);
    target.drawClearPersonTag = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_person_tag, "field 'drawClearPersonTag'", ImageView.class);
    target.drawClearPerson = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_person, "field 'drawClearPerson'", ImageView.class);
    target.drawClearBumenTag = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_bumen_tag, "field 'drawClearBumenTag'", ImageView.class);
    target.drawClearBumen = (ImageView) Utils.findRequiredViewAsType(source, R.id.draw_clear_bumen, "field 'drawClearBumen'", ImageView.class);
    // shaixuan is the one view that calls the parameterless onViewClicked overload.
    view = Utils.findRequiredView(source, R.id.shaixuan, "method 'onViewClicked'");
    view2131299168 = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a fast double tap runs the handler once; target is
    // final so this anonymous class can call it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // From here on every listener passes the clicked view p0, so onViewClicked(View) has to branch
    // on which view it receives.
    view = Utils.findRequiredView(source, R.id.draw_fenlei_click, "method 'onViewClicked'");
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start-time row and the end-time row below share the same handler, the same as the other
    // drawer controls.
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
    // draw_confirm_btn and draw_cancle_btn also go through onViewClicked(View), so confirm and
    // cancel are handled together with the pickers above.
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

  /**
   * Subclasses that override unbind must call this version, so the fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and all the clearing below work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops the fragment from holding the old view tree after
    // its view is destroyed.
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

    // Each listener is removed before its view reference is dropped; otherwise the view would keep
    // the anonymous listener, and through it the fragment.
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

    // Cleared last, so any later unbind call hits the IllegalStateException above.
    this.target = null;
  }
}
