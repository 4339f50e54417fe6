/*
 * Shows one overtime record as read-only. The header holds the submit date, department, team,
 * document number, applicant, description and reason, and a recycler lists the member lines. init
 * picks the record key from the activity intent's "map" before loadFirstData sends it, so the two
 * must run in that order. loadDataSuccess splits the server reply into "lineTable" rows for the
 * list and "mainTable" header fields. The approval-opinion row is shown only when state is set and
 * not "1.0" and an opinion was passed in; otherwise it is removed.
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
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentOvertime extends TinyRecycleFragment<Map> {
    @BindView(R.id.office_time)
    TextView office_time;
    @BindView(R.id.factory_overtime_dispdeptcode)
    TextView factoryOvertimeDispdeptcode;
    @BindView(R.id.factory_overtime_teamname)
    TextView factoryOvertimeTeamname;
    @BindView(R.id.factory_overtime_docno)
    TextView factoryOvertimeDocno;
    @BindView(R.id.factory_overtime_username)
    TextView factoryOvertimeUsername;
    @BindView(R.id.factory_overtime_description)
    TextView factoryOvertimeDescription;
    @BindView(R.id.factory_overtime_reason)
    TextView factoryOvertimeReason;
    Unbinder unbinder;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    private String methodName = "";
    private String sourceId = "";//待办主键id
    private String approvalOpinionInfo = "";//审批意见
    private String state = "";//状态

    /**
     * Creates a new fragment on every call.
     */
    public static ToaContentDetailFragmentOvertime getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentOvertime fragment = new ToaContentDetailFragmentOvertime();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    private void init() {
        baseRvList.setNestedScrollingEnabled(false);

        // The intent's "map" decides the mode. A positive "sourceid" means a to-do entry, keyed by
        // sourceid. Otherwise the record is keyed by "id", and the approval row is removed at
        // once.
        Map intentMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        if (intentMap.containsKey("sourceid") && CommonUtil.str2Doubule(intentMap, "sourceid") > 0) {//待办
            // Ids may arrive as text such as "1.2345E4" or "12345.0"; BigDecimal with
            // stripTrailingZeros and toPlainString turns both into "12345" for the request.
            sourceId = new BigDecimal(intentMap.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            // state is read from the arguments only in this branch; in the record branch it keeps
            // its initial "".
            state = getArguments().getString("state");
        } else {//申请记录
            CommonUtil.deleteView(llApprovalOpinion);
            sourceId = new BigDecimal(intentMap.get("id").toString()).stripTrailingZeros().toPlainString(); // 使用科学计数的数字转string后是小数不是整数
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_overtime, container, false);
        // Binding must come before init, which uses baseRvList and llApprovalOpinion; init must
        // come before loadFirstData, which sends sourceId.
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        initEvents(view);

        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_overtime_member);
        setListType(0, true);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int pos) {

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.factory_overtime_username, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        String overtimedate = CommonUtil.isDataNull(item, "overtimedate");
        String starttime = CommonUtil.isDataNull(item, "starttime");
        String endtime = CommonUtil.isDataNull(item, "endtime");
        // Dates longer than ten characters are cut to their first ten, which drops any time part;
        // shorter values are shown as they are.
        if (overtimedate.length() > 10) {
            helper.setText(R.id.factory_overtime_overtimedate, overtimedate.substring(0, 10));
        } else
            helper.setText(R.id.factory_overtime_overtimedate, CommonUtil.isDataNull(item, "overtimedate"));

        if (starttime.length() > 15) {
            // Values longer than 15 characters show characters 11 to 15. For a 19-character
            // "yyyy-MM-dd HH:mm:ss" value, that is the 5-character HH:mm part. The end time below
            // is cut the same way.
            helper.setText(R.id.factory_overtime_starttime, starttime.substring(11, 16));
        } else
            helper.setText(R.id.factory_overtime_starttime, CommonUtil.isDataNull(item, "starttime"));

        if (endtime.length() > 15) {
            helper.setText(R.id.factory_overtime_endtime, endtime.substring(11, 16));
        } else
            helper.setText(R.id.factory_overtime_endtime, CommonUtil.isDataNull(item, "endtime"));

        helper.setText(R.id.factory_overtime_overtimehours, CommonUtil.isDataNull(item, "overtimehours"));
        helper.setText(R.id.factory_overtime_description, CommonUtil.isDataNull(item, "description"));
    }

    @Override
    protected void loadFirstData() {
        HashMap<String, String> searchParam = new HashMap<>();
        searchParam.put("id", sourceId);
        searchParam.put("uiOperateState", "2");//其他 2为编辑
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrOvertime_loadJson, searchParam);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);

        ResponseBean bean = (ResponseBean) data;
        if (bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            Map tableMap = bean.getDataMap();
            if (tableMap != null) {
                // Member rows fill the list; with no rows, the empty view is shown instead.
                List<Map> list = (List<Map>) tableMap.get("lineTable");
                if (list != null && list.size() > 0) {
                    showList(list);
                } else {
                    setEmpty();
                }
                // Header fields come from "mainTable" when present, and otherwise from the
                // top-level data map itself.
                Map<String, String> map = (Map<String, String>) tableMap.get("mainTable");
                if (map != null) {
                    showData(map);
                } else {
                    showData(tableMap);
                }
            }
        }
    }

    private void showData(Map<String, String> item) {
        if (item != null) {
            // The "T" between date and time is replaced by a space, so the submit date reads as
            // "date time".
            office_time.setText(CommonUtil.isDataNull(item, "submitdate").replace("T", " "));
            factoryOvertimeDispdeptcode.setText(CommonUtil.isDataNull(item, "dispdeptcode"));
            factoryOvertimeTeamname.setText(CommonUtil.isDataNull(item, "teamname") + "[" + CommonUtil.isDataNull(item, "teamcode") + "]");
            factoryOvertimeDocno.setText(CommonUtil.isDataNull(item, "docno"));
            factoryOvertimeUsername.setText(CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
            factoryOvertimeDescription.setText(CommonUtil.isDataNull(item, "description"));
            factoryOvertimeReason.setText(CommonUtil.isDataNull(item, "reason"));
            // The opinion text is set only when state is non-null and not "1.0" and a non-empty
            // opinion was passed; every other case removes the row.
            if (state != null && !state.equals("1.0")) {
                if (approvalOpinionInfo != null && approvalOpinionInfo.length() > 0) {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                } else {
                    CommonUtil.deleteView(llApprovalOpinion);
                }
            } else {
                CommonUtil.deleteView(llApprovalOpinion);
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
