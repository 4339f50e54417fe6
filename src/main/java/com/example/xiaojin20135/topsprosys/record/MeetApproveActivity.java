/*
 * Shows one meeting approval item and decides what the user may do with it. initFragment reads the
 * inherited dataMap and intent extras and turns the two buttons into a single completion button
 * when approvalparam asks for it. It keeps the opinion box editable only for a freshly submitted
 * item, then loads the detail fragment chosen by mobileForm. A successful submit returns
 * RESULT_OK, and the menu opens MeetApprovalProgressActivity.
 */
package com.example.xiaojin20135.topsprosys.record;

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

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.record.base.MeetBaseApproveActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetApproveActivity extends MeetBaseApproveActivity {
    /**
     * Holds the isapproval value read from approvalparam; only "0" changes the buttons.
     */
    private String isshowboneinfo;
    @Override
    public String getBasePath() {
        return RetroUtil.MEET;
    }

    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        String subCodeName = getIntent().getStringExtra("subCodeName");
        try {
            // approvalparam arrives as JSON text, and when it is empty the buttons keep their
            // defaults. optString gives an empty string for a missing key, so the equals below
            // never sees null.
            if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "approvalparam"))) {
                JSONObject approvalparam = new JSONObject(CommonUtil.isDataNull(dataMap, "approvalparam"));
                isshowboneinfo = approvalparam.optString("isapproval");
                if (isshowboneinfo.equals("0")) {
                    approve_btn.setText("办理完成");
                    un_approve_btn.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String approvalOpinion = "";
        /**
         *
         刚提交状态

         dataMap["state"]="1.0"
         如果展开字段不包含subCodeName再把审核意见放到opinion显示，并输入框可用

         如果包含subCodeName，显示内容不可编辑

         */
        if ("1.0".equals(dataMap.get("state").toString()) && TextUtils.isEmpty(subCodeName)) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            // ALWAYS_HIDDEN keeps the soft keyboard closed when the window opens, even though the
            // opinion box can be edited.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else {
            // In the read-only case the opinion is passed to the fragment as approvalOpinionInfo,
            // and the input box and both buttons are removed.
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                approvalOpinion = dataMap.get("approvalopinion").toString();
            }
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);

        }
        // If either value is missing, both are taken from dataMap, which must then hold mobileForm
        // and mobileDataAction.
        if (TextUtils.isEmpty(mobileForm) || TextUtils.isEmpty(mobileDataAction)) {
            mobileForm = dataMap.get("mobileForm").toString();
            mobileDataAction = dataMap.get("mobileDataAction").toString();
        }
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", approvalOpinion);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        // A null or empty mobileForm skips getFragment, and fragment keeps whatever value it
        // already held.
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            // The extra MobileMeetRoomApply flag is set only for that form in state 1.0.
            if (mobileForm.equals("MobileMeetRoomApply") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("MobileMeetRoomApply", "1");
            }
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // With no fragment for this form, the non-cancelable dialog leaves OK as the only way
            // out, and OK closes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        super.approve();

    }
    @Override
    public void requestError(ResponseBean value) {
        super.requestError(value);
        // isDisableButton is cleared after the base handling, so it is false once a request fails.
        this.isDisableButton = false;
    }
    public void loadDataSuccessActivity(ResponseBean value) {
        // RESULT_OK tells the starting activity that the approval went through before this screen
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idInt = item.getItemId();
        if (idInt == R.id.menu_item_common_title) {
            Intent intent = new Intent(this, MeetApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            // An absent sourcetype is passed as the text returned by isDataNull.
            intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
            startActivity(intent);
        }
        // Every item is reported as handled.
        return true;
    }
}
