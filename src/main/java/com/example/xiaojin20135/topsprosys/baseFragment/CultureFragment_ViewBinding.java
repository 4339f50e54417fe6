/*
 * Binds CultureFragment's homerecle field to the home_culture_recy RecyclerView inside the given
 * root view, and clears it again on unbind.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.xiaojin20135.topsprosys.R;

/**
 * ButterKnife binding for CultureFragment, written from its @BindView/@OnClick annotations (no binding was checked in).
 */
public class CultureFragment_ViewBinding<T extends CultureFragment> implements Unbinder {
  protected T target;

  public CultureFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing from the view tree or the view is not a
    // RecyclerView, so the layout must contain it.
    target.homerecle = Utils.findRequiredViewAsType(source, R.id.home_culture_recy, "field 'homerecle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homerecle = null;


    this.target = null;
  }
}
