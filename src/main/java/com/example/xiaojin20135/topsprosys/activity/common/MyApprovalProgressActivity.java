/*
 * Shows the approval history of one record. onCreate reads sourceId and sourceType from the
 * launching intent, and loadFirstData copies them into paraMap with a sort order, then requests
 * the history list. The response handler binds the returned rows to a vertical RecyclerView
 * through ApprovalAdapter. The extras must be read before loadFirstData runs, since paraMap is
 * filled from those fields.
 */
package com.example.xiaojin20135.topsprosys.activity.common;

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

import butterknife.BindView;

public class MyApprovalProgressActivity  extends ToolBarActivity{

    /**
     * Raw request parameter map, filled once by initTitleAndParaMap and sent unchanged with the
     * history request.
     */
    private Map paraMap=new HashMap();



    private String sourceId;
    private String sourceType;

    @Override
    protected void initView() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Either extra may be null if the caller left it out; HashMap stores null values, so the
        // request is still sent with them.
        sourceId = intent.getStringExtra("sourceId");
        sourceType = intent.getStringExtra("sourceType");

        // Runs only after both extras are stored, because initTitleAndParaMap copies sourceId and
        // sourceType into paraMap.
        loadFirstData();//可以在这个基础上拓展自己的业务
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval_progress;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * 加载第一次数据，如果要在此基础上修改，可在此修改。
     */
    protected void loadFirstData() {
        initTitleAndParaMap();

        tryTo();
    }

    private void tryTo() {
        getDataWithMethod(RetroUtil.toaMobileHrListAction_listHistoryRecord,paraMap);
    }

    public void toaMobileHrListAction_listHistoryRecord(ResponseBean rs){
     // A null response or a missing action result is ignored silently, leaving the list empty.
     if(rs!=null&&rs.getActionResult()!=null){
       ActionResult actionResult = rs.getActionResult();
       // On failure the server message is shown as a toast and no adapter is attached.
       if(!actionResult.getSuccess()){
         showToast(this,actionResult.getMessage());
     }else{
         List<Map> dataList = rs.getListDataMap();

         // A new layout manager and adapter are built on every successful response, replacing any
         // list shown before.
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
         ApprovalAdapter approvalAdapter = new ApprovalAdapter(this, dataList);
         recyclerView.setLayoutManager(linearLayoutManager);
         recyclerView.setAdapter(approvalAdapter);
     }


    }
    }


    /**
     * Bound through the ButterKnife annotation and used by the response handler above.
     */
    @BindView(R.id.recycleView_approval)
    RecyclerView recyclerView;

    private void initTitleAndParaMap(){
        setTitleText(R.string.crm_approval_progress);

        paraMap.put("sourceId",sourceId);
        paraMap.put("sourceType",sourceType);
        // sidx and sord request sorting on CreateOn in descending order, so the newest entries
        // come first.
        paraMap.put("sidx","CreateOn");
        paraMap.put("sord","desc");
    }
}
