/*
 * Lists the activities of one reception, as either the visit list or the preview list depending on
 * qry_ispreview. The reception id, the preview flag and showfinishbutton come from the intent
 * extras. Each row shows name, place, people in charge, participants, planned times and a state
 * that sets the row's colours. Tapping a row opens VisitTaskSummaryActivity for a result with the
 * row's data. A RESULT_OK return reloads the list from the first page.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitTaskListActivity extends PullToRefreshActivity<Map> {
    /**
     * The reception id sent as qry_receptionid and passed on to the summary screen; empty when the
     * extra is absent.
     */
    private String id = "";
    /**
     * "0" selects the visit title; any other value selects the preview title.
     */
    private String qry_ispreview = "0";
    /**
     * Tags the summary screen request so onActivityResult reloads only for it.
     */
    private static final int REQUESTCODE = 100;
    private double showfinishbutton = 0;

    @Override
    protected void loadData() {
        Bundle extra = getIntent().getExtras();
        // Each value falls back to a default when its key is absent: an empty id, "0" for the
        // preview flag and 0 for showfinishbutton.
        id = getIntent().getExtras().getString("id", "");
        qry_ispreview = getIntent().getExtras().getString("qry_ispreview", "0");
        showfinishbutton = getIntent().getExtras().getDouble("showfinishbutton", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.visit_activity_task_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if ("0".equals(qry_ispreview)) {
            setTitleText("参观活动");
        } else {
            setTitleText("预演活动");
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.visit_recycle_item_task);
        setListType(0, true, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.tv_name, CommonUtil.isDataNull(map, "name"));

        holder.setText(R.id.tv_place, CommonUtil.isDataNull(map, "place"));


        // Rows without a lineList leave both name lists empty.
        List<Map<String, Object>> lineList = (List<Map<String, Object>>) map.get("lineList");

        StringBuilder charge_user = new StringBuilder();
        StringBuilder join_user = new StringBuilder();
        if (lineList != null) {
            for (Map<String, Object> m_user : lineList) {
                // usertype is matched as the text "0.0", the form a numeric 0 takes as a double.
                // That user goes to the in-charge list, and any other value goes to the
                // participants.
                if ("0.0".equals(CommonUtil.isDataNull(m_user, "usertype"))) {
                    // Names are joined with a trailing space, so two users give "A B ".
                    charge_user.append(CommonUtil.isDataNull(m_user, "dispuserid"));
                    charge_user.append(" ");
                } else {
                    join_user.append(CommonUtil.isDataNull(m_user, "dispuserid"));
                    join_user.append(" ");
                }
            }
        }
        holder.setText(R.id.tv_charge_user, charge_user);

        holder.setText(R.id.tv_join_user, join_user);

        // For text shaped like yyyy-MM-dd HH:mm:ss, characters 5 to 15 keep "MM-dd HH:mm". A value
        // of 16 characters or fewer shows blank.
        holder.setText(R.id.tv_start_date, CommonUtil.isDataNull(map, "planbegintime").length() > 16 ? CommonUtil.isDataNull(map, "planbegintime").substring(5, 16) : "");

        holder.setText(R.id.tv_end_date, CommonUtil.isDataNull(map, "planendtime").length() > 16 ? CommonUtil.isDataNull(map, "planendtime").substring(5, 16) : "");

        String state = CommonUtil.isDataNull(map, "state");
        // "0.0" and "1.0" give the two open states in black with the gray dot. Any other value,
        // including a missing one, shows the completed state in the nodename colour with the green
        // dot.
        if ("0.0".equals(state)) {
            holder.setText(R.id.tv_state, "待下发");
            setState(holder, getResources().getColor(R.color.black), R.mipmap.gray_progress);
        } else if ("1.0".equals(state)) {
            holder.setText(R.id.tv_state, "进行中");
            setState(holder, getResources().getColor(R.color.black), R.mipmap.gray_progress);
        } else {
            holder.setText(R.id.tv_state, "已完成");
            setState(holder, getResources().getColor(R.color.nodename), R.mipmap.green_progress);
        }
    }

    /**
     * Applies one colour to every value and title text of the row and sets the progress dot image.
     */
    private void setState(BaseViewHolder holder, int color, int imageId) {
        holder.setImageResource(R.id.dot_iv, imageId);
        holder.setTextColor(R.id.tv_name, color);
        holder.setTextColor(R.id.title_time, color);
        holder.setTextColor(R.id.tv_place, color);
        holder.setTextColor(R.id.tv_charge_user, color);
        holder.setTextColor(R.id.tv_join_user, color);
        holder.setTextColor(R.id.tv_start_date, color);
        holder.setTextColor(R.id.tv_end_date, color);
        holder.setTextColor(R.id.tv_state, color);

        holder.setTextColor(R.id.title_place, color);
        holder.setTextColor(R.id.title_charge_user, color);
        holder.setTextColor(R.id.title_join_user, color);
        holder.setTextColor(R.id.title_state, color);
    }




    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        initParas("", "", 100);
        loadContent();
    }

    @Override
    protected void itemClick(int position) {
        // position indexes the adapter data directly.
        Map<String, Object> map = rvAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The whole row map goes to the summary screen.
        bundle.putSerializable("taskMap", (Serializable) map);

        bundle.putString("taskid", CommonUtil.isBigDecimalNull(map, "id"));
        bundle.putString("qry_receptionid", id);
        bundle.putString("qry_ispreview", qry_ispreview);
        bundle.putString("qry_ispreview", qry_ispreview);
        bundle.putDouble("showfinishbutton", showfinishbutton);
        // The result comes back to onActivityResult with REQUESTCODE.
        canGoForResult(VisitTaskSummaryActivity.class, REQUESTCODE, bundle);
    }

    @Override
    protected void loadMoreData() {
        page++;
        loadContent();
    }

    private void loadContent() {
        Map<String, String> parms = new HashMap<>();
        // The request carries only the reception id and preview flag; page is not among the
        // parameters.
        parms.put("qry_receptionid", id);
        parms.put("qry_ispreview", qry_ispreview);

        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionActivity_queryActivityList, parms);
    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) o;
        if (responseBean.getActionResult().getSuccess()) {
            // Only page 1 calls setEmpty() before showList(); later pages go straight to
            // showList().
            if (page == 1) {
                setEmpty();
            }
            showList(responseBean.getListDataMap());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, or a result for another request code, leaves the list as it is.
        if(requestCode==REQUESTCODE && resultCode==RESULT_OK) {
            loadFirstData();
        }
    }

}
