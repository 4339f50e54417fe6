/*
 * Shows one probation review record for a supervisor and, depending on the caller, lets the
 * supervisor edit the conclusion or view it read-only. onCreateView binds the views, then init
 * reads the arguments and loadFirstData requests the record. loadDataSuccess passes a successful,
 * non-empty dataMap to showData. showData fills the read-only fields and then picks a mode by
 * fromPage: editable controls for "HrUnApproveListActivity", a locked display otherwise. In
 * editable mode the conclusion spinner's listener adds or detaches the delay-time input row as the
 * selection changes.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试用期主管评审页
 */
public class InternshipLeaderFragment extends TinyRecycleFragment<Map> {
    /**
     * These four default to empty strings, and init overwrites them from the fragment arguments
     * before loadFirstData reads sourceId and methodName.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";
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
    Spinner spinTrialConclusion;
    EditText etDelayTime;
    TextView tvMonthCount;
    LinearLayout llDelayTimeInput;
    LinearLayout llDelayTimeInputFather;
    EditText etOverallMerit;
    TextView tvPersonalEvaluation;
    LinearLayout llIntershipInfo;
    LinearLayout llDelayTime;
    TextView titlePinglun;
    TextView tvLevels;
    TextView tvRegularLevels;
    LinearLayout levelsLl;
    TextView red1;
    TextView red2;
    TextView red3;
    Unbinder unbinder;
    /**
     * Holds only the last item built in showSpinInfo; each loop pass replaces it.
     */
    private SpinnerItem spinnerItem;

    /**
     * Only the host activity is set here; the caller must still supply arguments with methodName,
     * sourceId, approvalOpinionInfo, fromPage and mobileForm, because init and showData read them
     * with getArguments.
     */
    public static InternshipLeaderFragment getInstance(BaseActivity baseActivity) {
        InternshipLeaderFragment internshipLeaderFragment = new InternshipLeaderFragment();
        internshipLeaderFragment.setBaseActivity(baseActivity);
        return internshipLeaderFragment;
    }

    /**
     * Needs the views already bound, since the internshipLeaderPageNew branch writes to
     * titlePinglun and etDelayTime.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
        //以  转正评级  的方式进来的
        if (getArguments().getString("mobileForm").equals("internshipLeaderPageNew")) {
            titlePinglun.setText("试用建议：");
            etDelayTime.setEnabled(false);
            etDelayTime.setText("1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hr_fragment_internship_leader, container, false);
        // Binding must come before init and showData, which all use the bound view fields; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init runs before loadFirstData so that sourceId and methodName hold argument values
        // rather than empty strings when the request is built.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // The recycler rows are not used to show data: MyHolder binds nothing, and the record is
        // shown through the fixed views instead.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
    }

    /**
     * 加载数据网络请求
     */
    @Override
    protected void loadFirstData() {
        // The request body always sends type "3" with the record id; the endpoint is the HR base
        // URL plus the method name passed in the arguments.
        Map map = new HashMap();
        map.put("type", "3");
        map.put("id", sourceId);
        tryToGetData(RetroUtil.HRURL + methodName, map);
    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        //返回的是主数据的记录   不需要去遍历
        ResponseBean dataRespose = (ResponseBean) o;
        // A null response or a missing ActionResult is ignored with no message; a failure shows
        // the server message as a toast; a success with an empty dataMap leaves the layout
        // unchanged.
        if (dataRespose != null && dataRespose.getActionResult() != null) {
            ActionResult actionResult = dataRespose.getActionResult();
            if (actionResult.getSuccess()) {
                Map dataMap = dataRespose.getDataMap();
                if (dataMap != null && dataMap.size() > 0) {
                    showData(dataMap);
                }
            } else {
                BaseActivity.showToast(getActivity(), actionResult.getMessage());
            }
        }
    }

    /**
     * The level lists and the delay input depend on mobileForm, and the editable or locked mode
     * depends on fromPage.
     */
    private void showData(Map dataMap) {
        if (getArguments().getString("mobileForm").equals("internshipLeaderPageNew")) {
            levelsLl.setVisibility(View.VISIBLE);
            // The non-empty month values are joined with commas and the trailing comma is cut; for
            // example, testMonth1 = A, testMonth2 empty and testMonth3 = B give "A,B," and then
            // "A,B". If all six values are empty, tvLevels keeps its layout text.
            String result = "";
            result += CommonUtil.isDataNull(dataMap, "testMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth1") + ",";
            result += CommonUtil.isDataNull(dataMap, "testMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth2") + ",";
            result += CommonUtil.isDataNull(dataMap, "testMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth3") + ",";
            result += CommonUtil.isDataNull(dataMap, "extendTestMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth1") + ",";
            result += CommonUtil.isDataNull(dataMap, "extendTestMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth2") + ",";
            result += CommonUtil.isDataNull(dataMap, "extendTestMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth3") + ",";
            if (!result.equals("")) {
                if (result.length() > 1) {
                    result = result.substring(0, result.length() - 1);
                }
                tvLevels.setText(result);
            }
            // Same joining for the three lastTestMonth values, which go to tvRegularLevels.
            String result1 = "";
            result1 += CommonUtil.isDataNull(dataMap, "lastTestMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth1") + ",";
            result1 += CommonUtil.isDataNull(dataMap, "lastTestMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth2") + ",";
            result1 += CommonUtil.isDataNull(dataMap, "lastTestMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth3") + ",";
            if (!"".equals(result1)) {
                if (result1.length() > 1) {
                    result1 = result1.substring(0, result1.length() - 1);
                }
                tvRegularLevels.setText(result1);
            }
        }
        tvDispDeptId.setText(CommonUtil.getTrimString(dataMap, "dispDeptId"));
        tvDispUserId.setText(CommonUtil.isDataNull(dataMap, "dispUserId"));
        tvProbationaryPeriod.setText(CommonUtil.getDate(dataMap, "entryDate") + " 至 " + CommonUtil.getDate(dataMap, "adaptiveDate"));
        tvDocDate.setText(CommonUtil.getDate(dataMap, "submitDate"));
        tvPersonalEvaluation.setText(CommonUtil.getTrimString(dataMap, "evaluate"));
        tvTutor.setText(CommonUtil.isDataNull(dataMap, "dispTeacherId"));
        tvEvaluationTime.setText(CommonUtil.isDateAndTimeNull(dataMap, "teaEvaluateTime"));
        tvTutorAdvise.setText(CommonUtil.isDataNull(dataMap, "dispTeaConclusion"));
        // Only a tutor conclusion code of "3" shows the tutor's extension as whole months, for
        // example "2 个月"; any other code hands the llDelayTime row to deleteView.
        if (CommonUtil.isDataNull(dataMap, "teaConclusion").equals("3")) {
            tvDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "teaTimeExpand") + " 个月");
        } else {
            CommonUtil.deleteView(llDelayTime);
        }
        tvTutorEvaluation.setText(CommonUtil.isDataNull(dataMap, "teaSummary"));
        List<Map> conclusionList = (List<Map>) dataMap.get("listConclusion");
        // Editable mode. The spinner is filled only when listConclusion is non-empty, and it
        // preselects the saved conclusion code.
        if (fromPage.equals("HrUnApproveListActivity")) {
            if (conclusionList != null && conclusionList.size() > 0) {
                showSpinInfo(conclusionList, CommonUtil.getTrimString(dataMap, "conclusion"));
            }
            String summary = dataMap.get("summary") == null ? "" : dataMap.get("summary").toString();
            etOverallMerit.setText(summary);
            //审批意见不需要显示
            CommonUtil.deleteView(tvApprovalOpinion);
            String conclusion = dataMap.get("conclusion") == null ? "" : dataMap.get("conclusion").toString();
            //试用期   主管评审   能看到试用期时间的框
            if (getArguments().getString("mobileForm").equals("internshipLeaderPage")) {
                etDelayTime.setText("" + com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "timeExpand"));
            }
            // The input row is kept only for a saved conclusion of "3". The findViewById check
            // skips deleteView when the row is no longer found under its parent.
            if (!(conclusion.equals("3"))) {
                if (llDelayTimeInputFather.findViewById(R.id.ll_delay_time_input) != null) {
                    CommonUtil.deleteView(llDelayTimeInput);
                }
            }
        } else {
            etOverallMerit.setHint("");
            red1.setVisibility(View.GONE);
            red2.setVisibility(View.GONE);
            red3.setVisibility(View.GONE);
            //阻止子控件获取焦点
            llIntershipInfo.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            String conclusionResult1 = dataMap.get("conclusion").toString();
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            //不需要显示审批意见
            tvApprovalOpinion.setVisibility(View.GONE);
            showSpinInfo(conclusionList, conclusionResult1);
            spinTrialConclusion.setBackgroundColor(getResources().getColor(R.color.white));
            spinTrialConclusion.setEnabled(false);
            // For conclusion "3" the edit field shows the months as text, for example "3 个月", so
            // the separate unit label tvMonthCount is handed to deleteView; otherwise the whole
            // delay row is handed to deleteView.
            if (conclusionResult1.equals("3")) {
                etDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "timeExpand") + " 个月");
                etDelayTime.setBackgroundColor(getResources().getColor(R.color.white));
                etDelayTime.setPadding(19, 10, 0, 10);
                etDelayTime.setFocusable(false);
                CommonUtil.deleteView(tvMonthCount);
            } else {
                CommonUtil.deleteView(llDelayTimeInputFather);
            }
            etOverallMerit.setText(CommonUtil.isDataNull(dataMap, "summary"));
            etOverallMerit.setPadding(19, 10, 0, 10);
            etOverallMerit.setBackgroundColor(getResources().getColor(R.color.white));
            etOverallMerit.setFocusable(false);
        }
    }

    /**
     * Each conclusion map must carry code, name and description, because toString is called on all
     * three. code becomes the SpinnerItem id that the listener compares against.
     */
    private void showSpinInfo(List<Map> conclusionList, String conclusionResultStr) {
        List<SpinnerItem> spinList = new ArrayList<SpinnerItem>();
        for (Map conclusionResult : conclusionList) {
            spinnerItem = new SpinnerItem(conclusionResult.get("code").toString(), conclusionResult.get("name").toString(), conclusionResult.get("description").toString());
            spinList.add(spinnerItem);
        }
        //定义适配器
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinList);
        spinTrialConclusion.setAdapter(adapter);
        //下面这行代码实现spinner的显示固定
        if (!conclusionResultStr.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByValue(spinTrialConclusion, conclusionResultStr);
        }
        // This listener keeps the delay-input row in step with the selection: choosing the item
        // with id "3" re-adds the row, and any other item detaches it. The findViewById checks
        // stop the row from being added twice or removed when it is already absent.
        spinTrialConclusion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (((SpinnerItem) spinTrialConclusion.getSelectedItem()).getId().equals("3")) {
                    if (llDelayTimeInputFather.findViewById(R.id.ll_delay_time_input) == null) {
                        llDelayTimeInputFather.addView(llDelayTimeInput);
                    }
                } else {
                    if (llDelayTimeInputFather.findViewById(R.id.ll_delay_time_input) != null) {
                        CommonUtil.deleteView(llDelayTimeInput);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // unbind sets every bound view field to null, so no view may be used after this point.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Left empty, so tapping a list row does nothing.
     */
    @Override
    protected void itemClick(int postion) {

    }

    /**
     * Left empty, so a load-more request fetches nothing more for this page.
     */
    @Override
    protected void loadMoreData() {

    }
}
