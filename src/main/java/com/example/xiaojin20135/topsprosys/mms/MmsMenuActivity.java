/*
 * Builds a menu screen of six sections (approval, board, lead, vague lead, customer, itr), each a
 * four-column grid of icon tiles with count badges. onCreate sets the title from the intent and
 * binds the views. initMenu then reads a to-do count and a role-module string, asks MmsHelp for
 * each section's entries, and shows a section only when it has entries and the role string holds
 * its marker. Each section gets an adapter and a click listener that turns the tapped entry's code
 * into a bundle and a target screen, reading the same list position the adapter rendered.
 * updateMenusCount patches counts in a separate list that is pushed to a fragment.
 */
package com.example.xiaojin20135.topsprosys.mms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.mpm.IndexMpmMenuActivity;
import com.example.xiaojin20135.topsprosys.sd.IndexSDMenuActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MmsMenuActivity extends MyToolBarActivity {

    /**
     * Layout resource handed to the base class; every id bound below must exist in it, because
     * each lookup in the binding class is required.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.mms_activity_menu;
    }

    /**
     * Binding handle returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    protected MyOaMenuItemFragment menuItemFragment;
    protected List<Map<String, Object>> datas;//缺省菜单列表

    /**
     * One adapter per section, each built over the matching list below; the same list is indexed
     * by position in that section's click listener.
     */
    public MmsAdapter approvalAdapter;
    public MmsAdapter boardAdapter;
    public MmsAdapter leadAdapter;
    public MmsAdapter vagueLeadAdapter;
    public MmsAdapter customerAdapter;
    public MmsAdapter itrAdapter;

    /**
     * Entries from MmsHelp, one map per tile; the keys read in this class are code, title, image
     * and count.
     */
    protected List<Map<String, Object>> approvalDatas;
    protected List<Map<String, Object>> boardDatas;
    protected List<Map<String, Object>> leadDatas;
    protected List<Map<String, Object>> vagueLeadDatas;
    protected List<Map<String, Object>> customerDatas;
    protected List<Map<String, Object>> itrDatas;
    /**
     * Scroll container for all sections, made visible only after initMenu has configured every
     * section.
     */
    @BindView(R.id.mms_content)
    NestedScrollView mmsContent;
    /**
     * Each section has a header text, a wrapping layout whose visibility gates the section, and a
     * grid; this triple repeats for the other five sections.
     */
    @BindView(R.id.func_approval)
    TextView funcApproval;
    @BindView(R.id.func_approval_ll)
    LinearLayout funcApprovalLl;
    @BindView(R.id.func_approval_recycle)
    RecyclerView funcApprovalRecycle;
    @BindView(R.id.func_board)
    TextView funcBoard;
    @BindView(R.id.func_board_ll)
    LinearLayout funcBoardLl;
    @BindView(R.id.func_board_recycle)
    RecyclerView funcBoardRecycle;
    @BindView(R.id.func_lead)
    TextView funcLead;
    @BindView(R.id.func_lead_ll)
    LinearLayout funcLeadLl;
    @BindView(R.id.func_lead_recycle)
    RecyclerView funcLeadRecycle;
    @BindView(R.id.func_vagueLead)
    TextView funcVagueLead;
    @BindView(R.id.func_vagueLead_ll)
    LinearLayout funcVagueLeadLl;
    @BindView(R.id.func_vagueLead_recycle)
    RecyclerView funcVagueLeadRecycle;
    @BindView(R.id.func_customer)
    TextView funcCustomer;
    @BindView(R.id.func_customer_ll)
    LinearLayout funcCustomerLl;
    @BindView(R.id.func_customer_recycle)
    RecyclerView funcCustomerRecycle;
    @BindView(R.id.func_itr)
    TextView funcItr;
    @BindView(R.id.func_itr_ll)
    LinearLayout funcItrLl;
    @BindView(R.id.func_itr_recycle)
    RecyclerView funcItrRecycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the intent has no title extra, a null title is passed through.
        setTitleText(getIntent().getStringExtra("title"));
        // Binding must come before initMenu, which dereferences the bound views.
        unbinder = ButterKnife.bind(this);

        initMenu();

    }


    /**
     * Runs once from onCreate and repeats the same steps for each of the six sections: fetch
     * entries, gate visibility, install a four-column vertical staggered grid with an adapter,
     * then attach a click listener.
     */
    private void initMenu() {

        int toDoCount = 0;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            toDoCount = extras.getInt("count");
        }
        // Role markers are matched with surrounding '#', so "#indexMmsApproval#" does not match
        // inside "#indexMmsApprovalHistory#". With nothing stored, the empty default matches no
        // marker and no section is made visible here.
        String roleModules = SpUtils.get("roleModules", "");

        approvalDatas = MmsHelp.MMS_HELP.makeApprovalMenus(toDoCount, this);
        // A section is shown only if it has entries and the role string grants its marker.
        // Otherwise its layout keeps the visibility the layout file gives it, though the adapter
        // is still attached below.
        if (approvalDatas.size() != 0
                && roleModules.contains("#indexMmsApproval#")) {
            funcApprovalLl.setVisibility(View.VISIBLE);
            funcApproval.setText("我的办理");
        }

        approvalAdapter = new MmsAdapter(approvalDatas);
        StaggeredGridLayoutManager layoutManagerApproval = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        funcApprovalRecycle.setLayoutManager(layoutManagerApproval);
        funcApprovalRecycle.setAdapter(approvalAdapter);
        // The listener reads approvalDatas by position, so that list must not be replaced or
        // reordered without notifying the adapter.
        approvalAdapter.setOnItemClickListener((adapter, view, position) -> {

            Bundle bundle = new Bundle();
            Map<String, Object> item = approvalDatas.get(position);
            // A missing or null code stays empty, matches no case in the switch, and the tap does
            // nothing; a missing title likewise falls back to empty.
            String code = "";
            String title = "";
            if (item.containsKey("code") && item.get("code") != null) {
                code = item.get("code").toString();
            }
            if (item.containsKey("title") && item.get("title") != null) {
                title = item.get("title").toString();
            }

            // Code and title are sent under both the main and the sub keys, so the target sees the
            // same values whichever pair it reads.
            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            // Pending and handled entries open the same list screen and differ only in the
            // isApprove flag and the comma-separated state filter ("1" versus "2,3,8").
            switch (code) {
                case "indexMmsApproval": {
                    //待办理
                    bundle.putString("isApprove", "1");
                    bundle.putString("state", "1");
                    canGo(MmsApproveListActivity.class, bundle);

                    break;
                }
                case "indexMmsApprovalHistory":
                    //已办理
                    bundle.putString("state", "2,3,8");
                    bundle.putString("isApprove", "0");
                    canGo(MmsApproveListActivity.class, bundle);
                    break;
                default:
                    break;
            }
        });



        // Board tiles open web pages: each code maps to a path appended to RetroUtil.H5app and is
        // passed as url to H5WebViewActivity.
        boardDatas = MmsHelp.MMS_HELP.makeBoardMenus(toDoCount,this);
        if(boardDatas.size() != 0
                    &&roleModules.contains("#indexMmsLtcTaskCard#")){
            funcBoardLl.setVisibility(View.VISIBLE);
            funcBoard.setText("看板中心");
        }

        boardAdapter = new MmsAdapter(boardDatas);
        StaggeredGridLayoutManager layoutManagerboard = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        funcBoardRecycle.setLayoutManager(layoutManagerboard);
        funcBoardRecycle.setAdapter(boardAdapter);
        boardAdapter.setOnItemClickListener((adapter, view, position) -> {

            Bundle bundle = new Bundle();
            Map<String, Object> item = boardDatas.get(position);
            String code = "";
            String title = "";
            if (item.containsKey("code") && item.get("code") != null) {
                code = item.get("code").toString();
            }
            if (item.containsKey("title") && item.get("title") != null) {
                title = item.get("title").toString();
            }

            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            // Codes with no case, including the empty code, leave the switch without navigating.
            switch (code) {
                case "indexMmsLtcRankingBoard":
                    //销售员排行榜
                    bundle.putString("url", RetroUtil.H5app + "/ltc/board/ranking");
                    canGo(H5WebViewActivity.class, bundle);
                    break;
                case "indexMmsLtcTaskCard":
                        //工作卡
                        bundle.putString("url", RetroUtil.H5app + "/ltc/board/task");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                case "indexMmsLtcSellRooter":
                        //销售路
                        bundle.putString("url", RetroUtil.H5app + "/ltc/board/sale");
                        canGo(H5WebViewActivity.class, bundle);
                        break;
                case "indexMmsLtcMapBoard":
                bundle.putString("url", RetroUtil.H5app + "/ltc/board/mapBoard");
                canGo(H5WebViewActivity.class, bundle);

        }});


        // Lead entries mix destinations: web pages under RetroUtil.H5app, the SD and MPM menu
        // screens, and the bid history list.
        leadDatas = MmsHelp.MMS_HELP.makeLeadMenus(toDoCount, this);
        if (leadDatas.size() != 0
                && roleModules.contains("#indexMmsLtcThreadManager#")) {
            funcLeadLl.setVisibility(View.VISIBLE);
            funcLead.setText("线索到回款");
        }

        leadAdapter = new MmsAdapter(leadDatas);
        StaggeredGridLayoutManager layoutManagerlead = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        funcLeadRecycle.setLayoutManager(layoutManagerlead);
        funcLeadRecycle.setAdapter(leadAdapter);
        leadAdapter.setOnItemClickListener((adapter, view, position) -> {

            Bundle bundle = new Bundle();
            Map<String, Object> item = leadDatas.get(position);
            String code = "";
            String title = "";
            if (item.containsKey("code") && item.get("code") != null) {
                code = item.get("code").toString();
            }
            if (item.containsKey("title") && item.get("title") != null) {
                title = item.get("title").toString();
            }

            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            switch (code) {
                case "indexMmsLtcThreadManager":
                    //线索管理
                    bundle.putString("url", RetroUtil.H5app + "/ltc/lead/leadManage");
                    canGo(H5WebViewActivity.class, bundle);
                    break;
                case "indexMmsLtcSdManager":
                    // Menu screens reached this way receive only the code and title keys, with no
                    // url.
                    canGo(IndexSDMenuActivity.class, bundle);
                    break;
                case "indexMmsLtcChanceManager":
                    //商机管理
                    bundle.putString("url", RetroUtil.H5app + "/ltc/chance/index");
                    canGo(H5WebViewActivity.class, bundle);
                    break;
                case "indexMmsLtcContactManager":
                    //项目管理
                    bundle.putString("url", RetroUtil.H5app + "/ltc/mce/list");
                    canGo(H5WebViewActivity.class, bundle);
                    break;
                case "indexMmsLtcContactApproval":
                    //报批管理
                    bundle.putString("url", RetroUtil.H5app + "/ltc/mce/approval/testList");
                    canGo(H5WebViewActivity.class, bundle);
                    break;
                case "indexMmsLtcMpmManager":
                    canGo(IndexMpmMenuActivity.class, bundle);
                    break;
                case "indexMmsBid":
                    //投标管理
                    canGo(MmsBidHistoryListActivity.class, bundle);
                    break;
            }
        });



        // Only one code navigates in this section; any other entry in vagueLeadDatas is shown but
        // does nothing on tap.
        vagueLeadDatas = MmsHelp.MMS_HELP.makeVagueLeadMenus(toDoCount, this);
        if(vagueLeadDatas.size() != 0
                && roleModules.contains("#indexMmsLtcVagueLeadManger#")){
            funcVagueLeadLl.setVisibility(View.VISIBLE);
            funcVagueLead.setText("市场洞察");
        }

        vagueLeadAdapter  = new MmsAdapter(vagueLeadDatas);
        StaggeredGridLayoutManager layoutManagervagueLead = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        funcVagueLeadRecycle.setLayoutManager(layoutManagervagueLead);
        funcVagueLeadRecycle.setAdapter(vagueLeadAdapter);
        vagueLeadAdapter.setOnItemClickListener((adapter, view, position) -> {

            Bundle bundle = new Bundle();
            Map<String, Object> item = vagueLeadDatas.get(position);
            String code = "";
            String title = "";
            if (item.containsKey("code") && item.get("code") != null) {
                code = item.get("code").toString();
            }
            if (item.containsKey("title") && item.get("title") != null) {
                title = item.get("title").toString();
            }

            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            switch (code) {
                case "indexMmsLtcVagueLeadManger":
                    bundle.putString("url", RetroUtil.H5app + "/ltc/vagueLead/index");
                    canGo(H5WebViewActivity.class, bundle);
                    break;
            }
        });

        // Customer manage and relation push share one submodule screen and are told apart by
        // codeName in the bundle. The instruction entry uses a fixed url from MmsHelp and a
        // different web view class.
        customerDatas = MmsHelp.MMS_HELP.makeCustomerMenus(toDoCount, this);
        if (customerDatas.size() != 0
                && roleModules.contains("#indexMcrCustomerManage#")) {
            funcCustomerLl.setVisibility(View.VISIBLE);
            funcCustomer.setText("客户关系管理");
        }

        customerAdapter = new MmsAdapter(customerDatas);
        StaggeredGridLayoutManager layoutManagercustomer = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        funcCustomerRecycle.setLayoutManager(layoutManagercustomer);
        funcCustomerRecycle.setAdapter(customerAdapter);
        customerAdapter.setOnItemClickListener((adapter, view, position) -> {

            Bundle bundle = new Bundle();
            Map<String, Object> item = customerDatas.get(position);
            String code = "";
            String title = "";
            if (item.containsKey("code") && item.get("code") != null) {
                code = item.get("code").toString();
            }
            if (item.containsKey("title") && item.get("title") != null) {
                title = item.get("title").toString();
            }

            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            switch (code) {
                case "indexMcrCustomerManage":
                case "indexMcrRelationPush":
                    canGo(MmsLtcSubmoduleActivity.class, bundle);
                    break;
                case "indexMcrInstruction":
                    bundle.putString("url", MmsHelp.indexMcrInstructionUrl);
                    canGo(McrH5WebViewActivity.class, bundle);
                    break;
                default:
                    break;
            }
        });



        // Each ITR code takes its url from a MmsHelp constant instead of building it from
        // RetroUtil.H5app.
        itrDatas = MmsHelp.MMS_HELP.makeItrMenus(toDoCount, this);
        if(itrDatas.size() != 0
                && roleModules.contains("#indexMmsItr#")){
            funcItrLl.setVisibility(View.VISIBLE);
            funcItr.setText("问题到解决");
        }

        itrAdapter  = new MmsAdapter(itrDatas);
        StaggeredGridLayoutManager layoutManageritr = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        funcItrRecycle.setLayoutManager(layoutManageritr);
        funcItrRecycle.setAdapter(itrAdapter);
        itrAdapter.setOnItemClickListener((adapter, view, position) -> {

            Bundle bundle = new Bundle();
            Map<String, Object> item = itrDatas.get(position);
            String code = "";
            String title = "";
            if (item.containsKey("code") && item.get("code") != null) {
                code = item.get("code").toString();
            }
            if (item.containsKey("title") && item.get("title") != null) {
                title = item.get("title").toString();
            }

            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            switch (code) {
                case "indexMmsItrTechService":
                    //技术服务单
                    bundle.putString("url", MmsHelp.indexItrTechServiceUrl);
                    canGo(H5WebViewActivity.class,bundle);
                    break;
                case "indexMmsItrGenProblem":
                    //普通问题单
                    bundle.putString("url", MmsHelp.indexItrGenProblemUrl);
                    canGo(H5WebViewActivity.class,bundle);
                    break;
                case "indexMmsItrMyTask":
                    //我的任务
                    bundle.putString("url", MmsHelp.indexItrMyTaskUrl);
                    canGo(H5WebViewActivity.class,bundle);
                    break;
                case "indexMmsItrProblemUpgrade":
                    //问题升级管理
                    bundle.putString("url", MmsHelp.indexItrProblemUpgradeUrl);
                    canGo(H5WebViewActivity.class,bundle);
                    break;
                case "indexMmsItrUnTechService":
                    //非技术服务单
                    bundle.putString("url", MmsHelp.indexItrUnTechServiceUrl);
                    canGo(H5WebViewActivity.class,bundle);
                    break;
            }
        });

        // 内容展示出来
        mmsContent.setVisibility(View.VISIBLE);

    }

    /**
     * Releases the view bindings after the base teardown; unbind nulls the view fields and throws
     * if it is called twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Renders one tile per map using item_menu_mine_function. Each map must hold an Integer under
     * image and a non-null title, or binding fails with a cast or null error.
     */
    private class MmsAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public MmsAdapter(@Nullable List<Map<String, Object>> data) {
            super(R.layout.item_menu_mine_function, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> item) {

            // One badge view is bound to the cell root and kept in its tag for later binds, and
            // its style is set before the number.
            View root = helper.getView(R.id.root);
            Badge badgeView = (Badge) root.getTag(R.id.root);
            if (badgeView == null) {
                badgeView = new QBadgeView(MmsMenuActivity.this).bindTarget(root);
                root.setTag(R.id.root, badgeView);
            }
            // Style is reapplied on every bind because a recycled cell's badge may still carry the
            // offset chosen for its previous item.
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setBadgeTextSize(12, true);
            badgeView.setBadgePadding(6, true);
            badgeView.setGravityOffset(10, 0, true);
            badgeView.setShowShadow(false);
            badgeView.setExactMode(false);

            helper.setImageResource(R.id.item_image_IV, (Integer) item.get("image"));
            helper.setText(R.id.item_title_TV, item.get("title").toString());

            // The count may arrive as an Integer or as another type. An Integer is used directly,
            // and null or empty text gives 0. Anything else is converted to text and parsed, so a
            // String "5" and a Long 5 both give 5, and non-numeric text throws
            // NumberFormatException.
            Object badgeRawCount=item.get("count");
            int count = 0;
            String countStr="";
            if(badgeRawCount!=null&& badgeRawCount.getClass().equals(Integer.class)){
                count= (int) item.get("count");
            }else{
                if(item.get("count")==null ){
                    countStr="";
                }else{
                    countStr= String.valueOf(item.get("count"));
                }

                if(TextUtils.isEmpty(countStr)){
                    count=0;
                }else{
                    count=Integer.valueOf(countStr);
                }
            }

            // Set before the check below, which reads the number back from the badge.
            badgeView.setBadgeNumber(count);

            // A negative number gets offset (21, 8) and zero or more gets (20, 0); either one
            // replaces the offset set earlier in this method.
            if (badgeView.getBadgeNumber() < 0) {
                badgeView.setBadgePadding(6, true);
                badgeView.setGravityOffset(21, 8, true);
            } else {
                badgeView.setBadgePadding(6, true);
                badgeView.setGravityOffset(20, 0, true);
            }

        }
    }

    /**
     * Sets count on the first entry of datas whose trimmed code equals the trimmed argument, then
     * refreshes menuItemFragment if present. Nothing happens when datas is null or no code
     * matches. The argument must be non-null, and every entry scanned before a match must have a
     * non-null code.
     */
    @Override
    public void updateMenusCount(String code, int count) {

        if (datas == null) return;

        for (Map<String, Object> dat : datas) {
            if (code.trim().equals(dat.get("code").toString().trim())) {
                dat.put("count", count);
                // The fragment receives the whole list again and is told to refresh; without a
                // fragment, only the map is changed.
                if (menuItemFragment != null) {
                    menuItemFragment.setDatas(datas);
                    menuItemFragment.updataInfo();
                }
                // Stops at the first match, so duplicate codes later in the list keep their old
                // count.
                break;
            }
        }
    }
}
