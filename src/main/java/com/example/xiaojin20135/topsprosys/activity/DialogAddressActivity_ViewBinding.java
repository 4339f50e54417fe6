/*
 * Connects DialogAddressActivity's four view fields to layout views by ID, and clears them again
 * on unbind. Each lookup is required, so a missing ID or a view of the wrong type fails at bind
 * time, and the message names the field. unbind may run once: it nulls the target, so a second
 * call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class DialogAddressActivity_ViewBinding<T extends DialogAddressActivity> implements Unbinder {
  protected T target;

  public DialogAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gradeTitle = Utils.findRequiredViewAsType(source, R.id.grade_title, "field 'gradeTitle'", ImageView.class);
    target.dialogBack = Utils.findRequiredViewAsType(source, R.id.dialog_back, "field 'dialogBack'", LinearLayout.class);
    target.dialog_star_ll = Utils.findRequiredViewAsType(source, R.id.dialog_star_ll, "field 'dialog_star_ll'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gradeTitle = null;
    target.dialogBack = null;
    target.dialog_star_ll = null;
    target.close = null;

    this.target = null;
  }
}
