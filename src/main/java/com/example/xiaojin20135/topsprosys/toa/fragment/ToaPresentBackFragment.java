/*
 * Shows one present-return document: it posts a source id to an endpoint named in the fragment's
 * arguments, lists the returned line items in a recycler and fills the header text views from the
 * main table. onCreateView binds the views, runs the base-class setup, reads the arguments in init
 * and then calls loadFirstData, which hands the request to the base class's tryToGetData. The
 * success reply is handled in loadDataSuccess, which sends lineTable rows to showList and the
 * mainTable map to showData. The bound view fields are shared by these steps and are released in
 * onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are raw Maps taken from the reply's lineTable, so every cell is read by key name.
 */
public class ToaPresentBackFragment extends TinyRecycleFragment<Map> {

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_hander_name)
    TextView tvHanderName;
    @BindView(R.id.tv_out_warehouse)
    TextView tvOutWarehouse;
    @BindView(R.id.in_warehouse_number)
    TextView tvInWarehouseNumber;
    @BindView(R.id.in_warehouse_address)
    TextView tvInWarehouseAddress;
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
     * Bound to the office_consume_time id but filled from the main table's submitdate.
     */
    @BindView(R.id.office_consume_time)
    TextView office_time;
    Unbinder unbinder;
    /**
     * These four strings start empty and are overwritten in init from the fragment's arguments.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Only records the hosting activity. The caller must also attach an arguments Bundle holding
     * methodName, sourceId, approvalOpinionInfo and state before the view is created, because init
     * reads all four from it.
     */
    public static ToaPresentBackFragment getInstance(BaseActivity baseActivity) {
        ToaPresentBackFragment presentBackFragment = new ToaPresentBackFragment();
        presentBackFragment.setBaseActivity(baseActivity);
        return presentBackFragment;
    }


    /**
     * Row clicks do nothing in this fragment.
     */
    @Override
    protected void itemClick(int i) {

    }

    /**
     * Does nothing, so the list only ever holds the rows from the first request.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Must run after ButterKnife.bind because it touches baseRvList. Turning nested scrolling off
     * stops the recycler from taking nested scroll events itself.
     */
    private void init(){
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId   = getArguments().getString("sourceId");
        // Bundle.getString gives null for a missing key. showData later calls equals on state and
        // approvalOpinionInfo, so both keys must be present.
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by the base class is not used; this fragment inflates and returns its
        // own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_present_back, container, false);
        // Binding comes first because init uses baseRvList and showData uses the other bound
        // fields.
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        initEvents(view);
        // init must come before loadFirstData, which builds its request from methodName and
        // sourceId.
        init();
        loadFirstData();
        return view;
    }


    @Override
    protected void initItemLayout() {
        // Uses the same row layout as the purchase detail fragment, so both MyHolder methods fill
        // the same ids.
        setLayoutResId(R.layout.toa_recycle_item_present);
        setListType(0, true);
    }

    /**
     * Fills one line-item row, with each cell taken from one key of the row map through
     * CommonUtil. The quantity cell joins the count and the unit code with no separator. For
     * example, if getIntStringValue gives "3" and dispunitcode is "PCS", the cell reads "3PCS".
     */
    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        //填充数据
        baseViewHolder.setText(R.id.tv_present_name,
                CommonUtil.isDataNull(map, "presentname"))
                .setText(R.id.tv_present_specifications,
                        CommonUtil.isDataNull(map, "spec"))
                .setText(R.id.tv_unit,
                        CommonUtil.isDataNull(map, "dispunitcode"))
                .setText(R.id.tv_number,
                        CommonUtil.getIntStringValue(map,"nums")+
                                CommonUtil.isDataNull(map, "dispunitcode"))
                .setText(R.id.tv_pay_type,
                        CommonUtil.isDataNull(map,"disppaytype"))
                .setText(R.id.tv_warehouse,
                        CommonUtil.isDataNull(map, "dispoutwhcode"))
                .setText(R.id.tv_comment,
                        CommonUtil.isDataNull(map, "description"))
        ;

        // The show prices are filled for every row. The real-price block item_ll_ishow is only
        // touched when the cached flag allows it.
        LinearLayout linearLayout = baseViewHolder.getView(R.id.item_ll_ishow);
        baseViewHolder.setText(R.id.tv_show_price,
                CommonUtil.getMoney(map,"showprice"))
                .setText(R.id.tv_show_totalprice,
                CommonUtil.getMoney(map,"showtotalmoney"));
        // Only a cached ISSHOWPRICE of exactly "1" makes the block visible and fills the real
        // price and total. For any other value, this method leaves the block's visibility and
        // texts as they are.
        if (MyCache.getInstance().getString("ISSHOWPRICE").equals("1")){
            linearLayout.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_real_price,
                    CommonUtil.getMoney(map,"price"))
                    .setText(R.id.tv_real_totalprice,
                            CommonUtil.getMoney(map,"totalmoney"));
        }
    }

    @Override
    protected void loadFirstData() {
        //填充request
        Map map = new HashMap();
        // The request body is just id=sourceId. It is posted to RetroUtil.toaUrl followed by the
        // methodName from the arguments.
        map.put("id",sourceId);
        tryToGetData(RetroUtil.toaUrl+methodName, map);
    }

    @Override
    public void loadDataSuccess(Object response) {
        // The base class handles the reply first. This override then checks, in order, for a
        // non-null response, a non-null action result, a true success flag and a non-null data
        // map, and it changes nothing on screen if any check fails.
        super.loadDataSuccess(response);
        ResponseBean responseBean = (ResponseBean) response;
        if (responseBean!=null) {
            if (responseBean.getActionResult()!=null) {
                if (responseBean.getActionResult().getSuccess()) {
                    Map map = responseBean.getDataMap();
                    if (map != null) {
                        List<Map> list = (List<Map>) map.get("lineTable");
                        // A missing or empty lineTable puts the list into its empty state, but the
                        // header is still filled from mainTable below.
                        if (list!=null&&list.size()>0) {
                            showList(list);
                        }else {setEmpty();}

                        showData((Map) map.get("mainTable"));
                    }
                }
            }
        }
    }

    /**
     * Each header text comes from one mainTable key. The whole method is skipped when mainTable is
     * absent.
     */
    private void showData(Map map){
        if (map!=null){
            // Every "T" in submitdate becomes a space, so a yyyy-MM-ddTHH:mm:ss value reads as
            // yyyy-MM-dd HH:mm:ss.
            office_time.setText(CommonUtil.isDataNull(map,"submitdate").replace("T", " "));
            tvDocno.setText(CommonUtil.isDataNull(map,"docno"));
            tvDispDeptId.setText(CommonUtil.isDataNull(map,"dispdeptcode"));
            // The applicant reads as username[usercode]; for example, name A and code 7 give
            // "A[7]".
            tvDispUserId.setText(CommonUtil.isDataNull(map,"username")+
                    "["+CommonUtil.isDataNull(map,"usercode")+"]");
            tvHanderName.setText(CommonUtil.isDataNull(map,"handleusercode"));
            tvOutWarehouse.setText(CommonUtil.isDataNull(map,"outwhcode"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(map,"dispoutwhcode"));
            tvInWarehouseNumber.setText(CommonUtil.isDataNull(map,"inwhcode"));
            tvInWarehouseAddress.setText(CommonUtil.isDataNull(map,"dispinwhcode"));
            // The document date goes through isDateNull rather than isDataNull, which all the
            // other fields use.
            tvDocDate.setText(CommonUtil.isDateNull(map,"docdate"));
            tvBackReason.setText(CommonUtil.isDataNull(map,"reason"));
            tvReceivePeople.setText(CommonUtil.isDataNull(map,"receiveperson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(map,"sendaddr"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(map,"specialask"));
            tvComment.setText(CommonUtil.isDataNull(map,"description"));
            // A state of "1.0" removes the opinion block outright. Otherwise the block is removed
            // only when no opinion text was passed in, and when there is text it is shown after a
            // fixed label prefix.
            if (state.equals("1.0")){
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                if (approvalOpinionInfo.equals("")){
                    CommonUtil.deleteView(llApprovalOpinion);
                }else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the binding. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
