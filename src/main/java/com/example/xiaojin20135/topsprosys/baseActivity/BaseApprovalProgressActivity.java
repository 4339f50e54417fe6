/*
 * Shows the approval history of one document, named by the sourceId and sourceType intent extras,
 * as a list. onCreate reads the extras, fills paraMap and sends a listHistoryRecord request under
 * the subclass's getBasePath. The reply comes back to loadDataResult, which builds a
 * ToaApprovalAdapter over the returned rows and attaches it to recyclerView. The options menu
 * opens FlowChartActivity on a diagram URL built from the same source id and type.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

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
import com.example.xiaojin20135.topsprosys.toa.activity.FlowChartActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseApprovalProgressActivity extends ToolBarActivity {

    public RecyclerView recyclerView;
    /**
     * Request parameters shared by initTitleAndParaMap and tryTo; the keys are sourceId,
     * sourceType, sidx and sord.
     */
    public Map paraMap = new HashMap<String, Object>();
    public String sourceId;
    public String sourceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval_progress;
    }

    @Override
    protected void initView() {
        // recyclerView stays null until this runs, and loadDataResult uses it.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView_approval);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that null is put into paraMap as
        // is.
        sourceId = intent.getStringExtra("sourceId");
        sourceType = intent.getStringExtra("sourceType");
        initTitleAndParaMap();
        loadFirstData();
    }

    protected void loadFirstData() {
        // put replaces the same four keys each time, so repeating this call leaves paraMap
        // unchanged.
        initTitleAndParaMap();
        tryTo();
    }

    public void tryTo() {
        // The string argument names loadDataResult, the method that receives the reply, so the two
        // names must stay in step.
        tryToGetData(getBasePath() + RetroUtil.toaMobileOfficeList_listHistoryRecord, "loadDataResult", paraMap);
    }

    public abstract String getBasePath();

    public void loadDataResult(ResponseBean responseBean) {
        // A null response or a null action result is ignored with no message.
        if (responseBean != null && responseBean.getActionResult() != null) {
            ActionResult askforLeaveActionResult = responseBean.getActionResult();
            if (!askforLeaveActionResult.getSuccess()) {
                showToast(this, askforLeaveActionResult.getMessage());
            } else {
                List<Map> dataListMap = responseBean.getListDataMap();
                LogUtils.e("dataListMap", dataListMap.toString());
                // A new layout manager and adapter are made for every successful reply, replacing
                // any earlier list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                ToaApprovalAdapter adapter = new ToaApprovalAdapter(this, dataListMap);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    public void initTitleAndParaMap() {
        setTitleText(R.string.crm_approval_progress);
        paraMap.put("sourceId", sourceId);
        paraMap.put("sourceType", sourceType);
        // Sort settings sent with the request: createon descending then id, with sord set to desc.
        paraMap.put("sidx", "createon desc,id");
        paraMap.put("sord", "desc");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Only the first item of the inflated menu is retitled.
        menu.getItem(0).setTitle("流程图");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            // Example: with sourceId 12 and sourceType X, the URL ends in
            // .action?sourceid=12&sourcetype=X&t= followed by the current time in whole seconds,
            // so a request made in a later second gets a different URL.
            bundle.putString("url", getBasePath()+ RetroUtil.cboApprovalFlow_viewDiagram +".action?" +
                    "sourceid=" + sourceId + "&sourcetype=" + sourceType + "&t=" + (new Date().getTime() / 1000));
            canGo(FlowChartActivity.class, bundle);
        }
        // super still runs for every item, including the flow chart item.
        return super.onOptionsItemSelected(item);
    }
}
