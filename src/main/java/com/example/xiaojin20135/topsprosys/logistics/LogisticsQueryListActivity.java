/*
 * Pages through spot stock records from the logistics server and shows each row's item name, code,
 * company and quantity; tapping a row opens ReceiptInfoActivity with that row's map.
 * PullToRefreshActivity calls loadFirstData once the screen is created, which clears the list and
 * requests page 1, and loadMoreData asks for the next page. Both requests go through tryTo, and
 * the reply comes back by name to liMobileApiOrder_list.
 */
package com.example.xiaojin20135.topsprosys.logistics;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptInfoActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 现货查询列表，点击查看明细
 */
public class LogisticsQueryListActivity extends PullToRefreshActivity<Map> {
    /**
     * One map is reused for every request, and tryTo overwrites its paging and sort keys each
     * time.
     */
    private Map paraMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("subTitle"));
    }

    /**
     * Left empty because requests are sent from loadFirstData and loadMoreData instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_doc);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_approvalstatus, CommonUtil.isDataNull(item, "itemname"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "itemcode"));
        helper.setText(R.id.tv_doc_date, CommonUtil.isDataNull(item, "companyname"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "num"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Reset after the parent's loadFirstData, so page 1 is requested whatever the parent left
        // in page.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {
        // page and rows are sent as strings; rows comes from the parent list class.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sidx", "itemcode");
        paraMap.put("sord", "asc");
        // The second argument names the method on this class that receives the reply.
        tryToGetData(RetroUtil.LIURL + RetroUtil.liMobileApiOrder_list, "liMobileApiOrder_list", paraMap);
    }

    /**
     * Found by name when the reply is dispatched, so renaming it breaks the callback.
     */
    public void liMobileApiOrder_list(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The row map is passed as a Serializable so ReceiptInfoActivity can read it under
        // "dataMap".
        bundle.putSerializable("dataMap", (Serializable) rvAdapter.getItem(position));
        canGo(ReceiptInfoActivity.class, bundle);
    }
}
