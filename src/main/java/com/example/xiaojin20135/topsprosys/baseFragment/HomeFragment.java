/*
 * Builds a home screen with a paged grid of menu entries, a paged culture menu grid, an
 * auto-playing image banner and a flipping list of notices fetched from the server. onCreateView
 * binds the views and then runs initView, which reads the stored role modules, splits menu data
 * into pages with groupList and creates one child fragment per page. It also builds a row of dots
 * for each pager, kept in step by page listeners through lastPosition and lastPosition1.
 * notifyData later rebuilds both pagers from fresh data and resizes them by item count. tryTo
 * sends the notice request and names selectMsgList as its reply handler; that handler or
 * requestError sets isGongGaoFinish.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.FileGGReadActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.activity.WebStudyViewActivity;
import com.example.xiaojin20135.topsprosys.activity.WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.help.MenuHelp;
import com.example.xiaojin20135.topsprosys.adapter.MyAdapter;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.NetViewHolder;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.MandatoryFileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.youth.banner.Banner;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    /**
     * Adapter for homeViewpager, created once in initView. notifyData only calls
     * notifyDataSetChanged on it, so fragmentList must stay the same list instance.
     */
    private MyAdapter adapter;

    /**
     * indicator holds the dots for homeViewpager and indicator1 holds the dots for
     * cultureViewpager.
     */
    LinearLayout indicator;
    LinearLayout indicator1;
    ViewPager homeViewpager;
    ViewPager cultureViewpager;
    Banner banner;
    /**
     * Banner over image address strings, with each page drawn by a NetViewHolder.
     */
    BannerViewPager<String, NetViewHolder> bannerVp ;
    RelativeLayout homeStudy;
    RelativeLayout homeLuntan;
    TextView homeStudyName;
    TextView homeForumName;
    TextView homeGgmore;
    /**
     * Comes from ButterKnife.bind in onCreateView and is released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds one inflated row per notice. onPause stops its cycling and onResume restarts it.
     */
    ViewFlipper filpper;
    TextView ggnumber;
    SmartRefreshLayout refreshLayout;
    /**
     * Menu entries handed over by getInstance. When this is null or empty, initView builds no
     * pages.
     */
    private List<Map<String, Object>> datas;
    /**
     * Context used to build intents and to convert dp sizes. It comes from getInstance or, failing
     * that, from onAttach.
     */
    private BaseActivity baseActivity;
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout.LayoutParams layoutParams1;
    LinearLayout home_gg_ll;

    /**
     * Three image addresses passed to bannerVp through Arrays.asList in initView.
     */
    String[] images = {"http://banner.example:5101/app_download/img/banner_new_1.png", "http://banner.example:5101/app_download/img/banner_new_2.png", "http://banner.example:5101/app_download/img/banner_new_3.png"};//轮播图
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<Fragment> culturefragmentList = new ArrayList<Fragment>();
    private String modules;
    /**
     * Index of the page whose dot is currently selected, so onPageSelected can clear that dot.
     * lastPosition1 plays the same role for the culture pager.
     */
    private int lastPosition = 0;
    private int lastPosition1=0;
    /**
     * groupList overwrites this with size * 2 on every call. The starting 8 matches spanCount 4,
     * which gives two rows.
     */
    private int total = 8;
    private int spanCount = 4;
    private int mIndicatorSelectedResId = R.drawable.select_circle;
    private int mIndicatorUnselectedResId = R.drawable.unselect_gray_circle;
    private MyAdapter cultureadapter;
    /**
     * Notices from the latest successful reply. The flipper click handler indexes this list by the
     * displayed child, so its order must match the flipper's views.
     */
    private List<Map> list = new ArrayList<>();
    /**
     * Request parameters reused across tryTo calls; each call overwrites every key.
     */
    private Map paraMap = new HashMap();
    /**
     * Becomes true once the notice request ends, whether it succeeds or fails. It is never reset
     * here.
     */
    public boolean isGongGaoFinish;

    /**
     * Hands over the menu data and host through setters rather than fragment arguments. A fragment
     * that the framework rebuilds therefore starts with datas null and has to get baseActivity
     * from onAttach.
     */
    public static HomeFragment getInstance(List<Map<String, Object>> datas, BaseActivity baseActivity) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setDatas(datas);
        homeFragment.setBaseActivity(baseActivity);
        return homeFragment;
    }

    public void setDatas(List<Map<String, Object>> datas) {
        this.datas = datas;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills baseActivity only when getInstance did not set it and the host is a BaseActivity.
        if (baseActivity == null && context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    /**
     * Dot views for each pager, in page order. initIndicator and initCultureIndicator rebuild them
     * whenever the page lists change.
     */
    private List<ImageView> indicatorImages1 = new ArrayList<>();
    private List<ImageView> indicatorImages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initView, which dereferences the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // The overridden initView(View) and initMenu are empty, so this no-argument initView does
        // all the setup.
        initView();
        initMenu();
        return view;
    }

    public void initView() {
        // Each section below appears only when its keyword occurs as a substring of this stored
        // string. An empty default shows none of them.
        modules = SpUtils.get("roleModules", "");

        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableNestedScroll(true);
        // Pull to refresh asks the host's sysLogin to redo loginGatePermission. This assumes the
        // host is a MainActivity, and the spinner closes after 500 ms whatever the outcome.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((MainActivity) getActivity()).sysLogin.loginGatePermission(true);
                refreshlayout.finishRefresh(500);
            }
        });

        // Visibility is only ever set to VISIBLE here, so a missing module leaves whatever the
        // layout declares.
        if (modules.contains("indexTrain")) {
            homeStudy.setVisibility(View.VISIBLE);
        }

        if (modules.contains("indexForum")) {
            homeLuntan.setVisibility(View.VISIBLE);
        }

        homeForumName.setText(MyCache.getInstance().getString("indexForum"));

        homeStudyName.setText(MyCache.getInstance().getString("indexTrain"));

        // The notice block stays hidden until selectMsgList receives at least one notice. If tryTo
        // returns early, the block stays hidden and isGongGaoFinish stays false.
        home_gg_ll.setVisibility(View.GONE);
        tryTo();
        Map<Integer, List<Map<String, Object>>> map = new HashMap<>();
        // With null or empty data the map stays empty, so no pages or dots are created.
        if (datas != null && datas.size() != 0) {
            map = groupList(datas, spanCount);
        }
        fragmentList.clear();
        // groupList returns a LinkedHashMap, so pages are iterated in order 0, 1, 2 and so on.
        for (Integer integer : map.keySet()) {
            MyNewOaMenuItemFragment myNewOaMenuItemFragment = MyNewOaMenuItemFragment.getInstance(baseActivity, map.get(integer));
            myNewOaMenuItemFragment.setSpanCount(4);
            fragmentList.add(myNewOaMenuItemFragment);
        }
        adapter = new MyAdapter(getChildFragmentManager(), fragmentList);
        // The dots are built before the adapter and listener are attached, so onPageSelected
        // always finds indicatorImages filled.
        initIndicator();
        homeViewpager.setAdapter(adapter);

        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Moves the selection from the old dot to the new one. For example, with 3 pages
                // and a swipe from 0 to 1, dot 0 is cleared, dot 1 is selected and lastPosition
                // becomes 1.
                indicatorImages.get((lastPosition + fragmentList.size()) % fragmentList.size()).setImageResource(mIndicatorUnselectedResId);
                indicatorImages.get((i + fragmentList.size()) % fragmentList.size()).setImageResource(mIndicatorSelectedResId);
                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The interval comes from the stored bannerPagerDelayTime, defaulting to 5000 ms. The
        // banner loops and autoplays with a 16 dp indicator and two indicator colours, and each
        // page scroll takes 1000 ms.
        bannerVp.setInterval(SpUtils.getInt("bannerPagerDelayTime",5000))
                .setCanLoop(true)
                .setIndicatorSlideMode(2)
                .setIndicatorStyle(4)
                .setAutoPlay(true)
                .setIndicatorWidth(BitMapUtils.dip2px(16, getActivity()))
                .setIndicatorColor(Color.parseColor("#666666"), Color.parseColor("#058bd6"))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setHolderCreator(new HolderCreator<NetViewHolder>() {
                    @Override
                    public NetViewHolder createViewHolder() {
                        return new NetViewHolder();
                    }
                })
                .create(Arrays.asList(images));
        initCulture();
    }

    // 在页面onPause的时候暂停轮播
    @Override
    public void onPause() {
        super.onPause();
        // bannerVp is null-checked, while filpper is assumed to be bound.
        if (bannerVp != null)
            bannerVp.stopLoop();
        if (filpper.isFlipping())
            filpper.stopFlipping();
    }

    // 在页面onResume的时候恢复轮播
    @Override
    public void onResume() {
        super.onResume();
        if (bannerVp != null) {
            bannerVp.startLoop();
        }
        // Restarts cycling only if it is stopped, reading the interval from the stored
        // bannerDelayTime (default 5000 ms) each time.
        if((!filpper.isFlipping())){
            filpper.setFlipInterval(SpUtils.getInt("bannerDelayTime",5000));
            filpper.startFlipping();
        }
    }

    public void initCulture() {
        Map<Integer, List<Map<String, Object>>> map = new HashMap<>();
        // Culture entries are grouped with 3 columns, so 6 entries per page. For example, 7
        // entries make pages of 6 and 1.
        List<Map<String, Object>> makeCultureMenus = MenuHelp.MENU_HELP.makeCultureMenus(baseActivity);
        if (makeCultureMenus != null && makeCultureMenus.size() != 0) {
            map = groupList(makeCultureMenus, 3);
        }
        culturefragmentList.clear();
        for (Integer integer : map.keySet()) {
            CultureFragment cultureFragment = CultureFragment.instance(map.get(integer));
            culturefragmentList.add(cultureFragment);
        }
        cultureadapter = new MyAdapter(getChildFragmentManager(), culturefragmentList);
        initCultureIndicator();
        cultureViewpager.setAdapter(cultureadapter);
        cultureViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicatorImages1.get((lastPosition1 + culturefragmentList.size()) % culturefragmentList.size()).setImageResource(mIndicatorUnselectedResId);
                indicatorImages1.get((i + culturefragmentList.size()) % culturefragmentList.size()).setImageResource(mIndicatorSelectedResId);
                lastPosition1 = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    protected void initView(View view) {

    }

    public void initMenu() {

    }

    /**
     * Unlike initView, this calls groupList and size on datas2 directly, so datas2 must not be
     * null.
     */
    public void notifyData(List<Map<String, Object>> datas2) {
        fragmentList.clear();
        Map<Integer, List<Map<String, Object>>> map = groupList(datas2, spanCount);
        for (Integer integer : map.keySet()) {
            MyNewOaMenuItemFragment myNewOaMenuItemFragment = MyNewOaMenuItemFragment.getInstance(baseActivity, map.get(integer));
            myNewOaMenuItemFragment.setSpanCount(4);
            fragmentList.add(myNewOaMenuItemFragment);
        }
        // The adapter is refreshed before the dots are rebuilt, so both reflect the new
        // fragmentList.
        adapter.notifyDataSetChanged();
        initIndicator();

        // Height follows the entry count: up to 4 entries fill one row at 100 dp, 5 to 8 fill two
        // rows at 200 dp, and more spill onto extra pages at 220 dp, leaving room for the dots.
        if(datas2.size()<5){
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(100, baseActivity));
        }else if(datas2.size()<=8){
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(200, baseActivity));
        }else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(220, baseActivity));
        }

        homeViewpager.setLayoutParams(layoutParams);
        // A single page hides the dots. Otherwise every dot is cleared, the current page's dot is
        // selected and lastPosition is synced, so the next onPageSelected clears the right dot.
        if (fragmentList.size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            int currentItem = homeViewpager.getCurrentItem();
            for (ImageView indicatorImage : indicatorImages) {
                indicatorImage.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.get((currentItem + fragmentList.size()) % fragmentList.size()).setImageResource(mIndicatorSelectedResId);
            lastPosition = currentItem;
        }
        // Rebuilds the culture pager the same way, asking MenuHelp for the entries again.
        culturefragmentList.clear();
        Map<Integer, List<Map<String, Object>>> map2 = new HashMap<>();
        List<Map<String, Object>> makeCultureMenus = MenuHelp.MENU_HELP.makeCultureMenus(baseActivity);
        if (makeCultureMenus != null && makeCultureMenus.size() != 0) {
            map2 = groupList(makeCultureMenus, 3);
        }
        for (Integer integer : map2.keySet()) {
            CultureFragment cultureFragment = CultureFragment.instance(map2.get(integer));
            culturefragmentList.add(cultureFragment);
        }
        cultureadapter.notifyDataSetChanged();
        initCultureIndicator();
        if (makeCultureMenus != null) {
            // Up to 3 entries fit one row at 100 dp and 4 to 6 fit two rows at 185 dp, both on one
            // page with no dots. 7 or more need extra pages, so the pager is 194 dp and shows
            // dots. A null list collapses the pager to 0 height.
            if (makeCultureMenus.size() < 4) {
                indicator1.setVisibility(View.GONE);
                layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(100, baseActivity));
            } else if (makeCultureMenus.size() < 7) {
                layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(185, baseActivity));
                indicator1.setVisibility(View.GONE);
            } else {
                layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(194, baseActivity));
                indicator1.setVisibility(View.VISIBLE);
            }
        } else {
            indicator1.setVisibility(View.GONE);
            layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(0, baseActivity));
        }

        cultureViewpager.setLayoutParams(layoutParams1);
    }

    /**
     * Creates one dot per culture page, with the first selected and 10 pixel side margins. It does
     * not check which page is actually showing.
     */
    private void initCultureIndicator() {
        indicator1.removeAllViews();
        //默认有增加的底部点
        indicatorImages1.clear();
        for (int i = 0; i < culturefragmentList.size(); i++) {

            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pointParams.leftMargin = 10;
            pointParams.rightMargin = 10;
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages1.add(imageView);
            indicator1.addView(imageView, pointParams);
        }
    }

    /**
     * Same dot building as initCultureIndicator, but for fragmentList and the indicator row.
     */
    private void initIndicator() {
        indicator.removeAllViews();
        //默认有增加的底部点
        indicatorImages.clear();
        for (int i = 0; i < fragmentList.size(); i++) {

            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pointParams.leftMargin = 10;
            pointParams.rightMargin = 10;
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.add(imageView);
            indicator.addView(imageView, pointParams);
        }
    }

    /**
     * Splits the list into consecutive chunks of size * 2 entries, keyed 0, 1, 2 and so on, with
     * only the last chunk shorter. For example, 10 entries with size 4 give page 0 as entries 0 to
     * 7 and page 1 as entries 8 and 9. The chunks are subList views backed by the input list, so
     * the input must not be structurally changed while the pages use them.
     */
    public Map<Integer, List<Map<String, Object>>> groupList(List<Map<String, Object>> list, int size) {
        total = size * 2;
        // list长度
        int listSize = list.size();
        //把集合list以size*2个数为一组
        int pageSize = total;
        Map<Integer, List<Map<String, Object>>> map = new LinkedHashMap<>();
        int page = 0;

        for (int i = 0; i < list.size(); i += total) {
            // Only the final chunk can overrun the list, so pageSize shrinks only on the last
            // pass.
            if (i + total > listSize) {
                pageSize = listSize - i;
            }
            List<Map<String, Object>> subList = list.subList(i, i + pageSize);
            map.put(page, subList);
            page++;
        }
        return map;
    }

    /**
     * Zero hides the badge and resets the link text. Any other count switches the text and shows
     * the count cast to an int, so 3.0 shows as 3.
     */
    public void setNumber(double isNo) {
        if (isNo == 0) {
            homeGgmore.setText("查看更多");
            ggnumber.setVisibility(View.GONE);
        } else {
            homeGgmore.setText("未读");
            ggnumber.setText("" + (int) isNo);
            ggnumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the first page of 5 notice-file records for the cached user code. sidx orders them
     * by read state ascending, then by istop and docdate descending.
     */
    public void tryTo() {
        if (!modules.contains("indexTransferNotice")) {
            return;
        }
        paraMap.put("sord", "desc");
        paraMap.put("sortorder", "desc");
        paraMap.put("sidx", "readstate asc,FileManage.istop desc,FileManage.docdate");
        paraMap.put("sortname", "FileManage.docdate");
        paraMap.put("qry_onlyfile", "1");
        paraMap.put("parentid", "");
        paraMap.put("page", "1");
        paraMap.put("rows", "5");
        paraMap.put("qry_type", "2");
        paraMap.put("qry_isall", "1");
        paraMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        // Passes the handler method by its name, "selectMsgList", alongside the assembled
        // parameters.
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list_notoken, "selectMsgList", paraMap);

    }

    @Override
    public void requestError(String responeThrowable) {
        isGongGaoFinish = true;
        super.requestError(responeThrowable);
    }

    /**
     * On success, replaces list and rebuilds the flipper with one row per notice in the same
     * order, then shows or hides the block depending on whether anything arrived. On failure it
     * shows the server message as a toast.
     */
    public void selectMsgList(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        boolean success = actionResult.getSuccess();
        if (success) {
            list.clear();
            list.addAll(bean.getListDataMap());
            if (list.size() != 0) {

                // Clears the old rows so that repeated replies do not stack duplicates.
                filpper.removeAllViews();

                for (int i = 0; i < list.size(); i++) {
                    Map map = list.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_newhome_file, null);
                    TextView file = (TextView) view.findViewById(R.id.file);
                    TextView planDate = (TextView) view.findViewById(R.id.plan_date);
                    file.setText(CommonUtil.isDataNull(map, "name"));
                    ImageView readState = (ImageView) view.findViewById(R.id.read_state);
                    String readstate = CommonUtil.isDataNull(map, "readstate");
                    // The read state text "0.0" shows the unread mark; any other value hides it.
                    if (readstate.equals("0.0")) {
                        readState.setVisibility(View.VISIBLE);
                    } else {
                        readState.setVisibility(View.GONE);
                    }
                    View important = view.findViewById(R.id.tv_important);
                    String importantString = CommonUtil.isDataNull(map, "readforce");
                    // The readforce text "1.0" shows the important label.
                    if (importantString.equals("1.0")) {
                        important.setVisibility(View.VISIBLE);
                    } else {
                        important.setVisibility(View.GONE);

                    }
                    planDate.setText(CommonUtil.getDateAndTime(map, "docdate"));
                    filpper.addView(view);
                }
                filpper.startFlipping();

                // A single listener serves every row. It looks up the entry through
                // getDisplayedChild, which works only because the rows were added in the same
                // order as list.
                filpper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int displayedChild = filpper.getDisplayedChild();
                        Map map = list.get(displayedChild);
                        String id = CommonUtil.getBigDecimalNull(map, "id");
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        String title = CommonUtil.isDataNull(list.get(displayedChild), "name");
                        String name = CommonUtil.isDataNull(list.get(displayedChild), "username");
                        String time = CommonUtil.getDateAndHHmm(list.get(displayedChild), "docdate");
                        String readState = CommonUtil.isDataNull(map, "readstate");
                        // b is true for an unread notice and is passed on as readstate "0",
                        // otherwise "1".
                        boolean b = readState.equals("0.0");
                        if (b) {
                            bundle.putString("readstate", "0");
                        } else {
                            bundle.putString("readstate", "1");
                        }
                        bundle.putString("time", time);
                        bundle.putString("title", title);
                        bundle.putString("name", name);

                        String readForce = CommonUtil.isDataNull(list.get(displayedChild), "readforce");
                        // Only a forced notice that is still unread opens the timed reader.
                        // readleasttime is truncated to whole seconds and multiplied by 1000, so
                        // "12.0" gives a 12000 ms countdown.
                        if (readForce.equals("1.0") && b) {
                            long mills = 5000;

                            String readtimeString = CommonUtil.isDataNull(list.get(displayedChild), "readleasttime");
                            try {
                                mills = ((int) Double.parseDouble(readtimeString)) * 1000L;
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }
                            bundle.putLong("countdown", mills);
                            canGo(MandatoryFileReadDetailActivity.class,bundle);
                        }else {
                            canGo(FileReadDetailActivity.class, bundle);
                        }
                    }
                });

                home_gg_ll.setVisibility(View.VISIBLE);
            } else {
                home_gg_ll.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Set after both the success and failure branches, so any reply ends the wait.
        isGongGaoFinish = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void canGo(Class<?> clazz, Bundle bundle) {
        // Uses baseActivity as the context, and a null bundle adds no extras.
        Intent intent = new Intent(baseActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void canGo(Class<?> clazz) {
        // Same as the two-argument form, with no extras.
        canGo(clazz, null);
    }


    /**
     * Routes the study, forum and more-notices views to their activities; any other id does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_study:
                canGo(WebStudyViewActivity.class);
                break;
            case R.id.home_luntan:
                canGo(WebViewActivity.class);
                break;
            case R.id.home_ggmore_RL:
                canGo(FileGGReadActivity.class);
                break;
        }
    }
}
