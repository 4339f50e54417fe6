/*
 * Loads one transfer-out document through the request named by methodName, keyed by sourceId, and
 * fills a header plus a line list in which the user types a warehouse pickup quantity and a
 * difference note for each line. The row text watchers write those values straight into each
 * line's map in the adapter data. updateDelivery checks those same maps, posts them as JSON, and
 * on success calls myApprove on the hosting MyApproveActivity. The arguments must be set before
 * the view is created, because init reads them and loadFirstData runs right after. The
 * isShowProgress flag is shared by updateDelivery, dismissProgress and requestError to keep the
 * progress indicator up during the update.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.example.xiaojin20135.topsprosys.util.MyInputFilter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调出单仓库点收确认
 */
public class TransferOutWarehouseConfirmFragment extends TinyRecycleFragment<Map> {
    Unbinder unbinder;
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
    @BindView(R.id.transfer_out_no)
    EditText transferOutNo;
    @BindView(R.id.transfer_ll)
    LinearLayout transferLl;

    /**
     * Holds the instance most recently made by getInstance; onDestroyView clears it only while it
     * still points at the instance being destroyed.
     */
    private static TransferOutWarehouseConfirmFragment transferOutFragment;
    private String methodName = "", sourceId = "";
    private boolean isDelivery, isDate;
    /**
     * Spinner adapter over recevieDeliveryList, whose index 0 is the placeholder entry inserted in
     * loadDataSuccess.
     */
    SimpleAdapter recevieDeliveryAdapter;
    /**
     * Empty while the placeholder is selected; otherwise the selected type's code as a plain
     * decimal string.
     */
    private String recevieDeliveryCode = "";
    private List recevieDeliveryList;
    /**
     * Units whose code, when it equals a line's unit, lets that line's pickup quantity take
     * decimals; it keeps its earlier value when a response has no listDoubleUnit.
     */
    private List<Map<String, String>> listDoubleUnit;
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Each call builds a new fragment and attaches the activity; the caller must still supply the
     * methodName, sourceId, approvalOpinionInfo and state arguments before the view is created.
     */
    public static TransferOutWarehouseConfirmFragment getInstance(BaseActivity baseActivity) {
        transferOutFragment = new TransferOutWarehouseConfirmFragment();
        transferOutFragment.setBaseActivity(baseActivity);
        return transferOutFragment;
    }

    private void init(View view) {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    /**
     * The order matters: ButterKnife binds the fields before initView and init use baseRvList, and
     * init sets methodName and sourceId before loadFirstData sends the request.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_transfer_warehouse_confirm_out, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init(view);
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_transfer_out_confirm);
        setListType(0, true);
    }

    /**
     * Rows are recycled, so every bind resets the quantity field to its original input settings,
     * switches it to decimal only for double-unit lines, and moves both watchers onto the current
     * item so edits land in the right line's map.
     */
    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map item) {
        baseViewHolder.setText(R.id.tv_product_name, CommonUtil.getTrimString(item, "itemName"));
        baseViewHolder.setText(R.id.tv_transferOut_number, CommonUtil.getIntStringValue(item, "qty"));
        baseViewHolder.setText(R.id.tv_description, CommonUtil.getTrimString(item, "description"));
        EditText et_difference = (EditText) baseViewHolder.getView(R.id.item_edit_difference_point);
        baseViewHolder.setText(R.id.tv_unit, CommonUtil.isDataNullView(item, "unit", (TextView) baseViewHolder.getView(R.id.tv_unit)));
        EditText et_unit = (EditText) baseViewHolder.getView(R.id.item_edit_warehouse_number);
        // On the first bind the field's original input type and filters are cached in a tag keyed
        // by its own id.
        if (et_unit.getTag(R.id.item_edit_warehouse_number) == null) {
            et_unit.setTag(R.id.item_edit_warehouse_number, new Object[]{et_unit.getInputType(), et_unit.getFilters()});
        }
        Object[] unitDefaults = (Object[]) et_unit.getTag(R.id.item_edit_warehouse_number);
        // Restoring the cached defaults stops a recycled view that last showed a double-unit line
        // from keeping decimal input for an ordinary line.
        et_unit.setInputType((Integer) unitDefaults[0]);
        et_unit.setFilters((InputFilter[]) unitDefaults[1]);
        // 单位在双单位列表中时，点收数量允许输入小数
        if (listDoubleUnit != null && listDoubleUnit.size() != 0) {
            for (Map<String, String> map : listDoubleUnit) {
                if (CommonUtil.isDataNull(map, "code").equals(CommonUtil.isDataNull(item, "unit"))) {
                    EditText et_point = (EditText) baseViewHolder.getView(R.id.item_edit_warehouse_number);
                    // Decimal input is limited by MyInputFilter(2); the loop stops at the first
                    // unit code that matches.
                    et_point.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    InputFilter[] filters = {new MyInputFilter(2)};
                    et_point.setFilters(filters);
                    break;
                }
            }
        }

        final EditText et_number = (EditText) baseViewHolder.getView(R.id.item_edit_warehouse_number);
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field stores an empty string, which updateDelivery treats as a
                // missing quantity.
                item.put("warehousePickupQty", s.toString());
            }
        };

        final TextWatcher differenceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.put("difference", s.toString());
            }
        };

        // Both watchers are added and tagged together, so the tag on the quantity field is enough
        // to tell that the difference field also has a watcher to remove.
        if(et_number.getTag() != null && et_number.getTag() instanceof TextWatcher){
            //重置text的值，这可以防止再次调用TextWatcher
            et_number.removeTextChangedListener((TextWatcher)et_number.getTag());
            et_difference.removeTextChangedListener((TextWatcher)et_difference.getTag());
        }
        if (CommonUtil.isNumberNull(item, "warehousePickupQty").equals("")) {
            et_difference.setText(CommonUtil.getIntStringValue(item, "qty"));
        }
        // The watchers are detached at this point, so filling in this row's values does not write
        // into the previous item bound to this view.
        et_number.setText(CommonUtil.isNumberNull(item, "warehousePickupQty"));
        et_number.addTextChangedListener(textWatcher);
        // The tag keeps the watcher so the next bind of this view can remove it.
        et_number.setTag(textWatcher);

        et_difference.setText(CommonUtil.isDataNull(item, "difference"));
        et_difference.addTextChangedListener(differenceWatcher);
        et_difference.setTag(differenceWatcher);
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    protected void loadMoreData() {
    }

    private boolean isShowProgress;

    /**
     * Lines are checked in order, and the first failing line shows an alert, re-enables the
     * activity's button and stops the submit. For example, with qty 5, a pickup quantity of 4 and
     * an empty difference, the second alert appears. Both numbers are compared as the strings
     * getIntStringValue returns.
     */
    public void updateDelivery() {
        for (Map map : rvAdapter.getData()) {
            if (CommonUtil.isDataNull(map, "warehousePickupQty").equals("")) {
                showAlertDialog(getActivity(), "请输入仓库点收数量");
                ((MyApproveActivity) getActivity()).isDisableButton = false;
                return;
            } else if (!CommonUtil.getIntStringValue(map, "warehousePickupQty").equals(CommonUtil.getIntStringValue(map, "qty"))
                    && CommonUtil.isDataNull(map, "difference").equals("")) {
                showAlertDialog(getActivity(), "仓库点收数量与本地归还数量不一致，请填写差异点");
                ((MyApproveActivity) getActivity()).isDisableButton = false;
                return;
            }
        }
        // Once true, dismissProgress no longer hides the progress indicator; a failed request
        // sets it back to false.
        isShowProgress = true;
        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        List<Map> maps = rvAdapter.getData();
        List<Map<String, String>> dataLine = new ArrayList<>();
        for (Map<String, String> lineMap : maps) {
            // The id is rewritten through BigDecimal so an exponent form such as 1.0E7 is sent as
            // 10000000; an id that is not numeric throws NumberFormatException.
            String lineId = new BigDecimal(CommonUtil.isDataNull(lineMap, "id")).toPlainString();
            Map<String, String> line = new HashMap<>();
            line.put("id", lineId);
            line.put("warehousePickupQty", CommonUtil.isDataNull(lineMap, "warehousePickupQty"));
            line.put("difference", CommonUtil.isDataNull(lineMap, "difference"));
            dataLine.add(line);
        }
        // Sends lineInfo as a JSON array of {id, warehousePickupQty, difference} objects, one per
        // line, and id as the document's sourceId.
        map.put("lineInfo", gson.toJson(dataLine));
        map.put("id", sourceId);
        // A successful reply is handed to the method named invRework_mobileUpdate.
        tryToGetData(RetroUtil.BASEURL + RetroUtil.transferOut_mobileUpdateLine, "invRework_mobileUpdate", map);
    }

    @Override
    public void dismissProgress() {
        if(!isShowProgress){
            super.dismissProgress();
        }
    }

    /** Failures come here, not to invRework_mobileUpdate: the indicator held up for the update may go again. */
    @Override
    public void requestError(String message) {
        isShowProgress = false;
        super.requestError(message);
    }

    /**
     * Only a response whose action result reports success moves the activity on to myApprove.
     */
    public void invRework_mobileUpdate(ResponseBean result) {
        if (result != null && result.getActionResult() != null && result.getActionResult().getSuccess()) {
            ((MyApproveActivity) getActivity()).myApprove();
        }
    }

    /**
     * After the lines are shown or the empty state is set, the mainTable map supplies the delivery
     * types for the spinner, the optional double-unit list and the header fields for showData.
     */
    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess(result);
        ResponseBean responseBean = (ResponseBean) result;
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            Map map = responseBean.getDataMap();
            if (map != null) {
                List list = (List) map.get("lineTable");
                if (list != null && list.size() > 0) {
                    showList(list);
                } else {
                    setEmpty();
                }
                Map data = (Map) map.get("mainTable");
                recevieDeliveryList = (ArrayList) data.get("listDeliveryType");

                if (data.containsKey("listDoubleUnit") && data.get("listDoubleUnit") != null) {
                    listDoubleUnit = (ArrayList<Map<String, String>>) data.get("listDoubleUnit");
                }

                Map defaultMap = new HashMap();
                defaultMap.put("name", "请选择");
                defaultMap.put("code", "-1");
                // The placeholder sits at index 0, so position 0 means no delivery type was
                // chosen, and the listener maps that to an empty code.
                recevieDeliveryList.add(0, defaultMap);
                recevieDeliveryAdapter = new SimpleAdapter(getActivity(),
                        recevieDeliveryList, R.layout.toa_spinner_item_big,
                        new String[]{"name"}, new int[]{R.id.spinner_item});
                transferOutSpinner.setAdapter(recevieDeliveryAdapter);
                transferOutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position != 0) {
                            Map map = (Map) recevieDeliveryList.get(position);
                            // The code goes through BigDecimal so an exponent form such as 1.0E1
                            // becomes 10.
                            recevieDeliveryCode = new BigDecimal(map.get("code").toString()).toPlainString();
                        } else {
                            recevieDeliveryCode = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                showData(data);
            }
        }
    }

    /**
     * The delivery-number and delivery-type rows are made visible only when their values are
     * non-empty, and the spinner is preselected by the deliveryType code. The approval-opinion row
     * is removed when state parses to 1 or the opinion is empty. Otherwise it shows the opinion
     * after the 审批意见 prefix.
     */
    private void showData(Map map) {
        if (map != null) {
            if (!CommonUtil.isDataNull(map, "deliveryNo").equals("")) {
                transferOutNo.setText(CommonUtil.isDataNull(map, "deliveryNo"));
                noLl.setVisibility(View.VISIBLE);
                tvDeliverNo.setText(CommonUtil.isDataNull(map, "deliveryNo"));
            }
            if (!CommonUtil.isDataNull(map, "deliveryType").equals("")){
                deliverLl.setVisibility(View.VISIBLE);
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(transferOutSpinner, CommonUtil.isDataNull(map, "deliveryType"));
                tvDeliverType.setText(CommonUtil.isDataNull(map, "dispDeliveryType"));
            }
            tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
            tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));
            tv_dispDeptId.setText(CommonUtil.getTrimString(map, "dispDeptId"));
            tv_dispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
            tv_dispReturnReason.setText(CommonUtil.getTrimString(map, "dispReturnReasonList"));
            if(CommonUtil.getIntValue(state) == 1){
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                if(approvalOpinionInfo.equals("")){
                    CommonUtil.deleteView(llApprovalOpinion);
                }else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        }
    }

    /**
     * Unbinding nulls the view fields; the static reference is cleared only for this instance, so
     * a newer instance from getInstance is not lost.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (transferOutFragment == this) {
            transferOutFragment = null;
        }
    }
}
