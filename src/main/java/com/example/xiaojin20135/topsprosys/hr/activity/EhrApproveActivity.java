/*
 * Shows one HR approval record inside a detail fragment chosen by mobileForm, and points the
 * inherited approval flow at the EHR base path. When the record's state is "1.0", the opinion box
 * and the approve and reject buttons stay, and the keyboard starts hidden. Otherwise those three
 * views are removed, and any earlier opinion goes to the fragment instead. The options menu opens
 * a progress screen for the same sourceId, and a successful load response returns RESULT_OK and
 * closes the screen.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.projectManage.PmBaseApproveActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EhrApproveActivity extends PmBaseApproveActivity {

    @Override
    public String getBasePath() {
        // The same value is also copied into the fragment arguments below as basePath.
        return RetroUtil.EHR;
    }

    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        String oploionStr = "";
        // state arrives as the text of a number, so only "1.0" counts as pending; any other text,
        // including "1", takes the read-only branch.
        Boolean indexToDo = dataMap.get("state").toString().equals("1.0") ? true : false;
        if (indexToDo) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                // In read-only mode the earlier opinion is not put in the edit box, which is
                // removed; it reaches the fragment as approvalOpinionInfo and stays "" when absent
                // or empty.
                oploionStr = dataMap.get("approvalopinion").toString();
            }
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        Bundle fragmentDate = new Bundle();
        fragmentDate.putString("methodName", mobileDataAction);
        fragmentDate.putString("sourceId", sourceId);
        fragmentDate.putString("approvalOpinionInfo", oploionStr);
        fragmentDate.putString("state", dataMap.get("state").toString());
        fragmentDate.putString("basePath", getBasePath());
        // With an empty or null mobileForm no fragment is looked up here, so fragment keeps
        // whatever value it already had.
        if (mobileForm != null && mobileForm.length() > 0)
            fragment = getFragment(mobileForm);
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            fragment.setArguments(fragmentDate);
            showDetailInfo(fragment);
        } else {
            // An unknown form leaves nothing to display, so a dialog that cannot be cancelled
            // makes the user close the screen.
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setCancelable(false);
            dlg.setMessage(R.string.un_code);
            dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeActivity();
                }
            });
            dlg.show();
        }
    }

    @Override
    public void approve() {
        super.approve();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        MenuItem item = menu.getItem(0);
        item.setTitle("审批进度");
        // The progress item is hidden whenever the PROGRESS lookup yields non-empty text, and
        // shown only when it yields "".
        if (!CommonUtil.isDataNull(dataMap, "PROGRESS").equals("")) {
            item.setVisible(false);
        }
        return true;
    }

    /**
     * Handles a successful load response by reporting RESULT_OK to the caller before finishing.
     */
    public void loadDataSuccessActivity(ResponseBean bean) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_item_common_title:
                // The progress screen receives this record's sourceId and its sourcetype value.
                Intent intent = new Intent(this, EhrApprovalProgressActivity.class);
                intent.putExtra("sourceId", sourceId);
                intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
                startActivity(intent);
                break;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BackBonePojo pojo) {
    }

}
