/*
 * Shows a paged, pull-to-refresh list of epidemic approval documents: either pending ones (state
 * 1) or handled history (states 2, 3 and 8), chosen once in onCreate from the intent's codeName
 * extra. loadFirstData and loadMoreData set the page and call tryTo, which packs paging, sort,
 * state and the qry_ filter fields into the shared paraMap and requests the list.
 * toaMobileOfficeList_myOffApprovalList then shows the rows and, for the pending list, broadcasts
 * the total count. In history mode, tapping the search box opens a filter dialog whose OK button
 * stores the filters and reloads from page 1, and tapping a row opens a detail or approval screen
 * with that row's map.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.app.AlertDialog;
import android.content.Context;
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

/**
 * Rows are raw maps from the server response; MyHolder reads them by key, and itemClick passes
 * each one whole to the next screen.
 */
public class EpidemicApproveListActivity extends PullToRefreshActivity<Map> {
    private EditText etUserName;
    private EditText etDeptName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;
    private EditText etSearchInfo;
    /**
     * Reused for every request; tryTo rewrites each key before each call, so no stale paging or
     * filter value is sent.
     */
    private Map paraMap = new HashMap();
    private SharedPreferences sharedPreferences;
    //true 表示已处理列表
    private Boolean isUnApproval = true;
    private String state = "1";//单据状态待处理
    /**
     * Sort column sent as sidx; tryTo always pairs it with sord desc.
     */
    private String sidx = "docdate";
    private String docType = "";
    private ViewGroup llSearchFather;
    private LinearLayout llSearch;
    private AlertDialog.Builder builder = null;
    /**
     * Filter values sent with every request. They stay empty unless the history filter dialog's OK
     * button sets them, and isDealHistory resets them to empty for the pending list.
     */
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    /**
     * Filter dialog, assigned in popSerachInfo after its button listeners are built; those
     * listeners read this field only at click time, when it is already set.
     */
    private android.support.v7.app.AlertDialog dialog;

    @Override
    @SingleClick
    protected void itemClick(int position) {
        // Travel day reports open the travel detail screen (request code 2) only on the pending
        // list. Every other row, and travel reports in history, open the approval screen (request
        // code 1). Both screens get the row map under the key "map".
        Map map = rvAdapter.getItem(position);
        Bundle bundler = new Bundle();
        bundler.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        if ((CommonUtil.isDataNull(map, "mobileform").equalsIgnoreCase("epiTravelDayReportIndex"))&&"1".equals(state)) {
            canGoForResult(EpidemicTravelReportDetailActivity.class, 2, bundler);
        } else {
            canGoForResult(EpidemicApproveActivity.class, 1, bundler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups must come before isDealHistory, which either attaches a click listener to
        // etSearchInfo or removes llSearch.
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_father);//搜索条件的父布局
        isDealHistory();
        builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
    }

    /**
     * tryTo reads showUseStates from these preferences, so this must run before the first request
     * or tryTo dereferences a null field.
     */
    @Override
    protected void loadData() {
        // 初始化用户缓存数据对象，读取用户缓存文件
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_approvallist_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        //更改title_user title_dept
        String doctype = CommonUtil.getTrimString(item, "doctype");
        // The dept title is reset on every bind because holders are reused and the dept-change
        // branch below overwrites it; the user title likewise gets a value in every branch.
        holder.setText(R.id.title_dept, getString(R.string.dept_name));
        if ("ToaHrAbsenteeism".equals(doctype)) {
            holder.setText(R.id.title_user, getString(R.string.factory_absent_name));
        } else if ("ToaHrDeptChange".equals(doctype)) {
            holder.setText(R.id.title_user, getString(R.string.change_dept_user));
            holder.setText(R.id.title_dept, getString(R.string.change_dept_out));
        } else {
            holder.setText(R.id.title_user, getString(R.string.disp_user_id));
        }

        // State may arrive as an integer or a double string, so both "2" and "2.0" match. 2 gives
        // a green icon, 3 a red icon with the not-approved color, 8 a yellow icon with the open
        // color, and unknown states fall back to green.
        String statetext = CommonUtil.getTrimString(item, "state");
        if ("1".equals(statetext) || "1.0".equals(statetext)) {
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(statetext) || "2.0".equals(statetext)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(statetext) || "3.0".equals(statetext)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(statetext) || "8.0".equals(statetext)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        // Shown as name followed by the user code in brackets, e.g. a code of 1001 ends in [1001].
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "extendfield2"));
        // Visibility is set in both branches so a holder reused from a travel report row does not
        // keep the destination row visible.
        if(CommonUtil.isDataNull(item, "sourcetype").equals("EPI_TRAVEL_REPORT")){
            holder.getView(R.id.ll_deatination).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_disp_destination_id, CommonUtil.isDataNull(item, "maintitle"));
            holder.setText(R.id.title_destination, "   目的地：");
        }else{
            holder.getView(R.id.ll_deatination).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // The page resets to 1 and the adapter is emptied before the request, so the response
        // replaces the old rows instead of adding to them.
        page = 1;
        //清空数据
        rvAdapter.setNewData(new ArrayList<>());

        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // Advances before the request; tryTo then sends this page number with the same filters as
        // before.
        page++;
        tryTo();
    }


    private void tryTo() {
        String indexApp = sharedPreferences.getString("showUseStates", "");
        paraMap.put("page", page + "");
        paraMap.put("rows", 10 + "");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        // Sent as is: "1" for pending, or the comma list "2,3,8" for history.
        paraMap.put("state", state);
        paraMap.put("indexApp", indexApp);

        //添加其他查询参数
        paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
        paraMap.put("qry_dispusercode", qry_dispusercode);
        paraMap.put("qry_usercode", qry_usercode);
        paraMap.put("qry_startdocdate", qry_startdocdate);
        paraMap.put("qry_enddocdate", qry_enddocdate);
        // The second argument matches the name of the public response handler below.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileList_myOffApprovalList, "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean response) {
        loadDataSuccess();
        List<Map> list = null;
        list = response.getListDataMap();
        showList(list);
        // Only the pending list reports a count. The records value may be a double string, so
        // "12.0" is parsed with Double.valueOf and truncated to 12 before broadcasting.
        if ("1".equals(state)) {
            sendUpdateBroadCast(Double.valueOf(response.getDataMap().get("records").toString()).intValue());
        }
    }

    @Override
    public void requestError(String postUrl) {
        super.requestError(postUrl);
    }

    /**
     * 获取Intent中数据 判断是待审批还是已处理
     */
    private void isDealHistory() {
        // Only codeName indexEpidemicApprovalHistory selects history; every other value selects
        // the pending list.
        isUnApproval = getIntent().getStringExtra("codeName").equals("indexEpidemicApprovalHistory") ? true : false;
        if (isUnApproval) {
            // History covers states 2, 3 and 8, and only this mode can open the filter dialog.
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popSerachInfo();
                }
            });
        } else {
            isUnApproval = true;
            state = "1";//单据状态待处理
            // Filters are cleared and the search bar removed, so pending-list requests always go
            // out unfiltered.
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

    /**
     * 发送广播更新数据
     */
    public void sendUpdateBroadCast(int count) {
        // Two local broadcasts carry the same count on the same action, distinguished only by
        // their code extra: indexEpidemic and indexEpidemicApproval.
        Bundle bundle1 = new Bundle();
        bundle1.putString("code", "indexEpidemic");
        bundle1.putInt("count", count);
        Intent intent1 = new Intent();
        intent1.setAction("topscomm.topprosys.updateData");
        intent1.putExtras(bundle1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("code", "indexEpidemicApproval");
        bundle2.putInt("count", count);
        Intent intent2 = new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(bundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    /**
     * 弹出筛选条件
     */
    private void popSerachInfo() {
        View view = LayoutInflater.from(EpidemicApproveListActivity.this).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) (view.findViewById(R.id.et_dept_name));
        etUserName = (EditText) (view.findViewById(R.id.et_user_name));
        etUserCode = (EditText) (view.findViewById(R.id.et_user_code));


        etStartDate = (EditText) (view.findViewById(R.id.et_start_date));
        etEndDate = (EditText) (view.findViewById(R.id.et_end_date));
        // Clearing the key listener blocks typing, so the dates can only come from alertDate and
        // keep its format.
        etStartDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDate(true);

            }
        });

        etEndDate.setKeyListener(null);
        etEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDate(false);
            }
        });
        MyDialog mdialog = new MyDialog(EpidemicApproveListActivity.this);
        mdialog.setView(view);
        mdialog.setTitle(getString(R.string.select));
        mdialog.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //根据这里的条件进行筛选
                        qry_dispdeptcode = etDeptName.getText().toString();
                        qry_dispusercode = etUserName.getText().toString();
                        qry_startdocdate = etStartDate.getText().toString();
                        qry_enddocdate = etEndDate.getText().toString();
                        qry_usercode = etUserCode.getText().toString();
                        // The search box shows a summary built from each field through
                        // isSearchInfoNull, in the order dept, user, user code, start date, end
                        // date.
                        etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                        dialog.dismiss();
                        // Reloads from page 1 with the new filters.
                        loadFirstData();
                    }
                });
        mdialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog = mdialog.createDialog();
        dialog.show();
    }

    /**
     * 弹出日期选择框
     */
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(EpidemicApproveListActivity.this, false)
                .builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String tempDate = getDateValue().toString();
                String tmpStarDate = etStartDate.getText().toString();
                String tmpEndDate = etEndDate.getText().toString();
                // Dates are compared as strings, which orders them correctly only when both share
                // the same zero-padded year-month-day layout as getCurrentDate. A future date is
                // rejected first. Then a start after the chosen end, or an end before the chosen
                // start, is rejected. Equal dates pass, and an empty opposite field skips the
                // range check.
                if (tempDate.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    showToast(EpidemicApproveListActivity.this, "选择日期请不要超过当前日期");
                } else {
                    if (isStartDate) {
                        if (!tmpEndDate.equals("") && tempDate.compareTo(tmpEndDate) > 0) {
                            showToast(EpidemicApproveListActivity.this, "请选择开始日期小于结束日期");
                        } else {
                            etStartDate.setText(tempDate);
                        }
                    } else {
                        if (!tmpStarDate.equals("") && tmpStarDate.compareTo(tempDate) > 0) {
                            showToast(EpidemicApproveListActivity.this, "请选择结束日期大于开始日期");
                        } else {
                            etEndDate.setText(tempDate);
                        }
                    }
                }
            }
        })
                .setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    protected void onPause() {
        // Dismiss any open progress dialog so it is not left showing over the paused activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }
}
