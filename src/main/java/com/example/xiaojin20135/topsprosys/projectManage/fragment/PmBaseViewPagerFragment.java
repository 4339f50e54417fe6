/*
 * Hosts a project-management approval screen: a tab strip over a ViewPager of
 * PmBaseContentFragment pages, plus at most one action panel chosen by flags in the fragment
 * arguments. onCreateView binds the views, runs init to read the arguments and pick the panel and
 * its dictionary endpoint, registers with EventBus, then requests the main record from basePath
 * plus methodName. When that response arrives, loadDataSuccessFragment first requests the
 * dictionary lists if codemethodName is set, and showData then builds one page per lineTableKey
 * entry; loadCodeDataSuccess fills the panel's spinners from the dictionary response. Panel
 * buttons check their input and send PUT requests for task progress or task cancellation. Date
 * fields open pickers, and the executor field opens a list screen whose pick comes back through
 * onActivityResult.
 */
package com.example.xiaojin20135.topsprosys.projectManage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.carManage.activity.EmergencyMmsLinkListActivity;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;
import com.example.xiaojin20135.topsprosys.projectManage.PmApproveActivity;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProgressModel;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProjectIdModel;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment for approval detail pages. Callers must supply arguments before the view is
 * created, because init reads them from getArguments() with no null check.
 */
public class PmBaseViewPagerFragment extends BaseFragment {
    @BindView(R.id.base_viewpager)
    public ViewPager base_viewpager;

    @BindView(R.id.base_tablayout)
    public TabLayout base_tablayout;
    //记录正常界面需要展示的文件附件
    public List<Map> fileList=new ArrayList<>();
    /**
     *用于存放fragment对象
     */
    protected ArrayList<Fragment> fragments=new ArrayList<Fragment>();
    /**
     *子类请求的目标界面任务名字，在最上面的按钮动态添加，且和fragments一一对应
     */
    List<String> titlesArr=new ArrayList<>();
    /**
     * Codes picked in the risk-rank, risk-state, probability and influence-degree spinners. The
     * listeners set up in loadCodeDataSuccess overwrite them on each selection, and they stay
     * empty until the user picks.
     */
    public String riskRankCode="";
    public String riskstateCode="";
    public String riskProbabilityCode="";
    public String riskDegreeCode="";
    /**
     * Code of the selected log type. "1" makes the time-ratio field editable, while "2" and "3"
     * force it to 0.
     */
    public String logType="";
    /**
     * Plain decimal string of the selected contract's code, set by the contract spinner listener.
     */
    public String pmContractCode="";
    /**
     * 展示的标题
     */
    private List<String> mTitle = new ArrayList<>();
    /**
     * Created in init with the activity's fragment manager and given the page list in showTap. The
     * ViewPager itself is driven by a separate adapter on the child fragment manager.
     */
    protected MyViewPagerAdapter viewPagerAdapter;//viewpager适配器
    /**
     * Server prefix taken from the arguments; the main and dictionary requests are basePath plus a
     * method name. It must not be null, since init calls replace on it.
     */
    protected String  basePath;
    private String filePrefix="";
    /**
     * Endpoint for the main record, requested with sourceId as the id parameter.
     */
    public String methodName="";
    /**
     * Dictionary endpoint chosen in init. When it is empty, loadDataSuccessFragment skips the
     * dictionary request.
     */
    public String codemethodName="";
    /**
     * Record id, sent as id for the main record and for progress updates, and as taskId when
     * cancelling.
     */
    public String sourceId="";
    public String approvalOpinionInfo="";
    /**
     * The value "1.0" hides the approval-opinion bar. It must be non-null, since init calls equals
     * on it.
     */
    public String state="";
    @BindView(R.id.ll_approval_opinion)
    public LinearLayout ll_approval_opinion;
    @BindView(R.id.tv_approval_opinion)
    public TextView tv_approval_opinion;
    /**
     * Returns an instance with no arguments; the caller still has to call setArguments before the
     * fragment creates its view.
     */
    public static PmBaseViewPagerFragment getInstance() {
        return new PmBaseViewPagerFragment();
    }
    /**
     * init dereferences this and projectcontractLl without a null check, so both must be non-null
     * by the time onCreateView calls init.
     */
    CollapsingToolbarLayout collapsingToolbarLayout;
    LinearLayout projectcontractLl;
    @BindView(R.id.pm_interestedpartiesconfirm_time_click)
    public EditText pmInterestedpartiesconfirmTimeClick;
    @BindView(R.id.pm_interestedpartiesconfirm_result)
    public EditText pmInterestedpartiesconfirmResult;
    @BindView(R.id.pm_interestedparties_confirm_ll)
    public LinearLayout pmInterestedpartiesConfirmLl;
    @BindView(R.id.pm_interestedparties_run_ll)
    public LinearLayout pmInterestedpartiesRunLl;
    @BindView(R.id.pm_interestedpartiesrun_time_click)
    public EditText pmInterestedpartiesrunTimeClick;
    @BindView(R.id.pm_interestedpartiesrun_status)
    public EditText pmInterestedpartiesrunStatus;
    @BindView(R.id.Communicationmanagement_run_time_click)
    public EditText CommunicationmanagementRunTimeClick;
    @BindView(R.id.Communicationmanagement_run_status)
    public EditText CommunicationmanagementRunStatus;
    @BindView(R.id.Communicationmanagement_run_ll)
    public LinearLayout CommunicationmanagementRunLl;
    @BindView(R.id.Communicationmanagement_Confirm_ll_time_click)
    public EditText CommunicationmanagementConfirmLlTimeClick;
    @BindView(R.id.Communicationmanagement_Confirm_ll_result)
    public EditText CommunicationmanagementConfirmLlResult;
    @BindView(R.id.Communicationmanagement_Confirm_ll)
    public LinearLayout CommunicationmanagementConfirmLl;
    @BindView(R.id.pm_log_ll_timerate)
    public EditText pmLogTimeRate;
    @BindView(R.id.pm_log_ll_isno)
    public EditText pmLogisNo;
    /**
     * Filled from the logtypelist dictionary; its selection sets logType.
     */
    @BindView(R.id.pm_logtype_spinner)
    SpinnerView pmLogTypeSpinner;
    @BindView(R.id.pm_log_ll)
    public LinearLayout pmLogLl;
    @BindView(R.id.pm_problem_close_result)
    public EditText pmProblemCloseResultEt;
    @BindView(R.id.pm_problem_close_date_click)
    public EditText pmProblemCloseDateClick;
    @BindView(R.id.pm_problem_ll)
    public LinearLayout pmProblemLl;
    @BindView(R.id.pm_problem_resolve_status)
    public EditText pmProblemResolveStatusEt;
    @BindView(R.id.pm_problem_resolve_date_click)
    public EditText pmProblemResolveDateClick;
    @BindView(R.id.pm_problem_resolve_ll)
    public LinearLayout pmProblemResolveLl;

    @BindView(R.id.project_quality_rate)
    public EditText pmQualityRate;
    @BindView(R.id.pm_contract_ll_spinner)
    public Spinner pmContractSpinner;

    /**
     * Raw contract rows from the courierList key. Each row's "name" is shown, and its "code" is
     * read on selection.
     */
    private List  pmContractList ;
    /**
     * Log-type rows from the logtypelist key; null when the key is absent, which skips the log
     * spinner setup.
     */
    private List<Map<String, String>> pmTypeList;
    SimpleAdapter pmContractAdapter;
    @BindView(R.id.pm_pay_date_click)
    public EditText pmPayDateClick;
    @BindView(R.id.pm_pay_ll)
    public LinearLayout pmPayLl;
    Unbinder unbinder;
    @BindView(R.id.pm_change_zx_status_et)
    public EditText pmChangeZxStatusEt;
    @BindView(R.id.pm_change_zx_ll)
    public LinearLayout pmChangeZxLl;
    @BindView(R.id.pm_project_log_status_et)
    public EditText pmLogStatusEt;
    @BindView(R.id.pm_change_zxr_ll)
    public LinearLayout pmChangeZxrLl;
    @BindView(R.id.pm_process_et)
    public EditText pmProcessEt;
    @BindView(R.id.pm_process_ll)
    public LinearLayout pmProcessLl;
    @BindView(R.id.pm_process_rate)
    public EditText pmProcessRate;
    @BindView(R.id.pm_process_save_btn)
    public Button pmProcessSaveBtn;
    @BindView(R.id.pm_process_cancle_btn)
    public Button pmProcessCancleBtn;
    @BindView(R.id.pm_task_cancle_et)
    public EditText pmTaskCancleEt;
    @BindView(R.id.pm_task_et_date_click)
    public EditText pmTaskEtDateClick;
    @BindView(R.id.pm_task_ll)
    LinearLayout pmTaskLl;
    @BindView(R.id.pm_change_confirm_result)
    public EditText pmChangeConfirmResult;
    @BindView(R.id.pm_change_confirm_time_click)
    public EditText pmChangeConfirmTimeClick;
    @BindView(R.id.pm_change_confirm_ll)
    public LinearLayout pmChangeConfirmLl;
    /**
     * Risk panel; its visibility decides whether loadCodeDataSuccess fills the four risk spinners.
     */
    @BindView(R.id.pm_fengxian_ll)
    LinearLayout pmFengixanLl;

    @BindView(R.id.pm_risk_probability_spinner)
    SpinnerView pmRiskProbabilitySpinner;
    @BindView(R.id.pm_risk_influence_degreeSpinner)
    SpinnerView pmRiskInfluenceDegreeSpinner;
    @BindView(R.id.pm_risk_rankSpinner)
    SpinnerView pmRiskRankSpinner;
    @BindView(R.id.pm_risk_stateSpinner)
    SpinnerView pmRiskStateSpinner;
    @BindView(R.id.pm_fengxian_et)
    public EditText pmFengxianEt;
    private String log="";
    @BindView(R.id.project_task_rate_ll)
    LinearLayout taskPMRateLl;
    /**
     * Progress explanation field. It is filled from ProgressModel events and sent as explain by
     * pmProcessUpdate, so it must be non-null whenever either runs.
     */
    public EditText pm_process_explain;
    /**
     * Set only by ProjectIdModel events. If no such event arrived before the executor picker
     * opens, it stays empty and is sent as an empty qry_projectid.
     */
    private String projectid = "";






    /**
     * Reads the arguments and picks at most one action panel. The flags are tested in a fixed
     * order and only the first one equal to "1" takes effect, so a later flag is ignored when an
     * earlier one is also set. Every branch sets the collapsing toolbar's minimum height to 31dp
     * converted to pixels.
     */
    protected void init() {
        methodName=getArguments().getString("methodName");
        sourceId=getArguments().getString("sourceId");
        approvalOpinionInfo=getArguments().getString("approvalOpinionInfo");
        state=getArguments().getString("state");
        basePath=getArguments().getString("basePath");
        // A flag that is absent (null) or holds any value other than "1" falls through to the next
        // test.
        if (getArguments().getString("supplyChainPage") != null && getArguments().getString("supplyChainPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            projectcontractLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("stakeholderExecutePage") != null && getArguments().getString("stakeholderExecutePage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmInterestedpartiesRunLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("stakeholderConfirmPage") != null && getArguments().getString("stakeholderConfirmPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmInterestedpartiesConfirmLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("communicationExecutePage") != null && getArguments().getString("communicationExecutePage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            CommunicationmanagementRunLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("communicationConfirmPage") != null && getArguments().getString("communicationConfirmPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            CommunicationmanagementConfirmLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("workLogPage") != null && getArguments().getString("workLogPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmLogLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("solvePage") != null && getArguments().getString("solvePage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmProblemResolveLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("closedLoopPage") != null && getArguments().getString("closedLoopPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmProblemLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("purchaseSupplyChainPage") != null && getArguments().getString("purchaseSupplyChainPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            projectcontractLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("paymentPage") != null && getArguments().getString("paymentPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmPayLl.setVisibility(View.VISIBLE);
            pmPayDateClick.setText(DateUtil.dateToString(new Date(), "yyyy-MM-dd"));
        } else if (getArguments().getString("billPage") != null && getArguments().getString("billPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            projectcontractLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("receiptPage") != null && getArguments().getString("receiptPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            projectcontractLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("executiveDesignationPage") != null && getArguments().getString("executiveDesignationPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmChangeZxrLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("projectChangeExecutePage") != null && getArguments().getString("projectChangeExecutePage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmChangeZxLl.setVisibility(View.VISIBLE);
        } else if (getArguments().getString("taskTo-doPage") != null && getArguments().getString("taskTo-doPage").equals("1")) {
            pmProcessLl.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
        } else if (getArguments().getString("projectChangeConfirmPage") != null && getArguments().getString("projectChangeConfirmPage").equals("1")) {
            pmChangeConfirmLl.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
        }else if (getArguments().getString("taskStartEnd")!= null && getArguments().getString("taskStartEnd").equals("1")) {
            pmTaskLl.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
        }else if (getArguments().getString("analysisPage")!= null && getArguments().getString("analysisPage").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            pmFengixanLl.setVisibility(View.VISIBLE);
            // The risk-analysis branch is the only one that sets the dictionary endpoint directly.
            // The contract and log checks below run afterwards and overwrite it if their panels
            // are visible.
            codemethodName= RetroUtil.riskIdentifyDatacodelist;
        }else if (getArguments().getString("taskProjectManagerRate")!= null && getArguments().getString("taskProjectManagerRate").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            taskPMRateLl.setVisibility(View.VISIBLE);
        }else if (getArguments().getString("taskProjectManagerMakeUp")!= null && getArguments().getString("taskProjectManagerMakeUp").equals("1")) {
            collapsingToolbarLayout.setMinimumHeight(BitMapUtils.dip2px(31, getActivity()));
            taskPMRateLl.setVisibility(View.VISIBLE);
        }
        // Four flags (supplyChainPage, purchaseSupplyChainPage, billPage, receiptPage) share the
        // contract panel, so one visibility check after the chain covers all of them.
        if (projectcontractLl.getVisibility() == View.VISIBLE) {
            codemethodName = RetroUtil.contractDatacodelist;
        }

        filePrefix=basePath.replace(":","").replace("/","").replace(".","");
        // equals is called on state and approvalOpinionInfo, so both arguments must be present. An
        // empty opinion hides the bar even when state is not "1.0".
        if(state.equals("1.0")){
            ll_approval_opinion.setVisibility(View.GONE);
        }else{
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if(approvalOpinionInfo.equals("")){
                ll_approval_opinion.setVisibility(View.GONE);
            }else{
                tv_approval_opinion.setText("审批意见："+approvalOpinionInfo);
            }
        }
        // Built here but only filled in showTap, which runs after the main request succeeds.
        viewPagerAdapter=new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
        // Checked last, so for the work-log panel the log-type dictionary endpoint wins over any
        // earlier choice.
        if (pmLogLl.getVisibility()==View.VISIBLE){
            codemethodName=RetroUtil.logTypeDatacodelist;
        }
    }

    public int getLayoutId() {
        return R.layout.pm_base_approve_viewpager_fragment;
    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before init because init toggles their visibility. init must precede
        // loadFirstData because it sets the basePath, methodName and sourceId that the request
        // uses.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindView(rootView);
        unbinder=ButterKnife.bind(this, rootView);
        init();
        // Registration lasts until onDestroy, while onCreateView can run again on the same
        // instance when its view is recreated, so the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFirstData();
        return rootView;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(ProgressModel render) {
        // Fills the progress and explanation fields from a posted ProgressModel. It is delivered
        // on the main thread because it touches views.
        pmProcessEt.setText(render.getProgress());
        pm_process_explain.setText(render.getInfo());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetidEvent(ProjectIdModel render) {
        // Keeps the project id used to filter the executor list in onViewClicked.
        projectid=render.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView, matching the registration that is kept
        // across view recreation.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 加载页面一级数据
     */
    protected void loadFirstData(){
        // The string passed to getData names the success handler, loadDataSuccessFragment, defined
        // below; the only parameter is id=sourceId.
        Map<String,String> param=new HashMap<>();
        param.put("id",sourceId);
        getData(getBasePath()+methodName,"loadDataSuccessFragment",param);
    }

    /**
     * 加载页面数据字典数据
     */
    protected void loadColdData(){
        Map<String,String> param=new HashMap<>();
        // Sends no parameters; the handler string names loadCodeDataSuccess.
        getData(getBasePath()+codemethodName,"loadCodeDataSuccess",param);
    }

    @Override
    public void loadError(Throwable error) {
        super.loadError(error);
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * 一级数据加载成功的回调方法
     * @param bean
     */
    public void loadDataSuccessFragment(ResponseBean bean){
        // The dictionary request is made only when init chose an endpoint. isShowProgressDialog is
        // false just while that request is issued, and is then set back to true rather than to its
        // earlier value.
        if (!codemethodName.equals("")){
            isShowProgressDialog=false;
            loadColdData();
            isShowProgressDialog=true;
        }
        // The page list is built from this response alone; the dictionary response, when
        // requested, is handled separately by loadCodeDataSuccess.
        showData(bean);
    }

    /**
     * 字典数据加载成功的回调方法
     * @param bean
     */
    public void loadCodeDataSuccess(ResponseBean bean){
        // Both list lookups run for every dictionary response, whatever panel is shown; the null
        // checks below decide which spinners actually get data.
        pmContractList=CommonUtil.isDataListNull(bean.getResult(), "courierList");
        pmTypeList= (List<Map<String, String>>) bean.getResult().get("logtypelist");
        if(pmTypeList!=null&&pmLogTypeSpinner!=null){
            pmLogTypeSpinner.setDropDownVerticalOffset(100);
            pmLogTypeSpinner.setData(pmTypeList,(code, name) -> {
                logType=code;
                // Codes "2" and "3" lock the time ratio at 0. Code "1" clears it, unlocks it and
                // sets the 0-1 hint. Any other code leaves the field as it was.
                if (logType.equals("2")||logType.equals("3")){
                    pmLogTimeRate.setText("0");
                    pmLogTimeRate.setFocusable(false);
                    pmLogTimeRate.setFocusableInTouchMode(false);
                }else if (logType.equals("1")){
                    pmLogTimeRate.setText("");
                    pmLogTimeRate.setFocusableInTouchMode(true);
                    pmLogTimeRate.setFocusable(true);
                    SpannableString spannableString=new SpannableString("请输入时间占比(范围0-1)");
                    SpannedString spannedString= new SpannedString(spannableString);
                    pmLogTimeRate.setHint(spannedString);
                }
            });
        }
        if(pmContractList!=null&&pmContractSpinner!=null) {
            // Each row's "name" value is shown in the spinner_item view of the item layout.
            pmContractAdapter=new SimpleAdapter(getActivity(),
                    pmContractList,
                    R.layout.toa_spinner_item_big,
                    new String[]{"name"},
                    new int[]{R.id.spinner_item});
            pmContractSpinner.setAdapter(pmContractAdapter);
            pmContractSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map item = (Map) pmContractList.get(position);
                    // Going through BigDecimal avoids scientific notation: a code parsed as the
                    // Double 1.0E7 prints as "1.0E7", and BigDecimal("1.0E7").toPlainString()
                    // gives "10000000".
                    pmContractCode=new BigDecimal(item.get("code").toString()).toPlainString();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // The four risk lists are read only while the risk panel is visible, so other panels
        // ignore these keys.
        if (pmFengixanLl.getVisibility()==View.VISIBLE){
            List probabilityList=CommonUtil.isDataListNull(bean.getResult(), "probabilityList");
              List influencedegreeList=CommonUtil.isDataListNull(bean.getResult(), "influencedegreeList");
               List riskrankList=CommonUtil.isDataListNull(bean.getResult(), "riskrankList");
                List riskstateList=CommonUtil.isDataListNull(bean.getResult(), "riskstateList");
                 // Each risk listener keeps only the first value reported by its spinner, storing
                 // it in the matching code field.
                 pmRiskProbabilitySpinner.setData(probabilityList, new SpinnerView.SelectSpinerListener() {
                     @Override
                     public void getData(String data, String data2) {
                         riskProbabilityCode=data;
                     }
                 });
            pmRiskInfluenceDegreeSpinner.setData(influencedegreeList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String data, String data2) {
                    riskDegreeCode=data;
                }
            });
            pmRiskRankSpinner.setData(riskrankList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String data, String data2) {
                    riskRankCode=data;
                }
            });
            pmRiskStateSpinner.setData(riskstateList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String data, String data2) {
                    riskstateCode=data;
                }
            });
        }
    }

    /**
     * Replaces fileList with the response's attachmentList, which is null when that key is absent.
     * Only when lineTableKey is present are the pages rebuilt; without it, the existing tabs stay
     * as they were.
     */
    public void showData(ResponseBean bean){
        Map map=bean.getResult();
        //将文件存入全局变量
        fileList= (List<Map>) map.get("attachmentList");
        if(map.containsKey("lineTableKey")){
            List<Map> lineTableKey= (List<Map>) map.get("lineTableKey");
            // Cleared before rebuilding so titles and fragments stay one-to-one, which showTap
            // checks.
            titlesArr.clear();
            fragments.clear();
            for(int i=0;i<lineTableKey.size();i++){
                Map item=lineTableKey.get(i);
                String key=CommonUtil.getTrimString(item, TypeConstant.KEY);
                String title=CommonUtil.getTrimString(item, TypeConstant.TITLE);
                titlesArr.add(title);
                // Each tab's rows sit under the key named by its lineTableKey entry; e.g. an entry
                // whose key is "lines" reads map.get("lines").
                List lineDataList= (List) map.get(key);
                Fragment fragment=new PmBaseContentFragment();
                Bundle bundle=new Bundle();
                bundle.putSerializable("lineDataList",(Serializable)lineDataList);
                // Only the first page receives the attachment list.
                if(i==0){
                    bundle.putSerializable("fileList",(Serializable) fileList);
                }
                bundle.putString("basePath",basePath);
                bundle.putString("tabTitle",key);
                // A local copy computed per page the same way as the filePrefix field.
                String filePrefix=basePath.replace(":","").replace("/","").replace(".","");
                bundle.putString("filePrefix",filePrefix);
                fragment.setArguments(bundle);
                  //判断是否设置成横屏
                if (map.containsKey("mainTable")) {
                    String sourcetype = (String) ((Map) map.get("mainTable")).get("sourcetype");
                    if (sourcetype != null && sourcetype.equals("ErPhone") && ((Map) map.get("mainTable")).containsKey("category")) {
                        String category = (String) ((Map) map.get("mainTable")).get("category");
                        if (category != null && (category.equals("1") || category.equals("1.0"))) {
                            bundle.putString("isHeng", "1");
                        }
                    }
                }
                fragments.add(fragment);
            }
            // Four or more tabs scroll, with a 50px minimum height. Two or three tabs are fixed. A
            // single tab is switched to scrollable with no indicator and a background colour. Zero
            // entries leave fixed mode with no tabs.
            if(lineTableKey.size()>=4){
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            }else {
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if(lineTableKey.size()==1){
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();
        }
    }


    /**
     * 动态添加指定的任务标题Title到TabLayout浮标上显示，且与相应的模块页面自动进行绑定
     */
    protected String showTap() {
        // Returns an error message when titles and pages differ in count, and an empty string
        // after wiring the pager; showData ignores the result.
        mTitle.clear();
        if(titlesArr==null||fragments==null){
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        if(titlesArr.size()!=fragments.size()){
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        for (int i = 0; i <titlesArr.size() ; i++) {
            String title=titlesArr.get(i);
            mTitle.add(title);
        }
        viewPagerAdapter.addFragments(fragments);
        // A new adapter on the child fragment manager is set on every call and reads fragments and
        // mTitle by position, so both lists must stay in step.
        base_viewpager.setAdapter (new FragmentPagerAdapter(getChildFragmentManager()){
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
        // setupWithViewPager builds one tab per page, labelled by getPageTitle.
        base_tablayout.setupWithViewPager(base_viewpager);
        // Keeps up to three pages on each side of the current one alive.
        base_viewpager.setOffscreenPageLimit(3);
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.pm_interestedpartiesconfirm_time_click, R.id.pm_interestedpartiesrun_time_click, R.id.Communicationmanagement_run_time_click, R.id.Communicationmanagement_Confirm_ll_time_click, R.id.pm_problem_close_date_click, R.id.pm_problem_resolve_date_click, R.id.pm_pay_date_click,R.id.pm_process_save_btn,R.id.pm_task_et_date_click,R.id.pm_process_cancle_btn,R.id.pm_change_confirm_time_click,R.id.pm_zxr_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pm_interestedpartiesconfirm_time_click:
                // Each date field opens a picker preset to the date parsed from its current text,
                // and the picked date is written back without a time.
                alertRecordData(DateUtil.stringToDate(pmInterestedpartiesconfirmTimeClick.getText().toString()), pmInterestedpartiesconfirmTimeClick, false);
                break;
            case R.id.pm_interestedpartiesrun_time_click:
                alertRecordData(DateUtil.stringToDate(pmInterestedpartiesrunTimeClick.getText().toString()), pmInterestedpartiesrunTimeClick, false);
                break;
            case R.id.Communicationmanagement_run_time_click:
                alertRecordData(DateUtil.stringToDate(CommunicationmanagementRunTimeClick.getText().toString()), CommunicationmanagementRunTimeClick, false);
                break;
            case R.id.Communicationmanagement_Confirm_ll_time_click:
                alertRecordData(DateUtil.stringToDate(CommunicationmanagementConfirmLlTimeClick.getText().toString()), CommunicationmanagementConfirmLlTimeClick, false);
                break;
            case R.id.pm_problem_close_date_click:
                alertRecordData(DateUtil.stringToDate(pmProblemCloseDateClick.getText().toString()), pmProblemCloseDateClick, false);
                break;
            case R.id.pm_problem_resolve_date_click:
                alertRecordData(DateUtil.stringToDate(pmProblemResolveDateClick.getText().toString()), pmProblemResolveDateClick, false);
                break;
            case R.id.pm_pay_date_click:
                alertRecordData(DateUtil.stringToDate(pmPayDateClick.getText().toString()), pmPayDateClick, false);
                break;
            case R.id.pm_change_confirm_time_click:
                alertRecordData(DateUtil.stringToDate(pmChangeConfirmTimeClick.getText().toString()), pmChangeConfirmTimeClick, false);
                break;
            case R.id.pm_process_save_btn:
                // Empty input, non-numbers and values outside 0 to 100 are rejected, in that
                // order. isNotNumber is tested before Double.valueOf, and || stops there, so a
                // non-numeric string never reaches the parse. E.g. "101" fails, while "0" and
                // "100" pass.
                String rate=pmProcessEt.getText().toString();
               if (rate.equals("")){
                   showAlertDialog(getActivity(),"进度不能为空");
               }else if (CommonUtil.isNotNumber(rate)||(Double.valueOf(rate)<0)||Double.valueOf(rate)>100){
                   showAlertDialog(getActivity(),"进度必须在0-100之间");
               }else {
                   pmProcessUpdate();
               }
             break;
            case R.id.pm_process_cancle_btn:
                // Both the reason and the date must be filled, though pmtaskCancle sends only the
                // reason along with the task id.
                if (pmTaskCancleEt.getText().toString().equals("")){
                    showAlertDialog(getActivity(),"取消原因不能为空");
                }else if (pmTaskEtDateClick.getText().toString().equals("")){
                    showAlertDialog(getActivity(),"实际开始日期不能为空");
                }else {
                    pmtaskCancle();
                }
                break;
            case R.id.pm_task_et_date_click:
                // Uses the picker variant that also receives the current date.
                alertRecordDataLimit(DateUtil.stringToDate(pmTaskEtDateClick.getText().toString()), pmTaskEtDateClick, false);
                break;
            case R.id.pm_zxr_click:
                //执行人
                Bundle zxrBundle = new Bundle();
                // Column map for the list screen: the key "username,usercode" is shown under 姓名
                // and deptname under 部门. LinkedHashMap keeps that order and, being a HashMap
                // subclass, passes the cast below.
                Map<String, String> zxrmap = new LinkedHashMap<>();
                Map<String, String> zxrparammap = new LinkedHashMap<>();
                zxrmap.put("username,usercode", "姓名");
                zxrmap.put("deptname", "部门");
                MapWrapper zxrmapwrapper = new MapWrapper();
                zxrmapwrapper.setMap((HashMap) zxrmap);
                // The list is sorted by sortcode and filtered by projectid from the last
                // ProjectIdModel event.
                zxrparammap.put("sidx", "sortcode");
                zxrparammap.put("qry_projectid", projectid);
                zxrBundle.putSerializable("map", zxrmapwrapper);
                zxrBundle.putSerializable("param", (Serializable) zxrparammap);
                zxrBundle.putString("url", RetroUtil.PROJECTMANAGE + RetroUtil.projectteamList);
                zxrBundle.putString("title", "选择执行人");
                // Request code 300 is matched in onActivityResult.
                canGoForResult(EmergencyMmsLinkListActivity.class, 300, zxrBundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 300 is handled; the chosen row is read from
        // the "data" extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 300:
                    //执行人
                    Map<String, String> zxrmap = (Map<String, String>) data.getSerializableExtra("data");
                     // username is shown in the executor field, and usercode is kept in a field
                     // next to it.
                     username = CommonUtil
                            .isDataNull(zxrmap, "username");
                    usercode = CommonUtil.isDataNull(zxrmap, "usercode");
                    pmZxrClick.setText(username);
                    break;
            }
        }
    }
    @BindView(R.id.pm_zxr_click)
    public EditText pmZxrClick;
    public String username="";
    public String usercode="";
    // 更新任务进度
    public void pmProcessUpdate() {
        // Sends id, progress and explain by PUT to taskUpdate under the project-manage prefix, not
        // basePath; on success purchasePaymentUpdate runs.
        Map map = new HashMap<String,String>();
        map.put("id",sourceId);
        map.put("progress",pmProcessEt.getText().toString());
        map.put("explain",pm_process_explain.getText().toString());
        HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.taskUpdate, "purchasePaymentUpdate", map);
    }
    // 取消任务
    public void pmtaskCancle() {
        // Sends taskId and cancelReason by PUT to cancelTask; on success cancleSuccess runs.
        Map map = new HashMap<String,String>();
        map.put("taskId",sourceId);
        map.put("cancelReason",pmTaskCancleEt.getText().toString());
        HttpPutData(RetroUtil.PROJECTMANAGE + RetroUtil.cancelTask, "cancleSuccess", map);
    }
    public void purchasePaymentUpdate(ResponseBean bean) {
        // Only shows a toast; the screen is left open.
        BaseToast.showNOrmalToast(getActivity(),"保存成功");
     }
    public void cancleSuccess(ResponseBean bean) {
        // After the toast it calls Myapprove on the host activity, which must be a
        // PmApproveActivity or the cast fails.
        BaseToast.showNOrmalToast(getActivity(),"成功");
        ((PmApproveActivity) getActivity()).Myapprove();
    }

    /**
     * Builds a cancelable date dialog preset to time. Confirm writes the date into showdate,
     * adding a space and the time when isshowtime is true, then closes the dialog.
     */
    private void alertRecordData(Date time, EditText showdate, boolean isshowtime) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), isshowtime, time)
                .builder()
                .setCancelable(true)
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
                    public void onClick(View v) {
                        String getdate = getDateValue();
                        String gettime = getTimeValue();
                        if (isshowtime) {
                            showdate.setText(getdate + " " + gettime);
                        } else {
                            showdate.setText(getdate);
                        }
                        myDatePickDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    public void onClick(View v) {
                        // Cancel does nothing in this listener.
                        return;
                    }
                }).show();
    }
    /**
     * Same as alertRecordData, except that the dialog also receives the current date and null.
     */
    private void alertRecordDataLimit(Date time, EditText showdate, boolean isshowtime) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), isshowtime, time, new Date(), null)
                .builder()
                .setCancelable(true)
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
                    public void onClick(View v) {
                        String getdate = getDateValue();
                        String gettime = getTimeValue();
                        if (isshowtime) {
                            showdate.setText(getdate + " " + gettime);
                        } else {
                            showdate.setText(getdate);
                        }
                        myDatePickDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    public void onClick(View v) {
                        return;
                    }
                }).show();
    }
}
