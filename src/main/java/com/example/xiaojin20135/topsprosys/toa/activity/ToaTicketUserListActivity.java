/*
 * Lets the user pick employees from a paged server list and returns the choice to the caller
 * through setResult. A search dialog sets name and code filters, and each confirmed search reloads
 * from page 1 through tryTo, which sends page, filters and an enabled-user condition. In single
 * mode, tapping a row asks for confirmation and returns that row's code and name. In multiple
 * mode, taps toggle entries in selectCodes and staffs, and the submit menu item returns all of
 * staffs. Codes passed in through "selectedUsercodes" are drawn as greyed, checked rows that
 * ignore taps.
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
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ToaTicketUserListActivity extends BaseRecyclerActivity<Map> {

    /**
     * Reused for every request; tryTo overwrites each of its keys before sending, so no stale
     * filter survives a new search.
     */
    private Map paraMap = new HashMap();

    private EditText et_qry_name;
    private EditText et_qry_code;

    private Boolean multiple = false;//是否可多选人，默认值为false
    private Boolean teamLeader = false;//是否只显示具有指定角色的人员
    private List<Map> staffs = new LinkedList<>();//用于标识选择的集合的人的信息(多选时)
    private List<String> selectCodes = new LinkedList<>();//用于标识选择的集合。
    private String selectedUsercodes = "";//已选择的人的工号

    /**
     * Empty until a search is confirmed; both filters are sent on every page request, including
     * loadMoreData.
     */
    private String qry_name = "";
    private String qry_code = "";
    /**
     * One builder serves every search dialog; popSerachInfo replaces its view and buttons each
     * time it is shown.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.factory_user_list);
        builder = new AlertDialog.Builder(this);
        popSerachInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Single mode gets only the search item; multiple mode also gets a submit item, at index
        // 1.
        if(!multiple){
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setIcon(R.mipmap.search);
        }else{
            getMenuInflater().inflate(R.menu.common_menus_title, menu);
            menu.getItem(0).setIcon(R.mipmap.search);
            menu.getItem(1).setIcon(R.mipmap.submit);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            popSerachInfo();
        }else if(id == R.id.menu_item_common_title1){
            if(staffs.size()==0){
                showToast(this,"请至少选择一名员工");
                return super.onOptionsItemSelected(item);
            }else{
                String msg = "";
                // The prompt names only the first selected staff, with the "等" wording when there
                // is more than one.
                if(staffs.size()>1){
                    msg = "确定选择" + staffs.get(0).get("membername")+"["+staffs.get(0).get("membercode")+"]等员工?";
                }else{
                    msg = "确定选择" + staffs.get(0).get("membername")+"["+staffs.get(0).get("membercode")+"]员工?";
                }
                new AlertDialog.Builder(this).setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // The LinkedList is copied into an ArrayList and sent as one
                                // Serializable extra; each map has the keys membercode,
                                // membername, idcard, dispdeptid and id.
                                intent.putExtra("staffs", new ArrayList<>(staffs));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).setNegativeButton("取消",null).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        // Both flags default to false. A missing list of selected codes becomes "" so that
        // isPreselected can split it without a null check.
        multiple = getIntent().getBooleanExtra("multiple", false);
        teamLeader = getIntent().getBooleanExtra("teamLeader", false);
        selectedUsercodes = getIntent().getStringExtra("selectedUsercodes");
        if(selectedUsercodes==null){
            selectedUsercodes = "";
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_user);
        setListType(0, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Each row shows "name[code]" and, below it, the department code.
        helper.setText(R.id.user_name, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.user_dept, CommonUtil.isDataNull(item, "dispdeptcode"));

        // Colours are picked in a fixed order: a preselected code gets the border colour and a
        // checked box; otherwise a code in selectCodes gets the primary colour and a checked box;
        // anything else is black and unchecked.
        if(isPreselected(CommonUtil.isDataNull(item, "usercode"))) {
            helper.setTextColor(R.id.user_name, getResources().getColor(R.color.border_color));
            helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.border_color));
            helper.setChecked(R.id.select_checkbox, true);
        } else {
            if (selectCodes.indexOf(CommonUtil.isDataNull(item, "usercode")) != -1) {
                helper.setTextColor(R.id.user_name, getResources().getColor(R.color.colorPrimary));
                helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.colorPrimary));
                helper.setChecked(R.id.select_checkbox, true);
            } else {
                helper.setTextColor(R.id.user_name, getResources().getColor(R.color.black));
                helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.black));
                helper.setChecked(R.id.select_checkbox, false);
            }
        }

        // In single mode the checkbox is hidden and a tap confirms at once.
        if(!multiple){
            helper.setGone(R.id.select_checkbox,false);
        }
    }

    /**
     * Splits selectedUsercodes on runs of ASCII or full-width commas and semicolons, pipes, or
     * whitespace, then tests for an exact match. For example, "A01, A02；A03" yields A01, A02 and
     * A03, so "A02" matches and "A0" does not. A null or empty code returns false before any
     * split.
     */
    private boolean isPreselected(String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        for (String c : selectedUsercodes.split("[,;，；|\\s]+")) {
            if (c.equals(code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadFirstData() {
        // Resets to page 1 and empties the adapter, so new results replace the old ones rather
        // than being appended.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        final Map item = rvAdapter.getItem(position);

        // Preselected rows cannot be toggled or chosen; the refresh only redraws the list.
        if(isPreselected(CommonUtil.isDataNull(item, "usercode"))){
            rvAdapter.notifyDataSetChanged();
            return;
        }

        final String code = CommonUtil.isDataNull(item, "usercode");
        final String name = CommonUtil.isDataNull(item, "username");
        final String idcard = CommonUtil.isDataNull(item, "idcard");
        final String dispdeptid = CommonUtil.isDataNull(item, "dispdeptcode");
        final String id = CommonUtil.isDataNull(item, "id");
        if(multiple){
            // A fresh map is built on every tap. staffs.remove(user) still works because HashMap
            // equality compares entries, so it removes the earlier map that holds the same five
            // values.
            Map user = new HashMap();
            user.put("membercode", code);
            user.put("membername", name);
            user.put("idcard", idcard);
            user.put("dispdeptid", dispdeptid);
            user.put("id", id);
            // A tap toggles the code: it is removed if already selected and added otherwise.
            // selectCodes and staffs change together so that they stay in step.
            if (selectCodes.indexOf(code) != -1) {
                selectCodes.remove(code);
                staffs.remove(user);
            } else {
                selectCodes.add(code);
                staffs.add(user);
            }
            rvAdapter.notifyDataSetChanged();
        }else{
            new AlertDialog.Builder(this)
                    .setMessage("确定选定该员工" + name + "[" + code + "]?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.putExtra("code", code);
                            intent.putExtra("name", name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }).setNegativeButton("取消",null).show();
        }
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page of 30 rows, keeping the current filters.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Requests 30 rows per page, sorted ascending by employee sort code.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "30");
        paraMap.put("sidx", "misEmployee.sortcode");
        paraMap.put("sord", "asc");

        paraMap.put("misEmployeeBatchRef_qry_name", qry_name);
        paraMap.put("misEmployeeBatchRef_qry_code", qry_code);

        // With teamLeader set, only enabled users holding one fixed role id are listed; otherwise
        // every enabled user is.
        if(teamLeader) {
            //只查询具有指定角色的启用人员
            paraMap.put("qry_whereSql", "id in (select userid from cbouserrole where roleid = '18112100000003') and enabled=1");
        } else {
            paraMap.put("qry_whereSql", "enabled=1");
        }
        // The response comes back through loadDataSuccess.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.misEmployee_refList, paraMap);
    }

    @Override
    public void loadDataSuccess(Object object) {
        super.loadDataSuccess(object);
        super.loadDataSuccess();
        ResponseBean rb = (ResponseBean) object;
        if (rb.getActionResult().getSuccess()) {
            // Nothing is shown when the server reports failure. On success, page 1 calls setEmpty
            // before its rows are shown.
            if (page == 1) setEmpty();
            showList(rb.getListDataMap());
            rvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates a new dialog view on each call and rebinds both EditText fields to it. If both
     * fields are blank, confirming shows a toast and keeps the previous filters. Otherwise it
     * stores the typed values and reloads from page 1.
     */
    private void popSerachInfo(){
        View view = LayoutInflater.from(this).inflate(R.layout.toa_dialog_factory_member_search, null);
        builder.setView(view);
        et_qry_code = (EditText) view.findViewById(R.id.factory_member_qry_code);
        et_qry_name = (EditText) view.findViewById(R.id.factory_member_qry_name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = et_qry_code.getText().toString();
                String name = et_qry_name.getText().toString();
                if(code.equals("")&&name.equals("")){
                    BaseActivity.showToast(ToaTicketUserListActivity.this, "请输入筛选条件");
                }else{
                    qry_code = code;
                    qry_name = name;
                    loadFirstData();
                }
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

}
