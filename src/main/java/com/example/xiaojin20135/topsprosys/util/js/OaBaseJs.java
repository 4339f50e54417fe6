/*
 * Bridge object whose @JavascriptInterface methods a WebView page calls to reach native features.
 * Most methods take a JSON string or plain value as msg and parse it with fastjson or Gson. They
 * then act on the host activity (finish, window flags, keyboard), launch native screens through
 * Intents, or post EventBus and Bugly events. The shared state is the host activity and the
 * handler field. goUserSelect, goMeetCreate and jsGetScanResult each overwrite handler with their
 * callback before starting a screen for a result (request codes 601, 602 and 300), and getHandler
 * exposes it. Phone calls go through requestPermission first and only then callPhone.
 * CDMCapprovalTotalCount and CDMCtotalUnread take server responses rather than page calls.
 */
package com.example.xiaojin20135.topsprosys.util.js;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.CdmcDownloadActivity;
import com.example.xiaojin20135.topsprosys.activity.CdmcWebview;
import com.example.xiaojin20135.topsprosys.activity.SearchWebview;
import com.example.xiaojin20135.topsprosys.activity.SelectUserListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsFlowChartActivity;
import com.example.xiaojin20135.topsprosys.mpm.MpmApproveActivity;
import com.example.xiaojin20135.topsprosys.record.MeetAddActivity;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.dsbridge.CompletionHandler;
import com.example.xiaojin20135.topsprosys.util.eventPojo.MenuCountMessage;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: WebView和本地交互的基类
 */
public class OaBaseJs {
    /**
     * Host activity that every bridge call acts on; finishing, window flags, Intents and toasts
     * all go through it.
     */
    private BaseActivity mBaseActivity;
    /**
     * Callback of the latest goUserSelect, goMeetCreate or jsGetScanResult call. Each of those
     * overwrites it, so only the most recent pending request is kept.
     */
    public CompletionHandler<String> handler;
    //附件下载工具
    DownLoadJsUtils mDownLoadJsUtils;

    /**
     * Binds the bridge to one activity, which it keeps for its lifetime.
     */
    public OaBaseJs(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }


    /**
     * Returns the second space-separated part of the stored MEETAuthorization value, e.g. "Type
     * abc" gives "abc". A missing value or one without a space throws inside the try, and the
     * empty string is returned. The value is returned directly rather than through a
     * CompletionHandler.
     */
    @JavascriptInterface
    public Object jsGetToken(Object msg) {
        String Authorization = "";
        try {
             Authorization = BookSpUtils.get("MEETAuthorization", "").split(" ")[1];
        }catch (Exception e){e.printStackTrace();}
        return Authorization;
    }

    /**
     * Unlike jsGetToken, returns the stored Authorization value whole, without splitting, or the
     * empty default.
     */
    @JavascriptInterface
    public Object jsGetOAToken(Object msg) {
        String Authorization = "";
        try {
            Authorization = SpUtils.get("Authorization", "");
        }catch (Exception e){e.printStackTrace();}
        return Authorization;
    }

    /**
     * Completes the page's callback at once with a fixed string; msg is not read.
     */
    @JavascriptInterface
    public void getTokenAsyn(Object msg, CompletionHandler<String> handler) {
        handler.complete("asynapp");
    }

    /**
     * Closes the host activity without completing the handler.
     */
    @JavascriptInterface
    public void jsLeavePage(Object msg, CompletionHandler<String> handler) {
        mBaseActivity.finish();
    }

    /**
     * Shows the timeout toast, then restarts the app through the host's reStartApp.
     */
    @JavascriptInterface
    public void jsLoginAgain(Object msg, CompletionHandler<String> handler) {
        BaseToast.showNOrmalToast(mBaseActivity, "登录超时，请重新登录");
        mBaseActivity.reStartApp();
    }

    //审批通过，返回审批列表页面
    @JavascriptInterface
    public void approvalLeavePageAndRefresh(Object msg, CompletionHandler<String> handler) {
        // setResult must come before finish so that the activity which started this one receives
        // RESULT_OK.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }

    //显示并下载附件
    @JavascriptInterface
    public void showAttachment(Object msg, CompletionHandler<String> handler) {
        // msg must be a JSON string; the cast fails on any other type.
        String fileJson = (String) msg;
        FileJsPojo fileJsPojo;
        try {
            fileJsPojo = JSON.parseObject(fileJson, FileJsPojo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure shows a toast and returns, so neither a download nor a screen
            // starts.
            BaseToast.showNOrmalToast(mBaseActivity, "附件信息解析错误");
            return;
        }
        // An empty fileId sends the parsed pojo to the download helper. A non-empty fileId hands
        // the raw JSON string, unchanged, to CdmcDownloadActivity under the key json.
        if (TextUtils.isEmpty(fileJsPojo.getFileId())) {
            mDownLoadJsUtils.getFile(fileJsPojo);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("json", fileJson);
            Intent intent = new Intent(mBaseActivity, CdmcDownloadActivity.class);
            intent.putExtras(bundle);
            mBaseActivity.startActivity(intent);
        }
    }

    //支持任意一个html链接在APP内打开
    @JavascriptInterface
    public void showHtml(Object msg, CompletionHandler<String> handler) {
        Bundle bundle = new Bundle();
        // String.valueOf accepts any msg, so a null msg becomes the text "null". isSearch is
        // always true on this path.
        bundle.putString("url", String.valueOf(msg));
        bundle.putBoolean("isSearch", true);
        Intent intent = new Intent(mBaseActivity, SearchWebview.class);
        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);

    }

    // 设置全屏
    @JavascriptInterface
    public void setFullScreen(Object msg, CompletionHandler<String> handler) {
        // msg is unboxed as a Boolean, so the page must send true or false, not a string. true
        // sets FLAG_FULLSCREEN and lets the window extend past screen limits, and false clears
        // both. Editing attrs alone does not apply the change; setAttributes pushes it to the
        // window.
        WindowManager.LayoutParams attrs = mBaseActivity.getWindow().getAttributes();
        if ((Boolean) msg) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mBaseActivity.getWindow().setAttributes(attrs);
            mBaseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mBaseActivity.getWindow().setAttributes(attrs);
            mBaseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

    //跳到进度查询页面
    @JavascriptInterface
    public void jsToProgress(Object msg, CompletionHandler<String> handler) {
        ProgressModel progressModel = JSON.parseObject((String) msg, ProgressModel.class);
        Bundle bundle = new Bundle();
        // The URL joins the parsed base URL, sourceId and sourceType with the part after the first
        // space of the stored Authorization. It also adds t in whole seconds, e.g. 5000 ms since
        // the epoch gives t=5.
        bundle.putString("url", progressModel.getBaseUIURL() + "/approval/history/mobile?sourceId=" + progressModel.getSourceId() +
                "&sourceType=" + progressModel.getSourceType() + "&token=" + SpUtils.get("Authorization", "").split(" ")[1] + "&t=" + String.valueOf(new Date().getTime() / 1000));
        Intent intent = new Intent(mBaseActivity, MmsFlowChartActivity.class);
        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);
    }

    //调用原生页面选择人员列表
    @JavascriptInterface
    public void goUserSelect(Object msg, CompletionHandler<String> handler) {
        // Copies the three picker options into extras and always sets baseUrl to RetroUtil.MEET.
        UserSelectModel model = JSON.parseObject((String) msg, UserSelectModel.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", model.isMultipleChoice());
        bundle.putBoolean("showGroup", model.isShowGroup());
        bundle.putString("selectedUsercodes", model.getSelectedCodes());
        bundle.putString("baseUrl", RetroUtil.MEET);
        Intent intent = new Intent(mBaseActivity, SelectUserListActivity.class);
        intent.putExtras(bundle);
        // The handler is stored before launching so it is in place while request code 601 is
        // pending. The bundle is also passed as the launch options.
        this.handler = handler;
        mBaseActivity.startActivityForResult(intent, 601, bundle);
    }

    //会议详情
    @JavascriptInterface
    public void goMeetDetail(Object msg) {
        // Wraps the page's id in a one-entry HashMap under dataMap; the cast to Serializable holds
        // because HashMap implements it.
        CommonModel model = JSON.parseObject((String) msg, CommonModel.class);
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<>();
        map.put("id", model.getId());
        bundle.putSerializable("dataMap", (Serializable) map);

        Intent intent = new Intent(mBaseActivity, MeetDetailAndAudioRecordActivity.class);

        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);
    }

    //创建会议
    @JavascriptInterface
    public void goMeetCreate(Object msg, CompletionHandler<String> handler) {
        Bundle bundle = new Bundle();
        // Marks the launch with type vue; nothing from msg is used.
        bundle.putString("type", "vue");
        Intent intent = new Intent(mBaseActivity, MeetAddActivity.class);
        intent.putExtras(bundle);
        // Stored for request code 602, replacing any earlier pending handler.
        this.handler = handler;
        mBaseActivity.startActivityForResult(intent, 602, bundle);
    }

    /**
     * Returns the handler last stored by goUserSelect, goMeetCreate or jsGetScanResult, or null if
     * none of them has run.
     */
    public CompletionHandler<String> getHandler() {
        return handler;
    }

    //打开拨打电话功能
    @JavascriptInterface
    public void makeCall(Object msg) {
        // A null msg is ignored; otherwise the number goes through the permission request before
        // any call dialog.
        if (msg != null) {
            requestPermission((String) msg);
        }
    }

    //打开邮箱
    @JavascriptInterface
    public void sendEmail(Object msg, CompletionHandler<String> handler) {
        // A null msg is ignored; any other value is used as the mail address.
        if (msg != null) {
            openEmail((String) msg);
        }
    }

    /**
     * Callable from the page but has no body and never completes the handler.
     */
    @JavascriptInterface
    public void goContactInfo(Object msg, CompletionHandler<String> handler){
    }
    private void openEmail(String mail) {
        Uri uri = Uri.parse("mailto:" + mail); // 使用 Uri 构建电子邮件的 URI
        PackageManager packageManager = mBaseActivity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0); // 获取支持电子邮件的应用程序列表

        List<String> uniqueActivities = new ArrayList<>(); // 用于存储不重复的应用程序包名
        List<Intent> emailIntents = new ArrayList<>(); // 用于存储不重复的应用程序 Intent

        // Keeps one Intent per package, since one app can register several matching activities,
        // e.g. three matches from two packages give two Intents.
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;

            if (!uniqueActivities.contains(packageName)) { // 如果应用程序包名不重复
                uniqueActivities.add(packageName);
                emailIntents.add(new Intent(Intent.ACTION_SENDTO, uri).setPackage(packageName)); // 该应用程序写给此地址的邮件 Intent
            }
        }

        if (!emailIntents.isEmpty()) {
            // The first Intent is removed and becomes the chooser's target, so the rest go in as
            // EXTRA_INITIAL_INTENTS without appearing twice. With only one app the extra list is
            // empty.
            Intent chooserIntent = Intent.createChooser(emailIntents.remove(0), "选择邮箱"); // 创建选择对话框的 Intent

            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toArray(new Parcelable[0])); // 将电子邮件应用程序列表添加到选择对话框
                mBaseActivity.startActivity(chooserIntent); // 启动选择对话框
            } else {
                Toast.makeText(mBaseActivity, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mBaseActivity, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
        }
    }

    //跳转到MPM详情
    @JavascriptInterface
    public void pushNativeMpmDetail(Object msg) {
        // Apart from sourceid and projectcode, which come from the page, every map value is fixed
        // for the MPM project screen.
        CommonModel model = JSON.parseObject((String) msg, CommonModel.class);
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<>();
        map.put("sourceid", model.getId());
        map.put("sourcetype", "MpmProject");
        map.put("mobiledataaction", "mpm/project/loadMobileTotalPageInfo");
        map.put("state", "2");
        map.put("mobileform", "vue");
        map.put("projectcode", model.getProjectcode());
        bundle.putSerializable("map", (Serializable) map);

        Intent intent = new Intent(mBaseActivity, MpmApproveActivity.class);
        intent.putExtras(bundle);
        // The bundle is attached both as extras and as the launch options argument.
        mBaseActivity.startActivity(intent, bundle);

    }

    // 刷新提醒数量
    @JavascriptInterface
    public void notifyAppCount(Object msg, CompletionHandler<String> handler) {
        // Expects JSON with a codeAndroid list and a count, and posts one MenuCountMessage per
        // code, each holding a single code/count entry. For example,
        // {"codeAndroid":["a","b"],"count":3} posts two messages, both with count 3.
        if (msg != null) {
            Gson gson = new Gson();
            // Gson parses into a raw Map, hence the unchecked cast of codeAndroid to List<String>.
            Map map = gson.fromJson(msg.toString(), Map.class);
            List<String> moduleTypes = (List<String>) map.get("codeAndroid");
            int count = CommonUtil.getIntValue(map, "count");
            for (String item : moduleTypes) {
                List<Map<String, Object>> countList = new ArrayList<>();
                Map<String, Object> countMap = new HashMap<>();
                countMap.put("code", item);
                countMap.put("count", count);
                countList.add(countMap);
                EventBus.getDefault().post(new MenuCountMessage(countList));
            }
            Log.e("1", map.toString());
        }
    }

    // 设置拦截后退按钮的标识
    @JavascriptInterface
    public void interceptBackFlag(Object msg, CompletionHandler<String> handler) {
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
        // clears the flag. The host activity must be a CdmcWebview for the cast to succeed.
        if (msg != null) {
            ((CdmcWebview) mBaseActivity).isGoBack = Boolean.parseBoolean(msg.toString());
        }
    }

    // 设置isGoRedBack拦截标识
    @JavascriptInterface
    public void interceptRedBackFlag(Object msg, CompletionHandler<String> handler) {
        // Parses msg the same way as interceptBackFlag, but sets the isGoRedBack field.
        if (msg != null) {
            ((CdmcWebview) mBaseActivity).isGoRedBack = Boolean.parseBoolean(msg.toString());
        }
    }

    // 打开二维码扫码界面
    @JavascriptInterface
    public void jsGetScanResult(Object msg, CompletionHandler<String> handler) {
        // Stored before scanning, alongside request code 300 used in scan.
        this.handler = handler;
        scan();
    }

    private void scan() {
        // Asks for camera permission through HiPermission. Only the onFinish callback starts the
        // HMS scanner with request code 300; the other three callbacks do nothing.
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头", R.drawable.permission_ic_camera));
        HiPermission.create(mBaseActivity).permissions(permissionItems).title("开启APP运行所需权限").checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                ScanUtil.startScan(mBaseActivity, 300, new HmsScanAnalyzerOptions.Creator().setViewType(1).create());
            }

            @Override
            public void onDeny(String permission, int position) {
            }

            @Override
            public void onGuarantee(String permission, int position) {
            }
        });

    }


    // 隐藏软键盘
    @JavascriptInterface
    public void hideNativeKeyBoard(Object msg, CompletionHandler<String> handler) {
        // Returns early when there is no host activity.
        if (mBaseActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both an active input method and a focused view with a window token are required, because
        // hideSoftInputFromWindow needs that token.
        boolean isOpen = imm.isActive();
        // isOpen若返回true，则表示输入法打开
        if (isOpen && mBaseActivity.getCurrentFocus() != null && mBaseActivity.getCurrentFocus().getWindowToken() != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(mBaseActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Callable from the page but has no body.
     */
    @JavascriptInterface
    public void refreshCdmcBadge(Object msg, CompletionHandler<String> handler) {

    }

    @JavascriptInterface
    public void vueReportToBugly(Object msg, CompletionHandler<String> handler) {
        // Wraps the page's text in a Throwable so Bugly records it as a caught exception, e.g. msg
        // "x" is sent as "错误信息提示：x".
        if (msg != null) {
            //bugly上报错误
            CrashReport.postCatchedException(new Throwable("错误信息提示：" + msg));
        }
    }


    /**
     * Called with a server response, not from the page. Only when errorCode is success and
     * totalcount is zero or below does it request the unread total. That request carries the tag
     * "CDMCtotalUnread", the same name as the method below, and its three query parameters are all
     * fixed to 1.
     */
    public void CDMCapprovalTotalCount(ResponseBean o) {
        if (o.getErrorCode().equals("success")) {
            int totalcount = CommonUtil.getIntValue(o.getResult(), "totalcount");
            if (totalcount <= 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("qry_readstate", "1");
                params.put("qry_filestate", "1");
                params.put("ismobile", "1");
                mBaseActivity.HttpGetData(RetroUtil.CDMC + RetroUtil.CDMCtotalUnread, "CDMCtotalUnread", params);
            }
        }
    }

    public void CDMCtotalUnread(ResponseBean o) {
        // Only a response whose errorCode is success is read.
        if (o.getErrorCode().equals("success")) {
            int totalcount = CommonUtil.getIntValue(o.getResult(), "total");

        }
    }

    //----------------------点击数拨号----------------------------
    private String[] permissions = {
            Manifest.permission.CALL_PHONE};

    /**
     * Requests CALL_PHONE through XXPermissions. callPhone runs only when every requested
     * permission is granted; a partial grant shows a toast and opens the app's permission
     * settings.
     */
    public void requestPermission(String mobile) {

        XXPermissions.with(mBaseActivity)
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(permissions) //不指定权限则自动获取清单中的危险权限
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            callPhone(mobile);
                        } else {
                            Toast.makeText(mBaseActivity, "没有权限无法拨打电话", Toast.LENGTH_SHORT).show();
                            XXPermissions.gotoPermissionSettings(mBaseActivity);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick means the permission was permanently denied, so the system will
                        // not prompt again and the settings page is the only route left.
                        if (quick) {
                            Toast.makeText(mBaseActivity, "被永久拒绝授权拨打电话，请手动授予权限", Toast.LENGTH_SHORT).show();
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(mBaseActivity);
                        } else {
                            Toast.makeText(mBaseActivity, "获取权限失败,请手动授予权限", Toast.LENGTH_SHORT).show();
                            XXPermissions.gotoPermissionSettings(mBaseActivity);
                        }
                    }
                });
    }

    public void callPhone(String mobile) {
        // Shows the number, formatted by Valication.getDesPhoneNumber, in a confirmation dialog.
        // Only the 拨打 button starts ACTION_CALL, which dials directly and relies on CALL_PHONE
        // having been granted in requestPermission; 取消 has no listener and just dismisses.
        new AlertDialog.Builder(mBaseActivity).setMessage(Valication.getDesPhoneNumber(mobile)).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + mobile));
                mBaseActivity.startActivity(intent);
            }
        }).setNegativeButton("取消", null).show();
    }
    //----------------------点击数拨号----------------------------

}
