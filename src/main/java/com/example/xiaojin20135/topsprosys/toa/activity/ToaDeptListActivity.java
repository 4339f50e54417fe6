/*
 * Lets the user pick a department from a paged server list and returns the chosen row to the
 * caller as an activity result. loadFirstData and loadMoreData set the page counter and call
 * tryTo, which sends the page with the current search code and name. loadDataSuccess shows each
 * successful page. The search dialog stores new filter text and restarts at page 1, so later pages
 * keep that filter until it is changed again.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class ToaDeptListActivity extends BaseRecyclerActivity<Map>{
    /**
     * Request parameters reused for every call; tryTo rewrites all six keys each time, so no value
     * from an earlier request is left behind.
     */
    private Map paraMap = new HashMap();
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_qry_code;
    private EditText et_qry_name;
    /**
     * Search filters sent with each page; they start empty and only the search dialog's confirm
     * button changes them.
     */
    private String qry_deptname = "";
    private String qry_deptcode = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.select_dept);
        // Built once here and reused by every search; popSerachInfo gives it a new view and
        // listener before each show.
        builder = new AlertDialog.Builder(ToaDeptListActivity.this,R.style.BDAlertDialog);

        loadFirstData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater minflater = getMenuInflater();
        minflater.inflate(R.menu.common_menu_title, menu);
        MenuItem item1 = menu.getItem(0);
        item1.setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_dept_list);
        setListType(0,true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        String fullname = CommonUtil.isDataNull(map,"fullname");
        String code = CommonUtil.isDataNull(map,"code");

        // A leading backslash is dropped before display, so a fullname of \Finance shows as
        // Finance; the code column is shown unchanged.
        if(fullname.substring(0,1).equals("\\")){
            //去掉开头的反斜杠
            holder.setText(R.id.tv_name, fullname.substring(1,fullname.length()));
        } else {
            holder.setText(R.id.tv_name, fullname);
        }
        holder.setText(R.id.tv_code, code);
    }

    @Override
    protected void loadData() {
    }
    @Override
    protected void loadFirstData() {
        // Starts over: page goes back to 1 and the adapter gets an empty list before the request,
        // so rows of an older query are not mixed in.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        Intent mIntent = new Intent();
        // 通过Bundle对象存储需要传递的数据
        Bundle bundle = new Bundle();
        // The whole row map is returned under the key data; the cast needs the adapter's map to be
        // Serializable at runtime.
        bundle.putSerializable("data",(Serializable)map);
        mIntent.putExtras(bundle);

        // 设置结果，并进行传送
        this.setResult(RESULT_OK,mIntent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // Advances the page before requesting, e.g. from page 1 to 2, with the filter fields
        // unchanged.
        page++;
        tryTo();

    }
    // 尝试获取数据
    private void tryTo() {
        // Pages are 20 rows sorted by code ascending; page is sent as text, so page 3 goes out as
        // "3".
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        paraMap.put("sidx", "code");
        paraMap.put("sord", "asc");
        paraMap.put("cboDeptRef_qry_name", qry_deptname);
        paraMap.put("cboDeptRef_qry_code", qry_deptcode);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaCommon_cboDeptList, paraMap);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadDataSuccess(Object data) {
        // The base class handles the response first; rows are shown only on a successful result,
        // with setEmpty called first on page 1.
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean resp = (ResponseBean) data;
        if (resp.getActionResult().getSuccess()) {
            if (page == 1) {
                setEmpty();
            }
            this.showList(resp.getListDataMap());
        }

    }

    private void popSerachInfo() {
        View v = LayoutInflater.from(this).inflate(R.layout.toa_dialog_factory_line_search, null);

        builder.setView(v);
        et_qry_code = v.findViewById(R.id.factory_line_qry_code);
        et_qry_name = v.findViewById(R.id.factory_line_qry_name);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Filters are read from the dialog's fields on confirm, then loadFirstData reloads
                // from page 1; cancel leaves the filters as they were.
                qry_deptcode = et_qry_code.getText().toString();
                qry_deptname = et_qry_name.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }
}
