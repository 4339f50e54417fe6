/*
 * Read-only detail screen for one problem-history record, built on the approval base activity.
 * loadData takes the row map and the endpoint from the launching intent and fills the base fields.
 * initFragment then removes the opinion box and both approve buttons. The options menu adds a
 * history entry, which opens HistoryListActivity, unless the endpoint is the problem-history
 * page-info one.
 */
package com.example.xiaojin20135.topsprosys.ProblemRecord;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.Map;

public class ProblemHistoryDetailActivity extends BaseApproveActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.SMSURL;
    }

    @Override
    protected void loadData() {
        dataMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
        new BigDecimal(0);
        sourceId = "";
        // The id may arrive as a double string, so it is normalised to an integer string; for
        // example "120.0" strips to 1.2E+2 and toPlainString gives "120". The map must hold "id",
        // or toString fails.
        BigDecimal id = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        approvalNodeInstanceId = id.toPlainString();
        sourceId = id.toPlainString();
        approvalAction = "";
        // The intent must carry "url", because onCreateOptionsMenu calls equals on this value.
        mobileDataAction = getIntent().getStringExtra("url");
        mobileForm = "1";
    }

    @Override
    public Fragment getFragment(String t) {
        switch (t) {
            default:
                return BaseViewPagerFragment.getInstance();
        }
    }

    /**
     * 创建主页面菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Opened with the problem-history page-info endpoint, no menu is inflated, so the history
        // entry is absent.
        if (!mobileDataAction.equals(RetroUtil.smsMobileProblemHistory_loadMobilePageInfo)) {
            //标题菜单
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setTitle("历史记录");
        }
        return true;
    }


    /**
     * 创建主页面响应效果
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item clicks here.
        if (item.getItemId() == R.id.menu_item_common_title) {
            //点击历史记录
            Intent intent = new Intent(this, HistoryListActivity.class);
            // The history list receives the normalised record id built in loadData.
            intent.putExtra("id", sourceId);
            startActivity(intent);
        }
        return true;
    }

    /**
     * 删除底下3个button
     */
    @Override
    public void initFragment() {
        super.initFragment();
        CommonUtil.deleteView(opinion);
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(String t) {
        return "单据详情";
    }
}
