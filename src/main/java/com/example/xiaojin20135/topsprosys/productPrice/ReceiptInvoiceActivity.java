package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 票据（发票）列表，点击查看发票详情
 */
public class ReceiptInvoiceActivity extends PullToRefreshActivity<Map> {
    private Map paraMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("codeName"));
    }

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
        helper.setText(R.id.tv_approvalstatus, CommonUtil.isDataNull(item, "billnumber"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "customername"));
        helper.setText(R.id.tv_doc_date, CommonUtil.getDate(item, "billingdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.getMoney(item, "totalmoney"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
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
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sidx", "billingdate");
        paraMap.put("sord", "desc");
        tryToGetData(RetroUtil.BASBIEURL + RetroUtil.biMobileBillReceipt_list, "biMobileBillReceipt_list", paraMap);
    }

    public void biMobileBillReceipt_list(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataMap", (Serializable) rvAdapter.getItem(position));
        canGo(ReceipDetailActivity.class, bundle);
    }
}
