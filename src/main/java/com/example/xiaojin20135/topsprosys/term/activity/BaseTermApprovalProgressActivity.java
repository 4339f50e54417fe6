/*
 * Lists the approval history of one source record and links to its flow chart. onCreate reads
 * sourceId and sourceType from the intent, fills paraMap and requests the history list from
 * getBasePath() plus a fixed history path. loadDataResult then puts the returned rows into the
 * RecyclerView through a TermApprovalAdapter. The menu item opens FlowChartActivity with a diagram
 * URL for the same source. Subclasses choose the server by implementing getBasePath.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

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
import com.example.xiaojin20135.topsprosys.term.TermApprovalAdapter;
import com.example.xiaojin20135.topsprosys.toa.activity.FlowChartActivity;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTermApprovalProgressActivity extends ToolBarActivity{



  RecyclerView recyclerView;
  public String sourceId;
  private String sourceType;
  /**
   * Shared request parameters. Each fill puts the same four keys, so repeated fills overwrite them
   * instead of adding entries.
   */
  public Map paraMap = new HashMap();


  @Override
  protected int getLayoutId() {
    return R.layout.activity_approval_progress;
  }

  @Override
  protected void initEvents() {
  }

  @Override
  protected void initView() {
  }

  @Override
  protected void loadData() {

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = this.getIntent();
    sourceId = intent.getStringExtra("sourceId");
    sourceType = intent.getStringExtra("sourceType");

    // loadFirstData fills the map again. That is harmless, because the same keys get the same
    // values.
    initTitleAndParaMap();
    loadFirstData();
  }

  protected void loadFirstData(){
    initTitleAndParaMap();
    tryTo();
  }

  public void  tryTo(){
   String url = getBasePath() + RetroUtil.toaMobileOfficeList_listHistoryRecord;
    // The second argument matches the handler method loadDataResult; keep the two in step if
    // either is renamed.
    tryToGetData(url,"loadDataResult",paraMap);
  }


  public void loadDataResult(ResponseBean response){
     // A null response or a missing action result does nothing. A failed result shows its message
     // and leaves the list unchanged.
     if(response!=null&&response.getActionResult()!=null) {
       ActionResult result = response.getActionResult();
       if (!result.getSuccess()) {
         showToast(this, result.getMessage());
       } else {
         // A new layout manager and adapter are built on each successful load, replacing whatever
         // the list showed.
         List<Map> dataListMap = response.getListDataMap();
       LogUtils.e("dataListMap",dataListMap.toString());
       // 创建了LayoutManager状态
       LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
       // 创建了适配器并传送了List数据
       TermApprovalAdapter adapter = new TermApprovalAdapter(this, dataListMap);
       // 将布局交给RecyclerView
       recyclerView.setLayoutManager(linearLayoutManager);
       // 将适配器和RecyclerView绑定
       recyclerView.setAdapter(adapter);
       }
    }

  }

  public void initTitleAndParaMap(){
    setTitleText(R.string.crm_approval_progress);
    paraMap.put("sourceId",sourceId);
    paraMap.put("sourceType",sourceType);
    // Rows are ordered newest first by createon, then by id.
    paraMap.put("sidx","createon desc,id");
    paraMap.put("sord","desc");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.common_menu_title, menu);
    menu.getItem(0).setTitle("流程图");
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.menu_item_common_title) {
          Bundle bundle  = new Bundle();
          // The t parameter is the current time in whole seconds, so each URL differs. For
          // example, 1,500,000 ms gives t=1500.
          String url = getBasePath()+RetroUtil.cboApprovalFlow_viewDiagram+".action?" + "sourceid=" + sourceId + "&" + "sourcetype=" + sourceType+"&t="+(new Date().getTime() / 1000);
          bundle.putString("url",url);
          canGo(FlowChartActivity.class,bundle);
      }
    return super.onOptionsItemSelected(item);
  }
  /**
   * Server base prepended to both the history request and the diagram URL.
   */
  public abstract String getBasePath();
}
