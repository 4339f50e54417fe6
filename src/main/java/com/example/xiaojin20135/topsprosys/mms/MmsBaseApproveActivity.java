/*
 * Base activity for MMS approvals, built on ApproveActivity: it reads the record map from the
 * launching intent, shows a detail fragment and submits the decision. loadData derives the ids,
 * the trimmed action paths and the form name from the "map" extra. initFragment then picks a
 * fragment and passes it those values, and tryDo PUTs the decision to getBasePath plus the action,
 * naming loadDataSuccessActivity as the success callback. The activity is on the default EventBus
 * from onCreate until onDestroy, which lets subclasses receive events while it lives.
 */
package com.example.xiaojin20135.topsprosys.mms;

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

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ApprovalProgressJsonActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.mms.fragment.MmsBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.mms.fragment.MmsBaseViewPagerFragment;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class MmsBaseApproveActivity extends ApproveActivity {

    protected EditText opinion;
    protected Button approve_btn;
    protected Button un_approve_btn;
    /**
     * Public so subclasses and callers can cast it and read the fragment's fields; it stays null
     * when no form name is given.
     */
    public Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The single menu item opens approval progress; a non-empty PROGRESS value in dataMap
        // hides it.
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        if(!CommonUtil.isDataNull(dataMap, "PROGRESS").equals("")){
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    protected void loadData() {
        // The "map" extra is required, since every field below is read from it.
        dataMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
        sourceId = CommonUtil.getBigDecimalNull(dataMap, "sourceid");
        approvalNodeInstanceId = CommonUtil.getBigDecimalNull(dataMap, "id");
        // Example: "../ltc/approve.action" loses "../", then its extension at the last dot (index
        // 11), giving "ltc/approve".
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if (!TextUtils.isEmpty(approvalAction)) {
            approvalAction = approvalAction.replace("../", "");
        }
        int lastIndex = approvalAction.lastIndexOf(".");
        // Requiring lastIndex > 0 leaves names without a dot, and names whose only dot is the
        // first character, unchanged.
        if (lastIndex > 0)
            approvalAction = approvalAction.substring(0, lastIndex);
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        // Same extension trim for the data action, for example "lead/detail.do" becomes
        // "lead/detail"; "../" is not stripped here.
        lastIndex = mobileDataAction.lastIndexOf(".");
        if (lastIndex > 0)
            mobileDataAction = mobileDataAction.substring(0, lastIndex);
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }

    @Override
    public void tryDo() {
        // approvalDate is refreshed on every submit.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid", approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);
        String approvalActionValue = "";
        if (!approvalAction.equals("")) {
            // Drops a leading slash, so "/ltc/approve" becomes "ltc/approve".
            // An empty action sends the PUT to the base path alone.
            approvalActionValue = approvalAction.startsWith("/") ? approvalAction.substring(1) : approvalAction;
        }


        HttpPutData(getBasePath()+approvalActionValue, "loadDataSuccessActivity", paraMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void requestError(ResponseBean bean) {
        // Re-enables both buttons so the user can decide again after reading the error.
        showAlertDialog(this, bean.getMessage());
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Records that are not ErCostApply open the server progress screen keyed by sourceId
            // and sourcetype. ErCostApply shows the history list held by the fragment, which must
            // then be a BaseApproveFrament.
            if(!CommonUtil.isDataNull(dataMap, "sourcetype").equals("ErCostApply")) {
                Intent it = new Intent(MmsBaseApproveActivity.this, ErApprovalProgressActivity.class);
                it.putExtra("sourceId", sourceId);
                it.putExtra("sourceType", dataMap.get("sourcetype").toString());
                startActivity(it);
            }else {
                Intent it = new Intent(MmsBaseApproveActivity.this, ApprovalProgressJsonActivity.class);
                it.putExtra("list",(Serializable) ((BaseApproveFrament) fragment).approvalhistoryList);
                startActivity(it);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Pending state "1.0" prefills the opinion and hides the keyboard; any other state removes the
     * input and buttons and passes the stored opinion to the fragment instead.
     */
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);

        String strAppOpinion = "";
        if (dataMap.get("state").toString().equals("1.0")) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {

                strAppOpinion = dataMap.get("approvalopinion").toString();
            }

            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", strAppOpinion);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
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

    /**
     * A hook subclasses can override, while Myapprove below always reaches ApproveActivity.approve
     * whatever the override does.
     */
    public void approve() {
        super.approve();
    }
    public void Myapprove() {
        super.approve();
    }
    public void closeActivity() {
        finish();
    }

    /**
     * Every form name falls to the default branch: extendfield9 equal to "1" selects
     * MmsBaseApproveFrament, and any other value selects MmsBaseViewPagerFragment.
     */
    public Fragment getFragment(String mobileForm) {
        String extendfield9 = CommonUtil.getTrimString(dataMap, "extendfield9");
        switch (mobileForm) {
            default:
                if ("1".equals(extendfield9)) {
                    return MmsBaseApproveFrament.getInstance(this);
                }else {
                    return MmsBaseViewPagerFragment.getInstance();
                }
        }
     }
    /**
     * Uses extendfield10 first, then dispdoctype, and falls back to the fixed title "单据详情" when
     * both are empty.
     */
    public String getTitle(String mobileForm){
        String extend =  CommonUtil.getTrimString(dataMap,"extendfield10");
        if(extend.equals("")){
            extend = CommonUtil.getTrimString(dataMap,"dispdoctype");
        }
        return extend.equals("") ? "单据详情":extend;
    }
    /**
     * Service root, used both for the fragment's basePath argument and as the prefix of the
     * approval PUT URL.
     */
    public abstract String getBasePath();
}
