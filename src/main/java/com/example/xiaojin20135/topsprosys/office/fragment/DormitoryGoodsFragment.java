/*
 * Shows one dormitory goods purchase approval: a header with the applicant, department, dormitory
 * and totals, plus a list of requested goods rows. onCreateView binds the views, reads the four
 * caller-supplied arguments in init and requests the record with load type "3". On a successful
 * response, the "lineTable" list feeds the inherited list adapter, and MyHolder writes each row
 * map into the row layout; if there are no rows, the list is set empty instead. The "mainTable"
 * map then fills the header and the approval-opinion line.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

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
 * 功能：办公系统-宿舍物品购买审批
 */
public class DormitoryGoodsFragment extends TinyRecycleFragment<Map>{

    /**
     * Assigned by DormitoryGoodsFragment_ViewBinding; null outside the window between onCreateView
     * and onDestroyView.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvDispUserId;
    TextView tvApplyDept;
    TextView tvDormitoryName;
    TextView tvApplyTotalMoney;
    TextView tvInvoiceTotalMoney;
    /**
     * The goods list; init turns off its nested scrolling.
     */
    RecyclerView baseRvList;

    Unbinder unbinder;

    private String methodName = "";//方法名
    /**
     * Record id sent as "id" in the request.
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";//审批意见
    private String state = "";//为1.0时不显示审批意见

    /**
     * Each call returns a new instance. The caller must supply the four string arguments that
     * init() reads.
     */
    public static DormitoryGoodsFragment getInstance(BaseActivity mContext) {
        DormitoryGoodsFragment dormitoryGoodsFragment = new DormitoryGoodsFragment();
        dormitoryGoodsFragment.setBaseActivity(mContext);
        return dormitoryGoodsFragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come before init, which touches baseRvList, and init must come
        // before loadFirstData so the request uses the argument values rather than the empty
        // defaults.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.office_fragment_dormitory_goods, container, false);
        unbinder = ButterKnife.bind(this, view);

        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Turns off nested scrolling for the goods list, so its scrolling is not passed on to a
        // nested-scrolling parent.
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    protected void initItemLayout() {
        // Each goods row uses this layout, and MyHolder fills its ids.
        setLayoutResId(R.layout.office_recycle_item_dormitory_goods);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Each row map is read by key; quantities and text go through isDataNull, and amounts go
        // through isMoneyNull.
        helper.setText(R.id.tv_goods_name,CommonUtil.isDataNull(item,"itemName"));//货品名称
        helper.setText(R.id.tv_apply_number,CommonUtil.isDataNull(item,"qty"));//申请数量
        helper.setText(R.id.tv_apply_reason,CommonUtil.isDataNull(item,"reason"));//申请原因
        helper.setText(R.id.tv_row_total_money,CommonUtil.isMoneyNull(item,"money"));//申请金额
        helper.setText(R.id.tv_invoice_check_number,CommonUtil.isDataNull(item,"billQty"));//发票验单数量
        helper.setText(R.id.tv_invoice_check_money,CommonUtil.isMoneyNull(item,"billMoney"));//发票验单金额
        helper.setText(R.id.tv_comment,CommonUtil.isDataNull(item,"description"));//备注
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        // Same request shape as the dormitory fragment: the record id and load type "3".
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
        // The base handler runs first; nothing is shown unless the response reports success and
        // has a data map.
        super.loadDataSuccess(responseBodyBean);
        ResponseBean bean = (ResponseBean)responseBodyBean;
        if(bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()){
            Map map = bean.getDataMap();
            if (map != null){
                // A missing or empty "lineTable" switches the list to its empty state instead of
                // showing rows.
                List list = (List)map.get("lineTable");
                if (list != null && list.size() > 0){
                    showList(list);
                }else{
                    setEmpty();
                }
                // The header is filled whether or not there were rows; showData ignores a null
                // "mainTable".
                Map mapData = (Map)map.get("mainTable");
                showData(mapData);
            }
        }
    }

    private void showData(Map mapData) {
        if (mapData !=  null){
            // A missing "dispUserId" or "dispDeptId" shows an empty label, like the other
            // fields.
            tvDispUserId.setText(CommonUtil.isDataNull(mapData,"dispUserId"));
            tvApplyDept.setText(CommonUtil.isDataNull(mapData,"dispDeptId"));//申请部门
            tvDormitoryName.setText(CommonUtil.isDataNull(mapData,"crmDormitoryName"));//宿舍名称
            tvApplyTotalMoney.setText(CommonUtil.isMoneyNull(mapData,"sumMoney"));//申请总金额
            tvInvoiceTotalMoney.setText(CommonUtil.isMoneyNull(mapData,"billSumMoney"));//发票验单总金额

            // State "1.0" removes the opinion row; otherwise the label shows the prefix alone or
            // followed by the passed opinion, so an empty opinion still shows the label.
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
    }


    /**
     * Fragment销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base teardown; a repeated unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
