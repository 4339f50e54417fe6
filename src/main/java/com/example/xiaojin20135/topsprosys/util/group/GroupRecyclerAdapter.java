package com.example.xiaojin20135.topsprosys.util.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分组列表：每组一个标题行，后面是该组的条目
 */
public abstract class GroupRecyclerAdapter<H, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    protected LayoutInflater mInflater;
    private final List<Object> rows = new ArrayList<>();
    private final List<Boolean> headerRows = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** 按标题顺序重建列表；组内条目为null时只显示标题 */
    public void resetGroups(LinkedHashMap<H, List<T>> groups, List<H> headers) {
        rows.clear();
        headerRows.clear();
        for (H header : headers) {
            rows.add(header);
            headerRows.add(true);
            List<T> items = groups.get(header);
            if (items != null) {
                for (T item : items) {
                    rows.add(item);
                    headerRows.add(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headerRows.get(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (headerRows.get(position)) {
            ((TextView) holder.itemView).setText(String.valueOf(rows.get(position)));
        } else {
            onBindViewHolder(holder, (T) rows.get(position), position);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position);
}
