/*
 * Binds DialogTabActivity's tab strip, pager and root view by ID, and wires the close view to
 * onViewClicked. Each lookup is required, so a missing ID or a wrong view type fails at bind time,
 * and the message names the field. The click goes through DebouncingOnClickListener, which drops a
 * click that follows another too closely. unbind clears the fields and removes the listener so the
 * close view no longer reaches the activity, and a second unbind throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class DialogTabActivity_ViewBinding<T extends DialogTabActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same close view it was set on.
   */
  private View view2131296902;

  public DialogTabActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view2131296902 = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131296902.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;
    target.root = null;

    view2131296902.setOnClickListener(null);
    view2131296902 = null;

    this.target = null;
  }
}
