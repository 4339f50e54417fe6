/*
 * Shows a paged, pull-to-refresh list of rent-car applications and opens an approval detail screen
 * for a tapped row. loadFirstData and loadMoreData both lead to tryTo, which fills the shared
 * paraMap with page, page size and a newest-first sort on docdate, then posts it. The reply
 * reaches toaMobileOfficeList_myOffApprovalList, which hands the rows to showList. Coming back
 * from the detail screen always reloads from page one.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RentCarHistoryListActivity extends PullToRefreshActivity<Map> {
    LinearLayout llSearchFather;
    /**
     * Reused by every request; tryTo overwrites the same four keys each time, so no stale paging
     * values remain.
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
        llSearchFather = findViewById(R.id.ll_search_father);
        // The layout's search bar is hidden because this list offers no filtering.
        llSearchFather.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.title_user, getString(R.string.disp_user_id));

        // The state may arrive as integer or decimal text, so both forms are matched; for example
        // 2.0 selects the red icon, and any other value gets the same look as state 1.
        String str_state = CommonUtil.getTrimString(item, "state");
        if ("1".equals(str_state) || "1.0".equals(str_state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(str_state) || "2.0".equals(str_state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("0".equals(str_state) || "0.0".equals(str_state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }

        // Every row shows the same document type, taken from the title extra the screen was
        // started with.
        helper.setText(R.id.tv_disp_doc_type, getIntent().getStringExtra("title"));

        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispstate"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "latestphase"));

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Paging restarts at 1 and the adapter is emptied before the request, so a refresh
        // replaces the rows instead of appending to them.
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // A copy is filled so the extra keys below leave the adapter's own row unchanged; id is
        // passed on as sourceid, and state is forced to 2 whatever the row held.
        Map map1 = new HashMap();
        map1.putAll(map);
        map1.put("sourceid", map.get("id"));
        map1.put("mobiledataaction", RetroUtil.toaAdmRentCar_mobileLoadPageInfo);
        map1.put("state", "2");
        map1.put("mobileform", "-1");
        bundle.putSerializable("map", (Serializable) map1);
        // Request code 1; onActivityResult ignores the code and reloads for any result.
        canGoForResult(NewToaApproveDetailActivity.class, 1, bundle);

    }

    @Override
    protected void loadMoreData() {
        // Page 2 is requested after the first load, page 3 after the next, and so on.
        page++;
        tryTo();
    }

    private void tryTo() {

        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("sidx", "docdate");
        paraMap.put("sord", "desc");

        // The second argument is the name of the handler method below, so renaming that method
        // means changing this string too.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileRentCar_mobileList, "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean dataBean) {
        loadDataSuccess();
        showList(dataBean.getListDataMap());
    }

    @Override
    public void requestError(String message) {
        super.requestError(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadFirstData();
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
