/*
 * Shows the approval history of one ISC document. `tryTo` requests the history records using the
 * inherited `paraMap`, and `loadDataResult` puts the returned rows into a vertical list through
 * `ToaApprovalAdapter`. The title-bar menu item opens the web flow-chart page in
 * `MmsFlowChartActivity`. That page is built from the inherited `sourceId` and `sourceType`, plus
 * a token and a timestamp.
 */
package com.example.xiaojin20135.topsprosys.isc;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsFlowChartActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IscApprovalProgressActivity extends BaseApprovalProgressActivity {


    /**
     * 模块名
     */
    @Override
    public String getBasePath(){
        // Prefix that `tryTo` puts in front of the request path.
        return RetroUtil.ISC;
    }

    @Override
    public void tryTo() {
        // The second argument names the method that receives the reply, which is `loadDataResult`
        // below.
        HttpGetData(getBasePath()+"app/appapproval/listHistoryRecord", "loadDataResult", paraMap);
    }

    @Override
    public void loadDataResult(ResponseBean responseBean) {
        List<Map<String, Object>> dataList = null;
        // If the result or its `dataList` is missing, an empty list is shown and the server
        // message is toasted, so the screen never keeps rows from an earlier reply.
        if(responseBean.getResult()!=null&&responseBean.getResult().get("dataList")!=null) {
            dataList = (List<Map<String, Object>>) responseBean.getResult().get("dataList");
        } else {
            dataList = new ArrayList<>();
            showToast(this,responseBean.getMessage());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A new adapter and layout manager are made on each reply, so each reply replaces the
        // whole list.
        final ToaApprovalAdapter toaApprovalAdapter = new ToaApprovalAdapter(this, (List) dataList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(toaApprovalAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            SpUtils.get("MEETAuthorization", "");
            // The token is the second space-separated part of the stored value: "x tok" gives "tok";
            // a value with no space gives an empty token. t is the current time in whole seconds.
            String[] authParts = BookSpUtils.get("MEETAuthorization", "").split(" ");
            // `t` is milliseconds divided by 1000, so 1234567 ms gives "1234".
            bundle.putString("url", RetroUtil.ISCWEB + "approval/history/mobile" + "?sourceId=" + sourceId + "&sourceType=" + sourceType +
                    "&token=" + (authParts.length > 1 ? authParts[1] : "") + "&t=" + String.valueOf(new Date().getTime() / 1000));
            canGo(MmsFlowChartActivity.class, bundle);
        }
        // Returns true for every item, so each menu event counts as handled here.
        return true;
    }
}
