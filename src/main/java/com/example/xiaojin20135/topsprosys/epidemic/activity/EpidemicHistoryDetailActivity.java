/*
 * Shows a read-only detail page for one submitted epidemic record. The record id serves as both
 * node instance and source id. The page is loaded from the URL passed as the "url" extra, the
 * approval controls are removed, and the menu opens the approval progress for either a travel
 * report or a health feedback.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.Map;

public class EpidemicHistoryDetailActivity extends BaseApproveActivity {

    @Override
    protected void loadData() {

        dataMap = (Map) getIntent().getSerializableExtra("map");

        sourceId = "";
        BigDecimal bigDecimal = new BigDecimal(0);
        // Example: an id of "57.0" becomes "57" for both ids.
        bigDecimal = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        approvalNodeInstanceId = bigDecimal.toPlainString();
        sourceId = bigDecimal.toPlainString();

        approvalAction = "";
        mobileDataAction = getIntent().getStringExtra("url");
        mobileForm = "1";
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            final Intent intent = new Intent(this, EpidemicApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            // The flow name, a travel-report approval label, selects the travel-report progress
            // type; any other flow is treated as health feedback.
            if (dataMap.get("dispflowid").equals("行程报备审批")){
                intent.putExtra("sourceType", "EPI_TRAVEL_REPORT");
            } else {
                intent.putExtra("sourceType", "EPI_HEALTH_FEEDBACK");
            }
            startActivity(intent);
        }
        // Returns true without calling super, so no other menu handling runs.
        return true;
    }

    @Override
    public void initFragment() {
        super.initFragment();
        // The controls are removed after super has set up the view, so the screen is view-only.
        CommonUtil.deleteView(opinion);
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(final String mobileForm) {
        return "单据详情";
    }

    @Override
    public String getBasePath() {
        return RetroUtil.QUICKWINURL;
    }

}
