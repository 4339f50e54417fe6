/*
 * Butter Knife binding for the car-info fragment: the constructor assigns its five view fields
 * from the inflated layout, and unbind clears them again.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentFragmentCarInfo_ViewBinding<T extends ToaContentFragmentCarInfo> implements Unbinder {
  protected T target;

  public ToaContentFragmentCarInfo_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups: an id absent from the layout leaves the field null instead of throwing.
    target.disporgcode = Utils.findOptionalViewAsType(source, R.id.disporgcode, "field 'disporgcode'", TextView.class);
    target.dispdeptcode = Utils.findOptionalViewAsType(source, R.id.dispdeptcode, "field 'dispdeptcode'", TextView.class);
    target.username = Utils.findOptionalViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.carnumber1 = Utils.findOptionalViewAsType(source, R.id.carnumber1, "field 'carnumber1'", EditText.class);
    target.btn_submit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.disporgcode = null;
    target.dispdeptcode = null;
    target.username = null;
    target.carnumber1 = null;
    target.btn_submit = null;

    // Dropping the fragment reference marks the binding as spent.
    this.target = null;
  }
}
