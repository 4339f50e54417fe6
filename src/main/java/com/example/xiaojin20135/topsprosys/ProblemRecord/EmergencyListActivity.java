/*
 * Shows a server list as a pick list and returns the tapped row to the caller. The launching
 * intent supplies the title, a key-to-label map that decides which fields each row shows and in
 * what order, optional fixed request parameters and the method path, and onCreate stores these
 * before calling loadFirstData. Every fetch goes through tryTo, which merges those parameters with
 * paging and sort settings in the shared paraMap. loadDataSuccess clears the list on page one
 * before showing results. For three reference lists a menu search dialog adds a name filter to
 * paraMap and reloads from page one.
 */
package com.example.xiaojin20135.topsprosys.ProblemRecord;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EmergencyListActivity extends BaseRecyclerActivity<Map> {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    EditText et_qry_name;
    EditText et_qry_presenttype;
    /**
     * Request parameters reused by every fetch and never cleared, so a search filter stays in
     * force for later pages and reloads until a new search overwrites it.
     */
    private Map paraMap = new HashMap();
    /**
     * Field key to display label; its iteration order sets the order of the label-value rows in
     * each list item.
     */
    private Map<String, String> valueMap = new LinkedHashMap<>();  //顺序map
    private Map<String, String> param = new LinkedHashMap<>();  //顺序map
    private String methodName = "";

    private String qry_name = "";
    private String qry_presenttype = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getIntent().getStringExtra("title"));
        builder = new AlertDialog.Builder(this);
        // The map extra must be present, because it is cast straight to Map and then iterated for
        // every item.
        this.valueMap = (Map) getIntent().getExtras().getSerializable("map");
        // The param extra is optional; without it the empty ordered map from the field initialiser
        // is kept.
        if (getIntent().getSerializableExtra("param") != null) {
            this.param = (Map) getIntent().getExtras().getSerializable("param");
        }
        this.methodName = getIntent().getStringExtra("url");
        loadFirstData();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }



    // 创建Menu菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search menu item is only offered for the product type, product and customer
        // reference lists; other lists get an empty menu.
        if (methodName.equals(RetroUtil.plmProductType_refList) || methodName.equals(RetroUtil.plmProduct_refList) || methodName.equals(RetroUtil.crmCustomer_refList)) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setIcon(R.mipmap.search);
        }

        return true;
    }

    // 处理Menu事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_item_common_title) {

            popSerachInfo();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_problem_param);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map data) {

        //取出listview中item的线性布局
        LinearLayout ll = (LinearLayout) holder.getView(R.id.item_common_ll);
        // Held views are reused, so old rows are removed first; otherwise each rebind would append
        // another set of rows.
        ll.removeAllViews();
        for (String mkey : valueMap.keySet()) {
            LinearLayout ll_1 = new LinearLayout(this);
            ll_1.removeAllViews();
            LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_1.setOrientation(LinearLayout.HORIZONTAL);
            // 10 dp left and right and 3 dp above and below, converted to pixels for this screen.
            ll_param.setMargins(BitMapUtils.dip2px(10, this), BitMapUtils.dip2px(3, this),
                    BitMapUtils.dip2px(10, this), BitMapUtils.dip2px(3, this));
            ll_1.setLayoutParams(ll_param);
            TextView tv_1 = new TextView(this);
            tv_1.setTextSize(16);
            tv_1.setTextColor(Color.BLACK);
            tv_1.setText(valueMap.get(mkey) + "：");
            ll_1.addView(tv_1);
            TextView tv_2 = new TextView(this);
            tv_2.setTextSize(16);
            tv_2.setTextColor(Color.BLACK);
            // Value for the same key from the row data, passed through CommonUtil.isDataNull
            // before display.
            tv_2.setText(CommonUtil.isDataNull(data, mkey));
            ll_1.addView(tv_2);
            ll.addView(ll_1);
        }
    }

    @Override
    protected void loadFirstData() {
        // Back to page 1 so loadDataSuccess clears the list before showing the new results.
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int i) {
        // Hands the tapped row back to the launching screen under the data key with RESULT_OK and
        // closes this picker.
        Map map = rvAdapter.getItem(i);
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
        // Fixed parameters go in first so the paging and sort entries below override any
        // same-named keys; for example a page value in param is replaced by the current page
        // number.
        paraMap.putAll(param);
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sord", "asc");
        tryToGetData(RetroUtil.SMSURL + methodName, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean baseBean = (ResponseBean) data;
        // A failed action leaves the current list untouched.
        if (baseBean.getActionResult().getSuccess()) {
            // Only the first page clears the list; pages from loadMoreData go to showList without
            // clearing.
            if (page == 1)
                setEmpty();
            showList(baseBean.getListDataMap());
        }
    }

    private void popSerachInfo() {

        // 弹出搜索对话框（自定义对话框布局XML文件）
        View v = LayoutInflater.from(this).inflate(R.layout.problem_search, null);
        // The builder is shared across searches, so each call installs a newly inflated view
        // rather than the last one.
        builder.setView(v);
        LinearLayout ll_product_line = (LinearLayout) v.findViewById(R.id.view_ll_product_line);
        LinearLayout ll_product = (LinearLayout) v.findViewById(R.id.view_ll_product);
        LinearLayout ll_client = (LinearLayout) v.findViewById(R.id.view_ll_client);
        if (methodName.equals(RetroUtil.plmProductType_refList)) {
            ll_product_line.setVisibility(View.VISIBLE);
        }
        if (methodName.equals(RetroUtil.plmProduct_refList)) {
            ll_product.setVisibility(View.VISIBLE);
        }
        if (methodName.equals(RetroUtil.crmCustomer_refList)) {
            ll_client.setVisibility(View.VISIBLE);
        }

        final EditText productEdit = (EditText) v.findViewById(R.id.et_qry_product_line);
        final EditText productNameEdit = (EditText) v.findViewById(R.id.et_qry_product_name);
        final EditText clientNameEdit = (EditText) v.findViewById(R.id.et_qry_client_name);

        et_qry_name = (EditText) v.findViewById(R.id.et_qry_name);

        // 设置对话框的"确定"按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the filter for the current list is written, and it stays in paraMap for
                // later pages and reloads.
                if (methodName.equals(RetroUtil.plmProductType_refList)) {
                    paraMap.put("selProductType_name", productEdit.getText().toString());
                }
                if (methodName.equals(RetroUtil.plmProduct_refList)) {
                    paraMap.put("selProduct_name", productNameEdit.getText().toString());
                }
                if (methodName.equals(RetroUtil.crmCustomer_refList)) {
                    paraMap.put("selCustomer_name", clientNameEdit.getText().toString());
                }

                // Restart from page 1 so the filtered results replace the current list.
                loadFirstData();

            }

        }).setNegativeButton("取消", null);

        // 显示对话框
        builder.show();

    }

}
