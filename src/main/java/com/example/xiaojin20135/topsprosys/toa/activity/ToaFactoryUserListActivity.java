/*
 * Lets the user search factory staff and pick one person or, in multiple mode, several, then hands
 * the choice back to the calling screen through setResult. Options arrive as Intent extras in
 * loadData: multiple switches between a confirm-on-tap pick and checkbox toggling, teamLeader
 * narrows the query to one role, and selectedUsercodes marks people already chosen so they render
 * grey and ignore taps. The search dialog fills qry_code and qry_name, loadFirstData resets to
 * page 1, tryTo posts the paged query, and loadDataSuccess shows each page. Picks made here live
 * in two parallel lists that the row binder and the submit menu both read.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * des：工厂联系人列表界面
 */
public class ToaFactoryUserListActivity extends BaseRecyclerActivity<Map> {
    private Boolean multiple = false;// 是否多选
    private Boolean teamLeader = false;// 是否只查组长角色
    /**
     * Maps built in itemClick with membercode, membername, id and dispdeptid; this is the list
     * returned under "staffs" on submit.
     */
    private List<Map> staffs = new LinkedList<>();// 已选员工
    /**
     * Codes of the rows picked in this session, kept in step with staffs so MyHolder can test a
     * row with a plain indexOf.
     */
    private List<String>selectCodes = new LinkedList<>();
    /**
     * Codes that were already chosen before this screen opened, checked with
     * CommonUtil.containsCode; never null after loadData.
     */
    private String selectedUsercodes = "";// 已有人的编码
    /**
     * Reused for every request, so keys set once (such as qry_whereSql) stay in it for later
     * pages.
     */
    private Map paraMap = new HashMap();
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private String qry_name = "";
    private String qry_code = "";
    private EditText et_qry_code;
    private EditText et_qry_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText(R.string.factory_user_list);
        builder = new AlertDialog.Builder(this);
        // Opens the search dialog straight away instead of loading a page; the list is filled only
        // after a search is confirmed.
        popSerachInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on multiple as read in loadData: single mode gets only the search item,
        // multiple mode also gets a submit item.
        if (!multiple) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setIcon(R.mipmap.search);
        } else {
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
        } else if (id == R.id.menu_item_common_title1) {
            // With no new picks but some earlier codes present, a different message is shown than
            // when nothing was chosen at all.
            if (staffs.size() == 0 && !selectedUsercodes.equals("")) {
                showToast(this, "已添加该乘客，请勿重复添加");
                return super.onOptionsItemSelected(item);
            }

            if (staffs.size() == 0) {
                showToast(this, "请至少选择一名员工");
                return super.onOptionsItemSelected(item);
            }

            // The prompt names only the first pick; for example two picks give "确定选择" + first name
            // + "[code]等员工?", one pick drops the 等.
            String msg = staffs.size() > 1 ? ("确定选择" + staffs.get(0).get("membername") + "[" + staffs.get(0).get("membercode") + "]等员工?") :
                    ("确定选择" + staffs.get(0).get("membername") + "[" + staffs.get(0).get("membercode") + "]员工?");
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent it = new Intent();
                            // The LinkedList is passed as Serializable, so the caller receives the
                            // whole list of maps.
                            it.putExtra("staffs", (Serializable) staffs);
                            setResult(RESULT_OK, it);
                            finish();

                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void loadData() {
        // Defaults are single mode and no role filter when the extras are absent.
        multiple = getIntent().getBooleanExtra("multiple", false);
        teamLeader = getIntent().getBooleanExtra("teamLeader", false);
        // A missing extra becomes "" so the equals and containsCode checks elsewhere never see
        // null.
        selectedUsercodes = getIntent().getStringExtra("selectedUsercodes");
        if (selectedUsercodes == null)
            selectedUsercodes = "";

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_user);
        setListType(0, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        helper.setText(R.id.user_name, CommonUtil.isDataNull(map, "name") + "["
                + CommonUtil.isDataNull(map, "code") + "]");
        helper.setText(R.id.user_dept, CommonUtil.isDataNull(map, "dispdeptid"));


        // Three row states: an earlier code shows in border_color and checked, a code picked here
        // shows in colorPrimary and checked, any other shows in black and unchecked.
        if (CommonUtil.containsCode(selectedUsercodes, CommonUtil.isDataNull(map, "code"))) {
            helper.setTextColor(R.id.user_name, getResources().getColor(R.color.border_color));
            helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.border_color));
            helper.setChecked(R.id.select_checkbox, true);
        } else {
            if (selectCodes.indexOf(CommonUtil.isDataNull(map, "code")) != -1) {
                helper.setTextColor(R.id.user_name, getResources().getColor(R.color.colorPrimary));
                helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.colorPrimary));
                helper.setChecked(R.id.select_checkbox, true);
            } else {
                helper.setTextColor(R.id.user_name, getResources().getColor(R.color.black));
                helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.black));
                helper.setChecked(R.id.select_checkbox, false);
            }
        }

        // In single mode the checkbox is hidden, so only the text colour marks a row.
        if (!multiple) {
            helper.setGone(R.id.select_checkbox, false);
        }

    }

    @Override
    protected void loadFirstData() {
        page = 1;
        // Clears the adapter first so a new search does not append to the old results.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        // Earlier codes cannot be picked again; the refresh only redraws their checked state.
        if (CommonUtil.containsCode(selectedUsercodes, CommonUtil.isDataNull(map, "code"))) {
            rvAdapter.notifyDataSetChanged();
            return;
        }
        // code, name, orgcode and deptcode are read with toString, so each row is expected to
        // carry them as non-null values.
        final String code = map.get("code").toString();
        final String name = map.get("name").toString();
        final String id = CommonUtil.isDataNull(map, "id");
        final String dispdeptid = CommonUtil.isDataNull(map, "dispdeptid");
        final String orgcode = map.get("orgcode").toString();
        final String deptcode = map.get("deptcode").toString();


        if (multiple) {
            Map map1 = new HashMap();
            map1.put("membercode", code);
            map1.put("membername", name);
            map1.put("id", id);
            map1.put("dispdeptid", dispdeptid);
            // Toggles the pick: tapping a picked code drops it from both lists, otherwise adds it.
            // staffs.remove works because a new HashMap with the same four entries equals the one
            // added earlier.
            if (selectCodes.indexOf(code) != -1) {
                selectCodes.remove(code);
                staffs.remove(map1);
            } else {
                selectCodes.add(code);
                staffs.add(map1);
            }
            rvAdapter.notifyDataSetChanged();
        } else {
            // Single mode asks for confirmation and then returns the person's fields as separate
            // extras instead of a list.
            new AlertDialog.Builder(this)
                    .setMessage("确定选定该员工" + name + "[" + code + "]?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            Intent it = new Intent();
                            it.putExtra("code", code);
                            it.putExtra("name", name);
                            it.putExtra("orgcode", orgcode);
                            it.putExtra("deptcode", deptcode);
                            it.putExtra("dispdeptid", dispdeptid);
                            setResult(RESULT_OK, it);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {
        // Page size is 30, sorted by code ascending; page comes from the base class and is 1 after
        // loadFirstData.
        paraMap.put("page", page + "");
        paraMap.put("rows", "30");
        paraMap.put("sidx", "code");
        paraMap.put("sord", "asc");

        paraMap.put("cboUserRef_qry_name", qry_name);
        paraMap.put("cboUserRef_qry_code", qry_code);

        // Restricts results to users who hold one fixed role id in cbouserrole.
        if (teamLeader) {
            paraMap.put("qry_whereSql", "id in (select userid from cbouserrole where roleid = '18112100000003')");
        }

        tryToGetData(RetroUtil.toaUrl + RetroUtil.cboUser_refList, paraMap);
    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        super.loadDataSuccess();
        ResponseBean rb = (ResponseBean) response;

        if (rb.getActionResult().getSuccess()) {
            // Only the first page calls setEmpty; later pages go straight to showList.
            if (page == 1) {
                setEmpty();
            }
            showList(rb.getListDataMap());
            rvAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Inflates a fresh layout each time and rebinds the EditText fields, so the OK listener reads
     * the fields of the dialog now on screen.
     */
    private void popSerachInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.toa_dialog_factory_member_search, null);
        builder.setView(layout);
        et_qry_code = (EditText) layout.findViewById(R.id.factory_member_qry_code);
        et_qry_name = (EditText) layout.findViewById(R.id.factory_member_qry_name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = et_qry_code.getText().toString();
                String name = et_qry_name.getText().toString();
                // At least one of code or name is required; with both blank the dialog only shows
                // a toast and no query runs.
                if (code.equals("") && name.equals("")) {
                    showToast(ToaFactoryUserListActivity.this, "请输入筛选条件");
                } else {
                    qry_code = code;
                    qry_name = name;
                    loadFirstData();
                }


            }
        }).setNegativeButton("取消", null);
        builder.show();

    }

}
