/*
 * Opens a finished document read-only: loadData turns the "map" extra's id into both the source id
 * and the node instance id and takes the data URL from the "url" extra, and initFragment then
 * strips the opinion field and both approve buttons. The menu item opens the approval progress
 * screen for the same source.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.Map;

public class ToaHistoryDetailActivity extends BaseApproveActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.BASElOGINURL;
    }

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("map");
        BigDecimal id = new BigDecimal(0);
        sourceId = "";
        // stripTrailingZeros with toPlainString turns an id such as "123.0" into "123", and the
        // same text serves as both ids. The map must contain a non-null id.
        id = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        approvalNodeInstanceId = id.toPlainString();
        sourceId = id.toPlainString();
        approvalAction = "";
        mobileDataAction = getIntent().getStringExtra("url");
        // Empty approvalAction with mobileForm "1" is the read-only form setup passed to the base
        // class.
        mobileForm = "1";
    }

    @Override
    public Fragment getFragment(String title) {

        switch (title) {


            default:
                // Every title gets the same BaseApproveFrament, since the switch has only a
                // default branch.
                return BaseApproveFrament.getInstance(this);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            Intent intent = new Intent(this, ToaApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            // The map must carry a non-null sourcetype, or toString fails when the menu item is
            // tapped.
            intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(intent);
        }
        // Returns true for every item, so the base class never handles any menu selection here.
        return true;
    }

    @Override
    public void initFragment() {
        super.initFragment();
        // Runs after super.initFragment so the views it creates exist before they are removed.
        CommonUtil.deleteView(opinion);
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(String title) {
        return "单据详情";
    }


}
