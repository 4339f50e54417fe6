/*
 * Shows the approval history of one document as a vertical list. The sourceId and sourceType from
 * the launching intent go into a request map sorted by CreateOn, newest first, and the request is
 * sent straight from onCreate. The response comes back to the method whose name matches the string
 * given to tryToGetData. That method either shows the server's message in a toast or binds the
 * rows to an ApprovalAdapter.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.adapter.ApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrApprovalProgressActivity extends ToolBarActivity {
    /**
     * Request parameters; initTitleAndParaMap fills them before each send.
     */
    private Map paraMap = new HashMap();
    private String sourceId;
    private String sourceType;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sourceId = intent.getStringExtra("sourceId");
        sourceType = intent.getStringExtra("sourceType");
        // 进入界面刷新数据
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval_progress;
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

    /**
     * Title and parameters must be set before tryTo, because tryTo sends paraMap as it stands.
     */
    protected void loadFirstData() {
        initTitleAndParaMap();
        tryTo();
    }

    /**
     * 加载数据
     */
    private void tryTo() {
        // The second argument is the name of the result handler below, and the two must stay in
        // step.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileHrListAction_listHistoryRecord, "toaMobileHrListAction_listHistoryRecord", paraMap);
    }

    /**
     * 加载审批历史记录结果
     *
     * @param bean
     */
    public void toaMobileHrListAction_listHistoryRecord(ResponseBean bean) {
        // A null bean or a missing ActionResult is ignored, so the list simply stays empty.
        if (bean != null && bean.getActionResult() != null) {
            ActionResult actionResult = bean.getActionResult();
            if (!actionResult.getSuccess()) {
                showToast(this, actionResult.getMessage());
            } else {
                List<Map> listDataMap = bean.getListDataMap();
                // A new layout manager and adapter are created on each successful response,
                // replacing any earlier list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                ApprovalAdapter approvalAdapter = new ApprovalAdapter(this,listDataMap);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(approvalAdapter);
            }
        }
    }

    /**
     * 初始化标题和参数值
     */
    private void initTitleAndParaMap() {
        setTitleText(R.string.crm_approval_progress);
        paraMap.put("sourceId", sourceId);
        paraMap.put("sourceType", sourceType);
        paraMap.put("sidx", "CreateOn");
        paraMap.put("sord", "desc");
    }
}
