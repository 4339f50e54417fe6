/*
 * Binds MeetBaseViewPagerFragment's tab layout and view pager by id on top of the parent's
 * bindings, and clears them again on unbind.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MeetBaseViewPagerFragment_ViewBinding<T extends MeetBaseViewPagerFragment> extends MeetBaseApproveFrament_ViewBinding<T> {

  public MeetBaseViewPagerFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
    target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MeetBaseViewPagerFragment target = (MeetBaseViewPagerFragment) this.target;

    // The parent's bindings are cleared first, then the two fields here are set to null.
    super.unbind();

    target.base_tablayout = null;
    target.base_viewpager = null;
  }
}
