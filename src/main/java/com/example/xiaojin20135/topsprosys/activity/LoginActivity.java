/*
 * Runs the login screen on top of BaseLoginActivity: onCreate sets the gateway login URL and the
 * device details sent with the login, then may start an automatic login. loginSuccess stores the
 * user id, refresh token, bearer access token and its expiry, then posts the user code and device
 * id to the device-check endpoint. Both loadSuccess, when the device is accepted, and urlSucess,
 * after it overwrites the static service base URLs, call canGo; only the second call through the
 * shared count opens MainActivity and closes this screen. When the device is refused, a dialog
 * offers a web process, account activation or a verification code.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseApplication;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseLoginActivity {
    /**
     * The tokenInfo map from the latest successful login reply.
     */
    private Map tokenInfo;
    /**
     * True only during the two seconds after a first back press; another back press in that window
     * finishes all activities.
     */
    private boolean isExit;
    /**
     * Parameters of the device-check request; the same map is reused on each login, so usercode
     * and uuid are overwritten rather than added.
     */
    protected Map paraMap = new HashMap();
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.REQUEST_INSTALL_PACKAGES};
    /**
     * The userInfo map from the login reply, with loginName copied from code. canGo saves it and
     * onNoCodeClick reads it; the local dataMap in loadSuccess is a different map and leaves this
     * field unchanged.
     */
    private Map dataMap;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the rest of setup: with fromPage resetPsw it starts FindPwdActivity above
        // this screen, and onCreate still continues.
        goToResetPsw();
        isShowProgressDialog = false;
        mContext = this;
        // Private userInfo preferences, written by loginSuccess and loadSuccess.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        setLoginUrl(RetroUtil.GATEWAY + RetroUtil.gateway_Login);
        init("loginname", "password");
        addParaMap("ismobile", "1");
        addParaMap("needToken", "1");
        // Device details sent alongside the credentials; uuid is the same getDeviceId_2 value
        // later stored and sent to the device check.
        addParaMap("uuid", getDeviceId_2());
        addParaMap("mobileversion", Build.VERSION.RELEASE);//手机系统版本
        addParaMap("mobilemodel", Build.MANUFACTURER + "_" + Build.MODEL);//手机型号
        try {
            // versionCode as text; if the lookup fails the key is still sent, with an empty value.
            addParaMap("appversion", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "");//app版本
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            addParaMap("appversion", "");//app版本
        }
        //若为激活账号界面返回的
        Intent intent = getIntent();
        // Returning from account activation restores the auto-login choice that onNoCodeClick
        // stored. These three checks are independent, so more than one automatic login call can
        // run in one onCreate.
        if (intent.getStringExtra("ActiveAccount") != null && TextUtils.equals(intent.getStringExtra("ActiveAccount"), "ActiveAccount")) {
            autoLogin = SpUtils.get("autoLoginActiveAccount", false);
            autoLoginNoExpireTime();
        }
        // No stored expiry, which loginSuccess writes after each successful login, together with
        // the auto-login setting also triggers autoLoginNoExpireTime.
        if ((TextUtils.isEmpty(SpUtils.get("TokenExpireTime", ""))) && SpUtils.get("autoLogin", false)) {
            autoLoginNoExpireTime();
        }
        //若为refresh_token过期重新登录
        if (intent.getStringExtra("refreshTokenFailed") != null && TextUtils.equals(intent.getStringExtra("refreshTokenFailed"), "refreshTokenFailed")
                && SpUtils.get("autoLogin", false)) {
            // Started with refreshTokenFailed and auto-login on: log in again with the saved
            // account.
            autoLoginAccount();
        }
    }

    /**
     * 跳转到权限设置界面
     */
    public void gotoPermissionSettings(Context context) {
        // The context argument is not used; the settings page is opened for this activity.
        XXPermissions.gotoPermissionSettings(this);
    }

    @Override
    public void requestError(ResponseBean bean) {
        // Every failed request is reported to Bugly before any other handling.
        CrashReport.postCatchedException(new Throwable("错误信息提示：" + bean.getMessage() + "\n"));
        // Status 2999 shows the reset-password dialog in place of the base error handling; in both
        // branches the login progress is dismissed afterwards.
        if (bean.getStatusCode() != null && "2999".equals(bean.getStatusCode())) {
            showPasswordDialog(bean.getMessage());
        } else {
            super.requestError(bean);
        }
        dismissProgressLogin();
    }

    public void loginSuccess(ResponseBean bean) {
        // Only errorCode success continues; any other code just shows the server message.
        if (bean.getErrorCode().equals("success")) {
            dataMap = (Map) bean.getResult().get("userInfo");
            tokenInfo = (Map) bean.getResult().get("tokenInfo");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Both userInfo and tokenInfo must be present; otherwise nothing is stored and a busy
            // message is shown.
            if (dataMap != null && tokenInfo != null) {
                dataMap.put("loginName", dataMap.get("code"));
                // Routes the id through BigDecimal so a number held as a Double prints without an
                // exponent: 1.2345678E7 becomes 12345678.
                editor.putString("userId", new BigDecimal(dataMap.get("id").toString()).toPlainString());
                editor.putString("uuid", getDeviceId_2());
                editor.putString("refresh_token", tokenInfo.get("refresh_token").toString());
                editor.putString("expires_in", CommonUtil.getBigDecimalNull(tokenInfo, "expires_in"));
                editor.putString("loginName", dataMap.get("loginName").toString());
                editor.putString("showUseStates", "0");
                // commit writes synchronously, so these values are stored before the device check
                // is sent.
                editor.commit();
                // The same access token is kept as a Bearer header in two stores and bare under
                // SRM_TOKEN.
                SpUtils.putString("Authorization", "Bearer " + CommonUtil.isDataNull(tokenInfo, "access_token"));
                BookSpUtils.putString("MEETAuthorization", "Bearer " + CommonUtil.isDataNull(tokenInfo, "access_token"));
                SpUtils.putString("SRM_TOKEN", CommonUtil.isDataNull(tokenInfo, "access_token"));
                //获取aceess_token到期时间=当前时间+到期毫秒数
                SpUtils.putString("TokenExpireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:sss").format(new Date(System.currentTimeMillis() + Long.parseLong(CommonUtil.getBigDecimalNull(tokenInfo, "expires_in")) * 1000)));
                MyCache.getInstance().put("loginName", loginName);
                MyCache.getInstance().put("password", password);
                paraMap.put("usercode", loginName);
                paraMap.put("uuid", getDeviceId_2());
                // Sends user code and device id to the device-check endpoint; loadSuccess reads
                // the login, uuid, message and stafflevel keys of that reply.
                tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.checkUUID, paraMap);
            } else {
                showToast(this, "系统忙，请稍后再试");
            }
        } else {
            // BaseApplication.getActivity supplies the context for this toast.
            Toast.makeText(BaseApplication.getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadSuccess(Object object) {
        super.loadSuccess(object);
        ResponseBean bean = (ResponseBean) object;
        ActionResult actionResult = null;
        if (bean != null) {
            actionResult = bean.getActionResult();
        }
        // A null bean or an unsuccessful action result returns quietly, without dismissing the
        // login progress or calling canGo.
        if (null == actionResult || !actionResult.getSuccess()) {
            return;
        }
        // Local map from this reply; it shadows the field of the same name.
        final Map dataMap = bean.getDataMap();
        bean.getUserBean();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (dataMap != null) {
            // Without a login key nothing is stored, shown or counted.
            if (dataMap.get("login") != null) {
                editor.putString("login", dataMap.get("login").toString());
                // login 0 means the device is not accepted: with uuid 1 the binding dialog opens,
                // otherwise the server message, if any, is shown; canGo is not called.
                if (dataMap.get("login").toString().equals("0")) {
                    CrashReport.postCatchedException(new Throwable("绑定设备接口返回数据：" + new Gson().toJson(dataMap)));
                    if (dataMap.get("uuid") != null && dataMap.get("uuid").toString().equals("1")) {
                        //需要绑定激活
                        showUUIDPickerDialog();
                    } else {
                        if (dataMap.get("message") != null) {
                            Toast.makeText(this, dataMap.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    //缓存员工级别
                    MyCache.getInstance().put(TopConstantUtil.STAFFLEVEL, CommonUtil.getTrimString(dataMap, "stafflevel"));
                    // One of the two calls canGo waits for.
                    canGo();
                }
            }
        } else {
            showToast(this, "系统忙，请稍后再试");
        }
    }

    /**
     * 获取url，然后给url地址赋值
     */
    public void urlSucess(ResponseBean bean) {
        Map dataMap = bean.getDataMap();
        //给URL赋值
        RetroUtil.BASEURL = CommonUtil.isDataNull(dataMap, "CRM").equals("") ? RetroUtil.BASEURL : CommonUtil.isDataNull(dataMap, "CRM");
        RetroUtil.BASEZSKURL = CommonUtil.isDataNull(dataMap, "ZSK").equals("") ? RetroUtil.BASEZSKURL : CommonUtil.isDataNull(dataMap, "ZSK");
        RetroUtil.BASBIEURL = CommonUtil.isDataNull(dataMap, "BI").equals("") ? RetroUtil.BASBIEURL : CommonUtil.isDataNull(dataMap, "BI");
        RetroUtil.ErUrl = CommonUtil.isDataNull(dataMap, "ER").equals("") ? RetroUtil.ErUrl : CommonUtil.isDataNull(dataMap, "ER");
        RetroUtil.LIURL = CommonUtil.isDataNull(dataMap, "SCM").equals("") ? RetroUtil.LIURL : CommonUtil.isDataNull(dataMap, "SCM");
        RetroUtil.QUICKWINURL = CommonUtil.isDataNull(dataMap, "WIN").equals("") ? RetroUtil.QUICKWINURL : CommonUtil.isDataNull(dataMap, "WIN");
        RetroUtil.HRURL = CommonUtil.isDataNull(dataMap, "HR").equals("") ? RetroUtil.HRURL : CommonUtil.isDataNull(dataMap, "HR");
        RetroUtil.MMS = CommonUtil.isDataNull(dataMap, "MMSAPI").equals("") ? RetroUtil.MMS : CommonUtil.isDataNull(dataMap, "MMSAPI");
        RetroUtil.MMSWEB = CommonUtil.isDataNull(dataMap, "MMS").equals("") ? RetroUtil.MMSWEB : CommonUtil.isDataNull(dataMap, "MMS");
        RetroUtil.PROJECTMANAGE = CommonUtil.isDataNull(dataMap, "PMAPI").equals("") ? RetroUtil.PROJECTMANAGE : CommonUtil.isDataNull(dataMap, "PMAPI");
        RetroUtil.PROJECTMANAGEWEB = CommonUtil.isDataNull(dataMap, "PM").equals("") ? RetroUtil.PROJECTMANAGEWEB : CommonUtil.isDataNull(dataMap, "PM");
        RetroUtil.H5app = CommonUtil.isDataNull(dataMap, "H5APP").equals("") ? RetroUtil.H5app : CommonUtil.isDataNull(dataMap, "H5APP");
        RetroUtil.EHR = CommonUtil.isDataNull(dataMap, "EHRAPI").equals("") ? RetroUtil.EHR : CommonUtil.isDataNull(dataMap, "EHRAPI");
        RetroUtil.EHRWEB = CommonUtil.isDataNull(dataMap, "EHR").equals("") ? RetroUtil.EHRWEB : CommonUtil.isDataNull(dataMap, "EHR");
        RetroUtil.MEET = CommonUtil.isDataNull(dataMap, "MEET").equals("") ? RetroUtil.MEET : CommonUtil.isDataNull(dataMap, "MEET");
        // Counts as the other call canGo waits for.
        canGo();
    }

    /**
     * 只有两个都调用完成后才能跳转
     */
    public void canGo() {
        // count is shared with the base class and not reset here: the first call, from either
        // path, leaves it at 1 and does nothing; the second makes it 2 and navigates; a third
        // makes 3 and does nothing.
        count.getAndIncrement();
        if (count.get() == 2) {
            dismissProgressLogin();
            // Saves the field dataMap, the login userInfo, not the device-check reply.
            saveLoginInfo(dataMap);
            SpUtils.save("fromLogin", true);
            canGo(MainActivity.class);
            // Closes the login screen after starting MainActivity.
            finish();
        }
    }

    /**
     * 展示UUID选择器
     */
    public void showUUIDPickerDialog() {
        // Only onCancel dismisses the login progress; the other three choices open another screen
        // while this one stays.
        final UUIDPickerDialog uuidPickerDialog = new UUIDPickerDialog(this);
        uuidPickerDialog.show(new UUIDPickerDialog.UUIDPickerCallBack() {
            @Override
            public void onProcessClick() {
                Bundle b = new Bundle();
                b.putString("fromPage", "login");
                canGo(ShowWebViewActivity.class, b);
            }

            @Override
            public void onNoCodeClick() {
                Bundle b = new Bundle();
                // Needs the login userInfo; with none, the activation screen is not opened. The
                // auto-login choice saved here is read back in onCreate when activation returns.
                if (dataMap != null) {
                    if (dataMap.get("loginName") != null) {
                        loginName = dataMap.get("loginName").toString();
                        b.putString("loginName", loginName);
                        MyCache.getInstance().put("loginName", loginName);
                        MyCache.getInstance().put("password", password);
                        SpUtils.save("autoLoginActiveAccount", autoLogin);
                    }
                    if (dataMap.get("mobile") != null) {
                        b.putString("mobile", dataMap.get("mobile").toString());
                    }
                    b.putString("uuid", getDeviceId_2());
                    canGo(ActiveAccountActivity.class, b);
                }
            }

            @Override
            public void onCodeClick() {
                Bundle bundle = new Bundle();
                // loginName is passed only when not empty; the device id is always passed.
                if (!TextUtils.isEmpty(loginName)) {
                    bundle.putString("loginName", loginName);
                }
                bundle.putString("uuid", getDeviceId_2());
                canGo(VerificationCodeActivity.class, bundle);
            }

            @Override
            public void onCancel() {
                uuidPickerDialog.cancel();
                dismissProgressLogin();
            }
        });
    }

    /**
     * 退出：结束所有Activity
     */
    public static void exits() {
        // Finishes every activity in the shared activities list; a null or empty list does
        // nothing.
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
    }

    /**
     * 再次点击返回键说明真的要退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: back at 0 ms shows the hint and sets isExit; another back before 2000 ms
            // exits, one after it shows the hint again.
            if (isExit) {
                exits();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                isExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
            // The back key is always consumed here, so super never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super, so this path only hides the login progress and does not close the
     * screen.
     */
    @Override
    public void onBackPressed() {
        dismissProgressLogin();
    }

    private void goToResetPsw() {
        if (getIntent() != null && "resetPsw".equals(getIntent().getStringExtra("fromPage"))) {
            startActivity(new Intent(this, FindPwdActivity.class));
        }
    }

    /**
     * 展示重置密码对话框
     */
    private void showPasswordDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        builder.setMessage(message);
        // Back and outside touches cannot dismiss it; its single button opens FindPwdActivity and
        // clears the entered password.
        builder.setCancelable(false);
        builder.setPositiveButton("重置密码", (dialog, which) -> {
            startActivity(new Intent(this, FindPwdActivity.class));
            password_ET.setText("");
        });
        builder.show();
    }
}
