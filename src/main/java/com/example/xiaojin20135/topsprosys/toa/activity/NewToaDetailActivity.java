/*
 * Shows a read-only approval document on top of BaseApproveActivity. loadData takes the record map
 * passed as the "map" intent extra and derives the node and source ids from its id. initFragment
 * removes the opinion field and both approve buttons after the base class has built them. The
 * options menu item opens the approval progress screen for the same source.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ErApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.Map;

public class NewToaDetailActivity extends BaseApproveActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.toaUrl;
    }

    @Override
    protected void loadData() {

        dataMap = (Map) getIntent().getSerializableExtra("map");
        new BigDecimal(0);
        sourceId = "";
        // The id may arrive as a number string such as "100.0"; stripTrailingZeros gives 1E+2, and
        // toPlainString turns that into "100", so both ids are plain integers in text.
        BigDecimal bi = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        approvalNodeInstanceId = bi.toPlainString();
        sourceId = bi.toPlainString();
        approvalAction = "";
        mobileDataAction = "toa/toaMobileAttendanceDetailSupplyApply_loadMobilePageInfo";
        mobileForm = "1";
    }

    @Override
    public Fragment getFragment(String type) {
        // Every type falls through to default, so the base fragment is used for all of them.
        switch (type) {

            default:
                return BaseApproveFrament.getInstance(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent intent = new Intent(this, ErApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void initFragment() {
        super.initFragment();
        CommonUtil.deleteView(opinion);
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(String type) {

        return "单据详情";
    }
}
