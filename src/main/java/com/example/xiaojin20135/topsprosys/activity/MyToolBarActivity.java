/*
 * Base toolbar activity that keeps the menu entry counts in step with in-app broadcasts. While the
 * activity exists, it listens for the "topscomm.topprosys.updateData" local broadcast, which
 * carries a menu code and a count. It writes the count into the matching map in datas and then
 * redraws menuItemFragment. Subclasses fill datas and menuItemFragment; until they do, broadcasts
 * are read but change nothing.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.xiaojin20135.basemodule.menuitem.fragment.MenuItemFragment;
import com.example.xiaojin20135.topsprosys.baseActivity.NewToolbarActivity;

import java.util.List;
import java.util.Map;

public abstract class MyToolBarActivity extends NewToolbarActivity {

    protected MenuItemFragment menuItemFragment;
    protected List<Map<String, Integer>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("topscomm.topprosys.updateData");
        // LocalBroadcastManager delivers only within this app's process. The matching unregister
        // in onDestroy stops delivery after the activity is gone.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);

    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("topscomm.topprosys.updateData")) {
                // Senders must attach extras with a "code" string. A missing "count" reads as 0,
                // the Bundle default.
                Bundle bundle = intent.getExtras();
                int count = bundle.getInt("count");
                String code = bundle.getString("code");
                updateMenusCount(code, count);

            }

        }


    };

    public void updateMenusCount(String code, int count) {
        if (datas != null) {
            for (Map map : datas) {
                // Compares as trimmed text, so " A1 " matches "A1". Only the first matching menu
                // is updated. The codes are Strings in these Integer-typed maps, so they are read
                // as Objects.
                if (code.trim().equals(String.valueOf(map.get("code")).trim())) {
                    // Replaces the entry's count in place, so the adapter sharing this list sees
                    // the new value.
                    map.put("count", count);
                    // 只有找到对应菜单时才刷新
                    if (menuItemFragment != null) {
                        ((MenuItemFragment) menuItemFragment).setDatas(datas);
                        ((MenuItemFragment) menuItemFragment).updataInfo();
                    }
                    break;

                }
            }

        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }


}
