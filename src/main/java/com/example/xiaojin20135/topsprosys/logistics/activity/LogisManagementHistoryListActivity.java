/*
 * Shows a pull-to-refresh list of logistics receipt records, newest first, fetched page by page
 * from the logistics server. loadFirstData goes back to page 1 and clears the adapter,
 * loadMoreData moves to the next page, and both call tryTo, which fills the shared paraMap with
 * paging and sort parameters and sends the list request. The response reaches
 * toaMobileOfficeList_myOffApprovalList, which passes the rows to the base list. MyHolder draws
 * each row from a Map, and tapping a row opens LogisHistoryDetailActivity with that Map.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 物流申请
 */
public class LogisManagementHistoryListActivity extends PullToRefreshActivity<Map>{
    LinearLayout llSearchFather;
    /**
     * Reused for every request; tryTo overwrites the same four keys each time, so no older page
     * value is left behind.
     */
    private Map paraMap = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请记录");
        // The shared layout has a search bar that this screen does not use, so it is hidden.
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearchFather.setVisibility(View.GONE);
    }
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.title_user, getString(R.string.disp_user_id));
        holder.setText(R.id.et_date, "收货日期：");
        // The state picks the icon and the phase text color: 1 is green, 2 is red, 0 is yellow,
        // and any other value falls back to the same green as 1. The decimal forms such as "2.0"
        // cover a state that arrives as a floating-point number, and they give the same result as
        // "2".
        String state = CommonUtil.getTrimString(map, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("0".equals(state) || "0.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        // The document type comes from the launching intent's "title" extra, so every row shows
        // the same label.
        holder.setText(R.id.tv_disp_doc_type, getIntent().getStringExtra("title"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispstate"));
        // The user is shown as name followed by code in brackets, e.g. name Li and code 1002 give
        // Li[1002].
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "receiptdate"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "latestphase"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // The page is reset after the super call, so a refresh always asks for the first page.
        // Clearing the adapter drops rows from earlier pages before the new ones arrive.
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The whole row Map goes to the detail screen along with the URL that screen loads from.
        // Request code 1 marks the result when it comes back.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        bundle.putString("url", RetroUtil.liReceiptsMobile_mobileLoadJson);
        canGoForResult(LogisHistoryDetailActivity.class, 1, bundle);
    }
    @Override
    protected void loadMoreData() {
        // The page is advanced before the request, so the first call after a refresh asks for page
        // 2.
        page++;
        tryTo();
    }

    private void tryTo() {
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        // Sorting by id in descending order puts the newest records first.
        paraMap.put("sidx", "id");
        paraMap.put("sord", "desc");
        // The string is the name of the public callback method below, so renaming that method
        // without changing this string breaks the link between request and response.
        tryToGetData(RetroUtil.LIURL + RetroUtil.liReceiptsMobile_mobileList, "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    @Override
    public void requestError(String code) {
        super.requestError(code);
    }

    @Override
    protected void onPause() {
        // A progress dialog may still be showing when the screen is paused, so it is dismissed
        // here so that it does not outlive the visible screen.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
