/*
 * Shows a paged, searchable list of goods and returns the tapped row to the caller as a
 * Serializable map under "data". onCreate loads the first page at once; the finance category comes
 * from the Intent and is sent with every query, while name, code and item category come from the
 * search dialog. The subCodeName extra decides whether rows show a quantity unit. Each confirmed
 * search resets to page 1 through loadFirstData, and loadMoreData moves to the next page through
 * the same tryTo request.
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * des：商品列表界面
 */
public class ToaGoodsListActivity extends BaseRecyclerActivity<Map> {

    private Map paraMap = new HashMap<>();
    private AlertDialog.Builder builder;
    // 查询框
    EditText et_qry_name;
    EditText et_qry_code;
    EditText et_qry_itemcategory;
    private String qry_name = "";
    private String qry_code = "";
    /**
     * Set from the Intent in loadData and never changed by the search dialog, so it filters every
     * request.
     */
    private String qry_financecategory = "";
    private String qry_itemcategory = "";
    /**
     * Stays "" when the extra is missing, which keeps the equals checks in MyHolder from meeting
     * null.
     */
    private String subCodeName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText(R.string.select_goods);
        // Uses the BDAlertDialog style; the same builder is reused for every search popup.
        builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        if (getIntent().getStringExtra("subCodeName") != null) {
            subCodeName = getIntent().getStringExtra("subCodeName");
        }
        loadFirstData();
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
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void loadData() {
        // No null check here: a missing extra puts a null value into paraMap for
        // qry_financecategory.
        qry_financecategory = getIntent().getStringExtra("qry_financecategory");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_goods);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        helper.setText(R.id.tv_goods_name, CommonUtil.isDataNull(map, "itemname"));
        // Price, spec and type rows are hidden when their value is empty, so a row shows only the
        // fields that exist.
        if (CommonUtil.isDataNull(map, "refprice").equals("")) {
            helper.getView(R.id.tv_goods_price_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_goods_price_ll).setVisibility(View.VISIBLE);
        }
        if (CommonUtil.isDataNull(map, "spec").equals("")) {
            helper.getView(R.id.tv_goods_spec_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_goods_spec_ll).setVisibility(View.VISIBLE);
        }
        if (CommonUtil.isDataNull(map, "dispitemcategory").equals("")) {
            helper.getView(R.id.tv_goods_type_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_goods_type_ll).setVisibility(View.VISIBLE);
        }

        // 仅 indexGeneralNew / indexNormalNew 显示数量单位
        if (subCodeName.equals("indexGeneralNew") || subCodeName.equals("indexNormalNew")) {
            if (map.containsKey("goodsunit") && !CommonUtil.isDataNull(map, "goodsunit").equals("")) {
                helper.getView(R.id.tv_goods_number_ll).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_goods_number_type, CommonUtil.isDataNull(map, "goodsunit"));
            } else {
                helper.getView(R.id.tv_goods_number_ll).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_goods_number_type, "系统未维护");
            }

        } else {
            helper.getView(R.id.tv_goods_number_ll).setVisibility(View.GONE);

        }

        helper.setText(R.id.tv_goods_price, CommonUtil.isDataNull(map, "refprice"));
        helper.setText(R.id.tv_goods_spec, CommonUtil.isDataNull(map, "spec"));
        // Parsed as BigDecimal so toPlainString prints the id without exponent form, for example
        // "1.2E+5" shows as "120000". The row must carry a non-null id.
        BigDecimal id = new BigDecimal(map.get("id").toString());
        helper.setText(R.id.tv_goods_code, id.toPlainString());
        helper.setText(R.id.tv_goods_type, CommonUtil.isDataNull(map, "dispitemcategory"));
        helper.setText(R.id.tv_goods_issuer, CommonUtil.isDataNull(map, "username")
                + "["
                + CommonUtil.isDataNull(map, "usercode")
                + "]");
        helper.setText(R.id.tv_grant_dept, CommonUtil.isDataNull(map, "dispdeptcode"));
    }

    @Override
    protected void loadFirstData() {
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        // The whole row map goes back to the caller, so it gets every field the server sent for
        // that item.
        final Map map = rvAdapter.getItem(position);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putSerializable("data", (Serializable) map);
        intent.putExtras(bundle);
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
        // Page size is 20, sorted by sortcode ascending.
        paraMap.put("rows", "20");
        paraMap.put("sidx", "sortcode");
        paraMap.put("sord", "asc");

        paraMap.put("qry_itemcategory", qry_itemcategory);
        paraMap.put("qry_financecategory", qry_financecategory);
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_code", qry_code);

        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaItemsFile_list, paraMap);
    }


    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        super.loadDataSuccess();
        ResponseBean rb = (ResponseBean) response;

        if (rb.getActionResult().getSuccess()) {
            // Only the first page calls setEmpty; later pages are passed straight to showList.
            if (page == 1) {
                setEmpty();
            }
            showList(rb.getListDataMap());
        }
    }

    private void popSerachInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.toa_dialog_goods_search, null);
        builder.setView(layout);
        et_qry_code = (EditText) layout.findViewById(R.id.qry_code);
        et_qry_name = (EditText) layout.findViewById(R.id.qry_name);
        et_qry_itemcategory = (EditText) layout.findViewById(R.id.qry_itemcategory);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty fields are accepted here, so confirming with all three blank clears the
                // filters and reloads the unfiltered list.
                qry_code = et_qry_code.getText().toString();
                qry_name = et_qry_name.getText().toString();
                qry_itemcategory = et_qry_itemcategory.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }
}
