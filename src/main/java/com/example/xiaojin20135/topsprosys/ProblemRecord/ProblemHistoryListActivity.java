/*
 * Paged list of problem records for the category passed in the intent. loadFirstData resets the
 * page to 1, and loadMoreData advances it; both send the query through tryTo. Each response goes
 * to bi_rqsQuery_list, which ends loading and shows the rows. MyHolder styles each row by its
 * state, and itemClick opens ProblemHistoryDetailActivity with the row map and the page-info
 * endpoint.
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
import java.util.HashMap;
import java.util.Map;

public class ProblemHistoryListActivity extends PullToRefreshActivity<Map> {
    View dialog_search;
    private EditText et_itemcode, et_itemname;

    private String qry_itemcode = "", qry_itemname = "";

    AlertDialog alertDialog = null;
    private String hintInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Page size, sent as "rows" with every request.
        rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText("申请记录");
        //初始化搜索对话框
        dialog_search = getLayoutInflater().inflate(R.layout.dialog_product_price_search, null, false);

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        tryTo();
    }

    private void tryTo() {
        Map map = new HashMap();
        // Paging values go out as strings, and rows sort by docdate descending, so newest come
        // first.
        map.put("page", page + "");
        map.put("category", getIntent().getStringExtra("category"));
        map.put("rows", rows + "");
        map.put("sidx", "docdate");
        map.put("sord", "desc");
        // The second argument names the method that receives the response, bi_rqsQuery_list below,
        // so the two names must stay in step.
        tryToGetData(RetroUtil.SMSURL + RetroUtil.smsMobileProblemDb_list, "bi_rqsQuery_list", map);
    }

    public void bi_rqsQuery_list(ResponseBean responseBean) {
        //结束加载
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    /**
     * setNewData(null)数据会消失
     */
    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        View root = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((TextView) root.findViewById(R.id.emptyview_hint)).setText(hintInfo);
        // The view is inflated with a null parent, which drops the layout's own params, so
        // match-parent params are set here by hand.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(layoutParams);
        rvAdapter.setEmptyView(root);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.product_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // The state can come back as an int or a double string, so both "1" and "1.0" forms are
        // matched. Here 1 gets the in-progress style, 0 open and 2 sent back. Any other value,
        // missing ones included, takes the ended style.
        String state = CommonUtil.getIntStringValue(item, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
        } else if ("0".equals(state) || "0.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
        }
        //设置文本
        helper.setText(R.id.tv_disp_doc_type, "");
        // The row reuses fixed view slots: the dept slot holds the date, the user slot the
        // customer, the doc-date slot the product, and the node-name slot the progress text
        // coloured above.
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.getDate(item, "docdate"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "customername"));
        helper.setText(R.id.tv_doc_date, CommonUtil.isDataNull(item, "productname"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "dispschedule"));
    }

    @Override
    protected void itemClick(int pos) {
        Bundle extras = new Bundle();
        // The detail screen reads "id" from this map and picks its endpoint from "url".
        extras.putSerializable("map", (Serializable) rvAdapter.getItem(pos));
        extras.putString("url", RetroUtil.smsMobileProblemDb_loadMobilePageInfo);
        canGo(ProblemHistoryDetailActivity.class, extras);
    }

    @Override
    protected void loadMoreData() {
        // No bounds check here; the base class decides when loading more is offered.
        page++;
        tryTo();
    }

    /**
     * Left empty, since loading runs from loadFirstData and loadMoreData.
     */
    @Override
    protected void loadData() {

    }
}
