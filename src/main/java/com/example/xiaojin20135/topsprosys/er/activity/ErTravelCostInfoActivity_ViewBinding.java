/*
 * Connects ErTravelCostInfoActivity's five annotated view fields to views found by id under the
 * given root, and clears them again. The constructor fills every field at once, and unbind sets
 * them all to null and drops the target.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ErTravelCostInfoActivity_ViewBinding<T extends ErTravelCostInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ErTravelCostInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup: a missing view id or a view of the wrong class fails here, with the field
    // name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.btn_uploadFile = Utils.findRequiredViewAsType(source, R.id.btn_uploadFile, "field 'btn_uploadFile'", Button.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.btn_submit = null;
    target.btn_uploadFile = null;
    target.ll_image = null;
    target.ll_btn = null;

    this.target = null;
  }
}
