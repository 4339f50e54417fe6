/*
 * Shows one absence record. init picks the record id from the "map" extra of the activity's
 * intent. loadFirstData requests it from the absenteeism load action, and loadDataSuccess fills
 * the text views through showData. A positive "sourceid" in the map is used as the id together
 * with the "state" argument. Otherwise the map's own "id" is used and the approval-opinion row is
 * removed. The inherited recycle list gets an item layout but has empty item hooks.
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
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ToaContentDetailFragmentAbsent extends TinyRecycleFragment<Map> {

    /**
     * Set by init before loadFirstData sends it as the "id" parameter.
     */
    private String sourceId="";
    private String approvalOpinionInfo = "";
    /**
     * Assigned only when the intent map has a positive sourceid. Otherwise it stays "".
     */
    private String state = "";

    public static ToaContentDetailFragmentAbsent getInstance(BaseActivity activity) {
        ToaContentDetailFragmentAbsent fragment = new ToaContentDetailFragmentAbsent();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    Unbinder unbinder;

    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.docno)
    TextView docno;
    @BindView(R.id.factory_absent_teamname)
    TextView factoryAbsentTeamname;
    @BindView(R.id.dispdeptcode)
    TextView dispdeptcode;
    @BindView(R.id.factory_absent_begindate)
    TextView factoryAbsentBegindate;
    @BindView(R.id.factory_absent_enddate)
    TextView factoryAbsentEnddate;
    @BindView(R.id.factory_absent_days)
    TextView factoryAbsentDays;
    @BindView(R.id.factory_absent_name)
    TextView factoryAbsentName;
    @BindView(R.id.change_dept_description)
    TextView changeDeptDescription;
    @BindView(R.id.factory_absent_reason)
    TextView factoryAbsentReason;
    @BindView(R.id.office_consume_time)
    TextView office_time;
    @BindView(R.id.baseRecycleView)
    RecyclerView baseRvList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same order as in the certificate fragment: bind the views, run the base setup, read the
        // inputs, then request the data.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_absent, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    private void init() {
        // Requires the launching activity to have put a "map" extra in its intent. init reads it
        // without a null check.
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        // Example: a sourceid of 0.0, or no sourceid key at all, falls back to the map's own id. A
        // sourceid of 5.0 is used instead.
        if (!map.containsKey("sourceid") || CommonUtil.str2Doubule(map,"sourceid")<=0){
            CommonUtil.deleteView(llApprovalOpinion);
            // stripTrailingZeros removes the decimal tail, so "123.0" becomes "123" before it is
            // sent.
            sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }else {
            sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state = getArguments().getString("state");
        }
        // With nested scrolling off, the outer scrolling container scrolls the list instead of the
        // list scrolling on its own.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_overtime_member);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        Map params = new HashMap();
        params.put("id", sourceId);
        params.put("uiOperateState", "2");
        // Sends the record id together with uiOperateState "2".
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrAbsenteeism_loadJson, params);
    }

    @Override
    public void loadDataSuccess(Object t) {
        super.loadDataSuccess(t);
        ResponseBean body = (ResponseBean) t;
        if (body != null && body.getActionResult() != null && body.getActionResult().getSuccess()) {
            Map dataMap = body.getDataMap();
            if (dataMap != null) {
                Map map = (Map) dataMap.get("mainTable");
                // When the response has no "mainTable", the fields are read directly from dataMap.
                if (map != null) {
                    showData(map);
                } else showData(dataMap);
            }
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    private void showData(Map map) {
        if (map != null) {
            office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " "));
            docno.setText(CommonUtil.isDataNull(map, "docno"));
            factoryAbsentTeamname.setText(CommonUtil.isDataNull(map, "teamname") + "[" + CommonUtil.isDataNull(map, "teamcode") + "]");
            dispdeptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));

            String starttype = CommonUtil.isDataNull(map, "starttype");
            // A starttype of "0" gives the morning label. Any other value, including an empty one,
            // gives the afternoon label. The end date below works the same way.
            factoryAbsentBegindate.setText(CommonUtil.isDateNull(map, "begindate") + " " + (starttype.equals("0") ? "上午" : "下午"));

            String endtype = CommonUtil.isDataNull(map, "endtype");
            factoryAbsentEnddate.setText(CommonUtil.isDateNull(map, "enddate") + " " + (endtype.equals("0") ? "上午" : "下午"));

            // The days value is shown with a day-unit suffix.
            factoryAbsentDays.setText(CommonUtil.isDataNull(map, "days") + "天");
            factoryAbsentName.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
            changeDeptDescription.setText(CommonUtil.isDataNull(map, "description"));
            factoryAbsentReason.setText(CommonUtil.isDataNull(map, "reason"));

            /**判断是否显示审批意见**/
            if (state != null && !state.equals("1.0"))
                if (approvalOpinionInfo.length() > 0)
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                else CommonUtil.deleteView(llApprovalOpinion);
            else CommonUtil.deleteView(llApprovalOpinion);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @BindView fields. The base class is torn down first.
        unbinder.unbind();
    }
}
