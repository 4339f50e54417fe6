/*
 * Runs the app's sign-in sequence on behalf of MainActivity. It can check or renew the stored
 * access token, look up per-user base URLs for each subsystem, and then load the gateway
 * permission response. That response is turned into one "roleModules" preference string of
 * "#code#" tokens, and code-to-name pairs go into MyCache. Requests go through PresenterImpl along
 * with a callback name. loadSuccess takes the text after the last "/" of the string it receives
 * and reflectively invokes the method of that name. Progress is reported through
 * LoginStatusListener. The static count field is shared by all instances and is reset by each new
 * instance.
 */
package com.example.xiaojin20135.topsprosys.activity.help;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseApplication;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.presenter.PresenterImpl;
import com.example.xiaojin20135.basemodule.retrofit.view.IBaseView;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.activity.LoginActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.activity.XgPush;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.restaurant.activity.RestaurantMenuActivity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.SystemUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as the IBaseView for its own PresenterImpl. Every request issued here therefore comes back
 * through loadSuccess, requestError or loadError on this object, and the reflective callbacks must
 * be public methods declared directly in this class.
 */
public class SysLogin implements IBaseView {

    /**
     * Static, so all instances share it, and each constructor replaces it with a fresh zero
     * counter. add() increments it exactly once for every response that loadSuccess handles,
     * whether that response succeeded or failed.
     */
    public static AtomicInteger count;
    /**
     * Incremented once at the start of every login*Success handler, so it counts the subsystem
     * blocks processed. Nothing in this class resets it, so a repeated permission load keeps
     * adding to the same total.
     */
    private int SYSTEMCOUNT = 0;
    /**
     * Optional receiver of progress events. Most call sites check it for null first.
     * loginHrSuccess and the 500 branch of requestError call it directly, so it must be set before
     * either of those paths can run.
     */
    LoginStatusListener loginStatusListener;
    private MainActivity context;
    private PresenterImpl presenterImpl;
    /**
     * Holds the argument of the most recent loginGatePermission call.
     */
    public boolean refresh;
    /**
     * Filled from the activity's userInfo preferences in beforLogin and sent as "usercode" when
     * looking up subsystem URLs. It starts as an empty string and keeps its previous value if
     * those preferences are null.
     */
    private String loginName = "";

    /**
     * Handed to OkhttpInterceptor. A failed first attempt is followed by at most 3 retries, so the
     * token check tries at most 4 times.
     */
    private final int maxRetry = 3;
    /**
     * Set in beforLogin. The subsystem handlers log the milliseconds elapsed since this moment.
     */
    private long startTime;

    /**
     * Builds the presenter with this object as its view, so every request made here reports back
     * to this class. It also resets the shared static counter, which means creating a second
     * instance restarts the count that an earlier instance was using.
     */
    public SysLogin(MainActivity context) {
        this.context = context;
        count = new AtomicInteger(0);
        presenterImpl = new PresenterImpl(this, context);
    }

    /**
     * Prepares a login attempt in a fixed order. It clears "HEADIMG", records the start time,
     * reads the login name from the activity's preferences and then fires LoginStart. The login
     * name must be read here because loginSysUrl, called right after in the auto-login path, sends
     * it.
     */
    private void beforLogin() {
        BookSpUtils.putString("HEADIMG", "");
        Logger.e("登陆准备");
        startTime = System.currentTimeMillis();
        // sharedPreferencesUserInfo is a field of the activity. When it is null, loginName keeps
        // whatever value it already had, which is "" on a fresh instance.
        if (context.sharedPreferencesUserInfo != null)
            loginName = context.sharedPreferencesUserInfo.getString("loginName", "");
        if (loginStatusListener != null) {
            loginStatusListener.LoginStart();
        }
    }

    /**
     * Entry point of the whole sequence. With "autoLogin" set, the token check and the URL lookup
     * are started one after the other without waiting. The token check runs on its own thread and
     * the lookup goes through the presenter, so their responses may arrive in either order.
     * Without "autoLogin", it goes straight to the permission load and the RetroUtil base URLs
     * keep their current values.
     */
    public void login() {
        beforLogin();
        Logger.e("登陆开始" + (System.currentTimeMillis() - startTime));
        if (SpUtils.get("autoLogin", false)) {//判断是否是自动登陆
            doRefreshToken();
            loginSysUrl();
        } else {
            loginGatePermission(false);
        }
    }

    /**
     * A set "fromLogin" flag is consumed here: it is cleared so that the next auto login checks
     * the token again, and this run skips the check and loads permissions directly. Otherwise the
     * stored token is validated first.
     */
    private void doRefreshToken() {
        if (!SpUtils.get("fromLogin", false)) {
            doCheckToken();
        } else {
            SpUtils.save("fromLogin", false);
            loginGatePermission(false);
        }
    }

    /**
     * Validates the stored token with a synchronous OkHttp call on a new background thread.
     * Android refuses network I/O on the main thread, and call.execute() blocks until the server
     * answers or the request fails. A non-empty "user_name" in the reply counts as a valid token.
     * A missing or empty one falls back to logging in again with the saved credentials.
     */
    private void doCheckToken() {
        new Thread() {
            @Override
            public void run() {
                // The stored value carries a "Bearer " prefix, which RefreshTokenSuccess adds. It
                // is stripped so that only the bare token goes into the query string.
                String sAuthoriz = SpUtils.get("Authorization", "");
                sAuthoriz = sAuthoriz.replace("Bearer ", "");
                final OkHttpClient.Builder keepBuilder = new OkHttpClient.Builder();
                // Sets 10-second read and connect limits for each attempt. Because the interceptor
                // retries, the total wait can exceed 10 seconds.
                keepBuilder.readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS);
                keepBuilder.addInterceptor(new OkhttpInterceptor(maxRetry));
                OkHttpClient keepOkHttpClient = keepBuilder.build();
                // The token is sent as a "token" query parameter on a GET to the check endpoint.
                // An unsaved token produces an empty value.
                Request request = new Request.Builder().url(RetroUtil.CHECKTOKEN + RetroUtil.check_Token + "?token=" + sAuthoriz).get().build();
                Call call = keepOkHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    if (response != null) {
                        // response.body().string() reads and closes the body, so the body can be
                        // consumed only once here.
                        JSONObject responseJson = new JSONObject(response.body().string());
                        // optString yields "" for a missing key. As a result, a reply without
                        // "user_name" and a reply with an empty one both take the credential
                        // re-login path.
                        if (responseJson.optString("user_name") != null && !TextUtils.isEmpty(responseJson.optString("user_name"))) {
                            XgPush.getInstance().init(context);
                            loginGatePermission(false);
                        } else {
                            doLoginRefreshToken();
                        }
                    } else {
                        backToLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // OkHttp rejects a null result from an interceptor with a
                    // NullPointerException. This branch therefore covers OkhttpInterceptor giving
                    // up after its retries. Any other exception is reported together with its text
                    // and the check URL.
                    if (e instanceof NullPointerException) {
                        CrashReport.postCatchedException(new Throwable("校验token接口重试失败"));
                    } else {
                        CrashReport.postCatchedException(new Throwable("错误信息提示checkToken：" + e + "\n错误地址URL：" + RetroUtil.check_Token));
                    }
                    if (presenterImpl != null)
                        presenterImpl.unSubscribe();
                    // Every failure of the check ends the same way: pending presenter requests are
                    // dropped and LoginActivity is opened.
                    backToLogin();
                }
            }
        }.start();
    }

    /**
     * Opens LoginActivity from the application context, or does nothing when MyApp.instance() is
     * null. FLAG_ACTIVITY_NEW_TASK is required because the start comes from a non-Activity
     * context. The "refreshTokenFailed" extra marks why the login screen was shown.
     */
    private void backToLogin() {
        if (MyApp.instance() != null) {
            Intent intent = new Intent(MyApp.instance(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("refreshTokenFailed", "refreshTokenFailed");
            MyApp.instance().startActivity(intent);
        }
    }

    /**
     * Logs in again with the saved login name and password, MD5-hashing the trimmed password as
     * the request is built, and includes the app version code. The reply is routed by name to
     * RefreshTokenSuccess.
     */
    private void doLoginRefreshToken() {
        String name = SpUtils.getString("loginName", "").trim();
        String password = Md5SecurityUtils.md5Java(SpUtils.getString("password", "").trim());
        Map map = new HashMap();
        map.put("name", name);
        map.put("password", password);
        map.put("appversion", SystemUtil.getVersionCode(context));
        HttpGetData(RetroUtil.GATEWAY + RetroUtil.gateway_Login, "RefreshTokenSuccess", map);
    }

    /**
     * Stores a new token set after the credential re-login. refresh_token and expires_in go to the
     * "userInfo" preferences. Authorization and MEETAuthorization receive "Bearer <access_token>",
     * and SRM_TOKEN receives the bare token. On any error code other than "success", it reports
     * the message, drops pending requests and opens LoginActivity without the "refreshTokenFailed"
     * extra.
     */
    public void RefreshTokenSuccess(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            Map tokenInfo = (Map) bean.getResult().get("tokenInfo");
            SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("refresh_token", CommonUtil.isDataNull(tokenInfo, "refresh_token"));
            editor.putString("expires_in", CommonUtil.getBigDecimalNull(tokenInfo, "expires_in"));
            // commit() writes synchronously, so the refresh token is on disk before the permission
            // request below starts.
            editor.commit();
            SpUtils.remove("Authorization");
            SpUtils.putString("Authorization", "Bearer " + CommonUtil.isDataNull(tokenInfo, "access_token"));
            BookSpUtils.putString("MEETAuthorization", "Bearer " + CommonUtil.isDataNull(tokenInfo, "access_token"));
            SpUtils.putString("SRM_TOKEN", CommonUtil.isDataNull(tokenInfo, "access_token"));
            // Expiry is the current time plus expires_in seconds converted to milliseconds. For
            // example, expires_in of 7200 gives now + 7,200,000 ms, two hours ahead. The time is
            // formatted as a string and stored under "TokenExpireTime".
            String tokenTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss").format(new Date(System.currentTimeMillis() + Long.parseLong(CommonUtil.getBigDecimalNull(tokenInfo, "expires_in")) * 1000));
            SpUtils.remove("TokenExpireTime");
            SpUtils.putString("TokenExpireTime", tokenTime);
            LogUtils.e("url----Time=====", tokenTime);
            XgPush.getInstance().init(context);
            //登录权限
            loginGatePermission(false);
        } else {
            CrashReport.postCatchedException(new Throwable("错误信息提示refreshToken：" + bean.getMessage() + "\n错误地址URL：" + RetroUtil.GATEWAY + RetroUtil.gateway_Login));
            if (presenterImpl != null)
                presenterImpl.unSubscribe();
            if (MyApp.instance() != null) {
                Intent intent = new Intent(MyApp.instance(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance().startActivity(intent);
            }
        }
    }

    /**
     * Asks for this user's subsystem base URLs. tryToGetData appends ".json" to the address, and
     * the reply is dispatched to urlSucess.
     */
    private void loginSysUrl() {
        Map map = new HashMap();
        map.put("usercode", loginName);
        tryToGetData(RetroUtil.CboSysUrlParam, "urlSucess", map);
    }

    /**
     * Each static RetroUtil URL is overwritten only when the reply has a non-empty value for its
     * key; otherwise the existing value stays. For example, {"CRM":"", "HR":"h"} leaves BASEURL
     * alone and sets HRURL to "h". Some keys differ from the field names: MMSAPI feeds MMS, MMS
     * feeds MMSWEB, PMAPI feeds PROJECTMANAGE and EHRAPI feeds EHR. GATEWAY is not among these
     * keys, so the permission load does not depend on this reply arriving first.
     */
    public void urlSucess(ResponseBean bean) {
        Map dataMap = bean.getDataMap();
        RetroUtil.BASEURL = CommonUtil.isDataNull(dataMap, "CRM").equals("") ? RetroUtil.BASEURL : CommonUtil.isDataNull(dataMap, "CRM");//CRM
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
    }

    /**
     * Sends the app's version code and name to the gateway permission endpoint, and the reply is
     * dispatched to gateway_permission. This is public, so outside code can reload permissions.
     */
    public void loginGatePermission(boolean refresh) {
        HashMap map = new HashMap();
        map.put("versionCode", SystemUtil.getVersionCode(context));
        map.put("versionName", SystemUtil.getVersionName(context));
        this.refresh = refresh;
        HttpGetData(RetroUtil.GATEWAY + RetroUtil.gateway_permission, "gateway_permission", map);
    }

    /**
     * Rebuilds "roleModules" from one gateway reply that holds a block per subsystem. Blocks are
     * read in a fixed order: oa, crm, win, cdmc, meet, msp, pm, mpm, ehr, bi, hr, scm, scrmf, isc,
     * bsp, srm, oms, daily. Each block that is present with a true "success" flag has its
     * result.moduleList passed to the matching handler; the oa, crm and hr blocks also pass
     * roleList. Each handler appends its own tokens, so the final string is the blocks' tokens
     * joined in this order.
     */
    public void gateway_permission(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            // Cleared first, because every handler appends to the stored value. Without this, a
            // repeated permission load would stack the new codes onto the old ones.
            SpUtils.remove("roleModules");
            //OA
            Map oa = (Map) bean.getResult().get("oa");
            if (oa != null) {
                if (CommonUtil.isDataBooleanNull(oa, "success")) {//oa
                    Map moduleList = (Map) oa.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    List<Map> listRole = (List<Map>) moduleList.get("roleList");
                    // loginOaSuccess may start the restaurant menu and finish the activity. Its
                    // early return only leaves that method, so the remaining blocks below are
                    // still processed.
                    loginOaSuccess(listsers, listRole);
                }
            }
            //CRM
            Map crm = (Map) bean.getResult().get("crm");
            if (crm != null) {
                if (CommonUtil.isDataBooleanNull(crm, "success")) {//crm
                    Map moduleList = (Map) crm.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    List<Map> listRole = (List<Map>) moduleList.get("roleList");
                    // CRM runs before HR. CRM strips "#indexHr#" only from its own tokens, so the
                    // "#indexHr#" that loginHrSuccess adds later survives in the stored string.
                    loginCrmSuccess(listsers, listRole);
                }
            }
            //WIN
            Map winMenu = (Map) bean.getResult().get("win");
            if (winMenu != null) {
                if (CommonUtil.isDataBooleanNull(winMenu, "success")) {//win
                    Map moduleList = (Map) winMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginQuickSuccess(listsers);
                }
            }
            //CDMC
            Map cdmcMenu = (Map) bean.getResult().get("cdmc");
            if (cdmcMenu != null) {
                if (CommonUtil.isDataBooleanNull(cdmcMenu, "success")) {//cdmc
                    Map moduleList = (Map) cdmcMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginCdmcSuccess(listsers);
                }
            }
            //MEET
            Map meetMenu = (Map) bean.getResult().get("meet");
            if (meetMenu != null) {
                if (CommonUtil.isDataBooleanNull(meetMenu, "success")) {//会议
                    Map moduleList = (Map) meetMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginMeetSuccess(listsers);
                }
            }
            //MMS
            Map mmsMenu = (Map) bean.getResult().get("msp");
            if (mmsMenu != null) {
                if (CommonUtil.isDataBooleanNull(mmsMenu, "success")) {//mms
                    Map moduleList = (Map) mmsMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginMmsSuccess(listsers);
                }
            }
            //PM
            Map pmMenu = (Map) bean.getResult().get("pm");
            if (pmMenu != null) {
                if (CommonUtil.isDataBooleanNull(pmMenu, "success")) {//pm
                    Map moduleList = (Map) pmMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginProjectSuccess(listsers);
                }
            }
            //MPM
            Map mpmMenu = (Map) bean.getResult().get("mpm");
            if (mpmMenu != null) {
                if (CommonUtil.isDataBooleanNull(mpmMenu, "success")) {//mpm
                    Map moduleList = (Map) mpmMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginMpmSuccess(listsers);
                }
            }
            //EHR
            Map ehrMenu = (Map) bean.getResult().get("ehr");
            if (ehrMenu != null) {
                if (CommonUtil.isDataBooleanNull(ehrMenu, "success")) {//ehr
                    Map moduleList = (Map) ehrMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginEhrSuccess(listsers);
                }
            }
            //BI
            Map biMenu = (Map) bean.getResult().get("bi");
            if (biMenu != null) {
                if (CommonUtil.isDataBooleanNull(biMenu, "success")) {//bi
                    Map moduleList = (Map) biMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginBISuccess(listsers);
                }
            }
            //HR
            Map hrMenu = (Map) bean.getResult().get("hr");
            if (hrMenu != null) {
                if (CommonUtil.isDataBooleanNull(hrMenu, "success")) {//hr
                    Map moduleList = (Map) hrMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    List<Map> listRole = (List<Map>) moduleList.get("roleList");
                    loginHrSuccess(listsers, listRole);
                }
            }
            //SCM
            Map scmMenu = (Map) bean.getResult().get("scm");
            if (scmMenu != null) {
                if (CommonUtil.isDataBooleanNull(scmMenu, "success")) {
                    Map moduleList = (Map) scmMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginLogisSuccess(listsers);
                }
            }
            //SCRMF
            Map scrmfMenu = (Map) bean.getResult().get("scrmf");
            if (scrmfMenu != null) {
                if (CommonUtil.isDataBooleanNull(scrmfMenu, "success")) {
                    Map moduleList = (Map) scrmfMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginScrmfLogisSuccess(listsers);
                }
            }
            //ISC
            Map iscMenu = (Map) bean.getResult().get("isc");
            if (iscMenu != null) {
                if (CommonUtil.isDataBooleanNull(iscMenu, "success")) {
                    Map moduleList = (Map) iscMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginIscSuccess(listsers);
                }
            }
            //BSP
            Map bspMenu = (Map) bean.getResult().get("bsp");
            if (bspMenu != null) {
                if (CommonUtil.isDataBooleanNull(bspMenu, "success")) {
                    Map moduleList = (Map) bspMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginBspSuccess(listsers);
                }
            }
            //SRM
            Map srmMenu = (Map) bean.getResult().get("srm");
            if (srmMenu != null) {
                if (CommonUtil.isDataBooleanNull(srmMenu, "success")) {
                    Map moduleList = (Map) srmMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginSrmSuccess(listsers);
                }
            }
            //OMS
            Map omsenu = (Map) bean.getResult().get("oms");
            if (omsenu != null) {
                if (CommonUtil.isDataBooleanNull(omsenu, "success")) {
                    Map moduleList = (Map) omsenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginOmsSuccess(listsers);
                }
            }
            //DAILY
            Map dailyMenu = (Map) bean.getResult().get("daily");
            if (dailyMenu != null) {
                if (CommonUtil.isDataBooleanNull(dailyMenu, "success")) {
                    Map moduleList = (Map) dailyMenu.get("result");
                    List<Map> listsers = (List<Map>) moduleList.get("moduleList");
                    loginDailySuccess(listsers);
                }
            }
            // Both events fire only after every block has been handled, so a listener reacting to
            // LoginAllFinish sees the complete "roleModules" string.
            if (loginStatusListener != null) {
                loginStatusListener.loginERSuccess();
                loginStatusListener.LoginAllFinish();
            }
        } else {
            // On a failed reply, the server message is shown and "roleModules" is cleared so that
            // no earlier permissions remain. Only LoginAllFinish fires; loginERSuccess does not.
            Toast.makeText(BaseApplication.getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            SpUtils.remove("roleModules");
            if (loginStatusListener != null) {
                loginStatusListener.LoginAllFinish();
            }
        }
    }

    /**
     * Cancels pending presenter subscriptions and drops the listener and activity references.
     * Methods that read context or call the listener must not run after this.
     */
    public void unRegistLogin() {
        if (presenterImpl != null)
            presenterImpl.unSubscribe();
        loginStatusListener = null;
        context = null;
    }

    /**
     * Produces "#indexHr#" followed by a token for each module code and each role code. For
     * example, modules [{mobileCode:"a", mobileName:"A"}] and roles [{code:"r"}] give
     * "#indexHr##a##r#". Both lists are iterated without null checks, so the HR block must carry
     * both lists. Display names come from "mobileName".
     */
    public void loginHrSuccess(List<Map> listsers, List<Map> listRole) {
        SYSTEMCOUNT++;
        String rolesers = "#indexHr#";
        for (int i = 0; i < listsers.size(); i++) {
            Map map = listsers.get(i);
            if (map.get("mobileCode") != null) {
                String code = map.get("mobileCode").toString();
                String name = map.get("mobileName").toString();
                rolesers += "#" + code.trim() + "#";
                MyCache.getInstance().put(code, name);
            }
        }
        for (Map map : listRole) {
            String roleCode = CommonUtil.isDataNull(map, "code");
            rolesers += "#" + roleCode.trim() + "#";
        }
        String roleModeuls = SpUtils.get("roleModules", "");
        SpUtils.save("roleModules", roleModeuls + rolesers);
        // Called without a null check, so the listener must already be set when an HR block
        // arrives.
        loginStatusListener.loginHRSuccess();
    }

    /**
     * Module display names come from "name" rather than "mobileName". A null or empty list appends
     * nothing.
     */
    public void loginQuickSuccess(List<Map> listsers) {
        SYSTEMCOUNT++;
        Logger.e("速盈成功" + (System.currentTimeMillis() - startTime));
        if (listsers != null && listsers.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < listsers.size(); i++) {
                Map map = listsers.get(i);
                if (map.get("mobileCode") != null) {
                    final String code = map.get("mobileCode").toString();
                    String name = map.get("name").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            // contains() without "#" matches any token holding this text. Any code containing it
            // therefore adds the history token.
            if (rolesers.contains("indexTermApproval")) {
                rolesers += "#indexTermApprovalHistory#";
            }
            if (rolesers.contains("indexEpidemicApproval")) {
                rolesers += "#indexEpidemicApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }

    }

    /**
     * Prefixes "#indexLogistcs#" only when the list has entries. The history check uses the full
     * "#...#" token, so only an exact code matches.
     */
    public void loginLogisSuccess(List<Map> listsers) {
        SYSTEMCOUNT++;
        Logger.e("物流信息化成功" + (System.currentTimeMillis() - startTime));
        if (listsers != null && listsers.size() > 0) {
            String rolesers = "#indexLogistcs#";
            for (int i = 0; i < listsers.size(); i++) {
                Map map = listsers.get(i);
                if (map.get("mobileCode") != null) {
                    final String code = map.get("mobileCode").toString();
                    String name = map.get("name").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("#indexLiApproval#")) {
                rolesers += "#indexLiApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * Same pattern as the logistics handler, with the prefix "#indexScrmf#" and no extra history
     * token.
     */
    public void loginScrmfLogisSuccess(List<Map> listsers) {
        SYSTEMCOUNT++;
        Logger.e("消防物流信息化成功" + (System.currentTimeMillis() - startTime));
        if (listsers != null && listsers.size() > 0) {
            String rolesers = "#indexScrmf#";
            for (int i = 0; i < listsers.size(); i++) {
                Map map = listsers.get(i);
                if (map.get("mobileCode") != null) {
                    final String code = map.get("mobileCode").toString();
                    String name = map.get("name").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * Tokens are prepended, so codes a then b give "#b##a#". The lists variable collects every
     * non-null code, plus a synthetic "indexBiApprovalHistory" whenever "indexBiApproval" appears.
     * An entry with an empty code still lands in lists but adds no token and no cache entry. The
     * module list is iterated without a null check.
     */
    public void loginBISuccess(List<Map> listsers) {
        SYSTEMCOUNT++;
        Logger.e("BI成功" + (System.currentTimeMillis() - startTime));
        String rolesers = "";
        String roleModeuls = SpUtils.get("roleModules", "");
        List lists = new ArrayList();
        for (Map map : listsers) {
            if (map.get("mobileCode") != null) {
                final String code = map.get("mobileCode").toString();
                //将所有的code记录下来做对比
                lists.add(code);
                if (code.equals("indexBiApproval"))
                    lists.add("indexBiApprovalHistory");
                String name = map.get("name").toString();
                if (!TextUtils.isEmpty(code)) {
                    rolesers = "#" + code.trim() + "#" + rolesers;
                    MyCache.getInstance().put(code, name);
                }
            }
        }
        // Any one of these four codes being present switches on the BI child menu. For example,
        // codes [indexBillReceipt] put one match in checkList. That sets "biChild" to "1" and
        // gives "#indexBillReceipt##indexProductPriceAll#". With no match, "biChild" becomes "0".
        List<String> supList = new ArrayList<>();
        supList.add("indexBiApproval");
        supList.add("indexBiApprovalHistory");
        supList.add("indexQuotationQuery");
        supList.add("indexBillReceipt");

        List<String> checkList = new ArrayList<>();
        for (String str : (List<String>) lists) {
            for (String supCode : supList) {
                if (supCode.equals(str)) {
                    checkList.add(supCode);
                }
            }
        }
        if (checkList.size() >= 1) {
            SpUtils.putString("biChild", "1");
            rolesers += "#indexProductPriceAll#";
        } else {
            SpUtils.putString("biChild", "0");
        }


        // Both branches save the string; the first also appends the history token and caches a
        // fixed display name for it. "roleModules" was read before the loop, so this write is
        // based on that earlier value.
        if (rolesers.contains("indexBiApproval")) {
            rolesers += "#indexBiApprovalHistory#";
            SpUtils.save("roleModules", roleModeuls + rolesers);
            MyCache.getInstance().put("indexBiApprovalHistory", "办理历史");
        } else {
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }

    }

    /**
     * Fires loginCRMSuccess before any parsing, so the event reaches the listener even when the
     * module list is empty. The module list is null-checked, but roleList is iterated directly, so
     * the CRM block must carry one.
     */
    public void loginCrmSuccess(List<Map> listsers, List<Map> listRole) {
        SYSTEMCOUNT++;
        Logger.e("crm登录成功" + (System.currentTimeMillis() - startTime));
        if (loginStatusListener != null)
            loginStatusListener.loginCRMSuccess();
        String rolesers = "";
        if (listsers != null && listsers.size() > 0) {
            for (Map map : listsers) {
                if (map.get("mobileCode") != null) {
                    final String code = map.get("mobileCode").toString();
                    String name = map.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
        }

        for (Map map : listRole) {
            String roleCode = CommonUtil.isDataNull(map, "code");
            rolesers += "#" + roleCode.trim() + "#";
        }

        // "#indexMessage#" is removed from the CRM tokens, including a role code that equals it.
        if (rolesers.contains("#indexMessage#"))
            rolesers = rolesers.replace("#indexMessage#", "");

        // "#indexCrm#" adds the unapproved and approved entries. Only without it can the
        // substrings "indexOrderList" or "indexRepair" add "#indexCrmMain#". For example,
        // "#indexOrderList#" becomes "#indexOrderList##indexCrmMain#".
        if (rolesers.contains("#indexCrm#")) {
            rolesers += "#indexCrmUnapprove##indexCrmApprove#";
        } else if (rolesers.contains("indexOrderList") || rolesers.contains("indexRepair")) {
            rolesers += "#indexCrmMain#";
        }
        // Only this handler's tokens are affected. The HR handler runs later and adds its own
        // "#indexHr#".
        rolesers = rolesers.replace("#indexHr#", "");
        String roleModeuls = SpUtils.get("roleModules", "");
        SpUtils.save("roleModules", roleModeuls + rolesers);
    }

    /**
     * loginMeetSucess fires only when the meeting list has entries. An empty or missing list
     * leaves "roleModules" unchanged and sends no event.
     */
    public void loginMeetSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("会议登录成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("indexMeetApproval")) {
                rolesers += "#indexMeetApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);

            if (loginStatusListener != null) {
                loginStatusListener.loginMeetSucess();
            }
        }
    }

    /**
     * Same pattern as the meeting handler: any token containing "indexPmApproval" adds the project
     * history token. No listener event is sent.
     */
    public void loginProjectSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("pm成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("indexPmApproval")) {
                rolesers += "#indexPmApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * loginEHRSucess fires only for a non-empty list, after the tokens are saved.
     */
    public void loginEhrSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("ehr成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);

            if (loginStatusListener != null) {
                loginStatusListener.loginEHRSucess();
            }
        }
    }

    /**
     * A substring match on "indexIscApproval" adds the ISC history token.
     */
    public void loginIscSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("isc登录成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }

            if (rolesers.contains("indexIscApproval")) {
                rolesers += "#indexIscApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * A substring match on "indexMpmApproval" adds the MPM history token. This handler logs no
     * timing.
     */
    public void loginMpmSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("indexMpmApproval")) {
                rolesers += "#indexMpmApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * Appends module tokens and caches names, with no history token and no timing log.
     */
    public void loginCdmcSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * Returns true only when the URL contains "app/appLogin". A null URL throws from contains().
     */
    public static boolean isAddToken(final String url) {
        if (url.contains("app/appLogin")) {
            return true;
        }
        return false;
    }

    /**
     * Each of the two approval substrings adds its own history token, so both can be appended at
     * once.
     */
    public void loginMmsSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("mms成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("indexMmsApproval")) {
                rolesers += "#indexMmsApprovalHistory#";
            }
            if (rolesers.contains("indexMcrFlowApproval")) {
                rolesers += "#indexMcrFlowApprovalHistory#";
            }

            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * Skips the "myMessage" entry, prepends the other non-empty codes and takes display names from
     * "name". The stored string is read before the loop and written once after the derived tokens
     * are added, so the role checks below run after the OA tokens are saved. roleList may be null,
     * but the module list is iterated directly.
     */
    public void loginOaSuccess(List<Map> listsers, List<Map> listRole) {
        SYSTEMCOUNT++;
        String rolesers = "";

        String roleModeuls = SpUtils.get("roleModules", "");
        for (Map map : listsers) {
            if (map.get("mobileCode") != null) {
                if (map.get("mobileCode").equals("myMessage")) {
                    Log.d("tag", "1");
                } else {
                    final String code = map.get("mobileCode").toString();
                    String name = map.get("name").toString();
                    if (!TextUtils.isEmpty(code)) {
                        rolesers = "#" + code.trim() + "#" + rolesers;
                        MyCache.getInstance().put(code, name);
                    }
                }
            }
        }

        // Either transfer token adds the shared "#indexTransferFlowManage#" entry once.
        if (rolesers.contains("#indexTransferFlowFile#") || rolesers.contains("#indexTransferFlow#")) {
            rolesers += "#indexTransferFlowManage#";
        }
        if (rolesers.contains("#indexFlowApproval#")) {
            rolesers += "#indexFlowApprovalHistory#";
            SpUtils.putString("roleModules", roleModeuls + rolesers);
        } else {
            SpUtils.putString("roleModules", roleModeuls + rolesers);
        }

        // Role flags are only ever set to "1" here, never cleared, so a value written by an
        // earlier login persists.
        if (listRole != null) {
            for (int i = 0; i < listRole.size(); i++) {
                Map map = listRole.get(i);
                if (map.get("code") != null && "adminOAMobile".equals(map.get("code").toString())) {
                    context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("showUseStates", "1").commit();
                }
                if (map.get("code") != null && "ProvinceManager".equals(map.get("code").toString())) {
                    SpUtils.putString("ProvinceManager", "1");
                }
                // A restaurant employee is sent straight to the menu screen and MainActivity is
                // finished. The loop stops at the first such role.
                if (map.get("code") != null && "restaurantEmployee".equals(map.get("code").toString())) {//餐厅员工直接进入菜单页
                    context.startActivity(new Intent(context, RestaurantMenuActivity.class));
                    context.finish();
                    return;
                }
            }
        }
    }

    /**
     * A substring match on "indexBspApproval" adds the BSP history token.
     */
    public void loginBspSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("bsp登录成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("indexBspApproval")) {
                rolesers += "#indexBspApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * Appends module tokens and caches names, with no history token.
     */
    public void loginSrmSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("srm登录成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * A substring match on "indexOmsApproval" adds the OMS history token.
     */
    public void loginOmsSuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("oms登录成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("indexOmsApproval")) {
                rolesers += "#indexOmsApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }

    /**
     * Follows the same pattern. The history check here looks for "indexOmsApproval" and appends
     * "#indexOmsApprovalHistory#".
     */
    public void loginDailySuccess(List<Map> infoSer) {
        SYSTEMCOUNT++;
        Logger.e("工作日志登录成功" + (System.currentTimeMillis() - startTime));
        if (infoSer != null && infoSer.size() > 0) {
            String rolesers = "";
            for (int i = 0; i < infoSer.size(); i++) {
                final Map map1 = infoSer.get(i);
                if (map1.get("mobileCode") != null) {
                    final String code = map1.get("mobileCode").toString();
                    String name = map1.get("mobileName").toString();
                    rolesers += "#" + code.trim() + "#";
                    MyCache.getInstance().put(code, name);
                }
            }
            if (rolesers.contains("indexOmsApproval")) {
                rolesers += "#indexOmsApprovalHistory#";
            }
            String roleModeuls = SpUtils.get("roleModules", "");
            SpUtils.save("roleModules", roleModeuls + rolesers);
        }
    }


    /**
     * Must be called before login() for LoginStart and the later events to reach anyone.
     */
    public void setLoginSuccessListener(LoginStatusListener loginStatusListener) {
        this.loginStatusListener = loginStatusListener;
    }

    /**
     * Issues a presenter load with an empty URL, the callback name "getdata" and no parameters.
     * The reply comes back through loadSuccess like every other request.
     */
    public void loginAllSys() {
        presenterImpl.loadData("", "getdata", new HashMap<>());
    }

    @Override
    public void loadSuccess(Object object) {

    }

    /**
     * Dispatches a reply by name. The text after the last "/" of the second argument is the method
     * name, or the whole string if there is no "/". For example, "x/y/gateway_permission" gives
     * "gateway_permission" and "urlSucess" stays "urlSucess". A missing ActionResult counts as
     * unsuccessful, but bean.isSuccess() can still accept the reply. Every path calls add()
     * exactly once.
     */
    @Override
    public void loadSuccess(Object object, String url) {
        int i = url.lastIndexOf("/");
        i = i < 0 ? 0 : url.lastIndexOf("/") + 1;
        String method = url.substring(i);
        ResponseBean bean = ((ResponseBean) object);
        ActionResult actionResult = bean.getActionResult();
        if (actionResult == null) {
            actionResult = new ActionResult();
            actionResult.setSuccess(false);
        }
        if (actionResult.getSuccess() || bean.isSuccess()) {
            if (method != null && !method.equals("")) {
                // getDeclaredMethod only finds methods declared in this class that take exactly
                // one ResponseBean. Renaming a callback or its name string still compiles, but
                // fails here at run time. An exception thrown inside the callback arrives wrapped
                // in an InvocationTargetException, whose message may be null in the dialog.
                try {
                    // 按 url 最后一段找到同名回调方法
                    Method me = getClass().getDeclaredMethod(method, ResponseBean.class);
                    me.invoke(this, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    Gson gson = new Gson();
                    System.out.println("Exception ===" + gson.toJson(e));
                    context.showAlertDialog(context, "数据处理过程错误" + e.getMessage());
                } finally {
                    // add() sits in finally, so the counter advances whether or not the callback
                    // was found or threw.
                    add();
                }
            } else {
                add();
                context.showAlertDialog(context, "not found " + method + " method");
            }
        } else {
            // The reply is still counted after the error handling.
            requestError(bean);
            add();
        }
    }

    @Override
    public void loadSuccess(Object object, String url, String method) {

    }

    /**
     * Tags crash reports with the cached user name and code, then reports the ActionResult message
     * and the top-level message separately when present. A failed credential re-login that carries
     * a message reopens LoginActivity. After that, a timeout or HTTP 401 drops pending requests
     * and opens LoginActivity with "refreshTokenFailed". A 500 ends the login flow through the
     * listener and shows a toast. Any other status is only reported.
     */
    @Override
    public void requestError(ResponseBean bean) {
        // 创建用户标识
        CrashReport.setUserId(MyCache.getInstance().getString(TopConstantUtil.NAME) + "[" + MyCache.getInstance().getString(TopConstantUtil.CODE) + "]");
        if (bean.getActionResult() != null) {
            if (bean.getActionResult().getMessage() != null) {
                CrashReport.postCatchedException(new Throwable("错误信息提示" + "requestGetPermission" + "：" + bean.getActionResult().getMessage() + "\n错误地址URL：" + bean.getRequestMineUrl()));
                RetroUtil.getErrorMessage(new Throwable(bean.getRequestMineUrl()), bean.getActionResult().getMessage());
            }
        }
        if (bean.getMessage() != null) {
            CrashReport.postCatchedException(new Throwable("错误信息提示" + "requestGetPermission" + "：" + bean.getMessage() + "\n错误地址URL：" + bean.getRequestMineUrl()));
            RetroUtil.getErrorMessage(new Throwable(bean.getRequestMineUrl()), bean.getMessage());
            if (bean.getRequestMineUrl().contains(RetroUtil.GATEWAY + RetroUtil.gateway_Login)) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        if (bean.isTimeout()) {
            if (presenterImpl != null)
                presenterImpl.unSubscribe();
            CrashReport.postCatchedException(new Throwable("错误信息提示 超时" + "requestGetPermission" + "：" + bean.getMessage() + "\n错误地址URL：" + bean.getRequestMineUrl()));
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("refreshTokenFailed", "refreshTokenFailed");
            context.startActivity(intent);
        } else if (bean.getStatusCode() != null && bean.getStatusCode().equals("401")) {
            if (presenterImpl != null)
                presenterImpl.unSubscribe();
            CrashReport.postCatchedException(new Throwable("错误信息提示 401 " + "requestGetPermission" + "：" + bean.getMessage() + "\n错误地址URL：" + bean.getRequestMineUrl()));
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("refreshTokenFailed", "refreshTokenFailed");
            context.startActivity(intent);
        } else if (bean.getStatusCode() != null && bean.getStatusCode().equals("500")) {
            CrashReport.postCatchedException(new Throwable("错误信息提示500 " + "requestGetPermission" + "：" + bean.getMessage() + "\n错误地址URL：" + bean.getRequestMineUrl()));
            // Both events fire so that the UI stops waiting even though permissions could not be
            // loaded. The listener must be set for this branch.
            loginStatusListener.loginERSuccess();
            loginStatusListener.LoginAllFinish();
            BaseToast.showNOrmalToast(BaseApplication.getActivity(),"获取权限失败，请稍后再试");
        }

    }

    /**
     * Any transport-level failure is reported together with the user tag and sends the user back
     * to LoginActivity with "refreshTokenFailed".
     */
    @Override
    public void loadError(Throwable throwable) {
        CrashReport.postCatchedException(new Throwable("错误信息提示" + "loadGetPermission" + "：" + throwable.getMessage() + "\n详细错误信息：" + throwable.toString()));
        CrashReport.setUserSceneTag(context, 9195);// 设置当前上下文的场景ID
        CrashReport.setUserId(MyCache.getInstance().getString(TopConstantUtil.NAME) + "[" + MyCache.getInstance().getString(TopConstantUtil.CODE) + "]");
        Gson gson = new Gson();
        System.out.println("throwble ===" + gson.toJson(throwable));
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("refreshTokenFailed", "refreshTokenFailed");
        context.startActivity(intent);
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void showProgress() {

    }

    /**
     * Passes plain error text to the activity's own handler.
     */
    @Override
    public void requestError(String errorMes) {
        context.requestError(errorMes);
    }

    @Override
    public void showProgress(boolean cancelable, String msg, boolean pro) {

    }

    @Override
    public void setProgressValue(int progressNum) {

    }

    @Override
    public void setProgressText(String msg) {

    }

    @Override
    public void dismissProgress() {

    }

    /**
     * Appends ".json" to the address. For example, CboSysUrlParam becomes CboSysUrlParam +
     * ".json". The method argument is the callback name that loadSuccess later resolves.
     */
    public void tryToGetData(String url, String method, Map map) {
        presenterImpl.loadData(url + ".json", method, map);
    }

    public void HttpPostData(String url, String method, Map map) {
        presenterImpl.postData(url, method, map);
    }

    public void HttpGetData(String url, String method, Map map) {
        presenterImpl.getData(url, method, map);
    }

    /**
     * The null check guards the case where the static counter has not been created yet.
     */
    private void add() {
        if (count != null)
            count.getAndIncrement();
    }

    /**
     * Fires LoginAllFinish when the handled-response count equals the number of subsystem handlers
     * run so far.
     */
    private void setSuccess() {
        if (count.get() == SYSTEMCOUNT) {
            if (loginStatusListener != null)
                loginStatusListener.LoginAllFinish();
        }
    }

    @Override
    public void loadDataSuccess(Object data) {

    }
    /**
     * Progress events of the login flow. LoginStart comes from beforLogin. loginCRMSuccess and
     * loginHRSuccess come from their handlers. loginMeetSucess and loginEHRSucess come only for
     * non-empty lists. loginERSuccess and LoginAllFinish come at the end of gateway_permission or
     * on a 500 error, and a failed permission reply sends only LoginAllFinish.
     */
    public interface LoginStatusListener {
        void LoginStart();

        void loginCRMSuccess();

        void loginHRSuccess();

        void LoginAllFinish();

        void loginERSuccess();

        void loginMeetSucess();

        void loginEHRSucess();
    }

    /**
     * 校验token接口重试
     */
    private static class OkhttpInterceptor implements Interceptor {
        /**
         * Upper bound on retries. With 3, the attempts run at retryNum 0, 1, 2 and 3, four tries
         * in total, before giving up.
         */
        private int retryTime;//重试的次数

        public OkhttpInterceptor(int maxRetry) {
            retryTime = maxRetry;
        }

        /**
         * Starts the recursive attempt chain with retryNum 0.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            return retry(chain, 0);
        }

        /**
         * Retries by recursion. Any Exception from proceed(), not only IOException, triggers
         * another attempt while retryTime > retryNum, and each retry is reported with its number.
         * With retryTime 3, a fourth failure finds 3 > 3 false and returns null, which OkHttp then
         * turns into the exception handled in doCheckToken.
         */
        Response retry(Chain chain, int retryNum) {
            Request request = chain.request();
            Response response = null;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                if (retryTime > retryNum) {
                    retryNum++;
                    CrashReport.postCatchedException(new Throwable("校验token进行重试：" + RetroUtil.CHECKTOKEN + RetroUtil.check_Token + "重试次数：" + retryNum));
                    return retry(chain, retryNum);
                } else {
                    return null;
                }
            }
            return response;
        }
    }

}
