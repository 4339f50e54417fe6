/*
 * Builds a scrolling screen of menu sections, each a four-column grid of icon cells whose items
 * come from a per-module helper as maps with keys such as code, title, image and count. initData
 * runs on first visibility. It reads the role string from SpUtils, fills every grid, and reveals a
 * section only when its item list is non-empty and the role string holds that section's #token#.
 * It then attaches a click listener that switches on the item's code to choose the target screen
 * and the extras for it. The OMS section uses MenuModel items and MySortMenuItemAdapter instead of
 * OaAdapter. Views are bound by ButterKnife in onCreateView and unbound in onDestroyView, so
 * initData must run between the two.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.menuitem.help.MyItemDecoration;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveListActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseNewFragment;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.MySortMenuItemAdapter;
import com.example.xiaojin20135.topsprosys.bsp.BspApproveListActivity;
import com.example.xiaojin20135.topsprosys.bsp.BspHelp;
import com.example.xiaojin20135.topsprosys.carManage.activity.CarListActivity;
import com.example.xiaojin20135.topsprosys.crm.activity.CrmSubmoduleActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CrmMenuHelp;
import com.example.xiaojin20135.topsprosys.epidemic.EpidemicHelp;
import com.example.xiaojin20135.topsprosys.epidemic.activity.EpidemicApplyNewActivity;
import com.example.xiaojin20135.topsprosys.epidemic.activity.EpidemicApproveListActivity;
import com.example.xiaojin20135.topsprosys.epidemic.activity.EpidemicTravelReportActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErLoanApplayActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErNoteActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErTravelCostListActivity;
import com.example.xiaojin20135.topsprosys.er.activity.MyErApproveListActivity;
import com.example.xiaojin20135.topsprosys.er.help.FunctionErMenuHelp;
import com.example.xiaojin20135.topsprosys.hr.activity.HrApproveHistoryListActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrLeaveApplyHistoryActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrRestApplyActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrSubmoduleActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrTransferApplyActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrUnApproveListActivity;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.isc.IscApproveListActivity;
import com.example.xiaojin20135.topsprosys.isc.IscSubmitModuleActivity;
import com.example.xiaojin20135.topsprosys.isc.help.IscHelp;
import com.example.xiaojin20135.topsprosys.logistics.LmSubModuleActivity;
import com.example.xiaojin20135.topsprosys.logistics.LogModuleActivity;
import com.example.xiaojin20135.topsprosys.logistics.LogiApproveListActivity;
import com.example.xiaojin20135.topsprosys.logistics.LogisticsQueryListActivity;
import com.example.xiaojin20135.topsprosys.logistics.util.LogiHelp;
import com.example.xiaojin20135.topsprosys.mms.McrH5WebViewActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsApproveListActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsBidHistoryListActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsHelp;
import com.example.xiaojin20135.topsprosys.mms.MmsLtcSubmoduleActivity;
import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.mpm.IndexMpmMenuActivity;
import com.example.xiaojin20135.topsprosys.oms.MenuModelFactory;
import com.example.xiaojin20135.topsprosys.oms.MenuType;
import com.example.xiaojin20135.topsprosys.oms.approval.OmsApprovalListActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessApproveListActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessMcrMenuHelp;
import com.example.xiaojin20135.topsprosys.process.ProcessMenuHelp;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitMainActivity;
import com.example.xiaojin20135.topsprosys.projectManage.PmApproveListActivity;
import com.example.xiaojin20135.topsprosys.projectManage.PmQueryListActivity;
import com.example.xiaojin20135.topsprosys.projectManage.ProjectManageHelp;
import com.example.xiaojin20135.topsprosys.record.MeetAddActivity;
import com.example.xiaojin20135.topsprosys.record.MeetApproveListActivity;
import com.example.xiaojin20135.topsprosys.record.MeetListActivity;
import com.example.xiaojin20135.topsprosys.record.MeetRecordActivity;
import com.example.xiaojin20135.topsprosys.record.RecordTaskListActivity;
import com.example.xiaojin20135.topsprosys.record.help.MeetHelp;
import com.example.xiaojin20135.topsprosys.scrmf.ScrmfApproveListActivity;
import com.example.xiaojin20135.topsprosys.scrmf.ScrmfSubmitActivity;
import com.example.xiaojin20135.topsprosys.scrmf.ScrmfTaskListActivity;
import com.example.xiaojin20135.topsprosys.scrmf.util.ScrmfHelp;
import com.example.xiaojin20135.topsprosys.sd.IndexSDMenuActivity;
import com.example.xiaojin20135.topsprosys.sd.SDApproveListActivity;
import com.example.xiaojin20135.topsprosys.sd.SDHelp;
import com.example.xiaojin20135.topsprosys.sd.SDMyTaskListActivity;
import com.example.xiaojin20135.topsprosys.sd.SDQueryListActivity;
import com.example.xiaojin20135.topsprosys.term.TermHelp;
import com.example.xiaojin20135.topsprosys.term.activity.MyFeedBackListActivity;
import com.example.xiaojin20135.topsprosys.term.activity.MyUnApproveListActivity;
import com.example.xiaojin20135.topsprosys.term.activity.TermQueryListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.AgreementListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.DecryptionApplyActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.EnterParkApplyActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.LeaveInquiryListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.MaintainceActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.RentCarApplyActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.SendApplyActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaApproveListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaErSubmoduleActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaSubmoduleActivity;
import com.example.xiaojin20135.topsprosys.toa.help.OaMenuHelp;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 功能模块
 */
public class FunctionFragment extends BaseNewFragment {
    /**
     * Grid for the items built by OaMenuHelp; unlike the other grids, initData sets no visibility
     * on any container for it, so it shows whatever the layout declares.
     */
    @BindView(R.id.func_oa_recycle)
    RecyclerView funcOaRecycle;
    /**
     * Scroll container made visible only at the very end of initData, after every grid has its
     * adapter and listener.
     */
    @BindView(R.id.func_content)
    NestedScrollView funcContent;

    /**
     * Each *Ll container wraps one module's title and grid; initData switches it to VISIBLE only
     * when the module has items and the matching role token is present, and never hides it again.
     */
    @BindView(R.id.func_logis_ll)
    LinearLayout funcLogisLl;
    @BindView(R.id.func_logis_recycle)
    RecyclerView funcLogisRecycle;
    @BindView(R.id.func_hr_recycle)
    RecyclerView funcHRRecycle;
    @BindView(R.id.func_er_ll)
    LinearLayout funcErLl;
    /**
     * Despite its name, this grid is filled from FunctionErMenuHelp and lives inside funcErLl; the
     * funccrmll container holds funcCrmRasRecycle instead.
     */
    @BindView(R.id.func_crm_recycle)
    RecyclerView funcCrmRecycle;
    @BindView(R.id.func_process_ll)
    LinearLayout funcProcessLl;
    /**
     * Title of the process section, replaced with the cached text under "indexFlowManage" when the
     * section is revealed.
     */
    @BindView(R.id.func_liucheng)
    TextView funcLiucheng;
    /**
     * Loading indicator hidden at the end of initData, in the same step that shows funcContent.
     */
    @BindView(R.id.func_pro_progress)
    LinearLayout funcProgress;
    @BindView(R.id.func_process_recycle)
    RecyclerView funcProcessRecycle;
    /**
     * Second process grid, filled from ProcessMcrMenuHelp and titled from the cached
     * "indexMcrFlow" text.
     */
    @BindView(R.id.func_process_mcr_recycle)
    RecyclerView funcProcessMcrRecycle;
    @BindView(R.id.func_liucheng_mcr)
    TextView funcLiuchengMcr;
    @BindView(R.id.func_process_mcr_ll)
    LinearLayout funcProcessMcrLl;
    @BindView(R.id.func_scrmf_ll)
    LinearLayout funcScrmfLl;
    @BindView(R.id.func_scrmf_recycle)
    RecyclerView funcScrmfRecycle;
    @BindView(R.id.func_hr_ll)
    LinearLayout funcHrLl;
    /**
     * Container for the CrmMenuHelp grid (funcCrmRasRecycle), gated by the "#indexCrm#" role
     * token.
     */
    @BindView(R.id.func_crm_ll)
    LinearLayout funccrmll;
    @BindView(R.id.func_crm)
    TextView funcCrm;
    @BindView(R.id.func_crm_ras_recycle)
    RecyclerView funcCrmRasRecycle;

    @BindView(R.id.func_sd_ll)
    LinearLayout funcsdll;
    @BindView(R.id.func_sd_recycle)
    RecyclerView funcSdRecycle;
    @BindView(R.id.func_sd)
    TextView funcSd;

    @BindView(R.id.func_mms_ll)
    LinearLayout funcmmsll;
    @BindView(R.id.func_mms_recycle)
    RecyclerView funcMmsRecycle;
    @BindView(R.id.func_mms)
    TextView funcMms;

    @BindView(R.id.func_pm_ll)
    LinearLayout funcpmll;
    @BindView(R.id.func_pm_recycle)
    RecyclerView funcPmRecycle;
    @BindView(R.id.func_pm)
    TextView funcPm;

    @BindView(R.id.func_epidemic_ll)
    LinearLayout funcepidemicll;
    @BindView(R.id.func_epidemic_recycle)
    RecyclerView funcEpidemicRecycle;
    @BindView(R.id.func_epidemic)
    TextView funcEpidemic;
    @BindView(R.id.func_meet_ll)
    LinearLayout funcmeetll;
    @BindView(R.id.func_meet_recycle)
    RecyclerView funcMeetRecycle;
    @BindView(R.id.func_meet)
    TextView funcMeet;
    @BindView(R.id.func_isc_ll)
    LinearLayout funciscll;
    @BindView(R.id.func_isc_recycle)
    RecyclerView funcIscRecycle;
    @BindView(R.id.func_isc)
    TextView funcIsc;
    @BindView(R.id.func_term_ll)
    LinearLayout functermll;
    @BindView(R.id.func_term_recycle)
    RecyclerView funcTermRecycle;
    @BindView(R.id.func_term)
    TextView funcTerm;
    @BindView(R.id.func_bsp_ll)
    LinearLayout funcbspll;
    @BindView(R.id.func_bsp_recycle)
    RecyclerView funcBspRecycle;
    @BindView(R.id.func_bsp)
    TextView funcBsp;
    @BindView(R.id.func_mpm_recycle)
    RecyclerView funcMpmRecycle;
    @BindView(R.id.func_mpm)
    TextView funcMpm;
    @BindView(R.id.func_mpm_ll)
    LinearLayout funcmpmll;

    /**
     * OMS grid, set up only inside initOmsData and only when the OMS section is allowed; otherwise
     * it is left with no adapter.
     */
    @BindView(R.id.func_oms_recycle)
    RecyclerView funcOmsRecycle;
    @BindView(R.id.func_oms_ll)
    LinearLayout funcOmsll;

    /**
     * Stays null until initOmsData runs; the OMS click lambda indexes into this same list.
     */
    protected List<MenuModel> omsdatas = null;

    /**
     * Item lists, one per section, assigned in initData; each click listener reads its section's
     * list by the clicked position, so list and adapter must stay in step.
     */
    protected List<Map<String, Object>> Oadatas, Hrdatas, crmdatas, crmRasdatas, processdatas, processMcrdatas,
            logisdatas, scrmfdatas, sddatas, mmsdatas, mpmdatas, pmdatas, epidemicdatas, meetdatas, iscdatas, termdatas, bspdatas;

    /**
     * One OaAdapter per section, each created over the matching list in initData and given its own
     * click listener there.
     */
    public OaAdapter oaAdapter, HrAdapter, crmAdapter, crmRasAdapter, processAdapter, processMcrAdapter, logisAdapter,
            scrmfdapter, sdAdapter, mmsAdapter, mpmAdapter, pmAdapter, epidemicAdapter, meetAdapter, iscAdapter, termAdapter, bspAdapter;

    /**
     * Built only when the OMS section passes its checks in initOmsData, so it can remain null.
     */
    public MySortMenuItemAdapter omsAdapter;

    /**
     * Shared by the two process listeners, which re-read it from the "userInfo" preferences on
     * every click before appending it to a URL.
     */
    private String indexApp;

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder1;

    /**
     * Intentionally empty; view release is handled by unbinder1 in onDestroyView.
     */
    @Override
    protected void DestoryViewAndThing() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_function;
    }

    /**
     * Left empty: all view setup waits for initData on first visibility.
     */
    @Override
    protected void initViewsAndEvents(View rootView) {

    }

    /**
     * Builds every section once, the first time the fragment becomes visible; later visibility
     * changes call the empty hooks below, so menus and badges are not rebuilt or refreshed by this
     * code.
     */
    @Override
    protected void onFirstUserVisible() {
        initData();
    }

    /**
     * Empty, so returning to this fragment keeps the grids and counts from the first build.
     */
    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * Builds each section in the same pattern: fetch its item list, reveal the container if
     * allowed, set a title from MyCache, attach a four-column grid manager and an OaAdapter, then
     * register a click listener. Listeners for the earlier sections are attached after all of
     * those sections' adapters exist; from the SD section on, each listener follows its own
     * adapter.
     */
    public void initData() {
        // Role string such as "#indexHr#indexEr#"; with the default "" every contains check below
        // is false, so no role-gated section is revealed.
        String roleModules = SpUtils.get("roleModules", "");

        // OA items are built with no role check; the 0 argument is passed through to the helper
        // unchanged.
        Oadatas = OaMenuHelp.MENU_HR_HELP.makeFunctionMenus(0, getActivity());
        oaAdapter = new OaAdapter(Oadatas);
        // spanCount 4 gives four vertical columns, so six items fill one row of four and a second
        // row of two.
        StaggeredGridLayoutManager oaManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcOaRecycle.setLayoutManager(oaManager);
        funcOaRecycle.setAdapter(oaAdapter);

        Hrdatas = HrMenuHelp.MENU_HR_HELP.funcMakeMenus(getActivity());
        // Both conditions are needed: a present role token with an empty list, or items without
        // the token, leave the container as it was. The '#' delimiters make the match whole-token,
        // e.g. "#indexHr#indexEr#" contains "#indexEr#" but "#indexErX#" would not match
        // "#indexEr#".
        if (Hrdatas.size() != 0 && roleModules.contains("#indexHr#")) {
            funcHrLl.setVisibility(View.VISIBLE);
        }
        // The adapter is created and attached even when the section stays unrevealed, so each
        // listener below always has an adapter to bind to.
        HrAdapter = new OaAdapter(Hrdatas);
        StaggeredGridLayoutManager hrManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcHRRecycle.setLayoutManager(hrManager);
        funcHRRecycle.setAdapter(HrAdapter);

        // Expense items come from FunctionErMenuHelp and fill funcCrmRecycle under funcErLl, gated
        // by "#indexEr#".
        crmdatas = FunctionErMenuHelp.MENU_HELP.makeMenus(0, getActivity());
        if (crmdatas.size() != 0 && roleModules.contains("#indexEr#")) {
            funcErLl.setVisibility(View.VISIBLE);
        }
        crmAdapter = new OaAdapter(crmdatas);
        StaggeredGridLayoutManager crmManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcCrmRecycle.setLayoutManager(crmManager);
        funcCrmRecycle.setAdapter(crmAdapter);

        processdatas = ProcessMenuHelp.MENU_HELP.makeFuncMenus(getActivity());
        if (processdatas.size() != 0 && roleModules.contains("#indexFlowManage#")) {
            funcProcessLl.setVisibility(View.VISIBLE);
            // Section title comes from MyCache under the same key as the role token, without the
            // '#' delimiters.
            funcLiucheng.setText(MyCache.getInstance().getString("indexFlowManage"));
        }
        processAdapter = new OaAdapter(processdatas);
        StaggeredGridLayoutManager processManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcProcessRecycle.setLayoutManager(processManager);
        funcProcessRecycle.setAdapter(processAdapter);

        // Second process section, built from ProcessMcrMenuHelp and gated by "#indexMcrFlow#"; its
        // click listener is registered much later, after the CRM section.
        processMcrdatas = ProcessMcrMenuHelp.MENU_HELP.makeFuncMenus(getActivity());
        if (processMcrdatas.size() != 0 && roleModules.contains("#indexMcrFlow#")) {
            funcProcessMcrLl.setVisibility(View.VISIBLE);
            funcLiuchengMcr.setText(MyCache.getInstance().getString("indexMcrFlow"));
        }
        processMcrAdapter = new OaAdapter(processMcrdatas);
        StaggeredGridLayoutManager processMcrManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcProcessMcrRecycle.setLayoutManager(processMcrManager);
        funcProcessMcrRecycle.setAdapter(processMcrAdapter);

        // Logistics items, gated by the role token "#indexLogistcs#" exactly as spelled here; the
        // roleModules string must use that spelling for the section to appear.
        logisdatas = LogiHelp.LOGI_HELP.makeFunctionMenus(0, getActivity());
        if (logisdatas.size() != 0 && roleModules.contains("#indexLogistcs#")) {
            funcLogisLl.setVisibility(View.VISIBLE);
        }
        logisAdapter = new OaAdapter(logisdatas);
        StaggeredGridLayoutManager logisManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcLogisRecycle.setLayoutManager(logisManager);
        funcLogisRecycle.setAdapter(logisAdapter);

        // SCRMF items come from a helper constant named LOGI_HELP inside ScrmfHelp, distinct from
        // LogiHelp.LOGI_HELP above.
        scrmfdatas = ScrmfHelp.LOGI_HELP.makeFunctionMenus(0, getActivity());
        if (scrmfdatas.size() != 0 && roleModules.contains("#indexScrmf#")) {
            funcScrmfLl.setVisibility(View.VISIBLE);
        }

        scrmfdapter = new OaAdapter(scrmfdatas);
        StaggeredGridLayoutManager scrmfManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcScrmfRecycle.setLayoutManager(scrmfManager);
        funcScrmfRecycle.setAdapter(scrmfdapter);

        // OA click handling: the bundle always carries codeName/title and the same pair again as
        // subCodeName/subTitle, so submodule screens can read either key.
        oaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes Oadatas, the same list handed to oaAdapter, so the clicked cell
                // and the map read here correspond.
                Map<String, Object> map = Oadatas.get(position);
                // A missing or null "code" becomes "", which matches no case and falls to default,
                // so the click does nothing; a missing title becomes "" in the bundle.
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                // Several codes share one target screen and are told apart there by the codeName
                // extra put above.
                switch (code) {
                    case "indexPurchase": //采购类
                    case "indexCarManage":
                    case "indexMealInfo": case "indexFactoryAttendance":
                    case "indexPresent": case "indexGoods": case "indexRenting":
                        canGo(ToaSubmoduleActivity.class, bundle); break;

                    case "indexExpressApply":
                        canGo(SendApplyActivity.class, bundle); break;
                    case "indexRentCar":
                        canGo(RentCarApplyActivity.class, bundle); break;
                    case "indexParkMaintenance":
                        canGo(MaintainceActivity.class, bundle); break;
                    case "indexEnterPark":
                        canGo(EnterParkApplyActivity.class, bundle); break;
                    case "indexIPGuard":
                        canGo(DecryptionApplyActivity.class, bundle); break;
                        //公司制度-员工手册
                    case "indexSscCdmcDoc":
                        // Parent id defaults to "1000" and name to "" when nothing is stored in
                        // SpUtils.
                        String smParentId = SpUtils.getString("mobileCdmcSscParentid","1000");
                        String smParentName = SpUtils.getString("mobileCdmcSscParentname","");
                        // Both query values pass through Uri.encode so spaces and reserved
                        // characters cannot break the query; a stored name "A B" is sent as
                        // "A%20B".
                        bundle.putString("url", OaMenuHelp.indexSscCdmcDocUrl+"?qry_parentid="+ Uri.encode(smParentId)+"&title="+Uri.encode(smParentName));
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    // indexDealHistory and indexApprovalList open the same list screen; only the
                    // codeName extra differs between them.
                    case "indexDealHistory":
                        canGo(ToaApproveListActivity.class, bundle); break;
                    case "indexApprovalList"://审批列表
                        canGo(ToaApproveListActivity.class, bundle); break;
                    case "indexPassengerTicket":
                    case "indexHotel":  case "indexCar":
                    case "indexDormitory": case "indexBoardroom":
                    case "indexStamp": case "indexStaffDormitoryApply":
                    case "indexStampApply"://申请
                        // All these codes share ToaContentActivity, which receives the code as
                        // codeName and subCodeName.
                        canGo(ToaContentActivity.class, bundle); break;

                    case "indexYWCar":// 车辆预约
                        canGo(CarListActivity.class, bundle); break;
                    default:
                        break;
                }
            }
        });
        // HR listener builds an empty bundle and adds only a url or, for performance,
        // codeName/title; codes routed with canGo(Class) get no extras at all.
        HrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = Hrdatas.get(position);
                // Same null-safe extraction as the other listeners; an empty code reaches default
                // and nothing opens.
                String code = map.containsKey("code") && map.get("code") != null
                        ? map.get("code").toString() : "";
                Bundle bundle = new Bundle();
                switch (code) {
                    // Web-based HR items put the target address under "url" and open
                    // EhrWebViewActivity; the address comes from HrMenuHelp or RetroUtil
                    // constants.
                    case "indexWorkDaily":
                        bundle.putString("url", RetroUtil.INDEX_WORK_DAILY_URL);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    case "indexRestApply":
                        // Native screens here are opened without a bundle, so they receive no
                        // codeName or title.
                        canGo(HrRestApplyActivity.class);break;
                    case "indexEhrResign":
                        bundle.putString("url", HrMenuHelp.indexEhrLeaveApplyUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrResignOld":
                        canGo(HrLeaveApplyHistoryActivity.class);break;
                    case "indexEhrTransfer":
                        bundle.putString("url", HrMenuHelp.indexEhrTransferUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrTransferOld":
                        canGo(HrTransferApplyActivity.class);break;
                    case "indexToDeal":
                        canGo(HrUnApproveListActivity.class);break;
                    case "indexDealHistory"://审批历史列表
                        canGo(HrApproveHistoryListActivity.class);break;
                    case "indexLeaveInquiry"://入离职查询列表
                        canGo(LeaveInquiryListActivity.class);break;
                    case "indexagreement"://补充协议
                        canGo(AgreementListActivity.class);break;
                    case "indexEhrOnJobList":
                        bundle.putString("url", HrMenuHelp.onJobListUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrLeaveJobList":
                        bundle.putString("url", HrMenuHelp.leaveJobListUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrLevelStatistic":
                        bundle.putString("url", HrMenuHelp.indexEhrLevelStatisticUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrTeamShow":   //打开统计分析
                        bundle.putString("url", HrMenuHelp.statisticUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrFamilyList":   //家庭成员信息
                        bundle.putString("url", HrMenuHelp.familyListUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrEditApply":   //编辑审请
                        bundle.putString("url", HrMenuHelp.applyListUrl);
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrPersonInfo":
                        bundle.putString("url", HrMenuHelp.personInfo);//个人信息
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrEducation":
                        bundle.putString("url", HrMenuHelp.indexEhrEducation);//教育经历
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrProfessional":
                        bundle.putString("url", HrMenuHelp.indexEhrProfessionalUrl);//职业经历
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrResume":
                        bundle.putString("url", HrMenuHelp.indexEhrResumeUrl);//个人简历
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrCertification":
                        bundle.putString("url", HrMenuHelp.indexEhrCertificationUrl);//资质证件
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrOrganization":
                        bundle.putString("url", HrMenuHelp.indexEhrOrganizationUrl);//组织
                        canGo(EhrWebViewActivity.class, bundle);break;
                    case "indexEhrPerformance":   //个人绩效
                        // Performance is the one HR item that sets codeName and title itself,
                        // using the string resource for the title rather than the map's title.
                        bundle.putString("codeName", "indexEhrPerformance");
                        bundle.putString("title",getResources().getString(R.string.indexEhrPerformance));
                        canGo(HrSubmoduleActivity.class, bundle);
                        break;
                    case "indexSscCdmcDocEhr": //公司制度-员工手册
                        // Same parent id/name lookup and Uri.encode query as the OA handbook item,
                        // but built on HrMenuHelp.indexSscCdmcDocUrl.
                        String smParentId = SpUtils.getString("mobileCdmcSscParentid","1000");
                        String smParentName = SpUtils.getString("mobileCdmcSscParentname","");
                        bundle.putString("url",
                                HrMenuHelp.indexSscCdmcDocUrl+"?qry_parentid="+ Uri.encode(smParentId)+"&title="+Uri.encode(smParentName));
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        // Expense listener: besides codeName/title it sends updateDateCode, a two-element array of
        // the item code and "indexEr".
        crmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = crmdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putCharSequenceArray("updateDateCode", new String[]{code, "indexEr"});
                switch (code) {
                    // Approval and history share MyErApproveListActivity; the isUnApproval flag
                    // (true for pending, false for history) tells the screen which list to load.
                    case "indexErApproval"://审批列表
                        bundle.putBoolean("isUnApproval", true);
                        canGo(MyErApproveListActivity.class, bundle); break;
                    case "indexErDealHistory"://审批历史列表
                        bundle.putBoolean("isUnApproval", false);
                        canGo(MyErApproveListActivity.class, bundle); break;
                    case "indexErLoanLeader"://借款申请
                        // docType strings "6" and "7" are passed as-is and distinguish the two
                        // loan forms opened in the same activity.
                        bundle.putString("docType", "6");
                        canGo(ErLoanApplayActivity.class, bundle);break;
                    case "indexErLoanLeaderBid"://标书借款申请
                        bundle.putString("docType", "7");
                        canGo(ErLoanApplayActivity.class, bundle); break;
                    // Three codes share the travel cost list with isback "0"; they differ only in
                    // the codeName extra.
                    case "indexErTravel": case"indexErCostNo": case"indexErCostYes"://报销申请
                        bundle.putString("isback", "0");
                        canGo(ErTravelCostListActivity.class, bundle);break;
                    case "indexErImgPut"://影像归档
                        // isback "1" here versus "0" for indexErMine is the only extra separating
                        // the two ToaErSubmoduleActivity entries besides codeName.
                        bundle.putString("isback", "1");
                        canGo(ToaErSubmoduleActivity.class, bundle); break;
                    case "indexErMine"://我的所有单据
                        bundle.putString("isback", "0");
                        canGo(ToaErSubmoduleActivity.class, bundle); break;
                    case "indexErInvoice"://发票登记簿
                        canGo(ErNoteActivity.class, bundle); break;
                    default:
                        break;
                }
            }
        });
        // Process listener; codes not listed fall out of the switch without opening anything.
        processAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-read on each click so a changed "showUseStates" preference is picked up
                // without rebuilding the menu; absent, it is "".
                indexApp = getActivity().getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE).getString("showUseStates","");
                Bundle bundle = new Bundle();
                Map<String, Object> map = processdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                // Sends the same updateDateCode pair as the expense listener, with "indexEr" as
                // its second element.
                bundle.putCharSequenceArray("updateDateCode", new String[]{code, "indexEr"});
                switch (code) {
                    // Pending list is requested with isApprove "1" and state "1"; the history case
                    // below uses isApprove "0" and state "2,3,8", both passed through unchanged.
                    case "indexFlowApproval"://审批列表
                        bundle.putString("isApprove", "1");
                        bundle.putString("state","1");
                        canGo(ProcessApproveListActivity.class, bundle); break;
                    case "indexFlowApprovalHistory"://审批历史列表
                        bundle.putString("state","2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(ProcessApproveListActivity.class, bundle); break;
                    // qry_isall "0" and "1" open the same VisitMainActivity; the string is the
                    // only difference between the two entries.
                    case "indexAdmitFlow":
                        bundle.putString("qry_isall", "0");
                        canGo(VisitMainActivity.class, bundle);
                        break;
                    case "indexAdmitFlowQuery":
                        bundle.putString("qry_isall", "1");
                        canGo(VisitMainActivity.class, bundle);
                        break;
                    case "indexMcrCallHighQuery":
                        bundle.putString("url", ProcessMenuHelp.indexMcrCallHighQueryUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMcrPilotApply":
                        bundle.putString("url", ProcessMenuHelp.indexMcrPilotApplyUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexTechnologyExchange":
                        bundle.putString("url", ProcessMenuHelp.indexMcrFlowTechnologyExchangeUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexOnSiteMeeting":
                        bundle.putString("url", ProcessMenuHelp.indexOnSiteMeetingUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMcrFlowApproval":
                        // URL is the base string with indexApp appended verbatim; with indexApp ""
                        // the base string is sent unchanged.
                        bundle.putString("url", ProcessMenuHelp.indexMcrUnapproval+indexApp);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMcrFlowApprovalHistory":
                        bundle.putString("url", ProcessMenuHelp.indexMcrApprovalHistory+indexApp);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMcrVisitApply":
                        bundle.putString("url", ProcessMenuHelp.indexMcrVisitApplyUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                }
            }
        });

        // Logistics listener, same codeName/title/subCodeName/subTitle bundle layout as the OA
        // listener.
        logisAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = logisdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    case "indexDeliver"://物流
                        // Three target activities are written with full package names to tell them
                        // apart from same-named classes in the imported logistics package.
                        canGo(com.example.xiaojin20135.topsprosys.logistics.activity.LogisticsActivity.class, bundle);
                        break;
                    case "indexReceiveGoods"://收货
                        canGo(com.example.xiaojin20135.topsprosys.logistics.activity.RecevieManagementApplyActivity.class, bundle);
                        break;
                    case "indexReceipt"://回执
                        canGo(com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptActvity.class, bundle);
                        break;
                    case "indexLogisticsSearch":
                    case "indexLogisticsPacking":
                    case "indexStorage":
                    case "indexSalesExport":
                    case "indexLogisticsDm":
                    case "indexLogisticsHistory":
                    case "indexLogisticsOperation":
                    case "indexLogisticsSalesOrder":
                    case "indexLogisticsService":
                        // All these codes go to LogModuleActivity, which tells them apart only by
                        // the codeName/subCodeName extras.
                        canGo(LogModuleActivity.class, bundle);
                        break;
                    case "indexLogisticsCreateGoods"://发货申请
                        bundle.putString("url", LogiHelp.indexCreateGoodsUrl);
                        canGo(com.example.xiaojin20135.topsprosys.logistics.LogiH5WebViewActivity.class, bundle);
                        break;
                    case "indexLogisticsGoodsSearch"://现货查询
                        canGo(LogisticsQueryListActivity.class, bundle);
                        break;
                    case "indexLogisticsMine"://我的事项
                        // Bundle keys overwrite, so this replaces the subCodeName put above;
                        // LmSubModuleActivity receives "indexMine" while codeName keeps the
                        // original code.
                        bundle.putString("subCodeName", "indexMine");
                        canGo(LmSubModuleActivity.class, bundle);
                        break;
                    case "indexLogisticsApproval"://物流审批
                        canGo(LogiApproveListActivity.class, bundle);
                        break;
                    case "indexLogisticsLog"://物流日志
                        bundle.putString("url", LogiHelp.logisticslogUrl);
                        canGo(com.example.xiaojin20135.topsprosys.logistics.LogiH5WebViewActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        // SCRMF listener; only indexScrmfApprovalHistory adds extra flags, the others send the
        // base four keys.
        scrmfdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = scrmfdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    case "indexScrmfDeliver":
                        canGo(com.example.xiaojin20135.topsprosys.scrmf.activity.ScrmfLogisticsActivity.class, bundle);
                        break;
                    case "indexScrmfReceipt":
                        canGo(com.example.xiaojin20135.topsprosys.scrmf.activity.ScrmfReceiptActvity.class, bundle);
                        break;
                    case "indexScrmfSubmit":
                        canGo(ScrmfSubmitActivity.class, bundle);
                        break;
                    case "indexScrmfSearch":
                        canGo(ScrmfTaskListActivity.class, bundle);
                        break;
                    // History request uses isApprove "0" and state "2,3,8", the same pair used by
                    // the history items of the other modules below.
                    case "indexScrmfApprovalHistory":
                        bundle.putString("isApprove", "0");
                        bundle.putString("state", "2,3,8");
                        canGo(ScrmfApproveListActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        // From the SD section on, each section is built and its listener attached in one block
        // before moving on.
        sddatas = SDHelp.SD_HELP.makeFuncMenus(0, getActivity());
        if (sddatas.size() != 0 && roleModules.contains("#indexSd#")) {
            funcsdll.setVisibility(View.VISIBLE);
            // Title text comes from MyCache under the key matching the role token, as for the
            // process sections.
            funcSd.setText(MyCache.getInstance().getString("indexSd"));
        }
        sdAdapter = new OaAdapter(sddatas);
        StaggeredGridLayoutManager sdManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcSdRecycle.setLayoutManager(sdManager);
        funcSdRecycle.setAdapter(sdAdapter);
        // SD listener with no default branch; unlisted codes build the bundle and open nothing.
        sdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = sddatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    case "indexSDTask":
                        canGo(SDMyTaskListActivity.class, bundle);
                        break;
                    case "indexSDSearch":
                        canGo(SDQueryListActivity.class, bundle);
                        break;
                    case "indexSDApprovalHistory":
                        canGo(SDApproveListActivity.class, bundle);
                        break;
                }
            }
        });
        // MMS items gated by "#indexMms#"; this section holds the largest mix of native screens
        // and web pages.
        mmsdatas = MmsHelp.MMS_HELP.makeFuncMenus(0, getActivity());
        if (mmsdatas.size() != 0 && roleModules.contains("#indexMms#")) {
            funcmmsll.setVisibility(View.VISIBLE);
            funcMms.setText(MyCache.getInstance().getString("indexMms"));
        }
        mmsAdapter = new OaAdapter(mmsdatas);
        StaggeredGridLayoutManager mmsManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcMmsRecycle.setLayoutManager(mmsManager);
        funcMmsRecycle.setAdapter(mmsAdapter);
        // MMS listener; most entries open a web page by putting RetroUtil.H5app plus a fixed path
        // under "url".
        mmsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = mmsdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    // Only the history item sends state/isApprove; it uses the same "2,3,8" and
                    // "0" values as other modules' history lists.
                    case "indexMmsApprovalHistory":       //销售管理平台  审批
                        bundle.putString("state", "2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(MmsApproveListActivity.class, bundle);
                        break;
                    case "indexMmsLtcRankingBoard":
                        // Address is RetroUtil.H5app with "/ltc/board/ranking" appended; the other
                        // board items differ only in the path.
                        bundle.putString("url", RetroUtil.H5app + "/ltc/board/ranking");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsLtcTaskCard":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/board/task");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsLtcSellRooter":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/board/sale");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsLtcMapBoard":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/board/mapBoard");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsLtcThreadManager":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/lead/leadManage");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsLtcChanceManager":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/chance/index");
                        canGo(H5WebViewActivity.class, bundle);
                        break;

                        //客户管理  商机管理  项目管理 的跳转
                    case "indexMmsLtcMpmManager":          //商机管理平台
                        // Opens the MPM menu screen from inside the MMS section, reusing this
                        // bundle.
                        canGo(IndexMpmMenuActivity.class, bundle);
                        break;
                    case "indexMmsLtcSdManager":             //项目管理平台
                        canGo(IndexSDMenuActivity.class, bundle);
                        break;
                    case "indexMmsBid":
                        canGo(MmsBidHistoryListActivity.class, bundle);
                        break;
                    case "indexMmsLtcContactManager":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/mce/list");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsLtcContactApproval":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/mce/approval/testList");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    // These codes open MmsLtcSubmoduleActivity, which tells them apart by
                    // "codeName" and "subCodeName".
                    case "indexMcrCustomerManage":
                    case "indexMcrRelationPush":  //变更名片转让
                    case "indexMmsLtc":
                        // Receives codeName and subCodeName equal to the clicked code, as the
                        // comment above says it relies on.
                        canGo(MmsLtcSubmoduleActivity.class, bundle);
                        break;
                    case "indexMcrInstruction"://执行情况
                        bundle.putString("url", MmsHelp.indexMcrInstructionUrl);
                        // This item opens McrH5WebViewActivity, while the other MmsHelp URL items
                        // open H5WebViewActivity.
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsItrTechService":
                        bundle.putString("url", MmsHelp.indexItrTechServiceUrl);
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsItrGenProblem":
                        bundle.putString("url", MmsHelp.indexItrGenProblemUrl);
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsItrMyTask":
                        bundle.putString("url", MmsHelp.indexItrMyTaskUrl);
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsItrProblemUpgrade":
                        bundle.putString("url", MmsHelp.indexItrProblemUpgradeUrl);
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsItrUnTechService":
                        bundle.putString("url", MmsHelp.indexItrUnTechServiceUrl);
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexMmsLtcVagueLeadManger":
                        bundle.putString("url", RetroUtil.H5app + "/ltc/vagueLead/index");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        // Epidemic items gated by "#indexEpidemic#"; listener below uses block-scoped cases with
        // the break after the block.
        epidemicdatas = EpidemicHelp.EPIDEMIC_HELP.makeFuncMenus(0, getActivity());
        if (epidemicdatas.size() != 0 && roleModules.contains("#indexEpidemic#")) {
            funcepidemicll.setVisibility(View.VISIBLE);
            funcEpidemic.setText(MyCache.getInstance().getString("indexEpidemic"));
        }
        epidemicAdapter = new OaAdapter(epidemicdatas);
        StaggeredGridLayoutManager epidemicManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcEpidemicRecycle.setLayoutManager(epidemicManager);
        funcEpidemicRecycle.setAdapter(epidemicAdapter);
        epidemicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = epidemicdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    case "indexOutDuty":
                        canGo(EpidemicApplyNewActivity.class, bundle);
                        break;
                    // Braces only scope the case body; the break after each block still ends the
                    // case, so there is no fall-through.
                    case "indexEpidemicApprovalHistory": {
                        bundle.putString("state", "2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(EpidemicApproveListActivity.class, bundle);
                    }
                    break;
                    case "indexEpidemicTravelReport": {
                        canGo(EpidemicTravelReportActivity.class, bundle);
                    }
                    break;
                }
            }
        });
        // Meeting items gated by "#indexMeet#".
        meetdatas = MeetHelp.MEET_HELP.makeFuncMenus(0, getActivity());
        if (meetdatas.size() != 0 && roleModules.contains("#indexMeet#")) {
            funcmeetll.setVisibility(View.VISIBLE);
            funcMeet.setText(MyCache.getInstance().getString("indexMeet"));
        }
        meetAdapter = new OaAdapter(meetdatas);
        StaggeredGridLayoutManager meetManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcMeetRecycle.setLayoutManager(meetManager);
        funcMeetRecycle.setAdapter(meetAdapter);
        // Meeting listener; unlisted codes open nothing.
        meetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = meetdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    case "indexMeetTaskSupervise": {
                        // Opened without the bundle, so the codeName and title prepared above are
                        // not passed to this screen.
                        canGo(RecordTaskListActivity.class);
                    }
                    break;
                    case "indexMeetCreate": {
                        canGo(MeetAddActivity.class, bundle);
                    }
                    break;
                    case "indexMeetData": {
                        canGo(MeetRecordActivity.class, bundle);
                    }
                    break;
                    case "indexMeetQuery": {
                        canGo(MeetListActivity.class, bundle);
                    }
                    break;
                    case "indexMeetApprovalHistory": {
                        bundle.putString("state", "2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(MeetApproveListActivity.class, bundle);
                    }
                    break;
                    // Overwrites subCodeName with "indexBoardroomNew" while codeName keeps
                    // "indexMeetRoom", so ToaContentDetailActivity sees both values.
                    case "indexMeetRoom":
                        bundle.putString("subCodeName", "indexBoardroomNew");
                        canGo(ToaContentDetailActivity.class, bundle);
                        break;
                }
            }
        });
        // ISC items gated by "#indexISC#", note the upper-case token, while the title key is
        // "indexISC" as well.
        iscdatas = IscHelp.ISC_HELP.makeFuncMenus(0, getActivity());
        if (iscdatas.size() != 0 && roleModules.contains("#indexISC#")) {
            funciscll.setVisibility(View.VISIBLE);
            funcIsc.setText(MyCache.getInstance().getString("indexISC"));
        }
        iscAdapter = new OaAdapter(iscdatas);
        StaggeredGridLayoutManager iscManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcIscRecycle.setLayoutManager(iscManager);
        funcIscRecycle.setAdapter(iscAdapter);
        iscAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = iscdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                // Only two ISC codes are routed; others open nothing.
                switch (code) {
                    case "indexISCSubmit":
                        canGo(IscSubmitModuleActivity.class, bundle);
                        break;
                    case "indexIscApprovalHistory":
                        bundle.putString("state", "2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(IscApproveListActivity.class, bundle);
                        break;
                }
            }
        });

        // BSP items gated by "#indexBsp#"; three of its entries are web pages under
        // RetroUtil.H5app.
        bspdatas = BspHelp.BSP_HELP.makeFuncMenus(0, getActivity());
        if (bspdatas.size() != 0 && roleModules.contains("#indexBsp#")) {
            funcbspll.setVisibility(View.VISIBLE);
            funcBsp.setText(MyCache.getInstance().getString("indexBsp"));
        }
        bspAdapter = new OaAdapter(bspdatas);
        StaggeredGridLayoutManager bspManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcBspRecycle.setLayoutManager(bspManager);
        funcBspRecycle.setAdapter(bspAdapter);
        bspAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = bspdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                // History request uses the common "2,3,8" state and isApprove "0".
                switch (code) {
                    case "indexBspApprovalHistory":
                        bundle.putString("state", "2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(BspApproveListActivity.class, bundle);
                        break;
                    case "indexBspAboutAllSug":
                        bundle.putString("url", RetroUtil.H5app+"/ltc/allSug");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexBspAboutMySug":
                        bundle.putString("url", RetroUtil.H5app+"/ltc/mySug");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                    case "indexBspSugAllList":
                        bundle.putString("url", RetroUtil.H5app+"/ltc/allManagerSug");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                }
            }
        });

        // Term items gated by "#indexTerm#".
        termdatas = TermHelp.TERM_HELP.makeFuncMenus(0, getActivity());
        if (termdatas.size() != 0 && roleModules.contains("#indexTerm#")) {
            functermll.setVisibility(View.VISIBLE);
            funcTerm.setText(MyCache.getInstance().getString("indexTerm"));
        }
        termAdapter = new OaAdapter(termdatas);
        StaggeredGridLayoutManager termManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcTermRecycle.setLayoutManager(termManager);
        funcTermRecycle.setAdapter(termAdapter);
        termAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = termdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                // Its history item opens MyUnApproveListActivity with the history flags, not a
                // dedicated history screen.
                switch (code) {
                    case "indexTermFeedBack":
                        canGo(MyFeedBackListActivity.class, bundle);
                        break;
                    case "indexTermApprovalHistory":
                        bundle.putString("state", "2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(MyUnApproveListActivity.class, bundle);
                        break;
                    case "indexTermSearch":
                        canGo(TermQueryListActivity.class, bundle);
                        break;
                }
            }
        });

        // Project items gated by "#indexPm#".
        pmdatas = ProjectManageHelp.PM_HELP.makeFuncMenus(0, getActivity());
        if (pmdatas.size() != 0 && roleModules.contains("#indexPm#")) {
            funcpmll.setVisibility(View.VISIBLE);
            funcPm.setText(MyCache.getInstance().getString("indexPm"));
        }
        pmAdapter = new OaAdapter(pmdatas);
        StaggeredGridLayoutManager pmManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcPmRecycle.setLayoutManager(pmManager);
        funcPmRecycle.setAdapter(pmAdapter);
        pmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = pmdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    case "indexPmApprovalHistory":
                        bundle.putString("state", "2,3,8");
                        bundle.putString("isApprove", "0");
                        canGo(PmApproveListActivity.class, bundle);
                        break;
                    case "indexPmSearch":
                        canGo(PmQueryListActivity.class, bundle);
                        break;
                }
            }
        });
        // CRM items gated by "#indexCrm#"; no section title is set for this one.
        crmRasdatas = CrmMenuHelp.MENU_HELP.makeFuncMenus(0, getActivity());
        if (crmRasdatas.size() != 0 && roleModules.contains("#indexCrm#")) {
            funccrmll.setVisibility(View.VISIBLE);
        }
        crmRasAdapter = new OaAdapter(crmRasdatas);
        StaggeredGridLayoutManager crmRasManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        funcCrmRasRecycle.setLayoutManager(crmRasManager);
        funcCrmRasRecycle.setAdapter(crmRasAdapter);
        // CRM listener; it alone checks the position range before reading the list.
        crmRasAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Any position outside 0..size-1 (for example -1) returns before any extras are
                // built, so nothing opens.
                if (!(position >= 0 && position < crmRasdatas.size())) return;
                Map<String, Object> map = crmRasdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putString("subCodeName", code);
                bundle.putString("subTitle", title);
                switch (code) {
                    case "indexOrderList": //订单列表
                        // Replaces the title put just above with a fixed string, so
                        // CrmSubmoduleActivity ignores the item's own title.
                        bundle.putString("title", "我的单据");
                        canGo(CrmSubmoduleActivity.class, bundle);
                        break;
                    case "indexCrmApprove"://单据审批
                        // codeName is replaced with "indexCrm" for the shared approval screen, and
                        // both option and approve are sent as false.
                        bundle.putString("codeName", "indexCrm");
                        bundle.putBoolean("option", false);
                        bundle.putBoolean("approve",false);
                        canGo(MyApproveListActivity.class, bundle);
                        break;
                }
            }
        });

        // Registered last of the grid listeners, but on processMcrAdapter built earlier; the
        // adapter exists since its section block ran first.
        processMcrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same per-click refresh of indexApp as the process listener, feeding the two
                // approval URLs below.
                indexApp = getActivity().getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE).getString("showUseStates","");
                Bundle bundle = new Bundle();
                Map<String, Object> map = processMcrdatas.get(position);
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
                bundle.putString("codeName", code);
                bundle.putString("title", title);
                bundle.putCharSequenceArray("updateDateCode", new String[]{code, "indexEr"});
                switch (code) {
                    case "indexMcrCallHighQuery":
                        bundle.putString("url", ProcessMenuHelp.indexMcrCallHighQueryUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMcrPilotApply":
                        bundle.putString("url", ProcessMenuHelp.indexMcrPilotApplyUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexTechnologyExchange":
                        bundle.putString("url",ProcessMenuHelp.indexMcrFlowTechnologyExchangeUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexOnSiteMeeting":
                        bundle.putString("url",ProcessMenuHelp.indexOnSiteMeetingUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    // indexExhibition is routed only in this section; the other codes here repeat
                    // the process listener's routing.
                    case "indexExhibition":
                        bundle.putString("url",ProcessMenuHelp.indexExhibitionUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMcrFlowApproval":
                        bundle.putString("url",ProcessMenuHelp.indexMcrUnapproval+indexApp);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexMcrFlowApprovalHistory":
                        bundle.putString("url",ProcessMenuHelp.indexMcrApprovalHistory+indexApp);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "indexAdmitFlow":
                        bundle.putString("qry_isall", "0");
                        canGo(VisitMainActivity.class, bundle);
                        break;
                    case "indexMcrVisitApply":
                        bundle.putString("url",ProcessMenuHelp.indexMcrVisitApplyUrl);
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                }
            }
        });

        //初始化omsRecycleView 数据
        initOmsData(roleModules);

        // Reached after all sections and the OMS grid are set up; the content is shown and the
        // loader hidden together.
        funcContent.setVisibility(View.VISIBLE);
        funcProgress.setVisibility(View.GONE);
    }

    /**
     * Builds the OMS section from MenuModelFactory; unlike the other sections, adapter, layout
     * manager and listener are only created when the section is allowed.
     */
    private void initOmsData(String roleModules) {
        // May return null, which the next check guards before any use.
        omsdatas = MenuModelFactory.getMenuModels(getContext(), MenuType.TYPE_OMS_FUNC);
        // Null, empty, or missing "#indexOms#" all skip the whole setup, leaving funcOmsRecycle
        // without an adapter.
        if (omsdatas != null && omsdatas.size() != 0 && roleModules.contains("#indexOms#")) {
            funcOmsll.setVisibility(View.VISIBLE);

            // The lambda receives only a position and reads omsdatas by it; the third argument
            // true is passed to MySortMenuItemAdapter as-is.
            omsAdapter = new MySortMenuItemAdapter(omsdatas, context, true, position -> {
                MenuModel menuModel = omsdatas.get(position);

                Intent intent = new Intent();
                // Routing uses the model's key, where the OaAdapter sections use the map's "code"
                // value.
                String key = menuModel.getKey();
                switch (key){
                    case "indexOmsApproval"://审批列表
                        // Approval and history share OmsApprovalListActivity; isApprove "1" or "0"
                        // is the only extra that differs.
                        intent.putExtra("isApprove", "1");
                        intent.setClass(context, OmsApprovalListActivity.class);
                        break;
                    case "indexOmsApprovalHistory"://审批历史列表
                        intent.putExtra("isApprove", "0");
                        intent.setClass(context, OmsApprovalListActivity.class);
                        break;
                    case "indexOmsSpecialShipment"://专项发运列表
                        // Each web item puts RetroUtil.H5app plus a fixed path under "url" and
                        // targets H5WebViewActivity.
                        intent.putExtra("url",RetroUtil.H5app+"/isc/specialShipment/list");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsShipment"://常规发货
                        intent.putExtra("url",RetroUtil.H5app+"/isc/shipmentApply/list");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsSalesReturnApply"://销退申请
                        intent.putExtra("url",RetroUtil.H5app+"/isc/returnRequestApply/index");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsRepairApply"://维修申请
                        intent.putExtra("url",RetroUtil.H5app+"/isc/repairApply/repairApplyList");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsRepairForm"://维修单管理
                        intent.putExtra("url",RetroUtil.H5app+"/isc/repairForm/repairFormList");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsReturnApply"://退厂申请
                        intent.putExtra("url",RetroUtil.H5app+"/isc/transferOutApply/list");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsGoodsCheckForm"://样品申请
                        intent.putExtra("url",RetroUtil.H5app+"/isc/goodsCheckApply/index");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsBillApply"://发票申请
                        intent.putExtra("url",RetroUtil.H5app+"/isc/invoiceApply/index");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsBillCancelApply"://作废发票
                        intent.putExtra("url",RetroUtil.H5app+"/isc/invoiceCancelApply/list");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsBillRestartApply"://重开发票
                        intent.putExtra("url",RetroUtil.H5app+"/isc/invoiceInvalidReopenApply/index");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsReceiptApply"://收据申请
                        intent.putExtra("url",RetroUtil.H5app+"/isc/receiptApply/list");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsReceiptCancleApply"://收据作废
                        intent.putExtra("url",RetroUtil.H5app+"/isc/receiptCancelApply/list");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsWaybillCancleForm"://运单作废
                        intent.putExtra("url",RetroUtil.H5app+"/isc/goodsBillCancleApply/index");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsTechnicalSheet"://商品出运技术单
                        intent.putExtra("url",RetroUtil.H5app+"/isc/technicalApply/index");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsOrderBoard"://订单看板
                        intent.putExtra("url",RetroUtil.H5app+"/isc/orderdisplayboard");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsShipmentRank"://出运排行榜
                        intent.putExtra("url",RetroUtil.H5app+"/isc/goodsRank/rankList");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsTaskBoard"://任务看板
                        intent.putExtra("url",RetroUtil.H5app+"/isc/taskMerge/taskMergeInfo");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsInventoryBoard"://库存与出运看板
                        intent.putExtra("url",RetroUtil.H5app+"/isc/stockandshipment");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsStaffPost"://人岗维护
                        intent.putExtra("url",RetroUtil.H5app+"/isc/staffPostPreserve/staffList");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                    case "indexOmsBorrowApply"://借样申请
                        intent.putExtra("url",RetroUtil.H5app+"/isc/borrowApply/index");
                        intent.setClass(context, H5WebViewActivity.class);
                        break;
                }
                // Single launch point after the switch; every listed key has set the target class
                // and extras before this runs.
                context.startActivity(intent);
            });
            // Same four-column vertical grid as the other sections.
            StaggeredGridLayoutManager mStaggeredGridLayoutManager4 = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            funcOmsRecycle.setLayoutManager(mStaggeredGridLayoutManager4);
            // Only the OMS grid gets MyItemDecoration; the OaAdapter grids are added without
            // decoration.
            funcOmsRecycle.addItemDecoration(new MyItemDecoration());
            funcOmsRecycle.setAdapter(omsAdapter);
        }
    }

    /**
     * Releases the ButterKnife bindings after the base class tears the view down; bound fields
     * must not be used after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateView ran first and set unbinder1.
        unbinder1.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binding must happen here, before initData runs, because initData dereferences these
        // views.
        unbinder1 = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Adapter for every map-based section; each cell shows the map's image and title plus a badge
     * driven by the optional "count" value.
     */
    private class OaAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
        public OaAdapter(List<Map<String, Object>> dataList) {
            // Every section uses the same item layout; the list passed in is the one the matching
            // click listener indexes.
            super(R.layout.item_menu_mine_function, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> odd) {
            // One badge view is bound to the cell root and kept in its tag for later binds, and
            // all badge settings are applied again on each bind.
            View root = helper.getView(R.id.root);
            // Recycled cells keep their badge in a tag keyed by R.id.root, so each cell view gets
            // one QBadgeView instead of a new one per bind.
            Badge badge = (Badge) root.getTag(R.id.root);
            if (badge == null) {
                // Badge is created once per cell view and attached to the root view.
                badge = new QBadgeView(getActivity()).bindTarget(root);
                root.setTag(R.id.root, badge);
            }
            // Style settings are reapplied on every bind because a reused cell may carry offsets
            // set for a previous item's count.
            badge.setBadgeGravity(Gravity.END|Gravity.TOP);
            badge.setBadgeTextSize(12, true);
            badge.setBadgePadding(6, true);
            badge.setGravityOffset(10, 0, true);
            badge.setShowShadow(false);
            badge.setExactMode(false);
            // "image" must hold an Integer drawable id; a missing value fails when unboxed to int.
            helper.setImageResource(R.id.item_image_IV, (Integer) odd.get("image"));
            // "title" must be present, since toString is called on it directly.
            helper.setText(R.id.item_title_TV, odd.get("title").toString());
            // Count may be absent, an Integer, or another type whose text form is parsed.
            Object countObj = odd.get("count");
            // Non-Integer path: null becomes "", other objects use their toString, e.g. the String
            // "12".
            if(countObj == null || !countObj.getClass().equals(Integer.class)){
                String count = countObj == null ? "" : odd.get("count").toString();
                if(TextUtils.isEmpty(count)){
                    badge.setBadgeNumber(0);
                }else{
                    // "12" gives a badge of 12; text that is not a whole number makes
                    // Integer.valueOf throw NumberFormatException.
                    badge.setBadgeNumber(Integer.valueOf(count));
                }
            }else{
                // Integer counts are used directly, e.g. 3 shows 3; null and "" reach 0 above,
                // which QBadgeView treats as hiding the badge.
                badge.setBadgeNumber((Integer) odd.get("count"));
            }
            // Negative counts get a larger offset (21, 8) than the default (10, 0); padding stays
            // 6 in both branches.
            if(badge.getBadgeNumber()<0){
                badge.setBadgePadding(6, true);
                badge.setGravityOffset(21, 8, true);
            }else{
                badge.setBadgePadding(6, true);
                badge.setGravityOffset(10, 0, true);
            }
        }
    }
}
