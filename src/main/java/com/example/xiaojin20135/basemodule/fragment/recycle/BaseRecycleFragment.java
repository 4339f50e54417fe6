/*
 * Base for a fragment showing a paged list of Map items with optional pull-to-refresh and
 * load-more. initView first calls the subclass's initItemLayout to learn the item layout and list
 * shape, then builds the layout manager, divider and adapter; initEvents wires refresh, load-more
 * and item clicks to overridable hooks, so it must run after initView. The subclass overrides
 * loadFirstData and loadMoreData to send requests with page, rows, sidx and sord, then passes each
 * reply to showList. Every path that finishes a load stops the refresh spinner.
 */
package com.example.xiaojin20135.basemodule.fragment.recycle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity.MapAdapter;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment twin of BaseRecyclerActivity: @id/base_swipe_refresh_lay (optional) and @id/base_rv_list are looked up
 * in the view passed to initView(View); the subclass calls loadFirstData itself. showList: page 1 replaces, later pages append.
 */
public abstract class BaseRecycleFragment<T> extends BaseFragment {
    /**
     * Current page, 1-based; reset to 1 by loadFirstData and initParas and read by showList to
     * choose between replacing and appending.
     */
    public int page = 1;
    public int rows = 10;
    /**
     * Sort field and direction kept for the subclass's requests; this class only stores them.
     */
    public String sidx = "";
    public String sord = "";
    protected MapAdapter rvAdapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView swipeMenuRecyclerView;
    /**
     * -1 means unset; initView throws unless initItemLayout has set a real layout.
     */
    protected int layoutResId = -1;
    /**
     * 1 gives a two-column grid, 2 a two-column staggered grid, any other value a single-column
     * linear list.
     */
    protected int listType = 0;
    protected boolean isVertical = true;
    protected boolean showDivider = true;
    protected boolean canLoadMore = true;
    protected boolean canRefresh = true;

    /** Calls setLayoutResId(..) and setListType(..). */
    protected abstract void initItemLayout();

    protected abstract void MyHolder(BaseViewHolder helper, T item);

    protected void itemClick(int position) {
    }

    @Override
    protected void loadFirstData() {
        // Subclasses override this, call super to restart at page 1 and show the spinner, then
        // send their request; the spinner shows only when refreshing is enabled.
        page = 1;
        if (swipeRefreshLayout != null && canRefresh) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    protected void loadMoreData() {
    }

    protected void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected void setListType(int listType, boolean isVertical, boolean showDivider, boolean canLoadMore) {
        this.listType = listType;
        this.isVertical = isVertical;
        this.showDivider = showDivider;
        this.canLoadMore = canLoadMore;
    }

    protected void setListType(int listType, boolean isVertical, boolean showDivider) {
        setListType(listType, isVertical, showDivider, true);
    }

    /**
     * Also resets page to 1, so new sorting always starts from the first page.
     */
    protected void initParas(String sidx, String sord, int rows) {
        this.sidx = sidx;
        this.sord = sord;
        this.rows = rows;
        this.page = 1;
    }

    @Override
    protected void initView(View view) {
        // Must run first: the fields it sets are read by the rest of this method and by
        // initEvents.
        initItemLayout();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.base_swipe_refresh_lay);
        swipeMenuRecyclerView = (RecyclerView) view.findViewById(R.id.base_rv_list);
        // Applies a canRefresh value set earlier to the layout that now exists.
        setRefreshEnable(canRefresh);
        int orientation = isVertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        if (listType == 1) {
            swipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, orientation, false));
        } else if (listType == 2) {
            swipeMenuRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, orientation));
        } else {
            swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        }
        if (showDivider) {
            swipeMenuRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), orientation));
        }
        // Checked after the layout manager is set, so a missing layout fails here before any
        // adapter is built.
        if (layoutResId == -1) {
            throw new RuntimeException("layoutResId is null!");
        }
        // The adapter starts empty; data arrives only through showList.
        rvAdapter = new RvAdapter(layoutResId, new ArrayList());
        rvAdapter.setLoadMoreView(setLoadMoreView());
        swipeMenuRecyclerView.setAdapter(rvAdapter);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
        }
    }

    @Override
    protected void initEvents(View view) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFirstData();
                }
            });
        }
        // canLoadMore is read once here, so changes after initEvents have no effect.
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
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                itemClick(position);
            }
        });
    }

    /**
     * Override to supply a different load-more footer.
     */
    protected LoadMoreView setLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    /**
     * May be called before initView; the value is kept and applied once the layout has been found.
     */
    public void setRefreshEnable(boolean canRefresh) {
        this.canRefresh = canRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(canRefresh);
        }
    }

    /** Shows one page, as BaseRecyclerActivity.showPage does. */
    public void showList(List list) {
        if (swipeRefreshLayout != null) {
            // A reply always ends the spinner, whichever page it was for.
            swipeRefreshLayout.setRefreshing(false);
        }
        BaseRecyclerActivity.showPage(rvAdapter, list, page, rows);
    }

    public void setEmpty() {
        BaseRecyclerActivity.showEmpty(rvAdapter, getLayoutInflater());
    }

    /**
     * Stops the spinner without touching the list; the Object overload below also ends here.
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
     * Binds each Map item by handing it to MyHolder as T; the cast is unchecked under erasure, so
     * the same Map object is passed on.
     */
    protected class RvAdapter extends MapAdapter {
        public RvAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            MyHolder(helper, (T) item);
        }
    }
}
