/*
 * Butter Knife binding for HrNewTreeDeptListActivity: the constructor looks up the list and the
 * refresh layout by id, failing if either is missing, and unbind clears both.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HrNewTreeDeptListActivity_ViewBinding<T extends HrNewTreeDeptListActivity> implements Unbinder {
  protected T target;

  public HrNewTreeDeptListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", SwipeMenuRecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseRvList = null;
    target.swipe_layout = null;
  }
}
