/*
 * Connects VerificationCodeActivity's two EditText fields and its button to their views by id;
 * unbind clears them and throws if called twice.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class VerificationCodeActivity_ViewBinding<T extends VerificationCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VerificationCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so layout changes fail
    // here and not later at use.
    target.verification_code_name = Utils.findRequiredViewAsType(source, R.id.verification_code_name, "field 'verification_code_name'", EditText.class);
    target.verification_code_in = Utils.findRequiredViewAsType(source, R.id.verification_code_in, "field 'verification_code_in'", EditText.class);
    target.binding_button = Utils.findRequiredViewAsType(source, R.id.binding_button, "field 'binding_button'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.verification_code_name = null;
    target.verification_code_in = null;
    target.binding_button = null;

    this.target = null;
  }
}
