/*
 * Lets the user pick a stamp-file item from a paged server list, limited to one item category and
 * one org code that come from the launching Intent. loadData reads those two values. tryTo sends
 * them with the search filters as page, sort and filter parameters plus a where clause, and the
 * reply is shown through loadDataSuccess. The search icon in the toolbar opens a dialog. Its
 * confirm button stores the item code and name filters and restarts at page 1. Tapping a row
 * returns that row as the "data" extra with RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class ToaStampListActivity extends BaseRecyclerActivity<Map> {

    private AlertDialog.Builder builder;
    private Map paraMap = new HashMap();
    private String qry_itemcode = "";
    private String qry_itemname = "";
    private String qry_itemcategory = "";
    /**
     * If loadData has not run before tryTo, the initial empty strings are what gets sent.
     */
    private String orgCode = "";

    EditText et_qry_itemcode;
    EditText et_qry_itemname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.selectStampSmallType);
        //设置弹出框
        builder = new AlertDialog.Builder(this);
        loadFirstData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // This assumes the inflated menu holds at least one item, which becomes the search button.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the common title item opens the search dialog; every item still goes on to the base
        // handling.
        if (item.getItemId() == R.id.menu_item_common_title) {
            popSerachInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void loadData() {
        // If either extra is missing, the field becomes null, and the where clause built in tryTo
        // then contains the text null.
        qry_itemcategory = getIntent().getStringExtra("itemcategory");
        orgCode = getIntent().getStringExtra("orgCode");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_stamp);
        setListType(0,true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.stamp_itemcode, CommonUtil.isDataNull(item, "itemcode"));
        helper.setText(R.id.stamp_itemname, CommonUtil.isDataNull(item, "itemname"));
        helper.setText(R.id.stamp_deptcode, CommonUtil.isDataNull(item, "deptcode"));
        helper.setText(R.id.stamp_username, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.stamp_flowid, CommonUtil.isDataNull(item, "dispflowid"));
    }

    @Override
    protected void loadFirstData() {
        // A new query always starts at page 1 with an empty adapter, so search results never mix
        // with rows from an earlier filter.
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Map rvDtBean = rvAdapter.getItem(position);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("data", (Serializable) rvDtBean);
        intent.putExtras(b);
        ToaStampListActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // The page goes up before the request, so the request after page 1 asks for page 2.
        page++;
        tryTo();
    }

    /**
     * datagrid数据加载
     */
    private void tryTo() {
        //添加查询条件
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        paraMap.put("sidx", "sortcode");
        // Unlike the dormitory list, this one sorts by sortcode ascending, 20 rows per page.
        paraMap.put("sord", "asc");
        paraMap.put("qry_itemname",qry_itemname);
        paraMap.put("qry_itemcode",qry_itemcode);
        paraMap.put("qry_itemcategory",qry_itemcategory);
        paraMap.put("useSysParam","useSysParam");
        // For category A and org code 01, the clause is itemcategory = 'A' and orgcode like
        // '%01,%', so it matches org codes that contain 01 followed by a comma. Values pass
        // through escapeSql first, so quotes in them do not close the literal early.
        paraMap.put("qry_whereSql","itemcategory = '" + escapeSql(qry_itemcategory) + "' and orgcode like '%"+escapeSql(orgCode)+",%'");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaStampApplyFile_list, paraMap);
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Null is passed through unchanged; each single quote is doubled, so a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess(result);
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) result;
        // On failure the list is left as it is and page is not rolled back.
        if (!responseBean.getActionResult().getSuccess()) {
            return;
        }
        // On page 1 the list is reset with setEmpty before the new rows are added.
        if (page == 1) {
            setEmpty();
        }
        showList(responseBean.getListDataMap());
    }

    /**
     * 弹出查询框
     */
    private void popSerachInfo() {
        // Each search gets a freshly inflated view in the shared builder, and the EditText fields
        // are rebound to that view, so the confirm listener reads the dialog currently shown.
        View view = LayoutInflater.from(this).inflate(R.layout.toa_dialog_stamp_item_search, null);
        builder.setView(view);
        et_qry_itemcode = (EditText) view.findViewById(R.id.qry_stamp_itemcode);
        et_qry_itemname = (EditText) view.findViewById(R.id.qry_stamp_itemname);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both fields are read even when empty, so confirming with blank inputs clears
                // those filters. loadFirstData then reloads from page 1.
                qry_itemcode = et_qry_itemcode.getText().toString();
                qry_itemname = et_qry_itemname.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }
}
