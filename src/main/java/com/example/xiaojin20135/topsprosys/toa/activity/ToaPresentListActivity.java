/*
 * Lets the user pick a present item from a paged list served by the toaPresent_list endpoint and
 * hands the chosen row back to the caller. The search icon in the menu opens a dialog, and its
 * type and name values are stored in fields. tryTo sends those values with every request, along
 * with paging, sort by sortcode and enabled=1. loadFirstData restarts from page 1 after each
 * search. Tapping a row finishes the activity with RESULT_OK and the row map under "data".
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

//选货品
public class ToaPresentListActivity extends BaseRecyclerActivity<Map> {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Shared by every request; tryTo overwrites the same keys each time instead of building a new
     * map.
     */
    private Map paraMap = new HashMap();
    EditText et_qry_name;
    EditText et_qry_presenttype;
    private String qry_name = "";//传递名称的变量
    private String qry_presenttype = "";//传递类型的变量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.select_present);
        builder = new AlertDialog.Builder(this);
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first item of the shared menu gets the search icon; its id is the one
        // onOptionsItemSelected checks.
        menu.getItem(0).setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the search item opens the dialog, but every item is still passed on to the base
        // class.
        if (id == R.id.menu_item_common_title) {
            popSerachInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_present_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Logs each row map at error level every time a row is bound.
        Log.e("Map", item.toString());
        // Each value is read from the row map by key; unit and type use the disp-prefixed keys,
        // while the others use the raw field names.
        String fullname = CommonUtil.isDataNull(item, "fullname");
        String code = CommonUtil.isDataNull(item, "code");
        String unit = CommonUtil.isDataNull(item, "dispunitcode");
        String spec = CommonUtil.isDataNull(item, "spec");
        String manufactor=CommonUtil.isDataNull(item, "manufactor");
        String presenttype=CommonUtil.isDataNull(item, "disppresenttype");
        helper.setText(R.id.tv_present_code, code);
        helper.setText(R.id.tv_present_name, fullname);
        helper.setText(R.id.tv_present_specifications, spec);
        helper.setText(R.id.tv_manufactor, manufactor);
        helper.setText(R.id.tv_unit, unit);
        helper.setText(R.id.tv_presenttype, presenttype);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        // Page goes back to 1 and the adapter is emptied, so a new search never shows rows from
        // the previous one.
        this.page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        // The whole row map is returned under "data"; the cast requires the map to implement
        // Serializable.
        Map data = rvAdapter.getItem(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // Next page, e.g. page 2 asks for the second block of 20 rows sorted by sortcode.
        this.page++;
        tryTo();
    }

    private void tryTo() {
        paraMap.put("page", "" + page);
        paraMap.put("rows", "20");
        paraMap.put("sidx", "sortcode");
        paraMap.put("sord", "asc");
        // Search terms start as empty strings, so the first load sends both keys empty; they
        // change only when the dialog's confirm button is pressed.
        paraMap.put("qry_presenttype", qry_presenttype);
        paraMap.put("qry_name", qry_name);
        // enabled=1 is sent on every request, not only on searches.
        paraMap.put("enabled","1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaPresent_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        // Both base versions run first; a response whose getSuccess is false adds nothing to the
        // list.
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean bean = (ResponseBean) data;
        if (bean.getActionResult().getSuccess()) {
            // setEmpty is called only when the first page arrives; later pages go straight to
            // showList.
            if (page == 1) {
                setEmpty();
            }
            this.showList(bean.getListDataMap());
        }
    }

    private void popSerachInfo() {
        // A new view is inflated on each open and set on the reused builder, so the edit-text
        // fields refer to the current dialog.
        View dialogview = LayoutInflater.from(this).inflate(R.layout.toa_dialog_present_list_search, null);
        builder.setView(dialogview);
        et_qry_presenttype = (EditText) dialogview.findViewById(R.id.et_qry_presenttype);
        et_qry_name = (EditText) dialogview.findViewById(R.id.et_qry_name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //实际要进行查询的参数
                qry_presenttype = et_qry_presenttype.getText().toString();
                // Both filters are saved before loadFirstData, which then sends them from page 1.
                qry_name = et_qry_name.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);//点击取消按钮时事件直接由系统完成
        builder.show();
    }
}
