/*
 * Checks a server URL for a newer app version, reports the outcome through the caller's Handler,
 * and can show an update dialog or start installing a downloaded APK. checkUpdates and
 * checkForUpdates each fetch the version JSON on a new thread with sendPost, turn it into a
 * MyAppVersion with parseJson, and compare its code with the installed versionCode. checkUpdates
 * only sends message codes to the handler, while checkForUpdates goes on to call showUpdateDialog
 * itself. setCheckUrl must be called first, or both methods stop early. Each step adds an ordered
 * entry to nodeInfo, which is sent to Bugly as a caught exception when no dialog is shown or when
 * reportErrorMessage is called.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.example.xiaojin20135.topsprosys.transaction.dialog.CheckUpdateDialog;
import com.example.xiaojin20135.topsprosys.transaction.dialog.DialogManager;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查，并提示更新
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    /**
     * Preference key for the downloaded APK path; install reads it and sendResult sets it to an
     * empty string.
     */
    private static final String APK_FILE_PATH = "apkFilePath";
    /**
     * Preference key for the server's latest version code; parseJson writes it and install reads
     * it.
     */
    private static final String APK_VERSION_CODE = "apkVersionCode";
    private Context mContext;
    private String mSavePath;
    private Thread mThread;
    private int progress;
    /**
     * When false, showUpdateDialog shows no dialog even if its conditions pass, and reports the
     * case to Bugly instead.
     */
    private boolean showAlert = true;
    private Handler handler;// 当前类不能直接显示内容，需要显示的信息由handler进行操作
    /**
     * Sent as msg.obj with both code 103 (newer version) and code 104 (no newer version), so the
     * handler gets the same text either way unless setCheckMessage changes it.
     */
    private String checkMessage = "当前已是最新版本";
    private String filePath;
    private File apkFile;
    public static String apkFileName = "app.apk";
    private boolean sysDown = true;
    private String mCheckUrl;
    /**
     * A LinkedHashMap, so Gson writes the entries in insertion order: userCode first, then step1,
     * step2 and so on.
     */
    private Map<String, String> nodeInfo = new LinkedHashMap<>();//错误信息记录
    /**
     * Counter that gives each nodeInfo step a unique key; it is increased after each use, so the
     * first key is "step1".
     */
    private int stepIndex = 1;
    private MyAppVersion mAppVersion;

    public UpdateChecker(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.handler = handler;

        // Labels the diagnostic record as name[code] followed by the current time in milliseconds,
        // so reports from the same user can be told apart.
        nodeInfo.put("userCode",
                MyCache.getInstance().getString(TopConstantUtil.NAME)
                        + "[" + MyCache.getInstance().getString(TopConstantUtil.CODE) + "]"
                        + System.currentTimeMillis());
    }

    /**
     * 设置需要检查的URL
     */
    public void setCheckUrl(String checkUrl) {
        this.mCheckUrl = checkUrl;
    }

    /**
     * 检查更新
     */
    public void checkUpdates() {
        // The step is logged before the URL check, so a call with no URL still leaves "step1" in
        // nodeInfo.
        nodeInfo.put("step" + stepIndex++, "开始检查更新");
        try {
            // With no URL set, only code 105 is sent and no thread is started.
            if (mCheckUrl == null) {
                Message msg = new Message();
                msg.what = 105;
                handler.sendMessage(msg);
                return;
            }
            // Read on the calling thread and captured by the worker thread; if the package lookup
            // fails, the catch below sends code 107.
            int versionCode = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionCode;
            mThread = new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // sendPost blocks on the network, which is why it runs on this worker thread
                    // and not the caller's thread.
                    String json = sendPost();
                    if (null != json) {
                        MyAppVersion appVersion = parseJson(json);
                        msg.what = 102;
                        msg.obj = appVersion;
                        // Stored in the field so that a later showUpdateDialog call has the
                        // fetched version; code 103 itself carries only checkMessage, not the
                        // version.
                        mAppVersion = (MyAppVersion) msg.obj;
                        // Example: server versionCode 58 and installed 57 sends code 103; 57 and
                        // 57 goes to sendResult, which sends code 104.
                        if (mAppVersion.getApkCode() > versionCode) {
                            nodeInfo.put("step" + stepIndex++, "检查更新成功" + "且有新版本：" + json);
                            Message m = new Message();
                            m.what = 103;
                            m.obj = checkMessage;
                            handler.sendMessage(m);
                        } else {
                            sendResult();
                        }
                    } else {
                        // A null body means sendPost already failed, so the handler may get code
                        // 101 or 107 from sendPost and then code 109 from here.
                        msg.what = 109;
                        handler.sendMessage(msg);
                    }
                }
            };
            mThread.start();
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 107;
            handler.sendMessage(msg);
        }
    }

    /**
     * Silent variant of checkUpdates: with no URL it returns without telling the handler, and on
     * success it decides about the dialog by itself.
     */
    public void checkForUpdates() {
        if (mCheckUrl == null) {
            return;
        }
        // Created with no Looper argument, so it is bound to the calling thread's Looper; this
        // method must be called from a thread that has one, such as the main thread.
        final Handler checkHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 102) {
                    // Runs on the Handler's thread, so showUpdateDialog and its dialog are created
                    // there and not on the worker thread.
                    mAppVersion = (MyAppVersion) msg.obj;
                    try {
                        int versionCode = mContext.getPackageManager().getPackageInfo(
                                mContext.getPackageName(), 0).versionCode;
                        Log.d(TAG, "versionCode = " + versionCode);
                        if (mAppVersion.getApkCode() > versionCode) {
                            // false means an automatic check, so the ignore-version and 24-hour
                            // rules in isNotShowTip can still suppress the dialog.
                            showUpdateDialog(false);
                        } else {
                            sendResult();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        };
        mThread = new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                String json = sendPost();
                if (null != json) {
                    MyAppVersion appVersion = parseJson(json);
                    msg.what = 102;
                    msg.obj = appVersion;
                    checkHandler.sendMessage(msg);
                } else {
                    // Only logged here; any code 101 or 107 that sendPost sent goes to the outer
                    // handler, not to checkHandler.
                    Log.e(TAG, "can't get app update json");
                }
            }
        };
        mThread.start();
    }

    /**
     * No request method is set, so HttpURLConnection uses its default GET. Returns the body as
     * text on HTTP 200, or null on any other status or exception after sending code 101 or 107 to
     * the handler.
     */
    protected String sendPost() {
        // 用临时的ByteArrayOutputStream 来接收网络返回的数据
        int len;
        byte[] buf = new byte[1024];
        ByteArrayOutputStream outStream = null;
        String result = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            outStream = new ByteArrayOutputStream();
            URL url = new URL(mCheckUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 3000 ms, so a slow server ends in the catch block, code 107 and a
            // null result.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            if (code == 200) {
                inStream = connection.getInputStream();
                // Copies the body in chunks of up to 1024 bytes until read returns -1 at the end
                // of the stream.
                while ((len = inStream.read(buf)) != -1) {
                    outStream.write(buf, 0, len);
                }
                inStream.close();
                // Decodes with the platform default charset.
                result = new String(outStream.toByteArray());
            } else {
                Message msg = new Message();
                msg.what = 101;
                msg.obj = "请求错误：code:" + code + "message:" + message;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 107;
            handler.sendMessage(msg);
        } finally {
            try {
                if (null != inStream) {
                    inStream.close();
                }
            } catch (IOException e1) {
                Message msg = new Message();
                msg.what = 107;
                handler.sendMessage(msg);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }


    /**
     * Always returns an object, never null. Missing keys give optString's empty string and
     * optInt's 0; malformed JSON fails at the JSONObject constructor, so no field is set and the
     * stored version code is not updated.
     */
    public MyAppVersion parseJson(String json) {
        MyAppVersion appVersion = new MyAppVersion();
        try {
            JSONObject object = new JSONObject(json);
            String message = object.optString("updateMessage");
            String apkUrl = object.optString("url");
            String installNow = object.optString("installNow");
            String versionName = object.optString("versionName");
            String apkSize = object.optString("size");

            // This code is what both check paths compare with the installed versionCode, and it is
            // also saved for install.
            int versionCode = object.optInt("versionCode");
            appVersion.setApkCode(versionCode);
            appVersion.setApkUrl(apkUrl);
            appVersion.setUpdateMessage(message);
            appVersion.setInstallNow(installNow);
            appVersion.setVersionName(versionName);
            appVersion.setSize(apkSize);

            // 保存服务器上的最新版本号
            SpUtils.putInt(APK_VERSION_CODE, versionCode);
        } catch (JSONException e) {
            Log.e(TAG, "parse json error", e);
        }
        return appVersion;
    }

    /**
     * isUserCheck true means the user asked for the check, so the dialog is shown even for an
     * ignored version.
     */
    public void showUpdateDialog(boolean isUserCheck) {
        nodeInfo.put("step" + stepIndex++, "准备弹框提示用户升级");
        // 判断是否弹框提示升级
        if (isUserCheck || !isNotShowTip() || "1".equals(mAppVersion.getInstallNow())) {
            if (showAlert) {
                CheckUpdateDialog checkUpdateDialog = new CheckUpdateDialog(mContext, mAppVersion);
                // The dialog is queued through DialogManager, not shown directly.
                DialogManager.getInstance().addDialog(checkUpdateDialog);

            } else {
                nodeInfo.put("step" + stepIndex++, "检查更新弹框失败，失败原因：showAlert为false");
                CrashReport.postCatchedException(new CheckUpdateException(new Gson().toJson(nodeInfo)));
            }
        } else {
            nodeInfo.put("step" + stepIndex++, "弹框失败，不符合弹框条件:");
            nodeInfo.put("isUserCheck", String.valueOf(isUserCheck));
            nodeInfo.put("ignoreVersion", BookSpUtils.get("ignore_version", "0"));
            // Records the milliseconds since the last tip time, the same difference isNotShowTip
            // compares with one day.
            nodeInfo.put("checkUpdateTipTime", String.valueOf((new Date().getTime() - Long.parseLong(BookSpUtils.getString("check_update_tip_time", "0")))));
            nodeInfo.put("installNow", mAppVersion.getInstallNow());

            CrashReport.postCatchedException(new CheckUpdateException(new Gson().toJson(nodeInfo)));
        }
    }

    /**
     * Installs only when a saved APK path exists and the saved server code is above the installed
     * one. Example: saved 58 and installed 57 installs; if the package lookup fails, current stays
     * 0, so any positive saved code counts as newer.
     */
    public void install() {
        filePath = SpUtils.get(APK_FILE_PATH, "");
        int versionCode = SpUtils.getInt(APK_VERSION_CODE, 0);
        int current = 0;
        try {
            current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean hasNew = (versionCode > current);
        if (!StringUtil.isEmpty(filePath) && hasNew) {
            installApk(filePath);
        }
    }

    /**
     * 安装APK 对应的文件
     *
     * @param filePath
     */
    private void installApk(String filePath) {
        File apkFile = new File(filePath);
        // A missing file ends the method quietly, with no toast.
        if (!apkFile.exists()) {
            return;
        }

        Log.d(TAG, "filePath = " + filePath);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            Log.d(TAG, "filePath = " + filePath);
            // From Android N on, the file must be exposed through FileProvider; this authority has
            // to match a provider declared in the manifest, or getUriForFile throws and the toast
            // is shown.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // 声明需要的临时权限
                uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext()
                        .getPackageName() + ".providertopscomm", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Gives read access to the content URI before the installer activity starts;
            // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity.
            mContext.grantUriPermission(mContext.getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "安装失败，请在文件管理器中找到newVersion.apk进行安装。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the no-newer-version case: it clears the saved APK path, so a later install() does
     * nothing, then sends code 104 with checkMessage.
     */
    private void sendResult() {
        SpUtils.putString(APK_FILE_PATH, "");
        Message m = new Message();
        m.what = 104;
        m.obj = checkMessage;
        handler.sendMessage(m);
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    public void unRegister() {
    }

    public String getCheckMessage() {
        return checkMessage;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }

    public boolean isSysDown() {
        return sysDown;
    }

    public void setSysDown(boolean sysDown) {
        this.sysDown = sysDown;
    }

    /**
     * True means the tip should be suppressed; with no fetched version it also returns true.
     */
    private boolean isNotShowTip() {
        if (mAppVersion == null) return true;

        String ignore_version = BookSpUtils.get("ignore_version", "0");
        // Both must hold: the ignored version equals the fetched code, and the last tip time is
        // less than 86,400,000 ms (24 × 60 × 60 × 1000, one day) ago.
        return ignore_version.equals(String.valueOf(mAppVersion.getApkCode()))
                && (new Date().getTime() - Long.parseLong(BookSpUtils.getString("check_update_tip_time", "0"))) < 24 * 60 * 60 * 1000;
    }

    /**
     * Adds the failed or no-update Message, serialized with Gson, as a new step, then sends the
     * whole record to Bugly.
     */
    public void reportErrorMessage(Message message) {
        nodeInfo.put("step" + stepIndex++, "检查更新失败或无新版本：" + new Gson().toJson(message));
        CrashReport.postCatchedException(new CheckUpdateException(new Gson().toJson(nodeInfo)));
    }
}
