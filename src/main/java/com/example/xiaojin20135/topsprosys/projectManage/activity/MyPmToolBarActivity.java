/*
 * Keeps menu badge counts in datas in step with local broadcasts. onCreate registers
 * mRefreshBroadcastReceiver for the update-data action, the receiver passes the code and count
 * from the extras to updateMenusCount, and onDestroy unregisters it. While datas is null, updates
 * are dropped, and the fragment is redrawn only when menuItemFragment is set.
 */
package com.example.xiaojin20135.topsprosys.projectManage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.xiaojin20135.basemodule.menuitem.fragment.MenuItemFragment;

import java.util.List;
import java.util.Map;

public abstract class MyPmToolBarActivity extends NewPmToolbarActivity {

    protected List<Map<String, Integer>> datas;
    protected MenuItemFragment menuItemFragment;

    //广播
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so in practice every intent that reaches here
            // matches.
            if (intent.getAction().equals("topscomm.topprosys.updateData")) {
                Bundle bundle = intent.getExtras();
                // getInt gives 0 when the "count" extra is absent.
                int count = bundle.getInt("count");
                String code = bundle.getString("code");
                updateMenusCount(code, count);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("topscomm.topprosys.updateData");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, intentfilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * 更新datas里面相对应的key的count
     *
     * @param code
     * @param count
     */
    public void updateMenusCount(String code, int count) {
        //修改数据datas
        if (datas != null) {
            // Codes are compared after trimming both sides, so " A1" matches "A1 ". The break
            // after the first match leaves any later entries with the same code unchanged.
            for (Map map : datas) {
                if (code.trim().equals(map.get("code").toString().trim())) {
                    map.put("count", count);
                    //赋值
                    if (menuItemFragment != null) {
                        // The whole list is handed over again and then redrawn, so the new count
                        // shows at once.
                        menuItemFragment.setDatas(datas);
                        //刷新
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }

}
