/*
 * Shows one gift transfer record as a read-only detail page, with labelled header fields above a
 * nested list of gift lines. In onCreateView the fragment binds its views and reads the service
 * method name, record id, approval text and state from its arguments. It then requests the record
 * at once through getDataWithCommonMethod. The reply reaches loadDataSuccess, which passes the
 * line list to the inherited list handling and the header map to showData. The views stay bound
 * until onDestroyView releases them through the stored unbinder.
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
 * 礼品流转
 */

public class PresentTransferFragment extends TinyRecycleFragment<Map> {
    /**
     * Set in onCreateView and used in onDestroyView. The view fields below are package-visible so
     * that the binding class in this package can assign and clear them.
     */
    Unbinder unbinder;
    TextView tvDispDeptId;
    TextView tvDispUserId;
    TextView tvHanderName;
    TextView tvOutWarehouse;
    TextView tvOutWarehouseAddress;
    TextView tvInWarehouseNumber;
    TextView tvInWarehouseAddress;
    TextView tvDocDate;
    TextView tvTransferReason;

    TextView tvReceivePeople;
    TextView tvExpressSendAddress;
    TextView tvSpecialAsk;

    TextView tvComment;

    RecyclerView baseRvList;

    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;

    /**
     * init overwrites these empty defaults from the arguments. Bundle.getString returns null for
     * an absent key, and showData calls equals on state and approvalOpinionInfo, so both keys must
     * be supplied.
     */
    private String methodName = "";
    private String sourceId = "";

    private String approvalOpinionInfo = "";
    private String state = "";
    public PresentTransferFragment() {
    }

    /**
     * This only attaches the host activity. The caller must still set an arguments bundle holding
     * methodName, sourceId, approvalOpinionInfo and state before the view is created, because init
     * reads all four from it.
     */
    public static PresentTransferFragment getInstance(BaseActivity baseActivity) {
        PresentTransferFragment presentTransferFragment = new PresentTransferFragment();
        presentTransferFragment.setBaseActivity(baseActivity);
        return presentTransferFragment;
    }

    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
      this.methodName = getArguments().getString("methodName");
     this.sourceId = getArguments().getString("sourceId");
     this.approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");

      this.state = getArguments().getString("state");
    }

    @Override
    protected void itemClick(int position) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.office_fragment_present_transfer, container, false);
        // The order matters. Binding must come first because init touches baseRvList. init must
        // run before loadFirstData, which sends methodName and sourceId.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);

        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // The gift use page uses the same row layout. The list type values are passed unchanged to
        // the base list setup.
        setLayoutResId(R.layout.office_recycle_item_present);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Fills one gift row from its map. price and totalMoney go through isMoneyNull, and every
        // other field goes through isDataNull.
        helper.setText(R.id.tv_present_name, CommonUtil.isDataNull(item, "presentName"));
        helper.setText(R.id.tv_price, CommonUtil.isMoneyNull(item, "price"));
        helper.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(item, "spec"));
        helper.setText(R.id.tv_unit, CommonUtil.isDataNull(item, "dispUnitCode"));
        helper.setText(R.id.tv_number, CommonUtil.isDataNull(item, "number"));
        helper.setText(R.id.tv_total_money, CommonUtil.isMoneyNull(item, "totalMoney"));
        helper.setText(R.id.tv_pay_type, CommonUtil.isDataNull(item, "dispPayType"));
        helper.setText(R.id.tv_warehouse, CommonUtil.isDataNull(item, "dispOutWhCode"));
        helper.setText(R.id.tv_comment, CommonUtil.isDataNull(item, "description"));
    }

    @Override
    protected void loadFirstData() {
        // Fetches the whole record in one call: the record id under id, plus loadType 3, sent to
        // the service method named in the arguments. There is no paging, which is why loadMoreData
        // is empty.
        Map map = new HashMap();
        map.put("id", sourceId);
        map.put("loadType", "3");
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    public void loadDataSuccess(Object entity) {
        super.loadDataSuccess(entity);
        ResponseBean b = (ResponseBean)entity;
        // Nothing is shown unless the response and its action result both exist and report
        // success. A failed call leaves the inflated layout untouched.
        if (b != null && b.getActionResult() != null && b.getActionResult().getSuccess()) {
            Map dataMap = b.getDataMap();
            if(dataMap!=null){
                // The line list is read only when the header map is present. An empty or missing
                // list calls setEmpty, but the header is still filled afterwards, so a record with
                // no gift lines still shows its fields.
                List<Map> items = b.getListDataMap();
                if (items != null && items.size() > 0) {
                    showList(items);
                } else {
                    setEmpty();
                }
                showData(dataMap);
            }
        }
    }


    @Override
    protected void loadMoreData() {

    }


    /**
     * A missing dispDeptId or dispUserId shows an empty label.
     */
    private void showData(Map map) {
        if (map != null) {

            //主数据
            tvDispDeptId.setText(CommonUtil.isDataNull(map,"dispDeptId"));
            tvDispUserId.setText(CommonUtil.isDataNull(map,"dispUserId"));
            tvHanderName.setText(CommonUtil.isDataNull(map,"dispHandleUserId"));
            tvOutWarehouse.setText(CommonUtil.isDataNull(map,"outWhCode"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(map,"dispOutWhCode"));
            tvInWarehouseNumber.setText(CommonUtil.isDataNull(map,"inWhCode"));
            tvInWarehouseAddress.setText(CommonUtil.isDataNull(map,"dispInWhCode"));
            tvDocDate.setText(CommonUtil.isDateNull(map,"docDate"));
            tvTransferReason.setText(CommonUtil.isDataNull(map,"reason"));

            tvReceivePeople.setText(CommonUtil.isDataNull(map,"receivePerson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(map,"sendAddr"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(map,"specialAsk"));
            tvComment.setText(CommonUtil.isDataNullAndView(map,"description",tvComment));

            // State 1.0 removes the approval opinion row. Any other state keeps the row and writes
            // the label prefix, followed by the stored opinion when it is not empty; for example,
            // an opinion of OK gives 审批意见：OK.
            if(state.equals("1.0")){
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                if(approvalOpinionInfo.equals("")){
                    tvApprovalOpinion.setText("审批意见：");
                }else {
                    tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                }

            }
        }
    }
    @Override
    public void onDestroyView() {
        // unbind nulls the view fields. Calling it a second time would throw, because the binding
        // keeps no target after the first call.
        super.onDestroyView();
        unbinder.unbind();
    }
}
