/*
 * Shows a grid of menu entries and opens a screen for the entry the user taps. A list of maps,
 * each with a "code" and an optional "count", is copied in through getInstance or setDatas, which
 * also builds the click handler. onCreateView then lays the list out in a RecyclerView as a
 * vertical staggered grid of spanCount columns and registers for EventBus. Count updates arrive
 * through setEXistDatas or as a sticky ToaDatasMessage, are merged into the maps by code, and
 * redraw the adapter. A tap reaches itemClick, which passes the position to the handler; the
 * handler switches on the item's code, fills a Bundle and starts the matching activity through
 * canGo.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.menuitem.help.MyItemDecoration;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.CdmcWebview;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.IUpdateMenu;
import com.example.xiaojin20135.topsprosys.activity.WebStudyViewActivity;
import com.example.xiaojin20135.topsprosys.activity.WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveListActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.MyNewMenuItemAdapter;
import com.example.xiaojin20135.topsprosys.bid.activity.BidMainActivity;
import com.example.xiaojin20135.topsprosys.bsp.BspMenuActivity;
import com.example.xiaojin20135.topsprosys.crm.activity.CrmMenuActivity;
import com.example.xiaojin20135.topsprosys.crm.activity.RasMenuActivity;
import com.example.xiaojin20135.topsprosys.epidemic.activity.EpidemicMenuActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErMainActivity;
import com.example.xiaojin20135.topsprosys.grade.activity.GradeListActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrMenuActivity;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.isc.IscMenuActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisMenuActivity;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.MarketPlanListActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsMenuActivity;
import com.example.xiaojin20135.topsprosys.mpm.IndexMpmMenuActivity;
import com.example.xiaojin20135.topsprosys.oms.omsMenu.OmsMenuActivity;
import com.example.xiaojin20135.topsprosys.planFileSystem.activity.PlanFileSystemListActivity;
import com.example.xiaojin20135.topsprosys.plm.activity.MyPlmApproveListActivity;
import com.example.xiaojin20135.topsprosys.plm.activity.PlmListActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessMcrMenuActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessMenuActivity;
import com.example.xiaojin20135.topsprosys.productPrice.ProductMenuActivity;
import com.example.xiaojin20135.topsprosys.productPrice.ProductMyqueryListActivity;
import com.example.xiaojin20135.topsprosys.productPrice.ProductTabActivity;
import com.example.xiaojin20135.topsprosys.projectManage.IndexPmMenuActivity;
import com.example.xiaojin20135.topsprosys.record.MeetMenuActivity;
import com.example.xiaojin20135.topsprosys.restaurant.activity.RestaurantMenuActivity;
import com.example.xiaojin20135.topsprosys.restaurant.activity.StaffRestaurantActivity;
import com.example.xiaojin20135.topsprosys.restaurant.help.RestaurantMenuHelp;
import com.example.xiaojin20135.topsprosys.scrmf.activity.FireFightLogisMenuActivity;
import com.example.xiaojin20135.topsprosys.srm.omsMenu.SrmMenuActivity;
import com.example.xiaojin20135.topsprosys.term.activity.TerMenuActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileCenterActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadCenterActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaMainActivity;
import com.example.xiaojin20135.topsprosys.toa.help.ToaDatasMessage;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.index.CalendarActivity2;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the adapter's IMemuItemClick, and it forwards each tap to the separate
 * handler that setLisenner builds.
 */
public class MyNewOaMenuItemFragment extends Fragment implements IMemuItemClick {
    /**
     * The fragment owns this list. setDatas replaces its contents but never the list object, so
     * the adapter built in initMenu keeps reading the same list. The maps inside are the caller's
     * own references, so counts written by setEXistDatas also show up in the caller's maps.
     */
    List<Map<String, Object>> datas = new ArrayList<>();
    RecyclerView menu_item_RV;
    private BaseActivity baseActivity;
    /**
     * Column count, 4 by default. It is read only once, in initMenu, so setSpanCount takes effect
     * only if it is called before onCreateView.
     */
    public int spanCount = 4;
    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Static, so every instance shares it. When it is set, onActivityCreated asks it to refresh
     * menu counts each time a fragment's activity is created.
     */
    public static IUpdateMenu IUpdateMenu;

    /**
     * Stays null until initMenu runs, which is why updataInfo, setEXistDatas and the sticky
     * handler all check it before use.
     */
    public MyNewMenuItemAdapter menuItemAdapter;

    /**
     * Sets fields directly instead of using fragment arguments. Going through setDatas also builds
     * iMemuItemClick, which itemClick relies on.
     */
    public static MyNewOaMenuItemFragment getInstance(BaseActivity baseActivity, List<Map<String, Object>> datas) {
        MyNewOaMenuItemFragment f = new MyNewOaMenuItemFragment();
        f.setBaseActivity(baseActivity);
        f.setDatas(datas);
        return f;
    }


    /**
     * Redraws the grid after the maps were changed elsewhere. Before the view exists it does
     * nothing.
     */
    public void updataInfo() {
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates and binds first so that banner and menu_item_RV exist. initMenu has to follow
        // initView because it uses menu_item_RV.
        View view = inflater.inflate(R.layout.fragment_myoa_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initMenu();
        // Registration comes last because a sticky ToaDatasMessage can be delivered during
        // register, and onGetStickyEvent applies it only once initMenu has set menuItemAdapter.
        // The isRegistered check skips a second registration when this instance is still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null-checked because the static hook may never have been assigned.
        if (IUpdateMenu != null) {
            IUpdateMenu.updateMenuCount();
        }
    }


    public void initView(View view) {
        // The grid is looked up by hand here, whereas banner comes from the ButterKnife binding.
        menu_item_RV = view.findViewById(R.id.menu_item_RV);
    }

    public void initMenu() {
        StaggeredGridLayoutManager gridLayoutManger = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        // Lays items out top to bottom in spanCount columns, each column stacking its items
        // independently.
        menu_item_RV.setLayoutManager(gridLayoutManger);
        menu_item_RV.addItemDecoration(new MyItemDecoration());
        // The adapter receives this fragment as its click listener and the same datas list, so
        // changes to the maps appear after notifyDataSetChanged.
        menuItemAdapter = new MyNewMenuItemAdapter(baseActivity, this, menu_item_RV, datas);
        menu_item_RV.setAdapter(menuItemAdapter);
    }

    /**
     * Copies the references into the owned list and then rebuilds the click handler. A null
     * argument makes addAll throw NullPointerException before the handler is built.
     */
    public void setDatas(List<Map<String, Object>> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        setLisenner();
    }

    /**
     * Merges counts by code. For each incoming item, the first menu item whose code equals the
     * incoming code with spaces trimmed takes its count. Unmatched menu items keep their old
     * count, and unmatched incoming items are ignored. Example: incoming {code " indexHr ", count
     * 5} sets count 5 on the menu item whose code is "indexHr". The menu code has to be a String
     * for equals to match, and every incoming item needs a non-null code.
     */
    public void setEXistDatas(List<Map<String, Object>> existDatas) {
        for (Map<String, Object> existItem : existDatas) {
            for (Map<String, Object> item : datas) {
                if (item.get("code") != null && item.get("code").equals(existItem.get("code").toString().trim())) {
                    item.put("count", existItem.get("count"));
                    break;
                }
            }
        }
        if (menuItemAdapter != null) {
            this.menuItemAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sets the context used by the adapter and by canGo. It must be set before the view is created
     * or a tap arrives.
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Built by setLisenner. It stays null until setDatas or getInstance has run.
     */
    public IMemuItemClick iMemuItemClick;

    /**
     * Reached from the adapter; the switch in the handler decides where the tap leads.
     */
    @Override
    public void itemClick(int position) {
        iMemuItemClick.itemClick(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the ButterKnife binding and the EventBus registration made in onCreateView, so
        // that a later onCreateView can bind and register again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the last posted ToaDatasMessage also reaches a fragment that registers after it
     * was posted. It runs on the main thread because it touches the adapter, and it is ignored
     * until the adapter exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(ToaDatasMessage toaDatas) {
        if (menuItemAdapter != null) {
            this.setEXistDatas(toaDatas.getDatas());
            this.menuItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a tapped position to a screen. The position indexes datas, so it must be below
     * datas.size(), and negative positions are dropped. A missing code leaves code empty, which
     * matches no case, so the tap does nothing. A missing count gives 0.
     */
    public void setLisenner() {
        iMemuItemClick = new IMemuItemClick() {
            @SingleClick
            @Override
            public void itemClick(int position) {
                if (position < 0)
                    return;
                Map<String, Object> serviceM = datas.get(position);
                String code = "";
                int count = 0;
                if (serviceM.containsKey("code") && serviceM.get("code") != null) {
                    code = serviceM.get("code").toString();
                }
                if (serviceM.containsKey("count") && serviceM.get("count") != null) {
                    // The count is parsed from its text, so it must read as an integer such as
                    // "3"; any other text throws NumberFormatException.
                    count = Integer.parseInt(serviceM.get("count").toString());
                }
                Bundle bundle = new Bundle();
                // Every target receives count by default. Individual cases may overwrite it or add
                // further keys.
                bundle.putInt("count", count);
                switch (code) {
                    case "indexHr":
                        // HR receives count reduced by three HR totals. For example, count 10 with
                        // totals 2, 3 and 1 gives 4.
                        bundle.putInt("count", count - HrMenuHelp.MENU_HR_HELP.getAgreementData() - HrMenuHelp.HrApporve - HrMenuHelp.HrRecords);
                        canGo(HrMenuActivity.class, bundle);
                        break;
                    case "indexPlm":
                        canGo(PlmListActivity.class);
                        break;
                    case "indexCrm":
                        // Users whose stored roleModules text contains indexOrderList or
                        // indexRepair get the CRM menu. Everyone else goes straight to the
                        // approval list with codeName indexCrm. The test is a substring match on
                        // the whole stored string.
                        if (SpUtils.get("roleModules", "").contains("indexOrderList")
                                || SpUtils.get("roleModules", "").contains("indexRepair")) {
                            canGo(CrmMenuActivity.class, bundle);
                        } else {
                            bundle.putString("codeName", "indexCrm");
                            canGo(MyApproveListActivity.class, bundle);
                        }
                        break;
                    case "indexCrmMain":
                        canGo(CrmMenuActivity.class, bundle);
                        break;
                    case "indexCrmReim":
                        bundle.putString("codeName", "indexCrmReim");
                        canGo(MyApproveListActivity.class, bundle);
                        break;
                    case "indexOffice":
                        bundle.putString("codeName", "indexOffice");
                        canGo(MyApproveListActivity.class, bundle);
                        break;
                    case "indexPlanFileSystem":
                        canGo(PlanFileSystemListActivity.class);
                        break;
                    case "myMessage":
                        bundle.putString("codeName", "indexFactoryMessage");
                        bundle.putString("subCodeName", "indexFactoryMessage");
                        bundle.putString("subTitle", getString(R.string.indexMessageMobile));
                        // subIndex is the tapped grid position.
                        bundle.putInt("subIndex", position);
                        canGo(ToaContentActivity.class, bundle);
                        break;
                    case "indexTpattern":
                        canGo(GradeListActivity.class);
                        break;
                    case "indexMarketPlan":
                        // MarketPlanListActivity serves three codes that are told apart only by
                        // baseType: 2 here, 1 for indexVideo and 0 for indexMessage.
                        bundle.putString("baseType", "2");
                        canGo(MarketPlanListActivity.class, bundle);
                        break;
                    case "indexVideo":
                        bundle.putString("baseType", "1");
                        canGo(MarketPlanListActivity.class, bundle);
                        break;
                    case "indexBid":
                        bundle.putString("codeName", "indexBid");
                        canGo(BidMainActivity.class, bundle);
                        break;

                    case "indexMessage":
                        bundle.putString("baseType", "0");
                        canGo(MarketPlanListActivity.class, bundle);
                        break;

                    case "indexOrt":
                        bundle.putString("codeName", "indexOrt");
                        canGo(MyApproveListActivity.class, bundle);
                        break;
                    case "indexToaMobile":
                        canGo(ToaMainActivity.class, bundle);
                        break;

                    case "indexEr":
                        bundle.putString("codeName", "indexEr");
                        // Titles in this and later cases come from MyCache under the code string.
                        // What MyCache holds is filled in elsewhere.
                        bundle.putString("title", MyCache.getInstance().getString("indexEr"));
                        canGo(ErMainActivity.class, bundle);
                        break;
                    case "indexProductPrice":
                        bundle.putString("codeName", MyCache.getInstance().getString("indexProductPrice"));
                        canGo(ProductTabActivity.class, bundle);
                        break;
                    case "indexProductPriceAll":
                        bundle.putString("codeName", "indexProductPriceAll");
                        // This title is read from the tapped item's own map, so a non-String value
                        // there fails the cast.
                        bundle.putString("title", (String) serviceM.get("title"));
                        canGo(ProductMenuActivity.class, bundle);
                        break;
                    case "indexForum":
                        canGo(WebViewActivity.class);
                        break;
                    case "indexQuotationQuery":
                        bundle.putString("codeName", code);
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        // A Bundle keeps only the last value per key. So codeName ends up as the
                        // MyCache value for indexQuotationQuery, while updateDateCode carries the
                        // code together with its cached title.
                        bundle.putCharSequenceArray("updateDateCode", new String[]{code, MyCache.getInstance().getString(code)});
                        bundle.putString("codeName", MyCache.getInstance().getString("indexQuotationQuery"));
                        canGo(ProductMyqueryListActivity.class, bundle);
                        break;
                    case "indexTransferDoc":
                        // The four document-transfer cases differ only in flags. This one opens
                        // FileCenterActivity with ismain 1 and type 0. The culture, news and train
                        // cases open FileReadCenterActivity with ismain 0 and types 5, 3 and 4.
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "1");
                        bundle.putString("type", "0");
                        canGo(FileCenterActivity.class, bundle);
                        break;
                    case "indexTransferCulture":
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "5");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case "indexTransferNews":
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "3");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case "indexTransferFlowManage":
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(LiuChengActivity.class, bundle);
                        break;

                    case "indexTransferTrain":
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "4");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case "indexTrain":
                        canGo(WebStudyViewActivity.class);
                        break;
                    case "indexRestaurant":
                        // makeMenus builds the restaurant sub-menu from count. If it has exactly
                        // one entry, that entry opens directly, titled with its own title or the
                        // default string resource. Otherwise RestaurantMenuActivity lists the
                        // entries.
                        if (RestaurantMenuHelp.MENU_HELP.makeMenus(count, getActivity()).size() == 1) {
                            Map<String, Object> map = RestaurantMenuHelp.MENU_HELP.makeMenus(count, getActivity()).get(0);
                            if (map.containsKey("title"))
                                bundle.putString("title", map.get("title").toString());
                            else
                                bundle.putString("title", getResources().getString(R.string.indexStaffRestaurant));
                            canGo(StaffRestaurantActivity.class, bundle);
                        } else {
                            canGo(RestaurantMenuActivity.class);
                        }
                        break;
                    case "indexSchedule":
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(CalendarActivity2.class, bundle);
                        break;
                    case "indexPlmApproval":
                        bundle.putString("codeName", "indexPlmApproval");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(MyPlmApproveListActivity.class, bundle);
                        break;
                    case "indexLogistcs":
                        canGo(LogisMenuActivity.class, bundle);
                        break;
                    case "indexScrmf":
                        canGo(FireFightLogisMenuActivity.class, bundle);
                        break;
                    case "indexFlowManage":
                        bundle.putString("codeName", "indexFlowManage");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(ProcessMenuActivity.class, bundle);
                        break;
                    case "indexMcrFlow":
                        bundle.putString("codeName", "indexMcrFlow");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        Log.e("indexMcrflow","mcrfow");
                        canGo(ProcessMcrMenuActivity.class, bundle);
                        break;
                    case "indexTerm":
                        bundle.putString("codeName", "indexTerm");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(TerMenuActivity.class, bundle);
                        break;
                    case "indexEpidemic":
                        bundle.putString("codeName", "indexEpidemic");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(EpidemicMenuActivity.class, bundle);
                        break;
                    case "indexMms":
                        bundle.putString("codeName", "indexMms");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(MmsMenuActivity.class, bundle);
                        break;
                    case "indexPm":
                        bundle.putString("codeName", "indexPm");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(IndexPmMenuActivity.class, bundle);
                        break;
                    case "indexMeet":
                        bundle.putString("codeName", "indexMeet");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(MeetMenuActivity.class, bundle);
                        break;
                    case "indexRAS":
                        bundle.putString("codeName", "indexRAS");
                        // The RAS, ISC, Mpm and Bsp cases take their title from string resources
                        // instead of MyCache.
                        bundle.putString("title", getResources().getString(R.string.indexRAS));
                        canGo(RasMenuActivity.class, bundle);
                        break;
                    case "indexISC":
                        bundle.putString("codeName", "indexISC");
                        bundle.putString("title", getResources().getString(R.string.indexISC));
                        canGo(IscMenuActivity.class, bundle);
                        break;
                    case "indexMpm":
                        bundle.putString("codeName", "indexMpm");
                        bundle.putString("title", getResources().getString(R.string.indexMpm));
                        canGo(IndexMpmMenuActivity.class, bundle);
                        break;

                    case "indexCDMC":
                        // The URL is the RetroUtil H5app base with /home/index appended.
                        bundle.putString("url", RetroUtil.H5app + "/home/index");
                        canGo(CdmcWebview.class, bundle);
                        break;
                    case "indexBsp":
                        bundle.putString("codeName", "indexBsp");
                        bundle.putString("title", getResources().getString(R.string.indexBsp));
                        canGo(BspMenuActivity.class, bundle);
                        break;
                    case "indexSrm":
                        bundle.putString("codeName", "indexSrm");
                        // The title here is a fixed literal rather than a lookup.
                        bundle.putString("title", "采购平台");
                        canGo(SrmMenuActivity.class, bundle);
                        break;
                    case "indexOms":
                        bundle.putString("codeName", "indexOms");
                        bundle.putString("title", MyCache.getInstance().getString(code));
                        canGo(OmsMenuActivity.class, bundle);
                        break;
                    case "indexWorkDaily":
                        // This web entry passes only a URL from RetroUtil, plus the default count.
                        bundle.putString("url", RetroUtil.INDEX_WORK_DAILY_URL);
                        canGo(EhrWebViewActivity.class, bundle);
                        break;
                }
            }
        };
    }

    /**
     * Starts cls with baseActivity as the context. A null bundle starts it without extras.
     */
    protected void canGo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(baseActivity, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Shorthand for targets that need no extras.
     */
    protected void canGo(Class<?> cls) {
        canGo(cls, null);
    }
}
