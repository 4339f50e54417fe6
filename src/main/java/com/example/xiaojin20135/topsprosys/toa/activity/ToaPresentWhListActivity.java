/*
 * Lists warehouses for the caller to choose from, fetched page by page from toaPresentWh_list and
 * filtered by values passed in the starting intent. onCreate copies the "buytype" and
 * "qry_whereSql" extras into fields. Each request then sends them with paging, sort order,
 * enabled=1 and the location text from the search dialog. A tapped row goes back to the caller as
 * the "data" extra with RESULT_OK.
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

//销售选择仓库
public class ToaPresentWhListActivity extends BaseRecyclerActivity<Map> {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * One map for all requests; tryTo rewrites every key before each fetch.
     */
    private Map paraMap = new HashMap();
    private EditText et_qry_name;

    private String presentwhtype = "1";//判断是购买还是销售，传递不同的组织架构类型
    private String qry_whereSql = "";//用于在仓库列表中进行组织架构的特殊限制，这里传递参数过来直接赋值
    /**
     * Location search text, sent as qry_location and set from the dialog's name field.
     */
    private String qry_name = "";
    private String qry_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //出库仓
        setTitleText(R.string.presentWh_list);
        // getExtras is used without a null check, so this activity expects to be started with
        // extras.
        Bundle bundle = getIntent().getExtras();//得到传过来的Bundle
        // A missing extra becomes an empty string and replaces the default "1"; for example, with
        // no "buytype" extra, presentwhtype="" is sent.
        presentwhtype = bundle.get("buytype") == null ? "" : bundle.get("buytype").toString();
        qry_whereSql = bundle.get("qry_whereSql") == null ? "" : bundle.get("qry_whereSql").toString();
        builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            popSerachInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_line);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        Log.e("item", item.toString());
        // Each row is labelled by its "location" value.
        String name = CommonUtil.isDataNull(item, "location");
        CommonUtil.isDataNull(item, "code");
        helper.setText(R.id.line_title, name);
    }

    @Override
    protected void loadFirstData() {
        // Paging restarts at 1 and the adapter is cleared before the fetch, so search results
        // replace the old list.
        this.page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        // The chosen warehouse row is returned whole under "data"; the map must implement
        // Serializable for the cast.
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
        // Next page of 20, e.g. page 2 after the first scroll to the end.
        this.page++;
        tryTo();
    }

    private void tryTo() {
        paraMap.put("page", "" + page);
        paraMap.put("rows", "20");
        // The sort column is qualified with toaPresentWh, unlike the plain sortcode used by the
        // other lists.
        paraMap.put("sidx", "toaPresentWh.sortcode");
        paraMap.put("sord", "asc");
        // qry_whereSql is forwarded unchanged from the caller's extra.
        paraMap.put("qry_whereSql", qry_whereSql);
        paraMap.put("presentwhtype", presentwhtype);
        paraMap.put("qry_location", qry_name);
        paraMap.put("enabled", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaPresentWh_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        // Both base versions run first; rows are shown only when getSuccess is true.
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean bean = (ResponseBean) data;
        if (bean.getActionResult().getSuccess()) {
            // setEmpty is called for the first page only.
            if (page == 1) {
                setEmpty();
            }
            this.showList(bean.getListDataMap());
        }
    }

    private void popSerachInfo() {
        // A new view is inflated per open and set on the reused builder, so et_qry_name always
        // points at the visible dialog.
        View dialogview = LayoutInflater.from(this).inflate(R.layout.toa_dialog_present_wh_search, null);
        builder.setView(dialogview);
        et_qry_name = (EditText) dialogview.findViewById(R.id.et_qry_name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //实际要进行查询的参数
                qry_name = et_qry_name.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);//点击取消按钮时事件直接由系统完成
        builder.show();
    }
}
