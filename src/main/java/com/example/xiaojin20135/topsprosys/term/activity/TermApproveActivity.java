/*
 * Drives the approval screen for one term workflow item, using a row map passed in the launching
 * Intent under "map". loadData pulls the ids and action paths out of that map; initFragment then
 * picks a detail fragment by the "fromPage" extra and the mobileForm value, or shows a dialog and
 * closes the screen when none matches. For the "feedBackPage" and "initBackPage" forms, approve
 * checks the fields the user edited in the fragment and posts them first. Only when that post
 * succeeds does toaMobileAdjustDeptPage_update hand over to the base approval flow. paraMap is the
 * one request map shared by tryDo and initTransferHrParaMap.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class TermApproveActivity extends ApproveActivity{
    private EditText opinion;
    private Button approve_btn,un_approve_btn;
    /**
     * deptDataMap is not read anywhere here. paraMap is a single instance map, so keys put by one
     * request stay in it when a later request adds its own.
     */
    private Map deptDataMap = new HashMap(), paraMap = new HashMap();
    /**
     * Set to true by approve and to false by unApprove.
     */
    private Boolean isApproval;
    /**
     * Holds the fragment chosen in initFragment. approve and initTransferHrParaMap cast it to
     * ApproveFragment, which matches what initFragment creates for the two forms that reach those
     * casts.
     */
    Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isDisableButton is a base-class field, cleared here after the base onCreate has run.
        isDisableButton = false;
    }

    //添加审批进度
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_menu_title, menu);
        // Only the first menu item is retitled, so the common_menu_title menu must contain at
        // least one item.
        menu.getItem(0).setTitle("审批进度");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the progress screen for the same sourceId with a fixed sourceType. The result of
        // the base handler is returned even when the item is handled here.
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent intent = new Intent(this, TermApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType", "TERM_ENTRY_WF_FORM");
            startActivity(intent);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("map");
        // A numeric id such as 1000.0 has the string form "1000.0". stripTrailingZeros turns it
        // into 1E+3, and toPlainString gives "1000" with no exponent. A missing "sourceid" or "id"
        // key makes toString throw.
        sourceId = new BigDecimal(dataMap.get("sourceid").toString()).stripTrailingZeros().toPlainString();
        approvalNodeInstanceId = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros().toPlainString();
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if (!TextUtils.isEmpty(approvalAction)) {
            // Every "../" is removed, not just the leading one. For example, "../term/save.action"
            // becomes "term/save.action".
            approvalAction = approvalAction.replace("../", "");
        }
        // The check needs an index above 0, so a string starting with its only dot is kept whole.
        // With no dot, lastIndexOf is -1 and the value is unchanged. "term/save.action" becomes
        // "term/save".
        if (approvalAction.lastIndexOf(".") > 0) {
            // 去掉最后一个 "." 及其后的内容
            approvalAction = approvalAction.substring(0, approvalAction.lastIndexOf("."));
        }
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        if (mobileDataAction.lastIndexOf(".") > 0) {
            // 去掉最后一个 "." 及其后的内容
            mobileDataAction = mobileDataAction.substring(0, mobileDataAction.lastIndexOf("."));
        }
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }

    @Override
    public void initFragment() {
        // getString returns null when "fromPage" is absent, and the equals call below would then
        // throw.
        String fromPage = getIntent().getExtras().getString("fromPage");
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        ((View)opinion.getParent()).setBackgroundColor(getResources().getColor(R.color.stock_backgound));
        approve_btn.setBackground(getResources().getDrawable(R.drawable.btn_shape));
        approve_btn.setTextColor(getResources().getColor(R.color.white));
        // LayoutParams height is in raw pixels, so 110 is not scaled by screen density.
        approve_btn.getLayoutParams().height = 110;
        approve_btn.setText(getResources().getString(R.string.approve));
        un_approve_btn.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
        un_approve_btn.getLayoutParams().height = 110;

        // "0" is the read-only case. The opinion box and both buttons are removed, and the
        // approval opinion already stored in dataMap is passed on for display.
        if(fromPage.equals("0")){
            String approvalOpinion = "";
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
            approvalOpinion = CommonUtil.isDataNull(dataMap, "approvalopinion");
            Bundle bundle = new Bundle();
            bundle.putString("methodName", mobileDataAction);
            bundle.putString("sourceId", sourceId);
            bundle.putString("approvalOpinionInfo", approvalOpinion);
            bundle.putString("fromPage", fromPage);
            bundle.putString("mobileForm", mobileForm);
            fragment = new ApproveGpoFragment();
            setTitleText(CommonUtil.isDataNull(dataMap, "dispdoctype"));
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
                        finish();
                    }
                });
                builder.show();
            }

        }else{
            // In the editable case the keyboard is kept hidden on entry and the opinion passed on
            // is empty.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Bundle bundle = new Bundle();
            bundle.putString("methodName", mobileDataAction);
            bundle.putString("sourceId", sourceId);
            bundle.putString("approvalOpinionInfo", "");
            bundle.putString("fromPage", fromPage);
            bundle.putString("mobileForm", mobileForm);

            // Both feedback forms get an ApproveFragment, lose the reject button and opinion box,
            // and relabel the approve button as submit. "feedBackGpoPage" keeps both buttons. Any
            // other value leaves fragment null, which leads to the dialog below.
            switch (mobileForm) {
                case "feedBackPage":
                    fragment = new ApproveFragment();
                    setTitleText(CommonUtil.isDataNull(dataMap, "dispdoctype"));
                    CommonUtil.deleteView(un_approve_btn);
                    CommonUtil.deleteView(opinion);
                    approve_btn.setText(R.string.submit);
                    break;

                case "initBackPage":
                    fragment = new ApproveFragment();
                    setTitleText(CommonUtil.isDataNull(dataMap, "dispdoctype"));
                    CommonUtil.deleteView(un_approve_btn);
                    CommonUtil.deleteView(opinion);
                    approve_btn.setText(R.string.submit);
                    break;
                case "feedBackGpoPage":
                    fragment = new ApproveGpoFragment();
                    setTitleText(CommonUtil.isDataNull(dataMap, "dispdoctype"));
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                fragment.setArguments(bundle);
                showDetailInfo(fragment);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog cannot be cancelled, so its OK button, which finishes the activity,
                // is the only way out.
                builder.setCancelable(false);
                builder.setMessage(R.string.un_code);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
        }

    }

    @Override
    public void tryDo() {
        // approvalDate is taken at submit time. approvalOpinion and approvalType are base-class
        // fields read here as they stand.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid",approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);
        tryToGetData(RetroUtil.QUICKWINURL + approvalAction, paraMap);
    }
    @Override
    public void approve(){
        isApproval = true;
        // findViewById on the activity reaches the EditTexts inside the fragment's layout, so the
        // fragment must already be shown. Checks run in order and only the first failure is
        // reported: with docType "2", every changed field except description must be filled. The
        // reply is also required on this form, then the reason, and then a non-empty docType.
        if(mobileForm.equals("feedBackPage")) {
            String name= ((EditText)findViewById(R.id.et_term_zn_name)).getText().toString();
            String name_en= ((EditText)findViewById(R.id.et_en_name)).getText().toString();
            String name_abbr_en= ((EditText)findViewById(R.id.et_en_short_name)).getText().toString();
            String definition= ((EditText)findViewById(R.id.et_term_init)).getText().toString();
            String description= ((EditText)findViewById(R.id.et_term_remark)).getText().toString();
            String sortcode= ((EditText)findViewById(R.id.et_term_sortcode)).getText().toString();
            String reader_feedback_reply= ((EditText)findViewById(R.id.et_reader_apply)).getText().toString();
            String business_reason= ((EditText)findViewById(R.id.et_reason)).getText().toString();
            String catelog = ((ApproveFragment) fragment).getType();

            if (((ApproveFragment) fragment).docType.equals("2")&&(name.equals("")||name_en.equals("")||
                    name_abbr_en.equals("")||definition.equals("")||sortcode.equals("")||catelog.equals(""))) {
                showToast(this, "变更后内容不能为空");
            } else if (reader_feedback_reply.equals("")) {
                showToast(this, "回复内容不能为空");
            } else if (business_reason.equals("")) {
                showToast(this, "办理原因不能为空");
            } else if (((ApproveFragment) fragment).docType.equals("")) {
                showToast(this, "业务办理类型不能为空");
            }else {
                initTransferHrParaMap(reader_feedback_reply, business_reason, name, name_en, name_abbr_en, catelog, definition, description, sortcode);
            }
        }else if(mobileForm.equals("initBackPage")){
            String name= ((EditText)findViewById(R.id.et_term_zn_name)).getText().toString();
            String name_en= ((EditText)findViewById(R.id.et_en_name)).getText().toString();
            String name_abbr_en= ((EditText)findViewById(R.id.et_en_short_name)).getText().toString();
            String definition= ((EditText)findViewById(R.id.et_term_init)).getText().toString();
            String description= ((EditText)findViewById(R.id.et_term_remark)).getText().toString();
            String sortcode= ((EditText)findViewById(R.id.et_term_sortcode)).getText().toString();
            String reader_feedback_reply= ((EditText)findViewById(R.id.et_reader_apply)).getText().toString();
            String business_reason= ((EditText)findViewById(R.id.et_reason)).getText().toString();
            String catelog = ((ApproveFragment) fragment).getType();

            if (((ApproveFragment) fragment).docType.equals("2")&&(name.equals("")||name_en.equals("")||
                    name_abbr_en.equals("")||definition.equals("")||sortcode.equals("")||catelog.equals(""))) {
                showToast(this, "术语内容不能为空");
            } else if (business_reason.equals("")) {
                showToast(this, "办理原因不能为空");
            } else if (((ApproveFragment) fragment).docType.equals("")) {
                showToast(this, "业务办理类型不能为空");
            }else {
                initTransferHrParaMap(reader_feedback_reply, business_reason, name, name_en, name_abbr_en, catelog, definition, description, sortcode);
            }
            }else
                {
            // Forms other than the two feedback forms go straight to the base approval without a
            // separate save.
            super.approve();
        }

    }
    @Override
    public void unApprove() {
        isApproval = false;
        super.unApprove();
    }

    /**
     * Sends the form data to the save endpoint before approval. The term fields are added only
     * when docType is "1" or "2". For any other value, only the id, reply, reason and business
     * type are sent.
     */
    private void initTransferHrParaMap(String reader_feedback_reply
            , String business_reason,String name,String name_en,
                                       String name_abbr_en, String catelog,String definition,String description,String sortcode) {
        paraMap.put("id", sourceId);
        paraMap.put("reader_feedback_reply",reader_feedback_reply);
        paraMap.put("business_reason",business_reason);
        paraMap.put("business_type",((ApproveFragment) fragment).docType);
        if(((ApproveFragment) fragment).docType.equals("2")||((ApproveFragment) fragment).docType.equals("1")) {
            paraMap.put("name", name);
            paraMap.put("name_en", name_en);
            paraMap.put("name_abbr_en", name_abbr_en);
            paraMap.put("catelog", catelog);
            paraMap.put("definition", definition);
            paraMap.put("description", description);
            paraMap.put("sortcode", sortcode);
        }
        // The string argument matches the name of the public method below, which handles the
        // response.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termMobileEntryWfForm_saveData, "toaMobileAdjustDeptPage_update", paraMap);
    }
    /**
     * Called with the save response. Only a successful save continues to the base approval. A
     * failed one shows a toast and leaves the item unapproved.
     */
    public void toaMobileAdjustDeptPage_update(ResponseBean responseBean){
        if(responseBean.getActionResult().getSuccess()){
            super.approve();
        }else{
            showToast(this, "流程专员更新信息失败");
        }
    }


}
