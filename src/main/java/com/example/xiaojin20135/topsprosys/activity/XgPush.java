/*
 * Keeps one shared instance that, once init is called, registers the device for push and, on
 * success, posts the returned token together with the cached user code to the server. The token
 * reaches the server only if registration succeeds.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 信鸽推送注册。Registers the device with XG push and reports the push token (the client id) of the signed-in user
 * to the login server (toaMobileLogin_updateClientid, through RequestCallBack).
 */
public class XgPush {
    private static XgPush instance;
    private Context context;

    private XgPush() {
    }

    /**
     * synchronized so that two threads calling this at the same moment cannot each create an
     * instance.
     */
    public static synchronized XgPush getInstance() {
        if (instance == null) {
            instance = new XgPush();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so the long-lived singleton and its callback do
        // not hold on to the caller's activity.
        this.context = context.getApplicationContext();
        XGPushManager.registerPush(this.context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Map<String, String> params = new HashMap<>();
                params.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                params.put("clientid", String.valueOf(data));
                params.put("devicetype", "Android");
                new RequestCallBack(XgPush.this.context).updateClientid(params);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }
}
