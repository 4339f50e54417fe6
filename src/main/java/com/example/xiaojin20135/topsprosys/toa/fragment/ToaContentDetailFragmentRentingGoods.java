/*
 * Shows the read-only detail of one renting-goods request: a header of fields plus a list of
 * requested item lines. onCreateView binds the views and calls init(), which reads the host
 * intent's "map" extra and the fragment arguments to pick the record id and decide whether the
 * approval-opinion row stays. It then calls loadFirstData, which posts that id with uiOperateState
 * "2" to RetroUtil.toaUrl plus methodName. loadDataSuccess sends the "lineTable" list to the
 * RecyclerView through MyHolder and fills the header from "mainTable" through showData.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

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
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentRentingGoods extends TinyRecycleFragment<Map> {

    /**
     * Every call builds a new fragment.
     */
    public static ToaContentDetailFragmentRentingGoods getInstance(BaseActivity baseActivity) {

        ToaContentDetailFragmentRentingGoods fragment = new ToaContentDetailFragmentRentingGoods();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    @BindView(R.id.rentingGoodsDispdeptcode)
    TextView rentingGoodsDispdeptcode;
    @BindView(R.id.rentingGoodsUsername)
    TextView rentingGoodsUsername;
    @BindView(R.id.rentingGoodsDocno)
    TextView rentingGoodsDocno;
    @BindView(R.id.rentingGoodsDormitoryname)
    TextView rentingGoodsDormitoryname;
    @BindView(R.id.rentingGoodsSummoney)
    TextView rentingGoodsSummoney;
    @BindView(R.id.rentingGoodsBillsummoney)
    TextView rentingGoodsBillsummoney;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tvApprovalOpinion)
    TextView tvApprovalOpinion;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    @BindView(R.id.ll_approvalOpinion)
    LinearLayout llApprovalOpinion;

    /**
     * Plain-decimal record id sent as "id" by loadFirstData; init() must set it before
     * loadFirstData runs.
     */
    private String sourceId = "";

    private String approvalOpinionInfo = "";
    /**
     * Read only when the intent map has a positive sourceid; otherwise it stays "" and showData
     * removes the approval-opinion row.
     */
    private String state = "";

    /**
     * An empty value means loadFirstData falls back to
     * RetroUtil.toaMobileRentingGoodsApply_loadJson, and that fallback then stays in the field.
     */
    private String methodName = "";


    /**
     * Requires the host activity's intent to carry a Serializable Map under "map" holding
     * "sourceid" or "id", and the fragment to have arguments; getArguments() is used without a
     * null check.
     */
    private void init() {

        // The list does not scroll on its own, so it scrolls together with the layout around it.
        baseRvList.setNestedScrollingEnabled(false);

        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        methodName = getArguments().getString("methodName","");
        // A positive sourceid means the shown record is derived from another one, so that source
        // id is loaded. For example, "120.00" becomes "120": stripTrailingZeros alone would give
        // 1.2E+2, and toPlainString writes it back out without the exponent.
        if (map.containsKey("sourceid") && CommonUtil.str2Doubule(map, "sourceid") > 0d) {
            sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state = getArguments().getString("state");
        } else {
            // Without a source the record's own "id" is loaded, and the approval-opinion row is
            // removed from the layout.
            CommonUtil.deleteView(llApprovalOpinion);
            sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.toa_fragment_renting_goods, container, false);

        // Binding must come before init() and the base-class setup, because both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, rootView);

        super.initView(rootView);

        super.initEvents(rootView);

        init();

        // init() has to run first, since this request sends sourceId.
        loadFirstData();

        return rootView;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_renting_goods);
        setListType(0, true);
    }

    /**
     * Binds one line map to a row; every field is read with CommonUtil.isDataNull by its key, from
     * "itemname" through "description".
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.renting_goods_name, CommonUtil.isDataNull(item,"itemname"));
        helper.setText(R.id.renting_goods_qty, CommonUtil.isDataNull(item,"qty"));
        helper.setText(R.id.renting_goods_money, CommonUtil.isDataNull(item,"money"));
        helper.setText(R.id.renting_goods_reason, CommonUtil.isDataNull(item,"reason"));
        helper.setText(R.id.renting_goods_billqty, CommonUtil.isDataNull(item,"billqty"));
        helper.setText(R.id.renting_goods_billmoney, CommonUtil.isDataNull(item,"billmoney"));
        helper.setText(R.id.renting_goods_description, CommonUtil.isDataNull(item,"description"));
    }

    @Override
    protected void loadFirstData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", sourceId);
        map.put("uiOperateState","2");
        if (methodName.equals("")){
            methodName = RetroUtil.toaMobileRentingGoodsApply_loadJson;
        }
        // The request URL is the base URL joined with the method name, so an argument-supplied
        // methodName picks a different endpoint with the same parameters.
        tryToGetData(RetroUtil.toaUrl + methodName, map);
    }

    /**
     * Item lines are display-only, so taps do nothing.
     */
    @Override
    protected void itemClick(final int position) {


    }

    @Override
    public void loadDataSuccess(Object object) {

        super.loadDataSuccess(object);

        ResponseBean responseBean = (ResponseBean) object;
        if (responseBean != null) {
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult != null) {

                if (actionResult.getSuccess()) {
                   if (responseBean.getDataMap()!=null){
                       List lineTable = (List) responseBean.getDataMap().get("lineTable");

                       // A missing or empty lineTable shows the empty state instead of the list.
                       if (lineTable!=null&&lineTable.size()>0){
                           showList(lineTable);
                       }else{
                           setEmpty();
                       }

                       Map mainTable = (Map)responseBean.getDataMap().get("mainTable");
                       // When "mainTable" is absent or empty, the header fields are read straight
                       // from the top-level dataMap.
                       if (mainTable!=null&&mainTable.size()>0){
                            showData(mainTable);
                       }else{
                           showData(responseBean.getDataMap());
                       }

                   }

                }
            }
        }
    }

    private void showData(Map item){
        if (item!=null){
            // This plain text is overwritten with a prefix just below whenever the row is kept.
            tvApprovalOpinion.setText(approvalOpinionInfo);
            rentingGoodsDispdeptcode.setText(CommonUtil.isDataNull(item,"dispdeptcode"));
            rentingGoodsUsername.setText(CommonUtil.isDataNull(item,"username"));
            rentingGoodsDocno.setText(CommonUtil.isDataNull(item,"docno"));
            rentingGoodsDormitoryname.setText(CommonUtil.isDataNull(item,"dormitoryname"));

            // The two money fields go through isMoneyNull, not isDataNull like the other fields.
            rentingGoodsSummoney.setText(CommonUtil.isMoneyNull(item,"summoney"));
            rentingGoodsBillsummoney.setText(CommonUtil.isMoneyNull(item,"billsummoney"));

            tv_description.setText(CommonUtil.isDataNull(item,"description"));

            // The row stays only for a non-empty state other than "1.0". state is null when the
            // arguments lack "state", because getString without a default returns null. Example:
            // state "2.0" keeps the row with the prefixed opinion, while "1.0" removes it.
            if (state != null && !state.equals("") && !state.equals("1.0")) {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            } else {
                CommonUtil.deleteView(llApprovalOpinion);
            }
        }
    }


    /**
     * Everything comes in one response, so there is no paging.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so it is non-null here.
        unbinder.unbind();
    }


}
