/*
 * Shows picked photo paths in a RecyclerView followed by an add tile. getItemCount and
 * getItemViewType together decide the layout: while there are fewer than four photos, an extra
 * last position is the add tile; otherwise only photos appear. The adapter works directly on the
 * list it is given, so clearData also empties the caller's list.
 */
package com.example.xiaojin20135.topsprosys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;

/**
 * 新增界面图片显示适配器
 */

public class MyNewPhotoAdapter extends RecyclerView.Adapter<MyNewPhotoAdapter.PhotoViewHolder> {
    private static final String TAG = "MyPhotoAdapter";
    public static final int MAX = 15;

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public MyNewPhotoAdapter(Context mContext,ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext=mContext;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "viewType=" + viewType);
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView =inflater.inflate(R.layout.item_image_add, parent, false);
                break;
            case TYPE_PHOTO:
                itemView =inflater.inflate(R.layout.item_photo_picker, parent, false);
                break;
        }
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Log.d("PhotoAdapter", "in onBindViewHolder.position=" + position);
        // Only photo cells load an image, with a one-tenth-size thumbnail requested first.
        if (getItemViewType(position) == TYPE_PHOTO) {
            String photoPath = photoPaths.get(position);
            Glide.with(mContext).load(photoPath).thumbnail(0.1f).into(holder.ivPhoto);
        }
    }
    //add的方法
    public void addAll(ArrayList<String> paths) {
        // Replaces the list rather than appending, so later changes to paths show up here.
        this.photoPaths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: two photos give a count of three with the add tile at position 2; four photos
        // give four photo cells and no add tile.
        if (photoPaths.size() < 4) {
            return photoPaths.size() + 1;
        } else {
            return photoPaths.size();
        }
    }

    public int getSize() {
        return photoPaths.size();
    }

    public void clearData() {
        photoPaths.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is recognised only at index size, which exists only when getItemCount added
        // the extra slot.
        return position == photoPaths.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
