/*
 * Reads one approval record from the intent's "map" extra, turns its numeric ids and action paths
 * into request strings, and shows a detail fragment chosen from the record's fields. initFragment
 * and approve read the dataMap, sourceId, mobileForm and action fields that loadData fills in.
 * Approvals are sent to getBasePath() plus approvalAction. For the "Receipts" form, and for
 * "DeliveryPlanStop" when an EventBus message has flagged line data, an update request runs first.
 * Its handler, toaMobileStaffDormitoryApply_update, goes on to the base approval only when the
 * server reports success.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ApprovalProgressJsonActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.logistics.util.MessageLogisLine;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract  class EpidemicBaseApproveActivity extends ApproveActivity{

    /**
     * Prefix for the approval request URL; it is also handed to the detail fragment as "basePath".
     */
    public abstract String getBasePath();


    protected EditText opinion; //审批意见
    /**
     * Set by initFragment; the Receipts update and the progress menu cast it to BaseApproveFrament
     * to read fields the fragment loaded.
     */
    public Fragment fragment = null;
    protected Button approve_btn;
    protected Button un_approve_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws when a subscriber registers twice, so a repeated onCreate on the same
        // instance must skip registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Only the first inflated item is retitled; onOptionsItemSelected reacts to it through
        // menu_item_common_title.
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        return true;
    }

    @Override
    protected void loadData() {
        dataMap=(Map)getIntent().getSerializableExtra("map");
        // Ids arrive as numbers in string form, so they are normalised: "1200.0" strips to 1.2E+3,
        // and toPlainString turns that back into "1200". A missing key throws here.
        sourceId = new BigDecimal(dataMap.get("sourceid").toString()).stripTrailingZeros().toPlainString();
        approvalNodeInstanceId=new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros().toPlainString();
        approvalAction=dataMap.get("approvalaction")==null?"":dataMap.get("approvalaction").toString();
        // Example: "../a/b.x" becomes "a/b.x" here and then "a/b" below. Only the last dot counts.
        // A path with no dot (-1) or with its only dot at index 0 is left unchanged.
        if(!TextUtils.isEmpty(approvalAction))
        {approvalAction=approvalAction.replace("../","");}
        int approvalAction_len=approvalAction.lastIndexOf(".");
        if (approvalAction_len>0)
            approvalAction=approvalAction.substring(0,approvalAction_len);
        // The same suffix trim is applied, but "../" is not removed from this path.
        mobileDataAction=dataMap.get("mobiledataaction")==null?"":dataMap.get("mobiledataaction").toString();
        int mobileDataAction_len=mobileDataAction.lastIndexOf(".");
        if (mobileDataAction_len>0)
            mobileDataAction=mobileDataAction.substring(0,mobileDataAction_len);
        mobileForm=dataMap.get("mobileform")==null?"":dataMap.get("mobileform").toString();
    }

    @Override
    public void tryDo() {
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        // paraMap carries the node instance, source, opinion and approval type to the approval URL
        // built below.
        paraMap.put("nodeinsid", approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);
        tryToGetData(getBasePath() + approvalAction, paraMap);
    }

    @Override
    public void requestError(String errorType) {
        // The buttons are re-enabled so the user can submit again after a failed request.
        showAlertDialog(this,errorType);
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {

            // Records of type "ErCostApply" show the history list the fragment already holds.
            // Every other type opens the progress screen by source id and type.
            if (!CommonUtil.isDataNull(dataMap, "sourcetype").equals("ErCostApply")) {
                Intent intent = new Intent(this, ErApprovalProgressActivity.class);
                intent.putExtra("sourceId", sourceId);
                intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ApprovalProgressJsonActivity.class);
                intent.putExtra("list", (Serializable) ((BaseApproveFrament) fragment).approvalhistoryList);
                startActivity(intent);
            }

        }
        // Every selection, including the progress item, is also passed on to the base handling.
        return super.onOptionsItemSelected(item);
    }


    //初始化Fragment
    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        String approvalkopinionString = "";
        // State "1.0" keeps the opinion box and both buttons and pre-fills any stored opinion. Any
        // other state removes them and passes the stored opinion to the fragment instead.
        if (dataMap.get("state").toString().equals("1.0")) {
            if (dataMap.get("approvalopinion") != null) {
                if (!dataMap.get("approvalopinion").toString().equals("")) {
                    opinion.setText(dataMap.get("approvalopinion").toString());
                }
            }
            // The opinion box is present in this branch, but the keyboard stays hidden until the
            // user taps it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null) {
                if (!dataMap.get("approvalopinion").toString().equals("")) {
                    approvalkopinionString = dataMap.get("approvalopinion").toString();
                }
            }
            //界面只做查看，不做审批
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        Bundle args = new Bundle();
        args.putString("methodName", mobileDataAction);
        args.putString("sourceId", sourceId);
        args.putString("approvalOpinionInfo", approvalkopinionString);
        args.putString("state", dataMap.get("state").toString());
        args.putString("basePath", getBasePath());
        // With an empty mobileForm the fragment stays null, so the dialog below is shown instead
        // of details.
        if (mobileForm != null && mobileForm.length() > 0)
            fragment=getFragment(mobileForm);
        setTitleText(getTitle(mobileForm));
        if(fragment != null) {
            // In state "1.0" the Receipts and travel-report forms get an extra "1" flag in their
            // arguments.
            if(mobileForm.equals("Receipts")) {
                if (dataMap.get("state").toString().equals("1.0")) {
                    args.putString("Receipts", "1");
                }
            }
            if(mobileForm.equals("epiMobileTravelReport")) {
                if (dataMap.get("state").toString().equals("1.0")) {
                    args.putString("epiMobileTravelReport", "1");
                }
            }
            fragment.setArguments(args);
            showDetailInfo(fragment);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so its OK button, which finishes the activity, is
            // the only way out.
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeActivity();
                }
            });
            builder.show();
        }
    }

    /**
     * Filled from MessageLogisLine events; approve and updataDeliveryPlanStop read these two
     * fields.
     */
    private List<Map<String, String>> itemList = new ArrayList<>();
    private boolean isLine;

    @Override
    public void approve() {
        // Receipts always runs its update before approving. DeliveryPlanStop does so only when
        // isLine is set. Every other form approves directly.
        if(mobileForm.equals("Receipts")) {
            updataReceipts();
        }else if (mobileForm.equals("DeliveryPlanStop")) {
                if (isLine) {
                    updataDeliveryPlanStop();
                } else {
                    super.approve();
                }
        }else{
            super.approve();
        }
    }

    /**
     * The handler is delivered on the main thread, so these fields are written on the same thread
     * that approve reads them on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageLogisLine updateMessage) {
        itemList = updateMessage.getList();
        isLine = updateMessage.isLine();
    }


    /**
     * Goes straight to the base approval and skips the form-specific updates in approve.
     */
    public void Myapprove() {
        super.approve();
    }

    /**
     * The fields of the update request are read from the fragment, so it must be a
     * BaseApproveFrament by this point.
     */
    public void updataReceipts(){
        Map<String,String> map=new HashMap<>();
        map.put("type",((BaseApproveFrament)fragment).recevieDeliveryCode);
        map.put("id", sourceId);
        map.put("sourcedocno", ((BaseApproveFrament)fragment).sourcedocno);
        map.put("sourcesystem", ((BaseApproveFrament)fragment).sourcesystem);
        map.put("sourcedoctype", ((BaseApproveFrament)fragment).sourcedoctype);
        tryToGetData(RetroUtil.LIURL + RetroUtil.liReceiptsMobile_mobileUpdate, RetroUtil.toaMobileStaffDormitoryApply_update, map);
    }


    public void updataDeliveryPlanStop() {
        // A null or empty list, or any row with a blank "assessment", stops the submission.
        // isDisableButton is cleared and a message is shown.
        if (itemList == null || itemList.size() == 0) {
            isDisableButton = false;
            showAlertDialog(this, "评估结果不能为空！");
            return;
        }
        for (Map<String, String> map : itemList) {
            if (CommonUtil.isDataNull(map, "assessment").equals("")) {
                isDisableButton = false;
                showAlertDialog(this, "评估结果不能为空！");
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", sourceId);
        Gson gson = new Gson();
        // The whole list is sent as one JSON string in "lineInfo".
        String lineInfo = gson.toJson(itemList);
        map.put("lineInfo", lineInfo);
        tryToGetData(RetroUtil.LIURL + RetroUtil.liDeliveryPlanStopMobile_mobileUpdateLine, RetroUtil.toaMobileStaffDormitoryApply_update, map);
    }

    /**
     * Only a non-null result whose success flag is true continues to the base approval. A null
     * response, a null result, or a success flag that is false or null shows a toast with the
     * server message or a default text.
     */
    public void toaMobileStaffDormitoryApply_update(ResponseBean responseBean) {
        ActionResult actionResult;
        if (responseBean != null) {
            actionResult = responseBean.getActionResult();
        } else {
            actionResult = null;
        }
        if (actionResult != null) {
            if (actionResult.getSuccess() != null && actionResult.getSuccess()) {
                super.approve();
            } else {
                Toast.makeText(this, actionResult.getMessage() == null ?
                        getString(R.string.tips_operation_failed) : actionResult.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
        }
    }


    public void closeActivity() {
        finish();
    }


    public Fragment getFragment(String mobileForm) {


        // An "extendfield9" value of "1" selects the view-pager detail. Any other value, including
        // a missing one, selects BaseApproveFrament.
        String extendFiled9=CommonUtil.getTrimString(dataMap,"extendfield9");



        switch (mobileForm) {

        }

        if("1".equals(extendFiled9))
        {
            return BaseViewPagerFragment.getInstance();
        }
        else {
            return BaseApproveFrament.getInstance(this);
        }
    }

    public String getTitle(String mobileForm) {

        // Uses "extendfield10" and falls back to "dispdoctype" when it is empty.
        String subtitle= CommonUtil.getTrimString(dataMap,"extendfield10");
        if(subtitle.equals("")){
            subtitle=CommonUtil.getTrimString(dataMap,"dispdoctype");
        }

        return subtitle;

    }
}
