/*
 * Shows one payment document: a header block with user, handler, department, date and remarks,
 * plus a list of payment rows. onCreateView binds the views, reads the arguments and sends one
 * request with the source id. loadDataSuccess then fills the header from the data map and the list
 * from the list map. Whether the approval opinion line shows depends on the state and
 * approvalOpinionInfo arguments. onDestroyView releases the bound views.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdgPayFragment extends TinyRecycleFragment<Map> {
    TextView tvDispUserId;
    TextView tvHanderName;
    TextView tvApplyDept;
    TextView tvDocDate;
    TextView tvComment;
    RecyclerView baseRvList;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    /**
     * These defaults are replaced in init() by the argument values, which become null when a key
     * is absent from the arguments.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    /**
     * Set in onCreateView and used only in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Each call creates a new fragment. The caller must still
     * set the arguments read in init(), because getArguments() is used without a null check.
     */
    public static GdgPayFragment getInstance(BaseActivity baseActivity) {
        GdgPayFragment gdgPayFragment = new GdgPayFragment();
        gdgPayFragment.setBaseActivity(baseActivity);
        return gdgPayFragment;
    }

    private void init() {
        // Turning nested scrolling off keeps the list from scrolling by itself, so it moves
        // together with its enclosing layout.
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crmreim_fragment_gdg_pay, container, false);
        // Binding must come before initView and init(), because init() touches baseRvList and the
        // later steps rely on the bound fields.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init() must run before loadFirstData, since the request uses methodName and sourceId
        // read here; called earlier, it would send the empty defaults.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crmreim_recycle_item_gdg_pay);
        setListType(0, true);
    }

    /**
     * Tapping a payment row does nothing.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * The document loads in a single request, so there is no paging and nothing to fetch on
     * scroll.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // Fills one payment row from its map. Keys are read through CommonUtil, so "number" is
        // shown as an integer string, "money" in money format and "payDate" as a date.
        helper.setText(R.id.tv_cost_type, CommonUtil.getTrimString(map, "dispCostType"));
        helper.setText(R.id.tv_pay_type, CommonUtil.getTrimString(map, "dispPayType"));
        helper.setText(R.id.tv_pay_number, CommonUtil.getIntStringValue(map, "number"));
        helper.setText(R.id.tv_receivables_company, CommonUtil.getTrimString(map, "rcvCompany"));
        helper.setText(R.id.tv_deposit_bank, CommonUtil.getTrimString(map, "openBank"));
        helper.setText(R.id.tv_account_number, CommonUtil.getTrimString(map, "account"));
        helper.setText(R.id.tv_pay_money, CommonUtil.getMoney(map, "money"));
        helper.setText(R.id.tv_pay_date, CommonUtil.getDate(map, "payDate"));
        helper.setText(R.id.tv_pay_comment, CommonUtil.getTrimString(map, "remarks"));
        helper.setText(R.id.tv_pay_reason, CommonUtil.getTrimString(map, "reason"));
        helper.setText(R.id.tv_row_comment, CommonUtil.getTrimString(map, "description"));
    }

    @Override
    protected void loadFirstData() {
        // The request carries only the source id; methodName chooses which server method is
        // called.
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    public void loadDataSuccess(Object object) {
        // The superclass handler runs first, even for a response that is ignored below.
        super.loadDataSuccess(object);
        ResponseBean bean = (ResponseBean) object;
        // A null response, or one without an action result, leaves the screen as it is without
        // raising an error.
        if (bean == null) {
            return;
        }
        if (bean.getActionResult() == null) {
            return;
        }
        // When success is false, neither the header nor the empty state is updated.
        if (bean.getActionResult().getSuccess()) {
            Map mainMap = bean.getDataMap();
            List<Map> listMap = bean.getListDataMap();
            // An empty or missing data map leaves the header fields untouched, but the list is
            // still handled on its own below.
            if (mainMap != null && mainMap.size() > 0) {
                showData(mainMap);
            }
            if (listMap != null && listMap.size() > 0) {
                showList(listMap);
            } else {
                // A response with no rows switches the list to its empty state rather than keeping
                // earlier rows.
                setEmpty();
            }
        }
    }

    private void showData(Map map) {
        tvDispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
        tvHanderName.setText(CommonUtil.getTrimString(map, "handleUserName"));
        tvApplyDept.setText(CommonUtil.getTrimString(map, "dispDeptId"));
        tvDocDate.setText(CommonUtil.getDate(map, "docDate"));
        tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));

        // A state of 1 always hides the approval block. Any other state hides it only when the
        // opinion is empty, for example state "0" with opinion "agree" shows the line with the
        // label prefix.
        if (CommonUtil.getIntValue(state)==1) {
            CommonUtil.deleteView(llApprovalOpinion);

        }else {
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is torn down. A second call would throw,
        // because the binding refuses to unbind twice.
        unbinder.unbind();
    }
}
