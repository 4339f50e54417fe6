/*
 * Base screen for approving a meeting record passed in as the intent extra "map". loadData pulls
 * the source id, node instance id and the approval, data and form action names out of that map.
 * initFragment picks a detail fragment and keeps the opinion field and buttons only for pending
 * records. tryDo sends the node, source, opinion and type by HTTP PUT to the subclass's
 * getBasePath followed by the approval action. Both initFragment and the options menu read
 * dataMap, which loadData fills.
 */
package com.example.xiaojin20135.topsprosys.record.base;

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
import com.example.xiaojin20135.topsprosys.record.fragment.MeetBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.record.fragment.MeetBaseViewPagerFragment;

import java.io.Serializable;
import java.util.Map;

public abstract class MeetBaseApproveActivity extends ApproveActivity {

    /**
     * These three are looked up in initFragment; requestError re-enables the two buttons after a
     * failed submit.
     */
    protected EditText opinion;
    protected Button approve_btn;
    protected Button un_approve_btn;
    /**
     * Set by initFragment through getFragment and left null when mobileForm is empty, which leads
     * to the closing dialog.
     */
    public Fragment fragment=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The menu's first item is relabelled as approval progress and hidden whenever isDataNull
        // for PROGRESS gives anything other than an empty string.
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        if (!CommonUtil.isDataNull(dataMap, "PROGRESS").equals(""))
            menu.getItem(0).setVisible(false);
        return true;
    }


    @Override
    protected void loadData() {
        dataMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
        sourceId = CommonUtil.getBigDecimalNull(dataMap, "sourceid");
        approvalNodeInstanceId = CommonUtil.getBigDecimalNull(dataMap, "id");
        // Missing keys become empty strings so the string operations below never work on null.
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        // Removes every "../" and then the last dot-suffix: "../meet/approve.do" becomes
        // "meet/approve.do" and then "meet/approve". A dot at index 0 is kept because of the > 0
        // test.
        if (!TextUtils.isEmpty(approvalAction)) approvalAction = approvalAction.replace("../", "");
        int approvaIndex = approvalAction.lastIndexOf(".");
        if (approvaIndex > 0) approvalAction = approvalAction.substring(0, approvaIndex);
        // Same suffix trimming without the "../" removal, e.g. "getDetail.action" becomes
        // "getDetail".
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        int dataIndex = mobileDataAction.lastIndexOf(".");
        if (dataIndex > 0) mobileDataAction = mobileDataAction.substring(0, dataIndex);
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }

    @Override
    public void tryDo() {
        // The parameters go into the shared paraMap, so a retry after an error overwrites the same
        // four keys with the current values.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid", approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);

        String apporavlAction = "";
        if (!approvalAction.equals("")) {
            // Drops a leading slash, so "/meet/approve" becomes "meet/approve" after
            // getBasePath(). An empty action posts to the base path alone.
            apporavlAction = approvalAction.startsWith("/") ? approvalAction.substring(1) : approvalAction;
        }

        // The response is dispatched to the method named loadDataSuccessActivity.
        HttpPutData(getBasePath() + apporavlAction, "loadDataSuccessActivity", paraMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract String getBasePath();


    @Override
    public void requestError(ResponseBean responseBean) {
        // Re-enabling both buttons lets the user retry after a failed submit.
        showAlertDialog(this, responseBean.getMessage());
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    /**
     * 打开审批进度页面
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_item_common_title) {
            // For sourcetype ErCostApply the fragment's history list is shown, which needs
            // fragment to be a BaseApproveFrament or the cast throws ClassCastException; any other
            // type opens the progress screen keyed by source id and type.
            if (!CommonUtil.isDataNull(dataMap, "sourcetype").equals("ErCostApply")) {
                Intent intent = new Intent(this, ErApprovalProgressActivity.class);
                intent.putExtra("sourceId", sourceId);
                // An absent sourcetype is passed as the text returned by isDataNull.
                intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, ApprovalProgressJsonActivity.class);
                intent.putExtra("list", (Serializable)((BaseApproveFrament)fragment).approvalhistoryList);
                startActivity(intent);
            }
        }

        // The super call runs for every item, including after a progress screen has been started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initFragment(){

        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);

        String approvalOpionionInfo = "";
        // State "1.0" (a double rendered as text) keeps the opinion field and buttons and prefills
        // any saved opinion. Any other state removes them and passes the saved opinion to the
        // fragment as approvalOpinionInfo instead.
        if(dataMap.get("state").toString().equals("1.0")){ //待审
            if(dataMap.get("approvalopinion")!=null && !dataMap.get("approvalopinion").toString().equals("")){
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            // The keyboard stays hidden on entry even though the opinion field is editable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else {
            if(dataMap.get("approvalopinion")!=null && !dataMap.get("approvalopinion").toString().equals("")){
                approvalOpionionInfo = dataMap.get("approvalopinion").toString();
            }
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }

        // Fragment arguments: the data action to load, the record id, the saved opinion, the state
        // and the base path for requests.
        Bundle bundle = new Bundle();
        bundle.putString("methodName",mobileDataAction);
        bundle.putString("sourceId",sourceId);
        bundle.putString("approvalOpinionInfo",approvalOpionionInfo);
        bundle.putString("state",dataMap.get("state").toString());
        bundle.putString("basePath",getBasePath());

        // With an empty form code no fragment is built, and the dialog below closes the screen.
        if(mobileForm!=null && mobileForm.length()>0){
            fragment = getFragment(mobileForm);
        }

        setTitleText(getTitle(mobileForm));

        if (fragment!=null){
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        }else{
            // Not cancelable, so OK is the only way out, and it finishes the activity.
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
    public void approve(){
        super.approve();
    }

    /**
     * Calls the inherited approve directly, so any override of approve in a subclass is bypassed.
     */
    public void Myapprove(){
        super.approve();
    }

    public void closeActivity(){
        finish();
    }

    public Fragment getFragment(String fromCode){
        String extendField9 = CommonUtil.getTrimString(dataMap, "extendfield9");
        // Every form code reaches the default branch, so fromCode never changes the result.
        switch (fromCode) {
            default:
                // "0" 使用单页详情，其余使用分页详情
                return "0".equals(extendField9) ? MeetBaseApproveFrament.getInstance(this)
                        : MeetBaseViewPagerFragment.getInstance();
        }
    }

    /**
     * Falls back from extendfield10 to dispdoctype to the fixed "单据详情"; formCode does not affect
     * the result.
     */
    public String getTitle(String formCode){
        String title = CommonUtil.getTrimString(dataMap, "extendfield10");
        if (title.equals("")) {
            title = CommonUtil.getTrimString(dataMap, "dispdoctype");
        }
        return title.equals("") ? "单据详情" : title;
    }
}
