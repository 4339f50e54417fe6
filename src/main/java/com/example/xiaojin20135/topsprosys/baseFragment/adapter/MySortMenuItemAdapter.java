/*
 * Lays out a list of MenuModel rows for a staggered grid, where type 0 is a group title and type 1
 * is a menu entry. getItemViewType passes the model's type to onCreateViewHolder, which picks the
 * entry or title layout. onBindViewHolder then fills the matching holder, and
 * onViewAttachedToWindow makes title rows span every column. Entry clicks go to the IMemuItemClick
 * listener with the position, and each entry shows the model's badge number.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.model.MenuModel;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MySortMenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MenuModel> data;
    private IMemuItemClick iMemuItemClick;
    /**
     * Chooses which of the two ImageViews in the entry layout holds the icon; see MyViewHolder.
     */
    private boolean isFunc;

    public MySortMenuItemAdapter(List<MenuModel> data, Context context, boolean isFunc, IMemuItemClick iMemuItemClick) {
        this.context = context;
        this.data = data;
        this.iMemuItemClick = iMemuItemClick;
        this.isFunc = isFunc;
    }

    /**
     * These type values must match what onCreateViewHolder and onBindViewHolder expect: 1 inflates
     * an entry, 0 a group title.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 1 为菜单项,其余为分组标题
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_menu_oms, parent, false);
            holder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_menu_group_title, parent, false);
            holder = new GroupViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuModel model = data.get(position);
        if (model.getType() == 0) {
            ((GroupViewHolder) holder).groupName.setText(model.getGroupName());
        } else {//Item的数据
            // The cast holds for type 1 rows, whose holders onCreateViewHolder created as
            // MyViewHolder.
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.menuName.setText(model.getMenuName());
            viewHolder.menuImage.setImageDrawable(model.getMenuImage());
            // The listener is checked for null only when a click happens, so with a null
            // IMemuItemClick a tap on an entry does nothing.
            viewHolder.clickView.setOnClickListener(
                v -> { if(iMemuItemClick != null){ iMemuItemClick.itemClick(position); }}
            );

            // Padding and offset are reset on each bind because badges live in recycled holders.
            viewHolder.badge.setBadgePadding(6, true);
            viewHolder.badge.setGravityOffset(16, 0, true);//值变小向左,与右边的间距
            viewHolder.badge.setBadgeNumber(model.getBadge());
        }
    }

    /**
     * Needs a non-null list, since size() is called on it directly.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // getLayoutPosition gives the row's place in the current layout; a type 0 row there gets
        // full span, so its title takes the whole width across all columns. With any other layout
        // manager the params are not StaggeredGridLayoutManager.LayoutParams and nothing changes.
        int position = holder.getLayoutPosition();
        // 分组标题占满整行
        if (data.get(position).getType() == 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 每行显示的数据
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView menuName;
        private ImageView menuImage;
        private LinearLayout clickView;
        private Badge badge;
        /**
         * isFunc picks item_image_func_IV or item_image_IV as the icon view and makes it visible;
         * the other one keeps the visibility the layout gives it.
         */
        public MyViewHolder(View view) {
            super(view);
            menuName = view.findViewById(R.id.item_title_TV);
            if(isFunc){
                menuImage = view.findViewById(R.id.item_image_func_IV);
            } else {
                menuImage = view.findViewById(R.id.item_image_IV);
            }
            menuImage.setVisibility(View.VISIBLE);

            // The root is both the click target and the badge anchor.
            clickView = view.findViewById(R.id.root);
            badge = new QBadgeView(context).bindTarget(view.findViewById(R.id.root));
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(12, true);
            badge.setBadgePadding(6, true);
            badge.setGravityOffset(16, 0, true);//值变小向左,与右边的间距
            badge.setShowShadow(false);
            badge.setExactMode(false);
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView groupName;
        public GroupViewHolder(View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group_name);
        }
    }
}
