/*
 * Shows the user's transfer applications as a paged pull-to-refresh list. loadFirstData and
 * loadMoreData set the page, rebuild paraMap and request the list. The reply handler passes the
 * rows to showList. MyHolder renders each row with an icon and colour that depend on its state,
 * and itemClick opens the details screen with that row's map.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转岗申请历史记录
 *
 */

public class HrTransferApplyHistoryActivity extends PullToRefreshActivity<Map> {

    /**
     * Request parameters reused for every page; initParaMap overwrites the same keys before each
     * request.
     */
    private Map paraMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.transfer_record);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_swipe_refresh_layout;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_transfer_apply_history);
        // Item rows use the transfer history layout that MyHolder fills.
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // The state may arrive as integer or decimal text, so "1" and "1.0" both match; any value
        // other than 0, 1 or 2, including an empty one, takes the final branch.
        String state = CommonUtil.getIntStringValue(item, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
            helper.setTextColor(R.id.tv_current_progress, getResources().getColor(R.color.approvalingcolor));
        } else if ("0".equals(state) || "0.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
            helper.setTextColor(R.id.tv_current_progress, getResources().getColor(R.color.opencolor));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
            helper.setTextColor(R.id.tv_current_progress, getResources().getColor(R.color.notapprovalcolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
            helper.setTextColor(R.id.tv_current_progress, getResources().getColor(R.color.checkedcolor));
        }
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispDeptId"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "dispUserId"));
        helper.setText(R.id.tv_work_assess, CommonUtil.isDataNull(item, "staffAppraisal"));
        helper.setText(R.id.tv_transfer_apply_reason, CommonUtil.isDataNull(item, "reason"));
        // Date fields go through isDateNull, while the other fields use isDataNull.
        helper.setText(R.id.tv_transfer_apply_date, CommonUtil.isDateNull(item, "adjustDeptDate"));
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docDate"));
        helper.setText(R.id.tv_current_progress, CommonUtil.isDataNull(item, "latestPhase"));
        helper.setText(R.id.tv_current_state, CommonUtil.isDataNull(item, "dispState"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // A refresh resets to page 1 and empties the adapter before requesting, so old rows are
        // not mixed with new ones.
        page = 1;
        initParaMap();
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Map item = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The whole row map is passed to the details screen, so it must be Serializable.
        bundle.putSerializable("map", (Serializable) item);
        canGo(HrTransferApplyHistoryDetailsActivity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // The page is incremented before the parameters are rebuilt, so the request asks for the
        // next page.
        page++;
        initParaMap();
        tryTo();
    }

    private void tryTo() {
        // The tag matches the name of the reply handler toaMobileAdjustDeptPage_list.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_list, "toaMobileAdjustDeptPage_list", paraMap);
    }

    public void toaMobileAdjustDeptPage_list(ResponseBean responseBean) {
        loadDataSuccess();
        List<Map> list = responseBean.getDataList();
        showList(list);
        list.clear();
    }

    @Override
    public void requestError(String url) {
        super.requestError(url);
    }

    private void initParaMap() {
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        // Sorts by creation time, newest first, so page 1 holds the latest applications.
        paraMap.put("sidx", "ToaHrAdjustDept.CreateOn");
        paraMap.put("sord", "desc");
    }
}
