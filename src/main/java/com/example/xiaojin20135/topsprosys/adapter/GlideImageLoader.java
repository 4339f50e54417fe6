/*
 * Lets the banner library load each slide through GlideApp, passing the path straight to Glide and
 * showing the default image until it loads.
 */
package com.example.xiaojin20135.topsprosys.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context)
                .load(path)
                .placeholder(R.mipmap.defalut_img) // 默认显示的图片
                .into(imageView); // banner控件
    }
}
