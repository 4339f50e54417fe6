/*
 * Sets up a paged list from flags that subclasses choose in initItemLayout. initView reads the
 * flags, picks the layout manager and builds the adapter, then initEvents wires refresh, load-more
 * and item clicks. page and rows are state shared between the subclass's requests and showPage:
 * loadFirstData resets page to 1, and showPage uses the current page to choose between replacing
 * and appending, and rows to decide whether paging has ended. Refresh spinners are stopped by
 * showList, loadDataSuccess and loadComplete.
 */
package com.example.xiaojin20135.basemodule.activity.recycle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A toolbar screen with a list: @id/base_swipe_refresh_lay (optional) around the RecyclerView @id/base_rv_list.
 * Subclasses set the item layout in initItemLayout, fill items in MyHolder, request pages in loadFirstData /
 * loadMoreData (page, rows) and hand each page to showList: page 1 replaces the list, later pages are appended.
 */
public abstract class BaseRecyclerActivity<T> extends ToolBarActivity {
    /**
     * showList treats any reply as page 1 while page is 1, so a subclass must advance page before
     * requesting a later page.
     */
    public int page = 1;
    public int rows = 10;
    /**
     * Set together with rows by initParas, which also resets page to 1.
     */
    public String sidx = "";
    public String sord = "";
    protected MapAdapter rvAdapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView swipeMenuRecyclerView;
    /**
     * -1 means unset; initView throws if initItemLayout did not replace it.
     */
    protected int layoutResId = -1;
    protected int listType = 0;
    protected boolean isVertical = true;
    protected boolean showDivider = true;
    protected boolean canLoadMore = true;
    protected boolean canRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.base_pull_to_refresh_activity;
    }

    /** Calls setLayoutResId(..) and setListType(..). */
    protected abstract void initItemLayout();

    protected abstract void MyHolder(BaseViewHolder helper, T item);

    protected void itemClick(int position) {
    }

    protected void loadFirstData() {
        page = 1;
        // The spinner is shown only when refresh is enabled; showList, loadDataSuccess or
        // loadComplete stop it.
        if (swipeRefreshLayout != null && canRefresh) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    protected void loadMoreData() {
    }

    protected void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** listType 0 linear, 1 grid, 2 staggered; a divider between items; paging by load more. */
    protected void setListType(int listType, boolean isVertical, boolean showDivider, boolean canLoadMore) {
        this.listType = listType;
        this.isVertical = isVertical;
        this.showDivider = showDivider;
        this.canLoadMore = canLoadMore;
    }

    protected void setListType(int listType, boolean isVertical, boolean showDivider) {
        setListType(listType, isVertical, showDivider, true);
    }

    protected void initParas(String sidx, String sord, int rows) {
        this.sidx = sidx;
        this.sord = sord;
        this.rows = rows;
        this.page = 1;
    }

    @Override
    protected void initView() {
        // Runs first, so the layout id and list flags it sets are in place before the layout
        // manager and adapter are built.
        initItemLayout();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_swipe_refresh_lay);
        swipeMenuRecyclerView = (RecyclerView) findViewById(R.id.base_rv_list);
        // A call to setRefreshEnable inside initItemLayout only stores the flag, since the layout
        // is not looked up yet; this line applies it.
        setRefreshEnable(canRefresh);
        chooseListTye(listType, isVertical);
        if (layoutResId == -1) {
            throw new RuntimeException("layoutResId is null!");
        }
        // The adapter starts empty; items arrive through showList or setEmpty.
        rvAdapter = new RvAdapter(layoutResId, new ArrayList());
        rvAdapter.setLoadMoreView(setLoadMoreView());
        swipeMenuRecyclerView.setAdapter(rvAdapter);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
        }
    }

    /** Pull-down refresh: reloads the first page. */
    protected void setRefresh() {
        loadFirstData();
    }

    @Override
    protected void initEvents() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    setRefresh();
                }
            });
        }
        // initEvents runs after initView, so rvAdapter exists here. With canLoadMore false, the
        // load-more footer is switched off instead of left idle.
        if (canLoadMore) {
            rvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreData();
                }
            }, swipeMenuRecyclerView);
        } else {
            rvAdapter.setEnableLoadMore(false);
        }
        rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });
    }

    protected void chooseListTye(int listType, boolean isVertical) {
        int orientation = isVertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        RecyclerView.LayoutManager layoutManager;
        if (listType == 1) {
            // Grids always use two spans, in the chosen orientation.
            layoutManager = new GridLayoutManager(this, 2, orientation, false);
        } else if (listType == 2) {
            layoutManager = new StaggeredGridLayoutManager(2, orientation);
        } else {
            layoutManager = new LinearLayoutManager(this, orientation, false);
        }
        swipeMenuRecyclerView.setLayoutManager(layoutManager);
        if (showDivider) {
            // The divider orientation matches the list's.
            swipeMenuRecyclerView.addItemDecoration(new DividerItemDecoration(this, orientation));
        }
    }

    protected LoadMoreView setLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    public void setRefreshEnable(boolean canRefresh) {
        this.canRefresh = canRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(canRefresh);
        }
    }

    public void showList(List list) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showPage(rvAdapter, list, page, rows);
    }

    /** Shows one page: page 1 replaces the list (with a copy), later pages are appended; paging ends when it holds fewer than rows items. */
    public static void showPage(MapAdapter adapter, List list, int page, int rows) {
        // Example with rows 10: page 1 with 10 items replaces the list and leaves load-more on,
        // while page 2 with 4 items is appended and ends paging. A null list counts as empty, so
        // with rows above 0 it also ends paging, and on page 1 it clears the list.
        if (list == null) {
            list = new ArrayList();
        }
        if (page == 1) {
            adapter.setNewData(new ArrayList(list));
        } else {
            adapter.addData(list);
        }
        if (list.size() < rows) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void setEmpty() {
        showEmpty(rvAdapter, getLayoutInflater());
    }

    /** Empties the list and shows the empty_view layout. */
    public static void showEmpty(MapAdapter adapter, LayoutInflater inflater) {
        // The empty view only appears while the adapter holds no items, so the data is cleared
        // first.
        adapter.setNewData(new ArrayList<Map>());
        View emptyView = inflater.inflate(R.layout.empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tv)).setText(R.string.base_empty);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Stops the refresh spinner only; subclasses override loadDataSuccess(Object) to hand the page
     * to showList.
     */
    public void loadDataSuccess() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadDataSuccess(Object data) {
        loadDataSuccess();
    }

    @Override
    public void loadComplete() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The list adapter; its items are Maps (every subclass lists Maps), so getItem gives a Map even in raw subclasses.
     */
    public abstract static class MapAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        public MapAdapter(int layoutResId, List<Map> data) {
            super(layoutResId, data);
        }
    }

    /**
     * An inner class, not static, so convert can reach the activity's MyHolder.
     */
    protected class RvAdapter extends MapAdapter {
        public RvAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            // The cast to T is unchecked; T is erased, so no check happens here.
            MyHolder(helper, (T) item);
        }
    }
}
