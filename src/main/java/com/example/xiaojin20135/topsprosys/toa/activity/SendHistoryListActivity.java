/*
 * Shows a paged list of express application records from the mobile list endpoint, sorted by id in
 * descending order. loadFirstData sets page back to 1, empties the adapter and requests again,
 * while loadMoreData moves to the next page. Both go through tryTo, which writes paging and
 * sorting into the shared paraMap. The reply arrives in toaMobileOfficeList_myOffApprovalList,
 * which passes the rows to showList. Each row's state chooses its icon and text colour, and
 * tapping a row opens SendHistoryDetailActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class SendHistoryListActivity extends PullToRefreshActivity<Map> {



    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        holder.setText(R.id.title_user,getString(R.string.disp_user_id));

        String state = CommonUtil.getTrimString(item, "state");
        // Each state is matched as integer text and as decimal text, so a 2 held as a Double
        // ("2.0") still picks red; any unknown state falls back to green, like 1.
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

        /* 申请单据*/
        holder.setText(R.id.tv_disp_doc_type,(getIntent().getStringExtra("title")));
        // The document-type text above is this screen's "title" extra, so it is the same for every
        // row; the department slot shows dispstate.
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispstate"));
        /* 申请人*/
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        /* 申请日期*/
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        /* 最新阶段*/
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "latestphase"));

    }

    /**
     * Left empty; the list is loaded through loadFirstData and loadMoreData.
     */
    @Override
    protected void loadData() {

    }



    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // The adapter is emptied before the request so that a refresh starts from page 1 and does
        // not add to the old rows.
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }


    @SingleClick
    @Override
    protected void itemClick(int position) {
        Map item = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The row must be Serializable or this cast throws; the detail screen reads it back from
        // the "map" extra.
        bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
        bundle.putString("url", RetroUtil.toaMobileExpressApply_loadMobilePageInfo);
        canGoForResult(SendHistoryDetailActivity.class, 1, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请记录");
        llSearchFather.setVisibility(View.GONE);
    }

    private Map paraMap;

    {
        // One map is reused for every request, so each call to tryTo overwrites the same four
        // keys.
        paraMap = new HashMap();
    }

    @Override
    protected void loadMoreData() {
        // page is raised before the request, so after a first load on page 1 the next request asks
        // for page 2.
        page++;
        tryTo();
    }

    private void tryTo() {
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("sidx", "id");
        paraMap.put("sord", "desc");
        // The action string must match the handler method below, even though it differs from the
        // endpoint name.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileExpressApply_mobileList, "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        // loadDataSuccess is called before showList receives the rows of this page.
        loadDataSuccess();
        showList(responseBean.getListDataMap());

    }


    @Override
    public void requestError(String message) {
        super.requestError(message);
    }

    @Override
    protected void onPause() {
        // Dismisses any open progress dialog when the screen leaves the foreground.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Hidden in onCreate, because this list has no search.
     */
    @BindView(R.id.ll_search_father)
    LinearLayout llSearchFather;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }
}
