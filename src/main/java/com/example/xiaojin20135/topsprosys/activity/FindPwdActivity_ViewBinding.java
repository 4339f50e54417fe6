/*
 * Binds the eight view fields of a FindPwdActivity, or of a subclass through T, to the views under
 * a given root by id, and clears them again. The constructor looks up each view and casts it to
 * the field's type. unbind nulls every field and the stored target, so it can run only once.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  protected T target;

  public FindPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view: ButterKnife's helper throws when the id is absent or the view
    // has a different type, and the quoted field name goes into that error.
    target.et_account_name = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'et_account_name'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'et_new_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'et_confirm_password'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'et_verification_code'", EditText.class);
    target.bt_getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'bt_getCode'", Button.class);
    target.bt_active_account_button = Utils.findRequiredViewAsType(source, R.id.active_account_button, "field 'bt_active_account_button'", Button.class);
    target.iv_shConfirmPwd = Utils.findRequiredViewAsType(source, R.id.iv_shConfirmPwd, "field 'iv_shConfirmPwd'", ImageView.class);
    target.iv_shNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_shNewPwd, "field 'iv_shNewPwd'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_account_name = null;
    target.et_new_password = null;
    target.et_confirm_password = null;
    target.et_verification_code = null;
    target.bt_getCode = null;
    target.bt_active_account_button = null;
    target.iv_shConfirmPwd = null;
    target.iv_shNewPwd = null;

    this.target = null;
  }
}
