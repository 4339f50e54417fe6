/*
 * Shows one staff transfer record in read-only form. When its view is created it binds the
 * layout's views, reads the method name, record id, approval opinion and source page from its
 * arguments, and asks the base fragment to fetch the record from the HR service. loadDataSuccess
 * unpacks the response and showData fills the labels, removing rows whose optional values are
 * empty. The inherited recycler hooks for items, clicks and paging are left empty; only one record
 * is shown.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class TransferFragment extends TinyRecycleFragment<Map> {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the view fields
     * below are only valid between those two calls.
     */
    Unbinder unbinder;
    /**
     * Filled from the arguments bundle by init; the empty defaults only hold until then.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";

    /**
     * Assigned by TransferFragment_ViewBinding from R.layout.hr_fragment_transfer; each id must
     * exist in that layout or binding fails.
     */
    TextView tvApprovalOpinion;
    TextView tvDispDeptId;
    TextView tvDispUserId;
    TextView tvTransferPost;
    LinearLayout llTransferPost;
    TextView tvTransferDept;
    LinearLayout llTransferDept;
    TextView tvTransferApplyReason;
    TextView tvWorkAssess;
    TextView tvTransferApplyDate;
    LinearLayout llTransferApplyInDate;
    TextView tvTransferApplyInDate;
    TextView tvDocDate;

    TextView tv_payCheck;
    LinearLayout ll_payCheck;
    TextView tv_submitter;
    TextView tv_description;//调岗说明
    TextView tv_disp_userdept;//职位
    TextView tvTransferDeptActual;//实际调入部门
    TextView tvTransferGangwei;//调动岗位

    /**
     * Each call builds and returns a new fragment; callers must still set the arguments bundle
     * before the view is created.
     */
    public static TransferFragment getInstance(BaseActivity baseActivity) {
        // Stores the activity through the base class's setter; the fragment is not yet attached at
        // this point.
        TransferFragment fragment = new TransferFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * Copies the four string arguments into fields. It must run before loadFirstData, which builds
     * the request from methodName and sourceId, and before showData, which reads fromPage and
     * approvalOpinionInfo.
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
        View view = inflater.inflate(R.layout.hr_fragment_transfer, container, false);
        // Binding comes first so that every view field is assigned before a response can reach
        // showData.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init runs after the views are bound and immediately before loadFirstData, so the first
        // request already carries the id from the arguments.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // The item layout and list type are still handed to the base class, though this screen
        // never fills any items.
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
        // The request always carries loadType 3 and the record id. The URL is the HR base address
        // with methodName appended, so the arguments decide which endpoint is called.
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
        // A null response or a missing action result ends here with no message. A success with a
        // null or empty data map also leaves the views untouched.
        super.loadDataSuccess(dataInfo);
        ResponseBean responseBean = (ResponseBean)dataInfo;
        if(responseBean != null && responseBean.getActionResult() != null) {
            ActionResult actionResult = responseBean.getActionResult();
            if(actionResult.getSuccess()) {
                Map dataMap = responseBean.getDataMap();
                if(dataMap != null && dataMap.size() > 0) {
                    showData(dataMap);
                }
            } else {
                // On failure the server's own message is shown as a toast.
                BaseActivity.showToast(getActivity(), actionResult.getMessage());
            }
        }
    }

    //展示数据
    private void showData(Map dataMap) {
        // Fields passed together with their view to isDataNullAndView let CommonUtil handle the
        // missing-value case for that view itself.
        tvTransferDeptActual.setText(CommonUtil.isDataNullAndView(dataMap, "dispToDeptId", tvTransferDeptActual));
        tvTransferGangwei.setText(CommonUtil.isDataNullAndView(dataMap, "job", tvTransferGangwei));
        tvDispDeptId.setText(CommonUtil.getTrimString(dataMap, "dispDeptId"));
        tvDispUserId.setText(CommonUtil.getTrimString(dataMap, "dispUserId"));
        // The rows for payCheck, adjustDeptJob, dispAdjustDeptId and actualAdjustDeptDate are
        // removed through deleteView when getTrimString yields an empty string, instead of showing
        // a blank value.
        if(!CommonUtil.getTrimString(dataMap, "payCheck").equals("")) {
            tv_payCheck.setText(CommonUtil.getTrimString(dataMap, "payCheck"));
        } else {
            CommonUtil.deleteView(ll_payCheck);
        }
        if(!CommonUtil.getTrimString(dataMap, "adjustDeptJob").equals("")) {
            // The text written is the raw map value, not the getTrimString result used in the
            // check.
            tvTransferPost.setText(dataMap.get("adjustDeptJob").toString());
        } else {
            CommonUtil.deleteView(llTransferPost);
        }
        if(!CommonUtil.getTrimString(dataMap, "dispAdjustDeptId").equals("")) {
            tvTransferDept.setText(dataMap.get("dispAdjustDeptId").toString());
        } else {
            CommonUtil.deleteView(llTransferDept);
        }
        tv_disp_userdept.setText(CommonUtil.isDataNullAndView(dataMap, "position", tv_disp_userdept));
        tvTransferApplyReason.setText(CommonUtil.getTrimString(dataMap, "reason"));//调岗原因
        tvWorkAssess.setText(CommonUtil.isDataNullAndView(dataMap, "staffAppraisal", tvWorkAssess));
        tvTransferApplyDate.setText(CommonUtil.getDate(dataMap, "adjustDeptDate"));
        tv_description.setText(CommonUtil.isDataNullAndView(dataMap, "description", tv_description));
        if(!CommonUtil.getTrimString(dataMap, "actualAdjustDeptDate").equals("")) {
            // Only the first ten characters are kept, so a value laid out as yyyy-MM-dd followed
            // by a time shows just the date.
            tvTransferApplyInDate.setText(dataMap.get("actualAdjustDeptDate").toString().substring(0, 10));//转岗生效日期
        } else {
            CommonUtil.deleteView(llTransferApplyInDate);
        }
        tvDocDate.setText(CommonUtil.getDateAndTime(dataMap, "submitDate"));
        tv_submitter.setText(CommonUtil.getTrimString(dataMap, "handleUserName"));
        // The opinion is shown only when the screen was not opened from HrUnApproveListActivity
        // and a non-empty opinion was passed; if either condition fails, the view is removed.
        if(!fromPage.equals("HrUnApproveListActivity") && approvalOpinionInfo.length() > 0) {
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
        } else {
            //待审批列表或无审批意见
            CommonUtil.deleteView(tvApprovalOpinion);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding refuses a second unbind by throwing.
        unbinder.unbind();
    }
}
