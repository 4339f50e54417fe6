/*
 * Shows one payment application's detail: a header of applicant, dates, money and approval
 * opinion, plus a list of payment rows. onCreateView binds the views, reads methodName, sourceId,
 * approvalOpinionInfo and state from the arguments, and then calls loadFirstData, which posts
 * sourceId to the server method named by methodName. loadDataSuccess splits the response into a
 * header map for showData and a row list that MyHolder binds one row at a time. showData decides
 * which optional money, date and opinion rows stay visible, based on costType, the invoice and
 * total amounts, and state.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import java.util.List;
import java.util.Map;

/**
 * 通付保申请Fragment
 */

public class NewGdgPayFragment extends TinyRecycleFragment<Map> {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the view fields
     * below are only set between those two calls.
     */
    Unbinder unbinder;
    /**
     * 联系人
     */
    TextView tvDispUserId;
    /**
     * 经办人
     */
    TextView tvHanderName;
    /**
     * 申请部门
     */
    TextView tvApplyDept;
    /**
     * 申请日期
     */
    TextView tvDocDate;
    /**
     * 备注说明
     */
    TextView tvComment;
    /**
     * 通付保付款列表视图
     */
    RecyclerView baseRvList;
    /**
     * Approval opinion text and its row; showData either fills the text or removes the whole row.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    /**
     * 本次申请付款额
     */
    TextView tvApplyPayMoney;
    /**
     * 发票累计报销金额
     */
    TextView tvInvoiceTotalMoneyChecked;
    /**
     * Row holding tvInvoiceTotalMoneyChecked; it is kept only when the trimmed costType is "07".
     */
    LinearLayout llInvoiceTotalMoneyChecked;
    /**
     * 本次补充申请打款额
     */
    TextView tvThisApplyPayMoney;
    /**
     * 本次补充申请打款额
     */
    LinearLayout llThisApplyPayMoney;
    /**
     * 打款累计申请金额
     */
    TextView tvPayMoneyTotalMoneyChecked;
    /**
     * 打款累计申请金额
     */
    LinearLayout llPayMoneyTotalMoneyChecked;
    /**
     * 本次补进的发票额
     */
    TextView tvThisReceiveInvoiceMoney;
    /**
     * 本次补进的发票额
     */
    LinearLayout llThisReceiveInvoiceMoney;
    /**
     * 矫正预计还款日期
     */
    TextView tvExpectReturnMoneyDate;
    /**
     * Row holding tvExpectReturnMoneyDate; it is kept only when costType reads as the integer 4.
     */
    LinearLayout llExpectReturnMoneyDate;


    /**
     * 请求不同详情数据传入的参数methodName
     */
    private String methodName = "";
    /**
     * 请求不同详情数据传入的参数sourceId
     */
    private String sourceId = "";
    /**
     * Read from the arguments and shown with a prefix, unless state is "1.0" or this text is
     * empty.
     */
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Only attaches the host activity, so the caller must still supply an arguments bundle: init
     * reads all four keys from getArguments(), and the request depends on them.
     */
    public static NewGdgPayFragment getInstance(BaseActivity baseActivity) {
        NewGdgPayFragment newGdgPayFragment = new NewGdgPayFragment();
        newGdgPayFragment.setBaseActivity(baseActivity);
        return newGdgPayFragment;
    }

    /**
     * Must run after ButterKnife.bind, because it touches baseRvList, and before loadFirstData,
     * which sends sourceId to methodName.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);

        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crmreim_fragment_new_gdg_pay, container, false);
        //视图绑定
        unbinder = ButterKnife.bind(this, view);
        //父类方法初始化
        super.initView(view);
        super.initEvents(view);
        init();

        // Runs on each view creation, after init has filled methodName and sourceId.
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Row layout for each payment entry bound in MyHolder.
        setLayoutResId(R.layout.crmreim_recycle_item_new_gdg_pay);
        setListType(0, true);
    }

    /**
     * Binds one payment row map to its item views: text fields go through getTrimString, the
     * number through getIntStringValue, the amount through getMoney, and the pay and closed-loop
     * dates through getDate.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map data) {
        holder.setText(R.id.tv_cost_type, CommonUtil.getTrimString(data, "dispCostType"));
        holder.setText(R.id.tv_pay_type, CommonUtil.getTrimString(data, "dispPayType"));
        holder.setText(R.id.tv_pay_number, CommonUtil.getIntStringValue(data, "number"));
        holder.setText(R.id.tv_receivables_company, CommonUtil.getTrimString(data, "rcvCompany"));
        holder.setText(R.id.tv_deposit_bank, CommonUtil.getTrimString(data, "openBank"));
        holder.setText(R.id.tv_account_number, CommonUtil.getTrimString(data, "account"));
        holder.setText(R.id.tv_pay_money, CommonUtil.getMoney(data, "money"));
        holder.setText(R.id.tv_pay_date, CommonUtil.getDate(data, "payDate"));
        holder.setText(R.id.tv_project_name, CommonUtil.getTrimString(data, "project"));
        holder.setText(R.id.tv_project_number, CommonUtil.getTrimString(data, "projectDoc"));
        holder.setText(R.id.tv_pay_comment, CommonUtil.getTrimString(data, "remarks"));
        holder.setText(R.id.tv_pay_reason, CommonUtil.getTrimString(data, "reason"));
        holder.setText(R.id.tv_closed_loop_date, CommonUtil.getDate(data, "closedLoopDate"));
        holder.setText(R.id.tv_row_comment, CommonUtil.getTrimString(data, "description"));
    }

    /**
     * The request body carries only sourceId; methodName selects which detail the server call
     * returns.
     */
    @Override
    protected void loadFirstData() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, bodyMap);
    }

    /**
     * Left empty, so nothing is requested beyond what loadFirstData fetches.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        // Nothing is shown unless the response carries a successful action result; otherwise the
        // views keep their inflated content.
        if (responseBean != null && responseBean.getActionResult() != null
                && responseBean.getActionResult().getSuccess()) {
            Map data = responseBean.getDataMap();
            List<Map> single_data = responseBean.getListDataMap();
            if (data != null && data.size() > 0) {
                showData(data);
            }
            // setEmpty is called for a missing or empty row list, whether or not the header map
            // was shown.
            if (single_data != null && single_data.size() > 0) {
                showList(single_data);
            } else {
                setEmpty();
            }

        }
    }

    /**
     * Fills the header and then removes the rows that do not apply; deleteView acts on the row
     * containers, not the text views, so each whole row goes.
     */
    private void showData(Map data) {
        tvDispUserId.setText(CommonUtil.getTrimString(data, "dispUserId"));
        tvHanderName.setText(CommonUtil.getTrimString(data, "handleUserName"));
        tvApplyDept.setText(CommonUtil.getTrimString(data, "dispDeptId"));
        tvDocDate.setText(CommonUtil.getDate(data, "docDate"));
        tvApplyPayMoney.setText(CommonUtil.getMoney(data, "totalMoney"));
        tvComment.setText(CommonUtil.isDataNullView(data, "description", tvComment));
        // Integer check: costType must read as 4 for the expected-return date to stay, and any
        // other value removes that row.
        if (CommonUtil.getIntValue(data, "costType") == 4) {
            tvExpectReturnMoneyDate.setText(CommonUtil.getDate(data, "expectedReturnDate"));
        } else {
            CommonUtil.deleteView(llExpectReturnMoneyDate);
        }
        // String check on the trimmed costType: only exactly "07" keeps invoice rows, and any
        // other value removes all four invoice and remittance rows.
        if (CommonUtil.getTrimString(data, "costType").equals("07")) {
            tvInvoiceTotalMoneyChecked.setText(CommonUtil.getMoney(data, "invoiceMoney"));
            // Example: invoiceMoney 1200 against totalMoney 1000 keeps the two supplementary
            // remittance rows and removes the received-invoice row, while 800 against 1000, or
            // equal amounts, does the reverse. The numeric comparison keeps "900" versus "1000"
            // from being decided by string order.
            if (toDouble(data.get("invoiceMoney")) > toDouble(data.get("totalMoney"))) {
                tvPayMoneyTotalMoneyChecked.setText(CommonUtil.getMoney(data, "totalSupplementaryRemittance"));
                tvThisApplyPayMoney.setText(CommonUtil.getMoney(data, "supplementaryRemittance"));
                CommonUtil.deleteView(llThisReceiveInvoiceMoney);
            } else {
                tvThisReceiveInvoiceMoney.setText(CommonUtil.getMoney(data, "invoice"));
                CommonUtil.deleteView(llPayMoneyTotalMoneyChecked);
                CommonUtil.deleteView(llThisApplyPayMoney);
            }
        } else {
            CommonUtil.deleteView(llInvoiceTotalMoneyChecked);
            CommonUtil.deleteView(llPayMoneyTotalMoneyChecked);
            CommonUtil.deleteView(llThisApplyPayMoney);
            CommonUtil.deleteView(llThisReceiveInvoiceMoney);
        }
        // State "1.0" removes the opinion row whatever the opinion text holds.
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

    /**
     * 金额按数值比较，无法解析时按0处理
     */
    private double toDouble(Object value) {
        // String.valueOf turns a null value into "null", which fails to parse and yields 0. A
        // missing invoiceMoney therefore compares as 0 and, against a positive totalMoney, takes
        // the received-invoice branch.
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rows are display-only; a tap does nothing.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * unbind clears every bound view field, and the binding throws IllegalStateException if it is
     * unbound a second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
