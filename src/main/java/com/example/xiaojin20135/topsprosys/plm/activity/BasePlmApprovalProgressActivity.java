/*
 * Shows the approval history of one PLM record, read from the "sourceId" and "sourceType" intent
 * extras. initTitleAndParaMap sets the title and request parameters, tryTo posts them and names
 * loadDataResult as the handler, and loadDataResult fills the RecyclerView. Because sourceId and
 * paraMap are public and loadFirstData, tryTo and initTitleAndParaMap can be overridden,
 * subclasses can change the title, parameters or request.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePlmApprovalProgressActivity extends ToolBarActivity {

    /**
     * Filled from the intent in onCreate before any request is built.
     */
    public String sourceId;
    private String sourceType;
    public Map paraMap = new HashMap();


    RecyclerView recyclerView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sourceId = intent.getStringExtra("sourceId");
        sourceType = intent.getStringExtra("sourceType");
        initTitleAndParaMap();
        // initTitleAndParaMap runs again inside loadFirstData, so every reload rebuilds the title
        // and parameters from the current fields.
        loadFirstData();
    }

    protected void loadFirstData() {
        initTitleAndParaMap();
        tryTo();
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView_approval);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    public void tryTo() {
        // The string names the method that receives the reply, so renaming loadDataResult requires
        // changing this argument too.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.plmMobileApproval_approvalHistroy, "loadDataResult", paraMap);
    }


    public void loadDataResult(ResponseBean responseBean) {
        // A null reply or a missing action result leaves the screen unchanged with no message.
        if (responseBean != null && responseBean.getActionResult() != null) {

            ActionResult actionResult = responseBean.getActionResult();

            if (!actionResult.getSuccess()) {
                showToast(BasePlmApprovalProgressActivity.this, actionResult.getMessage());
            } else {
                List<Map> dataListMap = responseBean.getListDataMap();

                LogUtils.e("dataListMap", dataListMap.toString());

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BasePlmApprovalProgressActivity.this, LinearLayoutManager.VERTICAL, false);

                // The list is reversed in place, so the last entry of the reply is shown first.
                Collections.reverse(dataListMap);
                PlmProgressApprovalAdapter plmProgressApprovalAdapter = new PlmProgressApprovalAdapter(BasePlmApprovalProgressActivity.this, dataListMap);


                // A new layout manager and adapter are set on every successful load, replacing the
                // previous list completely.
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(plmProgressApprovalAdapter);
            }

        }
    }

    public void initTitleAndParaMap() {
        setTitleText(R.string.crm_approval_progress);
        paraMap.put("sourceId", sourceId);
        paraMap.put("sourceType", sourceType);
        paraMap.put("sord", "desc");
    }
}
