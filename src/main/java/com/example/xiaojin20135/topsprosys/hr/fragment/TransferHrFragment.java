/*
 * Shows a staff transfer record for HR handling and passes department data back to the hosting
 * activity. Creation follows a fixed order: bind the views, read the arguments, request the record
 * by id, then fill the labels in showData. What follows depends on the source page. When opened
 * from HrUnApproveListActivity, it hides the approval opinion and sends the target department and
 * company to the host through FragmentDataToActivity. Otherwise it shows the pay standard
 * read-only along with the opinion. A department chosen later arrives through onActivityResult and
 * is forwarded to the host the same way.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.FragmentDataToActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class TransferHrFragment extends TinyRecycleFragment<Map> {

    Unbinder unbinder;
    /**
     * The host activity, captured in onAttach when it implements the interface; showData and
     * onActivityResult report department data through it.
     */
    public FragmentDataToActivity fragmentDataToActivity;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";
    /**
     * Request code matched in onActivityResult; a result under any other code is ignored.
     */
    public static final int DEPT_INFO_REQUESTCODE = 1;
    /**
     * Holds the department id and code plus the company id and code sent to the host. showData
     * fills it from the record, and onActivityResult replaces it with the returned map.
     */
    private Map deptInfoDataMap = new HashMap();//部门信息

    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;

    TextView tvDispDeptId;
    TextView tvDispUserId;

    TextView tvTransferApplyReason;
    TextView tvWorkAssess;
    TextView tvTransferApplyDate;//实际转岗日期
    TextView tvDocDate;
    EditText etPayCheck;
    TextView tv_handleUserName;
    TextView tv_description;
    TextView tvTransferDept;//调入部门
    TextView tvTransferGangwei;//调入岗位
    TextView tv_disp_userdept;//职位
    TextView tvTransferDeptTry;//部门(试用)
    TextView tvTransferPost;//岗位(试用)
    TextView tvTransferApplyDatePlan;//申请的转岗日期

    public static TransferHrFragment getInstance(BaseActivity baseActivity) {
        TransferHrFragment transferHrFragment = new TransferHrFragment();
        transferHrFragment.setBaseActivity(baseActivity);
        return transferHrFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentDataToActivity; otherwise only a toast is shown and the
        // field stays null.
        if(context instanceof FragmentDataToActivity) {
            fragmentDataToActivity = (FragmentDataToActivity) context;
        } else {
            BaseActivity.showToast(getActivity(), "接口数据传递错误");
        }
    }

    /**
     * Must run before loadFirstData and showData, which read the copied values.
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
        View view = inflater.inflate(R.layout.hr_fragment_transfer_hr, container, false);
        // Binding comes before init and the first request so every view field is set before
        // showData can run.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        // Same request shape as the plain detail view: loadType 3, the record id, and methodName
        // appended to the HR base address.
        Map dataParams = new HashMap<String, String>();
        dataParams.put("loadType", "3");
        dataParams.put("id", sourceId);
        tryToGetData(RetroUtil.HRURL + methodName, dataParams);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object dataInfo) {
        super.loadDataSuccess(dataInfo);
        ResponseBean responseBean = (ResponseBean)dataInfo;
        // Null responses and empty data maps leave the screen unchanged. A failed action shows a
        // fixed error toast rather than the server's message.
        if(responseBean != null && responseBean.getActionResult() != null) {
            ActionResult actionResult = responseBean.getActionResult();
            if(actionResult.getSuccess()) {
                Map dataMap = responseBean.getDataMap();
                if(dataMap != null && dataMap.size() > 0) {
                    showData(dataMap);
                }
            } else {
                BaseActivity.showToast(getActivity(), "查询出错！");
            }
        }
    }

    //展示数据
    private void showData(Map dataMap) {
        // isDataNull, isDateNull and isDateAndTimeNull supply the text for the labels. The fields
        // given a view go through isDataNullAndView, so CommonUtil can deal with that view when
        // the value is absent.
        tvDispDeptId.setText(CommonUtil.isDataNull(dataMap, "dispDeptId"));//部门
        tvDispUserId.setText(CommonUtil.isDataNull(dataMap, "dispUserId"));//异动工号
        tvTransferApplyReason.setText(CommonUtil.isDataNull(dataMap, "reason"));//调岗原因
        tvWorkAssess.setText(CommonUtil.isDataNullAndView(dataMap, "staffAppraisal", tvWorkAssess));//工作考核
        tvTransferApplyDate.setText(CommonUtil.isDateNull(dataMap, "actualAdjustDeptDate"));//实际转岗日期
        tvTransferApplyDatePlan.setText(CommonUtil.isDateNull(dataMap, "adjustDeptDate"));//申请的转岗日期
        tvDocDate.setText(CommonUtil.isDateAndTimeNull(dataMap, "submitDate"));
        tv_handleUserName.setText(CommonUtil.getTrimString(dataMap, "handleUserName"));//提交人
        tv_description.setText(CommonUtil.isDataNullAndView(dataMap, "description", tv_description));//异动说明
        tv_disp_userdept.setText(CommonUtil.isDataNullAndView(dataMap, "position", tv_disp_userdept));//职位
        tvTransferDept.setText(CommonUtil.isDataNull(dataMap, "dispToDeptId"));//调入部门
        tvTransferGangwei.setText(CommonUtil.isDataNull(dataMap, "job"));//调入岗位
        tvTransferDeptTry.setText(CommonUtil.isDataNullAndView(dataMap, "dispAdjustDeptId", tvTransferDeptTry));//部门(试用)
        tvTransferPost.setText(CommonUtil.isDataNullAndView(dataMap, "adjustDeptJob", tvTransferPost));//岗位(试用)

        //如果是待审批列表，审批意见不显示
        if(fromPage.equals("HrUnApproveListActivity")) {
            // On the pending-approval path the opinion row is removed. The record's adjustDeptId,
            // adjustDeptCode, companyId and companyCode are copied into deptInfoDataMap under the
            // keys id, code, companyId and companyCode.
            CommonUtil.deleteView(llApprovalOpinion);
            deptInfoDataMap.put("id", CommonUtil.isDataNull(dataMap, "adjustDeptId"));//部门id
            deptInfoDataMap.put("code", CommonUtil.isDataNull(dataMap, "adjustDeptCode"));//部门编码
            deptInfoDataMap.put("companyId", CommonUtil.isDataNull(dataMap, "companyId"));//公司id
            deptInfoDataMap.put("companyCode", CommonUtil.isDataNull(dataMap, "companyCode"));//公司编码

            // The map passed is this fragment's own instance, not a copy.
            fragmentDataToActivity.getData(deptInfoDataMap);

        } else {
            // 工资标准不可编辑，背景改为白色
            etPayCheck.setFocusable(false);
            // The pay standard is made non-focusable with a white background so it reads as a
            // plain value; the edit box is not altered in the pending-approval branch.
            etPayCheck.setBackgroundColor(getResources().getColor(R.color.white));
            etPayCheck.setText(CommonUtil.isDataNull(dataMap, "payCheck"));//工资标准
            // The opinion text is always set here, but its row is hidden with GONE when the
            // opinion is empty, whereas the pending-approval branch removes the row through
            // deleteView.
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            if(approvalOpinionInfo.length() <= 0) {
                llApprovalOpinion.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match, so a cancelled pick leaves
        // deptInfoDataMap and the host unchanged.
        if(requestCode == DEPT_INFO_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // The map returned under the deptInfo extra replaces the one filled in showData and is
            // forwarded, so the host sees the chosen department.
            deptInfoDataMap = (Map) data.getSerializableExtra("deptInfo");
            fragmentDataToActivity.getData(deptInfoDataMap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a second unbind would throw.
        unbinder.unbind();
    }
}
