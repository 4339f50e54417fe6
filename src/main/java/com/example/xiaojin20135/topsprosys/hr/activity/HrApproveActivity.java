/*
 * Shows one HR approval form (leave, leave return, transfer, resignation or probation review) on
 * an approval screen and sends the user's decision. initFragment picks a fragment from mobileForm,
 * then hides or relabels the opinion box and buttons according to the page that opened the screen.
 * For several forms, approve() and unApprove() read and check the fragment's fields and post them
 * to an HR update endpoint. Only the matching *_update handler, after a successful response, goes
 * on to the inherited approve or unApprove step or to tryDo. The shared paraMap and the isApproval
 * flag carry state from the tap to those handlers.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.fragment.InternshipFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.InternshipGeneralManagerFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.InternshipHrManagerFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.InternshipLeaderFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.InternshipSSCManagerFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.InternshipTeacherNewFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.LeaveFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.LeaveHrFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.LeaveLeaderFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.RestBackFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.RestFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.TransferFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.TransferHrFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.TransferInLeaderFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.TransferLeaderFragment;
import com.example.xiaojin20135.topsprosys.hr.help.FragmentDataToActivity;
import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HR_审批
 */
public class HrApproveActivity extends ApproveActivity implements FragmentDataToActivity {
    /**
     * Department chosen in the transfer-in form, handed over by the fragment through getData. Only
     * the transfer-in leader approval reads it, and it holds no keys until getData is called.
     */
    private Map deptDataMap = new HashMap();
    /**
     * Every request from this screen shares this map, and approve() and unApprove() clear it at
     * the start of each tap. Keys from a form update stay in it and go out again with the approval
     * in tryDo.
     */
    private Map paraMap = new HashMap();
    private EditText opinion;
    private Button approve_btn, un_approve_btn;
    /**
     * The form shown for the current mobileForm. approve() and the update builders cast it to the
     * class that initFragment picked for the same mobileForm, so the two switches must stay in
     * step.
     */
    Fragment fragment = null;
    /**
     * True after an approve tap, false after an unApprove tap, and null before either. The leave
     * and resignation update handlers read it to choose the step that follows a successful update.
     */
    private Boolean isApproval;
    /**
     * Post name and job code read in the transfer-in leader branch. jobCode is set only when the
     * fragment offers automatic post handling and is never reset, so it keeps the last code set.
     */
    private String strTransferPost, jobCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it replaces any value the inherited setup gave this flag.
        isDisableButton = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared one-item menu and retitles its first item as the approval progress
        // entry.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {/**审批进度*/
            // Opens the progress screen for this record. dataMap must hold sourceType, because
            // toString() is called on it directly.
            Intent intent = new Intent(HrApproveActivity.this, HrApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType", dataMap.get("sourceType").toString());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initFragment() {
        // fromPage decides both what the fragment loads and which controls stay visible. The
        // Intent must carry it, because equals() is called on it.
        String fromPage = getIntent().getExtras().getString("fromPage");
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        ((View) opinion.getParent()).setBackgroundColor(getResources().getColor(R.color.stock_backgound));
        approve_btn.setBackground(getResources().getDrawable(R.drawable.btn_shape));
        approve_btn.setTextColor(getResources().getColor(R.color.white));
        // Layout heights are in pixels, so both buttons become 110 px tall on every screen
        // density.
        approve_btn.getLayoutParams().height = 110;
        approve_btn.setText(getResources().getString(R.string.approve));
        un_approve_btn.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
        un_approve_btn.getLayoutParams().height = 110;
        // Stays -1 unless mobileForm matches a case below.
        int index = -1;
        String approvalOpinionInfo;
        // A record opened from the history list is already decided. The opinion box and both
        // buttons are removed, and the stored approvalOpinion is passed to the fragment for
        // display.
        if (fromPage.equals("HrApproveHistoryListActivity")) {
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
            approvalOpinionInfo = CommonUtil.isDataNull(dataMap, "approvalOpinion");
        } else {
            // Pending records keep the opinion box, but the keyboard starts hidden and the stored
            // opinion handed over is empty.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            approvalOpinionInfo = "";
        }
        // Every fragment gets the same arguments; mobileForm and fromPage let it tell which stage
        // and list it was opened for.
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", approvalOpinionInfo);
        bundle.putString("fromPage", fromPage);/**所需数据使用方式不一样，页面是否加载数据用到*/
        bundle.putString("mobileForm", mobileForm);
        // formOpenParameter is non-empty for items already handled. The resignation cases below
        // then relabel the approve button as processing completed and remove the reject button.
        String formOpenParameter = (String) dataMap.get("formOpenParameter");/**区分待审批是否是已处理*/
        // Maps the form name to an index. The numbers do not follow the order of the names:
        // adjustDeptInLeaderPage is 5 and adjustDeptHrPage is 4. An unknown name leaves index at
        // -1, which gives no fragment and leads to the closing dialog below.
        switch (mobileForm) {
            case "leavePage":
                index = 0;
                break;/**请假管理 -- 审批*/
            case "leaveBackPage":
                index = 1;
                break;/**请假管理 -- 完结销假*/
            case "adjustDeptPage":
                index = 2;
                break;/*人事调动 -- 调出部门审批*/
            case "adjustDeptDirectLeaderPage":
                index = 3;
                break;/*人事调动 -- 直接上级评价*/
            case "adjustDeptInLeaderPage":
                index = 5;
                break;/*人事调动 -- 调入部门负责人*/
            case "adjustDeptHrPage":
                index = 4;
                break;/*人事调动 -- 上级审批*/
            case "resignPage":
                index = 6;
                break;/*离职管理 -- 员工*/
            case "resignPageLeader":
                index = 8;
                break;/*离职管理 -- 上级*/
            case "resignLeaderCheckDatePage":
                index = 7;
                break;/*离职管理 -- 上级确认日期*/
            case "resignLeaderPage":
                index = 9;
                break;/*离职管理 -- 部门负责人*/
            case "resignHrPage":
                index = 10;
                break;/*离职管理 -- 人事*/
            case "internshipPage":
                index = 11;
                break;/*转正管理 -- 员工*/
            case "internshipTeacherPageNew":
                index = 12;
                break;/*转正管理 -- 导师*/
            case "internshipLeaderPage":
                index = 13;
                break;/*转正管理 -- 上级*/
            case "internshipLeaderPageNew":
                index = 14;
                break;/*转正管理 -- 上级*/
            case "internshipGeneralManagerPage":
                index = 15;
                break;/*转正管理 -- 事业部总经理*/
            case "internshipGeneralManagerPageNew":
                index = 16;
                break;/*转正管理 -- 事业部总经理*/
            case "internshipHrPageNew":
                index = 17;
                break;/*转正管理 -- Hr经理*/
            case "internshipAdminPageNew":
                index = 18;
                break;/*转正管理 -- 行政经理*/
            default:
                break;
        }
        // Several indices share a fragment: 6 and 7 both open LeaveFragment, 13 and 14 open
        // InternshipLeaderFragment, and 15 and 16 open InternshipGeneralManagerFragment. Index 8
        // opens LeaveFragment with the extra true flag for the superior's page.
        switch (index) {
            case 0:
                fragment = RestFragment.getInstance(this);
                setTitleText(R.string.rest_apply);
                break;
            case 1:
                fragment = RestBackFragment.getInstance(this);
                setTitleText("请假申请单");
                // From the pending list the two buttons become the leave-return and leave-cancel
                // actions, which approve() and unApprove() handle for leaveBackPage.
                if (fromPage.equals("HrUnApproveListActivity")) {
                    approve_btn.setText(R.string.rest_back);
                    un_approve_btn.setText(R.string.cancle_rest);
                }
                break;
            case 2:
                fragment = TransferFragment.getInstance(this);
                setTitleText(R.string.transfer_apply);
                break;
            case 3:
                fragment = TransferLeaderFragment.getInstance(this);
                setTitleText(R.string.transfer_apply);
                break;
            case 4:
                fragment = TransferHrFragment.getInstance(this);
                setTitleText(R.string.transfer_apply);
                break;
            case 5:
                fragment = TransferInLeaderFragment.getInstance(this);
                setTitleText(R.string.transfer_apply);
                break;
            case 6:
            case 7:
                if (!TextUtils.isEmpty(formOpenParameter)) {
                    approve_btn.setText(R.string.processing_completed);
                    CommonUtil.deleteView(un_approve_btn);
                }
                fragment = LeaveFragment.getInstance(this);
                setTitleText(R.string.leave_apply);
                break;
            case 8:
                if (!TextUtils.isEmpty(formOpenParameter)) {
                    approve_btn.setText(R.string.processing_completed);
                    CommonUtil.deleteView(un_approve_btn);
                }
                fragment = LeaveFragment.getInstance(this, true);/**上级页面*/
                setTitleText(R.string.leave_apply);
                break;
            case 9:
                if (!TextUtils.isEmpty(formOpenParameter)) {
                    approve_btn.setText(R.string.processing_completed);
                    CommonUtil.deleteView(un_approve_btn);
                }
                fragment = LeaveLeaderFragment.getInstance(this);
                setTitleText(R.string.leave_apply);
                break;
            case 10:
                if (!TextUtils.isEmpty(formOpenParameter)) {
                    approve_btn.setText(R.string.processing_completed);
                    CommonUtil.deleteView(un_approve_btn);
                }
                fragment = LeaveHrFragment.getInstance(this);
                setTitleText(R.string.leave_apply);
                break;
            case 11:
                fragment = InternshipFragment.getInstance(this);
                setTitleText(R.string.internship_apply);
                // From the pending list the employee only submits: the reject button and opinion
                // box are removed and the approve button reads submit. The tutor, leader and admin
                // cases below do the same.
                if (fromPage.equals("HrUnApproveListActivity")) {
                    CommonUtil.deleteView(un_approve_btn);
                    CommonUtil.deleteView(opinion);
                    approve_btn.setText(R.string.submit);
                }
                break;
            case 12:
                fragment = InternshipTeacherNewFragment.getInstance(this);
                setTitleText(R.string.internship_apply);
                if (fromPage.equals("HrUnApproveListActivity")) {
                    CommonUtil.deleteView(un_approve_btn);
                    CommonUtil.deleteView(opinion);
                    approve_btn.setText(R.string.submit);
                }
                break;
            case 13:
            case 14:
                fragment = InternshipLeaderFragment.getInstance(this);
                setTitleText(R.string.internship_apply);
                if (fromPage.equals("HrUnApproveListActivity")) {
                    CommonUtil.deleteView(un_approve_btn);
                    CommonUtil.deleteView(opinion);
                    approve_btn.setText(R.string.submit);
                }
                break;
            case 15:
            case 16:
                fragment = InternshipGeneralManagerFragment.getInstance(this);
                setTitleText(R.string.internship_apply);
                break;
            case 17:
                fragment = InternshipHrManagerFragment.getInstance(this);
                setTitleText(R.string.internship_apply);
                if (fromPage.equals("HrUnApproveListActivity")) {
                    // The HR manager keeps both buttons and the opinion box; only the approve
                    // label changes.
                    approve_btn.setText("同意");
                }
                break;
            case 18:
                fragment = InternshipSSCManagerFragment.getInstance(this);
                setTitleText(R.string.internship_apply);
                if (fromPage.equals("HrUnApproveListActivity")) {
                    CommonUtil.deleteView(un_approve_btn);
                    CommonUtil.deleteView(opinion);
                    approve_btn.setText(R.string.submit);
                }
                break;
            default:
                break;
        }
        if (fragment != null) {
            // The bundle is attached before the fragment is shown, because a fragment's arguments
            // must be set before it is added.
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // No form matched. The dialog cannot be dismissed with back or an outside touch, and
            // its only button, OK, closes the screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(HrApproveActivity.this, R.style.BDAlertDialog);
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

    @Override
    public void getData(Map deptDataMap) {
        // Keeps the fragment's map by reference in place of the empty default, so later changes
        // the fragment makes to that same map are seen here too.
        this.deptDataMap = deptDataMap;
    }

    @Override
    public void approve() {
        // Recorded first so the update handlers know this was an approval. paraMap is emptied so
        // keys from an earlier tap or form do not leak into this request.
        isApproval = true;
        paraMap.clear();
        if (mobileForm.equals("adjustDeptHrPage")) {/*人事调动 -- 上级审批*/
            // The pay check value is sent exactly as typed, even when empty; this branch does no
            // check.
            initTransferHrParaMap(((EditText) findViewById(R.id.et_pay_check)).getText().toString());
        } else if (mobileForm.equals("adjustDeptInLeaderPage")) {/*人事调动 -- 调入部门负责人*/
            String strTransferInDate = ((EditText) findViewById(R.id.et_transfer_apply_in_date)).getText().toString();
            String strTransferDept = ((EditText) findViewById(R.id.et_transfer_dept)).getText().toString();
            //是否自动处理岗位代码
            if (((TransferInLeaderFragment) fragment).isShowAutoHandle) {
                strTransferPost = ((EditText) findViewById(R.id.et_transfer_post_new)).getText().toString();
                jobCode = ((TransferInLeaderFragment) fragment).postCode;
            } else {
                strTransferPost = ((EditText) findViewById(R.id.et_transfer_post)).getText().toString();
            }
            // Date, department and post must all be filled. Otherwise only a toast appears and
            // nothing is sent.
            if (strTransferInDate.equals("") || strTransferDept.equals("") || strTransferPost.equals("")) {
                showToast(this, "请检查调入日期、部门以及岗位是否为空！");
            } else {
                initTransferInLeaderParaMap(deptDataMap, strTransferInDate, strTransferPost);
            }
        } else if (mobileForm.equals("adjustDeptDirectLeaderPage")) {/*人事调动 -- 直接上级评价*/
            String staffAppraisal = ((EditText) findViewById(R.id.et_transfer_assess)).getText().toString();
            // An empty appraisal blocks sending; the superior's evaluation is the only field this
            // stage saves.
            if (staffAppraisal.equals("")) {
                showToast(HrApproveActivity.this, "评价不能为空！");
            } else {
                initTransferLeaderParaMap(staffAppraisal);
            }
        } else if (mobileForm.equals("leaveBackPage")) {/*请假管理 -- 完结销假*/
            String actualEndTime = ((EditText) findViewById(R.id.et_actual_end_time)).getText().toString();
            String restDays = ((TextView) findViewById(R.id.tv_actual_rest_days_get)).getText().toString();
            // Both the chosen end date and the computed days label must be present before anything
            // is sent.
            if (actualEndTime.equals("") || restDays.equals("")) {
                showToast(HrApproveActivity.this, "请选择实际结束日期！");
            } else {
                // The end date carries a morning or afternoon marker, which is swapped for a time
                // of day. A value containing 上午 gets 00:00:00:000; in any other value, 下午 is
                // replaced with 12:00:00:000.
                if (actualEndTime.contains("上午"))
                    actualEndTime = actualEndTime.replace("上午", "00:00:00:000");
                else actualEndTime = actualEndTime.replace("下午", "12:00:00:000");
                // Keeps the characters at positions 1 to 3 of the days label, so the label must be
                // at least four characters long.
                restDays = restDays.substring(1, 4);
                // A non-empty approvalInfo from the fragment is shown as an alert and stops the
                // approval before any request goes out.
                if (!TextUtils.isEmpty(((RestBackFragment) fragment).approvalInfo)) {
                    showAlertDialog(this, ((RestBackFragment) fragment).approvalInfo);
                    return;
                }
                // leaveState 0 marks a completed leave return. unApprove sends 1 with an empty end
                // date and 0 days.
                initRestBackParaMap(actualEndTime, restDays, "0");
            }
        } else if (mobileForm.equals("resignLeaderPage")) {/*离职管理 -- 部门负责人*/
            String carDescription = ((EditText) findViewById(R.id.et_car_info)).getText().toString();
            String resignDate = ((EditText) findViewById(R.id.et_actual_leave_date)).getText().toString();
            // An empty car field is sent as the text 无车辆信息 rather than left out.
            if (carDescription.equals(""))
                carDescription = "无车辆信息";
            // The attendance cut-off date is required to approve; a rejection sends none.
            if (resignDate.equals("")) {
                showToast(HrApproveActivity.this, "请选择该员工考勤截止日期！");
            } else {
                // The department leader sends car info and cut-off date. The party relation is
                // passed empty, so initLeaveLeaderParaMap leaves that key out.
                initLeaveLeaderParaMap(carDescription, resignDate, "");
            }
        } else if (mobileForm.equals("resignHrPage")) {/*离职管理 -- 人事*/
            String resignDate = ((EditText) findViewById(R.id.et_actual_leave_date)).getText().toString();
            String partyRelation = ((EditText) findViewById(R.id.et_hr_comment_info)).getText().toString();
            // An empty party relation is sent as 无, and the car argument is empty so
            // carDescription is left out for the HR stage.
            if (partyRelation.equals(""))
                partyRelation = "无";
            if (resignDate.equals("")) {
                showToast(HrApproveActivity.this, "请选择该员工考勤截止日期！");
            } else {
                initLeaveLeaderParaMap("", resignDate, partyRelation);
            }
        } else if (mobileForm.equals("internshipTeacherPageNew")) {/*转正评价 -- 导师新*/
            // indexMap holds the tutor ratings chosen so far. For n entries the values must add up
            // to 1 + 2 + … + n, which is 1, 3, 6, 10, 15 or 21 for one to six entries. For
            // example, values 1, 2 and 3 sum to 6 and pass, while 1, 2 and 4 sum to 7 and show the
            // order toast. More than six entries match no case, and the tap does nothing.
            Map<Integer, Integer> map = ((InternshipTeacherNewFragment) fragment).indexMap;
            if (map.size() > 0) {
                switch (map.size()) {
                    case 1:
                        int i = 0;
                        for (Integer j : map.values()) {
                            i += j;
                        }
                        if (i == 1) {
                            // With one to three ratings, or none at all, the first valid tap only
                            // shows a reminder to complete the ratings and sets isShow to 1, so a
                            // second tap reaches initHrSpin.
                            if (((InternshipTeacherNewFragment) fragment).isShow == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
                                builder.setTitle("提示").setMessage("请确认导师评级是否选择完整").setPositiveButton("确定", null).show();
                                ((InternshipTeacherNewFragment) fragment).isShow = 1;
                            } else {
                                initHrSpin();
                            }
                        } else {
                            showToast(HrApproveActivity.this, "请按顺序选择导师评级！");
                        }
                        break;
                    case 2:
                        int i1 = 0;
                        for (Integer j : map.values()) {
                            i1 += j;
                        }
                        if (i1 == 3) {
                            if (((InternshipTeacherNewFragment) fragment).isShow == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
                                builder.setTitle("提示").setMessage("请确认导师评级是否选择完整").setPositiveButton("确定", null).show();
                                ((InternshipTeacherNewFragment) fragment).isShow = 1;
                            } else {
                                initHrSpin();
                            }
                        } else {
                            showToast(HrApproveActivity.this, "请按顺序选择导师评级！");
                        }
                        break;
                    case 3:
                        int i2 = 0;
                        for (Integer j : map.values()) {
                            i2 += j;
                        }
                        if (i2 == 6) {
                            if (((InternshipTeacherNewFragment) fragment).isShow == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
                                builder.setTitle("提示").setMessage("请确认导师评级是否选择完整").setPositiveButton("确定", null).show();
                                ((InternshipTeacherNewFragment) fragment).isShow = 1;
                            } else {
                                initHrSpin();
                            }
                        } else {
                            showToast(HrApproveActivity.this, "请按顺序选择导师评级！");
                        }
                        break;
                    case 4:
                        int i3 = 0;
                        for (Integer j : map.values()) {
                            i3 += j;
                        }
                        // Four or more ratings skip the reminder and go straight to the final
                        // checks.
                        if (i3 == 10) {
                            initHrSpin();
                        } else {
                            showToast(HrApproveActivity.this, "请按顺序选择导师评级！");
                        }
                        break;
                    case 5:
                        int i4 = 0;
                        for (Integer j : map.values()) {
                            i4 += j;
                        }
                        if (i4 == 15) {
                            initHrSpin();
                        } else {
                            showToast(HrApproveActivity.this, "请按顺序选择导师评级！");
                        }
                        break;
                    case 6:
                        int i5 = 0;
                        for (Integer j : map.values()) {
                            i5 += j;
                        }
                        if (i5 == 21) {
                            initHrSpin();
                        } else {
                            showToast(HrApproveActivity.this, "请按顺序选择导师评级！");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (((InternshipTeacherNewFragment) fragment).isShow == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
                    builder.setTitle("提示").setMessage("请确认导师评级是否选择完整").setPositiveButton("确定", null).show();
                    ((InternshipTeacherNewFragment) fragment).isShow = 1;
                } else {
                    initHrSpin();
                }
            }
        } else if (mobileForm.equals("internshipPage")) {/*转正评价 -- 员工*/
            // The tutor suggestion code comes from the selected SpinnerItem. Code 3 needs a delay
            // length; a delay field missing from the layout is reported the same way as an empty
            // one.
            String tutorAdviseCode = ((SpinnerItem) ((Spinner) findViewById(R.id.spin_tutor_advise)).getSelectedItem()).getId();
            String strTutorEvaluation = ((EditText) findViewById(R.id.et_tutor_evaluation)).getText().toString();
            if (strTutorEvaluation.equals("")) {
                showToast(HrApproveActivity.this, "导师评价不可为空！");
            } else if (tutorAdviseCode.equals("3")) {
                if (findViewById(R.id.et_delay_time) != null) {
                    String delayTime = ((EditText) findViewById(R.id.et_delay_time)).getText().toString();
                    if (delayTime.equals("")) {
                        showToast(HrApproveActivity.this, "延期时长不可为空！");
                    } else
                        initInternshipParaMap(tutorAdviseCode, delayTime, strTutorEvaluation, "", "", "");
                } else
                    showToast(HrApproveActivity.this, "延期时长不可为空！");
            } else {
                initInternshipParaMap(tutorAdviseCode, "", strTutorEvaluation, "", "", "");
            }
        } else if (mobileForm.equals("internshipLeaderPage") || mobileForm.equals("internshipLeaderPageNew")) {/*转正评价 -- 上级*/
            // Leader review on the old and new pages writes conclusion, delay and overall comment.
            // The tutor arguments stay empty, so initInternshipParaMap skips their keys.
            String conclusionId = ((SpinnerItem) ((Spinner) findViewById(R.id.spin_trial_conclusion)).getSelectedItem()).getId();
            String overallMerit = ((EditText) findViewById(R.id.et_overall_merit)).getText().toString();
            if (overallMerit.equals("")) {
                showToast(HrApproveActivity.this, "领导评价不可为空！");
            } else if (conclusionId.equals("3")) {
                if (findViewById(R.id.et_delay_time) != null) {
                    String delayTime = ((EditText) findViewById(R.id.et_delay_time)).getText().toString();
                    if (delayTime.equals("")) {
                        showToast(HrApproveActivity.this, "延期时长不可为空！");
                    } else
                        initInternshipParaMap("", "", "", conclusionId, delayTime, overallMerit);
                } else
                    showToast(HrApproveActivity.this, "延期时长不可为空！");
            } else {
                initInternshipParaMap("", "", "", conclusionId, "", overallMerit);
            }
        } else if (mobileForm.equals("internshipHrPageNew")) {/*转正评价 -- Hr经理*/
            // HR review reads the same fields as the leader page but goes through
            // initInternshipHrParaMap, which stores them under hr-prefixed keys.
            String conclusionId = ((SpinnerItem) ((Spinner) findViewById(R.id.spin_trial_conclusion)).getSelectedItem()).getId();
            String overallMerit = ((EditText) findViewById(R.id.et_overall_merit)).getText().toString();
            if (overallMerit.equals("")) {
                showToast(HrApproveActivity.this, "人力评价不可为空！");
            } else if (conclusionId.equals("3")) {
                if (findViewById(R.id.et_delay_time) != null) {
                    String delayTime = ((EditText) findViewById(R.id.et_delay_time)).getText().toString();
                    if (delayTime.equals("")) {
                        showToast(HrApproveActivity.this, "延期时长不可为空！");
                    } else
                        initInternshipHrParaMap("", "", "", conclusionId, delayTime, overallMerit);
                } else
                    showToast(HrApproveActivity.this, "延期时长不可为空！");
            } else {
                initInternshipHrParaMap("", "", "", conclusionId, "", overallMerit);
            }
        } else if (mobileForm.equals("resignPageLeader")) {/*离职管理 -- 上级*/
            // The superior's resignation step may need a handover person; setLeaderParam checks
            // that before approving.
            setLeaderParam();
        } else {
            // The remaining forms save nothing of their own, so the inherited approval runs at
            // once.
            super.approve();
        }
    }

    @Override
    public void unApprove() {
        // Marks a rejection, so the leave and resignation handlers take the reject path after
        // their update succeeds.
        isApproval = false;
        paraMap.clear();
        if (mobileForm.equals("leaveBackPage")) {/*请假管理 -- 完结销假*/
            // Cancelling a leave return sends leaveState 1 with an empty end date and 0 days. The
            // handler then submits a disagreement through tryDo instead of the inherited
            // unApprove.
            initRestBackParaMap("", "0", "1");
        } else if (mobileForm.equals("resignLeaderPage")) {/*离职管理 -- 部门负责人*/
            String carDescription = ((EditText) findViewById(R.id.et_car_info)).getText().toString();
            if (carDescription.equals(""))
                carDescription = "无车辆信息";
            // A rejection still saves the car info but sends no cut-off date, so resignDate is
            // left out of the request.
            initLeaveLeaderParaMap(carDescription, "", "");
        } else if (mobileForm.equals("resignHrPage")) {/*离职管理 -- 人事*/
            // The HR rejection still sends the party relation, using 无 when the field is empty.
            String partyRelation = ((EditText) findViewById(R.id.et_hr_comment_info)).getText().toString();
            if (partyRelation.equals(""))
                partyRelation = "无";
            initLeaveLeaderParaMap("", "", partyRelation);
        } else
            super.unApprove();
    }

    /**
     * Last step of the new tutor review. It repeats the evaluation and delay checks, then asks for
     * confirmation; only the dialog's OK button builds and sends the update, and cancel sends
     * nothing.
     */
    public void initHrSpin() {
        final String strTutorAdviseCode = ((SpinnerItem) ((Spinner) findViewById(R.id.spin_tutor_advise)).getSelectedItem()).getId();
        final String strTutorEvaluation = ((EditText) findViewById(R.id.et_tutor_evaluation)).getText().toString();
        if (strTutorEvaluation.equals("")) {
            showToast(HrApproveActivity.this, "导师评价不可为空！");
        } else if (strTutorAdviseCode.equals("3")) {
            if (findViewById(R.id.et_delay_time) != null) {
                String delayTime = ((EditText) findViewById(R.id.et_delay_time)).getText().toString();
                if (delayTime.equals("")) {
                    showToast(HrApproveActivity.this, "延期时长不可为空！");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
                    builder.setTitle("提示").setMessage("确定提交？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delay text is read again from the view when OK is tapped, rather
                            // than reused from the value checked above.
                            initInternshipParaMapNew(strTutorAdviseCode, ((EditText) findViewById(R.id.et_delay_time)).getText().toString(), strTutorEvaluation, "", "", "");
                        }
                    }).setNegativeButton("取消", null).show();
                }
            } else
                showToast(HrApproveActivity.this, "延期时长不可为空！");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
            builder.setTitle("提示").setMessage("确定提交？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initInternshipParaMapNew(strTutorAdviseCode, "", strTutorEvaluation, "", "", "");
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * 初始化转岗申请信息 -- 工资审批
     */
    private void initTransferHrParaMap(String payCheck) {
        // Update request for the superior's pay check. The response goes to
        // toaMobileAdjustDeptPage_update, the handler named in the second argument.
        paraMap.put("id", sourceId);
        paraMap.put("payCheck", payCheck);
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_update, "toaMobileAdjustDeptPage_update", paraMap);
    }

    /**
     * 初始化转岗申请信息 -- 调入部门负责人
     */
    private void initTransferInLeaderParaMap(Map map, String actualAdjustDeptDate, String job) {
        paraMap.put("id", sourceId);
        paraMap.put("actualAdjustDeptDate", actualAdjustDeptDate);
        // The department map must hold id, code, companyId and companyCode. The two ids pass
        // through CommonUtil.numberConvert before sending; the codes go as text.
        paraMap.put("toDeptId", CommonUtil.numberConvert(map.get("id").toString()));
        paraMap.put("toDeptCode", map.get("code").toString());
        paraMap.put("toCompanyId", CommonUtil.numberConvert(map.get("companyId").toString()));
        paraMap.put("toCompanyCode", map.get("companyCode").toString());
        paraMap.put("job", job);
        // jobCode is sent only when set, which happens only on the automatic post path in
        // approve().
        if (!TextUtils.isEmpty(jobCode))
            paraMap.put("jobCode", jobCode);
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_update, "toaMobileAdjustDeptPage_update", paraMap);
    }

    /**
     * 初始化转岗申请信息 -- 直接上级
     */
    private void initTransferLeaderParaMap(String staffAppraisal) {
        paraMap.put("id", sourceId);
        paraMap.put("staffAppraisal", staffAppraisal);
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_update, "toaMobileAdjustDeptPage_update", paraMap);
    }

    /**
     * All three transfer updates end here. On success the inherited approval runs; on failure a
     * toast appears and nothing more is sent.
     */
    public void toaMobileAdjustDeptPage_update(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            super.approve();
        } else {
            showToast(HrApproveActivity.this, "更新转岗申请基础信息失败");
        }

    }

    /**
     * 初始化完结销假信息
     */
    private void initRestBackParaMap(String actualEndTime, String restDays, String isUnApprove) {
        paraMap.put("id", sourceId);
        paraMap.put("actualEndDate", actualEndTime);/**实际结束时间*/
        paraMap.put("actualDays", restDays);/**实际休假天数*/
        paraMap.put("leaveState", isUnApprove);/**销假状态*/
        // The handler below reads isApproval to tell a leave return from a cancellation.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileLeavePage_update, "toaMobileLeavePage_update", paraMap);
    }

    /**
     * After an approval, the inherited approve step runs. After a cancellation, the opinion box
     * text becomes the opinion (取消请假 when the box is empty), approvalType is set to 1 for
     * disagree, and tryDo sends it directly.
     */
    public void toaMobileLeavePage_update(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            if (isApproval) {
                super.approve();
            } else {
                if (opinion.getText().toString().equals("")) {
                    approvalOpinion = "取消请假";
                } else
                    approvalOpinion = opinion.getText().toString();
                approvalType = "1";
                tryDo();
            }
        } else {
            showToast(HrApproveActivity.this, "更新销假申请基础信息失败");
        }
    }

    /**
     * 初始化员工离职信息
     */
    private void initLeaveLeaderParaMap(String carDescription, String resignDate, String partyRelation) {
        // Each optional field is put only when non-empty, so callers pass an empty string to leave
        // a key out. For example, a department leader rejection sends only id and carDescription.
        paraMap.put("id", sourceId);
        if (!carDescription.equals(""))
            paraMap.put("carDescription", carDescription);/**车辆信息*/
        if (!resignDate.equals(""))
            paraMap.put("resignDate", resignDate);/**实际离职时间*/
        if (!partyRelation.equals(""))
            paraMap.put("partyRelation", partyRelation);/**关系*/
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileResignPage_update, "toaMobileResignPage_update", paraMap);
    }

    @Override
    public void tryDo() {
        // approvalDate is taken when the request is sent, not at the tap, so any confirmation
        // dialog or update round trip comes before it.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("approvalNodeInstanceId", approvalNodeInstanceId);
        paraMap.put("sourceId", sourceId);
        paraMap.put("approvalDate", approvalDate);/**审核时间*/
        paraMap.put("approvalOpinion", approvalOpinion);/**审批意见*/
        paraMap.put("approvalType", approvalType);/**审批类型（0：同意，1：不同意）*/
        // Uses the overload without a handler name; approvalAction from the base class chooses the
        // endpoint.
        tryToGetData(RetroUtil.HRURL + approvalAction, paraMap);
    }

    /**
     * Shared by the department leader and HR resignation pages. After a successful update,
     * isApproval picks the inherited approve or unApprove step.
     */
    public void toaMobileResignPage_update(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            if (isApproval) {
                super.approve();
            } else {
                super.unApprove();
            }
        } else {
            showToast(HrApproveActivity.this, "更新离职申请基础信息失败");
        }
    }

    /**
     * 初始化员工转正信息 -- 导师新
     */
    private void initInternshipParaMapNew(String tutorAdviseCode, String delayTime, String strTutorEvaluation, String conclusionId, String delayTimeHr, String overallMerit) {
        // For the new tutor page, keys carry the dataMap. prefix and the optional ones are left
        // out when empty. The six monthly tag values come from the fragment and are always sent.
        paraMap.put("dataMap.id", sourceId);
        if (!tutorAdviseCode.equals(""))
            paraMap.put("dataMap.teaConclusion", tutorAdviseCode);/**导师评价*/
        if (!delayTime.equals(""))
            paraMap.put("dataMap.teaTimeExpand", delayTime);/**导师延长*/
        if (!strTutorEvaluation.equals(""))
            paraMap.put("dataMap.teaSummary", strTutorEvaluation);/**导师综评*/
        if (!conclusionId.equals(""))
            paraMap.put("dataMap.conclusion", conclusionId);/**结论*/
        if (!delayTimeHr.equals(""))
            paraMap.put("dataMap.timeExpand", delayTimeHr);/**延长时长*/
        if (!overallMerit.equals(""))
            paraMap.put("dataMap.summary", overallMerit);/**综合评价*/
        paraMap.put("dataMap.testMonth1", ((InternshipTeacherNewFragment) fragment).TestMonth1);/**员工第一标签*/
        paraMap.put("dataMap.testMonth2", ((InternshipTeacherNewFragment) fragment).TestMonth2);/**员工第二标签*/
        paraMap.put("dataMap.testMonth3", ((InternshipTeacherNewFragment) fragment).TestMonth3);/**员工第三标签*/
        paraMap.put("dataMap.extendTestMonth1", ((InternshipTeacherNewFragment) fragment).ExtendTestMonth1);/**延期员工第一标签*/
        paraMap.put("dataMap.extendTestMonth2", ((InternshipTeacherNewFragment) fragment).ExtendTestMonth2);/**延期员工第二标签*/
        paraMap.put("dataMap.extendTestMonth3", ((InternshipTeacherNewFragment) fragment).ExtendTestMonth3);/**延期员工第三标签*/
        tryToGetData(RetroUtil.HRURL + RetroUtil.hrInternship_update, "hrInternship_update", paraMap);
    }

    /**
     * 初始化员工转正信息 -- Hr经理
     */
    private void initInternshipHrParaMap(String tutorAdviseCode, String delayTime, String strTutorEvaluation, String conclusionId, String delayTimeHr, String overallMerit) {
        // Only conclusion, HR delay and overall comment are used, stored as hrConclusion,
        // hrTimeExpand and hrSummary; the first three arguments are ignored.
        paraMap.put("dataMap.id", sourceId);
        if (!conclusionId.equals(""))
            paraMap.put("dataMap.hrConclusion", conclusionId);/**结论*/
        if (!delayTimeHr.equals(""))
            paraMap.put("dataMap.hrTimeExpand", delayTimeHr);/**延长时长*/
        if (!overallMerit.equals(""))
            paraMap.put("dataMap.hrSummary", overallMerit);/**综合评价*/
        tryToGetData(RetroUtil.HRURL + RetroUtil.hrInternship_update, "hrInternship_update", paraMap);
    }

    /**
     * 初始化员工转正信息 -- 老的
     */
    private void initInternshipParaMap(String tutorAdviseCode, String delayTime, String strTutorEvaluation, String conclusionId, String delayTimeHr, String overallMerit) {
        // Uses the same optional keys as initInternshipParaMapNew but sends no monthly tags from
        // the fragment.
        paraMap.put("dataMap.id", sourceId);
        if (!tutorAdviseCode.equals(""))
            paraMap.put("dataMap.teaConclusion", tutorAdviseCode);/**导师评价*/
        if (!delayTime.equals(""))
            paraMap.put("dataMap.teaTimeExpand", delayTime);/**导师延长*/
        if (!strTutorEvaluation.equals(""))
            paraMap.put("dataMap.teaSummary", strTutorEvaluation);/**导师综评*/
        if (!conclusionId.equals(""))
            paraMap.put("dataMap.conclusion", conclusionId);/**结论*/
        if (!delayTimeHr.equals(""))
            paraMap.put("dataMap.timeExpand", delayTimeHr);/**延长时长*/
        if (!overallMerit.equals(""))
            paraMap.put("dataMap.summary", overallMerit);/**综合评价*/
        tryToGetData(RetroUtil.HRURL + RetroUtil.hrInternship_update, "hrInternship_update", paraMap);
    }

    /**
     * All three probation updates end here and continue to the inherited approval only on success.
     */
    public void hrInternship_update(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            super.approve();
        } else {
            showToast(HrApproveActivity.this, "更新转正申请基础信息失败");
        }
    }

    /**
     * 离职上级交接人所用
     */
    private void setLeaderParam() {
        if (null != paraMap) {
            // A handover person is required only when the fragment shows the handover section. A
            // blank or whitespace-only name stops the approval with a toast.
            if (null != fragment && ((LeaveFragment) fragment).getShowHanderOver()) {
                String strHanderOverPerson = ((LeaveFragment) fragment).getEditHandoverPerson().getText().toString();
                if (strHanderOverPerson.trim().equals("")) {
                    Toast.makeText(HrApproveActivity.this, "请选择交接人", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The code and name come from the fragment and go into paraMap, so they are
                    // sent with the approval.
                    paraMap.put("handoverUserCode", ((LeaveFragment) fragment).getHandoverUserCode());
                    paraMap.put("handoverUserName", ((LeaveFragment) fragment).getHandoverUserName());
                    super.approve();
                }
            } else {
                super.approve();
            }
        } else
            super.approve();
    }
}
