/*
 * Keeps the counts of a menu list current while the activity is alive. A local broadcast receiver
 * listens for topscomm.topprosys.updateData, reads code and count from the extras and hands them
 * to updateMenusCount. That method edits the matching entry in datas and pushes the list to
 * menuItemFragment. Registration in onCreate is paired with unregistration in onDestroy on
 * LocalBroadcastManager.
 */
package com.example.xiaojin20135.topsprosys.mpm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.xiaojin20135.basemodule.menuitem.fragment.MenuItemFragment;

import java.util.List;
import java.util.Map;

public abstract class MyMpmToolBarAcitvity extends NewMpmToolbarActivity{

    protected MenuItemFragment menuItemFragment;
    protected List<Map<String, Integer>> datas;
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("topscomm.topprosys.updateData"))
            {
                // 刷新页面内容
                Bundle bundle = intent.getExtras();
                int count = bundle.getInt("count");
                String code = bundle.getString("code");

                updateMenusCount(code,count);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("topscomm.topprosys.updateData");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mRefreshBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * Only the first entry whose code matches after trimming both sides is changed; for example,
     * code " 12" matches an entry holding 12. If datas is null or no entry matches, nothing
     * happens, and the fragment is refreshed only when it exists.
     */
    public void  updateMenusCount(String code,int count){
        if(datas != null){
            for(Map<String, Integer> item : datas){
                if(code.trim().equals(item.get("code").toString().trim())){
                    item.put("count", count);
                    if(menuItemFragment != null){
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    return;
                }
            }
        }
    }
}
