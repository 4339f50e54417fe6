/*
 * Shows a paged, pull-to-refresh list of approval documents: either the items waiting for the
 * current user (state 1) or the ones already handled (states 2, 3, 8), chosen once in onCreate
 * from the "codeName" intent extra. loadFirstData and loadMoreData set the page, and tryTo sends
 * the filter fields and paging values to the list endpoint. myOffApprovalList receives the reply,
 * fills the list and, for the pending list only, broadcasts the record count so other screens can
 * update. On the handled list, a search dialog fills the qry_ fields and a date picker checks the
 * date range before the list reloads from page one.
 */
package com.example.xiaojin20135.topsprosys.process;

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
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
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
import java.util.Map;

/**
 * 流程审批引擎界面
 */

public class ProcessApproveListActivity extends PullToRefreshActivity<Map> {

    private LinearLayout llSearch;
    private Boolean isUnApproval = true;

    private String state = "1";//待我审核的状态
    private String sidx = "docdate";//排序
    private String docType = "";

    private Map paraMap = new HashMap();//主界面参数
    private String qry_dispdeptcode = "";//部门名称
    private String qry_dispusercode = "";//姓名
    private String qry_usercode = "";//员工编号
    private String qry_startdocdate = "";//开始时间
    private String qry_enddocdate = "";//结束时间

    private EditText etSearchInfo;//搜索框
    private AlertDialog.Builder builder;
    private ViewGroup llSearchFather;
    private android.support.v7.app.AlertDialog dialog;

    private EditText etDeptName, etUserName, etUserCode, etStartDate, etEndDate;
    private SharedPreferences sharedPreferences;


    /**
     * Opens the approval screen for the tapped row, passing the whole row map as a Serializable
     * under "map" with request code 1.
     */
    @SingleClick
    @Override
    protected void itemClick(int i) {
        Map map = rvAdapter.getItem(i);
        Bundle bundle = new Bundle();

        bundle.putSerializable("map", (Serializable) map);
        canGoForResult(ProcessApproveActivity.class, 1, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views must be found before isDealHistory runs, because it removes llSearch or
        // attaches a listener to etSearchInfo.
        llSearch = findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        llSearchFather = findViewById(R.id.ll_bottom);
        // Page size sent as "rows" with every request.
        rows = 20;
        isDealHistory();
        builder = new AlertDialog.Builder(this);
    }

    protected void loadData() {
        // tryTo reads this field, so loadData must have run before the first request is built.
        sharedPreferences = getSharedPreferences("userInfo", BaseActivity.MODE_PRIVATE);
        String codeName = getIntent().getStringExtra("codeName");

    }

    /**
     * 根据标识区分待我审核还是已处理界面
     */
    private void isDealHistory() {
        String codeName = getIntent().getStringExtra("codeName");
        // True only for the handled-history screen. The branch below treats every other code as
        // the pending list, and both branches leave the flag set to true.
        isUnApproval = codeName.equals("indexFlowApprovalHistory");//是否为已处理界面
        if (!isUnApproval) {
            //待我审核
            isUnApproval = true;
            sidx = "docdate";
            state = "1";
            // The pending list never sends filters, so all query fields are cleared and the search
            // bar is removed.
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
            CommonUtil.deleteView(llSearch);
            setTitleText(R.string.approval_list);
        } else {
            //已处理
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            sidx = "approvaldate";
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popSerachInfo();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);

        // Configures the list through the base class: the layout type is 0, and both boolean
        // switches are turned on.
        setListType(0, true, true);
    }


    /**
     * Binds one row. This local docType hides the field of the same name, and it only picks the
     * column captions: absence and department-change documents get their own user and department
     * labels.
     */
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {

        String docType = CommonUtil.getTrimString(map, "doctype");
        baseViewHolder.setText(R.id.title_dept, getString(R.string.dept_name));
        if ("ToaHrAbsenteeism".equals(docType)) {
            baseViewHolder.setText(R.id.title_user, getString(R.string.factory_absent_name));
        } else if ("ToaHrDeptChange".equals(docType)) {
            baseViewHolder.setText(R.id.title_user, getString(R.string.change_dept_user));
            baseViewHolder.setText(R.id.title_dept, getString(R.string.change_dept_out));
        } else {
            baseViewHolder.setText(R.id.title_user, getString(R.string.disp_user_id));
        }


        // The state may arrive as text such as "2" or "2.0", so both forms are accepted. Any other
        // value falls back to the green icon. State 1 sets only the text colour and leaves the
        // icon as it is.
        String state = CommonUtil.getTrimString(map, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            //待我审核1
            baseViewHolder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            baseViewHolder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            baseViewHolder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {
            //不准
            baseViewHolder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            baseViewHolder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state) || "8.0".equals(state)) {
            //转审8
            baseViewHolder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            baseViewHolder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            baseViewHolder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            baseViewHolder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }


        baseViewHolder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispdoctype"));
        baseViewHolder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptcode"));
        // Shows the name with the code in brackets, for example "Li[1023]".
        baseViewHolder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        baseViewHolder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
        // The node name text comes from extendfield2 and is coloured by the state branch above.
        baseViewHolder.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "extendfield2"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();

        // A fresh load restarts at page 1 and empties the adapter before requesting, so old rows
        // are not mixed with the new result.
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void loadMoreData() {

        // Asks for the next page using the same filters and sort as the last request.
        page++;
        tryTo();
    }


    private void tryTo() {
        // Sent as "indexApp". It is an empty string when the preference is missing.
        String getuseState = sharedPreferences.getString("showUseStates", "");
        //构建参数数据
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        paraMap.put("indexApp", getuseState);
        paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
        paraMap.put("qry_dispusercode", qry_dispusercode);
        paraMap.put("qry_usercode", qry_usercode);
        paraMap.put("qry_startdocdate", qry_startdocdate);
        paraMap.put("qry_enddocdate", qry_enddocdate);


        // The string "myOffApprovalList" names the result method below, so the two must be kept in
        // step.
        HttpGetData(RetroUtil.toaUrl + RetroUtil.ProcessMyApprovalList, "myOffApprovalList", paraMap);
    }

    /**
     * Ends the refresh or load-more state, then shows the rows from the response.
     */
    public void myOffApprovalList(ResponseBean responseBean) {
        //关闭刷新和更多

        loadDataSuccess();
        showList(responseBean.getListDataMap());
        // Only the pending list (state "1") reports its total. The total may come as a decimal, so
        // a value of 35.0 is sent as 35.
        if ("1".equals(state))
            sendUpdateBroadCast(Double.valueOf(responseBean.getRecords()).intValue());

    }

    @Override
    public void requestError(ResponseBean errorResponseBean) {
        super.requestError(errorResponseBean);
    }

    @Override
    public void requestError(String errorMessage) {
        super.requestError(errorMessage);

    }

    /**
     * 发送更新状态的广播
     */
    public void sendUpdateBroadCast(int count) {
        // Sends the same count twice through the local broadcast manager on action
        // "topscomm.topprosys.updateData", once under code "indexFlowManage" and once under
        // "indexFlowApproval", so listeners for either code receive it.
        Bundle bundle = new Bundle();
        bundle.putString("code", "indexFlowManage");
        bundle.putInt("count", count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Bundle bundle1 = new Bundle();
        bundle1.putString("code", "indexFlowApproval");
        bundle1.putInt("count", count);
        Intent intent1 = new Intent();
        intent1.setAction("topscomm.topprosys.updateData");
        intent1.putExtras(bundle1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
    }

    private void popSerachInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A new dialog layout is inflated on every open, so the fields start empty rather than
        // showing the previous filters.
        View layoutView = inflater.inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = layoutView.findViewById(R.id.et_dept_name);
        etUserName = layoutView.findViewById(R.id.et_user_name);
        etUserCode = layoutView.findViewById(R.id.et_user_code);
        etStartDate = layoutView.findViewById(R.id.et_start_date);
        etEndDate = layoutView.findViewById(R.id.et_end_date);

        // The dates can only be set through the picker, not typed.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDate(true);
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDate(false);
            }
        });

        MyDialog myDialog = new MyDialog(this);
        myDialog.setView(layoutView);
        myDialog.setTitle(getString(R.string.select));

        myDialog.setPositiveButton(getString(R.string.ok), (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the five inputs into the qry_ fields that tryTo sends. The search box
                // shows them joined through isSearchInfoNull. The dialog then closes and the list
                // reloads from page 1 with the new filters.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                // dialog is assigned at createDialog below, before any button can be pressed.
                dialog.dismiss();
                loadFirstData();
            }
        }));

        myDialog.setNegativeButton(getString(R.string.cancel), (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        }));
        dialog = myDialog.createDialog();
        dialog.show();
    }

    private void alertDate(final Boolean isStartDate) {


        // This local dialog is separate from the field of the same name used by the search popup.
        DatePickDialog dialog = new DatePickDialog(this, false);

        dialog.builder().setTitle("选择日期").
                setPositiveButton("确认",
                        new DatePickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dates are compared as text with compareTo. A date after
                                // today is rejected first. Then the start may not come after the
                                // end, and an equal date is accepted. When the other field is
                                // still empty, the range check is skipped.
                                String currentDate = getDateValue().toString();
                                String startDate = etStartDate.getText().toString();
                                String endDate = etEndDate.getText().toString();

                                if (currentDate.compareTo(CommonUtil.getCurrentDate()) > 0) {
                                    showToast(ProcessApproveListActivity.this, "选择日期请不要超过当前日期");
                                } else {
                                    if (isStartDate) {
                                        if (endDate.equals("") || currentDate.compareTo(endDate) <= 0)
                                            etStartDate.setText(currentDate);
                                        else
                                            showToast(ProcessApproveListActivity.this, "请选择开始日期小于结束日期");
                                    } else {
                                        if (startDate.equals("") || startDate.compareTo(currentDate) <= 0)
                                            etEndDate.setText(currentDate);
                                        else
                                            showToast(ProcessApproveListActivity.this, "请选择结束日期大于开始日期");
                                    }
                                }

                            }

                        })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        // Closes the base class progress dialog, if one exists, before the activity pauses.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
