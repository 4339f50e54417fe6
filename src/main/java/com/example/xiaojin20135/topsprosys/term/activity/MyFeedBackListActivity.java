/*
 * Shows a paged, pull-to-refresh list of the current user's term-entry feedback records, and opens
 * a two-tab detail screen for a tapped row. loadFirstData and loadMoreData set the page number and
 * call tryTo, which posts a query for twenty rows filtered by the user code held in MyCache. The
 * response arrives in toaMobileOfficeList_myOffApprovalList, which hands the row maps to the list.
 * MyHolder then binds each map to one row view and picks the status icon and colour from the
 * "state" field.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Each list item is a raw Map from the server response. MyHolder reads it by key, and a tap passes
 * it whole to the detail screen.
 */
public class MyFeedBackListActivity extends PullToRefreshActivity<Map> {
    LinearLayout llSearchFather;

    @Override
    @SingleClick
    protected void itemClick(int i) {
        Bundle bundle = new Bundle();
        // The row map is sent under the key "map", which MyFeedDetailTabActivity reads back; the
        // cast needs the item's Map class to be Serializable.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(i));
        canGo(MyFeedDetailTabActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearchFather = findViewById(R.id.ll_search_father);
        // The shared list layout carries a search bar that this screen does not use, so the bar is
        // hidden.
        llSearchFather.setVisibility(View.GONE);
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.term_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        String DocType = CommonUtil.getTrimString(item, "doctype");
        holder.setText(R.id.title_dept, getString(R.string.dept_name));
        String state = CommonUtil.getTrimString(item, "state");
        // State may arrive as an integer string or as a number formatted with ".0", so both forms
        // are matched. For example, "3.0" gives the red icon and the not-approved colour, while
        // "2", "2.0" and any unlisted value all give the green icon with the normal node-name
        // colour.
        if ("1".equals(state) || "1.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state) || "8.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "entryname"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        // Shows the user as the name followed by the code in brackets; for example, username X and
        // usercode 42 give "X[42]".
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "latestphase"));
        holder.setText(R.id.tv_fankui, CommonUtil.isDataNull(item, "reader_feedback"));
        holder.setText(R.id.tv_fankui_back, CommonUtil.isDataNull(item, "reader_feedback_reply"));
        holder.setText(R.id.tv_state, CommonUtil.isDataNull(item, "dispstate"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // A refresh always restarts from the first page and discards the page count reached by
        // loading more.
        page = 1;
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // The page is advanced before the request, so the first load-more after a refresh asks for
        // page 2.
        page++;
        tryTo();
    }

    private void tryTo() {
        Map parameters = new HashMap<>();
        // Each page holds 20 rows, sorted newest first by creation time.
        parameters.put("page", page + "");
        parameters.put("rows", "20");
        parameters.put("sidx", "createon");
        parameters.put("sord", "desc");
        MyCache myCache = MyCache.getInstance();
        // The user code is taken from the shared cache, so it must be stored there before this
        // screen loads; it goes into the parameters as-is.
        Object code = myCache.get(TopConstantUtil.CODE);
        parameters.put("qry_usercode", code);
        // The second argument is the exact name of the public callback method below, so renaming
        // either one without the other breaks the link.
        this.tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termEntryWfForm_list, "toaMobileOfficeList_myOffApprovalList", parameters);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        this.loadDataSuccess();
        this.showList(responseBean.getListDataMap());
    }

    @Override
    protected void onPause() {
        // Closes any progress dialog that is still showing, so it does not stay on screen while
        // the activity is paused.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_approve_list;
    }
}
