/*
 * Approval screen for BI quotation documents that reuses the base approval flow with the BI base
 * URL and a fixed title. Its menu button opens BiApprovalProgressActivity with the current
 * sourceId and the map's sourcetype.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.content.Intent;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class BiApproveActivity extends BaseApproveActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.BASBIEURL;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent it = new Intent(this, BiApprovalProgressActivity.class);
            it.putExtra("sourceId", sourceId);
            it.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(it);
        }
        // Returns true for every item, so any menu selection is treated as consumed.
        return true;
    }

    @Override
    public String getTitle(String modelId) {
                return "报价单";
    }


}
