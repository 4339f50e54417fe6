/*
 * Shows one tutor evaluation of a probationary employee and lets the tutor pick an opinion and
 * monthly level codes while the record is still pending. onCreateView binds the views, reads the
 * arguments through init, and calls loadFirstData, which requests the record from the HR service.
 * loadDataSuccess passes the returned data map to showData. showData takes the editable path when
 * fromPage is "HrUnApproveListActivity" and a read-only path otherwise. The spinner listeners keep
 * the TestMonth/ExtendTestMonth fields, indexMap and the delay-time row in step with what the user
 * selects.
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
 * 导师评估
 */

public class InternshipTeacherNewFragment extends TinyRecycleFragment<Map> {

    /**
     * Holds the binding made in onCreateView, so onDestroyView can clear every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_tutor)
    TextView tvTutor;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_probationary_period)
    TextView tvProbationaryPeriod;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    /**
     * Typed as TextView, so the handled branch can fill it with formatted text like any other
     * label.
     */
    @BindView(R.id.et_delay_time)
    TextView etDelayTime;
    @BindView(R.id.et_tutor_evaluation)
    TextView etTutorEvaluation;
    @BindView(R.id.tv_personal_evaluation)
    TextView tvPersonalEvaluation;
    @BindView(R.id.spin_tutor_advise)
    Spinner spinTutorAdvise;
    @BindView(R.id.ll_delay_time)
    LinearLayout llDelayTime;
    /**
     * Parent of llDelayTime. The delay row is detached from it and added back as the tutor opinion
     * changes, so the row's presence is checked through this container.
     */
    @BindView(R.id.ll_delay_time_father)
    LinearLayout llDelayTimeFather;
    @BindView(R.id.tv_month_count)
    TextView tvMonthCount;//延期月数字段
    @BindView(R.id.ll_intership_info)
    LinearLayout llIntershipInfo;
    /**
     * Scratch item reused by both spinner builders. After a build it still points at the last item
     * added.
     */
    private SpinnerItem spinnerItem;
    /**
     * Endpoint suffix appended to RetroUtil.HRURL in loadFirstData.
     */
    private String methodName = "";
    /**
     * Sent as the "id" request parameter.
     */
    private String sourceId = "";
    /**
     * Placed after the "审批意见：" prefix in tvApprovalOpinion in the handled branch, where that view
     * is then hidden.
     */
    private String approvalOpinionInfo = "";
    /**
     * Selects the showData branch. It is compared with fromPage.equals, so the argument must be
     * present by the time data arrives.
     */
    private String fromPage = "";
    @BindView(R.id.spin_one_month)
    Spinner spinOneMonth;
    @BindView(R.id.spin_two_month)
    Spinner spinTwoMonth;
    @BindView(R.id.spin_three_month)
    Spinner spinThreeMonth;
    @BindView(R.id.spin_yanqi_one_month)
    Spinner spinYanqiOneMonth;
    @BindView(R.id.spin_yanqi_two_month)
    Spinner spinYanqiTwoMonth;
    @BindView(R.id.spin_yanqi_three_month)
    Spinner spinYanqiThreeMonth;
    @BindView(R.id.month_ll)
    LinearLayout monthLl;
    @BindView(R.id.month_ll_edit)
    LinearLayout monthLlEdit;
    @BindView(R.id.et_levels)
    EditText etLevels; //等级
    @BindView(R.id.red1)
    TextView red1;
    @BindView(R.id.red2)
    TextView red2;
    @BindView(R.id.red3)
    TextView red3;

    /**
     * Selected level code for each probation month, or "" when nothing is chosen. Month spinner
     * listeners set these, and the handled branch sets them from the data map.
     */
    public String TestMonth1 = "";
    public String TestMonth2 = "";
    public String TestMonth3 = "";
    /**
     * Same as the TestMonth fields, for the three extension months.
     */
    public String ExtendTestMonth1 = "";
    public String ExtendTestMonth2 = "";
    public String ExtendTestMonth3 = "";
    /**
     * Has key k (value k) for each month spinner 1-6 that holds a real choice, so its size counts
     * the chosen months. Key 3 is the third probation month and key 4 the first extension month.
     */
    public Map<Integer, Integer> indexMap = new HashMap<>();
    /**
     * Reset to 0 by every month spinner listener.
     */
    public int isShow = 0;
    /**
     * Makes a new instance and attaches the host activity. The arguments
     * bundle must be set separately, before onCreateView, because init reads methodName, sourceId,
     * approvalOpinionInfo and fromPage from it.
     */
    public static InternshipTeacherNewFragment getInstance(BaseActivity activity) {
        InternshipTeacherNewFragment internshipFragment = new InternshipTeacherNewFragment();
        internshipFragment.setBaseActivity(activity);
        return internshipFragment;
    }

    /**
     * Needs a non-null arguments bundle. It must run before loadFirstData, because the request URL
     * and id come from these fields.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
    }

    /**
     * Order matters: views are bound before the base init and data load, and init fills methodName
     * and sourceId before loadFirstData uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.hr_fragment_internship_teachernew, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        super.initView(rootView);
        super.initEvents(rootView);
        init();
        loadFirstData();
        return rootView;
    }

    /**
     * Gives the base list class its item layout. This fragment fills its form fields directly
     * rather than through list items.
     */
    @Override
    protected void initItemLayout() {
        super.setLayoutResId(com.example.xiaojin20135.topsprosys.R.layout.crm_recycle_item_contract);
        super.setListType(0, true);
    }

    /**
     * Builds the request as type "3" plus the record id. The reply comes back through
     * loadDataSuccess.
     */
    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("type", "3");
        map.put("id", this.sourceId);
        super.tryToGetData(RetroUtil.HRURL + methodName, map);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * A null response or a missing ActionResult is ignored. A success with a null or empty data
     * map leaves the form blank, and a failure shows the server message as a toast.
     */
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean != null && responseBean.getActionResult() != null) {
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult.getSuccess()) {
                Map map = responseBean.getDataMap();
                if (map != null && map.size() > 0) {
                    showData(map);
                }
            } else {
                BaseActivity.showToast(getActivity(), actionResult.getMessage());
            }
        }
    }

    /**
     * Fills the header fields for both branches, then splits on fromPage. The pending branch sets
     * up editable pickers, and any other page gets a read-only view of the stored answers.
     */
    private void showData(Map dataMap) {
        tvDispDeptId.setText(CommonUtil.getTrimString(dataMap, "dispDeptId"));
        tvTutor.setText(CommonUtil.getTrimString(dataMap, "dispTeacherId"));
        tvDispUserId.setText(CommonUtil.getTrimString(dataMap, "dispUserId"));
        // Builds "<entryDate> 至 <adaptiveDate>" from the two dates in the data map.
        String probationaryPeriod = CommonUtil.getDate(dataMap, "entryDate") + " 至 " + CommonUtil.getDate(dataMap, "adaptiveDate");
        tvProbationaryPeriod.setText(probationaryPeriod);//试用期
        tvDocDate.setText(CommonUtil.getDate(dataMap, "submitDate"));//提交日期

        tvPersonalEvaluation.setText(CommonUtil.getTrimString(dataMap, "evaluate"));//个人评估内容

        // The pending branch needs listTestLevel non-null, since showSpinMonthInfo iterates it
        // without a check. The handled branch needs listTeaConclusion non-null for showSpinInfo.
        List<Map> listTeaConclusion = (List) dataMap.get("listTeaConclusion");//评估意见选项
        List<Map> listTestLevel = (List) dataMap.get("listTestLevel");

        //待我确认
        if (fromPage.equals("HrUnApproveListActivity")) {
            // Builds all six month pickers with an empty initial state, and hides the read-only
            // level summary below.
            showSpinMonthInfo(listTestLevel, "");
            monthLlEdit.setVisibility(View.GONE);
            if (listTeaConclusion != null && listTeaConclusion.size() > 0) {
                //导师意见下拉
                String teaTimeExpand = CommonUtil.isDataNull(dataMap, "teaConclusion");
                // Preselects the stored conclusion when there is one, and wires up the listener
                // that shows or hides the delay row.
                showSpinInfo(listTeaConclusion, teaTimeExpand);
            }
            // A missing teaSummary becomes an empty string rather than the text "null".
            String teaSummary = dataMap.get("teaSummary") == null ? "" : dataMap.get("teaSummary").toString();

            etTutorEvaluation.setText(teaSummary);
            // The approval opinion is not shown while the record is pending.
            CommonUtil.deleteView(tvApprovalOpinion);
            String teaConclusion = dataMap.get("teaConclusion") != null ? dataMap.get("teaConclusion").toString() : "";
            // Code "3" is the extension opinion. Any other value, including a missing one read as
            // "", removes the delay row. The findViewById check avoids removing a row that is
            // already detached.
            if (!teaConclusion.equals("3")) {
                if (llDelayTimeFather.findViewById(R.id.ll_delay_time) != null) {
                    CommonUtil.deleteView(llDelayTime);
                }
            }
        } else {//已处理
            // Read-only path: the required-field markers and month pickers are hidden, and the
            // chosen levels are shown as one line of text.
            red1.setVisibility(View.INVISIBLE);
            red2.setVisibility(View.INVISIBLE);
            red3.setVisibility(View.INVISIBLE);
            monthLl.setVisibility(View.GONE);
            TestMonth1 = CommonUtil.isDataNull(dataMap, "testMonth1");
            TestMonth2 = CommonUtil.isDataNull(dataMap, "testMonth2");
            TestMonth3 = CommonUtil.isDataNull(dataMap, "testMonth3");
            ExtendTestMonth1 = CommonUtil.isDataNull(dataMap, "extendTestMonth1");
            ExtendTestMonth2 = CommonUtil.isDataNull(dataMap, "extendTestMonth2");
            ExtendTestMonth3 = CommonUtil.isDataNull(dataMap, "extendTestMonth3");

            // The summary is built only when the first month has a value. Otherwise the summary
            // row is hidden, even if later months are set.
            if (!TestMonth1.equals("")) {
                // Each non-empty value is added with a trailing comma. For example, testMonth1
                // "A", testMonth2 "" and testMonth3 "B" give "A,B,".
                String levels = (CommonUtil.isDataNull(dataMap, "testMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth1") + ",") +
                        (CommonUtil.isDataNull(dataMap, "testMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth2") + ",") +
                        (CommonUtil.isDataNull(dataMap, "testMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "testMonth3") + ",") +
                        (CommonUtil.isDataNull(dataMap, "extendTestMonth1").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth1") + ",") +
                        (CommonUtil.isDataNull(dataMap, "extendTestMonth2").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth2") + ",") +
                        (CommonUtil.isDataNull(dataMap, "extendTestMonth3").equals("") ? "" : CommonUtil.isDataNull(dataMap, "extendTestMonth3") + ",");
                // Drops the final comma, so "A,B," becomes "A,B". The shortest joined string,
                // "x,", has length 2, which is why the check is length > 1.
                if (!levels.equals("") && levels.length() > 1) {
                    levels = levels.substring(0, levels.length() - 1);
                    etLevels.setText(levels);
                }
            } else {
                monthLlEdit.setVisibility(View.GONE);
            }
            // Keeps the child views of the info block from taking focus, so the handled record
            // cannot be edited through it.
            llIntershipInfo.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Read with toString and no null check, unlike the pending branch, so this path
            // expects the map to carry teaConclusion.
            String teaConclusion = dataMap.get("teaConclusion").toString();
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            tvApprovalOpinion.setVisibility(View.GONE);
            //导师意见下拉
            showSpinInfo(listTeaConclusion, teaConclusion);
            spinTutorAdvise.setBackgroundColor(getResources().getColor(R.color.white));
            spinTutorAdvise.setEnabled(false);

            if (teaConclusion.equals("3")) {
                // Shows the stored extension length, converted by the hr CommonUtil helper,
                // followed by " 个月". The separate month-count label is then removed.
                etDelayTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "teaTimeExpand") + " 个月");
                etDelayTime.setBackgroundColor(getResources().getColor(R.color.white));
                // setPadding takes pixels, so the inset varies with screen density.
                etDelayTime.setPadding(19, 10, 0, 10);
                etDelayTime.setFocusable(false);
                CommonUtil.deleteView(tvMonthCount);
            } else {
                // For any non-extension opinion, the whole delay container is removed, not just
                // the inner row.
                CommonUtil.deleteView(llDelayTimeFather);
            }
            etTutorEvaluation.setHint("");
            etTutorEvaluation.setText(CommonUtil.getTrimString(dataMap, "teaSummary"));
            etTutorEvaluation.setBackgroundColor(getResources().getColor(R.color.white));
            etTutorEvaluation.setFocusable(false);
        }
    }

    /**
     * 导师意见下拉
     */
    private void showSpinInfo(List<Map> listTeaConclusion, final String teaConclusion) {
        List<SpinnerItem> adviseList = new ArrayList<>();
        for (Map map : listTeaConclusion) {
            spinnerItem = new SpinnerItem(map.get("code").toString(), map.get("name").toString(),
                    map.get("description").toString());
            adviseList.add(spinnerItem);
        }

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, adviseList);
        spinTutorAdvise.setAdapter(adapter);
        // An empty value skips preselection, so the spinner opens on its first item.
        if (!teaConclusion.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByValue(spinTutorAdvise, teaConclusion);
        }
        spinTutorAdvise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //试用期延长

                String id1 = ((SpinnerItem) spinTutorAdvise.getSelectedItem()).getId();
                // Code "3" adds llDelayTime back when the container no longer holds it. The
                // findViewById guard matters because addView throws IllegalStateException for a
                // view that already has a parent.
                if (id1.equals("3")) {//延期
                    if (llDelayTimeFather.findViewById(R.id.ll_delay_time) == null) {
                        llDelayTimeFather.addView(llDelayTime);
                    }
                } else {
                    // Any other code detaches the row, but only if it is still attached.
                    if (llDelayTimeFather.findViewById(R.id.ll_delay_time) != null) {
                        CommonUtil.deleteView(llDelayTime);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //延期等级下拉
    private void showSpinMonthInfo(List<Map> listTestLevel, String teaConclusion) {
        List<SpinnerItem> monthList = new ArrayList<>();
        //首项为"请选择"占位
        Map mapIsShow = new HashMap<>();
        mapIsShow.put("name", "请选择");
        mapIsShow.put("code", "-1");
        mapIsShow.put("description", "");
        listTestLevel.add(0, mapIsShow);
        for (Map map : listTestLevel) {
            spinnerItem = new SpinnerItem(map.get("code").toString(), map.get("name").toString(),
                    map.get("description").toString());
            monthList.add(spinnerItem);
        }

        // All adapters wrap the same monthList, so every month spinner offers the same choices in
        // the same order.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, monthList);
        ArrayAdapter adapter2 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, monthList);
        ArrayAdapter adapter3 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, monthList);
        ArrayAdapter adapter4 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, monthList);
        ArrayAdapter adapter5 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, monthList);
        ArrayAdapter adapter6 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, monthList);
        spinOneMonth.setAdapter(adapter);
        spinTwoMonth.setAdapter(adapter2);
        spinThreeMonth.setAdapter(adapter3);
        spinYanqiOneMonth.setAdapter(adapter4);
        spinYanqiTwoMonth.setAdapter(adapter5);
        spinYanqiThreeMonth.setAdapter(adapter5);

        // Position 0 clears TestMonth1 and removes key 1 from indexMap. Any other position stores
        // that item's code. For example, position 2 stores the code of the second server level.
        spinOneMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isShow = 0;
                if (position == 0) {
                    indexMap.remove(1);
                    TestMonth1 = "";
                } else {
                    indexMap.put(1, 1);
                    TestMonth1 = monthList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same rule for the second month under key 2.
        spinTwoMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isShow = 0;
                if (position == 0) {
                    TestMonth2 = "";
                    indexMap.remove(2);
                } else {
                    indexMap.put(2, 2);
                    TestMonth2 = monthList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same rule for the third month under key 3.
        spinThreeMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isShow = 0;
                if (position == 0) {
                    indexMap.remove(3);
                    TestMonth3 = "";
                } else {
                    indexMap.put(3, 3);
                    TestMonth3 = monthList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Extension months use keys 4 to 6, which keeps them apart from the probation months in
        // indexMap.
        spinYanqiOneMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isShow = 0;
                if (position == 0) {
                    indexMap.remove(4);
                    ExtendTestMonth1 = "";
                } else {
                    indexMap.put(4, 4);
                    ExtendTestMonth1 = monthList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same rule for the second extension month under key 5.
        spinYanqiTwoMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isShow = 0;
                if (position == 0) {
                    indexMap.remove(5);
                    ExtendTestMonth2 = "";
                } else {
                    indexMap.put(5, 5);
                    ExtendTestMonth2 = monthList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same rule for the third extension month under key 6.
        spinYanqiThreeMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isShow = 0;
                if (position == 0) {
                    indexMap.remove(6);
                    ExtendTestMonth3 = "";
                } else {
                    indexMap.put(6, 6);
                    ExtendTestMonth3 = monthList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Clears the bound view fields when the view goes away. Code that runs after this and touches
     * those fields would meet null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
