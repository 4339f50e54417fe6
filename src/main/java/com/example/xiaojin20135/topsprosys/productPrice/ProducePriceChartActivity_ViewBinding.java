/*
 * Connects ProducePriceChartActivity's three TextView fields to views in a layout. The constructor
 * looks up tv_name, tv_remark and tv_version by id in source and assigns them to target. unbind
 * clears those fields and the held target.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ProducePriceChartActivity_ViewBinding<T extends ProducePriceChartActivity> implements Unbinder {
  protected T target;

  public ProducePriceChartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_remark = null;
    target.tv_version = null;

    this.target = null;
  }
}
