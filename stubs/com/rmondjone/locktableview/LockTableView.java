// Replacement for LockTableView (RmondJone): written from this app's callers; a table whose first row and/or first column stay in place while the rest scrolls.
package com.rmondjone.locktableview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rmondjone.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LockTableView {
    public interface OnTableViewListener {
        void onTableViewScrollChange(int x, int y);
    }

    public interface OnTableViewRangeListener {
        void onLeft(HorizontalScrollView view);

        void onRight(HorizontalScrollView view);
    }

    public interface OnLoadingListener {
        void onRefresh(XRecyclerView recyclerView, ArrayList<ArrayList<String>> data);

        void onLoadMore(XRecyclerView recyclerView, ArrayList<ArrayList<String>> data);
    }

    public interface OnItemClickListenter {
        /** position: the row's index in the table data (the head row is 0). */
        void onItemClick(View item, int position);
    }

    public interface OnItemLongClickListenter {
        void onItemLongClick(View item, int position);
    }

    private final Context context;
    private final ViewGroup container;
    private ArrayList<ArrayList<String>> data;
    /** What is shown: a copy taken by show() and setTableDatas(). */
    private final List<List<String>> rows = new ArrayList<>();
    private boolean lockFirstColumn = true, lockFirstRow = true;
    private int minColumnWidth = 60, maxColumnWidth = 200, minRowHeight = 20, maxRowHeight = 100, textSize = 14, cellPadding = 8; // dp, sp
    private final SparseIntArray columnWidths = new SparseIntArray();
    private int headBackground = 0xFFEEEEEE, headTextColor = 0xFF333333, contentTextColor = 0xFF666666, selectorColor = 0x22000000;
    private String nullableString = "N/A";
    private OnTableViewListener tableViewListener;
    private OnTableViewRangeListener rangeListener;
    private OnLoadingListener loadingListener;
    private OnItemClickListenter itemClickListener;
    private OnItemLongClickListenter itemLongClickListener;
    private final XRecyclerView recyclerView;
    private final List<SyncScrollView> scrollViews = new ArrayList<>();
    private LinearLayout headRow;
    private int scrollX;
    private int[] widthsPx = new int[0];

    public LockTableView(Context context, ViewGroup container, ArrayList<ArrayList<String>> data) {
        this.context = context;
        this.container = container;
        this.data = data;
        recyclerView = new XRecyclerView(context);
    }

    public LockTableView setLockFristColumn(boolean lock) { lockFirstColumn = lock; return this; }

    public LockTableView setLockFristRow(boolean lock) { lockFirstRow = lock; return this; }

    public LockTableView setMaxColumnWidth(int dp) { maxColumnWidth = dp; return this; }

    public LockTableView setMinColumnWidth(int dp) { minColumnWidth = dp; return this; }

    /** The text width of one column in dp, in place of its measured text; still held within the min and max width. */
    public LockTableView setColumnWidth(int column, int dp) { columnWidths.put(column, dp); return this; }

    public LockTableView setMinRowHeight(int dp) { minRowHeight = dp; return this; }

    public LockTableView setMaxRowHeight(int dp) { maxRowHeight = dp; return this; }

    public LockTableView setTextViewSize(int sp) { textSize = sp; return this; }

    public LockTableView setFristRowBackGroudColor(int colorRes) { headBackground = ContextCompat.getColor(context, colorRes); return this; }

    public LockTableView setTableHeadTextColor(int colorRes) { headTextColor = ContextCompat.getColor(context, colorRes); return this; }

    public LockTableView setTableContentTextColor(int colorRes) { contentTextColor = ContextCompat.getColor(context, colorRes); return this; }

    public LockTableView setCellPadding(int dp) { cellPadding = dp; return this; }

    /** Shown in place of an empty cell. */
    public LockTableView setNullableString(String s) { nullableString = s; return this; }

    public LockTableView setTableViewListener(OnTableViewListener l) { tableViewListener = l; return this; }

    public LockTableView setTableViewRangeListener(OnTableViewRangeListener l) { rangeListener = l; return this; }

    public LockTableView setOnLoadingListener(OnLoadingListener l) { loadingListener = l; return this; }

    public LockTableView setOnItemClickListenter(OnItemClickListenter l) { itemClickListener = l; return this; }

    public LockTableView setOnItemLongClickListenter(OnItemLongClickListenter l) { itemLongClickListener = l; return this; }

    /** Background of a pressed row. */
    public LockTableView setOnItemSeletor(int colorRes) { selectorColor = ContextCompat.getColor(context, colorRes); return this; }

    public XRecyclerView getTableScrollView() { return recyclerView; }

    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        headRow = new LinearLayout(context);
        root.addView(headRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(selectorColor));
                row.setBackground(bg);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                fillRow((LinearLayout) holder.itemView, rows.get(firstDataRow() + position), false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onItemClick(v, firstDataRow() + holder.getAdapterPosition());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemLongClickListener != null) itemLongClickListener.onItemLongClick(v, firstDataRow() + holder.getAdapterPosition());
                        return itemLongClickListener != null;
                    }
                });
            }

            @Override
            public int getItemCount() { return Math.max(0, rows.size() - firstDataRow()); }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() { if (loadingListener != null) loadingListener.onRefresh(recyclerView, data); }

            public void onLoadMore() { if (loadingListener != null) loadingListener.onLoadMore(recyclerView, data); }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (tableViewListener != null) tableViewListener.onTableViewScrollChange(scrollX, rv.computeVerticalScrollOffset());
            }
        });
        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTableDatas(data);
    }

    /** Shows these rows (row 0 is the head row). */
    public void setTableDatas(ArrayList<ArrayList<String>> data) {
        this.data = data;
        rows.clear();
        for (ArrayList<String> r : data) rows.add(new ArrayList<>(r));
        measureColumns();
        headRow.setVisibility(lockFirstRow && !rows.isEmpty() ? View.VISIBLE : View.GONE);
        if (lockFirstRow && !rows.isEmpty()) fillRow(headRow, rows.get(0), true);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private int firstDataRow() { return lockFirstRow ? 1 : 0; }

    private int dp(float v) { return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics()); }

    private TextPaint textPaint() {
        TextPaint p = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        return p;
    }

    private String text(List<String> row, int col) {
        String s = col < row.size() ? row.get(col) : null;
        return s == null || s.isEmpty() ? nullableString : s;
    }

    private void measureColumns() {
        int columns = 0;
        for (List<String> r : rows) columns = Math.max(columns, r.size());
        widthsPx = new int[columns];
        TextPaint p = textPaint();
        for (int c = 0; c < columns; c++) {
            float w = 0;
            if (columnWidths.indexOfKey(c) >= 0) w = dp(columnWidths.get(c));
            else for (List<String> r : rows) w = Math.max(w, p.measureText(text(r, c)));
            widthsPx[c] = Math.max(dp(minColumnWidth), Math.min(dp(maxColumnWidth), (int) Math.ceil(w) + 2 * dp(cellPadding)));
        }
    }

    /** All cells of a row get the height of its tallest text, held within the min and max row height. */
    private void fillRow(LinearLayout row, List<String> cells, boolean head) {
        TextPaint p = textPaint();
        int height = dp(minRowHeight);
        for (int c = 0; c < widthsPx.length; c++) {
            int textW = Math.max(1, widthsPx[c] - 2 * dp(cellPadding));
            height = Math.max(height, new StaticLayout(text(cells, c), p, textW, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getHeight() + 2 * dp(cellPadding));
        }
        height = Math.min(height, dp(maxRowHeight));
        for (int i = 0; i < row.getChildCount(); i++) scrollViews.remove(row.getChildAt(i));
        row.removeAllViews();
        if (head) row.setBackgroundColor(headBackground);
        int fixed = lockFirstColumn ? Math.min(1, widthsPx.length) : 0;
        for (int c = 0; c < fixed; c++) row.addView(cell(text(cells, c), head), new LinearLayout.LayoutParams(widthsPx[c], height));
        SyncScrollView scroll = new SyncScrollView(context);
        LinearLayout moving = new LinearLayout(context);
        for (int c = fixed; c < widthsPx.length; c++) moving.addView(cell(text(cells, c), head), new LinearLayout.LayoutParams(widthsPx[c], height));
        scroll.addView(moving);
        row.addView(scroll, new LinearLayout.LayoutParams(0, height, 1));
        scrollViews.add(scroll);
        scroll.post(new Runnable() {
            public void run() { scroll.scrollTo(scrollX, 0); }
        });
    }

    private TextView cell(String text, boolean head) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setTextColor(head ? headTextColor : contentTextColor);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(cellPadding), dp(cellPadding), dp(cellPadding), dp(cellPadding));
        return t;
    }

    /** A row's scrolling part; a scroll made by the user moves every other row and the head row with it. */
    private class SyncScrollView extends HorizontalScrollView {
        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (l == scrollX) return;
            scrollX = l;
            for (SyncScrollView s : scrollViews) if (s != this && s.getScrollX() != l) s.scrollTo(l, 0);
            if (tableViewListener != null) tableViewListener.onTableViewScrollChange(l, recyclerView.computeVerticalScrollOffset());
            if (rangeListener != null && l == 0) rangeListener.onLeft(this);
            if (rangeListener != null && getChildCount() > 0 && l + getWidth() >= getChildAt(0).getWidth()) rangeListener.onRight(this);
        }
    }
}
