/*
 * Lets the user pick one or more staff members from a paged user list served by a remote endpoint,
 * and hands the choice back to the calling screen as an activity result. loadData reads the setup
 * from the intent: the endpoint in "url", extra parameters in "param", and the multiple,
 * teamLeader and selectedUsercodes options. loadFirstData, loadMoreData and the search dialog all
 * lead to tryTo, which refills the shared paraMap and sends the request, and loadDataSuccess then
 * fills the adapter. In single mode a confirmed row tap returns code and name at once; in multiple
 * mode taps toggle entries in selectCodes and staffs, and the confirm menu item returns staffs.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 员工列表
 */
public class CommonUserListActivity extends BaseRecyclerActivity<Map> {

    /**
     * Reused for every search dialog; popSerachInfo gives it a freshly inflated view each time it
     * opens.
     */
    private AlertDialog.Builder builder;
    private EditText et_qry_code;
    private EditText et_qry_name;
    private AlertDialog dialog;
    /**
     * Caller-supplied request parameters from the "param" extra, merged into paraMap on every
     * request.
     */
    private Map paramMap;
    /**
     * Parameters sent by tryTo; the same map is refilled for each page, so a key put earlier stays
     * unless it is overwritten.
     */
    private Map paraMap = new HashMap();
    private Boolean multiple = false;
    private Boolean teamLeader = false;
    /**
     * Members picked in multiple mode, each a map with membercode, membername and id; itemClick
     * keeps it in step with selectCodes, and it is returned as the "staffs" extra.
     */
    private List<Map> staffs = new LinkedList<>();
    /**
     * Codes picked on this screen, used to decide a toggle in itemClick and the row colour in
     * MyHolder.
     */
    private List<String> selectCodes = new LinkedList<>();
    /**
     * Codes chosen before this screen opened; those rows are drawn checked in grey and ignore
     * taps.
     */
    private String selectedUsercodes = "";
    /**
     * Search filters sent as cboUserRef_qry_name and cboUserRef_qry_code; an empty string means no
     * filter, and only the search dialog changes them.
     */
    private String qry_name = "";
    private String qry_code = "";
    /**
     * Endpoint passed to tryToGetData, taken from the "url" extra.
     */
    private String method = "";


    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.factory_user_list);

        builder = new AlertDialog.Builder(this);

        // 加载第一页数据
        loadFirstData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_common_title:
                // 搜索
                popSerachInfo();
                break;
            case R.id.menu_item_common_title1:
                // 确定

                if (staffs.size() == 0 && !selectedUsercodes.equals("")) {
                    showToast(this, "已添加该乘客，请勿重复添加");
                    return super.onOptionsItemSelected(menuItem);
                }

                // Confirming with an empty selection is refused and the screen stays open.
                if (staffs.size() == 0) {
                    showToast(this, "请至少选择一名员工");
                    return super.onOptionsItemSelected(menuItem);
                }

                String sureSelectStr = "";
                // The prompt names only the first picked member and ends in 等员工? when more than
                // one is picked, or in 员工? for a single pick.
                if (staffs.size() > 1) {
                    sureSelectStr = "确定选择" + staffs.get(0).get("membername") + "[" + staffs.get(0).get("membercode") + "]等员工?";
                } else {
                    sureSelectStr = "确定选择" + staffs.get(0).get("membername") + "[" + staffs.get(0).get("membercode") + "]员工?";
                }

                new AlertDialog.Builder(this)
                        .setMessage(sureSelectStr)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent();
                                // The LinkedList is Serializable, so the whole list of member maps
                                // goes into the result intent.
                                intent.putExtra("staffs", (Serializable) staffs);
                                setResult(RESULT_OK, intent);
                                CommonUserListActivity.this.finish();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void loadData() {
        // Both flags default to false when the caller does not set them.
        multiple = getIntent().getBooleanExtra("multiple", false);
        teamLeader = getIntent().getBooleanExtra("teamLeader", false);
        selectedUsercodes = getIntent().getStringExtra("selectedUsercodes");
        method = getIntent().getStringExtra("url");

        // A missing extra becomes "", so the containsCode checks and the equals test in the
        // confirm handler never receive null.
        if (selectedUsercodes == null) {
            selectedUsercodes = "";
        }
        paramMap = (Map) getIntent().getSerializableExtra("param");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_user);
        setListType(0, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // 姓名
        helper.setText(R.id.user_name, CommonUtil.isDataNull(item, "name") + "[" + CommonUtil.isDataNull(item, "code") + "]");

        // 部门（所属组织）
        helper.setText(R.id.user_dept, CommonUtil.isDataNull(item, "orgFullName"));

        // A non-empty code counts as preselected when it occurs in selectedUsercodes as a whole
        // code. Preselected rows are grey, rows picked here use the primary color, all others
        // are black.
        if (CommonUtil.containsCode(selectedUsercodes, CommonUtil.isDataNull(item, "code"))) {
            helper.setTextColor(R.id.user_name, getResources().getColor(R.color.border_color));
            helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.border_color));
            helper.setChecked(R.id.select_checkbox, true);
        } else if (selectCodes.indexOf(CommonUtil.isDataNull(item, "code")) != -1) {
            helper.setTextColor(R.id.user_name, getResources().getColor(R.color.colorPrimary));
            helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.colorPrimary));
            helper.setChecked(R.id.select_checkbox, true);
        } else {
            helper.setTextColor(R.id.user_name, getResources().getColor(R.color.black));
            helper.setTextColor(R.id.user_dept, getResources().getColor(R.color.black));
            helper.setChecked(R.id.select_checkbox, false);
        }

        // In single mode the checkbox is set to GONE, so only the text colour shows a row's state.
        if (!multiple) {
            helper.setGone(R.id.select_checkbox, false);
        }


    }

    /* 加载第一页数据*/
    @Override
    protected void loadFirstData() {
        // Restarting from page 1 with an empty adapter makes a new search replace the list rather
        // than append to it.
        this.page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    /**
     * recyclerview 点击事件
     *
     * @param position
     */
    @Override
    protected void itemClick(int position) {
        // Preselected rows are locked: a tap only redraws the list, and nothing is selected or
        // returned.
        final Map item = rvAdapter.getItem(position);
        if (CommonUtil.containsCode(selectedUsercodes, CommonUtil.isDataNull(item, "code"))) {
            rvAdapter.notifyDataSetChanged();
            return;
        }
        // These three values are read with toString(), so every row must carry a non-null code,
        // name and id.
        final String code = item.get("code").toString();
        final String name = item.get("name").toString();
        String id = item.get("id").toString();
        if (multiple) {
            // The member map is rebuilt on each tap. Removal from staffs still works because
            // HashMap equality compares entries, so a new map with the same membercode, membername
            // and id equals the stored one.
            Map mem = new HashMap();
            mem.put("membercode", code);
            mem.put("membername", name);
            mem.put("id", id);
            // Toggle: e.g. a first tap on code 001 adds it to selectCodes and staffs, and a second
            // tap removes it from both; notifyDataSetChanged then recolours the row.
            if (selectCodes.indexOf(code) != -1) {
                selectCodes.remove(code);
                staffs.remove(mem);
            } else {
                selectCodes.add(code);
                staffs.add(mem);
            }
            rvAdapter.notifyDataSetChanged();
        } else {
            // Single mode returns straight after confirmation with only the code and name extras;
            // choosing cancel leaves the screen open.
            new AlertDialog.Builder(this)
                    .setMessage("确定选定该员工" + name + "[" + code + "]?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.putExtra("code", code);
                            intent.putExtra("name", name);
                            setResult(RESULT_OK, intent);
                            CommonUserListActivity.this.finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /* 加载更多*/
    @Override
    protected void loadMoreData() {
        // The next page is requested with the same filters and the same paraMap as the previous
        // one.
        page = page + 1;
        tryTo();
    }


    //拼装参数进行网络请求
    private void tryTo() {
        // page and rows are sent as strings; rows comes from the base class.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        // Fixed ordering by company, then organisation, then user code, ascending.
        paraMap.put("sidx", "BaseCompany.Code,BaseOrg.Code,BaseUser.Code");
        paraMap.put("sord", "asc");
        paraMap.put("cboUserRef_qry_name", qry_name);
        paraMap.put("cboUserRef_qry_code", qry_code);
        // Limits the query to users holding one role through a raw where clause; because paraMap
        // is reused, the key stays for every later page.
        if (teamLeader) {
            paraMap.put("qry_whereSql", "id in (select userid from cbouserrole where roleid = '18112100000003')");
        }
        // Caller parameters are applied after the defaults, so on a key clash they win over the
        // paging, sorting and filter values.
        paraMap.putAll(paramMap);
        //进行网络请求
        tryToGetData(method, paraMap);

    }


    @Override
    public void loadDataSuccess(Object object) {
        // Both base hooks run before the response is inspected; a response whose action result is
        // not successful leaves the list unchanged.
        super.loadDataSuccess(object);
        super.loadDataSuccess();
        ResponseBean bean = (ResponseBean) object;
        if (bean.getActionResult().getSuccess()) {
            // Only the first page calls setEmpty before its rows are shown; later pages go
            // straight to showList.
            if (page == 1) {
                setEmpty();
            }
            showList(bean.getListDataMap());
            rvAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Each opening inflates a new layout, so the fields start from the layout's defaults rather
     * than from the last filter used.
     */
    private void popSerachInfo() {

        //LayoutInflater 作用是将xml 布局文件转换成View 对象, 也就是说是去寻找layout 下的xml 布局文件, 然后转换成View 对象
        // 解析布局
        View layout = LayoutInflater.from(CommonUserListActivity.this).inflate(R.layout.toa_dialog_factory_member_search, null);

        //为AlertDialog指定view
        builder.setView(layout);

        // The EditText fields are reassigned on every opening, so the positive button reads the
        // fields of the dialog currently shown.
        et_qry_code = ((EditText) layout.findViewById(R.id.factory_member_qry_code));

        et_qry_name = ((EditText) layout.findViewById(R.id.factory_member_qry_name));

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = et_qry_code.getText().toString();
                String name = et_qry_name.getText().toString();
                // Both fields empty is rejected. The stored filters are kept and nothing
                // reloads.
                if (code.equals("") && name.equals("")) {
                    showToast(CommonUserListActivity.this, "请输入筛选条件");
                } else {
                    // A single empty field is allowed: e.g. an empty code with a name entered
                    // searches by name only, and the new filters reload from page 1.
                    qry_code = code;
                    qry_name = name;
                    loadFirstData();
                }
            }
        })
                .setNegativeButton("取消", null);
        //显示
        builder.show();

    }


}
