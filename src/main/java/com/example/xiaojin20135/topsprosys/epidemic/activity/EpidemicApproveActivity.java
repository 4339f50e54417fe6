/*
 * Approval detail screen for epidemic records, using RetroUtil.QUICKWINURL as its base path and a
 * fixed title.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class EpidemicApproveActivity extends EpidemicBaseApproveActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.QUICKWINURL;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The title menu item opens the approval progress screen for the current sourceId.
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent intent = new Intent(this, EpidemicApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            // An absent sourcetype is passed as the text returned by isDataNull.
            intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
            startActivity(intent);
        }
        // Returns true for every item, so no selection falls through to superclass handling.
        return true;
    }

    @Override
    public String getTitle(String pOrderNo) {
        // pOrderNo is ignored, and the title is always the same fixed string.
        return "详情";
    }
}
