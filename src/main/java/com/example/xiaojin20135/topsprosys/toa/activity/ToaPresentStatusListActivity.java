/*
 * Shows stock figures for present items from the queryPresentStatusList endpoint, page by page,
 * and returns a tapped row to the caller. Each request sends paging, sortcode order and the
 * department, type, name and code filters held in fields. The search dialog sets type and name and
 * reloads from page 1. Rows show quantity, unit and show prices; the real price and total appear
 * only when the cached ISSHOWPRICE value is "1".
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
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//产品库存查询
public class ToaPresentStatusListActivity extends BaseRecyclerActivity<Map> {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Reused across requests; every call to tryTo overwrites all eight keys.
     */
    private Map paraMap = new HashMap();
    EditText et_qry_name;
    EditText et_qry_presenttype;
    private String qry_name = "";//传递名称的变量
    private String qry_presenttype = "";//传递类型的变量
    private String qry_code = "";
    /**
     * Department filter; loadData fills it from the "qry_deptcode" intent extra when extras exist,
     * otherwise it stays empty.
     */
    private String qry_deptcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.select_present);
        // The search dialog uses the BDAlertDialog style.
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
        // When a bundle exists, "qry_deptcode" is read with toString, so callers that pass extras
        // are expected to include that key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qry_deptcode = bundle.get("qry_deptcode").toString();
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_present_status_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Logs each bound row map at error level.
        Log.e("Map", item.toString());
        //获取自己需要的属性
        String fullname = CommonUtil.isDataNull(item, "name");
        String code = CommonUtil.isDataNull(item, "presentcode");
        String unit = CommonUtil.isDataNull(item, "disppresentunitcode");
        String spec = CommonUtil.isDataNull(item, "presentspec");
        String manufactor = CommonUtil.isDataNull(item, "presentmanufactor");
        String presentnumber = CommonUtil.isDataNull(item, "presentnumber");
        String presenttype = CommonUtil.isDataNull(item, "disppresenttype");
        helper.setText(R.id.tv_present_code, code);
        helper.setText(R.id.tv_present_name, fullname);
        helper.setText(R.id.tv_present_specifications, spec);
        helper.setText(R.id.tv_manufactor, manufactor);
        helper.setText(R.id.tv_unit, unit);
        helper.setText(R.id.tv_nums, presentnumber);
        helper.setText(R.id.tv_presenttype, presenttype);

        // This container holds the real price fields; it is made visible only under the
        // ISSHOWPRICE check below.
        LinearLayout ishow = helper.getView(R.id.item_ll_ishow);

        // Show price and its total are filled for every row, both formatted by
        // CommonUtil.getMoney.
        helper.setText(R.id.tv_show_price, CommonUtil.getMoney(item, "showprice"));
        helper.setText(R.id.tv_show_totalprice, CommonUtil.getMoney(item, "presentshowtotalmoney"));

        // Only the exact cached string "1" reveals the container and fills the real price and real
        // total.
        if (MyCache.getInstance().getString("ISSHOWPRICE").equals("1")) {
            ishow.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_real_price, CommonUtil.getMoney(item, "price"));
            helper.setText(R.id.tv_real_totalprice, CommonUtil.getMoney(item, "presenttotalmoney"));
        }
    }

    @Override
    protected void loadFirstData() {
        // Restarting at page 1 with an emptied adapter keeps results from an earlier filter out of
        // the new list.
        this.page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        // The row map goes back under "data"; it must implement Serializable for the cast to work.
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
        // Moves to the next block of 20 rows; e.g. the third call for more asks for page 4.
        this.page++;
        tryTo();
    }

    private void tryTo() {
        paraMap.put("page", "" + page);
        paraMap.put("rows", "20");
        paraMap.put("sidx", "sortcode");
        paraMap.put("sord", "asc");
        // The department code goes with every request alongside the type, name and code filters;
        // empty strings are sent as they are.
        paraMap.put("qry_deptcode", qry_deptcode);
        paraMap.put("qry_presenttype", qry_presenttype);
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_code", qry_code);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaPresentSelectStatus_queryPresentStatusList, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        // Both base versions run first; an unsuccessful response leaves the list untouched.
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean bean = (ResponseBean) data;
        if (bean.getActionResult().getSuccess()) {
            // setEmpty runs only for the first page; later pages only call showList.
            if (page == 1) {
                setEmpty();
            }
            this.showList(bean.getListDataMap());
        }
    }

    private void popSerachInfo() {
        // Reuses the same search layout as the present picker, inflated fresh for each open.
        View dialogview = LayoutInflater.from(this).inflate(R.layout.toa_dialog_present_list_search, null);
        builder.setView(dialogview);
        et_qry_presenttype = (EditText) dialogview.findViewById(R.id.et_qry_presenttype);
        et_qry_name = (EditText) dialogview.findViewById(R.id.et_qry_name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //实际要进行查询的参数
                qry_presenttype = et_qry_presenttype.getText().toString();
                // Only type and name come from the dialog; the department and code filters keep
                // their current values when the list reloads.
                qry_name = et_qry_name.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);//点击取消按钮时事件直接由系统完成
        builder.show();
    }
}
