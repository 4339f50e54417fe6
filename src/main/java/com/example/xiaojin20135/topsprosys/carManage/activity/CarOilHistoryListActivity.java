/*
 * Lists the oil-card recharge applications of the vehicle whose id arrives in the "carid" extra, a
 * page at a time, and opens a detail screen for the tapped row. loadFirstData resets paging
 * through initParas and requests the first page, and loadMoreData advances page and requests
 * again. Both requests go through loadContent, which builds the query from the inherited page and
 * rows fields. loadDataSuccess clears the list only when the reply is for page 1, so later pages
 * are appended to what is already shown.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 某车辆（"carid"）的油卡充值申请记录，点击查看单据详情
 */
public class CarOilHistoryListActivity extends PullToRefreshActivity<Map> {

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
        setTitleText(R.string.my_apply_list);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.car_history_recycle_item_car);
        setListType(0, true, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        holder.setText(R.id.tv_car_num, CommonUtil.isDataNull(item, "carno"));
        holder.setText(R.id.tv_ccrq, CommonUtil.getDate(item, "docdate"));
        holder.setText(R.id.tv_car_state, CommonUtil.isDataNull(item, "oilcardnum"));
        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "description"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "dispstate"));
        // The state value picks the status icon: "1" gives approval_state_in, "0" gives
        // approval_state_open and "2" gives approval_state_back. Any other value falls through to
        // approval_state_end.
        String state = CommonUtil.getIntStringValue(item, "state");
        if ("1".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
        } else if ("0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
        } else if ("2".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
        } else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Runs after the base reset, so the paging values set here are the ones loadContent reads
        // for the first request.
        initParas("", "", 20);
        loadContent();
    }

    @Override
    protected void loadMoreData() {
        // The page number is raised before the request, so the query asks for the next page, for
        // example page 2 after the first load.
        page++;
        loadContent();
    }

    private void loadContent() {
        Map paras = new HashMap();
        paras.put("page", "" + page);
        paras.put("rows", "" + rows);
        // Sorting by id descending puts the highest ids on page 1 and lower ones on the pages that
        // follow.
        paras.put("sidx", "id");
        paras.put("sord", "desc");
        // Filters the server list down to the vehicle this screen was opened for.
        paras.put("qry_carid", getIntent().getStringExtra("carid"));
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarCardChargingApply_list, paras);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean.getActionResult().getSuccess()) {
            // Only a page-1 reply empties the list first, so a pull-to-refresh replaces the rows
            // while later pages add to them. A reply whose success flag is false shows nothing
            // new.
            if (page == 1) {
                setEmpty();
            }
            showList(responseBean.getListDataMap());
        }
    }

    @Override
    protected void itemClick(int position) {
        // Copies the row into a new map, so the keys added below do not change the adapter's own
        // item.
        Map map = new HashMap(rvAdapter.getItem(position));
        // The detail screen receives the row's id as sourceid, together with a fixed source type
        // and load action. Its state is forced to "2" and mobileform to "PROGRESS", whatever state
        // the row itself had.
        map.put("sourceid", map.get("id"));
        map.put("sourcetype", "ToaCarCardChargingApply");
        map.put("mobiledataaction", "toa/toaMobileCarCardChargingApply_loadMobilePageInfo");
        map.put("state", "2");
        map.put("mobileform", "PROGRESS");
        Bundle b = new Bundle();
        // The cast holds because HashMap implements Serializable.
        b.putSerializable("map", (Serializable) map);
        canGoForResult(CarHistoryDetailActivity.class, 1, b);
    }
}
