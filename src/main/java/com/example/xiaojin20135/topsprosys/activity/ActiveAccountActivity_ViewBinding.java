/*
 * Butterknife view binding for ActiveAccountActivity. The constructor looks up each annotated view
 * by id in the source view and stores it in the matching activity field, and unbind clears those
 * fields again. Each binding can be unbound once; a second call throws.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ActiveAccountActivity_ViewBinding<T extends ActiveAccountActivity> implements Unbinder {
  protected T target;

  public ActiveAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view is not of
    // the given type.
    target.account_name = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'account_name'", EditText.class);
    target.account_tel = Utils.findRequiredViewAsType(source, R.id.account_tel, "field 'account_tel'", EditText.class);
    target.account_uuid = Utils.findRequiredViewAsType(source, R.id.account_uuid, "field 'account_uuid'", EditText.class);
    target.account_change = Utils.findRequiredViewAsType(source, R.id.account_change, "field 'account_change'", CheckBox.class);
    target.active_account_button = Utils.findRequiredViewAsType(source, R.id.active_account_button, "field 'active_account_button'", Button.class);
    target.account_guide_alert = Utils.findRequiredViewAsType(source, R.id.account_guide_alert, "field 'account_guide_alert'", TextView.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'et_verification_code'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of clearing an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.account_name = null;
    target.account_tel = null;
    target.account_uuid = null;
    target.account_change = null;
    target.active_account_button = null;
    target.account_guide_alert = null;
    target.et_verification_code = null;
    target.getCode = null;

    this.target = null;
  }
}
