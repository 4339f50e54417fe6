/*
 * Shows an approval progress list that arrives in the launching Intent instead of being fetched
 * from a server. onCreate reads sourceId, sourceType and a serialized list of maps, then hands the
 * list to loadDataResult. loadDataResult rewrites each entry's approval date as a display string
 * and marks the first and last entries with node types. It then binds the list to a vertical
 * RecyclerView through ToaApprovalAdapter, so it depends on initView having already found
 * recyclerView.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.LogUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalProgressJsonActivity extends ToolBarActivity {
    RecyclerView recyclerView;
    private String sourceType;
    public String sourceId;
    //初始化
    public Map paraMap=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.crm_approval_progress);
        Intent intent = getIntent();
        sourceId = intent.getStringExtra("sourceId");
        sourceType = intent.getStringExtra("sourceType");
        // The "list" extra must be present, since loadDataResult calls size() on it at once; an
        // empty list gives an empty progress view.
        List<Map> listMap = (List<Map>) intent.getSerializableExtra("list");
        loadDataResult(listMap);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_approval_progress;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initEvents() {


    }
 @Override
    protected void loadData() {
 }

    /**
     * Edits the maps in place, so the adapter receives the same list objects that came from the
     * Intent, now with formatted dates and node types.
     */
    public void loadDataResult(List<Map> listMap){

        for (int i = 0; i <listMap.size() ; i++) {
            Map map =listMap.get(i);
            // The approvaldate value must read as a whole number of epoch milliseconds, otherwise
            // Long.valueOf throws NumberFormatException.
            Date  adate= new Date(Long.valueOf( CommonUtil.isBigDecimalNull(map,"approvaldate")));

            String  d=  DateUtil.dateToString(adate);
            map.put("approvaldate",d);
            // With a single entry, i is both 0 and size-1, so nodetype is first set to 9 and then
            // overwritten with 0, because the end check runs second.
            if (i==0){
                map.put("nodetype",9);
            }
            if (i==(listMap.size()-1)){
                map.put("nodetype",0);//结束节点
            }

        }
        LogUtils.e("dataListMap",listMap.toString());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ToaApprovalAdapter approvalAdapter = new ToaApprovalAdapter(this, listMap);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(approvalAdapter);


    }

}
