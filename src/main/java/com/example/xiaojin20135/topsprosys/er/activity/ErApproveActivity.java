/*
 * Approval detail screen for ER documents. initFragment uses the record's state to decide whether
 * the user may still act. State "1.0" keeps the opinion box and the approve and reject buttons;
 * any other state removes them and passes the stored opinion to the detail fragment instead. The
 * fragment is chosen from mobileForm, and when none is found a dialog that cannot be cancelled
 * closes the screen. For the injury-update form, approve first posts the insurance reimbursement
 * amount and calls Myapprove only after a successful reply. Each failed step resets
 * isDisableButton so the user can submit again.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class ErApproveActivity extends BaseApproveActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.ErUrl;
    }

    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        String approvalOpinionInfo = "";

        // State is compared by its string form, so only a value that prints exactly as "1.0"
        // counts as pending; a state printed as "1" takes the read-only branch.
        if (dataMap.get("state").toString().equals("1.0")) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            // Keeps the keyboard hidden on entry even though the opinion field stays editable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                approvalOpinionInfo = dataMap.get("approvalopinion").toString();
            }
            // For a finished record the opinion is shown only through the fragment's
            // approvalOpinionInfo argument, not through the removed input.
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", approvalOpinionInfo);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            // Only a pending record of this form gets the InjuryUpdate flag, and it is added
            // before setArguments so the fragment receives it.
            if (mobileForm.equals("ErApplyInjuryUpdatePage") &&dataMap.get("state").toString().equals("1.0")) { //待审批
                bundle.putString("InjuryUpdate", "1");
            }
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // With no fragment for mobileForm, the screen cannot show anything, so the only way
            // out of the dialog closes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(ErApproveActivity.this, R.style.BDAlertDialog);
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

    @Override
    public void approve() {
        // The injury-update form adds a server update before approval; every other form uses the
        // parent's approve directly.
        if(mobileForm.equals("ErApplyInjuryUpdatePage")){
            updataInjury();
        }else{
            super.approve();
        }

    }


    /**
     * Reads the amount field and totalmoney from the current fragment, so fragment must be a
     * BaseApproveFrament when mobileForm is the injury-update page.
     */
    public void  updataInjury(){
        if (TextUtils.isEmpty(((BaseApproveFrament)fragment).erEtInsuranceMoney.getText())){
            showAlertDialog(this,"请填写社保报销金额");
            isDisableButton=false;//重新提交
            return;
        }
        // Both sides are parsed as doubles, so input that is not numeric throws
        // NumberFormatException. With totalmoney 1000, an entry of 1200 is rejected and an entry
        // of exactly 1000 passes.
        if (Double.valueOf(((BaseApproveFrament)fragment).erEtInsuranceMoney.getText().toString())>Double.valueOf(((BaseApproveFrament)fragment).totalmoney)){
            showAlertDialog(this,"社保报销金额不应大于合计金额");
            isDisableButton=false;
            return;
        }
        Map map = new HashMap();
        map.put("insurancemoney",((BaseApproveFrament)fragment).erEtInsuranceMoney.getText().toString());
        map.put("id",sourceId);
        // The reply is dispatched by the method name "erApplyInjury_mobileUpdate", so renaming
        // that method breaks the callback.
        tryToGetData(RetroUtil.ErUrl + RetroUtil.erApplyInjury_mobileUpdate, "erApplyInjury_mobileUpdate", map, BaseActivity.RequestType.INSERT);
    }
    /**
     * Success requires non-null data, a non-null action result and a success flag that is true; a
     * null flag counts as failure and shows the server message or a generic one.
     */
    public void erApplyInjury_mobileUpdate(ResponseBean data){
        ActionResult actionResult = null;
        if (data != null) {
            actionResult = data.getActionResult();
        }
        if (actionResult != null) {
            if(actionResult.getSuccess() != null && actionResult.getSuccess()) {
                // Approval runs only after the amount update has been saved, so a failed save
                // never approves the record.
                Myapprove();
            }else{
                Toast.makeText(this, actionResult.getMessage() == null ? getString(R.string.tips_operation_failed) : actionResult.getMessage(), Toast.LENGTH_LONG).show();
                isDisableButton=false;
            }
        } else {
            Toast.makeText(this, getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
            isDisableButton=false;
        }

    }

}
