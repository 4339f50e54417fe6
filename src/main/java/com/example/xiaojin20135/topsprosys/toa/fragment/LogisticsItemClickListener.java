/*
 * Opens the logistics, goods-receipt or receipt screen when a row of a list backed by the
 * fragment's logisdatas is tapped. onItemClick reads the row's code and title, packs them into a
 * Bundle, and passes one of three activity classes, chosen by the code, to the fragment's canGo.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisticsActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptActvity;
import com.example.xiaojin20135.topsprosys.logistics.activity.RecevieManagementApplyActivity;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.Map;

// 物流、收货和回执
class LogisticsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes fragment.logisdatas directly, so that data must be in the same order as
        // the rows the adapter shows.
        Map<String, Object> map = fragment.logisdatas.get(position);
        // If there is no code key, codeName stays empty and matches no case below, so no screen is
        // requested. Starting from "" rather than null also keeps the string switch from throwing.
        String codeName = "";
        if (map.containsKey("code")) {
            codeName = map.get("code").toString();
        }
        String title = "";
        if (map.containsKey("title")) {
            title = map.get("title").toString();
        }
        Bundle data = new Bundle();
        data.putString("codeName", codeName);
        data.putString("title", title);
        // The sub keys repeat the same code and title, so the opened screen receives identical
        // top-level and sub values.
        data.putString("subCodeName", codeName);
        data.putString("subTitle", title);
        switch (codeName) {
            // 物流
            case "indexDeliver":
                fragment.canGo(LogisticsActivity.class, data);
                break;
            // 收货
            case "indexReceiveGoods":
                fragment.canGo(RecevieManagementApplyActivity.class, data);
                break;
            // 回执
            case "indexReceipt":
                fragment.canGo(ReceiptActvity.class, data);
                break;
            // Codes other than the three listed are ignored.
            default:
                break;
        }
    }

    /**
     * The fragment supplies both the row data and canGo, and is fixed at construction.
     */
    final FunctionFragment fragment;

    LogisticsItemClickListener(FunctionFragment functionFragment) {
        this.fragment = functionFragment;
    }
}
