/*
 * Adapter for a photo picker grid: one item per path in photoPaths, loaded through Glide, followed
 * by one trailing "add" tile. The add tile is always the last position, so the item count is the
 * number of paths plus one, and the view type is chosen from the position alone.
 */
package com.example.xiaojin20135.basemodule.image.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked photos followed by an "add photo" tile (view type TYPE_ADD = 1).
 */
public class MyPhotoAdapter extends RecyclerView.Adapter<MyPhotoAdapter.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * Never null: both the constructor and addAll replace null with an empty list.
     */
    private List<String> photoPaths;
    private Context mContext;
    private LayoutInflater inflater;

    public MyPhotoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.mContext = mContext;
        // A null list still shows the add tile alone.
        this.photoPaths = photoPaths == null ? new ArrayList<String>() : photoPaths;
        inflater = LayoutInflater.from(mContext);
    }

    /** Shows the given list (kept, not copied) instead of the current one. */
    public void addAll(List<String> paths) {
        // The caller's list is kept, so later changes to it show up after the next notify.
        this.photoPaths = paths == null ? new ArrayList<String>() : paths;
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(viewType == TYPE_ADD ? R.layout.base_photo_add_item : R.layout.base_photo_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The add tile has nothing to bind; only photo positions load an image.
        if (getItemViewType(position) == TYPE_PHOTO) {
            // thumbnail(0.1f) shows a tenth-size preview until the full image is loaded.
            Glide.with(mContext).load(photoPaths.get(position)).thumbnail(0.1f).into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add tile.
        return photoPaths.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 paths, positions 0 to 2 are photos and position 3 is the add tile.
        return position == photoPaths.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.base_photo_iv);
        }
    }
}
