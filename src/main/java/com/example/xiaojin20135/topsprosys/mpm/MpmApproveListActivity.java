/*
 * Shows a paged, pull-to-refresh list of project approval documents fetched from the server, in
 * one of two modes picked from the launching intent's "codeName" extra: the pending list (state
 * "1") or the handled history (states "2,3,8"), which also has a search dialog. onCreate picks the
 * mode, then loadFirstData and loadMoreData set the page and call tryTo, which sends paraMap with
 * the current sort and filters. The response handler passes the rows to showList and, on the
 * pending list only, broadcasts the total count. MyHolder binds each row map, and tapping a row
 * opens MpmApproveActivity with that map. The qry_ filter fields are shared state: the search
 * dialog writes them and tryTo sends them.
 */
package com.example.xiaojin20135.topsprosys.mpm;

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
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目审批
 */
public class MpmApproveListActivity extends PullToRefreshActivity<Map> {

    /**
     * Assigned in loadData and read by tryTo for the "showUseStates" value sent as "indexApp", so
     * tryTo relies on that assignment having run first.
     */
    private SharedPreferences sharedPreferences;

    /**
     * One map is reused for every request, and tryTo overwrites each key on every call, so no
     * value from an earlier page or filter is left behind.
     */
    private Map paraMap = new HashMap();

    private AlertDialog.Builder builder;
    private EditText etDeptName,etUserName,etEndDate,etStartDate,etUserCode;
    /**
     * Holds the search dialog so that its OK and cancel handlers can dismiss it.
     */
    private android.support.v7.app.AlertDialog dialog;
    private LinearLayout llSearch;
    private ViewGroup llSearchFather;
    private EditText etSearchInfo;

    private Boolean isUnApproval = true;
    /**
     * Document states sent to the server: "1" for the pending list, or the comma-separated "2,3,8"
     * for history; the response handler broadcasts a count only when this is exactly "1".
     */
    private String state="1";
    /**
     * Sort column sent as "sidx", always in descending order; history sorts by "approvaldate" and
     * the pending list by "docdate".
     */
    private String sidx="docdate";
    private String docType="";
    private String qry_dispdeptcode=""; // 单据所属部门
    /**
     * These search filters start empty, are written only by the search dialog's OK button, and are
     * sent by tryTo on every request.
     */
    private String qry_dispusercode="";
    private String qry_usercode="";
    private String qry_startdocdate="";
    private String qry_enddocdate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText)findViewById(R.id.et_search_info);
        llSearchFather = (ViewGroup) findViewById(2131298290);

        // Page size, sent as "pageSize", so each request asks for 20 rows.
        rows=20;

        // Must run after the findViewById calls above, because it either attaches a click listener
        // to etSearchInfo or removes llSearch.
        isDealHistory();

        builder = new AlertDialog.Builder(this);

    }

    @Override
    protected void loadData() {
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        Intent intent = getIntent();
        String pagerName = intent.getStringExtra("codeName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    /**
     * 判断是处理历史还是 待审批列表界面
     */
    private void isDealHistory(){
        String pagerName = getIntent().getStringExtra("codeName");
        // History mode needs an exact match with "indexMpmApprovalHistory"; any other value gives
        // the pending list.
        isUnApproval = pagerName.equals("indexMpmApprovalHistory");
        if (isUnApproval){
            state="2,3,8";
            setTitleText(R.string.deal_history);
            sidx="approvaldate";
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
        }else{
            // The pending list resets every filter to empty and removes the search bar, so tryTo
            // sends blank qry_ values and no dialog can change them.
            isUnApproval=true;
            sidx="docdate";
            state = "1";
            qry_dispdeptcode=""; // 单据所属部门
            qry_dispusercode="";
            qry_usercode="";
            qry_startdocdate="";
            qry_enddocdate="";
            docType="";
            CommonUtil.deleteView(llSearch);
            setTitleText(R.string.approval_list);
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map mapInfo) {

        // Picks the header captions: absence and department-change documents get their own labels,
        // and every other type gets the generic submitter label.
        String docType = CommonUtil.getTrimString(mapInfo,"doctype");
        // Set before the branches so each row starts with the default department caption, and only
        // the department-change branch overwrites it; recycled row views would otherwise keep a
        // caption from an earlier row.
        holder.setText(R.id.title_dept,getString(R.string.dept_name));
        if( "ToaHrAbsenteeism".equals(docType) ) {
            holder.setText(R.id.title_user,getString(R.string.factory_absent_name));
        } else if ( "ToaHrDeptChange".equals(docType) ) {
            holder.setText(R.id.title_user,getString(R.string.change_dept_user));
            holder.setText(R.id.title_dept,getString(R.string.change_dept_out));
        }else{
            holder.setText(R.id.title_user,getString(R.string.disp_user_id));
        }

        String state = CommonUtil.getTrimString(mapInfo,"state");
        // A state may arrive as "1" or as decimal text like "1.0", so both forms are matched; for
        // example "3.0" gives the red icon and the not-approved text color, and an unknown state
        // falls back to the green icon.
        if ("1".equals(state) || "1.0".equals(state)){
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        } else if("2".equals(state) || "2.0".equals(state)) {
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        } else if("3".equals(state) || "3.0".equals(state)) {
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        }else if("8".equals(state) || "8.0".equals(state)){
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));
        }else{
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }

        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(mapInfo,"dispdoctype"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(mapInfo,"dispdeptcode"));
        // Shows the name followed by the code in brackets, so name A with code 1001 shows as
        // "A[1001]".
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(mapInfo,"username")+"["+
                CommonUtil.isDataNull(mapInfo,"usercode")+"]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(mapInfo,"docdate"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(mapInfo,"extendfield2"));

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();

        // The page is reset and the adapter cleared before the request, so the first page replaces
        // the old rows instead of being added after them.
        page=1;

        rvAdapter.setNewData(new ArrayList<>());

        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int i) {
        Bundle bundle=new Bundle();
        Map map =  rvAdapter.getItem(i);
        // The detail screen receives the whole row map under the "map" key.
        bundle.putSerializable("map", (Serializable) map);

        String mobileFormCode = CommonUtil.isDataNull(map,"mobileform");
        // Feedback-return forms open the same screen with type "task" and 2 as the second argument
        // to canGoForResult; every other form passes 1, which lets the two launches be told apart.
        if( mobileFormCode.equals(MpmConstant.mpmProjectTaskFeedbackReturn) ){
            bundle.putString("type","task");
            canGoForResult(MpmApproveActivity.class,2,bundle);
        }else{
            canGoForResult(MpmApproveActivity.class,1,bundle);
        }
    }

    @Override
    protected void loadMoreData() {
        // The page is advanced before the request, so the first load-more after a refresh asks for
        // currentPage 2.
        page =page+1;
        tryTo();
    }

    private void tryTo(){
        // Falls back to an empty string when the preference was never stored.
        String showUseStates = sharedPreferences.getString("showUseStates","");
        paraMap.put("currentPage",page+"");
        paraMap.put("pageSize",rows+"");
        paraMap.put("sidx",sidx);
        paraMap.put("sord","desc");
        paraMap.put("state",state);
        paraMap.put("indexApp",showUseStates);
        // The doctype key always gets this fixed literal, not the docType field.
        paraMap.put("doctype","mpmMobileDocType");
        paraMap.put("qry_dispdeptcode",qry_dispdeptcode); // 单据所属部门
        paraMap.put("qry_dispusercode",qry_dispusercode);
        paraMap.put("qry_usercode",qry_usercode);
        paraMap.put("qry_startdocdate",qry_startdocdate);
        paraMap.put("qry_enddocdate",qry_enddocdate);
        // The second argument matches the name of the handler method below, which receives the
        // response.
        HttpGetData(RetroUtil.MPM+RetroUtil.mpmMyApprovalList,"toaMobileOfficeList_myOffApprovalList",paraMap);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean){

        loadDataSuccess();

        // Rows are read from the result's "dataList" entry as a list of maps.
        List<Map> dataList = (List<Map>) responseBean.getResult().get("dataList");
        showList(dataList);

        // Only the pending list reports a count, since the history value "2,3,8" never equals "1".
        if ("1".equals(state)){
            Map retMap = (Map)responseBean.getResult().get("dataMap");
            // The record count is parsed as a double because it can come as decimal text; for
            // example "12.0" becomes 12.0 and then 12 after the int cast.
            double dncount = Double.valueOf(retMap.get("records").toString());
            sendUpdateBroadCast((int)dncount);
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
     * Sends the same count twice on the "topscomm.topprosys.updateData" action, once tagged
     * "indexMpm" and once "indexMpmApproval", through LocalBroadcastManager so only receivers
     * inside this app get it.
     */
    public void sendUpdateBroadCast(int count){
        Bundle bundle = new Bundle();
        bundle.putString("code","indexMpm");
        bundle.putInt("count",count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Bundle bundle2 = new Bundle();
        bundle2.putString("code","indexMpmApproval");
        bundle2.putInt("count",count);
        Intent intent2 = new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(bundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    private void popSerachInfo(){

        final View alertView = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search,null);

        etDeptName = (EditText) alertView.findViewById(R.id.et_dept_name);
        etUserName = (EditText) alertView.findViewById(R.id.et_user_name);
        etUserCode = (EditText) alertView.findViewById(R.id.et_user_code);
        etStartDate = (EditText) alertView.findViewById(R.id.et_start_date);
        etEndDate = (EditText) alertView.findViewById(R.id.et_end_date);
        // Removing the key listeners stops typed input in the start and end dates, which leaves
        // the date picker as the way to fill them.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);

        // Tapping a date field opens the picker, with true meaning the start date and false the
        // end date.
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

        final MyDialog mydialog = new MyDialog(this);
        mydialog.setView(alertView);
        mydialog.setTitle(getString(R.string.select));
        mydialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters are copied from the fields only on OK, so cancel keeps the previous
                // filters.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();

                // Rebuilds the search box text as a summary of all five inputs, each passed
                // through CommonUtil.isSearchInfoNull.
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString())+
                        CommonUtil.isSearchInfoNull(etUserName.getText().toString())+
                        CommonUtil.isSearchInfoNull(etUserCode.getText().toString())+
                        CommonUtil.isSearchInfoNull(etStartDate.getText().toString())+
                        CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));

                dialog.dismiss();
                // Reloads from page 1 with the new filters, clearing the old rows.
                loadFirstData();
            }
        });

        mydialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The field must be set here, before any button can be pressed, because both button
        // handlers dismiss the dialog through it.
        dialog = mydialog.createDialog();
        dialog.show();
    }

    private void alertDate(final Boolean isStartDate){
        new DatePickDialog(this,false).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String selectDate = getDateValue().toString();
                String strStartDate = etStartDate.getText().toString();
                String strEndDate = etEndDate.getText().toString();
                // Dates are compared as text with compareTo, so these checks depend on the picker
                // value and getCurrentDate sharing one format that sorts in date order; a date
                // after today is rejected and neither field changes.
                if (selectDate.compareTo(CommonUtil.getCurrentDate())>0){
                    BaseActivity.showToast(MpmApproveListActivity.this,"选择日期请不要超过当前日期");
                    return;
                }

                if (isStartDate){
                    // A start date later than an end date already set is rejected; with an empty
                    // end date any date up to today is accepted.
                    if (!strEndDate.equals("")&&(selectDate.compareTo(strEndDate)>0)){
                        BaseActivity.showToast(MpmApproveListActivity.this,"请选择开始日期小于结束日期");
                        return;
                    }
                    etStartDate.setText(selectDate);
                }else{
                    // An end date earlier than a start date already set is rejected; an equal date
                    // passes because compareTo returns 0.
                    if (!strStartDate.equals("")&(strStartDate.compareTo(selectDate)>0)){
                        BaseActivity.showToast(MpmApproveListActivity.this,"请选择结束日期大于开始日期");
                        return;
                    }
                    etEndDate.setText(selectDate);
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
        // Dismisses any loading dialog before pausing so that it is not left showing while the
        // screen is in the background.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
