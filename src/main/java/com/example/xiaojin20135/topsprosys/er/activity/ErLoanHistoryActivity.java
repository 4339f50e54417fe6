/*
 * Shows the loan applications of the docType passed in the intent and opens the tapped one in
 * ErLoanApplayActivity. loadData reads docType. loadFirstData goes back to page 1, empties the
 * adapter and calls tryTo, and loadMoreData advances page before calling tryTo. tryTo reuses the
 * one paraMap field and overwrites the same keys on each call, and the reply arrives in
 * erMobileLoanApply_list, which appends it to the list.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 借款申请记录（按docType），点击打开该借款申请
 */
public class ErLoanHistoryActivity extends PullToRefreshActivity<Map> {
    private Map paraMap = new HashMap();
    private String docType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void loadData() {
        docType = getIntent().getStringExtra("docType");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_doc);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_approvalstatus, CommonUtil.isDataNull(item, "dispstate"));
        // Shows the user as name followed by the code in brackets, for example "name[code]".
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        // The loan amount is shown in the tv_node_name view.
        helper.setText(R.id.tv_node_name, CommonUtil.getMoney(item, "loanmoney"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // Emptying the adapter before the first request keeps a refresh from adding rows to the
        // old ones.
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
        paraMap.put("sidx", "id");
        paraMap.put("sord", "desc");
        paraMap.put("qry_doctype", docType);
        // The third argument is the name of the public callback method below, so the two names
        // must stay the same.
        tryToGetData(RetroUtil.ErUrl + RetroUtil.erMobileLoanApply_list, "erMobileLoanApply_list", paraMap);
    }

    public void erMobileLoanApply_list(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    @Override
    protected void itemClick(int position) {
        Map item = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // Passes the row id together with the list's docType and title, so the opened application
        // matches this list.
        bundle.putString("id", CommonUtil.isBigDecimalNull(item, "id"));
        bundle.putString("docType", docType);
        bundle.putString("title", getIntent().getStringExtra("title"));
        canGoForResult(ErLoanApplayActivity.class, 1, bundle);
    }
}
