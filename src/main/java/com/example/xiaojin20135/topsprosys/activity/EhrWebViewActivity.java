/*
 * Hosts a web page in a DWebView and connects it to native features. initView configures the
 * WebView, sends downloads to a local-path cache or a file download, serves resource requests
 * through a cache interceptor, turns load progress into an animated progress bar, routes
 * file-chooser requests to an image picker, and registers JS objects under the "app.ehr", "app"
 * and "app.mms" namespaces. The pending chooser callback mUploadCallbackAboveL is shared by the
 * chooser dialog, both picker observers and onActivityResultAboveL. isAnimStart and
 * currentProgress link the chrome client to the two animation methods. loadData fills url from the
 * intent, and initView loads whatever url holds when it runs.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.addressBook.WorkDailyModelDao;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.record.AttachmentDetailActvity;
import com.example.xiaojin20135.topsprosys.record.EhrPorformanceDetailActvity;
import com.example.xiaojin20135.topsprosys.util.AttachButton;
import com.example.xiaojin20135.topsprosys.util.DeviceInfo;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.WebResourceRequestAdapter;
import com.example.xiaojin20135.topsprosys.util.WebResourceResponseAdapter;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
import com.example.xiaojin20135.topsprosys.util.download.WebDownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.dsbridge.CompletionHandler;
import com.example.xiaojin20135.topsprosys.util.dsbridge.DWebView;
import com.example.xiaojin20135.topsprosys.util.js.BaseJs;
import com.example.xiaojin20135.topsprosys.util.js.WorkDailyModel;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;
import com.tencent.bugly.crashreport.CrashReport;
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * 安卓端EHR网页页面
 *
 */

public class EhrWebViewActivity extends ToolBarActivity{

    /**
     * The bar's progress as read at each progress callback; it is the start value of the next
     * increment animation, so the bar animates on from where it actually is.
     */
    private int currentProgress;

    SpinKitView spinKitView;

    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    DWebView webView;
    @BindView(R.id.progress_back)
    RelativeLayout progressback;
    @BindView(R.id.gif)
    GifImageView gifImageView;
    @BindView(R.id.back_btn)
    AttachButton backbtn;

    /**
     * The only request code onActivityResult acts on; results under any other code go to super and
     * nothing else.
     */
    private static final int PHOTO_REQUEST = 100; //照片上传
    private static final int VIDEO_REQUEST = 120; //视频上传

    private ValueCallback<Uri> mUploadMessage;//图片路径上传回调
    /**
     * Pending answer for the page's file input, held from onShowFileChooser until one URI array or
     * null is delivered; each place that answers it also clears it, so the WebView is answered
     * once per request.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//拍照上传回调

    /**
     * Replaced in loadData by the intent extra "url"; initView loads the value held at the time it
     * runs.
     */
    private String url = "your_url";

    private boolean videoFlag =false;//是否视频录制


    /**
     * Set true when progress first reaches 100 and reset only when the dismiss animation ends;
     * later 100 callbacks during the fade take the increment branch instead of starting a second
     * fade.
     */
    private boolean isAnimStart = false;//加载网页动画是否开启

    /**
     * Returned as the single result by onActivityResultAboveL when RESULT_OK arrives with no
     * intent.
     */
    private Uri imageUri;

    /**
     * Created in initView through RxImagePicker; used by the gallery and camera flows.
     */
    ZhihuImagePicker zhihuImagePicker;

    //权限数组
    private String[] permissions = {Manifest.permission.CALL_PHONE};

    /**
     * Set by goEHRDownLoadQR; the download listener there answers through its own captured
     * parameter, not this field.
     */
    private CompletionHandler<String> handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {}

    /**
     * Builds the screen: loading GIF, back button, picker, WebView settings, download, web and
     * chrome clients, and JS objects. It then loads url both in the WebView and in the cache
     * interceptor.
     */
    @Override
    protected void initView() {

        // If the GIF resource cannot be read, the drawable stays null and the image view shows
        // nothing.
        GifDrawable gifFromResource = null;
        try {
            gifFromResource = new GifDrawable(getResources(), R.mipmap.loading);
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifImageView.setImageDrawable(gifFromResource);


        // The floating button closes the screen at once, unlike onBackPressed, which first walks
        // back through the page history.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backbtn.setVisibility(View.VISIBLE);

        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);

        WebSettings ws = webView.getSettings();
        // The WebView's own HTTP cache is bypassed; cached responses can still come from the
        // interceptor installed in shouldInterceptRequest below.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置WebView使用缓存的模式
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // 打开页面时， 自适应屏幕
        ws.setSavePassword(true);
        ws.setSaveFormData(true);// 保存表单数据
        // File and content URLs may be loaded, but the two false settings stop scripts in file
        // URLs from reading other files or other origins.
        ws.setAllowFileAccess(true);
        ws.setAllowContentAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setJavaScriptEnabled(true);


        ws.setDefaultTextEncodingName("utf-8");

        // Lets page scripts open windows without a user gesture.
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setGeolocationEnabled(true);// 启用地理定位

        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        ws.setDomStorageEnabled(true);
        ws.setUserAgent("Android");//userAgent


        // Scales text with the system font size. A scale of 1.15 gives 112% and 1.3 gives 120%. A
        // scale at or below 1, exactly 1.28, or at or above 1.5 matches neither strict range and
        // keeps the default zoom.
        double fontSize = DeviceInfo.getFontSize();
        if (fontSize > 1 && fontSize < 1.28) {
            ws.setTextZoom(112);
        } else if (fontSize > 1.28 && fontSize < 1.5) {
            ws.setTextZoom(120);
        }

        // Takes the name after "filename=" in Content-Disposition and strips quotes, so
        // `attachment; filename="a.pdf"` gives a.pdf; with no such part it asks URLUtil to guess.
        // A non-empty path already saved in SpUtils under that name is opened without downloading.
        // The key is the file name alone, so any download whose name matches a saved entry opens
        // that path.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String[] parts = contentDisposition == null ? new String[0] : contentDisposition.split("filename=");
                String filename = parts.length > 1 ? parts[1].replace("\"", "") : URLUtil.guessFileName(url, contentDisposition, mimetype);
                if (SpUtils.get(filename, "") != null && !"".equals(SpUtils.get(filename, ""))) {
                    String path = SpUtils.get(filename, "");
                    OpenFileOAUtils.openFile(EhrWebViewActivity.this, path);
                } else {
                    downLoadFile(url, filename, contentLength);
                }
            }
        });
        //加载H5
        webView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded in this same WebView, and returning true marks it as
            // handled here, so links stay in this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Older overload that gets only a URL string. The interceptor's result is wrapped into
            // the WebView's response type, so both overloads serve from the same interceptor.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                WebResourceResponseAdapter adapter = WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
                return adapter;
            }

            // Newer overload: the request is adapted to the interceptor's type first, then the
            // response is adapted back the same way as above.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                WebResourceRequestAdapter adapter = WebResourceRequestAdapter.adapter(request);
                WebResourceResponseAdapter responseAdapter = WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(adapter));
                return responseAdapter;
            }

            // The bar is shown at each page start and hidden only by the dismiss animation;
            // onPageFinished does nothing.
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
            }
        });

        //自定义WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            // The bar is at 40 and 70 arrives: it animates from 40 to 70 over 300 ms. When 100
            // first arrives, the bar is set to 100, the fade starts, and the loading background
            // and spinner are hidden.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                currentProgress = mProgressBar.getProgress();
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(mProgressBar.getProgress());
                    progressback.setVisibility(View.GONE);
                    spinKitView.setVisibility(View.GONE);
                } else {
                    // 开启属性动画让进度条平滑递增
                    startProgressAnimation(newProgress);
                }
            }


            // Defers to the superclass and does not store uploadMsg, so nothing here sets
            // mUploadMessage.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                super.openFileChooser(uploadMsg, acceptType, capture);
            }

            // Stores the callback and shows the source dialog; returning true commits the app to
            // answering it. The accept types in fileChooserParams are not consulted, and the
            // gallery offers images only.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        //添加js交互接口类
        webView.addJavascriptObject(new EhrJs(), "app.ehr");
        webView.addJavascriptObject(new BaseJs(this), "app");
        //chanceLead js
        webView.addJavascriptObject(new ChanceLeadJs(), "app.mms");
        //加载需要显示的网页
        webView.loadUrl(url);

        // The same URL and the WebView's user agent go to the interceptor that answers
        // shouldInterceptRequest.
        WebViewCacheInterceptorInst.getInstance().loadUrl(url,webView.getSettings().getUserAgentString());


    }

    /**
     * Asks for confirmation with the number shown. Confirming sends ACTION_CALL with a tel: URI,
     * which dials directly and relies on the CALL_PHONE permission listed in permissions.
     * Cancelling just closes the dialog.
     */
    public void callPhone(final String mobile) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(mobile);
        alertBuilder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + mobile));
                startActivity(dialIntent);
            }
        });
        alertBuilder.setNegativeButton("取消", null);
        alertBuilder.show();
    }

    /**
     * Only completion is handled: the path is saved under the display name, so the next download
     * with that name opens the file at once, and the file is then opened. If the download does not
     * finish, nothing is saved.
     */
    public void downLoadFile(String url, final String displayName, long sizeBytes) {
        WebDownLoadFileUtils utils = new WebDownLoadFileUtils();
        utils.downloadFile(this, url, displayName, sizeBytes, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                SpUtils.save(displayName, path);
                OpenFileOAUtils.openFile(EhrWebViewActivity.this, path);
            }
        });
    }

    /**
     * The two buttons start the picker flows, which answer the callback themselves. Cancelling by
     * back or an outside touch answers null, which releases the page's file input so it can be
     * used again.
     */
    public void openImageChooserActivity() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择上传方式");
        builder.setCancelable(true);
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                zhihuGalleryOpen();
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
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        });
        builder.show();
    }

    /**
     * Single image, images only, three columns. onNext answers with one URI and clears the
     * callback, so a later onComplete finds null and does nothing. If the stream ends or fails
     * with no item, null is answered instead.
     */
    private void zhihuGalleryOpen() {
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false).maxSelectable(1).countable(true).spanCount(3).build())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {

                        if (mUploadCallbackAboveL == null) {
                            return;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result.getUri()});
                            mUploadCallbackAboveL = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                });
    }

    /**
     * Same answer rules as the gallery flow, for a photo taken with the camera.
     */
    private void zhihuCameraOpen() {
        zhihuImagePicker.openCamera(this)
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (mUploadCallbackAboveL == null) {
                            return;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result.getUri()});
                            mUploadCallbackAboveL = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                });
    }


    /**
     * EHR js交互类
     */
    public class EhrJs {

        /**
         * Parses data as a JSON map, prefixes its url field with RetroUtil.EHR, appends ?uuid= and
         * the uuid field, then saves the image to the gallery. The page receives "1" on success or
         * "0" on failure along with a toast. Null data does nothing and never answers the handler.
         */
        @JavascriptInterface
        public void goEHRDownLoadQR(Object data, final CompletionHandler<String> handler) {

            if (data != null) {
                EhrWebViewActivity.this.handler = handler;
                Map<String, Object> params = JSON.parseObject(data.toString(), Map.class);
                String url = RetroUtil.EHR + CommonUtil.isDataNull(params, "url");
                String id = CommonUtil.isDataNull(params, "uuid");
                DownloadUtils.saveImageUrlToGallery(EhrWebViewActivity.this, url + "?uuid=" + id, new DownloadUtils.OnListener() {
                    @Override
                    public void onSuccess() {
                        showToast(EhrWebViewActivity.this, "下载成功,请到本地相册查看");
                        handler.complete("1");
                    }

                    @Override
                    public void onFail() {
                        showToast(EhrWebViewActivity.this, "下载失败,请重新下载");
                        handler.complete("0");
                    }
                });
            }

        }

        /**
         * Synchronous call: the argument is ignored, and every row of the user table is returned
         * as one JSON array string.
         */
        @JavascriptInterface
        public Object getUserList(Object data){
            return JSON.toJSONString(MyApp.instance().getDaoSession().getCboUserEntityDao().loadAll());
        }

        /**
         * Same as getUserList, for the department table.
         */
        @JavascriptInterface
        public Object getDeptList(Object data){
            return JSON.toJSONString(MyApp.instance().getDaoSession().getCboDeptEntityDao().loadAll());
        }


        /**
         * 进入绩效详情
         * @param data id以及是否本人填写show[0:不显示，1:显示]("id;show")
         */
        @JavascriptInterface
        public void goEHRMeetingRecord(Object data) {
            if (data != null) {
                String s = (String) data;
                String[] split = s.split(";");
                if (split != null && split.length == 2) {
                    Bundle b = new Bundle();
                    b.putString("id", split[0]);
                    b.putString("show", split[1]);

                    Intent intent = new Intent(EhrWebViewActivity.this, EhrPorformanceDetailActvity.class);
                    intent.putExtras(b);
                    startActivity(intent);
                }

            } else {
                BaseToast.showNOrmalToast(EhrWebViewActivity.this, "参数不能为空");
            }
        }

        /**
         * 进入会议详情
         * @param data s1 会议主键
         * @param handler
         */
        @JavascriptInterface
        public void goEHRMeetingDetail(Object data, CompletionHandler<String> handler) {
            if (data != null) {
                Log.d("即将跳转会议", "***********");
                String id = (String) data;
                Bundle b = new Bundle();
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("id", id);
                dataMap.put("type","performance");
                Intent intent = new Intent(EhrWebViewActivity.this, AttachmentDetailActvity.class);
                b.putSerializable("dataMap", (Serializable) dataMap);
                intent.putExtras(b);
                startActivity(intent);


            } else {
                Log.d("会议参数为空", "***********");
            }
        }


        /**
         * 保存工作汇报内容【本地】
         */
        @JavascriptInterface
        public void saveWorkDaily(Object data, final CompletionHandler<String> handler) {
            final String s = (String) data;
            try {
                WorkDailyModel workDailyModel = null;
                List<WorkDailyModel> list = MyApp.instance()
                        .getDaoSession()
                        .getWorkDailyModelDao()
                        .queryBuilder()
                        .where(WorkDailyModelDao.Properties.DailyReportCode.eq(MyCache.getInstance().getString(TopConstantUtil.CODE)))
                        .list();
                if (list != null && list.size() > 0) {
                    workDailyModel = list.get(0);
                    workDailyModel.setWorkDailyModel(s);
                }else {
                    workDailyModel = new WorkDailyModel();
                    workDailyModel.setDailyReportCode(MyCache.getInstance().getString(TopConstantUtil.CODE));
                    workDailyModel.setWorkDailyModel(s);
                }
                MyApp.instance()
                        .getDaoSession()
                        .getWorkDailyModelDao()
                        .rx()
                        .insertOrReplaceInTx(workDailyModel).subscribe();

            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable("工作汇报存储失败：" + new Gson().toJson(e) + "; 保存参数：" + s));
            }
        }

        /**
         * 获取工作汇报内容【本地】
         */
        @JavascriptInterface
        public void getWorkDaily(Object data, CompletionHandler<Object> handler){
            try {
                Map<String, Object> params = JSON.parseObject(data.toString(), Map.class);
                List<WorkDailyModel> list = MyApp.instance()
                        .getDaoSession()
                        .getWorkDailyModelDao()
                        .queryBuilder()
                        .where(WorkDailyModelDao.Properties.DailyReportCode.eq(MyCache.getInstance().getString(TopConstantUtil.CODE)))
                        .list();
                if (list != null && list.size() > 0) {
                    handler.complete(list.get(0).getWorkDailyModel());
                }else {
                    handler.complete(null);
                }
            }catch (Exception e) {
                CrashReport.postCatchedException(new Throwable("工作汇报读取失败：" + new Gson().toJson(e) + "; 读取参数：" + String.valueOf(data)));
                handler.complete(null);
            }
        }
    }

    /**
     * ChanceLead js交互类
     */
    public class ChanceLeadJs {
        /**
         * 离开页面：返回RESULT_OK并关闭页面
         */
        @JavascriptInterface
        public void jsLeavePageRefresh(Object data, CompletionHandler<String> handler) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The base class inflates this layout, which must hold every view id bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    //页面返回
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 返回选择结果到H5页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing with true also removes cached files; the field is then nulled so the null check
        // skips repeat teardown.
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 拍摄照片、视频回调
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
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
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    //动画效果
    private void startProgressAnimation(int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar from opaque to clear over 500 ms while pushing progress toward 100 as progress
     * + (100 - progress) * fraction. Started at 80, it shows 90 halfway. At the end the bar is
     * reset to 0, hidden and made opaque again, and isAnimStart is cleared so the next load can
     * fade too.
     */
    private void startDismissAnimation(final int progress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setAlpha(1.0f);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    /**
     * Reads the intent extra "url", which is null when absent, and hides the loading background
     * and spinner.
     */
    @Override
    protected void loadData() {
        url = getIntent().getStringExtra("url");
        progressback.setVisibility(View.GONE);
        spinKitView.setVisibility(View.GONE);
    }
}
