/*
 * Shows logistics details passed in by the launching intent: the order and waybill numbers of the
 * first record as headers, and all records in a vertical list. onCreate reads the list from the
 * "docNo" extra, fills the two headers, and gives the list to LogisticInformationAdapter.
 * initView, initEvents and loadData do nothing here.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.Adapter.LogisticInformationAdapter;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticInformation extends ToolBarActivity {
    /**
     * These three views are set by LogisticInformation_ViewBinding.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.yun_number)
    TextView yunNumber;
    private Map paraMap = new HashMap();
    private String TransOrSale;
    private String docNo;
    List<Map> dataListMap;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistic_information;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    protected void loadFirstData() {
        initTitleAndParaMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        loadFirstData();
        // This empty list is replaced on the next line by the list from the extra.
        dataListMap =new ArrayList<>();

        // The "docNo" extra holds a serialized list of maps, not a number string; element 0 is
        // read below, so the list must contain at least one record.
        dataListMap= (List<Map>) extras.getSerializable("docNo");
        // A blank orderid shows placeholder text instead of an empty header; the waybill number
        // below follows the same rule with mailno.
        if(CommonUtil.isDataNull(dataListMap.get(0),"orderid").equals("")){
            orderNumber.setText("订单号未填");
        }
        else{
            orderNumber.setText(CommonUtil.isDataNull(dataListMap.get(0),"orderid"));
        }

        if(CommonUtil.isDataNull(dataListMap.get(0),"mailno").equals("")){
            yunNumber.setText("运单号未填");
        }
        else{
            yunNumber.setText(CommonUtil.isDataNull(dataListMap.get(0),"mailno"));
        }
        // Vertical and not reversed, so records appear in list order from top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this , LinearLayoutManager.VERTICAL ,false);
        LogisticInformationAdapter adapter = new LogisticInformationAdapter(this,dataListMap) ;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    private void initTitleAndParaMap() {
        setTitleText("物流信息");
    }
}
