/*
 * Drives one approval. loadData reads the identifiers and the action path out of the row map,
 * initView installs the detail fragment and click listeners, and a click fills paraMap and posts
 * it with tryDo. The reply comes back through loadDataSuccess to approveResult, which finishes the
 * screen on success or routes to requestError, whose override re-enables the buttons.
 * isDisableButton links the click handler to the two actions, so the buttons are disabled only
 * when a request was really sent.
 */
package com.example.xiaojin20135.basemodule.activity.approve;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.helper.CallbackHelper;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * An approval screen: the row of the approval list comes as the Serializable extra "map"; a detail fragment goes into
 * @id/base_approve_fragment; @id/approve_btn approves (approvalType "0") and @id/un_approve_btn rejects ("1", opinion
 * required) through tryDo. On success: a toast, RESULT_OK and finish; after an error the buttons come back.
 */
public abstract class ApproveActivity extends ToolBarActivity implements View.OnClickListener {
    public Map dataMap;
    public String sourceId = "";
    protected String approvalNodeInstanceId = "";
    protected String approvalAction = "";
    protected String mobileDataAction = "";
    protected String mobileForm = "";
    public String approvalOpinion = "";
    public String approvalType = "";
    protected String approvalDate = "";
    protected Map paraMap = new HashMap();
    public boolean isDisableButton = false;

    @Override
    protected int getLayoutId() {
        return R.layout.base_approve_activity;
    }

    @Override
    protected void loadData() {
        // The extra must be present, since every line below reads from dataMap.
        dataMap = (Map) getIntent().getSerializableExtra("map");
        sourceId = plain(dataMap.get("sourceId"));
        approvalNodeInstanceId = plain(dataMap.get("id"));
        // Example: "../approve/save.do" loses "../" and its extension to become "approve/save", to
        // which tryToGetData later appends ".json".
        approvalAction = stripExtension(text(dataMap.get("approvalAction")).replace("../", ""));
        mobileDataAction = stripExtension(text(dataMap.get("mobileDataAction")));
        mobileForm = text(dataMap.get("mobileForm"));
    }

    @Override
    protected void initView() {
        initFragment();
        View approve = findViewById(R.id.approve_btn);
        if (approve != null) {
            approve.setOnClickListener(this);
        }
        View unApprove = findViewById(R.id.un_approve_btn);
        if (unApprove != null) {
            unApprove.setOnClickListener(this);
        }
    }

    @Override
    protected void initEvents() {
    }

    /** Builds the detail fragment and shows it with showDetailInfo. */
    public void initFragment() {
    }

    public void showDetailInfo(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.base_approve_fragment, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.approve_btn) {
            approve();
        } else if (view.getId() == R.id.un_approve_btn) {
            unApprove();
        }
        // approve and unApprove set the flag. It stays false when a rejection lacks an opinion, so
        // the buttons stay usable; otherwise disabling both keeps a second click from sending the
        // request again while one is in flight.
        if (isDisableButton) {
            setButtonsEnabled(false);
        }
    }

    public void approve() {
        isDisableButton = true;
        // The opinion is optional for approval but required for rejection.
        approvalOpinion = opinionText();
        approvalType = "0";
        tryDo();
    }

    public void unApprove() {
        approvalOpinion = opinionText();
        // opinionText trims, so whitespace alone counts as empty. A layout without the opinion
        // field also gives "", and rejection is then refused.
        if (approvalOpinion.equals("")) {
            isDisableButton = false;
            showToast(this, R.string.inputOpinion);
            return;
        }
        isDisableButton = true;
        approvalType = "1";
        tryDo();
    }

    public void tryDo() {
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        // paraMap is a field reused across attempts, and each key is overwritten, so a retry after
        // an error sends the new date and opinion.
        paraMap.put("approvalNodeInstanceId", approvalNodeInstanceId);
        paraMap.put("sourceId", sourceId);
        paraMap.put("approvalDate", approvalDate);
        paraMap.put("approvalOpinion", approvalOpinion);
        paraMap.put("approvalType", approvalType);
        // The two-argument form answers in loadDataSuccess(Object).
        tryToGetData(approvalAction, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        approveResult((ResponseBean) data);
    }

    /** Named callback of the REST approvals (HttpPutData(.., "loadDataSuccessActivity", ..)). */
    public void loadDataSuccessActivity(ResponseBean bean) {
        approveResult(bean);
    }

    private void approveResult(ResponseBean bean) {
        if (CallbackHelper.isSuccess(bean)) {
            Toast.makeText(this, "审批成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            // Goes through requestError(ResponseBean) to this class's requestError(String), which
            // restores the buttons.
            requestError(bean);
        }
    }

    @Override
    public void requestError(String message) {
        // super shows the alert and dismisses the progress dialog before the buttons are enabled
        // again.
        super.requestError(message);
        isDisableButton = false;
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enabled) {
        Button approve = (Button) findViewById(R.id.approve_btn);
        if (approve != null) {
            approve.setEnabled(enabled);
        }
        Button unApprove = (Button) findViewById(R.id.un_approve_btn);
        if (unApprove != null) {
            unApprove.setEnabled(enabled);
        }
    }

    private String opinionText() {
        EditText opinion = (EditText) findViewById(R.id.approve_opition_ET);
        return opinion == null ? "" : opinion.getText().toString().trim();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A number read as Double ("1.2345678E7", "123.0") back to its plain digits. */
    private static String plain(Object value) {
        // Example: a Double 12345678.0 prints as "1.2345678E7", which BigDecimal turns into
        // "12345678". Text that isn't a number, including "", throws and is returned unchanged.
        String s = text(value);
        try {
            return new BigDecimal(s).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return s;
        }
    }

    private static String stripExtension(String path) {
        int dot = path.lastIndexOf('.');
        // Only a dot after the last slash counts as an extension: "v1.0/approve" has its dot at 3
        // and its slash at 4, so it is returned as is.
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }
}
