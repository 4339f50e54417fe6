/*
 * Connects the ll_parent, plan_search_view and search_show fields of BasePlmBOMDetailFragment to
 * views in the given root view when it is constructed, and nulls them on unbind so the fragment no
 * longer holds those views.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class BasePlmBOMDetailFragment_ViewBinding<T extends BasePlmBOMDetailFragment> implements Unbinder {
  protected T target;

  public BasePlmBOMDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent = null;
    target.plan_search_view = null;
    target.search_show = null;
  }
}
