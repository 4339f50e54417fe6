/*
 * Shows the approval history of one meeting record. tryTo requests the history list from the
 * meeting service, and loadDataResult fills the inherited recycler view with it. The menu item
 * opens the same history as a web page in MmsFlowChartActivity, using the inherited sourceId and
 * sourceType.
 */
package com.example.xiaojin20135.topsprosys.record;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MeetApprovalProgressActivity extends BaseApprovalProgressActivity {

    @Override
    public String getBasePath() {
        // This base prefixes the history request path; the web link in the menu uses
        // RetroUtil.MEETWEB instead.
        return RetroUtil.MEET;
    }

    @Override
    public void tryTo() {
        // The callback is given as a string matching loadDataResult below, so renaming one without
        // the other breaks the link.
        HttpGetData(getBasePath() + "app/appapproval/listHistoryRecord", "loadDataResult", paraMap);
    }

    @Override
    public void loadDataResult(ResponseBean value) {
        List<Map<String, Object>> actList;
        // A missing result and a missing dataList both fall back to an empty list plus a toast of
        // the server message, so the screen still gets an adapter.
        if (value.getResult() != null && value.getResult().get("dataList") != null) {
            actList = (List<Map<String, Object>>) value.getResult().get("dataList");
        } else {
            actList = new ArrayList<>();
            showToast(this, value.getMessage());
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Each response sets a new manager and adapter, replacing any earlier list.
        ToaApprovalAdapter approvalProgressAdapter = new ToaApprovalAdapter(this, (List) actList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(approvalProgressAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idInt = item.getItemId();
        if (idInt == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            // The token is the part after the first space of the stored MEETAuthorization value;
            // "X abc" gives "abc". A value with no space gives an empty token. t is the current time
            // in whole seconds.
            String[] authParts = BookSpUtils.get("MEETAuthorization", "").split(" ");
            bundle.putString("url", RetroUtil.MEETWEB + "approval/history/mobile?sourceId=" + sourceId + "&sourceType=" + sourceType + "&token=" + (authParts.length > 1 ? authParts[1] : "") + "&t=" + String.valueOf(new Date().getTime() / 1000));
            canGo(MmsFlowChartActivity.class, bundle);
        }
        // true is returned for every item, so a selection counts as handled whatever its id.
        return true;
    }
}
