/*
 * Lets the user pick a production team from a paged server list and returns the team's codes,
 * names, line, leader, manager and id to the caller as extras. tryTo sends the page counter and
 * the current code and name filters. loadDataSuccess adds each successful page. The search dialog
 * sets new filters and starts again from page 1. The query fields are shared state, so later pages
 * keep whatever filter was last confirmed.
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

public class ToaFactoryTeamListActivity extends BaseRecyclerActivity<Map>{
    /**
     * Reused for each request; tryTo rewrites all six keys, so nothing from an earlier request
     * remains.
     */
    private Map paraMap = new HashMap();
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_qry_code;
    private EditText et_qry_name;
    private String qry_name = "";
    private String qry_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.factory_team_list);
        // Created once with the BDAlertDialog theme and reused for each search dialog.
        builder = new AlertDialog.Builder(ToaFactoryTeamListActivity.this,R.style.BDAlertDialog);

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
        // Shows teamname followed by teamcode in brackets, e.g. Team A and T01 give Team A[T01].
        holder.setText(R.id.line_title, CommonUtil.isDataNull(map,"teamname") + "[" + CommonUtil.isDataNull(map,"teamcode") + "]");
    }

    @Override
    protected void loadData() {
    }
    @Override
    protected void loadFirstData() {
        // Page 1 with an empty adapter marks a new query, so no earlier rows remain.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Map map= rvAdapter.getItem(position);
        Intent mIntent = new Intent();
        // Eleven fields of the row are returned as string extras, each read through
        // CommonUtil.isDataNull; the caller reads them by these keys.
        mIntent.putExtra("deptcode",CommonUtil.isDataNull(map,"deptcode") );
        mIntent.putExtra("code",CommonUtil.isDataNull(map,"teamcode") );
        mIntent.putExtra("name",CommonUtil.isDataNull(map,"teamname") );
        mIntent.putExtra("teamnumber",CommonUtil.isDataNull(map,"teamnumber") );
        mIntent.putExtra("teamline",CommonUtil.isDataNull(map,"teamline") );
        mIntent.putExtra("teamlinecode",CommonUtil.isDataNull(map,"teamlinecode") );
        mIntent.putExtra("teamleadername",CommonUtil.isDataNull(map,"teamleadername") );//班组长
        mIntent.putExtra("teamleadercode", CommonUtil.isDataNull(map,"teamleadercode") );
        mIntent.putExtra("productmanagercode", CommonUtil.isDataNull(map,"productmanagercode") );//制造部长
        mIntent.putExtra("productmanager", CommonUtil.isDataNull(map,"productmanager") );
        mIntent.putExtra("id", CommonUtil.isDataNull(map,"id") );

        // The result is set before finish so the caller receives it when this activity closes.
        this.setResult(RESULT_OK,mIntent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // Raises the page before requesting, e.g. page 2 becomes 3, keeping the current filters.
        page++;
        tryTo();

    }
    // 尝试获取数据
    private void tryTo() {
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        // 20 rows per page, ordered by sortcode ascending rather than by the team code shown in
        // each row.
        paraMap.put("sidx", "sortcode");
        paraMap.put("sord", "asc");
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_code", qry_code);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileTeamInformation_list, paraMap);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadDataSuccess(Object data) {
        // The base class processes the response first; on success setEmpty runs for page 1 and
        // then showList adds the rows.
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
                // Confirm stores the dialog text as new filters and reloads from page 1; cancel
                // keeps the old filters.
                qry_code = et_qry_code.getText().toString();
                qry_name = et_qry_name.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

}
