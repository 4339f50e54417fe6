/*
 * Shows one reception application in detail and offers three actions: the assigned approver can
 * agree or disagree, and a finished reception can be marked complete. onCreate reads userId from
 * the "userInfo" preferences and a Map from the "map" extra, normalizes its id, and calls
 * loadInfo. Each tryToGetData call passes a name that matches a public handler in this class.
 * flowReceptionApply_ajaxLoadInfo fills the shared reception, dataMap, list and state fields,
 * switches on the approval panel and the finish menu item, and then calls showInfo. The row
 * listeners read reception and showfinishbutton when clicked, so they use whatever the load reply
 * has stored by then. The approve and finish requests end in handlers that set RESULT_OK and close
 * the screen.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitMenuActivity extends ToolBarActivity {

    private Map paraMap=new HashMap();
    private Map reception=new HashMap();//接待信息
    private Map trip=new HashMap();//行程安排
    private List<Map> clientList=new ArrayList<Map>();//客户名称
    private List<Map> letterList=new ArrayList<Map>();//接待材料
    private List<Map> tripList=new ArrayList<Map>();//行程列表
    private List<Map> formValueList=new ArrayList<Map>();//申请详情
    /**
     * Holds the whole load reply; the application-detail row passes it on to VisitFormActivity.
     */
    private Map dataMap = new HashMap();
    /**
     * Plain-number form of the extra's id; it is sent as sourceid on approval and as dataMap.id
     * when the reception is marked complete.
     */
    private String id="";
    TextView tv_about_user;
    private String applyuserid = "";
    /**
     * The reception state as a number. 1.0 can show the approval panel, 4.0 can show the finish
     * menu item, 4 or 9 triggers the summary lookup, and finishing posts "9".
     */
    private double state = 0;
    /**
     * canSee treats the client names as visible only when this equals "0.0"; with the initial "1"
     * they stay hidden.
     */
    private String hiddenclientinfo="1";
    TextView tv_dispapplyuserid, tv_dispapplydeptid, tv_applytime, tv_applymobile, tv_dispclientcount,tv_clienttype, tv_dispclientgrade, tv_dispvisitpurpose;
    TextView tv_dispclientids,tv_visit_time,tv_visit_leave_time;
	TextView tv_clientCategory;  //客户类型
    LinearLayout ll_clientCount,ll_clientName;
    /**
     * Read from the load reply and sent with each approval so the request targets that node.
     */
    private String nodeinsid="";
    LinearLayout visitApproveLl;
    LinearLayout ll_meet_record,ll_pre_activity,ll_activity,ll_upcoming_activity,ll_summary, ll_visit_apply,ll_staff_info_query, ll_wechat_query;
    /**
     * Compared with the logged-in userId to decide whether the approval panel appears.
     */
    private String approvaluserid="";
    private String userId;
    private Map map;
    /**
     * Forwarded to the task-list and summary screens through their bundles.
     */
    private double showfinishbutton;  //控制是否显示"接待完成"按钮

    /**
     * Set in onCreateOptionsMenu; the load reply inflates the finish item into it.
     */
    private Menu menu;

    @Override
    protected int getLayoutId() {
        return R.layout.visit_activity_menu;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
    Button approveBtn;// 同意按钮
    Button unApproveBtn;// 不同意按钮
    TextView tv_topic;// 接待主题
    TextView tv_dispstate;//审批状态
    /**
     * Read by approve as the opinion text, and checked for emptiness by UnApproveClickListener.
     */
    EditText approveOpitionET;// 审批意见
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("接待详情");
        SharedPreferences sharedPreferences = VisitMenuActivity.this.getSharedPreferences("userInfo", MODE_PRIVATE);

         userId = sharedPreferences.getString("userId", "");
         // The caller must supply a Map under "map" containing "applyuserid" and "id".
         map = (Map) getIntent().getExtras().get("map");

        Log.d(TAG,"map = " + map.toString());

        // Parsing through BigDecimal and calling toPlainString removes exponent notation; for
        // example "1.2345E+4" becomes "12345".
        applyuserid = new BigDecimal(map.get("applyuserid").toString()).toPlainString();

         id = new BigDecimal(map.get("id").toString()).toPlainString();

        // Starts the detail request before the listeners are attached; the listeners read
        // reception only when clicked.
        loadInfo(map);

        initMyEvents();
    }

    private void initMyEvents() {


         /*
      * 绑定拨打电话事件
      */
        tv_applymobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VisitMenuActivity.this);
                builder.setTitle("是否拨打电话?");
                //点击确定拨打电话事件
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // ACTION_DIAL opens the dialer with the tel: number filled in, and the user
                    // still places the call.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //当点击确定按钮时，用intent启动拨打电话的服务
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ tv_applymobile.getText().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                //点击取消按钮时
                builder.setNegativeButton("取消", null);
                builder.show();
            } });

        // The task list opens with qry_ispreview "0" here and "1" from the preview row; both pass
        // the reception id and showfinishbutton.
        ll_activity.setOnClickListener(new View.OnClickListener() { //接待行程
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", CommonUtil.isBigDecimalNull(reception,"id"));
                bundle.putString("qry_ispreview","0");
                bundle.putDouble("showfinishbutton",showfinishbutton);
                canGo(VisitTaskListActivity.class,bundle);
            }
        });
        ll_meet_record.setOnClickListener(new View.OnClickListener() {  //会议记录
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", CommonUtil.isBigDecimalNull(reception,"id"));
                canGo(VisitFileListActivity.class,bundle);
            }
        });
        ll_pre_activity.setOnClickListener(new View.OnClickListener() { //接待行程预览
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", CommonUtil.isBigDecimalNull(reception,"id"));
                bundle.putString("qry_ispreview","1");
                bundle.putDouble("showfinishbutton",showfinishbutton);
                canGo(VisitTaskListActivity.class,bundle);
            }
        });
        ll_staff_info_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                canGo(VisitStaffListActivity.class,bundle);
            }
        });
        ll_upcoming_activity.setOnClickListener(new View.OnClickListener() { //即将开展
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", CommonUtil.isBigDecimalNull(reception,"id"));
                canGo(VisitUpcomingListActivity.class,bundle);
            }
        });
        // Passes the full load reply map rather than only the reception.
        ll_visit_apply.setOnClickListener(new View.OnClickListener() { //申请详情
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataMap", (Serializable) dataMap);
                canGo(VisitFormActivity.class, bundle);
            }
        });
        // Looks up the WeChat group recorded for this reception by source id, component code
        // "WeChatName" and source type "FlowReceptionApply".
        ll_wechat_query.setOnClickListener(new View.OnClickListener() { //微信群查询
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                //接待申请ID
                bundle.putString("qry_sourceid", CommonUtil.isBigDecimalNull(reception,"id"));
                //组件编码：微信群编号
                bundle.putString("qry_componentcode", "WeChatName");
                bundle.putString("qry_sourcetype","FlowReceptionApply");
                canGo(WechatQueryActivity.class, bundle);
            }
        });

        /*
        * 同意
        */
        approveBtn.setOnClickListener(new ApproveClickListener(this));

        // Both buttons use listeners that drop fast repeat clicks before calling approve; the
        // disagree listener also needs a non-empty opinion.
        unApproveBtn.setOnClickListener(new UnApproveClickListener(this));

        ll_summary.setOnClickListener(new View.OnClickListener() {//会后总结查询
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Derives the id from the intent map in the same way as onCreate, so it matches
                // the id field.
                bundle.putString("id", new BigDecimal(map.get("id").toString()).toPlainString());
                bundle.putDouble("showfinishbutton",showfinishbutton);
                canGo(VisitSummaryActivity.class, bundle);
            }
        });

    }
    /**
     * Asks for the first page of 10 dynamic form values with source type "ReceptionSummary" for
     * this reception, sorted by id; the reply goes to flowDynamicFormValue_list.
     */
    private void tryTo() {
        Map dataMap = new HashMap();
        dataMap.put("qry_sourceid", new BigDecimal(map.get("id").toString()).toPlainString());
        dataMap.put("qry_sourcetype", "ReceptionSummary");
        dataMap.put("page", "1");
        dataMap.put("rows", "10");
        dataMap.put("sidx", "id");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowDynamicFormValue_listSearch, "flowDynamicFormValue_list", dataMap);
    }
    public void flowDynamicFormValue_list(ResponseBean responseBean) {
        List<Map> list = responseBean.getListDataMap();
        // A non-empty list reveals the summary row; a null or empty list leaves its visibility
        // unchanged.
        if (list != null && list.size() > 0) {
            ll_summary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter shadows the field; only its id is sent.
     */
    private void loadInfo(Map map) {
        Map dataMap = new HashMap();
        dataMap.put("id", CommonUtil.isBigDecimalNull(map, "id"));
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionApply_ajaxLoadInfo, "flowReceptionApply_ajaxLoadInfo", dataMap);
    }

    public void flowReceptionApply_ajaxLoadInfo(ResponseBean responseBean) {
        // A failed reply changes nothing, so the screen stays unfilled.
        if (responseBean.getActionResult().getSuccess()) {
            dataMap = responseBean.getDataMap();
            approvaluserid = CommonUtil.isBigDecimalNull(dataMap, "approvaluserid");

            reception = (Map) dataMap.get("reception");

            state=CommonUtil.str2Doubule(reception,"state");
            // The panel appears only for state 1.0 when the reply's approver id equals the stored
            // userId as a string.
            if(state == 1.0 && approvaluserid.equals(userId) ){
                visitApproveLl.setVisibility(View.VISIBLE);
            }
            showfinishbutton = CommonUtil.str2Doubule(dataMap, "showfinishbutton");
            // Depends on menu having been set by onCreateOptionsMenu before this reply arrives;
            // the first inflated item is retitled "接待完成" (reception complete) and shown.
            if(showfinishbutton == 1.0 && state == 4.0){
                getMenuInflater().inflate(R.menu.common_menu_title, menu);
                menu.getItem(0).setTitle("接待完成").setVisible(true);
            }
            // Only states 4 and 9 check whether a meeting summary exists.
            if(state==4||state==9){
                tryTo();
            }
            clientList=(List<Map>)dataMap.get("clientList");
            letterList=(List<Map>)dataMap.get("letterList");
            tripList=(List<Map>)dataMap.get("trip");
            formValueList=(List<Map>)dataMap.get("formValueList");
            // Expects the reply's "trip" list to hold at least one entry and keeps the first.
            trip=tripList.get(0);

            hiddenclientinfo=CommonUtil.isDataNull(dataMap,"hiddenclientinfo");
            nodeinsid = CommonUtil.isBigDecimalNull(dataMap, "nodeinsid");
            // Fills the views last, after clientList and hiddenclientinfo are set, because
            // showInfo reads both.
            showInfo(reception);
        }
    }

    /**
     * Called with the reception map; client names come from clientList, not from this map.
     */
    private void showInfo(Map map) {
        tv_dispapplyuserid.setText(CommonUtil.isDataNull(map, "dispapplyuserid"));
        tv_dispapplydeptid.setText(CommonUtil.isDataNull(map, "dispapplydeptid"));
        tv_applytime.setText(CommonUtil.isDateAndTimeNull(map, "applytime"));
        tv_applymobile.setText(CommonUtil.isDataNull(map, "applymobile"));

        StringBuilder sb = new StringBuilder();
        // Each name is written after a comma and the first character is then dropped; for example
        // A and B give ",A,B" and then "A,B", while an empty list gives empty text.
        if(canSee()){
            for (Map tempMap : clientList) {
                sb.append(",");
                sb.append(CommonUtil.isDataNull(tempMap, "name"));
            }
            if (sb.length() > 0) {


                tv_dispclientids.setText(sb.substring(1));
            }else{
                tv_dispclientids.setText(sb);
            }

            // Exactly one of the two client rows stays: the names when visible, otherwise the
            // count with "人" (persons) appended.
            ll_clientCount.setVisibility(View.GONE);
        }else{
            ll_clientName.setVisibility(View.GONE);
            tv_dispclientcount.setText(CommonUtil.isNumberNull(map, "clientcount")+"人");
        }

		tv_clientCategory.setText(CommonUtil.isDataNull(map, "dispclientcategory"));//客户类型
        tv_clienttype.setText(CommonUtil.isDataNull(map, "clienttype"));
        tv_dispclientgrade.setText(CommonUtil.isDataNull(map, "dispclientgrade"));
        tv_dispvisitpurpose.setText(CommonUtil.isDataNull(map, "dispvisitpurpose"));
        tv_about_user.setText(CommonUtil.isDataNull(map, "tv_about_user"));
        tv_topic.setText(CommonUtil.isDataNull(map, "topic"));
        tv_dispstate.setText(CommonUtil.isDataNull(map,"dispstate"));

        String arrivalcompanytime = CommonUtil.isDateAndTimeNull(map, "arrivalcompanytime");
        // Values longer than 16 characters are cut; a 19-character "yyyy-MM-dd HH:mm:ss" value
        // shows as "yyyy-MM-dd HH:mm", and shorter or empty values show unchanged.
        if(!"".equals(arrivalcompanytime)&&arrivalcompanytime.length()>16){
            tv_visit_time.setText(arrivalcompanytime.substring(0, 16));
        }else{
            tv_visit_time.setText(arrivalcompanytime);
        }
        String leavecompanytime = CommonUtil.isDateAndTimeNull(map, "leavecompanytime");
        if(!"".equals(leavecompanytime)&&leavecompanytime.length()>16){
            tv_visit_leave_time.setText(leavecompanytime.substring(0, 16));
        }else{
            tv_visit_leave_time.setText(leavecompanytime);
        }
    }

    @Override
    public void loadDataSuccess(Object responseData) {
        super.loadDataSuccess(responseData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 菜单在加载到详情后按需填充
        this.menu = menu;
        // Returning true keeps the menu; it stays empty until the load reply fills it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // The first item asks to confirm completion; the second opens the summary screen for this
        // id.
        if (id == R.id.menu_item_common_title) {
            submitThisFlow();
        }else if(id == R.id.menu_item_common_title1){
            Bundle bundle = new Bundle();
            bundle.putString("id", new BigDecimal(map.get("id").toString()).toPlainString());

            canGo(VisitSummaryActivity.class, bundle);
        }

        return true;
    }

    /**
     * 接待完成
     */
    private void submitThisFlow() {
        // Confirming posts dataMap.id and dataMap.state "9" to the update URL, with the reply
        // handled by flowReceptionApply_update.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("确定本次接待已经完成？");
        builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map dataMap = new HashMap();
                //设置主键
                dataMap.put("dataMap.id", id);
                //设置状态
                dataMap.put("dataMap.state", "9");
                //执行提交
                tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionApply_update, "flowReceptionApply_update", dataMap);
               }
        });

        // Cancel sends nothing and only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
        
    }


    public void flowReceptionApply_update(ResponseBean responseBean) {
        // Success leads to the closing dialog; on failure the server's message is shown and the
        // screen stays open.
        if (responseBean.getActionResult().getSuccess()) {
            submitSuccess();
        } else {
            showAlertDialog(VisitMenuActivity.this, responseBean.getActionResult().getMessage());
        }
    }
    /**
     * 关闭这个页面
     */
    private void submitSuccess() {

        // The screen closes with RESULT_OK only after the user presses OK.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("处理成功");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VisitMenuActivity.this.setResult(RESULT_OK);
                finish();   // 关闭本页面
            }
        });
        builder.show();
    }
    /**
     * 此时是否可见暴露信息
     */
    private boolean canSee(){
        // An exact string comparison: "0" or "1" both keep client names hidden.
        return this.hiddenclientinfo.equals("0.0");
    }
    /**
     * Called with "1" by ApproveClickListener and with "2" by UnApproveClickListener after its
     * opinion check.
     */
    public void approve(String type) {
        Map dataMap = new HashMap();
        // 传入接待申请流程的节点编号
        dataMap.put("nodeinsid", nodeinsid);
        // 接待申请流程的参数ID
        dataMap.put("sourceid", id);
        // 审批意见
        dataMap.put("approvalopinion", approveOpitionET.getText().toString());
        // 操作类型：1：通过、2：不通过
        dataMap.put("approvaltype", type);

        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionApply_approval, "flowReceptionApply_approval", dataMap);

    }
    public void flowReceptionApply_approval(ResponseBean responseBean) {
        // On success the caller receives RESULT_OK and the screen closes; a failed reply does
        // nothing here.
        if (responseBean.getActionResult().getSuccess()) {
            setResult(RESULT_OK);
            VisitMenuActivity.this.finish();
        }
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
    }


}
