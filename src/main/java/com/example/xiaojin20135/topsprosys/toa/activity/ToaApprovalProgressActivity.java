/*
 * Shows the approval history of one source record, given by the sourceId and sourceType extras.
 * onCreate reads the extras, fills the shared paraMap with them and the sort fields, and requests
 * the history list. The reply arrives in toaMobileOfficeList_listHistoryRecord, which binds it to
 * a ToaApprovalAdapter in a vertical list. The menu item opens FlowChartActivity with the diagram
 * URL for the same source.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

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
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class ToaApprovalProgressActivity extends ToolBarActivity {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * 当前审核事务ID
	 */
	private String sourceId;

	/**
	 * 当前审核操作类型
	 */
	private String sourceType;

	/**
	 * Filled by initTitleAndParaMap and sent with every history request.
	 */
	private Map paraMap;

	{
		paraMap = new HashMap();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		sourceId = intent.getStringExtra("sourceId");
		sourceType = intent.getStringExtra("sourceType");
		initTitleAndParaMap();
		// loadFirstData runs initTitleAndParaMap again; it only writes the same keys with the same
		// values, so paraMap does not change.
		loadFirstData();
	}

	@Override
	protected void initView() {
	}


	@Override
	protected void loadData() {

	}

	protected void loadFirstData() {
		initTitleAndParaMap();
		tryTo();
	}

	private void tryTo() {
		tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileOfficeList_listHistoryRecord, "toaMobileOfficeList_listHistoryRecord", paraMap);
		// getData is empty here, so only the history request does any work.
		getData();
	}

	public void toaMobileOfficeList_listHistoryRecord(ResponseBean responseBean) {
		// A null reply or a reply without an action result is ignored without any message.
		if(responseBean==null || responseBean.getActionResult()==null){
			return ;
		}
		ActionResult actionResult=	responseBean.getActionResult();
		if(!responseBean.getActionResult().getSuccess() ){
			showToast(this,actionResult.getMessage());
			return;
		}

		// Each reply builds a new layout manager and adapter, replacing whatever the list showed
		// before.
		List<Map> dataListMap = responseBean.getListDataMap();
		LogUtils.e("dataListMap",dataListMap.toString());
		LinearLayoutManager lms = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		ToaApprovalAdapter customersAdapter = new ToaApprovalAdapter(this, dataListMap);
		recyclerView.setLayoutManager(lms);
		recyclerView.setAdapter(customersAdapter);
	}

	@Override
	public void requestError(String message) {
		super.requestError(message);
	}

	@Override
	public void requestError(ResponseBean error) {
		super.requestError(error);
	}

	public void getData() {

	}

	/**
	 * 初始化
	 */
	private void initTitleAndParaMap() {
		setTitleText(R.string.crm_approval_progress);
		paraMap.put("sourceId", sourceId);
		paraMap.put("sourceType", sourceType);
		// The sort key names createon with its own desc and then id; sord adds desc.
		paraMap.put("sidx", "createon desc,id");
		paraMap.put("sord", "desc");
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu_title, menu);
		menu.getItem(0).setTitle("流程图");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_item_common_title) {
			Bundle bundle = new Bundle();
			/**图表*/
			bundle.putString("url",RetroUtil.toaUrl + RetroUtil.cboApprovalFlow_viewDiagram +".action?sourceid="+sourceId+"&sourcetype="+sourceType+"&t="+(new Date().getTime() / 1000));
			// t is the current time in whole seconds (milliseconds divided by 1000), so each
			// opening builds a different URL.
			canGo(FlowChartActivity.class, bundle);
		}
		// super still runs after the chart is opened.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_approval_progress;
	}

	@Override
	protected void initEvents() {

	}
}
