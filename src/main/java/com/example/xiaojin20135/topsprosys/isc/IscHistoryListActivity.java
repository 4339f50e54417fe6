/*
 * Shows a paged, pull-to-refresh list of past application records for one of two bill kinds,
 * chosen by the subCodeName intent extra. The activity picks the kind on every call; tryTo uses it
 * to pick the query URL and parameters, MyHolder uses it to pick the date field, and itemClick
 * uses it to pick the detail payload. Paging state lives in the inherited page and rows fields:
 * loadFirstData resets page to 1, loadMoreData advances it, and tryTo sends both. Server rows
 * arrive in queryIdmApplyAPPList as raw maps and are handed to showList. Tapping a row opens
 * IscApproveActivity with a copy of that row.
 */
package com.example.xiaojin20135.topsprosys.isc;

import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list item is the raw map returned by the server, so the binding and click code read fields
 * by string key rather than through a typed bean.
 */
public class IscHistoryListActivity extends PullToRefreshActivity<Map> {


    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    /**
     * The search panel from the shared layout; this screen hides it in onCreate, so the query
     * fields above are never filled from the UI.
     */
    LinearLayout llSearchFather;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subtitle comes from the launching screen, which puts the tapped menu entry's title
        // under this key.
        setTitleText(getIntent().getStringExtra("subTitle"));
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearchFather.setVisibility(View.GONE);
        // The page size used by tryTo as pageSize, for example 20 rows per request.
        rows = 20;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.isc_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // The user row's caption is set from a string resource on every bind, not from the item
        // data.
        helper.setText(R.id.title_user, getString(R.string.disp_user_id));
        String state = CommonUtil.getTrimString(item, "state");
        // A state may arrive as integer text or decimal text, for example a number 1 rendered as
        // "1.0", so both spellings are matched for each known state.
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.ic_stop_black_24dp));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("0".equals(state) || "0.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispstate"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispstate"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        // Requires the subCodeName extra; a missing one throws NullPointerException here.
        // Charge-off records show their creation time, while the other kind shows its document
        // date.
        if (getIntent().getStringExtra("subCodeName").equals("indexIdmChargeOffApplyHistory")) {
            helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "createon"));
        } else {
            helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        }

        // Row views are recycled, so each optional line sets its visibility in both branches;
        // otherwise a reused row could keep a line shown or hidden from an earlier item.
        if (TextUtils.isEmpty(CommonUtil.isDataNull(item,"srcdocnos"))){
            helper.getView(R.id.ll_srcdocno).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_srcdocno).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_srcdocno,CommonUtil.isDataNull(item,"srcdocnos"));
        }

        if (TextUtils.isEmpty(CommonUtil.isDataNull(item,"docno"))){
            helper.getView(R.id.ll_docno).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_docno).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_docno,CommonUtil.isDataNull(item,"docno"));
        }

        if (TextUtils.isEmpty(CommonUtil.isDataNull(item,"dispdoctype"))){
            helper.getView(R.id.ll_dispdoctype).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_dispdoctype).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_dispdoctype,item.get("dispdoctype").toString());
        }
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        // Resets paging before the request, so a pull-to-refresh always fetches page 1 again.
        super.loadFirstData();
        page = 1;
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int position) {

        // Rows for any other subCodeName do nothing when tapped.
        if (getIntent().getStringExtra("subCodeName").equals("indexIdmOrderApplyHistory")) {
            Map item = rvAdapter.getItem(position);
            Bundle b = new Bundle();
            // The row is copied into a new map, so the extra keys added below do not change the
            // map the adapter still shows. HashMap is Serializable, which the Bundle needs.
            Map b1=new HashMap();
            b1.putAll(item);
            b1.put("sourceid",item.get("id"));
            b1.put("sourcetype","IdmApplyBill");
            b1.put("mobiledataaction","idm/idmApplyBill/loadMobilePageInfo");
            b1.put("state","2");
            b1.put("mobileform","-1");
            b.putSerializable("map", (Serializable) b1);
            // Started for a result with request code 1; the payload marks the record with state
            // "2" and mobileform "-1" for the detail screen.
            canGoForResult(IscApproveActivity.class, 1, b);
        }else if (getIntent().getStringExtra("subCodeName").equals("indexIdmChargeOffApplyHistory")){
            Map item = rvAdapter.getItem(position);
            Bundle b = new Bundle();
            Map b1=new HashMap();
            b1.putAll(item);
            b1.put("sourceid",item.get("id"));
            b1.put("sourcetype","IdmChargeOffBill");
            b1.put("mobiledataaction","idm/chargeoffbill/loadMobilePageInfo");
            b1.put("state","2");
            b1.put("mobileform","-1");
            b.putSerializable("map", (Serializable) b1);
            canGoForResult(IscApproveActivity.class, 1, b);
        }
    }

    @Override
    protected void loadMoreData() {
        // Advances to the next page before fetching; for example, after two loads page goes from 2
        // to 3 and tryTo asks for currentPage "3".
        page++;
        tryTo();
    }

    /**
     * Builds the query for the current bill kind and sends it. The search parameters go out as
     * empty strings, so the server gets no filter. If subCodeName matches neither kind, no request
     * is made.
     */
    private void tryTo() {
        if (getIntent().getStringExtra("subCodeName").equals("indexIdmOrderApplyHistory")) {
            Map<String, String> p = new HashMap<>();
            // Page numbers are sent as text; with page 1 and rows 20 this gives currentPage "1"
            // and pageSize "20".
            p.put("currentPage", page + "");
            p.put("pageSize", rows + "");
            p.put("chargeoffdocno", "");
            p.put("beginapplydate", "");
            p.put("endapplydate", "");
            p.put("srcdocno", "");
            HttpGetData(RetroUtil.ISC + "idm/idmApplyBill/queryIdmApplyAPPList","queryIdmApplyAPPList",p);
        }else if (getIntent().getStringExtra("subCodeName").equals("indexIdmChargeOffApplyHistory")){
            Map<String, String> p = new HashMap<>();
            p.put("currentPage", page + "");
            p.put("pageSize", rows + "");
            p.put("qry_docno", "");
            p.put("qry_begindocdate", "");
            p.put("qry_enddocdate", "");
            p.put("qry_srcdocno", "");
            p.put("qry_state", "");
            p.put("qry_doctype", "");
            // Both branches pass the same second argument, which matches the name of the
            // queryIdmApplyAPPList method below, so both kinds share one result handler.
            HttpGetData(RetroUtil.ISC + "idm/chargeoffbill/queryChargeOffAPPList","queryIdmApplyAPPList",p);
        }

    }
    /**
     * Marks the load as finished, then shows the dataList entry of the result, cast to a list of
     * maps.
     */
    public void queryIdmApplyAPPList(ResponseBean responseBean){
        loadDataSuccess();
        showList((List<Map>) responseBean.getResult().get("dataList"));
    }

    @Override
    public void requestError(String e) {
        super.requestError(e);
    }

    @Override
    protected void onPause() {
        // Closes any progress dialog still showing, so it is not left attached when the screen
        // leaves the foreground.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
