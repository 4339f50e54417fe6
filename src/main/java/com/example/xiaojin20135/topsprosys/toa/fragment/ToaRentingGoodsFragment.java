/*
 * Shows one rental goods application read-only. The header fields come from "mainTable", and each
 * "lineTable" entry becomes a row of the base RecyclerView through MyHolder. onCreateView binds
 * the @BindView fields, reads the arguments in init and sends one request, with sourceId as "id",
 * to RetroUtil.toaUrl plus methodName. loadDataSuccess fills the list, or calls setEmpty when
 * there are no lines, and then fills the header and the approval opinion row. The bound views are
 * released in onDestroyView.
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
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租房供货申请单
 */
public class ToaRentingGoodsFragment extends TinyRecycleFragment<Map> {
    /**
     * Each is set from the arguments bundle by init and holds "" until then.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * The caller must add an arguments bundle before the view is created, because init reads
     * getArguments() directly.
     */
    public static ToaRentingGoodsFragment getInstance(BaseActivity baseActivity) {
        ToaRentingGoodsFragment fragment = new ToaRentingGoodsFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }
    private void init() {
        // init must run after ButterKnife.bind, which injects baseRvList. state and
        // approvalOpinionInfo must be present in the bundle, since showData calls equals on them.
        baseRvList.setNestedScrollingEnabled(false);
       methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;

    /**
     * Each line row uses toa_recycle_item_renting_goods, which MyHolder fills by view id.
     */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_renting_goods);
        setListType(0, true);
    }

    /**
     * Taps on line rows are ignored.
     */
    @Override
    protected void itemClick(int position) {

    }
    Unbinder unbinder;
    @BindView(R.id.renting_goods_dispdeptcode)
    TextView rentingGoodsDispdeptcode;
    @BindView(R.id.renting_goods_username)
    TextView rentingGoodsUsername;
    @BindView(R.id.renting_goods_docno)
    TextView rentingGoodsDocno;
    @BindView(R.id.renting_goods_dormitoryname)
    TextView rentingGoodsDormitoryname;
    @BindView(R.id.renting_goods_summoney)
    TextView rentingGoodsSummoney;
    @BindView(R.id.renting_goods_billsummoney)
    TextView rentingGoodsBillsummoney;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.office_consume_time)
    TextView office_time;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_renting_goods, container, false);
        // Binding comes before init, which uses baseRvList, and before loadFirstData, whose reply
        // writes to the bound views.
        unbinder= ButterKnife.bind(this,view);
        initView(view);
        initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Binds one row per "lineTable" entry. qty and billqty both go through getIntStringValue.
     */
    @Override
    protected void MyHolder(BaseViewHolder base, Map map) {
        base.setText(R.id.renting_goods_name, CommonUtil.isDataNull(map, "itemname"));
        base.setText(R.id.renting_goods_qty, CommonUtil.getIntStringValue(map, "qty"));
        base.setText(R.id.renting_goods_money, CommonUtil.getMoney(map, "money"));
        base.setText(R.id.renting_goods_reason, CommonUtil.isDataNull(map, "reason"));
        base.setText(R.id.renting_goods_billqty, CommonUtil.getIntStringValue(map, "billqty"));
        base.setText(R.id.renting_goods_billmoney, CommonUtil.getMoney(map, "billmoney"));
        base.setText(R.id.renting_goods_description, CommonUtil.isDataNull(map, "description"));
    }

    @Override
    protected void loadFirstData() {
        // Sends one request, keyed by sourceId under "id".
        Map parm = new HashMap<>();
        parm.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, parm);
    }

    /**
     * There is no paging, because all lines arrive in the first response.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object obj) {
        // Acts only on a present, successful actionResult with a non-null data map. An empty map
        // still reaches showData, which then receives null and does nothing.
        super.loadDataSuccess(obj);
        ResponseBean reb = (ResponseBean) obj;
        if (reb != null && reb.getActionResult() != null) {
            if (reb.getActionResult().getSuccess()) {
                Map map = reb.getDataMap();
                if (map != null) {
                    // Lines are shown only when "lineTable" has at least one entry; a missing or
                    // empty list calls setEmpty instead.
                    List<Map> list = (List<Map>) map.get("lineTable");
                    if (list != null && list.size() > 0) {
                        showList(list);
                    } else {
                        setEmpty();
                    }
                    // The header is filled whether or not any lines exist.
                    showData((Map) map.get("mainTable"));
                }
            }
        }
    }

    private void showData(Map map) {
        // A null mainTable leaves every header view untouched, including the approval opinion row.
        if (map != null) {
            // The "T" between the date and the time is replaced by a space.
            office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " "));
            rentingGoodsDispdeptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
            rentingGoodsUsername.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
            rentingGoodsDocno.setText(CommonUtil.isDataNull(map, "docno"));
            rentingGoodsDormitoryname.setText(CommonUtil.isDataNull(map, "dormitoryname"));
            rentingGoodsSummoney.setText(CommonUtil.isMoneyNull(map, "summoney"));
            rentingGoodsBillsummoney.setText(CommonUtil.isMoneyNull(map, "billsummoney"));
            // isDataNullView receives the description view itself as well as the map and key,
            // unlike the other fields.
            tv_description.setText(CommonUtil.isDataNullView(map, "description", tv_description));
            // The approval opinion row is removed when state is "1.0" or the opinion text is
            // empty. Otherwise it is shown with the 审批意见 prefix.
            if (state.equals("1.0")) {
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
        // Releases the @BindView fields. It is called once for each created view, because a second
        // unbind would throw.
        unbinder.unbind();
    }
}
