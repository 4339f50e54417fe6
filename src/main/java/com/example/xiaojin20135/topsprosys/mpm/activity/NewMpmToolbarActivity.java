/*
 * Adds an update check to a pull-to-refresh list screen. An UpdateMessage whose update is "1" on
 * the default EventBus triggers initUpdate, which builds a Handler and an UpdateChecker and starts
 * the check. The checker then reports back through handler messages. isShwoUpdateDialog is set
 * once the update dialog is shown, so later events start no new check.
 */
package com.example.xiaojin20135.topsprosys.mpm.activity;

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

public abstract class NewMpmToolbarActivity extends PullToRefreshActivity<Map> {

    private boolean isShwoUpdateDialog = false;
    UpdateChecker updateChecker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private Handler handler;
    public void initUpdate(){
        //初始化handler
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 103:
                        //显示更新对话框
                        if (updateChecker != null) {
                            isShwoUpdateDialog = true;
                            updateChecker.showUpdateDialog(false);
                        }
                        break;
                    case 105:
                        Toast.makeText(NewMpmToolbarActivity.this, "更新地址错误", Toast.LENGTH_LONG).show();
                        break;
                    case 106:
                        Toast.makeText(NewMpmToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                    case 107:
                        Toast.makeText(NewMpmToolbarActivity.this, "网络故障,请稍后重试", Toast.LENGTH_LONG).show();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        UpdateChecker.apkFileName = "topsProNewVersion.apk";
        updateChecker = new UpdateChecker(this, handler);
        //设置检查更新地址
        final String checkUrl =  RetroUtil.UPDATE_URL + "?t=" + System.currentTimeMillis();
        updateChecker.setCheckUrl(checkUrl);
        //设置是否显示已是最新提示
        updateChecker.setShowAlert(true);
        //设置检查进度对话框提示信息
        updateChecker.setCheckMessage("已是最新");
        //执行更新检查
        updateChecker.checkUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending checker messages are dropped so that none reaches the handler after the activity
        // is gone.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataEvent(UpdateMessage event){
       if(event.getUpdate().equals("1") && !isShwoUpdateDialog){
           initUpdate();
       }
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
