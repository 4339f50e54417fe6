/*
 * Shows image paths or URLs as full-screen zoomable pages with an "n/total" counter. onCreate
 * reads the extras and positions the pager, and the page-change listener keeps currentIndex in
 * step with it. A long press opens a confirm dialog that either saves the current URL to the
 * gallery or removes the current entry from imageList, the same list the pager adapter reads and
 * back() returns. Removing the last entry closes the screen.
 */
package com.example.xiaojin20135.basemodule.image.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Full-screen pager over images. Extras: "imageList" (paths or URLs), "index" (first page),
 * "fromNet" (the images are URLs: a long press offers to save one to the gallery) and
 * "enableLongClick" (default true; for local images a long press offers to remove one).
 * A tap or Back returns RESULT_OK with the possibly shortened "imageList".
 */
public class ImageBrowseActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TextView tvNumber;
    /**
     * Starts empty so a missing extra still gives the adapter and counter a list; when the intent
     * has one, that list is used and removeImage shrinks it.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private int currentIndex = 0;
    private boolean fromNet = false;
    private boolean enableLongClick = true;
    private ImageBrowseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.base_image_browse_activity);
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra("imageList");
        if (list != null) {
            imageList = list;
        }
        currentIndex = intent.getIntExtra("index", 0);
        fromNet = intent.getBooleanExtra("fromNet", false);
        enableLongClick = intent.getBooleanExtra("enableLongClick", true);

        viewPager = (ViewPager) findViewById(R.id.base_image_browse_vp);
        tvNumber = (TextView) findViewById(R.id.base_image_browse_num);
        adapter = new ImageBrowseAdapter(this);
        viewPager.setAdapter(adapter);
        // An out-of-range index, such as 5 with three images or any index with an empty list,
        // leaves the pager on page 0 and resets currentIndex to match.
        if (currentIndex >= 0 && currentIndex < imageList.size()) {
            viewPager.setCurrentItem(currentIndex);
        } else {
            currentIndex = 0;
        }
        // Added after setCurrentItem, so the initial jump does not reach this listener; the
        // showNumber call below covers the first page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showNumber();
            }
        });
        showNumber();
    }

    private void showNumber() {
        // Blank for zero or one image; otherwise 1-based, so currentIndex 2 of 5 images shows
        // "3/5".
        tvNumber.setText(imageList.size() > 1 ? (currentIndex + 1) + "/" + imageList.size() : "");
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Tap, Back and removing the last image all leave through here, so the caller gets RESULT_OK
     * with the list as edited on this screen.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imageList", imageList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * index is the pager's current item at long-press time; fromNet picks the download wording and
     * action, otherwise delete, and the negative button only dismisses.
     */
    private void showLongClickDialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(fromNet ? "是否要下载该张图片？" : "是否要删除该张图片？");
        builder.setPositiveButton(fromNet ? "下载" : "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (fromNet) {
                    saveImage(index);
                } else {
                    removeImage(index);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * The result is only shown as a toast; imageList and the pages are left as they are.
     */
    private void saveImage(int index) {
        DownloadUtils.saveImageUrlToGallery(this, imageList.get(index), new DownloadUtils.OnListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(ImageBrowseActivity.this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail() {
                Toast.makeText(ImageBrowseActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The entry is removed from the list the adapter reads; notifyDataSetChanged, with
     * getItemPosition always POSITION_NONE, makes the pager rebuild its pages and clamp its
     * current item into range. Removing index 2 of three moves the pager to index 1, which is read
     * back so the counter shows "2/2".
     */
    private void removeImage(int index) {
        imageList.remove(index);
        // Nothing is left to page through, so the screen closes and returns the empty list.
        if (imageList.isEmpty()) {
            back();
            return;
        }
        adapter.notifyDataSetChanged();
        currentIndex = viewPager.getCurrentItem();
        showNumber();
    }

    /**
     * An inner class, so it reads the activity's imageList, enableLongClick and viewPager
     * directly; every page view is built fresh in instantiateItem.
     */
    private class ImageBrowseAdapter extends PagerAdapter {
        private Context context;

        ImageBrowseAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imgView = new PhotoView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(context).load(imageList.get(position)).into(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
            // The listener asks the pager for its current item at press time instead of keeping
            // position, so the index still matches imageList after a removal shifts the pages.
            if (enableLongClick) {
                imgView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showLongClickDialog(viewPager.getCurrentItem());
                        return true;
                    }
                });
            }
            container.addView(imgView);
            return imgView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes each notifyDataSetChanged destroy and
            // re-create all live pages, which removeImage needs to show the shortened list.
            return POSITION_NONE;
        }
    }
}
