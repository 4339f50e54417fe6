/*
 * Shows a paged list of travel or expense claims for one category, and opens a claim's detail
 * screen when a row is tapped. loadData reads the intent extras and chooses the list URL from
 * codeName. loadFirstData and loadMoreData each rebuild paraMap and request a page, and the
 * response arrives in erMobileTravel_list, which hands the rows to showList. MyHolder then binds
 * each row, and returning from the detail screen reloads from page one.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.content.Intent;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ErTravelCostListActivity extends PullToRefreshActivity<Map> {
    /**
     * Request parameters, reused for every page request; initParaMap overwrites the keys on each
     * call.
     */
    private Map paraMap = new HashMap();
    private String docType = "";
    private String title = "";
    private String listPath = "";
    private String code = "";

    @Override
    @SingleClick
    protected void itemClick(int position) {
        Map myMap = rvAdapter.getItem(position);

        // Going through BigDecimal.toPlainString keeps the id free of an exponent, e.g. a parsed
        // id of 1.2345E7 is sent as "12345000".
        BigDecimal id = new BigDecimal(myMap.get("id").toString());
        String newid = id.toPlainString();

        Bundle bundle = new Bundle();
        bundle.putString("id", newid);
        // state may arrive as text such as "2.0", so it is parsed as a double and truncated,
        // giving 2.
        bundle.putInt("state", new Double(myMap.get("state").toString()).intValue());
        bundle.putString("code", code);
        bundle.putString("isback", getIntent().getStringExtra("isback"));

        // Request code 0; any return from the detail screen reaches onActivityResult below.
        canGoForResult(ErTravelCostInfoActivity.class, 0, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page one on every return, whatever the request or result code, so edits
        // made in the detail screen show in the list.
        loadFirstData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(title);
    }

    @Override
    protected void loadData() {
        docType = getIntent().getStringExtra("docType");
        code = getIntent().getStringExtra("codeName");
        title = getIntent().getStringExtra("title");

        // codeName must be present, because switching on a null String throws
        // NullPointerException. A code not listed here leaves listPath as it was, which is "" at
        // first.
        switch (code) {
            case "indexErTravel":
                //差旅报销列表
                listPath = RetroUtil.ErUrl + RetroUtil.erMobileTravelAction_list;
                break;
            case "indexErCostNo":
                listPath = RetroUtil.ErUrl + RetroUtil.erMobileCost_list;
                break;
            case "indexErCostYes":
                listPath = RetroUtil.ErUrl + RetroUtil.erMobileCost_list;
                break;
            case "indexErCostPhone":
                listPath = RetroUtil.ErUrl + RetroUtil.erMobileCost_list;
                break;
        }
    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_doc);
        setListType(0, true, true);
    }


    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        LinearLayout money_ll = helper.getView(R.id.money_ll);
        LinearLayout reason_ll = helper.getView(R.id.reason_ll);
        money_ll.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_total_money, CommonUtil.getMoney(item, "totalmoney"));

        // Only the travel list shows the reason row.
        if (code.equals("indexErTravel")) {
            reason_ll.setVisibility(View.VISIBLE);
            helper.setText(R.id.title_reason, CommonUtil.isDataNull(item, "reason"));
        }


        String state = item.get("state").toString();

        // State can be the integer text or its floating form ("1" or "1.0"), so both are matched.
        // 1, 0 and 2 get their own icons, and any other value gets the end icon.
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
        } else if ("0".equals(state) || "0.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
        }


        helper.setText(R.id.tv_approvalstatus, CommonUtil.isDataNull(item, "dispstate"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        // When latestphase is empty, the node name falls back to dispstate.
        if (CommonUtil.isDataNull(item, "latestphase").length() > 0) {
            helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "latestphase"));
        } else {
            helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, ("dispstate")));
        }


    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        initParaMap();

        // Clears the rows already shown before page one is fetched, so a reload does not append to
        // the old list.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        page++;
        initParaMap();

        tryTo();
    }

    private void tryTo() {
        // The second argument is the same text as the handler's name, erMobileTravel_list, which
        // receives the response, so the two must be renamed together.
        tryToGetData(listPath, "erMobileTravel_list", paraMap);
    }


    public void erMobileTravel_list(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    private void initParaMap() {
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sidx", "id");
        paraMap.put("sord", "desc");

        // The isback extra must be present, or equals throws. With "1", only states 0 and 2 are
        // queried.
        if (getIntent().getStringExtra("isback").equals("1")) {
            paraMap.put("qry_where", "state in (0,2)");
        }
        // The three cost codes filter by category 1, 2 or 3, and indexErTravel adds no category
        // filter.
        switch (code) {
            case "indexErCostPhone":
                paraMap.put("qry_category", "category = 1");
                break;
            case "indexErCostNo":
                paraMap.put("qry_category", "category = 2");
                break;
            case "indexErCostYes":
                paraMap.put("qry_category", "category = 3");
                break;
        }
    }
}
