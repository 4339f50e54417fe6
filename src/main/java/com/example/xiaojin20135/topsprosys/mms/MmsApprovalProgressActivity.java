package com.example.xiaojin20135.topsprosys.mms;

import android.os.Bundle;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.isc.IscApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Date;

/**
 * MMS单据审批进度（sourceId、sourceType），菜单打开MMS网页版审批历史
 */
public class MmsApprovalProgressActivity extends IscApprovalProgressActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.MMS;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            String[] authParts = BookSpUtils.get("MEETAuthorization", "").split(" ");
            bundle.putString("url", RetroUtil.MMSWEB + "/approval/history/mobile" + "?sourceId=" + sourceId + "&sourceType=" + sourceType
                    + "&token=" + (authParts.length > 1 ? authParts[1] : "") + "&t=" + (new Date().getTime() / 1000));
            canGo(MmsFlowChartActivity.class, bundle);
        }
        return true;
    }
}
