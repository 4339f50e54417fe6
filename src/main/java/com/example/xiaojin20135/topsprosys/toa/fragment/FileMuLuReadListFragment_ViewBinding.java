/*
 * Binds FileMuLuReadListFragment's four views by id from the inflated layout and clears them
 * again. The constructor fails through findRequiredViewAsType when a view is missing or has
 * another type. unbind nulls every field and then target, so a second call throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FileMuLuReadListFragment_ViewBinding<T extends FileMuLuReadListFragment> implements Unbinder {
  protected T target;

  public FileMuLuReadListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.shaixuan = Utils.findRequiredViewAsType(source, R.id.shaixuan, "field 'shaixuan'", TextView.class);
    target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plan_search_view = null;
    target.search_tv = null;
    target.shaixuan = null;
    target.search_show = null;

    this.target = null;
  }
}
