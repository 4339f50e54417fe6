/*
 * Shows the approval detail for one PLM document and submits the user's decision. loadData reads
 * the selected row from the "map" intent extra and derives the ids and server actions.
 * initFragment then builds the detail fragment, passes it those values in a Bundle, and removes
 * the opinion box and buttons for documents already handled. Per-line results arrive as
 * ApproveModel events on the main thread and are kept in optionMap. approve or unApprove sets
 * state, and tryDo adds the document-level entry under "Main" and posts everything as one JSON
 * string. Subclasses supply only the server base path.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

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

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.help.ApproveModel;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyPlmApproveActivity extends ApproveActivity {
    Fragment fragment = null;
    protected Button approve_btn;
    protected Button un_approve_btn;
    protected EditText opinion;
    /**
     * Holds one entry per line position from ApproveModel events, plus the "Main" entry written in
     * tryDo. It is never cleared, so a later event for the same position replaces the earlier one,
     * and entries survive a failed request.
     */
    private Map optionMap = new HashMap();
    /**
     * Decision code sent as State: "2" for agree and "3" for disagree. It stays empty until
     * approve, unApprove or Myapprove runs.
     */
    private String state="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DocType title is provisional; initFragment later replaces it with the value from
        // getTitle.
        setTitleText(CommonUtil.isDataNull(dataMap,"DocType"));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        return true;
    }

    @Override
    protected void loadData() {
        // EventBus rejects a second registration of the same subscriber, so this check makes
        // repeated loadData calls harmless. onDestroy removes the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        dataMap=(Map)getIntent().getSerializableExtra("map");
        // Ids may arrive as decimal text, and BigDecimal normalises them. "1024.0" becomes "1024",
        // and "100.0" becomes "100" rather than "1E+2" because toPlainString is used.
        sourceId= new BigDecimal(dataMap.get("SourceId").toString()).stripTrailingZeros().toPlainString();
        approvalNodeInstanceId=new BigDecimal( dataMap.get("Id").toString()).stripTrailingZeros().toPlainString();
        approvalAction = RetroUtil.plmMobileApproval_doApproval;
        mobileDataAction= RetroUtil.plmMobileApproval_approvalDetail;
        // A missing mobileform becomes an empty string, so getFragment and the equals check in
        // initFragment never receive null.
        mobileForm=dataMap.get("mobileform")==null ? "" : dataMap.get("mobileform").toString();

    }

    @Override
    public void tryDo() {
        // Document-level result: its Id is sourceId, while the node instance id is sent separately
        // as approvalNodeInstanceId.
        Map map = new HashMap();
        map.put("Id", sourceId);
        map.put("State", state);
        map.put("ApprovalOpinion", approvalOpinion);
        optionMap.put("Main", map);
        // For example, after one line event and an agree, dicJson holds that line's entry under
        // its position and a "Main" entry with State "2".
        String dicJson = JSON.toJSONString(optionMap);
        paraMap.put("approvalNodeInstanceId", approvalNodeInstanceId);
        paraMap.put("dicJson", dicJson);
        tryToGetData(getBasePath()+approvalAction, paraMap);
    }

    //收集各行的审批结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(ApproveModel approveModel){
        // Each event records one line's Id, State and opinion under its position, to be sent with
        // the next tryDo.
        Map map=new HashMap();
        map.put("Id",approveModel.getId());
        map.put("State",approveModel.getState());
        map.put("ApprovalOpinion",approveModel.getApprovalOpinion());
        optionMap.put(approveModel.getPositon(),map);

    }
    @Override
    public void requestError(String msg) {
        // Both buttons are re-enabled after a failed request so the user can try again.
        super.requestError(msg);
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            //审批流程
            Intent intent = new Intent(this, BasePlmApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType",dataMap.get("SourceType").toString());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    //初始化底部fragment
    @Override
    public void initFragment() {

        opinion = (EditText) findViewById(R.id.approve_opition_ET);//审批意见输入框
        approve_btn=(Button)findViewById(R.id.approve_btn);
        un_approve_btn=(Button)findViewById(R.id.un_approve_btn);
        String curApproveOptionInfo = "";
        // A State of "1.0" marks a document still waiting for this user. Any other value is
        // treated as already handled, and its stored opinion goes to the fragment instead of the
        // edit box.
        if (CommonUtil.isDataNull(dataMap,"State").equals("1.0")) {//待我审批
            if(dataMap.get("approvalopinion")!=null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            // The keyboard stays hidden on entry even though the opinion box is editable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else { //我已审批
            if(dataMap.get("ApprovalOpinion")!=null &&!dataMap.get("ApprovalOpinion").toString().equals("") ) {
                curApproveOptionInfo = dataMap.get("ApprovalOpinion").toString();
            }
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        String docType = CommonUtil.isDataNull(dataMap,"SourceType");
        Bundle bundle = new Bundle();
        // PlmBomAddMeter documents load their page through a fixed method name; all others use the
        // detail action set in loadData.
        if(docType.equals("PlmBomAddMeter")){
            bundle.putString("methodName", "plm/plmMobileApproval_mobileLoadPageInfo");
        }else{
            // 获取mobileDataAction
            bundle.putString("methodName", mobileDataAction);
        }

        // 传递sourceId到fragment
        bundle.putString("sourceId", sourceId);
        bundle.putString("sourceType",dataMap.get("SourceType").toString());
        // 传递审批意见到fragment
        bundle.putString("approvalOpinionInfo", curApproveOptionInfo);
        bundle.putString("state",CommonUtil.isDataNull(dataMap,"State"));
        // 传递基础路径
        bundle.putString("basePath",getBasePath());
        //传递是否为行审批
        bundle.putInt("isLineApprove",CommonUtil.getIntValue(dataMap,"IsLineApproval"));

        fragment = getFragment(mobileForm);
        setTitleText(getTitle(mobileForm));
        // With no fragment, a non-cancellable dialog is shown, and its only button closes the
        // screen.
        if (fragment != null) {
            //宿舍申请额外传入参数sushe，值为1
            if(mobileForm.equals("toaStaffDormitoryApplyNumberPage")){
                bundle.putString("sushe", "1");
            }
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            final AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
            alterDialog.setCancelable(false);
            alterDialog.setMessage(R.string.un_code);
            alterDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeActivity();
                }
            });
            alterDialog.show();
        }
    }
    //审批
    @Override
    public void approve() {//同意
        // Set before the base call so that tryDo, whenever it runs, sends State "2".
        state="2";

        super.approve();
    }
    //驳回
    @Override
    public void unApprove() {//不同意
        // Set before the base call so that tryDo sends State "3".
        state="3";
        super.unApprove();
    }
    //宿舍待我审批所特有的审批
    public void   Myapprove() {
        // The state is set to the approve state before the base call.
        state="2";
        super.approve();
    }
    //宿舍待我审批所特有的修改方法
    public void  updata(){
        // Requires the fragment to be a BaseApproveFrament with a dormitory input. An empty room
        // number stops here with a message and resets isDisableButton. Otherwise the number is
        // saved first, and approval follows only from the response handler below.
        if(TextUtils.isEmpty(((BaseApproveFrament)fragment).susheInput.getText())){
            showToast(this,"请输入宿舍号");
            isDisableButton = false;
        }else{
            Map map = new HashMap();

            map.put("rooms", ((BaseApproveFrament)fragment).susheInput.getText().toString());//分配宿舍的录入宿舍号
            map.put("id", this.sourceId);
           tryToGetData(RetroUtil.toaUrl+RetroUtil.toaMobileStaffDormitoryApply_update,
                    "toaMobileStaffDormitoryApply_update", "errorname", map);

        }

    }
    /**
     * Approval runs only when success is true. A null response, a null result, or a false result
     * shows a long toast, using the server message when it is present.
     */
    public void toaMobileStaffDormitoryApply_update(ResponseBean response){
        ActionResult actionResult=null;
        if(response!=null){
            actionResult=response.getActionResult();
        }
        if(actionResult!=null){
            if(actionResult.getSuccess()!=null && actionResult.getSuccess()){
                Myapprove();
            }else{
                Toast.makeText(this,actionResult.getMessage()==null ?getString(R.string.tips_operation_failed):actionResult.getMessage(),Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this,getString(R.string.tips_operation_failed),Toast.LENGTH_LONG).show();
        }

    }
    //关闭activity
    public void closeActivity(){
        finish();
    }

    //根据mobileform返回fragment
    public Fragment getFragment(String mobileform){

        // Every mobileform value reaches the default branch, so the same pager fragment instance
        // source is used for all forms.
        switch (mobileform){
            default: return BasePlmViewPagerFragment.getInstance();
        }

    }

    //标题优先取extendfield10，为空时取dispdoctype
    public String getTitle(String mobileform){
        String title=CommonUtil.getTrimString(dataMap,"extendfield10");
        if(title.equals("")){
            title=CommonUtil.getTrimString(dataMap,"dispdoctype");
        }
        return title;
    }

    //获得服务器路径
    public abstract String getBasePath();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, matching the registration made in loadData.
        EventBus.getDefault().unregister(this);
    }

}
