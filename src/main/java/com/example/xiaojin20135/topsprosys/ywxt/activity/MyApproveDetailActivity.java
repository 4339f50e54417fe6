/*
 * Shows one approval task from the business system and lets the user approve or reject it.
 * loadData unpacks the task map passed in the "map" extra into the source id, the node instance id
 * and two action paths. initFragment then picks a detail fragment and title from the task's
 * SourceType. Unless the task is editable, it removes the opinion box and both buttons. A button
 * click sets state to "2" or "3" before the inherited approve or reject flow runs, and tryDo posts
 * that state with the node id, source id, date and opinion. A sticky YwxtMessage can supply a
 * warning that the user must confirm before approving.
 */
package com.example.xiaojin20135.topsprosys.ywxt.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.BillApplayLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.ProjectBillReceiptLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.ProjectCostLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.ProjectFeeChangeLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.ProjectLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.ProjectOutSourceLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.ProjectOutSourcePaymentLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.StampApplayLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.fragment.TabProjectLoadFragment;
import com.example.xiaojin20135.topsprosys.ywxt.help.YwxtMessage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApproveDetailActivity extends ApproveActivity {

    /**
     * 审批入口方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Approval sends state "2". When warning text has arrived, the buttons stay enabled and
        // approve() runs only after the user confirms the dialog. Cancelling leaves the screen
        // unchanged, so the user can still reject.
        if (view.getId() == R.id.approve_btn) {
            state = "2";// 审核通过
            if (!isAlert.equals("")) {
                isDisableButton = false;
                new AlertDialog.Builder(this).setTitle("提示").setMessage(isAlert + "，请确定是否同意项目立项？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The buttons are disabled here because the dialog answers
                                // asynchronously. The check at the end of onClick has already run
                                // while the flag was false.
                                isDisableButton = true;
                                approve_btn.setEnabled(false);
                                un_approve_btn.setEnabled(false);
                                approve();
                            }
                        }).setNegativeButton("取消", null).show();
            } else {
                approve();
            }
        } else if (view.getId() == R.id.un_approve_btn) {
            // Rejection sends state "3". It does not touch isDisableButton, so the check below
            // uses whatever value the flag already holds.
            state = "3";// 驳回
            unApprove();
        }
        // Both buttons are disabled after a direct approve or a reject so the decision cannot be
        // sent twice while the request is running. requestError turns them back on.
        if (isDisableButton) {
            approve_btn.setEnabled(false);
            un_approve_btn.setEnabled(false);
        }
    }

    /**
     * Warning text from the latest YwxtMessage. An empty string means approval needs no
     * confirmation.
     */
    private String isAlert = "";

    /**
     * Sticky delivery means a message posted before this activity registers is still handed over
     * when it registers, always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getImportantMessage(YwxtMessage ywxtMessage) {
        isAlert = ywxtMessage.getYwtxMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void requestError(String requestAction) {
        // After a failed request both buttons are enabled again so the user can retry the
        // decision.
        super.requestError(requestAction);
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    /**
     * 审批操作
     */
    @Override
    public void tryDo() {
        // Every value is sent as text. The URL is the business-system base plus the approvalAction
        // trimmed in loadData, for example "ywxt/approveDo".
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("NodeInstanceId", "" + approvalNodeInstanceId);
        paraMap.put("id", "" + sourceId);
        paraMap.put("approvalDate", "" + approvalDate);
        paraMap.put("approvalOpinion", "" + approvalOpinion);
        paraMap.put("state", state);
        String url = RetroUtil.BASEYWXTURL + approvalAction;
        tryToGetData(url, paraMap);
    }

    @Override
    public void loadDataSuccess(Object object) {
        ResponseBean Bean = (ResponseBean) object;
        // On success, RESULT_OK tells the list screen that started this one for a result that the
        // task was handled. On failure the server's message is shown and the screen stays open.
        if (Bean.getActionResult().getSuccess()) {
            Toast.makeText(this, "审批成功", Toast.LENGTH_SHORT).show();
            this.setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, Bean.getActionResult().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("map");
        mobileForm = dataMap.get("SourceType").toString().trim();
        // Each literal is tested for containing mobileForm, so this matches when mobileForm equals
        // one of these project types or is part of one. Project ids are kept as sent. Other ids go
        // through BigDecimal to drop a decimal tail, so "1024.0" becomes "1024".
        if ("Porject".contains(mobileForm) || "Porject_kg".contains(mobileForm)
                || "Porject_wg".contains(mobileForm) || "Porject_bf".contains(mobileForm)
                || "Porject_yq".contains(mobileForm) || "Porject_bh".contains(mobileForm)) {
            sourceId = dataMap.get("SourceId").toString();
        } else {
            sourceId = new BigDecimal(dataMap.get("SourceId").toString()).stripTrailingZeros().toPlainString();//申请编号
        }
        // The node id may arrive as a decimal or in exponent form. For example, "57.0" becomes the
        // integer 57 and then the text "57", and "1.2E2" becomes "120".
        approvalNodeInstanceId = ""
                + Double.valueOf(new BigDecimal(dataMap.get("ID").toString()).toPlainString()).intValue();
        approvalAction = dataMap.get("approvalAction").toString();
        // The relative "../" parts are removed first, so "../ywxt/approveDo.do" becomes
        // "ywxt/approveDo.do".
        if (!TextUtils.isEmpty(approvalAction)) {
            approvalAction = approvalAction.replace("../", "");
        }
        // Everything from the last dot on is cut, so "ywxt/approveDo.do" becomes "ywxt/approveDo".
        // A dot at position 0 is left in place because the test requires an index above zero.
        int indexDol = approvalAction.lastIndexOf(".");//查找最后一个点的位置
        if (indexDol > 0) {
            approvalAction = approvalAction.substring(0, indexDol);
        }
        // mobileDataAction loses only its extension. It is handed to the detail fragment as
        // methodName.
        mobileDataAction = dataMap.get("mobileDataAction").toString();
        indexDol = mobileDataAction.lastIndexOf(".");
        if (indexDol > 0) {
            mobileDataAction = mobileDataAction.substring(0, indexDol);
        }
    }

    private EditText opinion;
    private Button approve_btn;
    private Button un_approve_btn;
    /**
     * Decision sent by tryDo: "2" to approve or "3" to reject, set in onClick.
     */
    private String state;

    @Override
    public void initFragment() {
        String opinion_str = "";
        if (dataMap.get("approvalOpinion") != null) {
            opinion_str = dataMap.get("approvalOpinion").toString() + "!";
        }
        String action_id = dataMap.get("State").toString();//1表示编辑
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        // State is compared as a number, so "1" and "1.0" both count as editable. Any other value
        // removes the opinion box and both buttons, leaving a read-only view.
        if (Double.parseDouble(action_id) != 1) {
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        } else {
            // For an editable task the keyboard starts hidden even though the opinion box is
            // present.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Every detail fragment receives the same arguments: the whole task map, the data method,
        // the source id and the type.
        bundle.putSerializable("itemData", (Serializable) dataMap);
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);

        bundle.putString("SourceType", mobileForm);
        // The type selects both the fragment and the title. A "Porject" task whose isky value is
        // "1" uses the tabbed project view instead of the plain one.
        switch (mobileForm) {
            case "BillApply":
                fragment = BillApplayLoadFragment.getInstance(this);
                initTitle(R.string.yw_billapply);
                break;
            case "Porject":
                if (CommonUtil.isDataNull(dataMap, "isky").equals("1")) {
                    fragment = TabProjectLoadFragment.getInstance();
                } else {
                    fragment = ProjectLoadFragment.getInstance(this);
                }
                initTitle(R.string.yw_porject);
                break;
            case "Porject_kg":
                fragment = ProjectLoadFragment.getInstance(this);
                initTitle(R.string.yw_porject_kg);
                break;
            case "Porject_wg":
                fragment = ProjectLoadFragment.getInstance(this);
                initTitle(R.string.yw_porject_wg);
                break;
            case "Porject_bf":
                fragment = ProjectLoadFragment.getInstance(this);
                initTitle(R.string.yw_porject_bf);
                break;
            case "Porject_yq":
                fragment = ProjectLoadFragment.getInstance(this);
                initTitle(R.string.yw_porject_yq);
                break;
            case "Porject_bh":
                fragment = ProjectLoadFragment.getInstance(this);
                initTitle(R.string.yw_porject_bh);
                break;
            case "Porject_jebg":
                fragment = ProjectFeeChangeLoadFragment.getInstance(this);
                initTitle(R.string.yw_porject_jebg);
                break;
            case "BillReceipt":
                fragment = ProjectBillReceiptLoadFragment.getInstance(this);
                initTitle(R.string.yw_billreceipt);
                break;
            case "stampApply":
                fragment = StampApplayLoadFragment.getInstance(this);
                initTitle(R.string.yw_stampapply);
                break;
            case "PROJECTOUTSOURCE":
                fragment = ProjectOutSourceLoadFragment.getInstance(this);
                initTitle(R.string.yw_projectoutsource);
                break;
            case "OutSourcePayment":
                fragment = ProjectOutSourcePaymentLoadFragment.getInstance(this);
                initTitle(R.string.yw_outsourcepayment);
                break;
            case "PorjectCost":
                fragment = ProjectCostLoadFragment.getInstance(this);
                initTitle(R.string.Yw_PorjectCost);
                break;
            default:
                // For an unknown type, its name is shown and fragment stays null, which leads to
                // the dialog below.
                Toast.makeText(this, mobileForm, Toast.LENGTH_SHORT).show();
                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // The dialog cannot be cancelled, so the only way out is OK, which closes the screen
            // instead of leaving it without details.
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
    }

    private void initTitle(@StringRes int ResId) {
        setTitleText(ResId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity stops receiving
        // messages.
        EventBus.getDefault().unregister(this);
    }
}
