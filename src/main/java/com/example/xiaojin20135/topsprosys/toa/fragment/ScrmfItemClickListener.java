/*
 * Opens the SCRMF logistics or receipt screen when a row of a list backed by the fragment's
 * scrmfdatas is tapped. The row's code and title go in a Bundle to the fragment's canGo, and the
 * code selects the activity class.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.scrmf.activity.ScrmfLogisticsActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.ScrmfReceiptActvity;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.Map;

// SCRMF物流和回执
class ScrmfItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes fragment.scrmfdatas, which must follow the adapter's row order.
        Map<String, Object> map = fragment.scrmfdatas.get(position);
        // If there is no code key, codeName stays empty, matches neither case, and nothing is
        // opened. The non-null start value also keeps the string switch from throwing.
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
        // The sub keys duplicate codeName and title for the target screen.
        data.putString("subCodeName", codeName);
        data.putString("subTitle", title);
        switch (codeName) {
            // 物流
            case "indexScrmfDeliver":
                fragment.canGo(ScrmfLogisticsActivity.class, data);
                break;
            // 回执
            case "indexScrmfReceipt":
                fragment.canGo(ScrmfReceiptActvity.class, data);
                break;
            default:
                break;
        }
    }

    /**
     * Set once in the constructor, this fragment provides both the rows and canGo.
     */
    final FunctionFragment fragment;

    ScrmfItemClickListener(FunctionFragment functionFragment) {
        this.fragment = functionFragment;
    }
}
