/*
 * Shows one present purchase document as a read-only page, with header fields in fixed text views
 * and its present rows in the recycler list from TinyRecycleFragment. onCreateView binds the
 * views, init reads the fragment arguments, and loadFirstData sends one request through
 * getDataWithCommonMethod. loadDataSuccess receives the reply, fills the list and calls showData
 * for the header. methodName and sourceId decide what is fetched, while state and
 * approvalOpinionInfo only shape the approval opinion block.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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

public class PresentBuyFragment extends TinyRecycleFragment<Map>{

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_purchaser)
    TextView tvPurchaser;
    @BindView(R.id.tv_hander_name)
    TextView tvHanderName;
    @BindView(R.id.tv_purchase_type)
    TextView tvPurchaseType;
    @BindView(R.id.tv_in_warehouse)
    TextView tvInWarehouse;
    @BindView(R.id.tv_in_warehouse_person)
    TextView tvInWarehousePerson;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_purchase_reason)
    TextView tvPurchaseReason;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    /**
     * Set in onCreateView and used in onDestroyView to clear the annotated view fields.
     */
    Unbinder unbinder;
    /**
     * Overwritten by init from the arguments bundle, and Bundle.getString gives null for a key
     * that is absent.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";


    /**
     * Creates a new fragment on every call. Arguments must be set before the view is created,
     * because init reads them.
     */
    public static PresentBuyFragment getInstance(BaseActivity baseActivity){
        PresentBuyFragment presentBuyFragment = new PresentBuyFragment();
        presentBuyFragment.setBaseActivity(baseActivity);
        return presentBuyFragment;
    }

    private void init(){
        // Keeps the list out of nested scrolling with any scrolling parent.
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.office_fragment_present_buy, container, false);
        // Must precede init, which reads baseRvList, a field that is null until ButterKnife fills
        // it.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // Runs before loadFirstData so the request uses the supplied sourceId and methodName
        // instead of the empty defaults.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // The same row layout as the returned-present page; MyHolder adapts it for purchases.
        setLayoutResId(R.layout.office_recycle_item_present);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map myData) {
        // The shared row's warehouse label is switched to the in_warehouse string, and the
        // warehouse column further down reads dispInWhCode rather than an outbound code.
        helper.setText(R.id.tv_out_or_in_warehouse, R.string.in_warehouse);
        helper.setText(R.id.tv_present_name, CommonUtil.isDataNull(myData, "presentName"));
        helper.setText(R.id.tv_price, CommonUtil.isMoneyNull(myData, "price"));
        helper.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(myData, "spec"));
        helper.setText(R.id.tv_unit, CommonUtil.isDataNull(myData, "dispUnitCode"));
        helper.setText(R.id.tv_number, CommonUtil.isDataNull(myData, "number"));
        helper.setText(R.id.tv_total_money, CommonUtil.isMoneyNull(myData, "totalMoney"));
        helper.setText(R.id.tv_pay_type, CommonUtil.isDataNull(myData, "dispPayType"));
        helper.setText(R.id.tv_warehouse, CommonUtil.isDataNull(myData, "dispInWhCode"));
        helper.setText(R.id.tv_comment, CommonUtil.isDataNull(myData, "description"));
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        // Requests the document by the id in sourceId with a fixed loadType of "3", from the
        // endpoint named by methodName.
        Map map = new HashMap();
        map.put("id", sourceId);
        map.put("loadType", "3");
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    public void loadDataSuccess(Object object) {
        super.loadDataSuccess(object);
        // The base class sees the reply first, and any object that is not a ResponseBean throws
        // ClassCastException here.
        ResponseBean body = (ResponseBean) object;

        // Only a successful reply with a non-null dataMap updates the page, so rows that arrive
        // without a dataMap are ignored.
        if (body != null && body.getActionResult() != null && body.getActionResult().getSuccess()) {
            Map map = body.getDataMap();
            if (map != null) {
                List<Map> list = body.getListDataMap();
                // An empty or missing row list goes to setEmpty instead of showList.
                if (list != null && list.size() > 0) {
                    showList(list);
                } else {
                    setEmpty();
                }
                showData(map);
            }
        }
    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Fills the header from dataMap through CommonUtil helpers, with docDate going through the
     * date helper; buyer, type and in-warehouse values come from the disp-prefixed keys.
     */
    private void showData(Map map){
        if (map!=null){
            tvDispDeptId.setText(CommonUtil.isDataNull(map,"dispDeptId"));
            tvPurchaser.setText(CommonUtil.isDataNull(map,"dispUserId"));
            tvHanderName.setText(CommonUtil.isDataNull(map, "dispHandleUserId"));
            tvPurchaseType.setText(CommonUtil.isDataNull(map, "dispBuyType"));
            tvInWarehouse.setText(CommonUtil.isDataNull(map, "dispPresentInWh"));
            tvInWarehousePerson.setText(CommonUtil.isDataNull(map, "dispPresentInUserId"));
            tvDocDate.setText(CommonUtil.isDateNull(map, "docDate"));
            tvPurchaseReason.setText(CommonUtil.isDataNull(map, "buyReason"));
            tvComment.setText(CommonUtil.isDataNull(map, "description"));
            // A state of exactly "1.0" hands the opinion block to CommonUtil.deleteView; otherwise
            // the fixed label shows, with approvalOpinionInfo appended when it is not empty.
            if(state.equals("1.0")){
                CommonUtil.deleteView(llApprovalOpinion);
            }else if (approvalOpinionInfo.equals("")){
                tvApprovalOpinion.setText("审批意见：");
            }else{
                tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; unbinding twice throws, because the binding forgets its target
        // after the first call.
        unbinder.unbind();
    }
}
