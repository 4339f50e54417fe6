/*
 * Shows one sale order, found by a source id, as a header of fields plus two lists of order lines.
 * onCreateView binds the views, init reads the endpoint name, source id, state and approval
 * opinion from the arguments, and loadFirstData sends the request. loadDataSuccess then sets the
 * deviation ratio before it calls showData for the "mainTable" header and showList for
 * "lineTable". MyHolder needs that ratio to flag each line whose current price strays too far from
 * the source price. A second list shows "lineTableOne" through MyRecyclerViewAdapter. Tapping a
 * line opens its order review, and tapping its logistics row runs a route-list query.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.activity.LogisticInformation;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are raw Maps. rvAdapter, showList, setEmpty and the request helpers used below come from
 * TinyRecycleFragment.
 */
public class SaleOrderFragment extends TinyRecycleFragment<Map> {
    @BindView(2131296270)
    RecyclerView baseRvList;
    @BindView(2131296301)
    RecyclerView bill_details_rv_list;
    @BindView(2131296355)
    TextView chanceCode;
    /**
     * Holds the last route-list response, which is handed whole to LogisticInformation under the
     * extra key "docNo".
     */
    private List<Map> dataListMap;
    /**
     * A ratio string such as "0.03". loadDataSuccess sets it before any row is bound, and MyHolder
     * parses it with new BigDecimal, so it must never be null or empty when rows bind.
     */
    private String deviationData;
    @BindView(2131296836)
    LinearLayout llApprovalOpinion;
    @BindView(2131296840)
    LinearLayout llCustomerInfo;
    @BindView(2131296856)
    LinearLayout ll_alert_message;
    @BindView(2131296867)
    LinearLayout ll_billDescription;
    @BindView(2131296868)
    LinearLayout ll_dispConvertInvoice;
    @BindView(2131296872)
    LinearLayout ll_guaranteeDeadlineDate;
    @BindView(2131296875)
    LinearLayout ll_isContraceSend;
    @BindView(2131296878)
    LinearLayout ll_isContract;
    @BindView(2131297285)
    TextView tvAccountCustomer;
    @BindView(2131297286)
    TextView tvAccountCustomerType;
    @BindView(2131297296)
    TextView tvApprovalOpinion;
    @BindView(2131297311)
    TextView tvBillingCustomer;
    @BindView(2131297312)
    TextView tvBillingCustomerType;
    @BindView(2131297315)
    TextView tvBillingPice;
    @BindView(2131297316)
    TextView tvBillingType;
    @BindView(2131297354)
    TextView tvComment;
    @BindView(2131297444)
    TextView tvDifferentReason;
    @BindView(2131297452)
    TextView tvDocno;
    @BindView(2131297544)
    TextView tvSaleCustomer;
    @BindView(2131297661)
    TextView tv_alert_message;
    @BindView(2131297665)
    TextView tv_billDescription;
    @BindView(2131297669)
    TextView tv_bill_details;
    @BindView(2131297676)
    TextView tv_dispConvertInvoice;
    @BindView(2131297682)
    TextView tv_dispDept;
    @BindView(2131297687)
    TextView tv_dispUserId;
    @BindView(2131297697)
    TextView tv_docDate;
    @BindView(2131297710)
    TextView tv_guaranteeDeadlineDate;
    @BindView(2131297720)
    TextView tv_guaranteeMoney;
    @BindView(2131297746)
    TextView tv_isContraceSend;
    @BindView(2131297748)
    TextView tv_isContract;
    @BindView(2131297776)
    TextView tv_winProject;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    /**
     * Keeps the price-mismatch banner to one message per fragment instance, although MyHolder runs
     * for every bound row and again on each rebind.
     */
    private boolean isAlert = false;
    /**
     * Parsed from "mainTable" in showData, with 1.0 when the key is absent. It picks which
     * optional header rows are visible.
     */
    private double docType = 1.0d;
    /**
     * Set from the header in showData and used as the prefix of each line's logistics query key.
     */
    private String docNo = "";
    /**
     * handleMessage ignores msg.what, so any message sent here shows the fixed mismatch text and
     * reveals the hidden banner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SaleOrderFragment.this.tv_alert_message.setText("原申请单价与现销账单价不一致！");
            SaleOrderFragment.this.ll_alert_message.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Each call creates a new instance. The caller must still set arguments with
     * methodName, sourceId, approvalOpinionInfo and state, because init reads them from
     * getArguments().
     */
    public static SaleOrderFragment getInstance(BaseActivity baseActivity) {
        SaleOrderFragment saleOrderFragment = new SaleOrderFragment();
        saleOrderFragment.setBaseActivity(baseActivity);
        return saleOrderFragment;
    }

    /**
     * Needs ButterKnife.bind and initView to have run first, because it uses baseRvList and
     * rvAdapter. It must also run before loadFirstData, which reads methodName and sourceId.
     */
    private void init() {
        this.baseRvList.setNestedScrollingEnabled(false);
        this.methodName = getArguments().getString("methodName");
        this.sourceId = getArguments().getString("sourceId");
        this.approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        this.state = getArguments().getString("state");
        this.rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map = SaleOrderFragment.this.rvAdapter.getData().get(position);
                // A line opens a review only when isReview is present and equals 1. Otherwise the
                // user gets a dialog and nothing is launched.
                if (CommonUtil.isDataNull(map, "isReview").equals("") || CommonUtil.getIntValue(map, "isReview") != 1) {
                    SaleOrderFragment.this.showAlertDialog(SaleOrderFragment.this.getActivity(), "该明细暂无订单评审表");
                    return;
                }
                Map<String, String> data_OrderCheck = new HashMap<>();
                data_OrderCheck.put("mobileDataAction", RetroUtil.review_mobileOrtReview);
                data_OrderCheck.put("mobileForm", "ortPage");
                // The id goes through BigDecimal so that an exponent form such as "1.23E5" is sent
                // as "123000". An empty id would throw NumberFormatException here.
                data_OrderCheck.put("sourceId", new BigDecimal(CommonUtil.isDataNull(map, "id")).toPlainString());
                data_OrderCheck.put("sourceType", "OrtReview");
                data_OrderCheck.put("id", "1");
                data_OrderCheck.put("approvalAction", "");
                data_OrderCheck.put("state", "2.0");
                data_OrderCheck.put("docLineNo", CommonUtil.isDataNull(map, "docLineNo"));
                Bundle bundle_OrderCheck = new Bundle();
                bundle_OrderCheck.putSerializable("map", (Serializable) data_OrderCheck);
                // Launches MyApproveActivity for a result with request code 1. The whole request
                // map travels as one serializable extra.
                SaleOrderFragment.this.canGoForResult(MyApproveActivity.class, 1, bundle_OrderCheck);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound first, init fills the fields that loadFirstData
        // sends, and the request comes last.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_sale_order, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_sale_order);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, final Map map) {
        // An empty price becomes "0" so that the BigDecimal parsing below does not throw.
        String sourcePrice = CommonUtil.getTrimString(map, "sourcePrice");
        if (TextUtils.isEmpty(sourcePrice)) {
            sourcePrice = "0";
        }
        String price = CommonUtil.getTrimString(map, "price");
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        String descriptionPrice = CommonUtil.getTrimString(map, "descriptionPrice");
        holder.setText(R.id.tv_product_name, CommonUtil.getTrimString(map, "itemName"));
        holder.setText(R.id.tv_ship_type, CommonUtil.getTrimString(map, "dispCategory"));
        holder.setText(R.id.tv_standard, CommonUtil.getTrimString(map, "dispStandard"));
        holder.setText(R.id.tv_number, CommonUtil.getIntStringValue(map, "qty"));
        holder.setText(R.id.tv_ishave_crmdetail, CommonUtil.getTrimString(map, "dispIsReview"));
        holder.setText(R.id.tv_unit, CommonUtil.isDataNullView(map, "unit", (TextView) holder.getView(R.id.tv_unit)));
        holder.setText(R.id.tv_borrow_price, CommonUtil.getMoney(sourcePrice, 9));
        holder.setText(R.id.tv_now_price, CommonUtil.getMoney(price, 9));
        // Highlight prices whose difference exceeds the allowed deviation ratio of the current price
        BigDecimal borrow_BigDecimal = new BigDecimal(sourcePrice);
        BigDecimal price_BigDecimal = new BigDecimal(price);
        // Example: with sourcePrice 100, price 95 and ratio 0.03, the difference is 5 and the
        // limit is 0.03 × 95 = 2.85. Since 5 > 2.85, both prices turn red. When price is 0 the
        // limit is 0, so any nonzero source price is flagged.
        BigDecimal borrowMinusprice_BigDecimal = borrow_BigDecimal.subtract(price_BigDecimal).abs();
        BigDecimal deviation_BigDecimal = new BigDecimal(this.deviationData).multiply(price_BigDecimal);
        int category = CommonUtil.getIntValue(map, "category");
        // Lines whose category is 1 or 2 are never highlighted and never trigger the banner,
        // whatever their prices.
        if (borrowMinusprice_BigDecimal.compareTo(deviation_BigDecimal) > 0 && category != 1 && category != 2) {
            holder.setTextColor(R.id.tv_borrow_price, getResources().getColor(R.color.red));
            holder.setTextColor(R.id.tv_now_price, getResources().getColor(R.color.red));
            if (!this.isAlert) {
                // The banner is changed through the handler and not directly inside this binding
                // callback.
                this.handler.sendEmptyMessage(1);
                this.isAlert = true;
            }
        }
        holder.setText(R.id.tv_total_money, CommonUtil.getMoney(map, "money", 9));
        // The raw isGift value is turned into a string and passed to CommonUtil.whether for
        // display.
        holder.setText(R.id.tv_is_gift, CommonUtil.whether(map.get("isGift").toString()));
        holder.setText(R.id.tv_comment_list, CommonUtil.isDataNullView(map, "description", (TextView) holder.getView(R.id.tv_comment_list)));
        // With no price-deviation remark the whole remark row is removed. Otherwise the remark is
        // shown in red.
        if (descriptionPrice.equals("")) {
            CommonUtil.deleteView(holder.getView(R.id.ll_unit_deviation_remarks));
        } else {
            holder.setText(R.id.tv_unit_deviation_remarks, descriptionPrice);
            holder.setTextColor(R.id.tv_unit_deviation_remarks, getResources().getColor(R.color.red));
        }
        ((LinearLayout) holder.getView(R.id.info_logistic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> data = new HashMap<>();
                // The query key joins the order number and the line number, for example "SO001;3".
                // The method of the same name below handles a route-list response.
                data.put("docNo", SaleOrderFragment.this.docNo + ";" + CommonUtil.getIntStringValue(map, "docLineNo"));
                SaleOrderFragment.this.getDataWithMethod(RetroUtil.saleOrder_queryRouteList, data);
            }
        });
    }

    public void saleOrder_queryRouteList(ResponseBean bean) {
        // If the bean or its ActionResult is null, nothing happens: no dialog appears and no
        // screen opens.
        if (bean != null && bean.getActionResult() != null) {
            ActionResult actionResult = bean.getActionResult();
            if (!actionResult.getSuccess().booleanValue()) {
                showAlertDialog(getActivity(), actionResult.getMessage());
                return;
            }
            this.dataListMap = bean.getListDataMap();
            // A non-null list opens LogisticInformation even when it is empty. Only a null list
            // gives the "no logistics" dialog.
            if (this.dataListMap != null) {
                Intent mIntent = new Intent(getActivity(), LogisticInformation.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("docNo", (Serializable) this.dataListMap);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                return;
            }
            showAlertDialog(getActivity(), "该产品无物流信息");
        }
    }

    @Override
    public void requestError(String message) {
        // Every request error is shown to the user as a dialog with the given message.
        showAlertDialog(getActivity(), message);
    }

    @Override
    protected void loadFirstData() {
        // Only sourceId is sent. The endpoint is whatever methodName arrived in the arguments.
        Map<String, String> data = new HashMap<>();
        data.put("sourceId", this.sourceId);
        getDataWithCommonMethod(this.methodName, data);
    }

    @Override
    public void loadDataSuccess(Object data) {
        // The base class handles the response first, and then the order-specific parsing below
        // runs.
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        // On a null response or a failed ActionResult, nothing is filled in and no empty state is
        // shown.
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess().booleanValue()) {
            Map dataMap = responseBean.getDataMap();
            Map map = dataMap == null ? null : (Map) dataMap.get("mainTable");
            // The ratio must be set before showList, because binding the rows parses it. The
            // default of "0.03" allows a 3% difference from the current price.
            if (map != null && map.containsKey("deviationData")) {
                this.deviationData = CommonUtil.getNumberValue(map, "deviationData");
            } else {
                this.deviationData = "0.03";
            }
            // showData does nothing when map is null, for example when "mainTable" is missing.
            showData(map);
            if (dataMap != null) {
                List listMap = (List) dataMap.get("lineTable");
                // A missing or empty "lineTable" puts the main list into its empty state.
                if (listMap == null || listMap.size() <= 0) {
                    setEmpty();
                } else {
                    showList(listMap);
                }
                List listMapOne = (List) dataMap.get("lineTableOne");
                // Without "lineTableOne", both the section heading and its list are hidden, and
                // the method ends here.
                if (listMapOne == null || listMapOne.size() <= 0) {
                    this.tv_bill_details.setVisibility(View.GONE);
                    this.bill_details_rv_list.setVisibility(View.GONE);
                    return;
                }
                // Each successful load builds a new layout manager and a new adapter for the
                // bill-detail list.
                this.bill_details_rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                MyRecyclerViewAdapter orderAdapter = new MyRecyclerViewAdapter(listMapOne);
                this.bill_details_rv_list.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showData(Map map) {
        if (map != null) {
            String dispCustomerId = CommonUtil.getTrimString(map, "dispCustomerId");
            String dispAccountCustomerId = CommonUtil.getTrimString(map, "dispAccountCustomerId");
            String accountCustomerType = CommonUtil.getTrimString(map, "accountCustomerType");
            String difference = CommonUtil.getTrimString(map, "customerReasion");
            this.tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
            this.tv_dispDept.setText(CommonUtil.getTrimString(map, "dispDeptId"));
            this.tvBillingType.setText(CommonUtil.getTrimString(map, "dispDocType"));
            this.tvSaleCustomer.setText(dispCustomerId);
            this.tvBillingPice.setText(CommonUtil.getMoney(map, "billMoney", 9));
            this.tvComment.setText(CommonUtil.isDataNullView(map, "description", this.tvComment));
            // The billing customer shows the same dispCustomerId as the sale customer. Only the
            // account customer can differ.
            this.tvBillingCustomer.setText(dispCustomerId);
            this.tvBillingCustomerType.setText(CommonUtil.getTrimString(map, "customerType"));
            this.tv_guaranteeMoney.setText(CommonUtil.getMoney(map, "guaranteeMoney", 9));
            // A guarantee amount of zero hides the deadline row. Any other amount shows the row
            // with the formatted date.
            if (Double.parseDouble(CommonUtil.getIntStringValue(map, "guaranteeMoney")) == 0.0d) {
                this.ll_guaranteeDeadlineDate.setVisibility(View.GONE);
            } else {
                this.ll_guaranteeDeadlineDate.setVisibility(View.VISIBLE);
                this.tv_guaranteeDeadlineDate.setText(CommonUtil.getDate(map, "guaranteeDeadlineDate"));
            }
            // An empty opportunity code is replaced by placeholder text in red.
            if (!"".equals(CommonUtil.getTrimString(map, "chanceCode"))) {
                this.chanceCode.setText(CommonUtil.getTrimString(map, "chanceCode"));
            } else {
                this.chanceCode.setText("未填写机会点编号");
                this.chanceCode.setTextColor(Color.RED);
            }
            this.docNo = CommonUtil.getTrimString(map, "docNo");
            this.tv_winProject.setText(CommonUtil.getTrimString(map, "winProject"));
            this.tv_dispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
            this.tv_docDate.setText(CommonUtil.getDate(map, "docDate"));
            this.docType = map.get("docType") == null ? 1.0d : Double.parseDouble(map.get("docType").toString());
            // docType 1, 3 and 4 show the contract and contract-sent rows. Among them, only 1 and
            // 3 also show the bill description and invoice conversion. For example, docType 4
            // shows the contract rows but not the bill rows, and docType 2 shows neither.
            if (this.docType == 1.0d || this.docType == 4.0d || this.docType == 3.0d) {
                this.ll_isContract.setVisibility(View.VISIBLE);
                this.ll_isContraceSend.setVisibility(View.VISIBLE);
                // Both flags are read as Boolean objects and shown as the yes or no string
                // resources.
                Boolean isContract = (Boolean) map.get("isContract");
                Boolean isContraceSend = (Boolean) map.get("isContraceSend");
                if (isContract.booleanValue()) {
                    this.tv_isContract.setText(getContext().getString(R.string.yes));
                } else {
                    this.tv_isContract.setText(getContext().getString(R.string.no));
                }
                if (isContraceSend.booleanValue()) {
                    this.tv_isContraceSend.setText(getContext().getString(R.string.yes));
                } else {
                    this.tv_isContraceSend.setText(getContext().getString(R.string.no));
                }
            } else {
                this.ll_isContract.setVisibility(View.GONE);
                this.ll_isContraceSend.setVisibility(View.GONE);
            }
            if (this.docType == 1.0d || this.docType == 3.0d) {
                this.ll_billDescription.setVisibility(View.VISIBLE);
                this.ll_dispConvertInvoice.setVisibility(View.VISIBLE);
                this.tv_billDescription.setText(CommonUtil.getTrimString(map, "billDescription"));
                this.tv_dispConvertInvoice.setText(CommonUtil.getTrimString(map, "dispConvertInvoice"));
            } else {
                this.ll_billDescription.setVisibility(View.GONE);
                this.ll_dispConvertInvoice.setVisibility(View.GONE);
            }
            // When the sale customer differs from the account customer, the account customer, its
            // type and the reason are shown, with both customer names in red. When they match, the
            // whole customer-info block is removed.
            if (!dispCustomerId.equals(dispAccountCustomerId)) {
                this.tvAccountCustomer.setText(dispAccountCustomerId);
                this.tvAccountCustomerType.setText(accountCustomerType);
                this.tvDifferentReason.setText(difference);
                this.tvBillingCustomer.setTextColor(getResources().getColor(R.color.red));
                this.tvAccountCustomer.setTextColor(getResources().getColor(R.color.red));
            } else {
                CommonUtil.deleteView(this.llCustomerInfo);
            }
            // The approval opinion block is removed when state equals 1 or the opinion is empty.
            // Otherwise the opinion is shown after a fixed label.
            if (CommonUtil.getIntValue(this.state) == 1) {
                CommonUtil.deleteView(this.llApprovalOpinion);
            } else if (this.approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(this.llApprovalOpinion);
            } else {
                this.tvApprovalOpinion.setText("审批意见：" + this.approvalOpinionInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is gone.
        this.unbinder.unbind();
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * Read-only rows for "lineTableOne", built fresh on each load. Prices and amounts are
     * formatted by CommonUtil.getMoney with the same 9 as the main list.
     */
    private class MyRecyclerViewAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        public MyRecyclerViewAdapter(List<Map> datas) {
            super(R.layout.item_bill_detail, datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, Map item) {
            holder.setText(R.id.tv_itemName, CommonUtil.getTrimString(item, "itemName"));
            holder.setText(R.id.tv_standard, CommonUtil.getTrimString(item, "standard"));
            holder.setText(R.id.tv_price, CommonUtil.getMoney(item, "price", 9));
            holder.setText(R.id.tv_qty, CommonUtil.getIntStringValue(item, "qty"));
            holder.setText(R.id.tv_money, CommonUtil.getMoney(item, "money", 9));
            holder.setText(R.id.tv_description, CommonUtil.getTrimString(item, "description"));
        }
    }
}
