/*
 * Extends the parent fragment's binding with the tab layout and the view pager. The constructor
 * lets the superclass bind its fields first, then looks up both views in source. unbind lets the
 * superclass clear its fields, then nulls these two.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class BasePlmViewPagerFragment_ViewBinding<T extends BasePlmViewPagerFragment> extends BasePlmApproveFrament_ViewBinding<T> {
  public BasePlmViewPagerFragment_ViewBinding (T target, View source) {
    super(target, source);

    target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
    target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
  }

  @Override public void unbind () {
    // Read before super.unbind, which sets this.target to null; on a second call the superclass
    // throws before these fields are touched.
    T target = this.target;
    super.unbind();

    target.base_tablayout = null;
    target.base_viewpager = null;
  }
}
