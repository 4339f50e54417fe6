/*
 * Binds the fragment's view fields from the inflated root by id and clears them again. The
 * constructor looks up seven views and assigns them to the fragment's package-visible fields,
 * throwing when a required view is missing or of another type; unbind nulls the same fields and
 * the stored target.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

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

public class AddressFragment_ViewBinding<T extends AddressFragment> implements Unbinder {
  protected T target;

  public AddressFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent.
    target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    target.sub_searchll = Utils.findRequiredViewAsType(source, R.id.sub_searchll, "field 'sub_searchll'", LinearLayout.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", SwipeMenuRecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.isSearchUsers = Utils.findRequiredViewAsType(source, R.id.spinner_userOrDept, "field 'isSearchUsers'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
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
