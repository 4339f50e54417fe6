/*
 * Shows a paged, pull-to-refresh list of approval documents for one module, chosen by the
 * "codeName" intent extra, and switches between a pending mode and a history mode from the first
 * menu item. initTitleAndParaMap builds the shared paraMap from common keys plus mode-specific
 * keys. tryTo then picks the request method by codeName and passes that paraMap to
 * getDataWithMethod. Each response handler has the same name as the RetroUtil constant it answers;
 * it shows the rows and, in pending mode, broadcasts the record count. Paging, the doc-type
 * spinner and the search dialog only change keys in paraMap and call one of the reload paths
 * again.
 */
package com.example.xiaojin20135.topsprosys.activity.common;

import android.app.AlertDialog;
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
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单据审批
 */
public class MyApproveListActivity extends PullToRefreshActivity<Map> {
    /**
     * Module key compared against "indexCrm", "indexCrmReim", "indexOffice" and "indexOrt" to pick
     * the endpoint, title, icons, spinner entries and request keys. The empty start value is
     * replaced in loadData by the intent extra.
     */
    private String codeName = "";
    private EditText etSearchInfo;
    private LinearLayout llSearch;
    private ViewGroup llSearchFather;
    private Spinner spinDocType;
    private EditText etDeptName, etUserName, etUserCode, etStartDate, etEndDate;
    private SharedPreferences sharedPreferences;
    private android.support.v7.app.AlertDialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Request parameters shared by every call. Search filters (qry_ keys) are kept across paging
     * and loadFirstData. Only the menu mode switch clears them.
     */
    private Map paraMap = new HashMap();
    private String code;//用户编码
    /**
     * isUnApproval true means pending mode; it comes from the "approve" extra and defaults to true
     * when missing. optionMenuOn, from "option", decides whether the mode-switch item is shown.
     */
    private Boolean isUnApproval = true, optionMenuOn = true;
    /**
     * Kept from onPrepareOptionsMenu so checkOptionMenu can also be applied after a mode switch;
     * it is null until the menu has been prepared.
     */
    private Menu optionMenu;

    /**
     * Server code of the type last picked in the spinner; CommonUtil maps the spinner position to
     * it for the current module.
     */
    private String docType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        spinDocType = (Spinner) findViewById(R.id.spin_doc_type);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_father);
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        builder = new AlertDialog.Builder(this);

        // The conditional just yields the same boolean; a missing extra gives true, so the screen
        // opens in pending mode.
        isUnApproval = getIntent().getBooleanExtra("approve", true) ? true : false;
        optionMenuOn = getIntent().getBooleanExtra("option", true) ? true : false;


    }

    /**
     * Applies optionMenuOn to both visibility and enabled state of item 0, and does nothing before
     * the menu exists.
     */
    private void checkOptionMenu() {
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
        optionMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first title offers the mode the user can switch to from the current one.
        menu.getItem(0).setTitle(isUnApproval ? R.string.crm_histroy : R.string.pendingforapproval);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Mode switch: it stops the current request, flips isUnApproval and rebuilds the
        // parameters from scratch. It then reloads page 1 the same way loadFirstData does.
        if (item.getItemId() == R.id.menu_item_common_title) {
            cancleRequest();
            if (isUnApproval) {
                // The title always names the mode the user can switch to next, so entering history
                // mode shows the pending label.
                item.setTitle(R.string.pendingforapproval);
                isUnApproval = false;
            } else {
                item.setTitle(R.string.crm_histroy);
                isUnApproval = true;
            }
            // Clearing drops the search and doc-type filters of history mode so they do not leak
            // into pending requests. The summary text is cleared to match.
            paraMap.clear();
            etSearchInfo.setText("");
            checkOptionMenu();
            page = 1;
            initTitleAndParaMap();
            rvAdapter.setNewData(new ArrayList<Map>());
            tryTo();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        // codeName and the user code read here are used by every later parameter build and
        // endpoint choice.
        codeName = getIntent().getStringExtra("codeName");
        code = MyCache.getInstance().getString(TopConstantUtil.CODE);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        // State may arrive as integer or decimal text, so "2" and "2.0" are treated alike. State 1
        // is what pending requests ask for and gets the module icon. History states 2, 3 and 8 get
        // green, red and yellow icons, and any other state gets green.
        String state = item.get("state").toString();
        if (!"1".equals(state) && !"1.0".equals(state)) {
            if ("2".equals(state) || "2.0".equals(state)) {
                holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
                holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
            } else if ("3".equals(state) || "3.0".equals(state)) {
                holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
                holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
            } else if ("8".equals(state) || "8.0".equals(state)) {
                holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
                holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
            } else {
                holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
                holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
            }
        } else {
            // Only three modules have an icon for pending rows; for indexOffice the icon is left
            // unchanged.
            if (codeName.equals("indexCrm")) {
                holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.crmicon));
            } else if (codeName.equals("indexCrmReim")) {
                holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.crmreim));
            } else if (codeName.equals("indexOrt")) {
                holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.orderreview));
            }

            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }

        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispDocType"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispDeptId"));
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "dispUserId"));
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docDate"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "nodeName"));

    }

    /**
     * Full reload: it resets page to 1, rewrites the common and mode keys (page becomes "1"),
     * empties the adapter and requests again. qry_ filters already in paraMap stay applied.
     */
    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        initTitleAndParaMap();
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    /**
     * Lighter reload used by the spinner. It sets page "1" and shows the refresh indicator, but
     * does not rebuild paraMap or empty the adapter.
     */
    protected void loadcontent() {
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.put("page", page + "");
        tryTo();

    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The whole row map goes to the detail screen with request code 1; the cast relies on the
        // row map being Serializable.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGoForResult(MyApproveActivity.class, 1, bundle);
    }


    @Override
    protected void loadMoreData() {
        // paraMap holds the page as text, so it must be rewritten after each increment; from page
        // 1 the next request sends "2".
        page++;
        paraMap.put("page", page + "");
        tryTo();
    }

    /**
     * 请求数据
     */
    private void tryTo() {
        // Both CRM modules share one endpoint and are told apart by the "typeList" key. An unknown
        // codeName sends no request.
        if (codeName.equals("indexCrm") || codeName.equals("indexCrmReim")) {
            getDataWithMethod(RetroUtil.mainPageAction_listUnApprovedByCode, paraMap);
        } else if (codeName.equals("indexOffice")) {
            getDataWithMethod(RetroUtil.crmMobileOfficeListAction_myOffApprovalList, paraMap);
        } else if (codeName.equals("indexOrt")) {
            getDataWithMethod(RetroUtil.crmMobileOrtListAction_myOffApprovalListByCode, paraMap);
        }
    }

    /**
     * The total is read from dataMap "records" as text, which may be decimal such as "12.0", so it
     * is parsed as a double and truncated. A missing value counts as 0.
     */
    public void mainPageAction_listUnApprovedByCode(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getDataList());
        sendUpdateBroadCast((int) Double.parseDouble(responseBean.getDataMap().get("records") == null ? "0" : responseBean.getDataMap().get("records").toString()));

    }

    /**
     * Broadcasts only in pending mode, on the local action "topscomm.topprosys.updateData", with
     * the module code and count. For indexCrm a second broadcast with code "indexCrmUnapprove" and
     * the same count goes out first.
     */
    public void sendUpdateBroadCast(int unApprovalCount) {
        if (isUnApproval) {//待审批的时候更新状态
            if (codeName.equals("indexCrm")) {
                //发送更新状态
                Bundle bundle = new Bundle();
                bundle.putString("code", "indexCrmUnapprove");
                bundle.putInt("count", unApprovalCount);
                Intent intent = new Intent();
                intent.setAction("topscomm.topprosys.updateData");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            //发送更新状态
            Bundle bundle = new Bundle();
            bundle.putString("code", codeName);
            bundle.putInt("count", unApprovalCount);
            Intent intent = new Intent();
            intent.setAction("topscomm.topprosys.updateData");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Office results come in listDataMap and the total in getRecords; the count is parsed the same
     * way, with null as 0.
     */
    public void crmMobileOfficeListAction_myOffApprovalList(ResponseBean responseBean) {
        loadDataSuccess();
        List<Map> list = responseBean.getListDataMap();
        int unApprovalCount = (int) Double.parseDouble(responseBean.getRecords() == null ? "0" : responseBean.getRecords());
        sendUpdateBroadCast(unApprovalCount);
        showList(list);
    }


    /**
     * Same handling as the office response, with the list shown before the count is broadcast.
     */
    public void crmMobileOrtListAction_myOffApprovalListByCode(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
        int unApprovalCount = (int) Double.parseDouble(responseBean.getRecords() == null ? "0" : responseBean.getRecords());
        sendUpdateBroadCast(unApprovalCount);
    }

    /**
     * 根据是否待审批，初始化title 和 公共的paraMap,以及搜索。
     */
    private void initTitleAndParaMap() {
        // Common keys are written first so the mode keys can override nothing shared. Pending mode
        // sets the module title and removes the search bar. History mode uses one title and
        // attaches the search bar at most once.
        initCommonParaMap();
        if (isUnApproval) {
            initUnApprovalParMap();
            if (codeName.equals("indexCrm")) {
                setTitleText(R.string.indexCrmMobile);
            } else if (codeName.equals("indexCrmReim")) {
                setTitleText(R.string.indexCrmReimMobile);
            } else if (codeName.equals("indexOffice")) {
                setTitleText(R.string.indexOfficeMobile);
            } else if (codeName.equals("indexOrt")) {
                setTitleText(R.string.indexOrderReviewMobile);
            }
            CommonUtil.deleteView(llSearch);
        } else {
            // The search bar is detached before its first setup and always for indexOrt; the check
            // below decides whether to add it back.
            if (codeName.equals("indexOrt") || spinDocType.getAdapter() == null) {
                CommonUtil.deleteView(llSearch);
            }
            setTitleText(R.string.crm_histroy);
            initApprovalParMap();
            // This default list is the one used for indexCrm; other modules replace it below.
            String[] array = getResources().getStringArray(R.array.crm_doc_type);

            // The bar is added only when it is detached and the module is not indexOrt. Because of
            // that check, the spinner adapter and listeners are installed once and not again on
            // each reload.
            if (llSearchFather.findViewById(R.id.ll_search) == null && !codeName.equals("indexOrt")) {
                llSearchFather.addView(llSearch);
                if (codeName.equals("indexCrmReim")) {
                    array = getResources().getStringArray(R.array.crmreim_doc_type);
                } else if (codeName.equals("indexOffice")) {
                    array = getResources().getStringArray(R.array.office_doc_type);
                } else if (codeName.equals("indexOrt")) {
                    array = getResources().getStringArray(R.array.ort_doc_type);
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, array);
                spinDocType.setAdapter(arrayAdapter);
                spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The selected position becomes the module's doc-type code, is stored as
                        // qry_docType, and the list reloads from page 1 through loadcontent.
                        if (codeName.equals("indexCrmReim")) {
                            docType = CommonUtil.crmReimDocTypeToCode(position);
                        } else if (codeName.equals("indexCrm")) {
                            docType = CommonUtil.crmDocTypeToCode(position);
                        } else if (codeName.equals("indexOffice")) {
                            docType = CommonUtil.officeDocTypeToCode(position);
                        } else if (codeName.equals("indexOrt")) {
                            docType = CommonUtil.orderReviewDocTypeToCode(position);
                        }
                        paraMap.put("qry_docType", docType);
                        loadcontent();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Tapping the summary field opens the search dialog, which fills the qry_ keys and
                // this field's text.
                etSearchInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popSerachInfo();
                    }
                });
            }
        }

    }

    /**
     * Writes the current page, a page size of 10, descending order, and "indexApp" from the
     * "showUseStates" preference (empty when unset).
     */
    private void initCommonParaMap() {
        SpUtils.getString("CrmuserId", "");
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        paraMap.put("page", page + "");
        paraMap.put("rows", 10 + "");
        paraMap.put("sord", "desc");
        paraMap.put("indexApp", showUseStates);
    }

    /**
     * Pending requests sort by document date and ask for state "1". The CRM modules also send
     * their type list, and every module except indexOffice sends the user code.
     */
    private void initUnApprovalParMap() {
        paraMap.put("sidx", "tmpTable.DocDate");
        if (codeName.equals("indexCrm")) {
            paraMap.put("state", "1");
            paraMap.put("typeList", "CrmInvDocType");
            paraMap.put("userCode", code);

        } else if (codeName.equals("indexCrmReim")) {
            paraMap.put("state", "1");
            paraMap.put("typeList", "CrmReimburseDocType");
            paraMap.put("userCode", code);
        } else if (codeName.equals("indexOffice")) {
            paraMap.put("state", "1");
        } else if (codeName.equals("indexOrt")) {
            paraMap.put("userCode", code);
            paraMap.put("state", "1");
        }
    }

    /**
     * History asks for states "2,3,8", or "2,3" for indexOffice, which are the states MyHolder
     * colours. The other keys follow the pending rules.
     */
    private void initApprovalParMap() {
        paraMap.put("sidx", "tmpTable.DocDate");
        if (codeName.equals("indexCrm")) {
            paraMap.put("state", "2,3,8");
            paraMap.put("typeList", "CrmInvDocType");
            paraMap.put("userCode", code);

        } else if (codeName.equals("indexCrmReim")) {
            paraMap.put("state", "2,3,8");
            paraMap.put("typeList", "CrmReimburseDocType");
            paraMap.put("userCode", code);
        } else if (codeName.equals("indexOffice")) {
            paraMap.put("state", "2,3");
        } else if (codeName.equals("indexOrt")) {
            paraMap.put("userCode", code);
            paraMap.put("state", "2,3,8");
        }
    }

    /**
     * The dialog view is inflated anew on each call and the field references are reassigned, so
     * alertDate always validates against the fields of the open dialog.
     */
    private void popSerachInfo() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etUserCode = (EditText) view.findViewById(R.id.et_user_code);
        etStartDate = (EditText) view.findViewById(R.id.et_start_date);
        etEndDate = (EditText) view.findViewById(R.id.et_end_date);
        // Removing the key listener means the dates can only be set through the date picker.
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
        MyDialog myDialog = new MyDialog(this);
        myDialog.setView(view);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every filter is written even when blank, so an emptied field sends an empty
                // string instead of keeping an older value.
                paraMap.put("qry_dispDeptId", etDeptName.getText().toString());
                paraMap.put("qry_dispUserId", etUserName.getText().toString());
                paraMap.put("qry_userCode", etUserCode.getText().toString());
                paraMap.put("qry_startDocDate", etStartDate.getText().toString());
                paraMap.put("qry_endDocDate", etEndDate.getText().toString());
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + CommonUtil.isSearchInfoNull(etUserName.getText().toString()) + CommonUtil.isSearchInfoNull(etUserCode.getText().toString())
                        + CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                // dialog is assigned by createDialog below before any button can be pressed.
                // loadFirstData then rebuilds the base keys while keeping these filters.
                dialog.dismiss();
                loadFirstData();
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = myDialog.createDialog();
        dialog.show();
    }


    /**
     * Validates the picked date before writing it. A date after today is rejected, a start after a
     * non-empty end is rejected, and an end before a non-empty start is rejected; equal dates pass
     * because only a result above 0 is refused.
     */
    private void alertDate(final Boolean isStart) {
        DatePickDialog dialog = new DatePickDialog(this, false);
        dialog.builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String dateValue = getDateValue().toString();
                String start = etStartDate.getText().toString();
                String end = etEndDate.getText().toString();
                // The comparison is lexical, so it orders dates correctly only when both strings
                // share one zero-padded year-month-day format.
                if (dateValue.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    BaseActivity.showToast(MyApproveListActivity.this, "选择日期请不要超过当前日期");
                } else if (isStart) {
                    if (!end.equals("") && dateValue.compareTo(end) > 0) {
                        BaseActivity.showToast(MyApproveListActivity.this, "请选择开始日期小于结束日期");
                    } else {
                        etStartDate.setText(dateValue);
                    }
                } else {
                    if (!start.equals("") && start.compareTo(dateValue) > 0) {
                        BaseActivity.showToast(MyApproveListActivity.this, "请选择结束日期大于开始日期");
                    } else {
                        etEndDate.setText(dateValue);
                    }
                }

            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain ll_search, et_search_info, spin_doc_type and ll_search_father,
        // which onCreate looks up.
        return R.layout.common_activity_approve_list;
    }
}
