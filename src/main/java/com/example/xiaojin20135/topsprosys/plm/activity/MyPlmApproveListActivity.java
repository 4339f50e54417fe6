/*
 * Lists PLM approval documents in a pull-to-refresh list, switching between items waiting for the
 * user (state 1) and history (states 2, 3 and 8). onCreate first requests the document type list,
 * and its response fills the type spinner. Choosing a type, confirming the search dialog or
 * toggling the menu item reloads the list from page one. All requests share paraMap, which carries
 * paging, state and filters. The toggle clears paraMap, while a type change or a search only adds
 * keys. Tapping a row opens PlmApproveActivity with that row's map, and each pending-list result
 * is broadcast locally with its count under codeName.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPlmApproveListActivity extends PullToRefreshActivity<Map> {
    /**
     * True shows pending items and false shows history. It starts from the "approve" extra and is
     * flipped by the menu item.
     */
    private Boolean isUnApproval = true;
    //搜索界面
    private LinearLayout llSearch;
    private ViewGroup llSearchFather;
    private EditText etSearchInfo;
    private Menu optionMenu;
    /**
     * When false, checkOptionMenu hides and disables the first menu item, which is the
     * pending/history toggle.
     */
    private Boolean optionMenuOn = true;
    private String codeName = "";
    private SharedPreferences sharedPreferences;
    private AlertDialog.Builder builder;
    /**
     * Shared by every list request. Keys set earlier, such as sourceType, search filters and page,
     * stay in later requests until onOptionsItemSelected clears the map.
     */
    private Map paraMap = new HashMap();
    private android.support.v7.app.AlertDialog dialog;
    //界面控件
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;
    private String docType = "";
    // 单据类型
    private Spinner spinDocType;
    protected List<Map> docTypes;
    ArrayAdapter<String> dataAdapter;
    /**
     * Index 0 is a placeholder label, and index i+1 holds the Name of docTypes entry i.
     */
    protected String[] spinArray=new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //单据搜索
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        spinDocType = (Spinner) findViewById(R.id.spin_doc_type);
        llSearchFather =   (ViewGroup)findViewById(R.id.ll_search_father);
        //获取SharedPreference的登陆数据
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);

        //是否为待审批列表，默认为true
        isUnApproval = getIntent().getBooleanExtra("approve", true);
        //判断是否需要显示菜单，默认为true
        optionMenuOn = getIntent().getBooleanExtra("option", true);
        //获取单据类型
        tryToGetType();
    }

    //获取单据类型
    private void tryToGetType() {
        // Asks for one row of page one. Only the sourcetypelist in the response data map is used,
        // by plmTypelist.
        paraMap.put("page", "1");
        paraMap.put("rows", "1");
        tryToGetData(RetroUtil.toaUrl+RetroUtil.plmMobileApproval_approvalList, "plmTypelist", paraMap);
    }


    private void checkOptionMenu() {
        // optionMenu is null until onPrepareOptionsMenu runs, so an earlier call does nothing.
        if (optionMenu != null) {
            if (optionMenuOn) {
                optionMenu.getItem(0).setVisible(true);
                optionMenu.getItem(0).setEnabled(true);
            } else {
                optionMenu.getItem(0).setVisible(false);
                optionMenu.getItem(0).setEnabled(false);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is kept so that checkOptionMenu can later show or hide item 0.
        this.optionMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(R.string.crm_histroy);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            // Any running request is cancelled before the mode flips. The item title then names
            // the mode the next tap will switch to.
            cancleRequest();
            if (isUnApproval) {
                item.setTitle(R.string.pendingforapproval);
                isUnApproval = false;
            } else {
                item.setTitle(R.string.crm_histroy);
                isUnApproval = true;
            }
            // Clearing paraMap drops the type and search filters. initTitleAndParaMap then
            // rebuilds page, rows and state for the new mode.
            paraMap.clear();
            page = 1;
            etSearchInfo.setText("");
            checkOptionMenu();
            initTitleAndParaMap();
            swipeRefreshLayout.setRefreshing(true);
            tryTo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_approve_list;
    }


    @Override
    protected void loadData() {
        codeName = getIntent().getStringExtra("codeName");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.plm_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        // State may arrive as "1" or "1.0", so both forms are tested. Any value outside 1, 2, 3
        // and 8 gets the same green icon and colour as 2.
        String state = item.get("State").toString();
        if("1".equals(state) || "1.0".equals(state)){//待审批
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.icon_yanfa));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }else if("2".equals(state) || "2.0".equals(state)){
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }else if("3".equals(state) || "3.0".equals(state)){//已审批的不同意
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        }else if ("8".equals(state) || "8.0".equals(state)){//已审批的提交
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        }else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "DocType"));//单据类型
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "SubmitOrgName"));//发起人所在的部门
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "SubmitUserName"));//发起人
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "SubmitDate"));//发起日期
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "LastProgress"));//最近审批

    }

    @Override
    protected void loadFirstData() {
        // Resets to page one and an empty list, then reloads with parameters rebuilt for the
        // current mode. Keys such as sourceType survive because initTitleAndParaMap only
        // overwrites page, rows and state.
        super.loadFirstData();
        page = 1;
        initTitleAndParaMap();
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    protected void loadcontent() {
        page = 1;
        tryTo();
    }

    @Override
    protected void itemClick(final int postion) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(postion));
        // Request code 1. The cast requires the row map to be Serializable so it can travel in the
        // Bundle.
        canGoForResult(PlmApproveActivity.class, 1, bundle);
    }

    @Override
    protected void loadMoreData() {
        // Only the page key changes, so the state and filters of the first load carry over to each
        // further page.
        page++;
        paraMap.put("page", page + "");
        tryTo();
    }

    private void tryTo() {
        tryToGetData(RetroUtil.toaUrl+RetroUtil.plmMobileApproval_approvalList, "plmMobileApproval_approvalList",paraMap);
    }
    /**
     * Its name is the same string that tryTo passes. The broadcast count is list.size() for the
     * page just received.
     */
    public void plmMobileApproval_approvalList(ResponseBean response) {
        loadDataSuccess();
        List<Map> list = response.getListDataMap();
        showList(list);
        sendUpdateBroadCast(list.size());
    }
    //获取单据类型保存供搜索使用 加载页面
    public void plmTypelist(ResponseBean response){
        // Builds the spinner from the type list response. Each entry's Name is shown after the
        // placeholder label.
        docTypes = (List)response.getDataMap().get("sourcetypelist");
        spinArray=new String[docTypes.size()+1];
        spinArray[0]="单据类型";
        for (int i = 0; i < docTypes.size(); i++) {
            String typeCdText = CommonUtil.getTrimString(docTypes.get(i), "Name");
            spinArray[i+1]= typeCdText  ;
        }
        dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, spinArray);
        //设置适配器
        spinDocType.setAdapter(dataAdapter);
        spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String sourceType="";
                // Example: position 2 maps to docTypes.get(1) because index 0 is the placeholder.
                // Position 0 sends an empty sourceType, which drops the type filter.
                if(position!=0){
                    sourceType = CommonUtil.getTrimString(docTypes.get(position - 1), "Code");
                }
                // Each selection triggers a full reload from page one with the new type kept in
                // paraMap.
                paraMap.put("sourceType",sourceType);
                loadFirstData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    //发送更新数量
    public void sendUpdateBroadCast(int count) {
        // Only pending counts are broadcast; the history list sends nothing.
        if (isUnApproval) {
            Bundle bundle = new Bundle();
            bundle.putString("code", codeName);
            bundle.putInt("count", count);
            Intent intent = new Intent();
            //在intent中设置label
            intent.setAction("topscomm.topprosys.updatePLMData");
            //将要传递过去的数据打包到intent
            intent.putExtras(bundle);
            //发送广播
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    //初始化paramap和title
    private void initTitleAndParaMap() {
        // Pending mode hides the search bar and uses the "title" extra. History mode shows the bar
        // and opens the filter dialog when the search field is tapped.
        initCommonParaMap();
        if (isUnApproval) {//待审批
            initUnApprovalParMap();
            setTitleText(getIntent().getStringExtra("title"));
            llSearchFather.setVisibility(View.GONE);

        } else {//历史
            llSearchFather.setVisibility(View.VISIBLE);
            setTitleText(R.string.crm_histroy);
            initApprovalParMap();
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
        }
    }
    //显示通用参数
    private void initCommonParaMap() {
        String userId = sharedPreferences.getString("userId", "");
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        // page is copied here from the field, so callers reset page before this call to make a
        // reload start at page one.
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
    }

    //待我审批只显示未审批
    private void initUnApprovalParMap() {
        paraMap.put("state", "1");
    }

    //历史只查询已审批数据
    private void initApprovalParMap() {
        paraMap.put("state", "2,3,8");
    }

    //查询条件弹框
    private void popSerachInfo() {
        // The dialog fields are rebuilt on each opening, so earlier input is not shown again. The
        // values still stay in paraMap until the menu toggle clears it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) inflate.findViewById(R.id.et_dept_name);
        etUserName = (EditText) inflate.findViewById(R.id.et_user_name);
        etUserCode = (EditText) inflate.findViewById(R.id.et_user_code);
        etStartDate = (EditText) inflate.findViewById(R.id.et_start_date);
        etEndDate = (EditText) inflate.findViewById(R.id.et_end_date);
        // The start and end dates can only be set through the picker.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });

        final MyDialog builder = new MyDialog(this);
        builder.setView(inflate);
        builder.setTitle(getString(R.string.select));
        // On OK, all five filters are written to paraMap, empty ones included. The summary is
        // shown in the search field, and the list reloads from page one.
        builder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //部门名称
                paraMap.put("submitOrgName", etDeptName.getText().toString());
                //发起人名称
                paraMap.put("submitUserName", etUserName.getText().toString());
                //发起人代码
                paraMap.put("submitUserCode", etUserCode.getText().toString());
                //开始时间
                paraMap.put("beginDate1", etStartDate.getText().toString());
                //结束时间
                paraMap.put("beginDate2", etEndDate.getText().toString());
                //搜索信息框显示
                String serachInfo=  CommonUtil.isSearchInfoNull(etDeptName.getText().toString())+
                 CommonUtil.isSearchInfoNull(etUserName.getText().toString())+
                 CommonUtil.isSearchInfoNull(etUserCode.getText().toString())+
                 CommonUtil.isSearchInfoNull(etStartDate.getText().toString())+
                 CommonUtil.isSearchInfoNull(etEndDate.getText().toString());
                etSearchInfo.setText(serachInfo);
                // dialog is the field assigned by createDialog further down. The listeners read it
                // only when clicked, which is after that assignment.
                dialog.dismiss();
                loadFirstData();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.createDialog();
        dialog.show();
    }
    //弹出datepicker 选择日期 开始日期 结束日期
    private void alertDate(final Boolean isStartDate) {
        // Rejects a date after today, a start later than the chosen end, and an end earlier than
        // the chosen start. An empty counterpart skips the range check. Dates are compared as
        // strings with compareTo.
        new DatePickDialog(MyPlmApproveListActivity.this,false).builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        String dateValue = getDateValue().toString();
                        String startTime = etStartDate.getText().toString();
                        String endTime = etEndDate.getText().toString();
                        if (dateValue.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            showToast(MyPlmApproveListActivity.this, "选择日期请不要超过当前日期");
                        } else {
                            if (isStartDate) {
                                // For example, if an end is already set and the picked start sorts
                                // after it, a message is shown and the start field stays
                                // unchanged.
                                if (!endTime.equals("") && dateValue.compareTo(endTime) > 0) {
                                    showToast(MyPlmApproveListActivity.this, "请选择开始日期小于结束日期");
                                } else {
                                    etStartDate.setText(dateValue);
                                }
                            } else {
                                if (!startTime.equals("") && startTime.compareTo(dateValue) > 0) {
                                    showToast(MyPlmApproveListActivity.this, "请选择结束日期大于开始日期");
                                } else {
                                    etEndDate.setText(dateValue);
                                }
                            }
                        }
                    }

                }).setNegativeButton("取消", new DatePickListener() {

            @Override
            public void onClick(View view) {

            }

        }).show();
    }



}
