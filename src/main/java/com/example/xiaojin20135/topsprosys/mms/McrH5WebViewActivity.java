/*
 * Shows a web page inside a DWebView and connects it to native screens of the app. loadData reads
 * the page address from the launching intent, and initView configures the view, its download,
 * navigation, progress and file-chooser callbacks, and the script objects. Page calls on the
 * "app.mcr" object either open native screens or start requests. Their answers go back through the
 * stored CompletionHandler fields: the user-type request is answered in loadSuccess, and results
 * of screens opened with request code 100 are answered in onActivityResult. File uploads share the
 * uploadMessageAboveL field between the chooser dialog, the camera observer and
 * onActivityResultAboveL, and each of these clears the field once it has delivered a value.
 */
package com.example.xiaojin20135.topsprosys.mms;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.example.xiaojin20135.topsprosys.util.AttachButton;
import com.example.xiaojin20135.topsprosys.util.DeviceInfo;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.WebResourceRequestAdapter;
import com.example.xiaojin20135.topsprosys.util.WebResourceResponseAdapter;
import com.example.xiaojin20135.topsprosys.util.download.WebDownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.dsbridge.CompletionHandler;
import com.example.xiaojin20135.topsprosys.util.dsbridge.DWebView;
import com.example.xiaojin20135.topsprosys.util.js.BaseJs;
import com.github.ybq.android.spinkit.SpinKitView;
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * Activity whose whole content is the embedded page; the toolbar button, loading overlays and
 * progress bar are support views around it.
 */
public class McrH5WebViewActivity extends ToolBarActivity {

    /**
     * Bound to the toolbar view; initView makes a click finish the activity and then hides the
     * view.
     */
    @BindView(R.id.common_toolbar)
    AttachButton backbtn;

    /**
     * Loading overlay, hidden in loadData and again when page progress reaches 100.
     */
    @BindView(R.id.progressback)
    RelativeLayout progressback;
    @BindView(R.id.dialog_progress)
    SpinKitView spinKitView;
    @BindView(R.id.dialog_gif)
    GifImageView gifImageView;

    @BindView(R.id.x5webview)
    DWebView webView;

    /**
     * Overwritten in loadData with the intent's "url" extra, which is null if the caller did not
     * supply one.
     */
    private String url = "your_url";

    @BindView(R.id.pb)
    ProgressBar mProgressBar;
    /**
     * Progress the bar showed when the last progress callback arrived, used as the start value of
     * the next fill animation.
     */
    private int currentProgress;

    private Map dataMap;

    private String[] permissions = {"android.permission.CALL_PHONE"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    private boolean videoFlag = false;

    ZhihuImagePicker zhihuImagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("map");
        url=getIntent().getStringExtra("url");
        // Both overlays start hidden; onProgressChanged is the only other place that changes them.
        progressback.setVisibility(View.GONE);
        spinKitView.setVisibility(View.GONE);
    }


    @Override
    protected void initEvents() {


    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first and leaves the activity only when there is
        // nothing left to go back to.
        if (webView.canGoBack())
            webView.goBack();
        else
            this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared with true, which also removes disk files, before destroy, and the
        // field is dropped so the destroyed view is not used again.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void initView() {

        // If decoding the animated image fails, the drawable stays null and the image view is
        // given null, so it shows nothing.
        GifDrawable gifDrawable1=null;
        try {
            gifDrawable1 = new GifDrawable( getResources(), R.mipmap.loading);

        } catch (IOException e) {
            e.printStackTrace();
        }

        gifImageView.setImageDrawable(gifDrawable1);

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backbtn.setVisibility(View.GONE);

        // The picker created here is the one used by zhihuCameraOpen for camera uploads.
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        WebSettings webSettings = webView.getSettings();
        // The view's own HTTP cache is bypassed; caching is instead handled by
        // WebViewCacheInterceptorInst in shouldInterceptRequest below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);


        // File access is enabled above, but scripts loaded from file URLs may not read other file
        // URLs or any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        // This user agent string is the one read back through getUserAgentString and passed to the
        // cache interceptor at the end of initView.
        webSettings.setUserAgent("Android");
        // Maps the system font scale to a text zoom, for example 1.2 gives 112 and 1.4 gives 120;
        // a scale of 1 or below, or of 1.5 or above, leaves the zoom unchanged.
        double fontText = DeviceInfo.getFontSize();
        if (fontText > 1 && fontText < 1.3) {
            webSettings.setTextZoom(112);
        } else if (fontText >= 1.3 && fontText < 1.5) {
            webSettings.setTextZoom(120);
        }
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The name is taken from the text after "filename=", so `attachment;
                // filename="a/b.pdf"` becomes `a/b.pdf` once the quotes are stripped, and then
                // b.pdf after fileNameOf; without that marker, URLUtil.guessFileName derives the
                // name from the URL.
                String[] dispositionParts = contentDisposition == null ? new String[0] : contentDisposition.split("filename=");
                String displayName = fileNameOf(dispositionParts.length > 1 ? dispositionParts[1].replace("\"", "") : URLUtil.guessFileName(url, contentDisposition, mimetype));
                // The file name is the SpUtils key under which downLoadFinish stores the saved
                // path; no stored value means the file is downloaded, and a stored one is opened
                // straight from disk.
                if (SpUtils.get(displayName, "") == null || "".equals(SpUtils.get(displayName, ""))) {
                    downLoadFile(url, displayName, contentLength);
                } else {
                    String savePath = SpUtils.get(displayName, "");
                    OpenFileOAUtils.openFile(McrH5WebViewActivity.this, savePath);

                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(s));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)));
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                currentProgress = mProgressBar.getProgress();
                if (i >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mProgressBar.setProgress(i);
                    startDismissAnimation(mProgressBar.getProgress());
                    progressback.setVisibility(View.GONE);
                    spinKitView.setVisibility(View.GONE);
                } else {
                    if (i < 100) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setAlpha(1.0f);
                    }
                    startProgressAnimation(i);

                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                super.openFileChooser(uploadMsg, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        // Registers the two script objects under the names "app" and "app.mcr", so page scripts
        // reach McrJs methods through the "app.mcr" name.
        webView.addJavascriptObject(new BaseJs(this), "app");
        webView.addJavascriptObject(new McrJs(), "app.mcr");

        webView.loadUrl(url);
        // Passes the same URL and user agent to the cache interceptor as well.
        WebViewCacheInterceptorInst.getInstance().loadUrl(url, webView.getSettings().getUserAgentString());


    }


    /**
     * Single slots for pending page callbacks: handler answers getUserType in loadSuccess, and
     * handler1 answers calls resolved through request code 100. A new call overwrites the slot, so
     * the earlier callback is no longer reachable from here.
     */
    private CompletionHandler<String> handler;
    private CompletionHandler<String> handler1;

    /**
     * Methods called from page scripts; methods with a CompletionHandler answer asynchronously,
     * and the others only open a screen.
     */
    public class McrJs {
        @JavascriptInterface
        public void getUserType(Object msg, final CompletionHandler<String> handler) {
            // The handler is stored before the request starts because the answer comes later, in
            // loadSuccess.
            McrH5WebViewActivity.this.handler = handler;
            loadUserType();

        }

        @JavascriptInterface
        public void addGiftUse(Object msg, final CompletionHandler<String> handler) {

            // Opens the detail screen as a new record; when it returns RESULT_OK, onActivityResult
            // completes this handler with the "id" extra.
            McrH5WebViewActivity.this.handler1 = handler;
            Bundle bundle = new Bundle();
            bundle.putString("usetype", "1");
            bundle.putString("subCodeName", "indexPresentUse");
            bundle.putString("buytype", "1");
            bundle.putString("isNew", "1");
            canGoForResult(ToaContentDetailActivity.class, 100, bundle);

        }

        @JavascriptInterface
        public void addTicketUse(Object msg, final CompletionHandler<String> handler) {
            // Opens the content list screen with request code 100, and its "id" result is sent
            // back to the page in the same way as addGiftUse.
            McrH5WebViewActivity.this.handler1 = handler;
            Bundle bundle = new Bundle();
            bundle.putString("codeName", "indexPassengerTicket");
            bundle.putString("title", "机票申请");
            bundle.putString("subCodeName", "indexPassengerTicket");
            bundle.putString("subTitle", "机票申请");
            canGoForResult(ToaContentActivity.class, 100, bundle);

        }

        @JavascriptInterface
        public void goGiftDetail(Object msg) {
            // The argument's string form is used as the record id; the detail-opening methods
            // below differ only in subCodeName and sourcetype, and none of them sends anything
            // back to the page.
            if (msg != null) {
                Bundle bundle = new Bundle();
                bundle.putString("subCodeName", "indexPresentUse");
                Map map = new HashMap();
                map.put("id", msg.toString());
                map.put("sourcetype", "ToaPresentUse");
                bundle.putSerializable("map", (Serializable) map);
                canGo(ToaContentDetailActivity.class, bundle);

            }
        }

        @JavascriptInterface
        public void goHotelDetail(Object msg) {
            if (msg != null) {
                Bundle bundle = new Bundle();
                bundle.putString("subCodeName", "indexHotel");
                Map map = new HashMap();
                map.put("id", msg.toString());
                map.put("sourcetype", "ToaHotelApply");
                bundle.putSerializable("map", (Serializable) map);
                canGo(ToaContentDetailActivity.class, bundle);

            }
        }

        @JavascriptInterface
        public void goDormitoryDetail(Object msg) {
            if (msg != null) {
                Bundle bundle = new Bundle();
                bundle.putString("subCodeName", "indexDormitory");
                Map map = new HashMap();
                map.put("id", msg.toString());
                map.put("sourcetype", "ToaDormitoryApply");
                bundle.putSerializable("map", (Serializable) map);
                canGo(ToaContentDetailActivity.class, bundle);

            }
        }

        @JavascriptInterface
        public void goCarDetail(Object msg) {
            if (msg != null) {
                Bundle bundle = new Bundle();
                bundle.putString("subCodeName", "indexCar");

                Map map = new HashMap();
                map.put("id", msg.toString());
                map.put("sourcetype", "ToaCarApply");
                bundle.putSerializable("map", (Serializable) map);
                canGo(ToaContentDetailActivity.class, bundle);

            }
        }

        @JavascriptInterface
        public void showFlowFile(Object msg) {
            // Opens the flow detail screen with the given id and the H5 flag set.
            if (msg != null) {
                Bundle bundle = new Bundle();
                Map map = new HashMap();
                map.put("id", msg.toString());
                bundle.putBoolean("H5", true);
                bundle.putSerializable("map", (Serializable) map);
                canGo(LiuChengDetailActivity.class, bundle);

            }
        }

        @JavascriptInterface
        public void goToMcrCalender(Object msg) {
            canGo(McrVisitCalendarActivity.class);
        }

        @JavascriptInterface
        public void goTicketDetail(Object msg, final CompletionHandler<String> handler1) {
            if (msg != null) {
                McrH5WebViewActivity.this.handler1 = handler1;
                Bundle bundle = new Bundle();
                // The argument is parsed as a JSON object. A state of 0 or 2 reopens the ticket
                // form for resubmission and waits for an id through request 100. Any other state
                // completes the page callback at once with "" and opens the read-only detail:
                // {"state":1,"id":5} completes with "" and then opens detail 5.
                Map map = JSON.parseObject(msg.toString(), Map.class);
                if (CommonUtil.str2Doubule(map, "state") == 0 || CommonUtil.str2Doubule(map, "state") == 2) {
                    bundle.putString("subTitle", getResources().getString(R.string.Resubmit_submission));
                    bundle.putString("subCodeName", "indexPassengerTicket");
                    bundle.putString("codeName", "indexPassengerTicket");
                    canGoForResult(ToaContentActivity.class, 100, bundle);
                } else {
                    McrH5WebViewActivity.this.handler1.complete("");
                    bundle.putString("subCodeName", "indexTicketList");

                    Map map1 = new HashMap();
                    map1.put("id", CommonUtil.isBigDecimalNull(map, "id"));
                    map1.put("sourcetype", "ToaPassengerTicket");
                    bundle.putSerializable("map", (Serializable) map1);
                    canGo(ToaContentDetailActivity.class, bundle);
                }

            }
        }

    }

    /**
     * Posts uiOperateState=1 through the base activity's tryToGetData; the response is handled in
     * loadSuccess.
     */
    protected void loadUserType() {
        Map map = new HashMap();
        map.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePresentUse_loadJson, map);
    }

    @Override
    public void loadSuccess(Object object) {
        super.loadSuccess(object);
        ResponseBean responseBean = (ResponseBean) object;
        if (responseBean.getActionResult().getSuccess()) {
            Map map = responseBean.getDataMap();
            String itemCode = "";
            List usetypeList = (List<Map>) map.get("usetypeList");
            if (usetypeList != null) {
                for (int i = 0; i < usetypeList.size(); i++) {
                    itemCode = itemCode + "#" + ((Map) usetypeList.get(i)).get("code") + "#";
                }
            }
            if (itemCode.contains("#1#") && itemCode.contains("#2#")) {
                handler.complete("3");
            } else if (itemCode.contains("#1#")) {
                handler.complete("1");
            } else if (itemCode.contains("#2#")) {
                handler.complete("2");
            } else {
                handler.complete("");
            }
        } else {
            handler.complete("");
        }
    }

    /**
     * Keeps only the part after the last '/' or '\\', so "C:\\dir\\a.doc" gives "a.doc"; a name
     * with no separator is returned unchanged, and one ending in a separator gives "".
     */
    private static String fileNameOf(String name) {
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /**
     * WebDownLoadFileUtils does the transfer; once it finishes, the path is stored under the
     * display name, so the next download of the same name opens the saved file instead, and the
     * file is then opened.
     */
    public void downLoadFile(String url, final String displayName, final long contentLength) {
        final WebDownLoadFileUtils downLoadFileUtils = new WebDownLoadFileUtils();
        downLoadFileUtils.downloadFile(McrH5WebViewActivity.this, url, displayName, contentLength, new DownLoadCallBack() {

            public void downLoadFinish(String savePath) {
                SpUtils.save(displayName, savePath);
                OpenFileOAUtils.openFile(McrH5WebViewActivity.this, savePath);
            }
        });
    }

    /**
     * The dialog is cancelable, and cancelling it by back or an outside touch hands null to the
     * page so its file input is not left pending. The gallery button opens the system content
     * chooser, and the camera button opens the picker's camera.
     */
    public void openImageChooserActivity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择上传方式");
        builder.setCancelable(true);
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openImageChooserActivity1();
            }
        });
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                zhihuCameraOpen();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }

            }
        });

        builder.show();

    }

    private void zhihuGalleryOpen() {
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                .maxSelectable(5)
                .countable(true)
                .spanCount(3)
                .build()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                //不用管
            }

            @Override
            public void onNext(Result result) {
                if (uploadMessageAboveL == null)
                    return;
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result.getUri()});
                    uploadMessageAboveL = null;
                }
                //接收结果吧
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        });
    }

    private void zhihuCameraOpen() {
        // onNext delivers the single captured image and clears the field, so a later onComplete
        // finds null and does nothing. If nothing is emitted, onComplete or onError delivers null
        // instead.
        zhihuImagePicker.openCamera(this).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                //不用管
            }

            @Override
            public void onNext(Result result) {
                if (uploadMessageAboveL == null)
                    return;
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result.getUri()});
                    uploadMessageAboveL = null;
                }
                //接收结果吧
            }

            @Override
            public void onError(Throwable e) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }

            @Override
            public void onComplete() {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        });
    }

    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private Uri imageUri;

    private void openImageChooserActivity1() {
        // Any MIME type is accepted and multiple selection is allowed; the result returns under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(
                Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooser results go to onActivityResultAboveL when the array callback is pending; the
        // single-Uri result computed here is used only by the single-value callback.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;

            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

        // Request 100 belongs to screens opened from page calls; only RESULT_OK with an intent
        // completes handler1, with the "id" extra, which is null if the screen did not set it.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // 将所选记录的 id 回传给页面
                    String typeId = data.getStringExtra("id");

                    handler1.complete(typeId);

                }
            }
        }

    }

    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // A multi-selection arrives as ClipData, so picking three files gives three URIs. A single
        // pick arrives as the data string, and if it is present it replaces the ClipData array.
        // Cancellation or a null intent delivers null, meaning nothing was chosen.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};

            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;

    }

    /**
     * Set when progress first reaches 100 and cleared when the fade ends, so one page load
     * triggers only one fade.
     */
    private boolean isAnimStart = false;//是否在执行动画

    /**
     * 开始动画
     */
    private void startProgressAnimation(int newProgress) {
        // Animates the bar's "progress" property from the last read value to the new one over 300
        // ms, slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 500 ms while filling the rest of the bar: starting at 80, the
        // offset is 20, so at half the fade the bar shows 90.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and hiding the bar lets the next page load start from an empty
                // bar, and clearing the flag allows the next fade.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }
}
