/*
 * Application entry point that prepares the app's shared services in onCreate: preferences,
 * Retrofit with an interceptor that attaches an access token and renews it, a local SQLite
 * session, crash reporting, logging, download restore, WebView caching, a media player, a
 * single-consumer job queue, and foreground/background hooks. Network requests flow through the
 * interceptor. The interceptor asks getNewToken for a token. getNewToken uses dateDiff and the
 * expiry time stored in SpUtils to decide whether to log in again synchronously and save fresh
 * credentials. A static instance and the isOnBack flag are shared with the rest of the app.
 * onCreate must run before instance(), getDaoSession(), getDb() or getJobManager() return anything
 * but null.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.example.xiaojin20135.basemodule.activity.BaseApplication;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.helper.RetrofitManager;
import com.example.xiaojin20135.basemodule.retrofit.presenter.PresenterImpl;
import com.example.xiaojin20135.basemodule.retrofit.view.IBaseView;
import com.example.xiaojin20135.topsprosys.addressBook.DaoMaster;
import com.example.xiaojin20135.topsprosys.addressBook.DaoSession;
import com.example.xiaojin20135.topsprosys.addressBook.MySQLiteOpenHelper;
import com.example.xiaojin20135.topsprosys.toa.help.ImportantAnnouncementManager;
import com.example.xiaojin20135.topsprosys.transaction.dialog.DialogManager;
import com.example.xiaojin20135.topsprosys.util.AppFrontBackHelper;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.CommonUtils;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.SystemUtil;
import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;
import com.example.xiaojin20135.topsprosys.util.network.TokenInfo;
import com.example.xiaojin20135.topsprosys.util.view.FloatWindow;
import com.google.gson.Gson;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.StarrySkyConfig;
import com.lzx.starrysky.common.IMediaConnection;
import com.lzx.starrysky.utils.StarrySkyUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Also serves as the IBaseView for its own presenterImpl, so results of HttpGetData come back to
 * the empty callbacks at the end of the class.
 */
public class MyApp extends BaseApplication implements IBaseView {

    private PresenterImpl presenterImpl;
    private UpdateChecker updateChecker;
    private Handler handler;
    /**
     * Set in onCreate and never cleared, so instance() is null only before the application has
     * been created.
     */
    private static MyApp myapp;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private MySQLiteOpenHelper mHelper;
    private SQLiteDatabase db;
    private JobManager jobManager;
    public FloatWindow floatWindow;
    /**
     * Written by the foreground/background listener registered in onCreate: true after onBack,
     * false after onFront; it stays false until the first transition.
     */
    public static boolean isOnBack;
    private final static String TAG = "TokenInterceptor";
    /**
     * URL fragments matched by substring in isContainsUrl; a request whose URL contains any of
     * them is sent with an empty Authorization header and skips the expiry check. Repeated entries
     * do not change the result.
     */
    private String[] urlNoToken = {
            RetroUtil.mainMeetMyApprovalList,

            RetroUtil.mainMeetqueryScheduleCount,

            RetroUtil.mainMeetTotalCount,

            RetroUtil.mainEhrperformanceNewFeedBack_list,

            RetroUtil.mainCDMCapprovalTotalCount,

            RetroUtil.mainCDMCtotalUnread,
            "app/appapproval/myMobileApprovalCount",
            RetroUtil.misMobileApprovalCount,
            RetroUtil.mainQUERYMYOAMESSAGECOUNT,//应用审批条数
            RetroUtil.mainQueryTypesStateCount,//数据分析首页条数
            RetroUtil.mainFlowReceptionActivity_queryActivityingCount,
            RetroUtil.mainPlmMobileApproval_approvalCount,//获取应用审批数量
            RetroUtil.QUERYORTAPPROVALLISTCOUNTBYCODE,
            RetroUtil.QUERYCRMAPPROVALLISTCOUNTBYCODE,
            RetroUtil.mainQueryBidApprovalListByCode,
            RetroUtil.mainProductPlanAction_checkNewModifiedProductList,
            RetroUtil.QUERYHRAPPROVALLISTCOUNTBYCODE,
            RetroUtil.CboSysUrlParam,
            RetroUtil.checkUUID,
            RetroUtil.cboMobileUser_modifyDeptRecords,
            RetroUtil.cboMobileUser_modifyUserRecords,
            RetroUtil.toaMobileLogin_updateClientid,//更新个推id
            RetroUtil.cboSysParam_list,//系统配置信息接口
            RetroUtil.fileManage_list_notoken,//文件查看
            "app/appapproval/myApprovalListNoToken",
            RetroUtil.mainPmMyApprovalList,
            "app/appapproval/myApprovalListNoToken",
            RetroUtil.MOBILE_PARAM,
            "app/appapproval/myMobileApprovalCount",
            RetroUtil.AppAnalyseApply,
            RetroUtil.SENDRESETCAPTCHA,
            RetroUtil.RESETPASSWORD,
            RetroUtil.URL_WORK_DAILY_COUNT//日报首页条数

    };

    /*
     * 提供对应用程序Application上下文的引用
     * */
    public static MyApp instance() {
        // Returns the object stored by onCreate; initQbsdk relies on this being set before it
        // runs.
        return myapp;
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    /**
     * Builds the JobManager returned by getJobManager; min and max consumers are both 1, so queued
     * jobs run strictly one after another on a single consumer thread.
     */
    private void configureJobManager() {
        Configuration configuration = new Configuration.Builder(this)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";
                    @Override
                    public boolean isDebugEnabled() {
                        // Reporting debug as enabled makes the queue send its d() messages to Log
                        // under the JOBS tag.
                        return true;
                    }
                    @Override
                    public void d(String text, Object... args) {
                        Log.d(TAG, String.format(text, args));
                    }
                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Log.e(TAG, String.format(text, args), t);
                    }
                    @Override
                    public void e(String text, Object... args) {
                        Log.e(TAG, String.format(text, args));
                    }
                    // Verbose messages from the queue are dropped here.
                    @Override
                    public void v(String text, Object... args) {
                    }
                })
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(1)//up to 1 consumers at a time
                .loadFactor(3)//3 jobs per consumer
                .consumerKeepAlive(120)//wait 2 minute
                .build();
        // Replaces any previous manager; it is called once, from onCreate.
        jobManager = new JobManager(configuration);
    }

    @Override
    public void onCreate() {
        // Order matters here: both preference helpers are initialised first because the
        // interceptor, getNewToken and the isHotfix write below all read or write through SpUtils.
        super.onCreate();
        SpUtils.init(this);
        BookSpUtils.init(this);
        myapp = this;
        // Retrofit is first configured with a 30-second connect timeout and the base URL, then
        // initialised again below with the same base URL plus the token interceptor.
        RetrofitManager.RETROFIT_MANAGER.setConnectTimeout(30).init(RetroUtil.BASEURL);
        // Resets the isHotfix flag to "0" on every process start.
        SpUtils.putString("isHotfix", "0");

        initRouter(this);
        // Created before the interceptor can run, because a failed token renewal in getNewToken
        // calls unSubscribe on it.
        presenterImpl = new PresenterImpl(this, this);
        // Runs for every Retrofit request and rewrites it in one of two ways: login and
        // whitelisted URLs get an empty Authorization header, and all others get the stored token
        // or a freshly renewed one. Both branches force deviceType=Android into the query string
        // and replace the User-Agent with the one SystemUtil builds.
        RetrofitManager.RETROFIT_MANAGER.init(RetroUtil.BASEURL, new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String requestUrl= chain.request().url().toString();
                LogUtils.e("url=====", requestUrl);
                // 登录接口和免token接口不携带token，也不判断token是否过期
                if (requestUrl.contains(RetroUtil.gateway_Login) || isContainsUrl(requestUrl)) {
                    // Login and token-free URLs are never checked for expiry; otherwise
                    // getNewToken, which itself calls the login endpoint through a separate
                    // OkHttpClient, could be asked to renew on the login call.
                    HttpUrl.Builder authorUrlBuilder = chain.request()
                            .url()
                            .newBuilder()
                            .setEncodedQueryParameter("deviceType", "Android")
                            .setQueryParameter("deviceType", "Android");
                    // Authorization is sent as an empty string, not left out.
                    Request authorRequest = chain.request().newBuilder()//
                            .url(authorUrlBuilder.build())
                            .addHeader("Authorization", "")
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", SystemUtil.getUserAgent(getApplicationContext()))
                            .build();

                    return chain.proceed(authorRequest);
                } else {

                    // Read before getNewToken runs; the comparison below uses this value to tell
                    // whether a renewal replaced the stored token in the meantime.
                    String oldToken = SpUtils.get("Authorization", "");
                    //自定义参数
                    HttpUrl.Builder authorizedUrlBuilder = chain.request()
                            .url()
                            .newBuilder()
                            .setEncodedQueryParameter("deviceType", "Android")
                            .setQueryParameter("deviceType", "Android");

                    // Request built with the stored token; it is sent only when getNewToken
                    // returns nothing new.
                    Request authorRequest = chain.request().newBuilder()//
                            .url(authorizedUrlBuilder.build())
                            .addHeader("Authorization", oldToken)
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", SystemUtil.getUserAgent(getApplicationContext()))
                            .build();
                    // Blocks this network thread while getNewToken may perform a synchronous
                    // login; because getNewToken is synchronized, concurrent requests wait for one
                    // another here.
                    String newToken = getNewToken(requestUrl);
                    Log.e(TAG, "intercept:新的请求头 " + (TextUtils.isEmpty(newToken) ? "" : "***"));
                    // 使用新的TOKEN, 通过SP保存的Token, 动态获取最新的Token
                    if (TextUtils.isEmpty(newToken) || oldToken.equals(newToken)) {
                        Response response = chain.proceed(authorRequest);
                        return response;
                    } else {
                        LogUtils.e("newRequest=====", "进来了-----");
                        // Same URL and User-Agent as above, but with the renewed "Bearer …" token
                        // in the Authorization header.
                        Request newRequest = chain.request().newBuilder()
                                .url(authorizedUrlBuilder.build())
                                .addHeader("Authorization", newToken)
                                .removeHeader("User-Agent")
                                .addHeader("User-Agent", SystemUtil.getUserAgent(getApplicationContext()))
                                .build();
                        // 使用新的TOKEN, 进行重新请求
                        return chain.proceed(newRequest);
                    }
                }
            }
        });
        // Opens the local database on the main thread during startup, so getDaoSession and getDb
        // are non-null from here on.
        setDatabase();
        //bugly初始化
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());strategy.setDeviceModel(SystemUtil.getSystemModel());// 设置当前设备型号
        // Crash reporting is initialised with the device model from SystemUtil; debug builds turn
        // it off again immediately on the next lines.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        if (CommonUtils.isApkInDebug(this)) {
            CrashReport.closeBugly();
            CrashReport.closeCrashReport();
        }

        AutoSizeConfig.getInstance().setExcludeFontScale(false);
        // Three adapters are registered: a default one, one tagged TOPSCOMM that shows thread
        // info, and a third whose isLoggable returns false for every priority and tag.
        Logger.addLogAdapter(new AndroidLogAdapter());
        PrettyFormatStrategy logformatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .tag("TOPSCOMM")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(logformatStrategy));
        Logger.addLogAdapter(new AndroidLogAdapter(){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        //okgo
        OkGo.getInstance().init(this);

        //okserver
        List<Progress> downloadList = DownloadManager.getInstance().getDownloading();
        // Downloads still marked LOADING in OkGo's database were cut off when the process died;
        // each one is restored as a task and paused, so none resumes on its own.
        for (Progress progress : downloadList) {
            if(progress.status == Progress.LOADING) {
                OkDownload.restore(progress).pause();
            }
        }
        //WebView缓存
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor
                .Builder(this);
        // WebView resources are cached under cache_path_name in the internal cache directory,
        // capped at 100 * 1024 * 1024 = 104,857,600 bytes, with 20-second connect and read
        // timeouts.
        builder.setCachePath(new File(getCacheDir(), "cache_path_name"))
                .setCacheSize(100 * 1024 * 1024)//缓存的大小 100M
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20);
        CacheExtensionConfig config = new CacheExtensionConfig();
        // Removing html from the extension config keeps HTML pages out of the cached types while
        // other resource types stay in.
        config.removeExtension("html");
        builder.setCacheExtensionConfig(config);
        builder.setDebug(true);
        // The resource filter answers true for every URL.
        builder.setResourceInterceptor(new ResourceInterceptor() {
            @Override
            public boolean interceptor(String url) {
                return true;
            }
        });

        WebViewCacheInterceptorInst.getInstance().init(builder);

        // The media library is started with its notification enabled; the connection callback
        // takes no action.
        StarrySky.init(this, new StarrySkyConfig().newBuilder().isOpenNotification(true).build(),
                new IMediaConnection.OnConnectListener() {
                    @Override
                    public void onConnected() {
                    }
                });

        StarrySkyUtils.INSTANCE.setDebug(true);

        // 初始化
        configureJobManager();

        // The helper reports app-level foreground and background switches. The listener uses its
        // getFrontActivity to decide where an update dialog may appear.
        AppFrontBackHelper helper = new AppFrontBackHelper();

        // On each return to the foreground: check important announcements, run an update check
        // against the current front activity, clear isOnBack, and resume DialogManager. Going to
        // the background sets isOnBack and pauses DialogManager.
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                ImportantAnnouncementManager.INSTANCE.check();
                initUpdate(helper.getFrontActivity());
                isOnBack = false;
                initTestWindow();
                DialogManager.getInstance().onAppResume();
            }

            @Override
            public void onBack() {
                isOnBack = true;
                DialogManager.getInstance().onAppPause();
            }
        });

        // The constructor installs itself as the default uncaught-exception handler, so no
        // reference needs to be kept.
        new CrashHandler(getApplicationContext(), getCacheDir().getPath());
    }

    /**
     * Linear substring scan; true as soon as the URL contains any entry of urlNoToken, false when
     * none match.
     */
    private boolean isContainsUrl(String requestUrl) {
        for (String s : urlNoToken) {
            if (requestUrl.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /*
     * 刷新token
     */
    private synchronized String getNewToken(String requestUrl) {
        // Returns "" when no expiry time is stored, and the stored token while dateDiff does not
        // return the expiring-soon string. Otherwise it logs in again with the saved name and
        // password and returns "Bearer " plus the new access token. If the server rejects the
        // login or any step throws, it falls back to the stored token.
        LogUtils.e("url----Time=====", requestUrl);
        String newToken = "";
        try {
            // Empty branch: with no stored expiry, newToken stays "" and the interceptor sends the
            // old token.
            if (TextUtils.isEmpty(SpUtils.get("TokenExpireTime", ""))) {

            } else {
                String time = String.valueOf(SpUtils.get("TokenExpireTime", ""));
                LogUtils.e("url----Time=====", time);
                // dateDiff returns null when the time cannot be parsed and a remaining-time string
                // when 30 minutes or more are left; both count as not expired. Only the exact
                // expiring-soon string leads to a login.
                if (TextUtils.isEmpty(dateDiff(time)) || !TextUtils.equals(dateDiff(time), "显示即将到期")) {
                    LogUtils.e("url----Time=====", "token未到期");
                    return SpUtils.get("Authorization", "");
                } else {
                    // The saved password is MD5-hashed with Md5SecurityUtils before it is put into
                    // the login query.
                    String userName = SpUtils.getString("loginName", "").trim();
                    String password = SpUtils.getString("password", "").trim();
                    password = Md5SecurityUtils.md5Java(password);

                    String version = SystemUtil.getVersionCode(getApplicationContext());

                    final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                    //设置超时
                    httpBuilder.readTimeout(10, TimeUnit.SECONDS);

                    final OkHttpClient okHttpClient = httpBuilder.build();

                    // GET to the gateway login with name, hashed password and app version in the
                    // query string. execute() below is synchronous, so this runs on the
                    // interceptor's network thread.
                    final Request request = new Request
                            .Builder()
                            .url(RetroUtil.GATEWAY + RetroUtil.gateway_Login + "?name=" + userName + "&password=" +
                                    password+ "&appversion=" + version)
                            .get()
                            .build();
                    final Call call = okHttpClient.newCall(request);

                    try {
                        Response response = call.execute();
                        JSONObject jsonObject = null;
                        // A body that is not JSON throws here and falls into the inner catch,
                        // which returns the stored token.
                        jsonObject = new JSONObject(response.body().string());//得到json


                        String status = jsonObject.optString("errorCode");
                        // On success the token is written to several stores: refresh_token and
                        // expires_in in the userInfo preferences, Authorization in SpUtils,
                        // MEETAuthorization in BookSpUtils, and the bare token in SRM_TOKEN.
                        if (status.equals("success")) {
                            TokenInfo tokenInfo = new Gson().fromJson(new JSONObject(jsonObject.optString("result")).optString("tokenInfo"), TokenInfo.class);
                            LogUtils.e("tokenLog", status);

                            // commit() writes synchronously, so the values are saved before the
                            // method returns.
                            SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
                            editor.putString("refresh_token", tokenInfo.getRefresh_token());
                            editor.putString("expires_in", tokenInfo.getExpires_in());
                            editor.commit();//提交修改
                            // This value is what the interceptor compares with oldToken to decide
                            // whether to resend with the new header.
                            newToken = "Bearer " + tokenInfo.getAccess_token();
                            SpUtils.remove("Authorization");
                            SpUtils.putString("Authorization", "Bearer " + tokenInfo.getAccess_token());
                            BookSpUtils.putString("MEETAuthorization", "Bearer " + tokenInfo.getAccess_token());
                            SpUtils.putString("SRM_TOKEN",tokenInfo.getAccess_token()); //用于电子采购接口认证

                            //失效时间转换为时间
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");
                            // Expiry = now + expires_in seconds. For example, expires_in "7200"
                            // adds 7,200,000 ms, so a login at 10:00 stores a time of 12:00 in the
                            // same pattern dateDiff parses. A non-numeric expires_in throws and is
                            // caught below.
                            String expireDate = simpleDateFormat.format(new Date(System.currentTimeMillis() + (Long.parseLong(tokenInfo.getExpires_in()) * 1000)));
                            SpUtils.remove("TokenExpireTime");
                            SpUtils.putString("TokenExpireTime", expireDate);
                            LogUtils.e("url----Time=====", expireDate);
                        } else {
                            // A rejected login is reported to crash reporting, the presenter's
                            // subscriptions are dropped, and LoginActivity is opened with the
                            // refreshTokenFailed extra. The current request then continues with
                            // the stored token.
                            CrashReport.postCatchedException(new Throwable("错误信息提示refreshToken：" + jsonObject.optString("message") + "\n错误地址URL：" + RetroUtil.GATEWAY + RetroUtil.gateway_Login));
                            if (presenterImpl != null) {
                                presenterImpl.unSubscribe();
                            }
                            // NEW_TASK is needed because the activity is started from the
                            // application context; CLEAR_TOP clears activities above an existing
                            // LoginActivity.
                            Intent tokenIntent = new Intent(getBaseContext(), LoginActivity.class);
                            tokenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            tokenIntent.putExtra("refreshTokenFailed", "refreshTokenFailed");
                            startActivity(tokenIntent);
                            newToken = SpUtils.get("Authorization", "");
                            return newToken;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Network or parsing failures keep the old token, so the interceptor sends
                        // the request unchanged.
                        newToken = SpUtils.get("Authorization", "");
                    }
                    return newToken;
                }
            }
        } catch (Exception e) {
            // Exceptions from the outer block are logged, and the initial "" is returned.
            LogUtils.e("TokenExpireTime", e.toString());
        }
        return newToken;
    }

    /*
     * 判断时间差
     */
    public String dateDiff(String endTime) {
        // Formats the time left until endTime, or returns the expiring-soon string when less than
        // 30 minutes remain or the time has passed. It returns null if endTime cannot be parsed
        // with the pattern getNewToken stores.
        String result = "显示即将到期";
        //按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");
        long nd = 1000 * 24 * 60 * 60;//一天的毫秒数
        long nh = 1000 * 60 * 60;//一小时的毫秒数
        long nm = 1000 * 60;//一分钟的毫秒数
        long ns = 1000;//一秒钟的毫秒数
        long diff;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        //获得当前时间
        String timenow = sd.format(new Date(System.currentTimeMillis()));
        try {
            //结束时间
            Date d1 = sd.parse(endTime);
            //当前时间
            Date d2 = sd.parse(timenow);
            //2个时间相差的毫秒数
            diff = d1.getTime() - d2.getTime();
            // A negative difference means the token has already expired, which is reported the
            // same way as expiring soon.
            if (diff < 0) {
                return result;

            } else {
                //计算差多少天
                day = diff / nd;
                //计算差多少小时
                hour = diff % nd / nh;
                //计算差多少分钟
                min = diff % nd % nh / nm;
                //计算差多少秒
                sec = diff % nd % nh % nm / ns;
                // The output depends on the largest non-zero unit. A difference of 90,061,000 ms
                // gives day 1 and hour 1, so it returns "1天1时". A difference of 2 h 5 min returns
                // "0天2时5分".
                if (day >= 1) {
                    return day + "天" + hour + "时";
                } else if (hour >= 1) {
                    return day + "天" + hour + "时" + min + "分";
                } else if (min >= 30) {
                    // Between 30 and 59 minutes, the seconds are included, e.g. 45 min 10 s gives
                    // "0天0时45分10秒". Below 30 minutes the method falls through and returns the
                    // expiring-soon string.
                    return day + "天" + hour + "时" + min + "分" + sec + "秒";
                }
                // 不足30分钟视为即将到期
                return result;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException; getNewToken treats null as not expired.
        return null;
    }

    /**
     * Starts the X5 WebView core and records the outcome in the x5 preferences as isx5 "1" or "0".
     * It is not called from onCreate, and it needs instance() to be set already.
     */
    public void initQbsdk() {
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                if (arg0) {
                    getSharedPreferences("x5", Context.MODE_PRIVATE).edit().putString("isx5", "1").apply();
                    Log.d("QbSdk", " x5 内核加载成功 ");
                } else {
                    // When the X5 view fails to load, a core download is started and isx5 is set
                    // to "0".
                    TbsDownloader.startDownload(instance());
                    getSharedPreferences("x5", Context.MODE_PRIVATE).edit().putString("isx5", "0").apply();
                    Log.d("QbSdk", " x5 内核加载失败 ");
                }
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk", " x5 内核加载成功 ");
                Log.d("QbSdk", " x5 内核版本号:" + QbSdk.getTbsVersion(getApplicationContext()));
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(instance(), cb);
    }

    /**
     * Uncaught-exception handler that writes the stack trace and device info to crash.txt and then
     * passes the exception to the handler that was installed before it.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler mDefaultHandler;

        private Context mContext;

        /**
         * 初始化
         *
         * @param context 上下文
         */
        public CrashHandler(Context context, String path) {
            // Creates the given directory if it is missing, then keeps the previous default
            // handler so it can be chained after this one.
            mContext = context;
            File filePath = new File(path);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            //获取系统默认的UncaughtException处理器
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            //设置该CrashExceptionHandler为程序的默认处理器
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // The file is written first, because the previous handler usually ends the process.
            handleException(ex);
            //如果系统提供了默认的异常处理器，则交给系统去结束程序
            if (mDefaultHandler != null) {
                // When there was no previous handler, the method simply returns after writing the
                // file.
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }

        /**
         * 自定义错误处理,收集错误信息并写入文件
         *
         * @param ex 异常信息
         * @return true 如果处理了该异常信息;否则返回false.
         */
        private boolean handleException(Throwable ex) {
            // A null throwable produces no file.
            if (ex == null) {
                return false;
            }

            // The full trace is printed, followed by a separate trace for each cause, walking
            // getCause() until it is null.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();

            String result = stringWriter.toString();

            StringBuffer s = new StringBuffer();
            ContentValues deviceInfo = collectDeviceInfo(mContext);
            String deviceInfoStr = deviceInfo.toString();
            s.append(deviceInfoStr).append(result);
            // 保存文件
            if (!getCacheDir().exists()) {
                getCacheDir().mkdirs();
            }
            // The app's external cache directory is preferred; when it is unavailable (null), the
            // internal cache directory is used.
            File dir = getExternalCacheDir(); //应用的外部缓存目录
            if (dir == null) {
                dir = getCacheDir();
            }
            // The name is always the same, and FileWriter truncates the file, so each crash
            // overwrites the previous report.
            String fileName = getFileName();
            String trackPath = dir.getAbsolutePath() + File.separator + fileName;

            FileWriter fw = null;
            try {
                // Write errors are swallowed so that the chaining in uncaughtException still
                // happens.
                fw = new FileWriter(new File(trackPath));
                fw.write(s.toString());
                fw.flush();
            } catch (Exception e) {
                // 写文件错误
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        // 写文件错误
                    }
                }
            }
            // Always true once a non-null throwable has been handled, whether or not the file was
            // written.
            return true;
        }

        /**
         * 收集设备参数信息
         *
         * @param ctx 上下文
         */
        private ContentValues collectDeviceInfo(Context ctx) {
            // If the package lookup throws, the map is returned without entries, because the
            // version is read before the model and SDK level are added.
            ContentValues deviceInfo = new ContentValues();
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
                deviceInfo.put("APP_version:", pi.versionName);
                deviceInfo.put("Model:", Build.MODEL);
                deviceInfo.put("SDK_INT:", Build.VERSION.SDK_INT);
            } catch (Exception e) {
                //异常
            }
            return deviceInfo;
        }

        /**
         * 日志文件名
         */
        private String getFileName() {
            // A fixed name, see handleException.
            return "crash.txt";
        }
    }

    /**
     * Opens topsBook-db through MySQLiteOpenHelper. All sessions from this DaoMaster share the one
     * writable connection kept in db.
     */
    private void setDatabase() {
        mHelper = new MySQLiteOpenHelper(this, "topsBook-db", null);
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Returns the single session created in setDatabase; it is null before onCreate.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void setProgressValue(int progress) {

    }

    @Override
    public void setProgressText(String text) {

    }

    @Override
    public void showProgress(boolean isCancelIf, String message, boolean isRefresh) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void loadSuccess(Object bean) {

    }

    @Override
    public void loadSuccess(Object bean, String url) {

    }

    @Override
    public void loadSuccess(Object bean, String url, String msg) {

    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void loadDataSuccess(Object bean) {

    }

    @Override
    public void loadError(Throwable e) {

    }

    @Override
    public void requestError(ResponseBean responseBean) {

    }

    @Override
    public void requestError(String errorMsg) {

    }

    /**
     * Static so that it can be called with any Application; onCreate passes this one.
     */
    public static void initRouter(Application application) {

        ARouter.init(application);
    }

    /**
     * Delegates to presenterImpl; its results arrive in the IBaseView callbacks above, which take
     * no action.
     */
    public void HttpGetData(String url, String params, Map map) {
        presenterImpl.getData(url, params, map);
    }

    /**
     * Starts an update check shown over the given activity. Splash, Main and Login screens are
     * skipped, as are null or finishing activities, so no dialog is attached to them.
     */
    public void initUpdate(Activity activity) {
        //已经消失的界面不进行更新
        if (activity == null || activity.isFinishing() || activity instanceof SplashActivity
                || activity instanceof MainActivity || activity instanceof LoginActivity) {
            return;
        }
        // Each call creates a new Handler and UpdateChecker, replacing the previous ones.
        // Handler() binds to the calling thread's Looper, which here is the thread that delivers
        // onFront.
        handler = new Handler() {
            @Override
            public void handleMessage(Message m) {
                switch (m.what) {
                    case 103:
                        // 103 shows the update dialog only if the activity is still alive when the
                        // message arrives, because the user may have left it since the check
                        // began.
                        if (updateChecker == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            break;
                        }
                        updateChecker.showUpdateDialog(false);
                        break;
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                        // Codes 104 to 109 are all sent to reportErrorMessage; other codes are
                        // ignored.
                        if (updateChecker != null) {
                            updateChecker.reportErrorMessage(m);
                        }
                        break;
                }
                super.handleMessage(m);
            }
        };
        // Static file name, shared by every UpdateChecker instance.
        UpdateChecker.apkFileName = "topsProNewVersion.apk";
        updateChecker = new UpdateChecker(activity, handler);
        // The current time is appended as t, so each check URL is different and a cached response
        // cannot answer it.
        String checkUrl = RetroUtil.UPDATE_URL + "?t=" + System.currentTimeMillis();
        updateChecker.setCheckUrl(checkUrl);
        updateChecker.setShowAlert(true);
        updateChecker.setCheckMessage("已是最新");
        updateChecker.checkUpdates();
    }


    private void initTestWindow() {
    }
}
