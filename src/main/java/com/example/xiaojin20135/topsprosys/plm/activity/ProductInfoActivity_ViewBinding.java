/*
 * Binds the four product header TextViews of a ProductInfoActivity to views found in a source
 * view, and sets them back to null on unbind.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ProductInfoActivity_ViewBinding<T extends ProductInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout lacking one of these ids, or holding a view of another
   * type, makes Utils throw instead of leaving the field null.
   */
  public ProductInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.product_name_TV = Utils.findRequiredViewAsType(source, R.id.product_name_TV, "field 'product_name_TV'", TextView.class);
    target.product_state_TV = Utils.findRequiredViewAsType(source, R.id.product_state_TV, "field 'product_state_TV'", TextView.class);
    target.product_manage_TV = Utils.findRequiredViewAsType(source, R.id.product_manage_TV, "field 'product_manage_TV'", TextView.class);
    target.product_mobile_TV = Utils.findRequiredViewAsType(source, R.id.product_mobile_TV, "field 'product_mobile_TV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.product_name_TV = null;
    target.product_state_TV = null;
    target.product_manage_TV = null;
    target.product_mobile_TV = null;

    this.target = null;
  }
}
