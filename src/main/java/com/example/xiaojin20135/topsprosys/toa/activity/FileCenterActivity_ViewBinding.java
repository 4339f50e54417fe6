/*
 * Binds the filter-drawer views of a FileCenterActivity to the activity's fields, sends clicks on
 * seven views to its onViewClicked, and undoes all of this in unbind. The constructor finds each
 * view by resource id under source using ButterKnife's Utils, which throws IllegalStateException
 * when a required view is absent or has the wrong type. The seven click views are kept in private
 * fields so that unbind can detach their listeners later. Call unbind once after construction;
 * because it clears target at the end, a second call throws.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Generic over T so that one binder serves FileCenterActivity and its subclasses; it writes
 * target's fields directly, so those fields cannot be private.
 */
public class FileCenterActivity_ViewBinding<T extends FileCenterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind uses that null to detect
   * a repeat call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener; the six similar fields below
   * do the same for the other click views.
   */
  private View view2131297120;

  private View view2131297128;

  private View view2131297119;

  private View view2131297125;

  private View view2131297104;

  private View view2131297116;

  private View view2131297107;

  /**
   * Every lookup is required, so source must already contain the whole drawer layout, or
   * construction throws on the first missing id.
   */
  public FileCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click view in turn; each view is saved to its own field before the variable
    // is reassigned.
    View view;
    // Each lookup casts the found view to the given class; the quoted text names the field in the
    // exception thrown when the view is missing or of another type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.drawDatePearGroup = Utils.findRequiredViewAsType(source, R.id.draw_date_pear_group, "field 'drawDatePearGroup'", RadioGroup.class);
    target.drawStarttime = Utils.findRequiredViewAsType(source, R.id.draw_starttime, "field 'drawStarttime'", TextView.class);
    target.drawEndtime = Utils.findRequiredViewAsType(source, R.id.draw_endtime, "field 'drawEndtime'", TextView.class);
    target.drawYd = Utils.findRequiredViewAsType(source, R.id.draw_yd, "field 'drawYd'", RadioButton.class);
    target.drawWd = Utils.findRequiredViewAsType(source, R.id.draw_wd, "field 'drawWd'", RadioButton.class);
    target.drawbuxian = Utils.findRequiredViewAsType(source, R.id.draw_buxian, "field 'drawbuxian'", RadioButton.class);
    target.drawIsread = Utils.findRequiredViewAsType(source, R.id.draw_isread, "field 'drawIsread'", RadioGroup.class);
    target.drawFenleiTxt = Utils.findRequiredViewAsType(source, R.id.draw_fenlei_txt, "field 'drawFenleiTxt'", TextView.class);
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
    // All seven click bindings pass the clicked view to the same target.onViewClicked, so that one
    // handler must branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.draw_fenlei_click, "method 'onViewClicked'");
    view2131297120 = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before its
    // posted reset runs, so a quick double tap calls doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter rather than this.target, so it
        // would still reach the activity after unbind; unbind therefore removes the listener
        // itself.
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
    // The drawer's confirm and cancel buttons use the same shared handler as the field rows above.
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
    // Copied to a local so that the null check and all the clearing below use one reference.
    T target = this.target;
    // Thrown on any unbind after the first, because the final step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the bound views, so it no longer holds them after unbind.
    target.drawerLayout = null;
    target.content = null;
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

    // Each listener is removed before its field is cleared, because the anonymous listeners
    // reference the activity and would keep it reachable from the views.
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

    // Done last; the guard at the top of unbind checks this null.
    this.target = null;
  }
}
