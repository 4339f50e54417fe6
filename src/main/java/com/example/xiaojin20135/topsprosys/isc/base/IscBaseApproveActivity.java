/*
 * Base for approval screens. loadData unpacks the serialized "map" extra into the approval ids,
 * action paths and form key. initFragment uses those values to pick an editable or read-only
 * layout and to pass arguments to the detail fragment. tryDo sends the opinion and approval type
 * by HTTP PUT to the subclass's getBasePath() joined with the approval action. The same dataMap
 * drives the progress menu, which opens one of two progress screens depending on the source type.
 */
package com.example.xiaojin20135.topsprosys.isc.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.example.xiaojin20135.topsprosys.isc.fragment.IscBaseViewPagerFragment;

import java.io.Serializable;
import java.util.Map;

public abstract class IscBaseApproveActivity extends ApproveActivity{
    protected EditText opinion;
    protected Button approve_btn;
    protected Button un_approve_btn;
    /**
     * Set by initFragment; the ErCostApply branch of onOptionsItemSelected casts it to
     * BaseApproveFrament to read its history list.
     */
    public Fragment fragment=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        // The progress item stays visible only when the PROGRESS entry is empty, as
        // CommonUtil.isDataNull reports it.
        if(!CommonUtil.isDataNull(dataMap,"PROGRESS").equals("")){
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    protected void loadData(){
        // Every later step, initFragment included, reads the fields filled here, so this must run
        // before them.
        dataMap= (Map) getIntent().getSerializableExtra("map");
        sourceId= CommonUtil.getBigDecimalNull(dataMap, "sourceid");
        approvalNodeInstanceId=CommonUtil.getBigDecimalNull(dataMap, "id");

        approvalAction =dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if(!TextUtils.isEmpty(approvalAction)){
            // Strips every "../" and then the last extension, e.g. "../isc/approve.action" becomes
            // "isc/approve.action" and then "isc/approve".
            approvalAction = approvalAction.replace("../", "");
        }
        int point = approvalAction.lastIndexOf(".");
        // Requiring point > 0 keeps a name whose only dot is its first character, e.g. ".action"
        // is left unchanged.
        if (point > 0) {
            approvalAction = approvalAction.substring(0, point);
        }

        mobileDataAction =dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        // Same extension trim without the "../" step, e.g. "getData.action" becomes "getData".
        point = mobileDataAction.lastIndexOf(".");
        if (point > 0) {
            mobileDataAction = mobileDataAction.substring(0, point);
        }
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }

    @Override
    public void tryDo(){
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        // Keys are the request parameter names; both ids and the type come from loadData and the
        // base activity.
        paraMap.put("nodeinsid",approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);

        // A leading slash is dropped before the action is joined to getBasePath(), e.g.
        // "/isc/approve" becomes "isc/approve"; an empty action posts to the base path alone.
        String str= approvalAction.startsWith("/") ? approvalAction.substring(1) : approvalAction;
        HttpPutData(getBasePath()+str, "loadDataSuccessActivity", paraMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void requestError(ResponseBean responseBean){
        showAlertDialog(this, responseBean.getMessage());
        // Re-enables both buttons so the approval can be submitted again after the error message.
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            // Any source type other than ErCostApply, including a missing one, opens the
            // server-backed progress screen.
            if (!CommonUtil.isDataNull(dataMap,"sourcetype").equals("ErCostApply")) {
                Intent intent = new Intent(this, ErApprovalProgressActivity.class);
                intent.putExtra("sourceId", sourceId);
                intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, ApprovalProgressJsonActivity.class);
                // This branch needs fragment to be a BaseApproveFrament, because its
                // approvalhistoryList is passed on as the "list" extra.
                intent.putExtra("list",(Serializable)((BaseApproveFrament)fragment).approvalhistoryList);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void initFragment(){
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        String appopin="";
        // Only the state whose string form is "1.0" keeps the opinion box and buttons. Any earlier
        // opinion is prefilled for editing, and the keyboard stays hidden until the box is tapped.
        if(dataMap.get("state").toString().equals("1.0")){
            if(dataMap.get("approvalopinion")!=null&&!dataMap.get("approvalopinion").toString().equals("")){
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else{
            if(dataMap.get("approvalopinion")!=null&&!dataMap.get("approvalopinion").toString().equals("")){
                appopin=dataMap.get("approvalopinion").toString();
            }
            // In every other state the input views are removed, and the opinion goes to the
            // fragment as read-only text instead.
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }

        Bundle bundle=new Bundle();
        bundle.putString("methodName",mobileDataAction);
        bundle.putString("sourceId",sourceId);
        // appopin is non-empty only in the read-only branch, so an editable screen sends an empty
        // string.
        bundle.putString("approvalOpinionInfo",appopin);
        bundle.putString("state",dataMap.get("state").toString());
        bundle.putString("basePath",getBasePath());
        // An empty mobileForm leaves fragment null, which leads to the closing dialog below.
        if(mobileForm!=null&&mobileForm.length()>0)
            fragment=getFragment(mobileForm);


        setTitleText(getTitle(mobileForm));
        if(fragment!=null){
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        }else {
            // The dialog cannot be cancelled, so its button, which calls closeActivity, is the
            // only way out.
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

    public void approve(){
        super.approve();
    }
    /**
     * Calls ApproveActivity.approve directly, so the base behaviour still runs when a subclass
     * overrides approve.
     */
    public void Myapprove(){
        super.approve();
    }

    public void closeActivity(){
        finish();
    }

    /**
     * 获取Fragment
     */
    public Fragment getFragment(String mobileform){
        String extendfield = CommonUtil.getTrimString(dataMap, "extendfield9");
        // Only a default case exists, so every mobileform value yields
        // IscBaseViewPagerFragment.getInstance().
        switch (mobileform){
            default:
                return IscBaseViewPagerFragment.getInstance();
        }

    }

    public String getTitle(String mobileform){
        String extendfield = CommonUtil.getTrimString(dataMap, "extendfield10");
        // A form key of "-1" with an empty extendfield10 forces the generic title. Otherwise
        // dispdoctype is used, falling back to the same title when it is empty.
        if(mobileform.equals("-1")&&extendfield.equals(""))return "单据详情";
        String base=CommonUtil.getTrimString(dataMap, "dispdoctype");
        return  base.equals("")?"单据详情":base;
    }


    /**
     * Prefix for both the approval PUT and the fragment's "basePath" argument; tryDo appends the
     * action to it with no separator.
     */
    public abstract String getBasePath();
}
