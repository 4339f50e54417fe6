/*
 * Shows the approval history for one source record in the base activity's list. tryTo fetches
 * records from the MPM service and names loadDataResult as the callback that receives the
 * response. The title menu item opens the same history as a web page, using the stored
 * authorization token.
 */
package com.example.xiaojin20135.topsprosys.mpm;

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

public class MpmApprovalProgressActivity extends BaseApprovalProgressActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.MPM;
    }

    @Override
    public void tryTo() {
        // paraMap comes from the base activity and is sent unchanged as the query parameters.
        HttpGetData(getBasePath() + "app/appapproval/listHistoryRecord", "loadDataResult", paraMap);

    }

    @Override
    public void loadDataResult(ResponseBean res) {
        List datalist;
        // With no result map or no dataList entry, the server message is shown and an empty
        // adapter is installed, so the list still renders with zero rows.
        if (res.getResult() == null || res.getResult().get("dataList") == null) {
            datalist = new ArrayList<>();
            showToast(this, res.getMessage());
        } else {
            datalist = (List) res.getResult().get("dataList");
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ToaApprovalAdapter toaAdapter = new ToaApprovalAdapter(this, datalist);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(toaAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //添加点击操作事件
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            SpUtils.get("MEETAuthorization", "");
            // The token is the second space-separated part of the stored value, so "Bearer abc"
            // sends "abc"; a value with no space throws here. t is the current time in whole
            // seconds.
            bundle.putString("url", RetroUtil.MPMWEB + "approval/history/mobile" + "?sourceId=" + sourceId + "&sourceType=" + sourceType + "&token=" + BookSpUtils.get("MEETAuthorization", "").split(" ")[1] + "&t=" + String.valueOf(new Date().getTime() / 1000));
            canGo(MmsFlowChartActivity.class, bundle);

        }
        // Returns true for every item, including ones other than the title item, so no menu
        // selection is passed on.
        return true;
    }
}
