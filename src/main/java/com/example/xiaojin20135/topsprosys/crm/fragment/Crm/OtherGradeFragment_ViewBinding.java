/*
 * Finds the fragment's list as a SwipeMenuRecyclerView and its refresh layout by id under source,
 * throwing if either is missing or of another class. unbind nulls both fields and then its own
 * target, so a second unbind throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class OtherGradeFragment_ViewBinding<T extends OtherGradeFragment> implements Unbinder {
  protected T target;

  public OtherGradeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", SwipeMenuRecyclerView.class);
    target.baseSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh_lay, "field 'baseSwipeRefreshLay'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseRvList = null;
    target.baseSwipeRefreshLay = null;

    this.target = null;
  }
}
