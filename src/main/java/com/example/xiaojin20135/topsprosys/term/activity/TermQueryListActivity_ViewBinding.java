/*
 * Looks up the spinner, search view, label and two layouts of TermQueryListActivity by id and
 * stores them in its fields; unbind nulls them and then the target. A missing id or a view of the
 * wrong class throws IllegalStateException in the constructor, and a second unbind throws as well.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TermQueryListActivity_ViewBinding<T extends TermQueryListActivity> implements Unbinder {
  protected T target;

  public TermQueryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.spinDocType = Utils.findRequiredViewAsType(source, R.id.spin_doc_type, "field 'spinDocType'", Spinner.class);
    // Because this lookup is required, a successful binding always leaves plan_search_view
    // non-null.
    target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    target.sub_searchll = Utils.findRequiredViewAsType(source, R.id.sub_searchll, "field 'sub_searchll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinDocType = null;
    target.plan_search_view = null;
    target.search_tv = null;
    target.search_show = null;
    target.sub_searchll = null;

    // Nulled last, so a repeated unbind reaches the guard above.
    this.target = null;
  }
}
