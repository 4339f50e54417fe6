/*
 * Shows a three-column grid of entry tiles. Each tile is a map whose "code" chooses its background
 * image and its click destination, and whose "count" appears as a badge. The list is handed in
 * through instance or setDatas before the view exists, and initViewsAndEvents gives that same list
 * to the adapter. Later counts come as a sticky EventBus CulturDatasMessage, which setEXistDatas
 * merges into the maps with a matching code before refreshing the adapter. Registration with
 * EventBus happens in initViewsAndEvents and is undone in DestoryViewAndThing.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.CdmcWebview;
import com.example.xiaojin20135.topsprosys.activity.FileMyloveReadActivity;
import com.example.xiaojin20135.topsprosys.planFileSystem.activity.PlanFileSystemListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileCenterActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadCenterActivity;
import com.example.xiaojin20135.topsprosys.toa.help.CulturDatasMessage;
import com.example.xiaojin20135.topsprosys.util.DividerItemDecoration;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Of the lifecycle hooks overridden here, only getContentViewLayoutID, initViewsAndEvents and
 * DestoryViewAndThing do any work.
 */
public class CultureFragment extends BaseNewFragment {
    /**
     * ButterKnife injects this from the fragment_culture layout when the view is bound, so it is
     * only read inside initViewsAndEvents.
     */
    @BindView(R.id.home_culture_recy)
    RecyclerView homerecle;
   /**
    * Stays null until initViewsAndEvents runs, and setEXistDatas checks for that, so counts that
    * arrive earlier only update the maps.
    */
   private HomeCultureAdapter cultureAdapter;


    /**
     * The adapter is built on this same list object, so counts written into these maps are what
     * the grid draws; setDatas replaces the reference and copies nothing.
     */
    private List<Map<String, Object>> cultures = new ArrayList<>();

    /**
     * Stores the list before any view exists, so the adapter built later in initViewsAndEvents
     * starts from it.
     */
    public static CultureFragment instance(List<Map<String, Object>> cultures) {
        CultureFragment CultureFragment = new CultureFragment();
        CultureFragment.setDatas(cultures);
        return CultureFragment;
    }

    public void setDatas(List<Map<String, Object>> cultures) {
        this.cultures = cultures;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_culture;
    }


    @Override
    protected void initViewsAndEvents(View view) {
        // The guard avoids registering twice, which EventBus rejects with an exception. Because
        // the subscriber is sticky, registering on the main thread delivers the last
        // CulturDatasMessage at once, while cultureAdapter is still null, so the counts land in
        // the maps and the adapter created below starts with them.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        homerecle.setLayoutManager(layoutManager);
        cultureAdapter = new HomeCultureAdapter(cultures);
        homerecle.setNestedScrollingEnabled(false);
        homerecle.addItemDecoration(new DividerItemDecoration(getActivity()));
        homerecle.setAdapter(cultureAdapter);
        cultureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked element is the map at that position in the adapter's data, which is
                // the cultures list.
                Map<String, Object> datas = (Map<String, Object>) adapter.getData().get(position);
                String code_str = "";
                // Starts at -1 so that a missing or unrecognised code matches no case in the
                // second switch, and the click does nothing.
                int code = -1;
                if (datas.containsKey("code") && datas.get("code") != null) {
                    code_str = datas.get("code").toString();
                    // Turns the code string into a route number. For example, "indexTransferNews"
                    // gives 2, which opens FileReadCenterActivity with type "3".
                    switch (code_str) {
                        case "indexTransferCulture":
                            code = 1;
                            break;
                        case "indexTransferDoc":
                            code = 0;
                            break;
                        case "indexTransferNews":
                            code = 2;
                            break;
                        case "indexTransferFlowManage":
                            code = 3;
                            break;
                        case "indexTransferTrain":
                            code = 4;
                            break;
                        case "indexStrugglerPaper":
                            code = 5;
                            break;
                        case "indexBookLibrary":
                            code = 6;
                            break;
                        case "indexPlanFileSystem":
                            code = 7;
                            break;
                        case "indexDocCollect":
                            code = 8;
                            break;
                    }
                }
                int count = 0;
                if (datas.containsKey("count") && datas.get("count") != null) {
                    // The count must be an integer in string form, since Integer.parseInt throws
                    // NumberFormatException on anything else, such as "3.0".
                    count = Integer.parseInt(datas.get("count").toString());
                }
                // Every case with a bundle passes this count along. Cases 7 and 8 call canGo
                // without the bundle, so those screens receive nothing.
                Bundle bundle = new Bundle();
                bundle.putInt("count", count);
                switch (code) {
                    case 0:
                        // The title is read from MyCache under the code string itself, such as
                        // "indexTransferDoc", and not from the map's own "title".
                        bundle.putString("title", MyCache.getInstance().getString(code_str));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "1");
                        bundle.putString("type", "0");
                        // This is the only route to FileCenterActivity and the only one with
                        // ismain "1". The other reading routes differ from one another only in the
                        // type string.
                        canGo(FileCenterActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putString("title", MyCache.getInstance().getString(code_str));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "5");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putString("title", MyCache.getInstance().getString(code_str));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "3");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case 3:
                        // Opens a web view at the RetroUtil.H5app base plus a fixed path, with no
                        // title.
                        bundle.putString("url", RetroUtil.H5app + "/bpahome/index");
                        canGo(CdmcWebview.class, bundle);
                        break;
                    case 4:
                        bundle.putString("title", MyCache.getInstance().getString(code_str));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "4");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putString("title", MyCache.getInstance().getString(code_str));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "6");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case 6:
                        bundle.putString("title", MyCache.getInstance().getString(code_str));
                        bundle.putString("isfile", "0");
                        bundle.putString("ismain", "0");
                        bundle.putString("type", "9");
                        canGo(FileReadCenterActivity.class, bundle);
                        break;
                    case 7:
                        canGo(PlanFileSystemListActivity.class);
                      break;
                    case 8:
                        canGo(FileMyloveReadActivity.class);
                        break;

                }

            }
        });

    }

    @Override
    protected void DestoryViewAndThing() {
        // Pairs with the registration in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }


    //按 code 把数量合并到已有数据中，并刷新列表
    public void setEXistDatas(List<Map<String, Object>> gvdatas) {
        // For each incoming entry, only the incoming code is trimmed and compared with the stored
        // code as it is, and the search stops at the first match. For example, an incoming {code:
        // " indexTransferNews ", count: 5} sets count 5 on the stored "indexTransferNews" map.
        // Incoming codes that match nothing are dropped. Both maps need a non-null "code".
        for (Map<String, Object> map : gvdatas) {
            for (Map<String, Object> map1 : cultures) {
                if (map1.get("code").equals(map.get("code").toString().trim())) {
                    // The count object is stored as given and is parsed through toString only when
                    // a tile is drawn or clicked.
                    map1.put("count", map.get("count"));
                    break;
                }
            }
        }
        // Passing the same list again makes the adapter redraw every tile with the merged counts.
        if (cultureAdapter != null)
            cultureAdapter.setNewData(cultures);

    }

    //  监听
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(CulturDatasMessage message) {
        // With ThreadMode.MAIN the merge runs on the main thread, where it is safe to touch the
        // adapter.
        setEXistDatas(message.getDatas());

    }

    /**
     * An inner class, so its holders can reach the fragment's resources.
     */
    public class HomeCultureAdapter extends BaseQuickAdapter<Map<String, Object>, HomeCultureAdapter.CultureViewHolder> {

        public HomeCultureAdapter(List<Map<String, Object>> data) {
            super(R.layout.item_home_culture, data);
        }

        @Override
        protected void convert(CultureViewHolder helper, Map<String, Object> item) {
            String code = "";
            // These numbers only pick a background and are independent of the route numbers in the
            // click handler. For example, "indexBookLibrary" is 8 here but 6 there.
            int type = -1;
            if (item.containsKey("code") && item.get("code") != null) {
                code = item.get("code").toString();
                switch (code) {
                    case "indexTransferCulture":
                        type = 1;
                        break;
                    case "indexTransferDoc":
                        type = 0;
                        break;
                    case "indexTransferNews":
                        type = 2;
                        break;
                    case "indexTransferFlowManage":
                        type = 3;
                        break;
                    case "indexTransferTrain":
                        type = 4;
                        break;
                    case "indexStrugglerPaper":
                        type = 5;
                        break;
                    case "indexBookLibrary":
                        type = 8;
                        break;
                    case "indexPlanFileSystem":
                        type = 6;
                        break;
                    case "indexDocCollect":
                        type = 7;
                        break;
                }
            }
            int count = 0;
            if (item.containsKey("count") && item.get("count") != null) {
                // The same integer-string rule applies as in the click handler.
                count = Integer.parseInt(item.get("count").toString());
            }
            // "title" must be a String or null, or this cast throws ClassCastException.
            helper.setText(R.id.item_home_name, (String) item.get("title"));
            RelativeLayout rl = (RelativeLayout) helper.getView(R.id.item_home_rl);
            // With QBadgeView a number of 0 hides the badge, so tiles without a count show none.
            helper.badge.setBadgeNumber(count);
            switch (type) {
                case 0:
                    rl.setBackgroundResource(R.mipmap.wendang_back);
                    break;
                case 1:
                    rl.setBackgroundResource(R.mipmap.zhanlue_back);
                    break;
                case 2:
                    rl.setBackgroundResource(R.mipmap.news_back);
                    break;
                case 3:
                    rl.setBackgroundResource(R.mipmap.pdmc);
                    break;
                case 4:
                    rl.setBackgroundResource(R.mipmap.peixun_back);
                    break;
                case 5:
                    rl.setBackgroundResource(R.mipmap.fendouzhe);
                    break;
                case 6:
                    rl.setBackgroundResource(R.mipmap.zskback);
                    break;
                case 7:
                    rl.setBackgroundResource(R.mipmap.sc_back);
                    break;
                case 8:
                    rl.setBackgroundResource(R.mipmap.book_library_icon);
                    break;
            }
        }

        /**
         * Creates one badge per item view and keeps it, so each bind only changes its number.
         */
        public class CultureViewHolder extends BaseViewHolder {
            private Badge badge;
            public CultureViewHolder(View itemView) {
                super(itemView);
                // Attaches the badge to the same RelativeLayout whose background convert sets.
                badge = new QBadgeView(context).bindTarget(itemView.findViewById(R.id.item_home_rl));
                badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                // A true flag makes the text size sp, and the flags on the padding and offset
                // below make those values dp rather than raw pixels.
                badge.setBadgeTextSize(12, true);
                badge.setBadgePadding(6, true);
                badge.setGravityOffset(0, 0, true);
                badge.setShowShadow(false);
                // With exact mode off, QBadgeView shows large counts in shortened form, such as
                // "99+", and not the full number.
                badge.setExactMode(false);
            }
        }
    }

}
