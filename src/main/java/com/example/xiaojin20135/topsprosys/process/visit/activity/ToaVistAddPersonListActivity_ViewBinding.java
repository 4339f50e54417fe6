/*
 * Binds the activity's description field, transfer layout and transfer row by id when constructed.
 * unbind clears them again and may run only once.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaVistAddPersonListActivity_ViewBinding<T extends ToaVistAddPersonListActivity> implements Unbinder {
  protected T target;

  public ToaVistAddPersonListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.transferDescrip = Utils.findRequiredViewAsType(source, R.id.transfer_descrip, "field 'transferDescrip'", EditText.class);
    target.transferLl = Utils.findRequiredViewAsType(source, R.id.transfer_ll, "field 'transferLl'", LinearLayout.class);
    target.transfer_rl = Utils.findRequiredViewAsType(source, R.id.transfer_rl, "field 'transfer_rl'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.transferDescrip = null;
    target.transferLl = null;
    target.transfer_rl = null;

    this.target = null;
  }
}
