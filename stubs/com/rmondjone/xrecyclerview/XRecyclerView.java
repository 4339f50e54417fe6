// Replacement for XRecyclerView (RmondJone's LockTableView): written from this app's callers; a RecyclerView with pull-down refresh and load-more at the end.
package com.rmondjone.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore, noMore;
    private int refreshProgressStyle;
    private float downY = -1;

    public XRecyclerView(Context context) { this(context, null); }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLoadingListener(LoadingListener listener) { this.listener = listener; }

    public void setPullRefreshEnabled(boolean enabled) { pullRefreshEnabled = enabled; }

    public void setLoadingMoreEnabled(boolean enabled) { loadingMoreEnabled = enabled; }

    /**
     * The style is only stored and never drawn here, while XRecyclerView gives it to the progress
     * indicator of its refresh header.
     */
    public void setRefreshProgressStyle(int style) { refreshProgressStyle = style; }

    /** true: the end is reached, no more load-more until the next refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    public void refreshComplete() { refreshing = false; }

    public void loadMoreComplete() { loadingMore = false; }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore || refreshing || noMore) return;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager && lm.getItemCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** A downward pull of 80dp from the top starts a refresh. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Here onRefresh fires during the move once the pull passes 80dp, with no header drawn,
        // while XRecyclerView fires it when the finger is released after its header is pulled far
        // enough.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = e.getRawY();
                if (pullRefreshEnabled && listener != null && !refreshing && !canScrollVertically(-1)
                        && e.getRawY() - downY > 80 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    noMore = false;
                    downY = -1;
                    listener.onRefresh();
                }
                break;
            default:
                downY = -1;
        }
        return super.onTouchEvent(e);
    }
}
