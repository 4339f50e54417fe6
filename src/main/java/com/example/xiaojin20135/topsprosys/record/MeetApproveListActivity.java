/*
 * Lists meeting sign-in approval documents in a pull-to-refresh list, in either pending mode or
 * history mode depending on the "codeName" intent extra read in isDealHistory. Each load goes
 * through tryTo, which posts the paging, sort, state and filter fields to the meeting approval
 * endpoint. The response comes back to toaMobileOfficeList_myOffApprovalList, whose name is the
 * string handed to HttpGetData. In pending mode that handler also broadcasts the total record
 * count. History mode adds a search dialog whose confirmed fields become the qry_ filters and
 * restart paging at page one. Tapping a row opens MeetApproveActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.record;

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
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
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

/**
 * 会议签到审批
 */

public class MeetApproveListActivity extends PullToRefreshActivity<Map> {
    /**
     * Created in onCreate, but the search and date dialogs use MyDialog and DatePickDialog rather
     * than this builder.
     */
    private AlertDialog.Builder builder;
    private EditText etDeptName, etUserName, etUserCode,etStartDate,etEndDate;
    /**
     * Holds the search dialog built in popSerachInfo, so its button listeners can dismiss it
     * through the outer instance.
     */
    private android.support.v7.app.AlertDialog dialog;
    private EditText etSearchInfo;
    private LinearLayout llSearch;

    private Map paraMap = new HashMap();//后台请求参数
    private Boolean isUnApproval = true;//判断显示待审批还是审批历史
    private String state = "1";//文档状态, 1,代办,2已办,3驳回,8暂存
    /**
     * Sort column sent as "sidx", always in descending order: "docdate" in pending mode and
     * "approvaldate" in history mode.
     */
    private String sidx = "docdate";
    private String docType = "";
    /**
     * The qry_ fields stay empty in pending mode, and tryTo sends them on every request either
     * way.
     */
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    private ViewGroup llSearchFather;
    /**
     * Assigned in loadData, and tryTo reads it, so loadData must run before the first request.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        // Pending rows and history rows share the same approval item layout.
        setListType(0,true,true);

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

        // The document type only changes the captions of the user and department fields; the
        // values below are the same for every type.
        String doctype = CommonUtil.getTrimString(item,"doctype");

        helper.setText(R.id.title_dept,getString(R.string.dept_name));
        if ("ToaHrAbsenteeism".equals(doctype)){//工厂缺勤单
            helper.setText(R.id.title_user,getString(R.string.factory_absent_name));

        }else if ("ToaHrDeptChange".equals(doctype)){//调岗申请单
            helper.setText(R.id.title_user,getString(R.string.change_dept_user));
            helper.setText(R.id.title_dept,getString(R.string.change_dept_out));

        }else {//其余单据
            helper.setText(R.id.title_user,getString(R.string.disp_user_id));
        }
        // This local shadows the state field, so the colours follow each row's own state even when
        // history mode asks for "2,3,8" at once.
        String state = CommonUtil.getTrimString(item,"state");

        // States may arrive as plain numbers like "2" or as doubles like "2.0", so both spellings
        // are matched. Pending rows keep the layout's default icon and change only the node name
        // colour.
        if ("1".equals(state) || "1.0".equals(state)){//代办
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));

        }else if ("2".equals(state) || "2.0".equals(state)){//已办

            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));

        }else if ("3".equals(state)|| "3.0".equals(state)){//驳回

            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        }else if ("8".equals(state)|| "8.0".equals(state)){//暂存

            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));

        }else {//最后审批完成

            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));

        }

        //文档类型
        helper.setText(R.id.tv_disp_doc_type,CommonUtil.isDataNull(item,"dispdoctype"));
        //部门
        helper.setText(R.id.tv_disp_dept_id,CommonUtil.isDataNull(item,"dispdeptcode"));
        //申请人
        helper.setText(R.id.tv_disp_user_id,CommonUtil.isDataNull(item,"username")+
                "["+CommonUtil.isDataNull(item,"usercode")+"]");
        //申请时间
        helper.setText(R.id.tv_doc_date,CommonUtil.isDateNull(item,"docdate"));
        //节点名称
        helper.setText(R.id.tv_node_name,CommonUtil.isDataNull(item,"extendfield2"));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llSearch = findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        llSearchFather = findViewById(R.id.ll_search_father);
        // Page size sent as "pageSize" on every request, set after super.onCreate has run.
        rows = 20;

        // Must run before the first list request, since it fixes the state, sort column and search
        // view for this screen.
        isDealHistory();
        builder = new AlertDialog.Builder(this);


    }
    @Override
    protected void loadFirstData() {
        // Restarts at page 1 and empties the adapter before requesting, so a refresh or a new
        // search replaces the rows instead of appending to them.
        super.loadFirstData();
        page= 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();

    }
    private void tryTo() {

        // The stored "showUseStates" value is sent as "indexApp", or an empty string if it was
        // never stored.
        String showUseStates = sharedPreferences.getString("showUseStates", "");

        // paraMap is one shared map, so every key is overwritten on each call and none carries
        // over from an earlier search.
        paraMap.put("currentPage", page+"");
        paraMap.put("pageSize", rows+"");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        paraMap.put("indexApp", showUseStates);

        // The doctype is fixed to the meeting type here, so the docType field is never sent.
        paraMap.put("doctype", "MeetMobileDocType");//会议的doctype

        paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
        paraMap.put("qry_dispusercode", qry_dispusercode);
        paraMap.put("qry_usercode", qry_usercode);
        paraMap.put("qry_startdocdate",qry_startdocdate);
        paraMap.put("qry_enddocdate",qry_enddocdate);

        HttpGetData(RetroUtil.MEET+RetroUtil.meetMyApprovalList,"toaMobileOfficeList_myOffApprovalList",paraMap);
    }

    /**
     * 审批列表
     * @param responseBean
     */
    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean){
        loadDataSuccess();
        // Hands the page of rows to showList; loadDataSuccess runs first to end the refresh or
        // load-more state.
        List<Map> list = (List<Map>) responseBean.getResult().get("dataList");
        showList(list);
        // Checks the state field rather than the response, so only pending mode refreshes the
        // badge count.
        if ("1".equals(state)){//代办需要通知
            Map map = (Map) responseBean.getResult().get("dataMap");
            // "records" can come as a double such as "12.0"; Double.valueOf gives 12.0 and
            // intValue gives 12.
            int count = Double.valueOf(map.get("records").toString()).intValue();
            sendUpdateBroadCast(count);
        }
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);

    }

    @Override
    public void requestError(String s) {
        super.requestError(s);
    }

    /**
     * Sends the same count twice on the local "updateData" action, tagged "indexMeet" and
     * "indexMeetApproval", so a receiver filtering on either code gets it.
     */
    public void sendUpdateBroadCast(int count){
        Bundle bundle = new Bundle();
        bundle.putString("code","indexMeet");//广播过滤标签
        bundle.putInt("count",count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Bundle bundle2= new Bundle();
        bundle2.putString("code","indexMeetApproval");//广播过滤标签
        bundle2.putInt("count",count);
        Intent intent2= new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(bundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    /**
     * Only reachable in history mode, where isDealHistory binds this to the search field.
     */
    private void popSerachInfo() {

        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);

        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etUserCode = (EditText) view.findViewById(R.id.et_user_code);
        etStartDate = (EditText) view.findViewById(R.id.et_start_date);
        etEndDate = (EditText) view.findViewById(R.id.et_end_date);
        // The start and end dates can only be set through the date picker.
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

        MyDialog dialog = new MyDialog(this);
        dialog.setView(view);
        dialog.setTitle(getString(R.string.select));
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        //查询条件
                        qry_dispdeptcode = etDeptName.getText().toString();
                        qry_dispusercode = etUserName.getText().toString();
                        qry_startdocdate = etStartDate.getText().toString();
                        qry_enddocdate = etEndDate.getText().toString();
                        qry_usercode = etUserCode.getText().toString();
                        // The search field shows the five inputs joined together, each passed
                        // through isSearchInfoNull first.
                        etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etEndDate.getText().toString())
                        );
                        MeetApproveListActivity.this.dialog.dismiss();
                        // Reloads from page 1 so the new filters apply to the whole list.
                        loadFirstData();
                    }
                });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetApproveListActivity.this.dialog.dismiss();
            }
        });
        // createDialog builds the dialog that the button listeners above dismiss through this
        // field.
        this.dialog = dialog.createDialog();
        this.dialog.show();

    }
    /**
     * isStart picks which field the chosen date fills: true for the start field, false for the end
     * field.
     */
    private void alertDate(final Boolean isStart) {
        DatePickDialog dateDialog = new DatePickDialog(this, false);
        dateDialog.builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {


                        String selectVal = getDateValue().toString();
                        String datestarttime = etStartDate.getText().toString();
                        String dateendtime = etEndDate.getText().toString();

                        // Dates are compared as strings, which matches date order only when every
                        // value uses the same zero-padded year-first format. A future date is
                        // refused with a toast and no field changes.
                        if (selectVal.compareTo(CommonUtil.getCurrentDate())>0){
                            BaseActivity.showToast(MeetApproveListActivity.this,"选择日期请不要超过当前日期");
                        }else {
                            if (isStart) {
                                // A start date after an existing end date is refused; an empty end
                                // field skips the check. Equal dates are accepted on both sides.
                                if (!dateendtime.equals("") && selectVal.compareTo(dateendtime) > 0)
                                    BaseActivity.showToast(MeetApproveListActivity.this,"请选择开始日期小于结束日期");
                                else
                                    etStartDate.setText(selectVal);
                            } else {
                                if (!datestarttime.equals("") && datestarttime.compareTo(selectVal) > 0)
                                    BaseActivity.showToast(MeetApproveListActivity.this,"请选择结束日期大于开始日期");
                                else
                                    etEndDate.setText(selectVal);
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
    protected void itemClick(int position) {
        Map item = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The row map is passed whole under "map". Request code 1 lets a result come back from the
        // approval screen.
        bundle.putSerializable("map",(Serializable) item);
        canGoForResult(MeetApproveActivity.class,1,bundle);
    }



    @Override
    protected void loadMoreData() {
        // Moves to the next page before requesting; the first page is loaded by loadFirstData.
        page++;
        tryTo();
    }

    @Override
    protected void loadData() {
        // Opens the "userInfo" preferences that tryTo reads "showUseStates" from.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        String compareStr = intent.getStringExtra("codeName");

    }

    private void isDealHistory() {
        String compareStr = getIntent().getStringExtra("codeName");
        // A codeName of "indexMeetApprovalHistory" selects history mode even though the flag is
        // named isUnApproval; any other value selects pending mode.
        isUnApproval = compareStr.equals("indexMeetApprovalHistory");
        if (isUnApproval) {//已办任务
            // History mode asks for states 2, 3 and 8 together in one list and sorts by approval
            // date.
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            sidx = "approvaldate";
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popSerachInfo();
                }
            });
        } else {//代办任务
            // Pending mode asks for state 1 only, clears all filters and removes the search bar,
            // so popSerachInfo can never be opened there.
            isUnApproval = true;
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
    protected void onPause() {
        // Closes any progress dialog still showing for a request when the activity pauses.
        if (progressDialog!=null)
            progressDialog.dismiss();
        super.onPause();
    }
}
