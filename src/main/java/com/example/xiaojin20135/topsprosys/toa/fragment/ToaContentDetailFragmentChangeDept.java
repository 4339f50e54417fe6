/*
 * Shows a department change record, with an approval opinion block that appears only in some
 * cases. onCreateView binds the views through ButterKnife, then init reads the intent's "map"
 * extra and the fragment arguments to pick the record id, the approval text and the state.
 * loadFirstData then asks the server for that id. When loadDataSuccess gets a successful
 * ResponseBean with a data map, showData fills the text views and decides whether the opinion
 * block stays. Views must be bound before init, and init must run before loadFirstData. The
 * recycler hooks for items and paging are left empty.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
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
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ToaContentDetailFragmentChangeDept extends TinyRecycleFragment<Map> {
    TextView office_time;
    TextView change_org_out;
    TextView change_dept_out;
    TextView change_team_out;
    TextView change_org_in;
    TextView change_dept_in;
    TextView change_team_in;
    TextView docno;
    TextView change_dept_user;
    TextView change_dept_reason;
    TextView change_dept_description;
    /**
     * Record id in plain digits, set by init and sent as "id" in loadFirstData; it stays "" if
     * init has not run.
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    /**
     * Set only when the record has a positive sourceid; otherwise it stays "", which makes
     * showData remove the opinion block.
     */
    private String state = "";
    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;

    /**
     * Creates the fragment and hands it the activity through setBaseActivity. The caller still has
     * to set the arguments that init reads.
     */
    public static ToaContentDetailFragmentChangeDept getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentChangeDept fragment = new ToaContentDetailFragmentChangeDept();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    private void init() {
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        // Defaults to "" so the length check in showData works when no opinion is passed.
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        // A record with a positive sourceid is shown under that id, and its state comes from the
        // arguments. Otherwise the record's own id is used.
        if (map.containsKey("sourceid") && CommonUtil.str2Doubule(map, "sourceid") > 0) {
            // A sourceid of 5678.0 becomes the request id "5678" instead of "5678.0".
            this.sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state = getArguments().getString("state");
        } else {
            // Removes the opinion container at once, which is why the views must already be bound
            // when init runs.
            CommonUtil.deleteView(llApprovalOpinion);
            this.sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_change_dept, container, false);
        // Has to run before init, since init may pass llApprovalOpinion to deleteView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);
        init();
        // Runs after init so the request carries the resolved sourceId.
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_overtime_member);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id", this.sourceId);
        // Each request sends the current sourceId together with a fixed operate state of "2".
        map.put("uiOperateState", "2");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrDeptChange_loadJson, map);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    public void loadDataSuccess(Object resultObject) {
        // The base class handles the response first; this override only adds the field display on
        // success.
        super.loadDataSuccess(resultObject);
        ResponseBean responseBean = (ResponseBean) resultObject;
        // A null bean, a missing action result or an unsuccessful one leaves the views unchanged.
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess()) {
                Map map = responseBean.getDataMap();
                if (map != null) {
                    showData(map);
                }
            }
        }
    }

    private void showData(Map map) {
        if (map != null) {
            // Swaps the T between date and time for a space, so an ISO-style stamp reads as date,
            // space, time.
            office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " "));
            // The raw opinion is shown first; the branch below either adds the label prefix or
            // removes the whole block.
            tvApprovalOpinion.setText(approvalOpinionInfo);
            change_org_out.setText(CommonUtil.isDataNull(map, "dispoutorgcode"));
            change_dept_out.setText(CommonUtil.isDataNull(map, "dispoutdeptcode"));
            // Team values are shown as name[code], for example A[3].
            change_team_out.setText(CommonUtil.isDataNull(map, "outteamname") + "[" + CommonUtil.isDataNull(map, "outteamcode") + "]");
            change_org_in.setText(CommonUtil.isDataNull(map, "dispinorgcode"));
            change_dept_in.setText(CommonUtil.isDataNull(map, "dispindeptcode"));
            change_team_in.setText(CommonUtil.isDataNull(map, "inteamname") + "[" + CommonUtil.isDataNull(map, "inteamcode") + "]");
            docno.setText(CommonUtil.isDataNull(map, "docno"));
            change_dept_user.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
            change_dept_reason.setText(CommonUtil.isDataNull(map, "reason"));
            change_dept_description.setText(CommonUtil.isDataNullAndView(map, "description", change_dept_description));
            // Show the approval opinion only for records that are no longer in their initial state
            if (state != null && !state.equals("") && !state.equals("1.0")) {
                if (approvalOpinionInfo.length() <= 0) {
                    CommonUtil.deleteView(llApprovalOpinion);
                } else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            } else {
                CommonUtil.deleteView(llApprovalOpinion);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; calling this twice would make the unbinder
        // throw.
        unbinder.unbind();
    }
}
