/*
 * Runs the settings screen: it binds its rows through ButterKnife in onCreate, then wires each row
 * to an action such as opening another screen, clearing cached files and preferences, signing out,
 * turning on the overlay permission for caller number recognition, or asking for an address book
 * refresh. Sign-out sends a logout request through HttpGetData and navigates away without waiting
 * for it, so loadError and requestError are overridden to silence failures of that request. A
 * local broadcast receiver is registered in onCreate and must be unregistered in onDestroy. Shared
 * state lives in the view fields, the paraMap read by tryToLoginCas, the click-time array used by
 * continuousClick, and the dialog field reused by showAdbookRemind.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.addressBook.entity.AddressBookFlush;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.DeleteFileUtil;
import com.example.xiaojin20135.topsprosys.util.GlideCacheUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.topsprosys.util.WindowsUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.tencent.android.tpush.XGPushConfig;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends ToolBarActivity {


    /**
     * Filled by SettingActivity_ViewBinding when ButterKnife.bind runs in onCreate; they stay null
     * before that call.
     */
    RelativeLayout ll_change_psw;
    RelativeLayout ll_clear_warn;
    RelativeLayout ll_about;
    RelativeLayout ll_help;
    RelativeLayout relAdbookFlush;
    TextView tv_signa_out;
    TextView tv_version;
    RelativeLayout ll_user_info;
    Switch minePhoneSwitch;

    private Boolean flag = false;

    /**
     * Read by tryToLoginCas for the sessionId, timestamp, random, url and verify values, each
     * looked up through CommonUtil.isDataNull.
     */
    Map paraMap = new HashMap();
    private Context context = null;

    /**
     * Together with DURATION and mHits this sets the multi-click trigger in continuousClick:
     * COUNTS clicks must fall within DURATION milliseconds.
     */
    static final int COUNTS = 5;//点击次数
    static final long DURATION = 1000;//规定有效时间
    /**
     * Uptime stamps of the last COUNTS clicks, oldest first; the initial zeros count as too old
     * once the device has been up longer than DURATION, so fewer than COUNTS clicks do not
     * trigger.
     */
    long[] mHits = new long[COUNTS];//时间数组

    private AlertDialog dialog;

    /**
     * Overlay permission requested by getDialogPermission when the phone switch is turned on.
     */
    private String[] permissionDialog = {
            "android.permission.SYSTEM_ALERT_WINDOW"
    };

    /**
     * Returns the settings layout; initView, initEvents and loadData are left empty and all setup
     * is done in onCreate instead.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.settings);
        // Binding must come right after super.onCreate and before any view field is touched below;
        // tv_version and the row fields are null until this runs.
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("topscomm.topprosys.registertoken");
        // Listens for the local registertoken action; the matching unregisterReceiver call is in
        // onDestroy, so the two must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
        // Reads this app's own versionName for the label; if the package lookup fails, the stack
        // trace is printed and the label keeps its layout text.
        try {
            //得到PackageManager的实例
            //getPackageManager 返回 PackageManage 实例，用于通过名字在包管理器中查找类
            PackageManager manager = getPackageManager();
            //得到PackageInfo的实例
            //getPackageInfo 方法	检索一个特定包中，关于整个包的通用信息:
            // PERMISSIONS、ACTIVITIES、RECEIVERS、SERVICES、PROVIDERS
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            //得到版本号
            String versionName = info.versionName;
            tv_version.setText("版本号:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        context = this;
        ll_change_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canGo(ChangePswActivity.class);
            }
        });
        ll_clear_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared until the user confirms; the cancel button has an empty
                // listener and only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SettingActivity.this, R.style.BDAlertDialog);
                builder.setMessage("您确定要清除缓存吗？").
                        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                //先删除缓存文件，再清除sp
                                String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tops";
                                DeleteFileUtil.deleteDirectory(cacheDir);
                                SpUtils.clearAllExcludeUserInfo();


                                //更新数据
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("code", "indexPlm");
                                bundle1.putInt("count", 0);
                                Intent intent1 = new Intent();
                                intent1.setAction("topscomm.topprosys.updateData");
                                intent1.putExtras(bundle1);
                                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(intent1);

                                Bundle bundle2 = new Bundle();
                                bundle2.putString("code", "indexMessage");
                                bundle2.putInt("count", 0);
                                Intent intent3 = new Intent();
                                intent3.setAction("topscomm.topprosys.updateData");
                                intent3.putExtras(bundle2);
                                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(intent3);

                                // The image cache is cleared last, and the toast then confirms
                                // completion.
                                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                                Toast.makeText(SettingActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }
        });
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                Bundle bundle = new Bundle();
                // AboutActivity gets fromPage about; the help row below instead sends help to
                // ShowWebViewActivity, whose onCreate picks its page from this same extra.
                bundle.putString("fromPage", "about");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ShowWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromPage", "help");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_signa_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is not cancelable, so the user must pick OK or Cancel; Cancel
                // has a null listener and simply closes it.
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(SettingActivity.this, R.style.BDAlertDialog)
                        .setMessage("确定要退出吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // loginOut only starts the logout request; the stored keys, the
                                // push badge count and the screen change below are handled at once
                                // without waiting for its result.
                                loginOut();
                                //退出登录时将登录时的角色模块删除
                                SpUtils.remove("roleModules");
                                SpUtils.remove("autoLogin");
                                SpUtils.remove("loginName");
                                //清除华为角标红点记录
                                XGPushConfig.resetHuaweiBadgeNum(SettingActivity.this);
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                intent.putExtra("fromPage", "setting");
                                startActivity(intent);
                                // LoginActivity receives fromPage setting, and finishing here
                                // removes the settings screen from the back stack.
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancle, null)
                        .show();
            }
        });

        ll_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
                startActivity(intent);
            }
        });
        // The switch starts checked only when overlay permission is already granted;
        // Settings.canDrawOverlays needs API level 23 or later.
        if (Settings.canDrawOverlays(getApplicationContext())) {
            minePhoneSwitch.setChecked(true);
        }
        minePhoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on does anything; switching off leaves the permission as it is,
                // so the setChecked(false) in noPermission does not start another request.
                if (isChecked){
                    getDialogPermission();
                }
            }
        });

        relAdbookFlush.setOnClickListener(view -> {
            showAdbookRemind();
        });
    }


    /**
     * Registered in onCreate and removed in onDestroy; it filters on the registertoken action.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("topscomm.topprosys.registertoken")) {
            }
        }
    };


    /**
     * Sends a GET to GATEWAY plus LOGINOUT with no parameters; the string passed matches the name
     * of onLoginout, which ignores the response.
     */
    private void loginOut() {
        HashMap paraMap = new HashMap<>();
        String none_error = "onLoginout";
        String mUrl = RetroUtil.GATEWAY + RetroUtil.LOGINOUT;
        HttpGetData(mUrl, none_error, paraMap);
    }

    public void onLoginout(ResponseBean responseBean){

    }

    /**
     * OA接口的统一加载错误；注销接口的加载错误不在这里处理，故重写
     */
    @Override
    public void loadError(Throwable e) {
        // Errors whose message contains the logout URL are dropped so a failed sign-out request
        // does not reach the shared error display; every other error goes to the base handler.
        if(e.getMessage().contains(RetroUtil.GATEWAY+ RetroUtil.LOGINOUT)){
            return;
        }
        super.loadError(e);
    }


    /**
     * 公共错误；注销接口的错误不在这里处理，故重写
     */
    @Override
    public void requestError(ResponseBean responseBean) {
        // Same filter for server-side errors, matching on the word logout in the request URL.
        if (responseBean.getRequestMineUrl().contains("logout")){
            return;
        }
        super.requestError(responseBean);
    }

    /**
     * Checks that verify equals the MD5 hex of url, sessionId, timestamp and random joined in that
     * order, ignoring case, before sending the stored login name and password to that url.
     * Timestamp goes through BigDecimal so 1.5E12 becomes 1500000000000, and random drops .0 so
     * 42.0 becomes 42; these normalized strings are both hashed and sent. A mismatch only shows a
     * failure alert.
     */
    private void tryToLoginCas() {
        Map paraMapp = new HashMap();
        String username = MyCache.getInstance().getString("loginName").trim();
        String password = MyCache.getInstance().getString("password").trim();
        String sessionId = CommonUtil.isDataNull(paraMap, "sessionId");
        String timestamp = CommonUtil.isDataNull(paraMap, "timestamp");
        timestamp = new BigDecimal(timestamp).toPlainString();
        String random = CommonUtil.isDataNull(paraMap, "random");
        random = random.replace(".0", "");
        String currentUrl = CommonUtil.isDataNull(paraMap, "url");
        String verify = CommonUtil.isDataNull(paraMap, "verify");
        if (verify.toLowerCase().equals(StringUtil.hex_md5(currentUrl + sessionId + timestamp + random).toLowerCase())) {
            paraMapp.put("sessionId", sessionId);
            paraMapp.put("timestamp", timestamp);
            paraMapp.put("random", random);
            paraMapp.put("loginName", username);
            paraMapp.put("pwd", password);
            // The request goes to url with .action removed, and login_casNotice is named as the
            // handler for its response.
            tryToGetData(currentUrl.replace(".action", ""), "login_casNotice", paraMapp);
        } else {
            showAlertDialog(SettingActivity.this, "校验失败！");
        }

    }

    /**
     * Shows nothing unless the action result reports success; then the dataMap's isSuccess flag
     * picks between a success alert and the server's message.
     */
    public void login_casNotice(ResponseBean responseBean)  {
        Boolean flag = responseBean.getActionResult().getSuccess();
        if (flag) {
            Map resultMap = responseBean.getDataMap();
            if ((Boolean) resultMap.get("isSuccess")) {
                showAlertDialog(SettingActivity.this, "登录成功");
            } else {
                showAlertDialog(SettingActivity.this,resultMap.get("message").toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Shifts mHits one slot left and stamps the newest slot with the current uptime, so mHits[0]
     * holds the time of the click COUNTS-1 clicks earlier. Example: clicks at 10000, 10200, 10400,
     * 10600 and 10800 ms give a threshold of 9800 against mHits[0] of 10000, so the dialog opens;
     * five clicks spread over more than a second do not.
     */
    private void continuousClick(int count, long time) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);   //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // A fresh zeroed array means a sixth quick click cannot reopen the dialog at once;
            // five new clicks are needed.
            mHits = new long[COUNTS];//重新初始化数组
            // Either choice hides the popup window, stores OaTest as 0 for production or 1 for
            // test in BookSpUtils, returns RESULT_OK to the caller and closes this screen.
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(SettingActivity.this, R.style.BDAlertDialog)
                    .setTitle("注意")
                    .setMessage("请选择正式环境或者测试环境，选择后请再次确认数据是否为测试数据后操作！")
                    .setPositiveButton("正式", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WindowsUtils.hidePopupWindow();
                            BookSpUtils.putString("OaTest", "0");
                            setResult(Activity.RESULT_OK);
                            SettingActivity.this.finish();
                        }
                    })
                    .setNegativeButton("测试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WindowsUtils.hidePopupWindow();
                            BookSpUtils.putString("OaTest", "1");
                            setResult(Activity.RESULT_OK);
                            SettingActivity.this.finish();
                        }
                    })
                    .show();

        }

    }

    /**
     * Reached through the debounced click listener that SettingActivity_ViewBinding attaches to
     * menu_click.
     */
    public void onViewClicked() {
        canGo(DragMenuActivity.class);
    }

    /**
     * Keeps asking for the overlay permission until it is granted or permanently refused. When
     * everything is granted, introduce runs only while the SETINGCHECKMOBILEDIALOG flag is 1, its
     * default; on refusal the switch is reset, a toast explains, and the system permission
     * settings page opens.
     */
    public void getDialogPermission() {
        XXPermissions.with(this)
                .constantRequest()//可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(permissionDialog)//支持传入 Permission 数组
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll){
                            if (BookSpUtils.get("SETINGCHECKMOBILEDIALOG", "1").equals("1")) {
                                introduce();
                            }
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        minePhoneSwitch.setChecked(false);
                        Toast.makeText(SettingActivity.this,"获取权限失败，如需开启，请到到设置中开启",Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(SettingActivity.this);
                    }
                });
    }

    /**
     * The flag is written to 0 before the dialog shows, so the introduction appears at most once
     * even if the user closes it; View guide opens GuideWebActivity with request code 20.
     */
    public void introduce() {
        BookSpUtils.putString("SETINGCHECKMOBILEDIALOG", "0");
        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle("来电号码识别功能已开启")
                .setMessage("为了来电时能及时识别号码身份，请保持示例管理平台在后台运行，详见自启设置引导")
                .setCancelable(false)
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton("查看引导", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SettingActivity.this, GuideWebActivity.class);
                        SettingActivity.this.startActivityForResult(intent, 20);
                    }
                }).show();
    }

    /**
     * Both button listeners read the dialog field when clicked, and it is assigned from
     * createDialog after they are built; a null from createDialog means nothing is shown and the
     * buttons have nothing to close.
     */
    private void showAdbookRemind() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_adbookflush_message, null);
        MyDialog myDialog = new MyDialog(this);
        myDialog.setView(view);
        myDialog.setTitle("提醒");
        myDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sticky post keeps the AddressBookFlush event in EventBus, so a subscriber that
                // registers later still receives it.
                EventBus.getDefault().postSticky(new AddressBookFlush());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog = myDialog.createDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

}
