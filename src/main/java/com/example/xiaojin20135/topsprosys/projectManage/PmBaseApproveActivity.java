/*
 * Shows one project-management approval item and sends the user's decision. loadData reads the
 * intent's "map" extra into dataMap and derives the ids, the trimmed action paths and the form
 * name. initFragment then uses them to set up the opinion box and buttons, and to pick and
 * configure a detail fragment, or to close through a dialog when none is chosen. tryDo posts the
 * opinion and approval type to getBasePath() plus the cleaned approval action, and the error
 * callbacks re-enable the buttons. The options menu opens a progress screen, and EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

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
import com.example.xiaojin20135.topsprosys.projectManage.fragment.PmBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.projectManage.fragment.PmBaseViewPagerFragment;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply getBasePath, the URL prefix used for the approval request and also passed to
 * the detail fragment as basePath.
 */
public abstract class PmBaseApproveActivity extends ApproveActivity {
    protected EditText opinion;
    protected Button approve_btn, un_approve_btn;
    /**
     * Set in initFragment and read by the progress menu, which casts it to BaseApproveFrament to
     * get approvalhistoryList; it stays null when mobileForm is empty.
     */
    public Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreate from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The shared menu's first item is retitled as the progress entry, and it is hidden when
        // dataMap holds a non-empty PROGRESS value.
        menu.getItem(0).setTitle("进度");
        if (!CommonUtil.isDataNull(dataMap, "PROGRESS").equals("")) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    protected void loadData() {
        //获取传过来的maps
        dataMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
        // The intent must carry a map under "map", since every lookup here and in initFragment
        // reads it.
        sourceId = CommonUtil.getBigDecimalNull(dataMap, "sourceid");
        approvalNodeInstanceId = CommonUtil.getBigDecimalNull(dataMap, "id");
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if (!TextUtils.isEmpty(approvalAction)) {
            // Removes every "../" and then the part after the last dot, so
            // "../pm/approveAction.action" becomes "pm/approveAction"; a dot at index 0 is kept
            // because spot must exceed 0.
            approvalAction = approvalAction.replace("../", "");
        }
        //去掉approvalAction最后.*部分
        int spot = approvalAction.lastIndexOf(".");
        if (spot > 0) {
            approvalAction = approvalAction.substring(0, spot);
        }
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        // The data action gets the same suffix trim, so "loadInfo.action" becomes "loadInfo"; the
        // result reaches the fragment as methodName.
        int spott = mobileDataAction.lastIndexOf(".");
        if (spott > 0) {
            mobileDataAction = mobileDataAction.substring(0, spott);
        }
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }

    @Override
    public void tryDo() {
        // Stamps the approval time and fills paraMap with node, source, opinion and type before
        // the request goes out.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid", approvalNodeInstanceId);//审批实例id
        paraMap.put("sourceid", sourceId);/////审批单实例id
        paraMap.put("approvalopinion", approvalOpinion);//审批意见
        paraMap.put("approvaltype", approvalType);//审批类型
        //判断是否为空并且去掉/交给retrofit拼接url
        String action = "";
        if (!approvalAction.equals("")) {
            // A leading slash is removed so that getBasePath() alone supplies the separator:
            // "/pm/approve" becomes "pm/approve" and is appended directly, and an empty action
            // posts to the base path alone.
            if (approvalAction.startsWith("/")) {
                action = approvalAction.substring(1);
            } else {
                action = approvalAction;
            }
        }
        // The success response is routed by name to loadDataSuccessActivity.
        HttpPutData(getBasePath() + action, "loadDataSuccessActivity", paraMap);
    }

    public abstract String getBasePath();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestError(ResponseBean response) {
        // Re-enables both buttons so the user can submit again after the server rejects the
        // request or the call fails.
        showAlertDialog(this, response.getMessage());
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public void loadError(Throwable e) {
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
        super.loadError(e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            switch (item.getItemId()) {
                case R.id.menu_item_common_title:
                    // Any source type other than ErCostApply opens the server-side progress screen
                    // keyed by sourceId and sourceType; ErCostApply instead passes the history
                    // list the fragment already holds.
                    if (!CommonUtil.isDataNull(dataMap, "sourcetype").equals("ErCostApply")) {
                        Intent intent = new Intent(this, ErApprovalProgressActivity.class);
                        intent.putExtra("sourceId", sourceId);
                        intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ApprovalProgressJsonActivity.class);
                        intent.putExtra("list", (Serializable) ((BaseApproveFrament) fragment).approvalhistoryList);
                        startActivity(intent);
                    }
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        String opinionInfo = "";
        // State "1.0" keeps the opinion box and buttons, fills in any saved opinion and hides the
        // keyboard; any other state removes them and passes the saved opinion to the fragment as
        // text to display.
        if (dataMap.get("state").toString().equals("1.0")) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinionInfo = dataMap.get("approvalopinion").toString();
            }
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        //初始化fragment参数
        Bundle bundle = new Bundle();
        // Every value the fragment needs goes into this bundle, which is attached only when a
        // fragment is chosen.
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", opinionInfo);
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
            // Without a fragment the item cannot be shown, so a non-cancelable dialog offers only
            // OK, which finishes the activity.
            new AlertDialog.Builder(this).setCancelable(false)
                    .setMessage(R.string.un_code)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeActivity();
                        }
                    }).show();
        }
    }

    @Override
    public void approve() {
        super.approve();
    }


    /**
     * Calls ApproveActivity.approve directly, so it reaches the base behavior even when a subclass
     * overrides approve.
     */
    public void Myapprove() {
        super.approve();;
    }

    public void closeActivity() {
        finish();
    }

    public Fragment getFragment(String mobileForm) {
        // When extendfield9 equals "1", the single-page approve fragment is used; any other value,
        // including an empty one, selects the view-pager fragment.
        String projectStrike = CommonUtil.getTrimString(dataMap, "extendfield9");
        switch (projectStrike) {
            case "1":
                return PmBaseApproveFrament.getInstance(this);
            default:
                return PmBaseViewPagerFragment.getInstance();
        }
    }

    public String getTitle(String mobileForm) {
        // Falls back from extendfield10 to dispdoctype, and then to a fixed default title when
        // both are empty.
        String title = CommonUtil.getTrimString(dataMap, "extendfield10");
        if (title.equals("")) {
            title = CommonUtil.getTrimString(dataMap, "dispdoctype");
        }
        if (title.equals("")) {
            title = "单据详情";
        }
        return title;
    }
}
