/*
 * Supplies the banner view's pages: each page inflates item_banner, and Glide loads the page's
 * image URL into banner_image, showing defalut_img until the load finishes.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.zhpan.bannerview.holder.ViewHolder;

public class NetViewHolder implements ViewHolder<String> {

    @Override
    public void onBind(View itemView, String url, int position, int size) {
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        GlideApp.with(itemView)
            .load(url)
            .placeholder(R.mipmap.defalut_img)
            .into(imageView);
    }

    /**
     * The layout must contain banner_image, which onBind looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }
}
