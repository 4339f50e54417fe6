/*
 * Shows one loan record by id as read-only text. getInstance creates the fragment and gives it the
 * host activity. onCreateView binds the views, reads the fragment arguments, and sends a single
 * request. The request is named by the methodName argument and carries only sourceId.
 * loadDataSuccess checks the response and passes its data map to showData, which fills the text
 * views and either shows or removes the approval-opinion row. The list hooks inherited from
 * TinyRecycleFragment are empty here, so the fragment acts as a single-record detail screen. The
 * view bindings are released in onDestroyView.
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

@SuppressWarnings("all")
public class ZTBLoanFragment extends TinyRecycleFragment<Map> {

    TextView tvBorrowType;
    TextView tvBorrowMoney;
    TextView tvDispUserId;
    TextView tvApplyDept;
    TextView tvBorrowReason;
    TextView tvProjectName;
    TextView tvReceivablesCompany;
    TextView tvAccountNumber;
    TextView tvDepositBank;

    TextView tvPayCompany;
    TextView tvPayComment;
    TextView tvDueDate;
    TextView tvComment;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;


    /**
     * These defaults are replaced by init with the raw argument values. showData calls equals on
     * state and approvalOpinionInfo, so the caller's bundle must hold both keys.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    Unbinder unbinder;

    public ZTBLoanFragment() {
    }

    /**
     * The caller must still set the arguments bundle before the fragment is attached, because init
     * reads getArguments() without a null check.
     */
    public static ZTBLoanFragment getInstance(BaseActivity baseActivity) {
        ZTBLoanFragment crmZTBLoanFragment = new ZTBLoanFragment();
        crmZTBLoanFragment.setBaseActivity(baseActivity);
        return crmZTBLoanFragment;
    }

    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crmreim_fragment_ztb_loan, container, false);
        // Binding has to happen before loadFirstData, because a fast response reaches showData,
        // which writes into these fields.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData so that methodName and sourceId hold the argument
        // values and not the empty defaults.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // The request carries only sourceId. Which record type comes back depends entirely on the
        // methodName passed in.
        Map params = new HashMap<>();
        params.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, params);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void itemClick(int pos) {

    }

    @Override
    public void loadDataSuccess(Object object) {
        // The base class handles the response first. This method then only renders it.
        super.loadDataSuccess(object);
        ResponseBean responseBean = (ResponseBean) object;
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess() == true) {
                Map dataMap = responseBean.getDataMap();
                // A missing or empty map leaves every view with its layout default text, and the
                // opinion row is not touched.
                if (dataMap != null && dataMap.size() > 0) {
                    // Only the code "sj" is turned into a readable label, and it is written back
                    // into the response map. Any other docType is shown unchanged.
                    if (dataMap.get("docType") != null && dataMap.get("docType").equals("sj")) {
                        dataMap.put("docType", "送检费用申请");
                    }
                    showData(dataMap);
                }
            }
        }
    }

    private void showData(Map map) {
        // Each key goes through a CommonUtil helper picked by its kind: the money helper for
        // loanMoney, the date helper for lastReplyDate, and the plain data helper for everything
        // else.
        tvBorrowType.setText(CommonUtil.isDataNull(map, "docType"));
        tvBorrowMoney.setText(CommonUtil.isMoneyNull(map, "loanMoney"));
        tvDispUserId.setText(CommonUtil.isDataNull(map, "userName"));
        tvApplyDept.setText(CommonUtil.isDataNull(map, "deptName"));
        tvBorrowReason.setText(CommonUtil.isDataNull(map, "loanReason"));
        tvProjectName.setText(CommonUtil.isDataNull(map, "bidFlowName"));
        tvReceivablesCompany.setText(CommonUtil.isDataNull(map, "bankNumber"));
        tvAccountNumber.setText(CommonUtil.isDataNull(map, "bankIdNum"));
        tvDepositBank.setText(CommonUtil.isDataNull(map, "bankInfo"));
        tvPayCompany.setText(CommonUtil.isDataNull(map, "payCompany"));
        tvPayComment.setText(CommonUtil.isDataNull(map, "payDescription"));
        tvDueDate.setText(CommonUtil.isDateNull(map, "lastReplyDate"));
        tvComment.setText(CommonUtil.isDataNull(map, "description"));


        // When state is "1.0" the opinion row is always removed. Otherwise it is removed only when
        // the opinion is empty. For example, state "2.0" with opinion "agree" shows "审批意见：agree".
        if (state.equals("1.0")) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws IllegalStateException from the binding class, so this
        // must run only once for each onCreateView.
        unbinder.unbind();
    }
}
