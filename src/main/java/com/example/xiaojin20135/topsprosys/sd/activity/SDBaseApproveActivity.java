/*
 * Base for approval screens opened from a map of document data passed as the "map" extra. loadData
 * derives the document id, node instance id, approval action, mobile data action and form type
 * from that map. initFragment then binds the approval controls, removes them unless the state is
 * "1.0", and picks the detail fragment by form type. tryDo sends the approval as a PUT to
 * getBasePath() plus the action, with the reply going to "loadDataSuccessActivity", and the error
 * handlers re-enable the buttons. Subclasses supply getBasePath, and EventBus registration spans
 * onCreate to onDestroy.
 */
package com.example.xiaojin20135.topsprosys.sd.activity;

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
import com.example.xiaojin20135.topsprosys.sd.fragment.SDBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.sd.fragment.SDBaseCommonViewPagerFragment;
import com.example.xiaojin20135.topsprosys.sd.fragment.SDBaseViewPagerFragment;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SDBaseApproveActivity extends ApproveActivity {
    protected LinearLayout searchLayout;
    protected EditText opinion;
    protected Button approve_btn;
    protected Button approve_btn_invite;
    protected Button un_approve_btn;
    protected DrawerLayout drawerLayout;
    protected LinearLayout ll_approve_tips;
    /**
     * Holds the text of the last EventBus event received by onEventMainThread.
     */
    public String approvaltype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("审批进度");
        // The approval progress item is hidden whenever the data map has a non-empty PROGRESS
        // value.
        if (!CommonUtil.isDataNull(dataMap, "PROGRESS").equals("")) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    /**
     * Subscribed to Object, so with EventBus's default event inheritance any event posted while
     * the screen is registered lands here and replaces approvaltype with its toString().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object approvaltype) {
        this.approvaltype = approvaltype.toString();
    }

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("map");
        sourceId = CommonUtil.getBigDecimalNull(dataMap, "sourceid");//单据ID
        approvalNodeInstanceId = CommonUtil.getBigDecimalNull(dataMap, "id");//节点实例ID
        // For example "../sd/approve.do" becomes "sd/approve" after the "../" removal and the
        // suffix cut below; a missing entry leaves it empty.
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();//加载审批数据的方法 其中../需要去掉
        if (!TextUtils.isEmpty(approvalAction)) {
            approvalAction = approvalAction.replace("../", "");
        }
        // The cut is made only when the last dot lies past index 0, so a string without a dot, or
        // whose only dot is first, keeps its full text.
        int pointer = approvalAction.lastIndexOf(".");
        if (pointer > 0) {
            approvalAction = approvalAction.substring(0, pointer);
        }
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        // Same suffix cut as above, but "../" is not removed from mobileDataAction.
        pointer = mobileDataAction.lastIndexOf(".");
        if (pointer > 0) {
            mobileDataAction = mobileDataAction.substring(0, pointer);
        }
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }


    @Override
    public void tryDo() {
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid", approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);

        String action;
        // A single leading slash is dropped before the action is appended to getBasePath(); an
        // empty action sends the request to the base path alone.
        if (!approvalAction.equals("")) {
            if (approvalAction.startsWith("/")) {
                action = approvalAction.substring(1);
            } else {
                action = approvalAction;
            }
        } else {
            action = "";
        }
        HttpPutData(getBasePath() + action, "loadDataSuccessActivity", paraMap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_mpm;
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        // Both error paths re-enable all three approval buttons so the user can act again after a
        // failed request.
        showAlertDialog(this, responseBean.getMessage());
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
        approve_btn_invite.setEnabled(true);
    }

    @Override
    public void loadError(Throwable exception) {
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
        approve_btn_invite.setEnabled(true);
        super.loadError(exception);
    }


    public abstract String getBasePath();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_common_title://审批进度
                // Any source type other than ErCostApply opens the progress screen by source id
                // and type; ErCostApply instead passes the approval history list held by the
                // current fragment, which the cast requires to be a BaseApproveFrament.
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
        return super.onOptionsItemSelected(item);
    }

    public Fragment fragment = null;

    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        approve_btn_invite = (Button) findViewById(R.id.approve_btn_invite);
        ll_approve_tips = (LinearLayout) findViewById(R.id.ll_approve_tips);
        drawerLayout = (DrawerLayout) findViewById(R.id.slide_drawerlayout);
        searchLayout = (LinearLayout) findViewById(R.id.search_right_layout);
        String aopinionInfo = "";
        //状态为1.0时可审批，否则隐藏审批控件
        if (dataMap.get("state").toString().equals("1.0")) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//键盘不会自动弹出
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                aopinionInfo = dataMap.get("approvalopinion").toString();
            }
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
            CommonUtil.deleteView(approve_btn_invite);
        }
        // The fragment receives the mobile data action, document id, state, base path and, for
        // states other than "1.0", the saved opinion.
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", aopinionInfo);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());


        // An empty mobileForm leaves fragment null, which leads to the dialog below; the null and
        // length check also keeps a null form out of the switch in getFragment.
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // The dialog cannot be cancelled, so its OK button, which finishes the activity, is
            // the only way out.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.un_code);
            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeActivity();
                }
            });
            alertDialog.show();
        }
    }


    @Override
    public void approve() {
        super.approve();
    }

    /**
     * Calls ApproveActivity.approve directly, so it skips any override of approve in a subclass.
     */
    public void Myapprove() {
        super.approve();
    }

    public void closeActivity() {
        this.finish();
    }

    public Fragment getFragment(String mobileForm) {

        String extendfield9 = CommonUtil.getTrimString(dataMap, "extendfield9");
        // For example a form of "vue" gets SDBaseCommonViewPagerFragment, while a form of "1" with
        // extendfield9 "1" gets SDBaseApproveFrament and with any other extendfield9 gets
        // SDBaseViewPagerFragment.
        switch (mobileForm) {
            case "2":

            case "vue":
            case "message":

                return SDBaseCommonViewPagerFragment.getInstance();
            default:
                if ("1".equals(extendfield9)) {
                    return SDBaseApproveFrament.getInstance(this);
                } else {
                    return SDBaseViewPagerFragment.getInstance();
                }
        }
    }

    public String getTitle(String mobileForm) {

        // The title comes from extendfield10, then dispdoctype, then the fixed text "单据详情".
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
