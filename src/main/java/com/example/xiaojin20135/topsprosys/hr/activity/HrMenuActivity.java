/*
 * Shows the HR menu as a four-column grid fragment, opens a native screen or a web page for each
 * tapped item according to its "code", and keeps a badge count on the performance item. onCreate
 * builds the menu list first, then reads the login name that onResume's two performance list
 * queries send as filters. The query totals are stored in static fields of HrMenuHelp, and both
 * callbacks combine them into one badge value. A tip popup points at the personal-info item while
 * the "personal_info_tip" preference is "1". Tapping the overlay or stopping the activity sets it
 * to "0" and hides the tip. Errors from the performance endpoint go to the crash reporter instead
 * of the inherited handling.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.listener.GetShowPopItemViewListener;
import com.example.xiaojin20135.topsprosys.toa.activity.AgreementListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.LeaveInquiryListActivity;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrMenuActivity extends MyToolBarActivity implements GetShowPopItemViewListener {

    private boolean isMore = true;
    public SharedPreferences sharedPreferencesUserInfo;
    /**
     * Read in onCreate from the userInfo preferences, or empty when absent, and sent as both the
     * assessed-person and consult filters in the two performance queries.
     */
    private String loginName;

    /**
     * Created in makeMenus; updateMenusCount hands changed entries back to it so the grid redraws.
     */
    protected MyOaMenuItemFragment menuItemFragment;
    /**
     * Menu entries, each a map keyed by "code" and, once updateMenusCount has run for it, "count";
     * a click position indexes straight into this list.
     */
    protected List<Map<String, Object>> datas;

    //以下为显示弹窗提示
    private View mView;
    /**
     * Built anew each time the tip is shown; isShowing guards against stacking a second popup and
     * decides whether dismiss is needed.
     */
    private PopupWindow mPopupWindow;
    /**
     * Overlay shown together with the tip; tapping it turns the tip off for good.
     */
    private RelativeLayout mTipRlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //popwindow
        mView = this.getWindow().getDecorView();
        setTitleText(R.string.indexHrMobile);
        makeMenus();
        sharedPreferencesUserInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        loginName = sharedPreferencesUserInfo.getString("loginName", "");
        // showVersionTip and dismissTip use mTipRlView directly, so this lookup has to happen
        // before either of them runs.
        populateView();
    }

    /**
     * Returns the index of the first entry whose "code" equals code, or -1 for a null or empty
     * list or no match; indexOf searches again by map equality, so of two equal maps the first
     * index wins.
     */
    private int getShowPopIndex(String code) {
        if (datas == null || datas.size() == 0) {
            return -1;
        }
        for (Map<String, Object> map : datas) {
            if (code.equals(map.get("code"))) {
                return datas.indexOf(map);
            }
        }
        return -1;
    }

    /**
     * 初始化视图
     */
    private void populateView() {
        mTipRlView = (RelativeLayout) findViewById(R.id.tip_rl_click);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_menu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar gets no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    //菜单项点击事件
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            // Positions outside the list are ignored, and codes with no matching case fall through
            // without doing anything.
            if (position >= 0 && position < datas.size()) {
                Map<String, Object> map = datas.get(position);
                // A missing or null code becomes "", which matches no case.
                String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
                Bundle bundle = new Bundle();
                switch (code) {
                    //休假申请
                    case "indexRestApply":
                        canGo(HrRestApplyActivity.class);
                        break;
                    //离职申请
                    case "indexEhrResign":
                        // Web-based entries pass their page through the "url" extra to
                        // EhrWebViewActivity, while the matching "Old" codes open native screens
                        // instead.
                        bundle.putString("url", HrMenuHelp.indexEhrLeaveApplyUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //离职申请(旧接口)
                    case "indexEhrResignOld":
                        canGo(HrLeaveApplyHistoryActivity.class);
                        break;
                    //调动申请
                    case "indexEhrTransfer":
                        bundle.putString("url", HrMenuHelp.indexEhrTransferUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //调动申请（旧接口）
                    case "indexEhrTransferOld":
                        canGo(HrTransferApplyActivity.class);
                        break;
                    //待 办
                    case "indexToDeal":
                        canGo(HrUnApproveListActivity.class);
                        break;
                    //历 史
                    case "indexDealHistory":
                        canGo(HrHistoryTabActivity.class);
                        break;
                    //离职查询
                    case "indexLeaveInquiry":
                        canGo(LeaveInquiryListActivity.class);
                        break;
                    //证明书
                    case "indexagreement":
                        canGo(AgreementListActivity.class);
                        break;
                    //在职人员
                    case "indexEhrOnJobList":
                        bundle.putString("url", HrMenuHelp.onJobListUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //离职人员
                    case "indexEhrLeaveJobList":
                        bundle.putString("url", HrMenuHelp.leaveJobListUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //职级统计
                    case "indexEhrLevelStatistic":
                        bundle.putString("url", HrMenuHelp.indexEhrLevelStatisticUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //部门人员
                    case "indexEhrTeamShow":
                        bundle.putString("url", HrMenuHelp.statisticUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //亲属列表
                    case "indexEhrFamilyList":
                        bundle.putString("url", HrMenuHelp.familyListUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //我的申请
                    case "indexEhrEditApply":
                        bundle.putString("url", HrMenuHelp.applyListUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //个人信息
                    case "indexEhrPersonInfo":
                        bundle.putString("url", HrMenuHelp.personInfo);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //学历管理
                    case "indexEhrEducation":
                        bundle.putString("url", HrMenuHelp.indexEhrEducation);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //专业技能
                    case "indexEhrProfessional":
                        bundle.putString("url", HrMenuHelp.indexEhrProfessionalUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //证照管理
                    case "indexEhrCertification":
                        bundle.putString("url", HrMenuHelp.indexEhrCertificationUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //简历管理
                    case "indexEhrResume":
                        bundle.putString("url", HrMenuHelp.indexEhrResumeUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //绩效管理
                    case "indexEhrPerformance":
                        // Performance opens a submodule screen identified by code name and a
                        // localized title instead of a URL.
                        bundle.putString("codeName", "indexEhrPerformance");
                        bundle.putString("title", getResources().getString(R.string.indexEhrPerformance));
                        canGo(HrSubmoduleActivity.class, bundle);
                        break;
                    //组织目标
                    case "indexEhrOrganization":
                        bundle.putString("url", HrMenuHelp.indexEhrOrganizationUrl);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                    //医材生产造
                    case "indexSscCdmcDocEhr":

                        // Parent id defaults to "1000" and title to "" when not stored; both are
                        // URI-encoded into the query, e.g. id 1000 and title "A B" give
                        // "?qry_parentid=1000&title=A%20B".
                        String typeID = SpUtils.getString("mobileCdmcSscParentid", "1000");

                        String titleName = SpUtils.getString("mobileCdmcSscParentname", "");
                        bundle.putString("url", HrMenuHelp.indexSscCdmcDocUrl + "?qry_parentid=" + Uri.encode(typeID) + "&title=" + Uri.encode(titleName));
                        // This entry uses H5WebViewActivity, unlike the other URL entries.
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                }
            }
        }
    };

    /**
     * Code of the personal-info item that the tip popup points at.
     */
    private final String showItemName = "indexEhrPersonInfo";

    private void makeMenus() {
        Bundle bundle = getIntent().getExtras();
        // Stays 0 when the intent has no extras; getInt also returns 0 for a missing key.
        int count = 0;
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        datas = HrMenuHelp.MENU_HR_HELP.makeMenus(count, this);

        int position = getShowPopIndex(showItemName);
        String openFlag = SpUtils.getString("personal_info_tip", "1");
        // The tip-aware fragment, given the item position and this activity as item-view listener,
        // is used only when the flag is "1" and the item exists; otherwise the plain grid is
        // built.
        if (openFlag.equals("1") && position != -1) {
            menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick, position, this);
        } else {
            menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        }
        // Four columns here must match the position % 4 column test in showVersionTip.
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_hr, menuItemFragment).commit();
        // Totals left in the static counters by an earlier load set the badge to -1 straight away,
        // before this screen's own queries reply.
        if (HrMenuHelp.HrPerformance + HrMenuHelp.HrPerformanceUndesigned > 0) {
            updateMenusCount("indexEhrPerformance", -1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    public void updateMenusCount(String codeName, int count) {
        if (datas != null) {
            for (Map<String, Object> map : datas) {
                if (codeName.trim().equals(map.get("code").toString().trim())) {
                    map.put("count", count);
                    if (menuItemFragment != null) {
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries rerun on every resume, so the badge reflects changes made on screens opened
        // from this menu.
        initEhrPerformanceData();
        initEhrPerformanceDataUndesigned();
    }

    /**
     * 我的绩效-已定稿
     */
    private void initEhrPerformanceData() {
        String roleModules = SpUtils.get("roleModules", "");
        // Requests are sent only when the role string holds the "#indexEhrPerformance#" token;
        // otherwise the static counters keep their previous values.
        if (roleModules.contains("#indexEhrPerformance#")) {
            Map<String, Object> queries = new HashMap<>();
            queries.put("currentPage", "1");
            queries.put("rows", "10");
            queries.put("qry_directmanage", "2");
            // Both queries share paging and sort order. This one adds state 1 and progress state
            // 2; the other filters on qry_waitsign 2 instead.
            queries.put("sidx", "LENGTH(coachingcycle) desc,coachingcycle desc,LENGTH(deptcode) asc,modifiedon");
            queries.put("sord", "desc");
            queries.put("state", "1");
            queries.put("qry_assessmentpersoncode", loginName);
            //这里的qry_progressstate表示员工反馈标识已定稿的值
            queries.put("qry_progressstate", "2");
            queries.put("qry_consult", loginName);

            // The callback name given here matches loadPerformanceData below; keep the two in step
            // when renaming.
            HttpGetData(RetroUtil.EHR + RetroUtil.ehrperformanceNewFeedBack_list, "loadPerformanceData", queries);
        }
    }

    public void loadPerformanceData(ResponseBean baseBean) {
        // Stored in a static field so the other callback and makeMenus can combine it with the
        // undesigned total.
        HrMenuHelp.HrPerformance = CommonUtil.getIntValue(baseBean.getResult(), "totalCount");
        // Any positive combined total shows -1, e.g. 3 finalised and 0 undesigned give 3 > 0 and
        // so -1. With both at 0 the item gets this query's own total, which is 0.
        updateMenusCount("indexEhrPerformance", HrMenuHelp.HrPerformance + HrMenuHelp.HrPerformanceUndesigned > 0 ? -1 : HrMenuHelp.HrPerformance);
    }

    /**
     * 我的绩效-未定稿
     */
    private void initEhrPerformanceDataUndesigned() {
        String roleModules = SpUtils.get("roleModules", "");
        if (roleModules.contains("#indexEhrPerformance#")) {
            Map<String, Object> queries = new HashMap<>();
            queries.put("currentPage", "1");
            queries.put("rows", "10");
            queries.put("qry_directmanage", "2");
            queries.put("sidx", "LENGTH(coachingcycle) desc,coachingcycle desc,LENGTH(deptcode) asc,modifiedon");
            queries.put("sord", "desc");
            queries.put("qry_assessmentpersoncode", loginName);
            //这里的qry_waitsign表示未签字的状态
            queries.put("qry_waitsign", "2");
            queries.put("qry_consult", loginName);

            // The callback name given here matches loadPerformanceDataUnDisigned below, spelling
            // included.
            HttpGetData(RetroUtil.EHR + RetroUtil.ehrperformanceNewFeedBack_list, "loadPerformanceDataUnDisigned", queries);
        }
    }

    public void loadPerformanceDataUnDisigned(ResponseBean baseBean) {
        HrMenuHelp.HrPerformanceUndesigned = CommonUtil.getIntValue(baseBean.getResult(), "totalCount");
        // Same combination as loadPerformanceData, so whichever reply arrives last sets the badge
        // from both totals.
        updateMenusCount("indexEhrPerformance", HrMenuHelp.HrPerformance + HrMenuHelp.HrPerformanceUndesigned > 0 ? -1 : HrMenuHelp.HrPerformanceUndesigned);
    }

    /**
     * 在个人信息菜单项下显示提示弹窗
     */
    public void showVersionTip() {
        int position = getShowPopIndex(showItemName);
        // Without the personal-info item there is nothing to anchor to, so neither the overlay nor
        // the popup appears.
        if (position < 0) {
            return;
        }
        mTipRlView.setVisibility(View.VISIBLE);
        mTipRlView.setOnClickListener(view -> {
            // Persisting "0" keeps the tip from appearing again on later visits.
            SpUtils.putString("personal_info_tip", "0");
            dismissTip();
        });

        // When a popup is already up, only the overlay is refreshed and no second popup is
        // created.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        // tipView is read when the posted block runs, not when it is posted.
        mView.post(() -> {
            View contentView = LayoutInflater.from(HrMenuActivity.this).inflate(R.layout.personal_info_pop_layout, null);
            // Columns 0 and 1 get a left arrow at the anchor's left edge, while columns 2 and 3
            // get a right arrow and are shifted 180dp left, e.g. position 5 gives 5 % 4 = 1 and so
            // left, and position 6 gives 2 and so right.
            boolean isLeft = position % 4 == 0 || position % 4 == 1;
            if (isLeft) {
                contentView.findViewById(R.id.arrow_up_left).setVisibility(View.VISIBLE);
                mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The x offset is 0dp and the y offset is raw -20 pixels, lifting the popup
                // slightly onto the anchor.
                mPopupWindow.showAsDropDown(tipView, BitMapUtils.dip2px(0, HrMenuActivity.this), -20);
            } else {
                contentView.findViewById(R.id.arrow_up_right).setVisibility(View.VISIBLE);
                mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.showAsDropDown(tipView,
                        BitMapUtils.dip2px(-180, HrMenuActivity.this), -20);
            }
        });
    }

    /**
     * 隐藏提示信息
     */
    public void dismissTip() {
        // Hides the overlay whether or not a popup exists, then dismisses the popup only if it is
        // showing.
        mTipRlView.setVisibility(View.GONE);

        // 隐藏提示框
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private View tipView;

    @Override
    public void getItemView(View view) {
        // Stores the anchor for showVersionTip and shows the tip only while the flag is still "1".
        this.tipView = view;
        String openFlag = SpUtils.getString("personal_info_tip", "1");
        if (openFlag.equals("1")){
            showVersionTip();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen turns the tip off for good, even if the overlay was never tapped.
        SpUtils.putString("personal_info_tip", "0");
        dismissTip();
    }

    @Override
    public void requestError(ResponseBean baseBean) {
        String url = baseBean.getRequestMineUrl();
        // Only failures of the performance list request bypass the inherited handling; the message
        // and URL go to the crash reporter instead.
        if (url.contains(RetroUtil.EHR + RetroUtil.ehrperformanceNewFeedBack_list)) {
            CrashReport.postCatchedException(new Throwable("错误信息提示：" + baseBean.getMessage() + "\n错误地址URL：" + baseBean.getRequestMineUrl()));
        } else {
            super.requestError(baseBean);
        }
    }

    @Override
    public void loadError(Throwable e) {
        String message = e.getMessage();
        // Matching relies on the endpoint appearing in the exception message; a null message goes
        // to the inherited handling.
        if (message != null && message.contains(RetroUtil.EHR + RetroUtil.ehrperformanceNewFeedBack_list)) {
            CrashReport.postCatchedException(new Throwable("错误信息提示：" + e.getMessage()));
        } else {
            super.loadError(e);
        }
    }
}
