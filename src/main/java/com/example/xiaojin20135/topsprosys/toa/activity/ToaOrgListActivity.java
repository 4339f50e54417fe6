/*
 * Shows a paged list of organisation records from the cboOrg reference-list endpoint and returns
 * the one the user taps to the calling activity. onCreate and loadFirstData start at page 1, and
 * loadMoreData moves on to the next page. Each fetch goes through tryTo, which fills the shared
 * paraMap and calls tryToGetData. loadDataSuccess passes the rows to showList. Tapping a row
 * finishes the activity with RESULT_OK and the row map under the "data" extra.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class ToaOrgListActivity extends BaseRecyclerActivity<Map> {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Reused for every request; tryTo overwrites the same four keys each time, so the map holds no
     * leftovers from earlier pages.
     */
    private Map paraMap = new HashMap();
    private EditText et_qry_name;
    private EditText et_qry_code;
    private String qry_deptname = "";//传递部门名称的变量
    private String qry_deptcode = "";//传递部门编码的变量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("公司列表");
        // Kept as a field so popSerachInfo can give it a fresh view and fresh buttons and show it
        // again.
        builder = new AlertDialog.Builder(this);
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_dept_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // The row label comes from the "name" key of the server's row map.
        helper.setText(R.id.tv_name, CommonUtil.isDataNull(item, "name"));
        //重要：LIST列表不需要显示
        helper.setVisible(R.id.tv_code, false);

    }

    /**
     * Left empty, because fetching runs through loadFirstData and loadMoreData instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        // Resets paging and clears the adapter before fetching, so a new query never mixes with
        // rows from an earlier one.
        this.page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        // The tapped row's whole map goes back to the caller; the cast succeeds only if that map
        // implements Serializable.
        Map data = rvAdapter.getItem(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        intent.putExtras(bundle);
        // The result must be set before finish so the caller's onActivityResult sees RESULT_OK and
        // the extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // Pages count from 1; after two load-more calls page is 3 and tryTo sends "page"="3" with
        // 20 rows per page.
        this.page++;
        tryTo();
    }

    private void tryTo() {
        // Page is sent as a string, like every value in paraMap; rows are ordered by code,
        // ascending.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "20");
        paraMap.put("sidx", "code");
        paraMap.put("sord", "asc");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.cboOrg_refList, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        // Both base versions run before the response is inspected; when getSuccess is false, no
        // rows are passed to showList.
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean bean = (ResponseBean) data;
        if (bean.getActionResult().getSuccess()) {
            // setEmpty is called only for the first page; later pages skip it and go straight to
            // showList.
            if (page == 1) {
                setEmpty();
            }
            this.showList(bean.getListDataMap());
        }
    }

    private void popSerachInfo(){
        // Each call inflates a new view and sets it on the shared builder, so the edit fields
        // always belong to the dialog being shown.
        View dialogview = LayoutInflater.from(this).inflate(R.layout.toa_dialog_factory_line_search, null);
        builder.setView(dialogview);
        et_qry_code = (EditText) dialogview.findViewById(R.id.factory_line_qry_code);
        et_qry_name = (EditText) dialogview.findViewById(R.id.factory_line_qry_name);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //实际要进行查询的参数
                qry_deptcode = et_qry_code.getText().toString();
                // The typed values are stored in qry_deptcode and qry_deptname, then the list is
                // reloaded from page 1.
                qry_deptname = et_qry_name.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);//点击取消按钮时事件直接由系统完成
        builder.show();
    }
}
