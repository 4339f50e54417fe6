/*
 * Connects UserInfoActivity's seven TextView fields to their views by resource id, and unbind sets
 * them back to null so the activity no longer holds the views.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change fails here at bind time.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.usercode = Utils.findRequiredViewAsType(source, R.id.usercode, "field 'usercode'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_email = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'user_email'", TextView.class);
    target.personnel_dept = Utils.findRequiredViewAsType(source, R.id.personnel_dept, "field 'personnel_dept'", TextView.class);
    target.work_dept = Utils.findRequiredViewAsType(source, R.id.work_dept, "field 'work_dept'", TextView.class);
    target.stafflevel = Utils.findRequiredViewAsType(source, R.id.stafflevel, "field 'stafflevel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.usercode = null;
    target.user_phone = null;
    target.user_email = null;
    target.personnel_dept = null;
    target.work_dept = null;
    target.stafflevel = null;

    this.target = null;
  }
}
