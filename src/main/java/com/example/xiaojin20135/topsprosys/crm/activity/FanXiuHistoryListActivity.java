/*
 * Shows a paged, pull-to-refresh list of rework application records and opens the approval screen
 * for a tapped record. loadFirstData starts again at page 1 with an empty list, and loadMoreData
 * moves to the next page. Both call tryTo, which fills paraMap and asks the base class to fetch
 * the list, passing the name of the method below that receives the response and shows the rows.
 * MyHolder paints each row from its map. itemClick sends a copy of the row, with fixed routing
 * keys added, to MyApproveActivity.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FanXiuHistoryListActivity extends PullToRefreshActivity<Map> {
    /**
     * Shared by every request; tryTo overwrites all four of its keys each time, so no earlier
     * value carries over.
     */
    private Map paraMap = new HashMap();

    LinearLayout llSearchFather;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请记录");
        // This screen hides the layout's search area.
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearchFather.setVisibility(View.GONE);
    }

    @Override
    @SingleClick
    protected void itemClick(int position) {
        // The extra keys go into a copy of the row map, so the adapter's item keeps its own
        // values.
        Map m = new HashMap(rvAdapter.getItem(position));
        Bundle b = new Bundle();

        // These keys tell MyApproveActivity which load action, form and source type to use;
        // sourceId copies the row's id, and state is always set to "2" whatever the row held.
        m.put("mobileDataAction", RetroUtil.invRework_mobileLoad);
        m.put("sourceId", CommonUtil.isDataNull(m, "id"));
        m.put("approvalAction", "");
        m.put("mobileForm", "invReworkPage");
        m.put("state", "2");
        m.put("sourceType", "CrmInvRework");

        b.putSerializable("map", (Serializable) m);
        // Opened for a result with request code 1.
        canGoForResult(MyApproveActivity.class, 1, b);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.title_user, getString(R.string.disp_user_id))
            ;String state = CommonUtil.getTrimString(item, "state");
        if("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if("0".equals(state) || "0.0".equals(state)){
            helper.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            helper.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        // Every row shows the same document type, taken from the "title" extra of the intent that
        // opened this screen.
        helper.setText(R.id.tv_disp_doc_type, getIntent().getStringExtra("title"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispState"));
        // A row with userName N and userCode C shows as "N[C]".
        helper.setText(R.id.tv_disp_user_id,
                CommonUtil.isDataNull(item, "userName") +
                        "[" + CommonUtil.isDataNull(item, "userCode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docDate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "latestPhase"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();

        // Clearing the adapter before the request means refreshed rows replace the old ones
        // instead of being added after them.
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadMoreData() {
        // Incremented before the request, so after the first load (page 1) the next call asks for
        // page 2.
        page++;
        tryTo();
    }

    private void tryTo() {
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("sidx", "CrmInvRework.CreateOn");
        paraMap.put("sord", "desc");
        tryToGetData(RetroUtil.BASEURL + RetroUtil.invRework_mobileList,
                "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    /**
     * Runs when tryToGetData's request succeeds; it tells the base class loading succeeded, then
     * hands the response's rows to showList.
     */
    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
    }

    @Override
    protected void onPause() {
        // Dismissing on pause keeps the progress dialog from staying open behind another screen;
        // the null check covers a pause before any dialog exists.
        if(progressDialog != null) progressDialog.dismiss();
        super.onPause();
    }
}
