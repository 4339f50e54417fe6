/*
 * Hosts the five-tab main screen shown after sign-in and keeps its menu badges, address book and
 * scan actions up to date. onCreate starts SysLogin; when login finishes, the listener builds the
 * tab fragments once (makeMenus/tl_2) and then calls GetCountData, which sends one count request
 * per module the user's roleModules string allows. Each request names, as a string, the public
 * handler below that receives its response; every handler writes one "count" into the shared menu
 * lists `datas` or `culturesDatas` through updateMenusCount/upCultureMenusCount, and showMSG then
 * recomputes the home-tab and launcher badges. A separate chain syncs departments and then users
 * into the local DAO database and posts a sticky BookMessage carrying a rebuilt tree. QR scan
 * results start either a meeting join/sign-in flow or a confirmed web login, and local broadcasts
 * and EventBus events trigger partial refreshes.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.bean.SrmResult;
import com.example.xiaojin20135.basemodule.retrofit.util.HttpError;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.help.MenuHelp;
import com.example.xiaojin20135.topsprosys.activity.help.SysLogin;
import com.example.xiaojin20135.topsprosys.adapter.TabEntity;
import com.example.xiaojin20135.topsprosys.addressBook.AddressBook;
import com.example.xiaojin20135.topsprosys.addressBook.CboDeptEntityDao;
import com.example.xiaojin20135.topsprosys.addressBook.CboUserEntityDao;
import com.example.xiaojin20135.topsprosys.addressBook.PersonDetailActivity;
import com.example.xiaojin20135.topsprosys.addressBook.entity.AddressBookFlush;
import com.example.xiaojin20135.topsprosys.addressBook.entity.BookMessage;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboDeptEntity;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboDeptPojo;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserPojo;
import com.example.xiaojin20135.topsprosys.baseActivity.NewBaseActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.AddressFragment;
import com.example.xiaojin20135.topsprosys.baseFragment.HomeFragment;
import com.example.xiaojin20135.topsprosys.baseFragment.MineFragment;
import com.example.xiaojin20135.topsprosys.baseFragment.MyMainMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.hr.modle.HeadPojo;
import com.example.xiaojin20135.topsprosys.oms.model.OmsMenuData;
import com.example.xiaojin20135.topsprosys.process.ProcessMenuHelp;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileGGReadListFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.FunctionFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentRecycleFragment;
import com.example.xiaojin20135.topsprosys.toa.help.ChildDatasMessage;
import com.example.xiaojin20135.topsprosys.toa.help.CulturDatasMessage;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.toa.help.ImportantAnnouncementManager;
import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;
import com.example.xiaojin20135.topsprosys.toa.help.ToaDatasMessage;
import com.example.xiaojin20135.topsprosys.toa.help.UpdateMenuMessage;
import com.example.xiaojin20135.topsprosys.transaction.dialog.AgreementDialog;
import com.example.xiaojin20135.topsprosys.transaction.dialog.DialogManager;
import com.example.xiaojin20135.topsprosys.util.AppFrontBackHelper;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.ConvertUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.FixManager;
import com.example.xiaojin20135.topsprosys.util.HorizontalCanScrollViewPager;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.topsprosys.util.SystemUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.eventPojo.MenuCountMessage;
import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.orhanobut.logger.Logger;
import com.taobao.sophix.SophixManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 2 通信 3消息
 */
public class MainActivity extends NewBaseActivity implements IUpdateMenu {
    private static final int OVERLAY_PERMISSION = 400;
    private MyMainMenuItemFragment menuItemFragment;
    /**
     * Pager holding the five tab fragments in mTitles order; manageBookList reads its current
     * item, where 2 is the address-book tab, to decide whether to ask before refreshing.
     */
    public HorizontalCanScrollViewPager homeVp;
    CommonTabLayout homeTab;
    /**
     * Targets for the three QBadgeView badges created in initView: home carries cultureBadge0,
     * culture cultureBadge1 and message cultureBadge2; address gets no badge.
     */
    Button home, culture, address, message;
    CoordinatorLayout homeCoodinator;
    private TextView title;
    public SharedPreferences sharedPreferencesUserInfo;
    /**
     * Filled from the private "userInfo" preferences in loadData, except userCode, which comes
     * from MyCache; indexApp is reread after login and sent as the "indexApp" parameter by most
     * count requests.
     */
    private String role = "", loginName = "", uuid = "", indexApp = "", userId = "", userCode = "";
    private File file;
    /**
     * Local folder under external storage; initView creates it with mkdirs when it does not yet
     * exist.
     */
    String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";
    private FileGGReadListFragment fileReadListFragment;
    private ToaContentRecycleFragment toaContentRecycleFragment;
    private HomeFragment homeFragment;
    private FunctionFragment functionFragment;

    private Handler handler;
    /**
     * Data map of the latest successful PLM check response, kept by initPlmCountReturn.
     */
    private Map dataMap;
    /**
     * Both lists are replaced only when the PLM response holds a non-null list under the matching
     * key; otherwise the previous response's list stays and is processed again.
     */
    private List<Map> newCreateProductList = new ArrayList<>();
    private List<Map> newModifiedProductList = new ArrayList<>();
    RelativeLayout layoutProgress;
    /**
     * Login timing in milliseconds: mNowTime is taken just before sysLogin.login() and lateNowTime
     * when login finishes; their difference is logged on the first login.
     */
    private long lateNowTime;
    private long mNowTime;
    /**
     * Root nodes of the address-book tree last built on the io thread by manageBookList.
     */
    private List<MyTreeNode> list1;
    /**
     * cultureBadge0 shows the home total computed by showMSG, cultureBadge1 is reset with the
     * culture counters, and cultureBadge2 holds the unread personal message count; setHuaWeiBadge
     * adds the positive values of badges 0 and 2 for the launcher.
     */
    private Badge cultureBadge0, cultureBadge1, cultureBadge2;
    private TextView tv_setting;
    private ImageView icon_scan, question_icon;
    /**
     * Meeting number taken from a scanned MeetManage code; qryMeetInfo uses it once the attendance
     * check has answered.
     */
    private String meetNum = "";
    /**
     * Second menu list, built by makeCultureMenus in makeMenus; upCultureMenusCount writes its
     * counts and showMSG adds them into the home badge together with `datas`.
     */
    private List<Map<String, Object>> culturesDatas;
    /**
     * Number of meetings the user attends from now through the next 7 days, set by meetListCount;
     * when no approval count is pending, a positive value turns the meeting menu into a dot (-1).
     */
    private int mMeetRecords;
    /**
     * Shown while a scanned meeting is checked; getMeetInfoSuccess, a failed onGetAttendMeet, or
     * an error from the isAttendMeet or meetList requests dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Address-book refresh prompt from manageBookList; selecting or reselecting any tab other than
     * 2 dismisses it.
     */
    private Snackbar snackbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, so no instance state is saved
    }

    /**
     * Payload of the last scanned code parsed into a map; onActivityResult fills it and
     * tryToLoginCas reads sessionId, timestamp, random, url and verify from it.
     */
    Map paraMap = new HashMap();
    /**
     * Request code handed to ScanUtil.startScan in scan() and matched in onActivityResult to tell
     * scan results from other returning screens.
     */
    private static final int REQUEST_SCAN_CODE = 300;
    /**
     * Unread count of type 2 rows from queryTypesStateCount; showMSG adds it as an int to the home
     * badge, and each successful type-count response resets it to 0 before reapplying.
     */
    private double ggcount = 0;

    /**
     * Order matters here: push setup runs only when the "fromLogin" flag is set, the receiver and
     * EventBus subscriptions are made before any request can answer, and the login listener is
     * attached before login() so LoginStart is not missed. The public, address-book, banner and
     * usage requests are sent right away without waiting for login, while menus and counts wait
     * for LoginAllFinish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化信鸽
        if (SpUtils.get("fromLogin", false)) {
            XgPush xgPush = XgPush.getInstance();
            xgPush.init(this);
        }
        // Registers the local receiver for data-update and refresh-count broadcasts; onDestroy
        // unregisters the same instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("topscomm.topprosys.updateData");
        intentFilter.addAction("topscomm.topprosys.updateRefreshCountData");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        // "cleanPlm" defaults to true, so on first run all PLM tracking keys are removed once;
        // storing false keeps later launches from wiping them again.
        if (SpUtils.get("cleanPlm", true)) {
            SpUtils.remove("newCreateProIds");
            SpUtils.remove("newModifiedProductIds");
            SpUtils.remove("lastTime");
            SpUtils.remove("messageTime");
            SpUtils.remove("updateProductFile");
            SpUtils.save("cleanPlm", false);
        }

        // Turns off the inherited progress flag; login progress is shown through the
        // layoutProgress overlay that LoginStart makes visible.
        isShowProgressDialog = false;
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeat of onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //开启登录进度
        sysLogin = new SysLogin(this);
        // The listener drives the rest of startup: LoginStart shows the overlay, LoginAllFinish
        // builds or rebuilds menus and fires the count requests, and each module login callback
        // sets the flag that GetCountData and initCalendarData check before querying that module.
        sysLogin.setLoginSuccessListener(new SysLogin.LoginStatusListener() {
            @Override
            public void LoginStart() {

                layoutProgress.setVisibility(View.VISIBLE);
            }


            @Override
            public void LoginAllFinish() {
                lateNowTime = System.currentTimeMillis();
                // With refresh set, the tabs and fragments already exist, so only the data lists
                // are rebuilt; makeMenus appends to mTabEntities and mFragments and would
                // duplicate them if run again. The agreement flag is cleared so a pending
                // agreement can be shown again.
                if (sysLogin.refresh) {
                    datas = MenuHelp.MENU_HELP.makeMenus(MainActivity.this);
                    String modules = SpUtils.get("roleModules", "");
                    addMenus(modules);
                    isShowAgreement = false;
                    GetCountData();
                    //check important announcement
                    ImportantAnnouncementManager.INSTANCE.check();
                    initUpdate();
                } else {
                    // Skips fragment creation when the activity is already finishing, since
                    // attaching fragments then would act on a screen that is going away.
                    if (!MainActivity.this.isFinishing()) {
                        makeMenus();
                        // Logs the login duration in milliseconds, e.g. start 1000 and finish 2500
                        // gives 1500.
                        Logger.e("登陆成功" + (lateNowTime - mNowTime));
                        layoutProgress.setVisibility(View.GONE);
                        String modules = SpUtils.get("roleModules", "");
                        addMenus(modules);
                        // Rereads indexApp from preferences so the counts sent right after carry
                        // the value present after login.
                        onGetAllPermisstion();
                        tryToEhrHead();
                        GetCountData();
                    }
                }
            }


            @Override
            public void loginCRMSuccess() {
                // Set during login; checkCrm runs in GetCountData only when this is true.
                isLoginCrm = true;
            }

            @Override
            public void loginHRSuccess() {
                isLoginHr = true;
            }

            @Override
            public void loginERSuccess() {
                isLoginEr = true;
            }

            @Override
            public void loginEHRSucess() {
                isLoginEHr = true;
            }

            @Override
            public void loginMeetSucess() {
                isLoginMeet = true;
            }
        });
        // Start time of the login measured against lateNowTime in LoginAllFinish.
        mNowTime = System.currentTimeMillis();
        sysLogin.login();
        getPublicData();
        getBookData();
        getBannerDelayTime();
        initAPPApply();

        // Checked after the login request starts, so the reset dialog can appear over the loading
        // screen.
        if (checkWeakPassword()) {
            showResetPasswordDialog();
        }
    }

    /**
     * Asks the mobile parameter endpoint for the banner timing values; the answer goes to
     * onBannerDelayTimeRequestCallback.
     */
    private void getBannerDelayTime() {
        HttpGetData(RetroUtil.MOBILE_PARAM, "onBannerDelayTimeRequestCallback", new HashMap());
    }

    /**
     * Scans every row of "mobileParam" and stores the values it recognises by "code". For the two
     * timing codes only positive integers are kept: "5" stores 5, "0" or "-3" store nothing, and
     * "abc" is logged and skipped. For mobile_cdmc_ssc_parentid, paramvalue and name are stored
     * independently, each only when not empty. A missing data map or empty list leaves every
     * stored value unchanged.
     */
    public void onBannerDelayTimeRequestCallback(ResponseBean responseBean) {
        if (responseBean == null || responseBean.getDataMap() == null) {
            return;
        }
        List<Map> mobileParamList =
                (List<Map>) responseBean.getDataMap().get("mobileParam");

        if (mobileParamList == null || mobileParamList.size() <= 0) {
            return;
        }
        for (Map map : mobileParamList) {
            String code = (String) map.get("code");
            String paramValue = (String) map.get("paramvalue");
            String name = (String) map.get("name");
            if ("mobile_rolltime".equals(code) && !TextUtils.isEmpty(paramValue)) {
                try {
                    int delayTime = Integer.parseInt(paramValue);
                    if (delayTime > 0) {
                        SpUtils.putInt("bannerDelayTime", delayTime);
                        Log.e("bannerDelayTime", delayTime + "");
                    }
                } catch (NumberFormatException e) {
                    Log.e("bannerDelayTime", "onBannerDelayTimeRequestCallback numberFormatException");
                }
            }
            if ("mobile_pagerolltime".equals(code) && !TextUtils.isEmpty(paramValue)) {
                try {
                    int delayTime = Integer.parseInt(paramValue);
                    if (delayTime > 0) {
                        SpUtils.putInt("bannerPagerDelayTime", delayTime);
                        Log.e("bannerPagerDelayTime", delayTime + "");
                    }
                } catch (NumberFormatException e) {
                    Log.e("bannerDelayTime", "onBannerDelayTimeRequestCallback numberFormatException");
                }
            }
            if ("mobile_cdmc_ssc_parentid".equals(code) && !TextUtils.isEmpty(paramValue)) {
                SpUtils.putString("mobileCdmcSscParentid", paramValue);
            }
            if ("mobile_cdmc_ssc_parentid".equals(code) && !TextUtils.isEmpty(name)) {
                SpUtils.putString("mobileCdmcSscParentname", name);
            }
        }
    }

    /**
     * Fills the identity fields read by the count requests; every value defaults to an empty
     * string when the key is absent.
     */
    @Override
    protected void loadData() {
        sharedPreferencesUserInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        role = sharedPreferencesUserInfo.getString("role", "");
        loginName = sharedPreferencesUserInfo.getString("loginName", "");
        uuid = sharedPreferencesUserInfo.getString("uuid", "");
        indexApp = sharedPreferencesUserInfo.getString("showUseStates", "");
        userId = sharedPreferencesUserInfo.getString("userId", "");
        userCode = MyCache.getInstance().getString(TopConstantUtil.CODE);
    }

    /**
     * Refreshes indexApp after login so later requests send the current "showUseStates" value.
     */
    private void onGetAllPermisstion() {
        indexApp = sharedPreferencesUserInfo.getString("showUseStates", "");
    }

    /**
     * Looks up the ToaPresentShowPrice system parameter, asking for up to 200 rows sorted
     * ascending; onSysParam reads only the first row.
     */
    public void getPublicData() {
        Map map = new HashMap();
        map.put("sidx", "CboSysParam.category,CboSysParam.module,CboSysParam.code");
        map.put("qry_code", "ToaPresentShowPrice");
        map.put("sord", "asc");
        map.put("page", "1");
        map.put("rows", "200");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.cboSysParam_list, "onSysParam", map);
    }

    /**
     * First step of the address-book sync. "DELETE_ALL" defaults to "1", so the first sync sends
     * no "modifiedon" and fetches every department; after a successful user insert it becomes "0",
     * and later syncs send the stored depTime so the server returns only changes since then.
     */
    public void getBookData() {
        Map map = new HashMap();
        if ("0".equals(BookSpUtils.get("DELETE_ALL", "1"))) {
            map.put("modifiedon", BookSpUtils.getString("depTime", ""));
        }
        map.put("fields", "id,sortcode,parentid,name,code,fullname,enabled,email");
        HttpPostData(RetroUtil.EHR + RetroUtil.cboMobileUser_modifyDeptRecords, "onDept", map);
    }

    /**
     * 更新通讯录部门
     */
    public void onDept(ResponseBean responseBean) {
        if (BookSpUtils.getString("ReloadModifyTimeUser3", "0").equals("0")) {
            BookSpUtils.putString("userTime", "");
            BookSpUtils.putString("ReloadModifyTimeUser3", "1");
            MyApp.instance().getDaoSession().getCboUserEntityDao().deleteAll();
        }
        if ("1".equals(BookSpUtils.get("DELETE_ALL", "1"))) {
            MyApp.instance().getDaoSession().getCboDeptEntityDao().deleteAll();
        }
        Gson gson = new Gson();
        String json = gson.toJson(responseBean.getResult());
        CboDeptPojo cboDeptPojo = null;
        try {
            cboDeptPojo = gson.fromJson(json, CboDeptPojo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (cboDeptPojo == null || cboDeptPojo.getDataList() == null) {
            getBookUserData();
            return;
        }
        MyApp.instance().getDaoSession().getCboDeptEntityDao().rx()
                .insertOrReplaceInTx(cboDeptPojo.getDataList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Iterable<CboDeptEntity>>() {
                    @Override
                    public void call(Iterable<CboDeptEntity> cboDeptEntities) {
                        isDeptDataUpdate = true;
                        BookSpUtils.putString("depTime", DateUtil.dateToString(new Date()));

                        getBookUserData();
                    }
                });
    }

    /**
     * True once departments were written in this sync; it makes the user step rebuild the tree
     * even when no users changed, and it is cleared after that rebuild.
     */
    private boolean isDeptDataUpdate;

    /**
     * Second step of the sync; as with departments, "modifiedon" is sent only in incremental mode
     * and holds the userTime watermark.
     */
    public void getBookUserData() {
        Map map = new HashMap();
        if ("0".equals(BookSpUtils.get("DELETE_ALL", "1"))) {
            map.put("modifiedon", BookSpUtils.getString("userTime", ""));
        }
        map.put("fields", "id,sortcode,deptid,name,code,duty,email,title,mobile,dimissiondate,enabled,job,idcard");
        HttpPostData(RetroUtil.EHR + RetroUtil.cboMobileUser_modifyUserRecords, "onUser", map);
    }

    /**
     * 更新通讯录人员
     */
    public void onUser(ResponseBean responseBean) {
        Gson gson = new Gson();
        String json = gson.toJson(responseBean.getResult());
        CboUserPojo cboUserPojo = null;
        try {
            cboUserPojo = gson.fromJson(json, CboUserPojo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if ("1".equals(BookSpUtils.get("DELETE_ALL", "1"))) {
            MyApp.instance().getDaoSession().getCboUserEntityDao().deleteAll();
        }
        if (cboUserPojo == null || cboUserPojo.getDataList() == null || cboUserPojo.getDataList().size() == 0) {
            if (isDeptDataUpdate) {
                manageBookList();
                isDeptDataUpdate = false;
            }
            return;
        }
        MyApp.instance().getDaoSession().getCboUserEntityDao().rx()
                .insertOrReplaceInTx(cboUserPojo.getDataList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Iterable<CboUserEntity>>() {
                    @Override
                    public void call(Iterable<CboUserEntity> cboUserEntities) {
                        BookSpUtils.putString("userTime", DateUtil.dateToString(new Date()));
                        BookSpUtils.putString("DELETE_ALL", "0");

                        manageBookList();
                    }
                });
    }


    /**
     * Builds the address-book tree from the database. Disabled or dismissed users and disabled
     * departments are deleted first, then all departments are loaded, turned into MyTreeNode
     * objects on the io thread and grouped with AddressFragment.listToTree. existList gets
     * department nodes only and searchList gets both department and user nodes; both reach
     * subscribers inside a BookMessage.
     */
    private void manageBookList() {
        final ArrayList existList = new ArrayList();
        final ArrayList searchList = new ArrayList();
        // depts read before this sync still hold the staff they had then
        MyApp.instance().getDaoSession().getCboDeptEntityDao().detachAll();

        //删除停用或已离职的人员
        MyApp.instance().getDaoSession().getCboUserEntityDao()
                .queryBuilder()
                .whereOr(CboUserEntityDao.Properties.Enabled.eq(0), CboUserEntityDao.Properties.Dimissiondate.isNotNull()).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        /*删除停用的部门*/
        MyApp.instance().getDaoSession().getCboDeptEntityDao()
                .queryBuilder()
                .where(CboDeptEntityDao.Properties.Enabled.eq(0))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        MyApp.instance().getDaoSession().getCboDeptEntityDao()
                .queryBuilder()
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CboDeptEntity>>() {
                    @Override
                    public void call(final List<CboDeptEntity> cboDeptEntities) {
                        Observable.create(new Observable.OnSubscribe<List<MyTreeNode>>() {
                            @Override
                            public void call(Subscriber<? super List<MyTreeNode>> subscriber) {
                                // Collects only user nodes; getValidDepartments receives it next
                                // to the department nodes.
                                List<MyTreeNode> userlist = new ArrayList<>();
                                for (CboDeptEntity dept : cboDeptEntities) {
                                    MyTreeNode node = new MyTreeNode();
                                    // Ids go through BigDecimal.toPlainString so they appear as
                                    // plain digits with no exponent.
                                    node.setId(new BigDecimal(dept.getId()).toPlainString());
                                    // A top-level department (parentid 0) whose full name starts
                                    // with a backslash keeps only its first path part: "\Co\Sales"
                                    // splits into ["", "Co", "Sales"], so it becomes "Co\". Other
                                    // departments get "\" appended to their full name.
                                    if (0 == dept.getParentid() && dept.getFullname() != null && dept.getFullname().startsWith("\\")) {
                                        node.setFullName(dept.getFullname().split("\\\\")[1] + "\\");
                                    } else {
                                        node.setFullName(dept.getFullname() + "\\");
                                    }

                                    node.setCode(dept.getCode());
                                    node.setEmail(dept.getEmail());
                                    node.setSortcode(dept.getSortcode());
                                    node.setDept(true);
                                    node.setPid(new BigDecimal(dept.getParentid()).toPlainString());
                                    node.setName(dept.getName());
                                    // Users come from each department's user relation; departments
                                    // with none get no sub-items.
                                    if (dept.getUserEntities() != null && dept.getUserEntities().size() > 0) {
                                        List<MyTreeNode> users = new ArrayList<>();
                                        for (CboUserEntity user : dept.getUserEntities()) {
                                            MyTreeNode userNode = new MyTreeNode();
                                            // User node ids are the user id doubled, e.g. user 37
                                            // becomes "74"; the parent id stays the user's
                                            // department id.
                                            userNode.setId(new BigDecimal((user.getId()) * 2).toPlainString());
                                            userNode.setFullName(dept.getFullname() + "\\" + user.getName());
                                            userNode.setCode(user.getCode());
                                            userNode.setEmail(user.getEmail());
                                            userNode.setMobile(user.getMobile());
                                            userNode.setJob(user.getJob());
                                            userNode.setIdcard(user.getIdcard());
                                            //根据\分隔符确定出人员是第几级
                                            int userLevel = userNode.getFullName().split("\\\\").length - 1;
                                            userNode.setLevel(userLevel);
                                            userNode.setType(userLevel);
                                            userNode.setSortcode(user.getSortcode());
                                            userNode.setDept(false);
                                            userNode.setPid(new BigDecimal(user.getDeptid()).toPlainString());
                                            userNode.setName(user.getName());
                                            users.add(userNode);
                                        }
                                        searchList.addAll(users);
                                        userlist.addAll(users);
                                        node.setSubItems(users);
                                    }
                                    searchList.add(node);
                                    existList.add(node);
                                }
                                try {
                                    // When this returns null the subscriber gets neither a value
                                    // nor completion, so no BookMessage is posted for this run.
                                    List<MyTreeNode> filterDepartments = AddressBook.Companion.getValidDepartments(userlist, existList);
                                    if (filterDepartments != null) {
                                        list1 = AddressFragment.listToTree(filterDepartments);
                                        subscriber.onNext(list1);
                                        subscriber.onCompleted();
                                    }
                                } catch (Exception e) {
                                    // Any failure while filtering or building the tree is reported
                                    // to the crash reporter and the stream completes without a
                                    // value, so subscribers keep their previous tree.
                                    CrashReport.postCatchedException(new Exception("通讯录数据加载异常", e));
                                    subscriber.onCompleted();
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<MyTreeNode>>() {
                                    @Override
                                    public void call(final List<MyTreeNode> list) {

                                        // The front activity decides where the prompt appears: the
                                        // main screen's coordinator layout, or root_rl of
                                        // PersonDetailActivity.
                                        final Activity activity = new AppFrontBackHelper().getFrontActivity();
                                        //判断当前位置是否在通讯录界面或者PersonDetailActivity
                                        if (2 == homeVp.getCurrentItem()
                                                || activity instanceof PersonDetailActivity) {
                                            //当前在通讯录界面的话，弹出更新按钮，刷新本地数据
                                            View parent = homeCoodinator;
                                            if (activity instanceof PersonDetailActivity) {
                                                parent = activity.findViewById(R.id.root_rl);
                                            }
                                            // The prompt stays for 5000 ms. BookMessage is posted
                                            // sticky, so a subscriber that registers later still
                                            // receives the latest tree.
                                            snackbar = Snackbar.make(parent, "有新的通讯录数据，是否刷新？", 5000).
                                                    setAction("刷新", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            EventBus.getDefault().postSticky(new BookMessage(list, searchList));
                                                        }
                                                    });
                                            snackbar.show();
                                        } else {
                                            EventBus.getDefault().postSticky(new BookMessage(list, searchList));
                                        }


                                    }
                                });
                    }
                });

    }

    /**
     * Sets ISSHOWPRICE to "1" when the first row's paramvalue contains the user's code as a
     * substring, otherwise "0"; a failed response leaves the cached flag as it was.
     */
    public void onSysParam(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Map map = responseBean.getListDataMap().get(0);
            String paramvalue = CommonUtil.isDataNull(map, "paramvalue");
            String usercode = MyCache.getInstance().getString(TopConstantUtil.CODE);
            if (paramvalue.contains(usercode)) {
                MyCache.getInstance().put("ISSHOWPRICE", "1");
            } else {
                MyCache.getInstance().put("ISSHOWPRICE", "0");

            }
        }
    }

    /**
     * Keeps the agreement dialog from being queued more than once; a refresh login clears it so
     * the dialog can show again.
     */
    private boolean isShowAgreement = false;

    /**
     * Queues the agreement dialog through DialogManager instead of showing it directly.
     */
    public void showAgreement() {
        isShowAgreement = true;
        AgreementDialog dialog = new AgreementDialog(this, 4000);
        DialogManager.getInstance().addDialog(dialog);
    }

    /**
     * Asks for camera permission through HiPermission; only onFinish starts the scanner, and its
     * result comes back to onActivityResult under REQUEST_SCAN_CODE.
     */
    public void scan() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头", R.drawable.permission_ic_camera));
        HiPermission.create(this)
                .permissions(permissionItems)
                .title("开启APP运行所需权限")
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        //跳转到扫码页面
                        ScanUtil.startScan(MainActivity.this, REQUEST_SCAN_CODE, new HmsScanAnalyzerOptions.Creator().setViewType(1).create());
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    /**
     * Finds the toolbar controls, shows only the scan icon because the home tab is first, makes
     * sure the local folder exists and attaches the three badges at top-end with their offsets.
     */
    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        tv_setting = (TextView) toolbar.findViewById(R.id.tv_setting);
        icon_scan = (ImageView) toolbar.findViewById(R.id.icon_scan);
        question_icon = (ImageView) toolbar.findViewById(R.id.icon_question);

        icon_scan.setVisibility(View.VISIBLE);
        icon_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }


        });
        tv_setting.setText("全读");
        tv_setting.setVisibility(View.GONE);
        question_icon.setVisibility(View.GONE);
        title.setText("首页");
        file = new File(mSDCardPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        cultureBadge1 = new QBadgeView(this).bindTarget(culture);
        cultureBadge0 = new QBadgeView(this).bindTarget(home);
        cultureBadge2 = new QBadgeView(this).bindTarget(message);

        cultureBadge1.setBadgeGravity(Gravity.END | Gravity.TOP);
        cultureBadge1.setGravityOffset(22, 0, true);

        cultureBadge0.setBadgeGravity(Gravity.END | Gravity.TOP);
        cultureBadge0.setGravityOffset(17, 0, true);

        cultureBadge2.setBadgeGravity(Gravity.END | Gravity.TOP);
        cultureBadge2.setGravityOffset(17, 0, true);
        cultureBadge0.setExactMode(false);

    }



    /**
     * The question icon only shows a fixed hint dialog, and the read-all text works only while the
     * message fragment is attached; both are visible on their own tabs only (see tl_2).
     */
    @Override
    protected void initEvents() {
        question_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("同事来电识别").setMessage("该功能可识别来电同事信息，可在APP【我】->【设置】内打开同事来电识别功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            }
        });
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toaContentRecycleFragment.isAdded()) {
                    toaContentRecycleFragment.changeAllMessageState();
                }
            }
        });
    }

    /**
     * Created in onCreate; its refresh flag changes how loadError and requestError(String) report
     * failures, and onResume and the refresh broadcast clear it.
     */
    public SysLogin sysLogin;

    /**
     * Every network throwable is reported to the crash reporter, and the failing request is
     * recognised by its URL appearing in the message. A failed department request still moves on
     * to users, and a failed user request still rebuilds the tree when departments changed, so the
     * sync chain never stalls. During a refresh login connection errors go to
     * requestError(String), which toasts; otherwise only join or sign-in failures are shown.
     */
    @Override
    public void loadError(Throwable throwable) {
        //错误信息上报Bugly
        CrashReport.postCatchedException(throwable);

        if (progressDialog != null && progressDialog.isShowing() && (
                (throwable != null && throwable.getMessage() != null && (
                        throwable.getMessage().contains(RetroUtil.MEET + RetroUtil.isAttendMeet) || throwable.getMessage().contains(RetroUtil.MEET + RetroUtil.meetList))))) {
            progressDialog.dismiss();
        }

        if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains(RetroUtil.EHR + RetroUtil.cboMobileUser_modifyDeptRecords)) {
            getBookUserData();
        }

        if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains(RetroUtil.EHR + RetroUtil.cboMobileUser_modifyUserRecords)) {
            if (isDeptDataUpdate) {
                manageBookList();
                isDeptDataUpdate = false;
            }
        }

        if ((sysLogin != null && sysLogin.refresh)) {
            if (throwable instanceof ConnectException) {
                requestError(RetroUtil.getConnectErrorMessage(throwable));
            } else {
                super.loadError(throwable);
            }

        } else {
            //加入会议或签到失败时提示
            if (isJoinMeetingRequest(throwable)) {
                if (meetInfoDialog != null && meetInfoDialog.isShowing()) {
                    meetInfoDialog.dismiss();
                }

                String message = HttpError.getErrorMessage(throwable);
                BaseToast.showNOrmalToast(MainActivity.this, RetroUtil.getErrorMessage(throwable, message));
            }
        }
    }

    /**
     * True when the failing URL is the meeting sign-in or join endpoint.
     */
    private boolean isJoinMeetingRequest(Throwable throwable) {
        return (throwable != null && throwable.getMessage() != null && (throwable.getMessage().contains(RetroUtil.MEET + RetroUtil.meetSign) || throwable.getMessage().contains(RetroUtil.MEET + RetroUtil.meetJoin)));
    }

    /**
     * Answers from onGetAttendMeet for the scanned meeting: whether the user is an attendee and
     * whether they already signed in.
     */
    boolean attended;
    boolean signedIn;
    /**
     * Static, so the EHR and meeting login states outlive this activity instance and are shared
     * with anything reading MainActivity.
     */
    public static boolean isLoginEHr, isLoginMeet;
    private boolean isLoginCrm = false;
    private boolean isLoginEr = false;
    private boolean isLoginHr = false;

    /**
     * Sends one count request per enabled module; responses come back in any order and each
     * handler updates only its own menu entry. Most checks look for a "#code#" marker in
     * roleModules, while initCDMC, initPlmData and getOaProcessCount test plain substrings. It
     * runs after each login, on every onResume once the overlay is gone, and on the refresh-count
     * broadcast.
     */
    public void GetCountData() {
        String modules = SpUtils.get("roleModules", "");
        if (modules.contains("#indexTermApproval#")) {
            initQuickData();
        }
        if (modules.contains("#indexEpidemicApproval#")) {
            initEpidmicQuickData();
        }
        if (modules.contains("#indexLiApproval#")) {
            initLiData();
        }
        if (modules.contains("#indexBiApproval#")) {
            checkBiCount();
        }
        initmsgWenDangCount();
        initMyMessage();
        initToaData();
        getMeetCount();
        initCalendarData();
        if (isLoginCrm) {
            checkCrm();
        }
        if (isLoginEr) {
            checkErCount();
        }
        // HR counts need the HR login, the indexHr marker and the absence of the indexFactoryUser
        // marker.
        if (isLoginHr && modules.contains("#indexHr#") && !modules.contains("#indexFactoryUser#")) {
            checkHrCount();
            getPerformanceData();
            getPerformanceDataUnDisigned();
        }
        if (modules.contains("#indexMmsApproval#")) {
            initMms();
        }
        if (modules.contains("#indexPmApproval#")) {
            initPm();
        }
        if (modules.contains("#indexIscApproval#")) {
            initIsc();

        }
        if (modules.contains("#indexBspApproval#")) {
            initBsp();
        }
        if (modules.contains("#indexWorkDaily#")) {
            initWorkDaily();
        }
        initPlmData();
        getMcrProcessCount();
        getOaProcessCount();
        initCDMC();

        //SRM待办
        if (modules.contains("#indexSrm#")) {
            getSRMProcessCount();
        }
        if (modules.contains("#indexOmsApproval#")) {
            getOmsProcessCount();
        }
        // The BPA count is requested for every user, with no module check.
        initBpa();

    }

    /**
     * APP应用服务接口
     * 用于统计APP的
     */

    private void initAPPApply() {
        Map map = new HashMap();
        map.put("username", MyCache.getInstance().getString(TopConstantUtil.NAME));
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        map.put("deptcode", MyCache.getInstance().getString(TopConstantUtil.DISPWORKDEPTCODE));
        map.put("deptfullname", MyCache.getInstance().getString(TopConstantUtil.DISPDEPTID));
        map.put("devicetype", "Android");
        map.put("deviceid", SystemUtil.getUniquePsuedoID());
        map.put("timestamp", DateUtil.Now());
        map.put("appversion", SystemUtil.getVersionName(this));
        map.put("description", SystemUtil.getUserAgent(this));
        tryToGetData(RetroUtil.toaUrl + RetroUtil.AppAnalyseApply, "AppAnalyseApply", map);
    }


    public void AppAnalyseApply(ResponseBean responseBean) {
        responseBean.getActionResult().getSuccess().booleanValue();
    }

    /**
     * Asks for the pending OMS approval count; the reply goes to loadSuccessOfOMSApprovalList.
     */
    private void getOmsProcessCount() {
        Map map = new HashMap();
        map.put("count", "count");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "OmsMobileDocType");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.OMS + "app/appapproval/myMobileApprovalCount", "loadSuccessOfOMSApprovalList", map);
    }


    /**
     * Numbers arrive as doubles, so "records" goes through Double, e.g. "3.0" becomes 3; the value
     * is also kept in the static OmsMenuData.omsProcessRecord.
     */
    public void loadSuccessOfOMSApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        OmsMenuData.omsProcessRecord = new Double(dataMap.get("records").toString()).intValue();
        updateMenusCount("indexOms", OmsMenuData.omsProcessRecord);
    }


    private void initBpa() {
        checkBpaCount();
    }

    /**
     * Checks CDMC only when roleModules contains "indexCDMC" anywhere in the string.
     */
    private void initCDMC() {
        String modules = SpUtils.get("roleModules", "");
        if (modules.contains("indexCDMC")) {
            checkCDMCCount();
        }
    }

    /**
     * Plain substring check for indexPlmApproval, also used by the updatePLMData broadcast branch.
     */
    public void initPlmData() {
        String roleModules = SpUtils.get("roleModules", "");
        if (roleModules.contains("indexPlmApproval")) {
            initToaPlmCount();
        }

    }

    /**
     * Handles requests the server answered with an error. Meeting lookups close the scan progress
     * dialog, messages are reported to the crash reporter, the address-book chain moves on exactly
     * as in loadError, and a timeout or HTTP 401 turns automatic login off. Sign-in errors are
     * toasted here; everything else goes to the base handler.
     */
    @Override
    public void requestError(ResponseBean responseBean) {

        if (progressDialog != null && progressDialog.isShowing() && (responseBean.getRequestMineUrl().contains(RetroUtil.MEET + RetroUtil.isAttendMeet) || responseBean.getRequestMineUrl().contains(RetroUtil.MEET + RetroUtil.meetList))) {
            progressDialog.dismiss();
        }
        if (responseBean.getActionResult() != null && responseBean.getActionResult().getMessage() != null) {
            CrashReport.postCatchedException(new Throwable("错误信息提示：" + responseBean.getActionResult().getMessage() + "\n" + "错误地址URL：" + responseBean.getRequestMineUrl()));
        }
        if (responseBean.getMessage() != null) {
            CrashReport.postCatchedException(new Throwable("错误信息提示：" + responseBean.getMessage() + "\n" + "错误地址URL：" + responseBean.getRequestMineUrl()));
        }
        if (responseBean.getRequestMineUrl().contains(RetroUtil.EHR + RetroUtil.cboMobileUser_modifyDeptRecords)) {
            getBookUserData();
        }
        if (responseBean.getRequestMineUrl().contains(RetroUtil.EHR + RetroUtil.cboMobileUser_modifyUserRecords)) {
            if (isDeptDataUpdate) {
                manageBookList();
                isDeptDataUpdate = false;
            }
        }
        if (responseBean.isTimeout() || (responseBean.getStatusCode() != null && responseBean.getStatusCode().equals("401"))) {
            // The key is removed and then saved as false, so it reads false afterwards rather than
            // falling back to a caller's default.
            SpUtils.remove("autoLogin");
            SpUtils.save("autoLogin", false);
        }
        if ((responseBean.getRequestMineUrl().contains(RetroUtil.MEET + RetroUtil.meetSign))) {
            if (meetInfoDialog != null && meetInfoDialog.isShowing()) {
                meetInfoDialog.dismiss();
            }
            BaseToast.showNOrmalToast(MainActivity.this, responseBean.getMessage());
        } else {
            super.requestError(responseBean);
        }

    }

    /**
     * Outside a refresh login, string errors are only logged, so background count failures stay
     * silent.
     */
    @Override
    public void requestError(String message) {
        Logger.d("---mainError---", message);
        if ((sysLogin != null && sysLogin.refresh)) {
            BaseToast.showNOrmalToast(this, message);
        }
    }

    private void LoginHr() {
        HashMap map = new HashMap();
        map.put("loginName", loginName);
        map.put("password", MyCache.getInstance().getString("password"));
        tryToGetData(RetroUtil.HRURL + RetroUtil.LOGINCRMACTION, "loginHrSuccess", "loginHrFail", map);
    }


    /**
     * Sends the four CRM-related counts. contains("indexPlm") is also true when only
     * indexPlmApproval is present, so either module triggers the PLM product check.
     */
    public void checkCrm() {
        checkBidCount();
        checkCrmCount();
        checkCrmReimCount();
        checkOrtCount();
        String modules = SpUtils.get("roleModules", "");
        if (modules.contains("indexPlanFileSystem")) {

        }

        if (modules.contains("indexPlm")) {
            initPlmCount();
        }
    }

    /**
     * Only the total is needed, so one row is requested; indexApp is read fresh from preferences
     * here instead of from the field.
     */
    public void initQuickData() {
        Map map = new HashMap();
        map.put("page", "1");
        map.put("rows", "1");
        map.put("sidx", "id");
        map.put("sord", "desc");
        map.put("state", "1");
        map.put("indexApp",
                getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                        .getString("showUseStates", ""));
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        map.put("doctype", "termDocType");
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.misMobileApprovalCount, "termMobileList_myOffApprovalList", map);
    }

    public void initEpidmicQuickData() {
        Map map = new HashMap();
        map.put("page", "1");
        map.put("rows", "1");
        map.put("sidx", "id");
        map.put("sord", "desc");
        map.put("state", "1");
        map.put("indexApp",
                getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                        .getString("showUseStates", ""));
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        map.put("doctype", "EpiDocType");
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.misMobileApprovalCount, "epiMobileList_myOffApprovalList", map);
    }

    /**
     * str2Doubule converts "records" to a Double before it becomes an int for the indexTerm menu.
     */
    public void termMobileList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        Double records = CommonUtil.str2Doubule(dataMap, "records");
        updateMenusCount("indexTerm", records.intValue());
    }

    public void epiMobileList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        Double records = CommonUtil.str2Doubule(dataMap, "records");
        updateMenusCount("indexEpidemic", records.intValue());
    }

    public void loadUserGradeDetail() {
        getDataWithMethod(RetroUtil.userGrade_queryUserGradeDetail, new HashMap());
    }

    /**
     * Opens the grade dialog only for a successful response whose "userGrade" is not empty.
     */
    public void userGrade_queryUserGradeDetail(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Map dataMap = responseBean.getDataMap();
            if (responseBean.getDataMap() == null || responseBean.getDataMap().get("userGrade").equals("")) {
                return;
            }
            showGradeDialog(responseBean.getDataMap());
        }

    }

    /**
     * 让窗口背景变暗
     *
     * @param bgAlpha (0.0 - 1.0)
     */
    private void darkenBackground(Float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * The overlay is GONE only after the first login has finished, so counts are refreshed on
     * later resumes only; clearing refresh first makes errors from these background calls stay
     * silent. initUpdate runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (layoutProgress != null && layoutProgress.getVisibility() == View.GONE) {
            if (sysLogin != null) {
                sysLogin.refresh = false;
            }
            GetCountData();
            if (!MyApp.isOnBack) {
                initAPPApply();
                MyApp.isOnBack = true;
            }
        }
        initUpdate();

    }

    /**
     * Opens DialogAddressActivity with the grade data. When "gradeUp" is 1, TranslucentActivity
     * opens at most once per FixManager.getTime value, which is stored under UPTIME after the
     * first opening.
     */
    private void showGradeDialog(Map dataMap) {
        Intent intent = new Intent(this, DialogAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) dataMap);
        bundle.putBoolean("home", true);
        intent.putExtras(bundle);
        startActivity(intent);

        if (CommonUtil.str2Doubule(dataMap, "gradeUp") == 1) {
            Date date = new Date();
            String data = FixManager.getTime(date);
            if (!data.equals(BookSpUtils.getString("UPTIME", ""))) {
                BookSpUtils.putString("UPTIME", data);
                canGo(TranslucentActivity.class);
            }
        }
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

    }

    /**
     * Opens GradleDialogActivity with empty extras and the same bottom slide animation.
     */
    private void showGradeDialognew() {
        Intent intent = new Intent(this, GradleDialogActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        startActivity(intent);

        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Asks for the ORT approval count of this user; only "records" of the answer is used.
     */
    private void checkOrtCount() {
        HashMap paramMap = new HashMap();
        paramMap.put("sidx", "tmpTable.DocDate");
        paramMap.put("rows", "100");
        paramMap.put("page", "1");
        paramMap.put("state", "1");
        paramMap.put("indexApp", indexApp);
        paramMap.put("usercode", userCode);

        tryToGetData(RetroUtil.BASEURL + RetroUtil.QUERYORTAPPROVALLISTCOUNTBYCODE, "queryOrtApprovalListCount", paramMap);
    }

    /**
     * "records" is parsed as a double, cut to an int and stored back as a double, e.g. "4.0" gives
     * 4.0 and then 4 for the menu.
     */
    public void queryOrtApprovalListCount(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        double ortCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        updateMenusCount("indexOrt", (int) ortCount);
    }

    /**
     * Same CRM count endpoint as checkCrmCount, but filtered to the reimbursement doc type and
     * written to indexCrmReim.
     */
    private void checkCrmReimCount() {
        HashMap paramMap = new HashMap();
        paramMap.put("state", "1");
        paramMap.put("sidx", "tmpTable.DocDate");
        paramMap.put("sord", "desc");
        paramMap.put("page", "1");
        paramMap.put("typeList", "CrmReimburseDocType");
        paramMap.put("rows", "100");
        paramMap.put("indexApp", indexApp);
        paramMap.put("usercode", userCode);
        tryToGetData(RetroUtil.BASEURL + RetroUtil.QUERYCRMAPPROVALLISTCOUNTBYCODE, "queryCrmReimApprovalListCount", paramMap);
    }

    public void queryCrmReimApprovalListCount(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        double haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        updateMenusCount("indexCrmReim", (int) haltCount);
    }

    /**
     * Asks the TOA endpoint for pending FlowOffDocType approvals with count set to "1";
     * onProcessCount receives the total.
     */
    public void checkProcessCount() {

        HashMap paramMap = new HashMap();
        paramMap.put("page", "1");
        paramMap.put("rows", "100");
        paramMap.put("sidx", "docdate");
        paramMap.put("sord", "desc");
        paramMap.put("state", "1");
        paramMap.put("indexApp", indexApp);
        paramMap.put("count", "1");
        paramMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paramMap.put("doctype", "FlowOffDocType");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.misMobileApprovalCount, "onProcessCount", paramMap);
    }


    /**
     * Latest totals for SRM, MCR flow and OA process approvals.
     */
    private int srmProcessRecod = 0;
    private int mcrFlowRecod = 0;
    private int oaProcessRecod = 0;

    /**
     * The total is kept in static ProcessMenuHelp.RecordProcess so updateProcessCount can combine
     * it with the visit count whichever reply arrives first.
     */
    public void onProcessCount(ResponseBean responseBean) {
        String records = responseBean.getRecords();
        oaProcessRecod = Double.valueOf(records).intValue();
        ProcessMenuHelp.RecordProcess = oaProcessRecod;
        updateProcessCount();
    }

    /**
     * Asks for active flow reception activities; onCountPcVisit stores the count.
     */
    private void checkProcessVisitCount() {

        HashMap paramMap = new HashMap();
        paramMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        tryToGetData(RetroUtil.toaUrl + RetroUtil.mainFlowReceptionActivity_queryActivityingCount, "onCountPcVisit", paramMap);
    }

    public void onCountPcVisit(ResponseBean responseBean) {
        String count = responseBean.getDataMap().get("count").toString();
        ProcessMenuHelp.RecordVisit = Double.valueOf(count).intValue();
        updateProcessCount();
    }

    /**
     * Pending approvals show their number; without them, pending visits show a dot (-1); otherwise
     * 0. For example 0 approvals and 2 visits give -1.
     */
    private void updateProcessCount() {
        if (ProcessMenuHelp.RecordProcess > 0) {
            updateMenusCount("indexFlowManage", ProcessMenuHelp.RecordProcess);
        } else if (ProcessMenuHelp.RecordVisit > 0) {
            updateMenusCount("indexFlowManage", -1);
        } else {
            updateMenusCount("indexFlowManage", 0);
        }
    }

    /**
     * First asks for the CDMC approval total; a positive total is shown as a number. Otherwise
     * CDMCapprovalTotalCount asks for unread files, shown only as a dot.
     */
    public void checkCDMCCount() {
        HashMap map = new HashMap();
        map.put("qry_state", "1");
        map.put("qry_approvalaction", "1");
        map.put("ismobile", "1");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.CDMC + RetroUtil.mainCDMCapprovalTotalCount, "CDMCapprovalTotalCount", map);
    }

    public void CDMCapprovalTotalCount(ResponseBean responseBean) {
        if (responseBean.getErrorCode().equals("success")) {
            int total = CommonUtil.getIntValue(responseBean.getResult(), "totalcount");
            if (total > 0) {
                updateMenusCount("indexCDMC", total);
            } else {
                Map map = new HashMap();
                map.put("qry_readstate", "1");
                map.put("qry_filestate", "1");
                map.put("ismobile", "1");
                map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                HttpGetData(RetroUtil.CDMC + RetroUtil.mainCDMCtotalUnread, "CDMCtotalUnread", map);
            }
        }
    }

    /**
     * A positive unread total becomes a dot (-1); zero or a negative value is written unchanged.
     */
    public void CDMCtotalUnread(ResponseBean responseBean) {
        if (responseBean.getErrorCode().equals("success")) {
            int total = CommonUtil.getIntValue(responseBean.getResult(), "total");

            updateMenusCount("indexCDMC", total > 0 ? -1 : total);
        }
    }


    /**
     * Same query parameters as the CDMC check but against the BPA base, writing to the culture
     * menu indexTransferFlowManage.
     */
    public void checkBpaCount() {
        HashMap map = new HashMap();
        map.put("qry_state", "1");
        map.put("qry_approvalaction", "1");
        map.put("ismobile", "1");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.BPA + RetroUtil.mainCDMCapprovalTotalCount, "BpaapprovalTotalCount", map);
    }

    /**
     * Any non-zero total, including a negative one, is written directly; only zero leads to the
     * unread query.
     */
    public void BpaapprovalTotalCount(ResponseBean responseBean) {
        if (responseBean.getErrorCode().equals("success")) {
            int total = CommonUtil.getIntValue(responseBean.getResult(), "totalcount");
            if (total > 0) {
                upCultureMenusCount("indexTransferFlowManage", total);
            } else if (total < 0) {
                upCultureMenusCount("indexTransferFlowManage", total);
            } else {
                Map map = new HashMap();
                map.put("qry_readstate", "1");
                map.put("qry_filestate", "1");
                map.put("ismobile", "1");
                map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                HttpGetData(RetroUtil.BPA + RetroUtil.mainCDMCtotalUnread, "BpatotalUnread", map);
            }
        }
    }

    public void BpatotalUnread(ResponseBean responseBean) {
        if (responseBean.getErrorCode().equals("success")) {
            int total = CommonUtil.getIntValue(responseBean.getResult(), "total");

            upCultureMenusCount("indexTransferFlowManage", total > 0 ? -1 : total);
        }
    }


    /**
     * Asks for pending ErDocType approvals; the reply goes to misMobileApprovalCount.
     */
    public void checkErCount() {
        HashMap paramMap = new HashMap();
        paramMap.put("state", "1");
        paramMap.put("sidx", "tmpTable.DocDate");
        paramMap.put("sord", "desc");
        paramMap.put("page", "1");
        paramMap.put("rows", "100");
        paramMap.put("indexApp", indexApp);
        paramMap.put("count", "1");
        paramMap.put("ismobile", "1");
        paramMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paramMap.put("doctype", "ErDocType");

        tryToGetData(RetroUtil.ErUrl + RetroUtil.misMobileApprovalCount, "misMobileApprovalCount", paramMap);
    }

    public void misMobileApprovalCount(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        double haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        updateMenusCount("indexEr", (int) haltCount);
    }

    /**
     * Unlike the other checks, this one also sends the stored Authorization value as "token".
     */
    public void checkBiCount() {
        HashMap paramMap = new HashMap();
        paramMap.put("state", "1");
        paramMap.put("sidx", "tmpTable.DocDate");
        paramMap.put("sord", "desc");
        paramMap.put("page", "1");
        paramMap.put("rows", "100");
        paramMap.put("indexApp", indexApp);
        paramMap.put("count", "1");
        paramMap.put("ismobile", "1");

        paramMap.put("token", SpUtils.get("Authorization", ""));
        paramMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paramMap.put("doctype", "biDocType");

        tryToGetData(RetroUtil.BASBIEURL + RetroUtil.misMobileApprovalCount, "biMobileList_myOffApprovalList", paramMap);
    }


    /**
     * The BI approval total is shown on the indexProductPriceAll menu.
     */
    public void biMobileList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        double haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        updateMenusCount("indexProductPriceAll", (int) haltCount);
    }

    private void checkCrmCount() {
        HashMap paramMap = new HashMap();
        paramMap.put("state", "1");
        paramMap.put("typeList", "CrmInvDocType");
        paramMap.put("usercode", userCode);
        tryToGetData(RetroUtil.BASEURL + RetroUtil.QUERYCRMAPPROVALLISTCOUNTBYCODE, "queryCrmApprovalListCount", paramMap);
    }

    public void queryCrmApprovalListCount(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        double haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        updateMenusCount("indexCrm", (int) haltCount);
    }

    /**
     * Adds the stored CRM user id as approvalUserId to the bid query.
     */
    private void checkBidCount() {
        HashMap paramMap = new HashMap();
        paramMap.put("state", "1");
        paramMap.put("sidx", "tmpTable.DocDate");
        paramMap.put("sord", "desc");
        paramMap.put("page", "1");
        paramMap.put("typeList", "CrmBidDocType");
        paramMap.put("rows", "100");
        paramMap.put("indexApp", indexApp);
        paramMap.put("approvalUserId", SpUtils.getString("CrmuserId", ""));
        paramMap.put("usercode", userCode);

        tryToGetData(RetroUtil.BASEURL + RetroUtil.mainQueryBidApprovalListByCode, "querybidApprovalListCount", paramMap);
    }

    /**
     * Integer.parseInt expects a plain integer string such as "3".
     */
    public void querybidApprovalListCount(ResponseBean responseBean) {
        String records = responseBean.getRecords();
        updateMenusCount("indexBid", Integer.parseInt(records));
    }

    /**
     * Asks for the HR approval count; the handler may chain the EHR count before updating the
     * menu.
     */
    public void checkHrCount() {
        HashMap paramMap = new HashMap();
        paramMap.put("state", "1");
        paramMap.put("sidx", "tmpTable.DocDate");
        paramMap.put("sord", "desc");
        paramMap.put("page", "1");
        paramMap.put("rows", "100");
        paramMap.put("indexApp", indexApp);
        paramMap.put("approvalUserId", userId);
        paramMap.put("usercode", userCode);

        tryToGetData(RetroUtil.HRURL + RetroUtil.QUERYHRAPPROVALLISTCOUNTBYCODE, "queryHrApprovalListCount", paramMap);
    }

    /**
     * Stores the HR count in static HrMenuHelp.HrRecords; when EHR is logged in, the menu waits
     * for the EHR total from tryToEhr, otherwise it is updated now.
     */
    public void queryHrApprovalListCount(ResponseBean responseBean) {
        String records = responseBean.getRecords();
        HrMenuHelp.HrRecords = Integer.parseInt(records);
        if (isLoginEHr) {
            tryToEhr();
        } else {
            updateHrMenusCount();
        }

    }

    /**
     * Runs only after the EHR login; a non-empty head image id is posted as a sticky HeadPojo for
     * any screen that shows the avatar.
     */
    private void tryToEhrHead() {
        if (!isLoginEHr) {
            return;
        }
        Map map = new HashMap();
        map.put("userCode", loginName);
        HttpGetData(RetroUtil.EHR + RetroUtil.EHRHead, "ehrHeadBack", map);
    }

    public void ehrHeadBack(ResponseBean responseBean) {
        Map map = responseBean.getResult();
        String tempurl = CommonUtil.isDataNull(map, "headImgAttachmentId");
        if (!StringUtil.isEmpty(tempurl)) {
            EventBus.getDefault().postSticky(new HeadPojo(tempurl));

        }
    }


    /**
     * Requests EHR approvals with count "1" and a page size of 10000; only dataMap.records is
     * used.
     */
    private void tryToEhr() {
        Map map = new HashMap();
        map.put("currentPage", "1");
        map.put("pageSize", "10000");
        map.put("sidx", "docdate");
        map.put("sord", "desc");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "ehrMobileDocType");
        map.put("count", "1");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.EHR + RetroUtil.mainEHRapprovalList, "EHRapprovalList", map);
    }

    /**
     * Keeps the EHR total in HrMenuHelp.HrApporve so updateHrMenusCount can add it to HrRecords.
     */
    public void EHRapprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        Integer records = CommonUtil.getIntValue(dataMap, "records");
        HrMenuHelp.HrApporve = records;
        updateHrMenusCount();
    }

    /**
     * Counts personal messages with state "0"; the reply goes to queryMyMessageCount.
     */
    private void initMyMessage() {
        HashMap paramMap = new HashMap();
        paramMap.put("state", "0");
        paramMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paramMap.put("noTokenFlag", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.mainQUERYMYOAMESSAGECOUNT, "queryMyMessageCount", paramMap);
    }

    /**
     * The message badge always takes the new count; a positive count also reloads the message list
     * if its fragment is attached. The launcher badge is then recomputed.
     */
    public void queryMyMessageCount(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        String count = dataMap.get("count").toString();
        int countN = Double.valueOf(count).intValue();
        if (countN > 0) {
            cultureBadge2.setBadgeNumber(countN);
            if (toaContentRecycleFragment != null && toaContentRecycleFragment.isAdded()) {
                toaContentRecycleFragment.refresh();
            }
        } else {
            cultureBadge2.setBadgeNumber(countN);
        }
        setHuaWeiBadge();
    }

    private void initZsk() {
        HashMap paramMap = new HashMap();
        paramMap.put("logId", loginName);
        paramMap.put("password",  MyCache.getInstance().getString("password"));
        tryToGetData(RetroUtil.BASEZSKURL + RetroUtil.YWXTLOGINURL, "loginZskSuccess", paramMap);
    }

    /**
     * Only a failed login shows the server message; success is silent.
     */
    public void loginZskSuccess(ResponseBean responseBean) {
        if (!responseBean.getActionResult().getSuccess()) {
            Toast.makeText(this, responseBean.getActionResult().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the MMS NoToken approval endpoint for mmsMobileDocType; the handler writes only
     * positive totals, so a zero reply leaves the menu entry as it was.
     */
    public void initMms() {
        Map map = new HashMap();
        map.put("count", "count");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "mmsMobileDocType");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.MMS + "app/appapproval/myApprovalListNoToken", "toaMobileOfficeList_myOffApprovalList", map);
    }

    public void getMcrProcessCount() {
        String modules = SpUtils.get("roleModules", "");
        if (modules.contains("#indexMcrFlowApproval#")) {
            getMcrCount();
        }
    }

    /**
     * The OA approval count needs both indexFlowManage and indexFlowApproval, while the visit
     * count needs only indexFlowManage; both feed the same indexFlowManage entry.
     */
    public void getOaProcessCount() {
        String modules = SpUtils.get("roleModules", "");
        if (modules.contains("indexFlowManage") && modules.contains("indexFlowApproval")) {
            checkProcessCount();
        }
        if (modules.contains("indexFlowManage")) {
            checkProcessVisitCount();
        }
    }

    /**
     * Uses the MMS approval endpoint with the MCR flow doc type; the reply is written to
     * indexMcrFlow even when it is 0.
     */
    public void getMcrCount() {
        Map map = new HashMap();
        map.put("count", "count");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "mcrMobileFlowDocType");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.MMS + "app/appapproval/myApprovalListNoToken", "mcrMobileOfficeList_myOffApprovalList", map);
    }

    public void mcrMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        double haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        mcrFlowRecod = (int) haltCount;
        updateMenusCount("indexMcrFlow", mcrFlowRecod);
    }

    /**
     * Asks the ISC approval count endpoint; only a positive total is written to indexISC.
     */
    public void initIsc() {
        Map map = new HashMap();
        map.put("count", "count");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "IscMobileDocType");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.ISC + "app/appapproval/myMobileApprovalCount", "iscMobileOfficeList_myOffApprovalList", map);
    }



    public void iscMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        int haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        if (haltCount > 0) {
            updateMenusCount("indexISC", haltCount);
        }
    }


    /**
     * Asks the BSP NoToken approval endpoint; only a positive total is written to indexBsp.
     */
    public void initBsp() {
        Map map = new HashMap();
        map.put("count", "count");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "BspMobileDocType");

        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.BSP + "app/appapproval/myApprovalListNoToken", "bspMobileOfficeList_myOffApprovalList", map);
    }

    public void initWorkDaily() {
        Map map = new HashMap();
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.URL_WORK_DAILY_COUNT, "workDailyUnReadList", map);
    }

    /**
     * Unread work logs show only as a dot: a count of 5 gives -1 and 0 gives 0. A missing result
     * returns early; any parse failure is reported with the whole response as JSON.
     */
    public void workDailyUnReadList(ResponseBean responseBean) {
        try {
            Map map = responseBean.getResult();
            if (null == map) {
                return;
            }
            int count = Double.valueOf(map.get("count").toString()).intValue();
            updateMenusCount("indexWorkDaily", count > 0 ? -1 : 0);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("工作日志未读获取出错：" + new Gson().toJson(responseBean)));
        }
    }

    public void bspMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        int haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        if (haltCount > 0) {
            updateMenusCount("indexBsp", haltCount);
        }
    }

    /**
     * MMS approvals update indexMms only when positive.
     */
    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        int haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        if (haltCount > 0) {
            updateMenusCount("indexMms", haltCount);
        }
    }

    public void initPm() {
        Map map = new HashMap<>();
        map.put("count", "count");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "pmMobileDocType");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.PROJECTMANAGE + RetroUtil.mainPmMyApprovalList, "pmMyApprovalList", map);
    }

    /**
     * Only a positive PM approval total updates indexPm.
     */
    public void pmMyApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        int haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        if (haltCount > 0) {
            updateMenusCount("indexPm", haltCount);
        }
    }

    public void mpmMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        int haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        if (haltCount > 0) {
            updateMenusCount("indexMpm", haltCount);
        }
    }

    /**
     * Runs after meetListCount has set mMeetRecords. With the approval module it asks for pending
     * meeting approvals; without it, upcoming meetings alone decide between a dot and 0.
     */
    private void initMeet() {
        String modules = SpUtils.get("roleModules", "");
        if (modules.contains("#indexMeetApproval#")) {
            Map map = new HashMap();
            map.put("count", "count");
            map.put("state", "1");
            map.put("indexApp", indexApp);
            map.put("doctype", "MeetMobileDocType");
            map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
            HttpGetData(RetroUtil.MEET + RetroUtil.mainMeetMyApprovalList, "meetMyApprovalList", map);
        } else {
            if (mMeetRecords > 0) {
                updateMenusCount("indexMeet", -1);
            } else {
                updateMenusCount("indexMeet", 0);
            }
        }
    }

    /**
     * Pending approvals show their number; otherwise upcoming meetings show a dot and no meetings
     * show 0. A negative mMeetRecords leaves the entry unchanged.
     */
    public void meetMyApprovalList(ResponseBean responseBean) {
        Map dataMap = (Map) responseBean.getResult().get("dataMap");
        int haltCount = Double.valueOf(dataMap.get("records").toString()).intValue();
        if (haltCount > 0) {
            updateMenusCount("indexMeet", haltCount);
        } else {
            if (mMeetRecords > 0) {
                updateMenusCount("indexMeet", -1);
            } else if (mMeetRecords == 0) {
                updateMenusCount("indexMeet", 0);
            }
        }
    }

    /**
     * Counts meetings the user attends from now to DateUtil.getDateAddMeet(7); meetListCount
     * stores the total before initMeet runs, which needs it.
     */
    private void getMeetCount() {
        Map map = new HashMap();
        map.put("only_count", "1");
        map.put("qry_begindatetime", DateUtil.dateToString(DateUtil.getNowDate(), "yyyy-MM-dd HH:mm:ss"));
        map.put("qry_enddatetime", DateUtil.getDateAddMeet(7));
        map.put("sidx", "begintime");
        map.put("sord", "asc");
        map.put("qry_typeselect", "attend");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.MEET + RetroUtil.mainMeetTotalCount, "meetListCount", map);
    }

    public void meetListCount(ResponseBean responseBean) {
        Map map1 = responseBean.getResult();
        mMeetRecords = CommonUtil.getIntValue(map1, "totalCount");
        initMeet();
    }

    /**
     * Asks for pending ToaOffDocType approvals; loadToaData writes the total to indexToaMobile.
     */
    private void initToaData() {
        Map map = new HashMap<>();
        map.put("page", "1");
        map.put("rows", "10");
        map.put("sidx", "docDate");
        map.put("sord", "desc");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));//工号
        map.put("doctype", "ToaOffDocType");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.misMobileApprovalCount, "loadToaData", map);
    }

    /**
     * Counts feedback items in progress state 2 for this user; the sibling request below counts
     * those waiting for signature. Both feed the HR dot through updateHrMenusCount.
     */
    private void getPerformanceData() {
        String modules = SpUtils.get("roleModules", "");
        if (!modules.contains("#indexEhrPerformance#")) {
            return;
        }
        Map map = new HashMap();
        map.put("currentPage", "1");
        map.put("rows", "10");
        map.put("qry_directmanage", "2");
        map.put("sidx", "LENGTH(coachingcycle) desc,coachingcycle desc,LENGTH(deptcode) asc,modifiedon");
        map.put("sord", "desc");
        map.put("state", "1");
        map.put("qry_assessmentpersoncode", loginName);
        map.put("qry_progressstate", "2");
        map.put("qry_consult", loginName);
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.EHR + RetroUtil.mainEhrperformanceNewFeedBack_list, "loadPerformanceData", map);
    }

    public void loadPerformanceData(ResponseBean responseBean) {
        Map map1 = responseBean.getResult();
        HrMenuHelp.HrPerformance = CommonUtil.getIntValue(map1, "totalCount");
        updateHrMenusCount();
    }

    private void getPerformanceDataUnDisigned() {
        String modules = SpUtils.get("roleModules", "");
        if (!modules.contains("#indexEhrPerformance#")) {
            return;
        }
        Map map = new HashMap();
        map.put("currentPage", "1");
        map.put("rows", "10");
        map.put("qry_directmanage", "2");
        map.put("sidx", "LENGTH(coachingcycle) desc,coachingcycle desc,LENGTH(deptcode) asc,modifiedon");
        map.put("sord", "desc");
        map.put("qry_assessmentpersoncode", loginName);
        map.put("qry_waitsign", "2");
        map.put("qry_consult", loginName);
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.EHR + RetroUtil.mainEhrperformanceNewFeedBack_list, "loadPerformanceDataUndesigned", map);
    }

    public void loadPerformanceDataUndesigned(ResponseBean responseBean) {
        Map map1 = responseBean.getResult();
        HrMenuHelp.HrPerformanceUndesigned = CommonUtil.getIntValue(map1, "totalCount");
        updateHrMenusCount();
    }

    /**
     * Approval counts outrank the performance dot: records 2 and approvals 1 pass 3, only
     * performance items pass -1, otherwise 0. updateMenusCount applies its own HR rules on top,
     * adding agreement items to a positive total and using the agreement count when nothing else
     * is pending.
     */
    private void updateHrMenusCount() {
        if ((HrMenuHelp.HrRecords + HrMenuHelp.HrApporve) > 0) {
            updateMenusCount("indexHr", (HrMenuHelp.HrRecords + HrMenuHelp.HrApporve));
        } else {
            if ((HrMenuHelp.HrPerformance + HrMenuHelp.HrPerformanceUndesigned) > 0) {
                updateMenusCount("indexHr", -1);
            } else {
                updateMenusCount("indexHr", 0);
            }
        }
    }

    /**
     * Asks the TOA PLM approval count; loadPlmData writes it to indexPlmApproval unchanged.
     */
    private void initToaPlmCount() {
        Map map = new HashMap();
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        tryToGetData(RetroUtil.toaUrl + RetroUtil.mainPlmMobileApproval_approvalCount, "loadPlmData", map);
    }

    /**
     * Runs only after the meeting login and with the indexSchedule marker; the window runs from
     * now to the end of the day returned by DateUtil.getDateAdd(2).
     */
    private void initCalendarData() {
        String modules = SpUtils.get("roleModules", "");
        if (!isLoginMeet || !modules.contains("#indexSchedule#")) {
            return;
        }
        Map map = new HashMap();
        map.put("qry_usercode", loginName);
        map.put("qry_range", "1");
        map.put("qry_begintime", DateUtil.Now());
        map.put("qry_endtime", DateUtil.getDateAdd(2) + " 23:59:59");
        map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        HttpGetData(RetroUtil.MEET + RetroUtil.mainMeetqueryScheduleCount, "loadCalendarData", map);
    }

    /**
     * Any scheduled item shows only a dot; none gives 0.
     */
    public void loadCalendarData(ResponseBean responseBean) {
        Map map = responseBean.getResult();
        Double totalCount = Double.valueOf(map.get("totalCount").toString());
        if (totalCount.intValue() > 0) {
            updateMenusCount("indexSchedule", -1);
        } else {
            updateMenusCount("indexSchedule", 0);
        }
    }

    /**
     * Asks for LiDocType approvals; loadLiData writes only positive totals to indexLogistcs.
     */
    private void initLiData() {
        Map paramMap = new HashMap();
        paramMap.put("page", "1");
        paramMap.put("rows", "1");
        paramMap.put("sidx", "id");
        paramMap.put("sord", "desc");
        paramMap.put("indexApp", indexApp);
        paramMap.put("state", "1");
        paramMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paramMap.put("doctype", "LiDocType");
        tryToGetData(RetroUtil.LIURL + RetroUtil.misMobileApprovalCount, "loadLiData", paramMap);
    }

    public void loadLiData(ResponseBean responseBean) {
        Map map = responseBean.getDataMap();
        int records = Double.valueOf(map.get("records").toString()).intValue();
        if (records > 0) {
            updateMenusCount("indexLogistcs", records);
        }
    }


    /**
     * Sticky, so a FileReadMessage posted before registration is delivered as soon as onCreate
     * registers, and each one triggers a new document count.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(FileReadMessage fileReadMessage) {
        initmsgWenDangCount();
    }

    /**
     * Counts unread items (qry_readstate "0") by type for the culture menus and the home
     * announcement number.
     */
    private void initmsgWenDangCount() {
        Map paramMap = new HashMap();
        paramMap.put("qry_readstate", "0");
        paramMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        tryToGetData(RetroUtil.toaUrl + RetroUtil.mainQueryTypesStateCount, "queryTypesStateCount", paramMap);
    }

    /**
     * Each successful reply first resets every culture counter, the culture badge and the
     * announcement number to 0, then sets them again from the rows. Types 0, 3, 4, 6 and 9 set a
     * dot on their menu, type 5 sets a number, type 2 sets ggcount and the home number, and type 7
     * with a positive count queues the agreement dialog once and records the count for the HR
     * menu. Any exception is reported and stops the loop.
     */
    public void queryTypesStateCount(ResponseBean responseBean) {
        try {
            if (!responseBean.getActionResult().getSuccess()) {
                return;
            }
            if (homeFragment != null && homeFragment.isAdded()) {
                if (homeFragment.isGongGaoFinish) {

                    homeFragment.tryTo();

                }
                homeFragment.setNumber(0);
                ggcount = 0;//设置公告信息数量
            }
            cultureBadge1.setBadgeNumber(0);
            upCultureMenusCount("indexTransferDoc", 0);
            upCultureMenusCount("indexTransferTrain", 0);
            upCultureMenusCount("indexTransferCulture", 0);
            upCultureMenusCount("indexTransferNews", 0);

            upCultureMenusCount("indexStrugglerPaper", 0);
            upCultureMenusCount("indexBookLibrary", 0);
            upCultureChildMenusCount("indexProjectBoard", 0);
            upCultureChildMenusCount("indexTransferFlowFile", 0);
            List<Map> list = responseBean.getListDataMap();
            for (int i = 0; i < list.size(); i++) {
                double type = Double.valueOf(CommonUtil.isDataNull(list.get(i), "type"));
                double count = Double.valueOf(CommonUtil.isDataNull(list.get(i), "count"));
                if (type == 0) {
                    upCultureMenusCount("indexTransferDoc", -1);
                }
                if (type == 2) {

                    Log.i("公告公告公告", String.valueOf(count));
                    ggcount = count;
                    if (homeFragment != null && homeFragment.isAdded()) {

                        homeFragment.setNumber(count);

                    }
                }
                if (type == 3) {
                    upCultureMenusCount("indexTransferNews", -1);
                }
                if (type == 4) {
                    upCultureMenusCount("indexTransferTrain", -1);
                }
                if (type == 5) {
                    upCultureMenusCount("indexTransferCulture", (int) count);
                }
                if (type == 6) {
                    upCultureMenusCount("indexStrugglerPaper", -1);
                }
                if (type == 9) {
                    upCultureMenusCount("indexBookLibrary", -1);
                }
                if (type == 7 && count > 0) {
                    if (!isShowAgreement) {
                        showAgreement();
                    }
                    HrMenuHelp.MENU_HR_HELP.makeAgreementData((int) count);
                    updateHrMenusCount();
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
    }

    public void queryStateCount(ResponseBean responseBean) {
        Map map = responseBean.getDataMap();
        String count = (String) map.get("count");
        Double records = Double.valueOf(count);
        updateMenusCount("indexTransferDoc", records.intValue());
    }

    public void queryStateCount1(ResponseBean responseBean) {
        Map map = responseBean.getDataMap();
        String count = (String) map.get("count");
        Double records = Double.valueOf(count);
        cultureBadge1.setBadgeNumber(records.intValue());
    }

    /**
     * Integer.parseInt needs a plain integer "records" string such as "7".
     */
    public void loadToaData(ResponseBean responseBean) {
        updateMenusCount("indexToaMobile", Integer.parseInt(responseBean.getRecords()));
    }

    /**
     * The PLM approval count is written as is, including 0.
     */
    public void loadPlmData(ResponseBean responseBean) {
        Map map = responseBean.getDataMap();
        int count = CommonUtil.getIntValue(map, "count");
        updateMenusCount("indexPlmApproval", count);
    }

    /**
     * On first use both watermarks are seeded with the current time in "yyyy-MM-dd HH:mm:ss.SSS"
     * form; lastTime is then sent as oldTime and messageTime as messageTime.
     */
    public void initPlmCount() {
        String timeMsg = SpUtils.get("messageTime", "");
        String lastTime = SpUtils.get("lastTime", "");
        if (lastTime == null || "".equals(lastTime.trim())) {
            SpUtils.putString("messageTime", DateUtil.dateToString(DateUtil.getNowDate(), "yyyy-MM-dd HH:mm:ss.SSS"));
            SpUtils.putString("lastTime", DateUtil.dateToString(DateUtil.getNowDate(), "yyyy-MM-dd HH:mm:ss.SSS"));
        }
        timeMsg = SpUtils.get("messageTime", "");
//        统计产品数量
        lastTime = SpUtils.get("lastTime", "");

        Map paramMap = new HashMap();
        paramMap.put("role", "2");
        paramMap.put("oldTime", lastTime);
        paramMap.put("messageTime", timeMsg);
        paramMap.put("usercode", userCode);
        tryToGetData(RetroUtil.BASEURL + RetroUtil.mainProductPlanAction_checkNewModifiedProductList, "initPlmCountReturn", paramMap);
    }


    public void initPlmCountReturn(ResponseBean responseBean) {
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }

        dataMap = responseBean.getDataMap();
        if (dataMap == null) {
            return;
        }
        if (dataMap.containsKey("newCreateProductList")) {
            if (dataMap.get("newCreateProductList") != null) {
                newCreateProductList = (List<Map>) dataMap.get("newCreateProductList");
            }
        }
        if (dataMap.containsKey("newModifiedProductList")) {
            if (dataMap.get("newModifiedProductList") != null) {
                newModifiedProductList = (List<Map>) dataMap.get("newModifiedProductList");
            }
        }
//        确定需要更新的文档信息
        String tempUpdateProductFile = SpUtils.get("updateProductFile", "");
        // Each changed product with a file id adds "F<id>*" once; an id that BigDecimal cannot
        // parse is skipped.
        if (newModifiedProductList != null) {
            for (int i = 0; i < newModifiedProductList.size(); i++) {
                Map map = newModifiedProductList.get(i);
                if (map.containsKey("fileId") && map.get("fileId") != null && !map.get("fileId").equals("")) {
                    try {
                        BigDecimal fileIdBigDecimal = new BigDecimal((map.get("fileId").toString()));
                        String fileId = "F" + fileIdBigDecimal.toPlainString() + "*";
                        if (!tempUpdateProductFile.contains(fileId)) {
                            tempUpdateProductFile = tempUpdateProductFile + fileId;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        }
        SpUtils.putString("updateProductFile", tempUpdateProductFile);
        String lastTime = SpUtils.get("lastTime", "");
        // The first changed product's ModifiedOn becomes lastTime right away, and the local copy
        // is updated too, so the created-products step below compares against it.
        if (newModifiedProductList != null && newModifiedProductList.size() > 0) {
            Map leaderMap = new HashMap();
            Map nameMap = new HashMap();
            int setlastTime = 0;
            for (Map map : newModifiedProductList) {
                if (setlastTime < 1) {
                    SpUtils.save("lastTime", map.get("ModifiedOn").toString());
                    lastTime = map.get("ModifiedOn").toString();
                    setlastTime++;
                }
                String plId, ctId, psId, title, content;
                if (map.get("ProductLineId") == null) {
                    plId = "";
                } else {
                    plId = new BigDecimal((map.get("ProductLineId").toString())).toPlainString();
                }
                if (map.get("ProductSortId") == null) {
                    ctId = "";
                } else {
                    ctId = (map.get("ProductSortId").toString());
                }
                if (map.get("Id") == null) {
                    psId = "";
                } else {
                    psId = new BigDecimal((map.get("Id").toString())).toPlainString();
                }
                if ((map.get("MainTitle") == null)) {
                    title = "";
                } else {
                    title = (map.get("MainTitle")).toString();
                }
                if ((map.get("OperateContent") == null)) {
                    content = "";
                } else {
                    //过滤空格操作
                    content = (map.get("OperateContent")).toString().replaceAll("\\s*", "");
                }

                String secondTemp = "PL" + plId + ".PS" + ctId + ".P" + psId + "*";
                // For titles containing the pmchange text the whitespace-stripped content is
                // stored per product as plmLeader<id>, at most once per response thanks to
                // leaderMap; plmName works the same way with nameMap.
                if (title.contains(this.getString(R.string.pmchange))) {
                    if (!leaderMap.containsKey(psId)) {
//负责人需要记录信息,经理变更
                        SpUtils.putString("plmLeader" + psId, content);
                        leaderMap.put(psId, null);
                    }
                }
                if (title.contains(this.getString(R.string.plmName))) {
                    if (!nameMap.containsKey(psId)) {
                        SpUtils.putString("plmName" + psId, content);
                        nameMap.put(psId, null);
                    }
                }
                // An empty store starts with this entry and its title. A product already present
                // has its old entry moved to the end with the new values, and a new title is
                // appended after ";" when not yet listed; if no title is stored for it, the entry
                // just added is removed again. A product not yet present is appended along with
                // its title.
                if ("".equals(SpUtils.get("newModifiedProductIds", ""))) {
                    SpUtils.save("newModifiedProductIds", secondTemp);
                    SpUtils.save("title" + psId, title);
                } else {
                    if (SpUtils.get("newModifiedProductIds", "").indexOf(".P" + psId + "*") > -1) {
                        String[] strArray = SpUtils.get("newModifiedProductIds", "").split("\\*");
                        for (int j = 0; j < strArray.length; j++) {
                            String temp = strArray[j];
                            if (temp.endsWith(".P" + psId)) {
                                temp += "*";
                                SpUtils.putString("newModifiedProductIds", SpUtils.get("newModifiedProductIds", "").replace(temp, "") + secondTemp);
                                break;
                            }
                        }
                        String strTemp = SpUtils.get("title" + psId, "");
                        if (!strTemp.isEmpty()) {
                            if (strTemp.indexOf(title) > -1) {
                                continue;
                            } else {
                                strTemp += ";" + title;
                                SpUtils.save("title" + psId, strTemp);
                            }
                            continue;
                        }
                        SpUtils.save("newModifiedProductIds", SpUtils.get("newModifiedProductIds", "").replace(secondTemp, ""));
                    } else {
                        SpUtils.save("newModifiedProductIds", SpUtils.get("newModifiedProductIds", "") + secondTemp);
                        SpUtils.save("title" + psId, title);
                    }
                }

            }
            leaderMap.clear();
            nameMap.clear();
        }
        //        统计新创建产品
        if (newCreateProductList != null && newCreateProductList.size() > 0) {
            int setlastTime = 0;
            for (Map map : newCreateProductList) {
                if (setlastTime < 1) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    Date lastDate = null;
                    Date nowDate = null;
                    try {
                        lastDate = format.parse(lastTime);
                        nowDate = format.parse(map.get("CreateOn").toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (lastDate != null && nowDate != null) {
                        long diff = lastDate.getTime() - nowDate.getTime();
                        if (diff < 0) {
                            SpUtils.save("lastTime", map.get("CreateOn").toString());
                        }
                    }
                    setlastTime++;
                }

                String plId, ctId, psId;
                if (map.get("ProductLineId") == null) {
                    plId = "";
                } else {
                    plId = new BigDecimal((map.get("ProductLineId").toString())).toPlainString();
                }
                if (map.get("ProductSortId") == null) {
                    ctId = "";
                } else {
                    ctId = (map.get("ProductSortId").toString());
                }
                if (map.get("Id") == null) {
                    psId = "";
                } else {
                    psId = new BigDecimal((map.get("Id").toString())).toPlainString();
                }
                String secondTemp = "PL" + plId + ".PS" + ctId + ".P" + psId + "*";
                // A product already listed as created is taken out of the changed list, and
                // another changed entry ending with the same product id is replaced by the current
                // one. A new product is appended to newCreateProIds and removed from the changed
                // list, and the first created product starts the list.
                if (SpUtils.contains("newCreateProIds")) {
                    if (SpUtils.getString("newCreateProIds", "").indexOf(".P" + psId + "*") > -1) {
                        if (SpUtils.contains("newModifiedProductIds")) {
                            SpUtils.putString("newModifiedProductIds", SpUtils.getString("newModifiedProductIds", "").replace(secondTemp, ""));

                        }
                        String[] strArray = SpUtils.get("newModifiedProductIds", "").split("\\*");
                        for (int j = 0; j < strArray.length; j++) {
                            String temp = strArray[j];
                            if (temp.endsWith(".P" + psId)) {
                                String tempM = temp + "*";
                                SpUtils.putString("newModifiedProductIds", SpUtils.get("newModifiedProductIds", "").replace(tempM, "") + secondTemp);
                                break;
                            }
                        }
                    } else {
                        SpUtils.putString("newCreateProIds", SpUtils.getString("newCreateProIds", "") + secondTemp);
                        if (SpUtils.contains("newModifiedProductIds")) {
                            SpUtils.putString("newModifiedProductIds", SpUtils.getString("newModifiedProductIds", "").replace(secondTemp, ""));

                        }
                    }
                } else {
                    SpUtils.putString("newCreateProIds", secondTemp);
                    if (SpUtils.contains("newModifiedProductIds")) {
                        SpUtils.putString("newModifiedProductIds", SpUtils.getString("newModifiedProductIds", "").replace(secondTemp, ""));

                    }
                }

            }

        }
        changePlmCount();
    }

    /**
     * Counts stored entries by splitting on "*", e.g. "PL1.PS2.P3*PL1.PS2.P4*" gives 2. Any
     * positive total makes indexPlm a dot (-1), otherwise 0.
     */
    public void changePlmCount() {

//        统计随之改变的产品数量
        int leaderCount = SpUtils.contains("newModifiedProductIds") && !TextUtils.isEmpty(SpUtils.getString("newModifiedProductIds", "")) ? SpUtils.getString("newModifiedProductIds", "").split("\\*").length : 0;

        int nameCount = SpUtils.contains("newCreateProIds") ? SpUtils.getString("newCreateProIds", "").split("\\*").length : 0;

        int findMsg = leaderCount + nameCount;
        updateMenusCount("indexPlm", findMsg > 0 ? -1 : findMsg);

    }

    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * exits.
     */
    private boolean isBackPressed = false;

    /**
     * super is not called, so a single back press never closes the screen; it only shows the hint
     * and arms the flag.
     */
    @Override
    public void onBackPressed() {
        if (isBackPressed) {

            exits();
            return;
        }
        isBackPressed = true;
        Toast.makeText(this, R.string.back_pressed_tip, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackPressed = false;
            }
        }, 2000);
    }

    /**
     * Finishes every activity in the inherited activities list; when "isHotfix" is "1" the process
     * is also killed through SophixManager. Nothing happens when the list is empty.
     */
    public void exits() {
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                activity.finish();
            }

            //如果热更新版本的话 则杀进程
            String isHotfix = SpUtils.getString("isHotfix", "0");
            if (isHotfix.equals("1")) {
                SophixManager.getInstance().killProcessSafely();
            }

        }

    }

    /**
     * Links tab bar and pager both ways: a tab selection jumps the pager without animation, and a
     * page change sets the title and selects the matching tab. The scan icon shows on tab 0, the
     * question icon on 2 and read-all on 3. Must run after the adapter is set.
     */
    private void tl_2() {
        homeTab.setTabData(mTabEntities);
        homeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeVp.setCurrentItem(position, false);
                if (position == 0) {
                    icon_scan.setVisibility(View.VISIBLE);
                } else {
                    icon_scan.setVisibility(View.GONE);
                }
                if (position == 2) {
                    question_icon.setVisibility(View.VISIBLE);
                } else {
                    question_icon.setVisibility(View.GONE);
                    // Leaving the address tab through the tab bar drops the refresh prompt; a
                    // swipe does not.
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                }
                if (position == 3) {
                    tv_setting.setVisibility(View.VISIBLE);
                } else {
                    tv_setting.setVisibility(View.GONE);
                }
                hideKeyBoard();
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    icon_scan.setVisibility(View.VISIBLE);
                } else {
                    icon_scan.setVisibility(View.GONE);
                }
                if (position == 2) {
                    question_icon.setVisibility(View.VISIBLE);
                } else {
                    question_icon.setVisibility(View.GONE);
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                }
                if (position == 3) {
                    tv_setting.setVisibility(View.VISIBLE);
                } else {
                    tv_setting.setVisibility(View.GONE);
                }
                hideKeyBoard();
            }
        });
        homeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://首页
                        title.setText("首页");
                        break;
                    case 1://功能
                        title.setText("功能中心");
                        break;
                    case 2://通讯录
                        title.setText("通讯录");
                        break;
                    case 3:
                        title.setText("消息");
                        break;
                    case 4://我的
                        title.setText("我");
                        break;
                }
                if (position == 0) {
                    icon_scan.setVisibility(View.VISIBLE);
                } else {
                    icon_scan.setVisibility(View.GONE);
                }
                if (position == 2) {
                    question_icon.setVisibility(View.VISIBLE);
                } else {
                    question_icon.setVisibility(View.GONE);
                }
                if (position == 3) {
                    tv_setting.setVisibility(View.VISIBLE);
                } else {
                    tv_setting.setVisibility(View.GONE);
                }
                homeTab.setCurrentTab(position);
                hideKeyBoard();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 4 keeps all five pages alive, so fragments are not rebuilt when switching
        // tabs.
        homeVp.setOffscreenPageLimit(4);
        homeVp.setCurrentItem(0);
        // Computes the home badge once the tabs exist.
        showMSG();
    }

    /**
     * The launcher badge is the sum of the positive home and message badge numbers; dots (negative
     * values) add nothing, e.g. home 3 and message -1 give 3. Does nothing before the badges
     * exist.
     */
    public void setHuaWeiBadge() {
        if (cultureBadge0 == null || cultureBadge2 == null) {
            return;
        }
        int homeCount = cultureBadge0.getBadgeNumber();
        int messageCount = cultureBadge2.getBadgeNumber();

// 针对华为手机，设置桌面角标
        int badgeCount = 0;
        if (homeCount > 0) {
            badgeCount += homeCount;
        }
        if (messageCount > 0) {
            badgeCount += messageCount;
        }
        XGPushConfig.setHuaweiBadgeNum(this, badgeCount);
    }

    /**
     * Every entry's "count" must be an Integer; the writers here store boxed ints. Positive counts
     * are summed and the announcement count is added, e.g. counts 2, -1, 0 with ggcount 1 give 3.
     * With no positive counts but a negative one and no announcements, the offset moves and the
     * raw sum, such as -1, is set, which the menu code uses as a dot marker. The offset is reset
     * to 17,0 at the start of every call.
     */
    public void showMSG() {
        cultureBadge0.setGravityOffset(17, 0, true);
        List<Map<String, Object>> footerlist = new ArrayList<Map<String, Object>>();
        if (datas != null) footerlist.addAll(datas);
        if (culturesDatas != null) footerlist.addAll(culturesDatas);
        if (footerlist.size() == 0) {
            return;
        }
        boolean red = false;
        int countResult = 0;
        int countNumResult = 0;
        for (Map<String, Object> dataMap : footerlist) {
            int num = (Integer) dataMap.get("count");
            countResult = countResult + CommonUtil.getIntValue(dataMap, "count");

            if (num < 0) {
                red = true;
            } else {
                countNumResult = countNumResult + CommonUtil.getIntValue(dataMap, "count");

            }
        }
        if (countNumResult > 0) {
            cultureBadge0.setBadgeNumber(countNumResult + (int) ggcount);

        } else {
            if (!red || (int) ggcount > 0) {
                cultureBadge0.setBadgeNumber(countNumResult + (int) ggcount);
            } else {
                cultureBadge0.setGravityOffset(27, 5, true);
                cultureBadge0.setBadgeNumber(countResult);
            }
        }

        setHuaWeiBadge();
    }

    /**
     * Builds the culture menus, the five tab entries and one fragment per tab in mTitles order,
     * then the pager adapter and the tab bar. It appends to mTabEntities and mFragments, so it
     * must run only once per activity; refresh logins use addMenus instead.
     */
    private void makeMenus() {

        culturesDatas = MenuHelp.MENU_HELP.makeCultureMenus(this);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            //首页
            if (i == 0) {
                datas = MenuHelp.MENU_HELP.makeMenus(this);
                LogUtils.e("datasdatas===", new Gson().toJson(datas));
                homeFragment = HomeFragment.getInstance(datas, this);
                mFragments.add(homeFragment);
            } else if (i == 1) {
                fileReadListFragment = FileGGReadListFragment.getInstance(this);
                functionFragment = new FunctionFragment();

                Bundle bundle = new Bundle();
                bundle.putString("isfile", "0");
                bundle.putString("type", "2");
                bundle.putString("id", "0");
                fileReadListFragment.setArguments(bundle);
                mFragments.add(functionFragment);
            } else if (i == 2) {
                AddressFragment addressFragment = new AddressFragment();
                mFragments.add(addressFragment);
            } else if (i == 3) {
                toaContentRecycleFragment = ToaContentRecycleFragment.newInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("codeName", "indexFactoryMessage");
                bundle.putString("subCodeName", "indexFactoryMessage");
                toaContentRecycleFragment.setArguments(bundle);
                mFragments.add(toaContentRecycleFragment);
            } else {
                MineFragment mineFragment = new MineFragment();
                mFragments.add(mineFragment);
            }
        }
        homeVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
//        在viewpager设置完adapter之后再设置tab
        tl_2();
    }


    /**
     * Tab order fixes the positions used everywhere else: 0 home, 1 functions, 2 address book, 3
     * messages, 4 me. Both icon arrays must match it in length and order.
     */
    private String[] mTitles = {"首页", "功能中心", "通讯录", "消息", "我"};

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int[] mIconUnselectIds = {R.mipmap.tab_home_unselect, R.mipmap.tab_function_unselect,
            R.mipmap.tab_address_unselect, R.mipmap.tab_message_unselect, R.mipmap.tab_mine_unselect};
    private int[] mIconSelectIds = {R.mipmap.tab_home_select, R.mipmap.tab_function_select,
            R.mipmap.tab_address_select, R.mipmap.tab_message_select, R.mipmap.tab_mine_select};


    /**
     * Hides the soft keyboard for the focused view, if any, when tabs change.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns the prebuilt fragments from mFragments by position instead of creating new ones, so
     * the fields pointing at them stay valid.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    /**
     * Applies roleModules through MenuHelp.makeMenusSort, hands `datas` to the home fragment if it
     * is attached and recomputes the badge.
     */
    private void addMenus(String modules) {

        LogUtils.e("modules====", modules);
        MenuHelp.MENU_HELP.makeMenusSort(this, modules);

        /*判断是否更新首页menu icon*/
        if (homeFragment != null && homeFragment.isAdded()) {

            homeFragment.notifyData(datas);
        }
        showMSG();


    }

    /**
     * Not sticky; re-sorts `datas` with MenuHelp and passes the result to the home fragment, which
     * must already have been created by makeMenus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(UpdateMenuMessage updateMenuMessage) {
        List<Map<String, Object>> resultMenu = MenuHelp.MENU_HELP.UpdateSort(datas);
        homeFragment.notifyData(resultMenu);
    }

    /**
     * Child menu counts by code; the whole map is reposted on each update, so earlier codes keep
     * their last count.
     */
    private Map<String, Map<String, Object>> childMap = new HashMap<>();
    /**
     * Home menu entries, each a map with "code" and "count"; null until login builds them, and the
     * count writers do nothing while it is null.
     */
    List<Map<String, Object>> datas = null;

    /**
     * Copies counts from the event into `datas` by code, trimming the incoming code; indexHr also
     * adds the agreement count. The badge is recomputed after each incoming entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountEvent(MenuCountMessage menuCountMessage) {
        for (Map<String, Object> map : menuCountMessage.getDatas()) {
            for (Map<String, Object> map1 : datas) {
                if (map1.get("code") == null) {
                    continue;
                }
                if (map1.get("code").equals(map.get("code").toString().trim())) {
                    if (CommonUtil.isDataNull(map, "code").equals("indexHr")) {
                        map1.put("count", CommonUtil.getIntValue(map, "count")
                                + HrMenuHelp.MENU_HR_HELP.getAgreementData());

                    } else {
                        map1.put("count", CommonUtil.getIntValue(map, "count"));
                    }
                    if (homeFragment != null && homeFragment.isAdded()) {
                        ToaDatasMessage toaDatasMessage = new ToaDatasMessage(datas);
                        EventBus.getDefault().postSticky(toaDatasMessage);
                    }
                    break;
                }
            }
            showMSG();
        }
    }

    /**
     * Finds the first entry whose trimmed code matches and writes the count; an unknown code
     * changes nothing but still recomputes the badge. The HR entry ignores most of the passed
     * value and uses the helper's totals. The whole list is reposted sticky only while the home
     * fragment is attached.
     */
    public void updateMenusCount(String code, int count) {
        if (datas == null) {
            return;
        }
        for (Map<String, Object> map1 : datas) {
            if (code.trim().equals(map1.get("code").toString().trim())) {
                if (code.equals("indexHr")) {
                    if ((HrMenuHelp.HrApporve + HrMenuHelp.HrRecords) > 0) {
                        map1.put("count", count + HrMenuHelp.MENU_HR_HELP.getAgreementData());
                    } else if ((HrMenuHelp.HrPerformance + HrMenuHelp.HrPerformanceUndesigned) > 0) {
                        map1.put("count", -1);
                    } else if (HrMenuHelp.MENU_HR_HELP.aggrement > 0) {
                        map1.put("count", HrMenuHelp.MENU_HR_HELP.aggrement);
                    } else {
                        map1.put("count", 0);
                    }
                } else {
                    map1.put("count", count);
                }
                if (homeFragment != null && homeFragment.isAdded()) {
                    ToaDatasMessage toaDatasMessage = new ToaDatasMessage(datas);
                    EventBus.getDefault().postSticky(toaDatasMessage);
                }
                break;
            }
        }
        showMSG();
    }


    /**
     * Same lookup as updateMenusCount, but on culturesDatas, posting a sticky CulturDatasMessage.
     */
    public void upCultureMenusCount(String code, int count) {
        if (culturesDatas == null) {
            return;
        }
        for (Map<String, Object> map1 : culturesDatas) {
            if (code.trim().equals(map1.get("code").toString().trim())) {
                map1.put("count", count);
                if (homeFragment != null && homeFragment.isAdded()) {
                    CulturDatasMessage culturDatasMessage = new CulturDatasMessage(culturesDatas);
                    EventBus.getDefault().postSticky(culturDatasMessage);
                }
                break;
            }
        }
        showMSG();
    }

    /**
     * Always posts the child map, even when no fragment is attached yet; being sticky, it reaches
     * subscribers later.
     */
    public void upCultureChildMenusCount(String code, int count) {
        Map<String, Object> mapChildMenu = new HashMap<>();
        mapChildMenu.put("code", code);
        mapChildMenu.put("count", count);
        childMap.put(code, mapChildMenu);
        ChildDatasMessage childDatasMessage = new ChildDatasMessage(childMap);
        EventBus.getDefault().postSticky(childDatasMessage);
    }

    /**
     * Routes the back key press to the double-press logic in onBackPressed; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Undoes what onCreate set up: EventBus, the local receiver and the SysLogin registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
        if (sysLogin != null) {
            sysLogin.unRegistLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * updateData broadcasts must carry extras with "code" and "count". PLM, BI and agreement codes
     * trigger their own recalculation, "myMessage" sets the message badge, "indexMessage" is
     * ignored, and any other code is written through updateMenusCount. updateRefreshCountData
     * clears the refresh flag and reloads every count.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("topscomm.topprosys.updateData")) {
                Bundle bundle = intent.getExtras();
                int count = bundle.getInt("count");
                String code = bundle.getString("code");

                if ("indexPlm".equals(code)) {
                    changePlmCount();
                } else if ("indexMessage".equals(code)) {

                } else if ("myMessage".equals(code)) {
                    cultureBadge2.setBadgeNumber(count);
                    setHuaWeiBadge();
                } else if ("indexBiApproval".equals(code)) {
                    checkBiCount();
                } else if (code.equals("indexagreement")) {
                    updateHrMenusCount();
                } else {
                    updateMenusCount(code, count);
                }

            } else if ("topscomm.topprosys.updateRefreshCountData".equals(action)) {
                if (sysLogin != null) {
                    sysLogin.refresh = false;
                }
                GetCountData();

            } else if ("topscomm.topprosys.updateRefreshCalendarCountData".equals(action)) {
                String modules = SpUtils.get("roleModules", "");
                if (modules.contains("indexSchedule")) {
                    initCalendarData();
                }
            } else if ("topscomm.topprosys.updatePLMData".equals(action)) {
                initPlmData();
            }

        }
    };

    private AlertDialog meetJoinDialog = null;
    /**
     * The meeting dialog built in getMeetInfoSuccess; error handlers and the join/sign handlers
     * dismiss it.
     */
    private AlertDialog meetInfoDialog = null;
    /**
     * The meeting row shown in that dialog; joinMeetSuccess and signMeetSuccess pass it to the
     * meeting detail screen.
     */
    Map<String, Object> meetMap = null;

    /**
     * Scan results are parsed as JSON. sourceType "MeetManage" starts the chain isJoinMeet,
     * onGetAttendMeet, qryMeetInfo, getMeetInfoSuccess and then join or sign-in. Any other payload
     * needs random, verify, sessionId and url, and is confirmed by the user before tryToLoginCas.
     * Results for any other request code only reload the message list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CODE) {
            if (null != data) {
                HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
                if (hmsScan == null) {
                    showToast(this, R.string.scan_unrecognized);
                    return;
                }
                final String result = hmsScan.getOriginalValue();
                Gson gson = new Gson();

//                解析扫描出来的结果
                try {
                    // Gson reads JSON numbers into a HashMap as Double, which is why tryToLoginCas
                    // rewrites timestamp and random.
                    paraMap = gson.fromJson(result, HashMap.class);//解析返回的结果
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(this, R.string.scan_not_support);
                    return;
                }


                String sourceType = CommonUtil.isDataNull(paraMap, "sourceType");
                switch (sourceType) {
                    case "MeetManage":
                        progressDialog = new ProgressDialog(this, R.style.BDAlertDialog);
                        progressDialog.setMessage("请稍后...");
                        progressDialog.show();
                        meetNum = CommonUtil.isDataNull(paraMap, "meetNum");
                        String meetId = CommonUtil.isDataNull(paraMap, "meetId");
                        isJoinMeet(meetId);
                        break;
                    default:
                        if (!paraMap.containsKey("random") || !paraMap.containsKey("verify") || !paraMap.containsKey("sessionId") || !paraMap.containsKey("url")) {

                            showToast(this, R.string.scan_not_support);
                        } else {
                            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this, R.style.BDAlertDialog)
                                    .setMessage("确定要登录系统吗?")
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.ok,

                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    Gson gson = new Gson();
                                                    try {
                                                        // Parses the captured result again, so the login
                                                        // uses the payload this dialog was built for even if
                                                        // a later scan replaced paraMap.
                                                        paraMap = gson.fromJson(result, HashMap.class);//解析返回的结果
                                                        tryToLoginCas();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        showToast(MainActivity.this, R.string.scan_not_support);
                                                    }


                                                }
                                            })
                                    .setNegativeButton(R.string.cancle, null);
                            dialog.show();
                        }
                        break;
                }
            }
        } else {
            if (toaContentRecycleFragment != null && toaContentRecycleFragment.isAdded()) {
                toaContentRecycleFragment.refresh();
            }
        }

    }

    /**
     * Spaces are removed from the meeting number before the lookup; the reply goes to
     * getMeetInfoSuccess.
     */
    private void qryMeetInfo(String meetNum) {
        HashMap map = new HashMap();
        map.put("qry_meetnum", meetNum.replace(" ", ""));
        map.put("qry_state", "1");
        map.put("currentPage", "1");
        map.put("pageSize", "10");
        map.put("sidx", "begintime");
        map.put("sord", "desc");
        HttpGetData(RetroUtil.MEET + RetroUtil.meetList, "getMeetInfoSuccess", map);
    }

    /**
     * An attendee who has already signed in only gets a notice. Otherwise exactly one matching
     * meeting is required; the dialog shows its details with placeholder text for empty fields,
     * and the button signs in attendees or joins the meeting for others.
     */
    public void getMeetInfoSuccess(ResponseBean responseBean) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (signedIn && attended) {
            showToast(this, "您已签到，无需重复签到");
        } else {
            List<Map> meetNumList = (List<Map>) responseBean.getResult().get("dataList");
            if (meetNumList.size() != 1) {
                Toast.makeText(this, "会议号无效", Toast.LENGTH_SHORT).show();
                return;
            }
            meetMap = meetNumList.get(0);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_meet_info, null);

            ((TextView) view.findViewById(R.id.name_tv)).setText(ConvertUtil.convertToString(meetMap.get("name")));
            ((TextView) view.findViewById(R.id.meettype_tv)).setText(CommonUtil.isDataNull(meetMap, "dispmeettypeid").equals("") ? "暂无会议类型" : CommonUtil.isDataNull(meetMap, "dispmeettypeid"));
            ((TextView) view.findViewById(R.id.meetstyle_tv)).setText(CommonUtil.isDataNull(meetMap, "dispmeetstyle").equals("") ? "暂无会议形式" : CommonUtil.isDataNull(meetMap, "dispmeetstyle"));
            // Begin and end give "begin 至 end", a missing end leaves the begin time only, and a
            // missing begin shows the placeholder.
            String meetTime = CommonUtil.isDateHmNull(meetMap, "begintime") + " 至 " + CommonUtil.isDateHmNull(meetMap, "endtime");
            if (CommonUtil.isDateHmNull(meetMap, "endtime").equals("")) {
                meetTime = CommonUtil.isDateHmNull(meetMap, "begintime");
            }
            if (CommonUtil.isDateHmNull(meetMap, "begintime").equals("")) {
                meetTime = "暂无会议时间";
            }
            ((TextView) view.findViewById(R.id.meettime_tv)).setText(meetTime);
            ((TextView) view.findViewById(R.id.launchusername_tv)).setText(CommonUtil.isDataNull(meetMap, "launchusername").equals("") ? "暂无发起人" : CommonUtil.isDataNull(meetMap, "launchusername"));
            ((TextView) view.findViewById(R.id.launchdeptname_tv)).setText(CommonUtil.isDataNull(meetMap, "launchorgname").equals("") ? "暂无发起组织" : CommonUtil.isDataNull(meetMap, "launchorgname"));
            String place = CommonUtil.isDataNull(meetMap, "place");
            String airlinecompany = CommonUtil.isDataNull(meetMap, "airlinecompany");
            if ("".equals(place)) {
                place = "暂无会议地点";
            }
            // A non-empty airlinecompany value replaces the place text.
            if (!"".equals(airlinecompany)) {
                place = airlinecompany;
            }
            ((TextView) view.findViewById(R.id.place_tv)).setText(place);
            if (meetInfoDialog != null && meetInfoDialog.isShowing()) {
                meetInfoDialog.dismiss();
            }
            meetInfoDialog = new AlertDialog.Builder(this, R.style.BDAlertDialog)
                    .setView(view)
                    .create();
            Button cancel = (Button) view.findViewById(R.id.cancel);
            final Button ok = (Button) view.findViewById(R.id.ok);
            ok.setText(attended ? "确认签到" : "确认参加");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (attended) {
                        meetSign(CommonUtil.isDataNull(meetMap, "meetid"));

                    } else {
                        joinMeet(CommonUtil.isDataNull(meetMap, "meetid"));
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    meetInfoDialog.dismiss();
                }
            });
            meetInfoDialog.show();
        }
    }

    /**
     * Posts the join request; success opens the meeting detail, and a failure is shown by
     * loadError.
     */
    public void joinMeet(String meetId) {
        HashMap pMap = new HashMap();
        pMap.put("meetid", meetId);
        HttpPostData(RetroUtil.MEET + RetroUtil.meetJoin, "joinMeetSuccess", pMap);
    }

    /**
     * Closes the dialog, shows the server message and opens the meeting detail with the row from
     * the lookup.
     */
    public void joinMeetSuccess(ResponseBean responseBean) {

        meetInfoDialog.dismiss();
        Toast.makeText(this, responseBean.getMessage(), Toast.LENGTH_SHORT).show();

        Bundle bundle = new Bundle();
        bundle.putSerializable("dataMap", (Serializable) meetMap);
        bundle.putString("isCreate", "");

        Intent intent = new Intent(this, MeetDetailAndAudioRecordActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Asks whether the user attends and has signed in; onGetAttendMeet receives the answer.
     */
    private void isJoinMeet(String meetid) {
        HashMap map = new HashMap();
        map.put("meetid", meetid);
        HttpGetData(RetroUtil.MEET + RetroUtil.isAttendMeet, "onGetAttendMeet", map);
    }

    /**
     * Both flags must be JSON booleans in the result; on success the meeting lookup follows,
     * otherwise the progress dialog closes.
     */
    public void onGetAttendMeet(ResponseBean responseBean) {
        if (responseBean.getErrorCode().equals("success")) {
            attended = (boolean) responseBean.getResult().get("attendmeetflag");                     //是否参会
            signedIn = (boolean) responseBean.getResult().get("alreadysignedin");                    //是否已签到
            qryMeetInfo(meetNum);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Posts the sign-in; signMeetSuccess opens the meeting detail, while errors are toasted in
     * requestError or loadError.
     */
    final void meetSign(String meetId) {
        HashMap map = new HashMap();
        map.put("meetid", meetId);
        HttpPostData(RetroUtil.MEET + RetroUtil.meetSign, "signMeetSuccess", map);
    }

    public void signMeetSuccess(ResponseBean responseBean) {
        Log.e("singmeet", "************");
        meetInfoDialog.dismiss();
        Toast.makeText(this, responseBean.getMessage(), Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataMap", (Serializable) meetMap);
        bundle.putString("isCreate", "");
        Intent intent = new Intent(this, MeetDetailAndAudioRecordActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Checks the scanned "verify" value against the MD5 hex of url + sessionId + timestamp +
     * random, compared in lower case. The timestamp is written in plain digits (a Double 1.7E12
     * becomes "1700000000000") and ".0" is removed from random ("123.0" becomes "123"). On a match
     * the login name and the MD5 of the cached password go to the url with ".action" removed;
     * otherwise a failure alert appears.
     */
    private void tryToLoginCas() {
        Map map = new HashMap();
        String username = MyCache.getInstance().getString("loginName").trim();
        String passWord = MyCache.getInstance().getString("password").trim();
        String sessionId = CommonUtil.isDataNull(paraMap, "sessionId");
        String timestamp = CommonUtil.isDataNull(paraMap, "timestamp");
        String random = CommonUtil.isDataNull(paraMap, "random");
        String url = CommonUtil.isDataNull(paraMap, "url");

        BigDecimal b = new BigDecimal(timestamp);
        timestamp = b.toPlainString();

        String md5Obj = StringUtil.hex_md5(url + sessionId + timestamp + random.replace(".0", ""));
        String verifyObj = CommonUtil.isDataNull(paraMap, "verify");
        if (!verifyObj.toLowerCase().equals(md5Obj.toLowerCase())) {
            showAlertDialog(this, "校验失败！");
        } else {
            map.put("sessionId", sessionId);//http 会话id
            map.put("timestamp", timestamp);//时间戳
            map.put("random", random.replace(".0", ""));
            map.put("loginName", username);//输入者登录名称
            map.put("pwd", Md5SecurityUtils.md5Java(passWord));//输入者登录密码
            String requestUrl = url.replace(".action", "");
            tryToGetData(requestUrl, "login_casNotice", map);
        }
    }

    /**
     * The data map's "isSuccess" must be a boolean; on false the server's message is shown.
     */
    public void login_casNotice(ResponseBean responseBean) {

        if (responseBean.getActionResult().getSuccess()) {
            Map results = responseBean.getDataMap();
            boolean successFlag = (boolean) results.get("isSuccess");
            if (successFlag) {
                showToast(this, "登录成功");
            } else {
                showToast(this, results.get("message").toString());
            }
        }
    }

    /**
     * Blanks both sync watermarks and starts the address-book sync again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(AddressBookFlush addressBookFlush) {
        BookSpUtils.putString("userTime", "");
        BookSpUtils.putString("depTime", "");
        getBookData();
    }

    /**
     * 获取SRM待办数量
     */
    private void getSRMProcessCount() {
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginName = sp.getString("loginName", "");
        HashMap map = new HashMap();
        map.put("userName", loginName);
        HttpGetData(RetroUtil.SRM_COUNT, "loadSuccessOfSRMApprovalList", map);
    }


    /**
     * Only a non-null SRM result updates indexSrm with its total.
     */
    public void loadSuccessOfSRMApprovalList(ResponseBean responseBean) {
        SrmResult srmResult = responseBean.getData();
        if (srmResult != null) {
            srmProcessRecod = srmResult.getTotal();
            updateMenusCount("indexSrm", srmProcessRecod);
        }
    }

    /**
     * Tests the cached password with Valication.isWeakPassword.
     */
    private boolean checkWeakPassword() {
        String pwd = MyCache.getInstance().getString("password").trim();
        return Valication.isWeakPassword(pwd);
    }

    /**
     * The dialog cannot be cancelled. Confirming sends a logout request, clears roleModules and
     * autoLogin, resets the launcher badge and opens LoginActivity with "resetPsw" and the
     * previous autoLogin value before finishing this screen.
     */
    private void showResetPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        builder.setMessage(getString(R.string.text_reset_dialog_message));
        builder.setCancelable(false);
        builder.setPositiveButton("重置密码", (dialog, which) -> {
            if (builder != null) {
                loginOut();
                boolean isCheck = SpUtils.get("autoLogin", false);
                SpUtils.remove("roleModules");
                SpUtils.remove("autoLogin");
                XGPushConfig.resetHuaweiBadgeNum(this);
                Intent i = new Intent(this, LoginActivity.class);
                i.putExtra("fromPage", "resetPsw");
                i.putExtra("isCheck", isCheck);
                startActivity(i);
                finish();
            }
        });
        builder.show();
    }

    private void loginOut() {
        HashMap map = new HashMap();

        HttpGetData(RetroUtil.GATEWAY + RetroUtil.LOGINOUT, "onLoginout", map);

    }

    public void initData() {

    }

    public void initMpm() {
    }

    /**
     * 登出notice
     *
     * @param responseBean
     */
    public void onLoginout(ResponseBean responseBean) {

    }

    @Override
    public void updateMenuCount() {
        initData();
    }
}
