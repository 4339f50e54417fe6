/*
 * Shows the approval history of an SD source document. tryTo requests the history records through
 * paraMap, and the response comes back to loadDataResult, which shows the rows in a vertical list.
 * The title menu item opens a web flow-chart page, passing sourceId, sourceType, a token taken
 * from the stored authorization value and a timestamp in seconds.
 */
package com.example.xiaojin20135.topsprosys.sd;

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

public class SDApprovalProgressActivity extends BaseApprovalProgressActivity {
    @Override
    public String getBasePath() {
        // All requests in this screen are prefixed with the SD service base path.
        return RetroUtil.SD;
    }

    @Override
    public void tryTo() {
        // The result callback is named by the string "loadDataResult", so that string must match
        // the method name below.
        HttpGetData(getBasePath() + "sd/project/listHistoryRecord", "loadDataResult", paraMap);
    }

    @Override
    public void loadDataResult(ResponseBean responseBean) {
        List data = new ArrayList<>();
        // When dataList is missing, the server message is shown as a toast, and the adapter is
        // still set with an empty list, so the screen shows no rows.
        if (responseBean.getResult() != null && responseBean.getResult().get("dataList") != null) {
            data = (List) responseBean.getResult().get("dataList");
        } else {
            showToast(this, responseBean.getMessage());
        }

        // A new layout manager and adapter are created for each response, replacing the previous
        // ones.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ToaApprovalAdapter toaApprovalAdapter = new ToaApprovalAdapter(this, data);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(toaApprovalAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            SpUtils.get("MEETAuthorization", "");
            // The token is the part after the first space of the stored value, e.g. "X abc" gives
            // "abc". A value with no space gives an empty token. The t parameter is Unix seconds, e.g.
            // 1700000000123 ms gives 1700000000.
            String[] authParts = BookSpUtils.get("MEETAuthorization","").split(" ");
            bundle.putString("url", RetroUtil.SDWEB + "/approval/history/mobile" +
                    "?sourceId=" + sourceId + "&sourceType=" + sourceType + "&token=" +
                    (authParts.length > 1 ? authParts[1] : "")+
                    "&t=" + String.valueOf(new Date().getTime() / 1000));
            canGo(MmsFlowChartActivity.class, bundle);
        }
        // Returning true consumes every menu selection, not only the flow-chart item.
        return true;
    }
}
