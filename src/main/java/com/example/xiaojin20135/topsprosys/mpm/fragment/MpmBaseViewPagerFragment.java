/*
 * Runs one approval or task-feedback step: it reads its settings from the arguments Bundle, asks
 * the server for the record and for shared code lists through getData, and builds one
 * MpmBaseContentFragment tab for each table listed in the record reply. The mobileForm argument
 * decides which extra input panels become visible, and many of them appear only while state is
 * "1.0". The panels include people pickers, project level, decision chain, KPI scores, panel
 * documents, and risk and problem fields. Values reach the fragment in three ways: arguments read
 * in init, EventBus events delivered on the main thread, and picker results routed by request code
 * in onActivityResult. Choices end up in public fields such as logType, supportType,
 * decisionChains, panelFile and the mpm_* user strings.
 */
package com.example.xiaojin20135.topsprosys.mpm.fragment;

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
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs an arguments Bundle before its view is created. init calls equals on state and replace on
 * basePath, so those two keys must be present, while any other missing key only leaves its field
 * null.
 */
public class MpmBaseViewPagerFragment extends BaseFragment{

    /**
     * Stays null until the confirm-member reply arrives, and is then rebuilt around that reply's
     * dataList.
     */
    public RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Created in init for the projectCirculated form just before the confirm-member request,
     * because that request's handler passes it to mpm_confirm_list.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Appended to basePath to form the URL that loadFirstData posts the record id to.
     */
    public String methodName = "";
    public String codemethodName = "";
    public String sourceId = "";
    public String sourceType = "";
    /**
     * Shown with a prefix in the opinion row when state is not "1.0". An empty value hides the row
     * instead, and the value must not be null because equals is called on it.
     */
    public String approvalOpinionInfo = "";
    /**
     * Only the exact text "1.0" turns on the editable panels. The value is compared with equals in
     * many places, so it must not be null.
     */
    public String state = "";
    protected String basePath;
    /**
     * Read only in the mpmProjectTaskFeedback branch of init, where "2" hides the feedback panel.
     */
    private String taskstate;
    private String mobileForm;
    /**
     * Sent as the nodeinsid parameter when the manager opinion is requested for the change-people
     * form.
     */
    private String nodeinsid;
    /**
     * Raw rows of the confirm-member reply, also handed to RecyclerViewAdapter, which keeps this
     * same list.
     */
    private List<Map> listDataMember;
    /**
     * Comma-joined circulatedcode values built from the confirm-member reply, in reply order.
     */
    private String selectMemberCode;
    private String selectMemberName;

    /**
     * "0" or "1". It comes from arguments or a decision-chain map event and is later overwritten
     * by the decision-chain spinner callback.
     */
    public String havenamelist;//决策链
    public String reviewmeetname;//是否技术答辩
    public String reviewmeetingdocument;//变更后技术规范
    public String dispreviewmeetingdocument;//变更后技术规范
    /**
     * Picks the custom flow, "1.0" to "4.0". Once it is non-empty, the map blocks in
     * onEventMainThread skip, so the first kind of map event seen decides which panel is filled.
     */
    public String dmdtask;
    public String guoscore;//2.0行业KPI锁定得分
    public String guorank;//2.0行业KPI锁定排名
    public String guoposition;//2.0供应商定位定位
    public String nankeepscore;//4.0保持得分
    public String nankeeprank;//4.0保持排名
    public String nanmovescore;//4.0迁移得分
    public String nanmoverank;//4.0迁移排名
    /**
     * Passed unchanged to every tab fragment in showData.
     */
    private String type;


    public MpmBaseViewPagerFragment() {

    }

    /**
     * Returns a fragment without arguments. A caller must still attach a Bundle before the view is
     * created, because init reads every setting from it.
     */
    public static MpmBaseViewPagerFragment getInstance() {
        MpmBaseViewPagerFragment sf = new MpmBaseViewPagerFragment();
        return sf;
    }

    /**
     * Fields are bound before init runs, because init touches bound views. The isRegistered test
     * matters because onCreateView can run again for the same instance after onDestroyView, while
     * unregistering happens only in onDestroy, and EventBus rejects a second registration of one
     * subscriber. The two requests start last, after init has set basePath, methodName and
     * sourceId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(getLayoutId(), container, false);
        bindView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadColdData();//代码数据
        loadFirstData();//第一次请求数据
        return contentView;
    }

    public int getLayoutId() {
        return R.layout.mpm_base_approve_viewpager_fragment;
    }

    protected void initView(View view) {

    }

    protected void initEvents(View view) {

    }

    /**
     * 任务进度是否为100
     */
    public boolean decisionBool = false;
    /**
     * 项目决策链code
     */
    public String decisionChains  = "";
    /**
     * 技术答辩通过
     */
    public String panelDecision  = "";
    /**
     * 变更后技术规范
     */
    public String panelFile  = "";


    /**
     * Subscribed to Object, so EventBus delivers every posted event here on the main thread. That
     * includes the logType strings this fragment posts itself and the model events that the typed
     * subscribers below also receive. A string "A" to "D" is taken as the project level, and a Map
     * fills one custom-flow panel. Other events pass the first block without effect and return at
     * the instanceof test.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if (!TextUtils.isEmpty(event.toString())) {
            if (TextUtils.equals(event.toString(), "A") || TextUtils.equals(event.toString(), "B") ||
                    TextUtils.equals(event.toString(), "C") || TextUtils.equals(event.toString(), "D")) {
                projectlevel = event.toString();
                // Example: with event "B", mobileForm "ProvincialApprove" and state "1.0", the
                // approve panel is shown. "C" or "D" leaves its visibility as it was.
                if ((TextUtils.equals(projectlevel, "B") || TextUtils.equals(projectlevel, "A")) && (TextUtils.equals(mobileForm, "ProvincialApprove") || TextUtils.equals(mobileForm, "ProvincialApprove-change"))) {
                    //省级审批出现
                    if (state.equals("1.0"))
                        mpmApproveLl.setVisibility(View.VISIBLE);
                }

                //项目等级 - 选择项目等级
                if (!projectlevelTypeList.isEmpty() && projectlevelTypeList.size() > 0) {
                    // For each level entry whose name equals the level, records its code and
                    // selects the spinner row whose item text equals that map's toString. This
                    // works because SimpleAdapter items are the list's own maps, and
                    // projectlevelTypeList must already have been filled by loadCodeDataSuccess.
                    for (int i = 0; i < projectlevelTypeList.size(); i++) {
                        if (projectlevelTypeList.get(i).get("name").equals(projectlevel)) {
                            projectlevelCode = projectlevelTypeList.get(i).get("code");
                            setSpinnerItemSelectedByValue(mpmProjectlevelTypeSpinner, projectlevelTypeList.get(i).toString());
                        }
                    }
                }
            }
        }

        if (!(event instanceof Map)) {
            return;
        }
        Map dataBean = (Map) event;
        // The four blocks are tried in order: decision chain, KPI, panel, then keep and move. Each
        // needs dmdtask empty and state "1.0", and each sets dmdtask, so only the first key
        // present in a map takes effect. Example: a map with disphavenamelist "是" and a guoscore
        // gives dmdtask "1.0" and havenamelist "1", and the KPI block is skipped.
        if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "disphavenamelist"))) {
            if (TextUtils.isEmpty(dmdtask) && state.equals("1.0")) {
                dmdtask = "1.0";
                if (TextUtils.equals("否", CommonUtil.isDataNull(dataBean, "disphavenamelist"))) {
                    havenamelist = "0";
                } else if (TextUtils.equals("是", CommonUtil.isDataNull(dataBean, "disphavenamelist"))) {
                    havenamelist = "1";
                }
                //项目决策链
                mpmDecisionChainsLl.setVisibility(View.VISIBLE);
                // Spinner rows are fixed: "1" selects row 1 and "0" selects row 2, while any other
                // value leaves the selection unchanged. The panel-decision spinner uses the same
                // mapping for reviewmeetname.
                if (!TextUtils.isEmpty(havenamelist) && havenamelist.equals("0")) {
                    mpmDecisionChainsSpinner.getSpinner().setSelection(2,true);
                } else if (!TextUtils.isEmpty(havenamelist) && havenamelist.equals("1")) {
                    mpmDecisionChainsSpinner.getSpinner().setSelection(1,true);
                }
            }
        }
        if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "guoscore"))) {
            if (TextUtils.isEmpty(dmdtask) && state.equals("1.0")) {
                dmdtask = "2.0";
                //行业KPI锁定
                // 得分
                mpmRunKpiScoreLl.setVisibility(View.VISIBLE);
                // Only non-empty values overwrite the text fields, so a missing rank or position
                // keeps whatever the field already held.
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "guoscore"))) {
                    mpmRunKpiScoreEt.setText(CommonUtil.isDataNull(dataBean, "guoscore"));
                }
                // 排名
                mpmRunKpiRankLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "guorank"))) {
                    mpmRunKpiRankEt.setText(CommonUtil.isDataNull(dataBean, "guorank"));
                }
                // 供应商定位
                mpmSupplierPositionLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "guoposition"))) {
                    mpmSupplierPositionEt.setText(CommonUtil.isDataNull(dataBean, "guoposition"));
                }
            }
        }
        if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "dispreviewmeetname"))) {
            if (TextUtils.isEmpty(dmdtask) && state.equals("1.0")) {
                dmdtask = "3.0";
                if (TextUtils.equals("否", CommonUtil.isDataNull(dataBean, "dispreviewmeetname"))) {
                    //不需要技术答辩
                    reviewmeetname = "0";
                } else if (TextUtils.equals("是", CommonUtil.isDataNull(dataBean, "dispreviewmeetname"))) {
                    //需要技术答辩
                    reviewmeetname = "1";
                }
                //技术答辩
                mpmPanelDecisionLl.setVisibility(View.VISIBLE);
                mpmPanelFileLl.setVisibility(View.VISIBLE);
                // The document text comes from the field set in init, not from the event map, so
                // it is filled only when the arguments supplied it.
                if (!TextUtils.isEmpty(dispreviewmeetingdocument)) {
                    mpmPanelFileEt.setText(dispreviewmeetingdocument);
                }
                if (!TextUtils.isEmpty(reviewmeetname) && reviewmeetname.equals("0")) {
                    mpmPanelDecisionSpinner.getSpinner().setSelection(2,true);
                } else if (!TextUtils.isEmpty(reviewmeetname) && reviewmeetname.equals("1")) {
                    mpmPanelDecisionSpinner.getSpinner().setSelection(1,true);
                }
            }
        }
        if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "nankeepscore"))) {
            if (TextUtils.isEmpty(dmdtask) && state.equals("1.0")) {
                dmdtask = "4.0";
                // 保持
                //得分
                mpmKeepScoreLl.setVisibility(View.VISIBLE);
                // Same rule as the KPI block: each of the four keep and move fields is overwritten
                // only by a non-empty value from the map.
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "nankeepscore"))) {
                    mpmKeepScoreEt.setText(CommonUtil.isDataNull(dataBean, "nankeepscore"));
                }
                // 排名
                mpmKeepRankLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "nankeeprank"))) {
                    mpmKeepRankEt.setText(CommonUtil.isDataNull(dataBean, "nankeeprank"));
                }
                // 迁移
                //得分
                mpmMoveScoreLl.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "nanmovescore"))) {
                    mpmMoveScoreEt.setText(CommonUtil.isDataNull(dataBean, "nanmovescore"));
                }
                // 排名
                mpmMoveRankLl.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(CommonUtil.isDataNull(dataBean, "nanmoverank"))) {
                    mpmMoveRankEt.setText(CommonUtil.isDataNull(dataBean, "nanmoverank"));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(ProgressModel progressModel) {

        mpmTaskProcessEt.setText(progressModel.getProgress());
        mpmTaskProcessExplain.setText(progressModel.getInfo());

    }

    private String projectid = "";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetidEvent(ProjectIdModel idModel) {
        projectid = idModel.getId();
    }

    private String projectcode;
    /**
     * Holds the latest project code from a ProjectCodeModel event. It stays null until one arrives
     * and is passed to the problem and risk pickers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProjectCodeEvent(ProjectCodeModel projectCodeModel) {
        projectcode = projectCodeModel.getProjectcode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs once per view creation, after binding. Each getString returns null for a missing key.
     * The mobileForm blocks are independent tests, so every block whose form name matches runs. Of
     * the workLogPage, mpmProjectTaskFeedback and mpmProjectTaskFeedbackReturn flags, only the
     * first one equal to "1", tested in that order, applies.
     */
    protected void init() {

        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        sourceType = getArguments().getString("sourceType");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        taskstate = getArguments().getString("taskstate");
        mobileForm = getArguments().getString("mobileForm");
        nodeinsid = getArguments().getString("nodeinsid");
        type = getArguments().getString("type");
        //任务所在页面的自定义流程类型：
        //1.0代表决策链
        //2.0代表行业KPI锁定
        //3.0代表技术答辩
        //4.0代表保持与迁移
        dmdtask = getArguments().getString("dmdtask");
        // Only the values that belong to the current dmdtask are read, and the rest stay null.
        // Later code therefore checks dmdtask before using them.
        if ("1.0".equals(dmdtask)) {
            havenamelist = getArguments().getString("havenamelist");
        }
        if ("2.0".equals(dmdtask)) {
            guoscore = getArguments().getString("guoscore");
            guorank = getArguments().getString("guorank");
            guoposition = getArguments().getString("guoposition");
        }
        if ("3.0".equals(dmdtask)) {
            reviewmeetname = getArguments().getString("reviewmeetname");
            reviewmeetingdocument = getArguments().getString("reviewmeetingdocument");
            dispreviewmeetingdocument = getArguments().getString("dispreviewmeetingdocument");
        }
        if ("4.0".equals(dmdtask)) {
            nankeepscore = getArguments().getString("nankeepscore");
            nankeeprank = getArguments().getString("nankeeprank");
            nanmovescore = getArguments().getString("nanmovescore");
            nanmoverank = getArguments().getString("nanmoverank");
        }

        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectCirculatedChosePeople"))
            if (state.equals("1.0")) {
                mpm_chosepeople_ll.setVisibility(View.VISIBLE);
                // Opens a multi-select user picker with mpm_usercode preselected. onActivityResult
                // handles the reply as request code 200, filling this field and posting an opinion
                // event.
                mpm_people_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", true);
                        bundle.putBoolean("showGroup", false);
                        bundle.putString("selectedUsercodes", mpm_usercode); //所有成员当前人
                        bundle.putString("baseUrl", RetroUtil.MEET);
                        canGoForResult(SelectUserListActivity.class, 200, bundle);
                    }
                });
            }
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectCirculated"))
            if (state.equals("1.0")) {
                mpm_confirm_ll.setVisibility(View.VISIBLE);
                // 新建一个线性布局管理器
                mLayoutManager = new LinearLayoutManager(getActivity());
                // The layout manager is created first because the reply handler installs it.
                // Tapping the confirm field opens a checklist built from that reply, and the
                // checklist has no entries until the reply arrives.
                getProjectCirculatedData();
                mpm_confirm_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertChooseMembers();
                    }
                });
            }
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectCirculatedChangePeople"))
            if (state.equals("1.0")) {
                mpm_changepeople_ll.setVisibility(View.VISIBLE);
                // Two requests start together. One loads the current member and sets mpm_usercode,
                // which then preselects the picker below. The other fills the applicant's opinion
                // field. The picker replies under request code 400.
                getProjectCirculatedChangeData();
                getProjectManangerOpinion();
                mpm_changepeople_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", true);
                        bundle.putBoolean("showGroup", false);
                        bundle.putString("selectedUsercodes", mpm_usercode); //所有成员当前人
                        bundle.putString("baseUrl", RetroUtil.MEET);
                        canGoForResult(SelectUserListActivity.class, 400, bundle);
                    }
                });
            }
        if (!TextUtils.isEmpty(mobileForm) && (TextUtils.equals(mobileForm, "headerInvitation") || TextUtils.equals(mobileForm, "headerInvitation-change")))
            if (state.equals("1.0")) {
                // The section title changes and the level panel appears, while the invitation row
                // is set GONE. The row's picker lists resource-pool users for the current
                // projectlevel and replies under 500, where names are appended rather than
                // replaced.
                tv_section.setText("项目决策");
                mpmProjectlevelLl.setVisibility(View.VISIBLE);
                mpm_headerInvitation_ll.setVisibility(View.GONE);
                mpm_headerInvitation_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", true);
                        bundle.putString("projectlevel", projectlevel);
                        bundle.putString("selectedUsercodes", mpm_usercode); //所有成员当前人
                        bundle.putString("method", RetroUtil.mpmProjectResourcePoolRefList);
                        canGoForResult(MpmProjectUserListActivity.class, 500, bundle);
                    }
                });
            }
        // Level forms show the level panel for any state. The state test further down hides it
        // again when state is not "1.0".
        if (!TextUtils.isEmpty(mobileForm) && (TextUtils.equals(mobileForm, "ProjectLevel") || TextUtils.equals(mobileForm, "ProjectLevel-change"))) {
            mpmProjectlevelLl.setVisibility(View.VISIBLE);
        }
        //工作日志、任务反馈
        if (this.getArguments().getString("workLogPage") != null && this.getArguments().getString("workLogPage").equals("1"))
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
        else if (this.getArguments().getString("mpmProjectTaskFeedback") != null && this.getArguments().getString("mpmProjectTaskFeedback").equals("1")) {
            // A taskstate of "2" hides the feedback panel and skips the requests and listeners.
            // Any other value, including null, sets them up.
            if (!TextUtils.isEmpty(taskstate) && taskstate.equals("2")) {
                mpmTaskFeedbackLl.setVisibility(View.GONE);
            } else {
                // These three requests hit the same code-list endpoint but name different
                // handlers. Each handler reads a different list from the reply: taskriskList,
                // enabledList, or reviewmeetingdocumentList with enabledList.
                loadTaskFeedbackData();
                //生成决策链
                loadDecisionChainsData();
                //技术答辩是否需要提交专家会审批
                loadPanelDecisionData();
                mpmTaskFeedbackLl.setVisibility(View.VISIBLE);
                collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
                // KPI and keep/move inputs are shown and pre-filled here from argument values. The
                // decision-chain and panel inputs are shown later by their reply handlers.
                if (!TextUtils.isEmpty(dmdtask) && "2.0".equals(dmdtask)) {
                    mpmRunKpiScoreLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(guoscore))
                        mpmRunKpiScoreEt.setText(guoscore);
                    mpmRunKpiRankLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(guorank))
                        mpmRunKpiRankEt.setText(guorank);
                    mpmSupplierPositionLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(guoposition))
                        mpmSupplierPositionEt.setText(guoposition);
                }
                if (!TextUtils.isEmpty(dmdtask) && "4.0".equals(dmdtask)) {
                    mpmKeepScoreLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(nankeepscore))
                        mpmKeepScoreEt.setText(nankeepscore);
                    mpmKeepRankLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(nankeeprank))
                        mpmKeepRankEt.setText(nankeeprank);
                    mpmMoveScoreLl.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(nanmovescore))
                        mpmMoveScoreEt.setText(nanmovescore);
                    mpmMoveRankLl.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(nanmoverank))
                        mpmMoveRankEt.setText(nanmoverank);
                }
                mpmTaskProcessEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The whole text must equal "100", so "100.0" or " 100" counts as
                        // incomplete. Reaching 100 sets decisionBool, shows the completion date
                        // preset to today, and fills task type from needsupportList, which
                        // loadCodeDataSuccess stores. Any other text reverses the visibility
                        // changes but keeps supportType and the spinner choice.
                        if (s.toString().equals("100")) {
                            decisionBool = true;
                            ll_mpm_task_actualenddate.setVisibility(View.VISIBLE);
                            mpmTaskActualenddate.setText(CommonUtil.getCurrentDate());
                            mpmTaskTypeLl.setVisibility(View.VISIBLE);
                            mpmTaskTypeSpinner.setData(needsupportList, (spinnerIndex, text) -> supportType = spinnerIndex);
                            // In a decision-chain flow, havenamelist "0" forces task type to row 2
                            // and locks it. Any other value unlocks the spinner without changing
                            // its selection.
                            if (!TextUtils.isEmpty(dmdtask) && "1.0".equals(dmdtask)) {
                                mpmDecisionChainsText.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(havenamelist) && havenamelist.equals("0")) {
                                    mpmTaskTypeSpinner.getSpinner().setSelection(2, true);
                                    mpmTaskTypeSpinner.setIsEnable(false);
                                } else {
                                    mpmTaskTypeSpinner.setIsEnable(true);
                                }
                            }
                            if (!TextUtils.isEmpty(dmdtask) && "2.0".equals(dmdtask)) {
                                mpmRunKpiScoreText.setVisibility(View.VISIBLE);
                                mpmRunKpiRankText.setVisibility(View.VISIBLE);
                                mpmSupplierPositionText.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(dmdtask) && "3.0".equals(dmdtask)) {
                                // Task type unlocks at row 0 only when the document field is
                                // visible and its text is exactly one of the two listed
                                // combinations, in that order. Any other text, including the same
                                // items in another order, forces row 2 and locks it. alertDoc
                                // applies the same rule after a pick.
                                if (mpmPanelFileEt.getVisibility() == View.VISIBLE && mpmPanelFileEt.getText() != null &&
                                        (mpmPanelFileEt.getText().toString().equals("资格要求,技术规范,分标分包,限价,评分细则") || mpmPanelFileEt.getText().toString().equals("资格要求,技术规范,分标分包,限价,评分细则,检测标准"))) {
                                    mpmTaskTypeSpinner.getSpinner().setSelection(0, true);
                                    mpmTaskTypeSpinner.setIsEnable(true);
                                } else {
                                    mpmTaskTypeSpinner.getSpinner().setSelection(2, true);
                                    mpmTaskTypeSpinner.setIsEnable(false);
                                }
                            }
                            if (!TextUtils.isEmpty(dmdtask) && "4.0".equals(dmdtask)) {
                                mpmKeepScoreText.setVisibility(View.VISIBLE);
                                mpmKeepRankText.setVisibility(View.VISIBLE);
                                mpmMoveScoreText.setVisibility(View.VISIBLE);
                                mpmMoveRankText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            decisionBool = false;
                            ll_mpm_task_actualenddate.setVisibility(View.GONE);
                            mpmTaskTypeLl.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(dmdtask) && "1.0".equals(dmdtask))
                                mpmDecisionChainsText.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(dmdtask) && "2.0".equals(dmdtask)) {
                                mpmRunKpiScoreText.setVisibility(View.GONE);
                                mpmRunKpiRankText.setVisibility(View.GONE);
                                mpmSupplierPositionText.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(dmdtask) && "4.0".equals(dmdtask)) {
                                mpmKeepScoreText.setVisibility(View.GONE);
                                mpmKeepRankText.setVisibility(View.GONE);
                                mpmMoveScoreText.setVisibility(View.GONE);
                                mpmMoveRankText.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                //任务完成日期
                mpmTaskActualenddate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends " 00:00:00" to the field's text so the picker opens on the date
                        // shown. The chosen date is written back into the same field.
                        Date date = DateUtil.stringToDate(mpmTaskActualenddate.getText().toString() + " 00:00:00");
                        alertDate(true, date, mpmTaskActualenddate);
                    }
                });
            }
        } else if (this.getArguments().getString("mpmProjectTaskFeedbackReturn") != null && this.getArguments().getString("mpmProjectTaskFeedbackReturn").equals("1")) {
            // The return branch repeats the feedback setup without the taskstate test, so here the
            // feedback panel is always shown.
            loadTaskFeedbackData();
            //生成决策链
            loadDecisionChainsData();
            //技术答辩是否需要提交专家会审批
            loadPanelDecisionData();
            mpmTaskFeedbackLl.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            if (!TextUtils.isEmpty(dmdtask) && "2.0".equals(dmdtask)) {
                mpmRunKpiScoreLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(guoscore))
                    mpmRunKpiScoreEt.setText(guoscore);
                mpmRunKpiRankLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(guorank))
                    mpmRunKpiRankEt.setText(guorank);
                mpmSupplierPositionLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(guoposition))
                    mpmSupplierPositionEt.setText(guoposition);
            }
            if (!TextUtils.isEmpty(dmdtask) && "4.0".equals(dmdtask)) {
                mpmKeepScoreLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(nankeepscore))
                    mpmKeepScoreEt.setText(nankeepscore);
                mpmKeepRankLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(nankeeprank))
                    mpmKeepRankEt.setText(nankeeprank);
                mpmMoveScoreLl.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(nanmovescore))
                    mpmMoveScoreEt.setText(nanmovescore);
                mpmMoveRankLl.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(nanmoverank))
                    mpmMoveRankEt.setText(nanmoverank);
            }
            // Adds the same progress rules as the watcher above. The two branches are exclusive,
            // so only one watcher is attached.
            mpmTaskProcessEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equals("100")) {
                        decisionBool = true;
                        ll_mpm_task_actualenddate.setVisibility(View.VISIBLE);
                        mpmTaskActualenddate.setText(CommonUtil.getCurrentDate());
                        mpmTaskTypeLl.setVisibility(View.VISIBLE);
                        mpmTaskTypeSpinner.setData(needsupportList, (spinnerIndex, text) -> supportType = spinnerIndex);
                        if (!TextUtils.isEmpty(dmdtask) && "1.0".equals(dmdtask)) {
                            mpmDecisionChainsText.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(havenamelist) && havenamelist.equals("0")) {
                                mpmTaskTypeSpinner.getSpinner().setSelection(2, true);
                                mpmTaskTypeSpinner.setIsEnable(false);
                            } else {
                                mpmTaskTypeSpinner.setIsEnable(true);
                            }
                        }
                        if (!TextUtils.isEmpty(dmdtask) && "2.0".equals(dmdtask)) {
                            mpmRunKpiScoreText.setVisibility(View.VISIBLE);
                            mpmRunKpiRankText.setVisibility(View.VISIBLE);
                            mpmSupplierPositionText.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(dmdtask) && "3.0".equals(dmdtask)) {
                            if (mpmPanelFileEt.getVisibility() == View.VISIBLE && mpmPanelFileEt.getText() != null &&
                                    (mpmPanelFileEt.getText().toString().equals("资格要求,技术规范,分标分包,限价,评分细则") || mpmPanelFileEt.getText().toString().equals("资格要求,技术规范,分标分包,限价,评分细则,检测标准"))) {
                                mpmTaskTypeSpinner.getSpinner().setSelection(0, true);
                                mpmTaskTypeSpinner.setIsEnable(true);
                            } else {
                                mpmTaskTypeSpinner.getSpinner().setSelection(2, true);
                                mpmTaskTypeSpinner.setIsEnable(false);
                            }
                        }
                        if (!TextUtils.isEmpty(dmdtask) && "4.0".equals(dmdtask)) {
                            mpmKeepScoreText.setVisibility(View.VISIBLE);
                            mpmKeepRankText.setVisibility(View.VISIBLE);
                            mpmMoveScoreText.setVisibility(View.VISIBLE);
                            mpmMoveRankText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        decisionBool = false;
                        ll_mpm_task_actualenddate.setVisibility(View.GONE);
                        mpmTaskTypeLl.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(dmdtask) && "1.0".equals(dmdtask))
                            mpmDecisionChainsText.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(dmdtask) && "2.0".equals(dmdtask)) {
                            mpmRunKpiScoreText.setVisibility(View.GONE);
                            mpmRunKpiRankText.setVisibility(View.GONE);
                            mpmSupplierPositionText.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(dmdtask) && "4.0".equals(dmdtask)) {
                            mpmKeepScoreText.setVisibility(View.GONE);
                            mpmKeepRankText.setVisibility(View.GONE);
                            mpmMoveScoreText.setVisibility(View.GONE);
                            mpmMoveRankText.setVisibility(View.GONE);
                        }
                    }
                }
            });
            //任务完成日期
            mpmTaskActualenddate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = DateUtil.stringToDate(mpmTaskActualenddate.getText().toString() + " 00:00:00");
                    alertDate(true, date, mpmTaskActualenddate);
                }
            });
        }
        //项目经理反馈
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "mpmProjectTaskManager")) {
            mpm_task_feedbackmanager_ll.setVisibility(View.VISIBLE);
        }
        // Removes every ":", "/" and "." from basePath, so "a:b/c.d" becomes "abcd". showData
        // derives the same prefix for each tab.
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");

        // Any state other than "1.0" counts as processed. It hides the approve and level panels
        // even if an earlier block showed them.
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        } else {
            //已处理
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if (approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.GONE);
            } else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
            mpmApproveLl.setVisibility(View.GONE);
            mpmProjectlevelLl.setVisibility(View.GONE);

        }

        // 顶部Tabs
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
        // Opens MeetAddActivity with an empty Bundle. The text is visible only while the approve
        // type code is "1".
        mpm_approve_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                canGo(MeetAddActivity.class, bundle);
            }
        });
        //项目干系人监督反馈
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "mpmSupervisePersonFeedback"))
            if (state.equals("1.0"))
                mpm_supervise_ll.setVisibility(View.VISIBLE);
        //开工前问题验证
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectProblemManagerStartVerify"))
            if (state.equals("1.0")) {
                mpm_problem_ll.setVisibility(View.VISIBLE);
                //验证时间
                mpm_problem_edit_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Date date = DateUtil.stringToDate(mpm_problem_edit_date.getText().toString() + " 00:00:00");
                        alertDate(true, date, mpm_problem_edit_date);
                    }
                });
                // Opens a single-select stakeholder picker with the current level and project
                // code. The reply comes back under 700 and is shown as name[code].
                mpm_problem_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", false);
                        bundle.putString("projectlevel", projectlevel);
                        bundle.putString("projectcode", projectcode);
                        bundle.putString("selectedUsercodes", mpm_usercode); //所有成员当前人
                        bundle.putString("method", RetroUtil.mpmProjectStakeholderRefList);
                        canGoForResult(MpmProjectUserListActivity.class, 700, bundle);
                    }
                });
            }
        //开工前问题反馈
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectProblemPersonFeedback"))
            if (state.equals("1.0"))
                mpm_problem_feedback_ll.setVisibility(View.VISIBLE);
        //需求人反馈
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectDemandChoosePeo"))
            if (state.equals("1.0")) {
                mpm_demand_chosepeople_ll.setVisibility(View.VISIBLE);
                // The code field and the name field open the same picker with request code 800, so
                // a tap on either updates the demand selection.
                mpm_demand_people_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", true);
                        bundle.putBoolean("showGroup", false);
                        bundle.putString("selectedUsercodes", mpm_demand_usercode); //所有成员当前人
                        bundle.putString("baseUrl", RetroUtil.MEET);
                        canGoForResult(SelectUserListActivity.class, 800, bundle);
                    }
                });
                mpm_demand_people_edit_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", true);
                        bundle.putBoolean("showGroup", false);
                        bundle.putString("selectedUsercodes", mpm_demand_usercode); //所有成员当前人
                        bundle.putString("baseUrl", RetroUtil.MEET);
                        canGoForResult(SelectUserListActivity.class, 800, bundle);
                    }
                });
            }
        //项目变更反馈
        if (!TextUtils.isEmpty(mobileForm) && (TextUtils.equals(mobileForm, "mpmProjectUniversalChangeSelPerson") || TextUtils.equals(mobileForm, "mpmProjectUniversalChangeSelPersonConfirm")))
            if (state.equals("1.0")) {
                mpm_universalchange_chosepeople_ll.setVisibility(View.VISIBLE);
                // Serves both universal-change forms. The picker is preloaded with the earlier
                // universal-change codes and replies under 900.
                mpm_universalchange_people_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", true);
                        bundle.putBoolean("showGroup", false);
                        bundle.putString("selectedUsercodes", mpm_universalchange_usercode); //所有成员当前人
                        bundle.putString("baseUrl", RetroUtil.MEET);
                        canGoForResult(SelectUserListActivity.class, 900, bundle);
                    }
                });
            }

        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectRiskManagerStartVerify"))
            if (state.equals("1.0")) {
                mpm_risk_ll.setVisibility(View.VISIBLE);
                // Same stakeholder picker as the problem form, replying under 1000 to fill the
                // risk handler field.
                mpm_risk_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("multiple", false);
                        bundle.putString("projectlevel", projectlevel);
                        bundle.putString("projectcode", projectcode);
                        bundle.putString("selectedUsercodes", mpm_usercode); //所有成员当前人
                        bundle.putString("method", RetroUtil.mpmProjectStakeholderRefList);
                        canGoForResult(MpmProjectUserListActivity.class, 1000, bundle);
                    }
                });
            }
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "projectRiskPersonFeedback"))
            if (state.equals("1.0")) {
                mpm_risk_feedback_ll.setVisibility(View.VISIBLE);
                //计划时间
                mpm_risk_plan_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Date date = DateUtil.stringToDate(mpm_risk_plan_date.getText().toString() + " 00:00:00");
                        alertDate(true, date, mpm_risk_plan_date);
                    }
                });
            }
        //是否联系专家指导
        if (!TextUtils.isEmpty(mobileForm) && TextUtils.equals(mobileForm, "mpmProjectVisitExpert"))
            if (state.equals("1.0")) {
                mpmVisitExpertLl.setVisibility(View.VISIBLE);
                // The expert spinner stays empty until mpmProjectVisitExpertDataCodeList receives
                // the reply.
                loadVisitExpertData();
            }
        // The listener is set for every form. alertDoc reads mpmDocumentList, so the document
        // reply from loadPanelDecisionData must have arrived before the dialog can be built.
        mpmPanelFileEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDoc();
            }
        });
    }

    private List<Map<String, String>> approveTypeList;

    /**
     * Opens the date picker on the given date. Confirm writes only the date part from getDateValue
     * into editText and closes the dialog, while cancel just closes it.
     */
    private void alertDate(Boolean flag, Date date, EditText editText) {

        MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(),
                false, date).builder().setCancelable(true)
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认",
                new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String dateString = this.getDateValue();
                        String timeString = this.getTimeValue();
                        String nowD = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
                        editText.setText(dateString);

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
     * 弹出确认人员
     */

    protected void alertChooseMembers() {
        // Resets the joined strings because the confirm handler appends to them. It then rebuilds
        // selectcodes from the remembered check states, so the dialog opens showing the last
        // confirmed choice.
        selectCods = "";
        selectNames = "";
        // Labels and states come from seletLeveltrs and CheckBoxSeletLeveltrs. The confirm-member
        // reply builds both in listSelectMember order, so index which in the callbacks refers to
        // the same member.
        String[] mGroupsets = seletLeveltrs.toArray(new String[listSelectMember.size()]);
        boolean[] stringsstate = new boolean[listSelectMember.size()];
        selectcodes.clear();
        for (int i = 0; i < CheckBoxSeletLeveltrs.size(); i++) {
            stringsstate[i] = CheckBoxSeletLeveltrs.get(i);
            if (CheckBoxSeletLeveltrs.get(i)) {
                selectcodes.put(listSelectMember.get(i).get("code").toString(), listSelectMember.get(i).get("name").toString());
            }
        }
        new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setTitle("请选择").setMultiChoiceItems(mGroupsets, stringsstate, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                // Toggles update selectcodes immediately. Only the confirm button writes the field
                // and the check states, so cancelling leaves the remembered states unchanged.
                if (isChecked) {
                    selectcodes.put(listSelectMember.get(which).get("code").toString(), listSelectMember.get(which).get("name").toString());
                } else if (selectcodes.containsKey(listSelectMember.get(which).get("code").toString())) {
                    selectcodes.remove(listSelectMember.get(which).get("code").toString());
                }
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mpm_confirm_edit.setText("");
                existCods = "";
                if (selectcodes.size() != 0) {
                    for (String key : selectcodes.keySet()) {
                        // Each key gets a leading comma, and the first comma is cut off below. For
                        // example, codes a and b give ",a,b" and then "a,b". The order follows
                        // HashMap iteration, not list order.
                        selectCods += "," + key;
                        String name = selectcodes.get(key);
                        selectNames += "," + name;
                    }
                }
                if (!selectCods.equals("")) {
                    existCods = selectCods.substring(1, selectCods.length());
                    existNames = selectNames.substring(1, selectNames.length());
                    mpm_confirm_edit.setText(existNames);

                } else {
                    mpm_confirm_edit.setText("");

                }

                // Re-syncs every check state from the confirmed map so the next opening shows this
                // choice.
                for (int i = 0; i < CheckBoxSeletLeveltrs.size(); i++) {

                    if (selectcodes.containsKey(listSelectMember.get(i).get("code").toString())) {
                        CheckBoxSeletLeveltrs.set(i, true);
                    } else {
                        CheckBoxSeletLeveltrs.set(i, false);
                    }
                }

            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * selectCods and selectNames start null. alertChooseMembers sets them to empty before it
     * appends to them.
     */
    private String selectCods, selectDocCods = "";
    private String selectNames, selectDocNames = "";
    /**
     * Comma-joined codes of the confirmed members. The confirm button resets it to empty when
     * nothing is selected.
     */
    public String existCods = "";
    private String existNames;
    /**
     * Replaced by the whole result map of the current-member request.
     */
    public Map selectDataMember = new HashMap();

    /**
     * Posts the record id to basePath plus methodName. The handler name given is
     * loadDataSuccessFragment, which passes the reply to showData to build the tabs.
     */
    protected void loadFirstData() {

        Map<String, String> params = new HashMap<>();
        params.put("id", sourceId);
        getData(getBasePath() + methodName, "loadDataSuccessFragment", params);
    }

    /**
     * Requests the shared code lists with no parameters. loadCodeDataSuccess uses the reply to
     * fill the approve type and level spinners and to store needsupportList.
     */
    protected void loadColdData() {
        HashMap<String, String> params = new HashMap<String, String>();
        getData(getBasePath() + RetroUtil.mpmProjectPolymerizationDataCodeList, "loadCodeDataSuccess", params);
    }

    protected void loadTaskFeedbackData() {
        HashMap<String, String> params = new HashMap<String, String>();
        getData(getBasePath() + RetroUtil.mpmProjectTaskFeedbackDataCodeList, "mpmProjectTaskFeedbackDataCodeList", params);
    }

    /**
     * Holds the value the risk-type spinner callback last reported.
     */
    public String taskFeedback;

    /**
     * Does nothing when taskriskList is missing from the reply or the spinner field is null.
     */
    public void mpmProjectTaskFeedbackDataCodeList(ResponseBean responseBean) {
        List<Map<String, String>> taskriskList = (List<Map<String, String>>) responseBean.getResult().get("taskriskList");
        if (taskriskList != null && mpmTaskRiskTypeSpinner != null) {
            mpmTaskRiskTypeSpinner.setData(taskriskList, (spinnerIndex, text) -> taskFeedback = spinnerIndex);
        }
    }

    protected void loadDecisionChainsData() {
        HashMap<String, String> params = new HashMap<String, String>();
        getData(getBasePath() + RetroUtil.mpmProjectTaskFeedbackDataCodeList, "mpmProjectDecisionChainsDataCodeList", params);
    }

    /**
     * The spinner callback copies the chosen value into both decisionChains and havenamelist. At
     * progress 100 a value of "0" forces task type to row 2 and locks it. Every other case resets
     * task type to row 0 and unlocks it, even before progress reaches 100.
     */
    public void mpmProjectDecisionChainsDataCodeList(ResponseBean responseBean) {
        List<Map<String, String>> enabledList = (List<Map<String, String>>) responseBean.getResult().get("enabledList");
        if (enabledList != null && mpmDecisionChainsSpinner != null) {
            mpmDecisionChainsSpinner.setData(enabledList, (spinnerIndex, text) -> {
                decisionChains = spinnerIndex;
                havenamelist = decisionChains;
                if (decisionBool && havenamelist.equals("0")) {
                    mpmTaskTypeSpinner.getSpinner().setSelection(2, true);
                    mpmTaskTypeSpinner.setIsEnable(false);
                } else {
                    mpmTaskTypeSpinner.getSpinner().setSelection(0, true);
                    mpmTaskTypeSpinner.setIsEnable(true);
                }
            });
        }
        // For the decision-chain flow, shows the panel and preselects the row that matches
        // havenamelist from the arguments. "1" gives row 1 and "0" gives row 2.
        if (!TextUtils.isEmpty(dmdtask) && "1.0".equals(dmdtask)) {
            mpmDecisionChainsLl.setVisibility(View.VISIBLE);
            if (mpmDecisionChainsSpinner != null) {
                if (!TextUtils.isEmpty(havenamelist) && havenamelist.equals("0")) {
                    mpmDecisionChainsSpinner.getSpinner().setSelection(2, true);
                } else if (!TextUtils.isEmpty(havenamelist) && havenamelist.equals("1")) {
                    mpmDecisionChainsSpinner.getSpinner().setSelection(1, true);
                }
            }
        }
    }

    protected void loadPanelDecisionData() {
        HashMap<String, String> params = new HashMap<String, String>();
        getData(getBasePath() + RetroUtil.mpmProjectTaskFeedbackDataCodeList, "mpmProjectPanelDecisionDataCodeList", params);
    }

    public void mpmProjectPanelDecisionDataCodeList(ResponseBean responseBean) {
        // Adds one label and one check state per document, in reply order, so alertDoc's index i
        // matches entry i. A document starts checked when its code appears anywhere inside the
        // reviewmeetingdocument string.
        mpmDocumentList = (List<Map<String, String>>) responseBean.getResult().get("reviewmeetingdocumentList");
        if (mpmDocumentList != null && mpmDocumentList.size() > 0) {
            for (Map<String, String> map : mpmDocumentList) {
                seletDoctrs.add(map.get("name"));
                if (reviewmeetingdocument != null && reviewmeetingdocument.contains(CommonUtil.isDataNull(map, "code"))) {
                    CheckBoxSeletDoctrs.add(true);
                } else {
                    CheckBoxSeletDoctrs.add(false);
                }
            }
        }
        // The enabled list feeds the panel-decision spinner, whose callback stores the chosen
        // value in panelDecision.
        List<Map<String, String>> enabledList = (List<Map<String, String>>) responseBean.getResult().get("enabledList");
        if (enabledList != null && mpmPanelDecisionSpinner != null) {
            mpmPanelDecisionSpinner.setData(enabledList, (spinnerIndex, text) -> panelDecision = spinnerIndex);
        }
        // For the panel flow, shows both rows, fills the document names from the arguments, and
        // preselects the decision row from reviewmeetname using the 1/2 row mapping.
        if (!TextUtils.isEmpty(dmdtask) && "3.0".equals(dmdtask)) {
            mpmPanelDecisionLl.setVisibility(View.VISIBLE);
            mpmPanelFileLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dispreviewmeetingdocument)) {
                mpmPanelFileEt.setText(dispreviewmeetingdocument);
            }
            if (mpmPanelDecisionSpinner != null) {
                if (!TextUtils.isEmpty(reviewmeetname) && reviewmeetname.equals("0")) {
                    mpmPanelDecisionSpinner.getSpinner().setSelection(2, true);
                } else if (!TextUtils.isEmpty(reviewmeetname) && reviewmeetname.equals("1")) {
                    mpmPanelDecisionSpinner.getSpinner().setSelection(1, true);
                }
            }
        }
    }

    /**
     * Holds the value of the expert spinner, updated each time its callback runs.
     */
    public String visitExpert = "";

    protected void loadVisitExpertData() {
        HashMap<String, String> params = new HashMap<String, String>();
        getData(getBasePath() + RetroUtil.mpmProjectTaskFeedbackDataCodeList, "mpmProjectVisitExpertDataCodeList", params);
    }

    public void mpmProjectVisitExpertDataCodeList(ResponseBean responseBean) {
        List<Map<String, String>> enabledList = (List<Map<String, String>>) responseBean.getResult().get("enabledList");
        if (enabledList != null && mpmVisitExpertSpinner != null) {
            mpmVisitExpertSpinner.setData(enabledList, (spinnerIndex, text) -> {
                visitExpert = spinnerIndex;
                // "0" shows the contact hint, and any other value hides it.
                if (visitExpert.equals("0")) {
                    mpmVisitExpertText.setVisibility(View.VISIBLE);
                } else {
                    mpmVisitExpertText.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows one row for each confirm-member map, with the circulated member name and the project
     * member name in two EditTexts. It uses the list it receives directly, so the list must not be
     * null when counted.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyHolder> {

        private List<Map> mList;

        public RecyclerViewAdapter(List<Map> mList) {
            this.mList = mList;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with the enclosing fragment's context, since this is an inner class of the
            // fragment.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_member, parent, false);

            MyHolder vh = new MyHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            Map map = mList.get(position);
            String membername = CommonUtil.isDataNull(map, "circulatedname");
            String projectmembername = CommonUtil.isDataNull(map, "projectmembername");
            holder.mpm_people_name.setText(membername);
            holder.mpm_people_select.setText(projectmembername);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            public EditText mpm_people_name;
            public EditText mpm_people_select;


            public MyHolder(View itemView) {
                super(itemView);
                mpm_people_name = (EditText) itemView.findViewById(R.id.mpm_people_name);
                mpm_people_select = (EditText) itemView.findViewById(R.id.mpm_people_select);
            }
        }
    }

    //选择人员数据集合
    private List<Map> listSelectMember = new ArrayList<>();
    /**
     * Display names for the confirm checklist, kept in listSelectMember order.
     */
    private List<String> seletLeveltrs = new ArrayList<>();
    /**
     * Check state per checklist entry. It is written only by the checklist's confirm button and
     * starts all false.
     */
    private List<Boolean> CheckBoxSeletLeveltrs = new ArrayList<>();
    /**
     * Codes mapped to names for the members ticked in the open checklist.
     */
    private Map<String, String> selectcodes = new HashMap<>();

    @Override
    public void loadError(Throwable e) {
        super.loadError(e);

    }

    /**
     * Prefix for most requests. The two change-people requests use RetroUtil.MPM as their prefix
     * instead.
     */
    public String getBasePath() {
        // 前缀
        return this.basePath;
    }

    /**
     * Handler named by loadFirstData. It passes the reply on to showData.
     */
    public void loadDataSuccessFragment(ResponseBean responseBean) {
        if (!codemethodName.equals("")) {
            isShowProgressDialog = false;
            isShowProgressDialog = true;
        }
        showData(responseBean);
    }

    private List<Map<String, String>> projectlevelTypeList;
    private SimpleAdapter projectLevelAdapter;
    /**
     * Each code list is applied only when it is present in the reply and its spinner is bound.
     * needsupportList is stored even when it is null.
     */
    public void loadCodeDataSuccess(ResponseBean responseBean) {
        approveTypeList = (List<Map<String, String>>) responseBean.getResult().get("mpmApprovalTypeList");
        if (approveTypeList != null && mpmApproveTypeSpinner != null) {
            mpmApproveTypeSpinner.setData(approveTypeList, (spinnerIndex, text) -> {
                logType = spinnerIndex;
                // Each pick posts the code as a String event. Because onEventMainThread takes
                // Object, this fragment receives the event too, and a code of "A" to "D" would be
                // read as a project level.
                EventBus.getDefault().post(logType);
                if (logType.equals("1")) {
                    mpm_approve_text.setVisibility(View.VISIBLE);
                } else {
                    mpm_approve_text.setVisibility(View.GONE);
                }
            });
        }
        projectlevelTypeList = (List<Map<String, String>>) responseBean.getResult().get("projectlevelList");
        if (projectlevelTypeList != null && mpmProjectlevelTypeSpinner != null) {
            // Shows each map's name field. The adapter items are the maps themselves, which
            // setSpinnerItemSelectedByValue relies on when it matches by toString.
            projectLevelAdapter = new SimpleAdapter(getActivity(),
                    projectlevelTypeList,
                    R.layout.toa_spinner_item_big,
                    new String[]{"name"},
                    new int[]{R.id.spinner_item});
            mpmProjectlevelTypeSpinner.setAdapter(projectLevelAdapter);
            mpmProjectlevelTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    // A pick is recorded only after a level event has set projectlevel. Earlier
                    // picks, including the spinner's first automatic selection, leave levelType
                    // and levelName unchanged.
                    if (!TextUtils.isEmpty(projectlevel)) {
                        Map reviewMap = projectlevelTypeList.get(pos);
                        levelType = reviewMap.get("code").toString();
                        levelName = reviewMap.get("name").toString();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        needsupportList = (List<Map<String, String>>) responseBean.getResult().get("needsupportList");
    }

    private List<Map<String, String>> needsupportList;

    /**
     * Scans from the first item and selects the first one whose toString equals value, then stops.
     * If nothing matches, the selection is unchanged. value must not be null.
     */
    public void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        SpinnerAdapter apsAdapter = spinner.getAdapter(); //得到SpinnerAdapter对象
        int i;
        int k = apsAdapter.getCount();
        for (i = 0; i < k; i++) {
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i);// 默认选中项
                break;
            }
        }
    }

    /**
     * Attachment lists from the last record reply. Only the first tab receives them.
     */
    public List<Map> fileList = new ArrayList<>();
    public List<Map> secondFileList = new ArrayList<>();

    /**
     * Acts only when the reply has lineTableKey. For each entry it reads the key and title, takes
     * the list stored under that key in the same reply, and wraps it in a new tab fragment. Both
     * lists are cleared first, so each reply rebuilds the tabs from scratch.
     */
    public void showData(ResponseBean responseBean) {
        Map responseData = responseBean.getResult();

        fileList = (List<Map>) responseData.get("attachmentList");
        secondFileList = (List<Map>) responseData.get("secondattachmentList");

        if (responseData.containsKey("lineTableKey")) {
            List<Map> tapStrings = (List<Map>) responseData.get("lineTableKey");
            fragments.clear();
            titlesArr.clear();

            for (int i = 0; i < tapStrings.size(); i++) {
                Fragment mFragment;
                Map data = tapStrings.get(i);
                String key = CommonUtil.getTrimString(data, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(data, TypeConstant.TITLE);
                titlesArr.add(title);
                List<Map> taplinelist = (List<Map>) responseData.get(key);
                mFragment = new MpmBaseContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) taplinelist);

                if (i == 0) {
                    bundle.putSerializable("fileList", (Serializable) fileList);
                    bundle.putSerializable("secondFileList", (Serializable) secondFileList);
                }
                bundle.putString("basePath", basePath);
                bundle.putString("sourceType", sourceType);
                bundle.putString("type", type);
                bundle.putString("tabTitle", key);
                // Each tab gets basePath with ":", "/" and "." removed, the same value init stores
                // in filePrefix.
                bundle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));
                mFragment.setArguments(bundle);
                // "isHeng" is set only when the response has a "mainTable" key, the main
                // table's sourcetype is "ErPhone", and its category is "1" or "1.0".
                if (responseData.containsKey("mainTable")) {
                    String sourcetype = (String) ((Map) responseData.get("mainTable")).get("sourcetype");
                    if (sourcetype != null && sourcetype.equals("ErPhone") && ((Map) responseData.get("mainTable")).containsKey("category")) {
                        String category = (String) ((Map) responseData.get("mainTable")).get("category");
                        if (category != null && (category.equals("1") || category.equals("1.0"))) {
                            bundle.putString("isHeng", "1");
                        }
                    }
                }
                fragments.add(mFragment);
            }
            // Tab mode depends on the count. Four or more tabs scroll and two or three are fixed.
            // A single tab scrolls with its indicator height set to 0 and the bar tinted, and zero
            // tabs stay fixed.
            if (tapStrings.size() >= 4) {
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            } else {
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if (tapStrings.size() == 1) {
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();
        }

    }

    protected MyViewPagerAdapter viewPagerAdapter;
    /**
     * Tab fragments in tab order. showData fills it and showTap's pager adapter reads it by
     * position.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles in the same order as fragments. showTap refuses to proceed when the two counts
     * differ.
     */
    List<String> titlesArr = new ArrayList<>();
    public String logType = "";
    public String supportType = "";
    public String levelType = "";
    public String levelName = "";
    private List<String> mTitle = new ArrayList<>();
    private String filePrefix = "";

    /**
     * Returns an error text when titles and fragments differ in count, and an empty string on
     * success. The pager adapter uses the child fragment manager and reads fragments and mTitle by
     * position.
     */
    protected String showTap() {
        mTitle.clear();
        if (titlesArr == null || fragments == null || titlesArr.size() != fragments.size())
            return "标题数组和页面数组不能为空并且必须相等！";
        for (int i = 0; i < titlesArr.size(); i++) {
            String description = titlesArr.get(i);
            mTitle.add(description);
        }
        viewPagerAdapter.addFragments(fragments);
        base_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);
            }

            @Override
            public int getCount() {

                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        base_tablayout.setupWithViewPager(base_viewpager);
        // Keeps up to three pages on each side of the current one alive, so with four or fewer
        // tabs no tab fragment is torn down while swiping.
        base_viewpager.setOffscreenPageLimit(3);
        return "";
    }

    @BindView(R.id.mpm_base_approve_collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.mpm_base_approve_tablayout)
    public TabLayout base_tablayout;
    @BindView(R.id.mpm_base_approve_viewpager)
    public ViewPager base_viewpager;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound view fields.
     */
    Unbinder unbinder;
    //项目等级审批专用
    @BindView(R.id.mpm_project_level_Ll)
    public LinearLayout mpmProjectlevelLl;
    @BindView(R.id.mpm_project_level_type_spinner)
    public Spinner mpmProjectlevelTypeSpinner;
    //项目审批专用
    @BindView(R.id.mpm_approve_type_spinner)
    public SpinnerView mpmApproveTypeSpinner;
    @BindView(R.id.mpm_approve_Ll)
    public LinearLayout mpmApproveLl;
    @BindView(R.id.mpm_approve_text)
    public TextView mpm_approve_text;
    @BindView(R.id.pm_process_save_btn)
    public Button pmProcessSaveBtn;
    @BindView(R.id.mpm_approve_ll)
    public LinearLayout ll_approval_opinion;
    @BindView(R.id.tv_approval_opinion)
    public TextView tv_approval_opinion;
    //项目等级页面顶部名称
    @BindView(R.id.tv_section)
    public TextView tv_section;

    @BindView(R.id.mpm_task_feedback_LL)
    public LinearLayout mpmTaskFeedbackLl;
    @BindView(R.id.mpm_task_typeLL)
    LinearLayout mpmTaskTypeLl;
    @BindView(R.id.mpm_task_actualenddateLL)
    public LinearLayout ll_mpm_task_actualenddate;
    @BindView(R.id.mpm_Task_actualenddate)
    public EditText mpmTaskActualenddate;
    @BindView(R.id.mpm_task_process)
    public EditText mpmTaskProcessEt;
    @BindView(R.id.mpm_task_process_explain)
    public EditText mpmTaskProcessExplain;
    @BindView(R.id.mpm_task_Risk_type_spinner)
    SpinnerView mpmTaskRiskTypeSpinner;
    //项目决策链
    @BindView(R.id.mpm_decisionchainsLL)
    LinearLayout mpmDecisionChainsLl;
    //决策链单选框
    @BindView(R.id.mpm_decision_chains_spinner)
    SpinnerView mpmDecisionChainsSpinner;
    //决策链提示
    @BindView(R.id.mpm_decision_chains_text)
    TextView mpmDecisionChainsText;
    //任务类型单选框
    @BindView(R.id.mpm_task_type_spinner)
    SpinnerView mpmTaskTypeSpinner;
    //2.0行业KPI锁定
    //得分
    @BindView(R.id.mpm_run_kpi_scoreLL)
    LinearLayout mpmRunKpiScoreLl;
    @BindView(R.id.mpm_run_kpi_scoreET)
    public EditText mpmRunKpiScoreEt;
    @BindView(R.id.mpm_run_kpi_score_text)
    TextView mpmRunKpiScoreText;
    //排名
    @BindView(R.id.mpm_run_kpi_rankLL)
    LinearLayout mpmRunKpiRankLl;
    @BindView(R.id.mpm_run_kpi_rankET)
    public EditText mpmRunKpiRankEt;
    @BindView(R.id.mpm_run_kpi_rank_text)
    TextView mpmRunKpiRankText;
    //供应商定位
    @BindView(R.id.mpm_supplier_positionLL)
    LinearLayout mpmSupplierPositionLl;
    @BindView(R.id.mpm_supplier_positionET)
    public EditText mpmSupplierPositionEt;
    @BindView(R.id.mpm_supplier_position_text)
    TextView mpmSupplierPositionText;
    //技术答辩是否需要答辩审批
    @BindView(R.id.mpm_panel_decisionLL)
    LinearLayout mpmPanelDecisionLl;
    //技术答辩是否需要答辩单选框
    @BindView(R.id.mpm_panel_decision_spinner)
    SpinnerView mpmPanelDecisionSpinner;
    //技术答辩变更后技术规范
    @BindView(R.id.mpm_panel_file_LL)
    LinearLayout mpmPanelFileLl;
    @BindView(R.id.mpm_panel_fileET)
    EditText mpmPanelFileEt;
    // 保持
    @BindView(R.id.mpm_keep_scoreLL)
    LinearLayout mpmKeepScoreLl;
    @BindView(R.id.mpm_keep_score_text)
    TextView mpmKeepScoreText;
    @BindView(R.id.mpm_keep_scoreET)
    public EditText mpmKeepScoreEt;
    // 排名
    @BindView(R.id.mpm_keep_rankLL)
    LinearLayout mpmKeepRankLl;
    @BindView(R.id.mpm_keep_rankET)
    public EditText mpmKeepRankEt;
    @BindView(R.id.mpm_keep_rank_text)
    TextView mpmKeepRankText;
    // 迁移
    //得分
    @BindView(R.id.mpm_move_scoreLL)
    LinearLayout mpmMoveScoreLl;
    @BindView(R.id.mpm_move_scoreET)
    public EditText mpmMoveScoreEt;
    @BindView(R.id.mpm_move_score_text)
    TextView mpmMoveScoreText;
    // 排名
    @BindView(R.id.mpm_move_rankLL)
    LinearLayout mpmMoveRankLl;
    @BindView(R.id.mpm_move_rankET)
    public EditText mpmMoveRankEt;
    @BindView(R.id.mpm_move_rank_text)
    TextView mpmMoveRankText;
    //是否联系专家指导
    @BindView(R.id.mpm_project_visit_expertLL)
    LinearLayout mpmVisitExpertLl;
    //联系专家提示
    @BindView(R.id.mpm_project_visit_expertText)
    TextView mpmVisitExpertText;
    //联系专家单选框
    @BindView(R.id.mpm_project_visit_expert_spinner)
    SpinnerView mpmVisitExpertSpinner;

    @BindView(R.id.mpm_visitexpert_edit)
    public EditText mpmVisitExpertEdit;
    /**
     * Set only by "A" to "D" string events. It stays null until then and is passed to the
     * level-aware pickers.
     */
    public String projectlevel;
    public String projectlevelCode;
    /**
     * Shared preselection for the pickers with request codes 200, 400, 500, 700 and 1000. It is
     * overwritten by the replies to 200, 400 and 500 and by the current-member reply.
     */
    public String mpm_usercode = "";
    public String mpm_username = "";
    public String opinion = "";

    @BindView(R.id.mpm_confirm_ll)
    public LinearLayout mpm_confirm_ll;
    @BindView(R.id.mpm_confirm_edit)
    public EditText mpm_confirm_edit;
    @BindView(R.id.mpm_confirm_list)
    public RecyclerView mpm_confirm_list;

    @BindView(R.id.mpm_chosepeople_ll)
    public LinearLayout mpm_chosepeople_ll;
    @BindView(R.id.mpm_people_edit)
    public EditText mpm_people_edit;

    @BindView(R.id.mpm_changepeople_ll)
    public LinearLayout mpm_changepeople_ll;
    @BindView(R.id.mpm_changepeople_edit)
    public EditText mpm_changepeople_edit;
    @BindView(R.id.mpm_changepeople_opinion)
    public EditText mpm_changepeople_opinion;
    @BindView(R.id.mpm_task_feedback_LL_manager)
    public LinearLayout mpm_task_feedbackmanager_ll;
    @BindView(R.id.mpm_taskmanager_improve)
    public EditText mpm_taskmanager_improve;
    @BindView(R.id.mpm_taskmanager_gap)
    public EditText mpm_taskmanager_gap;

    /*
     * 改道备案 决策阶段 门头业务
     * */
    @BindView(R.id.mpm_headerinvitation_ll)
    public LinearLayout mpm_headerInvitation_ll;
    @BindView(R.id.mpm_headerinvitation_edit)
    public EditText mpm_headerInvitation_edit;
    /*
     * 项目干系人监督反馈
     * */
    @BindView(R.id.mpm_supervise_ll)
    public LinearLayout mpm_supervise_ll;
    @BindView(R.id.mpm_supervise_edit)
    public EditText mpm_supervise_edit;
    @BindView(R.id.mpm_problem_feedback_ll)
    public LinearLayout mpm_problem_feedback_ll;
    @BindView(R.id.mpm_problem_feedback_edit)
    public EditText mpm_problem_feedback_edit;
    /*
     * 开工前问题验证
     * */
    @BindView(R.id.mpm_problem_ll)
    public LinearLayout mpm_problem_ll;
    @BindView(R.id.mpm_problem_edit)
    public EditText mpm_problem_edit;
    /**
     * Name, code and the combined "name[code]" text from the problem picker reply under 700.
     */
    public String mpm_problem_username, mpm_problem_usercode, mpm_problem_user;
    @BindView(R.id.mpm_problem_edit_date)
    public EditText mpm_problem_edit_date;
    /*
     * 需求人反馈
     * */
    @BindView(R.id.mpm_demand_chosepeople_ll)
    public LinearLayout mpm_demand_chosepeople_ll;
    @BindView(R.id.mpm_demand_people_edit)
    public EditText mpm_demand_people_edit;
    @BindView(R.id.mpm_demand_people_edit_name)
    public EditText mpm_demand_people_edit_name;
    /**
     * Names and codes from the demand picker reply under 800. The code doubles as that picker's
     * preselection.
     */
    public String mpm_demand_username, mpm_demand_usercode, mpm_demand_user;
    /*
     * 项目变更反馈
     * */
    @BindView(R.id.mpm_universalchange_chosepeople_ll)
    public LinearLayout mpm_universalchange_chosepeople_ll;
    @BindView(R.id.mpm_universalchange_people_edit)
    public EditText mpm_universalchange_people_edit;
    public String mpm_universalchange_username, mpm_universalchange_usercode, mpm_universalchange_user;
    /*
     * (新建)项目风险
     * */
    @BindView(R.id.mpm_risk_ll)
    public LinearLayout mpm_risk_ll;
    @BindView(R.id.mpm_risk_edit)
    public EditText mpm_risk_edit;
    /**
     * Name, code and combined "name[code]" text from the risk picker reply under 1000.
     */
    public String mpm_risk_username, mpm_risk_usercode, mpm_risk_user;
    /*
     * (反馈) 风险应对计划
     * */
    @BindView(R.id.mpm_risk_feedback_ll)
    public LinearLayout mpm_risk_feedback_ll;
    @BindView(R.id.mpm_risk_response_plan)
    public EditText mpm_risk_response_plan;
    @BindView(R.id.mpm_risk_plan_date)
    public EditText mpm_risk_plan_date;

    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 门头业务-获取改道备案申请人意见
     */
    public void getProjectManangerOpinion() {
        // Posts nodeinsid to RetroUtil.MPM plus the opinion path. The reply fills the
        // change-people opinion field.
        Map<String, String> params = new HashMap<>();
        params.put("nodeinsid", nodeinsid);
        getData(RetroUtil.MPM + RetroUtil.mpmProjectCirculatedGetManangerOpinion, "mpmProjectCirculatedGetManangerOpinion", params);
    }

    /*
     * 门头业务-改道备案
     * */
    public void mpmProjectCirculatedGetManangerOpinion(ResponseBean responseBean) {
        // A missing manangerOpinion key leaves whatever CommonUtil.isDataNull returns in the
        // field.
        mpm_changepeople_opinion.setText(CommonUtil.isDataNull(responseBean.getResult(), "manangerOpinion"));
    }

    /*
     * 根据sourceid获取改道备案之前的影响确认人
     * */
    public void getProjectCirculatedChangeData() {
        Map<String, String> params = new HashMap<>();
        params.put("sourceid", sourceId);
        getData(RetroUtil.MPM + RetroUtil.mpmProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId, "mpmProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId", params);
    }

    /*
     * 门头业务-改道备案
     * */
    public void mpmProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId(ResponseBean responseBean) {
        // Replaces selectDataMember with the whole result. projectmembername and projectmembercode
        // must both be present because toString is called on them, and the code becomes the
        // preselection for picker 400.
        selectDataMember = responseBean.getResult();
        mpm_changepeople_edit.setText(selectDataMember.get("projectmembername").toString());
        mpm_usercode = selectDataMember.get("projectmembercode").toString();
    }

    /*
     * 获取改道备案之前的影响确认人集合
     * */
    protected void getProjectCirculatedData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", sourceId);
        getData(getBasePath() + RetroUtil.mpmProjectCirculatedMemberQueryConfirmMemberList, "mpmProjectCirculatedMemberQueryConfirmMemberList", params);
    }

    /*
     * 门头业务-改道备案
     * */
    public void mpmProjectCirculatedMemberQueryConfirmMemberList(ResponseBean responseBean) {
        listDataMember = (List<Map>) responseBean.getResult().get("dataList");
        // Installs the layout manager that init created just before this request was sent.
        mpm_confirm_list.setLayoutManager(mLayoutManager);

        recyclerViewAdapter = new RecyclerViewAdapter(listDataMember);
        mpm_confirm_list.setAdapter(recyclerViewAdapter);
        // For each row, adds a code/name map to listSelectMember and appends to the joined
        // strings. Rows with circulatedcode c1 and c2 give selectMemberCode "c1,c2".
        // circulatedcode and circulatedname must be present in every row.
        for (int i = 0; i < listDataMember.size(); i++) {
            Map map = new HashMap();
            map.put("code", listDataMember.get(i).get("circulatedcode").toString());
            map.put("name", listDataMember.get(i).get("circulatedname").toString());
            listSelectMember.add(map);
            if (TextUtils.isEmpty(selectMemberCode)) {
                selectMemberCode = listDataMember.get(i).get("circulatedcode").toString();
            } else {
                selectMemberCode = selectMemberCode + "," + listDataMember.get(i).get("circulatedcode");
            }
            if (TextUtils.isEmpty(selectMemberName)) {
                selectMemberName = listDataMember.get(i).get("circulatedname").toString();
            } else {
                selectMemberName = selectMemberName + "," + listDataMember.get(i).get("circulatedname");
            }
        }
        // Adds labels and unchecked states in listSelectMember order, which alertChooseMembers
        // indexes in step.
        if (listSelectMember != null && listSelectMember.size() > 0) {
            for (Map map : listSelectMember) {
                seletLeveltrs.add(map.get("name").toString());
                CheckBoxSeletLeveltrs.add(false);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled picker changes nothing. The request
        // code tells which picker answered.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The multi-select picker returns comma-joined names and codes. The names fill the
                // field and go into an approval opinion that is posted as a BackBonePojo event.
                case 200:
                    mpm_username = data.getStringExtra("selectedUsernames");
                    mpm_usercode = data.getStringExtra("selectedUsercodes");
                    mpm_people_edit.setText(mpm_username);
                    opinion = "批准" + mpm_username + "为该项目组成员";
                    //传递信息
                    EventBus.getDefault().post(new BackBonePojo(opinion));
                    break;
                // Reads a serialized map and stores its username and usercode in the public
                // fields.
                case 300:
                    Map dataMap = (Map) data.getSerializableExtra("data");
                    String musername = CommonUtil.isDataNull(dataMap, "username");
                    String musercode = CommonUtil.isDataNull(dataMap, "usercode");
                    username = musername;
                    usercode = musercode;
                    break;
                case 400:
                    mpm_username = data.getStringExtra("selectedUsernames");
                    mpm_usercode = data.getStringExtra("selectedUsercodes");
                    mpm_changepeople_edit.setText(mpm_username);
                    opinion = "批准" + mpm_username + "为该项目组成员";
                    //传递信息
                    EventBus.getDefault().post(new BackBonePojo(opinion));
                    break;
                // Appends every staff entry to the existing selection. Example: with "X" already
                // chosen and a staff entry named "Y", the names become "X,Y" and the codes grow
                // the same way. Picking the same person again appends a duplicate.
                case 500:
                    /*
                     * 改道备案 决策阶段 门头业务
                     * */
                    ArrayList<Map> staffs = (ArrayList<Map>) data.getSerializableExtra("staffs");
                    for (int i = 0; i < staffs.size(); i++) {
                        Map resmap = staffs.get(i);
                        String selectedUsercodes = resmap.get("membercode").toString();
                        String selectedUsernames = resmap.get("membername").toString();
                        if (!mpm_username.equals("")) {
                            mpm_usercode = mpm_usercode + "," + selectedUsercodes;
                            mpm_username = mpm_username + "," + selectedUsernames;

                        } else {
                            mpm_usercode = selectedUsercodes;
                            mpm_username = selectedUsernames;
                        }
                    }
                    mpm_headerInvitation_edit.setText(mpm_username);
                    opinion = "批准" + mpm_username + "为该项目组成员";
                    //传递信息
                    EventBus.getDefault().post(new BackBonePojo(opinion));
                    break;
                case 600:
                    break;
                // Single-select replies carry plain name and code extras. For example, name "N"
                // and code "001" are shown as "N[001]".
                case 700:
                    /*
                     * (开工前问题验证) 选择处理人
                     * */
                    mpm_problem_username = data.getStringExtra("name");
                    mpm_problem_usercode = data.getStringExtra("code");
                    mpm_problem_user = mpm_problem_username + "[" + mpm_problem_usercode + "]";
                    mpm_problem_edit.setText(mpm_problem_user);
                    break;
                // Replaces the demand selection rather than appending, so the picker's reply is
                // the full new choice.
                case 800:
                    /*
                     * (需求人反馈) 选择人
                     * */
                    mpm_demand_username = data.getStringExtra("selectedUsernames");
                    mpm_demand_usercode = data.getStringExtra("selectedUsercodes");
                    mpm_demand_people_edit.setText(mpm_demand_username);
                    break;
                case 900:
                    /*
                     * (项目变更通用反馈) 选择人
                     * */
                    mpm_universalchange_username = data.getStringExtra("selectedUsernames");
                    mpm_universalchange_usercode = data.getStringExtra("selectedUsercodes");
                    mpm_universalchange_people_edit.setText(mpm_universalchange_username);
                    break;
                case 1000:
                    /*
                     * (新建项目风险) 选择人
                     * */
                    mpm_risk_username = data.getStringExtra("name");
                    mpm_risk_usercode = data.getStringExtra("code");
                    mpm_risk_user = mpm_risk_username + "[" + mpm_risk_usercode + "]";
                    mpm_risk_edit.setText(mpm_risk_user);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Events delivered before onDestroy still reach this
        // instance.
        unbinder.unbind();
    }

    /**
     * Set only by the reply under request code 300.
     */
    public String username = "";
    public String usercode = "";

    private List<Map<String, String>> pmTypeList;
    /**
     * Document code list from the panel reply. alertDoc indexes it in step with seletDoctrs.
     */
    private List<Map<String, String>> mpmDocumentList;
    /*
     * 技术答辩：是否需要技术规范审批
     * */
    private String selectlancherCode = "";
    private String selectlancherName = "";
    /**
     * Document labels in mpmDocumentList order.
     */
    private List<String> seletDoctrs = new ArrayList<>();
    /**
     * Check state per document. It starts from the reviewmeetingdocument argument and is rewritten
     * by alertDoc's confirm button.
     */
    private List<Boolean> CheckBoxSeletDoctrs = new ArrayList<>();


    //文档选择

    private void alertDoc() {
        // Resets the joined strings because the confirm handler appends to them. It then rebuilds
        // selectCodesMap from the remembered check states, so the dialog opens with the last
        // confirmed documents ticked.
        selectDocCods = "";
        selectDocNames = "";
        String[] mGroupsets = seletDoctrs.toArray(new String[mpmDocumentList.size()]);
        boolean[] stringsstate = new boolean[mpmDocumentList.size()];
        selectCodesMap.clear();
        for (int i = 0; i < CheckBoxSeletDoctrs.size(); i++) {
            stringsstate[i] = CheckBoxSeletDoctrs.get(i);
            if (CheckBoxSeletDoctrs.get(i)) {
                selectCodesMap.put(mpmDocumentList.get(i).get("code").toString(), mpmDocumentList.get(i).get("name").toString());
            }
        }
        new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setTitle("请选择").setMultiChoiceItems(mGroupsets, stringsstate, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                if (isChecked) {
                    selectCodesMap.put(mpmDocumentList.get(which).get("code").toString(),
                            mpmDocumentList.get(which).get("name").toString());
                } else if (selectCodesMap.containsKey(mpmDocumentList.get(which).get("code").toString())) {
                    selectCodesMap.remove(mpmDocumentList.get(which).get("code").toString());
                }
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins codes and names with a leading comma that is cut off below, in HashMap
                // order. An empty selection leaves the field and existDcoCods empty.
                mpmPanelFileEt.setText("");
                existDcoCods = "";
                if (selectCodesMap.size() != 0) {
                    for (String key : selectCodesMap.keySet()) {
                        selectDocCods += "," + key;
                        String name = selectCodesMap.get(key);
                        selectDocNames += "," + name;
                    }
                }
                if (!selectDocCods.equals("")) {
                    existDcoCods = selectDocCods.substring(1, selectDocCods.length());
                    existDcoNames = selectDocNames.substring(1, selectDocNames.length());
                    mpmPanelFileEt.setText(existDcoNames);
                } else {
                    mpmPanelFileEt.setText("");
                }

                for (int i = 0; i < CheckBoxSeletDoctrs.size(); i++) {
                    if (!existDcoCods.equals("") && existDcoCods.contains((i + 1) + "")) {
                        CheckBoxSeletDoctrs.set(i, true);
                    } else {
                        CheckBoxSeletDoctrs.set(i, false);
                    }
                }
                // Task type stays locked at row 2 unless progress is 100 and the names are exactly
                // one of the two combinations. Before progress reaches 100, any pick locks row 2.
                if (decisionBool && existDcoNames != null &&
                        (existDcoNames.equals("资格要求,技术规范,分标分包,限价,评分细则") || existDcoNames.equals("资格要求,技术规范,分标分包,限价,评分细则,检测标准"))) {
                    mpmTaskTypeSpinner.getSpinner().setSelection(0,true);
                    mpmTaskTypeSpinner.setIsEnable(true);
                } else {
                    mpmTaskTypeSpinner.getSpinner().setSelection(2,true);
                    mpmTaskTypeSpinner.setIsEnable(false);
                }
                // The confirmed document codes become panelFile, which is an empty string when
                // nothing was picked.
                panelFile = existDcoCods;
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Document code mapped to name for the selection being edited in the document dialog.
     */
    private Map<String, String> selectCodesMap = new HashMap<>();
    /**
     * Comma-joined codes of the last confirmed documents, also stored in panelFile.
     */
    private String existDcoCods = "";
    /**
     * Comma-joined names of the last confirmed documents, compared with the two fixed
     * combinations.
     */
    private String existDcoNames = "";
}
