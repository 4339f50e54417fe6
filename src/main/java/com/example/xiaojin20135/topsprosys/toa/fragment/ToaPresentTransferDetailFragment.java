/*
 * Shows one gift transfer record fetched by id, with a header covering the outgoing and incoming
 * warehouse, shipping and contact fields and a list of gift lines. onCreateView binds the views,
 * init reads methodName and sourceId from the arguments, and loadFirstData posts the id to
 * RetroUtil.toaUrl + methodName. loadDataSuccess sends "lineTable" rows to the base list, drawn by
 * MyHolder, and "mainTable" to showData. Unlike the purchase screen, showData always removes the
 * approval opinion block and tells the host ToaContentDetailActivity to hide its submit menu, so
 * the fragment must be hosted by that activity.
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
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠送调拨详情
 */
public class ToaPresentTransferDetailFragment extends TinyRecycleFragment<Map> {

    /**
     * These view fields are assigned by ToaPresentTransferDetailFragment_ViewBinding during
     * ButterKnife.bind and are set back to null by unbind.
     */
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
    TextView tvSpecialAsk;
    TextView tvComment;
    RecyclerView baseRvList;
    TextView tv_dispmailtype;
    TextView tv_telephone;
    TextView tv_pressno;
    TextView office_time;
    Unbinder unbinder;

    /**
     * init reads only methodName and sourceId, so approvalOpinionInfo and state keep their empty
     * defaults and showData does not read them.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * The factory only attaches the host activity; the caller must add arguments with the keys
     * methodName and sourceId before the view is created.
     */
    public static ToaPresentTransferDetailFragment getInstance(BaseActivity activity) {
        ToaPresentTransferDetailFragment presentTransferFragment = new ToaPresentTransferDetailFragment();
        presentTransferFragment.setBaseActivity(activity);
        return presentTransferFragment;
    }

    private void init() {
        // baseRvList is set by binding, so this line needs ButterKnife.bind to have run first.
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps run in order: inflate, bind, base setup, then init, then loadFirstData, which
        // needs the sourceId that init has just read.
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

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_present);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        // The row layout and every key match the purchase screen's rows, so both screens expect
        // the same line fields from the server.
        holder.setText(R.id.tv_present_name, CommonUtil.isDataNull(item, "presentname"));
        holder.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(item, "spec"));
        holder.setText(R.id.tv_unit, CommonUtil.isDataNull(item, "dispunitcode"));
        // Number and unit are joined directly; "3" and "PCS" give "3PCS".
        holder.setText(R.id.tv_number, CommonUtil.getIntStringValue(item, "nums") + CommonUtil.isDataNull(item, "dispunitcode"));
        holder.setText(R.id.tv_pay_type, CommonUtil.isDataNull(item, "disppaytype"));
        holder.setText(R.id.tv_warehouse, CommonUtil.isDataNull(item, "dispoutwhcode"));
        holder.setText(R.id.tv_comment, CommonUtil.isDataNull(item, "description"));
        LinearLayout isShowPrice = holder.getView(R.id.item_ll_ishow);
        holder.setText(R.id.tv_show_price, CommonUtil.getMoney(item, "showprice"));
        holder.setText(R.id.tv_show_totalprice, CommonUtil.getMoney(item, "showtotalmoney"));

        // The real price values are filled and their block shown only when the cached ISSHOWPRICE
        // value equals "1".
        if (MyCache.getInstance().getString("ISSHOWPRICE").equals("1")) {
            isShowPrice.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_real_price, CommonUtil.getMoney(item, "price"));
            holder.setText(R.id.tv_real_totalprice, CommonUtil.getMoney(item, "totalmoney"));
        }
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadFirstData() {
        // The body holds only "id", and the endpoint is the base URL followed by the methodName
        // argument.
        Map map = new HashMap<>();
        map.put("id", sourceId);

        tryToGetData(RetroUtil.toaUrl + methodName, map);
    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        ResponseBean bean = (ResponseBean) response;

        // Any missing response part or a false success flag ends the method with no change to the
        // screen.
        if (bean != null && bean.getActionResult() != null) {
            ActionResult actionResultBean = bean.getActionResult();
            if (actionResultBean.getSuccess()) {
                Map map = bean.getDataMap();
                if (map != null) {

                    List<Map> list = (List<Map>) map.get("lineTable");
                    // A missing or empty "lineTable" calls setEmpty; the header below is filled
                    // either way.
                    if (list != null && list.size() > 0) {
                        showList(list);

                    } else {
                        setEmpty();
                    }

                    Map mainData = (Map) map.get("mainTable");
                    showData(mainData);
                }
            }
        }
    }

    private void showData(Map item) {
        if (item != null) {
            // Replaces a "T" between date and time with a space.
            office_time.setText(CommonUtil.isDataNull(item,"submitdate").replace("T"," "));
            tvDocno.setText(CommonUtil.isDataNull(item, "docno"));
            tvDispDeptId.setText(CommonUtil.isDataNull(item, "dispdeptcode"));
            // The applicant shows as name[code], e.g. "A" and "7" give "A[7]".
            tvDispUserId.setText(CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
            tvHanderName.setText(CommonUtil.isDataNull(item, "handleusercode"));
            // The code fields and the display fields of the outgoing and incoming warehouses are
            // placed in separate views: outwhcode and inwhcode next to dispoutwhcode and
            // dispinwhcode.
            tvOutWarehouse.setText(CommonUtil.isDataNull(item, "outwhcode"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(item, "dispoutwhcode"));
            tvInWarehouseNumber.setText(CommonUtil.isDataNull(item, "inwhcode"));
            tvInWarehouseAddress.setText(CommonUtil.isDataNull(item, "dispinwhcode"));
            tvDocDate.setText(CommonUtil.isDateNull(item, "docdate"));
            tvTransferReason.setText(CommonUtil.isDataNull(item, "reason"));
            tvReceivePeople.setText(CommonUtil.isDataNull(item, "receiveperson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(item, "sendaddr"));
            tv_pressno.setText(CommonUtil.isDataNull(item, "pressno"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(item, "specialask"));
            tv_dispmailtype.setText(CommonUtil.isDataNull(item, "dispmailtype"));
            tvComment.setText(CommonUtil.isDataNull(item, "description"));
            tv_telephone.setText(CommonUtil.isDataNull(item, "telephone"));

            // The opinion block is removed whatever the record holds, and the cast means a host
            // that is not a ToaContentDetailActivity will throw a ClassCastException here.
            CommonUtil.deleteView(llApprovalOpinion);
            ((ToaContentDetailActivity) getActivity()).hideSubmitMenu();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields, so nothing may use them once the view is destroyed.
        unbinder.unbind();
    }
}
