/*
 * Looks up LogisticInformation's list and two header views by id and stores them in its fields;
 * unbind clears them and then the target, so a second unbind fails. Each lookup fails if the id is
 * missing or the view is not of the expected class.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class LogisticInformation_ViewBinding<T extends LogisticInformation> implements Unbinder {
  protected T target;

  public LogisticInformation_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.yunNumber = Utils.findRequiredViewAsType(source, R.id.yun_number, "field 'yunNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guard: unbinding twice fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.orderNumber = null;
    target.yunNumber = null;

    // Cleared last so that the guard above catches any later call.
    this.target = null;
  }
}
