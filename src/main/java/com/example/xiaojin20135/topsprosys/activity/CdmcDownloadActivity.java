/*
 * Opens one file described by the JSON extra "json". init parses the extra and passes it to
 * getFile. getFile reuses the local path stored under "JSFILE" plus sourceId when that file still
 * exists; otherwise downLoadFileCdmc downloads with the token, saves the path under that key and
 * opens it. openFileCdmc first requires the "isx5" preference to be set to something other than
 * "0", then either shows a toast for archives and video or calls show. show sends images to myimg
 * and other files to SuperFileView2, then applies orientation, fullscreen and a watermark overlay.
 * The menu toggles orientation or opens SearchWebview with the file id that show stored.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.files.OpenFiles;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.topsprosys.util.SuperFileView2;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.js.FileJsPojo;
import com.example.xiaojin20135.topsprosys.util.view.ScrollingBackgroundView;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 显示文档内容
 */
public class CdmcDownloadActivity extends ToolBarActivity implements CustomAdapt {
    private String TAG = "FileDisplayActivity";

    SuperFileView2 mSuperFileView;
    /**
     * True until the activity is recreated; onSaveInstanceState always stores false under
     * "isHeng", so after a restore show no longer forces landscape.
     */
    private boolean isFirst = true;

    /**
     * Set by show and read by the second menu item; it stays null until a file reaches show, so
     * that item does nothing before then.
     */
    private String fileId;
    private String fileJson;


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
        // Only a recreated activity has a bundle, so a fresh start keeps isFirst true.
        if (savedInstanceState != null) {//预留如果销毁了，需要重新恢复
            isFirst = savedInstanceState.getBoolean("isHeng");
        }
        setTitleText("查看文件");
        mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);
        mSuperFileView.setVisibility(View.VISIBLE);
        // Runs after mSuperFileView is looked up, so the work that show posts to the UI thread
        // finds a non-null view.
        init();
    }

    /**
     * Returns quietly for an empty URL, and does nothing for URLs without "qry_identifier". A URL
     * such as "a?qry_identifier=" splits into one element only, so index 1 throws and the catch
     * shows the toast instead of opening anything.
     */
    public void getFile(final FileJsPojo fileJson) {
        if (StringUtil.isEmpty(fileJson.getFileUrl())) {
            return;
        }
        try {
            if (fileJson.getFileUrl() != null && fileJson.getFileUrl().contains("qry_identifier")) {
                String fileid = fileJson.getFileUrl().split("qry_identifier=")[1];
                // A non-empty path saved under "JSFILE" plus the sourceId, whose file still exists,
                // means the file was downloaded before, so it opens from that path without
                // downloading again.
                if (SpUtils.get("JSFILE" + fileJson.getSourceId(), "") != null && !"".equals(SpUtils.get("JSFILE" + fileJson.getSourceId(), ""))
                        && new File(SpUtils.get("JSFILE" + fileJson.getSourceId(), "")).exists()) {
                    String file = SpUtils.get("JSFILE" + fileJson.getSourceId(), "");
                    // Files always open in portrait mode here, and the detail area is hidden
                    // exactly when the pojo says no watermark view should be shown.
                    openFileCdmc(this, file, false, !fileJson.getShowWaterMarkView(), fileJson.getFileId());
                } else {
                    downLoadFileCdmc(fileJson);
                }
            }
        } catch (Exception e) {
            BaseToast.showNOrmalToast(this, "附件地址错误");
        }
    }

    private void downLoadFileCdmc(final FileJsPojo fileJsPojo) {
        // The millisecond prefix keeps repeated downloads of the same name apart, e.g. "12345" +
        // "report.pdf" gives "12345report.pdf".
        String displaypath = System.currentTimeMillis() + fileJsPojo.getDisplayName();
        try {
            new DownLoadFileUtils().downloadFileWithToken(this, fileJsPojo.getFileUrl(), displaypath, fileJsPojo.getTokenValue(), new DownLoadCallBack() {
                @Override
                public void downLoadFinish(String path) {
                    // Saving before opening lets the next getFile for this sourceId skip the
                    // download while the file stays on disk.
                    SpUtils.save("JSFILE" + fileJsPojo.getSourceId(), path);
                    openFileCdmc(CdmcDownloadActivity.this, path, false, !fileJsPojo.getShowWaterMarkView(), fileJsPojo.getFileId());
                }
            });
        } catch (Exception e) {
            // A failure to start the download is only printed, so the user sees no file and no
            // message.
            e.printStackTrace();
        }
    }

    public void openFileCdmc(
            CdmcDownloadActivity cdmcDownloadActivity, String path, boolean isLandscape, boolean hideDetail, String id) {
        // A missing "isx5" value counts as "0", so until something writes another value every file
        // ends in the dialog below and nothing is shown.
        SharedPreferences mPreferences = cdmcDownloadActivity.getSharedPreferences("x5", Activity.MODE_PRIVATE);
        String isx5 = mPreferences.getString("isx5", "0");//默认没有安装内核
        if (isx5.equals("0")) {
            // The dialog is posted to the UI thread because this method can run from the download
            // callback; confirming opens H5WebViewActivity at RetroUtil.X5DEBUG_url.
            cdmcDownloadActivity.runOnUiThread(() -> CommonUtil.alert(cdmcDownloadActivity, "提示", "X5内核还没有准备好,请点击确定-点击安装线上内核,安装成功后清理后台重新打开APP", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", RetroUtil.X5DEBUG_url);
                    bundle.putBoolean("GoneBack", false);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                }
            }));
        } else {
            // The check uses contains, not a suffix, so a path such as "a.zip.pdf" also matches.
            // Such files are only reported through a toast built on the main thread via
            // Observable.just.
            if (path.toLowerCase().contains(".zip") || path.toLowerCase().contains(".rar") || path.toLowerCase().contains(".mp4")) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Toast.makeText(cdmcDownloadActivity, "文件无法预览，源文件已下载到" + path, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                show(cdmcDownloadActivity, path, isLandscape, hideDetail, id);
            }
        }
    }

    public void init() {
        fileJson = getIntent().getStringExtra("json");
        final FileJsPojo jsPojo = JSON.parseObject(fileJson, FileJsPojo.class);
        getFile(jsPojo);
    }

    /**
     * 设置全屏
     */
    private void full(final boolean enable) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                CdmcDownloadActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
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
                });
            }
        });
        t.start();
    }

    /**
     * Writes a constant false whatever the current orientation.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isHeng", false);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called back from SuperFileView2 through the listener set in show; it relies on filePath
     * having been set first.
     */
    final void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
        mSuperFileView2.displayFile(new File(this.getFilePath()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("FileDisplayActivity-->onDestroy");
        // Nulling the field makes a display runnable posted later skip its work through the null
        // check inside show.
        if (this.mSuperFileView != null) {
            this.mSuperFileView.onStopDisplay();
            this.mSuperFileView = null;
        }
    }

    /**
     * Written by setFilePath in show before the viewer is started, and read back through
     * getFilePath.
     */
    String filePath;


    /**
     * Path routing happens only for a non-empty path. The orientation, detail-hiding and watermark
     * steps after it run even for an empty path.
     */
    public void show(final Context context, String path, boolean isLandscape, boolean hideDetail, final String id) {
        this.fileId = id;
        if (!TextUtils.isEmpty(path)) {
            // Image paths, matched by suffix, go to the scalable image view. Everything else
            // goes to SuperFileView2.
            if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".png")) {
                myimg.setVisibility(View.VISIBLE);
                myimg.setImage(ImageSource.uri(Uri.fromFile(new File(path))));
            } else {
                LogUtils.d(TAG, "文件path:" + path);
                // This must come before the posted runnable, because the listener reads the path
                // back through getFilePath.
                this.setFilePath(path);
                new Thread(() -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (CdmcDownloadActivity.this.mSuperFileView != null) {
                                // The listener is registered before show() is called, so the
                                // viewer can request the file through getFilePathAndShowFile.
                                CdmcDownloadActivity.this.mSuperFileView.setOnGetFilePathListener(
                                        new SuperFileView2.OnGetFilePathListener() {
                                            @Override
                                            public void onGetFilePath(
                                                    SuperFileView2 mSuperFileView2) {
                                                CdmcDownloadActivity.this
                                                        .getFilePathAndShowFile(mSuperFileView2);
                                            }
                                        });
                                CdmcDownloadActivity.this.mSuperFileView.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })).start();
            }
        }
        // The landscape request is skipped once isFirst has been cleared by a restore.
        if (isLandscape && isFirst) {//是否横向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (hideDetail) {//是否显示详细信息
            file_deail_rl.setVisibility(View.GONE);
        }
        // Only an explicit landscape or portrait request changes the window flags; any other
        // requested orientation leaves them as they are.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            full(true);
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            full(false);
        }
        // The watermark draws the MyCache value under TopConstantUtil.CODE onto the icon bitmap,
        // at 0.7 scale and 0.4 alpha. It is sized to fill its parent.
        Bitmap iconbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.warter_print);
        final ScrollingBackgroundView scrollingBackgroundView = new ScrollingBackgroundView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollingBackgroundView.setImageScale(0.7f);
        scrollingBackgroundView.setDrawable(scrollingBackgroundView.drawTextToBitmap(this, MyCache.getInstance().getString(TopConstantUtil.CODE), iconbmp));
        scrollingBackgroundView.setAlpha(0.4f);
        scrollingBackgroundView.setLayoutParams(layoutParams);
        // The overlay is added to file_deail_rl through a posted runnable. It is added even when
        // hideDetail made that layout GONE, and each call to show adds another overlay.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                CdmcDownloadActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        file_deail_rl.addView(scrollingBackgroundView);
                    }
                });
            }
        });
        t.start();
    }

    /**
     * These views are assigned from the layout by CdmcDownloadActivity_ViewBinding.
     */
    @BindView(R.id.myimg)
    SubsamplingScaleImageView myimg;
    @BindView(R.id.file_deail_rl)
    RelativeLayout file_deail_rl;


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getFilePath() {
        return this.filePath;
    }


    private File getCacheDir(String paramString) {
        return new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/007/");
    }

    @SuppressWarnings("unused")
    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            LogUtils.d(TAG, "paramString---->null");
            return str;
        }

        LogUtils.d(TAG, "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            LogUtils.d(TAG, "i <= -1");
            return str;
        }

        str = paramString.substring(i + 1);
        LogUtils.d(TAG, "paramString.substring(i + 1)------>" + str);
        return str;
    }


    private String path;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title_cdmc, menu);
        // Item 0 gets the orientation icon. The second item uses an action view, which takes the
        // click itself, so its listener forwards the click to onOptionsItemSelected by hand.
        menu.getItem(0).setIcon(R.mipmap.screen_orientation);
        final MenuItem menuItem = menu.findItem(R.id.menu_item_common_title1);
        menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The orientation toggle only flips between landscape and portrait; any other requested
        // orientation is left unchanged.
        if (item.getItemId() == R.id.menu_item_common_title) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (item.getItemId() == R.id.menu_item_common_title1) {
            if (!TextUtils.isEmpty(fileId)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", fileId);
                canGo(SearchWebview.class, bundle);
            }
        } else {
            // Any other item hands the path field to OpenFiles.openFile.
            OpenFiles.openFile(this, path);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells AutoSize to scale by width in portrait and by height otherwise, both against the 420
     * dp size below.
     */
    @Override
    public boolean isBaseOnWidth() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            //竖屏 按照宽度适配
            return true;
        } else {
            return false;
        }
    }

    @Override
    public float getSizeInDp() {
        return 420;
    }
}
