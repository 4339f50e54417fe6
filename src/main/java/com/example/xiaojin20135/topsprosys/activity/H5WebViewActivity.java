/*
 * Hosts a web page in an X5 DWebView inside a toolbar activity. loadData reads the "url" extra,
 * and initView loads it, so initView relies on loadData having filled the field first. Before
 * loading, initView configures the web settings. It also installs handlers for downloads,
 * navigation, response caching, the progress bar and file inputs, and exposes an OaBaseJs bridge
 * to page scripts as "app". A file input is answered with one picked image through
 * mUploadCallbackAboveL. Activity results for three request codes go back to the bridge's JS
 * handler. The progress bar's animations share currentProgress and isAnimStart with
 * onProgressChanged.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.AttachButton;
import com.example.xiaojin20135.topsprosys.util.DeviceInfo;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.WebResourceRequestAdapter;
import com.example.xiaojin20135.topsprosys.util.WebResourceResponseAdapter;
import com.example.xiaojin20135.topsprosys.util.download.WebDownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.dsbridge.DWebView;
import com.example.xiaojin20135.topsprosys.util.js.OaBaseJs;
import com.github.ybq.android.spinkit.SpinKitView;
import com.huawei.hms.ml.scan.HmsScan;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * H5页面容器：加载"url"，JS接口为OaBaseJs（app）；审批页通过JS返回RESULT_OK刷新列表
 */
public class H5WebViewActivity extends ToolBarActivity {
    /**
     * Request codes matched in onActivityResult; a result carrying any other code is ignored
     * there.
     */
    private static final int USER_SELECT_REQUEST = 601; //选人
    private static final int MEET_CREATE_REQUEST = 602; //创建会议
    private static final int SCAN_REQUEST = 300; //扫码

    ProgressBar mProgressBar;
    GifImageView gifImageView;
    RelativeLayout progressback;
    DWebView webView;
    AttachButton backbtn;
    SpinKitView spinKitView;

    /**
     * Page address; loadData replaces the empty default with the "url" extra, and subclasses may
     * extend it before initView loads it.
     */
    protected String url = "";
    protected OaBaseJs oaBaseJs;
    /**
     * Bar value captured on each progress callback; it is the start point of the next progress
     * animation.
     */
    private int currentProgress;
    /**
     * True while the fade-out runs, so a repeated 100% report does not start a second fade.
     */
    private boolean isAnimStart = false;
    /**
     * Pending file-chooser answer; set in onShowFileChooser and cleared by returnUpload after a
     * single reply.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ZhihuImagePicker zhihuImagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void loadData() {
        // When the extra is absent, the field becomes null rather than staying empty.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        mProgressBar = findViewById(R.id.progressBar);
        gifImageView = findViewById(R.id.gif_img);
        progressback = findViewById(R.id.progress_back);
        webView = findViewById(R.id.message_detail_web);
        backbtn = findViewById(R.id.back_btn);
        spinKitView = findViewById(R.id.spin_kit);
        // A GIF load failure is only logged; the page still loads without the animated image.
        try {
            gifImageView.setImageDrawable(new GifDrawable(getResources(), R.mipmap.loading));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both overlays start hidden; in this class only mProgressBar is shown during page loads.
        progressback.setVisibility(View.GONE);
        spinKitView.setVisibility(View.GONE);
        // The floating back button stays hidden unless the caller passes "GoneBack" as false.
        backbtn.setVisibility(getIntent().getBooleanExtra("GoneBack", true) ? View.GONE : View.VISIBLE);
        // One picker proxy serves both the gallery and camera choices in openImageChooserActivity.
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);

        WebSettings ws = webView.getSettings();
        // The WebView itself caches nothing; any cached response comes through the interceptor in
        // shouldInterceptRequest.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        // File and content URLs may be loaded, but pages opened from file URLs may not read other
        // files or other origins.
        ws.setAllowFileAccess(true);
        ws.setAllowContentAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // The user agent is the literal "Android", and the same string is handed to the cache
        // interceptor at the end of initView.
        ws.setUserAgent("Android");
        // Text zoom follows the system font scale, e.g. 1.15 gives 112 and 1.3 gives 120. A scale
        // of 1.0 or below, or of 1.5 or above, keeps the default zoom.
        double fontSize = DeviceInfo.getFontSize();
        if (fontSize > 1 && fontSize < 1.28) {
            ws.setTextZoom(112);
        } else if (fontSize >= 1.28 && fontSize < 1.5) {
            ws.setTextZoom(120);
        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The file name is the text after "filename=" with quotes removed, e.g.
                // attachment; filename="a.pdf" gives a.pdf. Without that marker, URLUtil guesses
                // the name from the URL and MIME type.
                String[] parts = contentDisposition.split("filename=");
                String filename = parts.length > 1 ? parts[1].replace("\"", "") : URLUtil.guessFileName(url, contentDisposition, mimetype);
                // downLoadFile stores a path under the file name after each finished download, so
                // a stored path is opened directly instead of being downloaded again.
                String path = SpUtils.get(filename, "");
                if (!"".equals(path)) {
                    OpenFileOAUtils.openFile(H5WebViewActivity.this, path);
                } else {
                    downLoadFile(url, filename, contentLength);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, whatever its scheme, is loaded in this same view and reported
                // as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // Both overloads route the request through the shared cache interceptor, with
                // adapters converting between the X5 request and response types and the
                // interceptor's own types.
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                // The bar reappears at each page start; the fade-out hides it again once loading
                // reaches 100.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Whichever animation runs next starts from the bar's value read here.
                currentProgress = mProgressBar.getProgress();
                // Reaching 100 jumps the bar to full and starts the fade. Any lower value, or a
                // repeated 100 while the fade runs, instead animates the bar from its current
                // value.
                if (newProgress >= 100 && !isAnimStart) {
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    startDismissAnimation(mProgressBar.getProgress());
                } else {
                    startProgressAnimation(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is held until returnUpload answers it; returning true tells the
                // WebView that this activity handles the chooser.
                mUploadCallbackAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        // The bridge is registered before the first load; onActivityResult later completes the
        // handler it supplies.
        oaBaseJs = new OaBaseJs(this);
        webView.addJavascriptObject(oaBaseJs, "app");
        webView.loadUrl(url);
        // Registers the page with the cache interceptor, passing the configured user agent
        // ("Android").
        WebViewCacheInterceptorInst.getInstance().loadUrl(url, webView.getSettings().getUserAgentString());
    }

    @Override
    protected void initEvents() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackBtnClick();
            }
        });
    }

    /**
     * 悬浮返回按钮
     */
    protected void onBackBtnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the activity only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Downloads through WebDownLoadFileUtils. When done, it saves the path under the display name
     * so onDownloadStart reopens the file next time, then opens it.
     */
    public void downLoadFile(String url, final String displayName, long sizeBytes) {
        new WebDownLoadFileUtils().downloadFile(this, url, displayName, sizeBytes, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                SpUtils.save(displayName, path);
                OpenFileOAUtils.openFile(H5WebViewActivity.this, path);
            }
        });
    }

    public void openImageChooserActivity() {
        // Dismissing the dialog answers the page with null, while the two buttons hand the
        // picker's outcome to pickImage.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择上传方式");
        builder.setCancelable(true);
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The gallery allows one image, which matches the single Uri sent back to the
                // page.
                pickImage(zhihuImagePicker.openGallery(H5WebViewActivity.this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false).maxSelectable(1).countable(true).spanCount(3).build()));
            }
        });
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickImage(zhihuImagePicker.openCamera(H5WebViewActivity.this));
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                returnUpload(null);
            }
        });
        builder.show();
    }

    /**
     * The first result answers the page with its Uri and clears the callback, so the null sent by
     * onComplete afterwards has no effect. A stream that errors, or completes without a result,
     * answers null.
     */
    private void pickImage(Observable<Result> picker) {
        picker.subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Result result) {
                returnUpload(new Uri[]{result.getUri()});
            }

            @Override
            public void onError(Throwable e) {
                returnUpload(null);
            }

            @Override
            public void onComplete() {
                returnUpload(null);
            }
        });
    }

    /**
     * Answers the chooser at most once per request; later calls find the field null and do
     * nothing.
     */
    private void returnUpload(Uri[] uris) {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(uris);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 选人、创建会议、扫码的结果返回给H5
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data, or no pending JS handler end here without a reply to
        // the page.
        if (oaBaseJs == null || oaBaseJs.getHandler() == null || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == USER_SELECT_REQUEST) {
            // Selected staff are serialised with fastjson and sent to the page as a JSON string.
            oaBaseJs.getHandler().complete(JSON.toJSONString(data.getSerializableExtra("staffs")));
        } else if (requestCode == MEET_CREATE_REQUEST) {
            oaBaseJs.getHandler().complete(data.getStringExtra("id"));
        } else if (requestCode == SCAN_REQUEST) {
            // A missing scan object leaves the JS handler without an answer.
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            if (hmsScan != null) {
                oaBaseJs.getHandler().complete(hmsScan.getOriginalValue());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // clearCache(true) also removes disk-cached files before the view is released and the
            // field dropped.
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Animates the bar from currentProgress to the new value over 300 ms, slowing toward the end,
     * e.g. from 40 to 70.
     */
    private void startProgressAnimation(int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar out over 500 ms while filling the rest of the progress, e.g. starting at 80
     * and halfway through the fade: 80 + 20 × 0.5 = 90.
     */
    private void startDismissAnimation(final int progress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                mProgressBar.setProgress((int) (progress + (100 - progress) * fraction));
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting progress, visibility and alpha and clearing isAnimStart readies the
                // bar for the next page start.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setAlpha(1.0f);
                isAnimStart = false;
            }
        });
        anim.start();
    }
}
