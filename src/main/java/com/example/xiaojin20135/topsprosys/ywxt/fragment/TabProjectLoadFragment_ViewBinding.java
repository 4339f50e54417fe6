/*
 * Assigns the four view fields of TabProjectLoadFragment from the inflated layout by id;
 * ButterKnife throws if a required view is missing or has the wrong type. unbind nulls those
 * fields and drops the target, so calling it twice fails.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TabProjectLoadFragment_ViewBinding<T extends TabProjectLoadFragment> implements Unbinder {
  protected T target;

  public TabProjectLoadFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.baseTablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'baseTablayout'", TabLayout.class);
    target.baseViewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'baseViewpager'", ViewPager.class);
    target.importantText = Utils.findRequiredViewAsType(source, R.id.important_text, "field 'importantText'", TextView.class);
    target.importantLl = Utils.findRequiredViewAsType(source, R.id.important_ll, "field 'importantLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; the exception stops a second call from silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTablayout = null;
    target.baseViewpager = null;
    target.importantText = null;
    target.importantLl = null;

    this.target = null;
  }
}
