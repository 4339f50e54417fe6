/*
 * Shared login screen. Subclasses call setLoginUrl, init and addParaMap to set the endpoint and
 * parameter keys. attemptLogin then validates the fields and sends two requests at once: the
 * login, carrying an MD5 of the password, and a lookup of server addresses for the user code. A
 * non-cancelable progress dialog covers the wait and is dismissed on error or destroy.
 * autoLoginAccount replays the credentials that saveLoginInfo cached.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 登录表单：账号密码校验、网关登录请求、地址请求；两个请求都回来后由子类的canGo跳转
 */
public abstract class BaseLoginActivity extends BaseActivity {
    /**
     * Reset to 0 on every attempt so replies counted for an earlier attempt do not carry over;
     * nothing in this class increments it.
     */
    protected AtomicInteger count = new AtomicInteger(0);
    protected EditText loginName_ET;
    protected EditText password_ET;
    protected Button login_btn;
    protected String loginName = "";
    protected String password = "";
    /**
     * Gates autoLoginNoExpireTime and is persisted by saveLoginInfo.
     */
    protected boolean autoLogin = true;
    private String loginUrl;
    private String userKey;
    private String pwdKey;
    /**
     * Kept across attempts: entries from addParaMap stay, while the account and password keys are
     * overwritten each time.
     */
    private Map paraMap = new HashMap();
    private ProgressDialog progressLogin;

    @Override
    protected void onDestroy() {
        dismissProgressLogin();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        loginName_ET = findViewById(R.id.loginName_ET);
        password_ET = findViewById(R.id.password_ET);
        login_btn = findViewById(R.id.login_btn);
    }

    @Override
    protected void initEvents() {
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    /**
     * 账号、密码在登录参数中的键
     */
    public void init(String userKey, String pwdKey) {
        this.userKey = userKey;
        this.pwdKey = pwdKey;
    }

    public void addParaMap(String key, String value) {
        paraMap.put(key, value);
    }

    /**
     * 登录：账号密码不能为空
     */
    public void attemptLogin() {
        // Old errors are cleared first so a field that is now filled no longer shows one.
        loginName_ET.setError(null);
        password_ET.setError(null);
        // Both values are trimmed, so "  abc " logs in as "abc".
        loginName = loginName_ET.getText().toString().trim();
        password = password_ET.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            loginName_ET.setError(getString(R.string.error_field_required));
            loginName_ET.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            password_ET.setError(getString(R.string.error_field_required));
            password_ET.requestFocus();
            return;
        }
        hideSoftinput();
        showProgressLogin();
        count.set(0);
        paraMap.put(userKey, loginName);
        // Only the hash goes into the request; the trimmed plain value stays in the password field
        // that saveLoginInfo caches.
        paraMap.put(pwdKey, Md5SecurityUtils.md5Java(password));
        // Uses loginUrl, userKey and pwdKey from setLoginUrl and init, so those must run before
        // the first attempt.
        HttpGetData(loginUrl, "loginSuccess", paraMap);
        Map urlMap = new HashMap();
        urlMap.put("usercode", loginName);
        tryToGetData(RetroUtil.CboSysUrlParam, "urlSucess", urlMap);
    }

    /**
     * 自动登录（无token到期时间或激活账号返回时）
     */
    public void autoLoginNoExpireTime() {
        if (autoLogin) {
            autoLoginAccount();
        }
    }

    /**
     * 用缓存的账号密码重新登录
     */
    public void autoLoginAccount() {
        // The fields are filled first because attemptLogin reads the fields, not the cache.
        loginName_ET.setText(MyCache.getInstance().getString("loginName"));
        password_ET.setText(MyCache.getInstance().getString("password"));
        attemptLogin();
    }

    /**
     * 保存登录信息
     */
    public void saveLoginInfo(Map dataMap) {
        MyCache.getInstance().put("loginName", loginName);
        MyCache.getInstance().put("password", password);
        if (dataMap != null) {
            // Every reply entry is cached as text under its own key, alongside loginName and
            // password.
            for (Object key : dataMap.keySet()) {
                MyCache.getInstance().put(key.toString(), CommonUtil.isDataNull(dataMap, key.toString()));
            }
        }
        SpUtils.save("autoLogin", autoLogin);
    }

    @Override
    public void loadError(Throwable e) {
        // Dismissed before the base handler runs, since the user cannot cancel the dialog.
        dismissProgressLogin();
        super.loadError(e);
    }

    public void showProgressLogin() {
        // Created once and reused for later attempts.
        if (progressLogin == null) {
            progressLogin = new ProgressDialog(this);
            progressLogin.setMessage("正在登录...");
            progressLogin.setCancelable(false);
        }
        progressLogin.show();
    }

    public void dismissProgressLogin() {
        if (progressLogin != null && progressLogin.isShowing()) {
            progressLogin.dismiss();
        }
    }

    public String getDeviceId_2() {
        return getUniquePsuedoID();
    }

    /**
     * 由设备信息生成的唯一标识
     */
    public static String getUniquePsuedoID() {
        // The expression starts with the String "35", so each length % 10 is appended as one digit
        // instead of summed. For example, a 7-character BRAND adds "7", and the result has nine
        // digits.
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        // A null serial falls back to the literal "serial" so hashCode has a value.
        String serial = Build.SERIAL == null ? "serial" : Build.SERIAL;
        // Each int hash is sign-extended into one 64-bit half of the UUID, so the same Build
        // values always give the same id.
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }
}
