/*
 * Toolbar base activity that starts an update check only when an UpdateMessage event reports an
 * update. The EventBus subscriber calls initUpdate, which builds a Handler and an UpdateChecker;
 * the checker's messages come back to the Handler, which either opens the update dialog or shows a
 * toast. The isShwoUpdateDialog flag, set when the dialog opens, keeps later events from starting
 * another check.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.activity.UpdateChecker;
import com.example.xiaojin20135.topsprosys.receiver.UpdateMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 只有toobar 添加更新
 */

public abstract class NewToolbarActivity extends ToolBarActivity {

    private Handler handler;

    /**
     * Package-private, unlike the handler, and replaced by a new instance on each initUpdate call.
     */
    UpdateChecker updateChecker;

    /**
     * Set only in the dialog branch of the Handler and never cleared, so once a dialog has opened
     * no later event in this activity's lifetime starts a check.
     */
    private boolean isShwoUpdateDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 必须有，否则事件无法接收
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void initUpdate() {
        handler = new Handler() {
            //这里是检测更新的提示语句
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 103 opens the dialog and records that it did; 105, 106 and 107 show
                    // toasts, and any other code reaches only super.handleMessage.
                    case 103:
                        if (updateChecker != null) {
                            isShwoUpdateDialog = true;
                            updateChecker.showUpdateDialog(false);
                        }
                        break;
                    case 105:
                        Toast.makeText(NewToolbarActivity.this, "更新地址错误", Toast.LENGTH_LONG).show();
                        break;
                    case 106:
                        Toast.makeText(NewToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                    case 107:
                        Toast.makeText(NewToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        UpdateChecker.apkFileName = "topsProNewVersion.apk";
        updateChecker = new UpdateChecker(this, handler);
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
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataEvent(UpdateMessage message) {
        // A check runs only for an update value of exactly "1" and only before a dialog has
        // opened; two "1" events arriving before the first result both call initUpdate, because
        // the flag is set only when the dialog opens.
        if (message.getUpdate().equals("1") && !isShwoUpdateDialog) {
            initUpdate();
        }
        // 停止将该事件继续分发给其他订阅者
        EventBus.getDefault().cancelEventDelivery(message);
    }
}
