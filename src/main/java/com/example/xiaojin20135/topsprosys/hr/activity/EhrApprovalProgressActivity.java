/*
 * Shows approval progress through the project progress screen, with the base path switched to EHR.
 * The menu item instead opens the EHR web approval history for this sourceId and sourceType in
 * MmsFlowChartActivity.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.mms.MmsFlowChartActivity;
import com.example.xiaojin20135.topsprosys.projectManage.PmApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.Date;

/**
 * E-HR单据审批进度（sourceId、sourceType），菜单打开EHR网页版审批历史
 */
public class EhrApprovalProgressActivity extends PmApprovalProgressActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.EHR;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            // The token is the part after the first space in the stored Authorization value, so
            // "Scheme xyz" gives "xyz". A value with no space gives an empty token.
            String[] authParts = SpUtils.get("Authorization", "").split(" ");
            // The t parameter is the current time in whole seconds.
            bundle.putString("url", RetroUtil.EHRWEB + "approval/history/mobile" + "?sourceId=" + sourceId
                    + "&sourceType=" + sourceType
                    + "&token=" + (authParts.length > 1 ? authParts[1] : "")
                    + "&t=" + (new Date().getTime() / 1000L));
            canGo(MmsFlowChartActivity.class, bundle);
        }
        // Returns true for every item without calling super, so this override handles all menu
        // selections itself.
        return true;
    }
}
