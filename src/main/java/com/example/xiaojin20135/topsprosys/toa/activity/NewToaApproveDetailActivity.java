/*
 * Shows the detail of one approval document and sends the approve, reject and menu actions to a
 * server update chosen by mobileForm. initFragment reads dataMap, builds the fragment's argument
 * Bundle and sets up the buttons. approve() then checks the fragment's fields for that form and
 * sends either a plain parameter map through tryToGetData or a multipart upload, after compressing
 * any selected photos with Luban. Each request has a ResponseBean method here that, on success,
 * usually continues with Myapprove or closes the screen with RESULT_OK. Work-task documents also
 * get a menu with complete, transfer, delay and progress actions, built on dialogs that share the
 * dialog field.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.carManage.help.SubmitHelp;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentFragmentTicketApply;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.Myconstant;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * OA审批详情页面，根据mobileForm显示对应的表单并处理提交
 */
public class NewToaApproveDetailActivity extends BaseApproveActivity {

    /**
     * Code and name of the person picked as the new handler of a task transfer. onActivityResult
     * fills them for request code 100, and the transfer dialog's OK button reads them into
     * handleusercode and handleusername. Both stay null until a pick returns.
     */
    private String transferpassengercode;
    private String transferpassengername;
    /**
     * Read-only field inside the transfer dialog. doTaskTransfer binds it each time it inflates
     * the dialog, and onActivityResult writes the chosen person into it. doTaskTransfer is the
     * only place that starts request 100.
     */
    private EditText taskTransferPersonClick;
    /**
     * Department of the picked handler, taken from the dispdeptid and deptcode extras. The
     * transfer request sends them as relegationdeptname and relegationdeptcode.
     */
    private String relegationDeptName;
    private String relegationDeptCode;
    /**
     * Inputs of the delay dialog. doDelay rebinds them every time it opens and sends nothing
     * unless both have text.
     */
    private EditText delayDaysClick;
    private EditText delayReasonClick;
    /**
     * Closing-date field of the task completion dialog. alertDate writes the picked date into it,
     * and saveCloseTaskDate sends its text as closetaskdate.
     */
    private EditText task_edit_date;
    private LinearLayout ll_task_end_time;
    /**
     * The dialog currently shown by doTask, doTaskTransfer or doDelay. Their button lambdas
     * dismiss it through NewToaApproveDetailActivity.this.dialog, because each method's local
     * MyDialog variable is also named dialog and hides this field.
     */
    private AlertDialog dialog;
    private EditText taskClick;
    private LinearLayout taskDelayLl;
    /**
     * Visitor status of a park-entry request, read from dataMap in initFragment only for
     * ToaEnterParkApply when the key is present. A non-null value changes the button layout, sends
     * unApprove to cancelVisit and makes a successful time update finish the screen instead of
     * approving.
     */
    public Integer visitorstate;

    @Override
    public String getBasePath() {
        return RetroUtil.toaUrl;
    }

    /**
     * 设置标题按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // State is compared as text, so a document counts as pending only when the value's string
        // form is exactly "1.0". A value of "1" would not match, and the task menu would not be
        // added.
        if (mobileForm.equals("SmsWorkTaskApprove")&&dataMap.get("state").toString().equals("1.0")){
            menu.getItem(0).setTitle("完成");
            getMenuInflater().inflate(R.menu.task_menus_title, menu);
        }
        if (mobileForm.equals("ToaEnterParkApply")&&dataMap.get("visitorstate")!=null){
            menu.getItem(0).setVisible(false);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //获取点击的菜单项
        int id=item.getItemId();
        if (id==R.id.menu_item_common_title){
            // In pending work-task mode the first item means complete. doTask runs only when the
            // fragment's taskProgressList exists and has at least one entry. Otherwise the user is
            // asked to fill in and save progress first, and isDisableButton is reset.
            if (mobileForm.equals("SmsWorkTaskApprove")&&
                    dataMap.get("state").toString().equals("1.0")){
                if (((BaseApproveFrament)fragment).taskProgressList!=null
                        &&((BaseApproveFrament)fragment).taskProgressList.size()>0) {
                    doTask();
                }else {
                    showAlertDialog(this,"请填写工作任务进度，并保存");
                    isDisableButton=false;
                }
            }else {
                // Outside that mode the same item opens the approval progress screen for this
                // document, passing sourceId and the sourcetype value from dataMap as text.
                Intent mIntent = new Intent(this, ToaApprovalProgressActivity.class);
                mIntent.putExtra("sourceId", sourceId);
                mIntent.putExtra("sourceType", dataMap.get("sourcetype").toString());
                startActivity(mIntent);
            }

        }else if (id==R.id.menu_item_task_title) {
            // The task submenu entry shows the delay option only when the fragment reports
            // isDelayVisible. Nothing here hides it again once shown.
            if (((BaseApproveFrament)fragment).isDelayVisible) {
                item.getSubMenu().findItem(R.id.task_delay).setVisible(true);
                item.setVisible(true);
            }
        }else if (id == R.id.task_transfer) {
                //处理任务转移
                doTaskTransfer();
        }else if (id==R.id.task_delay) {
            doDelay();
        }else if (id==R.id.task_progress){
            // The progress entry of the task submenu opens the same progress screen as the first
            // item does outside task mode.
            Intent mIntent = new Intent(this, ToaApprovalProgressActivity.class);
            mIntent.putExtra("sourceId", sourceId);
            mIntent.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(mIntent);
        }
        return true;
    }

    @Override
    public void initFragment() {

        opinion = ((EditText) findViewById(R.id.approve_opition_ET));
        approve_btn = ((Button) findViewById(R.id.approve_btn));
        un_approve_btn = ((Button) findViewById(R.id.un_approve_btn));
        String mOpinionStr = "";


            // A pending document prefills any saved opinion and keeps the keyboard hidden at
            // start. A processed one passes its opinion to the fragment through mOpinionStr and
            // removes the input and both buttons, so it cannot be acted on again.
            if (dataMap.get("state").toString().equals("1.0")) {
                if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                    opinion.setText(dataMap.get("approvalopinion").toString());
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            } else {//已处理
                if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                    mOpinionStr = dataMap.get("approvalopinion").toString();
                }
                CommonUtil.deleteView(opinion);//默认隐藏掉
                CommonUtil.deleteView(approve_btn);

                CommonUtil.deleteView(un_approve_btn);
            }

        // Removes one leading slash before the value goes to the fragment as methodName, e.g.
        // "/mobile/view" becomes "mobile/view". An empty value is left as it is, and only the
        // first slash is removed.
        if (!mobileDataAction.equals("")){
            if (mobileDataAction.startsWith("/")){
                mobileDataAction = mobileDataAction.substring(1);
            }
        }

        // A park-entry request with a visitorstate entry enters visitor mode. Without that entry,
        // a park-entry request at the node named 接待中 loses the reject button and its approve
        // button reads 办理完成.
        if (mobileForm.equals("ToaEnterParkApply")&&dataMap.get("visitorstate")!=null){
            visitorstate = CommonUtil.getIntValue(dataMap, "visitorstate");

        }else {
            if (dataMap.get("nodename") != null) {
                //如果是接待中时，不做驳回处理
                if (mobileForm.equals("ToaEnterParkApply") && dataMap.get("nodename").equals("接待中")) {
                    //隐藏掉驳回按钮
                    CommonUtil.deleteView(un_approve_btn);
                    approve_btn.setText("办理完成");
                }
            }
        }

        // Arguments every fragment receives. Form-specific flags are added further down, and
        // mobileForm is added last, just before setArguments.
        Bundle bundle = new Bundle();
        //不为空的参数
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);//流程id
        bundle.putString("approvalOpinionInfo", mOpinionStr);//审批意见
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());

        if (mobileForm != null && mobileForm.length() > 0) {
            // fragment stays null when mobileForm is null or empty, or when getFragment returns
            // null for it. That case ends in the closing dialog at the end of this method.
            fragment = getFragment(mobileForm);
        }
        //显示标题
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            // Each pending form gets its own flag with the value "1", which its fragment can read
            // from the arguments. Processed documents get none of these flags. For example, a
            // pending toaExpressApply adds parcel_quantity=1, and approve() later sends the
            // fragment's parcel_quantity field through updateParcelQuantity.
            if (mobileForm.equals("toaExpressApply") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("parcel_quantity", "1");
            }
            if (mobileForm.equals("toaStaffDormitoryApplyNumberPage") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("sushe", "1");
            }

            if (mobileForm.equals("CarAccidentRecordPage2") && dataMap.get("state").toString().equals("1.0")) {

                bundle.putString("record", "1");
            }

            if (mobileForm.equals("CarTransferApplyPage2") && dataMap.get("state").toString().equals("1.0")) {

                bundle.putString("transfer", "1");
            }

            if (mobileForm.equals("CarRepairmentPage2") && dataMap.get("state").toString().equals("1.0")) {

                bundle.putString("repair", "1");
            }

            if (mobileForm.equals("CarMaintenanceApplyPage2") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("baoyang", "1");
            }

            if (mobileForm.equals("CardChargingApplyPage2") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("charge", "1");
            }
            // Pending annual review, survey, follow-up and borrow-return pages are handled rather
            // than approved. Reject is hidden, the opinion hint asks for a handling note, and the
            // approve button reads 办理完成.
            if (mobileForm.equals("CarAnnualReviewApplyPage2") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("review", "1");
                un_approve_btn.setVisibility(View.GONE);
                opinion.setHint("请输入办理意见");
                approve_btn.setText("办理完成");
            }
            //这个是维修工画面
            if (mobileForm.equals("ParkMaintenanceAcceptPage") && dataMap.get("state").toString().equals("1.0")) {

                bundle.putString("AcceptPage", "1");
            }
            if (mobileForm.equals("ParkMaintenanceAcceptUpdateManPage") && dataMap.get("state").toString().equals("1.0")) {

                bundle.putString("AcceptPageUpdateManPage", "1");
            }

            if (mobileForm.equals("ParkMaintenanceSurveyPage") && dataMap.get("state").toString().equals("1.0")) {
                //这个是维修工画面
                bundle.putString("SurveyPage", "1");
                un_approve_btn.setVisibility(View.GONE);
                opinion.setHint("请输入办理意见");
                approve_btn.setText("办理完成");

            }

            if (mobileForm.equals("ParkMaintenanceFollowUpPage") && dataMap.get("state").toString().equals("1.0")) {
                //这个是维修工画面
                bundle.putString("followUpPage", "1");
                opinion.setHint("请输入办理意见");
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("办理完成");

            }

            if (mobileForm.equals("AprmMobileBorrowApplyReturn") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("AprmMobileBorrowApplyReturn", "1");
                opinion.setHint("请输入办理意见");
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("办理完成");

            }

            if (mobileForm.equals("ParkMaintenanceConfirmPage") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("confirmPage", "1");
            }


            // A pending work task turns the approve button into 保存. approve() sends it to
            // saveProgress, and actual completion goes through the menu and doTask.
            if (mobileForm.equals("SmsWorkTaskApprove") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("workTaskApprove", "1");
                opinion.setHint("请输入工作任务进度");
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("保存");
            }

            if (mobileForm.equals("SmsWorkTasksDelay") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("workTaskDelay", "1");
            }
            if (mobileForm.equals("SmsWorkTasksPromoterSummary") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("workTasksPromoterSummary", "1");
            }
            if (mobileForm.equals("SmsWorkTasksTransactorSummary") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("workTasksTransactorSummary", "1");
            }

            if (mobileForm.equals("AprmMobileBorrowApply_actual_date") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("AprmMobileBorrowApply_actual_date", "1");
            }

            // Visitor-mode buttons: states 0 and 1 keep approve as 保存 and turn reject into 取消来访.
            // State 2 keeps only the save button. Any other value, e.g. 3, removes the opinion box
            // and both buttons, so nothing can be submitted from this screen.
            if (mobileForm.equals("ToaEnterParkApply")&&visitorstate!=null){
                if (visitorstate == 0|| visitorstate == 1){
                    CommonUtil.deleteView(opinion);
                    un_approve_btn.setText("取消来访");
                    approve_btn.setText("保存");
                }else if (visitorstate == 2){
                    CommonUtil.deleteView(opinion);
                    approve_btn.setText("保存");
                    CommonUtil.deleteView(un_approve_btn);
                }else {
                    CommonUtil.deleteView(opinion);
                    CommonUtil.deleteView(un_approve_btn);
                    CommonUtil.deleteView(approve_btn);
                }
            }

            //在Fragment中还可以获取到mobileForm的值
            bundle.putString("mobileForm",mobileForm);
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // Without a fragment the form cannot be shown. A non-cancelable dialog shows
            // R.string.un_code, and its only button closes the activity, so the user is never left
            // on an empty page.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    closeActivity();
                }
            });
            builder.show();
        }

    }

    /**
     * 同意
     */
    @Override
    public void approve() {
        if (mobileForm.equals("toaStaffDormitoryApplyNumberPage")) {
            updataDoritory();
            return;
        }
        if (mobileForm.equals("CarAccidentRecordPage2")) {
            updataRecord();
            return;
        }

        if (mobileForm.equals("CarTransferApplyPage2")) {
            updataTransfer();
            return;
        }
        // Vehicle maintenance checks run in the order date, content, cost, then cost format, and
        // only the first failure is shown. When all pass, submitbaoyang still refuses to send
        // without at least one photo.
        if (mobileForm.equals("CarMaintenanceApplyPage2")) {

            if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carBaoyangDateClick.getText())) {
                showAlertDialog(this, "请选择日期");
                isDisableButton = false;
            } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carBaoyangContent.getText())) {
                showAlertDialog(this, "请填写保养内容");
                isDisableButton = false;
            } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carBaoyangMoney.getText())) {
                showAlertDialog(this, "请填写花费");
                isDisableButton = false;
            } else if (!SubmitHelp.isMoneyStyle(((BaseApproveFrament) fragment).carBaoyangMoney.getText().toString())) {
                showAlertDialog(this, "金额格式错误" + getString(R.string.wrong_money));
                isDisableButton = false;
            } else {
                isDisableButton = true;
                submitbaoyang();
            }

            return;
        }

        // For repairs the cost is checked before the content: empty cost, then
        // SubmitHelp.isMoneyStyle, then the actual repair content. All passing leads to the photo
        // upload in submitweixiu.
        if (mobileForm.equals("CarRepairmentPage2")) {
            if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carMaintenanceMoney.getText())) {
                showAlertDialog(this, "请填写花费");
                isDisableButton = false;
            } else if (!SubmitHelp.isMoneyStyle(((BaseApproveFrament) fragment).carMaintenanceMoney.getText().toString())) {
                showAlertDialog(this, "金额格式错误" + getString(R.string.wrong_money));
                isDisableButton = false;
            } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carMaintenanceContent.getText())) {
                showAlertDialog(this, "请填写实际维修内容");
                isDisableButton = false;
            } else {
                isDisableButton = true;
                submitweixiu();
            }
            return;
        }

        if (mobileForm.equals("CardChargingApplyPage2")) {

            updataCharge();
            return;
        }

        // Annual review does no checks here; submit() itself requires photos and an amount.
        if (mobileForm.equals("CarAnnualReviewApplyPage2")) {
            isDisableButton = true;
            submit();

            return;
        }

        if (mobileForm.equals("ParkMaintenanceAcceptPage")) {

            updataMaintanceOne();
            return;
        }

        if (mobileForm.equals("ParkMaintenanceAcceptUpdateManPage")) {
            updataMaintanceRecept();
            return;
        }

        if (mobileForm.equals("ParkMaintenanceSurveyPage")) {
            submitMaintanceSurvey();
            return;
        }

        if (mobileForm.equals("ParkMaintenanceFollowUpPage")) {
            submitMaintanceFollowUp();
            return;
        }

        if (mobileForm.equals("ParkMaintenanceConfirmPage")) {
            updataMaintanceDown();
            return;
        }

        // The promoter summary needs an evaluation text, an evaluation level kept in the
        // fragment's docType, and a summary, checked in that order. The transactor variant below
        // needs only the summary. Both send through submitSummary, which picks the fields by
        // mobileForm.
        if (mobileForm.equals("SmsWorkTasksPromoterSummary")) {
            if (TextUtils.isEmpty(((BaseApproveFrament) fragment).taskEvaluationconClick.getText().toString())) {
                showAlertDialog(this, "请输入评价内容");
                isDisableButton = false;
            } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).docType)) {
                showAlertDialog(this, "请选择评价等级");
                isDisableButton = false;
            } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).taskSummaryClick.getText())) {
                showAlertDialog(this, "请输入发起人总结");
                isDisableButton = false;
            } else {
                isDisableButton = true;
                submitSummary();
            }
            return;

        }

        if (mobileForm.equals("SmsWorkTasksTransactorSummary")) {
            if (TextUtils.isEmpty(((BaseApproveFrament) fragment).taskSummaryClick.getText())) {
                showAlertDialog(this, "请输入办理人总结");
                isDisableButton = false;
            } else {
                isDisableButton = true;
                submitSummary();
            }
            return;
        }

        // For work tasks the opinion box holds the progress text. Empty text is refused; otherwise
        // it is saved as a schedule entry and the document is not approved.
        if (mobileForm.equals("SmsWorkTaskApprove")) {
            if (TextUtils.isEmpty(opinion.getText().toString())) {
                showAlertDialog(this, "请填写工作任务进度");
                isDisableButton = false;
            } else {
                isDisableButton = true;
                saveProgress();
            }

            return;
        }

        if (mobileForm.equals("toaExpressApply")) {

            updateParcelQuantity();
            return;
        }

        if (mobileForm.equals("AprmMobileBorrowApply_actual_date")) {

            updateCodeManageTime();
            return;
        }
        // Park entry always sends its time update. The result method then either finishes the
        // screen in visitor mode or continues the approval.
        if (mobileForm.equals("ToaEnterParkApply")) {
            updateEnterParkTime();
            return;
        }
        if (mobileForm.equals("toaAssetDeptChange")){
            updateAssetDeptChange();
            return;
        }
        super.approve();
    }
    /**
     * 取消来访
     */
    @Override
    public void unApprove() {
        if (mobileForm.equals("ToaEnterParkApply")){
            //有来访状态时取消来访
            if (visitorstate != null){
                cancelVisit();
            //否则直接走普通驳回
            }else {
                super.unApprove();
            }
        }else {
            super.unApprove();
        }
    }

    /**
     * Opens a date picker that starts at targetDate. Confirm writes the picker's date value into
     * editText and dismisses the dialog. Cancel only dismisses it and leaves the field unchanged.
     */
    private void alertDate(Boolean isAfterDate, Date targetDate, EditText editText) {
        //创建日期选择Dialog
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, false, targetDate).builder()
                .setCancelable(true)
                .setTitle("选择日期");
        //设置确定按钮的显示及监听事件
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateValue();
                String time = getTimeValue();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                final Date now = new Date(System.currentTimeMillis());
                editText.setText(date);
                myDatePickDialog.dismiss();
            }
        });
        //设置取消按钮的显示及监听事件
        myDatePickDialog.setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                myDatePickDialog.dismiss();
            }
        });

        //显示日期选择Dialog
        myDatePickDialog.show();

    }
    //处理任务
    private void doTask() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_task, null);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.task_ll);


        taskClick = ((EditText) view.findViewById(R.id.task_click));

        ll_task_end_time = ((LinearLayout) view.findViewById(R.id.ll_task_end_time));
        task_edit_date = (view.findViewById(R.id.task_edit_date));
        task_edit_date.setOnClickListener(v->{

                // The field holds a date only, so " 00:00:00" is appended to give
                // DateUtil.stringToDate a full timestamp at midnight as the picker's starting
                // value.
                Date date = DateUtil.stringToDate(task_edit_date.getText().toString()+" 00:00:00");
                alertDate(true, date, task_edit_date);


        });

        final MyDialog dialog = new MyDialog(this);
        dialog.setView(view);
        dialog.setViewLine();
        dialog.setNegativeButtonVisible(true);
        dialog.setTitle("工作任务" + getString(R.string.deal));
        dialog.setPositiveButton(getString(R.string.deal), v -> {
            //保存为进度
            opinion.setText(taskClick.getText().toString());
            if (TextUtils.isEmpty(task_edit_date.getText())) {
                showAlertDialog(NewToaApproveDetailActivity.this, "请选择闭环日期");
                isDisableButton = false;
            } else {
                NewToaApproveDetailActivity.this.dialog.dismiss();
                //保存闭环日期
                saveCloseTaskDate();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), v -> {
            NewToaApproveDetailActivity.this.dialog.dismiss();
        });
        // createDialog builds the real dialog, which is kept in the field so the button lambdas
        // above can dismiss it later.
        this.dialog = dialog.createDialog();
        this.dialog.show();

    }

    private void saveCloseTaskDate() {
        // Sends the document id and closing date. The second argument carries the same name as
        // smsMobileWorkTasksClose_moblieUpdateCloseDate below.
        Map<String, String> params = new HashMap<>();
        //流程id
        params.put("id",sourceId);
        params.put("closetaskdate",task_edit_date.getText().toString());
        showProgress();
        tryToGetData(RetroUtil.toaUrl + RetroUtil.smsMobileWorkTasksClose_moblieUpdateCloseDate,
                RetroUtil.smsMobileWorkTasksClose_moblieUpdateCloseDate,params);


    }

    /**
     * On success it calls the base approve directly, skipping this class's approve() dispatch,
     * which for SmsWorkTaskApprove would only save progress again. A failed result shows the
     * server message, or 系统错误 when there is none, and a null bean shows the shared failure text.
     */
    public void smsMobileWorkTasksClose_moblieUpdateCloseDate(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                super.approve();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, getString(R.string.tips_operation_failed));
        }
    }

    /**
     * Adds the opinion text as a new schedule entry for this task, sent as an INSERT request. On
     * success, smsMobileWorkTasksCloseLine_mobileAddSchedule shows the entry in the fragment and
     * empties the box.
     */
    private void saveProgress() {
        Map<String, String> params = new HashMap<>();
        params.put("taskschedule",opinion.getText().toString());
        params.put("smsworktaskscloseid",sourceId);
        showProgress();
        tryToGetData(RetroUtil.toaUrl + RetroUtil.smsMobileWorkTasksCloseLine_mobileAddSchedule,
                RetroUtil.smsMobileWorkTasksCloseLine_mobileAddSchedule,params, BaseActivity.RequestType.INSERT);
    }

    //处理任务转移
    private void doTaskTransfer() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_task_transfer, null);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.task_transfer_ll);

        taskTransferPersonClick = ((EditText) view.findViewById(R.id.task_transfer_person_click));

        // Without a key listener the field accepts no typing, so its text can only come from
        // onActivityResult.
        taskTransferPersonClick.setKeyListener(null);
        taskTransferPersonClick.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("multiple", false);
            bundle.putString("selectedUsercodes", "");
            canGoForResult(ToaFactoryUserListActivity.class, 100, bundle);
        });

        final MyDialog dialog = new MyDialog(this);
        dialog.setView(view);
        dialog.setViewLine();
        dialog.setTitle(getString(R.string.transfer));
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(taskTransferPersonClick.getText())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("sourceid", sourceId);
                        // The source type is fixed to SmsWorkTasksClose; the transfer entry is
                        // only reachable from the task submenu.
                        params.put("sourcetype", "SmsWorkTasksClose");
                        params.put("handleusercode", transferpassengercode);
                        params.put("handleusername", transferpassengername);
                        params.put("relegationdeptcode",relegationDeptCode);
                        params.put("relegationdeptname",relegationDeptName);
                        // The dialog closes before the request starts, which removes its OK button
                        // while the request runs.
                        NewToaApproveDetailActivity.this.dialog.dismiss();
                        showProgress();
                        tryToGetData(RetroUtil.toaUrl + RetroUtil.smsMobileWorkTasksClose_mobileDoTransfer,
                                RetroUtil.smsMobileWorkTasksClose_mobileDoTransfer,params, BaseActivity.RequestType.INSERT);

                } else {
                    if (TextUtils.isEmpty(taskTransferPersonClick.getText())) {
                        showAlertDialog(NewToaApproveDetailActivity.this, "请选择转移办理人");
                        return;
                    }
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewToaApproveDetailActivity.this.dialog.dismiss();
            }
        });
        this.dialog = dialog.createDialog();
        this.dialog.show();
    }

    //处理延期
    private void doDelay() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_task_delay, null);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.task_transfer_ll);
        delayDaysClick = (EditText) view.findViewById(R.id.delay_days_click);
        delayReasonClick = (EditText) view.findViewById(R.id.delay_reason_click);

        final MyDialog dialog = new MyDialog(this);
        dialog.setViewLine();
        dialog.setView(view);
        dialog.setTitle(getString(R.string.delay));
        dialog.setPositiveButton(getString(R.string.ok),v -> {

            //判断是否填写了延期天数和延期原因
            if (!TextUtils.isEmpty(delayDaysClick.getText()) && (!TextUtils.isEmpty(delayReasonClick.getText()))) {

                    Map<String, String> params = new HashMap<>();
                    params.put("sourceid", sourceId);
                    params.put("delaydays", delayDaysClick.getText().toString());
                    params.put("delayreason", delayReasonClick.getText().toString());

                    NewToaApproveDetailActivity.this.dialog.dismiss();
                    showProgress();
                    // The result name is passed as a literal and matches
                    // smsMobileWorkTasksClose_mobileDoDelay below, while the URL uses the
                    // delay-apply path.
                    tryToGetData(RetroUtil.toaUrl + RetroUtil.smsMobileWorkTasksClose_mobileDelayApply,
                            "smsMobileWorkTasksClose_mobileDoDelay",params, BaseActivity.RequestType.INSERT);

            } else {
                if (TextUtils.isEmpty(delayDaysClick.getText())) {
                    showAlertDialog(NewToaApproveDetailActivity.this, "请输入延期天数");
                    return;
                }
                if (TextUtils.isEmpty(delayReasonClick.getText())) {
                    showAlertDialog(this, "请输入延期原因");
                    return;
                }
            }

        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewToaApproveDetailActivity.this.dialog.dismiss();
            }
        });
        this.dialog = dialog.createDialog();
        this.dialog.show();
    }

    /**
     * A successful delay request only shows a long toast. The screen stays open and no approval
     * step follows.
     */
    public void smsMobileWorkTasksClose_mobileDoDelay(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Toast.makeText(NewToaApproveDetailActivity.this,"延期申请成功",Toast.LENGTH_LONG).show();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }

    }

    /**
     * A successful transfer returns RESULT_OK to the caller and closes the screen. A failure keeps
     * it open with a toast.
     */
    public void smsMobileWorkTasksClose_mobileDoTransfer(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }

    /**
     * Sends the summary fields for the current form. The promoter sends summaryini, evaluationlev
     * and evaluationcon; the transactor sends summaryhan; any other form sends only the id. On
     * success, smsMobileWorkTasksClose_moblieUpdate continues with Myapprove.
     */
    private void submitSummary() {
        Map<String, String> params = new HashMap<>();
         params.put("id",sourceId);
         if (mobileForm.equals("SmsWorkTasksPromoterSummary")) {
             params.put("summaryini", ((BaseApproveFrament) fragment).taskSummaryClick.getText().toString());
             params.put("evaluationlev", ((BaseApproveFrament) fragment).docType);
            params.put("evaluationcon", ((BaseApproveFrament) fragment).taskEvaluationconClick.getText().toString());
        } else if (mobileForm.equals("SmsWorkTasksTransactorSummary")) {
             params.put("summaryhan", ((BaseApproveFrament) fragment).taskSummaryClick.getText().toString());
         }
        showProgress();
        tryToGetData(RetroUtil.toaUrl + RetroUtil.smsMobileWorkTasksClose_moblieUpdate,
                RetroUtil.smsMobileWorkTasksClose_moblieUpdate,params);
    }
    /**
     * Turns the approve button back on and reports success. setViewVisible must receive the text
     * before the box is cleared, or it would get an empty string.
     */
    public void smsMobileWorkTasksCloseLine_mobileAddSchedule(ResponseBean bean){

        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                approve_btn.setEnabled(true);
                showAlertDialog(this, "工作任务进度更新成功");
                ((BaseApproveFrament)fragment).setViewVisible(opinion.getText().toString());
                // Clearing the field leaves it empty for the next entry.
                opinion.getText().clear();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }

    /**
     * Once the summary is saved, the approval continues through Myapprove. Failures keep the
     * screen open with a toast.
     */
    public void smsMobileWorkTasksClose_moblieUpdate(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Myapprove();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }

    }


    /**
     * Annual-review submit: it requires at least one photo and a non-empty amount, then compresses
     * every selected photo and calls submitPut once all results are in list. list is cleared first
     * so files from an earlier attempt are not counted. With two photos, whichever callback
     * arrives second brings list to size 2 and starts the upload.
     */
    public void submit() {
        if (((BaseApproveFrament) fragment).selectedPhotos.size() == 0) {
            showToast(this, "请上传图片");
            isDisableButton=false;
            return;
        }

        if (((BaseApproveFrament) fragment).carReviewMoney.getText().toString().equals("")) {
            showToast(this, "请输入年审花费金额");
            isDisableButton=false;
            return;
        }

        showProgress();
        setProgressText("提交中...");
            ((BaseApproveFrament)fragment).list.clear();
            if (((BaseApproveFrament)fragment).selectedPhotos.size() > 0) {
                for (String path : ((BaseApproveFrament)fragment).selectedPhotos) {
                    // ignoreBy(150) tells Luban to leave images under 150 KB uncompressed, and
                    // setTargetDir puts compressed copies in Myconstant.mSDCardPath.
                    Luban.with(this)
                            .load(path)
                            .ignoreBy(150)
                            .setTargetDir(Myconstant.mSDCardPath)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // The predicate rejects empty paths and, ignoring case, names
                                    // ending in .gif, so "photo.GIF" is not compressed.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    Log.d(BaseActivity.TAG, "压缩开始");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.d(BaseActivity.TAG, "压缩成功");
                                    ((BaseApproveFrament)fragment).list.add(file);
                                    // The upload starts only when the last file arrives, because
                                    // only then do list and selectedPhotos have the same size.
                                    // onError adds the uncompressed original, so a failed
                                    // compression still counts.
                                    if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                        submitPut();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.d(BaseActivity.TAG, "压缩失败" + e.getMessage());
                                    ((BaseApproveFrament)fragment).list.add(new File(path));
                                    if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                        submitPut();
                                    }
                                }
                            }).launch();
                }
            } else {
                submitPut();
            }

    }
    /**
     * Turns each file in list into a multipart part whose field name and file name are both the
     * file's name; a compressed "abc.jpg" goes as part "abc.jpg". The id, remark and amount go as
     * text/plain parts to the annual-review update URL.
     */
    public void submitPut(){
        MultipartBody.Part[] requestBodys = new MultipartBody.Part[((BaseApproveFrament)fragment).list.size()];
        for (int i = 0; i < ((BaseApproveFrament)fragment).list.size(); i++) {
              File foo = ((BaseApproveFrament)fragment).list.get(i);

            String mime = null;
            try {
                // The MIME type comes from the file path. If getMimeType throws, the exception is
                // printed and mime stays null for that part.
                mime = ToaContentFragmentTicketApply.getMimeType(foo.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            requestBodys[i] = MultipartBody.Part.createFormData(foo.getName(), foo.getName(), RequestBody.create(MediaType.parse(mime), foo));
        }

        //上面的img可以由多个不同的文件拼接，比如多张上传图片的时候
        Map<String, RequestBody> params = new HashMap<>();
        params.put("id", RequestBody.create(MediaType.parse("text/plain"), sourceId));
        params.put("description", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).carReviewRemark.getText().toString()));
        params.put("totalmoney", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).carReviewMoney.getText().toString()));
            showProgress();
            uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileCarAnnualReviewApply_update, params, requestBodys);
    }

    /**
     * The update result methods follow one pattern: success continues the approval with Myapprove,
     * a failed result shows the server message or 系统错误, and a null bean shows 操作失败.
     */
    public void toaMobileCarRepairmentApply_update(ResponseBean bean){
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Myapprove();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }


    /**
     * Result method for vehicle maintenance, same pattern as the repair result above.
     */
    public void toaMobileCarMaintenanceApply_update(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Myapprove();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }


    /**
     * The record, transfer, charge, borrow-return, parcel and maintenance accept, reassign and
     * confirm updates all pass this method's name with their requests, as the dormitory update
     * does. They all share this success path into Myapprove.
     */
    @Override
    public void toaMobileStaffDormitoryApply_update(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Myapprove();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }

    /**
     * Shares its name with the park-maintenance URL used by the survey and follow-up uploads. It
     * ends in the same Myapprove path.
     */
    public void toaMobileParkMaintenance_moblieUpdate(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Myapprove();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }


    }

    //年审提交成功
    public void toaMobileCarAnnualReviewApply_update(ResponseBean bean) {
        // Same pattern for the annual-review upload: success continues with Myapprove.
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Myapprove();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }


    /**
     * Checks the completion date and the actual content, then uploads list as parts with id,
     * completion date, content and an attachment flag. The flag is "0" when list is empty and "1"
     * otherwise, so three photos give "1". Called after compression by submitMaintanceFollowUp, or
     * directly when no photos were selected.
     */
    public void updataMaintanceFollowUpPage() {

        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).followUpPageDateClick.getText())) {
            showAlertDialog(this, "请选择实际完成时间");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).followUpPageContent.getText())) {
            showAlertDialog(this, "请输入实际维修内容");
            isDisableButton = false;
            return;
        }else {

                MultipartBody.Part[] requestBodys = new MultipartBody.Part[((BaseApproveFrament)fragment).list.size()];
                for (int i = 0; i < ((BaseApproveFrament)fragment).list.size(); i++) {
                    File foo = ((BaseApproveFrament)fragment).list.get(i);

                    String mime = null;
                    try {
                        mime = ToaContentFragmentTicketApply.getMimeType(foo.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    requestBodys[i] = MultipartBody.Part.createFormData(foo.getName(), foo.getName(), RequestBody.create(MediaType.parse(mime), foo));
                }

                //上面的img可以由多个不同的文件拼接，比如多张上传图片的时候
                Map<String, RequestBody> params = new HashMap<>();
                params.put("id", RequestBody.create(MediaType.parse("text/plain"), sourceId));
                if (((BaseApproveFrament)fragment).list.size() == 0) {
                    params.put("attachment", RequestBody.create(MediaType.parse("text/plain"), "0"));
                } else {
                    params.put("attachment", RequestBody.create(MediaType.parse("text/plain"), "1"));
                }
                params.put("completedate", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).followUpPageDateClick.getText().toString()));
                params.put("actualcontent", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).followUpPageContent.getText().toString()));

                if (((BaseApproveFrament)fragment).list.size() != 0) {
                    showProgress();
                    uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_moblieUpdate, params, requestBodys);
                }else {
                    showProgress();
                    uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_moblieUpdate, params, requestBodys);
                }



        }

    }

    /**
     * Requires a repair-now choice, a date and a content text. The prompts use the fragment's
     * current title labels, so they name the fields as the screen shows them.
     */
    public void updataMaintanceSurvey() {

        if (((BaseApproveFrament) fragment).immediatelyCode.equals("")) {
            showAlertDialog(this, "请选择是否马上维修");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).surveyPageDateClick.getText())) {
            showAlertDialog(this, "请选择" + ((BaseApproveFrament) fragment).surveyPageTimeTitle.getText().toString());
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).surveyPageContent.getText())) {
            showAlertDialog(this, "请输入" + ((BaseApproveFrament) fragment).surveyPageContentTitle.getText().toString());
            isDisableButton = false;
            return;
        } else {

            MultipartBody.Part[] requestBodys = new MultipartBody.Part[((BaseApproveFrament)fragment).list.size()];
            for (int i = 0; i < ((BaseApproveFrament)fragment).list.size(); i++) {
                File foo = ((BaseApproveFrament)fragment).list.get(i);

                String mime = null;
                try {
                    mime = ToaContentFragmentTicketApply.getMimeType(foo.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                requestBodys[i] = MultipartBody.Part.createFormData(foo.getName(), foo.getName(), RequestBody.create(MediaType.parse(mime), foo));
            }

            Map<String, RequestBody> params = new HashMap<>();
            params.put("id", RequestBody.create(MediaType.parse("text/plain"), sourceId));
            if (((BaseApproveFrament)fragment).list.size() == 0) {
                params.put("attachment", RequestBody.create(MediaType.parse("text/plain"), "0"));
            } else {
                params.put("attachment", RequestBody.create(MediaType.parse("text/plain"), "1"));
            }
            params.put("immediately", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).immediatelyCode));
            // For code "0" the date and text go as plandate and scheme. Any other code sends them
            // as completedate and actualcontent.
            if (((BaseApproveFrament)fragment).immediatelyCode.equals("0")) {
                params.put("plandate", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).surveyPageDateClick.getText().toString()));
                params.put("scheme", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).surveyPageContent.getText().toString()));
            } else {
                params.put("completedate", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).surveyPageDateClick.getText().toString()));
                params.put("actualcontent", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).surveyPageContent.getText().toString()));
            }

            if (((BaseApproveFrament)fragment).list.size() != 0) {
                showProgress();
                uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_moblieUpdate, params, requestBodys);
            }else {
                showProgress();
                uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_moblieUpdate, params, requestBodys);
            }


        }
    }

    /**
     * With photos, it clears list, compresses each photo and runs updataMaintanceSurvey once list
     * reaches the size of selectedPhotos; with three photos that is the third callback. Without
     * photos it checks and sends at once with attachment "0". The checks run only after
     * compression finishes.
     */
    public void submitMaintanceSurvey() {

        if (((BaseApproveFrament)fragment).selectedPhotos.size() > 0) {
            showProgress();
            setProgressText("提交中...");
            ((BaseApproveFrament)fragment).list.clear();
            for (String path : ((BaseApproveFrament)fragment).selectedPhotos) {
                Luban.with(this)
                        .load(path)
                        .ignoreBy(150)
                        .setTargetDir(Myconstant.mSDCardPath)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.d(BaseActivity.TAG, "压缩开始");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.d(BaseActivity.TAG, "压缩成功");

                                ((BaseApproveFrament)fragment).list.add(file);
                                if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                    updataMaintanceSurvey();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(BaseActivity.TAG, "压缩失败" + e.getMessage());
                                ((BaseApproveFrament)fragment).list.add(new File(path));
                                if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                    updataMaintanceSurvey();
                                }
                            }
                        }).launch();
            }
        } else {
            updataMaintanceSurvey();
        }
    }

    /**
     * Follow-up version of the same flow: photos are compressed into list before
     * updataMaintanceFollowUpPage checks and uploads. A failed compression adds the original file,
     * so the count still reaches the total.
     */
    public void submitMaintanceFollowUp() {

        if (((BaseApproveFrament)fragment).selectedPhotos.size() > 0) {
            showProgress();
            setProgressText("提交中...");
            ((BaseApproveFrament)fragment).list.clear();
            for (String path : ((BaseApproveFrament)fragment).selectedPhotos) {
                Luban.with(this)
                        .load(path)
                        .ignoreBy(150)
                        .setTargetDir(Myconstant.mSDCardPath)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.d(BaseActivity.TAG, "压缩开始");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.d(BaseActivity.TAG, "压缩成功");

                                ((BaseApproveFrament)fragment).list.add(file);
                                if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                    updataMaintanceFollowUpPage();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(BaseActivity.TAG, "压缩失败" + e.getMessage());
                                ((BaseApproveFrament)fragment).list.add(new File(path));
                                if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                    updataMaintanceFollowUpPage();
                                }
                            }
                        }).launch();
            }
        } else {
            updataMaintanceFollowUpPage();
        }
    }

    /**
     * Accept step: it needs an accept date and a repair detail, then sends the chosen repair type
     * and service person from the fragment, with attachment fixed to "0" because no files go with
     * it.
     */
    public void updataMaintanceOne() {

        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).acceptPageDateClick.getText())) {
            showAlertDialog(this, "请选择受理时间");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).acceptPageDetailClick.getText())) {
            showAlertDialog(this, "请选择维修明细");
            isDisableButton = false;
            return;
        } else {

            Map<String, String> params = new HashMap<>();
            params.put("acceptdate",((BaseApproveFrament) fragment).acceptPageDateClick.getText().toString());
            params.put("id",sourceId);
            params.put("attachment","0");
            // BigDecimal.toPlainString writes the type id without exponent notation, so a value
            // like 1.0E7 is sent as 10000000.
            params.put("parkmaintenancetypeid", new BigDecimal(((BaseApproveFrament) fragment).parkmaintenancetypeid).toPlainString());
            params.put("serviceman",((BaseApproveFrament)fragment).parkmaintenancename);
            params.put("servicemancode",((BaseApproveFrament)fragment).parkmaintenancecode);
            params.put("servicemanphone",((BaseApproveFrament)fragment).parkmaintenanceMobile);

            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_moblieUpdate,
                    RetroUtil.toaMobileStaffDormitoryApply_update,params);


        }
    }

    /**
     * Reassign step: it checks that the phone is present, that Valication.isMobileNew accepts it,
     * and that a detail is chosen, and reports the first failure. The accept date comes from the
     * update page's own date field.
     */
    public void updataMaintanceRecept() {

        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).acceptPageUpdateMobile.getText())) {
            showAlertDialog(this, "请输入维修人电话");
            isDisableButton = false;
            return;
        } else if (!Valication.isMobileNew(((BaseApproveFrament) fragment).acceptPageUpdateMobile.getText().toString())) {
            showAlertDialog(this, "手机号格式错误");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).acceptPageUpdateDetailClick.getText())) {
            showAlertDialog(this, "请选择维修明细");
            isDisableButton = false;
            return;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("acceptdate",((BaseApproveFrament) fragment).acceptPageUpdateDateClick.getText().toString());
            params.put("id",sourceId);
            params.put("attachment","0");
            params.put("parkmaintenancetypeid", new BigDecimal(((BaseApproveFrament) fragment).parkmaintenancetypeid).toPlainString());
            params.put("serviceman",((BaseApproveFrament)fragment).parkmaintenancename);
            params.put("servicemancode",((BaseApproveFrament)fragment).parkmaintenancecode);
            params.put("servicemanphone",((BaseApproveFrament)fragment).parkmaintenanceMobile);

            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_moblieUpdate,
                    RetroUtil.toaMobileStaffDormitoryApply_update,params);


        }
    }

    /**
     * Confirm step: only a satisfaction choice is required. The judge comment is sent as typed,
     * even when empty.
     */
    public void updataMaintanceDown() {
        if (((BaseApproveFrament)fragment).confirmPageCode.equals("")) {
            showAlertDialog(this, "请选择满意度");
            isDisableButton = false;
            return;
        }

            Map<String, String> params = new HashMap<>();
            params.put("satisfaction",((BaseApproveFrament)fragment).confirmPageCode);
            params.put("id",sourceId);
            params.put("attachment","0");
            params.put("judge",((BaseApproveFrament)fragment).confirmPageContent.getText().toString());
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_moblieUpdate,
                    RetroUtil.toaMobileStaffDormitoryApply_update,params);

    }

    /**
     * Checks the cost for presence and format, then sends only the cost and id as a plain request,
     * without photos.
     */
    public void updataRepair() {
        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carMaintenanceMoney.getText())) {
            showAlertDialog(this, "请填写花费");
            isDisableButton = false;
            return;
        } else if (!SubmitHelp.isMoneyStyle(((BaseApproveFrament) fragment).carMaintenanceMoney.getText().toString())) {
            showAlertDialog(this, "金额格式错误" + getString(R.string.wrong_money));
            isDisableButton = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("realcost", ((BaseApproveFrament) fragment).carMaintenanceMoney.getText().toString());
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarRepairmentApply_update,
                RetroUtil.toaMobileStaffDormitoryApply_update, params);
    }

    /**
     * Repair submit: it requires photos, then compresses them and calls submitPutupdataweixiu when
     * list matches selectedPhotos. approve() has already checked the cost and content.
     */
    public void submitweixiu() {
        if (((BaseApproveFrament)fragment).selectedPhotos.size() == 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            isDisableButton=false;
            return;
        }

        showProgress();
        setProgressText("提交中...");
            ((BaseApproveFrament)fragment).list.clear();
            if (((BaseApproveFrament)fragment).selectedPhotos.size() > 0) {
                for (String path : ((BaseApproveFrament)fragment).selectedPhotos) {
                    Luban.with(this)
                            .load(path)
                            .ignoreBy(150)
                            .setTargetDir(Myconstant.mSDCardPath)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    Log.d(BaseActivity.TAG, "压缩开始");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.d(BaseActivity.TAG, "压缩成功");
                                    ((BaseApproveFrament)fragment).list.add(file);
                                    if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                        submitPutupdataweixiu();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.d(BaseActivity.TAG, "压缩失败" + e.getMessage());
                                    ((BaseApproveFrament)fragment).list.add(new File(path));
                                    if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                        submitPutupdataweixiu();
                                    }
                                }
                            }).launch();
                }
            } else {
                submitPutupdataweixiu();
            }

    }

    /**
     * It refuses to send, with a short toast, when no photo is selected. Otherwise it uploads the
     * parts with realcost and notes to the repair update URL.
     */
    public void submitPutupdataweixiu(){
        if (((BaseApproveFrament)fragment).selectedPhotos.size() == 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }

        MultipartBody.Part[] requestBodys = new MultipartBody.Part[((BaseApproveFrament)fragment).list.size()];
        for (int i = 0; i < ((BaseApproveFrament)fragment).list.size(); i++) {
            File foo = ((BaseApproveFrament)fragment).list.get(i);

            String mime = null;
            try {
                mime = ToaContentFragmentTicketApply.getMimeType(foo.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            requestBodys[i] = MultipartBody.Part.createFormData(foo.getName(), foo.getName(), RequestBody.create(MediaType.parse(mime), foo));
        }

        Map<String, RequestBody> params = new HashMap<>();
        params.put("id", RequestBody.create(MediaType.parse("text/plain"), sourceId));
        params.put("realcost", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).carMaintenanceMoney.getText().toString()));
        params.put("notes", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).carMaintenanceContent.getText().toString()));

            showProgress();
            uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileCarRepairmentApply_update, params, requestBodys);
    }

    /**
     * Card charge: the date, the amount and the amount format are checked in that order. sqje
     * carries the amount and czrq the date.
     */
    public void updataCharge() {

        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carChargeDateClick.getText())) {
            showAlertDialog(this, "请选择日期");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carChargeMoney.getText())) {
            showAlertDialog(this, "请填写金额");
            isDisableButton = false;
            return;
        } else if (!SubmitHelp.isMoneyStyle(((BaseApproveFrament) fragment).carChargeMoney.getText().toString())) {
            showAlertDialog(this, "金额格式错误" + getString(R.string.wrong_money));
            isDisableButton = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("sqje", ((BaseApproveFrament) fragment).carChargeMoney.getText().toString());
        params.put("czrq", ((BaseApproveFrament) fragment).carChargeDateClick.getText().toString());
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarCardChargingApply_update,
                RetroUtil.toaMobileStaffDormitoryApply_update, params);
    }

    /**
     * Vehicle maintenance submit: it requires photos, then compresses them and calls
     * submitPutupdatabaoyang once every photo has produced a file in list.
     */
    public void submitbaoyang() {
        if (((BaseApproveFrament)fragment).selectedPhotos.size() == 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            isDisableButton = false;
            return;
        }

        showProgress();
        setProgressText("提交中...");
            ((BaseApproveFrament)fragment).list.clear();
            if (((BaseApproveFrament)fragment).selectedPhotos.size() > 0) {
                for (String path : ((BaseApproveFrament)fragment).selectedPhotos) {
                    Luban.with(this)
                            .load(path)
                            .ignoreBy(150)
                            .setTargetDir(Myconstant.mSDCardPath)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    Log.d(BaseActivity.TAG, "压缩开始");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.d(BaseActivity.TAG, "压缩成功");
                                    ((BaseApproveFrament)fragment).list.add(file);
                                    if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                        submitPutupdatabaoyang();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.d(BaseActivity.TAG, "压缩失败" + e.getMessage());
                                    ((BaseApproveFrament)fragment).list.add(new File(path));
                                    if (((BaseApproveFrament)fragment).list.size() == ((BaseApproveFrament)fragment).selectedPhotos.size()) {
                                        submitPutupdatabaoyang();
                                    }
                                }
                            }).launch();
                }
            } else {
                submitPutupdatabaoyang();
            }

    }

    /**
     * Uploads the maintenance photos with notes, realtime and realcost taken from the fragment. It
     * sends nothing when no photo is selected.
     */
    public void submitPutupdatabaoyang(){
        if (((BaseApproveFrament)fragment).selectedPhotos.size() == 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }

        MultipartBody.Part[] requestBodys = new MultipartBody.Part[((BaseApproveFrament)fragment).list.size()];
        for (int i = 0; i < ((BaseApproveFrament)fragment).list.size(); i++) {
            File foo = ((BaseApproveFrament)fragment).list.get(i);

            String mime = null;
            try {
                mime = ToaContentFragmentTicketApply.getMimeType(foo.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            requestBodys[i] = MultipartBody.Part.createFormData(foo.getName(), foo.getName(), RequestBody.create(MediaType.parse(mime), foo));
        }

        Map<String, RequestBody> params = new HashMap<>();
        params.put("id", RequestBody.create(MediaType.parse("text/plain"), sourceId));
        params.put("notes", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).carBaoyangContent.getText().toString()));
                params.put("realtime", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).carBaoyangDateClick.getText().toString()));
        params.put("realcost", RequestBody.create(MediaType.parse("text/plain"), ((BaseApproveFrament)fragment).carBaoyangMoney.getText().toString()));
            showProgress();
            uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileCarMaintenanceApply_update, params, requestBodys);
    }

    /**
     * Same checks as the maintenance branch of approve(), but it sends the fields as a plain
     * request without photos.
     */
    public void updatabaoyang() {

        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carBaoyangDateClick.getText())) {
            showAlertDialog(this, "请选择日期");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carBaoyangContent.getText())) {
            showAlertDialog(this, "请填写保养内容");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carBaoyangMoney.getText())) {
            showAlertDialog(this, "请填写花费");
            isDisableButton = false;
            return;
        } else if (!SubmitHelp.isMoneyStyle(((BaseApproveFrament) fragment).carBaoyangMoney.getText().toString())) {
            showAlertDialog(this, "金额格式错误" + getString(R.string.wrong_money));
            isDisableButton = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("notes", ((BaseApproveFrament) fragment).carBaoyangContent.getText().toString());
        params.put("realtime", ((BaseApproveFrament) fragment).carBaoyangDateClick.getText().toString());
        params.put("realcost", ((BaseApproveFrament) fragment).carBaoyangMoney.getText().toString());
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarMaintenanceApply_update,
                RetroUtil.toaMobileStaffDormitoryApply_update, params);
    }

    /**
     * Vehicle transfer: a department and a responsible person must be chosen. The fragment's
     * stored department code and person code, not the displayed texts, go as xbmmc and xfzrcode.
     */
    public void updataTransfer() {
        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carTransferClick.getText())) {
            showAlertDialog(this, "请选择部门");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carTransferPersonClick.getText())) {
            isDisableButton = false;
            showAlertDialog(this, "请选择负责人");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("xbmmc", ((BaseApproveFrament) fragment).cartransferDepcode );
        params.put("xfzrcode", ((BaseApproveFrament) fragment).transferpassengercode);
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarTransferApply_update,
                RetroUtil.toaMobileStaffDormitoryApply_update, params);
    }


    /**
     * Accident record: it checks the time, then the total cost and its format, then the cost
     * description, stopping at the first failure.
     */
    public void updataRecord() {
        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carRecordDateClick.getText())) {
            showAlertDialog(this, "请选择时间");
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carRecordMoney.getText())) {
            isDisableButton = false;
            showAlertDialog(this, "请输入总计投入费用");
            return;
        } else if (!SubmitHelp.isMoneyStyle(((BaseApproveFrament) fragment).carRecordMoney.getText().toString())) {
            showAlertDialog(this, "金额格式错误" + getString(R.string.wrong_money));
            isDisableButton = false;
            return;
        } else if (TextUtils.isEmpty(((BaseApproveFrament) fragment).carRecordRemark.getText())) {
            isDisableButton = false;
            showAlertDialog(this, "请输入费用说明");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("endtime", ((BaseApproveFrament) fragment).carRecordDateClick.getText().toString());
        params.put("totalfee", ((BaseApproveFrament) fragment).carRecordMoney.getText().toString());
        params.put("costdescription", ((BaseApproveFrament) fragment).carRecordRemark.getText().toString());
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarAccidentRecord_update,
                RetroUtil.toaMobileStaffDormitoryApply_update, params);
    }

    /**
     * Dormitory: the room number must not be empty and is sent as rooms.
     */
    public void updataDoritory() {
        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).susheInput.getText())) {
            isDisableButton = false;
            showAlertDialog(this, "请输入宿舍号");
            return;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("rooms", ((BaseApproveFrament) fragment).susheInput.getText().toString());
            params.put("id", sourceId);
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileStaffDormitoryApply_update,
                    RetroUtil.toaMobileStaffDormitoryApply_update, params);
        }
    }


    /**
     * Borrow return: it requires the actual return date and sends it as actualreturndate.
     */
    public void updateCodeManageTime() {
        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).edtManageDateClick.getText())) {
            showAlertDialog(this, "请选择日期");
            isDisableButton = false;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("actualreturndate", ((BaseApproveFrament) fragment).edtManageDateClick.getText().toString());
            params.put("id", sourceId);
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaAprmMobileBorrowApply_update,
                    RetroUtil.toaMobileStaffDormitoryApply_update, params);
        }

    }

    /**
     * Sends the parcel count exactly as typed, without a check, together with a fixed t value and
     * the id.
     */
    public void updateParcelQuantity() {
        Map<String, String> params = new HashMap<>();
        params.put("parcel_quantity", ((BaseApproveFrament) fragment).parcel_quantity.getText().toString());
        params.put("t", "1602581471000");
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileExpressApply_mobileApply_update,
                RetroUtil.toaMobileStaffDormitoryApply_update, params);
    }

    /**
     * The visibility of the visitor layout picks where the two times come from. When visible, they
     * are the fragment's estimateintoparktime value and the visitor leave field; when hidden, the
     * two plain date fields.
     */
    public void updateEnterParkTime() {
        Map<String, String> params = new HashMap<>();
        if (((BaseApproveFrament) fragment).enterParkVisitorLl.getVisibility() == View.VISIBLE){
            params.put("estimateintoparktime",((BaseApproveFrament) fragment).estimateintoparktime);
            params.put("estimateleavetime",((BaseApproveFrament) fragment).enterParkVisitorLeaveClick.getText().toString());

        }else {
            params.put("estimateintoparktime", ((BaseApproveFrament) fragment).enterParkDatetoClick.getText().toString());
            params.put("estimateleavetime", ((BaseApproveFrament) fragment).enterParkDateleaveClick.getText().toString());
        }
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileEnterParkApply_mobileUpdate,
                RetroUtil.toaMobileEnterParkApply_mobileUpdate, params);
    }

    /**
     * In visitor mode a successful save toasts, returns RESULT_OK and finishes. Without visitor
     * mode the approval continues through Myapprove.
     */
    public void toaMobileEnterParkApply_mobileUpdate(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                if (visitorstate != null){
                    Toast.makeText(this,"保存成功",Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();

                }else {
                    Myapprove();
                }
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }
    /**
     * Sends the current times with the cancel request. Arrival always comes from
     * enterParkDatetoClick; departure comes from the visitor leave field when that field is
     * visible, otherwise from the plain leave field.
     */
    public void cancelVisit() {
        Map<String, String> params = new HashMap<>();

            params.put("estimateintoparktime", ((BaseApproveFrament) fragment).enterParkDatetoClick.getText().toString());
        if (((BaseApproveFrament) fragment).enterParkVisitorLeaveClick.getVisibility() == View.VISIBLE){

            params.put("estimateleavetime",((BaseApproveFrament) fragment).enterParkVisitorLeaveClick.getText().toString());

        }else {
            params.put("estimateleavetime", ((BaseApproveFrament) fragment).enterParkDateleaveClick.getText().toString());
        }
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaEnterParkApply_cancelVisit,
                RetroUtil.toaEnterParkApply_cancelVisit, params);
    }
    /**
     * A successful cancellation toasts, returns RESULT_OK to the caller and closes the screen.
     */
    public void toaEnterParkApply_cancelVisit(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Toast.makeText(this,"取消来访成功",Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }

    /**
     * Without a new department code, only organization and id are sent. With one, the new
     * department and organization codes are added.
     */
    public void updateAssetDeptChange() {
        if (TextUtils.isEmpty(((BaseApproveFrament) fragment).deptcode)) {
            Map<String, String> params = new HashMap<>();
            params.put("organization", ((BaseApproveFrament) fragment).stateType);
            params.put("id", sourceId);
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileAssetChange_moblieUpdate,
                    RetroUtil.toaMobileAssetChange_moblieUpdate, params);
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("deptcodenew", ((BaseApproveFrament) fragment).deptcode);
            params.put("orgcodenew", ((BaseApproveFrament) fragment).orgid);
            params.put("organization", ((BaseApproveFrament) fragment).stateType);
            params.put("id", sourceId);
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileAssetChange_moblieUpdate,
                    RetroUtil.toaMobileAssetChange_moblieUpdate, params);
        }
    }
    /**
     * Asset change saved: the approval continues through Myapprove.
     */
    public void toaMobileAssetChange_moblieUpdate(ResponseBean bean) {
        if (bean != null) {
            com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult result = bean.getActionResult();
            if (result != null && result.getSuccess()) {
                Myapprove();
            } else {
                showToast(this, result != null && result.getMessage() != null ? result.getMessage() : "系统错误");
            }
        } else {
            showToast(this, "操作失败");
        }
    }

    @Override
    public String getTitle(String callType) {
        return "单据详情";
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode && requestCode == 100) {
            String usercode = data.getStringExtra("code");
            String username = data.getStringExtra("name");
            String deptcode=data.getStringExtra("deptcode");
            String dispdeptid=data.getStringExtra("dispdeptid");

            transferpassengercode = usercode;
            transferpassengername = username;
            relegationDeptName=dispdeptid;
            relegationDeptCode=deptcode;
            //显示转移办理人：姓名[工号]
            taskTransferPersonClick.setText(username + "[" + usercode + "]");
        }
    }
}
