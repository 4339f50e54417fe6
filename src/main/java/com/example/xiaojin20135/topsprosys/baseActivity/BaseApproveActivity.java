/*
 * Handles approval of one document passed as the "map" intent extra. loadData pulls the source id,
 * node instance id, action names and form name out of that map. initFragment then picks a detail
 * fragment, hands it a Bundle and uses the state to decide whether the opinion field and both
 * buttons stay. tryDo sends the approval to getBasePath plus approvalAction. approve first sends
 * Receipts and line-based DeliveryPlanStop documents through an update request, and its reply
 * handler calls the inherited approve only on success. EventBus delivers MessageLogisLine events
 * that set isLine and the line items.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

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
import com.example.xiaojin20135.topsprosys.er.activity.ApprovalProgressJsonActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.logistics.util.MessageLogisLine;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseApproveActivity extends ApproveActivity {

    /**
     * These views are found in initFragment; requestError enables them, so it relies on
     * initFragment having run.
     */
    protected Button approve_btn;
    protected Button un_approve_btn;
    protected EditText opinion;
    /**
     * Null until initFragment runs; updataReceipts and the menu handler cast it to
     * BaseApproveFrament.
     */
    public Fragment fragment = null;

    /**
     * Set only by a MessageLogisLine event; it stays false until one arrives, which sends
     * DeliveryPlanStop to the inherited approve.
     */
    private boolean isLine;


    /**
     * Line items from the last MessageLogisLine event; each needs a non-empty "assessment" before
     * updataDeliveryPlanStop sends them.
     */
    private List<Map<String, String>> itemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking first avoids registering the same instance twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity gets no further events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        return true;
    }

    @Override
    protected void loadData() {
        // Values are read with toString, so dataMap must contain sourceid, id and state.
        dataMap = (Map) getIntent().getSerializableExtra("map");
        // Numbers arrive as text such as "1200.0"; stripTrailingZeros gives 1.2E+3, and
        // toPlainString turns that into "1200", so ids carry neither a decimal point nor an
        // exponent.
        sourceId = new BigDecimal(dataMap.get("sourceid").toString()).stripTrailingZeros().toPlainString();
        approvalNodeInstanceId = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros().toPlainString();

        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if (!TextUtils.isEmpty(approvalAction)) {
            // replace removes every "../". For example, "../toa/approve.action" becomes
            // "toa/approve.action", and after the extension is cut below it becomes "toa/approve".
            approvalAction = approvalAction.replace("../", "");
        }

        int lastIndex = approvalAction.lastIndexOf(".");
        // The lastIndex > 0 check leaves a value with no dot (-1), or with a dot only at the
        // start, unchanged.
        if (lastIndex > 0) {
            approvalAction = approvalAction.substring(0, lastIndex);
        }
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        lastIndex = mobileDataAction.lastIndexOf(".");
        if (lastIndex > 0) {
            mobileDataAction = mobileDataAction.substring(0, lastIndex);
        }
        // A missing mobileform gives "", so initFragment skips getFragment and shows the dialog
        // instead.
        mobileForm = dataMap.get("mobileform") != null ? dataMap.get("mobileform").toString() : "";
    }

    @Override
    public void tryDo() {
        // The other values put below come from inherited fields.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime(); //获得时间
        paraMap.put("nodeinsid", approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);
        // The URL is getBasePath plus the trimmed approvalAction, for example basePath +
        // "toa/approve".
        tryToGetData(getBasePath() + approvalAction, paraMap);
    }

    public abstract String getBasePath();

    @Override
    public void requestError(String message) {
        // Both buttons are enabled again so the user can resend after a failed request.
        showAlertDialog(this, message);
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // ErCostApply documents show the history list held by the fragment; every other source
            // type opens ErApprovalProgressActivity with sourceId and sourceType as extras.
            if (CommonUtil.isDataNull(dataMap, "sourcetype").equals("ErCostApply")) {  // 报销审批流程
                Intent intent = new Intent(this, ApprovalProgressJsonActivity.class);
                intent.putExtra("list", (Serializable) ((BaseApproveFrament) fragment).approvalhistoryList);
                startActivity(intent);
            } else {  //其他的审批流程
                Intent intent = new Intent(this, ErApprovalProgressActivity.class);
                intent.putExtra("sourceId", sourceId);
                intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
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

        // 只有已审批的单据才把审批意见传给详情页
        String opinionStr = "";
        // state is compared as the text "1.0", so a value that becomes "1" as text takes the else
        // branch. In the "1.0" case, the stored opinion fills the editor and the keyboard stays
        // hidden. Otherwise, the opinion goes to the fragment through the bundle, and the editor
        // and both buttons are passed to deleteView.
        if (dataMap.get("state").toString().equals("1.0")) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinionStr = dataMap.get("approvalopinion").toString();
            }

            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);

        }

        // Arguments handed to the detail fragment: method name, source id, opinion text, state and
        // base path.
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", opinionStr);

        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        // The title is set even when no fragment is found.
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            // Receipts documents in state "1.0" also get a "Receipts" entry of "1".
            if (mobileForm.equals("Receipts") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("Receipts", "1");
            }
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so OK is the only way out, and it closes the
            // activity.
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
    public void approve() {
        // Receipts always go through updataReceipts; DeliveryPlanStop does so only when isLine is
        // true; all other forms approve directly.
        if (mobileForm.equals("Receipts")) {
            updataReceipts();
        } else if (mobileForm.equals("DeliveryPlanStop")) {
            if (isLine) {
                updataDeliveryPlanStop();
            } else {
                super.approve();

            }
        } else {

            super.approve();
        }
    }

    /**
     * Runs on the main thread; because sticky is not set, it only receives events posted while
     * this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageLogisLine stickyEvent) {

        itemList = stickyEvent.getList();
        isLine = stickyEvent.isLine();
    }


    /**
     * Lets callers reach the inherited approve without the routing in approve above.
     */
    public void Myapprove() {
        super.approve();
    }


    /**
     * Reads four values from the fragment, so fragment must be a BaseApproveFrament. Sends type,
     * id, sourcedocno, sourcesystem and sourcedoctype to the LIURL receipts update.
     */
    public void updataReceipts() {
        Map map = new HashMap();
        map.put("type", ((BaseApproveFrament) fragment).recevieDeliveryCode);
        map.put("id", sourceId);
        map.put("sourcedocno", ((BaseApproveFrament) fragment).sourcedocno);
        map.put("sourcesystem", ((BaseApproveFrament) fragment).sourcesystem);
        map.put("sourcedoctype", ((BaseApproveFrament) fragment).sourcedoctype);

        tryToGetData(RetroUtil.LIURL + RetroUtil.liReceiptsMobile_mobileUpdate, RetroUtil.toaMobileStaffDormitoryApply_update, map);
    }


    public void updataDeliveryPlanStop() {

        // A null or empty list resets isDisableButton, shows an alert and sends nothing.
        if (itemList == null || itemList.size() == 0) {
            isDisableButton = false;
            showAlertDialog(this, "评估结果不能为空！");
            return;
        }
        for (Map<String, String> item : itemList
                ) {
            // The first item with a missing or empty assessment stops the whole send.
            if (CommonUtil.isDataNull(item, "assessment").equals("")) {
                isDisableButton = false;
                showAlertDialog(this, "评估结果不能为空！");
                return;

            }


        }
        Map map = new HashMap();
        map.put("id", sourceId);
        Gson gson = new Gson();
        // The whole list goes to the server as one JSON string under lineInfo.
        map.put("lineInfo", gson.toJson(itemList));
        // The literal names toaMobileStaffDormitoryApply_update below as the reply handler.
        tryToGetData(RetroUtil.LIURL + RetroUtil.liDeliveryPlanStopMobile_mobileUpdateLine, "toaMobileStaffDormitoryApply_update", map);


    }

    public void toaMobileStaffDormitoryApply_update(ResponseBean responseBean) {
        ActionResult actionResult = null;
        if (responseBean != null) {
            actionResult = responseBean.getActionResult();
        }
        if (actionResult != null) {
            // Only a success value of true moves on to the inherited approve. False or null shows
            // the server message, or the generic failure text when there is no message.
            if (actionResult.getSuccess() != null && actionResult.getSuccess()) {
                super.approve();
            } else {
                Toast.makeText(this, actionResult.getMessage() == null ? getString(R.string.tips_operation_failed) : actionResult.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
        }
    }

    public void closeActivity() {
        finish();
    }


    public Fragment getFragment(String mobileForm) {
        String  extendfield9 = CommonUtil.getTrimString(dataMap,"extendfield9");
        Fragment fragment;
        switch (mobileForm) {


        }
        // extendfield9 equal to "1" selects the view-pager fragment; any other value selects
        // BaseApproveFrament.
        if("1".equals(extendfield9)){
            fragment = BaseViewPagerFragment.getInstance();
        } else {
            fragment = BaseApproveFrament.getInstance(this);
        }
        return fragment;
    }

    public String getTitle(String mobileForm) {
        String title = CommonUtil.getTrimString(dataMap, "extendfield10");
        // Falls back to dispdoctype when extendfield10 is empty.
        if (title.equals("")) {
            title = CommonUtil.getTrimString(dataMap, "dispdoctype");
        }
        return title;
    }


}
