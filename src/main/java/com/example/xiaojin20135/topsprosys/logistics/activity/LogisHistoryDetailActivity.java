/*
 * Read-only view of an approval document opened from a history list. loadData takes the record
 * from the "map" extra and the data action from the "url" extra. It uses the record's id both as
 * the source id and as the approval node instance id. initFragment then removes the opinion field
 * and both approval buttons, so no approval can be made here.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.Map;

public class LogisHistoryDetailActivity extends BaseApproveActivity{


    @Override
    public String getBasePath() {
        return RetroUtil.LIURL;
    }


    @Override
    protected void loadData() {
        dataMap = (Map)getIntent().getSerializableExtra("map");
        BigDecimal decimal = new BigDecimal(0);
        sourceId = "";
        // Normalizes the numeric id to plain text: "123.0" becomes "123", and "100.0" becomes
        // "100", because toPlainString undoes the 1E+2 form that stripTrailingZeros produces.
        decimal = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        approvalNodeInstanceId = decimal.toPlainString();
        sourceId = decimal.toPlainString();
        approvalAction = "";
        mobileDataAction = getIntent().getStringExtra("url");
        // Leaves approvalAction empty and sets mobileForm to "1" for the base screen's data
        // request.
        mobileForm = "1";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_item_common_title){
            Intent intent = new Intent(this, LogisApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(intent);
        }
        return true;
    }
    @Override
    public void initFragment() {
        super.initFragment();
        //删除相关视图
        CommonUtil.deleteView(opinion);
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(String dispDocType) {
            // Every document shown here gets the fixed title "单据详情", whatever dispDocType is.
            return "单据详情";
    }
}
