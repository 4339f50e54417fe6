/*
 * Shows one resignation application for HR review and lets the reviewer set the actual leave date.
 * onCreateView binds the views, reads the activity's arguments in init and then calls
 * loadFirstData, which requests the record whose id is sourceId from RetroUtil.HRURL plus
 * methodName. loadDataSuccess checks the ResponseBean and passes a non-empty data map to showData.
 * showData fills the read-only fields and wires the date picker. Based on fromPage, it then leaves
 * the HR fields editable or locks them for a finished review. The list inherited from
 * TinyRecycleFragment is set up, but its row callbacks do nothing here.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * @Description: 离职申请--hr审查
 */

public class LeaveHrFragment extends TinyRecycleFragment<Map> {

    /**
     * Removed when fromPage is "HrUnApproveListActivity"; otherwise it shows the passed opinion
     * after a fixed prefix, or is hidden when that opinion is empty.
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
    /**************** hr审核 的信息 ****************/
    EditText etActualLeaveDate; //实际离职日期
    /**
     * Clicking this icon or the date field opens alertDate; for a finished review the icon is
     * removed through CommonUtil.deleteView.
     */
    ImageView ivActualLeaveDate; //点击选择实际离职日期
    /**
     * Stays editable for unapproved records; for others it is made non-focusable and filled from
     * the record's partyRelation value.
     */
    EditText etHrCommentInfo;  //HR检审意见

    TextView tvDispEntryDate;

    Unbinder unbinder;
    /**
     * 记录activity传过来的参数
     */
    private String methodName = "";
    private String sourceId = "";
    /**
     * Text for tvApprovalOpinion; its length decides whether that view stays visible.
     */
    private String approvalOpinionInfo = "";
    /**
     * Compared in showData against "HrUnApproveListActivity" to choose the editable or the
     * read-only layout.
     */
    private String fromPage ="";

    /**
     * Makes a new fragment on every call and hands it the
     * activity. No arguments are set here, so the caller must attach a Bundle before the fragment
     * is shown, because init reads getArguments().
     */
    public static LeaveHrFragment getInstance(BaseActivity baseActivity) {
        LeaveHrFragment leaveHrFragment = new LeaveHrFragment();
        leaveHrFragment.setBaseActivity(baseActivity);
        return leaveHrFragment;
    }

    /**
     * Copies the four argument strings into fields; Bundle.getString yields null for a key that
     * was never put, replacing the empty defaults. It has to run before loadFirstData, whose
     * request is built from sourceId and methodName.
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
        View contentView = inflater.inflate(R.layout.hr_fragment_leave_hr, container, false);
        // Binding comes before initView and showData so the view fields are set when first used;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        super.initView(contentView);
        super.initEvents(contentView);

        init();// 读取activity传过来的参数

        // Sends the request at once; the record appears only when the response arrives.
        loadFirstData();


        return contentView;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        // Row layout and list type are set for the inherited list, though MyHolder, loadMoreData
        // and itemClick are empty here.
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        /**************** 获取调岗申请的基本信息 ****************/
        Map param = new HashMap<>();
        param.put("loadType", "3");
        param.put("id", sourceId);
        // The endpoint is HRURL with methodName appended, so the activity chooses the server
        // method; loadDataSuccess below expects the answer as a ResponseBean.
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
        // With no response or no action result, nothing is shown and no message appears.
        if (null != responseBean && null != responseBean.getActionResult()) {
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult.getSuccess()) {  //调岗申请的基本信息显示
                Map fullTable = responseBean.getDataMap();
                // A missing or empty data map leaves the views as inflated.
                if (null != fullTable && fullTable.size() > 0) {
                    // Prefills the actual leave date with the expected resignDate; in the
                    // finished-review branch showData overwrites it with CommonUtil.isDateNull for
                    // the same key.
                    etActualLeaveDate.setText(CommonUtil.getDate(fullTable, "resignDate"));
                    showData(fullTable);
                }
            } else {
                // On failure the server's own message is shown as a toast.
                BaseActivity.showToast(getActivity(), actionResult.getMessage());
            }
        }

    }



    private void showData(Map fullTable) {

        tvDispDeptId.setText(CommonUtil.getTrimString(fullTable, "dispDeptId"));
        tvDispUserId.setText(CommonUtil.getTrimString(fullTable, "dispUserId"));
        tvLeaveReason.setText(CommonUtil.getTrimString(fullTable, "reason"));
        tvWorkContact.setText(CommonUtil.getTrimString(fullTable, "workDescription"));
        tvCarInfo.setText(CommonUtil.getTrimString(fullTable, "carDescription"));
        tvLeaveDate.setText(CommonUtil.getDate(fullTable, "resignDate"));
        tvDocDate.setText(CommonUtil.getDateAndTime(fullTable, "submitDate"));
        tv_description.setText(CommonUtil.isDataNullAndView(fullTable,"description",tv_description));
        tvDispEntryDate.setText(CommonUtil.isDateNullView(fullTable,"entryDate",tvDispEntryDate));

        // Listeners are attached only after a successful load, so the date picker cannot open
        // before the record is shown.
        etActualLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });
        ivActualLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });


        // 页面跳转,fromPage参数是控制页面显示
        if (fromPage.equals("HrUnApproveListActivity")) {
            // hr未审核页面跳转进入
            CommonUtil.deleteView(tvApprovalOpinion);


        } else {// 从审核列表页面跳转

            // For example, an opinion "同意" displays "审批意见：同意"; an empty opinion hides the view on
            // the next line.
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            if (approvalOpinionInfo.length() <= 0)
                tvApprovalOpinion.setVisibility(View.GONE);

            CommonUtil.deleteView(ivActualLeaveDate);
            etActualLeaveDate.setText(CommonUtil.isDateNull(fullTable, "resignDate"));// 离职日期
            etActualLeaveDate.setBackgroundColor(getResources().getColor(R.color.white));
            // Non-focusable so the comment cannot be edited, with a white background so it reads
            // like plain text.
            etHrCommentInfo.setFocusable(false);
            etHrCommentInfo.setBackgroundColor(getResources().getColor(R.color.white));
            etHrCommentInfo.setText(CommonUtil.getTrimString(fullTable, "partyRelation"));
        }

    }

    // 选择实际离职日期的对话框
    private void alertDate() {
        // 实例化自定义的对话框
        new DatePickDialog(getActivity(), false).builder().setTitle("请选择该员工考勤截止日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picked date's text replaces whatever the field held; the negative
                        // button below closes the dialog without changes.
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
        // Unbinding after super.onDestroyView clears the view fields; a second unbind would throw,
        // so this must run once per created view.
        unbinder.unbind();
    }


}
