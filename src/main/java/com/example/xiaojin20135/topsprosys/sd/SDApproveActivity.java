/*
 * Drives the approval screen for SD workflow items. initFragment picks the detail fragment for
 * mobileForm, passes it the record's arguments and shows, hides or relabels the opinion box and
 * buttons by form and by the "type" extra. approve() and unApprove() route each form to a method
 * that checks the SDBaseViewPagerFragment's inputs and sends one or more requests. Each request
 * names a handler method that, on errorCode "success", calls the base approve(), calls
 * unApprove(), sends the next request or finishes the screen. For forms "2", "message" and "vue",
 * the menu loads related sales records into a side drawer whose rows open detail pages. A user
 * picker result fills the invited-member lists used by the header invitation forms.
 */
package com.example.xiaojin20135.topsprosys.sd;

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
import com.example.xiaojin20135.topsprosys.mpm.MpmProjectUserListActivity;
import com.example.xiaojin20135.topsprosys.sd.activity.SDBaseApproveActivity;
import com.example.xiaojin20135.topsprosys.sd.fragment.SDBaseViewPagerFragment;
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
 * Builds on SDBaseApproveActivity. The fields used here but not declared here (dataMap, sourceId,
 * mobileForm, fragment, the buttons, approvaltype, isDisableButton) and the HttpGetData,
 * HttpPutData and HttpPostData helpers all come from there.
 */
public class SDApproveActivity extends SDBaseApproveActivity {
    private List<BackBonePojo> backBonePojoList = new ArrayList<>();
    /**
     * Comma-joined codes of the invited decision members, built up in onActivityResult. It is sent
     * as selectedUsercodes to the picker and as invitedecisionusercode in the invitation requests.
     * It is cleared when the user cancels the confirm dialog.
     */
    public String mpm_usercode = "";
    /**
     * Comma-joined names that match mpm_usercode one for one, in the same order. The confirm
     * dialog shows them, and the invitation requests send them as invitedecisionusername.
     */
    public String mpm_username = "";
    private MyDialog myDialog;
    private AlertDialog dialog;
    /**
     * The "type" intent extra. The value "task" turns on the task feedback and task start handling
     * in initFragment, approve, onCreateOptionsMenu and onOptionsItemSelected. An empty value
     * means a normal approval.
     */
    private String type;
    /**
     * The ltc_item_list layout placed inside the drawer's search layout. onOptionsItemSelected
     * fills in its counts and click listeners each time the menu item is tapped.
     */
    private View view;
    /**
     * The related-record lists parsed by queryMmsDataInfo1Mobile. Each one stays null until that
     * request succeeds and the key is present, so the drawer wires up only the non-null ones.
     */
    private List<Map> chanceinfo, contractinfo, projectinfo, leadinfo, bidinfo, customerinfo;
    /**
     * The date field of the task start dialog. It is kept as a field so alertDate can write the
     * picked date back into it.
     */
    EditText edit_planstartdate;
    /**
     * The start date sent as actualstartdate. It is seeded from planstartdate when the dialog
     * opens, and the date picker's confirm button overwrites it.
     */
    String startDate;

    @Override
    public String getBasePath() {
        return RetroUtil.SD;
    }

    @Override
    public void initFragment() {
        // Looks up the shared views first, because the visibility rules below and the handlers
        // later read and change them.
        backBonePojoList.clear();
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        approve_btn_invite = (Button) findViewById(R.id.approve_btn_invite);
        ll_approve_tips = (LinearLayout) findViewById(R.id.ll_approve_tips);
        type = getIntent().getStringExtra("type");
        drawerLayout = (DrawerLayout) findViewById(R.id.slide_drawerlayout);
        searchLayout = (LinearLayout) findViewById(R.id.search_right_layout);
        // The layout is inflated with no parent and then added to the drawer by hand, so the field
        // view keeps a handle for later lookups.
        view = getLayoutInflater().inflate(R.layout.ltc_item_list, null);
        searchLayout.addView(view);

        String approveData = "";
        // Pending approval is detected by comparing the string form of state with "1.0" exactly. A
        // state whose string is "1" falls to the else branch and is handled as already processed.
        if (dataMap.get("state").toString().equals("1.0")) {// 待审批
            if(dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals(""))
                opinion.setText(dataMap.get("approvalopinion").toString());// 显示审批意见
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 不自动弹出键盘
        } else {
            // For a processed item with no type, the old opinion goes to the fragment as
            // approvalOpinionInfo instead of the input box, and the opinion and both buttons are
            // removed. With a type such as "task" they stay, and the task rules below decide what
            // shows.
            if (TextUtils.isEmpty(type)) {
                if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                    approveData = dataMap.get("approvalopinion").toString();
                }
                // 隐藏相关审批项 (非待审批)
                CommonUtil.deleteView(opinion);
                CommonUtil.deleteView(approve_btn);
                CommonUtil.deleteView(un_approve_btn);
            }
        }

        // These arguments go to the fragment: the backend method name, the record ids, the state,
        // the base path, the form and the node instance id.
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);// 后台要调用的方法
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", approveData);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        bundle.putString("mobileForm", mobileForm);
        bundle.putString("nodeinsid", approvalNodeInstanceId);
        // A project code from dataMap is passed on if it is present. Otherwise only the "message"
        // form gets an empty code plus currentTitle, which String.valueOf turns into "null" if the
        // key is missing.
        if (dataMap.get("projectcode") != null && !TextUtils.isEmpty(dataMap.get("projectcode").toString())) {
            bundle.putString("projectcode", dataMap.get("projectcode").toString());
        } else {
            if (mobileForm.equals("message")) {
                bundle.putString("projectcode", "");
                bundle.putString("currentTitle", String.valueOf(dataMap.get("currentTitle")));
            }
        }


        // A fragment is chosen only for a non-empty form. If none is found, the else branch at the
        // end tells the user and closes the screen.
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }

        setTitleText(getTitle(mobileForm));

        if (fragment != null) {// 判断该mobile_form是否存在对应的fragment
            opinion.setHint("请输入意见");
            // Task forms start from here. For feedback, the opinion and reject button are hidden
            // and the submit button depends on state. Example: taskstate "2" hides it; taskstate
            // "1" with feedbackstate "1" hides it; any other pair relabels it "提交更新".
            if (!TextUtils.isEmpty(type) && type.equals("task")) {
                if (mobileForm.equals("sdProjectTaskFeedback") || mobileForm.equals("sdProjectTaskFeedbackReturn")) {
                    bundle.putString("taskstate", CommonUtil.isDataNull(dataMap,"taskstate"));
                    bundle.putString("feedbackstate",CommonUtil.isDataNull(dataMap,"feedbackstate"));
                    un_approve_btn.setVisibility(View.GONE);
                    opinion.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "taskstate")) && CommonUtil.isDataNull(dataMap, "taskstate").equals("2")) {
                        approve_btn.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "feedbackstate")) && CommonUtil.isDataNull(dataMap, "feedbackstate").equals("1")) {
                            approve_btn.setVisibility(View.GONE);
                        } else {
                            approve_btn.setText("提交更新");
                        }
                    }
                    // The form name itself is set as a key with value "1", so the fragment can
                    // switch to feedback-editing mode.
                    bundle.putString(mobileForm, "1"); // 任务接收反馈修改
                } else if (mobileForm.equals("sdProjectTaskStart")) {
                    un_approve_btn.setVisibility(View.GONE);
                    opinion.setVisibility(View.GONE);
                    approve_btn.setText("开始任务");
                }
            } else if (mobileForm.equals("npc")) {
                if(dataMap.get("state").toString().equals("1.0")) {
                    ll_approve_tips.setVisibility(View.VISIBLE);
                }
                approve_btn.setVisibility(View.GONE);
                un_approve_btn.setVisibility(View.GONE);
                opinion.setVisibility(View.GONE);

            } else if (mobileForm.equals("PmConfirm")) {
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("确定");

            } else if (TextUtils.equals(mobileForm, "headerInvitation") || (TextUtils.equals(mobileForm, "headerInvitation-change"))) {
                if (dataMap.get("state").toString().equals("1.0")) {// 待审批
                    approve_btn_invite.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(mobileForm, "projectProblemPersonFeedback")) {
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("办理完成");
            } else if (TextUtils.equals(mobileForm, "projectRiskPersonFeedback")) {
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("办理完成");
            }

            // Arguments must be attached before the fragment is shown, because a fragment that is
            // already added no longer accepts new arguments.
            fragment.setArguments(bundle);
            showDetailInfo(fragment);

            // Opens the multi-select user picker with request code 100 and passes the current
            // selection and the project level. The cast assumes the chosen fragment is an
            // SDBaseViewPagerFragment. The picked staff come back in onActivityResult.
            approve_btn_invite.setOnClickListener(view -> {
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("multiple", true);
                String level = ((SDBaseViewPagerFragment) fragment).projectlevel;
                bundle1.putString("projectlevel", level);
                bundle1.putString("selectedUsercodes", mpm_usercode);
                bundle1.putString("method", RetroUtil.sdProjectResourcePoolRefList);

                canGoForResult(MpmProjectUserListActivity.class, 100, bundle1);
            });
        } else {// 没有对应的fragment则提示并关闭页面
            // With no matching fragment the screen cannot show anything, so a dialog that cannot
            // be cancelled shows un_code and OK closes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> closeActivity());
            builder.show();
        }
    }

    @Override
    public void approve() {
        if (!TextUtils.isEmpty(type) && type.equals("task")) {
            if (mobileForm.equals("sdProjectTaskFeedback") || mobileForm.equals("sdProjectTaskFeedbackReturn")) {
                updateProjectFeedback();
            } else if (mobileForm.equals("sdProjectTaskStart")) {
                updateProjectTaskStart();
            } else {
                super.approve();
            }
        } else if (mobileForm != null && (TextUtils.equals(mobileForm, "ProvincialApprove") || (TextUtils.equals(mobileForm, "ProvincialApprove-change")))) {
            updateApprovalType();    // 项目技术审批级别

        } else if (mobileForm != null && (TextUtils.equals(mobileForm, "ProjectLevel") || (TextUtils.equals(mobileForm, "ProjectLevel-change")))) { // 项目级别变更
            // The level-history path runs only when the fragment has a new levelName that differs
            // from projectlevel. Example: projectlevel "B" and levelName "A" sends the history
            // update; equal values, or an empty levelName, approve directly.
            if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).levelName) &&
                    !((SDBaseViewPagerFragment) fragment).projectlevel.equals(((SDBaseViewPagerFragment) fragment).levelName))
                updateProjectLevelHistory();
            else
                super.approve();
        } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectCirculatedChosePeople")) {// 选择项目人员
            chooseProjectProple();

        } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectCirculatedChangePeople")) {// 更换项目人员选择
            chooseProjectChangeProple();

        } else if (mobileForm != null && (TextUtils.equals(mobileForm, "headerInvitation") || (TextUtils.equals(mobileForm, "headerInvitation-change")))) {// 邀请决策组成员
            // Same level test as the ProjectLevel branch. The invited members themselves are saved
            // from the picker's confirm dialog, not from here.
            if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).levelName) &&
                    !((SDBaseViewPagerFragment) fragment).projectlevel.equals(((SDBaseViewPagerFragment) fragment).levelName))
                updateProjectLevelHistoryHeaderInvitation();
            else
                super.approve();

        } else if (mobileForm != null && TextUtils.equals(mobileForm, "sdSupervisePersonFeedback")) {// 督导人督办反馈
            doMpmSupervisePersonFeedback();
        } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectProblemManagerStartVerify")) {// 问题指派
            chooseProjectProblemProple();
        } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectProblemPersonFeedback")) {// 问题反馈
            doProjectProblemFeedback();
        } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectDemandChoosePeo")) {// 需求指派
            chooseProjectDemandProple();
        } else if (mobileForm != null && (TextUtils.equals(mobileForm, "sdProjectUniversalChangeSelPerson") || TextUtils.equals(mobileForm, "sdProjectUniversalChangeSelPersonConfirm"))) {// 通用变更状态
            chooseProjectUniversalChangeProple();
        } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectRiskManagerStartVerify")) {// 风险指派
            chooseRiskProblemProple();
        } else if (mobileForm != null && TextUtils.equals(mobileForm, "projectRiskPersonFeedback")) {// 风险反馈
            doProjectRiskFeedback();
        } else {
            super.approve();
        }
    }

    @Override
    public void unApprove() {
        if (mobileForm != null && TextUtils.equals(mobileForm, "projectCirculated")) {// 数据传阅续传
            chooseProjectCirculated();
        } else {
            super.unApprove();
        }
    }

    //风险反馈
    private void doProjectRiskFeedback() {
        if(TextUtils.isEmpty(((SDBaseViewPagerFragment)fragment).riskType)){
            showAlertDialog(this, "请选择风险趋势");
            // Clears isDisableButton after a failed check, as every validation failure in this
            // class does, so the user can fix the input and submit again.
            this.isDisableButton = false;
        }else if(TextUtils.isEmpty(((SDBaseViewPagerFragment)fragment).riskstatus)){
            showAlertDialog(this, "请选择风险状态");
            this.isDisableButton = false;
        }else if(TextUtils.isEmpty(((SDBaseViewPagerFragment)fragment).mpm_risk_feedback_edit.getText().toString())){
            showAlertDialog(this, "请填写反馈响应");
            this.isDisableButton = false;
        }else {
            Map params = new HashMap<>();
            params.put("riskstatus",((SDBaseViewPagerFragment)fragment).riskstatus);
            params.put("risktrend",((SDBaseViewPagerFragment)fragment).riskType);
            params.put("feedback",((SDBaseViewPagerFragment)fragment).mpm_risk_feedback_edit.getText().toString());
            params.put("id", sourceId);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectRiskUpdate, "mpmProjectProblemUpdate", params);
        }
    }

    //风险指派
    private void chooseRiskProblemProple() {
        // Only the displayed responsible-person text is checked. The code and name sent come from
        // separate fragment fields that are filled when the person is picked.
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_risk_edit.getText().toString())) {
            showAlertDialog(this, "请选择风险责任人");
            this.isDisableButton = false;
        } else if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_risk_edit_date.getText().toString())) {
            showAlertDialog(this, "请选择措施计划完成日期");
            this.isDisableButton = false;
        } else {
            Map params = new HashMap<>();
            params.put("riskmeasuredue", ((SDBaseViewPagerFragment) fragment).mpm_risk_edit_date.getText().toString());
            params.put("responsible", ((SDBaseViewPagerFragment) fragment).mpm_risk_username);
            params.put("responsiblecode", ((SDBaseViewPagerFragment) fragment).mpm_risk_usercode);
            params.put("id", sourceId);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectRiskUpdate, "mpmProjectProblemUpdate", params);
        }
    }

    //选择通用变更审批人
    private void chooseProjectUniversalChangeProple() {
        // Chosen approvers are saved with the applyid before approving. With no approver chosen,
        // the item is approved directly with no request.
        if (TextUtils.equals(mobileForm, "sdProjectUniversalChangeSelPerson") || TextUtils.equals(mobileForm, "sdProjectUniversalChangeSelPersonConfirm")) {
            if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_universalchange_usercode)) {
                Map params = new HashMap<>();
                params.put("addapprovalusercodes", ((SDBaseViewPagerFragment) fragment).mpm_universalchange_usercode);
                params.put("addapprovalusernames", ((SDBaseViewPagerFragment) fragment).mpm_universalchange_username);
                params.put("applyid", sourceId);
                HttpPutData(RetroUtil.SD + RetroUtil.sdProjectUniversalChangeSaveApprovalUserAndOpinion, "mpmProjectProblemUpdate", params);
            } else {
                super.approve();
            }
        }
    }

    //需求指派
    private void chooseProjectDemandProple() {
        // distribute is added only when a person was picked. The PUT is sent either way, so
        // approval goes on with just the id.
        Map params = new HashMap<>();
        if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_demand_usercode)) {
            params.put("distribute", ((SDBaseViewPagerFragment) fragment).mpm_demand_usercode);
        }
        params.put("id", sourceId);
        HttpPutData(RetroUtil.SD + RetroUtil.sdProjectDemandUpdate, "mpmProjectProblemUpdate", params);
    }

    //问题反馈
    private void doProjectProblemFeedback() {
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_problem_feedback_edit.getText().toString())) {
            showAlertDialog(this, "请填写反馈响应");
            this.isDisableButton = false;
        } else {
            Map params = new HashMap<>();
            params.put("feedback", ((SDBaseViewPagerFragment) fragment).mpm_problem_feedback_edit.getText().toString());
            params.put("id", sourceId);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectProblemUpdate, "mpmProjectProblemUpdate", params);
        }
    }

    //问题指派
    private void chooseProjectProblemProple() {
        // Checks the plan date before the responsible person. It sends the date, name and code to
        // the problem update endpoint.
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_problem_edit_date.getText().toString())) {
            showAlertDialog(this, "请选择整改计划完成日期");
            this.isDisableButton = false;
        } else if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_problem_edit.getText().toString())) {
            showAlertDialog(this, "请选择问题责任人");
            this.isDisableButton = false;
        } else {
            Map params = new HashMap<>();
            params.put("correctiondue", ((SDBaseViewPagerFragment) fragment).mpm_problem_edit_date.getText().toString());
            params.put("responsible", ((SDBaseViewPagerFragment) fragment).mpm_problem_username);
            params.put("responsiblecode", ((SDBaseViewPagerFragment) fragment).mpm_problem_usercode);
            params.put("id", sourceId);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectProblemUpdate, "mpmProjectProblemUpdate", params);
        }
    }


    /**
     * Shared response handler for the problem, risk, demand and universal-change requests. It goes
     * on to the base approve() only on "success"; otherwise it shows the server message and leaves
     * the screen open.
     */
    public void mpmProjectProblemUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    //督办反馈
    private void doMpmSupervisePersonFeedback(){
        // The supervise response text must not be empty. Its PUT is answered by
        // sdProjectSuperviseUpdate.
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_supervise_edit.getText().toString())) {
            showAlertDialog(this, "请填写督办响应");
            this.isDisableButton = false;
        } else {
            Map params = new HashMap<>();
            params.put("superviseresponse", ((SDBaseViewPagerFragment) fragment).mpm_supervise_edit.getText().toString());
            params.put("id", sourceId);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectSuperviseUpdate, "sdProjectSuperviseUpdate", params);
        }
    }

    public void sdProjectSuperviseUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    //选择项目人员
    private void chooseProjectProple() {
        // The check is on the fragment's people text box. The member code and name come from the
        // fragment's own mpm_usercode and mpm_username, not from this activity's fields of the
        // same names, and circulatedcode is the logged-in user's cached code with spaces trimmed.
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_people_edit.getText().toString())) {
            showAlertDialog(this, "请选择项目人员");
            this.isDisableButton = false;
        } else {
            String usercode = MyCache.getInstance().getString(TopConstantUtil.CODE).trim();
            Map params = new HashMap<>();
            params.put("circulatedcode", usercode);
            params.put("projectmembercode", ((SDBaseViewPagerFragment) fragment).mpm_usercode);
            params.put("projectmembername", ((SDBaseViewPagerFragment) fragment).mpm_username);
            params.put("sourceid", sourceId);
            HttpPostData(RetroUtil.SD + RetroUtil.sdProjectCirculatedMemberSaveMemberData, "sdProjectCirculatedMemberSaveMemberData", params);
        }
    }

    /**
     * Handles both project-member selection forms. On success it goes on with the base approve().
     */
    public void sdProjectCirculatedMemberSaveMemberData(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    //更换项目人员选择
    private void chooseProjectChangeProple() {
        // Same request as chooseProjectProple, but the check is on the change-people text box.
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_changepeople_edit.getText().toString())) {
            showAlertDialog(this, "请选择项目人员");
            this.isDisableButton = false;
        } else {
            String usercode = MyCache.getInstance().getString(TopConstantUtil.CODE).trim();
            Map params = new HashMap<>();
            params.put("circulatedcode", usercode);
            params.put("projectmembercode", ((SDBaseViewPagerFragment) fragment).mpm_usercode);
            params.put("projectmembername", ((SDBaseViewPagerFragment) fragment).mpm_username);
            params.put("sourceid", sourceId);
            HttpPostData(RetroUtil.SD + RetroUtil.sdProjectCirculatedMemberSaveMemberData, "sdProjectCirculatedMemberSaveMemberData", params);
        }
    }

    //数据传阅存在续传
    private void chooseProjectCirculated() {
        // The returned circulators are sent as existCods, keyed by "code". The else-if is the
        // plain opposite of the first test, so an empty selection always gets the alert.
        if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_confirm_edit.getText().toString())) {
            Map params = new HashMap<>();
            params.put("code", ((SDBaseViewPagerFragment) fragment).existCods);
            params.put("id", sourceId);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectCirculatedSaveReturnedcirculatedCode, "sdProjectCirculatedSaveReturnedcirculatedCode", params);
        } else if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpm_confirm_edit.getText().toString())) {
            showAlertDialog(this, "请选择退回传阅人");
            this.isDisableButton = false;
        }
    }

    /**
     * Success here continues with the base unApprove(), because this request belongs to the reject
     * path.
     */
    public void sdProjectCirculatedSaveReturnedcirculatedCode(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.unApprove();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    //邀请决策组成员
    private void chooseProjectInvitationProple() {
        // Runs from the confirm dialog in onActivityResult. For headerInvitation, one PUT saves
        // the invited members, and the new level when it differs. For headerInvitation-change with
        // a changed level, the level history is written first and sdChangeUpdateLevelHistory saves
        // the members afterwards; without a level change, one PUT to the change-invite endpoint is
        // enough.
        Map params = new HashMap<>();
        params.put("id", sourceId);
        String deptcode = CommonUtil.isDataNull(dataMap, "deptcode");
        params.put("deptcode", deptcode);
        if (TextUtils.equals(mobileForm, "headerInvitation")) {
            if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).levelName) &&
                    !((SDBaseViewPagerFragment) fragment).projectlevel.equals(((SDBaseViewPagerFragment) fragment).levelName)) {//更新项目级别
                params.put("projectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            }
            params.put("invitedecisionusercode", mpm_usercode);
            params.put("invitedecisionusername", mpm_username);
            params.put("ismobile", "ismobile");
            HttpPutData(RetroUtil.SD + RetroUtil.sdUpdateProjectPartFields, "sdUpdateProjectPartFields", params);
        }
        if (TextUtils.equals(mobileForm, "headerInvitation-change")) {
            if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).levelName) &&
                    !((SDBaseViewPagerFragment) fragment).projectlevel.equals(((SDBaseViewPagerFragment) fragment).levelName))
                updateProjectInviteLevelHistory();
            else {
                params.put("invitedecisionusercode", mpm_usercode);
                params.put("invitedecisionusername", mpm_username);
                params.put("ismobile", "ismobile");
                HttpPutData(RetroUtil.SD + RetroUtil.sdProjectChangeUpdateInvitedUser, "sdUpdateProjectPartFields", params);
            }
        }
    }

    /**
     * Shared final step for the part-field updates, invitations and level changes. On "success"
     * the base approve() runs; otherwise the server message is shown.
     */
    public void sdUpdateProjectPartFields(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //更新项目级别审批历史表
    private void updateProjectInviteLevelHistory() {
        // An empty levelType is written back to the fragment as "0", so the history request and
        // the later member update in sdChangeUpdateLevelHistory send the same level.
        Map params = new HashMap<>();
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).levelType))
            ((SDBaseViewPagerFragment) fragment).levelType = "0";
        params.put("newprojectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
        params.put("oldprojectlevel", ((SDBaseViewPagerFragment) fragment).projectlevelCode);
        params.put("id", sourceId);
        if (TextUtils.equals(mobileForm, "headerInvitation-change")) {
            params.put("ismobile", "ismobile");
            HttpPostData(RetroUtil.SD + RetroUtil.sdChangeUpdateLevelHistory, "sdChangeUpdateLevelHistory", params);
        }
    }

    /**
     * Second step after the level-history POST from either header invitation path. It PUTs the id,
     * dept, new level and invited members to the history part-field endpoint, and
     * sdUpdateProjectPartFields then approves. Example chain: POST history, PUT fields, base
     * approve().
     */
    public void sdChangeUpdateLevelHistory(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            Map params = new HashMap<>();
            params.put("id", sourceId);
            String deptcode = CommonUtil.isDataNull(dataMap, "deptcode");
            params.put("deptcode", deptcode);
            params.put("projectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            if (TextUtils.equals(mobileForm, "headerInvitation-change")) {
                params.put("invitedecisionusercode", mpm_usercode);
                params.put("invitedecisionusername", mpm_username);
                params.put("ismobile", "ismobile");
                HttpPutData(RetroUtil.SD + RetroUtil.sdUpdateProjectHistoryPartFields, "sdUpdateProjectPartFields", params);
            }
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //更新表
    public void mpmProjectInviteUpdateLevelHistory(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            Map params = new HashMap<>();
            params.put("id", sourceId);
            String deptcode = CommonUtil.isDataNull(dataMap, "deptcode");
            params.put("deptcode", deptcode);

            if (TextUtils.equals(mobileForm, "headerInvitation")) {
                params.put("invitedecisionusercode", mpm_usercode);
                params.put("invitedecisionusername", mpm_username);
                params.put("projectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
                HttpPutData(RetroUtil.SD + RetroUtil.mpmProjectUpdateInvitedUser, "mpmProjectCirculatedMemberSaveMemberData", params);
            }
            if (TextUtils.equals(mobileForm, "headerInvitation-change")) {
                params.put("invitedecisionusercode2", mpm_usercode);
                params.put("invitedecisionusername2", mpm_username);
                params.put("projectlevel2", ((SDBaseViewPagerFragment) fragment).levelType);
                HttpPutData(RetroUtil.SD + RetroUtil.mpmProjectChangeUpdateInvitedUser, "mpmProjectCirculatedMemberSaveMemberData", params);
            }
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the base class's approvaltype as approvaltype for ProvincialApprove, answered by
     * sdUpdateProjectPartFields. For the -change form it sends it as ceoapprovaltype2, answered by
     * sdProjectUpdate. Both approve on success.
     */
    private void updateApprovalType() {
        Map params = new HashMap<>();
        params.put("id", sourceId);
        String deptcode = CommonUtil.isDataNull(dataMap, "deptcode");
        params.put("deptcode", deptcode);
        if (TextUtils.equals(mobileForm, "ProvincialApprove")) {
            params.put("approvaltype", approvaltype);
            HttpPutData(RetroUtil.SD + RetroUtil.sdUpdateProjectPartFields, "sdUpdateProjectPartFields", params);
        }
        if (TextUtils.equals(mobileForm, "ProvincialApprove-change")) {
            params.put("ceoapprovaltype2", approvaltype);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectChangeUpdate, "sdProjectUpdate", params);
        }
    }

    /**
     * Response handler for the approval-type change request and for the project-change update
     * request. It approves on success.
     */
    public void sdProjectUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //更新项目级别审批历史表
    private void updateProjectLevelHistory() {
        // An empty levelType becomes "0" on the fragment, so the history POST and the later
        // updateProjectLevel send the same value.
        Map params = new HashMap<>();
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).levelType))
            ((SDBaseViewPagerFragment) fragment).levelType = "0";
        params.put("id", sourceId);
        // ProjectLevel takes one PUT that approves through sdUpdateProjectPartFields.
        // ProjectLevel-change takes three steps: POST the new and old level history, then
        // sdProjectUpdateLevelHistory calls updateProjectLevel, whose PUT finally approves.
        if (TextUtils.equals(mobileForm, "ProjectLevel")) {
            String deptcode = CommonUtil.isDataNull(dataMap, "deptcode");
            params.put("deptcode", deptcode);
            params.put("projectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            params.put("ismobile", "ismobile");
            HttpPutData(RetroUtil.SD + RetroUtil.sdUpdateProjectPartFields, "sdUpdateProjectPartFields", params);
        }
        if (TextUtils.equals(mobileForm, "ProjectLevel-change")) {
            params.put("newprojectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            params.put("oldprojectlevel", ((SDBaseViewPagerFragment) fragment).projectlevelCode);
            params.put("ismobile", "ismobile");
            HttpPostData(RetroUtil.SD + RetroUtil.sdChangeUpdateLevelHistory, "sdProjectUpdateLevelHistory", params);
        }
    }

    /**
     * This is used by the headerInvitation branch of approve() when the level changed. The
     * -change form posts the level history, and its success handler, sdChangeUpdateLevelHistory,
     * then saves the invited users together with the new level. The plain form updates the
     * project level directly and then approves.
     */
    private void updateProjectLevelHistoryHeaderInvitation() {
        Map params = new HashMap<>();
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).levelType))
            ((SDBaseViewPagerFragment) fragment).levelType = "0";
        params.put("id", sourceId);
        params.put("ismobile", "ismobile");
        if (TextUtils.equals(mobileForm, "headerInvitation-change")) {
            params.put("newprojectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            params.put("oldprojectlevel", ((SDBaseViewPagerFragment) fragment).projectlevelCode);
            HttpPostData(RetroUtil.SD + RetroUtil.sdChangeUpdateLevelHistory, "sdChangeUpdateLevelHistory", params);
        } else {
            params.put("deptcode", CommonUtil.isDataNull(dataMap, "deptcode"));
            params.put("projectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            HttpPutData(RetroUtil.SD + RetroUtil.sdUpdateProjectPartFields, "sdUpdateProjectPartFields", params);
        }
    }

    /**
     * Middle step of the ProjectLevel-change chain. It moves on only when the history POST
     * succeeded, so the level is not updated without its history row.
     */
    public void sdProjectUpdateLevelHistory(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            updateProjectLevel();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Last request of the ProjectLevel-change chain. It sends the level that
     * updateProjectLevelHistory may have set to "0" to the history part-field endpoint, and
     * sdUpdateProjectPartFields approves on success.
     */
    private void updateProjectLevel() {
        Map params = new HashMap<>();
        params.put("id", sourceId);
        String deptcode = CommonUtil.isDataNull(dataMap, "deptcode");
        params.put("deptcode", deptcode);
        if (TextUtils.equals(mobileForm, "ProjectLevel-change")) {
            params.put("projectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            params.put("ismobile", "ismobile");
            HttpPutData(RetroUtil.SD + RetroUtil.sdUpdateProjectHistoryPartFields, "sdUpdateProjectPartFields", params);
        }
    }

    private void updateProjectLevelHeaderInvitation() {
        Map params = new HashMap<>();
        params.put("id", sourceId);
        String deptcode = CommonUtil.isDataNull(dataMap, "deptcode");
        params.put("deptcode", deptcode);
        if (TextUtils.equals(mobileForm, "headerInvitation-change")) {
            params.put("projectlevel", ((SDBaseViewPagerFragment) fragment).levelType);
            HttpPutData(RetroUtil.SD + RetroUtil.sdProjectChangeUpdate, "sdProjectUpdate", params);
        }
    }

    //任务开始
    public void updateProjectTaskStart() {
        // The dialog is inflated fresh on each call. The date box is filled from planstartdate
        // when that is present, and tapping the box opens alertDate.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_my_task, null);
        edit_planstartdate = (EditText) view.findViewById(R.id.edit_planstartdate);

        if (!TextUtils.isEmpty(CommonUtil.isDateNull(dataMap, "planstartdate"))) {
            edit_planstartdate.setText(CommonUtil.isDateNull(dataMap, "planstartdate"));
            startDate = CommonUtil.isDateNull(dataMap, "planstartdate");
        }
        edit_planstartdate.setOnClickListener(view1 -> alertDate());

        myDialog = new MyDialog(this);
        myDialog.setView(view);
        myDialog.setViewLine();
        myDialog.setTitle("开始任务");
        // Confirm posts the task id as ids together with the current startDate. The dialog is not
        // dismissed here, because sdProjectTaskStart finishes the activity on success.
        myDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map params = new HashMap<>();
                params.put("ids", sourceId);
                params.put("actualstartdate", startDate);
                HttpPostData(RetroUtil.SD + RetroUtil.sdProjectTaskStart, "sdProjectTaskStart", params);
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the dialog field, which is assigned below before show(), so it is set by
                // the time a tap can happen. approve_btn is turned back on so the user can start
                // again.
                dialog.dismiss();
                approve_btn.setEnabled(true);
            }
        });
        dialog = myDialog.createDialog();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * On success, shows the server message, returns RESULT_OK to the caller and closes. A failure
     * keeps the dialog and screen open.
     */
    public void sdProjectTaskStart(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, bean.getMessage());
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    //任务反馈
    public void updateProjectFeedback() {
        // Checks run in this order: product-line quantity and amount, update text, a non-empty
        // progress, then range rules. Example: "-." becomes "" after dropping dots and dashes and
        // is rejected as empty. Without a product line the progress must be 0 to 100; with one it
        // may reach 200. Above 100 the new quantity must be at least amount, so progress 150 with
        // quantity 8 of 10 is refused.
        String taskprocess = ((SDBaseViewPagerFragment) fragment).mpmTaskProcessEt.getText().toString();
        // 有产品线时需填写已完成数量和金额
        if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).productline)) {
            if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).sdTaskNewamount.getText().toString())) {
                showAlertDialog(this, "请填写已完成数量");
                this.isDisableButton = false;
                return;
            } else if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).sdTaskNewfund.getText().toString())) {
                showAlertDialog(this, "请填写已完成金额");
                this.isDisableButton = false;
                return;
            }
        }
        if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).mpmTaskProcessExplain.getText().toString())) {
            showAlertDialog(this, "请填写更新内容");
            this.isDisableButton = false;
        } else if (taskprocess.replace(".", "").replace("-", "").equals("")) {
            showAlertDialog(this, "任务进度不能为空");
            this.isDisableButton = false;
        } else if (TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).productline) && (Double.valueOf(taskprocess) < 0 || Double.valueOf(taskprocess) > 100)) {
            showAlertDialog(this, "进度必须在0-100之间");
            this.isDisableButton = false;
        } else if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).productline) && Double.valueOf(taskprocess) > 200) {
            showAlertDialog(this,"请填写正确的已完成金额");
            this.isDisableButton = false;
        } else if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).productline) && Double.valueOf(taskprocess) > 100 && Integer.parseInt(((SDBaseViewPagerFragment) fragment).sdTaskNewamount.getText().toString())<Integer.parseInt(((SDBaseViewPagerFragment) fragment).amount)) {
            showAlertDialog(this,"任务完成时，当前已完成数量不应少于任务数量");
            this.isDisableButton = false;
        } else {
            Map params = new HashMap<>();
            // A progress of "100" or more than 100 marks the task done and sends the actual end
            // date; any other value marks it in progress. Example: "80" gives taskstate "1", "120"
            // gives "2".
            if (taskprocess.equals("100") || Double.parseDouble(taskprocess) > 100) {
                // dataMap is changed in place so that the taskstate read back below is the one
                // just decided.
                dataMap.put("taskstate", "2");
                dataMap.put("disptaskstate", "已完成");
                params.put("actualenddate", ((SDBaseViewPagerFragment) fragment).mpmTaskActualenddate.getText().toString());
                params.put("taskactualenddate", ((SDBaseViewPagerFragment) fragment).mpmTaskActualenddate.getText().toString());
            } else {
                dataMap.put("taskstate", "1");
                dataMap.put("disptaskstate", "进行中");
            }
            // The returned-feedback form only updates the existing feedback with a PUT, and its
            // handler approves. A first feedback submits the full record with a GET and closes the
            // screen on success.
            if (mobileForm.equals("sdProjectTaskFeedbackReturn")) {
                params.put("id", sourceId);
                params.put("taskstate", CommonUtil.isDataNull(dataMap, "taskstate"));
                params.put("taskfeedbackdetail", ((SDBaseViewPagerFragment) fragment).mpmTaskProcessExplain.getText().toString());
                params.put("taskschedule", taskprocess);
                HttpPutData(RetroUtil.SD + RetroUtil.sdProjectTaskFeedbackUpdate, "sdProjectTaskFeedbackUpdate", params);
            } else {
                params.put("taskname", CommonUtil.isDataNull(dataMap, "taskname"));
                params.put("taskid", sourceId);
                params.put("taskstate", CommonUtil.isDataNull(dataMap, "taskstate"));
                params.put("taskfeedbackdetail", ((SDBaseViewPagerFragment) fragment).mpmTaskProcessExplain.getText().toString());
                params.put("taskschedule", taskprocess);
                if (!TextUtils.isEmpty(((SDBaseViewPagerFragment) fragment).productline)) {
                    params.put("newamount", ((SDBaseViewPagerFragment) fragment).sdTaskNewamount.getText().toString());
                    params.put("newfund", ((SDBaseViewPagerFragment) fragment).sdTaskNewfund.getText().toString());
                }
                params.put("applydeptcode", CommonUtil.isDataNull(dataMap, "applydeptcode"));
                params.put("applydeptname", CommonUtil.isDataNull(dataMap, "applydeptname"));
                params.put("applyorgcode", CommonUtil.isDataNull(dataMap, "applyorgcode"));
                params.put("applyorgname", CommonUtil.isDataNull(dataMap, "applyorgname"));
                // deptcode falls back to applydeptcode when empty. The applicant code and name
                // fall back to the logged-in user's cached values when responsiblecode or
                // responsible is empty.
                if (TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "deptcode"))) {
                    params.put("deptcode", CommonUtil.isDataNull(dataMap, "applydeptcode"));
                } else
                    params.put("deptcode", CommonUtil.isDataNull(dataMap, "deptcode"));
                params.put("orgcode", CommonUtil.isDataNull(dataMap, "orgcode"));
                params.put("flowid", CommonUtil.getBigDecimalNull(dataMap, "flowid"));
                if (TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "responsiblecode"))) {
                    params.put("applyusercode", MyCache.getInstance().getString(TopConstantUtil.CODE).trim());
                } else
                    params.put("applyusercode", CommonUtil.isDataNull(dataMap, "responsiblecode"));
                if (TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "responsible"))) {
                    params.put("applyusername", MyCache.getInstance().getString(TopConstantUtil.NAME).trim());
                } else
                    params.put("applyusername", CommonUtil.isDataNull(dataMap, "responsible"));
                params.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE).trim());
                params.put("username", MyCache.getInstance().getString(TopConstantUtil.NAME).trim());
                // The feedback date is today's date formatted as yyyy-MM-dd.
                params.put("feedbackdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
                HttpGetData(RetroUtil.SD + RetroUtil.sdProjectTaskFeedbackMobileSubmit, "sdProjectTaskFeedbackMobileSubmit", params);
            }
        }
    }

    /**
     * On success, shows the message, returns RESULT_OK and finishes instead of going through the
     * base approval.
     */
    public void sdProjectTaskFeedbackMobileSubmit(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            BaseToast.showNOrmalToast(this, bean.getMessage());
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The returned-feedback update goes on with the normal base approval on success.
     */
    public void sdProjectTaskFeedbackUpdate(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            super.approve();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * EventBus delivers the BackBonePojo on the main thread, so it is allowed to write its id into
     * the opinion box directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BackBonePojo backBonePojo) {
        opinion.setText(backBonePojo.getId());
    }

    /**
     * Returns RESULT_OK and closes whatever the bean holds.
     */
    public void loadDataSuccessActivity(ResponseBean bean) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (!TextUtils.isEmpty(type) && type.equals("task")) {
            if (mobileForm.equals("sdProjectTaskFeedback")) {
                menu.getItem(0).setTitle("历史进度");
            } else if (mobileForm.equals("sdProjectTaskFeedbackReturn")) {
                menu.getItem(0).setTitle("审批进度");
            } else {
                menu.getItem(0).setVisible(false);
            }
        } else {
            if (mobileForm.equals("2") || mobileForm.equals("message") || mobileForm.equals("vue")) {
                menu.getItem(0).setIcon(R.mipmap.relation_btn);
                getVueData();
            }
        }
        return true;
    }

    /**
     * Asks the MSP service for the related data of this record under code deliverinfo. The answer
     * goes to queryMmsDataInfo1Mobile.
     */
    private void getVueData() {
        Map params = new HashMap<>();
        params.put("id", sourceId);
        params.put("code", "deliverinfo");
        HttpGetData(RetroUtil.MSP + "msp/dataRelation/queryMmsDataInfo1Mobile", "queryMmsDataInfo1Mobile", params);
    }

    /**
     * The local dataMap hides the activity's dataMap. Only the six lists are taken from the
     * response, and a missing key leaves that list null.
     */
    public void queryMmsDataInfo1Mobile(ResponseBean bean) {
        if (bean.getErrorCode().equals("success")) {
            Map resultMap = bean.getResult();
            Map dataMap = (Map) resultMap.get("dataMap");
            chanceinfo = (List<Map>) dataMap.get("chanceinfo");
            projectinfo = (List<Map>) dataMap.get("projectinfo");
            contractinfo = (List<Map>) dataMap.get("contractinfo");
            leadinfo = (List<Map>) dataMap.get("leadinfo");
            bidinfo = (List<Map>) dataMap.get("bidinfo");
            customerinfo = (List<Map>) dataMap.get("customerinfo");
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// 右上角审批进度按钮点击事件
        // For forms "vue", "2" and "message" outside task mode, each tap opens or closes the
        // drawer and binds each loaded list. Example: three customers show "[3]", and a row opens
        // its dialog only when its list is not empty. Other non-task forms open the approval
        // progress screen. Task feedback opens the history list, and returned feedback opens the
        // progress screen.
        if (item.getItemId() == R.id.menu_item_common_title) {
            if (TextUtils.isEmpty(type) || !type.equals("task")) {
                if (mobileForm.equals("vue") || mobileForm.equals("2") || mobileForm.equals("message")) {
                    if (drawerLayout.isDrawerOpen(searchLayout)) {
                        drawerLayout.closeDrawer(searchLayout);
                    } else {
                        drawerLayout.openDrawer(searchLayout);
                    }
                    if (customerinfo != null) {
                        ((TextView) view.findViewById(R.id.ltc_item_customer_num)).setText("[" + String.valueOf(customerinfo.size()) + "]");
                        ((RelativeLayout) view.findViewById(R.id.rl_ltc_customer)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (customerinfo.size() > 0)
                                    showDiaLog(customerinfo, "customer");
                            }
                        });
                    }


                    if (leadinfo != null) {
                        ((TextView) view.findViewById(R.id.ltc_item_lead_num)).setText("[" + String.valueOf(leadinfo.size()) + "]");
                        ((RelativeLayout) view.findViewById(R.id.rl_ltc_lead)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (leadinfo.size() > 0)
                                    showDiaLog(leadinfo, "lead");
                            }
                        });
                    }


                    if (chanceinfo != null) {
                        ((TextView) view.findViewById(R.id.ltc_item_chance_num)).setText("[" + String.valueOf(chanceinfo.size()) + "]");
                        ((RelativeLayout) view.findViewById(R.id.rl_ltc_chance)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (chanceinfo.size() > 0)
                                    showDiaLog(chanceinfo, "chance");
                            }
                        });
                    }


                    if (projectinfo != null) {
                        ((TextView) view.findViewById(R.id.ltc_item_mpm_num)).setText("[" + String.valueOf(projectinfo.size()) + "]");
                        ((RelativeLayout) view.findViewById(R.id.rl_ltc_mpm)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (projectinfo.size() > 0)
                                    showDiaLog(projectinfo, "project");
                            }
                        });
                    }

                    if (bidinfo != null) {
                        ((TextView) view.findViewById(R.id.ltc_item_bid_num)).setText("[" + String.valueOf(bidinfo.size()) + "]");
                        ((RelativeLayout) view.findViewById(R.id.rl_ltc_bid)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bidinfo.size() > 0)
                                    showDiaLog(bidinfo, "bid");
                            }
                        });
                    }

                    if (contractinfo != null) {
                        ((TextView) view.findViewById(R.id.ltc_item_contract_num)).setText("[" + String.valueOf(contractinfo.size()) + "]");
                        ((RelativeLayout) view.findViewById(R.id.rl_ltc_contract)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (contractinfo.size() > 0)
                                    showDiaLog(contractinfo, "contract");
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(this, SDApprovalProgressActivity.class);
                    intent.putExtra("sourceId", sourceId);
                    intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
                    startActivity(intent);
                }
            } else {
                if (mobileForm.equals("sdProjectTaskFeedback")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("subTitle", "历史进度");
                    bundle.putString("qry_taskid", sourceId);
                    canGo(SDTaskHistoryListActivity.class, bundle);
                } else if (mobileForm.equals("sdProjectTaskFeedbackReturn")) {
                    Intent intent = new Intent(this, SDApprovalProgressActivity.class);
                    intent.putExtra("sourceId", sourceId);
                    intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
                    startActivity(intent);
                }
            }
        }
        return true;
    }

    /**
     * Shows a dialog listing the given records by name, with a title chosen by type. Tapping a row
     * opens that record's detail by its id: chance, contract and lead add "?id=" to their page,
     * customer adds the id straight onto its page, and bid opens the MMS web view with a copy of
     * the row marked as sourceid, state "2" and mobileform "-1". The type parameter hides the
     * activity's type field inside this method.
     */
    private void showDiaLog(List<Map> list, String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_dialog, null);
        AlertDialog dialog2 = new AlertDialog.Builder(this).setView(view).setCancelable(true).show();
        // A fully transparent window background, so only the list_dialog layout's own background
        // shows.
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView rv_contract = (RecyclerView) view.findViewById(R.id.dialog_recycle);
        TextView title = (TextView) view.findViewById(R.id.title);
        rv_contract.setLayoutManager(new LinearLayoutManager(this));
        DialogAdapter contractadapter = new DialogAdapter(R.layout.mpm_item_dialog, list);
        rv_contract.setAdapter(contractadapter);
        switch (type) {
            case "chance":
                title.setText("机会点信息");
                break;
            case "project":
                title.setText("销售项目信息");
                break;
            case "contract":
                title.setText("合同信息");
                break;
            case "bid":
                title.setText("投标信息");
                break;
            case "lead":
                title.setText("线索信息");
                break;
            case "customer":
                title.setText("客户信息");
                break;
        }
        contractadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map1 = (Map) adapter.getData().get(position);
                switch (type) {
                    case "chance"://机会
                        Bundle bundle = new Bundle();
                        bundle.putString("url", MmsHelp.indexChanceMLMODetail + "?id=" + map1.get("id"));
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "project":

                        break;
                    case "contract":
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url", MmsHelp.indexContractMLMODetail + "?id=" + map1.get("id"));
                        canGo(H5WebViewActivity.class, bundle2);

                        break;
                    case "bid":
                        Bundle bundle3 = new Bundle();
                        Map map2 = new HashMap<>();
                        map2.putAll(map1);
                        map2.put("sourceid", map1.get("id"));
                        map2.put("state", "2");
                        map2.put("mobileform", "-1");
                        bundle3.putSerializable("map", (Serializable) map2);
                        bundle3.putString("url", MmsHelp.bidSubHistory);
                        bundle3.putString("subCodeName", "indexMmsBidApplyHistory");
                        bundle3.putBoolean("isUnApproval", true);
                        canGo(MmsWebViewActivity.class, bundle3);
                        break;
                    case "lead":
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("url", MmsHelp.indexLeadMLMODetail + "?id=" + map1.get("id"));
                        canGo(H5WebViewActivity.class, bundle4);

                        break;
                    case "customer":
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("url", MmsHelp.enterpriseCustomerDetailInfo + map1.get("id"));
                        canGo(H5WebViewActivity.class, bundle5);
                        break;
                }
            }
        });
        dialog2.show();
    }

    /**
     * A plain list adapter that shows each map's "name" value in item_dialog_name.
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


    /**
     * The picker's confirm writes the chosen date both to the dialog's text box and to startDate,
     * which is what the start request sends. Cancel changes nothing.
     */
    private void alertDate() {
        new DatePickDialog(this, false).builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = getDateValue().toString();
                        edit_planstartdate.setText(value);
                        startDate = value;
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//返回的值
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList<Map> list = (ArrayList<Map>) data.getSerializableExtra("staffs");
            for (int i = 0; i < list.size(); i++) {
                Map map = list.get(i);
                String created_by = map.get("membercode").toString();
                String created_name = map.get("membername").toString();
                if (!mpm_username.equals("")) {
                    mpm_usercode = mpm_usercode + "," + created_by;
                    mpm_username = mpm_username + "," + created_name;
                } else {
                    mpm_usercode = created_by;
                    mpm_username = created_name;
                }
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("确认邀请[" + mpm_username + "]为决策组成员进行决策吗");
            alert.setPositiveButton(R.string.ok, (dialog, which) -> chooseProjectInvitationProple());
            alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mpm_usercode = "";
                    mpm_username = "";
                    alert.setOnDismissListener(dialog1 -> dialog1.dismiss());
                }
            });
            alert.show();
        }
    }
}
