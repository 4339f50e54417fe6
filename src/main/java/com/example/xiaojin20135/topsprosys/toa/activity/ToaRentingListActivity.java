/*
 * Shows a paged server list of dormitory records (per the title set in onCreate) and returns the
 * tapped record to the calling screen. onCreate calls loadFirstData, which resets to page 1,
 * empties the adapter and sends the query built in tryTo. loadMoreData asks for the next page the
 * same way. loadDataSuccess hands each successful reply to showList. itemClick sends the chosen
 * row back as the "data" extra with RESULT_OK and closes the screen.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToaRentingListActivity extends BaseRecyclerActivity<Map> {

    private AlertDialog.Builder builder;
    /**
     * One map is reused for every request, so each call to tryTo overwrites the same keys rather
     * than adding new ones.
     */
    private Map paraMap = new HashMap();
    private String qry_name = "";
    private String qry_code = "";

    EditText et_qry_name;
    EditText et_qry_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择宿舍");
        //设置弹出框
        builder = new AlertDialog.Builder(this);
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_renting);
        setListType(0,true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.renting_detailaddress, CommonUtil.isDataNull(item, "detailaddress"));
        helper.setText(R.id.renting_city, CommonUtil.isDataNull(item, "city"));
        // Shows the user name with the code in brackets; for example, name Li and code 1001 give
        // "Li[1001]".
        helper.setText(R.id.renting_username, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
    }

    @Override
    protected void loadFirstData() {
        page = 1;
        // Clearing the adapter first keeps rows from an earlier query from staying on screen above
        // the new first page.
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Map rvDtBean = rvAdapter.getItem(position);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        // The caller reads the chosen row back from the "data" extra of the result Intent.
        b.putSerializable("data", (Serializable) rvDtBean);
        intent.putExtras(b);
        ToaRentingListActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // The page number goes up before the request; after page 1 has loaded, this sends page 2.
        page++;
        tryTo();
    }

    /**
     * datagrid数据加载
     */
    private void tryTo() {
        //添加查询条件
        paraMap.put("page", page + "");
        // Asks for 20 rows per page, sorted by sortcode in descending order.
        paraMap.put("rows", "20");
        paraMap.put("sidx", "sortcode");
        paraMap.put("sord", "desc");
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_code", qry_code);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRentingApply_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess(result);
        // Both base success hooks run before the reply is checked, so they run even when the
        // server reports failure.
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) result;
        // A failed reply leaves the list unchanged, and page keeps the value it already has.
        if (!responseBean.getActionResult().getSuccess()) {
            return;
        }
        // Page 1 means a fresh query, so setEmpty is called before the rows are shown.
        if (page == 1) {
            setEmpty();
        }
        showList(responseBean.getListDataMap());
    }
}
