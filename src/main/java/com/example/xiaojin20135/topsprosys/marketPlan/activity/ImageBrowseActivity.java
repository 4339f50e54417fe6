/*
 * Full-screen image viewer that receives a list of image URLs and a start index through its
 * Intent, shows them in a swipeable pager of zoomable PhotoViews loaded by Glide, and keeps a
 * "current/total" counter in step with the page. A tap or the back key closes the screen and hands
 * the list back as a RESULT_OK result. A long press asks before downloading, while the menu item
 * downloads straight away. Finished downloads post message 1 to the handler, which shows the
 * success toast on the thread that created it.
 */
package com.example.xiaojin20135.topsprosys.marketPlan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.example.xiaojin20135.topsprosys.util.MyViewPager;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ImageBrowseActivity extends ToolBarActivity {
    private MyViewPager imageBrowseViewPager;
    private ArrayList<String> imageList = new ArrayList<>();
    private String[] imagePathArray;
    /**
     * Index to open at, taken from the Intent's "index" extra; the scroll listener later
     * overwrites it with the page being scrolled.
     */
    private int currentIndex = 0;
    private ImageBrowseAdapter imageBrowseAdapter;
    TextView tvNumber;
    private String imagePath = "";
      /**
       * Set each time the adapter builds a page, and read by the long-press listener to choose
       * which image to offer for download.
       */
      private int position = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so
     * download callbacks report through it: what 0 shows the error toast, 1 the success toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast(ImageBrowseActivity.this,getString(R.string.image_down_error));
                    break;
                case 1:
                    showToast(ImageBrowseActivity.this,getString(R.string.image_down_success));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("图片浏览");
        // Fade animations on entry; finish() applies the matching disappear pair on exit.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        // Hiding the toolbar and setting the fullscreen flag give the images the whole screen.
        toolbar.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse;
    }

    @Override
    protected void initView() {
        imageBrowseViewPager = (MyViewPager) findViewById(R.id.imageBrowseViewPager);
        imageBrowseAdapter = new ImageBrowseAdapter(this);
        imageBrowseViewPager.setAdapter(imageBrowseAdapter);
        imageBrowseViewPager.setCurrentItem(currentIndex);
        imageBrowseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentIndex = i;
            }

            @Override
            public void onPageSelected(int i) {
                // Example: selecting page index 2 of 5 images shows "3/5".
                tvNumber.setText((i + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void loadData() {
        tvNumber = (TextView) findViewById(R.id.tv_number);
        Intent intent = getIntent();
        if (intent != null) {
            currentIndex = intent.getIntExtra("index", 0);
            // Expects an "imageList" string ArrayList extra; "index" defaults to 0.
            imageList = intent.getStringArrayListExtra("imageList");
            imagePathArray = new String[imageList.size()];
            // With a single image, no counter text is set here.
            if (imageList.size() > 1) {
                tvNumber.setText((currentIndex + 1) + "/" + imageList.size());
            }
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title,menu);
        // Assumes the inflated menu has at least one item; that item's icon is replaced with the
        // download icon.
        menu.getItem(0).setIcon(R.mipmap.download);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item starts a download. It saves the image on the pager's current page,
        // under a name built from the current time in milliseconds
        // plus ".jpg".
        new DownLoadFileUtils().downloadFile(ImageBrowseActivity.this,imageList.get(imageBrowseViewPager.getCurrentItem()), System.currentTimeMillis() + ".jpg", new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                handler.sendEmptyMessage(1);
            }
        });
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only back() runs, and it also sets the result.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the list under the same "imageList" key it arrived with, so the caller can read it
     * in onActivityResult.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imageList", imageList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so this exit animation replaces the default one.
        overridePendingTransition(R.anim.fade_in_disappear,R.anim.fade_out_disappear);
    }

    private class ImageBrowseAdapter extends PagerAdapter {
        Context context;

        public ImageBrowseAdapter(Context context) {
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
        public View instantiateItem(ViewGroup container, final int position) {
            // Records this page's position for the long-press download.
            ImageBrowseActivity.this.position = position;
            PhotoView imgView = new PhotoView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // Only exceptions raised while setting up the Glide request are caught and logged; the
            // page is still added.
            try {
                GlideApp.with(context)
                        .load(imageList.get(position))
                        .placeholder(R.mipmap.defalut_img)
                        .into(imgView);
            } catch (Exception e) {
                Log.d(TAG, "instantiateItem: ");
            }

            container.addView(imgView);
            // A long press offers a download, and a tap closes the viewer.
            imgView.setOnLongClickListener(new DownLoadIamgeListener());
            imgView.setOnClickListener(new BackListener());
            return imgView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged rather than
            // reuse existing views.
            return POSITION_NONE;
        }
    }
    class DownLoadIamgeListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
                // Uses the position field rather than the pressed view; returning false leaves the
                // long press unconsumed.
                showHelpView(position);
            return false;
        }
    }

    //提示是否下载当前图片
    private void showHelpView(final int index) {
        // The index is fixed when the dialog is built, so swiping afterwards does not change which
        // image is fetched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否要下载该张图片？");
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadThisImage(index);

            }
        });
        // Cancel only dismisses the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//退出按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void downloadThisImage(int index) {
        // Uses the same millisecond-based ".jpg" naming as the menu download, and reports only
        // completion, through message 1.
        new DownLoadFileUtils().downloadFile(this,imageList.get(index), System.currentTimeMillis() + ".jpg", new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    class BackListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            back();
        }
    }
}
