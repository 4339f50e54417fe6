/*
 * Binds CarListActivity's etSearchInfo field to the et_search_info EditText inside the given root
 * view, and clears it again on unbind.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.xiaojin20135.topsprosys.R;

/**
 * ButterKnife binding for CarListActivity, written from its @BindView/@OnClick annotations (no binding was checked in).
 */
public class CarListActivity_ViewBinding<T extends CarListActivity> implements Unbinder {
  protected T target;

  public CarListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is missing or the view is not an EditText.
    target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first unbind nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearchInfo = null;


    this.target = null;
  }
}
