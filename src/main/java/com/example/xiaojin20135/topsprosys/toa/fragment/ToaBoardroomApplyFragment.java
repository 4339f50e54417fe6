/*
 * Shows one application record read-only. The record is fetched by id from a server method whose
 * name comes from the fragment arguments. onCreateView binds the views, reads the arguments in
 * init, then calls loadFirstData. That call sends only the id, and the reply reaches
 * loadDataSuccess. When the reply succeeds and has a "mainTable" map, showMainTable fills the text
 * fields. It then keeps or removes the approval-opinion row, depending on state and the opinion
 * text. The list hooks it inherits (item binding, clicks, load-more) do nothing here.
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

import java.util.HashMap;
import java.util.Map;

public class ToaBoardroomApplyFragment extends TinyRecycleFragment<Map> {
    @BindView(R.id.boardroom_apply_description)
    TextView boardroomApplyDescription;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tv_doc_no)
    TextView tvDocno;
    @BindView(R.id.tv_office_time)
    TextView office_time;
    @BindView(R.id.boardroom_apply_dispdeptcode)
    TextView boardroomApplyDispdeptcode;
    @BindView(R.id.boardroom_apply_username)
    TextView boardroomApplyUsername;
    @BindView(R.id.boardroom_apply_docdate)
    TextView boardroomApplyDocdate;
    @BindView(R.id.boardroom_apply_name)
    TextView boardroomApplyName;
    @BindView(R.id.boardroom_apply_dispairlinecompany)
    TextView boardroomApplyDispairlinecompany;
    @BindView(R.id.boardroom_apply_begintime)
    TextView boardroomApplyBegintime;
    @BindView(R.id.boardroom_apply_endtime)
    TextView boardroomApplyEndtime;
    @BindView(R.id.boardroom_apply_dispchanged)
    TextView boardroomApplyDispchanged;
    @BindView(R.id.boardroom_apply_telephone)
    TextView boardroomApplyTelephone;
    @BindView(R.id.boardroom_apply_applyreason)
    TextView boardroomApplyApplyreason;
    @BindView(R.id.boardroom_apply_preparerequest)
    TextView boardroomApplyPreparerequest;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    Unbinder unbinder;
    /**
     * These four fields start empty and are overwritten from the arguments in init. An absent key
     * yields null, and showMainTable then fails on state.equals or approvalOpinionInfo.equals.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo="";
    private String state="";

    /**
     * Each call creates a new instance. The activity is set before the fragment is attached.
     */
    public static ToaBoardroomApplyFragment getInstance(BaseActivity activity){
        ToaBoardroomApplyFragment fragment = new ToaBoardroomApplyFragment();
        fragment.setBaseActivity(activity);
        return fragment;
    }
    private void init(){
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_boardroom_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // Must run before loadFirstData, because the request uses methodName and sourceId.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }


    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        // The only request parameter is the record id. The URL is toaUrl followed by the method
        // name from the arguments.
        map.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, map);
    }

    /**
     * The fields are filled only when the response, its action result and a non-empty dataMap with
     * "mainTable" are all present and success is true. In every other case nothing is shown and no
     * message appears.
     */
    public void loadDataSuccess(Object object) {
        super.loadDataSuccess(object);
        ResponseBean data = (ResponseBean) object;
        if (data != null && data.getActionResult() != null) {
            ActionResult actionResult = data.getActionResult();
            if (actionResult.getSuccess()) {
                Map dataMap = data.getDataMap();
                if (dataMap != null && dataMap.size() > 0) {
                    Map mainTable = (Map) dataMap.get("mainTable");
                    if (mainTable != null) {
                        showMainTable(mainTable);
                    }
                }
            }
        }
    }

    private void showMainTable(Map map) {
        // A "T" between the date and the time in submitdate is replaced by a space, so "dateTtime"
        // shows as "date time".
        office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " "));
        tvDocno.setText(CommonUtil.isDataNull(map, "docno"));
        boardroomApplyDispdeptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
        // Shown as name[code], for example username Li and usercode 007 give "Li[007]".
        boardroomApplyUsername.setText(CommonUtil.isDataNull(map, "username")+"["+CommonUtil.isDataNull(map, "usercode")+"]");
        boardroomApplyDocdate.setText(CommonUtil.isDateNull(map, "docdate"));
        boardroomApplyName.setText(CommonUtil.isDataNull(map, "name"));
        boardroomApplyDispairlinecompany.setText(CommonUtil.isDataNull(map, "airlinecompany"));
        // Begin and end go through the date-and-time formatter, while docdate uses the date-only
        // one.
        boardroomApplyBegintime.setText(CommonUtil.isDateAndTimeNull(map, "begintime"));
        boardroomApplyEndtime.setText(CommonUtil.isDateAndTimeNull(map, "endtime"));
        boardroomApplyDispchanged.setText(CommonUtil.isDataNull(map, "dispchanged"));
        boardroomApplyTelephone.setText(CommonUtil.isDataNull(map, "telephone"));
        boardroomApplyApplyreason.setText(CommonUtil.isDataNull(map, "applyreason"));
        boardroomApplyPreparerequest.setText(CommonUtil.isDataNull(map, "preparerequest"));
        boardroomApplyDescription.setText(CommonUtil.isDataNullAndView(map, "description", boardroomApplyDescription));
        // state is compared as the text "1.0", a number written as a double. In that state, or
        // when there is no opinion text, the opinion row is removed. Otherwise the row shows the
        // opinion after its label.
        if(state.equals("1.0")){
            CommonUtil.deleteView(llApprovalOpinion);
        }else {
            if(approvalOpinionInfo.equals("")){
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
            }
        }
    }

    /**
     * This is a single record, so there are no more pages to load.
     */
    protected void loadMoreData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
