/*
 * Shows and submits an approval or task item in the MPM module. initFragment reads the intent
 * "type" and the inherited dataMap, chooses a detail fragment by mobileForm, hands it a Bundle of
 * item fields, and shows or hides the opinion box and buttons to fit the form. approve() and
 * unApprove() branch on type and mobileForm into private steps that read input fields from the
 * fragment (cast to MpmBaseViewPagerFragment), check them, and send a request whose second
 * argument matches a public handler method of the same name in this class. Those handlers either
 * fall through to the base approve or unApprove, start the next request in a chain, or set
 * RESULT_OK and finish. onCreateOptionsMenu fetches related records for some forms;
 * onOptionsItemSelected later shows their counts in the side drawer and opens a list or detail
 * page from there.
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MmsWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsHelp;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.mpm.activity.MpmBaseApproveActivity;
import com.example.xiaojin20135.topsprosys.mpm.fragment.MpmBaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Approval screen for MPM items that adds per-form checks and server updates on top of the base
 * approve and unApprove steps. The fragment, dataMap, sourceId and mobileForm it reads are set up
 * outside this class before initFragment runs.
 */
public class MpmApproveActivity extends MpmBaseApproveActivity {

    /**
     * Taken from the intent extra "type". "task" and "taskManager" switch the screen to task
     * feedback handling. Null or empty gives the ordinary approval flow.
     */
    private String type;

    /**
     * Builds the "start task" dialog in updateProjectTaskStart.
     */
    private MyDialog myDialog;             //开始任务
    /**
     * The dialog made by myDialog, kept so the cancel button and mpmProjectTaskStart can dismiss
     * it.
     */
    private AlertDialog dialog;
    /**
     * Date field inside the start-task dialog. Tapping it opens alertDate.
     */
    EditText edit_planstartdate;           //开始日期
    /**
     * Value sent as actualstartdate. It starts as the item's planstartdate when there is one, and
     * alertDate replaces it with the picked date.
     */
    String startDate;

    /**
     * Inflated drawer content. It is kept so onOptionsItemSelected can find the count labels and
     * clickable rows inside it.
     */
    private View view;

    /**
     * The six lists below are filled by queryMmsDataInfo1Mobile. Each stays null until that reply
     * arrives, or when the reply has no entry for it, and then its drawer count is not updated and
     * its row does nothing.
     */
    private List<Map> chanceinfo;            // 机会点信息
    private List<Map> projectinfo;           // 销售额项目信息
    private List<Map> contractinfo;          // 合同信息
    private List<Map> leadinfo;              // 线索信息
    private List<Map> bidinfo;               // 投标信息
    private List<Map> customerinfo;          // 客户信息
    private List<BackBonePojo> backBonePojoList = new ArrayList<>();

    @Override
    public String getBasePath() {
        return RetroUtil.MPM;
    }

    @Override
    public void initFragment() {

        backBonePojoList.clear();
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        approve_btn_invite = (Button) findViewById(R.id.approve_btn_invite);
        ll_approve_tips = (LinearLayout) findViewById(R.id.ll_approve_tips);
        // Read here so approve, onCreateOptionsMenu and onOptionsItemSelected can branch on it
        // later.
        type = getIntent().getStringExtra("type");
        drawerLayout = (DrawerLayout) findViewById(R.id.slide_drawerlayout);
        searchLayout = (LinearLayout) findViewById(R.id. search_right_layout);      //搜侧边栏
        // The drawer row layout is inflated once and added to the right-hand search panel. Its
        // rows get their listeners each time the menu item is tapped.
        view = getLayoutInflater().inflate(R.layout.ltc_item_list, null);           //  ltc_item_list  ->  侧边栏点击底下的按钮布局
        searchLayout.addView(view);

        // Stays empty unless the item is not in state "1.0" and type is empty. In that case the
        // saved opinion goes to the fragment instead of the edit box.
        String approvalOpinion = "";
        // State is compared as the text "1.0". When it matches, a saved opinion is prefilled into
        // the edit box and the buttons stay.
        if (dataMap.get("state").toString().equals("1.0")) {

            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            // Keeps the soft keyboard closed when the screen opens, even though the opinion box
            // may be prefilled and editable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else if (TextUtils.isEmpty(type)) {

            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                approvalOpinion = dataMap.get("approvalopinion").toString();
            }
            // For a non-"1.0" item with no type, the opinion box and both approve and reject
            // buttons are handed to CommonUtil.deleteView.
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);

        }

        // Arguments for the detail fragment. "sourcetype" and "state" are read with toString, so
        // dataMap must hold both here.
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("sourceType", dataMap.get("sourcetype").toString());
        bundle.putString("approvalOpinionInfo", approvalOpinion);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        bundle.putString("mobileForm", mobileForm);
        bundle.putString("nodeinsid", approvalNodeInstanceId);
        bundle.putString("type", type);
        // dmdtask selects which extra task fields go to the fragment: "1.0" adds havenamelist,
        // "2.0" the guo score, rank and position, "3.0" the review meeting fields, "4.0" the nan
        // keep and move fields. Each key is added only when its value is non-null. Example:
        // dmdtask "2.0" with guoscore present and guorank null adds only guoscore.
        bundle.putString("dmdtask", CommonUtil.isDataNull(dataMap, "dmdtask"));
        if("1.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("havenamelist")!=null){
                bundle.putString("havenamelist", dataMap.get("havenamelist").toString());
            }
        }
        if("2.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("guoscore")!=null){
                bundle.putString("guoscore", dataMap.get("guoscore").toString());
            }
        }
        if("2.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("guorank")!=null){
                bundle.putString("guorank", dataMap.get("guorank").toString());
            }
        }
        if("2.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("guoposition")!=null){
                bundle.putString("guoposition", dataMap.get("guoposition").toString());
            }
        }
        if("3.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("reviewmeetname")!=null){
                bundle.putString("reviewmeetname", dataMap.get("reviewmeetname").toString());
            }
        }
        if("3.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("reviewmeetingdocument")!=null){
                // The display name of the review document is read only when the document value
                // itself is present.
                bundle.putString("reviewmeetingdocument", dataMap.get("reviewmeetingdocument").toString());
                bundle.putString("dispreviewmeetingdocument", dataMap.get("dispreviewmeetingdocument").toString());
            }
        }
        if("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("nankeepscore")!=null){
                bundle.putString("nankeepscore", dataMap.get("nankeepscore").toString());
            }
        }
        if("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("nankeeprank")!=null){
                bundle.putString("nankeeprank", dataMap.get("nankeeprank").toString());
            }
        }
        if("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("nanmovescore")!=null){
                bundle.putString("nanmovescore", dataMap.get("nanmovescore").toString());
            }
        }
        if("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask"))){
            if(dataMap.get("nanmoverank")!=null){
                bundle.putString("nanmoverank", dataMap.get("nanmoverank").toString());
            }
        }

        // A non-empty projectcode is passed on as is. With no code and the "message" form, an
        // empty code and the item's currentTitle are passed; String.valueOf turns a missing title
        // into the text "null".
        if (dataMap.get("projectcode") != null && !TextUtils.isEmpty(dataMap.get("projectcode").toString())) {
            bundle.putString("projectcode", dataMap.get("projectcode").toString());
        } else if (mobileForm.equals("message")) {
            bundle.putString("projectcode", "");
            bundle.putString("currentTitle", String.valueOf(dataMap.get("currentTitle")));
        }

        // getFragment is called only for a non-empty mobileForm. Otherwise fragment keeps whatever
        // value it already had.
        if (mobileForm != null && mobileForm.length() > 0) {

            fragment = getFragment(mobileForm);
        }

        // The title comes from mobileForm even when no fragment was found.
        setTitleText(getTitle(mobileForm));

        if (fragment != null) {

            // Every branch below starts from the same opinion hint and then only hides or relabels
            // controls.
            opinion.setHint("请输入意见");

            // Task feedback forms hide reject and opinion. A taskstate of "2" also hides the
            // approve button, so no further update can be sent from here. Any other state relabels
            // it as a submit button.
            if (!TextUtils.isEmpty(type) && type.equals("task")) {

                if (mobileForm.equals("mpmProjectTaskFeedback") || mobileForm.equals("mpmProjectTaskFeedbackReturn")) {
                    bundle.putString("taskstate", CommonUtil.isDataNull(dataMap, "taskstate"));
                    un_approve_btn.setVisibility(View.GONE);
                    opinion.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "taskstate")) && CommonUtil.isDataNull(dataMap, "taskstate").equals("2")) {
                        approve_btn.setVisibility(View.GONE);
                    } else {
                        approve_btn.setText("提交更新");
                    }
                } else if (mobileForm.equals("mpmProjectTaskStart")) {

                    un_approve_btn.setVisibility(View.GONE);
                    opinion.setVisibility(View.GONE);
                    approve_btn.setText("开始任务");
                }
                // Adds a flag keyed by the form name itself. Example: mobileForm
                // "mpmProjectTaskStart" adds the key "mpmProjectTaskStart" with value "1".
                bundle.putString(mobileForm, "1");
            } else if (!TextUtils.isEmpty(type) && type.equals("taskManager")) {

                un_approve_btn.setVisibility(View.GONE);
                opinion.setVisibility(View.GONE);
                approve_btn.setText("提交更新");
                bundle.putString(mobileForm, "1");

            } else if (mobileForm.equals("npc")) {
                if (dataMap.get("state").toString().equals("1.0")) {
                    ll_approve_tips.setVisibility(View.VISIBLE);
                }
                approve_btn.setVisibility(View.GONE);
                un_approve_btn.setVisibility(View.GONE);
                opinion.setVisibility(View.GONE);
            } else if (mobileForm.equals("PmConfirm")) {
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("确定");
            } else if(TextUtils.equals(mobileForm,"headerInvitation") || TextUtils.equals(mobileForm,"headerInvitation-change")){//项目邀请
                if (dataMap.get("state").toString().equals("1.0")) {
                    approve_btn_invite.setVisibility(View.VISIBLE);
                }
            }else if(TextUtils.equals(mobileForm,"projectProblemPersonFeedback")){//质量问题
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("办理完成");
            }else if(TextUtils.equals(mobileForm,"projectRiskPersonFeedback")){//风险反馈确认
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("办理完成");
            }

            // Arguments are attached before showDetailInfo shows the fragment, so the fragment can
            // read them when it is created.
            fragment.setArguments(bundle);
            showDetailInfo(fragment);

            // Opens a multi-select user picker with request code 100, the code onActivityResult
            // waits for. The users chosen so far go along as selectedUsercodes, with the
            // fragment's projectlevel.
            approve_btn_invite.setOnClickListener(v ->
            {
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("multiple", true);
                bundle1.putString("projectlevel", ((MpmBaseViewPagerFragment) fragment).projectlevel);
                bundle1.putString("selectedUsercodes", mpm_usercode);
                bundle1.putString("method", RetroUtil.mpmProjectResourcePoolRefList);
                canGoForResult(MpmProjectUserListActivity.class, 100, bundle1);//扩展按钮选择人员
            });

        } else {

            // Shown when mobileForm maps to no fragment. It cannot be cancelled, so OK, which
            // closes the activity, is the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                MpmApproveActivity.this.closeActivity();
            });
            builder.show();
        }
    }

    @Override
    public void approve() {

        if(TextUtils.isEmpty(type) || !type.equals("task")){

            if(TextUtils.isEmpty(type) || !type.equals("taskManager")){

                // The provincial forms save the approval type before approving.
                if (mobileForm != null && (TextUtils.equals(mobileForm, "ProvincialApprove") || TextUtils.equals(mobileForm, "ProvincialApprove-change"))) {

                    updateApprovalType();
                } else if (mobileForm != null && (TextUtils.equals(mobileForm, "ProjectLevel") || TextUtils.equals(mobileForm, "ProjectLevel-change"))) {

                    // A level change is recognized when the fragment has a non-empty levelName
                    // that differs from projectlevel. Example: projectlevel "A" and levelName "B"
                    // take the history path, while an empty levelName approves directly.
                    if (!TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).levelName) && !((MpmBaseViewPagerFragment) fragment).projectlevel.equals(((MpmBaseViewPagerFragment) fragment).levelName)) {
                        updateProjectLevelHistory();
                    } else {
                        super.approve();
                    }

                } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectCirculatedChosePeople")) {   //项目传阅选择人员
                    // Choosing and changing circulation members both post the member list first;
                    // the reply handler then approves.
                    chooseProjectProple();
                }else if (mobileForm != null && TextUtils.equals(mobileForm, "projectCirculatedChangePeople")) {   //项目传阅变更选择人员
                    chooseProjectChangeProple();
                } else if (mobileForm != null && (TextUtils.equals(mobileForm, "headerInvitation") || TextUtils.equals(mobileForm, "headerInvitation-change"))) {  //项目邀请审批点击确定
                    // Same level-change test as ProjectLevel. The header invitation history chain
                    // updates only the level, not the invited users.
                    if (!TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).levelName) && !((MpmBaseViewPagerFragment) fragment).projectlevel.equals(((MpmBaseViewPagerFragment) fragment).levelName)) {
                        updateProjectLevelHistoryHeaderInvitation();
                    } else {
                        super.approve();
                    }

                } else if (mobileForm != null && TextUtils.equals(mobileForm, "mpmSupervisePersonFeedback")) {   //督办反馈提交
                    // Each remaining form saves its own field values, and its reply handler calls
                    // the base approve on success.
                    doMpmSupervisePersonFeedback();
                } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectProblemManagerStartVerify")) {   //质量问题经理安排提交
                    chooseProjectProblemProple();
                } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectProblemPersonFeedback")) {   //质量问题反馈
                    doProjectProblemFeedback();
                } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectDemandChoosePeo")) {   //需求选择人员
                    chooseProjectDemandProple();
                } else if (mobileForm != null && (TextUtils.equals(mobileForm, "mpmProjectUniversalChangeSelPerson") || TextUtils.equals(mobileForm, "mpmProjectUniversalChangeSelPersonConfirm"))) {   //项目通用变更提交
                    chooseProjectUniversalChangeProple();
                }else if (mobileForm != null && TextUtils.equals(mobileForm, "projectRiskManagerStartVerify")) {   //风险反馈提交
                    chooseRiskProblemProple();
                }else if (mobileForm != null && TextUtils.equals(mobileForm, "projectRiskPersonFeedback")) {   //风险问题反馈
                    doProjectRiskFeedback();
                }else if (mobileForm != null && TextUtils.equals(mobileForm, "mpmProjectVisitExpert")) {   //项目专家技术访问提交
                    doProjectVisitExpert();
                } else {
                    super.approve();
                }
            }else{
                // Reached only when type is "taskManager".
                updateProjectManagerFeedback();
            }

        }else{

            // Reached only when type is "task". Both feedback forms share updateProjectFeedback,
            // which tells them apart again by mobileForm.
            if(!mobileForm.equals("mpmProjectTaskFeedback") && !mobileForm.equals("mpmProjectTaskFeedbackReturn")){
                if(mobileForm.equals("mpmProjectTaskStart")){
                    updateProjectTaskStart();
                }else{
                    super.approve();
                }
            }else{
                updateProjectFeedback();
            }
        }
    }

    /**
     * Manager feedback. It requires non-empty gap analysis and improvement plan fields, then sends
     * the task's stored fields with the two texts. The reply handler finishes the screen with
     * RESULT_OK instead of running the base approve.
     */
    private void updateProjectManagerFeedback() {
        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_taskmanager_gap.getText().toString())) {

            showAlertDialog(this, "请填写差距分析");
            // Each failed check shows a message, sets isDisableButton to false and sends nothing.
            // The same pattern is used in every check method below.
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_taskmanager_improve.getText().toString())) {

            showAlertDialog(this, "请填写改进计划");
            isDisableButton = false;
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put("planstartdate", CommonUtil.isDateNull(dataMap,"planstartdate"));
            map.put("planenddate",CommonUtil.isDateNull(dataMap,"planenddate"));
            map.put("taskdistributedate",CommonUtil.isDateNull(dataMap,"taskdistributedate"));
            map.put("taskdetail",CommonUtil.isDataNull(dataMap,"taskdetail"));
            map.put("customerattach",CommonUtil.isDataNull(dataMap,"customerattach"));
            map.put("improveplan",CommonUtil.isDataNull(dataMap,"improveplan"));
            // Marks this as a manager submission ("0"). updateProjectFeedback sends "1" for the
            // responsible person's own feedback.
            map.put("istaskfeedback","0");
            map.put("gapanalysis",((MpmBaseViewPagerFragment) fragment).mpm_taskmanager_gap.getText().toString());
            map.put("managerplan",((MpmBaseViewPagerFragment) fragment).mpm_taskmanager_improve.getText().toString());
            map.put("state","9");
            map.put("projectcode", CommonUtil.isDataNull(dataMap,"projectcode"));
            map.put("taskname", CommonUtil.isDataNull(dataMap,"taskname"));
            map.put("taskid", sourceId);
            map.put("taskstate", CommonUtil.isDataNull(dataMap, "taskstate"));
            map.put("taskfeedbackdetail", ((MpmBaseViewPagerFragment) fragment).mpmTaskProcessExplain.getText().toString());
            map.put("applydeptcode", CommonUtil.isDataNull(dataMap,"applydeptcode"));
            map.put("applydeptname", CommonUtil.isDataNull(dataMap,"applydeptname"));
            map.put("applyorgcode", CommonUtil.isDataNull(dataMap,"applyorgcode"));
            map.put("applyorgname", CommonUtil.isDataNull(dataMap,"applyorgname"));
            // Falls back to the applicant's department when the item has no deptcode. Example:
            // deptcode empty and applydeptcode "D1" sends deptcode "D1".
            if(TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "deptcode"))){
                map.put("deptcode", CommonUtil.isDataNull(dataMap, "applydeptcode"));
            }else{
                map.put("deptcode", CommonUtil.isDataNull(dataMap, "deptcode"));
            }

            map.put("orgcode", CommonUtil.isDataNull(dataMap, "orgcode"));
            map.put("flowid", CommonUtil.getBigDecimalNull(dataMap,"flowid"));
            // When the item names no responsible person, the logged-in user's cached code and name
            // stand in as applicant.
            if(TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "responsiblecode"))){
                map.put("applyusercode", MyCache.getInstance().getString(TopConstantUtil.CODE).trim());
            }else{
                map.put("applyusercode", CommonUtil.isDataNull(dataMap, "responsiblecode"));
            }
            if(TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "responsible"))){
                map.put("applyusername", MyCache.getInstance().getString(TopConstantUtil.NAME).trim());
            }else{
                map.put("applyusername", CommonUtil.isDataNull(dataMap,"responsible"));
            }
            map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE).trim());
            map.put("username",MyCache.getInstance().getString(TopConstantUtil.NAME).trim());
            // Today's date on the device, formatted year-month-day with hyphens.
            map.put("feedbackdate",new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
            // Sent as a GET with the map as parameters. mpmProjectTaskFeedbackMobileSubmit handles
            // the reply.
            HttpGetData(RetroUtil.MPM + RetroUtil.mpmProjectTaskFeedbackMobileSubmit, "mpmProjectTaskFeedbackMobileSubmit", map);
        }
    }

    @Override
    public void unApprove() {

        if (mobileForm != null && TextUtils.equals(mobileForm, "projectCirculated")) {//项目传阅选择退回人
            chooseProjectCirculated();

        } else {
            super.unApprove();
        }
    }

    /**
     * Risk feedback requires both the response plan and its planned date, then updates the risk
     * record. The reply goes to mpmProjectProblemUpdate, which several forms share.
     */
    private void doProjectRiskFeedback() {

        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_risk_response_plan.getText().toString())) {

            showAlertDialog(this, "请填写风险应对计划");
            isDisableButton = false;

        } else if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_risk_plan_date.getText().toString())) {

            showAlertDialog(this, "请选择计划完成日期");
            isDisableButton = false;

        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("riskmeasure", ((MpmBaseViewPagerFragment) fragment).mpm_risk_response_plan.getText().toString());
            map.put("riskmeasuredue", ((MpmBaseViewPagerFragment) fragment).mpm_risk_plan_date.getText().toString());
            map.put("id", sourceId);

            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectRiskUpdate, "mpmProjectProblemUpdate", map);

        }
    }

    /**
     * Only the visible name field is checked, but the request carries the fragment's stored risk
     * username and usercode, not the field text.
     */
    private void chooseRiskProblemProple() {   //风险反馈提交

        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_risk_edit.getText().toString())) {
            showAlertDialog(this, "请选择风险责任人");


            isDisableButton = false;

        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("responsible", ((MpmBaseViewPagerFragment) fragment).mpm_risk_username);
            map.put("responsiblecode", ((MpmBaseViewPagerFragment) fragment).mpm_risk_usercode);
            map.put("id", sourceId);

            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectRiskUpdate, "mpmProjectProblemUpdate", map);

        }
    }

    /**
     * visitExpert is the fragment's validity choice. "" means nothing was chosen. "0" also
     * requires advice text. Any other value is sent with whatever advice text is present, even
     * empty.
     */
    private void doProjectVisitExpert() {//项目访问专家提交

        String canreal = ((MpmBaseViewPagerFragment) fragment).visitExpert;

        if ("".equals(canreal)) {
            showAlertDialog(this, "请选择是否有效");
            isDisableButton = false;
        } else if ("0".equals(canreal) && TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpmVisitExpertEdit.getText().toString())) {
            showAlertDialog(this, "请填写建议内容");
            isDisableButton = false;
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("canreal", canreal);
            map.put("advisecomment", ((MpmBaseViewPagerFragment) fragment).mpmVisitExpertEdit.getText().toString());
            map.put("id", sourceId);

            HttpPutData(RetroUtil.MPM + RetroUtil.mpmprojectVisitExpertUpdate, "mpmProjectProblemUpdate", map);

        }
    }

    /**
     * When extra approvers were picked, they are saved first and the shared handler approves on
     * success. With none picked, the base approve runs at once. The outer form test matches the
     * one in approve(), so it holds whenever approve() calls this.
     */
    private void chooseProjectUniversalChangeProple() {

        if (TextUtils.equals(mobileForm, "mpmProjectUniversalChangeSelPerson") || TextUtils.equals(mobileForm, "mpmProjectUniversalChangeSelPersonConfirm")) {//选择人员

            if (!TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_universalchange_usercode)) {

                Map<String, Object> map = new HashMap<>();
                map.put("addapprovalusercodes", ((MpmBaseViewPagerFragment) fragment).mpm_universalchange_usercode);
                map.put("addapprovalusernames", ((MpmBaseViewPagerFragment) fragment).mpm_universalchange_username);
                map.put("applyid", sourceId);

                HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectUniversalChangeSaveApprovalUserAndOpinion, "mpmProjectProblemUpdate", map);

            } else {

                super.approve();

            }
        }
    }

    /**
     * No check is made here. distribute is added only when a user was picked, and the update is
     * sent either way.
     */
    private void chooseProjectDemandProple() {//需求选择人员
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_demand_usercode)) {
            map.put("distribute", ((MpmBaseViewPagerFragment) fragment).mpm_demand_usercode);
        }
        map.put("id", sourceId);
        HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectDemandUpdate, "mpmProjectProblemUpdate", map);

    }

    /**
     * Requires the feedback text, then saves it on the problem record.
     */
    private void doProjectProblemFeedback() {//质量问题反馈提交

        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_problem_feedback_edit.getText().toString())) {
            showAlertDialog(this, "请填写反馈响应");
            isDisableButton = false;
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("feedback", ((MpmBaseViewPagerFragment) fragment).mpm_problem_feedback_edit.getText().toString());
            map.put("id", sourceId);

            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectProblemUpdate, "mpmProjectProblemUpdate", map);
        }
    }

    /**
     * The rectification date is checked before the responsible person, so only the first missing
     * item is reported. The person sent is the fragment's stored name and code.
     */
    private void chooseProjectProblemProple() {

        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_problem_edit_date.getText().toString())) {
            showAlertDialog(this, "请选择整改计划完成日期");
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_problem_edit.getText().toString())) {
            showAlertDialog(this, "请选择问题责任人");
            isDisableButton = false;
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("correctiondue", ((MpmBaseViewPagerFragment) fragment).mpm_problem_edit_date.getText().toString());
            map.put("responsible", ((MpmBaseViewPagerFragment) fragment).mpm_problem_username);
            map.put("responsiblecode", ((MpmBaseViewPagerFragment) fragment).mpm_problem_usercode);
            map.put("id", sourceId);

            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectProblemUpdate, "mpmProjectProblemUpdate", map);

        }
    }

    /**
     * Shared reply handler for the record updates above. Success runs the base approve; failure
     * shows the server message and leaves the screen open.
     */
    public void mpmProjectProblemUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires the response text, then saves it on the supervise record.
     */
    private void doMpmSupervisePersonFeedback() {//督办反馈提交

        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_supervise_edit.getText().toString())) {
            showAlertDialog(this, "请填写督办响应");
            isDisableButton = false;
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("superviseresponse", ((MpmBaseViewPagerFragment) fragment).mpm_supervise_edit.getText().toString());
            map.put("id", sourceId);

            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectSuperviseUpdate, "mpmProjectSuperviseUpdate", map);

        }
    }

    /**
     * Success runs the base approve; failure shows the server message.
     */
    public void mpmProjectSuperviseUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the picked members with the current user's cached code as circulatedcode. The members
     * come from the fragment's own mpm_usercode and mpm_username, not from this activity's fields
     * of the same names.
     */
    private void chooseProjectProple() {//项目传阅选择人员

        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_people_edit.getText().toString())) {
            showAlertDialog(this, "请选择项目人员");
            isDisableButton = false;
        } else {

            String code = MyCache.getInstance().getString(TopConstantUtil.CODE).trim();

            Map<String, Object> map = new HashMap<>();
            map.put("circulatedcode", code);
            map.put("projectmembercode", ((MpmBaseViewPagerFragment) fragment).mpm_usercode);
            map.put("projectmembername", ((MpmBaseViewPagerFragment) fragment).mpm_username);
            map.put("sourceid", sourceId);

            HttpPostData(RetroUtil.MPM + RetroUtil.mpmProjectCirculatedMemberSaveMemberData, "mpmProjectCirculatedMemberSaveMemberData", map);

        }
    }

    /**
     * Also receives the invitation updates from chooseProjectInvitationProple and
     * mpmProjectInviteUpdateLevelHistory, so those flows end in the base approve too.
     */
    public void mpmProjectCirculatedMemberSaveMemberData(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same request as chooseProjectProple; only the field that must be filled differs.
     */
    private void chooseProjectChangeProple() {

        if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_changepeople_edit.getText().toString())) {
            showAlertDialog(this, "请选择项目人员");
            isDisableButton = false;
        } else {

            String code = MyCache.getInstance().getString(TopConstantUtil.CODE).trim();

            Map<String, Object> map = new HashMap<>();
            map.put("circulatedcode", code);
            map.put("projectmembercode", ((MpmBaseViewPagerFragment) fragment).mpm_usercode);
            map.put("projectmembername", ((MpmBaseViewPagerFragment) fragment).mpm_username);
            map.put("sourceid", sourceId);

            HttpPostData(RetroUtil.MPM + RetroUtil.mpmProjectCirculatedMemberSaveMemberData, "mpmProjectCirculatedMemberSaveMemberData", map);

        }
    }

    /**
     * With a returnee chosen, the fragment's existCods are saved as the return code and the reply
     * handler then rejects. With nothing chosen, a message is shown and no request is sent.
     */
    private void chooseProjectCirculated() {

        if (!TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_confirm_edit.getText().toString())) {

            Map<String, Object> map = new HashMap<>();
            map.put("code", ((MpmBaseViewPagerFragment) fragment).existCods);
            map.put("id",sourceId);
            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectCirculatedSaveReturnedcirculatedCode, "mpmProjectCirculatedSaveReturnedcirculatedCode", map);

        } else if (TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).mpm_confirm_edit.getText().toString())) {

            showAlertDialog(this, "请选择退回传阅人");
            isDisableButton = false;

        }
    }
    /**
     * Success runs the base unApprove rather than approve.
     */
    public void mpmProjectCirculatedSaveReturnedcirculatedCode(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.unApprove();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs from the invite confirmation in onActivityResult, using this activity's mpm_usercode
     * and mpm_username. If the fragment shows a level change, the history is saved first and
     * mpmProjectInviteUpdateLevelHistory sends level and users together. Otherwise only the
     * invited users are updated. The "-change" form writes the keys ending in "2" to the change
     * endpoint.
     */
    private void chooseProjectInvitationProple() {
        if(! TextUtils.isEmpty(((MpmBaseViewPagerFragment)fragment).levelName) && !((MpmBaseViewPagerFragment)fragment).projectlevel.equals(((MpmBaseViewPagerFragment)fragment).levelName)){
            // 更新项目等级变更记录
            updateProjectInviteLevelHistory();
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put("id",sourceId);
            map.put("deptcode",CommonUtil.isDataNull(dataMap,"deptcode"));


            if(TextUtils.equals(mobileForm,"headerInvitation")){
                // 更新项目决策人
                map.put("invitedecisionusercode",mpm_usercode);
                map.put("invitedecisionusername",mpm_username);

                HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectUpdateInvitedUser, "mpmProjectCirculatedMemberSaveMemberData", map);
            }
            if (TextUtils.equals(mobileForm,"headerInvitation-change")){
                // 更新项目决策人
                map.put("invitedecisionusercode2",mpm_usercode);
                map.put("invitedecisionusername2",mpm_username);

                HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectChangeUpdateInvitedUser, "mpmProjectCirculatedMemberSaveMemberData", map);
            }

        }
    }

    /**
     * An empty levelType is set to "0" on the fragment itself, so the later level update sends the
     * same "0" that the history records.
     */
    private void updateProjectInviteLevelHistory() {

        Map<String,Object> map = new HashMap<>();

        if(TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).levelType)){
            ((MpmBaseViewPagerFragment) fragment).levelType = "0";
        }
        map.put("newprojectlevel",((MpmBaseViewPagerFragment) fragment).levelType);
        map.put("oldprojectlevel",((MpmBaseViewPagerFragment) fragment).projectlevelCode);
        map.put("id",sourceId);

        if(TextUtils.equals(mobileForm,"headerInvitation")){
            HttpPostData(RetroUtil.MPM + RetroUtil.mpmProjectPolymerizationUpdateLevelHistory, "mpmProjectInviteUpdateLevelHistory", map);
        }
        if(TextUtils.equals(mobileForm,"headerInvitation-change")){
            HttpPostData(RetroUtil.MPM + RetroUtil.mpmChangeUpdateLevelHistory, "mpmProjectInviteUpdateLevelHistory", map);
        }
    }

    /**
     * Second step of the invitation level chain. Once the history is saved, one update carries the
     * new level and the invited users, and its reply approves.
     */
    public void mpmProjectInviteUpdateLevelHistory(ResponseBean bean) {
        if(bean.getErrorCode().equals("success")){
            Map<String,Object> map = new HashMap<>();
            map.put("id",sourceId);
            map.put("deptcode",CommonUtil.isDataNull(dataMap,"deptcode"));

            if(TextUtils.equals(mobileForm,"headerInvitation")){
                //更新项目等级 和 项目决策人
                map.put("invitedecisionusercode",mpm_usercode);
                map.put("invitedecisionusername",mpm_username);
                map.put("projectlevel",((MpmBaseViewPagerFragment)fragment).levelType);

                HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectUpdateInvitedUser, "mpmProjectCirculatedMemberSaveMemberData", map);
            }
            if (TextUtils.equals(mobileForm,"headerInvitation-change")){
                //更新项目等级 和 项目决策人
                map.put("invitedecisionusercode2",mpm_usercode);
                map.put("invitedecisionusername2",mpm_username);
                map.put("projectlevel2",((MpmBaseViewPagerFragment)fragment).levelType);

                HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectChangeUpdateInvitedUser, "mpmProjectCirculatedMemberSaveMemberData", map);
            }

        }else{
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the approval type before approving. The plain provincial form refuses to send when
     * approvaltype is empty; the "-change" form sends it even when empty.
     */
    private void updateApprovalType() {

        Map<String,Object> map = new HashMap<>();
        map.put("id",sourceId);
        map.put("deptcode",CommonUtil.isDataNull(dataMap,"deptcode"));

        if(TextUtils.equals(mobileForm,"ProvincialApprove")){
            if(TextUtils.isEmpty(approvaltype)){
                showAlertDialog(this, "网络异常，请重新打开审批页面");
                isDisableButton = false;
            }else{
                map.put("approvaltype",approvaltype);
                HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectPolymerizationUpdate, "mpmProjectPolymerizationUpdate", map);
            }
            
        }
        if(TextUtils.equals(mobileForm,"ProvincialApprove-change")){
            map.put("ceoapprovaltype2",approvaltype);
            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectChangeUpdate, "mpmProjectPolymerizationUpdate", map);
        }
    }

    /**
     * Final step of the level and approval-type chains: success runs the base approve.
     */
    public void mpmProjectPolymerizationUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First of three steps for a level change. It records old and new level, then
     * mpmProjectPolymerizationUpdateLevelHistory calls updateProjectLevel, whose reply
     * mpmProjectPolymerizationUpdate approves. A failure at any step shows the message and stops
     * the chain.
     */
    private void updateProjectLevelHistory() {

        Map<String,Object> map = new HashMap<>();

        if(TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).levelType)){
            ((MpmBaseViewPagerFragment) fragment).levelType = "0";
        }
        map.put("newprojectlevel",((MpmBaseViewPagerFragment) fragment).levelType);
        map.put("oldprojectlevel",((MpmBaseViewPagerFragment) fragment).projectlevelCode);
        map.put("id",sourceId);

        if(TextUtils.equals(mobileForm,"ProjectLevel")){
            HttpPostData(RetroUtil.MPM + RetroUtil.mpmProjectPolymerizationUpdateLevelHistory, "mpmProjectPolymerizationUpdateLevelHistory", map);
        }
        if(TextUtils.equals(mobileForm,"ProjectLevel-change")){
            HttpPostData(RetroUtil.MPM + RetroUtil.mpmChangeUpdateLevelHistory, "mpmProjectPolymerizationUpdateLevelHistory", map);
        }
    }

    /**
     * Same history record as updateProjectLevelHistory, but the reply continues to
     * updateProjectLevelHeaderInvitation.
     */
    private void updateProjectLevelHistoryHeaderInvitation() {

        Map<String,Object> map = new HashMap<>();

        if(TextUtils.isEmpty(((MpmBaseViewPagerFragment) fragment).levelType)){
            ((MpmBaseViewPagerFragment) fragment).levelType = "0";
        }
        map.put("newprojectlevel",((MpmBaseViewPagerFragment) fragment).levelType);
        map.put("oldprojectlevel",((MpmBaseViewPagerFragment) fragment).projectlevelCode);
        map.put("id",sourceId);

        if(TextUtils.equals(mobileForm,"headerInvitation")){
            HttpPostData(RetroUtil.MPM + RetroUtil.mpmProjectPolymerizationUpdateLevelHistory, "mpmProjectPolymerizationUpdateLevelHistoryHeaderInvitation", map);
        }
        if(TextUtils.equals(mobileForm,"headerInvitation-change")){
            HttpPostData(RetroUtil.MPM + RetroUtil.mpmChangeUpdateLevelHistory, "mpmProjectPolymerizationUpdateLevelHistoryHeaderInvitation", map);
        }
    }

    /**
     * On success, updates the level for the invitation forms; on failure, stops with the message.
     */
    public void mpmProjectPolymerizationUpdateLevelHistoryHeaderInvitation(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            updateProjectLevelHeaderInvitation();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success, updates the level for the ProjectLevel forms; on failure, stops with the
     * message.
     */
    public void mpmProjectPolymerizationUpdateLevelHistory(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            updateProjectLevel();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The plain form sets projectlevel on the project; the "-change" form sets projectlevel2 on
     * the change record. Both replies go to mpmProjectPolymerizationUpdate.
     */
    private void updateProjectLevel() {

        Map<String,Object> map = new HashMap<>();
        map.put("id",sourceId);
        map.put("deptcode",CommonUtil.isDataNull(dataMap,"deptcode"));

        if(TextUtils.equals(mobileForm,"ProjectLevel")){
            map.put("projectlevel",((MpmBaseViewPagerFragment) fragment).levelType);
            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectPolymerizationUpdate, "mpmProjectPolymerizationUpdate", map);
        }
        if(TextUtils.equals(mobileForm,"ProjectLevel-change")){
            map.put("projectlevel2",((MpmBaseViewPagerFragment) fragment).levelType);
            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectChangeUpdate, "mpmProjectPolymerizationUpdate", map);
        }
    }

    /**
     * Same as updateProjectLevel but for the invitation form names; no invited users are sent.
     */
    private void updateProjectLevelHeaderInvitation() {
        Map<String,Object> map = new HashMap<>();
        map.put("id",sourceId);
        map.put("deptcode",CommonUtil.isDataNull(dataMap,"deptcode"));

        if(TextUtils.equals(mobileForm,"headerInvitation")){
            map.put("projectlevel",((MpmBaseViewPagerFragment) fragment).levelType);
            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectPolymerizationUpdate, "mpmProjectPolymerizationUpdate", map);
        }
        if(TextUtils.equals(mobileForm,"headerInvitation-change")){
            map.put("projectlevel2",((MpmBaseViewPagerFragment) fragment).levelType);
            HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectChangeUpdate, "mpmProjectPolymerizationUpdate", map);
        }
    }

    /**
     * Shows a dialog to confirm the actual start date. Confirm posts the start request; cancel
     * closes the dialog and enables the approve button again.
     */
    public void updateProjectTaskStart() {//我的任务开始任务

        final View mLayout = LayoutInflater.from(this).inflate(R.layout.dialog_my_task, null);
        edit_planstartdate = (EditText) mLayout.findViewById(R.id.edit_planstartdate);

        // Prefills the field and startDate from the item's planned start when there is one.
        if(!TextUtils.isEmpty(CommonUtil.isDateNull(dataMap, "planstartdate"))){
            edit_planstartdate.setText(CommonUtil.isDateNull(dataMap, "planstartdate"));
            startDate = CommonUtil.isDateNull(dataMap, "planstartdate");
        }
        edit_planstartdate.setOnClickListener(v ->{
            alertDate();
        });

        myDialog = new MyDialog(this);
        myDialog.setView(mLayout);
        myDialog.setViewLine();
        myDialog.setTitle("开始任务");
        myDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> map = new HashMap<>();
                map.put("ids",sourceId);
                // startDate holds the prefilled value or the last date picked in alertDate.
                map.put("actualstartdate",startDate);

                HttpPostData(RetroUtil.MPM + RetroUtil.mpmProjectTaskStart, "mpmProjectTaskStart", map);

            }
        });

        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the dialog field, assigned at createDialog below before this can be tapped.
                dialog.dismiss();
                approve_btn.setEnabled(true);
            }
        });

        dialog = myDialog.createDialog();
        // Not cancelable, so the dialog closes only through its buttons or a successful start.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * On success, shows the server message, closes the dialog if still open, and finishes with
     * RESULT_OK so the caller can refresh. On failure the dialog stays open for another try.
     */
    public void mpmProjectTaskStart(ResponseBean bean) {

        if (bean.getErrorCode().equals("success")) {

            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, bean.getMessage());

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            setResult(RESULT_OK);

            finish();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks and sends the responsible person's task feedback. Checks run in a fixed order and
     * stop at the first failure. Example: progress "100", dmdtask "2.0" and an empty score stop at
     * the score message, even if rank is empty too. Only the exact text "100" counts as complete
     * for the completion checks.
     */
    public void updateProjectFeedback() {

        String progress = ((MpmBaseViewPagerFragment)fragment).mpmTaskProcessEt.getText().toString();
        String decisionChains = ((MpmBaseViewPagerFragment)fragment).decisionChains;
        String supportType = ((MpmBaseViewPagerFragment)fragment).supportType;
        String guoScore = ((MpmBaseViewPagerFragment)fragment).mpmRunKpiScoreEt.getText().toString();
        String guoRank = ((MpmBaseViewPagerFragment)fragment).mpmRunKpiRankEt.getText().toString();
        String guoPosition = ((MpmBaseViewPagerFragment)fragment).mpmSupplierPositionEt.getText().toString();
        String panelDecision = ((MpmBaseViewPagerFragment)fragment).panelDecision;
        String panelFile = ((MpmBaseViewPagerFragment)fragment).panelFile;
        String nanKeepScore = ((MpmBaseViewPagerFragment)fragment).mpmKeepScoreEt.getText().toString();
        String nanKeepRank = ((MpmBaseViewPagerFragment)fragment).mpmKeepRankEt.getText().toString();
        String nanMoveScore = ((MpmBaseViewPagerFragment)fragment).mpmMoveScoreEt.getText().toString();
        String nanMoveRank = ((MpmBaseViewPagerFragment)fragment).mpmMoveRankEt.getText().toString();

        // The update description is checked before progress, so an empty description is reported
        // first.
        if(TextUtils.isEmpty(((MpmBaseViewPagerFragment)fragment).mpmTaskProcessExplain.getText().toString())){

            showAlertDialog(this, "请填写更新内容");
            isDisableButton = false;

        }else if(progress.equals("")){

            showAlertDialog(this, "任务进度不能为空");
            isDisableButton = false;
        }else if(CommonUtil.isNotNumber(progress) || Double.valueOf(progress)<0 || Double.valueOf(progress)>100){

            showAlertDialog(this, "进度必须在0-100之间");
            isDisableButton = false;
        }else if(("1.0".equals(CommonUtil.isDataNull(dataMap, "dmdtask")) ||TextUtils.equals("1.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && "".equals(decisionChains)){
            showAlertDialog(this, "请选择是否获取决策链名单");
            isDisableButton = false;
        }else if (("2.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("2.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && TextUtils.isEmpty(guoScore)) {//供应商绩效评价得分

            showAlertDialog(this, "请填写供应商绩效评价得分");
            isDisableButton = false;
        }else if (("2.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("2.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && TextUtils.isEmpty(guoRank)) {//供应商绩效评价排名

            showAlertDialog(this, "请填写供应商绩效评价排名");
            isDisableButton = false;
        }else if (("2.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("2.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && TextUtils.isEmpty(guoPosition)) {//供应商绩效评价档位

            showAlertDialog(this, "请填写供应商绩效评价档位");
            isDisableButton = false;
        }else if (("3.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("3.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "".equals(panelDecision)) {//审查会决策链名单
            showAlertDialog(this, "请选择是否获取审查会决策链名单");
            isDisableButton = false;
        }else if (("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("4.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && TextUtils.isEmpty(((MpmBaseViewPagerFragment)fragment).mpmKeepScoreEt.getText().toString())) {//请填写履约评价得分

            showAlertDialog(this, "请填写履约评价得分");
            isDisableButton = false;
        }else if (("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("4.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && TextUtils.isEmpty(((MpmBaseViewPagerFragment)fragment).mpmKeepRankEt.getText().toString())) {//请填写履约评价排名

            showAlertDialog(this, "请填写履约评价排名");
            isDisableButton = false;
        }else if (("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("4.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && TextUtils.isEmpty(((MpmBaseViewPagerFragment)fragment).mpmMoveScoreEt.getText().toString())) {//请填写运行评价得分

            showAlertDialog(this, "请填写运行评价得分");
            isDisableButton = false;
        }else if (("4.0".equals(CommonUtil.isDataNull(dataMap,"dmdtask")) ||TextUtils.equals("4.0",((MpmBaseViewPagerFragment)fragment).dmdtask)) && "100".equals(progress) && TextUtils.isEmpty(((MpmBaseViewPagerFragment)fragment).mpmMoveRankEt.getText().toString())) {//请填写运行评价排名

            showAlertDialog(this, "请填写运行评价排名");
            isDisableButton = false;
        }else if(progress.equals("100") && "".equals(supportType)){

            showAlertDialog(this, "请选择任务是否完成");
            isDisableButton = false;

        }else{

            Map<String,Object> map = new HashMap<>();
            map.put("planstartdate", CommonUtil.isDateNull(dataMap,"planstartdate"));
            map.put("planenddate",CommonUtil.isDateNull(dataMap,"planenddate"));
            map.put("taskdistributedate",CommonUtil.isDateNull(dataMap,"taskdistributedate"));
            map.put("taskdetail",CommonUtil.isDataNull(dataMap,"taskdetail"));
            map.put("customerattach",CommonUtil.isDataNull(dataMap,"customerattach"));
            map.put("improveplan",CommonUtil.isDataNull(dataMap,"improveplan"));
            map.put("projectcode", CommonUtil.isDataNull(dataMap,"projectcode"));
            // "1" marks feedback from the responsible person; updateProjectManagerFeedback sends
            // "0".
            map.put("istaskfeedback","1");
            map.put("taskrisk", ((MpmBaseViewPagerFragment)fragment).taskFeedback);
            map.put("havenamelist", ((MpmBaseViewPagerFragment)fragment).decisionChains);//decisionChains表示推荐欲获取决策链名单
            map.put("guoscore", guoScore);
            map.put("guorank", guoRank);
            map.put("guoposition", guoPosition);
            map.put("reviewmeetname", panelDecision);
            map.put("reviewmeetingdocument", panelFile);
            map.put("nankeepscore",nanKeepScore);
            map.put("nankeeprank",nanKeepRank);
            map.put("nanmovescore",nanMoveScore);
            map.put("nanmoverank",nanMoveRank);

            // Derives the new task state. 100 with supportType "1" gives "2" (completed, with the
            // actual end date), 100 with "0" gives "3" (closed incomplete), anything else gives
            // "1" (in progress). It is written into dataMap first because the request reads
            // taskstate back from dataMap below.
            if(progress.equals("100") && ((MpmBaseViewPagerFragment)fragment).supportType.equals("1")){
                dataMap.put("taskstate", "2");
                map.put("disptaskstate", "已完成");
                map.put("istaskcomplete","1");
                map.put("actualenddate", ((MpmBaseViewPagerFragment)fragment).mpmTaskActualenddate.getText().toString());
                map.put("taskactualenddate", ((MpmBaseViewPagerFragment)fragment).mpmTaskActualenddate.getText().toString());
            }else
            if(progress.equals("100") && ((MpmBaseViewPagerFragment)fragment).supportType.equals("0")){
                dataMap.put("taskstate", "3");
                map.put("disptaskstate", "未完成关闭");
                map.put("istaskcomplete","0");
                map.put("actualenddate", ((MpmBaseViewPagerFragment)fragment).mpmTaskActualenddate.getText().toString());
                map.put("taskactualenddate", ((MpmBaseViewPagerFragment)fragment).mpmTaskActualenddate.getText().toString());
            }else{
                dataMap.put("taskstate", "1");
                map.put("disptaskstate", "进行中");
            }
            // A returned feedback is updated in place by id with PUT, and its handler approves. A
            // new feedback is sent to the mobile submit with the full task and applicant data, and
            // that handler finishes the screen.
            if(mobileForm.equals("mpmProjectTaskFeedbackReturn")){
                map.put("id", sourceId);
                map.put("taskstate", CommonUtil.isDataNull(dataMap, "taskstate"));
                map.put("taskfeedbackdetail", ((MpmBaseViewPagerFragment)fragment).mpmTaskProcessExplain.getText().toString());
                map.put("taskschedule", progress);
                HttpPutData(RetroUtil.MPM + RetroUtil.mpmProjectTaskFeedbackUpdate, "mpmProjectTaskFeedbackUpdate", map);
            }else{
                map.put("taskname", CommonUtil.isDataNull(dataMap,"taskname"));
                map.put("taskid", sourceId);
                map.put("taskstate", CommonUtil.isDataNull(dataMap, "taskstate"));
                map.put("taskfeedbackdetail", ((MpmBaseViewPagerFragment)fragment).mpmTaskProcessExplain.getText().toString());
                map.put("taskschedule", progress);
                map.put("applydeptcode", CommonUtil.isDataNull(dataMap,"applydeptcode"));
                map.put("applydeptname", CommonUtil.isDataNull(dataMap,"applydeptname"));
                map.put("applyorgcode", CommonUtil.isDataNull(dataMap,"applyorgcode"));
                map.put("applyorgname", CommonUtil.isDataNull(dataMap,"applyorgname"));
                // Same department and applicant fallbacks as in updateProjectManagerFeedback.
                if(TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "deptcode"))){
                    map.put("deptcode", CommonUtil.isDataNull(dataMap, "applydeptcode"));
                }else{
                    map.put("deptcode", CommonUtil.isDataNull(dataMap, "deptcode"));
                }

                map.put("orgcode", CommonUtil.isDataNull(dataMap, "orgcode"));
                map.put("flowid", CommonUtil.getBigDecimalNull(dataMap,"flowid"));
                if(TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "responsiblecode"))){
                    map.put("applyusercode", MyCache.getInstance().getString(TopConstantUtil.CODE).trim());
                }else{
                    map.put("applyusercode", CommonUtil.isDataNull(dataMap, "responsiblecode"));
                }
                if(TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "responsible"))){
                    map.put("applyusername", MyCache.getInstance().getString(TopConstantUtil.NAME).trim());
                }else{
                    map.put("applyusername", CommonUtil.isDataNull(dataMap,"responsible"));
                }
                map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE).trim());
                map.put("username",MyCache.getInstance().getString(TopConstantUtil.NAME).trim());
                map.put("feedbackdate",new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
                HttpGetData(RetroUtil.MPM + RetroUtil.mpmProjectTaskFeedbackMobileSubmit, "mpmProjectTaskFeedbackMobileSubmit", map);
            }
        }
    }

    /**
     * Ends both feedback submits. Success shows the message, sets RESULT_OK and closes; failure
     * shows the message and stays.
     */
    public void mpmProjectTaskFeedbackMobileSubmit(ResponseBean bean){

        if (bean.getErrorCode().equals("success")) {

            BaseToast.showNOrmalToast(this, bean.getMessage());

            setResult(RESULT_OK);

            finish();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A returned feedback that was updated continues through the base approve.
     */
    public void mpmProjectTaskFeedbackUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the main thread when a BackBonePojo event is posted. The event's id is written into
     * the opinion box, replacing any text there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(final BackBonePojo mapEvent) {

        opinion.setText(mapEvent.getId());
    }

    /**
     * Closes with RESULT_OK without looking at the reply.
     */
    public void loadDataSuccessActivity(ResponseBean bean) {

        setResult(RESULT_OK);

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        if (!TextUtils.isEmpty(type) && type.equals("task")) {
            if (mobileForm.equals("mpmProjectTaskFeedback")) {
                menu.getItem(0).setTitle("历史进度");
            } else if (mobileForm.equals("mpmProjectTaskFeedbackReturn")) {
                menu.getItem(0).setTitle("审批进度");
            } else {
                menu.getItem(0).setVisible(false);
            }
        } else if (!TextUtils.isEmpty(type) && type.equals("taskManager")) {
            menu.getItem(0).setVisible(false);
        } else if (mobileForm.equals("2") || mobileForm.equals("message") || mobileForm.equals("vue")) {
            menu.getItem(0).setIcon(R.mipmap.relation_btn);
            // Requested whenever the menu is created, so the drawer counts fill in once the reply
            // arrives.
            getVueData();
        }
        return true;
    }

    /**
     * Asks the MSP service for the records related to this item, using the fixed code
     * "projectinfo".
     */
    private void getVueData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", sourceId);
        map.put("code", "projectinfo");
        HttpGetData(RetroUtil.MSP + "msp/dataRelation/queryMmsDataInfo1Mobile", "queryMmsDataInfo1Mobile", map);
    }

    /**
     * Stores each related-record list from the reply's dataMap. Missing keys leave the matching
     * field null.
     */
    public void queryMmsDataInfo1Mobile(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            Map<String, List<Map>> map = (Map) bean.getResult().get("dataMap");
            chanceinfo = map.get("chanceinfo");
            projectinfo = map.get("projectinfo");
            contractinfo = map.get("contractinfo");
            leadinfo = map.get("leadinfo");
            bidinfo = map.get("bidinfo");
            customerinfo = map.get("customerinfo");

        } else {

            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId_ = item.getItemId();
        if (itemId_ == R.id.menu_item_common_title) {
            if (!TextUtils.isEmpty(type) && type.equals("task")) {// 我的任务点击进度条历史进度
                if(mobileForm.equals("mpmProjectTaskFeedback")){
                    Bundle bundle = new Bundle();
                    bundle.putString("subTitle", "历史进度");
                    bundle.putString("qry_taskid", sourceId);
                    canGo(MpmTaskHistoryListActivity.class, bundle);
                }else if(mobileForm.equals("mpmProjectTaskFeedbackReturn")){
                    Intent intent = new Intent(this,MpmApprovalProgressActivity.class);
                    intent.putExtra("sourceId",sourceId);
                    intent.putExtra("sourceType",dataMap.get("sourcetype").toString());
                    startActivity(intent);
                }
            } else {//首页点击进度条审批进度
                if (mobileForm.equals("vue")||mobileForm.equals("2")||mobileForm.equals("message")){
                    // 我的任务、个人工作台跳转到审批阅办时的拓展按钮：机会点、项目、合同等
                    // 侧边栏点击底下的按钮布局
                    if (drawerLayout.isDrawerOpen(searchLayout)) {
                        drawerLayout.closeDrawer(searchLayout);
                    } else {
                        drawerLayout.openDrawer(searchLayout);
                    }
                    // 机会点
                    //ltc_item_chance_num   显示数字位置
                    //rl_ltc_chance  包裹着侧边栏底下的按钮
                    TextView chanceNum = (TextView) view.findViewById(R.id.ltc_item_chance_num);   // 显示数字位置
                    // Counts are shown in brackets, e.g. three records give "[3]". A null list
                    // leaves the label as it was, which happens when the tap comes before
                    // queryMmsDataInfo1Mobile has replied.
                    if (chanceinfo != null){

                        chanceNum.setText("["+String.valueOf(chanceinfo.size())+"]");

                    }
                    // The listener is set again on every tap, replacing the previous one. It
                    // checks the list when clicked, so data that arrives later is still used.
                    RelativeLayout chanceId = (RelativeLayout) view.findViewById(R.id.rl_ltc_chance);
                    chanceId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chanceinfo != null && chanceinfo.size() > 0){
                                showDiaLog(chanceinfo, "chance");
                            }
                        }
                    });

                    // 销售项目
                    TextView mpmNum = (TextView) view.findViewById(R.id.ltc_item_mpm_num);
                    if (projectinfo != null){

                        mpmNum.setText("["+String.valueOf(projectinfo.size())+"]");

                    }
                    RelativeLayout mpmId = (RelativeLayout) view.findViewById(R.id.rl_ltc_mpm);
                    mpmId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (projectinfo != null && projectinfo.size() > 0){
                                showDiaLog(projectinfo, "project");
                            }
                        }
                    });

                    // 合同
                    TextView contractNum = (TextView) view.findViewById(R.id.ltc_item_contract_num);
                    if (contractinfo != null){

                        contractNum.setText("["+String.valueOf(contractinfo.size())+"]");

                    }
                    RelativeLayout contractId = (RelativeLayout) view.findViewById(R.id.rl_ltc_contract);
                    contractId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (contractinfo != null && contractinfo.size() > 0){
                                showDiaLog(contractinfo, "contract");
                            }
                        }
                    });

                    // 线索
                    TextView leadNum = (TextView) view.findViewById(R.id.ltc_item_lead_num);
                    if (leadinfo != null){

                        leadNum.setText("["+String.valueOf(leadinfo.size())+"]");
                    }
                    RelativeLayout leadId = (RelativeLayout) view.findViewById(R.id.rl_ltc_lead);
                    leadId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (leadinfo != null && leadinfo.size() > 0){

                                showDiaLog(leadinfo, "lead");
                            }
                        }
                    });

                    // 投标
                    TextView bidNum = (TextView) view.findViewById(R.id.ltc_item_bid_num);
                    if (bidinfo != null){
                        bidNum.setText("["+String.valueOf(bidinfo.size())+"]");
                    }

                    RelativeLayout bidId = (RelativeLayout) view.findViewById(R.id.rl_ltc_bid);
                    bidId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (bidinfo != null && bidinfo.size() > 0){
                                showDiaLog(bidinfo, "bid");
                            }
                        }
                    });

                    // 客户信息
                    TextView customerNum = (TextView) view.findViewById(R.id.ltc_item_customer_num);
                    if (customerinfo != null){
                        customerNum.setText("["+String.valueOf(customerinfo.size())+"]");
                    }
                    RelativeLayout customerId = (RelativeLayout) view.findViewById(R.id.rl_ltc_customer);
                    customerId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customerinfo != null && customerinfo.size() > 0){
                                showDiaLog(customerinfo, "customer");
                            }
                        }
                    });
                }else{
                    Intent intent = new Intent(this,MpmApprovalProgressActivity.class);
                    intent.putExtra("sourceId",sourceId);
                    intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap,"sourcetype"));
                    startActivity(intent);
                }

            }
        }
        return true;
    }

    /**
     * A single record opens its detail page directly. Two or more are shown in a list dialog whose
     * title follows the type. An empty list also shows the dialog, with no rows.
     */
    private void showDiaLog(List<Map> mapList, String type) {
        if (mapList!= null && type != null){
            // 跳过列表 能确定唯一的信息，直接跳转详情
            if (1 == mapList.size()){
                typeCase(mapList.get(0), type);
            }else{
                View view = LayoutInflater.from(this).inflate(R.layout.list_dialog, null);
                AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).show();
                Window window = dialog.getWindow();
                // A transparent window background removes the dialog's default frame so the
                // layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 去掉dialog带来的缩进
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_recycle);
                TextView title = (TextView) view.findViewById(R.id.title);

                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                DialogAdapter adapter = new DialogAdapter(R.layout.mpm_item_dialog, mapList);
                recyclerView.setAdapter(adapter);

                switch (type){
                    case "chance":
                        title.setText("机会点信息");
                        break;
                    case "project":
                        title.setText("销售项目信息");
                        break;
                    case "contract":
                        title.setText("合同信息");
                        break;
                    case "lead":
                        title.setText("线索信息");
                        break;
                    case "bid":
                        title.setText("投标信息");
                        break;
                    case "customer":
                        title.setText("客户信息");
                        break;
                }

                // A tapped row opens its detail page; the list dialog stays open behind it.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        List<Map> data = adapter.getData();
                        Map map = data.get(position);
                        typeCase(map, type);
                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Maps the type name to a case number, then opens that record's page. "project" maps to case
     * 2, which opens nothing, and an unknown type keeps -1, which also opens nothing.
     */
    private void typeCase(Map map, String type) {
        int i = -1;
        switch (type){
            case "chance":
                i = 1;
                break;
            case "project":
                i = 2;
                break;
            case "contract":
                i = 3;
                break;
            case "lead":
                i = 0;
                break;
            case "bid":
                i = 4;
                break;
            case "customer":
                i = 5;
                break;
        }

        switch (i) {
            case 0:  // 线索信息
                Bundle leadBundle = new Bundle();
                // Lead, opportunity and contract pages take the record id as an "id" query
                // parameter.
                leadBundle.putString("url",MmsHelp.indexLeadMLMODetail + "?id=" + map.get("id"));
                canGo(H5WebViewActivity.class, leadBundle);
                break;
            case 1: // 机会点信息
                Bundle bundle = new Bundle();
                bundle.putString("url",MmsHelp.indexChanceMLMODetail + "?id=" + map.get("id"));
                canGo(H5WebViewActivity.class, bundle);
                break;
            case 2: // 销售项目信息
                break;
            case 3: // 合同信息
                Bundle contractBundle = new Bundle();
                contractBundle.putString("url",MmsHelp.indexContractMLMODetail + "?id=" + map.get("id"));
                canGo(H5WebViewActivity.class, contractBundle);
                break;
            case 4: // 投标信息
                Bundle contractBundle2 = new Bundle();
                // The bid history page gets a copy of the record with sourceid set to its id,
                // state "2" and mobileform "-1". The copy keeps the list entry itself unchanged.
                Map pMap = new HashMap();
                pMap.putAll(map);
                pMap.put("sourceid", map.get("id"));
                pMap.put("state", "2");
                pMap.put("mobileform", "-1");
                contractBundle2.putSerializable("map", (Serializable)pMap);
                contractBundle2.putString("url",MmsHelp.bidSubHistory);
                contractBundle2.putString("subCodeName", "indexMmsBidApplyHistory");
                contractBundle2.putBoolean("isUnApproval", true);
                canGo(MmsWebViewActivity.class, contractBundle2);
                break;
            case 5: // 客户信息
                Bundle customerBundle = new Bundle();
                // The customer page appends the id directly to the base URL, with no "?id=" in
                // front.
                customerBundle.putString("url", MmsHelp.enterpriseCustomerDetailInfo + map.get("id"));
                canGo(H5WebViewActivity.class, customerBundle);
                break;
        }

    }

    /**
     * Date picker for the start-task dialog. Confirm writes the picked date into the field and
     * into startDate, which is the value sent on confirm. Cancel changes nothing.
     */
    private void alertDate(){
        new DatePickDialog(this,false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String startDate_ = getDateValue().toString();
                        edit_planstartdate.setText(startDate_);
                        startDate = startDate_;
                    }
                }).setNegativeButton("取消", new DatePickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                }).show();
    }

    /**
     * Comma-separated names and codes of users picked for the invitation. onActivityResult fills
     * them, cancel clears them, and chooseProjectInvitationProple sends them.
     */
    public String mpm_username = "";
    public String mpm_usercode = "";

    /**
     * List adapter for the related-records dialog. Each row shows the record's "name" value.
     */
    public class DialogAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public DialogAdapter(int layoutResId, List<Map> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            helper.setText(R.id.item_dialog_name, CommonUtil.isDataNull(item, "name"));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 100) {

            // Each entry must hold "membercode" and "membername"; both are read with toString.
            ArrayList<Map> cmps = (ArrayList<Map>) data.getSerializableExtra("staffs");
            for (int i = 0; i < cmps.size(); i++) {
                Map map = cmps.get(i);
                String mpm_usercode_ = map.get("membercode").toString();
                String mpm_username_ = map.get("membername").toString();
                // Appends with a comma once a name is already present. Example: codes "a1" and
                // names "A" plus a pick of "b1"/"B" give "a1,b1" and "A,B".
                if (!mpm_username.equals("")) {
                    mpm_usercode = mpm_usercode + "," + mpm_usercode_;
                    mpm_username = mpm_username + "," + mpm_username_;
                } else {
                    mpm_usercode = mpm_usercode_;
                    mpm_username = mpm_username_;
                }
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // The confirmation lists every selected name, including users picked on earlier rounds
            // and not cleared.
            alert.setMessage("确认邀请[" + mpm_username + "]为决策组成员进行决策吗");
            alert.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                chooseProjectInvitationProple();
            });
            alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancelling clears the selection, so the next pick starts empty instead of
                    // adding to this one.
                    mpm_usercode = "";
                    mpm_username = "";
                    alert.setOnDismissListener(d -> {
                        d.dismiss();
                    });
                }
            });
            alert.show();
        }
    }
}
