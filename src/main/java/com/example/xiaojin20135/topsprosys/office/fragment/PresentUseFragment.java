/*
 * Shows one gift record as a read-only page, with a header that includes the outgoing warehouse,
 * issuing user and issue date above a nested list of gift lines. The flow is the same as on the
 * transfer page. onCreateView binds the views, copies the method name, record id, approval text
 * and state from the arguments, and requests the record at once. loadDataSuccess then splits the
 * reply into the line list and the header map for showData. The stored unbinder clears the view
 * fields in onDestroyView.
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

public class PresentUseFragment extends TinyRecycleFragment<Map> {
    /**
     * Kept from onCreateView to onDestroyView. The view fields are package-visible so the binding
     * class can fill and clear them.
     */
    Unbinder unbinder;
    TextView tvDispDeptId;
    TextView tvDispUserId;
    TextView tvHanderName;
    TextView tvOutWarehouse;
    TextView tvOutWarehouseAddress;
    TextView tvOutWarehousePerson;
    TextView tvOutWarehouseDate;
    TextView tvDocDate;
    TextView tvComment;

    RecyclerView baseRvList;

    TextView tvReceivePeople;
    TextView tvExpressSendAddress;
    TextView tvSpecialAsk;


    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;

    /**
     * These are replaced by the argument values in init. Bundle.getString gives null for an absent
     * key, and showData calls equals on state and approvalOpinionInfo, so both keys have to be
     * present.
     */
    private String methodName = "";
    private String sourceId = "";

    private String approvalOpinionInfo = "";
    private String state = "";
    public PresentUseFragment() {
    }

    /**
     * Sets only the host activity. The arguments bundle with methodName, sourceId,
     * approvalOpinionInfo and state has to be attached by the caller before the view is created.
     */
    public static PresentUseFragment getInstance(BaseActivity baseActivity) {
        PresentUseFragment presentUseFragment = new PresentUseFragment();
        presentUseFragment.setBaseActivity(baseActivity);
        return presentUseFragment;
    }

    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");

        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");

        state = getArguments().getString("state");
    }

    @Override
    protected void itemClick(int position) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.office_fragment_present_use, container, false);
        // Views must be bound before init uses baseRvList, and init must fill methodName and
        // sourceId before loadFirstData sends them.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);

        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Uses the same gift row layout as the transfer page.
        setLayoutResId(R.layout.office_recycle_item_present);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

        // Writes one gift line into its row. The two money fields use isMoneyNull, and all others
        // use isDataNull.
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
        // A single request carries the record id and loadType 3 to the configured method. Nothing
        // is paged, so loadMoreData does nothing.
        Map map = new HashMap();
        map.put("id", sourceId);
        map.put("loadType", "3");
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    public void loadDataSuccess(Object entity) {
        super.loadDataSuccess(entity);
          ResponseBean b = (ResponseBean)entity;
        // Proceeds only when the reply and its action result exist and report success.
        if (b != null && b.getActionResult() != null && b.getActionResult().getSuccess()) {
            Map dataMap = b.getDataMap();
            if(dataMap!=null){
                // The lines are read only when a header map came back. With no lines, setEmpty
                // runs, and the header is still shown after it.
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
     * Fills the header labels from the record map. Dates go through isDateNull, and the other
     * fields go through isDataNull.
     */
    private void showData(Map map) {
        if (map != null) {
            //主数据
            tvDispDeptId.setText(CommonUtil.isDataNull(map,"dispDeptId"));
            tvDispUserId.setText(CommonUtil.isDataNull(map,"dispUserId"));
            tvHanderName.setText(CommonUtil.isDataNull(map,"dispHandleUserId"));
            tvOutWarehouse.setText(CommonUtil.isDataNull(map,"presentOutWh"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(map,"dispPresentOutWh"));
            tvOutWarehousePerson.setText(CommonUtil.isDataNull(map,"dispPresentOutUserId"));
            tvOutWarehouseDate.setText(CommonUtil.isDateNull(map,"presentOutDate"));
            tvDocDate.setText(CommonUtil.isDateNull(map,"docDate"));

            tvReceivePeople.setText(CommonUtil.isDataNull(map,"receivePerson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(map,"sendAddr"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(map,"specialAsk"));

            tvComment.setText(CommonUtil.isDataNull(map,"description"));

            // In state 1.0 the approval opinion row is removed. Otherwise the label shows the
            // prefix, with the opinion appended when it is not empty; for example, an opinion of
            // OK gives 审批意见：OK.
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
        // Releases the bound views after the base teardown. A repeated unbind would throw.
        super.onDestroyView();
        unbinder.unbind();
    }
}
