/*
 * Shows a paged, searchable list of users fetched from a remote query and hands the caller either
 * one chosen user or a set of chosen users through setResult. The starting intent sets it up:
 * "title", "multiple" (one pick or many), "teamLeader" (limit the query by role) and
 * "selectedUsercodes" (codes that are already taken). Filter text from the search dialog goes into
 * tryTo, and loadDataSuccess passes the rows to showList. In multi mode, itemClick adds or removes
 * entries in selectCodes and staffs. MyHolder reads both lists to draw each row, and the submit
 * menu item returns staffs.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class ToaVistUserListActivity extends BaseRecyclerActivity<Map> {

    /**
     * One map is reused for every request, so each call to tryTo overwrites the same keys in
     * place.
     */
    private Map paraMap=new HashMap();
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_qry_name;
    private EditText et_qry_code;

    private Boolean multiple = false;
    private Boolean teamLeader = false;
    /**
     * Kept in step with selectCodes: the codes give MyHolder a quick lookup, and these maps are
     * what the caller gets back.
     */
    private List<Map> staffs = new LinkedList<Map>();
    private List<String> selectCodes = new LinkedList<>();
    /**
     * Rows whose code is in this value are drawn greyed and checked, and itemClick will not select
     * them.
     */
    private String selectedUsercodes = "";   //已选择的员工
    private String qry_name = "";
    private String qry_code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getIntent().getStringExtra("title"));
        builder = new AlertDialog.Builder(this);
        // The filter dialog opens at once, so the user enters criteria before the first search.
        popSerachInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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
        } else if (id == R.id.menu_item_common_title1) {   //当选择了多选,点击提交时将staffs返回
            // If nothing is selected and the caller passed preset codes, the duplicate warning is
            // shown and the "select at least one" toast is skipped.
            if (staffs.size() == 0 && !selectedUsercodes.equals("")) {
                showToast(this, "已添加该员工，请勿重复添加");
                return super.onOptionsItemSelected(item);
            }
            if (staffs.size() == 0) {
                showToast(this, "请至少选择一名员工");
                return super.onOptionsItemSelected(item);
            } else {
                String info = "";
                // The confirmation names only the first staff entry, and with more than one entry
                // the wording says "and others".
                if (staffs.size() > 1) {
                    info = "确定选择" + staffs.get(0).get("membername") + "["+ staffs.get(0).get("membercode") + "]等员工?";
                } else {
                    info = "确定选择" + staffs.get(0).get("membername") + "["+ staffs.get(0).get("membercode") + "]员工?";
                }
                new AlertDialog.Builder(this).setMessage(info).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // staffs is a LinkedList, which is Serializable, so the cast holds; the
                        // transfer description text is returned with it.
                        intent.putExtra("staffs", (Serializable) staffs);
                        intent.putExtra("des",transferDescrip.getText().toString());
                        setResult(RESULT_OK, intent);
                        ToaVistUserListActivity.this.finish();
                    }
                }).setNegativeButton("取消", null).show();

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_transform_activity_recycle;
    }

    @Override
    protected void loadData() {
        // The transfer description views are shown only in multi mode, because only the submit
        // path reads transferDescrip.
        multiple = getIntent().getBooleanExtra("multiple", false);
        if (multiple) {    //若多选,显示转交描述信息
            transferLl.setVisibility(View.VISIBLE);
            transfer_rl.setVisibility(View.VISIBLE);
        }
        teamLeader = getIntent().getBooleanExtra("teamLeader", false);
        selectedUsercodes = getIntent().getStringExtra("selectedUsercodes");
        // Defaulting to "" keeps the equals check in onOptionsItemSelected and the containsCode
        // calls free of null.
        if (selectedUsercodes == null) {
            selectedUsercodes = "";
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_user);
        setListType(0, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.user_name, CommonUtil.isDataNull(map, "name") + "["+ CommonUtil.isDataNull(map, "code") + "]");
        holder.setText(R.id.user_dept, CommonUtil.isDataNull(map, "dispdeptid"));
        // A row gets one of three states, checked in this order: preset by the caller (border
        // colour), picked in this session (primary colour), or unpicked (black).
        if (CommonUtil.containsCode(selectedUsercodes, CommonUtil.isDataNull(map, "code"))) {
            holder.setTextColor(R.id.user_name,getResources().getColor(R.color.border_color));
            holder.setTextColor(R.id.user_dept, getResources().getColor(R.color.border_color));
            holder.setChecked(R.id.select_checkbox,true);
        } else if (selectCodes.indexOf(CommonUtil.isDataNull(map, "code")) != -1) {
            holder.setTextColor(R.id.user_name, getResources().getColor(R.color.colorPrimary));
            holder.setTextColor(R.id.user_dept, getResources().getColor(R.color.colorPrimary));
            holder.setChecked(R.id.select_checkbox, true);
        } else {
            holder.setTextColor(R.id.user_name, getResources().getColor(R.color.black));
            holder.setTextColor(R.id.user_dept, getResources().getColor(R.color.black));
            holder.setChecked(R.id.select_checkbox, false);
        }

        // Passing false to setGone hides the checkbox in single mode.
        if (!multiple) {   //如果多选则显示checkbox,否则不显示
            holder.setGone(R.id.select_checkbox,false);
        }
    }

    @Override
    protected void loadFirstData() {
        // Resets to page 1 and empties the adapter, so rows from a new filter replace the old rows
        // and are not appended.
        page=1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int i) {

        final Map map = rvAdapter.getItem(i);
        // A preset code cannot be toggled; the redraw puts the row back to its fixed checked
        // state.
        if (CommonUtil.containsCode(selectedUsercodes, CommonUtil.isDataNull(map, "code"))) {
            rvAdapter.notifyDataSetChanged();
            return;
        }
        final String code = map.get("code").toString();
        final String name = map.get("name").toString();
        final String id = CommonUtil.isDataNull(map, "id");
        final String deptId = CommonUtil.isDataNull(map, "dispdeptid");
        if (multiple) {   //若果是多选则不弹出确认对话框
            // The new map holds the member keys plus every entry of the row. The later remove
            // works because HashMap equality compares entries, so a map rebuilt from the same row
            // equals the one stored earlier.
            Map map1 = new HashMap();
            map1.put("membercode",code);
            map1.put("membername",name);
            map1.put("id",id);
            map1.put("dispdeptid",deptId);
            map1.putAll(map); //将原list的信息拷入
            if (selectCodes.indexOf(code) != -1) {  //已存在,更新视图后取消选择
                selectCodes.remove(code);
                staffs.remove(map1);
            } else {
                selectCodes.add(code);
                staffs.add(map1);
            }
            rvAdapter.notifyDataSetChanged();
        } else {    //否则提醒员工选择
            // Single mode asks for confirmation, then returns the code, the name and the whole row
            // map.
            new AlertDialog.Builder(this).setMessage("确定选定该员工" + name + "["+ code + "]?").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", (Serializable) map);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    ToaVistUserListActivity.this.finish();
                }
            }).setNegativeButton("取消", null).show();
        }

    }

    @Override
    protected void loadMoreData() {
        // Nothing is paged further while the list is empty, so page stays as it is.
        if (rvAdapter.getData().size() == 0) return;
        page++;
        tryTo();
    }

    /**
     * 尝试请求数据
     */
    private void  tryTo(){
        // page and rows come from the base class, and results are sorted by code in ascending
        // order.
        paraMap.put("page",""+page);
        paraMap.put("rows",""+rows);
        paraMap.put("sidx","code");
        paraMap.put("sord","asc");
        paraMap.put("cboUserRef_qry_name",qry_name);
        paraMap.put("cboUserRef_qry_code",qry_code);
        // The added where clause limits users to holders of one role id, and the clause stays in
        // paraMap for later pages.
        if (teamLeader) {   //只查询拥有组长角色的用户
            paraMap.put("qry_whereSql","id in (select userid from cbouserrole where roleid = '18112100000003')");
        }
        tryToGetData(RetroUtil.toaUrl+ RetroUtil.cboUser_refList, paraMap);
    }

    @Override
    public void loadDataSuccess(Object object) {
        ResponseBean responseBean = (ResponseBean)object;
        if (responseBean.getActionResult().getSuccess()) {
            // The list is emptied only for the first page; later pages append.
            if (page == 1) setEmpty();
            if (staffs.size() != 0) {
                // Keeps picked staff visible across searches. Example: with A01 and B02 picked, a
                // search returning only A01 shows A01 plus B02's stored map. An empty first page
                // shows all picked staff. The stored maps also carry "code" and "name" through
                // putAll, so MyHolder draws them like normal rows.
                if (responseBean.getListDataMap().size() == 1) {
                    for (Map s : staffs) {
                        if (!CommonUtil.isDataNull(s, "membercode").equals(CommonUtil.isDataNull(responseBean.getListDataMap().get(0), "code"))) {
                            responseBean.getListDataMap().add(s);
                        }
                    }
                } else if (page == 1 && responseBean.getListDataMap().size() == 0) {
                    responseBean.getListDataMap().addAll(staffs);
                }
            }

            showList(responseBean.getListDataMap());
        }
    }

    /**
     * 弹出搜索窗口，进行筛选
     */
    private void popSerachInfo(){
        // A new view is inflated on each open, so et_qry_code and et_qry_name always point to the
        // current dialog.
        View view_ = LayoutInflater.from(this).inflate(R.layout.toa_dialog_factory_member_search,null);
        builder.setView(view_);

        et_qry_code = (EditText) view_.findViewById(R.id.factory_member_qry_code);
        et_qry_name = (EditText) view_.findViewById(R.id.factory_member_qry_name);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = et_qry_code.getText().toString();
                String name = et_qry_name.getText().toString();
                // If both fields are empty, the dialog closes with only a toast. Otherwise the
                // criteria are stored and the list reloads from page 1.
                if (code.equals("")&&name.equals("")){
                    BaseActivity.showToast(ToaVistUserListActivity.this, "请输入筛选条件");
                }else {
                    qry_code = code;
                    qry_name = name;
                    loadFirstData();
                }
            }
        }).setNegativeButton("取消",null);

        builder.show();
    }

    /**
     * These fields are filled by ToaVistUserListActivity_ViewBinding and set back to null when it
     * is unbound.
     */
    EditText transferDescrip;
    LinearLayout transferLl;
    RelativeLayout transfer_rl;
}
