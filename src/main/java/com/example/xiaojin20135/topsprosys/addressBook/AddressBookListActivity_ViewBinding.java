/*
 * Connects AddressBookListActivity's view fields to the inflated layout. The constructor finds
 * each of the seven required views by id, checks its type and assigns it. unbind sets the same
 * fields to null and drops the target.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AddressBookListActivity_ViewBinding<T extends AddressBookListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressBookListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, which names the
    // field in its message.
    target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    target.sub_searchll = Utils.findRequiredViewAsType(source, R.id.sub_searchll, "field 'sub_searchll'", LinearLayout.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", SwipeMenuRecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.isSearchUsers = Utils.findRequiredViewAsType(source, R.id.spinner_userOrDept, "field 'isSearchUsers'", Spinner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plan_search_view = null;
    target.search_tv = null;
    target.search_show = null;
    target.sub_searchll = null;
    target.baseRvList = null;
    target.swipe_layout = null;
    target.isSearchUsers = null;

    this.target = null;
  }
}
