/*
 * Runs the account-activation screen. The user confirms a login name, phone number and uuid,
 * requests an SMS verification code, then submits that code to activate the account. Intent extras
 * seed the three fields, and beforeActive copies the widget text back into them. attemptActive
 * posts the login name and phone to request the code and starts a 60-second countdown on the
 * button, while attemptBinding posts the login name, code, uuid and replace flag. The two public
 * userAction_ methods handle the server replies, and a receiver registered in onCreate and removed
 * in onDestroy fills the code field from a matching SMS.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActiveAccountActivity extends BaseLoginActivity {

    @BindView(R.id.account_name)
    EditText account_name;
    @BindView(R.id.account_tel)
    EditText account_tel;
    @BindView(R.id.account_uuid)
    EditText account_uuid;
    @BindView(R.id.account_change)
    CheckBox account_change;
    @BindView(R.id.active_account_button)
    Button active_account_button;
    @BindView(R.id.account_guide_alert)
    TextView account_guide_alert;
    @BindView(R.id.verification_code)
    EditText et_verification_code;
    @BindView(R.id.getCode)
    Button getCode;

    /**
     * These three fields are shared by the intent loading, the validation and both requests. After
     * beforeActive they hold the widget text, and attemptBinding sends these fields rather than
     * re-reading the widgets.
     */
    private String loginName = "";
    private String mobile = "";
    private String uuid = "";

    /**
     * Countdown length in seconds, read once when the timer below is built, so changing it later
     * does not affect that timer.
     */
    private int limitSec = 60;
    //短信拦截广播
    private String smsAction="android.provider.Telephony.SMS_RECEIVED";

    /**
     * Counts down limitSec seconds in one-second steps while the code button stays disabled.
     */
    private CountDownTimer timer = new CountDownTimer(limitSec * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates the remaining milliseconds, so 58700 shows as "58秒".
            getCode.setText((l / 1000 + "秒"));
        }

        @Override
        public void onFinish() {
            timer.cancel();
            // The button is only re-enabled here or by a server reply, so a new code cannot be
            // requested mid-countdown through the timer alone.
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_account;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //动态注册短信拦截广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(smsAction);
        // A high priority asks for this receiver to get the broadcast ahead of lower-priority
        // receivers.
        filter.setPriority(1000);
        registerReceiver(mSmsBroadcastReceiver, filter);
    }

    @Override
    protected void initView() {
        // The replace option starts checked, so attemptBinding sends replaceold "1" unless the
        // user unticks it.
        account_change.setChecked(true);

        //初始化各个控件的内容
        if (!TextUtils.isEmpty(loginName)) {
            // Each value is copied only when non-empty, and TextUtils.isEmpty also treats a null
            // from a missing extra as empty, so that widget stays blank.
            account_name.setText(loginName);
        }
        if (!TextUtils.isEmpty(mobile)) {
            account_tel.setText(mobile);
        }
        if (!TextUtils.isEmpty(uuid)) {
            account_uuid.setText(uuid);
        }
    }

    @Override
    protected void initEvents() {

        account_uuid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the uuid field discards any typed value and restores the uuid extra from
                // the launching intent.
                uuid = getIntent().getStringExtra("uuid");
                account_uuid.setText(uuid);
            }
        });

        account_guide_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("fromPage", "login");
                canGo(ShowWebViewActivity.class, bundle);
            }
        });

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation also copies the widget text into the fields, so attemptActive works
                // on what is currently shown.
                if (beforeActive()) {
                    attemptActive();
                }
            }
        });

        active_account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty code blocks submission; the other fields are not checked again
                // here.
                if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
                    et_verification_code.setError("请输入验证码");
                    return;
                }
                attemptBinding();
            }
        });


    }

    private void attemptBinding() {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("loginname",loginName);
        parameters.put("captcha", et_verification_code.getText().toString());
        // loginName and uuid come from the fields, so they reflect the last beforeActive or
        // loadData, not later edits to the widgets.
        parameters.put("uuid",uuid);

        if (account_change.isChecked()){
            parameters.put("replaceold","1");
        } else {
            parameters.put("replaceold","0");
        }
        // The second argument matches the name of the public handler userAction_activeWithCaptcha
        // below.
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userAction_activeWithCaptcha,"userAction_activeWithCaptcha", parameters);
    }

    public void userAction_activeWithCaptcha(ResponseBean responseBean) {
        // Any reply re-enables the code button, even while the countdown is still running.
        getCode.setEnabled(true);

        Map<String, Object> dataMap = responseBean.getDataMap();
        if (dataMap != null) {
            if (dataMap.get("active") != null) {
                // Only the string "1" counts as activated. A missing dataMap or "active" key
                // leaves the screen unchanged with no message.
                if (dataMap.get("active").toString().equals("1")) {

                    if (dataMap.get("message") != null) {
                        Toast.makeText(this, dataMap.get("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ActiveAccount", "ActiveAccount");
                    canGo(LoginActivity.class, bundle);

                    // Login opens with an ActiveAccount marker, then finish removes this screen
                    // from the back stack.
                    finish();
                } else {

                    if (dataMap.get("message") != null) {
                        Toast.makeText(this, dataMap.get("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }


    @Override
    protected void loadData() {

        // Any of these is null when the extra is absent, and initView skips null or empty values.
        loginName = getIntent().getStringExtra("loginName");
        mobile = getIntent().getStringExtra("mobile");
        uuid = getIntent().getStringExtra("uuid");


    }

    /**
     * 在激活前进行验证
     */
    public boolean beforeActive() {

        //如果输入的数据有误，就禁止提交并弹出提示栏
        loginName = account_name.getText().toString();
        // Overwrites the intent-seeded fields with the current widget text.
        mobile = account_tel.getText().toString();
        uuid = account_uuid.getText().toString();
        // All three checks run even after one fails, so every empty field shows its error at once.
        boolean result = true;

        if (TextUtils.isEmpty(loginName)) {
            account_name.setError(getString(R.string.error_field_required));
            result = false;
        }

        if (TextUtils.isEmpty(mobile)) {
            account_tel.setError("手机号码为空，请联系人力设置手机号码");
            result = false;
        }

        if (TextUtils.isEmpty(uuid)) {
            account_uuid.setError(getString(R.string.error_field_required));
            result = false;
        }
        return result;
    }


    private void attemptActive() {
        Map<String, String> parameters = new HashMap<>();

        // Names shorter than four characters are left-padded with zeros to length four. For
        // example, "12" takes head.substring(0, 2) = "00" and becomes "0012"; names of four or
        // more characters pass unchanged.
        if (loginName.length() < 4) {
            String head = "0000";
            int account_len = loginName.length();
            String changeAccount = head.substring(0, 4 - account_len) + loginName;
            loginName = changeAccount;
            // The padded name is written back so the user sees what is sent and later requests
            // reuse it.
            account_name.setText(loginName);
        }

        parameters.put("loginname", loginName);
        parameters.put("tel", mobile);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userAction_updateTheUUID,"userAction_updateTheUUID", parameters);

        //获取验证码，计时开始
        getCode.setEnabled(false);
        // The button is disabled and the timer started as soon as the request is issued, without
        // waiting for its reply.
        timer.start();

    }

    public void userAction_updateTheUUID(ResponseBean responseBean) {
        Map<String, Object> dataMap = responseBean.getDataMap();
        if (dataMap != null) {
            if (dataMap.get("update") != null) {
                // Only "1" counts as sent; otherwise the server message, if present, is shown.
                if (dataMap.get("update").toString().equals("1")) {

                    showToast(ActiveAccountActivity.this, "验证码发送成功！");
                    Bundle bundle = new Bundle();

                    if (!TextUtils.isEmpty(loginName)) {
                        bundle.putString("loginName", loginName);
                    }
                } else {

                    if (dataMap.get("message") != null) {
                        showToast(ActiveAccountActivity.this, dataMap.get("message").toString());
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //动态注册与反注册必须成对出现
        unregisterReceiver(mSmsBroadcastReceiver);
    }

    //判断是否为数字
    public static boolean isNumeric(String str) {
        // The "*" quantifier also matches the empty string, so isNumeric("") returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        // The loop returns on its first match, so only the first run of digits comes back. For
        // example, "code 4821, valid 5 min" gives "4821", and text with no digits gives "".
        while (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    public BroadcastReceiver mSmsBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            //1.接收短信

            if (intent.getAction().equals(smsAction)) {
                //获取短信内容
                Bundle bundle = intent.getExtras();
                //判断是否有内容
                if (bundle != null) {
                    // "pdus" carries the raw PDU byte arrays of the received message, one per
                    // part.
                    Object[] objects = (Object[]) bundle.get("pdus");

                    if(objects != null && objects.length > 0){
                        SmsMessage[] messages = new SmsMessage[objects.length];
                        for (int i = 0; i < messages.length; i++) {
                            // Each part is decoded separately, so a multipart message is checked
                            // part by part, and a later matching part overwrites an earlier fill.
                            messages[i] = SmsMessage.createFromPdu((byte[]) objects[i]);
                        }

                        //开始循环处理短信内容
                        for (SmsMessage sms : messages) {
                            //短信内容
                            String msgBody = sms.getMessageBody();
                            sms.getOriginatingAddress();
                            // The code is filled only when the body contains one of the two brand
                            // strings, the bind-device string and the verification-code string,
                            // and has at least one digit run.
                            String getNums = getNumbers(msgBody);
                            //满足条件则自动填入验证码
                            if (!TextUtils.isEmpty(msgBody) && (msgBody.contains(getResources().getString(R.string.topscomm)) || msgBody.contains(getResources().getString(R.string.topscomm2)))
                                    && msgBody.contains(getResources().getString(R.string.binddevice)) && msgBody.contains(getResources().getString(R.string.verification_code)) && !TextUtils.isEmpty(getNums)
                                    ) {
                                // The first digit run is taken as the code, so any digits earlier
                                // in the text would be filled in instead.
                                et_verification_code.setText(getNums);
                            }

                        }
                    }
                }
            }
        }
    };

}
