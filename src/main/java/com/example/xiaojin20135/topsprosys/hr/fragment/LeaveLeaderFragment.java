/*
 * Shows one resignation application for a leader's review, including the owed amount and vehicle
 * details, and lets the reviewer pick the actual leave date. onCreateView binds the views, reads
 * the activity's arguments in init and then calls loadFirstData, which requests the record with id
 * sourceId from RetroUtil.HRURL plus methodName. loadDataSuccess passes a non-empty data map to
 * showData. showData fills the fields and, based on fromPage, keeps either the car input block or
 * the car detail block. The inherited list is configured, but its row callbacks do nothing.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:  离职申请--领导审查
 */

public class LeaveLeaderFragment extends TinyRecycleFragment<Map> {

    /**
     * Removed for "HrUnApproveListActivity"; otherwise it shows the passed opinion after a fixed
     * prefix, or is hidden when that opinion is empty.
     */
    TextView tvApprovalOpinion;
    TextView tvDispDeptId;  //所在部门
    TextView tvDispUserId;  //申请人
    TextView tvLeaveReason; //离职/调岗原因
    TextView tvWorkContact; //工作交接事宜

    TextView tvLeaveDate; // 期望离职日期
    TextView tvDocDate; //申请日期

    TextView tvCarInfo;  //车辆信息
    TextView tv_description;  //补充说明

    /**
     * Kept only for records opened from "HrUnApproveListActivity"; removed for finished reviews.
     */
    TextView tvLeaderCheckInfo;  //上级意见

    /**
     * Removed when fromPage is "HrUnApproveListActivity" and kept otherwise.
     */
    LinearLayout llCarInfo;  //车辆信息明细
    /**
     * The reverse of llCarInfo: removed for finished reviews and kept for unapproved records.
     */
    LinearLayout llCarInfoInput;  //车辆信息录入

    /**************** 领导审核 的信息 ****************/
    TextView tv_owedMoney;

    TextView tvDispEntryDate;

    EditText etActualLeaveDate; //实际离职日期
    /**
     * Gets no click listener in this class; only etActualLeaveDate opens the picker, and the icon
     * is removed for finished reviews.
     */
    ImageView ivActualLeaveDate; //点击选择实际离职日期


    Unbinder unbinder;
    /**
     * 记录activity传过来的参数
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    /**
     * Decides which showData branch runs.
     */
    private String fromPage ="";


    /**
     * Makes a new fragment on every call. The caller must attach
     * the argument Bundle, because init reads getArguments().
     */
    public static LeaveLeaderFragment getInstance(BaseActivity baseActivity) {
        LeaveLeaderFragment leaveLeaderFragment = new LeaveLeaderFragment();
        leaveLeaderFragment.setBaseActivity(baseActivity);
        return leaveLeaderFragment;
    }

    /**
     * Copies the four argument strings; a key that was never put gives null and replaces the empty
     * default.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.hr_fragment_leave_leader, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        super.initView(contentView);
        super.initEvents(contentView);

        // Must precede loadFirstData, which reads sourceId and methodName.
        init();// 读取activity传过来的参数

        loadFirstData();

        return contentView;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        // Row layout and list type serve the inherited list only; MyHolder, loadMoreData and
        // itemClick are empty.
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        /**************** 获取调岗申请的基本信息 ****************/
        Map param = new HashMap<>();
        param.put("loadType", "3");
        param.put("id", sourceId);
        // The activity picks the server method through methodName; the answer is read as a
        // ResponseBean in loadDataSuccess.
        tryToGetData(RetroUtil.HRURL + methodName, param);

    }

    @Override
    protected void MyHolder(final BaseViewHolder holder, Map item) {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        // A missing response or action result shows nothing.
        if (null != responseBean && null != responseBean.getActionResult()) {
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult.getSuccess()) {  //调岗申请的基本信息显示
                Map fullTable = responseBean.getDataMap();
                if (null != fullTable && fullTable.size() > 0) {
                    showData(fullTable);
                }
            } else {
                // Unlike the HR screen, a failure shows a fixed message rather than the server's
                // text.
                BaseActivity.showToast(getActivity(), "查询出错！");
            }
        }

    }



    // 显示离职申请信息
    private void showData(Map fullTable) {


        tvDispDeptId.setText(CommonUtil.getTrimString(fullTable,"dispDeptId"));
        tvDispUserId.setText(CommonUtil.getTrimString(fullTable,"dispUserId"));
        tvLeaveReason.setText(CommonUtil.getTrimString(fullTable,"reason"));// 离职/调岗原因
        tvWorkContact.setText(CommonUtil.getTrimString(fullTable,"workDescription"));// 工作交接事宜
        tvLeaveDate.setText(CommonUtil.getDate(fullTable,"resignDate"));// 期望离职日期
        tvDocDate.setText(CommonUtil.getDateAndTime(fullTable,"submitDate"));  //申请日期
        tv_description.setText(CommonUtil.isDataNullAndView(fullTable,"description",tv_description));// 补充说明，如果为null隐掉描述
        tv_owedMoney.setText(CommonUtil.getTrimString(fullTable,"owedMoney"));     //欠款
        tvDispEntryDate.setText(CommonUtil.isDateNullView(fullTable,"entryDate",tvDispEntryDate));

        // Set in both branches, so the date can be picked whenever the record loaded successfully.
        etActualLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });

        // 页面跳转,fromPage参数是控制页面显示
        if (fromPage.equals("HrUnApproveListActivity")) {
            // hr未审核页面跳转进入
            CommonUtil.deleteView(tvApprovalOpinion);
            // Unapproved records lose the opinion line and the car detail block but keep the car
            // input block.
            CommonUtil.deleteView(llCarInfo);



        } else {// 从审核列表页面跳转
            // For example, "同意" displays "审批意见：同意"; an empty opinion hides the view.
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            if (approvalOpinionInfo.length() <= 0)
                tvApprovalOpinion.setVisibility(View.GONE);

            // A finished review drops the car input block, the leader's opinion and the date icon.
            // tvCarInfo is filled only in this branch.
            CommonUtil.deleteView(llCarInfoInput);
            CommonUtil.deleteView(tvLeaderCheckInfo);
            CommonUtil.deleteView(ivActualLeaveDate);
            etActualLeaveDate.setBackgroundColor(getResources().getColor(R.color.white));
            tvCarInfo.setText(CommonUtil.getTrimString(fullTable,"carDescription"));  //车辆信息

        }

        // Runs after either branch, so both show resignDate through CommonUtil.isDateNull until a
        // picked date replaces it.
        etActualLeaveDate.setText(CommonUtil.isDateNull(fullTable,"resignDate"));// 离职日期
    }

    // 选择实际离职日期的对话框
    private void alertDate() {
        // 实例化自定义的对话框
        new DatePickDialog(getActivity(), false).builder().setTitle("请选择该员工考勤截止日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog's date text replaces the field; the negative button below
                        // closes it without changes.
                        String dateValue = getDateValue().toString();
                        etActualLeaveDate.setText(dateValue);

                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();


    }

    @Override
    protected void itemClick(int pos) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after super.onDestroyView; a second call would throw.
        unbinder.unbind();
    }

}
