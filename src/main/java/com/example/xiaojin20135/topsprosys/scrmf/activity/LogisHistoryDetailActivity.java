/*
 * Read-only view of one past delivery-plan record. loadData takes the record and load action from
 * the intent. initFragment removes the opinion box and both approval buttons. The title menu item
 * opens the approval progress screen for the record.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.Map;

/**
 *  出货计划历史查看
 */
public class LogisHistoryDetailActivity extends BaseApproveActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.SCRMF;
    }

    @Override
    protected void loadData() {
        // The record must contain an id; its decimal text is normalised so 12.0 and 12 both become
        // 12, and the result serves as both the node instance id and the source id.
        dataMap = (Map) getIntent().getSerializableExtra("map");
        BigDecimal docTypeId = new BigDecimal(0);
        sourceId="";
        BigDecimal sourceIdDecimal = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        approvalNodeInstanceId = sourceIdDecimal.toPlainString();
        sourceId = sourceIdDecimal.toPlainString();

        approvalAction = "";
        mobileDataAction = getIntent().getStringExtra("url");
        mobileForm = "1";

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title){
        //审批进度
            Intent intent = new Intent(LogisHistoryDetailActivity.this,LogisApprovalProgressActivity.class);
            intent.putExtra("sourceId",sourceId);
            // The record must contain sourcetype, or this line throws.
            intent.putExtra("sourceType",dataMap.get("sourcetype").toString());
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void initFragment() {
        super.initFragment();
        CommonUtil.deleteView(opinion);//删除相应的视图
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(String title) {

        return "单据详情";
    }

}
