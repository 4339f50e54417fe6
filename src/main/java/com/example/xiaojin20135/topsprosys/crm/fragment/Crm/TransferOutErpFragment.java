/*
 * Shows one transfer-out document and lets the user fill in and submit the inbound document
 * numbers for each of its lines. Arguments set by the caller feed init, and loadFirstData sends
 * sourceId through methodName; loadDataSuccess then fills the line list, the delivery-type spinner
 * and the header views. Each row's two edit boxes write straight back into that row's map through
 * text watchers, so updateDelivery reads what the user typed from rvAdapter's data, checks it, and
 * posts it as JSON. A successful update calls the host MyApproveActivity's myApprove. While the
 * update runs, isShowProgress stops dismissProgress from hiding the indicator until requestError
 * clears the flag.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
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
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Crm调出单
 */

public class TransferOutErpFragment extends TinyRecycleFragment<Map> {

    /**
     * Filled by TransferOutErpFragment_ViewBinding when onCreateView calls ButterKnife.bind, and
     * set back to null by unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.tv_docno)
    TextView tvDocno;

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;

    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;

    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_dispUserId)
    TextView tv_dispUserId;
    @BindView(R.id.tv_dispDeptId)
    TextView tv_dispDeptId;
    @BindView(R.id.tv_dispReturnReason)
    TextView tv_dispReturnReason;
    @BindView(R.id.transfer_out_spinner)
    Spinner transferOutSpinner;

    @BindView(R.id.tv_deliver_type)
    TextView tvDeliverType;
    @BindView(R.id.deliver_ll)
    LinearLayout deliverLl;

    @BindView(R.id.tv_deliver_no)
    TextView tvDeliverNo;
    @BindView(R.id.no_ll)
    LinearLayout noLl;


    /**
     * Request method name from the arguments; loadFirstData passes it to getDataWithCommonMethod.
     */
    private String methodName = "";
    /**
     * Document id: sent as "sourceId" when loading and as "id" when posting the line update.
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    /**
     * Read through CommonUtil.getIntValue in showData, where a value of 1 removes the
     * approval-opinion section.
     */
    private String state = "";

    @BindView(R.id.transfer_out_no)
    EditText transferOutNo;

    @BindView(R.id.transfer_ll)
    LinearLayout transferLl;
    /**
     * When true, init makes transferLl visible.
     */
    private boolean update;
    SimpleAdapter recevieDeliveryAdapter;
    Unbinder unbinder;
    /**
     * Delivery types from mainTable.listDeliveryType, with a placeholder inserted at index 0, so
     * spinner position n is list item n.
     */
    private List recevieDeliveryList;
    /**
     * Code of the chosen delivery type as a plain decimal string, empty while the placeholder is
     * chosen; for example a code of 1.2345E7 becomes "12345000".
     */
    private String recevieDeliveryCode = "";
    /**
     * Set by updateDelivery; while true dismissProgress does nothing, and requestError sets it
     * back to false.
     */
    private boolean isShowProgress;
    private boolean isDelivery;

    private boolean isDate;

    /**
     * Only attaches the activity; the caller must still supply the arguments bundle before the
     * view is created, because init reads getArguments.
     */
    public static TransferOutErpFragment getInstance(BaseActivity baseActivity) {
        TransferOutErpFragment transferOutFragment = new TransferOutErpFragment();
        transferOutFragment.setBaseActivity(baseActivity);
        return transferOutFragment;
    }

    /**
     * getArguments must not be null here; keys absent from the bundle come back as null strings or
     * false. Nested scrolling is turned off so the list passes scroll gestures to its parent.
     */
    private void init(View view) {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        update = getArguments().getBoolean("update");
        if (update) {
            transferLl.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The order matters: binding must come first so initView and init find the fields, and
        // init must run before loadFirstData, which needs methodName and sourceId.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_transfer_out, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init(view);
        loadFirstData();
        return view;
    }

    /**
     * Left empty: the whole document arrives in one response, so there is no further page to
     * fetch.
     */
    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_transfer_out_erp);
        setListType(0, true);
    }

    /**
     * The map is the live row object held in rvAdapter's data, so the watchers below change what
     * updateDelivery later sends.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, final Map map) {
        holder.setText(R.id.tv_product_name, CommonUtil.getTrimString(map, "itemName"));
        holder.setText(R.id.tv_transferOut_number, CommonUtil.getIntStringValue(map, "qty"));
        holder.setText(R.id.tv_description, CommonUtil.getTrimString(map, "description"));
        TextView tv_item_warehouse_number = holder.getView(R.id.item_warehouse_number);
        TextView tv_item_difference_point = holder.getView(R.id.item_difference_point);
        holder.setText(R.id.tv_unit, CommonUtil.isDataNullView(map, "unit", (TextView) holder
                .getView(R.id.tv_unit)));
        // With no pickup quantity the row holding it is hidden. Otherwise it is compared with qty
        // as formatted text: qty 10 with pickup 8 turns both numbers yellow, and 10 with 10 shows
        // them black.
        if (CommonUtil.isDataNull(map, "warehousePickupQty").equals("")) {
            ((ViewGroup) tv_item_warehouse_number.getParent()).setVisibility(View.GONE);
        } else {
            tv_item_warehouse_number.setText(CommonUtil.isNumberNull(map, "warehousePickupQty"));
            if (!CommonUtil.isNumberNull(map, "warehousePickupQty").equals(CommonUtil.getIntStringValue(map,
                    "qty"))) {
                // Both branches set a color so that a recycled holder does not keep yellow from an
                // earlier row.
                tv_item_warehouse_number.setTextColor(getResources().getColor(R.color.yellow));
                holder.setTextColor(R.id.tv_transferOut_number, getResources().getColor(R.color.yellow));
            } else {
                tv_item_warehouse_number.setTextColor(getResources().getColor(R.color.black));
                holder.setTextColor(R.id.tv_transferOut_number, getResources().getColor(R.color.black));
            }
        }
        tv_item_difference_point.setText(CommonUtil.isDataNullView(map, "difference",
                tv_item_difference_point));
        EditText et_cp_no = holder.getView(R.id.item_edit_cp_no); //成品调拨单号
        EditText et_ycl_no = holder.getView(R.id.item_edit_ycl_no);//原材料单号

        // Each keystroke stores the current text under the key that updateDelivery validates and
        // sends.
        TextWatcher watcher_cp = new TextWatcher() {//成品调拨单号
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                map.put("productTraInDocNo", s.toString());
            }
        };
        TextWatcher watcher_yc = new TextWatcher() {//原材料单号
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                map.put("rawMaterialTraInDocNo", s.toString());
            }
        };
        // Recycled views still carry the previous row's watchers; drop them before refilling
        if (et_cp_no.getTag() != null && et_cp_no.getTag() instanceof TextWatcher) {
            et_cp_no.removeTextChangedListener((TextWatcher) et_cp_no.getTag());
            et_ycl_no.removeTextChangedListener((TextWatcher) et_ycl_no.getTag());
        }
        // The text is set before the new watcher is added, so filling the box does not run a
        // watcher; the tag keeps the watcher so the next bind can remove it.
        et_cp_no.setText(CommonUtil.isDataNull(map, "productTraInDocNo"));
        et_cp_no.addTextChangedListener(watcher_cp);
        et_cp_no.setTag(watcher_cp);
        et_ycl_no.setText(CommonUtil.isDataNull(map, "rawMaterialTraInDocNo"));
        et_ycl_no.addTextChangedListener(watcher_yc);
        et_ycl_no.setTag(watcher_yc);
    }

    @Override
    protected void itemClick(int i) {

    }

    /**
     * The request carries only the document id.
     */
    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }


    /**
     * Every row must have at least one of the two inbound numbers. The first row with neither
     * shows a dialog, re-enables the host's buttons by setting isDisableButton to false, and sends
     * nothing.
     */
    public void updateDelivery() {
        for (Map map : rvAdapter.getData()) {
            if (CommonUtil.isDataNull(map, "productTraInDocNo").equals("")
                    && CommonUtil.isDataNull(map, "rawMaterialTraInDocNo").equals("")) {
                showAlertDialog(getActivity(), "原材料调入单号和成品库调入单号至少填写一个");
                ((MyApproveActivity) getActivity()).isDisableButton = false;
                return;
            }
        }
        isShowProgress = true;
        Map parameter = new HashMap();
        Gson gson = new Gson();
        List<Map> lineTableList = rvAdapter.getData();
        List<Map> maps = new ArrayList<>();
        // One entry per row in lineInfo, holding id, productTraInDocNo and rawMaterialTraInDocNo.
        // The id goes through BigDecimal so that 1.23456789E8 is sent as "123456789", and an empty
        // id throws NumberFormatException.
        for (Map map : lineTableList) {
            Map parameterMap_param = new HashMap();
            parameterMap_param.put("id", new BigDecimal(CommonUtil.isDataNull(map, "id")).toPlainString());
            parameterMap_param.put("productTraInDocNo", CommonUtil.isDataNull(map, "productTraInDocNo"));
            parameterMap_param.put("rawMaterialTraInDocNo", CommonUtil.isDataNull(map, "rawMaterialTraInDocNo"));
            maps.add(parameterMap_param);
        }
        String lineInfo = gson.toJson(maps);
        parameter.put("lineInfo", lineInfo);
        parameter.put("id", sourceId);
        // The third argument names the callback and matches invRework_mobileUpdate below, so
        // renaming one means renaming the other.
        tryToGetData(RetroUtil.BASEURL + RetroUtil.transferOut_mobileUpdateLine, "invRework_mobileUpdate", parameter);
    }

    @Override
    public void dismissProgress() {
        if (!isShowProgress)
            super.dismissProgress();
    }

    /** Failures come here, not to invRework_mobileUpdate: the indicator held up for the update may go again. */
    @Override
    public void requestError(String message) {
        isShowProgress = false;
        super.requestError(message);
    }

    /**
     * Only an actionResult with success set moves on to myApprove; the cast means the host
     * activity must be a MyApproveActivity.
     */
    public void invRework_mobileUpdate(ResponseBean responseBean) {
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            ((MyApproveActivity) getActivity()).myApprove();
        }
    }

    /**
     * Reads mainTable and its listDeliveryType whenever dataMap is present, even when lineTable is
     * empty.
     */
    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            Map dataMap = responseBean.getDataMap();
            if (dataMap != null) {
                List<Map> list = (List<Map>) dataMap.get("lineTable");
                if (list != null && list.size() > 0) {
                    showList(list);
                } else {
                    setEmpty();
                }
                Map map = (Map) dataMap.get("mainTable");
                // The placeholder is inserted into the server's own list, which puts the real
                // types at positions 1 and up.
                recevieDeliveryList = (ArrayList) map.get("listDeliveryType");
                Map mapT = new HashMap();
                mapT.put("name", "请选择");
                mapT.put("code", "-1");
                recevieDeliveryList.add(0, mapT);
                recevieDeliveryAdapter = new SimpleAdapter(getActivity(), recevieDeliveryList, R.layout
                        .toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
                transferOutSpinner.setAdapter(recevieDeliveryAdapter);
                // The listener is attached before showData selects the stored type, so that
                // selection can also set recevieDeliveryCode.
                transferOutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position != 0) {
                            Map map = (Map) recevieDeliveryList.get(position);
                            recevieDeliveryCode = new BigDecimal(map.get("code").toString()).toPlainString();
                        } else {
                            recevieDeliveryCode = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                showData(map);
            }
        }
    }

    /**
     * deliveryNo fills both the edit box and the read-only label. A non-empty deliveryType selects
     * the matching spinner entry through the hr CommonUtil helper and shows dispDeliveryType as
     * text. The approval section is removed when state is 1 or there is no opinion text; otherwise
     * the opinion is shown.
     */
    private void showData(Map map) {
        if (map != null) {
            if (!CommonUtil.isDataNull(map, "deliveryNo").equals("")) {
                transferOutNo.setText(CommonUtil.isDataNull(map, "deliveryNo"));
                noLl.setVisibility(View.VISIBLE);
                tvDeliverNo.setText(CommonUtil.isDataNull(map, "deliveryNo"));
            }
            if (!CommonUtil.isDataNull(map, "deliveryType").equals("")) {
                deliverLl.setVisibility(View.VISIBLE);
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(transferOutSpinner,
                        CommonUtil.isDataNull(map, "deliveryType"));
                tvDeliverType.setText(CommonUtil.isDataNull(map, "dispDeliveryType"));
            }
            tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
            tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));
            tv_dispDeptId.setText(CommonUtil.getTrimString(map, "dispDeptId"));
            tv_dispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
            tv_dispReturnReason.setText(CommonUtil.getTrimString(map, "dispReturnReasonList"));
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
    }

    /**
     * After unbind the bound fields are null, so code that touches them must not run after this
     * point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
