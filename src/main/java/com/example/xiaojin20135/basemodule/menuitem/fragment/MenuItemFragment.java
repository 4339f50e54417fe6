/*
 * Shows a grid of menu entries, each an icon, a title and a badge, and passes taps on to an
 * IMemuItemClick set by the host. The host supplies the data list, column count and click target
 * through setters; onCreateView builds the RecyclerView with a GridLayoutManager and an adapter
 * that reads datas on every bind. The adapter keeps no copy of the list, so the host changes the
 * list in place or calls setDatas, then calls updataInfo to redraw the grid.
 */
package com.example.xiaojin20135.basemodule.menuitem.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.menuitem.help.MyItemDecoration;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;

import java.util.List;
import java.util.Map;

/**
 * A grid of menu items (maps with "image" drawable id, "title", "count": >0 a number, -1 a dot) in
 * @id/menu_item_RV of fragment_menu_item. setDatas + updataInfo refresh the counts.
 */
public class MenuItemFragment extends Fragment implements IMemuItemClick {
    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    /**
     * The caller's list itself is kept; null shows an empty grid, since getItemCount then returns
     * 0.
     */
    private List<Map<String, Integer>> datas;
    private BaseActivity baseActivity;
    private IMemuItemClick iMemuItemClick;
    /**
     * Read only in initMenu, so setSpanCount changes the column count only when called before the
     * view is created.
     */
    private int spanCount = 4;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_item, container, false);
        initView(view);
        initMenu();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_item_RV);
    }

    public void initMenu() {
        // Built on every onCreateView with the spanCount of that moment.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.addItemDecoration(new MyItemDecoration());
        adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing before onCreateView has made the adapter; afterwards every visible cell rebinds
     * from datas.
     */
    public void updataInfo() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setDatas(List<Map<String, Integer>> datas) {
        this.datas = datas;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setiMemuItemClick(IMemuItemClick iMemuItemClick) {
        this.iMemuItemClick = iMemuItemClick;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * The fragment is its own click target: adapter taps arrive here and go on only when the host
     * has set a listener.
     */
    @Override
    public void itemClick(int position) {
        if (iMemuItemClick != null) {
            iMemuItemClick.itemClick(position);
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_menu_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Values are fetched as Object and type-checked, so a missing or oddly typed key falls
            // back to no icon, an empty title or a count of 0 instead of throwing.
            Map item = datas.get(position);
            Object image = item.get("image");
            if (image instanceof Integer) {
                ((ImageView) holder.itemView.findViewById(R.id.base_menu_item_iv)).setImageResource((Integer) image);
            }
            Object title = item.get("title");
            TextView titleView = (TextView) holder.itemView.findViewById(R.id.base_menu_item_title);
            // An Integer title is taken as a string resource id through setText(int); anything
            // else is shown via toString.
            if (title instanceof Integer) {
                titleView.setText(((Integer) title).intValue());
            } else {
                titleView.setText(title == null ? "" : title.toString());
            }
            Object count = item.get("count");
            // A count above 0 shows the number, exactly -1 shows a dot, and 0, other negatives or
            // a missing or non-numeric value leave the badge blank; a count of 3 shows "3".
            int n = count instanceof Number ? ((Number) count).intValue() : 0;
            ((TextView) holder.itemView.findViewById(R.id.base_menu_item_count)).setText(n > 0 ? String.valueOf(n) : n == -1 ? "●" : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the reported position follows
                    // items inserted or removed after this bind.
                    itemClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }
}
