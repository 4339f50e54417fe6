/*
 * Drives the approval screen for one document. loadData reads the serialized map extra and derives
 * the source id, the node-instance id and the trimmed action paths. initFragment then binds the
 * approval widgets and picks a detail fragment from mobileform; it either shows that fragment or
 * shows a blocking dialog that closes the screen. tryDo sends the approval as a PUT to
 * getBasePath() plus the approval action, and both error callbacks re-enable the three buttons.
 * The activity stays registered on the default EventBus from onCreate to onDestroy, and it shares
 * dataMap, sourceId and the action strings with its ApproveActivity base.
 */
package com.example.xiaojin20135.topsprosys.mpm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ApprovalProgressJsonActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.mpm.fragment.MpmBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.mpm.fragment.MpmBaseCommonViewPagerFragment;
import com.example.xiaojin20135.topsprosys.mpm.fragment.MpmBaseViewPagerFragment;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MpmBaseApproveActivity extends ApproveActivity {


    protected EditText opinion;
    protected Button approve_btn, un_approve_btn, approve_btn_invite;
    protected LinearLayout ll_approve_tips;

    protected DrawerLayout drawerLayout;
    protected LinearLayout searchLayout;

    public String approvaltype;
    public Fragment fragment = null;

    /**
     * Prefix for both the PUT in tryDo and the basePath argument handed to the detail fragment;
     * the approval action is appended to it directly, with no separator added.
     */
    public abstract String getBasePath();

    @Override
    protected int getLayoutId() {

        return R.layout.activity_approve_mpm;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Guarded so that the same instance is not registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first item of common_menu_title becomes the progress entry, and it is hidden
        // whenever CommonUtil.isDataNull returns a non-empty string for the PROGRESS key.
        menu.getItem(0).setTitle("审批进度");
        if (!CommonUtil.isDataNull(dataMap,"PROGRESS").equals("")){
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    /**
     * Because the parameter type is Object, every event type posted on the default bus while this
     * activity is registered arrives here, and approvaltype keeps the toString of the latest one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object ev) {
        approvaltype = ev.toString();
    }

    @Override
    protected void loadData() {

        // 得到源数据
        dataMap = (Map) getIntent().getSerializableExtra("map");

        // sourceid and id fill the fields that tryDo later sends as sourceid and nodeinsid.
        sourceId = CommonUtil.getBigDecimalNull(dataMap, "sourceid");

        approvalNodeInstanceId = CommonUtil.getBigDecimalNull(dataMap, "id");

        String approvalActionStr = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        approvalAction = approvalActionStr;

        // Only approvalaction has every "../" removed; mobiledataaction keeps its path as given.
        if (!TextUtils.isEmpty(approvalActionStr.toString())) {
            approvalActionStr = approvalActionStr.replace("../", "");
        }

        // Everything from the last dot on is cut, but only when that dot is not the first
        // character; for example "../mpm/doApprove.action" becomes "mpm/doApprove", and a string
        // without a dot is left whole.
        int index = approvalActionStr.lastIndexOf(".");

        if (index > 0) {

            approvalActionStr = approvalActionStr.substring(0, index);
        }
        String mobileDataActionStr = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        index = mobileDataActionStr.lastIndexOf(".");
        if (index > 0) {
            mobileDataActionStr = mobileDataActionStr.substring(0, index);
        }
        String mobileFormStr = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
        mobileDataAction = mobileDataActionStr;
        // This trimmed value replaces the raw one stored in approvalAction earlier, and it is the
        // value tryDo uses.
        approvalAction = approvalActionStr;
        mobileForm = mobileFormStr;
    }

    @Override
    public void tryDo() {

        String action = "";

        // approvalDate is stamped at send time, while approvalOpinion and approvalType are taken
        // from the inherited fields as they stand when tryDo runs.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid", approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);

        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);

        // A single leading slash is dropped, so "/mpm/approve" becomes "mpm/approve" after the
        // base path; an empty action sends to the bare base path.
        action = approvalAction.equals("") ? "" : (approvalAction.startsWith("/") ? approvalAction.substring(1) : approvalAction);

        HttpPutData(getBasePath() + action, "loadDataSuccessActivity", paraMap);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void requestError(ResponseBean responseBean) {

        // The buttons are re-enabled so the user can retry; this relies on initFragment having
        // already bound them.
        showAlertDialog(this, responseBean.getMessage());
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
        approve_btn_invite.setEnabled(true);
    }

    @Override
    public void loadError(Throwable e) {

        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
        approve_btn_invite.setEnabled(true);
        super.loadError(e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==R.id.menu_item_common_title)
        {
            // Unless sourcetype is ErCostApply, ErApprovalProgressActivity shows progress from the
            // source id and type. For ErCostApply, the history already held by the detail fragment
            // is passed instead, which requires fragment to be a BaseApproveFrament.
            if (!CommonUtil.isDataNull(dataMap,"sourcetype").equals("ErCostApply")){
                Intent intent = new Intent(MpmBaseApproveActivity.this, ErApprovalProgressActivity.class);
                intent.putExtra("sourceId",sourceId);
                intent.putExtra("sourceType",dataMap.get("sourcetype").toString());
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, ApprovalProgressJsonActivity.class);
                intent.putExtra("list", (Serializable) ((BaseApproveFrament) fragment).approvalhistoryList);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initFragment() {

        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        approve_btn_invite = (Button) findViewById(R.id.approve_btn_invite);
        ll_approve_tips = (LinearLayout) findViewById(R.id.ll_approve_tips);
        drawerLayout = (DrawerLayout) findViewById(R.id.slide_drawerlayout);
        searchLayout = (LinearLayout) findViewById(R.id.search_right_layout);

        // Stays empty for pending documents; for any other state it carries the recorded opinion
        // to the fragment while the input widgets are removed.
        String approvalOpinionInfo = "";
        // 若 state 不是 1.0 则隐藏与审批有关的所有控件
        if (!(dataMap.get("state").toString().equals("1.0"))) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                approvalOpinionInfo = dataMap.get("approvalopinion").toString();
            }
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
            CommonUtil.deleteView(approve_btn_invite);
        } else {
            // For a pending document the saved opinion is prefilled into the editable box, and the
            // soft keyboard stays hidden when the screen opens.
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }


            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Arguments for the detail fragment; methodName is the trimmed mobiledataaction, so
        // loadData must have filled the fields before this runs.
        Bundle arguments = new Bundle();
        arguments.putString("methodName", mobileDataAction);
        arguments.putString("sourceId", sourceId);
        arguments.putString("approvalOpinionInfo", approvalOpinionInfo);
        arguments.putString("state", dataMap.get("state").toString());
        arguments.putString("basePath", getBasePath());

        // With an empty or missing mobileform no fragment is created, which leads to the blocking
        // dialog below.
        if (this.mobileForm != null && this.mobileForm.length() > 0) {
            this.fragment = getFragment(this.mobileForm);
        }
        // 改变Title显示内容
        setTitleText(getTitle(mobileForm));


        if (this.fragment != null) {

            this.fragment.setArguments(arguments);

            this.showDetailInfo(this.fragment);


        } else {
            // The dialog cannot be cancelled, so the only way out is OK, which finishes the
            // activity.
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setMessage(R.string.un_code);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    closeActivity();
                }
            });
            dialog.show();
        }

    }

    //审批方法
    @Override
    public void approve() {
        super.approve();
    }

    /**
     * Reaches ApproveActivity.approve directly, even if a subclass overrides approve().
     */
    public void Myapprove() {
        super.approve();
    }

    public void closeActivity() {

        this.finish();

    }

    public Fragment getFragment(String mobileForm) {
        Fragment fragment = null;
        String isModel = CommonUtil.getTrimString(dataMap,"extendfield9");

        // The mobileform values 2, vue and message fall through to the common view-pager fragment.
        // Any other value picks the approve fragment when extendfield9 is "1" and the plain
        // view-pager fragment otherwise.
        switch (mobileForm) {
            case "2":

            case "vue":

            case "message":
                fragment = MpmBaseCommonViewPagerFragment.getInstance();
                break;
            default:
                if("1".equals(isModel)){
                    fragment = MpmBaseApproveFrament.getInstance(this);
                }else{
                    fragment = MpmBaseViewPagerFragment.getInstance();
                }
                break;

        }
        return fragment;
    }

    public String getTitle(String mobileForm)
    {
        // The title falls back from extendfield10 to dispdoctype, then to the fixed text 单据详情; the
        // mobileForm argument does not affect the result.
        String doctypes =  CommonUtil.getTrimString(dataMap,"extendfield10");
        if (doctypes.equals("")){
            doctypes = CommonUtil.getTrimString(dataMap,"dispdoctype");
        }
        if(doctypes.equals("")){
            doctypes = "单据详情";
        }
        return doctypes;
    }


}
