/*
 * Abstract base for car approval screens. loadData turns the "map" intent extra into the source
 * id, the node instance id and two action paths. initFragment then picks the detail fragment; for
 * a pending item it keeps the opinion box and buttons, and otherwise removes them. tryDo posts the
 * approval to getBasePath() plus the approval action, and requestError re-enables the buttons. For
 * the dormitory form, approve first saves the room number, and only its success callback runs the
 * inherited approve through Myapprove.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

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
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

abstract public class CarBaseApproveActivity extends ApproveActivity{

    protected EditText opinion;
    // 审核通过按钮
    protected Button approve_btn;
    // 审核反对按钮
    protected Button un_approve_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        // A missing form counts as empty; only "NOPROGRESS" hides the approval-progress item.
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
        if(mobileForm.equals("NOPROGRESS")){
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("map");

        // stripTrailingZeros followed by toPlainString gives integer text: "15.0" becomes "15",
        // and "100.0" becomes "100" rather than "1E+2".
        sourceId = ((new BigDecimal(dataMap.get("sourceid").toString())).stripTrailingZeros().toPlainString());
        approvalNodeInstanceId = ((new BigDecimal(dataMap.get("id").toString())).stripTrailingZeros().toPlainString());
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if(!TextUtils.isEmpty(approvalAction)){
            // Every "../" is removed, then everything from the last dot on, so "../car/approve.do"
            // becomes "car/approve". A dot at index 0 is kept because only indices above 0 are
            // cut.
            approvalAction = approvalAction.replace("../","");
        }
        int actionLastPointIndex = approvalAction.lastIndexOf(".");
        if(actionLastPointIndex > 0){
            approvalAction = approvalAction.substring(0,actionLastPointIndex);
        }
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        // The same suffix cut is applied to the data action, which the fragment receives as
        // methodName.
        int methodIndex = mobileDataAction.lastIndexOf(".");
        if(methodIndex > 0){
            mobileDataAction = mobileDataAction.substring(0,methodIndex);
        }
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }

    @Override
    public void tryDo() {
        // The request carries the node instance id, source id, opinion and type; its URL is
        // getBasePath() followed by the cleaned approval action.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid",approvalNodeInstanceId);
        paraMap.put("sourceid",sourceId);
        paraMap.put("approvalopinion",approvalOpinion);
        paraMap.put("approvaltype",approvalType);
        tryToGetData(this.getBasePath() + approvalAction, paraMap);
    }

    @Override
    public void requestError(String errorName) {
        // Re-enables both buttons after a failed request so the user can try again.
        super.requestError(errorName);
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_common_title:
                Intent intent = new Intent(this, ToaApprovalProgressActivity.class);
                intent.putExtra("sourceId",sourceId);
                // Needs "sourcetype" in the map; calling toString on a missing entry would throw.
                intent.putExtra("sourceType",dataMap.get("sourcetype").toString());
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    Fragment fragment = null;
    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);

        String approvalOpinionInfo = "";
        // state is compared as text, so only "1.0" counts as pending; "1" would take the read-only
        // branch.
        if(dataMap.get("state").toString().equals("1.0")){//审批
            if(dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")){
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            // For read-only items, the stored opinion goes to the fragment through the bundle
            // instead of into the edit box.
            if(dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")){
                approvalOpinionInfo = dataMap.get("approvalopinion").toString();
            }

            //审批意见
            CommonUtil.deleteView(opinion);
            //同意
            CommonUtil.deleteView(approve_btn);
            //退回
            CommonUtil.deleteView(un_approve_btn);
        }

        Bundle bundle = new Bundle();
        bundle.putString("methodName",mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo",approvalOpinionInfo);
        bundle.putString("state",dataMap.get("state").toString());
        bundle.putString("basePath",this.getBasePath());
        // A null or empty form leaves fragment null, which leads to the non-cancellable dialog
        // that closes the screen.
        if (mobileForm != null && mobileForm.length() >0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if(fragment != null){
            // The dormitory form gets the "sushe" flag, and updata later reads susheInput from
            // this fragment.
            if(mobileForm.equals("toaStaffDormitoryApplyNumberPage")){
                bundle.putString("sushe","1");
            }
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.BDAlertDialog);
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
        // Dormitory approvals first save the room number; the base approve runs only from that
        // request's success callback.
        if(mobileForm.equals("toaStaffDormitoryApplyNumberPage")){
            updata();
        }else{
            super.approve();
        }
    }
    /**
     * Lets the callback reach the inherited approve without passing through the dormitory check
     * again.
     */
    public void Myapprove(){
        super.approve();
    }

    public void updata(){
        // Casts fragment to BaseApproveFrament, which getFragment returns unless extendfield9 is
        // "1". An empty room number shows a toast and clears isDisableButton.
        if(TextUtils.isEmpty(((BaseApproveFrament)fragment).susheInput.getText())){
            showToast(this,"请输入宿舍号");
            isDisableButton = false;
        }else{
            Map dataMap = new HashMap<>();
            dataMap.put("rooms", ((BaseApproveFrament)fragment).susheInput.getText().toString());
            dataMap.put("id", sourceId);

            // The request name matches the callback toaMobileStaffDormitoryApply_update below.
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileStaffDormitoryApply_update, "toaMobileStaffDormitoryApply_update", "errorname", dataMap);
        }
    }

    public void toaMobileStaffDormitoryApply_update(ResponseBean responseBean){
        ActionResult actionResult = null;
        String title = null;
        if (responseBean != null){
            actionResult = responseBean.getActionResult();
        }
        // Only a success flag that is non-null and true continues to the approval. Otherwise a
        // long toast shows the server message, or a generic failure text when there is none.
        if (actionResult != null){
            if (actionResult.getSuccess() != null && actionResult.getSuccess()){
                Myapprove();
            } else {
                title = actionResult.getMessage() == null ? getString(R.string.tips_operation_failed) : actionResult.getMessage();
                Toast.makeText(this,title,Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this,getString(R.string.tips_operation_failed),Toast.LENGTH_LONG).show();
        }
    }

    public void closeActivity(){
        finish();
    }

    public Fragment getFragment(String mobileForm){
        String s;
        // Every form takes the default branch: extendfield9 equal to "1" gives the view-pager
        // fragment, and any other value gives the approval fragment.
        s = CommonUtil.getTrimString(dataMap, "extendfield9");
        switch (mobileForm){
            default:
                if("1".equals(s)) {
                    return BaseViewPagerFragment.getInstance();
                } else {
                    return BaseApproveFrament.getInstance(this);
                }
        }
    }
    public String getTitle(String mobileForm){
        String s;
        String type = "";
        // The title is extendfield10, falling back to dispdoctype when that is empty.
        s = CommonUtil.getTrimString(dataMap, "extendfield10");
        if(s.equals("")){
            type = CommonUtil.getTrimString(dataMap, "dispdoctype");
        }else{
            type = s;
        }
        return type;
    }

    /**
     * URL prefix for the approval request, also passed to the fragment as basePath.
     */
    public abstract String getBasePath();
}
