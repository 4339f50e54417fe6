/*
 * Keeps the badge counts of a menu in step with local broadcasts of
 * "topscomm.topprosys.updateData". The receiver is registered in onCreate and removed in
 * onDestroy, and each broadcast's "code" and "count" extras go to updateMenusCount. While datas is
 * null, updates are ignored.
 */
package com.example.xiaojin20135.topsprosys.sd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.xiaojin20135.basemodule.menuitem.fragment.MenuItemFragment;

import java.util.List;
import java.util.Map;

public abstract class MySDToolBarAcitvity extends NewSDToolbarActivity {
    protected List<Map<String, Integer>> datas;
    protected MenuItemFragment menuItemFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("topscomm.topprosys.updateData");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }


    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新界面
            if (intent.getAction().equals("topscomm.topprosys.updateData")) {
                Bundle bundle = intent.getExtras();
                // getInt returns 0 when the broadcast carries no "count" extra.
                int count = bundle.getInt("count");
                String code = bundle.getString("code");
                updateMenusCount(code, count);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
    }

    public void updateMenusCount(String code, int count) {
        if (datas != null) {
            for (Map map : datas) {
                // Codes are compared after trimming both sides, and the loop stops at the first
                // match, so only one entry with a given code is updated; the fragment is refreshed
                // only when a match is found and menuItemFragment is set.
                if (code.trim().equals(map.get("code").toString().trim())) {
                    map.put("count", count);
                    if (menuItemFragment != null) {
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }
}
