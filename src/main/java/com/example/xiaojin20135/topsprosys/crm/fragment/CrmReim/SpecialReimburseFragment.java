/*
 * Shows the header of one special reimbursement record, loaded by a single request. onCreateView
 * binds the views, init reads methodName, sourceId and state from the arguments, and loadFirstData
 * sends sourceId through methodName. loadDataSuccess passes a non-empty dataMap to showData, which
 * fills the text fields and decides whether the approval opinion row stays. Although the class
 * extends the list fragment, it fills no row views itself.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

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
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class SpecialReimburseFragment extends TinyRecycleFragment<Map> {

    TextView tvDispUserId;
    TextView tvApplyDept;
    TextView tvDocDate;
    TextView tvTotalMoney;
    TextView tvSpecialCostType;
    TextView tvHanderName;
    TextView tvReimburseReason;
    TextView tvComment;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    Unbinder unbinder;

    /**
     * Request method and record id from the arguments; loadFirstData sends sourceId under the key
     * "sourceId" with this method.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Only attaches the BaseActivity; the argument Bundle with methodName, sourceId, state and
     * approvalOpinionInfo must be set before the view is created.
     */
    public static SpecialReimburseFragment getInstance(BaseActivity baseActivity) {
        SpecialReimburseFragment specialReimburseFragment = new SpecialReimburseFragment();
        specialReimburseFragment.setBaseActivity(baseActivity);
        return specialReimburseFragment;
    }

    /**
     * approvalOpinionInfo is not read here; showData reads it from the arguments each time it
     * runs.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crmreim_fragment_special_reimburse, container, false);
        // Views are bound before loadFirstData, so a response reaching showData finds its fields
        // set.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // A row layout is set as the base class requires, but MyHolder leaves its rows unfilled.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map bean) {

    }

    @Override
    protected void loadFirstData() {
        Map bean = new HashMap();
        bean.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, bean);
    }

    @Override
    public void loadDataSuccess(Object result) {
        //请求成功的返回值
        super.loadDataSuccess(result);
        ResponseBean responseBean = (ResponseBean) result;
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess() == true) {
                Map dataMap = responseBean.getDataMap();
                if (dataMap != null && dataMap.size() > 0) {
                    showData(dataMap);
                }
            }
        }
    }

    private void showData(Map dataMap) {
        tvDispUserId.setText(CommonUtil.getTrimString(dataMap, "dispUserId"));
        tvDocDate.setText(CommonUtil.getDate(dataMap, "docDate"));
        tvApplyDept.setText(CommonUtil.getTrimString(dataMap, "dispAccountDeptId"));
        tvTotalMoney.setText(CommonUtil.getMoney(dataMap,"totalMoney"));
        tvSpecialCostType.setText(CommonUtil.getTrimString(dataMap, "dispCategory"));
        tvHanderName.setText(CommonUtil.getTrimString(dataMap, "dispHandleUserId"));
        tvReimburseReason.setText(CommonUtil.getTrimString(dataMap, "reason"));
        tvComment.setText(CommonUtil.isDataNullView(dataMap, "description", tvComment));
        // equals is called on this value below, so the arguments must hold a non-null
        // approvalOpinionInfo.
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        // A state of 1 always removes the approval opinion row; otherwise the row stays only when
        // the opinion text is non-empty, and it is shown with a label prefix.
        if (CommonUtil.getIntValue(state) == 1) {
            CommonUtil.deleteView(llApprovalOpinion);
        } else {
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    protected void itemClick(int i) {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
