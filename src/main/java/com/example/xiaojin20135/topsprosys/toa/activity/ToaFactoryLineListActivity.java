/*
 * Lets the user pick a production line from a paged server list, filtered by an optional code and
 * name, and returns the chosen line's code and name to the caller. Each load goes through tryTo,
 * which sends the current page and filters. loadDataSuccess shows the rows of each successful
 * page. The search dialog resets paging to page 1 with new filter text.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToaFactoryLineListActivity extends BaseRecyclerActivity<Map>{
    /**
     * Shared by all requests; each tryTo call rewrites every key.
     */
    private Map paraMap = new HashMap();
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_qry_code;
    private EditText et_qry_name;
    /**
     * Filters stay in effect for every later page until the search dialog sets new values.
     */
    private String qry_name = "";
    private String qry_code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.factory_line_list);
        // Unlike the department picker, this builder uses the default dialog theme; it is reused
        // by every search.
        builder = new AlertDialog.Builder(ToaFactoryLineListActivity.this);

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
        setLayoutResId(R.layout.toa_recycle_item_line);
        setListType(0,true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        // Each row reads as name then code in brackets, e.g. linename Assembly and linecode L01
        // give Assembly[L01]; each field is read through CommonUtil.isDataNull.
        holder.setText(R.id.line_title, CommonUtil.isDataNull(map,"linename") + "[" + CommonUtil.isDataNull(map,"linecode") + "]");
    }

    @Override
    protected void loadData() {
    }
    @Override
    protected void loadFirstData() {
        // Resetting page to 1 and clearing the adapter before the request keeps rows from an
        // earlier filter out of the new list.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        Map map= rvAdapter.getItem(position);
        Intent mIntent = new Intent();
        // Only the line code and name go back, under the extras code and name.
        mIntent.putExtra("code",CommonUtil.isDataNull(map,"linecode") );
        mIntent.putExtra("name",CommonUtil.isDataNull(map,"linename") );
        this.setResult(RESULT_OK,mIntent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // Page is raised before the request, so the second call asks for page 2 with the same
        // filters.
        page++;
        tryTo();

    }
    // 尝试获取数据
    private void tryTo() {
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        // 20 rows per page, ordered by linecode ascending; the filters go out as qry_name and
        // qry_code.
        paraMap.put("sidx", "linecode");
        paraMap.put("sord", "asc");
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_code", qry_code);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaWorkLine_mobileRefList, paraMap);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadDataSuccess(Object data) {
        // The base class sees the response first; rows are shown only when the action result
        // reports success, with setEmpty called first on page 1.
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
                // Confirm copies both fields into the filters and reloads from page 1; cancel
                // closes the dialog and changes nothing.
                qry_code = et_qry_code.getText().toString();
                qry_name = et_qry_name.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

}
