/*
 * Shows a paged pull-to-refresh list of ISC approval documents, either pending or already handled,
 * chosen by the "codeName" intent extra. `onCreate` sets the page size and the mode, and
 * `loadData` loads the preferences that every request reads. `loadFirstData` and `loadMoreData`
 * set the page and call `tryTo`, which fills `paraMap` and asks for `myApprovalList`. The reply
 * handler shows the rows and, in pending mode, broadcasts the total count to the index screens. In
 * history mode the search box opens a filter dialog that reloads from page one, and tapping a row
 * opens `IscApproveActivity` for a result.
 */
package com.example.xiaojin20135.topsprosys.isc;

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

public class IscApproveListActivity extends PullToRefreshActivity<Map> {
    /**
     * Shared by every request; `tryTo` overwrites each key it sets before each call.
     */
    private Map paraMap = new HashMap<>();

    private EditText etSearchInfo;
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;
    private LinearLayout llSearch;
    private ViewGroup llSearchFather;
    private SharedPreferences sharedPreferences;
    private AlertDialog.Builder builder;
    //是否是待审核
    private Boolean isUnApproval=true;

    /**
     * State filter sent to the server: "1" in pending mode, "2,3,8" in history mode. The reply
     * handler checks for "1" to decide whether to broadcast the count.
     */
    private String state = "1";

    /**
     * Sort column, always sent with descending order.
     */
    private String sidx = "docdate";

    private String docType = "";
    //派遣部门代码
    private String qry_dispdeptcode = "";
    //派遣人员代码
    private String qry_dispusercode = "";
    //员工代码
    private String qry_usercode = "";
    //开始日期
    private String qry_startdocdate = "";
    //结束日期
    private String qry_enddocdate = "";

    /**
     * Kept as a field so the dialog's own button handlers can dismiss it.
     */
    private android.support.v7.app.AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }


    @Override
    @SingleClick
    protected void itemClick(int position) {
        // The whole row map is passed under "map" with request code 1.
        Map map = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        canGoForResult(IscApproveActivity.class, 1, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_father);
        // Page size, sent as `pageSize` on each request.
        rows = 20;
        // Must run after the search views are found, because it either attaches a listener to
        // `etSearchInfo` or removes `llSearch`.
        isDealHistory();
        builder=new AlertDialog.Builder(this);
    }

    @Override
    protected void loadData() {
        // `tryTo` reads `sharedPreferences`, which is assigned only here, so this must run before
        // the first request.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
    }

    private void isDealHistory() {
        //是否是待审核还是历史
        isUnApproval = "indexIscApprovalHistory".equals(getIntent().getStringExtra("codeName"));

        //历史审核
        if (isUnApproval) {
            // History lists states 2, 3 and 8, which `MyHolder` draws with the green, red and
            // yellow icons.
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            sidx = "approvaldate";
            //设置弹窗事件
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
        } else {
            //待审核
            isUnApproval = true;
            // Pending mode clears every filter and removes the search bar, so the `qry_` values
            // stay empty for all requests.
            sidx = "docdate";
            state = "1";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
            CommonUtil.deleteView(llSearch);
            setTitleText(R.string.approval_list);
        }
    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // The row labels depend on `doctype`: absenteeism and department-change documents get
        // their own captions, and all others get the default ones.
        String docTypeName = CommonUtil.getTrimString(map, "doctype");
        helper.setText(R.id.title_dept, getString(R.string.dept_name));
        if ("ToaHrAbsenteeism".equals(docTypeName)) {
            helper.setText(R.id.title_user, getString(R.string.factory_absent_name));
        } else if ("ToaHrDeptChange".equals(docTypeName)) {
            helper.setText(R.id.title_user, getString(R.string.change_dept_user));
            helper.setText(R.id.title_dept, getString(R.string.change_dept_out));
        } else {
            helper.setText(R.id.title_user, getString(R.string.disp_user_id));
        }
        String status = CommonUtil.getTrimString(map,"state");
        // Each state is accepted as "n" or "n.0", since numbers may arrive rendered as doubles.
        // Any unknown state gets the same green icon and colour as state 2.
        if ("1".equals(status)||"1.0".equals(status)) {
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(status) || "2.0".equals(status)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(status)||"3.0".equals(status)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(status)||"8.0".equals(status)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispdoctype"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptcode"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "extendfield2"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets to page 1 and empties the adapter before the request, so a refresh replaces the
        // rows instead of appending to them.
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    /**
     * 加载更多
     */
    @Override
    protected void loadMoreData() {
        // Moves to the next page, so after page 1 the request sends `currentPage` "2".
        page++;
        tryTo();
    }

    private void tryTo() {
        //在用岗位
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows + "");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        paraMap.put("indexApp", showUseStates);
        paraMap.put("doctype", "IscMobileDocType");
        paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
        paraMap.put("qry_dispusercode", qry_dispusercode);
        paraMap.put("qry_usercode", qry_usercode);
        paraMap.put("qry_startdocdate", qry_startdocdate);
        paraMap.put("qry_enddocdate", qry_enddocdate);
        // The reply goes to the method named by the second argument,
        // `iscMobileOfficeList_myOffApprovalList`.
        HttpGetData(RetroUtil.ISC + "app/appapproval/myApprovalList", "iscMobileOfficeList_myOffApprovalList", paraMap);
    }

    public void iscMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        loadDataSuccess();
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) responseBean.getResult().get("dataList");
        showList(dataList);
        // Only pending mode reports a count; history replies leave the index counts unchanged.
        if("1".equals(state)){
            //向Index主页发送广播，首页刷新数据
            Map<String, Object> pageMap = (Map<String, Object>) responseBean.getResult().get("dataMap");
            // `records` may arrive as "12.0", so it is parsed as a double and truncated, giving
            // 12.
            int count = Double.valueOf(pageMap.get("records").toString()).intValue();
            sendUpdateBroadCast(count);
        }
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
    }

    /**
     * Sends the same count twice with the same action, once tagged "indexISC" and once
     * "indexIscApproval". `LocalBroadcastManager` delivers them only within this app.
     */
    public void sendUpdateBroadCast(int count) {
        Bundle indexBundle = new Bundle();
        indexBundle.putString("code", "indexISC");
        indexBundle.putInt("count", count);
        Intent indexIntent = new Intent();
        indexIntent.setAction("topscomm.topprosys.updateData");
        indexIntent.putExtras(indexBundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(indexIntent);

        Bundle indexBundle2 = new Bundle();
        indexBundle2.putString("code", "indexIscApproval");
        indexBundle2.putInt("count", count);
        Intent indexIntent2 = new Intent();
        indexIntent2.setAction("topscomm.topprosys.updateData");
        indexIntent2.putExtras(indexBundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(indexIntent2);

    }

    private void popSerachInfo() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etUserCode = (EditText) view.findViewById(R.id.et_user_code);
        etStartDate = (EditText) view.findViewById(R.id.et_start_date);
        etEndDate = (EditText) view.findViewById(R.id.et_end_date);
        // The dates cannot be typed; they are filled only from the picker.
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
        MyDialog mBuilder = new MyDialog(this);
        mBuilder.setView(view);
        mBuilder.setTitle(getString(R.string.select));
        mBuilder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department field feeds `qry_dispdeptcode`, and the user-name field feeds
                // `qry_dispusercode`.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();
                // The search box shows a summary of the five inputs, each passed through
                // `CommonUtil.isSearchInfoNull`.
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                dialog.dismiss();
                // New filters apply from page one with an emptied list.
                loadFirstData();
            }
        });
        mBuilder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = mBuilder.createDialog();
        dialog.show();
    }

    //弹出日期
    private void alertDate(final Boolean isStart) {
        new DatePickDialog(this, false).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                // Dates are compared as strings, which orders them correctly only when all of them
                // share the same zero-padded year-month-day layout.
                String datetime = getDateValue().toString();
                String startDate = etStartDate.getText().toString();
                String endDate = etEndDate.getText().toString();
                // A date after today is rejected, and the field is left unchanged.
                if (datetime.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    showToast(IscApproveListActivity.this, "选择日期请不要超过当前日期");
                    return;
                }
                // A start date after the end date is rejected, but an equal date is allowed
                // because only a positive comparison fails. An empty end date skips the check.
                if (isStart) {//选择开始日期大于结束日期
                    if (!endDate.equals("")) {
                        if (datetime.compareTo(endDate) > 0) {
                            showToast(IscApproveListActivity.this, "请选择开始日期小于结束日期");
                            return;
                        }
                    }
                    etStartDate.setText(datetime);
                } else {
                    if (!startDate.equals("")) {
                        // A mirror check for the end date: it may not come before a start date
                        // that is already set.
                        if (startDate.compareTo(datetime) > 0) {
                            showToast(IscApproveListActivity.this, "请选择结束日期大于开始日期");
                            return;
                        }
                    }
                    etEndDate.setText(datetime);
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
        // The inherited progress dialog is dismissed whenever the screen is paused, before the
        // base pause handling runs.
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
