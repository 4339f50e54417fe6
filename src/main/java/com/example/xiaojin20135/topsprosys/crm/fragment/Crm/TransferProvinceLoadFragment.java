/*
 * Shows one province transfer document as read-only data, fetched through the request named by
 * methodName and keyed by sourceId. The response's lineTable fills a list of items with standard,
 * quantity, purpose, price and money, or the empty state. Its mainTable fills the header with the
 * total money, handler, departments and date. The methodName, sourceId, approvalOpinionInfo and
 * state arguments must be set before onCreateView, since init reads them just before the request
 * is sent.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省份调拨单
 */
public class TransferProvinceLoadFragment extends TinyRecycleFragment<Map> {
    Unbinder unbinder;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.dispUserId)
    TextView dispUserId;
    @BindView(R.id.dispDeptId)
    TextView dispDeptId;
    @BindView(R.id.dispSourceDeptId)
    TextView dispSourceDeptId;
    @BindView(R.id.doc_date)
    TextView docDate;
    @BindView(R.id.docno)
    TextView docno;
    private String methodName = "", sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Each call returns a new fragment with the activity attached; nothing keeps a reference to
     * it.
     */
    public static TransferProvinceLoadFragment getInstance(BaseActivity baseActivity) {
        TransferProvinceLoadFragment transferInFragment = new TransferProvinceLoadFragment();
        transferInFragment.setBaseActivity(baseActivity);
        return transferInFragment;
    }

    /**
     * Reads the request name, document id, approval opinion and state from the arguments and turns
     * off nested scrolling for the line list.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    /**
     * ButterKnife binds the fields before init touches baseRvList, and init runs before
     * loadFirstData so the request uses the argument values.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_province_load, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_province_transfer);
        setListType(0, true);
    }

    /**
     * Price and money go through getMoney, and quantity is shown as trimmed text. The comment
     * row's visibility follows whether the trimmed description is empty: setGone's second argument
     * is the visible flag, so false hides the row and true shows it.
     */
    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map item) {
        baseViewHolder.setText(R.id.tv_product_name, CommonUtil.getTrimString(item, "itemName"));
        baseViewHolder.setText(R.id.tv_standard, CommonUtil.getTrimString(item, "dispStandard"));
        baseViewHolder.setText(R.id.tv_number, CommonUtil.getTrimString(item, "qty"));
        baseViewHolder.setText(R.id.tv_purpose, CommonUtil.getTrimString(item, "dispPurpose"));
        baseViewHolder.setText(R.id.tv_price, CommonUtil.getMoney(item, "price"));
        baseViewHolder.setText(R.id.tv_money, CommonUtil.getMoney(item, "money"));
        baseViewHolder.setText(R.id.tv_comment, CommonUtil.getTrimString(item, "description"));
        baseViewHolder.setText(R.id.tv_unit, CommonUtil.isDataNullView(item, "unit", (TextView) baseViewHolder.getView(R.id.tv_unit)));
        if (CommonUtil.getTrimString(item, "description").length() <= 0) {
            baseViewHolder.setGone(R.id.ll_comment, false);
        } else {
            baseViewHolder.setGone(R.id.ll_comment, true);
        }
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

    /**
     * Only a successful response with a data map is used. Any other response leaves the list and
     * header as they were.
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
                showData(data);
            }
        }
    }

    /**
     * docNo is written to both tvDocno and docno, and the handler's name comes from
     * handleUserName. The approval-opinion row is removed when state parses to 1, whatever the
     * opinion holds. Otherwise it is removed only when the opinion is empty, and if not it shows
     * the 审批意见 prefix followed by the opinion.
     */
    private void showData(Map map) {
        if (map != null) {
            tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
            tvSumMoney.setText(CommonUtil.getMoney(map, "totalMoney"));
            tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));
            dispUserId.setText(CommonUtil.getTrimString(map, "handleUserName"));
            dispDeptId.setText(CommonUtil.getTrimString(map, "dispDeptId"));
            dispSourceDeptId.setText(CommonUtil.getTrimString(map, "dispSourceDeptId"));
            docDate.setText(CommonUtil.getDate(map, "docDate"));
            docno.setText(CommonUtil.getTrimString(map, "docNo"));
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
     * Unbinding nulls the bound view fields so the fragment keeps no views past this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
