/*
 * Read-only detail view of a BI document built on the approval screen. loadData takes the row map
 * from the intent and derives the ids and page-request settings. initFragment then removes the
 * opinion field and both approve buttons, and the menu opens the approval history.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.Map;

public class BiqueryDetailActivity extends BaseApproveActivity {

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("map");


        new BigDecimal(0);


        sourceId =  "";
        // Parsing through BigDecimal and stripping trailing zeros turns an id such as "1234.0"
        // into "1234". A non-numeric value makes the constructor throw NumberFormatException.
        BigDecimal  instanceIdBigDecimal=new  BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        approvalNodeInstanceId =  instanceIdBigDecimal.toPlainString();
        sourceId= instanceIdBigDecimal.toPlainString();


        approvalAction = "";  //  审批动作，永远为空串
        mobileDataAction="rqs/rqsMobileQuotation_loadMobilePageInfo";

        mobileForm="1";

    }


    @Override
    public Fragment getFragment(String pageId) {

        // Every pageId, known or not, gets a BaseViewPagerFragment.
        switch (pageId) {
            case "0":
            default:
                return BaseViewPagerFragment.getInstance();
        }
    }

    /**
     * 设置baseurl
     */
    @Override
    public String getBasePath() {
        return RetroUtil.BASBIEURL;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent it = new Intent(this, BiApprovalProgressActivity.class);
            it.putExtra("sourceId", sourceId);
            // dataMap must hold a sourcetype entry, because calling toString on a missing one
            // throws.
            it.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(it);
        }

        return true;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initFragment() {
        // The base views must exist before they can be removed, so super runs first.
        super.initFragment();

        CommonUtil.deleteView(opinion);
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(String modelId) {
        return  "单据详情";
    }

}
