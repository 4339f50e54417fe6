/*
 * Shows one ISC approval document and its approval controls. `initFragment` reads the inherited
 * `dataMap` and picks the detail fragment by `mobileForm`, passing it the source id, method name,
 * state and opinion. It keeps the opinion box and the approve and reject buttons only while the
 * state is "1.0". If no fragment matches the form, a blocking dialog closes the screen. A
 * successful action sets `RESULT_OK` and finishes, and the menu item opens
 * `IscApprovalProgressActivity` for the same document.
 */
package com.example.xiaojin20135.topsprosys.isc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.isc.base.IscBaseApproveActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class IscApproveActivity extends IscBaseApproveActivity {


    /**
     * 模块名
     */
    @Override
    public String getBasePath(){
        return RetroUtil.ISC;
    }

    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);

        //是否是待审核
        boolean isUnApprove = "1.0".equals(dataMap.get("state").toString());
        String appPro = "";
        // Pending: any saved opinion is pre-filled for editing and the keyboard stays hidden.
        // `appPro` stays "", so the fragment gets no read-only opinion.
        if (isUnApprove) {
            //输入意见框
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            //审批意见
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                // Not pending: the saved opinion goes to the fragment as `approvalOpinionInfo`
                // instead, and the three editing views are removed.
                appPro = dataMap.get("approvalopinion").toString();
            }
            //移除编辑审批意见按钮
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        // The form and action names fall back to `dataMap` when either one is empty, and then both
        // are replaced together.
        if (TextUtils.isEmpty(mobileForm) || TextUtils.isEmpty(mobileDataAction)) {
            //表单名
            mobileForm = dataMap.get("mobileForm").toString();
            //dataAction名
            mobileDataAction = dataMap.get("mobileDataAction").toString();
        }
        Bundle bundle = new Bundle();
        //待处理fragment需要的参数
        // 方法名
        bundle.putString("methodName", mobileDataAction);
        // sourceId
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", appPro);
        //是否可审批
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        // The fragment is looked up only for a non-empty form name; otherwise `fragment` keeps
        // whatever value it already had.
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            // The order-apply form gets an extra flag, but only while the document is pending.
            if (mobileForm.equals("MobileIscOrderApply") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("MobileIscOrderApply", "1");
            }
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // No fragment exists for this form, so a dialog that cannot be cancelled tells the
            // user, and OK closes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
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
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
        // Clears `isDisableButton` after the base error handling, so the flag does not stay set
        // after a failed request.
        isDisableButton = false;
    }

    public void loadDataSuccessActivity(ResponseBean responseBean) {
        //列表页面刷新
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent intent = new Intent(this, IscApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            // `sourceType` is read from the lowercase key "sourcetype" through
            // `CommonUtil.isDataNull`.
            intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
            this.startActivity(intent);
        }
        return true;
    }
}
