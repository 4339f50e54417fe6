/*
 * Fills a RecyclerView grid of menu cells from maps of integers. TITLE holds a string resource id,
 * IMAGE a drawable resource id, and COUNT the badge number. Each holder builds one QBadgeView on
 * its row, and binding updates that badge's number and offset. Every row shares the adapter as its
 * click listener. A click is turned into an adapter position and passed to
 * MyMenuItemFragment.itemClick.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyMenuItemFragment;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 模块菜单格子：每项的TITLE为字符串资源、IMAGE为图片资源、COUNT为角标数；点击交给MyMenuItemFragment
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MyViewHolder> implements View.OnClickListener {
    public static final String TITLE = "title";
    public static final String IMAGE = "image";
    public static final String COUNT = "count";

    /**
     * Each map must contain TITLE and IMAGE, because their Integer values are unboxed on bind and
     * a missing key throws NullPointerException. COUNT may be absent.
     */
    private List<Map<String, Integer>> datas;
    private MyMenuItemFragment menuItemFragment;
    private RecyclerView recyclerView;
    private BaseActivity baseActivity;

    public MenuItemAdapter(BaseActivity baseActivity, MyMenuItemFragment menuItemFragment, RecyclerView recyclerView, List<Map<String, Integer>> datas) {
        this.baseActivity = baseActivity;
        this.menuItemFragment = menuItemFragment;
        this.recyclerView = recyclerView;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_menu_mine, parent, false);
        // One listener serves every row. The position is looked up at click time, so recycled rows
        // always report their current position.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Map<String, Integer> map = datas.get(position);
        holder.item_image_IV.setImageResource(map.get(IMAGE));
        // This is setText(int), so the value is treated as a string resource id, not a number to
        // print.
        holder.item_title_TV.setText(map.get(TITLE));
        Integer count = map.get(COUNT);
        // A missing COUNT is shown as 0.
        holder.badge.setBadgeNumber(count == null ? 0 : count);
        // Negative numbers get a larger offset, 21 dp by 8 dp. Every other number resets to the
        // constructor's 16 dp by 0 dp, so a recycled holder does not keep the offset left by a
        // negative item.
        if (holder.badge.getBadgeNumber() < 0) {
            holder.badge.setGravityOffset(21, 8, true);
        } else {
            holder.badge.setGravityOffset(16, 0, true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onClick(View v) {
        // The raw adapter position of the clicked row is passed on unchanged.
        menuItemFragment.itemClick(recyclerView.getChildAdapterPosition(v));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_image_IV;
        private TextView item_title_TV;
        private Badge badge;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_image_IV = itemView.findViewById(R.id.item_image_IV);
            item_title_TV = itemView.findViewById(R.id.item_title_TV);
            // The badge is created once per holder and attached to the row's R.id.root view. After
            // that, binding only changes its number and offset.
            badge = new QBadgeView(baseActivity).bindTarget(itemView.findViewById(R.id.root));
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(12, true);
            badge.setBadgePadding(6, true);
            // The offsets are in dp because the last argument is true.
            badge.setGravityOffset(16, 0, true);
            badge.setShowShadow(false);
            badge.setExactMode(false);
        }
    }
}
