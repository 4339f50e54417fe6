/*
 * Fills AboutActivity's six view fields from a source view and clears them again in unbind,
 * following Butter Knife's Unbinder contract. No listeners are attached here; AboutActivity sets
 * its own in initEvents.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup raises an error naming the field if the id is missing or the view has a
    // different type.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.ll_version_info = Utils.findRequiredViewAsType(source, R.id.ll_version_info, "field 'll_version_info'", RelativeLayout.class);
    target.ll_check_update = Utils.findRequiredViewAsType(source, R.id.ll_check_update, "field 'll_check_update'", RelativeLayout.class);
    target.ll_help = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'll_help'", RelativeLayout.class);
    target.ll_x5_help = Utils.findRequiredViewAsType(source, R.id.ll_x5_help, "field 'll_x5_help'", RelativeLayout.class);
    target.tv_updateversion = Utils.findRequiredViewAsType(source, R.id.tv_updateversion, "field 'tv_updateversion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    target.ll_version_info = null;
    target.ll_check_update = null;
    target.ll_help = null;
    target.ll_x5_help = null;
    target.tv_updateversion = null;

    this.target = null;
  }
}
