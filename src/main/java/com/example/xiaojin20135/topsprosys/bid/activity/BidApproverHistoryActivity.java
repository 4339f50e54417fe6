/*
 * Lists the approval history of one bid flow instance in a RecyclerView. onCreate takes sourceId
 * from the intent, fills the query parameters and sends the history request.
 * crmMobileBidListAction_listHistoryRecord then binds the returned rows to an ApprovalAdapter. The
 * menu opens the bid document itself in BidApproveDetailActivity in read-only mode.
 */
package com.example.xiaojin20135.topsprosys.bid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.adapter.ApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidApproverHistoryActivity extends ToolBarActivity {

    /**
     * sourceId is used as the flow instance id in the history query and is also forwarded to the
     * detail screen.
     */
    private String sourceId, sourceType;
    RecyclerView recyclerView;
    private Map paraMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceId = getIntent().getStringExtra("sourceId");
        initTitleAndParaMap();
        loadFirstData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bid_detail_menu_title, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.bid_detail) {
            // State "2" is not 1, so the detail screen removes the opinion box and approve
            // buttons. "isShowMenu" false hides its progress menu, which keeps it from opening
            // another progress screen.
            Intent intent = new Intent(this, BidApproveDetailActivity.class);
            Bundle bundle = new Bundle();
            Map map = new HashMap();
            map.put("mobileForm", "processInfoPage");
            map.put("sourceId", sourceId);
            map.put("mobileDataAction", RetroUtil.crmMobileBidDocAction_loadInfo);
            map.put("state", "2");
            map.put("id", "0");
            map.put("approvalAction", "");
            map.put("sourceType", "CrmBidDocType");
            map.put("isShowMenu", false);
            map.put("isHideOpionin", false);
            bundle.putSerializable("map", (Serializable) map);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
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

    protected void loadFirstData() {
        // Refills the same keys with the same values already set in onCreate, then sends the
        // request.
        initTitleAndParaMap();
        tryTo();
    }

    private void tryTo() {
        getDataWithMethod(RetroUtil.crmMobileBidListAction_listHistoryRecord, paraMap);
    }

    public void crmMobileBidListAction_listHistoryRecord(ResponseBean bean) {
        // A null response or null result returns silently, leaving the list empty and showing no
        // message.
        if (bean == null || bean.getActionResult() == null)
            return;
        ActionResult actionResult = bean.getActionResult();
        if (actionResult.getSuccess()) {
            // Builds a new vertical layout manager and adapter on each successful response,
            // replacing anything shown before.
            List<Map> dataList = bean.getDataList();
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false);
            ApprovalAdapter approvalAdapter = new ApprovalAdapter(this, dataList);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(approvalAdapter);
        } else
            showToast(this, actionResult.getMessage());
    }

    private void initTitleAndParaMap() {
        setTitleText(R.string.projectl_progress);
        paraMap.put("flowInstanceId", sourceId);
        paraMap.put("sidx", "CreateOn");
        paraMap.put("sord", "desc");
        // The query asks for one page of up to 9999 rows sorted by CreateOn descending, so the
        // newest records come first and the whole history arrives in a single response.
        paraMap.put("page", "1");
        paraMap.put("rows", "9999");
    }
}
