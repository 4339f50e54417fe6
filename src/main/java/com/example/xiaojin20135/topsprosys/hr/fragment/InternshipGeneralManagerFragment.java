/*
 * Displays one assessment record as read-only text, covering the tutor's and the leader's
 * conclusions. onCreateView binds the views and init copies the arguments. loadFirstData then
 * posts type and id to the HR endpoint named by methodName, and a successful, non-empty response
 * reaches showData. When mobileForm is internshipGeneralManagerPageNew, init relabels the title
 * and showData fills two comma-joined rating lists. Delay rows appear only for conclusion code
 * "3", and the approval opinion is removed in unapproved-list mode or when it is empty.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 实习转正,合同评级详情==>考核——》总经理评价详情
 */

public class InternshipGeneralManagerFragment extends TinyRecycleFragment<Map> {



    /**
     * Holds the binding from onCreateView; released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;         //审批意见
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;              //部门
    @BindView(R.id.tv_tutor)
    TextView tvTutor;                   //导师
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;              //员工
    @BindView(R.id.tv_probationary_period)
    TextView tvProbationaryPeriod;      //试用期
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;                 //填报日期
    @BindView(R.id.tv_tutor_evaluation_time)
    TextView tvEvaluationTime;          //导师评价时间
    @BindView(R.id.tv_tutor_advise)
    TextView tvTutorAdvise;             //导师建议
    @BindView(R.id.tv_delay_time)
    TextView tvDelayTime;               //延长期
    /**
     * Removed from the layout unless teaConclusion is "3".
     */
    @BindView(R.id.ll_delay_time)       //延长期布局
            LinearLayout llDelayTime;
    @BindView(R.id.tv_tutor_evaluation) //导师评价
            TextView tvTutorEvaluation;
    @BindView(R.id.tv_personal_evaluation)
    TextView tvPersonalEvaluation;
    @BindView(R.id.tv_leader_name)
    TextView tvLeaderName;              //领导评价人
    @BindView(R.id.tv_trial_conclusion)
    TextView tvTrialConclusion;         //结论
    @BindView(R.id.tv_leader_delay_time)
    TextView tvLeaderDelayTime;         //领导延长期
    /**
     * Removed from the layout unless conclusion is "3".
     */
    @BindView(R.id.ll_leader_delay_time)
    LinearLayout llLeaderDelayTime;
    @BindView(R.id.tv_overall_merit)
    TextView tvOverallMerit;            //综合评价

    //合同评级
    @BindView(R.id.tv_levels)
    TextView tvLevels;                     //合同评级
    @BindView(R.id.tv_regular_levels)
    TextView tvRegularLevels;              //转正评级
    /**
     * Made visible only for the internshipGeneralManagerPageNew form; otherwise it keeps the
     * visibility set in the layout.
     */
    @BindView(R.id.levels_ll)
    LinearLayout levelsLl;
    /**
     * Relabelled by init for the internshipGeneralManagerPageNew form.
     */
    @BindView(R.id.title_pingjia)
    TextView titlePingjia;

    /**
     * Path appended to RetroUtil.HRURL for the request.
     */
    private String methodName = "";
    private String sourceId = "";
    /**
     * Must be non-null, because showData calls length() on it.
     */
    private String approvalOpinionInfo = "";
    /**
     * Must be non-null, because showData calls equals on it.
     */
    private String fromPage = "";

    /**
     * Creates and returns a new fragment on each call. methodName, sourceId,
     * approvalOpinionInfo, fromPage and mobileForm must be set as arguments before the view is
     * created.
     */
    public static InternshipGeneralManagerFragment getInstance(BaseActivity baseActivity) {
        InternshipGeneralManagerFragment internshipGeneralManagerFragment = new InternshipGeneralManagerFragment();
        internshipGeneralManagerFragment.setBaseActivity(baseActivity);
        return internshipGeneralManagerFragment;
    }

    /**
     * Besides the four fields, mobileForm must be present and non-null, since equals is called on
     * it here and again in showData. Runs after binding because it writes to titlePingjia.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
        if (getArguments().getString("mobileForm").equals("internshipGeneralManagerPageNew")) {
            titlePingjia.setText("试用建议：");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.hr_fragment_internship_general_manager, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        super.initView(rootView);
        super.initEvents(rootView);
        // init must run before the request is built from sourceId and methodName.
        init();
        loadFirstData();
        return rootView;
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map bean) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void initItemLayout() {
        // Supplies the item layout and list type to the base class; no list rows are drawn.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // Same request shape as the probation fragment: a fixed type "3" plus the record id.
        Map param = new HashMap();
        param.put("type", "3");
        param.put("id", sourceId);

        tryToGetData(RetroUtil.HRURL + methodName, param);

    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        // A failed result shows a fixed 查询出错！ toast rather than the server's message; a null
        // response or an empty map changes nothing.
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

        // Only this form shows the rating block.
        if (getArguments().getString("mobileForm").equals("internshipGeneralManagerPageNew")) {
            levelsLl.setVisibility(View.VISIBLE);
            String levels = "";
            // Each non-empty value among testMonth1..3 and extendTestMonth1..3 is appended with a
            // trailing comma, and empty ones are skipped. For example, testMonth1 "x" and
            // testMonth3 "y" give "x,y,".
            levels += ((CommonUtil.isDataNull(dataMap, "testMonth1").equals("") ? ""
                    : CommonUtil.isDataNull(dataMap, "testMonth1") + ",") +
                    (CommonUtil.isDataNull(dataMap, "testMonth2").equals("") ? ""
                            : CommonUtil.isDataNull(dataMap, "testMonth2") + ",") +
                    (CommonUtil.isDataNull(dataMap, "testMonth3").equals("") ? ""
                            : CommonUtil.isDataNull(dataMap, "testMonth3") + ",") +
                    (CommonUtil.isDataNull(dataMap, "extendTestMonth1").equals("") ? ""
                            : CommonUtil.isDataNull(dataMap, "extendTestMonth1") + ",") +
                    (CommonUtil.isDataNull(dataMap, "extendTestMonth2").equals("") ? ""
                            : CommonUtil.isDataNull(dataMap, "extendTestMonth2") + ",") +
                    (CommonUtil.isDataNull(dataMap, "extendTestMonth3").equals("") ? ""
                            : CommonUtil.isDataNull(dataMap, "extendTestMonth3") + ","));

            // A length above 1 means at least one value plus its comma, so cutting the last
            // character leaves "x,y". If nothing was appended, the text view keeps its layout
            // text.
            if (!levels.equals("") && levels.length() > 1) {
                tvLevels.setText(levels.substring(0, levels.length() - 1));
            }

            String regularLevels;
            // The same join-and-trim rule applied to lastTestMonth1..3.
            regularLevels = ((CommonUtil.isDataNull(dataMap, "lastTestMonth1")
                    .equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth1") + ",") +
                    (CommonUtil.isDataNull(dataMap, "lastTestMonth2")
                            .equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth2") + ",") +
                    (CommonUtil.isDataNull(dataMap, "lastTestMonth3")
                            .equals("") ? "" : CommonUtil.isDataNull(dataMap, "lastTestMonth3") + ","));

            if (!"".equals(regularLevels) && regularLevels.length() > 1) {
                tvRegularLevels.setText(regularLevels.substring(0, regularLevels.length() - 1));
            }
        }
        // These helpers turn each key into display text; elsewhere in this method their result is
        // compared with "" to detect a missing value.
        tvDispDeptId.setText(CommonUtil.isDataNull(dataMap, "dispDeptId"));//部门

        tvDispUserId.setText(CommonUtil.isDataNull(dataMap, "dispUserId"));//用户

        tvProbationaryPeriod.setText(CommonUtil.isDateNull(dataMap, "entryDate") + " 至 " +
                CommonUtil.isDateNull(dataMap, "adaptiveDate"));//试用期

        tvDocDate.setText(CommonUtil.isDateNull(dataMap, "submitDate"));//填报日期

        tvPersonalEvaluation.setText(CommonUtil.isDataNull(dataMap, "evaluate"));//个人评价

        tvTutor.setText(CommonUtil.isDataNull(dataMap, "dispTeacherId"));//导师

        tvEvaluationTime.setText(CommonUtil.isDateAndTimeNull(dataMap, "teaEvaluateTime"));//评价时间

        tvTutorAdvise.setText(CommonUtil.isDataNull(dataMap, "dispTeaConclusion"));//评价

        // Tutor delay row: code "3" shows teaTimeExpand converted to whole months plus 个月; any
        // other code removes llDelayTime.
        if (CommonUtil.isDataNull(dataMap, "teaConclusion").equals("3")) {
            tvDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "teaTimeExpand") + " 个月");//延长期
        } else {
            CommonUtil.deleteView(llDelayTime);
        }

        tvTutorEvaluation.setText(CommonUtil.isDataNull(dataMap, "teaSummary"));//导师评价

        tvLeaderName.setText(CommonUtil.isDataNull(dataMap, "displeaderId"));//领导名称

        tvTrialConclusion.setText(CommonUtil.isDataNull(dataMap, "dispConclusion"));//试用结论

        // Leader delay row follows the same rule with conclusion and timeExpand.
        if (CommonUtil.isDataNull(dataMap, "conclusion").equals("3")) {
            tvLeaderDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "timeExpand") + " 个月");//领导延长期
        } else {
            CommonUtil.deleteView(llLeaderDelayTime);
        }

        tvOverallMerit.setText(CommonUtil.isDataNull(dataMap, "summary"));//综合评价

        // The opinion is removed in unapproved-list mode or when no text was passed; otherwise it
        // is prefixed with its label.
        if (fromPage.equals("HrUnApproveListActivity") || approvalOpinionInfo.length() <= 0) {
            CommonUtil.deleteView(tvApprovalOpinion);   //审批意见
        } else {
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
        }
    }

    @Override
    public void onDestroyView() {
        // The binding is released after the parent tears down the view; a repeated unbind throws.
        super.onDestroyView();
        //释放ButterKnife绑定对象
        unbinder.unbind();
    }

    /**
     * No paging: the single record is loaded once by loadFirstData.
     */
    @Override
    protected void loadMoreData() {

    }
}
