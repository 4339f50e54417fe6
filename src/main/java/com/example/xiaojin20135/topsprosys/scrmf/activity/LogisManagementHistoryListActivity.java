/*
 * Paged list of logistics receipt records with pull-to-refresh and load-more. loadFirstData and
 * loadMoreData set the page number and call tryTo, which posts the shared paraMap to the mobile
 * list action. The reply arrives in toaMobileOfficeList_myOffApprovalList and goes to showList.
 * Each row is coloured by its state. Tapping a row opens LogisHistoryDetailActivity with the whole
 * row and the load action.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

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

import butterknife.BindView;

/**
 * 物流管理-历史查看
 */

public class LogisManagementHistoryListActivity extends PullToRefreshActivity<Map> {
    @BindView(R.id.ll_search_father)
    LinearLayout llSearchFather;

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请记录");
        llSearchFather.setVisibility(View.GONE);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.title_user, getString(R.string.disp_user_id));
        helper.setText(R.id.et_date, "收货日期：");
        String mobileState=CommonUtil.getTrimString(item,"state");
        if("1".equals(mobileState)||"1.0".equals(mobileState)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }else  if("2".equals(mobileState)||"2.0".equals(mobileState)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        }else if("0".equals(mobileState)||"0.0".equals(mobileState)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));
        }else {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }
        // Every row shows the document type title the caller passed in the intent.
        helper.setText(R.id.tv_disp_doc_type, getIntent().getStringExtra("title"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispstate"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "receiptdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "latestphase"));

    }

    @Override
    protected void loadFirstData() {

        super.loadFirstData();
        // Resets to page 1 and empties the adapter before requesting, so a refresh replaces the
        // old rows.
        page=1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();

    }

    @SingleClick
    @Override
    protected void itemClick(int i) {
        Map item = rvAdapter.getItem(i);
        Bundle bundle=new Bundle();
        // The full row map goes to the detail screen as "map", which its loadData reads, with
        // request code 1.
        bundle.putSerializable("map",(Serializable) rvAdapter.getItem(i));//跳转页面所有信息
        bundle.putString("url", RetroUtil.liReceiptsMobile_mobileLoadJson);
        canGoForResult(LogisHistoryDetailActivity.class,1,bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void loadMoreData() {
        // Advances before requesting; pages count from 1, as loadFirstData starts there.
        page++;
        tryTo();
    }

    /**
     * Reused for every request; each call overwrites the same four keys.
     */
    private Map paraMap=new HashMap();

    private void tryTo() {

        paraMap.put("page",page+"");
        paraMap.put("rows",rows+"");
        paraMap.put("sidx", "id");
        // Newest first: sorted by id descending.
        paraMap.put("sord", "desc");
        // The second argument names the handler method below, so the two must be renamed together.
        tryToGetData(RetroUtil.SCRMF + RetroUtil.liReceiptsMobile_mobileList, "toaMobileOfficeList_myOffApprovalList", paraMap);
    }
    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean){
        // The reply's list of row maps is passed to showList.
        loadDataSuccess();
        java.util.List<Map> list = responseBean.getListDataMap();
        showList(list);
    }

    @Override
    public void requestError(String errmsg) {
        super.requestError(errmsg);
    }

    @Override
    protected void onPause() {
        // Dismisses a loading dialog still showing when the screen leaves the foreground.
        if (progressDialog != null) progressDialog.dismiss();

        super.onPause();
    }
}
