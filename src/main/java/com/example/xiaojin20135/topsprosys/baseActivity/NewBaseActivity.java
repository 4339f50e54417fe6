/*
 * Base activity that, on creation, runs the announcement check, registers itself with the default
 * EventBus and tags crash reports with the cached user name and code. Subclasses that call
 * initUpdate get an update check whose results come back as messages on a Handler, which routes
 * them into the same UpdateChecker. onDestroy undoes the EventBus registration and drops pending
 * Handler messages, so it stays paired with onCreate.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.activity.UpdateChecker;
import com.example.xiaojin20135.topsprosys.receiver.UpdateMessage;
import com.example.xiaojin20135.topsprosys.toa.help.ImportantAnnouncementManager;
import com.example.xiaojin20135.topsprosys.transaction.dialog.DialogManager;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewBaseActivity extends BaseActivity {

    private Handler handler;
    private UpdateChecker updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImportantAnnouncementManager.INSTANCE.check();
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // registration from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The Bugly user id has the form name[code]; with cached name "name" and code "1001" it
        // becomes "name[1001]".
        CrashReport.setUserId(MyCache.getInstance().getString(TopConstantUtil.NAME) + "[" + MyCache.getInstance().getString(TopConstantUtil.CODE) + "]");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 这里请求是否更新信息
     */
    public void initUpdate() {
        // The Handler is built before the UpdateChecker because the checker is constructed with
        // it; the handler reads the updateChecker field only when a message arrives, hence the
        // null checks.
        handler = new Handler() {
            //这里是检测更新的提示语句
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 103:
                        if (updateChecker != null) {
                            updateChecker.showUpdateDialog(false);
                        }
                        break;
                    // All six codes from 104 to 109 go to the checker's error reporting, while
                    // only 103 opens the update dialog.
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                        if (updateChecker != null) {
                            updateChecker.reportErrorMessage(msg);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // apkFileName is static, so this value applies to every UpdateChecker and must be set
        // before the check starts.
        UpdateChecker.apkFileName = "topsProNewVersion.apk";
        updateChecker = new UpdateChecker(this, handler);
        // The current millisecond clock is appended as a t query parameter, so each check uses a
        // different URL.
        String checkUrl = RetroUtil.UPDATE_URL + "?t=" + System.currentTimeMillis();
        updateChecker.setCheckUrl(checkUrl);
        updateChecker.setShowAlert(true);
        updateChecker.setCheckMessage("已是最新");
        updateChecker.checkUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(handler != null){
            // Dropping every queued message keeps a late check result from reaching the destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
        }
        DialogManager.getInstance().onAppQuit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataEvent(UpdateMessage message) {
        EventBus.getDefault().cancelEventDelivery(message);
    }
}
