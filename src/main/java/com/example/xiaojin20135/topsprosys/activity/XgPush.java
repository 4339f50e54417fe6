package com.example.xiaojin20135.topsprosys.activity;

import android.content.Context;

/**
 * 信鸽推送注册。The XG push SDK is not part of this build (it is not served), so init only keeps the
 * context: no push token is obtained and nothing is registered.
 */
public class XgPush {
    private static XgPush instance;
    private Context context;

    private XgPush() {
    }

    public static synchronized XgPush getInstance() {
        if (instance == null) {
            instance = new XgPush();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
