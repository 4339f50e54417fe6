/*
 * Builds and submits a department transfer application. On creation it asks the HR server for
 * initial data, and toaMobileAdjustDeptPage_initAdjustDept uses the reply to fill in the
 * applicant, the current position and the approval flow spinner. The same reply decides whether
 * the target post is typed freely or picked from a list. Pickers for the target department, the
 * target post and (for leaders) another applicant return through onActivityResult and set the to*
 * fields, userId/userCode and postCode. Submitting runs beforeSubmit, then a confirmation dialog,
 * then tryToSubmit, which posts an insert request; its reply either closes the screen or
 * re-enables the button.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转岗申请
 *
 */

public class HrTransferApplyActivity extends ToolBarActivity {

    // 以下视图由 HrTransferApplyActivity_ViewBinding 绑定
    EditText etTransferReason;

    /**
     * Free-text post field, shown only when isShowAutoHandle is false; tryToSubmit then sends its
     * text as adjustDeptJob.
     */
    EditText et_transfer_apply_dep_detail;
    /**
     * Picker-backed post field, shown only when isShowAutoHandle is true; its text is the Name of
     * the post chosen in the post list.
     */
    EditText et_transfer_apply_dep_detail_new;

    Spinner spinApprovalFlow;

    EditText etTransferApplyName;

    EditText etTransferDate;
    EditText et_transfer_apply_dep;

    ImageView ivTransferDate;

    TextView tvApplyer;

    TextView tv_current_position;

    Button btnSubmit;


    /**
     * Holds the init reply map; tryToSubmit later uses this same object as its request parameters,
     * so it is written to during submit.
     */
    private Map dataMap = new HashMap();

    /**
     * Applicant values merged into the submit parameters; seeded from the init reply and replaced
     * as a whole when a leader picks another user.
     */
    private Map userInfoDataMap = new HashMap();//用户信息

    private String transferReason = "";

    private String transferAssess = "";

    private String approvalFlowId = "";

    private String transferApplyName = "";

    private String transferDate = "";

    private String applyer = "";

    private String userCode = "";

    private String userId = "";

    /**
     * Target department values come only from the department picker result; an empty toDeptId
     * blocks submission and an empty toCompanyCode blocks the post picker.
     */
    private String toDeptId = "";

    private String toDeptCode = "";

    private String toCompanyCode = "";

    private String toCompanyId = "";

    private String position = "";

    private String companyCode = "";
    /**
     * Current user's id from the init reply; it becomes the default userId and is passed to the
     * user picker as "id".
     */
    private String mineuserID = "";

    private SpinnerItem spinnerItem;

    /**
     * Set from the init reply's "canShow"; only when true does tapping the applicant name open the
     * user picker.
     */
    private boolean isLeader;

    /**
     * Also decides which of the two post fields tryToSubmit reads.
     */
    private boolean isShowAutoHandle;//是否是部门调动、公司内

    /**
     * Code of the post picked from the post list, sent as AdjustDeptJobCode only in picker mode.
     */
    private String postCode;

    /**
     * Request codes that tell picker results apart in onActivityResult; the department picker uses
     * the literal 5 instead.
     */
    public final static int USER_INFO_REQUESTCODE = 1;
    public final static int POST_INFO_REQUESTCODE = 2;
    private Map postDataMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.transfer_apply);
        ButterKnife.bind(this);
        // Listeners are attached before the init reply arrives and read fields only at tap time,
        // so a department tap before the reply sends an empty companyCode.
        tryToInit();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog only appears after beforeSubmit passes, and tryToSubmit
                // runs only from its positive button.
                if (beforeSubmit())
                    new AlertDialog.Builder(HrTransferApplyActivity.this, R.style.BDAlertDialog)
                            .setMessage("提交" + etTransferApplyName.getText().toString() + "的转岗申请，提交后不可修改，是否提交？").setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tryToSubmit();
                                }
                            })
                            .setNegativeButton(R.string.cancle, null)
                            .show();
            }
        });

        et_transfer_apply_dep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("companyCode", companyCode);
                // The department picker's result is handled under request code 5 in
                // onActivityResult.
                canGoForResult(HrNewTreeDeptListActivity.class, 5, bundle);
            }
        });
        et_transfer_apply_dep_detail_new.setOnClickListener(view -> {
            // The post list is filtered by the target company, so a target department must be
            // chosen first.
            if (TextUtils.isEmpty(toCompanyCode)) {
                showAlertDialog(HrTransferApplyActivity.this, "请先选择调入部门");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orgCode", toCompanyCode);
                canGoForResult(HrTransferShowApplyPostListActivity.class, POST_INFO_REQUESTCODE, bundle);
            }


        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        //修改里面的内容
        menu.getItem(0).setTitle(R.string.apply_record);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            canGo(HrTransferApplyHistoryActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_transfer_apply;
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
    }

    /**
     * The tag passed here matches the name of the reply handler
     * toaMobileAdjustDeptPage_initAdjustDept.
     */
    private void tryToInit() {
        Map map = new HashMap<>();
        map.put("loadType", "1");
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_initAdjustDept, "toaMobileAdjustDeptPage_initAdjustDept", map);
    }

    //提交申请
    private void tryToSubmit() {
        // params is the same object as dataMap, so every put below also changes dataMap; putAll
        // lets applicant values override init values that share a key.
        Map params = dataMap;
        params.putAll(userInfoDataMap);
        // The lists from the init reply are dropped before CommonUtil.dealMapValue processes the
        // remaining values.
        params.remove("listAuditFlow");
        params.remove("listAutoHandle");
        params.remove("listStationFlow");

        CommonUtil.dealMapValue(params);

        // Explicit puts come after dealMapValue and overwrite any same-named keys from the merged
        // maps.
        params.put("mobileApproval", "1");
        params.put("reason", transferReason);//转岗原因
        params.put("adjustDeptDate", transferDate);//转岗日期
        params.put("handleUserName", applyer);

        // approvalFlowId is the id of the selected spinner item, captured in beforeSubmit.
        params.put("auditFlowId", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.numberConvert(approvalFlowId));//审批流程ID
        params.put("userCode", userCode);
        params.put("userId", userId);

        params.put("adjustDeptId", toDeptId);//转入部门ID
        params.put("adjustDeptCode", toDeptCode);//转入部门code
        params.put("adjustCompanyCode", toCompanyCode);
        params.put("adjustCompanyId", toCompanyId);
        params.put("position", position);

        // Only the visible post field is read, and the picked post's code is sent only in picker
        // mode.
        if (isShowAutoHandle) {
            params.put("adjustDeptJob", et_transfer_apply_dep_detail_new.getText().toString());//部门岗位名称
            params.put("AdjustDeptJobCode", postCode);
        } else {
            params.put("adjustDeptJob", et_transfer_apply_dep_detail.getText().toString());//部门岗位名称
        }

        // Applicant company and department come from userInfoDataMap, whose orgId/orgCode were
        // copied from the init deptId/deptCode or came with the picked user.
        params.put("companyId", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull(userInfoDataMap, "companyId"));//申请人公司ID
        params.put("companyCode", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(userInfoDataMap, "companyCode"));//申请人公司编码
        params.put("deptId", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull(userInfoDataMap, "orgId"));//申请人部门ID
        params.put("deptCode", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(userInfoDataMap, "orgCode"));//申请人部门编码
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_insert, "toaMobileAdjustDeptPage_insert", params, BaseActivity.RequestType.INSERT);
        // Stays unclickable while the insert is pending; only a failed reply re-enables it.
        btnSubmit.setClickable(false);
    }


    public void toaMobileAdjustDeptPage_initAdjustDept(ResponseBean responseBean) {
        this.dataMap = responseBean.getDataMap();
        position = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(dataMap, "position");
        tv_current_position.setText(position);
        // canShow must be present; Boolean.valueOf yields true only for the text "true" in any
        // case, so any other value makes isLeader false.
        Boolean canShow = Boolean.valueOf(dataMap.get("canShow").toString());
        if (!canShow) {
            isLeader = false;
        } else {
            isLeader = true;
        }

        companyCode = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(dataMap, "companyCode");
        mineuserID = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull(dataMap, "userId");
        isShowAutoHandle = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataBooleanNull(dataMap, "isShowAutoHandle");
        if (isShowAutoHandle) {
            et_transfer_apply_dep_detail_new.setVisibility(View.VISIBLE);
            et_transfer_apply_dep_detail.setVisibility(View.GONE);
        } else {
            et_transfer_apply_dep_detail_new.setVisibility(View.GONE);
            et_transfer_apply_dep_detail.setVisibility(View.VISIBLE);
        }

        // Copies every init value, then maps deptId/deptCode onto the orgId/orgCode keys that
        // tryToSubmit reads and a picked user's map also carries.
        userInfoDataMap.putAll(dataMap);
        userInfoDataMap.put("companyId", dataMap.get("companyId"));
        userInfoDataMap.put("companyCode", dataMap.get("companyCode"));
        userInfoDataMap.put("orgId", dataMap.get("deptId"));//申请人部门ID
        userInfoDataMap.put("orgCode", dataMap.get("deptCode"));//申请人部门编码
        // listAuditFlow must be a list of maps that showSpinInfo turns into spinner items.
        showSpinInfo((List<Map>) dataMap.get("listAuditFlow"));
        // Must run after isLeader and mineuserID are set above, because showOther reads both.
        showOther(dataMap);

        showAlertDialog(this, "温馨提示：跨组织调动因涉及五险一金缴纳，统一在次月初办理调动。");

    }

    public void toaMobileAdjustDeptPage_insert(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "提交成功");
            // Closes the screen 500 ms after the success toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            // The button is made clickable again so the user can correct the form and resubmit.
            btnSubmit.setClickable(true);
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, responseBean.getActionResult().getMessage());
        }
    }

    private void showSpinInfo(List<Map> list1) {
        List<SpinnerItem> list = new ArrayList<>();
        for (Map map : list1) {
            // code, name and description must all be present in each entry because toString is
            // called on them; the spinnerItem field ends up holding the last entry.
            spinnerItem = new SpinnerItem(map.get("code").toString(), map.get("name").toString(), map.get("description").toString());
            list.add(spinnerItem);
        }
        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, list);
        spinApprovalFlow.setAdapter(arrayAdapter);

    }

    private void showOther(Map map) {
        tvApplyer.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getTrimString(map, "handleUserName"));
        etTransferDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });
        ivTransferDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });

        // Non-leaders get no click handler, so the applicant stays the current user.
        if (isLeader) {
            etTransferApplyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mineuserID);
                    canGoForResult(HrTransferShowUserListActivity.class, USER_INFO_REQUESTCODE, bundle);

                }
            });
        }

        // Sets the applicant to the current user by default, using the id from the init reply and
        // the code, name and department from MyCache.
        userId = mineuserID;
        userCode = MyCache.getInstance().getString(TopConstantUtil.CODE);
        etTransferApplyName.setText(MyCache.getInstance().getString("name") + "(" + MyCache.getInstance().getString(TopConstantUtil.DISPDEPTID) + ")");

    }

    //提交之前的信息审核
    private Boolean beforeSubmit() {
        transferReason = etTransferReason.getText().toString();
        // The selection is null when the flow list was empty; this check comes before the cast
        // below.
        if (spinApprovalFlow.getSelectedItem() == null) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(HrTransferApplyActivity.this, "审批流程不能为空！");
            return false;
        }
        approvalFlowId = ((SpinnerItem) spinApprovalFlow.getSelectedItem()).getId();
        transferApplyName = etTransferApplyName.getText().toString();
        transferDate = etTransferDate.getText().toString();
        applyer = tvApplyer.getText().toString();

        // toDeptId is set only by the department picker, so a department must be chosen; neither
        // post field is checked here.
        if (transferReason.equals("")
                || toDeptId.equals("")
                || approvalFlowId.equals("")
                || transferApplyName.equals("")
                || transferDate.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(HrTransferApplyActivity.this, "请检查填写内容是否为空！");
            return false;
        }
        return true;
    }

    private void alertDate() {
        new DatePickDialog(this, false)
                .builder()
                .setTitle("请选择预计转岗日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date is stored only as the field's text, which beforeSubmit reads
                        // back as transferDate.
                        String date = getDateValue().toString();
                        etTransferDate.setText(date);
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case USER_INFO_REQUESTCODE:
                    if (resultCode == RESULT_OK) {
                        // Replaces the whole applicant map; BigDecimal.toPlainString normalises
                        // the id, e.g. "1.0E3" becomes "1000".
                        userInfoDataMap = (Map) data.getSerializableExtra("userInfo");
                        userId = new BigDecimal(userInfoDataMap.get("id").toString()).toPlainString();
                        userCode = (String) userInfoDataMap.get("code");
                        // The picked user's erpPosition replaces the shown position and is also
                        // sent as position.
                        position = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(userInfoDataMap, "erpPosition");
                        tv_current_position.setText(position);
                        etTransferApplyName.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(userInfoDataMap, "name") + "(" + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(userInfoDataMap, "orgFullName") + ")");
                    }
                    break;
                case POST_INFO_REQUESTCODE:
                    if (resultCode == RESULT_OK) {
                        postDataMap = (Map) data.getSerializableExtra("postInfo");
                        // This result map uses the capitalised keys "Code" and "Name".
                        postCode = (String) postDataMap.get("Code");
                        et_transfer_apply_dep_detail_new.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(postDataMap, "Name"));
                    }
                    break;

                // Request code 5 comes from the department picker started in onCreate; it sets all
                // four target values and shows the department's full name.
                case 5:
                    Map dataInfoMap = (Map) data.getSerializableExtra("deptInfo");
                    toDeptCode = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(dataInfoMap, "code");//转入部门code
                    toDeptId = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull(dataInfoMap, "id");//转入部门Id
                    toCompanyId = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull(dataInfoMap, "companyId");
                    toCompanyCode = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(dataInfoMap, "companyCode");
                    et_transfer_apply_dep.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(dataInfoMap, "fullName"));

                    break;

            }

        }
    }
}
