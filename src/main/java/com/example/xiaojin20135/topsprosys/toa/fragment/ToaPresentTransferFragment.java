/*
 * Shows one present-transfer document: when the view is created it reads the request method name
 * and the document id from the fragment arguments, posts the id to the toa endpoint through the
 * base class's tryToGetData, and on a successful reply fills the header views from the mainTable
 * map and the recycler list from the lineTable rows. ButterKnife.bind in onCreateView attaches the
 * views and onDestroyView releases them, so the view fields are usable only between those two
 * calls. The list has no paging, and tapping a row does nothing.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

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
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaPresentTransferFragment extends TinyRecycleFragment<Map> {

    Unbinder unbinder;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvDocno;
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
    TextView tv_pressno;
    TextView tvSpecialAsk;
    TextView tvComment;
    RecyclerView baseRvList;
    TextView tv_dispmailtype;
    TextView tv_telephone;
    TextView office_time;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Sets the base activity before returning the fragment; the caller must still supply an
     * arguments Bundle holding methodName, sourceId, approvalOpinionInfo and state before the view
     * is created, because init and showData read them.
     */
    public static ToaPresentTransferFragment getInstance(BaseActivity baseActivity) {
        ToaPresentTransferFragment presentTransferFragment = new ToaPresentTransferFragment();
        presentTransferFragment.setBaseActivity(baseActivity);
        return presentTransferFragment;
    }

    /**
     * Turns off the list's nested scrolling and copies the four argument strings into fields;
     * loadFirstData needs methodName and sourceId, and showData needs approvalOpinionInfo and
     * state.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    /**
     * The order matters: binding must come before init, which touches baseRvList, and init must
     * come before loadFirstData, which builds the request from methodName and sourceId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_present_transfer, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }


    @Override
    protected void itemClick(int position) {
    }

    /**
     * Every row uses the present item layout; the same layout is reused by the present-use detail
     * fragment.
     */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_present);
        setListType(0, true);
    }

    /**
     * Fills one row from a single lineTable map. The quantity text joins the number and the unit
     * with no separator, so nums 3 and dispunitcode PCS show as 3PCS. The display prices are
     * always set, but the real prices are set only in the branch below.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_present_name, CommonUtil.isDataNull(item, "presentname"));
        helper.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(item, "spec"));
        helper.setText(R.id.tv_unit, CommonUtil.isDataNull(item, "dispunitcode"));
        helper.setText(R.id.tv_number, CommonUtil.getIntStringValue(item, "nums") + CommonUtil.isDataNull(item, "dispunitcode"));
        helper.setText(R.id.tv_pay_type, CommonUtil.isDataNull(item, "disppaytype"));
        helper.setText(R.id.tv_warehouse, CommonUtil.isDataNull(item, "dispoutwhcode"));
        helper.setText(R.id.tv_comment, CommonUtil.isDataNullAndView(item, "description", (TextView) helper.getView(R.id.tv_comment)));
        LinearLayout item_ll_ishow = (LinearLayout) helper.getView(R.id.item_ll_ishow);
        helper.setText(R.id.tv_show_price, CommonUtil.getMoney(item, "showprice"));
        helper.setText(R.id.tv_show_totalprice, CommonUtil.getMoney(item, "showtotalmoney"));
        // The real-price block is made visible only when the cached ISSHOWPRICE value is exactly
        // "1"; for any other value it keeps the visibility set in the item layout.
        if (MyCache.getInstance().getString("ISSHOWPRICE").equals("1")) {
            item_ll_ishow.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_real_price, CommonUtil.getMoney(item, "price"));
            helper.setText(R.id.tv_real_totalprice, CommonUtil.getMoney(item, "totalmoney"));

        }

    }

    /**
     * The request carries a single parameter, id, and the URL is the toa base URL followed by the
     * method name taken from the arguments.
     */
    @Override
    protected void loadFirstData() {
        Map<String, String> rpMap = new HashMap<>();
        rpMap.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, rpMap);
    }

    /**
     * Left empty because every row arrives in the first response.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Runs the base class handling first, then continues only when the reply's action result
     * reports success; a null response, a null result or a failure leaves the views untouched.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean rb = (ResponseBean) data;
        if (rb != null && rb.getActionResult() != null && rb.getActionResult().getSuccess()) {
            Map content = rb.getDataMap();
            if (content != null) {
                List dl = (List) content.get("lineTable");
                // A missing or empty lineTable shows the base class's empty state instead of rows.
                if (dl == null || dl.size() <= 0) {
                    setEmpty();
                } else {
                    showList(dl);
                }
                // The header is filled whether or not the list had rows.
                Map mainTable = (Map) content.get("mainTable");
                showData(mainTable);
            }
        }
    }


    /**
     * Does nothing for a null map. Otherwise it copies each header key into its view.
     */
    private void showData(Map data) {
        if (data != null) {
            // Replacing every "T" with a space turns a value of the form dateTtime into the date
            // and the time separated by a space.
            office_time.setText(CommonUtil.isDataNull(data, "submitdate").replace("T", " "));
            tvDocno.setText(CommonUtil.isDataNull(data, "docno"));
            tvDispDeptId.setText(CommonUtil.isDataNull(data, "dispdeptcode"));
            // Shows the name followed by the code in brackets, so username X and usercode 12 give
            // X[12].
            tvDispUserId.setText(CommonUtil.isDataNull(data, "username") + "[" + CommonUtil.isDataNull(data, "usercode") + "]");
            tvHanderName.setText(CommonUtil.isDataNull(data, "handleusercode"));
            tvOutWarehouse.setText(CommonUtil.isDataNull(data, "outwhcode"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(data, "dispoutwhcode"));
            tvInWarehouseNumber.setText(CommonUtil.isDataNull(data, "inwhcode"));
            tvInWarehouseAddress.setText(CommonUtil.isDataNull(data, "dispinwhcode"));
            tvDocDate.setText(CommonUtil.isDateNull(data, "docdate"));
            tvTransferReason.setText(CommonUtil.isDataNull(data, "reason"));
            tvReceivePeople.setText(CommonUtil.isDataNull(data, "receiveperson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(data, "sendaddr"));
            tv_pressno.setText(CommonUtil.isDataNull(data, "pressno"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(data, "specialask"));
            tv_dispmailtype.setText(CommonUtil.isDataNull(data, "dispmailtype"));
            tvComment.setText(CommonUtil.isDataNullView(data, "description", tvComment));
            tv_telephone.setText(CommonUtil.isDataNull(data, "telephone"));
            // The approval-opinion block is removed when state is "1.0" or when the opinion text
            // is empty. In every other case it stays and shows the opinion after a fixed label
            // prefix.
            if (state.equals("1.0"))
                CommonUtil.deleteView(llApprovalOpinion);
            else {
                if (approvalOpinionInfo.equals("")) {
                    CommonUtil.deleteView(llApprovalOpinion);
                } else
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    /**
     * Calls the base teardown first and then clears every bound view field, through the binding
     * returned in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
