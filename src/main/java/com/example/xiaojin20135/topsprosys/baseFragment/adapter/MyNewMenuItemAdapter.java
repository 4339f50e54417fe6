/*
 * Shows menu entries, each a map keyed by IMAGE, TITLE, COUNT and CODE, as grid cells with a
 * number badge. Each holder builds its own QBadgeView on the cell's root view once. Every bind
 * then refreshes the image, title, badge number and badge offsets from the map at that position.
 * Clicks go back to the owning fragment's itemClick with the position, so the fragment reads the
 * entry from the same list it passed in.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.MyNewOaMenuItemFragment;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MyNewMenuItemAdapter extends RecyclerView.Adapter<MyNewMenuItemAdapter.MyViewHolder> {

    public static final String IMAGE = "image";
    public static final String TITLE = "title";
    public static final String COUNT = "count";
    public static final String CODE = "code";

    /**
     * Stored as the caller's list, not a copy; it may be null, which getItemCount treats as empty.
     */
    private List<Map<String, Object>> datas;
    BaseActivity baseActivity;
    private MyNewOaMenuItemFragment menuItemFragment;
    private RecyclerView recyclerView;
    private final static String TAG = "MenuItemAdapter";

    public MyNewMenuItemAdapter(BaseActivity baseActivity, MyNewOaMenuItemFragment menuItemFragment, RecyclerView mRecyclerView, List<Map<String, Object>> datas) {
        this.baseActivity = baseActivity;
        this.menuItemFragment = menuItemFragment;
        this.recyclerView = mRecyclerView;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_menu_main, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Map<String, Object> data = datas.get(position);
        // The image value must be an Integer resource id; when it is absent, the recycled holder
        // keeps whatever image it showed before.
        if (data.get(IMAGE) != null) {
            holder.item_image_IV.setImageResource((int) data.get(IMAGE));
        }
        if (data.get(TITLE) != null) {
            holder.item_title_TV.setText(data.get(TITLE).toString());
        }

        // An Integer count is used as is; anything else goes through its string form, e.g. "3"
        // gives 3 and null or "" gives 0. A string that isn't an integer makes Integer.valueOf
        // throw NumberFormatException.
        if(data.get(COUNT) != null && data.get(COUNT).getClass().equals(Integer.class)) {
            int count = (int)data.get(COUNT);
            holder.badge.setBadgeNumber(count);
        } else {
            String strCount = (data.get(COUNT) == null) ? "" : data.get(COUNT).toString();
            if (!TextUtils.isEmpty(strCount)) {
                holder.badge.setBadgeNumber(Integer.valueOf(strCount));
            } else {
                holder.badge.setBadgeNumber(0);
            }
        }

        //负数角标使用不同的偏移
        if (holder.badge.getBadgeNumber()<0){
            // Padding and offsets are set on every bind because holders are recycled: a holder
            // last bound to -1 would otherwise keep the (21, 8) offset for a positive count.
            holder.badge.setBadgePadding(6, true);
            holder.badge.setGravityOffset(21, 8, true);//值变小向左,与右边的间距
        } else {
            holder.badge.setBadgePadding(6, true);
            holder.badge.setGravityOffset(16, 0, true);//值变小向左,与右边的间距
        }
        // The listener captures the position at bind time and reports that index to the fragment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuItemFragment.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_image_IV;
        private TextView item_title_TV;
        private TextView item_count_TV;

        private Badge badge;

        public MyViewHolder(View view) {
            super(view);
            item_image_IV = view.findViewById(R.id.item_image_IV);
            item_title_TV = view.findViewById(R.id.item_title_TV);

            // The badge is attached to the root view once per holder; binding only changes its
            // number and offsets.
            badge = new QBadgeView(baseActivity).bindTarget(view.findViewById(R.id.root));
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(12, true);
            badge.setBadgePadding(6, true);
            badge.setGravityOffset(16, 0, true);//值变小向左,与右边的间距
            badge.setShowShadow(false);
            badge.setExactMode(false);
        }
    }
}
