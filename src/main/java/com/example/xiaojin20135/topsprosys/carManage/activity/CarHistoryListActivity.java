/*
 * Lists the history records of one car, chosen by the "carid" intent extra, in pages from the car
 * exit record list endpoint, newest id first. loadFirstData and loadMoreData both go through
 * loadContent, which builds a fresh parameter map from the shared page and rows counters.
 * loadDataSuccess hands each successful page to showList and calls setEmpty first when the page is
 * 1. Tapping a row opens CarHistoryDetailActivity for a result, and an OK result reloads the list
 * from the start.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CarHistoryListActivity extends PullToRefreshActivity<Map> {

    private String id = "";
    private String qry_ispreview = "0";
    private static final int REQUESTCODE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.car_manage_activity_recycle;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("历史记录");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.car_history_recycle_item_car);
        setListType(0, true, true, true);
    }

    /**
     * 列表项数据绑定
     * @param holder
     * @param item
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        //车牌
        holder.setText(R.id.tv_car_num, CommonUtil.isDataNull(item, "carno"));
        //领用时间
        holder.setText(R.id.tv_ccrq, CommonUtil.getDate(item, "ccrq"));
        //油量
        holder.setText(R.id.tv_car_state, CommonUtil.isDataNull(item, "oilbalance"));
        //路线
        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "addr"));

        //状态图标
        String nodeState = CommonUtil.getIntStringValue(item, "state");
        // getIntStringValue may give the state in integer or decimal form, so each branch accepts
        // both; a state stored as 1.0 still matches here. A null or any other value falls through
        // to the last branch.
        if ("1".equals(nodeState) || "1.0".equals(nodeState)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
        } else if ("0".equals(nodeState) || "0.0".equals(nodeState)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else if ("2".equals(nodeState) || "2.0".equals(nodeState)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Runs after the base class's loadFirstData and passes 20 as the last initParas argument
        // before the request is built.
        initParas("","",20);
        loadContent();
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        Bundle b = new Bundle();
        // The keys below are written into a copy of the row's map, so the row itself keeps its
        // own state for later rebinds.
        Map map = new HashMap(rvAdapter.getItem(position));
        // sourceid carries the row's id, and state is forced to "2" for the detail screen whatever
        // the row itself showed.
        map.put("sourceid", map.get("id"));
        map.put("sourceType", "ToaCarCardChargingApply");
        map.put("mobiledataaction", "toa/toaMobileCarExitRecord_loadMobilePageInfo");
        map.put("state", "2");
        map.put("mobileform", "NOPROGRESS");

        b.putSerializable("map", (Serializable) map);
        // Started with REQUESTCODE so onActivityResult can recognise the result coming back from
        // this screen.
        canGoForResult(CarHistoryDetailActivity.class, REQUESTCODE, b);
    }

    @Override
    protected void loadMoreData() {
        // The counter is advanced before the request, so loadContent asks for the next page; after
        // page 1 it sends "2".
        page++;
        loadContent();
    }

    private void loadContent(){
        // A new map is built on every call, so no value carries over from one request to the next.
        Map paras = new HashMap();
        paras.put("page",""+page);
        paras.put("sidx","id");
        paras.put("rows",""+rows);
        paras.put("sord","desc");
        // getStringExtra returns null when the extra is missing, and the map then holds null for
        // qry_carid.
        paras.put("qry_carid",getIntent().getStringExtra("carid"));


        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarExitRecord_list, paras);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean)data;
        if(responseBean.getActionResult().getSuccess()){
            // Only the first page calls setEmpty before showList; later pages go straight to
            // showList. When getSuccess is false, nothing is shown.
            if(page == 1){
                setEmpty();
            }
            showList(responseBean.getListDataMap());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or a cancelled result leaves the list as it is.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK)
            loadFirstData();
    }




}
