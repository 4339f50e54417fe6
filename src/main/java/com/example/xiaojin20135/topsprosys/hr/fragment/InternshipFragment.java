/*
 * Displays one probation-assessment record in a recycler-based fragment whose list callbacks are
 * left empty. onCreateView binds the views and reads the arguments, then loadFirstData posts type
 * and id to the HR endpoint named by methodName. loadDataSuccess passes a successful, non-empty
 * data map to showData, which fills the text views and builds the tutor-advice spinner through
 * showSpinInfo. When fromPage is HrUnApproveListActivity, the spinner stays enabled with its
 * default look. Otherwise the spinner is disabled and the text views get white backgrounds and
 * lose focus. The delay-months row is kept only for conclusion code "3", and the spinner listener
 * attaches or detaches that row as the selection changes.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实习试用期==》考核——》 试用期考核详情
 */

public class InternshipFragment extends TinyRecycleFragment<Map> {

    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, which nulls every
     * bound view field.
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
    /**
     * Written in both modes, but it only stays visible while the conclusion code is "3".
     */
    @BindView(R.id.et_delay_time)       //延长月份
    TextView etDelayTime;
    @BindView(R.id.et_tutor_evaluation) //导师评价
    TextView etTutorEvaluation;
    @BindView(R.id.tv_personal_evaluation)
    TextView tvPersonalEvaluation;
    /**
     * Filled by showSpinInfo from listTeaConclusion; disabled outside the unapproved-list mode.
     */
    @BindView(R.id.spin_tutor_advise)
    Spinner spinTutorAdvise;
    /**
     * Detached with CommonUtil.deleteView and re-added by the spinner listener, so this field must
     * keep pointing at the same view object across removals.
     */
    @BindView(R.id.ll_delay_time)
    LinearLayout llDelayTime;
    /**
     * Parent used to test, via findViewById on ll_delay_time, whether llDelayTime is currently
     * attached.
     */
    @BindView(R.id.ll_delay_time_father)
    LinearLayout llDelayTimeFather;
    @BindView(R.id.tv_month_count)
    TextView tvMonthCount;              //延期月数的标题
    /**
     * Container whose descendants are blocked from taking focus in read-only mode.
     */
    @BindView(R.id.ll_intership_info)
    LinearLayout llIntershipInfo;

    /**
     * Path appended to RetroUtil.HRURL to form the request URL.
     */
    private String methodName = "";
    /**
     * Sent as the id parameter of the request.
     */
    private String sourceId = "";
    /**
     * Text placed after the 审批意见 label in read-only mode.
     */
    private String approvalOpinionInfo = "";
    /**
     * Reassigned for every list entry in showSpinInfo, so after the loop it holds the last item
     * built.
     */
    private SpinnerItem spinnerItem;
    /**
     * Must be non-null, because showData calls equals on it to choose between the two display
     * modes.
     */
    private String fromPage = "";

    /**
     * Creates and returns a new fragment on each call. The arguments read by
     * init must be set before the view is created.
     */
    public static InternshipFragment getInstance(BaseActivity baseActivity) {
        InternshipFragment internshipFragment = new InternshipFragment();
        internshipFragment.setBaseActivity(baseActivity);
        return internshipFragment;
    }

    /**
     * getArguments() must return a Bundle holding these keys. This runs before loadFirstData,
     * which builds the request from sourceId and methodName.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's return value is not used; the view returned is the layout inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.hr_fragment_internship, container, false);
        // Binding happens before init and loadFirstData, so the annotated fields are set by the
        // time showData writes to them.
        unbinder = ButterKnife.bind(this, rootView);
        super.initView(rootView);
        super.initEvents(rootView);
        // Order matters: the arguments must be copied before the first request reads sourceId and
        // methodName.
        init();
        loadFirstData();
        return rootView;
    }

    /**
     * Left empty; the record's data goes to the bound views in showData instead of list rows.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map bean) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void initItemLayout() {
        // Supplies the item layout and list type to the base class; MyHolder draws nothing with
        // them.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // The request body carries a fixed type "3" and the record id.
        Map param = new HashMap();
        param.put("type", "3");
        param.put("id", sourceId);

        tryToGetData(RetroUtil.HRURL + methodName, param);
    }

    @Override
    public void loadDataSuccess(Object o) {
        // Base handling runs first, then the response is unpacked.
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        // A null response or result is ignored. A failed result shows the server's message as a
        // toast. An empty data map leaves the views as inflated.
        if (responseBean != null && responseBean.getActionResult() != null) {
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult.getSuccess()) {
                Map dataMap = responseBean.getDataMap();
                if (dataMap != null && dataMap.size() > 0) {
                    showData(dataMap);
                }
            } else {
                BaseActivity.showToast(getActivity(), actionResult.getMessage());
            }
        }
    }

    /**
     * Branches on fromPage: unapproved-list mode keeps the spinner interactive, while every other
     * value renders the same fields restyled as read-only.
     */
    private void showData(Map dataMap) {
        tvDispDeptId.setText(CommonUtil.getTrimString(dataMap, "dispDeptId"));//部门
        tvTutor.setText(CommonUtil.getTrimString(dataMap, "dispTeacherId"));//导师
        tvDispUserId.setText(CommonUtil.getTrimString(dataMap, "dispUserId"));//员工
        //试用期
        tvProbationaryPeriod.setText(CommonUtil.getDate(dataMap, "entryDate") + " 至 " + CommonUtil.getDate(dataMap, "adaptiveDate"));
        tvDocDate.setText(CommonUtil.getDate(dataMap, "submitDate"));        //填报日期
        tvPersonalEvaluation.setText(CommonUtil.getTrimString(dataMap, "evaluate"));  //个人评价

        // Unchecked cast: listTeaConclusion must be absent or a list of maps, each holding code,
        // name and description.
        final List<Map> listMap = (List<Map>) dataMap.get("listTeaConclusion");  //评价下拉框值
        // In unapproved-list mode the spinner is built only for a non-empty list, and its initial
        // selection comes from teaConclusion through isDataNull.
        if (fromPage.equals("HrUnApproveListActivity")) {//未审批
            if (listMap != null && listMap.size() > 0) {
                showSpinInfo(listMap, CommonUtil.isDataNull(dataMap, "teaConclusion"));
            }
            etTutorEvaluation.setText(dataMap.get("teaSummary") == null ? "" : dataMap.get("teaSummary").toString());     //导师评价
            // The approval-opinion label is removed from the layout in this mode, not just hidden.
            CommonUtil.deleteView(tvApprovalOpinion);
            String teaConclusion = dataMap.get("teaConclusion") == null ? "" : dataMap.get("teaConclusion").toString();
            // The delay months are written even when the row is removed next, so a later choice of
            // code "3" re-attaches a row that already holds the value.
            etDelayTime.setText("" + com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "teaTimeExpand"));//延期月份数
            // The row stays only for code "3"; the findViewById check avoids detaching a row that
            // is not attached.
            if (!teaConclusion.equals("3")) {
                if (llDelayTimeFather.findViewById(R.id.ll_delay_time) != null) {
                    CommonUtil.deleteView(llDelayTime);
                }
            }
        } else {
            // Read-only mode: descendant focus is blocked, and each field gets a white background
            // and fixed padding.
            llIntershipInfo.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            String teaConclusion = dataMap.get("teaConclusion") == null ? "" : dataMap.get("teaConclusion").toString();
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);   //审批意见
            // The opinion text is set, but GONE then hides the view so it takes no space.
            tvApprovalOpinion.setVisibility(View.GONE);
            // Here the spinner is built even for an empty list, and the selection uses the raw
            // toString of teaConclusion.
            if (listMap != null) {
                showSpinInfo(listMap, teaConclusion);
            }
            spinTutorAdvise.setBackgroundColor(getResources().getColor(R.color.white));//导师评价
            spinTutorAdvise.setEnabled(false);
            // Code "3" shows the converted teaTimeExpand followed by 个月 and removes the separate
            // month title. Any other code removes the whole delay block, parent included.
            if (teaConclusion.equals("3")) {
                etDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "teaTimeExpand") + " 个月");//延期月份数
                etDelayTime.setBackgroundColor(getResources().getColor(R.color.white));
                // Padding is in pixels: 19 on the left, 10 on top and bottom.
                etDelayTime.setPadding(19, 10, 0, 10);
                etDelayTime.setFocusable(false);
                CommonUtil.deleteView(tvMonthCount);
            } else {
                CommonUtil.deleteView(llDelayTimeFather);
            }
            etTutorEvaluation.setText(CommonUtil.getTrimString(dataMap, "teaSummary"));   //导师评价
            etTutorEvaluation.setPadding(19, 10, 0, 10);
            etTutorEvaluation.setBackgroundColor(getResources().getColor(R.color.white));
            etTutorEvaluation.setFocusable(false);
        }

    }

    /**
     * 下拉框显示数据以及点击事件
     *
     * @param listMap
     * @param teaConclusion
     */
    private void showSpinInfo(List<Map> listMap, String teaConclusion) {
        // Builds one SpinnerItem per map. Each map needs non-null code, name and description,
        // since toString is called on all three.
        final List<SpinnerItem> listSpinnerItem = new ArrayList<>();
        for (Map map : listMap) {
            spinnerItem = new SpinnerItem(map.get("code").toString(), map.get("name").toString(), map.get("description").toString());
            listSpinnerItem.add(spinnerItem);
        }
        // Uses the platform dropdown row layout, so each row shows the item's toString text.
        ArrayAdapter adapter = new ArrayAdapter<SpinnerItem>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listSpinnerItem);
        spinTutorAdvise.setAdapter(adapter);

        // An empty conclusion keeps the adapter's default first position. Otherwise the helper
        // selects the item matching teaConclusion.
        if (!teaConclusion.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByValue(spinTutorAdvise, teaConclusion);
        }

        // Keeps the delay row in step with the selection. Id "3" appends llDelayTime as the last
        // child of its parent if it is detached; any other id detaches it if it is attached.
        spinTutorAdvise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's current item rather than using position; the cast holds
                // because the adapter contains only SpinnerItem objects.
                SpinnerItem selectItem = (SpinnerItem) spinTutorAdvise.getSelectedItem();
                if (selectItem.getId().equals("3")) {
                    if (llDelayTimeFather.findViewById(R.id.ll_delay_time) == null) {
                        llDelayTimeFather.addView(llDelayTime);
                    }
                } else {
                    if (llDelayTimeFather.findViewById(R.id.ll_delay_time) != null) {
                        CommonUtil.deleteView(llDelayTime);
                    }
                }
            }

            // Nothing to do when the selection clears.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        // The binding is released after the parent tears down the view. A second unbind on the
        // same binding throws, so this relies on one bind per created view.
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
