/*
 * Displays a local file in a toolbar activity: .jpg, .jpeg and .png paths go to a zoomable
 * SubsamplingScaleImageView, and anything else goes to SuperFileView2, which calls back through
 * OnGetFilePathListener for the stored filePath before displaying. The static show methods pass
 * the path plus optional "isHeng" (start in landscape) and "noWarter" (hide the watermark
 * container) extras, which init reads after onCreate has looked up SuperFileView2. A translucent
 * watermark is built from the value cached under TopConstantUtil.CODE, fullscreen follows the
 * requested orientation, and the menu toggles orientation or opens the file in another app.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.files.OpenFiles;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.ScrollingBackgroundView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * CustomAdapt makes AutoSize use the design size and axis returned by the two overrides at the end
 * of this class.
 */
public class FileDisplayActivity extends ToolBarActivity implements CustomAdapt {
    private String TAG = "FileDisplayActivity";
    /**
     * myimg and file_deail_rl are assigned by FileDisplayActivity_ViewBinding; only mSuperFileView
     * is looked up here, in onCreate.
     */
    SubsamplingScaleImageView myimg;
    SuperFileView2 mSuperFileView;
    RelativeLayout file_deail_rl;


    /**
     * Starts true and is read back from the saved "isHeng" value on recreation.
     * onSaveInstanceState always stores false, so the intent's landscape request is applied only
     * on first creation and a later user rotation is not undone.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_display;
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isFirst = savedInstanceState.getBoolean("isHeng");
        }
        setTitleText("查看附件");
        mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);
        init();
    }

    public void init() {

        Intent intent = getIntent();
        // Reads "path" back as the Serializable the show methods stored. An empty or missing path
        // only logs and reports to Bugly; the rest of init still runs, so orientation and
        // watermark are still set up.
        path = (String) intent.getSerializableExtra("path");

        if (TextUtils.isEmpty(path)) {
            LogUtils.e("文件路径无效！");
            CrashReport.postCatchedException(new Throwable("Attachment Preview Failure! ====> Invalid file path ==>路径为空"));
        } else {
            // This matches the suffix of the lowercased path, so "/x/a.png.pdf" takes the
            // document branch.
            if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".png")) {
                // Images bypass SuperFileView2 and are loaded by file URI from the local path.
                myimg.setVisibility(View.VISIBLE);
                myimg.setImage(ImageSource.uri(Uri.fromFile(new File(path))));

            } else {
                LogUtils.d(TAG, "文件path:" + path);
                // The path is stored first, so it is already in filePath whenever SuperFileView2
                // invokes the listener registered next.
                setFilePath(path);
                mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
                    @Override
                    public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                        getFilePathAndShowFile(mSuperFileView2);
                    }
                });

                mSuperFileView.setVisibility(View.VISIBLE);
                mSuperFileView.show();
            }
        }

        // getExtras() is non-null for intents built by the show methods, which always put a
        // bundle; "isHeng" reads as false when the two-argument show was used.
        if (intent.getExtras().getBoolean("isHeng") && isFirst) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Hides the whole container that the watermark view is added to below.
        if (intent.getExtras().getBoolean("noWarter")) {
            file_deail_rl.setVisibility(View.GONE);
        }
        // Only an explicit landscape or portrait request changes fullscreen; any other requested
        // orientation leaves the window flags untouched.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            full(true);
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            full(false);
        }
        //水印（或者背景）
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.warter_print);
        // The watermark view fills the container, draws the CODE text onto the warter_print bitmap
        // at 0.7 scale, and is rendered at 40% opacity.
        ScrollingBackgroundView bg = new ScrollingBackgroundView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bg.setImageScale(0.7f);
        bg.setDrawable(bg.drawTextToBitmap(this, MyCache.getInstance().getString(TopConstantUtil.CODE), bitmap));
        bg.setAlpha(0.4f);
        bg.setLayoutParams(layoutParams);

        file_deail_rl.addView(bg);
    }

    /**
     * Sets FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS through
     * addFlags. true hides the status bar and lets content extend under the system bars; false
     * clears both.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isHeng", false);
        super.onSaveInstanceState(outState);
    }

    /**
     * Invoked by SuperFileView2, and uses the path saved by setFilePath rather than the intent
     * extra.
     */
    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
        String Path = getFilePath();
        File file = new File(Path);
        mSuperFileView2.displayFile(file);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("FileDisplayActivity-->onDestroy");
        // Stops the file view's display before the reference is dropped, and the null check keeps
        // a repeated destroy from touching it again.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
            mSuperFileView = null;
        }
    }

    /**
     * Each show overload stores the path with putSerializable because init reads it back with
     * getSerializableExtra.
     */
    public static void show(Context context, String path) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void show(Context context, String path, boolean flag) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path);
        bundle.putBoolean("isHeng", flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void show(Context context, String path, boolean flag, boolean noWarter) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path);
        bundle.putBoolean("isHeng", flag);
        bundle.putBoolean("noWarter", noWarter);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    private String getFilePath() {
        return filePath;
    }

    String filePath;

    /**
     * Ignores its argument and returns the "007" directory under the external storage root without
     * creating it.
     */
    private File getCacheDir(String paramString) {
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/007/");

        return file;
    }

    /**
     * Returns the text after the last dot. For example, "/a/b.report.pdf" gives "pdf", while an
     * empty input, a name with no dot, or a trailing dot as in "a." gives "".
     */
    private String getFileType(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            LogUtils.d(TAG, "paramString---->null");
            return "";
        }
        LogUtils.d(TAG, "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            LogUtils.d(TAG, "i <= -1");
            return "";
        }
        String s = paramString.substring(i + 1);
        LogUtils.d(TAG, "paramString.substring(i + 1)------>" + s);
        return s;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Items are addressed by position in common_menu_title: item 0 gets the orientation icon,
        // item 1 is hidden, and a third item, if present, is shown only in landscape.
        menu.getItem(0).setIcon(R.mipmap.screen_orientation);
        menu.getItem(1).setIcon(R.mipmap.other_play);
        menu.getItem(1).setVisible(false);
        if (menu.size() > 2 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            menu.getItem(2).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The orientation item swaps landscape and portrait, and does nothing when neither is
        // requested; every other item opens path in another app through OpenFiles.
        if (id == R.id.menu_item_common_title) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            OpenFiles.openFile(this, path);
        }
        return super.onOptionsItemSelected(item);
    }

    private String path;

    /**
     * AutoSize scales to a 420dp design size, measured along the width in portrait and along the
     * height in any other orientation.
     */
    @Override
    public float getSizeInDp() {
        return 420;
    }

    @Override
    public boolean isBaseOnWidth() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
