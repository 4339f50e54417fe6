/*
 * Binds maps holding a title, an image resource id and a count into grid cells, each with a badge
 * from QBadgeView attached to the cell's root view. One click listener, the adapter itself, serves
 * every cell and resolves the tapped position at click time, then calls back into the owning
 * MyOaMenuItemFragment. Badge layout and the title's top margin are set again on every bind
 * because recycled holders keep the values of their previous item.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MyMenuItemAdapter extends RecyclerView.Adapter<MyMenuItemAdapter.MyViewHolder> implements View.OnClickListener {
    private static final String TAG = "MenuItemAdapter";
    /**
     * Map keys each entry in datas must use; IMAGE must hold an Integer drawable id because
     * onBindViewHolder casts it.
     */
    public static final String TITLE = "title";
    public static final String IMAGE = "image";
    public static final String COUNT = "count";
    public static final String CODE = "code";

    private List<Map<String, Object>> datas;
    private MyOaMenuItemFragment menuItemFragment;

    private RecyclerView recyclerView;

    /**
     * Read on each bind, so setMarginTop affects only cells bound after the call.
     */
    private int MTop = 6;

    BaseActivity baseActivity;

    public MyMenuItemAdapter(BaseActivity context, MyOaMenuItemFragment menuItemFragment, RecyclerView recyclerView, List<Map<String, Object>> datas) {
        super();
        this.baseActivity = context;
        this.menuItemFragment = menuItemFragment;
        this.recyclerView = recyclerView;
        this.datas = datas;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_menu_mine, parent,false);//使用自定义的布局文件作为Item的View
        MyViewHolder holder = new MyViewHolder(view);
        // Each cell gets the same listener instead of a per-holder one storing its position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        Map<String, Object> map = datas.get(position);
        myViewHolder.item_image_IV.setImageResource((int) map.get(IMAGE));
        myViewHolder.item_title_TV.setText(map.get(TITLE).toString());
        // New layout params are made per bind so the top margin follows MTop, converted by
        // BitMapUtils.dip2px.
        LinearLayout.LayoutParams mRadioLayoutParam =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mRadioLayoutParam.topMargin = BitMapUtils.dip2px(MTop, baseActivity);
        mRadioLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        myViewHolder.item_title_TV.setLayoutParams(mRadioLayoutParam);

        // An Integer count is used as is; any other value goes through toString, e.g. "5" becomes
        // 5, null or "" becomes 0, and a non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        if(map.get(COUNT) != null && map.get(COUNT).getClass().equals(Integer.class)){
            int count = (int) map.get(COUNT);
            myViewHolder.badge.setBadgeNumber(count);
        } else {
            String countStr = (map.get(COUNT) == null) ? "" : map.get(COUNT).toString();
            if(TextUtils.isEmpty(countStr)){
                myViewHolder.badge.setBadgeNumber(0);
            }else{
                myViewHolder.badge.setBadgeNumber(Integer.valueOf(countStr));
            }
        }
        // Negative badge numbers get a different offset (21, 8) from zero or positive ones (16,
        // 0); both branches set padding so a recycled badge never keeps stale values.
        if(myViewHolder.badge.getBadgeNumber()<0){
            myViewHolder.badge.setBadgePadding(6, true);
            myViewHolder.badge.setGravityOffset(21, 8, true);
        }else{
            myViewHolder.badge.setBadgePadding(6, true);
            myViewHolder.badge.setGravityOffset(16, 0, true);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition looks up the position when the tap happens, so items inserted or
        // removed since binding do not shift the reported index.
        menuItemFragment.itemClick(recyclerView.getChildAdapterPosition(v));
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_image_IV;
        private TextView item_title_TV;
        private TextView item_count_TV;
        private q.rorbin.badgeview.Badge badge;


        /**
         * Badge defaults set here: top-end gravity, 12 text size, no shadow, exact mode off.
         * Padding and offset are set again in onBindViewHolder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            item_image_IV = itemView.findViewById(R.id.item_image_IV);
            item_title_TV = itemView.findViewById(R.id.item_title_TV);
            badge = new QBadgeView(baseActivity).bindTarget(itemView.findViewById(R.id.root));
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(12,true);
            badge.setBadgePadding(6, true);
            badge.setGravityOffset(16, 0, true);
            badge.setShowShadow(false);
            badge.setExactMode(false);
        }
    }


    //set margin top 用来控制menuItem title和item的距离
    public void setMarginTop(int top){
        MTop = top;
}

}
