/*
 * Lists the history records of one problem, identified by the id intent extra, and opens a detail
 * screen for a tapped record. loadFirstData and loadMoreData set the page and call tryTo, which
 * requests the history for that id. The reply goes to bi_rqsQuery_list, which shows the rows. Each
 * row shows the category version, end date and solution.
 */
package com.example.xiaojin20135.topsprosys.ProblemRecord;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryListActivity extends PullToRefreshActivity<Map> {
    private EditText et_itemcode;
    private String qry_itemcode = "";
    private EditText et_itemname;
    private String qry_itemname = "";
    AlertDialog alertDialog = null;
    private String hintInfo = "";
    View dialog_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page size of 20 is set before super.onCreate so it is in place when the base class
        // initialises.
        super.rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText("历史记录");
        dialog_search = getLayoutInflater().inflate(R.layout.dialog_product_price_search, null, false);
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    private void tryTo() {
        Map paraMap = new HashMap<>();
        // The id is normalised through BigDecimal, so "1E+3" is sent as "1000"; a missing or
        // non-numeric id throws here.
        paraMap.put("id", new BigDecimal(getIntent().getStringExtra("id")).toPlainString());

        // The string names the handler method below, bi_rqsQuery_list, which receives the
        // response.
        tryToGetData(RetroUtil.SMSURL + RetroUtil.smsMobileProblemHistory_problemHistroy, "bi_rqsQuery_list", paraMap);
    }

    public void bi_rqsQuery_list(ResponseBean baseBean) {

        loadDataSuccess();
        showList(baseBean.getListDataMap());
    }

    @Override
    public void setEmpty() {
        // Clears the data and shows a full-size placeholder reading 暂无数据 (no data) in place of the
        // list.
        rvAdapter.setNewData(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((TextView) emptyView.findViewById(R.id.txt_Empty)).setText("暂无数据");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_history_problem);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map data) {
        holder.setText(R.id.item_version, CommonUtil.isDataNull(data, "categoryversion"));
        holder.setText(R.id.item_date, CommonUtil.getDate(data, "enddate"));
        holder.setText(R.id.item_resolve, CommonUtil.isDateNull(data, "solution"));

    }

    @Override
    protected void itemClick(int i) {
        Bundle bundle = new Bundle();
        // The tapped record and the detail loading path are passed on to
        // ProblemHistoryDetailActivity.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(i));
        bundle.putString("url", RetroUtil.smsMobileProblemHistory_loadMobilePageInfo);
        canGo(ProblemHistoryDetailActivity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // Next page; unlike loadFirstData, the existing rows are not cleared here.
        page++;
        tryTo();
    }

    @Override
    protected void loadData() {

    }
}
