/*
 * Lists leave requests from the HR server, newest first, in a paged pull-to-refresh list, and
 * opens a details screen for a tapped row. loadFirstData and loadMoreData set the page, rebuild
 * paraMap through initParaMap and call tryTo. The response reaches toaMobileLeavePage_list, which
 * hands the rows to showList. MyHolder fills each row from its map.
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

public class HrRestApplyHistoryActivity extends PullToRefreshActivity<Map>{

    private Map paraMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.rest_record);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_swipe_refresh_layout;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_rest_apply_history);
        setListType(0, true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map someNewInfo) {
        //1:审核中，0未审核，2:不审批，
        String state = CommonUtil.getIntStringValue(someNewInfo,"state");
        if("1".equals(state) || "1.0".equals(state)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_in));
            helper.setTextColor(R.id.tv_current_progress
                    ,getResources().getColor(R.color.approvalingcolor));
        }else if("0".equals(state) || "0.0".equals(state)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_open));
            helper.setTextColor(R.id.tv_current_progress
                    ,getResources().getColor(R.color.opencolor));
        }else if("2".equals(state) || "2.0".equals(state)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_back));
            helper.setTextColor(R.id.tv_current_progress
                    ,getResources().getColor(R.color.notapprovalcolor));
        }else{
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_end));
            helper.setTextColor(R.id.tv_current_progress
                    ,getResources().getColor(R.color.checkedcolor));
        }
        // actualDays is rounded up before the test: 0.5 becomes 1 and shows the actual return date
        // and days, while 0 shows fixed placeholder text. The key must be present, because its
        // toString is called directly.
        if(Math.ceil(Double.valueOf(someNewInfo.get("actualDays").toString()))>0){
            helper.setText(R.id.tv_rest_back_date, com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(someNewInfo,"actualEndDate"));
            helper.setText(R.id.tv_rest_autual_days,com.example.xiaojin20135.topsprosys.hr.util. CommonUtil.isTimeNull(someNewInfo,"actualDays"));
        }else{
            helper.setText(R.id.tv_rest_back_date, "未销假");
            helper.setText(R.id.tv_rest_autual_days, "未销假，实际天数未确定");
        }
        helper.setText(R.id.tv_doc_date,CommonUtil.isDateNull(someNewInfo,"submitDate"));
        helper.setText(R.id.tv_current_progress,CommonUtil.isDataNull(someNewInfo,"latestPhase"));
        helper.setText(R.id.tv_disp_dept_id,CommonUtil.isDataNull(someNewInfo,"dispDeptId"));
        helper.setText(R.id.tv_disp_user_id,CommonUtil.isDataNull(someNewInfo,"dispUserId"));
        helper.setText(R.id.tv_rest_apply_type,CommonUtil.isDataNull(someNewInfo,"typeName"));
        helper.setText(R.id.tv_rest_reson,CommonUtil.isDataNull(someNewInfo,"reason"));

        helper.setText(R.id.tv_start_date,com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(someNewInfo,"expectStartDate"));
        helper.setText(R.id.tv_rest_days,com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.isTimeNull(someNewInfo,"expectDays"));
        helper.setText(R.id.tv_current_state,CommonUtil.isDataNull(someNewInfo,"dispState"));


        // setGone with false hides these rows in the list; the details screen shows those fields.
        helper.setGone(R.id.ll_reson, false);
        helper.setGone(R.id.ll_start_date, false);

        helper.setGone(R.id.ll_rest_days, false);
        helper.setGone(R.id.ll_rest_back_date, false);
        helper.setGone(R.id.ll_rest_autual_days, false);

        helper.setGone(R.id.ll_current_state, false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        // Restarts at page 1 and empties the adapter before the request, so the first response
        // replaces the rows instead of adding to them.
        super.loadFirstData();
        page = 1;
        initParaMap();
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int item_position) {
        // The whole row map is passed under "map", which the details screen reads back.
        Map someNewInfo = rvAdapter.getItem(item_position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map",(Serializable)someNewInfo);
        canGo(HrRestApplyHistoryDetailsActivity.class,bundle);
    }

    @Override
    protected void loadMoreData() {
        // The page is advanced before paraMap is rebuilt, so the request asks for the next block
        // of rows.
        page ++;
        initParaMap();
        tryTo();
    }

    private void tryTo() {
        // The second argument names the callback method below that receives the response.
        tryToGetData(RetroUtil.HRURL
                +RetroUtil.toaMobileLeavePage_list,"toaMobileLeavePage_list",paraMap);
    }

    public void toaMobileLeavePage_list(ResponseBean o) {
        loadDataSuccess();
        List<Map> list = o.getDataList();
        showList(list);
        list.clear();
    }

    private void initParaMap() {
        // page and rows come from the base class; results are sorted by creation time, descending.
        paraMap.put("page", page + "");
        paraMap.put("rows", rows+"");
        paraMap.put("sidx", "ToaHrLeave.CreateOn");
        paraMap.put("sord", "desc");
    }

}
