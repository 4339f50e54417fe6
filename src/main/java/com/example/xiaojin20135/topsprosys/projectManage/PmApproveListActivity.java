/*
 * Shows a paged list of project-management approval documents, either waiting for approval or
 * already handled, chosen by the intent extra "codeName". onCreate sets the page size and calls
 * isDealHistory, which picks the state filter and sort column and decides whether the search bar
 * stays. loadFirstData and loadMoreData set page and call tryTo, which fills paraMap and sends the
 * request. The reply goes to toaMobileOfficeList_myOffApprovalList, which shows the rows and, in
 * pending mode, broadcasts the record count for badges. In history mode the search dialog fills
 * the qry_ fields and reloads from page 1.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PmApproveListActivity extends PullToRefreshActivity<Map> {
    /**
     * One map is reused for every request; tryTo overwrites the same keys each time, so no stale
     * value is left behind.
     */
    private Map paraMap = new HashMap();
    private Boolean isUnApproval = true;//是否已审批
    /**
     * Sent as the "state" filter: "1" in pending mode, "2,3,8" in history mode. The value "1" also
     * turns on the badge broadcast after each reply.
     */
    private String state = "1";
    private AlertDialog.Builder builder;
    private LinearLayout llSearch;
    //排序
    private String sidx = "docdate";//docdate
    private EditText etSearchInfo;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    private android.support.v7.app.AlertDialog dialog;//搜索对话框
    private ViewGroup llSearchFather;
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;
    private SharedPreferences sharedPreferences;
    private String docType = "";
    /**
     * The qry_ filters are set only by the search dialog and are sent with every request; in
     * pending mode they stay empty.
     */
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        llSearchFather = findViewById(R.id.ll_search_father);
        // Page size, sent as pageSize on every request.
        rows = 20;
        //判断已审批、待审批
        isDealHistory();
        builder = new AlertDialog.Builder(this);
    }

    @Override
    protected void loadData() {
        // tryTo reads this preference store, so it must be assigned here before the first request.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        getIntent().getStringExtra("codeName");

    }

    /**
     * 判断处理
     */
    private void isDealHistory() {
        // Needs the "codeName" extra; without it equals throws NullPointerException.
        // "indexPmApprovalHistory" selects history mode; any other value selects pending mode.
        isUnApproval = getIntent().getStringExtra("codeName").equals("indexPmApprovalHistory") ? true : false;
        if (!isUnApproval) {
            isUnApproval = true;
            sidx = "docdate";
            state = "1";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
            // Pending mode removes the search bar, so its filters can never be set and stay empty.
            CommonUtil.deleteView(llSearch);
            setTitleText(R.string.approval_list);
        } else {
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            sidx = "approvaldate";
            // Only history mode lets a tap on the search field open the filter dialog.
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // This local name hides the docType field; here it is the row's document type, and it
        // picks the column labels.
        String docType = CommonUtil.getTrimString(item, "doctype");
        helper.setText(R.id.title_dept, getString(R.string.dept_name));
        if ("ToaHrAbsenteeism".equals(docType)) {
            helper.setText(R.id.title_user, getString(R.string.factory_absent_name));
        } else if ("ToaHrDeptChange".equals(docType)) {
            helper.setText(R.id.title_user, getString(R.string.change_dept_user));
            helper.setText(R.id.title_dept, getString(R.string.change_dept_out));
        } else {
            helper.setText(R.id.title_user, getString(R.string.disp_user_id));
        }
        String state = CommonUtil.getTrimString(item, "state");
        // state may arrive as integer text or decimal text ("2" or "2.0"), so both forms are
        // matched. 2 gives a green icon, 3 red, 8 yellow and any other value green. 1 leaves the
        // icon as it is.
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state) || "8.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));//显示类型
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        // Shows the user as name and code, for example Li[0042].
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "extendfield2"));//待审批
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // Empties the adapter before requesting page 1, so the reply replaces the old rows instead
        // of adding to them.
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The row map is passed whole to the approval screen, which starts with request code 1.
        bundle.putSerializable("map", (Serializable) map);
        canGoForResult(PmApproveActivity.class, 1, bundle);
    }

    @Override
    protected void loadMoreData() {
        // The page number goes up before the request is sent, so the next tryTo fetches the
        // following page.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Sent as indexApp; it is empty when the preference is missing.
        String indexApp = sharedPreferences.getString("showUseStates", "");
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows + "");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        paraMap.put("indexApp", indexApp);
        // The doctype parameter is always this fixed text; the docType field is not sent.
        paraMap.put("doctype", "pmMobileDocType");
        paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
        paraMap.put("qry_dispusercode", qry_dispusercode);
        paraMap.put("qry_usercode", qry_usercode);
        paraMap.put("qry_startdocdate", qry_startdocdate);
        paraMap.put("qry_enddocdate", qry_enddocdate);
        // The reply is routed by method name to toaMobileOfficeList_myOffApprovalList, so that
        // name must stay in step with this string.
        HttpGetData(RetroUtil.PROJECTMANAGE + RetroUtil.pmMyApprovalList, "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean o) {
        loadDataSuccess();
        // The reply carries the rows in "dataList" and the totals in "dataMap".
        List<Map> list = (List) o.getResult().get("dataList");
        Map map = (Map) o.getResult().get("dataMap");
        showList(list);
        if ("1".equals(state)) {
            // records can arrive as decimal text, so it is parsed as a double and then truncated:
            // "12.0" gives 12. A reply without "dataMap" or "records" throws here, but only in
            // pending mode.
            int colorBadge = Double.valueOf(map.get("records").toString()).intValue();
            sendUpdateBroadCast(colorBadge);
        }
    }

    @Override
    public void requestError(ResponseBean o) {
        super.requestError(o);
    }

    @Override
    public void requestError(String o) {
        super.requestError(o);
    }

    /**
     * 发送广播
     *
     * @param colorBadge
     */
    public void sendUpdateBroadCast(int colorBadge) {
        // Two broadcasts with the same action and count but different codes ("indexPm" and
        // "indexPmApproval"), so listeners keyed on either code get the new count.
        Bundle bundle = new Bundle();
        bundle.putString("code", "indexPm");
        bundle.putInt("count", colorBadge);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Bundle bundle1 = new Bundle();
        bundle1.putString("code", "indexPmApproval");
        bundle1.putInt("count", colorBadge);
        Intent intent1 = new Intent();
        intent1.setAction("topscomm.topprosys.updateData");
        intent1.putExtras(bundle1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
    }

    /**
     * 弹出搜索信息框
     */
    private void popSerachInfo() {
        View layout = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = layout.findViewById(R.id.et_dept_name);
        etUserName = layout.findViewById(R.id.et_user_name);
        etUserCode = layout.findViewById(R.id.et_user_code);
        etStartDate = layout.findViewById(R.id.et_start_date);
        etEndDate = layout.findViewById(R.id.et_end_date);
        // With no key listener the date fields cannot be typed in; only the date picker sets them.
        etStartDate.setKeyListener(null);//不能编辑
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
        MyDialog myAlertDialog = new MyDialog(this);
        myAlertDialog.setView(layout);
        myAlertDialog.setTitle(getString(R.string.select));
        myAlertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter is copied from its field: department into qry_dispdeptcode, user
                // name into qry_dispusercode, user code into qry_usercode.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();
                //赋值
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString())
                        + CommonUtil.isSearchInfoNull(etUserName.getText().toString())
                        + CommonUtil.isSearchInfoNull(etUserCode.getText().toString())
                        + CommonUtil.isSearchInfoNull(etStartDate.getText().toString())
                        + CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                // Closes the dialog and then reloads from page 1, so the new filters replace the
                // current list.
                dialog.dismiss();
                loadFirstData();
            }
        });
        myAlertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // dialog is assigned before show, so it is already set when either button listener runs.
        dialog = myAlertDialog.createDialog();
        dialog.show();
    }

    //选择日期
    private void alertDate(Boolean type) {
        new DatePickDialog(this, false)
                .builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = getDateValue().toString();
                        String startDate = etStartDate.getText().toString();
                        String endDate = etEndDate.getText().toString();
                        // Dates are compared as strings. That orders them correctly only when both
                        // sides share one fixed-width, year-first format, for example 2020-03-05 <
                        // 2020-11-01. A date after today is rejected.
                        if (date.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            showToast(PmApproveListActivity.this, "选择日期请不要超过当前日期");
                        } else {
                            // type true means the start date was picked. It is accepted if no end
                            // date is set or if it is not after the end date; equal dates pass.
                            if (type) {//开始日期
                                if (!endDate.equals("")) {
                                    if (date.compareTo(endDate) > 0) {
                                        showToast(PmApproveListActivity.this, "请选择开始日期小于结束日期");
                                    } else {
                                        etStartDate.setText(date);
                                    }
                                } else {
                                    etStartDate.setText(date);
                                }
                            } else {
                                // An end date is accepted if no start date is set or if it is not
                                // before the start date.
                                if (!startDate.equals("")) {
                                    if (startDate.compareTo(date) > 0) {
                                        showToast(PmApproveListActivity.this, "请选择结束日期大于开始日期");
                                    } else {
                                        etEndDate.setText(date);
                                    }
                                } else {
                                    etEndDate.setText(date);
                                }
                            }
                        }
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onPause() {
        // Closes any progress dialog showing before the screen is paused.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
