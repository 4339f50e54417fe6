/*
 * Shows the detail form for one approval item, with an opinion box and approve and un-approve
 * buttons. initFragment reads the inherited dataMap, sourceId, mobileDataAction and mobileForm and
 * sets up the input controls by state. It then passes a Bundle to the form fragment that
 * mobileForm selects. If there is no fragment, a dialog closes the screen. loadDataSuccessActivity
 * reports RESULT_OK and finishes. The menu item opens ProcessApprovalProgressActivity for the same
 * source.
 */
package com.example.xiaojin20135.topsprosys.process;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.process.visit.activity.ProcessBaseApproveActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.List;

public class ProcessApproveActivity extends ProcessBaseApproveActivity {
    private MyDialog myDialog;
    private AlertDialog dialog;
    /**
     * Taken from the "type" intent extra. When it is empty, a handled item loses its input
     * controls. The value "task" changes the first menu item.
     */
    private String type ;

    private List<BackBonePojo> backBonePojoList=new ArrayList<>();

    @Override
    public String getBasePath() {
        return RetroUtil.toaUrl;
    }

    @Override
    public void initFragment() {
        backBonePojoList.clear();
        process_tips_tv = (TextView) findViewById(R.id.process_tips_tv);

        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        ll_approve_tips = (LinearLayout) findViewById(R.id.ll_approve_tips);

        type = getIntent().getStringExtra("type");
        String approvalopinion = "";
            //待审批
            if (dataMap.get("state").toString().equals("1.0") ) {
                // A saved opinion is filled into the box so the user can edit it before approving.
                if (!(dataMap.get("approvalopinion") == null || dataMap.get("approvalopinion").toString().equals(""))) {
                    opinion.setText(dataMap.get("approvalopinion").toString());
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else {
                //已处理
                if (TextUtils.isEmpty(type)) {
                    if (!(dataMap.get("approvalopinion") == null || dataMap.get("approvalopinion").toString().equals(""))) {
                        // For handled items the saved opinion reaches the fragment through the
                        // bundle, because the edit box is removed below.
                        approvalopinion = dataMap.get("approvalopinion").toString();
                    }
                    CommonUtil.deleteView(opinion);
                    CommonUtil.deleteView(approve_btn);
                    CommonUtil.deleteView(un_approve_btn);

                }

            }


        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        // approvalOpinionInfo is empty for pending items and for any item opened with a type.
        bundle.putString("approvalOpinionInfo", approvalopinion);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        bundle.putString("mobileForm", mobileForm);
        // With no mobileForm, getFragment is skipped, and fragment keeps whatever value it already
        // had.
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            opinion.setHint("请输入意见");
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Back and outside touches can't dismiss this dialog, so OK, which closes the screen,
            // is the only way out.
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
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

    public void loadDataSuccessActivity(ResponseBean responseBean) {
        // Gives RESULT_OK to the screen that started this one, then closes.
        setResult(RESULT_OK);

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Only task items change the first menu item. Type is checked for emptiness first because
        // the extra may be absent.
        if (!TextUtils.isEmpty(type)&&type.equals("task")) {
            if (mobileForm.equals("mpmProjectTaskFeedback")) {
                menu.getItem(0).setTitle("历史进度");
            } else if (mobileForm.equals("mpmProjectTaskFeedbackReturn")){
                menu.getItem(0).setTitle("审批进度");
            } else {
                //只有反馈/审批有进度条
                menu.getItem(0).setVisible(false);
            }
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_item_common_title){
            Intent intent = new Intent(this, ProcessApprovalProgressActivity.class);
            intent.putExtra("sourceId",sourceId);
            // sourcetype comes from dataMap through CommonUtil.isDataNull, while sourceId comes
            // from the inherited field.
            String id = CommonUtil.isDataNull(dataMap, "sourcetype");
            intent.putExtra("sourceType", id);
            startActivity(intent);
        }
        // Returns true for every item, even ones it does not handle, so the superclass handler is
        // never called.
        return true;
    }


}
