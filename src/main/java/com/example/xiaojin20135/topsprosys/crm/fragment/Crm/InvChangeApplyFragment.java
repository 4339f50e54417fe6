/*
 * Shows one invoice-change application on an approval screen. onCreateView inflates the layout and
 * binds the view fields through ButterKnife. It then reads four Bundle arguments in init() and
 * calls loadFirstData, which sends sourceId to the request named by methodName. loadDataSuccess
 * keeps the returned dataMap, and showData fills the text views and decides whether the
 * approval-opinion row stays. Tapping the change-number view calls onViewClicked, which reads
 * dataMap to open MyApproveActivity for the source document.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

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
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 开票变更申请的详细信息
 */

public class InvChangeApplyFragment extends TinyRecycleFragment<Map>  {

    /**
     * These view fields are filled by InvChangeApplyFragment_ViewBinding, which assigns them
     * directly, so they cannot be private; they are null before ButterKnife.bind runs and again
     * after onDestroyView.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView invName;
    TextView invDispDeptId;
    TextView invDocdate;
    TextView invYewuCompany;
    TextView invShenqingCompany;
    TextView invChangeNo;
    TextView invChangeNoClick;
    TextView invLaiyuanType;
    TextView invChangeContent;
    LinearLayout llIsContract;
    TextView invState;
    TextView invRemark;

    /**
     * These defaults are replaced in init() by Bundle values, and Bundle.getString returns null
     * for an absent key, so each can become null.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    Unbinder unbinder;

    /**
     * Each call creates a new instance. No arguments are set here, yet
     * init() reads getArguments(). The caller must attach a Bundle holding methodName, sourceId,
     * approvalOpinionInfo and state before the view is created.
     */
    public static InvChangeApplyFragment getInstance(BaseActivity activity) {
        InvChangeApplyFragment transferInFragment = new InvChangeApplyFragment();
        transferInFragment.setBaseActivity(activity);
        return transferInFragment;
    }

    /**
     * Must run before loadFirstData, because that request reads sourceId and methodName.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_inv_apply_change, container, false);
        // Binding right after inflation makes the TextView fields usable before any response
        // arrives; init() runs before loadFirstData so the request uses the argument values rather
        // than the empty defaults.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_fanxiu);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // The request body carries only sourceId; methodName alone selects what
        // getDataWithCommonMethod calls.
        Map infoMap = new HashMap();
        infoMap.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, infoMap);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int i) {

    }

    private Map dataMap;

    @Override
    public void loadDataSuccess(Object data) {
        // Base handling runs first, and the cast then assumes the callback delivers a
        // ResponseBean.
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        if (bean != null && bean.getActionResult() != null) {
            Boolean isSuccess = bean.getActionResult().getSuccess();
            if (isSuccess) {
                // dataMap changes only on a successful result, and a successful result without a
                // map sets it to null, which turns onViewClicked into a no-op; after a failed
                // result the old text and dataMap stay.
                dataMap = bean.getDataMap();
                if(dataMap!=null){
                    showData(dataMap);
                }

            }
        }
    }

    private void showData(Map map)
    {
        if(map!=null)
        {
            invName.setText(CommonUtil.isDataNull(map,"userName"));//申请人
            invDocdate.setText(CommonUtil.isDateNull(map,"docDate"));//申请日期
            invDispDeptId.setText(CommonUtil.isDataNull(map,"deptName"));//部门
            invDispDeptId.setText(CommonUtil.isDataNull(map,"deptName"));//部门
            invYewuCompany.setText(CommonUtil.isDataNull(map,"businessCompanyName"));//业务公司
            invShenqingCompany.setText(CommonUtil.isDataNull(map,"companyName"));
            invChangeNo.setText(CommonUtil.isDataNull(map,"sourceDocNo"));//变更单号
            invState.setText(CommonUtil.isDataNull(map,"dispState"));//状态
            invLaiyuanType.setText(CommonUtil.isDataNull(map,"dispSourceDocType"));//来源
            invChangeContent.setText(CommonUtil.isDataNull(map,"changeContent"));//变更内容
            invRemark.setText(CommonUtil.isDataNull(map,"description"));//备注
            // Example: when getIntValue(state) gives 1, the row is removed whatever the opinion;
            // for any other value, an opinion of "同意" shows as 审批意见：同意 and an empty opinion
            // removes the row.
            if(CommonUtil.getIntValue(state) == 1){
                CommonUtil.deleteView(llApprovalOpinion);
            }else{
                if(approvalOpinionInfo.equals("")){
                    CommonUtil.deleteView(llApprovalOpinion);
                }else{
                    tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                }
            }

        }
    }


    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listener; a second unbind on the same
        // Unbinder throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Builds the argument map for MyApproveActivity and opens it for the document this change
     * refers to; nothing happens until a load has stored dataMap.
     */
    public void onViewClicked() {
        if(dataMap!=null)
        {
            String url;
            String mobileForm;
            // Only a sourceDocType of CrmTransferIn selects the transfer-in request and form;
            // every other value, including an empty one, falls to the sale-order pair.
            if(CommonUtil.isDataNull(dataMap,"sourceDocType").equals("CrmTransferIn")){
                 url =  RetroUtil.transferIn_queryMobilApprovalData;
                 mobileForm = "transferInCompanyLoad";
            }else{
                 url =  RetroUtil.saleOrder_queryMobilApprovalData;
                 mobileForm = "saleOrderLoad";
            }
            Map map = new HashMap();
            map.put("mobileDataAction", url);
            map.put("mobileForm", mobileForm);
            // sourceDocId goes through BigDecimal so numeric text is written without an exponent,
            // e.g. "1.2345E4" becomes "12345"; text that is not a number throws
            // NumberFormatException.
            map.put("sourceId",new BigDecimal(CommonUtil.isDataNull(dataMap,"sourceDocId")).toPlainString());
            map.put("sourceType",CommonUtil.isDataNull(dataMap,"sourceDocType"));
            map.put("id","1");
            map.put("approvalAction","");
            map.put("state","2.0");
            Bundle bundle = new Bundle();
            // HashMap is Serializable, so the cast holds and the whole map travels in the Bundle
            // under "map".
            bundle.putSerializable("map",(Serializable)map);
            canGoForResult(MyApproveActivity.class,1,bundle);
        }
    }
}
