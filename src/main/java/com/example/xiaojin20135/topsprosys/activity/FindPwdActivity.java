/*
 * Lets a user set a new password with a verification code: the account field is prefilled from the
 * intent, the new and confirm password fields are checked, then one button asks the server for a
 * code and the other submits the account, the code, an MD5 hash of the new password and a value
 * from BaseLoginActivity.getUniquePsuedoID(). Server replies arrive in getResetCaptcha and
 * ResetCaptchaSuccess, whose names are passed as strings to tryToGetData with each request. A
 * 60-second CountDownTimer, shared by both reply handlers, keeps the get-code button disabled
 * between requests and is stopped early when a request is rejected. Two icons switch each password
 * field between hidden and visible text.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

public class FindPwdActivity extends BaseActivity {
    /**
     * These flags record whether each password field was last switched to visible text; false is
     * the state the next click switches from, to visible.
     */
    protected boolean isNewPwd = false;
    protected boolean isConfirmPwd=false;
    @BindView(R.id.account_name)
    EditText et_account_name;
    @BindView(R.id.new_password)
    EditText et_new_password;
    @BindView(R.id.confirm_password)
    EditText et_confirm_password;
    @BindView(R.id.verification_code)
    EditText et_verification_code;
    @BindView(R.id.getCode)
    Button bt_getCode;
    @BindView(R.id.active_account_button)
    Button bt_active_account_button;
    @BindView(R.id.iv_shConfirmPwd)
    ImageView iv_shConfirmPwd;
    @BindView(R.id.iv_shNewPwd)
    ImageView iv_shNewPwd;
    private String fromPage;
    /**
     * 重新发送倒计时
     */
    private int limitSec = 60;
    /**
     * Counts 60 s down in 1 s steps; limitSec is declared above, so its value is already set when
     * this initializer runs, because field initializers run in textual order.
     */
    private CountDownTimer timer = new CountDownTimer(limitSec * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 42,300 ms left shows 42 followed by a
            // fixed suffix.
            bt_getCode.setText(millisUntilFinished / 1000 + "\u79d2");
        }

        @Override
        public void onFinish() {
            timer.cancel();
            // Once the countdown runs out, the button becomes clickable again with its fixed
            // caption.
            bt_getCode.setEnabled(true);
            bt_getCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }
    };

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvents() {
        //切换确认密码的显示/隐藏
        iv_shConfirmPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the flag and the icon, then sets the matching input type and
                // moves the cursor to the end of the text, so typing continues after the last
                // character.
                if (!isConfirmPwd) {
                    isConfirmPwd = true;
                    iv_shConfirmPwd.setImageResource(R.mipmap.display);
                    et_confirm_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_confirm_password.setSelection(et_confirm_password.getText().length());
                } else {
                    isConfirmPwd = false;
                    iv_shConfirmPwd.setImageResource(R.mipmap.hide);
                    et_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_confirm_password.setSelection(et_confirm_password.getText().length());
                }
            }
        });
        // Same toggle as above for the new password field, with its own flag.
        iv_shNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNewPwd)
                {
                    isNewPwd=true;
                    iv_shNewPwd.setImageResource(R.mipmap.display);
                    et_new_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_new_password.setSelection(et_new_password.getText().length());
                }
                else
                {
                    isNewPwd=false;
                    iv_shNewPwd.setImageResource(R.mipmap.hide);
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_new_password.setSelection(et_new_password.getText().length());
                }
            }
        });

        bt_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: account present, new password present, weak-password
                // rule, confirm present, confirm equal. The first failure shows a toast and
                // returns before any request is sent or the timer starts.
                if (TextUtils.isEmpty(et_account_name.getText())) {
                    Toast.makeText(FindPwdActivity.this, R.string.inputusercode, Toast.LENGTH_SHORT).show();
                    return;
                }

                String confirmPwd = et_confirm_password.getText().toString();
                String newPwd = et_new_password.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(FindPwdActivity.this, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (Valication.isWeakPassword(newPwd)) {
                        Toast.makeText(FindPwdActivity.this, R.string.text_reset_dialog_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    Toast.makeText(FindPwdActivity.this, "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!confirmPwd.equals(newPwd)) {
                        Toast.makeText(FindPwdActivity.this, "\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e0d\u540c", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                String accountName = et_account_name.getText().toString();
                // Short accounts are left-padded with zeros to four characters and written back
                // into the field, e.g. "12" takes "0000".substring(0, 2) = "00" and becomes
                // "0012". Accounts of four or more characters are unchanged, and the request below
                // reads the padded field.
                if (accountName.length() < 4) {
                    String preFix = "0000".substring(0, 4 - accountName.length());
                    accountName = preFix + accountName;
                    et_account_name.setText(accountName);
                }

                Map<String, String> params = new HashMap<>();
                params.put("loginname", et_account_name.getText().toString());
                // The second argument is the same as the name of the getResetCaptcha method below,
                // which handles this reply.
                tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.SENDRESETCAPTCHA, "getResetCaptcha", params);
                // The countdown and the disabled button start right after sending, without waiting
                // for the reply; getResetCaptcha undoes both when the server does not return
                // result "1".
                timer.start();
                bt_getCode.setEnabled(false);
            }
        });

        bt_active_account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same password checks as the get-code path, then the account and the verification
                // code must be non-empty. The account here is sent as typed, so only an earlier
                // get-code click pads it.
                String confirmPwd = et_confirm_password.getText().toString();
                String newPwd = et_new_password.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(FindPwdActivity.this, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (Valication.isWeakPassword(newPwd)) {
                        Toast.makeText(FindPwdActivity.this, R.string.text_reset_dialog_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    Toast.makeText(FindPwdActivity.this, "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!confirmPwd.equals(newPwd)) {
                    Toast.makeText(FindPwdActivity.this, "\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e0d\u540c\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                if (!TextUtils.isEmpty(et_account_name.getText().toString())) {
                    if (!TextUtils.isEmpty(et_verification_code.getText().toString())) {
                        params.put("loginname", et_account_name.getText().toString());
                        params.put("captcha", et_verification_code.getText().toString());
                        // Only the MD5 hash of the new password, from Md5SecurityUtils.md5Java,
                        // goes into the request.
                        params.put("newpwd", Md5SecurityUtils.md5Java(et_new_password.getText().toString()));
                        params.put("uuid", BaseLoginActivity.getUniquePsuedoID());
                        String url = RetroUtil.BASElOGINURL + RetroUtil.RESETPASSWORD;
                        // The reply goes to ResetCaptchaSuccess, whose name is passed here.
                        tryToGetData(url, "ResetCaptchaSuccess", params);
                    } else Toast.makeText(FindPwdActivity.this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(FindPwdActivity.this, "\u8bf7\u8f93\u5165\u5458\u5de5\u7f16\u53f7", Toast.LENGTH_SHORT).show();
            }
        });

        // Turning off long-press keeps the text selection menu, with its copy and paste actions,
        // from opening on both password fields.
        et_new_password.setLongClickable(false);
        et_confirm_password.setLongClickable(false);
    }

    /**
     * Handles the reset reply at two levels: the action result must report success, and then the
     * dataMap result must be the string "1". Any other outcome shows the message from the data
     * map.
     */
    public void ResetCaptchaSuccess(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            if ("1".equals(responseBean.getDataMap().get("result"))) {
                Toast.makeText(FindPwdActivity.this, "\u5bc6\u7801\u91cd\u7f6e\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();

                //需要重新登陆
                if (!TextUtils.isEmpty(fromPage) && "mineFrag".equals(fromPage)) {
                    // When the screen was opened with fromPage "mineFrag", the stored roleModules
                    // entry is removed and LoginActivity is opened with CLEAR_TOP, which closes
                    // activities above an existing LoginActivity in the task. Any other or null
                    // fromPage just finishes back to the caller.
                    SpUtils.remove("roleModules");
                    //清除华为桌面角标
                    XGPushConfig.resetHuaweiBadgeNum(FindPwdActivity.this);
                    Intent intent = new Intent(FindPwdActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    finish();
                }
            } else {
                // On a rejected reset, the countdown is stopped and the get-code button restored,
                // so a new code can be requested at once.
                timer.cancel();
                bt_getCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                bt_getCode.setEnabled(true);
                Toast.makeText(FindPwdActivity.this, responseBean.getDataMap().get("message").toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            /*验证失败，提示信息*/
            Toast.makeText(FindPwdActivity.this, responseBean.getDataMap().get("message").toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles the reply to the code request. Result "1" shows a toast that includes the mobile
     * value from the data map; any other result cancels the countdown started in the click handler
     * and restores the button.
     */
    public void getResetCaptcha(ResponseBean responseBean) {
        if ("1".equals(responseBean.getDataMap().get("result"))) {
            Toast.makeText(FindPwdActivity.this, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u5230\uff1a" + responseBean.getDataMap().get("mobile").toString() + "\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\uff01", Toast.LENGTH_SHORT).show();
        } else {
            timer.cancel();
            bt_getCode.setEnabled(true);
            bt_getCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            Toast.makeText(FindPwdActivity.this, responseBean.getDataMap().get("message").toString(), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    protected void loadData() {
        // Prefills the account from the usercode extra and keeps fromPage, which
        // ResetCaptchaSuccess checks after a successful reset.
        String userName = getIntent().getStringExtra("usercode");
        fromPage = getIntent().getStringExtra("fromPage");
        et_account_name.setText(userName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback updates the button after the activity
        // is destroyed.
        timer.cancel();
        super.onDestroy();
    }


}
