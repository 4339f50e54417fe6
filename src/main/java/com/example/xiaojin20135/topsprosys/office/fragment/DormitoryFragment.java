/*
 * Shows one dormitory approval record as read-only labels, plus an approval-opinion line that
 * depends on the approval state. The caller-supplied arguments give the request method name, the
 * record id, the opinion text and the state. onCreateView binds the views, reads those arguments
 * and at once requests the record with load type "3". On a successful response, showMainTable
 * copies the data map field by field into the bound TextViews. The view fields are assigned by the
 * binding class on bind and cleared in onDestroyView, so they can only be used between those two
 * calls.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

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

/**
 * 功能：办公系统-宿舍审批
 */
public class DormitoryFragment extends TinyRecycleFragment<Map>{

    /**
     * View references are package-private so the binding class can assign them; they are null
     * before onCreateView binds and after onDestroyView unbinds.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvDispUserDormId;
    TextView tvDispDeptDormId;
    TextView tvDocDate;
    TextView tvDormKeep;
    TextView tvOldDorm;
    TextView tvDormCity;
    TextView tvDormDetail;
    TextView tvDormNumber;
    TextView tvDormAcrege;
    TextView tvDormStyle;
    TextView tvDormTime;
    TextView tvDormInDate;
    TextView tvDueDate;
    TextView tvDormReson;
    TextView tvTaxPoint;
    TextView tvIntermediaryfee;
    TextView tvDeposit;
    TextView tvMonthRent;
    TextView tvYearRent;
    TextView tvTaxYearRent;
    TextView tvTaxSumMoney;
    TextView tvSumMoney;
    TextView tvFacilities;
    TextView tvCommentDorm;
    /**
     * Handle returned by ButterKnife.bind; it is released in onDestroyView.
     */
    Unbinder unbinder;

    private String methodName = "";//方法名
    /**
     * Record id sent as the "id" request parameter.
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";//审批意见
    private String state = "";//为1.0时不显示审批意见

    /**
     * Creates the fragment and attaches the hosting activity; arguments must be set on it before
     * it is shown, because init reads them in onCreateView.
     */
    public static DormitoryFragment getInstance(BaseActivity mContext) {
        DormitoryFragment dormitoryFragment = new DormitoryFragment();
        dormitoryFragment.setBaseActivity(mContext);
        return dormitoryFragment;
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Copies the four string arguments into the fields; this must run before loadFirstData,
        // which sends sourceId and methodName.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes before init and loading because the response handler writes into the bound
        // views, and init runs before loadFirstData so the request carries the argument values
        // rather than the empty defaults.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.office_fragment_dormitory, container, false);
        unbinder = ButterKnife.bind(this, view);

        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Row layout given to the inherited list adapter; MyHolder leaves each row's views as
        // inflated.
        setLayoutResId(R.layout.office_recycle_item_supply);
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
        // Request parameters are the record id and load type "3"; the goods fragment sends the
        // same pair.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("id",sourceId);
        dataMap.put("loadType","3");
        getDataWithCommonMethod(methodName, dataMap);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object responseBodyBean) {
        // The base class handles the response first; the labels are filled only when the response
        // reports success and carries a non-empty data map, so a failed or empty response leaves
        // them as inflated.
        super.loadDataSuccess(responseBodyBean);
        ResponseBean bean = (ResponseBean)responseBodyBean;
        if(bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()){
            Map map = bean.getDataMap();
            if(map != null && map.size() > 0){
                //处理 数据
                showMainTable(map);
            }
        }
    }

    private void showMainTable(Map map){
        // Values are read by key from the response map; text, dates and money amounts go through
        // separate CommonUtil helpers.
        tvDispUserDormId.setText(CommonUtil.isDataNull(map,"dispUserId"));
        tvDispDeptDormId.setText(CommonUtil.isDataNull(map,"dispDeptId"));
        tvDocDate.setText(CommonUtil.isDateNull(map,"docDate"));//单据日期
        // dispLease is turned into a string and passed to CommonUtil.whether, which gives the
        // label text.
        tvDormKeep.setText(CommonUtil.whether(map.get("dispLease").toString()));//宿舍保留
        tvOldDorm.setText(CommonUtil.isDataNull(map,"sourceDormitoryName"));
        tvDormCity.setText(CommonUtil.isDataNull(map,"city"));
        tvDormDetail.setText(CommonUtil.isDataNull(map,"detailAddress"));
        // personNum is shown without its decimal part: for "3.0", indexOf(".") is 1, substring(0,
        // 1) is "3", and the label reads "3人".
        tvDormNumber.setText(map.get("personNum").toString().substring(0,map.get("personNum").toString().indexOf("."))+ "人");
        tvDormAcrege.setText(CommonUtil.isDataNull(map,"acreage"));
        tvDormStyle.setText(CommonUtil.isDataNull(map,"dispHousetype"));
        tvDormTime.setText(CommonUtil.isDataNull(map,"tenancy"));
        tvDormInDate.setText(CommonUtil.isDateNull(map,"inDate"));
        tvDueDate.setText(CommonUtil.isDateNull(map,"outDate"));
        tvDormReson.setText(CommonUtil.isDataNull(map,"reasion"));
        // The tax point is shown as the value's string with "%" appended, so "6.0" reads "6.0%".
        tvTaxPoint.setText(map.get("taxPoint").toString() + "%");
        tvIntermediaryfee.setText(CommonUtil.isMoneyNull(map,"intermediaryfee"));
        tvDeposit.setText(CommonUtil.isMoneyNull(map,"deposit"));
        tvMonthRent.setText(CommonUtil.isMoneyNull(map,"monthRent"));
        tvYearRent.setText(CommonUtil.isMoneyNull(map,"yearRent"));
        tvTaxYearRent.setText(CommonUtil.isMoneyNull(map,"taxYearRent"));
        tvTaxSumMoney.setText(CommonUtil.isMoneyNull(map,"taxSumMoney"));
        tvSumMoney.setText(CommonUtil.isMoneyNull(map,"sumMoney"));
        tvFacilities.setText(CommonUtil.isDataNull(map,"facilities"));
        // Unlike the other helpers, this one also receives the comment view itself.
        tvCommentDorm.setText(CommonUtil.isDataNullAndView(map,"description",tvCommentDorm));//备注

        // State "1.0" removes the whole opinion row through CommonUtil.deleteView; any other state
        // keeps the row and shows the "审批意见：" prefix, followed by the opinion text when one was
        // passed.
        if (state.equals("1.0")){
            CommonUtil.deleteView(llApprovalOpinion);
        }else{
            if (approvalOpinionInfo.equals("")){
                tvApprovalOpinion.setText("审批意见：");
            }else{
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }


    /**
     * Fragment销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
