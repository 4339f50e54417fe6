/*
 * Shows a paged, pull-to-refresh list of approval documents from the MMS approval service. The
 * "codeName" intent extra picks one of two modes once: pending approvals (state "1", sorted by
 * docdate) or handled history (states "2,3,8", sorted by approvaldate, with a search dialog).
 * loadFirstData and loadMoreData set the page number and call tryTo, which refills the shared
 * paraMap with paging, sort, state and the qry_ filter fields and sends the request; the handler
 * shows the rows and, in pending mode only, broadcasts the total record count. MyHolder styles
 * each row by its doctype and state, and itemClick routes a tapped row to a web page or a native
 * approval screen from its sourcetype and mobileform. The search dialog writes the qry_ fields and
 * reloads from page 1, and alertDate keeps the chosen dates in order.
 */
package com.example.xiaojin20135.topsprosys.mms;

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
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MmsWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mpm.MpmApproveActivity;
import com.example.xiaojin20135.topsprosys.sd.SDApproveActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MmsApproveListActivity
 * @Description: 市场管理里面的审批列表
 */

public class MmsApproveListActivity extends PullToRefreshActivity<Map> {
    /**
     * Reused for every request; tryTo writes all twelve of its keys on each call, so each request
     * carries the current page, sort, state and filters.
     */
    private Map paraMap = new HashMap<>();
    /**
     * Set by isDealHistory, which leaves it true in both modes; itemClick sets it false when
     * codeName is "indexMmsApproval" and passes it on as the "isUnApproval" extra. Nothing sets it
     * back to true after onCreate.
     */
    private Boolean isUnApproval = true;
    /**
     * Sent as the "state" request parameter, either "1" or the comma-separated "2,3,8"; the
     * response handler also checks it to decide whether to broadcast the count.
     */
    private String state = "1";
    /**
     * Sort column sent as "sidx", always paired with "sord" = "desc", so the newest documents by
     * that column come first.
     */
    private String sidx = "docdate";
    private String docType = "";
    /**
     * Search filters, empty by default; only the search dialog's OK button fills them, and tryTo
     * sends all of them on every request, empty strings included.
     */
    private String qry_dispdeptcode="";
    private String qry_dispusercode="";
    private String qry_usercode="";
    private String qry_startdocdate="";
    private String qry_enddocdate="";
    /**
     * Assigned only in loadData; tryTo reads "showUseStates" from it, so loadData must run before
     * the first request or tryTo fails on a null reference.
     */
    private SharedPreferences sharedPreferences;
    private AlertDialog.Builder builder;
    /**
     * The dialog built in popSerachInfo; its OK and Cancel listeners read this field only when
     * clicked, by which time createDialog has assigned it.
     */
    private android.support.v7.app.AlertDialog dialog;
    /**
     * Inputs of the most recent search dialog, repointed by each popSerachInfo call; alertDate and
     * the OK listener read the values through these references.
     */
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;
    /**
     * Search row above the list: in history mode etSearchInfo shows a summary of the filters and
     * opens the dialog when tapped, and in pending mode llSearch is passed to
     * CommonUtil.deleteView.
     */
    private LinearLayout llSearch;
    private EditText etSearchInfo;
    private ViewGroup llSearchFather;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    /**
     * The three search views are looked up before isDealHistory, which needs etSearchInfo and
     * llSearch; rows=20 becomes the pageSize parameter of every request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch=(LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo=(EditText) findViewById(R.id.et_search_info);
        llSearchFather=(ViewGroup) findViewById(R.id.ll_search_father);
        rows=20;
        isDealHistory();
        builder=new AlertDialog.Builder(this);
    }


    /**
     * Opens the private "userInfo" preferences that tryTo depends on.
     */
    @Override
    protected void loadData() {
        sharedPreferences=getSharedPreferences("userInfo",MODE_PRIVATE);
    }
    //判断是处理历史还是待办
    private void isDealHistory(){
        // The launching intent must carry a "codeName" string extra, since equals is called on it
        // directly; only "indexMmsApprovalHistory" selects history mode, and any other value
        // selects pending mode.
        isUnApproval = getIntent().getStringExtra("codeName").equals("indexMmsApprovalHistory");
        if(isUnApproval){
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            sidx="approvaldate";
            // Only history mode makes the summary field clickable, so only it can open the search
            // dialog and set filters.
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo(); //查询弹窗
                }
            });
        }else{
            // Pending mode clears every filter and docType, so pending requests are sent with no
            // search criteria.
            isUnApproval = true;
            sidx="docdate";
            state = "1"; //待审批
            qry_dispdeptcode="";
            qry_dispusercode="";
            qry_usercode="";
            qry_startdocdate="";
            qry_enddocdate="";
            docType = "";
            CommonUtil.deleteView(llSearch);  //删除下面查询的一行
            setTitleText(R.string.approval_list);
        }
    }
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0,true,true);
    }

    /**
     * Labels depend on doctype: absence documents and department changes get their own user label,
     * department changes also relabel the department column, and every other doctype uses the
     * default labels.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        String docTypeJS=CommonUtil.getTrimString(item,"doctype");
        holder.setText(R.id.title_dept,getString(R.string.dept_name));
        if ("ToaHrAbsenteeism".equals(docTypeJS)){
            holder.setText(R.id.title_user,getString(R.string.factory_absent_name));
        }else if ("ToaHrDeptChange".equals(docTypeJS)){
            holder.setText(R.id.title_user,getString(R.string.change_dept_user));
            holder.setText(R.id.title_dept,getString(R.string.change_dept_out));
        }else {
            holder.setText(R.id.title_user,getString(R.string.disp_user_id));
        }

        // State is matched as text in integer and decimal form, so "2" and "2.0" both give the
        // green icon; state 1 changes only the node-name colour and keeps the icon, and any
        // unmatched state falls back to the green icon.
        String state=CommonUtil.getTrimString(item,"state");
        if("1".equals(state)||"1.0".equals(state)){   //审批中
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }else if("2".equals(state)||"2.0".equals(state)){   //审批通过
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }else if("3".equals(state)||"3.0".equals(state)){  //审批否决
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        }else if("8".equals(state)||"8.0".equals(state)){  //审批归档
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));
        }else{
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }

        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
        holder.setText(R.id.tv_disp_dept_id,CommonUtil.isDataNull(item,"dispdeptcode"));//部门
        // A row with username "u1" and usercode "007" shows "u1[007]".
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item,"username")//申请人
                +"["+CommonUtil.isDataNull(item,"usercode")+"]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));

        holder.setText(R.id.tv_node_name,CommonUtil.isDataNull(item,"extendfield2"));


    }

    /**
     * Resetting to page 1 and emptying the adapter before the request lets the response fill a
     * fresh list instead of joining the old rows; the search dialog calls this after its filters
     * change.
     */
    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @SingleClick
    @Override
    protected void itemClick(int i) {
        Map item = rvAdapter.getItem(i);
        String mobileform= CommonUtil.isDataNull(item,"sourcetype");
        Bundle bundle = new Bundle();
        // Each check tests the value left by the one before: "SdMpmProject" contains "MpmProject"
        // and becomes "MpmProject", which no longer starts with "Sd", so it routes to the
        // MpmProject case; "ItrForm" becomes "Itr" and "SdTask" becomes "SdProject".
        if(mobileform.contains("MpmProject")){mobileform="MpmProject";}
        if(mobileform.startsWith("Itr")){mobileform="Itr";}
        if(mobileform.startsWith("Sd")){mobileform="SdProject";}
        switch (mobileform){
            case "LtcChanceUnProjectApply"://免费项目申请
                // State is parsed as a number and compared with 1, so "1" or "1.0" give
                // needApprove=true and any other state gives false; with id 12 and sourceid 34 the
                // URL ends "?id=12&sourceid=34&needApprove=true". These H5 pages use request code
                // 1.
                boolean isApprovall = CommonUtil.str2Doubule(item,"state")==1;
                bundle.putString("url", MmsHelp.indexChanceNotProjectApprovall+
                        "?id="+CommonUtil.getBigDecimalNull(item,"id")
                        +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")
                        +"&needApprove="+isApprovall);
                canGoForResult(H5WebViewActivity.class,1,bundle);
                break ;
            case "LtcChanceProjectSupervision"://商机项目监理
                boolean isSupervision = CommonUtil.str2Doubule(item,"state")==1;
                bundle.putString("url", MmsHelp.indexChanceSupervision+
                        "?id="+CommonUtil.getBigDecimalNull(item,"id")
                        +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")
                        +"&needApprove="+isSupervision);
                canGoForResult(H5WebViewActivity.class,1,bundle);
                break ;
            case "Itr":
                // Unlike the other H5 pages, the Itr URL also forwards the row's own mobileform
                // value.
                boolean needApprove = CommonUtil.str2Doubule(item,"state")==1;
                bundle.putString("url", MmsHelp.indexItrApprovalUrl+
                        "?id="+CommonUtil.getBigDecimalNull(item,"id")
                        +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")
                        +"&mobileform="+ CommonUtil.isDataNull(item,"mobileform")
                        +"&needApprove="+needApprove);
                canGoForResult(H5WebViewActivity.class,1,bundle);
                break;
            case "CpRelationLvlApply":       //关系级别申请
            case "CpInterProvincialTransferApply":
            case "McrTargetApply":   //调整目标申请
            case "CpChangeDataApply":
            case "CpCustomerBasicApproval":  //个人客户基础
                // These five source types share one URL built from the row's mobiledataaction
                // path, passing id as nodeInsID: mobiledataaction "x/y", id 12 and state "1" give
                // H5app + "/x/y?nodeInsID=12&needApprove=true".
                boolean relation = CommonUtil.str2Doubule(item,"state")==1;
                bundle.putString("url", RetroUtil.H5app+
                        "/"
                        + CommonUtil.isDataNull(item,"mobiledataaction")
                        +"?nodeInsID="+ CommonUtil.getBigDecimalNull(item,"id")
                        +"&needApprove="+relation);
                canGoForResult(H5WebViewActivity.class,1,bundle);
                break ;
            case "LtcLeadDeptResource": //线索公盘配置的审批
                boolean leaderApprovalTemple = CommonUtil.str2Doubule(item,"state")==1;
                if  (CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("LeadDeptResource")) {
                    bundle.putString("url", MmsHelp.indexDeptResoureUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+leaderApprovalTemple);
                }

                canGoForResult(H5WebViewActivity.class, 1,bundle);//线索公盘配置的审批
                break ;
            case "LtcContractWfForm"://合同审批类型
                boolean isLeader = CommonUtil.str2Doubule(item,"state")==1;
                // Only the talk-sign form opens a fixed page; other contract forms open
                // MmsWebViewActivity with request code 4, the whole row map and a URL of H5app
                // directly followed by mobiledataaction, with no slash added.
                if  (CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("ltcMceApprovalTaklSign")) {
                    bundle.putString("url", MmsHelp.indexMceTaklSignUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeader);
                    canGoForResult(H5WebViewActivity.class,1,bundle);
                }else{
                    bundle.putSerializable("map",(Serializable)item);
                    bundle.putString("url",RetroUtil.H5app+CommonUtil.isDataNull(item,"mobiledataaction"));
                    if(getIntent().getStringExtra("codeName").equals("indexMmsApproval")){
                        isUnApproval = false;
                    }
                    bundle.putBoolean("isUnApproval",isUnApproval);
                    canGoForResult(MmsWebViewActivity.class,4,bundle);
                }
                break ;
            case "LtcMlmoWfForm"://线索/商机相关审批
                boolean  isLeaderApproval = CommonUtil.str2Doubule(item,"state")==1;
                // mobileform is compared ignoring case and picks the base page: lead forms use the
                // lead URL, chance forms the chance URL and the three vague forms the vague-lead
                // URL, all with the same id, sourceid and needApprove query.
                if  (CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("LeadCreat")) {//线索新建审批
                    bundle.putString("url", MmsHelp.indexLeadMLMOUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderApproval);
                }else if  (CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("ChanceCreat")) {//商机新建审批
                    bundle.putString("url", MmsHelp.indexChanceMLMOUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderApproval);
                }else if(CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("LeadClose")){ //线索关闭
                    bundle.putString("url", MmsHelp.indexLeadMLMOUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderApproval);
                }else if(CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("ChanceClose")){
                    bundle.putString("url", MmsHelp.indexChanceMLMOUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderApproval);
                }else if(CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("LeadBreed")){//线索转商机
                    bundle.putString("url", MmsHelp.indexLeadMLMOUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderApproval);
                }else if(CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("LeadBreedChange")){//线索转商机变更
                    bundle.putString("url", MmsHelp.indexLeadMLMOUrl+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderApproval);
                }else if(CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("LeadChanceDelete")) {//线索删除
                    try {
                        // A deletion applies to either a lead or a chance, told apart by the
                        // "type" field of the approvalparam JSON text; optString yields "" when
                        // the field is absent, which matches neither branch, and text that is not
                        // valid JSON ends in the catch block with no url put in the bundle.
                        JSONObject jsonObject = new JSONObject(CommonUtil.isDataNull(item, "approvalparam"));
                        String type = jsonObject.optString("type");
                        if (type!=null&&type.equals("lead")){
                            bundle.putString("url", MmsHelp.indexLeadMLMOUrl+
                                    "?id="+CommonUtil.getBigDecimalNull(item,"id")
                                    +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                                    "&needApprove="+isLeaderApproval);

                        }else if (type!=null&&type.equals("chance")){
                            bundle.putString("url", MmsHelp.indexChanceMLMOUrl+
                                    "?id="+CommonUtil.getBigDecimalNull(item,"id")
                                    +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                                    "&needApprove="+isLeaderApproval);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (CommonUtil.isDataNull(item, "mobileform").equalsIgnoreCase("vagueLeadPublish")) {  //模糊线索公盘
                    bundle.putString("url", MmsHelp.indexVagueLeadMLMOUrl +
                            "?id=" + CommonUtil.getBigDecimalNull(item, "id")
                            + "&sourceid=" + CommonUtil.getBigDecimalNull(item, "sourceid") +
                            "&needApprove=" + isLeaderApproval);
                } else if (CommonUtil.isDataNull(item, "mobileform").equalsIgnoreCase("vagueLeadClose")) {  //模糊线索关闭
                    bundle.putString("url", MmsHelp.indexVagueLeadMLMOUrl +
                            "?id=" + CommonUtil.getBigDecimalNull(item, "id")
                            + "&sourceid=" + CommonUtil.getBigDecimalNull(item, "sourceid") +
                            "&needApprove=" + isLeaderApproval);
                } else if (CommonUtil.isDataNull(item, "mobileform").equalsIgnoreCase("vagueLeadExpire")) {  //模糊线索到期处理
                    bundle.putString("url", MmsHelp.indexVagueLeadMLMOUrl +
                            "?id=" + CommonUtil.getBigDecimalNull(item, "id")
                            + "&sourceid=" + CommonUtil.getBigDecimalNull(item, "sourceid") +
                            "&needApprove=" + isLeaderApproval);
                }

                canGoForResult(H5WebViewActivity.class,1,bundle);
                break;
            case "MpmProject":
                // The row map goes into the bundle before branching, so every MpmProject target
                // receives it; task-feedback returns use request code 2 with type "task", the two
                // listed forms open web pages with code 1, and all others open MpmApproveActivity
                // with code 1.
                bundle.putSerializable("map",(Serializable)item);
                if (CommonUtil.isDataNull(item, "mobileform").equals("mpmProjectTaskFeedbackReturn")) {
                    bundle.putString("type", "task");
                    canGoForResult(MpmApproveActivity.class, 2, bundle);
                }else if(CommonUtil.isDataNull(item,"mobileform").equals("projectBidScoreFeedBackTender")){
                    boolean isLeaderFeedBackTender = CommonUtil.str2Doubule(item,"state")==1;
                    bundle.putString("url", MmsHelp.indexMpmProjectBidScoreFeedBackTender+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderFeedBackTender);
                    canGoForResult(H5WebViewActivity.class,1,bundle);
                }else if(CommonUtil.isDataNull(item,"mobileform").equals("mpmProjectVisitExpert")){
                    boolean isLeaderAskExpert = CommonUtil.str2Doubule(item,"state")==1;
                    bundle.putString("url", MmsHelp.indexMpmExpertVisit+
                            "?id="+CommonUtil.getBigDecimalNull(item,"id")
                            +"&sourceid="+ CommonUtil.getBigDecimalNull(item,"sourceid")+
                            "&needApprove="+isLeaderAskExpert);
                    canGoForResult(H5WebViewActivity.class,1,bundle);
                }
                else{
                    canGoForResult(MpmApproveActivity.class,1,bundle);
                }
                break;
            case "SdProject":
                // SdProject splits the same way: task-feedback returns go to SDApproveActivity
                // with request code 2 and type "task", and everything else goes there with code 1.
                bundle.putSerializable("map",(Serializable)item);
                if (CommonUtil.isDataNull(item, "mobileform").equals("sdProjectTaskFeedbackReturn")) {
                    bundle.putString("type", "task");
                    canGoForResult(SDApproveActivity.class, 2, bundle);
                } else {
                    canGoForResult(SDApproveActivity.class, 1, bundle);
                }
                break;
            default:
                // Unmatched source types carry the row map; pre-lead pages open MmsWebViewActivity
                // with request code 2 and a fixed URL, bid pages use code 3 with H5app followed by
                // mobiledataaction, and the rest open the native MmsApproveActivity.
                bundle.putSerializable("map",(Serializable)item);
                if (CommonUtil.isDataNull(item, "mobileform").equalsIgnoreCase("ApprovalFlow_PreLeadChancePage")) {
                    //预备线索商机发布
                    bundle.putString("url",MmsHelp.preLeadChanceUrl);
                    // As in the contract branch, launching from "indexMmsApproval" sets the
                    // isUnApproval field to false before it goes into the bundle.
                    if(getIntent().getStringExtra("codeName").equals("indexMmsApproval")){
                        isUnApproval = false;
                    }
                    bundle.putBoolean("isUnApproval",isUnApproval);
                    canGoForResult(MmsWebViewActivity.class, 2,bundle);
                }else if(CommonUtil.isDataNull(item,"mobileform").equalsIgnoreCase("ApprovalLtcBidPage")) {
                    //标书的申请
                    bundle.putString("url",
                            RetroUtil.H5app +CommonUtil.isDataNull(item,"mobiledataaction"));
                    if(getIntent().getStringExtra("codeName").equals("indexMmsApproval")){
                        isUnApproval = false;
                    }
                    bundle.putBoolean("isUnApproval",isUnApproval);
                    canGoForResult(MmsWebViewActivity.class, 3,bundle);
                }else{
                    canGoForResult(MmsApproveActivity.class,1,bundle);
                }
        }
    }

    /**
     * The page advances before the request, so after page 1 the next call asks for page 2 with the
     * same filters and sort.
     */
    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {
        // An empty string is used when the preference is missing, so "indexApp" is always sent.
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows+"");
        paraMap.put("sidx",sidx);
        paraMap.put("sord","desc");
        paraMap.put("state",state);
        paraMap.put("indexApp",showUseStates);
        paraMap.put("doctype","mmsMobileDocType");//标示哪一个模块，做数据隔离
        paraMap.put("qry_dispdeptcode",qry_dispdeptcode);
        paraMap.put("qry_dispusercode",qry_dispusercode);
        paraMap.put("qry_usercode",qry_usercode);
        paraMap.put("qry_startdocdate",qry_startdocdate);
        paraMap.put("qry_enddocdate",qry_enddocdate);
        // The second argument matches the name of the public handler
        // toaMobileOfficeList_myOffApprovalList below.
        HttpGetData(RetroUtil.MMS+"app/appapproval/myApprovalList","toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    /**
     * Takes the rows from the result's "dataList"; only in pending mode (state "1") does it read
     * dataMap.records, parse it through Double so text such as "37.0" becomes 37, and broadcast
     * that count. History responses broadcast nothing.
     */
    public void toaMobileOfficeList_myOffApprovalList(ResponseBean response) {
        loadDataSuccess();
        List<Map> properties = (List<Map>) response.getResult().get("dataList");
        showList(properties);
        if ("1".equals(state) ) {
            Integer count = Double.valueOf(((Map) response.getResult().get("dataMap")).get("records").toString()).intValue();
            sendUpdateBroadCast(count);
        }
    }

    /**
     * Both error overrides only pass the failure to the base class.
     */
    @Override
    public void requestError(ResponseBean result) {
        super.requestError(result);
    }

    @Override
    public void requestError(String errorCode) {
        super.requestError(errorCode);
    }

    /**
     * Sends two local broadcasts with the same action and count, tagged "indexMms" and
     * "indexMmsApproval", so the home page and the approval list each get the pending total;
     * LocalBroadcastManager delivers them only within this app's process.
     */
    public void sendUpdateBroadCast(int count) {
        Bundle bundle = new Bundle();
        //indexMms指主页  首页的
        bundle.putString("code", "indexMms");
        bundle.putInt("count", count);
        Intent intent1 = new Intent();
        intent1.setAction("topscomm.topprosys.updateData");
        intent1.putExtras(bundle);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent1);
        //indexMmsApproval指审批列表的
        Bundle intent2Bundle = new Bundle();
        intent2Bundle.putString("code", "indexMmsApproval");
        intent2Bundle.putInt("count", count);
        Intent intent2 = new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(intent2Bundle);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent2);
    }
    //查询
    private void popSerachInfo(){
        // Each call inflates a new form, so the inputs start as the layout defines them instead of
        // showing earlier filters, and the et* fields are repointed to the new views.
        View v = LayoutInflater.from(this)
                .inflate(R.layout.common_dialog_doc_search,null);
        etDeptName = (EditText) v.findViewById(R.id.et_dept_name);
        etUserName = (EditText) v.findViewById(R.id.et_user_name);
        etUserCode=(EditText) v.findViewById(R.id.et_user_code);
        etStartDate = (EditText) v.findViewById(R.id.et_start_date);
        etEndDate = (EditText) v.findViewById(R.id.et_end_date);
        // With no key listener the dates can't be typed and are set only through the picker.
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

        MyDialog myDialog = new MyDialog(MmsApproveListActivity.this);
        myDialog.setView(v);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department and user name inputs fill qry_dispdeptcode and qry_dispusercode;
                // the summary text joins the five inputs through CommonUtil.isSearchInfoNull in
                // the order shown.
                qry_dispdeptcode=etDeptName.getText().toString();
                qry_dispusercode=etUserName.getText().toString();
                qry_startdocdate=etStartDate.getText().toString();
                qry_enddocdate=etEndDate.getText().toString();
                qry_usercode=etUserCode.getText().toString();
                etSearchInfo.setText(
                        CommonUtil.isSearchInfoNull(etDeptName.getText().toString())+
                                CommonUtil.isSearchInfoNull(etUserName.getText().toString())+
                                CommonUtil.isSearchInfoNull(etUserCode.getText().toString())+
                                CommonUtil.isSearchInfoNull(etStartDate.getText().toString())+
                                CommonUtil.isSearchInfoNull(etEndDate.getText().toString())
                );
                dialog.dismiss();
                // Reloading from page 1 applies the new filters to the whole list, not just to
                // later pages.
                loadFirstData();
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog= myDialog.createDialog();
        dialog.show();
    }
    /**
     * The picked date is checked as text, and string comparison follows date order only when the
     * picker value, the other field and CommonUtil.getCurrentDate share one zero-padded layout. A
     * date after today is rejected with a toast, as is a start after the end or an end before the
     * start. Equal dates are accepted, and an empty opposite field skips the order check.
     */
    private void alertDate(final Boolean isStartDate){

        new DatePickDialog(this,false).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String dateUi = getDateValue().toString();
                String stateDate = etStartDate.getText().toString();
                String endDate = etEndDate.getText().toString();
                if(dateUi.compareTo(CommonUtil.getCurrentDate())>0){
                    showToast(MmsApproveListActivity.this,"选择日期请不要超过当前日期");
                }else{
                    if(isStartDate){
                        if((!endDate.equals(""))&&dateUi.compareTo(endDate)>0){
                            showToast(MmsApproveListActivity.this,"请选择开始日期小于结束日期");
                        }else{
                            etStartDate.setText(dateUi);
                        }
                    }else{
                        if((!stateDate.equals(""))&&stateDate.compareTo(dateUi)>0){
                            showToast(MmsApproveListActivity.this,"请选择结束日期大于开始日期");
                        }else{
                            etEndDate.setText(dateUi);
                        }
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            // Cancel does nothing, so both date fields keep their values.
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    protected void onPause() {
        // The inherited progress dialog is dismissed before the activity pauses, so a loading
        // indicator is not left showing while the activity is in the background.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

}
