/*
 * Base for a detail screen that embeds a small list of Map items, without pull-to-refresh,
 * load-more footer or divider. initView calls initItemLayout to get the item layout and list
 * shape, then sets the layout manager and an empty adapter; initEvents, which needs that adapter,
 * wires item clicks to itemClick. Data is added through showList, which appends each list it gets.
 */
package com.example.xiaojin20135.basemodule.fragment.recycle;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity.MapAdapter;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A detail fragment with a small embedded list at @id/base_rv_list of the view passed to initView(View).
 * showList appends; setEmpty clears and shows the empty_view layout.
 */
public abstract class TinyRecycleFragment<T> extends BaseFragment {
    /**
     * Kept for the subclass's requests; loadFirstData resets it to 1 but showList ignores it.
     */
    public int page = 1;
    public int rows = 10;
    protected MapAdapter rvAdapter;
    protected RecyclerView swipeMenuRecyclerView;
    /**
     * -1 means unset; initView throws unless initItemLayout sets a layout.
     */
    protected int layoutResId = -1;
    /**
     * 1 gives a two-column grid, 2 a two-column staggered grid, any other value a single-column
     * linear list.
     */
    protected int listType = 0;
    protected boolean isVertical = true;

    /** Calls setLayoutResId(..) and setListType(..). */
    protected abstract void initItemLayout();

    protected abstract void MyHolder(BaseViewHolder helper, T item);

    protected void itemClick(int position) {
    }

    @Override
    protected void loadFirstData() {
        page = 1;
    }

    protected void loadMoreData() {
    }

    protected void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected void setListType(int listType, boolean isVertical) {
        this.listType = listType;
        this.isVertical = isVertical;
    }

    @Override
    protected void initView(View view) {
        // Must run first so layoutResId, listType and isVertical are set before they are read.
        initItemLayout();
        swipeMenuRecyclerView = (RecyclerView) view.findViewById(R.id.base_rv_list);
        int orientation = isVertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        if (listType == 1) {
            swipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, orientation, false));
        } else if (listType == 2) {
            swipeMenuRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, orientation));
        } else {
            swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        }
        if (layoutResId == -1) {
            throw new RuntimeException("layoutResId is null!");
        }
        // Starts empty; rows only arrive through showList.
        rvAdapter = new RvAdapter(layoutResId, new ArrayList());
        swipeMenuRecyclerView.setAdapter(rvAdapter);
    }

    @Override
    protected void initEvents(View view) {
        // Requires rvAdapter, so initView must have run first.
        rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                itemClick(position);
            }
        });
    }

    public void showList(List list) {
        // A null list is ignored; a non-null one is added after the rows already shown, so a
        // reload has to clear through setEmpty first.
        if (list != null) {
            rvAdapter.addData(list);
        }
    }

    public void setEmpty() {
        BaseRecyclerActivity.showEmpty(rvAdapter, getLayoutInflater());
    }

    public void loadDataSuccess() {
    }

    protected class RvAdapter extends MapAdapter {
        public RvAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            // The cast to T is unchecked, so MyHolder receives the same Map object typed as T.
            MyHolder(helper, (T) item);
        }
    }
}
