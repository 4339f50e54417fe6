/*
 * Connects the activity's three transfer fields to views in the inflated layout, failing if a
 * required view is absent. unbind clears those fields and the target reference, so a second unbind
 * throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaVistUserListActivity_ViewBinding<T extends ToaVistUserListActivity> implements Unbinder {
  protected T target;

  public ToaVistUserListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.transferDescrip = Utils.findRequiredViewAsType(source, R.id.transfer_descrip, "field 'transferDescrip'", EditText.class);
    target.transferLl = Utils.findRequiredViewAsType(source, R.id.transfer_ll, "field 'transferLl'", LinearLayout.class);
    target.transfer_rl = Utils.findRequiredViewAsType(source, R.id.transfer_rl, "field 'transfer_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferDescrip = null;
    target.transferLl = null;
    target.transfer_rl = null;
  }
}
