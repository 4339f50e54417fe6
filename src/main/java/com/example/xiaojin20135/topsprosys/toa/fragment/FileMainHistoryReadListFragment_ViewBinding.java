/*
 * Finds five required views in the fragment's root view and stores them in its package-visible
 * fields. Binding fails at once if an id is missing or the view has another type. unbind nulls
 * those fields and clears target, so a second call throws. No click listeners are set here.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FileMainHistoryReadListFragment_ViewBinding<T extends FileMainHistoryReadListFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread, since it reads the view tree.
   */
  @UiThread
  public FileMainHistoryReadListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.plan_search_view = (SearchView) Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.muluSpiner = (Spinner) Utils.findRequiredViewAsType(source, R.id.mulu_spinner, "field 'muluSpiner'", Spinner.class);
    target.search_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_show = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    target.ll_search = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the destroyed view tree be freed while the fragment instance lives on.
    target.plan_search_view = null;
    target.muluSpiner = null;
    target.search_tv = null;
    target.search_show = null;
    target.ll_search = null;

    // Cleared last, so any later unbind call hits the IllegalStateException above.
    this.target = null;
  }
}
