/*
 * Shows one approval record as a tabbed pager and, depending on launch arguments, reveals extra
 * panels for picking people, dates, project levels and progress. onCreateView binds the views and
 * runs init, which reads the arguments and wires the panels. It then registers for EventBus and
 * requests the code lists and then the record. Each getData call names, as a string, the public
 * method here that takes the ResponseBean. showData turns the record's line tables into one
 * SDBaseContentFragment per tab, and showTap attaches them. Picker activities answer through
 * onActivityResult by request code, while EventBus events fill shared fields such as projectlevel,
 * fund and projectcode that later handlers read.
 */
package com.example.xiaojin20135.topsprosys.sd.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.SelectUserListActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.mpm.MpmProjectUserListActivity;
import com.example.xiaojin20135.topsprosys.mpm.model.ProjectCodeModel;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProgressModel;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProjectIdModel;
import com.example.xiaojin20135.topsprosys.record.MeetAddActivity;
import com.example.xiaojin20135.topsprosys.sd.model.AmountModel;
import com.example.xiaojin20135.topsprosys.sd.model.FundModel;
import com.example.xiaojin20135.topsprosys.sd.model.ProductlineModel;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDBaseViewPagerFragment extends BaseFragment {

    /**
     * Comes from the "basePath" argument and prefixes most request URLs through getBasePath. init
     * calls replace on it unconditionally, so the argument must be present.
     */
    protected String basePath;
    //审批类型
    private List<Map<String, String>> approveTypeList;
    public TabLayout base_tablayout;//切换卡布局
    public ViewPager base_viewpager;//页面容器
    protected MyViewPagerAdapter viewPagerAdapter;//页面适配器
    @BindView(R.id.collapsing_bar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    //fragment
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    //tag列表
    List<String> titlesArr = new ArrayList<>();
    /**
     * Holds the value chosen in the approval type spinner. It is also posted on EventBus as a
     * plain string, so it reaches this fragment's own Object subscriber as well.
     */
    public String logType = "";
    public LinearLayout mpmProjectlevelLl,mpmApproveLl,ll_approval_opinion;
    public Spinner mpmProjectlevelTypeSpinner;
    /**
     * Code and name of the project level row picked in the level spinner. They are only filled
     * after projectlevel has been set by an event, because the spinner listener ignores picks
     * while projectlevel is empty.
     */
    public String levelType = "", levelName = "";
    private String filePrefix = "";
    public String methodName="";//加载第一次数据方法名
    public String codemethodName="";//加载代码的的方法名
    public String sourceId="";//传到后台的service的id
    public String approvalOpinionInfo=""; //审批意见
    /**
     * init opens the editing panels only when this equals "1.0". Any other value hides the
     * approval type and level panels and shows the approval opinion row instead.
     */
    public String state=""; //流程节点的是不是需要做进行操作的标识
    private RecyclerView.LayoutManager mLayoutManager;
    public Button pmProcessSaveBtn;//项目管理-项目进度
    public EditText mpmTaskProcessEt,mpmTaskProcessExplain,mpmTaskActualenddate;//项目管理-项目进度
    public LinearLayout ll_mpm_task_actualenddate;
    public SpinnerView mpmApproveTypeSpinner;
    SpinnerView mpmTaskTypeSpinner;//项目管理-项目进度

    public LinearLayout mpmTaskFeedbackLl;//项目管理-项目进度
    private List<Map> listDataMember;//项目管理-立项会-审批组成员
    public LinearLayout mpm_confirm_ll;//项目管理-立项会-确认参会成员
    public EditText mpm_confirm_edit,mpm_people_edit,mpm_changepeople_edit;//项目管理-立项会-确认参会成员
    public EditText mpm_changepeople_opinion;
    public LinearLayout mpm_chosepeople_ll,mpm_changepeople_ll;//项目管理-立项会-选人
    public TextView mpm_approve_text;//项目管理-立项会-选人-审批
    public RecyclerViewAdapter recyclerViewAdapter;
    public RecyclerView mpm_confirm_list;
    private String selectlancherCode = "";
    private String selectlancherName = "";
    private String feedbackstate;
    private String taskstate;
    /**
     * Comma-joined user codes shared by several pickers. They are passed as selectedUsercodes to
     * the launches with request codes 200, 400, 500, 700 and 1000, and are replaced or extended by
     * the 200, 400, 500 and 600 results.
     */
    public String mpm_usercode = "";
    public String mpm_username = "";
    public String opinion = "";
    public LinearLayout mpm_headerInvitation_ll;//项目管理-总经理直谈-选人
    public EditText mpm_headerInvitation_edit;//项目管理-总经理直谈-选人-编辑框

    private List<Map> listSelectMember = new ArrayList<>();//选中人员列表
    private List<String> seletLeveltrs = new ArrayList<String>();//选定复选框列表
    private List<Boolean> CheckBoxSeletLeveltrs = new ArrayList<Boolean>();//flag数组
    private Map<String, String> selectcodes = new HashMap<String, String>();
    private String selectCods;//判断复选框是否选中的时候用的
    private String selectNames;//判断复选框是否选中的时候用的
    /**
     * Codes confirmed in the member dialog, joined by commas with no leading comma, for example
     * "u1,u2". Empty when nothing is checked.
     */
    public String existCods = "";//选中的数组
    public Map selectDataMember = new HashMap();//审批人
    private SimpleAdapter projectLevelAdapter;
    private List<Map<String, String>> pmTypeList;
    private List<Map<String, String>> projectlevelTypeList;//项目级别
    /**
     * Set only by onEventMainThread, to one of "A", "B", "C" or "D". It is forwarded to the 500,
     * 700 and 1000 pickers and gates the level spinner listener.
     */
    public String projectlevel;//新项目级别
    public String projectlevelCode;//新项目级别
    public EditText sdTaskNewamount;//项目管理-项目进度
    public EditText sdTaskNewfund;//项目管理-项目进度
    private String mobileForm;//表单类型
    public LinearLayout sd_task_feedback_amount;//项目管理-项目进度-新成本金额
    public LinearLayout sd_task_feedback_fund;//项目管理-项目进度-新金额
    private String existNames;
    public String productline;
    /**
     * Denominator for the fund watcher in init. It is kept as the event's string and parsed again
     * on every text change of sdTaskNewfund.
     */
    public String fund;
    public String amount;
    public String username = "";
    public String usercode = "";

    //统一变更 选人
    public LinearLayout mpm_universalchange_chosepeople_ll;//项目管理-统一变更-选人
    public EditText mpm_universalchange_people_edit;//项目管理-统一变更-选人
    public String mpm_universalchange_user;//项目管理-统一变更-选人
    public String mpm_universalchange_username;//项目管理-统一变更-选人
    public String mpm_universalchange_usercode;//项目管理-统一变更-选人

    //项目管理-项目终止-会签
    public LinearLayout mpm_supervise_ll;//项目终止-会签
    public EditText mpm_supervise_edit;//项目终止-会签回复

    //项目管理-项目问题管理接口一 项目责任人选人
    public LinearLayout mpm_problem_ll;//项目问题
    public EditText mpm_problem_edit;//项目问题
    public EditText mpm_problem_edit_date;//项目问题
    public String mpm_problem_user;//项目管理-项目问题
    public String mpm_problem_username;//项目管理-项目问题
    public String mpm_problem_usercode;//项目管理-项目问题

    //项目管理-需求方选人
    public LinearLayout mpm_demand_chosepeople_ll;//项目管理-需求方选人
    public EditText mpm_demand_people_edit;//项目管理-需求方选人
    public EditText mpm_demand_people_edit_name;//项目管理-需求方选人
    public String mpm_demand_user;//项目管理-需求方选人
    public String mpm_demand_username;//项目管理-需求方选人
    public String mpm_demand_usercode;//项目管理-需求方选人

    //项目管理-项目风险
    public LinearLayout mpm_risk_ll;//项目风险
    public EditText mpm_risk_edit;//项目风险
    public EditText mpm_risk_edit_date;//项目风险
    public String riskstatus;//风险状态
    public String riskType;//风险类型
    public String mpm_risk_user;//项目管理-项目风险
    public String mpm_risk_username;//项目管理-项目风险
    public String mpm_risk_usercode;//项目管理-项目风险
    public SpinnerView mpm__risk_type_spinner,mpm_risk_status_type_spinner;//风险类型，风险状态

    public EditText mpm_problem_feedback_edit,mpm_risk_feedback_edit;//问题反馈，风险反馈
    public LinearLayout mpm_problem_feedback_ll,mpm_risk_feedback_ll;

    /**
     * Read from the "nodeinsid" argument and sent by getProjectManangerOpinion.
     */
    private String nodeinsid;

    private String projectid = "";
    /**
     * Filled by onGetProjectCodeEvent and handed to the stakeholder pickers for request codes 700
     * and 1000. It is null until that event arrives.
     */
    private String projectcode;

    /**
     * Creates the fragment without arguments. init reads getArguments() unconditionally, so the
     * caller must set arguments, with at least basePath and state, before the view is created.
     */
    public static SDBaseViewPagerFragment getInstance() {
        SDBaseViewPagerFragment fragment = new SDBaseViewPagerFragment();
        return fragment;
    }
    /**
     * Reads the launch arguments into fields, then reveals and wires panels by mobileForm and
     * state. Each mobileForm check is independent, and every one except the ProjectLevel check
     * also requires state "1.0". It runs before EventBus registration, so no event handler can run
     * while the widgets are still being wired.
     */
    protected void init() {
        methodName=getArguments().getString("methodName");
        sourceId=getArguments().getString("sourceId");
        approvalOpinionInfo=getArguments().getString("approvalOpinionInfo");
        state=getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        taskstate = getArguments().getString("taskstate");//区分是不是项目进度反馈选项
        feedbackstate = getArguments().getString("feedbackstate");//区分是不是项目进度反馈选项
        mobileForm = getArguments().getString("mobileForm");//表单类型
        nodeinsid = getArguments().getString("nodeinsid");//节点实例id
        // Opens a multi-select user picker under request code 200, with the current mpm_usercode
        // pre-selected. onActivityResult writes the chosen names back into mpm_people_edit.
        if (!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectCirculatedChosePeople")&&state.equals("1.0")) {
            mpm_chosepeople_ll.setVisibility(View.VISIBLE);
            mpm_people_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", true);
                    mBundle.putBoolean("showGroup", false);
                    mBundle.putString("selectedUsercodes", mpm_usercode);
                    mBundle.putString("baseUrl", RetroUtil.MEET);
                    canGoForResult(SelectUserListActivity.class, 200, mBundle);
                }
            });
        }

        if (!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectCirculated")&&state.equals("1.0")) {//审批人确认
            mpm_confirm_ll.setVisibility(View.VISIBLE);
            // The layout manager is created here because
            // sdProjectCirculatedMemberQueryConfirmMemberList attaches it to the list when the
            // member response arrives. Tapping the field then opens alertChooseMembers over those
            // loaded members.
            mLayoutManager = new LinearLayoutManager(getActivity());
            getProjectCirculatedData();
            mpm_confirm_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertChooseMembers();
                }
            });
        }

        if (!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectCirculatedChangePeople")&&state.equals("1.0")) {//审批人更换
            mpm_changepeople_ll.setVisibility(View.VISIBLE);
            // Loads the current member, which seeds mpm_usercode so the 400 picker opens with that
            // member pre-selected, and loads the manager's opinion text.
            getProjectCirculatedChangeData();
            getProjectManangerOpinion();
            mpm_changepeople_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", true);
                    mBundle.putBoolean("showGroup", false);
                    mBundle.putString("selectedUsercodes", mpm_usercode);
                    mBundle.putString("baseUrl", RetroUtil.MEET);
                    canGoForResult(SelectUserListActivity.class, 400, mBundle);
                }
            });
        }
        // Both headerInvitation forms retitle the section and show the level panel while hiding
        // the picker row. The picker still gets a listener under request code 500, whose result
        // appends to the existing selection.
        if (!TextUtils.isEmpty(mobileForm) && (mobileForm.equals("headerInvitation")||mobileForm.equals("headerInvitation-change"))&&state.equals("1.0")) {
            //总经理直谈，需要选择项目级别，选人
            tv_section.setText("项目决策");
            mpmProjectlevelLl.setVisibility(View.VISIBLE);
            // 隐藏审核人选择
            mpm_headerInvitation_ll.setVisibility(View.GONE);

            mpm_headerInvitation_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", true);
                    mBundle.putString("projectlevel", projectlevel);
                    mBundle.putString("selectedUsercodes", mpm_usercode);
                    mBundle.putString("method", RetroUtil.sdProjectResourcePoolRefList);
                    canGoForResult(MpmProjectUserListActivity.class, 500, mBundle);
                }
            });


        }
        // These forms show the level panel regardless of state. The state check further down hides
        // it again whenever state is not "1.0".
        if (!TextUtils.isEmpty(mobileForm) && (mobileForm.equals("ProjectLevel")||mobileForm.equals("ProjectLevel-change"))) {
            //选项目级别
            mpmProjectlevelLl.setVisibility(View.VISIBLE);
        }
        // 点击信息汇总的布局
        if(getArguments().getString("workLogPage")!=null&&getArguments().getString("workLogPage").equals("1")){
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31,getActivity()));
        }
        // 项目进度反馈进来的布局
        else if(getArguments().getString("sdProjectTaskFeedback")!=null&&getArguments().getString("sdProjectTaskFeedback").equals("1")){
            // 任务已完成或已反馈时不显示这个布局
            if((!TextUtils.isEmpty(taskstate)&&taskstate.equals("2"))||(!TextUtils.isEmpty(feedbackstate)&&feedbackstate.equals("1"))){
                mpmTaskFeedbackLl.setVisibility(View.GONE);

            }else{
                mpmTaskFeedbackLl.setVisibility(View.VISIBLE);
                collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31,getActivity()));

                mpmTaskProcessEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(!TextUtils.isEmpty(s)){
                            // The date row is shown and filled with today when the text is "100"
                            // or parses above 100. For example "120" shows it, while "abc" parses
                            // to 0 and hides it, and empty text also hides it.
                            if(s.toString().equals("100") || parseNumber(s.toString()) > 100 ){
                                ll_mpm_task_actualenddate.setVisibility(View.VISIBLE);
                                mpmTaskActualenddate.setText(CommonUtil.getCurrentDate());
                            }else{
                                ll_mpm_task_actualenddate.setVisibility(View.GONE);
                            }
                        }else{
                            ll_mpm_task_actualenddate.setVisibility(View.GONE);
                        }
                    }
                });
                mpmTaskActualenddate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker opens at the date already in the field. A midnight time is
                        // appended because the field holds only a date.
                        Date date = DateUtil.stringToDate(mpmTaskActualenddate.getText().toString() + " 00:00:00");
                        alertDate(true, date, mpmTaskActualenddate);


                    }
                });
            }
        }
        // 反馈项目进度更新页面
        else if(getArguments().getString("sdProjectTaskFeedbackReturn")!=null&&getArguments().getString("sdProjectTaskFeedbackReturn").equals("1")){
            mpmTaskFeedbackLl.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31,getActivity()));

            mpmTaskProcessEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Unlike the feedback branch above, only the exact text "100" shows the date
                    // row, so "120" hides it.
                    if(s.toString().equals("100")){
                        ll_mpm_task_actualenddate.setVisibility(View.VISIBLE);
                        mpmTaskActualenddate.setText(CommonUtil.getCurrentDate());

                    }else{
                        ll_mpm_task_actualenddate.setVisibility(View.GONE);
                    }

                }
            });
            mpmTaskActualenddate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Date date = DateUtil.stringToDate(mpmTaskActualenddate.getText().toString() + " 00:00:00");
                    alertDate(true, date, mpmTaskActualenddate);

                }
            });
        }

        filePrefix = basePath.replace(":","").replace("/","").replace(".","");
        if(state.equals("1.0")){
            ll_approval_opinion.setVisibility(View.GONE);
        }else{
            ll_approval_opinion.setVisibility(View.VISIBLE);
            // approvalOpinionInfo must be non-null here because equals is called on it. An empty
            // value hides the opinion row.
            if(approvalOpinionInfo.equals("")){ //如果中间节点没有审批意见，则隐藏控件
                ll_approval_opinion.setVisibility(View.GONE);
            }else{
                tv_approval_opinion.setText("审批意见："+approvalOpinionInfo);
            }

            mpmApproveLl.setVisibility(View.GONE);
            mpmProjectlevelLl.setVisibility(View.GONE);

        }
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());

        // Opens MeetAddActivity with an empty bundle. loadCodeDataSuccess makes this text visible
        // only when approval type "1" is chosen.
        mpm_approve_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle=new Bundle();
                canGo(MeetAddActivity.class,mBundle);
            }
        });

        if(!TextUtils.isEmpty(mobileForm) && mobileForm.equals("sdSupervisePersonFeedback") && state.equals("1.0")){//项目终止-会签
            mpm_supervise_ll.setVisibility(View.VISIBLE);

        }
        if(!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectProblemManagerStartVerify") && state.equals("1.0")){//项目问题-选人
            mpm_problem_ll.setVisibility(View.VISIBLE);
            // Both the date field and the person field are wired only for this form with state
            // "1.0". The single-choice stakeholder picker under request code 700 receives
            // projectlevel and projectcode, which stay null until their events arrive.
            mpm_problem_edit_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = DateUtil.stringToDate(mpm_problem_edit_date.getText().toString() + " 00:00:00");
                    alertDate(true, date, mpm_problem_edit_date);
                }
            });
            mpm_problem_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", false);
                    mBundle.putString("projectlevel", projectlevel);
                    mBundle.putString("projectcode", projectcode);
                    mBundle.putString("selectedUsercodes", mpm_usercode);
                    mBundle.putString("method", RetroUtil.sdProjectStakeholderRefList);
                    canGoForResult(MpmProjectUserListActivity.class, 700, mBundle);
                }
            });
        }
        if(!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectProblemPersonFeedback") && state.equals("1.0")){//项目问题-反馈
            mpm_problem_feedback_ll.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectDemandChoosePeo") && state.equals("1.0")){//项目问题-需求方选人
            mpm_demand_chosepeople_ll.setVisibility(View.VISIBLE);
            // Both demand fields launch the same picker under request code 800, so
            // onActivityResult handles the result the same way whichever field was tapped.
            mpm_demand_people_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", true);
                    mBundle.putBoolean("showGroup", false);
                    mBundle.putString("selectedUsercodes", mpm_demand_usercode);
                    mBundle.putString("baseUrl", RetroUtil.MEET);
                    canGoForResult(SelectUserListActivity.class, 800, mBundle);
                }
            });
            mpm_demand_people_edit_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", true);
                    mBundle.putBoolean("showGroup", false);
                    mBundle.putString("selectedUsercodes", mpm_demand_usercode);
                    mBundle.putString("baseUrl", RetroUtil.MEET);
                    canGoForResult(SelectUserListActivity.class, 800, mBundle);
                }
            });
        }

        if(!TextUtils.isEmpty(mobileForm) && (mobileForm.equals("sdProjectUniversalChangeSelPerson")||mobileForm.equals("sdProjectUniversalChangeSelPersonConfirm"))&& state.equals("1.0")){//统一变更-选人
            mpm_universalchange_chosepeople_ll.setVisibility(View.VISIBLE);
            // Both universal-change forms use request code 900 and pre-select
            // mpm_universalchange_usercode, which is kept apart from mpm_usercode.
            mpm_universalchange_people_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", true);
                    mBundle.putBoolean("showGroup", false);
                    mBundle.putString("selectedUsercodes", mpm_universalchange_usercode);
                    mBundle.putString("baseUrl", RetroUtil.MEET);
                    canGoForResult(SelectUserListActivity.class, 900, mBundle);
                }
            });
        }
        if(!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectRiskManagerStartVerify") && state.equals("1.0")){//项目风险-风险责任人选人
            mpm_risk_ll.setVisibility(View.VISIBLE);
            mpm_risk_edit_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = DateUtil.stringToDate(mpm_risk_edit_date.getText().toString() + " 00:00:00");
                    alertDate(true, date, mpm_risk_edit_date);
                }
            });
            // Mirrors the problem picker but uses request code 1000, so its result fills the risk
            // fields instead.
            mpm_risk_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("multiple", false);
                    mBundle.putString("projectlevel", projectlevel);
                    mBundle.putString("projectcode", projectcode);
                    mBundle.putString("selectedUsercodes", mpm_usercode);
                    mBundle.putString("method", RetroUtil.sdProjectStakeholderRefList);
                    canGoForResult(MpmProjectUserListActivity.class, 1000, mBundle);
                }
            });
        }
        if(!TextUtils.isEmpty(mobileForm) && mobileForm.equals("projectRiskPersonFeedback") && state.equals("1.0")){//项目风险-反馈
            mpm_risk_feedback_ll.setVisibility(View.VISIBLE);
            // The risk type and status lists are requested only for this form. Their selections
            // land in riskType and riskstatus through sdProjectRiskDataCodeList.
            loadRiskData();//加载风险类型和状态
        }
        //成本金额赋值到进度百分比
        sdTaskNewfund.addTextChangedListener(new TextWatcher() {
            CharSequence input = null;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                this.input = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(fund)){
                    // The progress percentage is the fund entry divided by fund, times 100,
                    // rounded half-up to two places. For example fund "200" and input "50" give
                    // 25.0, written as "25.0". Fund "3" and input "1" give 33.333…, written as
                    // "33.33". If either value is empty, the progress field is cleared.
                    double amount = parseNumber(s.toString())/Double.parseDouble(fund)*100;
                    BigDecimal bg = BigDecimal.valueOf(amount);
                    String a = String.valueOf(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    mpmTaskProcessEt.setText(a);
                }else{
                    mpmTaskProcessEt.setText("");
                }

            }
        });
    }

    /**
     * Any text that Double.parseDouble rejects counts as 0 in the watchers that call this.
     */
    private static double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens a cancelable date dialog starting at the given date. Confirm writes only the date from
     * getDateValue into the target field and closes the dialog, while cancel just closes it and
     * leaves the field unchanged.
     */
    private void alertDate(Boolean b, Date date, EditText editText) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(),false,date).builder()
                .setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date1 = getDateValue();//得到的日期
                String time = getTimeValue();//得到的时间

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                java.util.Date curDate = new java.util.Date(System.currentTimeMillis());//获取当前时间
                formatter.format(curDate);

                editText.setText(date1);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }

    /**
     * The dialog rows come from seletLeveltrs and the checks from CheckBoxSeletLeveltrs. Both are
     * filled in the same order as listSelectMember, so index i in each refers to the same member.
     * selectcodes is keyed by member code, so a member is held only once, and the map is rebuilt
     * from the checks at each dialog opening.
     */
    protected void alertChooseMembers() {
        selectCods = "";
        selectNames = "";
        // Sized from listSelectMember, which always has the same length as seletLeveltrs because
        // sdProjectCirculatedMemberQueryConfirmMemberList fills both from the same rows.
        String[] individual_items = seletLeveltrs.toArray(new String[listSelectMember.size()]);
        boolean[] individual_boolean = new boolean[listSelectMember.size()];
        selectcodes.clear();
        // Because selectcodes is rebuilt from the stored checks, toggles made in a dialog that was
        // cancelled are dropped at the next opening.
        for (int i = 0; i < CheckBoxSeletLeveltrs.size(); i++) {
            individual_boolean[i] = CheckBoxSeletLeveltrs.get(i);
            if (CheckBoxSeletLeveltrs.get(i)) {
                selectcodes.put(listSelectMember.get(i).get("code").toString(), listSelectMember.get(i).get("name").toString());
            }
        }

        new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setTitle("请选择")
                .setMultiChoiceItems(individual_items, individual_boolean, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Toggling only edits selectcodes. The stored checks change only when the
                        // dialog is confirmed.
                        if(isChecked){
                            selectcodes.put(listSelectMember.get(which).get("code").toString(), listSelectMember.get(which).get("name").toString());
                        }else if(selectcodes.containsKey(listSelectMember.get(which).get("code").toString())){
                            selectcodes.remove(listSelectMember.get(which).get("code").toString());
                        }
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mpm_confirm_edit.setText("");
                existCods = "";
                // Each key is added with a leading comma and the first character is cut
                // afterwards. For example "u1" and "u2" build ",u1,u2", which becomes "u1,u2". The
                // order follows HashMap key iteration, not the list order.
                if(selectcodes.size()!=0){
                    for ( String key : selectcodes.keySet() ) {
                        selectCods = selectCods + "," + key;
                        selectNames = selectNames + "," + selectcodes.get(key);
                    }
                }
                if(!selectCods.equals("")){
                    existCods = selectCods.substring(1, selectCods.length());
                    existNames = selectNames.substring(1, selectNames.length());

                    mpm_confirm_edit.setText(existNames);
                }else{
                    mpm_confirm_edit.setText("");
                }
                // Writes the confirmed state back into the stored checks, so the next opening
                // starts from it.
                for (int j = 0; j < CheckBoxSeletLeveltrs.size(); j++) {
                    if (selectcodes.containsKey(listSelectMember.get(j).get("code").toString())) {
                        CheckBoxSeletLeveltrs.set(j, true);
                    } else {
                        CheckBoxSeletLeveltrs.set(j, false);
                    }
                }
            }


        }).setNegativeButton("取消", null).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if (TextUtils.isEmpty(event.toString())) {

        }
        else if(TextUtils.equals(event.toString(), "A") || TextUtils.equals(event.toString(), "B")||TextUtils.equals(event.toString(), "C")||TextUtils.equals(event.toString(), "D")){
            projectlevel = event.toString();
            // Levels A and B reveal the approval panel for ProvincialApprove and its "-change"
            // variant when state is "1.0". Levels C and D do not hide a panel that is already
            // shown.
            if((TextUtils.equals(projectlevel, "B") || TextUtils.equals(projectlevel, "A")) && TextUtils.equals(mobileForm,"ProvincialApprove")) {
                if(state.equals("1.0")){
                    mpmApproveLl.setVisibility(View.VISIBLE);
                }

            }else if((TextUtils.equals(projectlevel, "B") || TextUtils.equals(projectlevel, "A")) && TextUtils.equals(mobileForm,"ProvincialApprove-change")) {
                if(state.equals("1.0")){
                    mpmApproveLl.setVisibility(View.VISIBLE);
                }
            }
            // projectlevelTypeList has to be loaded by loadCodeDataSuccess before a level event
            // arrives. The loop matches rows by their "name" value.
            if (projectlevelTypeList.isEmpty()) {

            }else if(projectlevelTypeList.size()>0){
                for(int i = 0 ; i < projectlevelTypeList.size(); i++){

                    if(projectlevelTypeList.get(i).get("name").equals(projectlevel)){
                        //如果传来的projectlevel和选中的一样，projectlevelCode就把对应的code带过去
                        projectlevelCode = projectlevelTypeList.get(i).get("code");

                        // SimpleAdapter.getItem returns the row map itself, so the toString of the
                        // same map matches and the spinner selects that row.
                        setSpinnerItemSelectedByValue(mpmProjectlevelTypeSpinner, projectlevelTypeList.get(i).toString());
                    }
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(ProgressModel progressModel) {
        // Setting the text here also runs any progress watcher that init attached.
        mpmTaskProcessEt.setText(progressModel.getProgress());
        mpmTaskProcessExplain.setText(progressModel.getInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetidEvent(ProjectIdModel newIdModel) {
        projectid = newIdModel.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProjectCodeEvent(ProjectCodeModel newIdModel) {
        projectcode = newIdModel.getProjectcode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProductlineEvent(ProductlineModel newIdModel) {
        productline = newIdModel.getProductline();
        // Requires a non-empty product line and a taskstate other than "2". Manual progress input
        // is then disabled, so progress comes only from the fund watcher.
        if(!TextUtils.isEmpty(productline)&&!TextUtils.isEmpty(taskstate)&&!taskstate.equals("2")){
            sd_task_feedback_amount.setVisibility(View.VISIBLE);//显示新成本金额
            sd_task_feedback_fund.setVisibility(View.VISIBLE);//新金额
            mpmTaskProcessEt.setEnabled(false);//不能编辑
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFundEvent(FundModel fundModel) {
        // Only the next change to sdTaskNewfund reads the new value, so a fund that arrives after
        // typing does not recompute the progress.
        fund = fundModel.getFund();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAmountEvent(AmountModel amountModel) {
        amount = amountModel.getAmount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound before init touches them, init wires the panels
        // before the fragment subscribes, and the code lists are requested before the record.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        unbinder = ButterKnife.bind(this, view);
        init();
        // EventBus.register throws for a subscriber that is already registered. The view can be
        // created again while this instance lives, and unregistering happens only in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        loadColdData();
        loadFirstData();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }
    protected void loadFirstData(){
        // Sends sourceId as "id" to basePath plus methodName. The response goes to
        // loadDataSuccessFragment and from there to showData.
        Map<String, String> getMap = new HashMap<>();
        getMap.put("id",sourceId);
        getData(getBasePath()+methodName, "loadDataSuccessFragment",getMap);
    }
    protected  void loadColdData(){
        HashMap<String, String> getMap = new HashMap<>();
        // Requests the approval types and project levels with no parameters. The response goes to
        // loadCodeDataSuccess.
        getData(getBasePath()+ RetroUtil.sdProjectPolymerizationDataCodeList, "loadCodeDataSuccess",getMap);
    }
    protected  void loadRiskData(){//加载风险类型和状态
        HashMap<String, String> getMap = new HashMap<>();
        getData(getBasePath()+RetroUtil.sdProjectRiskDataCodeList, "sdProjectRiskDataCodeList",getMap);
    }
    public void sdProjectRiskDataCodeList(ResponseBean r) {
        // Each list binds only when both the list and its spinner exist. The spinner callbacks
        // store the picked values in riskType and riskstatus.
        List riskTrendList = (List) r.getResult().get("riskTrendList");
        if (riskTrendList != null && mpm__risk_type_spinner != null) {
            mpm__risk_type_spinner.setData(riskTrendList, (s, res) -> riskType = s);
        }
        List riskStatusList = (List) r.getResult().get("riskStatusList");
        if (riskStatusList != null && mpm_risk_status_type_spinner != null) {
            mpm_risk_status_type_spinner.setData(riskStatusList, (s, res) -> riskstatus = s);
        }
    }
    public String getBasePath() {
        return basePath;
    }
    public void loadDataSuccessFragment(ResponseBean r){
        if(!codemethodName.equals("")){
            isShowProgressDialog=false;
            isShowProgressDialog=true;
        }
        // Hands the whole response to showData.
        showData(r);
    }

    public void loadCodeDataSuccess(ResponseBean r) {
        // The spinner callback stores the pick in logType, posts it on EventBus, and shows
        // mpm_approve_text only for "1".
        approveTypeList = (List<Map<String, String>>) r.getResult().get("sdApprovalTypeList");
        if (approveTypeList != null && mpmApproveTypeSpinner != null) {
            mpmApproveTypeSpinner.setData(approveTypeList, (s, res) -> {
                logType = s;
                EventBus.getDefault().post(logType);//传出去logType
                if(logType.equals("1")){
                    mpm_approve_text.setVisibility(View.VISIBLE);
                }else{
                    mpm_approve_text.setVisibility(View.GONE);
                }
            });
        }
        // The same list is read later by onEventMainThread to map a level name to its code.
        projectlevelTypeList = (List<Map<String, String>>) r.getResult().get("projectlevelList");
        if (projectlevelTypeList != null && mpmProjectlevelTypeSpinner != null){//项目级别
            projectLevelAdapter =  new SimpleAdapter(getActivity(), projectlevelTypeList, R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            mpmProjectlevelTypeSpinner.setAdapter(projectLevelAdapter);
            mpmProjectlevelTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view,
                                           int position, long id) {
                    // Picks made before any level event arrives are ignored, so levelType and
                    // levelName keep their previous values.
                    if(TextUtils.isEmpty(projectlevel)){//未选中
                    }else{
                        Map<String, String> sdTaskType = projectlevelTypeList.get(position);
                        levelType = sdTaskType.get("code").toString();
                        levelName = sdTaskType.get("name").toString();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        }
    }
    /**
     * 根据值, 设置spinner默认选中:
     * @param spinner
     * @param value
     */
    public void setSpinnerItemSelectedByValue(Spinner spinner,String value){
        // Scans from the first item and selects the first match. If nothing matches, the current
        // selection is left as it is.
        SpinnerAdapter apsAdapter= spinner.getAdapter(); //得到SpinnerAdapter对象
        int k= apsAdapter.getCount();
        for(int i=0;i<k;i++){
            if(value.equals(apsAdapter.getItem(i).toString())){
                spinner.setSelection(i);// 默认选中项
                break;
            }
        }
    }
    public List<Map> fileList = new ArrayList<>();

    public void showData(ResponseBean r){
        Map result = r.getResult();
        // The attachment list travels only with the first tab's arguments.
        fileList = (List<Map>) result.get("attachmentList");
        if(result.containsKey("lineTableKey")){
            List<Map> titles = (List<Map>) result.get("lineTableKey");
            titlesArr.clear();
            fragments.clear();
            for (int i = 0; i < titles.size(); i++) {
                Map map = titles.get(i);// 例: lineTableKey = [{KEY: contactsPerson ,TITLE:  联系人}]
                String tabTitle = CommonUtil.getTrimString(map,TypeConstant.KEY);// contactsPerson
                String title = CommonUtil.getTrimString(map,TypeConstant.TITLE);// 联系人(真正展示的中文字段)
                titlesArr.add(title);
                List<Map> list_data = (List<Map>) result.get(tabTitle); //contactsPerson对应的值
                Fragment fragment = new SDBaseContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) list_data);//传值
                // Only the first page gets fileList, so attachments appear under one tab.
                if(i==0){
                    bundle.putSerializable("fileList", (Serializable) fileList);//传值
                }
                bundle.putString("basePath", basePath);//传值
                bundle.putString("tabTitle", tabTitle);//传值
                bundle.putString("filePrefix", basePath.replace(":","").replace("/","").replace(".",""));
                fragment.setArguments(bundle);

                // 工作日志 如果category为1是横向 page页
                if(result.containsKey("mainTable")){
                    // The "isHeng" flag is added only when mainTable has sourcetype "ErPhone" and
                    // a category of "1" or "1.0".
                    String sourcetype=(String) ((Map) result.get("mainTable")).get("sourcetype");
                    if(sourcetype!=null&&sourcetype.equals("ErPhone")){
                        if(((Map) result.get("mainTable")).containsKey("category")){
                            String category=(String) ((Map) result.get("mainTable")).get("category");
                            if(category!=null&&(category.equals("1")||category.equals("1.0"))){
                                bundle.putString("isHeng","1");
                            }
                        }
                    }
                }
                // fragments and titlesArr grow together here, which keeps their sizes equal for
                // the check in showTap.
                fragments.add(fragment);
            }
            // Four or more tabs scroll. Two or three are fixed. A single tab scrolls with no
            // indicator and a plain background. With zero tabs the mode is fixed and showTap gets
            // empty lists.
            if(titles.size()>=4){
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            }else{
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if(titles.size()==1){
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();

        }
    }
    private List<String> mTitle = new ArrayList<>();
    /**
     * Copies the titles into mTitle, builds a pager adapter over fragments, and links the tab
     * layout to it. It returns an empty string on success or a message when the lists differ.
     */
    protected String showTap() {
        mTitle.clear();
        if (titlesArr == null || fragments == null || titlesArr.size() != fragments.size()) {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        for (int i = 0; i < titlesArr.size(); i++) {
            String title = titlesArr.get(i);
            mTitle.add(title);
        }

        viewPagerAdapter.addFragments(fragments);
        // The child fragment manager is used because the pages are nested inside this fragment.
        base_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);//显示fragment
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });

        // The tabs are rebuilt from getPageTitle, which reads mTitle, so mTitle must be filled
        // before this call.
        base_tablayout.setupWithViewPager(base_viewpager);  //TabLayout和ViewPager关联
        //设置viewPage缓存数
        base_viewpager.setOffscreenPageLimit(3);
        // The pager also keeps up to three pages on each side of the current one alive.
        return "";
    }

    public int getLayoutId() {
        return R.layout.sd_base_approve_viewpager_fragment;
    }
    public TextView tv_section,tv_approval_opinion;
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings created in onCreateView.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
    @Override
    public void loadError(Throwable throwable) {
        super.loadError(throwable);
    }

    //项目经理意见
    public void getProjectManangerOpinion(){
        // Uses the RetroUtil.SD prefix rather than basePath. The response goes to
        // sdProjectCirculatedGetManangerOpinion.
        Map<String, String> getMap = new HashMap<>();
        getMap.put("nodeinsid", nodeinsid);
        getData(RetroUtil.SD+RetroUtil.sdProjectCirculatedGetManangerOpinion, "sdProjectCirculatedGetManangerOpinion",getMap);
    }
    public void sdProjectCirculatedGetManangerOpinion(ResponseBean result) {
        // CommonUtil.isDataNull reads "manangerOpinion" from the result.
        mpm_changepeople_opinion.setText(CommonUtil.isDataNull(result.getResult(),"manangerOpinion"));
    }

    public void getProjectCirculatedChangeData(){
        Map<String, String> getMap = new HashMap<>();
        // This request sends the key "sourceid", while the other requests send "id".
        getMap.put("sourceid", sourceId);
        getData(RetroUtil.SD+RetroUtil.sdProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId, "sdProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId",getMap);
    }
    //审批人替换
    public void sdProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId(ResponseBean result) {
        // The response must contain projectmembername and projectmembercode, since both are read
        // with toString. The code seeds mpm_usercode for the 400 picker.
        selectDataMember = result.getResult();
        mpm_changepeople_edit.setText(selectDataMember.get("projectmembername").toString());
        mpm_usercode = selectDataMember.get("projectmembercode").toString();
    }
    protected void getProjectCirculatedData() {//审批人确认
        Map<String, String> getMap = new HashMap<>();
        getMap.put("id", sourceId);
        // The response goes to sdProjectCirculatedMemberQueryConfirmMemberList, which fills both
        // the list and the dialog data.
        getData(getBasePath() + RetroUtil.sdProjectCirculatedMemberQueryConfirmMemberList, "sdProjectCirculatedMemberQueryConfirmMemberList", getMap);
    }

    public void sdProjectCirculatedMemberQueryConfirmMemberList(ResponseBean r) {
        // Every dataList row must carry circulatedcode and circulatedname, since both are read
        // with toString(). The member, name and flag lists are reset and rebuilt here, and every
        // flag starts unchecked.
        listDataMember = (List<Map>) r.getResult().get("dataList");
        listSelectMember.clear();
        seletLeveltrs.clear();
        CheckBoxSeletLeveltrs.clear();
        mpm_confirm_list.setLayoutManager(mLayoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(listDataMember);
        mpm_confirm_list.setAdapter(recyclerViewAdapter);
        for(int i = 0; i < listDataMember.size(); i++){
            Map map = new HashMap<>();
            map.put("code", listDataMember.get(i).get("circulatedcode").toString());
            map.put("name", listDataMember.get(i).get("circulatedname").toString());
            listSelectMember.add(map);
            // Codes are comma-joined across rows: rows "c1" and "c2" give "c1,c2". Names are
            // joined the same way. Neither string is reset here.
            if(TextUtils.isEmpty(selectMemberCode)){
                selectMemberCode = listDataMember.get(i).get("circulatedcode").toString();
            }else{
                selectMemberCode = selectMemberCode + "," + listDataMember.get(i).get("circulatedcode");
            }
            if(TextUtils.isEmpty(selectMemberName)){
                selectMemberName = listDataMember.get(i).get("circulatedname").toString();
            }else{
                selectMemberName = selectMemberName + "," + listDataMember.get(i).get("circulatedname");
            }
        }
        // One name and one unchecked flag are added per member, in member order.
        if(listSelectMember != null && listSelectMember.size() > 0){
            for (Map m : listSelectMember) {
                seletLeveltrs.add(m.get("name").toString());
                CheckBoxSeletLeveltrs.add(false);
            }
        }
    }
    private String selectMemberCode;
    private String selectMemberName;
    /**
     * Renders each confirm-list row from the map list it is given. It keeps that same list rather
     * than a copy.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyHolder> {

        private List<Map> mList;

        public RecyclerViewAdapter(List<Map> list) {
            mList = list;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //创建视图
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_member, parent, false);
            //创建ViewHolder
            return new MyHolder(view);
        }
        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            //绑定数据
            Map mdataMap = mList.get(position);
            // The first column shows circulatedname and the second projectmembername.
            // CommonUtil.isDataNull reads each key.
            holder.mpm_people_name.setText(CommonUtil.isDataNull(mdataMap,"circulatedname"));
            holder.mpm_people_select.setText(CommonUtil.isDataNull(mdataMap,"projectmembername"));
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            public EditText mpm_people_name,mpm_people_select;

            public MyHolder(View itemView) {
                super(itemView);
                // The row layout must define both ids as EditText, because of the casts here.
                mpm_people_name = (EditText) itemView.findViewById(R.id.mpm_people_name);
                mpm_people_select = (EditText) itemView.findViewById(R.id.mpm_people_select);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Each request code routes the returned extras
        // to the fields of the panel that launched the picker.
        if (resultCode == Activity.RESULT_OK) {

            if(requestCode == 200){//选人
                // The multi-select pickers (200, 400, 600) replace the names and codes outright.
                // 200 and 400 also post an approval opinion built from the names as a
                // BackBonePojo.
                mpm_username = data.getStringExtra("selectedUsernames");
                mpm_usercode = data.getStringExtra("selectedUsercodes");
                mpm_people_edit.setText(mpm_username);
                opinion = "批准" + mpm_username + "为该项目组成员";
                EventBus.getDefault().post(new BackBonePojo(opinion));
            }else if(requestCode == 300){
                Map dataMap = (Map) data.getSerializableExtra("data");
                username = CommonUtil.isDataNull(dataMap,"username");
                usercode = CommonUtil.isDataNull(dataMap,"usercode");
            }else if(requestCode == 400){//更换审核人
                mpm_username = data.getStringExtra("selectedUsernames");
                mpm_usercode = data.getStringExtra("selectedUsercodes");
                mpm_changepeople_edit.setText(mpm_username);
                opinion = "批准" + mpm_username + "为该项目组成员";
                EventBus.getDefault().post(new BackBonePojo(opinion));
            }else if (requestCode == 500) {//接收返回的数据
                // Appends rather than replaces. For example, an existing name "a" with returned
                // members "x" and "y" gives "a,x,y", and the codes grow the same way. Every staff
                // row needs membercode and membername.
                ArrayList<Map<String, String>> selectedupMemberList = (ArrayList<Map<String, String>>)data.getSerializableExtra("staffs");
                for (int i = 0; i < selectedupMemberList.size(); i++) {
                    Map selectedDate = selectedupMemberList.get(i);
                    String FchooseUser = selectedDate.get("membercode").toString();
                    String FchooseName = selectedDate.get("membername").toString();
                    if(!mpm_username.equals("")){
                        mpm_usercode = mpm_usercode + "," + FchooseUser;
                        mpm_username = mpm_username + "," + FchooseName;
                    }else{
                        mpm_usercode = FchooseUser;
                        mpm_username = FchooseName;
                    }
                }
                mpm_headerInvitation_edit.setText(mpm_username);
                opinion = "批准" + mpm_username + "为该项目组成员";
                EventBus.getDefault().post(new BackBonePojo(opinion));
            }else if(requestCode == 600){//项目终止 - 选人
                mpm_username = data.getStringExtra("selectedUsernames");
                mpm_usercode = data.getStringExtra("selectedUsercodes");
                mpm_confirm_edit.setText(mpm_username);
            }else if(requestCode == 700){//项目问题-选人
                // The single-choice pickers (700, 1000) return one name and one code, shown as
                // name then code in brackets, for example "n1[c1]".
                mpm_problem_username = data.getStringExtra("name");
                mpm_problem_usercode = data.getStringExtra("code");
                mpm_problem_user = mpm_problem_username+"["+mpm_problem_usercode+"]";
                mpm_problem_edit.setText(mpm_problem_user);
            }else if(requestCode == 800){//需求方选人
                mpm_demand_username = data.getStringExtra("selectedUsernames");
                mpm_demand_usercode = data.getStringExtra("selectedUsercodes");
                mpm_demand_people_edit.setText(mpm_demand_username);
            }else if(requestCode == 900){//统一变更-选人
                mpm_universalchange_username = data.getStringExtra("selectedUsernames");
                mpm_universalchange_usercode = data.getStringExtra("selectedUsercodes");
                mpm_universalchange_people_edit.setText(mpm_universalchange_username);
            }else if(requestCode == 1000){//项目风险-选人
                mpm_risk_username = data.getStringExtra("name");
                mpm_risk_usercode = data.getStringExtra("code");
                mpm_risk_user = mpm_risk_username+"["+mpm_risk_usercode+"]";
                mpm_risk_edit.setText(mpm_risk_user);
            }
        }
    }
}
