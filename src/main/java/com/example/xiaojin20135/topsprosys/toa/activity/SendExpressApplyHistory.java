/*
 * Lists earlier express recipients so the user can pick one. It reads a name and a user code from
 * the launching intent, queries the history service filtered by both with the newest first, and
 * shows name, phone and address for each row. Tapping a row hands that row back to the caller as
 * the data extra and closes the screen. loadData must run before tryTo, since the filter is built
 * from the values it reads.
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

public class SendExpressApplyHistory extends PullToRefreshActivity<Map> {

    /**
     * Both come from intent extras in loadData; a missing extra stays null and ends up as the text
     * null inside the filter.
     */
    private String d_username;
    private String usercode;
    LinearLayout llSearchFather;
    private Map paraMap = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("收件人信息");
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearchFather.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        d_username = getIntent().getStringExtra("d_username");
        usercode = getIntent().getStringExtra("usercode");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.send_recycle_item_history);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.title_username, CommonUtil.isDataNull(item, "d_username"));
        helper.setText(R.id.title_usertel, CommonUtil.isDataNull(item, "d_usertel"));
        helper.setText(R.id.title_useradress, CommonUtil.isDataNull(item, "d_useraddress"));


    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resetting to page 1 and emptying the adapter makes a refresh replace the list instead of
        // appending to it.
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) map);
        // The result is set before finish, so the caller receives RESULT_OK with the tapped row.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {

        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("sidx", "toaExpressApply.docdate");
        paraMap.put("sord", "desc");
        // The name can match anywhere in d_username, while usercode must match exactly; for
        // example, the name a'b yields like '%a''b%'.
        paraMap.put("qry_where", "d_username like '%" + escapeSql(d_username) + "%' and usercode = '" + escapeSql(usercode) + "'");

        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileExpressApply_expressHistoryRef, "toaMobileExpressApply_expressHistoryRef", paraMap);
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void toaMobileExpressApply_expressHistoryRef(ResponseBean dataBean) {
        loadDataSuccess();
        showList(dataBean.getListDataMap());
    }

    @Override
    public void requestError(String message) {
        super.requestError(message);
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
