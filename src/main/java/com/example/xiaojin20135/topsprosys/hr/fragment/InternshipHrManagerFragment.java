/*
 * Shows one probation review record and, depending on the calling page, either lets a decision be
 * entered or displays the decision stored under hrConclusion and hrSummary. onCreateView binds the
 * views, reads the request parameters from the arguments and posts a query built from them.
 * loadDataSuccess unpacks the response map and hands it to showData, which fills the level, tutor,
 * leader and decision sections. showSpinInfo fills the decision spinner from the record's
 * listConclusion entries and attaches or detaches the delay-months input row as the selection
 * changes.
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
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternshipHrManagerFragment extends TinyRecycleFragment<Map> {

    Unbinder unbinder;
    /**
     * These start empty and are replaced from the arguments in init; methodName is appended to
     * RetroUtil.HRURL and sourceId is sent as the record id.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";     // 审核意见
    /**
     * Package-private so InternshipHrManagerFragment_ViewBinding in the same package can assign
     * them; set by ButterKnife.bind in onCreateView and nulled again by unbinder.unbind in
     * onDestroyView.
     */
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
    TextView tvOverallMerit;        // 考评

    TextView titlePingjia;    // 考核
    TextView tvLevels;
    TextView tvRegularLevels;
    LinearLayout levelsLl;

    /**
     * Decision inputs; in read-only mode showData disables, unfocuses and recolors them so they
     * read as plain text, and hides the red1 to red3 markers.
     */
    Spinner spinTrialConclusion;
    EditText etDelayTime;
    TextView tvMonthCount;
    LinearLayout llDelayTimeInput;
    LinearLayout llDelayTimeInputFather;
    EditText etOverallMerit;
    TextView red1;
    TextView red2;
    TextView red3;

    private SpinnerItem spinnerItem;
    /**
     * Only the exact value "HrUnApproveListActivity" selects the editable branch of showData; any
     * other value selects the read-only branch.
     */
    private String fromPage = "";

    /**
     * Only wires the base activity; callers must still supply an arguments Bundle with methodName,
     * sourceId, approvalOpinionInfo and fromPage before the view is created, because init reads
     * them from getArguments().
     */
    public static InternshipHrManagerFragment getInstance(BaseActivity baseActivity) {
        InternshipHrManagerFragment internshipGeneralManagerFragment = new InternshipHrManagerFragment();
        internshipGeneralManagerFragment.setBaseActivity(baseActivity);
        return internshipGeneralManagerFragment;
    }

    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
        titlePingjia.setText("试用建议：");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hr_fragment_internship_hr_manager, container, false);
        // Binding must come before init, which writes titlePingjia, and init before loadFirstData,
        // which needs methodName and sourceId.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map data) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // The body is type "3" plus id sourceId; an empty methodName would post to RetroUtil.HRURL
        // alone.
        Map mapPostData = new HashMap();
        mapPostData.put("type", "3");
        mapPostData.put("id", sourceId);
        super.tryToGetData(RetroUtil.HRURL + methodName, mapPostData);
    }

    @Override
    public void loadDataSuccess(Object json) {
        super.loadDataSuccess(json);
        ResponseBean responseBean = (ResponseBean) json;
        // A null bean or null action result is ignored silently, only an explicit failure shows
        // the error toast, and a successful but empty data map leaves the views at their layout
        // defaults.
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess()) {
                Map map = responseBean.getDataMap();
                if (map != null && map.size() > 0) {
                    showData(map);
                }
            } else {
                BaseActivity.showToast(getActivity(), "查询出错！");
            }
        }
    }

    private void showData(Map map) {
        levelsLl.setVisibility(View.VISIBLE);
        // Joins the non-empty values of testMonth1 to testMonth3, then extendTestMonth1 to
        // extendTestMonth3, each followed by a comma: values "A", "", "B", "", "C", "" build
        // "A,B,C," and the cut below gives "A,B,C".
        String levels = "";


        String testMonth1 = CommonUtil.isDataNull(map, "testMonth1");
        if (!testMonth1.equals("")) {
            levels += CommonUtil.isDataNull(map, "testMonth1") + ",";
        }
        String testMonth2 = CommonUtil.isDataNull(map, "testMonth2");
        if (!testMonth2.equals("")) {
            levels += CommonUtil.isDataNull(map, "testMonth2") + ",";
        }
        String testMonth3 = CommonUtil.isDataNull(map, "testMonth3");
        if (!testMonth3.equals("")) {
            levels += CommonUtil.isDataNull(map, "testMonth3") + ",";
        }


        String extendTestMonth1 = CommonUtil.isDataNull(map,"extendTestMonth1");
        if (!extendTestMonth1.equals("")){
            levels += CommonUtil.isDataNull(map,"extendTestMonth1")+",";
        }
        String extendTestMonth2 = CommonUtil.isDataNull(map,"extendTestMonth2");
        if (!extendTestMonth2.equals("")) {
                levels += CommonUtil.isDataNull(map,"extendTestMonth2")+",";
        }
        String extendTestMonth3 = CommonUtil.isDataNull(map,"extendTestMonth3");
        if (!extendTestMonth3.equals("")){
            levels += CommonUtil.isDataNull(map,"extendTestMonth3")+",";
        }

        // Each appended value ends with a comma, so a non-empty string is at least two characters
        // and the substring removes just the trailing comma; when nothing was appended tvLevels
        // keeps its layout text.
        if (!levels.equals("")) {
            if (levels.length()>1) {
                levels = levels.substring(0, levels.length() - 1);
                tvLevels.setText(levels);
            }

        }


        String regularLevels = "";
        String lastTestMonth1 = CommonUtil.isDataNull(map, "lastTestMonth1");
        if (!lastTestMonth1.equals("")) {
            regularLevels += CommonUtil.isDataNull(map, "lastTestMonth1") + ",";
        }
        String lastTestMonth2 = CommonUtil.isDataNull(map, "lastTestMonth2");
        if (!lastTestMonth2.equals("")) {
            regularLevels += CommonUtil.isDataNull(map, "lastTestMonth2") + ",";
        }
        String lastTestMonth3 = CommonUtil.isDataNull(map, "lastTestMonth3");
        if (!lastTestMonth3.equals("")) {
            regularLevels += CommonUtil.isDataNull(map, "lastTestMonth3") + ",";
        }
        if (!"".equals(regularLevels)) {

            if (regularLevels.length()>1) {
                regularLevels = regularLevels.substring(0, regularLevels.length() - 1);
                tvRegularLevels.setText(regularLevels);
            }
        }


        tvDispDeptId.setText(CommonUtil.isDataNull(map, "dispDeptId"));
        tvDispUserId.setText(CommonUtil.isDataNull(map, "dispUserId"));
        tvProbationaryPeriod.setText(CommonUtil.isDateNull(map, "entryDate")
                + " 至 " + CommonUtil.isDateNull(map, "adaptiveDate"));
        tvDocDate.setText(CommonUtil.isDateNull(map, "submitDate"));
        tvPersonalEvaluation.setText(CommonUtil.isDataNull(map, "evaluate"));

        tvTutor.setText(CommonUtil.isDataNull(map, "dispTeacherId"));
        tvEvaluationTime.setText(CommonUtil.isDateAndTimeNull(map, "teaEvaluateTime"));
        tvTutorAdvise.setText(CommonUtil.isDataNull(map, "dispTeaConclusion"));
        // Codes are compared as strings with "3"; month counts come from
        // hr.util.CommonUtil.doubleToInt, written fully qualified because the imported CommonUtil
        // is the crm.util class with the same simple name.
        if (CommonUtil.isDataNull(map, "teaConclusion").equals("3")) {      // 延期转正时显示延期月数
            tvDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(map, "teaTimeExpand") + " 个月");
        } else {
            // 隐藏延期时间的那一行
            CommonUtil.deleteView(llDelayTime);
        }
        tvTutorEvaluation.setText(CommonUtil.isDataNull(map, "teaSummary"));

        tvLeaderName.setText(CommonUtil.isDataNull(map, "displeaderId"));
        tvTrialConclusion.setText(CommonUtil.isDataNull(map, "dispConclusion"));
        if (CommonUtil.isDataNull(map, "conclusion").equals("3")) {      // 延期转正时显示延期月数
            tvLeaderDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(map, "timeExpand") + " 个月");
        } else {
            // 隐藏延期时间的那一行
            CommonUtil.deleteView(llLeaderDelayTime);
        }
        tvOverallMerit.setText(CommonUtil.isDataNull(map, "summary"));
        // 设置审核意见spin
        List<Map> listConclusion = (List<Map>) map.get("listConclusion");     // 审核意见
        // The spinner gets an adapter only when listConclusion is present and non-empty; the later
        // selections by value rely on it.
        if (listConclusion != null && listConclusion.size() > 0) {
            String hrConclusion = CommonUtil.getTrimString(map, "hrConclusion");      // 审核意见
            showSpinInfo(listConclusion, hrConclusion);
        }

        // 判断是否可以审批
        if (fromPage.equals("HrUnApproveListActivity")) {
            // Editable branch: the opinion label is removed and the delay input is set up from the
            // conclusion value.
            CommonUtil.deleteView(tvApprovalOpinion);

            String conclusion ="";//审批结论
            // A missing conclusion stays empty and falls to the final else below, which locks the
            // spinner and fixes the delay at "1".
            if (map.get("conclusion")!=null) {
                conclusion = map.get("conclusion").toString();      // 部门经理 审批结果
            }

            // For "1" the delay row is detached if still attached; the lookup under its parent
            // prevents removing it twice, and the spinner stays enabled.
            if (conclusion.equals("1")) {
                if (llDelayTimeInputFather.findViewById(R.id.ll_delay_time_input) != null) {
                    CommonUtil.deleteView(llDelayTimeInput);
                }
            } else if (conclusion.equals("2")) {      // 不需要输入时间
                // For "2" the row is hidden with GONE rather than detached, so it stays under
                // llDelayTimeInputFather, and the spinner is locked on the matching entry.
                llDelayTimeInput.setVisibility(View.GONE);
                spinTrialConclusion.setEnabled(false);
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByValue(spinTrialConclusion, conclusion);
            } else {
                spinTrialConclusion.setEnabled(false);
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByValue(spinTrialConclusion, conclusion);
                etDelayTime.setEnabled(false);
                etDelayTime.setText("1");
            }
        } else {    // 直接显示审核意见
            // Read-only branch: clears the hint, hides the red markers and opinion label, and
            // restyles the spinner and summary field on white so hrSummary reads as plain text.
            etOverallMerit.setHint("");
            red1.setVisibility(View.GONE);
            red2.setVisibility(View.GONE);
            red3.setVisibility(View.GONE);
            tvApprovalOpinion.setVisibility(View.GONE);
            spinTrialConclusion.setEnabled(false);
            spinTrialConclusion.setBackgroundColor(getResources().getColor(R.color.white));
            etOverallMerit.setText(CommonUtil.isDataNull(map, "hrSummary"));
            etOverallMerit.setPadding(19, 10, 0, 10);
            etOverallMerit.setBackgroundColor(getResources().getColor(R.color.white));
            etOverallMerit.setFocusable(false);
            String hrConclusion = "";
            if (map.get("hrConclusion")!=null) {
                hrConclusion = map.get("hrConclusion").toString();      // HR审批结果
            }
            // For "3" the text from hrTimeExpand already carries the " 个月" suffix, so the separate
            // tvMonthCount label is removed; otherwise the whole input row is hidden.
            if (hrConclusion.equals("3")) {
                // 延期转正
                etDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(map, "hrTimeExpand")+" 个月");
                etDelayTime.setBackgroundColor(getResources().getColor(R.color.white));
                etDelayTime.setPadding(19, 10, 0, 10);
                etDelayTime.setFocusable(false);
                CommonUtil.deleteView(tvMonthCount);
            } else {
                // 隐藏延期时间的那一行
                llDelayTimeInput.setVisibility(View.GONE);
            }
            etDelayTime.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // After unbind every bound field is null, and a second unbind would throw
        // IllegalStateException.
        super.onDestroyView();
        unbinder.unbind();
    }

    // 显示审核意见spin
    private void showSpinInfo(List<Map> listConclusion, final String conclusion) {
        // Each listConclusion entry must hold non-null code, name and description, or toString
        // throws NullPointerException; ArrayAdapter shows each SpinnerItem by its toString.
        final List<SpinnerItem> spinList = new ArrayList<>();
        for (Map map : listConclusion) {
            spinnerItem = new SpinnerItem(map.get("code").toString(), map.get("name").toString(),
                    map.get("description").toString());
            spinList.add(spinnerItem);
        }
        ArrayAdapter<SpinnerItem> jieguoSpinAdapter = new ArrayAdapter<SpinnerItem>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinList);
        spinTrialConclusion.setAdapter(jieguoSpinAdapter);
        if (!conclusion.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByValue(spinTrialConclusion, conclusion);
        }
        spinTrialConclusion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A getId() of "3" attaches the months input row; any other value detaches it.
                String code = ((SpinnerItem) spinTrialConclusion.getSelectedItem()).getId();
                if (code.equals("3")) {      // 延期转正时，显示输入月数
                    // The findViewById checks keep the row from being added twice, which addView
                    // would reject because the view would already have a parent.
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
}
