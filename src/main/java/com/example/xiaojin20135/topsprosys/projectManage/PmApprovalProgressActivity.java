/*
 * Shows the approval history of one project-management document and links to its web flow chart.
 * tryTo asks the project-management service for the history list, using the paraMap, sourceId and
 * sourceType the base class holds. The reply comes back to loadDataResult, which puts the
 * "dataList" rows into recyclerView through ToaApprovalAdapter. The title menu item builds a web
 * URL carrying the same source fields and opens it in MmsFlowChartActivity.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsFlowChartActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.Date;
import java.util.List;

/**
 * 审批进度
 */
public class PmApprovalProgressActivity extends BaseApprovalProgressActivity {

    //切换baseUrl
    @Override
    public String getBasePath(){
        return RetroUtil.PROJECTMANAGE;
    }

    //从前一个页面，得到比如sourceId,sourceType，然后HttpGetData
    @Override
    public void tryTo() {
        // The reply is routed to the method whose name is given as the second argument, so
        // renaming loadDataResult without changing this string stops the reply from being handled.
        HttpGetData(getBasePath() + "app/appapproval/listHistoryRecord", "loadDataResult", paraMap);
    }

    //加载result中的数据，填入rv中
    @Override
    public void loadDataResult(ResponseBean body) {
        // The raw list is passed to the adapter unchanged; a reply without "dataList" gives the
        // adapter null.
        List list = (List) body.getResult().get("dataList");
        //设置为上下模式,不反转
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(PmApprovalProgressActivity.this, LinearLayoutManager.VERTICAL, false);
        ToaApprovalAdapter adapter1 = new ToaApprovalAdapter(this, list);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter1);
    }

    //流程图
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_common_title:
                Bundle bundle1 = new Bundle();
                // The token is the part after the first space of the stored Authorization value,
                // so "Bearer abc" gives "abc". A stored value with no space gives an empty token. t is
                // the current time in seconds.
                String[] authParts = SpUtils.get("Authorization", "").split(" ");
                // sourceId and sourceType are appended as they are, without URL encoding. t
                // divides the millisecond clock by 1000 with integer division, so 1500 ms gives 1.
                bundle1.putString("url", RetroUtil.PROJECTMANAGEWEB + "approval/history/mobile" + "?sourceId=" + sourceId
                                + "&sourceType=" + sourceType
                                + "&token=" + (authParts.length > 1 ? authParts[1] : "")
                                + "&t=" + (new Date().getTime() / 1000L)
                );
                canGo(MmsFlowChartActivity.class, bundle1);
                break;

        }
        // Returns true for every item, the unmatched ones included, so the superclass menu
        // handling is never reached.
        return true;
    }


}
