/*
 * Shows a list of image paths or URLs in a RecyclerView. onCreateViewHolder inflates
 * item_photo_picker and the holder looks up its iv_photo ImageView once; onBindViewHolder then
 * gives Glide the path at that position. The adapter keeps the caller's list reference, not a
 * copy, so changes the caller makes to that list appear once the adapter is notified. A null list
 * would make getItemCount throw.
 */
package com.example.xiaojin20135.topsprosys.toa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;

public class ToaImageListAdapter extends RecyclerView.Adapter<ToaImageListAdapter.PhotoViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Built once and reused for every row, so binding does not rebuild the placeholder and error
     * settings each time.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.loading_01).error(R.drawable.image_error);

    public ToaImageListAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        // RecyclerView only binds positions from 0 to getItemCount() - 1, so this get stays in
        // range while the list is unchanged.
        String photoPath = photoPaths.get(position);

        // 先加载 10% 尺寸的缩略图，加载中和失败时显示占位图
        Glide.with(mContext)
                .load(photoPath)
                .apply(requestOptions)
                .thumbnail(0.1f)
                .into(holder.ivPhoto);

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoViewHolder holder;
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's own size params are kept.
        View view = inflater.inflate(R.layout.item_photo_picker, parent, false);
        holder = new PhotoViewHolder(view);
        return holder;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so later binds reuse it without calling findViewById
            // again.
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }

}
