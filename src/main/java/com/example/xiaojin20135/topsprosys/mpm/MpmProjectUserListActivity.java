/*
 * Lets the user pick one or more project members from a paged, searchable list fetched from the
 * server, then hands the choice back to the caller through setResult. loadData reads the mode and
 * request context from the launching intent. loadFirstData and loadMoreData set the page counter
 * and call tryTo, which fills the shared paraMap according to method and sends the request. The
 * response handlers append rows that MyHolder draws. In multi-select mode, taps toggle entries in
 * selectCodes and staffs, and the menu confirm action returns staffs as the "staffs" extra; in
 * single mode, a tap asks for confirmation and returns "code" and "name".
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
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

public class MpmProjectUserListActivity extends PullToRefreshActivity<Map> {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_qry_code;
    private EditText et_qry_dept;
    /**
     * Set from the intent in loadData. When false, the menu shows only the search icon and row
     * checkboxes are hidden; when true, a submit icon is added and taps toggle selection.
     */
    private Boolean multiple = false;
    private Boolean teamLeader=false;//是否是小组长
    /**
     * Selected members as maps with the keys membercode, membername, deptname, dispprojectlevel
     * and id. It is kept in step with selectCodes: the same tap adds a code to, or removes it
     * from, both lists together.
     */
    private List<Map> staffs=new LinkedList<>();
    /**
     * Codes picked in this screen. MyHolder uses them for highlighting, and itemClick uses them to
     * decide between adding and removing.
     */
    private List<String> selectCodes=new LinkedList<>();
    /**
     * Reused for every request. Search keys are removed when their field is empty; other keys are
     * only put, so each call overwrites the keys it sets and keeps the rest.
     */
    private Map paraMap =new HashMap();
    /**
     * Codes already chosen before this screen opened. A usercode counts as preselected only if it
     * equals one of the codes in this string.
     */
    private String selectedUsercodes = "";
    private String projectlevel = "";
    private String method = "";
    private String projectcode = "";
    private String sourceid= "";
    /**
     * Search filters entered in the dialog. An empty value makes tryTo remove the matching key
     * from paraMap.
     */
    private String qry_dept = "";
    private String qry_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.factory_user_list);
        // Kept for popSerachInfo, which sets a fresh view and fresh buttons on it before every
        // show.
        builder = new AlertDialog.Builder(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reads multiple, so the menu matches whatever value loadData has set by the time the menu
        // is created.
        if(!multiple) {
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
        switch (item.getItemId()){
            case R.id.menu_item_common_title:
                popSerachInfo();
                break;
            case R.id.menu_item_common_title1://多选确认
                // Confirming with nothing selected only shows a toast and leaves the screen open.
                if(staffs.size()==0){
                    showToast(this,"请至少选择一名员工");
                    return super.onOptionsItemSelected(item);
                }
                String tip="";
                // The prompt names only the first selected member; with more than one selected, it
                // is worded for a group.
                if(staffs.size()>1){
                    tip="确定选择"+staffs.get(0).get("membername")+"["+staffs.get(0).get("membercode")+"]等员工?";
                }else {
                    tip="确定选择"+staffs.get(0).get("membername")+"["+staffs.get(0).get("membercode")+"]员工?";
                }
                new AlertDialog.Builder(this)
                        .setMessage(tip)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // LinkedList and HashMap are both Serializable, so the whole
                                // selection travels in one extra.
                                intent.putExtra("staffs", (Serializable) staffs);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        })
                        .setNegativeButton("取消",null).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        multiple = getIntent().getBooleanExtra("multiple",false);
        teamLeader = getIntent().getBooleanExtra("teamLeader",false);
        selectedUsercodes = getIntent().getStringExtra("selectedUsercodes");
        projectlevel = getIntent().getStringExtra("projectlevel");
        method = getIntent().getStringExtra("method");
        projectcode = getIntent().getStringExtra("projectcode");
        sourceid = getIntent().getStringExtra("sourceid");

        // A missing extra becomes an empty string so isPreselected can split it without a null
        // check; with an empty string, no code matches.
        if (selectedUsercodes == null) {
            selectedUsercodes = "";
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.mpm_recycle_item_user);
        setListType(0,true,false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.user_name, CommonUtil.isDataNull(item, "username")+"["+CommonUtil.isDataNull(item, "usercode")+"]");
        // Only the stakeholder list gets a department caption on the label view.
        if(TextUtils.equals(method, RetroUtil.mpmProjectStakeholderRefList)){
            helper.setText(R.id.dept, "部门:");
        }
        helper.setText(R.id.user_dept, CommonUtil.isDataNull(item, "deptname"));
        // Rows take one of three states: preselected rows use border_color and stay checked, rows
        // picked here use colorPrimary and are checked, and all others are black and unchecked.
        if (isPreselected(CommonUtil.isDataNull(item, "usercode"))) {
            helper.setTextColor(R.id.name, this.getResources().getColor(R.color.border_color));
            helper.setTextColor(R.id.dept, this.getResources().getColor(R.color.border_color));
            helper.setTextColor(R.id.user_name, this.getResources().getColor(R.color.border_color));
            helper.setTextColor(R.id.user_dept, this.getResources().getColor(R.color.border_color));
            helper.setChecked(R.id.select_checkbox,true);
        }else {
            //如果已选择设置已选择的颜色
            int index = selectCodes.indexOf(CommonUtil.isDataNull(item, "usercode"));
            if(index!=-1){
                helper.setTextColor(R.id.name, this.getResources().getColor(R.color.colorPrimary));
                helper.setTextColor(R.id.dept, this.getResources().getColor(R.color.colorPrimary));
                helper.setTextColor(R.id.user_name, this.getResources().getColor(R.color.colorPrimary));
                helper.setTextColor(R.id.user_dept,this.getResources().getColor(R.color.colorPrimary));
                helper.setChecked(R.id.select_checkbox,true);
            }else{
                helper.setTextColor(R.id.name, this.getResources().getColor(R.color.black));
                helper.setTextColor(R.id.dept, this.getResources().getColor(R.color.black));
                helper.setTextColor(R.id.user_name, this.getResources().getColor(R.color.black));
                helper.setTextColor(R.id.user_dept,this.getResources().getColor(R.color.black));
                helper.setChecked(R.id.select_checkbox,false);
            }
        }
        // In single-select mode the checkbox is hidden, because a tap goes straight to a confirm
        // dialog.
        if(!multiple){
            helper.setGone(R.id.select_checkbox,false);
        }
    }

    private boolean isPreselected(String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        // Splits on runs of commas, semicolons, their full-width forms, pipes or whitespace. For
        // example, "U01, U02;U03" gives U01, U02 and U03, so "U02" matches but "U0" does not.
        // Empty pieces from a leading separator never match, because empty codes already returned
        // false above.
        for (String c : selectedUsercodes.split("[,;，；|\\s]+")) {
            if (c.equals(code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // page is reset after super so the first request always asks for page 1, and the adapter
        // is cleared so the handlers append to an empty list.
        page=1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        final Map map= rvAdapter.getItem(position);
        // Preselected members cannot be toggled; the refresh only redraws the row as it was.
        if(isPreselected(CommonUtil.isDataNull(map, "usercode"))){
            rvAdapter.notifyDataSetChanged();
            return;
        }
        final String code =CommonUtil.isDataNull(map, "usercode");
        final String name =CommonUtil.isDataNull(map, "username");
        final String lv =CommonUtil.isDataNull(map, "dispprojectlevel");
        final String dept =CommonUtil.isDataNull(map, "deptname");
        final String id =CommonUtil.isDataNull(map, "id");
        if(multiple) {
            // Tapping the same row always builds tmp with the same keys and values, and HashMap
            // equality compares entries, so staffs.remove(tmp) removes the map added on the
            // earlier tap.
            Map tmp = new HashMap();
            tmp.put("membercode",code);
            tmp.put("membername",name);
            tmp.put("deptname",dept);
            tmp.put("dispprojectlevel",lv);
            tmp.put("id",id);

            int index = selectCodes.indexOf(code);
            if (index!=-1) {
                selectCodes.remove(code);
                staffs.remove(tmp);
                rvAdapter.notifyDataSetChanged();
            } else {
                selectCodes.add(code);
                staffs.add(tmp);
                rvAdapter.notifyDataSetChanged();
            }
        }else {
            new AlertDialog.Builder(this)
                    .setMessage("确定选定该员工"+name+"["+code+"]?")
                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.putExtra("code", code);
                            intent.putExtra("name", name);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    })
                    .setNegativeButton("取消",null).show();
        }
    }

    @Override
    protected void loadMoreData() {
        // The page is incremented before the request so tryTo asks for the next page.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Paging and sort-order keys are written on every call; the sort field itself depends on
        // the method branch below.
        paraMap.put("currentPage",page + "");
        paraMap.put("pageSize",rows + "");
        paraMap.put("sord","desc");

        // method selects one of four request shapes. Stakeholder lists filter by project code and
        // qry_user; resource pool lists filter by project level, qry_str and qry_dept. If method
        // matches none of them, no request is sent.
        if (RetroUtil.mpmProjectStakeholderRefList.equals(method)) {
            paraMap.put("qry_projectcode",projectcode);
            paraMap.put("sidx", "messagecode");
            if(!TextUtils.isEmpty(qry_code)){
                paraMap.put("qry_user",qry_code);
            }else{
                paraMap.remove("qry_user");
            }
            // The string matches the name of one of the public handlers below; the two handlers
            // have identical bodies.
            HttpGetData(RetroUtil.MPM+method, "mpmProjectResourcePoolRefList", paraMap);
        } else if (method.equals(RetroUtil.mpmProjectResourcePoolRefList)) {
            // Level A or B sends projectlevel "0", and C or D sends "1". Any other level leaves
            // the key as it was, which means absent on the first call.
            if (TextUtils.equals("A",projectlevel) ||TextUtils.equals("B",projectlevel) ) {
                paraMap.put("projectlevel", "0");
            } else if (TextUtils.equals("C", projectlevel)||TextUtils.equals("D", projectlevel)) {
                paraMap.put("projectlevel", "1");
            }
            paraMap.put("projecttype", "0");
            paraMap.put("sidx", "sortcode");

            if(!TextUtils.isEmpty(qry_code)){
                paraMap.put("qry_str",qry_code);
            }else{
                paraMap.remove("qry_str");
            }
            if(!TextUtils.isEmpty(qry_dept)){
                paraMap.put("qry_dept",qry_dept);
            }else{
                paraMap.remove("qry_dept");
            }

            HttpGetData(RetroUtil.MPM+method, "mpmProjectResourcePoolRefList", paraMap);
        } else if (method.equals(RetroUtil.sdProjectStakeholderRefList)){
            paraMap.put("qry_projectcode",projectcode);
            paraMap.put("sidx", "messagecode");
            if(!TextUtils.isEmpty(qry_code)){
                paraMap.put("qry_user",qry_code);
            }else{
                paraMap.remove("qry_user");
            }
            HttpGetData(RetroUtil.SD+method, "sdProjectStakeholderRefList", paraMap);
        }else if (method.equals(RetroUtil.sdProjectResourcePoolRefList)){
            if (TextUtils.equals("A",projectlevel) ||TextUtils.equals("B",projectlevel) ) {
                paraMap.put("projectlevel", "0");
            } else if (TextUtils.equals("C", projectlevel)||TextUtils.equals("D", projectlevel)) {
                paraMap.put("projectlevel", "1");
            }
            paraMap.put("projecttype", "0");
            paraMap.put("sidx", "sortcode");
            if(!TextUtils.isEmpty(qry_code)){
                paraMap.put("qry_str",qry_code);
            }else{
                paraMap.remove("qry_str");
            }
            if(!TextUtils.isEmpty(qry_dept)){
                paraMap.put("qry_dept",qry_dept);
            }else{
                paraMap.remove("qry_dept");
            }
            HttpGetData(RetroUtil.SD+method, "sdProjectStakeholderRefList", paraMap);
        }
    }

    public void mpmProjectResourcePoolRefList(ResponseBean responseBean) {
        loadDataSuccess();
        // setEmpty runs only for the first page; later pages just append their dataList through
        // showList.
        if (responseBean.getErrorCode().equals("success")) {
            if(page==1){
                setEmpty();
            }
            List<Map> list= (List<Map>) (responseBean.getResult().get("dataList"));
            showList(list);
            rvAdapter.notifyDataSetChanged();
        } else {
            // On failure, the server message is shown in a toast and the list is left unchanged.
            Toast.makeText(this, responseBean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void sdProjectStakeholderRefList(ResponseBean responseBean) {
        loadDataSuccess();
        if (responseBean.getErrorCode().equals("success")) {
            if (page==1) {
                setEmpty();
            }
            List<Map> list= (List<Map>) (responseBean.getResult().get("dataList"));
            showList(list);
            rvAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, responseBean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inflates a new view on each call and sets it on the shared builder, so the EditText fields
     * always refer to the dialog being shown, and both start empty each time.
     */
    private void popSerachInfo() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.mpm_dialog_factory_member_search, null);
        builder.setView(view);
        et_qry_code = (EditText) view
                .findViewById(R.id.factory_member_qry_name);
        et_qry_dept = (EditText) view
                .findViewById(R.id.factory_member_qry_dept);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                qry_code = et_qry_code.getText().toString();
                qry_dept = et_qry_dept.getText().toString();
                // If both fields are empty, a toast appears and the previous filters and list are
                // kept; otherwise the list reloads from page 1 with the new filters.
                if (qry_code.equals("") && qry_dept.equals("")) {
                    BaseActivity.showToast(MpmProjectUserListActivity.this,"请输入筛选条件");
                } else {
                    loadFirstData();
                }
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

}
