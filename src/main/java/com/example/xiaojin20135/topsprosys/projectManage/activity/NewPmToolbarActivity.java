/*
 * Starts an app update check when an EventBus UpdateMessage carrying "1" arrives on the main
 * thread. handleDataEvent calls initUpdate, which builds a Handler to react to the checker's
 * result codes and then starts UpdateChecker against RetroUtil.UPDATE_URL. Once code 103 has shown
 * the dialog, isShwoUpdateDialog is true and later events start no new check. Registration in
 * onCreate is paired with unregistration and clearing of pending handler messages in onDestroy.
 */
package com.example.xiaojin20135.topsprosys.projectManage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.topsprosys.activity.UpdateChecker;
import com.example.xiaojin20135.topsprosys.receiver.UpdateMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewPmToolbarActivity extends PullToRefreshActivity {
    //是否显示版本更新dialot
    private boolean isShwoUpdateDialog = false;

    //封装了更新的查看类
    UpdateChecker updateChecker;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initUpdate() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes without a case fall through to the default handling only. 107 shows the
                // same network toast as 106.
                switch (msg.what) {
                    case 103:
                        //更新检查完毕
                        if (updateChecker != null) {
                            // The flag is set before the dialog opens so that any further
                            // UpdateMessage is ignored by handleDataEvent.
                            isShwoUpdateDialog = true;
                            updateChecker.showUpdateDialog(false);
                        }
                        break;
                    case 105:
                        //地址错误
                        Toast.makeText(NewPmToolbarActivity.this, "更新地址错误", Toast.LENGTH_LONG).show();
                        break;
                    case 106:
                        //检查更新时网络故障
                        Toast.makeText(NewPmToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                    case 107:
                        Toast.makeText(NewPmToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        //版本更新
        UpdateChecker.apkFileName = "topsProNewVersion.apk";
        // The checker needs the handler built above to report its result, so the handler is
        // created first.
        updateChecker = new UpdateChecker(this, handler);
        // Appending the current milliseconds as "?t=" makes each check URL different, so a cached
        // reply is not reused.
        String url = RetroUtil.UPDATE_URL + "?t=" + System.currentTimeMillis();
        updateChecker.setCheckUrl(url);
        updateChecker.setShowAlert(true);
        updateChecker.setCheckMessage("已是最新");
        updateChecker.checkUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册eventbus
        EventBus.getDefault().unregister(this);
        // handler exists only if initUpdate ran. Removing its queued messages keeps a late result
        // from showing a toast or dialog after destruction.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataEvent(UpdateMessage event) {
        if (event.getUpdate().equals("1") && !isShwoUpdateDialog) {
            initUpdate();
        }
        // Asks EventBus to stop delivering this event to other subscribers.
        EventBus.getDefault().cancelEventDelivery(event);
    }

}
