/*
 * Shows one returned-present document as a read-only page, with header fields in fixed text views
 * and its present rows in the recycler list from TinyRecycleFragment. onCreateView binds the
 * views, init reads the fragment arguments, and loadFirstData then sends a single request through
 * getDataWithCommonMethod. The reply arrives in loadDataSuccess, which fills the list and then
 * calls showData for the header. methodName and sourceId decide what is requested, while state and
 * approvalOpinionInfo only decide how the approval opinion block looks.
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

public class PresentBackFragment extends TinyRecycleFragment<Map>{

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_hander_name)
    TextView tvHanderName;
    @BindView(R.id.tv_out_warehouse)
    TextView tvOutWarehouse;
    @BindView(R.id.tv_out_warehouse_address)
    TextView tvOutWarehouseAddress;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_back_reason)
    TextView tvBackReason;
    @BindView(R.id.tv_receive_people)
    TextView tvReceivePeople;
    @BindView(R.id.tv_express_send_address)
    TextView tvExpressSendAddress;
    @BindView(R.id.tv_special_ask)
    TextView tvSpecialAsk;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    /**
     * Set in onCreateView and released in onDestroyView; it holds the binding that clears every
     * annotated view field.
     */
    Unbinder unbinder;
    /**
     * These four start empty and are overwritten by init from the arguments bundle;
     * Bundle.getString yields null for a key the caller did not put.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";


    /**
     * Builds a new fragment on every call. Arguments must be attached before the view is created,
     * because init reads them.
     */
    public static PresentBackFragment getInstance(BaseActivity baseActivity){
        PresentBackFragment presentBackFragment = new PresentBackFragment();
        presentBackFragment.setBaseActivity(baseActivity);
        return presentBackFragment;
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
        View view = inflater.inflate(R.layout.office_fragment_present_back, container, false);
        // Binding comes before init, because init touches baseRvList, which stays null until
        // ButterKnife fills the fields.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData, since the request is built from sourceId and
        // methodName; in the other order the request would carry the empty defaults.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Both present fragments use this row layout, and MyHolder fills each row.
        setLayoutResId(R.layout.office_recycle_item_present);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map myData) {
        // Each row map is read key by key, with money values going through isMoneyNull; the
        // warehouse column shows dispOutWhCode, and the tv_out_or_in_warehouse label is left as
        // the layout has it.
        helper.setText(R.id.tv_present_name, CommonUtil.isDataNull(myData, "presentName"));
        helper.setText(R.id.tv_price, CommonUtil.isMoneyNull(myData, "price"));
        helper.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(myData, "spec"));
        helper.setText(R.id.tv_unit, CommonUtil.isDataNull(myData, "dispUnitCode"));
        helper.setText(R.id.tv_number, CommonUtil.isDataNull(myData, "number"));
        helper.setText(R.id.tv_total_money, CommonUtil.isMoneyNull(myData, "totalMoney"));
        helper.setText(R.id.tv_pay_type, CommonUtil.isDataNull(myData, "dispPayType"));
        helper.setText(R.id.tv_warehouse, CommonUtil.isDataNull(myData, "dispOutWhCode"));
        helper.setText(R.id.tv_comment, CommonUtil.isDataNull(myData, "description"));
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        // The request carries the document id from sourceId and a fixed loadType of "3"; the
        // endpoint is whatever methodName the caller supplied.
        Map map = new HashMap();
        map.put("id", sourceId);
        map.put("loadType", "3");
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    public void loadDataSuccess(Object object) {
        // The base class sees the reply first, then it is cast to ResponseBean, so any other
        // object type throws ClassCastException.
        super.loadDataSuccess(object);
        ResponseBean body = (ResponseBean) object;

        // Nothing on screen changes unless the reply exists and reports success, and the rows are
        // shown only when dataMap is present too; a reply with rows but no dataMap leaves both
        // list and header untouched.
        if (body != null && body.getActionResult() != null && body.getActionResult().getSuccess()) {
            Map map = body.getDataMap();//单条数据放在map中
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
     * Copies dataMap values into the header views through CommonUtil helpers; docDate uses the
     * date helper, and the comment view is also passed to its helper.
     */
    private void showData(Map map){
        if (map!=null){
            tvDispDeptId.setText(CommonUtil.isDataNull(map,"dispDeptId"));
            tvDispUserId.setText(CommonUtil.isDataNull(map,"dispUserId"));
            tvHanderName.setText(CommonUtil.isDataNull(map, "dispHandleUserId"));
            tvOutWarehouse.setText(CommonUtil.isDataNull(map, "outWhCode"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(map, "dispOutWhCode"));
            tvDocDate.setText(CommonUtil.isDateNull(map, "docDate"));
            tvBackReason.setText(CommonUtil.isDataNull(map, "reason"));
            tvReceivePeople.setText(CommonUtil.isDataNull(map, "receivePerson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(map, "sendAddr"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(map, "specialAsk"));
            tvComment.setText(CommonUtil.isDataNullAndView(map, "description",tvComment));
            // A state of exactly "1.0" hands the whole opinion block to CommonUtil.deleteView;
            // otherwise the fixed label is shown, followed by approvalOpinionInfo, so "OK" gives
            // the label plus "OK" and "" gives the label alone.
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
        // Clears the bound view fields; a second call would throw, because the binding drops its
        // target after the first.
        unbinder.unbind();
    }
}
