/*
 * Shows one transfer-out document for approval and, when allowed, lets the user record its
 * delivery type and delivery number. onCreateView binds the views, init reads the fragment
 * arguments, and loadFirstData posts sourceId to the method named in those arguments.
 * loadDataSuccess then fills the line list, builds the delivery-type spinner and hands the header
 * map to showData. updateDelivery checks the spinner choice and the typed number, then posts them
 * with sourceId under the handler name invRework_mobileUpdate. The isShowProgress flag, which
 * updateDelivery sets and requestError clears, decides whether dismissProgress hides the progress
 * indicator.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转仓单
 */
public class TransferOutFragment extends TinyRecycleFragment<Map> {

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
    /**
     * Shows the "name" of each map in recevieDeliveryList as a spinner row.
     */
    SimpleAdapter recevieDeliveryAdapter;
    /**
     * Delivery-type maps from mainTable's listDeliveryType, with a "请选择" placeholder (code "-1")
     * put at index 0 so spinner positions equal list indexes.
     */
    private List recevieDeliveryList;
    /**
     * Plain-text code of the chosen delivery type; empty means the placeholder or nothing is
     * selected, which updateDelivery rejects.
     */
    private String recevieDeliveryCode = "";
    /**
     * Load method taken from the arguments; updateDelivery uses its own local URL instead and
     * leaves this field as it is.
     */
    private String methodName = "";
    /**
     * Sent as "sourceId" when loading and as "id" when updating.
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";

    private boolean isDelivery;
    @BindView(R.id.tv_deliver_type)
    TextView tvDeliverType;
    @BindView(R.id.deliver_ll)
    LinearLayout deliverLl;
    @BindView(R.id.tv_deliver_no)
    TextView tvDeliverNo;
    @BindView(R.id.no_ll)
    LinearLayout noLl;
    @BindView(R.id.transfer_out_no)
    EditText transferOutNo;
    @BindView(R.id.transfer_ll)
    LinearLayout transferLl;
    private boolean isDate;
    /**
     * When true, init shows transferLl so the delivery type and number can be entered.
     */
    private boolean update;
    /**
     * Parsed with getIntValue in showData; a value of 1 removes the approval-opinion block.
     */
    private String state = "";
    private boolean isShowProgress;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Each call builds and returns a new fragment.
     */
    public static TransferOutFragment getInstance(BaseActivity baseActivity) {
        TransferOutFragment transferOutFragment = new TransferOutFragment();
        // No arguments are set here, yet init reads them through getArguments, so the caller must
        // attach a Bundle before the view is created.
        transferOutFragment.setBaseActivity(baseActivity);
        return transferOutFragment;
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound baseRvList and transferLl.
     */
    private void init(View view) {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        // A missing "update" key reads as false, so the entry row stays hidden.
        update = getArguments().getBoolean("update");
        if (update) transferLl.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_transfer_out, container, false);
        // Binding comes first because initView, init and the later callbacks use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init(view);
        // Runs last because it needs the methodName and sourceId that init has just read.
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_transfer_out);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        helper.setText(R.id.tv_product_name, CommonUtil.getTrimString(map, "itemName"));
        helper.setText(R.id.tv_transferOut_number, CommonUtil.getIntStringValue(map, "qty"));
        helper.setText(R.id.tv_description, CommonUtil.getIntStringValue(map, "description"));

        TextView warehouseNumberTv = helper.getView(R.id.item_warehouse_number);
        TextView differentPointTv = helper.getView(R.id.item_difference_point);
        // The warehouse quantity is hidden by hiding its parent view, so its whole row goes away
        // when warehousePickupQty is empty.
        View itemView = (View) warehouseNumberTv.getParent();
        if (CommonUtil.isDataNull(map, "warehousePickupQty").equals("")) {
            ((ViewGroup) itemView).setVisibility(View.GONE);
        } else {
            ((ViewGroup) itemView).setVisibility(View.VISIBLE);
            warehouseNumberTv.setText(CommonUtil.isNumberNull(map, "warehousePickupQty"));
        }
        differentPointTv.setText(CommonUtil.isDataNullView(map, "difference", differentPointTv));
        TextView unitTv = helper.getView(R.id.tv_unit);
        helper.setText(R.id.tv_unit, CommonUtil.isDataNullView(map, "unit", unitTv));
        TextView cpkTv = helper.getView(R.id.item_cpk_no);
        helper.setText(R.id.item_cpk_no, CommonUtil.isDataNullView(map, "productTraInDocNo", cpkTv));
        TextView yclTv = helper.getView(R.id.item_ycl_no);
        helper.setText(R.id.item_ycl_no, CommonUtil.isDataNullView(map, "rawMaterialTraInDocNo", yclTv));

    }

    /**
     * Left empty, so no further pages are asked for and the list holds only what loadDataSuccess
     * passed to showList.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * The host activity must be a MyApproveActivity, because both failure paths cast to it and set
     * isDisableButton to false so its button works again.
     */
    public void updateDelivery() {
        // The code is empty while the placeholder at position 0 is selected.
        if (recevieDeliveryCode.equals("")) {
            showAlertDialog(getActivity(), "请选择快递方式");
            ((MyApproveActivity) getActivity()).isDisableButton = false;
            return;
        }
        if (TextUtils.isEmpty(transferOutNo.getText())) {
            showAlertDialog(getActivity(), "请输入发货单号");
            ((MyApproveActivity) getActivity()).isDisableButton = false;
            return;
        }
        // Once set, this flag stops dismissProgress from hiding the progress indicator. A failed
        // request clears it again.
        isShowProgress = true;
        Map map = new HashMap();
        map.put("deliveryType", recevieDeliveryCode);
        map.put("deliveryNo", transferOutNo.getText().toString());
        map.put("id", sourceId);
        // Full URL for the update, kept in a local variable so the field still names the load
        // method.
        String methodName = RetroUtil.BASEURL + RetroUtil.transferOut_mobileUpdate;
        tryToGetData(methodName, "invRework_mobileUpdate", map);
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

    public void invRework_mobileUpdate(ResponseBean bean) {
        // Only a successful actionResult lets the host go on with myApprove; any other reply does
        // nothing here.
        if (bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            ((MyApproveActivity) getActivity()).myApprove();
        }
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        if (bean != null) {
            if (bean.getActionResult() != null) {
                if (bean.getActionResult().getSuccess()) {
                    Map dataMap = bean.getDataMap();
                    if (dataMap != null) {
                        List lineTable = (List) dataMap.get("lineTable");
                        // An absent or empty lineTable shows the empty state instead of rows.
                        if (lineTable != null && lineTable.size() > 0)
                            showList(lineTable);
                        else setEmpty();
                        Map mainTable = (Map) dataMap.get("mainTable");
                        recevieDeliveryList = (ArrayList) mainTable.get("listDeliveryType");
                        Map map = new HashMap();
                        map.put("name", "请选择");
                        map.put("code", "-1");
                        // With two types from the server the list grows to three, so selecting
                        // position 2 reads index 2, the second server type.
                        recevieDeliveryList.add(0, map);
                        recevieDeliveryAdapter = new SimpleAdapter(getActivity(), recevieDeliveryList, R.layout.toa_spinner_item_big,
                                new String[]{"name"}, new int[]{R.id.spinner_item});

                        transferOutSpinner.setAdapter(recevieDeliveryAdapter);
                        transferOutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the placeholder, so it clears the code instead of
                                // storing "-1".
                                if (position != 0) {
                                    Map itemMap = (Map) recevieDeliveryList.get(position);
                                    // Passing the code through BigDecimal writes it out without
                                    // exponent notation, so "1.0E1" becomes "10".
                                    recevieDeliveryCode = new BigDecimal(itemMap.get("code").toString()).toPlainString();
                                } else {
                                    recevieDeliveryCode = "";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Runs after the adapter is set, so showData can preselect the saved
                        // delivery type among the spinner's items.
                        showData(mainTable);
                    }
                }
            }
        }

    }

    private void showData(Map map) {
        if (map != null) {
            // A saved delivery number fills the edit box and also shows it in the noLl row.
            if (!CommonUtil.isDataNull(map, "deliveryNo").equals("")) {
                transferOutNo.setText(CommonUtil.isDataNull(map, "deliveryNo"));
                noLl.setVisibility(View.VISIBLE);
                tvDeliverNo.setText(CommonUtil.isDataNull(map, "deliveryNo"));
            }
            // A saved delivery type shows deliverLl and moves the spinner to that code, which also
            // sets recevieDeliveryCode through the listener.
            if (!CommonUtil.isDataNull(map, "deliveryType").equals("")) {
                deliverLl.setVisibility(View.VISIBLE);
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(transferOutSpinner, CommonUtil.isDataNull(map, "deliveryType"));
                tvDeliverType.setText(CommonUtil.isDataNull(map, "dispDeliveryType"));
            }
            tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
            tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));
            tv_dispDeptId.setText(CommonUtil.getTrimString(map, "dispDeptId"));
            tv_dispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
            tv_dispReturnReason.setText(CommonUtil.getTrimString(map, "dispReturnReasonList"));
            // State 1 removes the opinion block whatever the opinion is; otherwise it is removed
            // only when the opinion is empty.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }
}
