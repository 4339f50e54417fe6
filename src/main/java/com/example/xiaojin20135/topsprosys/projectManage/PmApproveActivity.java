/*
 * Shows one project-management workflow item for approval, or read-only viewing, and saves the
 * form data its page collects. initFragment reads the item's state and mobileForm from dataMap to
 * pick the detail fragment, button labels and whether the opinion box and buttons stay. It then
 * hands the fragment a Bundle describing the item. On approval, approve() routes by mobileForm to
 * a save method that reads fields from the PmBaseViewPagerFragment, checks them, and sends a PUT
 * with the item's sourceId. The response arrives at purchasePaymentUpdate(ResponseBean), which
 * calls Myapprove(). Validation failures reset isDisableButton instead of sending anything.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.projectManage.fragment.PmBaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.projectManage.model.ApprovalParamModel;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PmApproveActivity extends PmBaseApproveActivity {
    private String backoneId = "";
    /**
     * Collects every BackBonePojo delivered to onGetStickyEvent; initFragment clears it, so events
     * from an earlier setup are not kept.
     */
    private List<BackBonePojo> backBonePojoList = new ArrayList<>();
    /**
     * The same path is put into the fragment's Bundle as "basePath".
     */
    @Override
    public String getBasePath() {
        return RetroUtil.PROJECTMANAGE;
    }

    @Override
    public void initFragment() {
        // Emptied before the fragment is rebuilt, so only events received from this setup on stay
        // in the list.
        backBonePojoList.clear();
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);

        // Stays empty for an editable item, where the stored opinion goes into the EditText
        // instead; only read-only items pass it to the fragment.
        String approveOpinion = "";
        //判断办理、不办理、还是查阅
        if (dataMap.get("state").toString().equals("1.0")) {//判断是否办理
            if (dataMap.get("approvalopinion") != null && (!dataMap.get("approvalopinion").toString().equals(""))) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            // Keeps the keyboard hidden when the screen opens, even though the opinion box may
            // already hold text.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && (!dataMap.get("approvalopinion").toString().equals(""))) {
                approveOpinion = dataMap.get("approvalopinion").toString();
            }
            // Read-only items lose the opinion box and both buttons, so the screen only shows
            // details.
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }

        Bundle bundle = new Bundle();
        // The fragment uses methodName to decide which page layout to show.
        bundle.putString("methodName", mobileDataAction);//保存mobileDataAction下面显示不同的fragment界面
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", approveOpinion);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());

        // An empty or null mobileForm leaves fragment as it was, so unless it was set earlier the
        // error dialog below is shown.
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            opinion.setHint("请输入意见");
//            判断办理、不办理、还是查阅
            if (dataMap.get("state").toString().equals("1.0")) {//判断是否办理
                // Most forms show a single "办理通过" button; workLogPage, paymentPage, billPage,
                // receiptPage, analysisPage and taskProjectManagerMakeUp keep the reject button,
                // relabelled "办理退回". Forms not listed keep both buttons with their layout labels.
                if (mobileForm.equals("supplyChainPage")) {//供应链合同在执行
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("stakeholderExecutePage")) {
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("stakeholderConfirmPage")) {
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("communicationExecutePage")) {
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("communicationConfirmPage")) {
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("workLogPage")) {//填写工作日志
                    un_approve_btn.setText("办理退回");
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("solvePage")) {//问题解决
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("closedLoopPage")) {//问题闭环
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                } else if (mobileForm.equals("taskTo-doPage")) {//任务待办
                    un_approve_btn.setVisibility(View.GONE);
                    // The task to-do form relabels its single button, and taskStartEnd below uses
                    // "任务开始", because these steps record progress rather than pass a review.
                    approve_btn.setText("任务完成");
                } else if (mobileForm.equals("purchaseSupplyChainPage")||mobileForm.equals("executiveDesignationPage")||mobileForm.equals("projectChangeExecutePage")||mobileForm.equals("projectChangeConfirmPage")) {
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("办理通过");
                }else if (mobileForm.equals("taskStartEnd")) {
                    un_approve_btn.setVisibility(View.GONE);
                    approve_btn.setText("任务开始");


                } else if (mobileForm.equals("paymentPage")) {
                    un_approve_btn.setText("办理退回");
                    approve_btn.setText("办理通过");


                }  else if (mobileForm.equals("billPage")) {
                    un_approve_btn.setText("办理退回");
                    approve_btn.setText("办理通过");


                }  else if (mobileForm.equals("receiptPage")) {
                    un_approve_btn.setText("办理退回");
                    approve_btn.setText("办理通过");


                } else if (mobileForm.equals("analysisPage")) {
                    un_approve_btn.setText("办理退回");
                    approve_btn.setText("办理通过");


                } else if (mobileForm.equals("taskProjectManagerRate")) {//任务打分

                    approve_btn.setText("办理通过");
                    un_approve_btn.setVisibility(View.GONE);
                }else if (mobileForm.equals("taskProjectManagerMakeUp")) {
                    approve_btn.setText("办理通过");
                    un_approve_btn.setText("办理退回");
                }
                // Flags the fragment with a key named after the form itself; this key is only set
                // for editable items.
                bundle.putString(mobileForm, "1");
                //给按钮重新赋值
                String approval = CommonUtil.isDataNull(dataMap, "approvalparam");
                if(!approval.equals("")){
                        ApprovalParamModel approvalParamModel = JSON.parseObject(approval,
                                ApprovalParamModel.class);
                    // isapproval "0" forces single-button mode even for forms that kept the reject
                    // button above; "1" keeps both buttons. Any other value, or null, leaves the
                    // buttons untouched. Blank button names also keep the current label. For
                    // example, isapproval "1" with only buttonNameAgree set changes the approve
                    // label and leaves the reject label alone.
                    if(approvalParamModel.getIsapproval()!=null){  //按钮标题
                        if(approvalParamModel.getIsapproval().equals("0")){  //单按钮操作
                            un_approve_btn.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(approvalParamModel.getButtonNameFinish())){
                                approve_btn.setText(approvalParamModel.getButtonNameFinish());
                            }

                        }else if(approvalParamModel.getIsapproval().equals("1")){
                            if(!TextUtils.isEmpty(approvalParamModel.getButtonNameAgree())){
                                approve_btn.setText(approvalParamModel.getButtonNameAgree());
                            }
                            if(!TextUtils.isEmpty(approvalParamModel.getButtonNameNoAgree())){
                                un_approve_btn.setText(approvalParamModel.getButtonNameNoAgree());
                            }
                        }
                    }

                }
            }
            // Arguments are attached before showDetailInfo hands the fragment over, because a
            // fragment reads them while building its page and they cannot be set once it has been
            // added.
            fragment.setArguments(bundle);
            showDetailInfo(fragment);

        } else {
            // Not cancelable, so the only way out is OK, which closes the activity; the form
            // cannot be shown without a fragment.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    closeActivity();
                }
            });
            builder.show();
        }
    }

    /**
     * 项目管理流程审批
     **/
    @Override
    public void approve() {
        // Each known form has its own save method. taskProjectManagerRate and
        // taskProjectManagerMakeUp share pmRateUpdate. paymentPage runs purchasePaymentUpdate,
        // which has no validation. Any other form falls through to the base class's approve().
        if (mobileForm.equals("supplyChainPage")) {//供应链合同
            updateProjectcontract();
        } else if (mobileForm.equals("paymentPage")) {//供应链合同回款
            purchasePaymentUpdate();
        }else if (mobileForm.equals("purchaseSupplyChainPage")) {//采购供应链合同
            updateProjectGyl();
        } else if (mobileForm.equals("billPage")) {//开票
            updateProjectkp();
        }else if (mobileForm.equals("stakeholderExecutePage")) {//相关方参与执行
            updateProjectXGFrun();
        }else if (mobileForm.equals("stakeholderConfirmPage")) {//相关方参与确认
            updateProjectXGFconfirm();
        }else if (mobileForm.equals("communicationExecutePage")) {//沟通管理执行
            updateProjectCommiucatRun();
        }else if (mobileForm.equals("communicationConfirmPage")) {//沟通管理确认
            updateProjectCommiucatConfirm();
        }else if (mobileForm.equals("workLogPage")) {//工作日志
            updateProjectLog();
        }else if (mobileForm.equals("solvePage")) {//问题解决
            updateProblemResolve();
        }else if (mobileForm.equals("closedLoopPage")) {//问题闭环
            updateProblemClose();
        }else if (mobileForm.equals("receiptPage")) {//收据申请
            updatePmSj();
        }else if (mobileForm.equals("executiveDesignationPage")) {//项目变更指定申请
            updatePmChange();
        }else if (mobileForm.equals("projectChangeExecutePage")) {//项目变更申请执行
            updatePmChangestatus();
        }else if (mobileForm.equals("projectChangeConfirmPage")) {//项目变更确认
            updatePmchangeconfirm();
        }else if (mobileForm.equals("analysisPage")) {//风险识别
            updateriskIdentifyUpdate();
        }else if (mobileForm.equals("taskTo-doPage")) {//任务进度填报
            pmProcessUpdate();
        }else if (mobileForm.equals("taskProjectManagerRate")||mobileForm.equals("taskProjectManagerMakeUp")) {//任务打分
            pmRateUpdate();
        }else if (mobileForm.equals("taskStartEnd")) {//任务开始
            pmtaskStart();
        }
         else {
            super.approve();
        }
    }

    /**
     * Sends the actual start date for the task. An empty date field stops the request and shows a
     * dialog instead.
     */
    public void pmtaskStart() {
        if (((PmBaseViewPagerFragment) fragment).pmTaskEtDateClick.getText().toString().equals("")) {
            showAlertDialog(this, "实际开始日期不能为空");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);
            params.put("actualstarttime", ((PmBaseViewPagerFragment) fragment).pmTaskEtDateClick.getText().toString());
            // Every save here passes the callback name "purchasePaymentUpdate", which matches the
            // one-argument purchasePaymentUpdate(ResponseBean) below, so each successful save
            // continues the same way.
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.taskUpdate, "purchasePaymentUpdate", params);
        }

    }
    /**
     * Both scores are sent as the typed text, not as parsed numbers, so "80.0" goes to the server
     * unchanged.
     */
    public void pmRateUpdate() {
        String proecssRate = ((PmBaseViewPagerFragment) fragment).pmProcessRate.getText().toString();
        String qualityRate = ((PmBaseViewPagerFragment) fragment).pmQualityRate.getText().toString();

        // Checks run in order and stop at the first failure, so only one message shows. Limits are
        // inclusive: "0" and "100" pass, while "-1" and "100.5" fail. Text that is not a number
        // fails the range check for its field.
        if (proecssRate.equals("")) {
            showAlertDialog(this, "进度评分不能为空");
            isDisableButton = false;
        } else if (CommonUtil.isNotNumber(proecssRate) || Double.valueOf(proecssRate) < 0 || Double.valueOf(proecssRate) > 100) {
            showAlertDialog(this, "进度评分必须在0-100之间");
            isDisableButton = false;
        } else if (qualityRate.equals("")) {
            showAlertDialog(this, "质量评分不能为空");
            isDisableButton = false;
        } else if (CommonUtil.isNotNumber(qualityRate) || Double.valueOf(qualityRate) < 0 || Double.valueOf(qualityRate) > 100) {
            showAlertDialog(this, "质量评分必须在0-100之间");
            isDisableButton = false;
        }  else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);
            params.put("progressscore", proecssRate);
            params.put("qualityscore", qualityRate);
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.taskUpdate, "purchasePaymentUpdate", params);
        }

    }
    /**
     * The progress must be a number from 0 to 100 inclusive, and a task explanation is required.
     * For example, "50" passes, while "101", "-1" or "abc" fail the range check. An empty
     * explanation stops the request even when the progress is valid.
     */
    public void pmProcessUpdate() {
        String proecss = ((PmBaseViewPagerFragment) fragment).pmProcessEt.getText().toString();

        if (proecss.equals("")) {
            showAlertDialog(this, "进度不能为空");
            isDisableButton = false;
        } else if (CommonUtil.isNotNumber(proecss) || Double.valueOf(proecss) < 0 || Double.valueOf(proecss) > 100) {
            showAlertDialog(this, "进度必须在0-100之间");
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pm_process_explain.getText())) {
            showAlertDialog(this, "任务说明不能为空");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);
            // The progress is re-read from the field rather than taken from the checked local
            // copy; both come from the same text field.
            params.put("progress", ((PmBaseViewPagerFragment) fragment).pmProcessEt.getText().toString());
            params.put("explain", ((PmBaseViewPagerFragment) fragment).pm_process_explain.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.taskUpdate, "purchasePaymentUpdate", params);
        }

    }

    /*
        项目管理
    */
    //供应链与合同结果保存

    public void updateProjectcontract() {
        // Contract, receipt, purchase contract and invoice saves all require both a courier number
        // and a chosen courier code. They differ only in the endpoint they send to.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmLogisNo.getText())) {
            BaseToast.showNOrmalToast(this, "快递单号不能为空");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).pmContractCode.equals("")) {
            BaseToast.showNOrmalToast(this, "请选择快递方式");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("courier", ((PmBaseViewPagerFragment) fragment).pmContractCode);
            params.put("couriernumber", ((PmBaseViewPagerFragment) fragment).pmLogisNo.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.contractUpdate, "purchasePaymentUpdate", params);
        }
    }
    //收据申请

    public void updatePmSj() {
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmLogisNo.getText())) {
            BaseToast.showNOrmalToast(this, "快递单号不能为空");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).pmContractCode.equals("")) {
            BaseToast.showNOrmalToast(this, "请选择快递方式");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("courier", ((PmBaseViewPagerFragment) fragment).pmContractCode);
            params.put("couriernumber", ((PmBaseViewPagerFragment) fragment).pmLogisNo.getText().toString());
            // Same fields as the contract save, sent to the receipt-apply endpoint.
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.receiptApplyUpdate, "purchasePaymentUpdate", params);
        }
    }
    //项目变更申请
    public void updatePmChange() {
        // The check looks at the executor display field, but the request sends the fragment's
        // username and usercode fields.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmZxrClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择执行人");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("executorname", ((PmBaseViewPagerFragment) fragment).username);
            params.put("executorcode", ((PmBaseViewPagerFragment) fragment).usercode);
            // changeApplyUpdate is shared by the designation, execution and confirmation steps;
            // each sends only its own fields together with the id.
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.changeApplyUpdate, "purchasePaymentUpdate", params);
        }


    }
    //项目变更申请执行

    public void updatePmChangestatus() {
        // Execution only needs the result text; no time is sent for this step.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmChangeZxStatusEt.getText())) {
            BaseToast.showNOrmalToast(this, "请输入执行情况");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("result", ((PmBaseViewPagerFragment) fragment).pmChangeZxStatusEt.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.changeApplyUpdate, "purchasePaymentUpdate", params);
        }
    }

    //采购合同结果保存

    public void updateProjectGyl() {
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmLogisNo.getText())) {
            BaseToast.showNOrmalToast(this, "快递单号不能为空");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).pmContractCode.equals("")) {
            BaseToast.showNOrmalToast(this, "请选择快递方式");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("courier", ((PmBaseViewPagerFragment) fragment).pmContractCode);
            params.put("couriernumber", ((PmBaseViewPagerFragment) fragment).pmLogisNo.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.purchaseContractUpdate, "purchasePaymentUpdate", params);
        }
    }

    //开票结果保存

    public void updateProjectkp() {
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmLogisNo.getText())) {
            BaseToast.showNOrmalToast(this, "快递单号不能为空");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).pmContractCode.equals("")) {
            BaseToast.showNOrmalToast(this, "请选择快递方式");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("courier", ((PmBaseViewPagerFragment) fragment).pmContractCode);
            params.put("couriernumber", ((PmBaseViewPagerFragment) fragment).pmLogisNo.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.purchaseinvoiceApplyUpdate, "purchasePaymentUpdate", params);
        }
    }

    //相关方参与执行控制保存

    public void updateProjectXGFrun() {
        // Stakeholder execution needs both an execution time and a description, sent as
        // executiontime and implementation to the endpoint shared with the confirm step.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmInterestedpartiesrunTimeClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择执行时间");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).pmInterestedpartiesrunStatus.getText().toString().equals("")) {
            BaseToast.showNOrmalToast(this, "请输入执行情况");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("executiontime", ((PmBaseViewPagerFragment) fragment).pmInterestedpartiesrunTimeClick.getText().toString());
            params.put("implementation", ((PmBaseViewPagerFragment) fragment).pmInterestedpartiesrunStatus.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.stakeholderEngagementUpdate, "purchasePaymentUpdate", params);
        }
    }

    //相关方参与确认保存

    public void updateProjectXGFconfirm() {
        // The confirm step sends confirmtime and confirmresult to the same stakeholder endpoint as
        // the execution step.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmInterestedpartiesconfirmTimeClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择确认时间");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).pmInterestedpartiesconfirmResult.getText().toString().equals("")) {
            BaseToast.showNOrmalToast(this, "请输入确认结果");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("confirmtime", ((PmBaseViewPagerFragment) fragment).pmInterestedpartiesconfirmTimeClick.getText().toString());
            params.put("confirmresult", ((PmBaseViewPagerFragment) fragment).pmInterestedpartiesconfirmResult.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.stakeholderEngagementUpdate, "purchasePaymentUpdate", params);
        }
    }

    //沟通管理执行控制保存

    public void updateProjectCommiucatRun() {
        // Mirrors the stakeholder execution save, using the communication-management fields and
        // endpoint.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).CommunicationmanagementRunTimeClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择执行时间");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).CommunicationmanagementRunStatus.getText().toString().equals("")) {
            BaseToast.showNOrmalToast(this, "请输入执行情况");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("executiontime", ((PmBaseViewPagerFragment) fragment).CommunicationmanagementRunTimeClick.getText().toString());
            params.put("implementation", ((PmBaseViewPagerFragment) fragment).CommunicationmanagementRunStatus.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.communicationManageUpdate, "purchasePaymentUpdate", params);
        }
    }

    //沟通管理确认保存

    public void updateProjectCommiucatConfirm() {
        // Mirrors the stakeholder confirm save, using the communication-management fields and
        // endpoint.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).CommunicationmanagementConfirmLlTimeClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择确认时间");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).CommunicationmanagementConfirmLlResult.getText().toString().equals("")) {
            BaseToast.showNOrmalToast(this, "请输入确认结果");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("confirmtime", ((PmBaseViewPagerFragment) fragment).CommunicationmanagementConfirmLlTimeClick.getText().toString());
            params.put("confirmresult", ((PmBaseViewPagerFragment) fragment).CommunicationmanagementConfirmLlResult.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.communicationManageUpdate, "purchasePaymentUpdate", params);
        }
    }

    //工作日志保存

    public void updateProjectLog() {
        // Checks run in order: completion text, then the time share, then its range, then the log
        // type. The time share is a fraction from 0 to 1 inclusive. For example, "0.5" and "1"
        // pass, while "50" or "1.2" show the range dialog.
        String time = ((PmBaseViewPagerFragment) fragment).pmLogTimeRate.getText().toString();
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmLogStatusEt.getText())) {
            BaseToast.showNOrmalToast(this, "请输入完成情况");
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmLogTimeRate.getText())) {
            BaseToast.showNOrmalToast(this, "请输入当前时间占比");
            isDisableButton = false;
        } else if (CommonUtil.isNotNumber(time) || Double.valueOf(time) < 0 || Double.valueOf(time) > 1) {
            showAlertDialog(this, "当前时间占比必须在0-1之间");
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).logType)) {
            // logType is a fragment field, not widget text, so it stays empty until a log type has
            // been picked on the page.
            showAlertDialog(this, "请选择日志类型");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("finishexplain", ((PmBaseViewPagerFragment) fragment).pmLogStatusEt.getText().toString());
            params.put("timetroportion", ((PmBaseViewPagerFragment) fragment).pmLogTimeRate.getText().toString());
            params.put("logtype", ((PmBaseViewPagerFragment) fragment).logType);
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.taskLogUpdate, "purchasePaymentUpdate", params);
        }

    }

    //问题解决保存

    public void updateProblemResolve() {
        // Resolve and close both send to problemsUpdate. Resolve sends resolvetime and
        // resolveexplain.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmProblemResolveDateClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择解决时间");
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmProblemResolveStatusEt.getText())) {
            BaseToast.showNOrmalToast(this, "请输入解决情况");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("resolvetime", ((PmBaseViewPagerFragment) fragment).pmProblemResolveDateClick.getText().toString());
            params.put("resolveexplain", ((PmBaseViewPagerFragment) fragment).pmProblemResolveStatusEt.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.problemsUpdate, "purchasePaymentUpdate", params);
        }
    }

    //问题闭环保存

    public void updateProblemClose() {
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmProblemCloseDateClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择闭环时间");
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmProblemCloseResultEt.getText())) {
            BaseToast.showNOrmalToast(this, "请输入闭环描述");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            // The close step sends closetime with its description under the key resolveexplain,
            // the same key the resolve step uses.
            params.put("closetime", ((PmBaseViewPagerFragment) fragment).pmProblemCloseDateClick.getText().toString());
            params.put("resolveexplain", ((PmBaseViewPagerFragment) fragment).pmProblemCloseResultEt.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.problemsUpdate, "purchasePaymentUpdate", params);
        }
    }
    //项目变更确认保存

    public void updatePmchangeconfirm() {
        // Project change confirmation sends confirmtime and confirmresult to the shared
        // change-apply endpoint.
        if (TextUtils.isEmpty(((PmBaseViewPagerFragment) fragment).pmChangeConfirmTimeClick.getText())) {
            BaseToast.showNOrmalToast(this, "请选择确认时间");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).pmChangeConfirmResult.getText().toString().equals("")) {
            BaseToast.showNOrmalToast(this, "请输入确认结果");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("confirmtime", ((PmBaseViewPagerFragment) fragment).pmChangeConfirmTimeClick.getText().toString());
            params.put("confirmresult", ((PmBaseViewPagerFragment) fragment).pmChangeConfirmResult.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.changeApplyUpdate, "purchasePaymentUpdate", params);
        }
    }
    //风险识别保存


    public void updateriskIdentifyUpdate() {
        // Rank, state, probability and degree are code strings picked on the page, checked in that
        // order and sent as codes. The measures text is checked last.
        if (((PmBaseViewPagerFragment) fragment).riskRankCode.equals("")) {
            BaseToast.showNOrmalToast(this, "请选择风险等级");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).riskstateCode.equals("")){
            BaseToast.showNOrmalToast(this, "请选择风险状态");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).riskProbabilityCode.equals("")) {
            BaseToast.showNOrmalToast(this, "请选择风险概率");
            isDisableButton = false;
        } else if (((PmBaseViewPagerFragment) fragment).riskDegreeCode.equals("")) {
            BaseToast.showNOrmalToast(this, "请选择风险程度");
            isDisableButton = false;
        }else if (((PmBaseViewPagerFragment) fragment).pmFengxianEt.getText().toString().equals("")) {
            BaseToast.showNOrmalToast(this, "请输入风险措施");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", sourceId);//id
            params.put("riskrank", ((PmBaseViewPagerFragment) fragment).riskRankCode);
            params.put("riskstate", ((PmBaseViewPagerFragment) fragment).riskstateCode);
            params.put("probability", ((PmBaseViewPagerFragment) fragment).riskProbabilityCode);
            params.put("influencedegree", ((PmBaseViewPagerFragment) fragment).riskDegreeCode);
            params.put("measures", ((PmBaseViewPagerFragment) fragment).pmFengxianEt.getText().toString());
            HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.riskIdentifyUpdate, "purchasePaymentUpdate", params);
        }
    }

    /*
    回款登记
     */
    public void purchasePaymentUpdate() {
        // Sends the pay date text as it is, without any check, so an empty field sends an empty
        // paydate.
        Map<String, String> params = new HashMap<>();
        params.put("id", sourceId);//id
        params.put("paydate", ((PmBaseViewPagerFragment) fragment).pmPayDateClick.getText().toString());
        HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.purchasePaymentUpdate, "purchasePaymentUpdate", params);
    }

    /**
     * Called with the PUT response of every save in this class, because each passes this method's
     * name. It only continues with Myapprove() once the form data has been saved.
     */
    public void purchasePaymentUpdate(ResponseBean responseBean) {
        Myapprove();
    }

    /**
     * Runs on the main thread for every BackBonePojo posted to EventBus while this activity is
     * registered, adding each one, duplicates included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BackBonePojo backBonePojo) {
        backBonePojoList.add(backBonePojo);
    }

    /**
     * Reports RESULT_OK to the activity that started this one and then closes the screen.
     */
    public void loadDataSuccessActivity(ResponseBean responseBean) {
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the approval progress screen for the same item, passing sourceId and the item's
        // sourcetype from dataMap.
        if(item.getItemId() == R.id.menu_item_common_title){//审批详情
            Intent intent = new Intent(PmApproveActivity.this,PmApprovalProgressActivity.class);
            intent.putExtra("sourceId",sourceId);
            intent.putExtra("sourceType",dataMap.get("sourcetype").toString());
            startActivity(intent);
        }
        // Returns true for every item, including ones other than the progress menu entry, so none
        // of them is passed on to the base handling.
        return true;
    }
}
