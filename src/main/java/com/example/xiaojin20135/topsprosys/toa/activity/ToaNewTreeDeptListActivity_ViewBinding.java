/*
 * Connects the department list's RecyclerView and SwipeRefreshLayout to fields of the activity,
 * and clears them on unbind. findRequiredViewAsType fails at bind time when either view is missing
 * or has the wrong class, so neither field is left null while bound. A second unbind throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ToaNewTreeDeptListActivity_ViewBinding<T extends ToaNewTreeDeptListActivity> implements Unbinder {
  protected T target;

  public ToaNewTreeDeptListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", SwipeMenuRecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseRvList = null;
    target.swipe_layout = null;

    this.target = null;
  }
}
