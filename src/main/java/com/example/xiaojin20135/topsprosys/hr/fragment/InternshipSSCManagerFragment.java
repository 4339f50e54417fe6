/*
 * Loads one HR record by id and shows its probation details and the tutor, leader and SSC
 * conclusions in a fixed detail layout. getInstance builds the fragment, and onCreateView inflates
 * the layout, binds the views through ButterKnife, reads the arguments in init() and calls
 * loadFirstData. loadFirstData sends the request through the inherited tryToGetData. The reply
 * arrives in loadDataSuccess, which passes the response's data map to showData to fill the views.
 * Item binding, paging and item clicks inherited from TinyRecycleFragment are overridden with
 * empty bodies.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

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

import java.util.HashMap;
import java.util.Map;

public class InternshipSSCManagerFragment extends TinyRecycleFragment<Map> {
    TextView tvApprovalOpinion;
    TextView tvDispDeptId;
    TextView tvDispUserId;
    TextView tvProbationaryPeriod;
    TextView tvDocDate;
    TextView tvTutor;
    TextView tvEvaluationTime;
    TextView tvTutorAdvise;
    TextView tvDelayTime;
    TextView tvTutorEvaluation;
    TextView tvPersonalEvaluation;
    LinearLayout llDelayTime;
    TextView tvLeaderName;
    TextView tvTrialConclusion;
    TextView tvLeaderDelayTime;
    LinearLayout llLeaderDelayTime;
    TextView tvOverallMerit;
    TextView titlePingjia;
    TextView tvLevels;
    TextView tvRegularLevels;
    LinearLayout levelsLl;
    TextView sscTitlePingjia;
    TextView sscTvTrialConclusion;
    TextView sscTvLeaderDelayTime;
    LinearLayout sscLlLeaderDelayTime;
    TextView sscTvZONGHEPINGJIA;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; it is null before the
     * view exists.
     */
    Unbinder unbinder;

    /**
     * These stay empty until init() overwrites them from the arguments Bundle, and
     * Bundle.getString yields null for a key that was never put.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";


    /**
     * Each call builds and returns a new instance. The caller must set an
     * arguments Bundle holding methodName, sourceId, approvalOpinionInfo and fromPage before the
     * view is created, because init() reads them unguarded.
     */
    public static InternshipSSCManagerFragment getInstance(BaseActivity context) {
        InternshipSSCManagerFragment internshipGeneralManagerFragment = new InternshipSSCManagerFragment();
        internshipGeneralManagerFragment.setBaseActivity(context);
        return internshipGeneralManagerFragment;
    }

    /**
     * Must run after ButterKnife.bind, because it writes to titlePingjia, and before
     * loadFirstData, because the request uses methodName and sourceId; a null getArguments() would
     * throw here.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
        titlePingjia.setText("试用建议：");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hr_fragment_ssc_manager, container,
                false);
        // Binding happens before init() and before any later showData, since both write to the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        this.loadFirstData();

        return view;
    }

    @Override
    protected void initItemLayout() {
        // Sets the item layout and list type the base class expects, even though MyHolder leaves
        // every holder untouched.
        this.setLayoutResId(R.layout.crm_recycle_item_contract);
        this.setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void loadFirstData() {
        // The URL is HRURL with methodName appended, and the body carries the fixed type "3" and
        // the record id taken from sourceId.
        Map paramMap = new HashMap();
        paramMap.put("type", "3");
        paramMap.put("id", sourceId);
        this.tryToGetData(RetroUtil.HRURL + methodName, paramMap);
    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Calls the base handler first and then reacts only to a non-null response that has an action
     * result. A success with a non-empty data map fills the views, a success with a null or empty
     * map changes nothing, and a failure shows an error toast.
     */
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        // The cast assumes the base class hands back a ResponseBean, and any other type throws
        // ClassCastException.
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess()) {
                Map dataMap = responseBean.getDataMap();
                if (dataMap != null && dataMap.size() > 0) {
                    showData(dataMap);
                }
            } else {
                BaseActivity.showToast(getActivity(), "查询出错！");
            }
        }
    }

    private void showData(Map dataMap) {
        levelsLl.setVisibility(View.VISIBLE);
        // Each non-empty month value gets a trailing comma and empty values are skipped. For
        // example, testMonth1 "A", testMonth2 "", testMonth3 "B" and empty extend values give
        // "A,B,".
        String levels = (CommonUtil.isDataNull(dataMap, "testMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth1") + ",")
                + (CommonUtil.isDataNull(dataMap, "testMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth2") + ",")
                + (CommonUtil.isDataNull(dataMap, "testMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth3") + ",")
                + (CommonUtil.isDataNull(dataMap, "extendTestMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth1") + ",")
                + (CommonUtil.isDataNull(dataMap, "extendTestMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth2") + ",")
                + (CommonUtil.isDataNull(dataMap, "extendTestMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth3") + ",");

        // Drops the final comma, so "A,B," shows as "A,B"; when all six values are empty the
        // string is "" and tvLevels keeps its layout text.
        if (!levels.equals("")&&levels.length()>1) {
            tvLevels.setText(levels.substring(0, levels.length() - 1));
        }
        // Uses the same joining for the three lastTestMonth values and feeds tvRegularLevels.
        String regularLevels = (CommonUtil.isDataNull(dataMap, "lastTestMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth1") + ",")
                + (CommonUtil.isDataNull(dataMap, "lastTestMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth2") + ",")
                + (CommonUtil.isDataNull(dataMap, "lastTestMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth3") + ",");
        if (!"".equals(regularLevels)&&regularLevels.length()>1) {
            tvRegularLevels.setText(regularLevels.substring(0, regularLevels.length() - 1));
        }
        tvDispDeptId.setText(CommonUtil.isDataNull(dataMap, "dispDeptId"));
        tvDispUserId.setText(CommonUtil.isDataNull(dataMap, "dispUserId"));
        tvProbationaryPeriod.setText(CommonUtil.isDateNull(dataMap, "entryDate") + " 至 " + CommonUtil.isDateNull(dataMap, "adaptiveDate"));
        tvDocDate.setText(CommonUtil.isDateNull(dataMap, "submitDate"));
        tvPersonalEvaluation.setText(CommonUtil.isDataNull(dataMap, "evaluate"));
        tvTutor.setText(CommonUtil.isDataNull(dataMap, "dispTeacherId"));
        tvEvaluationTime.setText(CommonUtil.isDateAndTimeNull(dataMap, "teaEvaluateTime"));
        tvTutorAdvise.setText(CommonUtil.isDataNull(dataMap, "dispTeaConclusion"));
        // The delay row is filled only when teaConclusion is "3"; for any other value, including
        // empty, llDelayTime goes to CommonUtil.deleteView.
        if (CommonUtil.isDataNull(dataMap, "teaConclusion").equals("3")) {
            // The fully qualified name is needed because the imported CommonUtil is the crm one,
            // while doubleToInt comes from the hr CommonUtil.
            tvDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "teaTimeExpand") + " 个月");
        } else {
            CommonUtil.deleteView(llDelayTime);
        }
        tvTutorEvaluation.setText(CommonUtil.isDataNull(dataMap, "teaSummary"));
        tvLeaderName.setText(CommonUtil.isDataNull(dataMap, "displeaderId"));
        tvTrialConclusion.setText(CommonUtil.isDataNull(dataMap, "dispConclusion"));
        // The leader row follows the same rule: timeExpand is shown only when conclusion is "3".
        if (CommonUtil.isDataNull(dataMap, "conclusion").equals("3")) {
            tvLeaderDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "timeExpand") + " 个月");
        } else {
            CommonUtil.deleteView(llLeaderDelayTime);
        }
        tvOverallMerit.setText(CommonUtil.isDataNull(dataMap, "summary"));
        sscTvTrialConclusion.setText(CommonUtil.isDataNull(dataMap, "dispHrConclusion"));
        sscTvZONGHEPINGJIA.setText(CommonUtil.isDataNull(dataMap,"hrSummary"));
        // Unlike the two delay rows above, this one is hidden with GONE rather than removed. Its
        // value goes through the same doubleToInt conversion.
        if (CommonUtil.isDataNull(dataMap,"hrConclusion").equals("3")){
            // Appends the unit without the leading space used in the tutor and leader delay rows.
            sscTvLeaderDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "hrTimeExpand")+"个月");
        }else {
            sscLlLeaderDelayTime.setVisibility(View.GONE);
        }
        CommonUtil.deleteView(tvApprovalOpinion);
    }

    @Override
    protected void itemClick(int positon) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so a later loadDataSuccess would reach showData with null
        // views; a second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }
}
