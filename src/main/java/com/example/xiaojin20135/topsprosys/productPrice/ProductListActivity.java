/*
 * Lists published products in a pull-to-refresh list, 20 rows per page sorted by name, with a
 * search dialog that filters by product name and id. tryTo builds the query from page, rows and
 * the two filter fields, and the response lands in bi_rqsQuery_list. Each row shows its name and
 * price. Tapping a row opens ProducePriceChartActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductListActivity extends
        PullToRefreshActivity<Map> {

    /**
     * Filter values sent on every request. They stay empty until the search dialog is confirmed
     * and are kept for later pages and refreshes.
     */
    private String qry_itemcode = "";
    private String qry_itemname = "";
    private EditText et_itemcode;
    private EditText et_itemname;
    View dialog_search;
    AlertDialog alertDialog = null;

    /**
     * Message from the last response, shown by setEmpty when there are no rows.
     */
    private String hintInfo = "";

    @Override
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the page size is already 20 while the base class sets up.
        rows = 20;
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("codeName");

        setTitleText("产品筛选");

        // Inflated once and reused by the search dialog, which is built on first use, so the
        // fields keep what was last typed.
        dialog_search = getLayoutInflater().inflate(R.layout.dialog_product_price_search, null, false);
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();

        // Restarting at page 1 with an emptied adapter keeps a refresh from appending to the old
        // rows.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();

    }

    private void tryTo() {

        Map map = new HashMap();

        map.put("page", page + "");
        map.put("rows", rows + "");
        map.put("sidx", "marketproductname");
        map.put("sord", "asc");
        map.put("ispublish", "1");
        map.put("qry_marketproductname", qry_itemname);
        map.put("qry_marketproductid", qry_itemcode);

        // The string names the callback method bi_rqsQuery_list, so both must be renamed together.
        tryToGetData(RetroUtil.BASBIEURL + RetroUtil.bi_rqsQuery_list, "bi_rqsQuery_list", map);
    }

    public void bi_rqsQuery_list(ResponseBean responseBean) {
        loadDataSuccess();
        // hintInfo is read before showList so it is current if the empty view is shown for this
        // response.
        hintInfo = CommonUtil.isDataNull(responseBean.getDataMap(), "hintInfo");
        showList(responseBean.getListDataMap());
    }



    @Override
    public void setEmpty() {
        // Clears the rows, then installs a full-size empty view that carries the hintInfo message
        // from the response.
        rvAdapter.setNewData(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView tv_message = (TextView) emptyView.findViewById(R.id.tv_message);

        tv_message.setText(hintInfo);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.bi_product_new_item);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map data) {
        helper.setText(R.id.tv_productName, CommonUtil.isDataNull(data, "marketproductname"));
        // Prefixes ￥ and removes any 元 from the money text, so text such as "12.50元" becomes
        // "￥12.50".
        helper.setText(R.id.tv_procuctPrice, "￥" + CommonUtil.getMoney(data, "money").replace("元", ""));

    }


    @Override
    protected void itemClick(int position) {
        Bundle b = new Bundle();
        // The row map is passed as "map", the key ProducePriceChartActivity.loadData reads.
        b.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGo(ProducePriceChartActivity.class, b);
    }

    @Override
    protected void loadMoreData() {
        // Only the page advances; the filters stay as last searched.
        page += 1;
        tryTo();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        MenuItem item = menu.getItem(0);
        item.setIcon(R.mipmap.search);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item opens the search dialog. It is built on the first tap and only shown again
        // afterwards.
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            et_itemname = (EditText) dialog_search.findViewById(R.id.et_itemname);
            et_itemcode = (EditText) dialog_search.findViewById(R.id.et_itemcode);
            MyDialog myDialog = new MyDialog(ProductListActivity.this);
            myDialog.setView(dialog_search);
            myDialog.setTitle("查询");

            myDialog.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    qry_itemcode = et_itemcode.getText().toString();
                    qry_itemname = et_itemname.getText().toString();
                    // A new search restarts from page 1 with the typed filters.
                    page = 1;
                    tryTo();
                    alertDialog.dismiss();
                }
            });

            myDialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog = myDialog.createDialog();

            alertDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

}
