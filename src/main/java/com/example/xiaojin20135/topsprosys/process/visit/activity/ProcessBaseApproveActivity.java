/*
 * Base for visit-process approval screens. loadData unpacks the "map" intent extra into dataMap
 * and derives the source id, node instance id, trimmed action paths and mobileForm. tryDo then
 * posts the opinion and type to getBasePath() plus the approval action path. The activity
 * registers on EventBus in onCreate and unregisters in onDestroy, and its handler reveals a tips
 * view for certain visit purposes. The options menu opens approval progress, getFragment picks the
 * detail fragment from extendfield9, and the error callbacks re-enable both buttons.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ApprovalProgressJsonActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.process.visit.fragment.ProcessBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.process.visit.fragment.ProcessBaseViewPagerFragment;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ProcessBaseApproveActivity extends ApproveActivity {
    public String approvaltype;
    protected EditText opinion;
    protected Button approve_btn;
    protected Button un_approve_btn;
    protected LinearLayout ll_approve_tips;
    protected TextView process_tips_tv;
    public Fragment fragment=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title,menu);
        // Item 0 is the progress entry that onOptionsItemSelected handles through
        // menu_item_common_title.
        menu.getItem(0).setTitle("审批进度");
        // The entry is hidden whenever the PROGRESS field yields a non-empty string and stays
        // visible only when it yields "".
        if(!CommonUtil.isDataNull(dataMap,"PROGRESS").equals("")) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    /**
     * Receives every posted event on the main thread; only the event's string form is inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object o) {
        // state is compared by its string form with "1.0", and the event's text must be non-empty.
        if(dataMap.get("state").toString().equals("1.0") && mobileForm.equals("visitFlowMobileApproval-vistRemind") &&
                !TextUtils.isEmpty(o.toString())){
            // The commas around each code stop partial matches: ",15,3," contains neither ",5,"
            // nor ",11,", so the tips stay hidden. This handler only ever makes the tips visible,
            // never hides them.
            if(((ProcessBaseViewPagerFragment)fragment).visitpurpose.contains(",5,") ||
                    ((ProcessBaseViewPagerFragment)fragment).visitpurpose.contains(",11,") ||
                    ((ProcessBaseViewPagerFragment)fragment).visitpurpose.contains(",12,")){
                process_tips_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_approve_process;
    }

    /**
     * tryDo appends the action path directly to this prefix without adding a separator.
     */
    public abstract String getBasePath();

    @Override
    public void initFragment() {
    }

    @Override
    protected void loadData() {
        // Every other derived field and later lookup reads this map, so the "map" extra must be
        // present.
        dataMap=(Map<String, Object>) getIntent().getSerializableExtra("map");
        sourceId = CommonUtil.getBigDecimalNull(dataMap, "sourceid");
        approvalNodeInstanceId =  CommonUtil.getBigDecimalNull(dataMap,"id");
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if (!TextUtils.isEmpty(approvalAction)) {
            // For example, "../visit/approve.action" becomes "visit/approve.action" here and
            // "visit/approve" after the extension cut below.
            approvalAction = approvalAction.replace("../", "");
        }
        // Requiring index > 0 keeps values with no dot, or whose only dot is the first character,
        // whole.
        int index = approvalAction.lastIndexOf(".");
        if (index > 0) {
            approvalAction = approvalAction.substring(0, index);
        }
        // Same extension cut as above, but without removing "../".
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        index = mobileDataAction.lastIndexOf(".");
        if (index > 0) {
            mobileDataAction = mobileDataAction.substring(0, index);
        }
        // Defaults to "" when absent, so the equals checks elsewhere run on a non-null value.
        mobileForm = dataMap.get("mobileform") != null ? dataMap.get("mobileform").toString() : "";
    }
    @Override
    public void tryDo() {
        // The approval time is taken at submit, not when the screen loaded.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid",approvalNodeInstanceId);
        paraMap.put("sourceid",sourceId);
        paraMap.put("approvalopinion",approvalOpinion);
        paraMap.put("approvaltype",approvalType);

        // A leading "/" is dropped so "/visit/approve" joins the base path as "visit/approve"; an
        // empty action posts to the base path alone.
        String path = !approvalAction.equals("")?(approvalAction.startsWith("/")?approvalAction.substring(1):approvalAction):"";

        tryToGetData(getBasePath() + path, "loadDataSuccessActivity", paraMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        showAlertDialog(this, responseBean.getMessage());
        // Both buttons are enabled again so the user can resubmit after a server-reported error.
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public void loadError(Throwable errorMsg) {
        // Buttons are restored before delegating, so they recover even if the base handling ends
        // the screen.
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
        super.loadError(errorMsg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Any source type except ErCostApply loads progress by id and type; ErCostApply
            // instead passes the history list held by the fragment, which must then be a
            // BaseApproveFrament.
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
        // Every item, including the handled progress entry, still falls through to the base
        // handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void approve() {
        super.approve();
    }

    public void Myapprove() {
        // Calls ApproveActivity.approve directly, skipping any subclass override of approve.
        super.approve();
    }

    public void closeActivity() {
        this.finish();
    }

    public Fragment getFragment(String mobileForm){
        String buid = CommonUtil.getTrimString(dataMap,"extendfield9");
        // With only a default branch, every mobileForm gets the same choice: extendfield9 equal to
        // "1" yields ProcessBaseApproveFrament bound to this activity, and anything else yields
        // the view-pager fragment that onEventMainThread casts to.
        switch (mobileForm){
            default:
                //拜访审批
                Fragment fragmentview ;
                if("1".equals(buid)){
                    fragmentview = ProcessBaseApproveFrament.getInstance(this);
                }else{
                    fragmentview= ProcessBaseViewPagerFragment.getInstance();
                }
                return fragmentview;
        }
    }

    public String getTitle(String mobileForm){
       // Fallback order is extendfield10, then dispdoctype, then the fixed detail-title text.
       String title = CommonUtil.getTrimString(dataMap,"extendfield10");
        if(title.equals("")){
            title = CommonUtil.getTrimString(dataMap,"dispdoctype");
        }
        if(title.equals("")){
            title="单据详情";
        }
        return title;
    }
}
