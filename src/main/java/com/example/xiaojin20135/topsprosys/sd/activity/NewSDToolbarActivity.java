/*
 * Base for list screens that start an app update check when an UpdateMessage with update "1"
 * arrives on EventBus. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, which also clears any messages still pending on the handler. initUpdate builds a
 * Handler that turns the UpdateChecker's result codes into an update dialog or an error toast,
 * then configures the checker and starts it.
 */
package com.example.xiaojin20135.topsprosys.sd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.topsprosys.activity.UpdateChecker;
import com.example.xiaojin20135.topsprosys.receiver.UpdateMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewSDToolbarActivity extends PullToRefreshActivity<Map> {
    UpdateChecker updateChecker;
    /**
     * Set once the update dialog has been shown and never reset here, so later UpdateMessage
     * events on the same screen start no new check.
     */
    private boolean isShwoUpdateDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initUpdate() {
        handler = new Handler() {
            @SuppressWarnings("deprecation")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 103 opens the update dialog; 105, 106, 107 and 109 only show a toast,
                    // and any other code just passes on to the default handling.
                    case 103:
                        if (updateChecker != null) {
                            isShwoUpdateDialog = true;
                            updateChecker.showUpdateDialog(false);
                        }
                        break;
                    case 106:
                        Toast.makeText(NewSDToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                    case 109:
                        Toast.makeText(NewSDToolbarActivity.this, "解析失败", Toast.LENGTH_LONG).show();
                        break;
                    case 107:
                        Toast.makeText(NewSDToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                    case 105:
                        Toast.makeText(NewSDToolbarActivity.this, "更新地址错误", Toast.LENGTH_LONG)
                                .show();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // apkFileName is static, so it is set before the checker is built and applies to every
        // UpdateChecker.
        UpdateChecker.apkFileName = "topsProNewVersion.apk";
        updateChecker = new UpdateChecker(this, handler);
        //设置网络路径
        String nettrip = RetroUtil.UPDATE_URL + "?t=" + System.currentTimeMillis();//需要更新信息的地址;
        updateChecker.setCheckUrl(nettrip);
        //显示提示信息
        updateChecker.setShowAlert(true);
        updateChecker.setCheckMessage("已是最新");
        //开始检查新版本
        updateChecker.checkUpdates();
    }

    private Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataEvent(UpdateMessage msg) {
        if (msg.getUpdate().equals("1")) {
            if (!isShwoUpdateDialog) {
                initUpdate();
            }
        }
        EventBus.getDefault().cancelEventDelivery(msg);
    }
}
