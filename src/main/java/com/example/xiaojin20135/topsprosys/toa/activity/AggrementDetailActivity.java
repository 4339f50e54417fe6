/*
 * Shows one agreement document and lets the user sign it. onCreate fills the header from Intent
 * extras and asks the server for the document through setRead. The mobileview handler then passes
 * the returned HTML to setContent, which cleans it with getNewContent, loads it into a
 * ScrollWebView built in onCreate, wires image taps to a full-screen viewer and lays a scrolling
 * watermark over the page. Signing runs from the check box through onViewClicked and a confirm
 * dialog to setAgree, and agreeResponse closes the screen when the server accepts. The options
 * menu toggles orientation, and full switches the window in and out of full screen to match.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseApplication;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.BaseLoginActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.util.view.ScrollWebView;
import com.example.xiaojin20135.topsprosys.util.view.ScrollingBackgroundView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements CustomAdapt so screen scaling follows isBaseOnWidth and getSizeInDp.
 */
public class AggrementDetailActivity extends ToolBarActivity implements CustomAdapt {
    RadioButton aggrement_radio;
    LinearLayout aggrement_radio_ll;
    RelativeLayout agreement_issing_ll;
    Button aggrementBtn;
    RelativeLayout detail_parent;
    ProgressBar mProgressBar;
    List<Map> allListDataMap = new ArrayList<>();
    TextView isgnName;
    TextView isgnIdNo;
    TextView isgnUsercode;
    TextView isgnDate;
    TextView fileDeailTitle;
    TextView fileDeailDate;
    TextView file_read_count;
    TextView name;
    /**
     * Signing state from the mobileview reply: 0 shows the agreement area, and any other value
     * shows the signer's details.
     */
    private int isSign;
    LinearLayout agreementll;
    RelativeLayout file_deail_rl;
    LinearLayout body;
    private boolean isCommit = false;
    String content = "";
    /**
     * Document id in plain decimal form, set in onCreate and sent by both setRead and setAgree.
     */
    String id = "";
    ImageView imglove;
    /**
     * Bar value read just before each progress update; startProgressAnimation animates from it.
     */
    private int currentProgress;
    private boolean isShow = false;
    /**
     * True while the fade run by startDismissAnimation is in progress, so a repeated 100% report
     * does not start a second fade; it is reset when the fade ends.
     */
    private boolean isAnimStart = false;
    RelativeLayout progressRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aggrement_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared before setRead issues its request below.
        isShowProgressDialog = false;

        // The id extra is normalised through BigDecimal, so an id sent in exponent form such as
        // "1.2E+3" becomes "1200"; the extra must be present and numeric, otherwise the
        // constructor throws and onCreate fails.
        id = new BigDecimal(getIntent().getStringExtra("id")).toPlainString();

        setTitleText("内容详情");

        fileDeailDate.setText(getIntent().getStringExtra("time"));
        fileDeailTitle.setText(getIntent().getStringExtra("title"));
        name.setText(getIntent().getStringExtra("name"));
        file_read_count.setText("已签：" + getIntent().getStringExtra("count") + "人");

        // The reply goes to mobileview, which calls setContent, and setContent uses plan_webview,
        // which is only assigned further down in this method; the handler must not run before that
        // assignment.
        setRead();

        // Hidden until mobileview finds the document already signed.
        imglove.setVisibility(View.GONE);

        // Tapping the row toggles the radio button both ways, because a RadioButton on its own
        // cannot be unchecked by a tap.
        aggrement_radio_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (aggrement_radio.isChecked()) {
                    aggrement_radio.setChecked(false);
                } else {
                    aggrement_radio.setChecked(true);
                }
            }
        });

        // Keeps the sign button enabled only while the box is checked, swapping its background to
        // match.
        aggrement_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b == false) {
                    aggrementBtn.setBackgroundResource(R.drawable.btn_disablke_shape);
                    aggrementBtn.setEnabled(false);
                } else {
                    aggrementBtn.setBackgroundResource(R.drawable.btn_shape);
                    aggrementBtn.setEnabled(true);

                }
            }
        });

        // Emptied so that the only child of this container is the web view that setContent adds
        // later.
        detail_parent.removeAllViews();

        // The web view is created here but only attached in setContent.
        plan_webview = new ScrollWebView(this);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plan_webview.setLayoutParams(layoutParams);

        // The requested orientation, not the current one, decides full screen; any value other
        // than landscape or portrait leaves the window flags untouched.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            full(true);
        }

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            full(false);
        }


    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same check as in onCreate, so full screen is applied again after a menu toggle whenever
        // this callback fires.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            full(true);
        }

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            full(false);
        }
    }

    /**
     * Landscape sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so content covers the status bar;
     * portrait clears both flags again.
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

    ScrollWebView plan_webview;

    /**
     * Must run once per activity: each call attaches plan_webview and a new watermark view, and a
     * second call would add a web view that already has a parent. A null content still attaches
     * both, with an empty page.
     */
    public void setContent(String content) {

        if (content != null) {
            WebSettings settings = plan_webview.getSettings();
            settings.setJavaScriptEnabled(true);
            // 设置为false表示媒体播放不需要用户手势触发
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);


            plan_webview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    currentProgress = mProgressBar.getProgress();
                    // A 100 report that arrives while the fade is already running falls to the
                    // else branch and animates the bar again instead of starting a second fade.
                    if (progress >= 100 && !isAnimStart) {
                        // 防止调用多次动画
                        isAnimStart = true;
                        mProgressBar.setProgress(progress);
                        // 开启属性动画让进度条平滑消失
                        startDismissAnimation(mProgressBar.getProgress());

                    } else {
                        // 开启属性动画让进度条平滑递增
                        startProgressAnimation(progress);
                    }
                }
            });

            // The HTML is cleaned by getNewContent first; the base URL is about:blank, so any
            // relative path that getNewContent does not rewrite has nothing to resolve against.
            plan_webview.loadDataWithBaseURL("about:blank", getNewContent(content), "text/html", "UTF-8", null);

            // The injected script's calls to window.imagelistner.openImage land in
            // ImageJsInterface; onDestroy removes the interface by the same name.
            plan_webview.addJavascriptInterface(new ImageJsInterface(this), "imagelistner");

            plan_webview.setWebViewClient(new WebViewClient() {
                // Images whose src contains umeditor/dialogs are skipped and counted in j, so
                // array holds only the other images and each handler passes its position in that
                // array: for images a, skipped, b, array is [a, b] and b reports 1. The let loop
                // gives every iteration its own i and j for its closure.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // clicking an image calls window.imagelistner.openImage(index, array)
                    plan_webview.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "var array=new Array(); " +
                            "for(let i=0,j=0;i<objs.length;i++) {" +
                            "    if(objs[i].src.indexOf(\"umeditor/dialogs\") != -1){" +
                            "        j++;" +
                            "        continue;" +
                            "     }" +
                            "    array[i-j]=objs[i].src;" +
                            "    objs[i].onclick=function(){  " +
                            "        window.imagelistner.openImage(i-j, array);  " +
                            "    }  " +
                            "}" +
                            "})()");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Returning true stops the web view from following any link, so the page never
                    // navigates away from the loaded content.
                    return true;
                }
            });
        }

        plan_webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Consuming the long press suppresses the web view's default long-press handling.
                return true;
            }
        });

        detail_parent.addView(plan_webview);

        // 水印 start

        Bitmap src = BitmapFactory.decodeResource(this.getResources(), R.mipmap.warter_print);

        // The watermark is the warter_print bitmap with the cached CODE value drawn on it, scaled
        // to 0.7 and half transparent, filling file_deail_rl.
        ScrollingBackgroundView scrollingBackgroundView = new ScrollingBackgroundView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        scrollingBackgroundView.setImageScale(0.7f);
        scrollingBackgroundView.setDrawable(scrollingBackgroundView.drawTextToBitmap(this, MyCache.getInstance().getString(TopConstantUtil.CODE), src));
        scrollingBackgroundView.setAlpha(0.5f);
        scrollingBackgroundView.setLayoutParams(params);

        file_deail_rl.addView(scrollingBackgroundView);
        // Passes the web view's scroll values straight to the watermark's scrollTo, so the two
        // move together.
        plan_webview.setOnScrollChangedCallback(new ScrollWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                scrollingBackgroundView.scrollTo(dx, dy);
            }
        });
        // 水印 end
    }

    /**
     * Sets the web view to the full screen width and to a height given in CSS pixels, converted
     * with the screen density: a height of 500 at density 3 gives 1500 pixels. The change is
     * posted to the UI thread of the activity that BaseApplication.getActivity returns.
     */
    @JavascriptInterface
    public void resize(final float height) {
        BaseApplication.getActivity().runOnUiThread(new Runnable() {

            public void run() {
                plan_webview.setLayoutParams(new RelativeLayout.LayoutParams(AggrementDetailActivity.this.getResources().getDisplayMetrics().widthPixels, (int) (height * AggrementDetailActivity.this.getResources().getDisplayMetrics().density)));
            }

        });
    }


    /**
     * Bridge registered as imagelistner: openImage receives the URL array built by the injected
     * script and the tapped image's index, and opens the viewer with the images marked as coming
     * from the network.
     */
    class ImageJsInterface {
        private Context context;

        public ImageJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(int index, String[] listData) {
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(listData));
            showBigImage(true, index, strings);
        }
    }

    /**
     * Rewrites the HTML for a narrow screen: every element gets width 100% and height auto
     * attributes, and an element that already has a style gets the fixed-layout and word-breaking
     * rules appended, while an empty style stays empty. Each image with a src then loses its
     * inline style, is sized to full width, and has a relative src made absolute.
     */
    public static String getNewContent(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getAllElements();
        for (Element element : elements) {
            String style = element.attr("style");
            if (!style.equals("")) {
                style = style + ";width:100%;height:auto;table-layout:fixed;word-wrap: break-word;word-break:break-all;";
            }
            element.attr("style", style);
            element.attr("width", "100%").attr("height", "auto");
        }
        Elements imgs = doc.getElementsByTag("img");

        Elements links = doc.getElementsByTag("a");

        for (Element link : links) {
            String linkHref = link.attr("href");
            // Empty hrefs stay empty; any other value is overwritten with one constant address, so
            // links never lead to their original targets.
            if (!linkHref.equals("")) {
                linkHref = "https://www.baidu.com/";
            }
            link.attr("href", linkHref);

        }

        for (Element img : imgs) {

            // Images with an empty src are left as the first loop set them.
            if (!img.attr("src").equals("")) {
                String url = "";
                // A src of two or more characters without "http" that is not a "data:" image is
                // treated as relative. Its first two characters are dropped and it is appended to
                // BASElOGINURL minus that URL's last character, so "./pic.png" becomes the base
                // without its final character plus "/pic.png".
                if (!img.attr("src").contains("http") && !img.attr("src").startsWith("data:") && img.attr("src").length() >= 2) {
                    url = RetroUtil.BASElOGINURL.substring(0, RetroUtil.BASElOGINURL.length() - 1) + img.attr("src").substring(2, img.attr("src").length());
                } else {
                    url = img.attr("src");
                }
                img.attr("style", "");
                img.attr("width", "100%").attr("height", "auto");
                img.attr("src", url);
            }

        }

        // Jsoup returns a full document, so a body fragment comes back wrapped in html, head and
        // body tags.
        return doc.toString();
    }

    /**
     * 内容宽度自适应
     */
    public static String getHtmlData(String data) {
        // Builds a page whose viewport matches the device width with zoom disabled and whose
        // images shrink to fit that width.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head>";

        return "<html>" + head + "<body>" + data + "</body></html>";
    }

    /**
     * The name "mobileview" matches the handler method below, so rename both together.
     */
    public void setRead() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_mobileView, "mobileview", params);
    }

    public void onViewClicked() {
        // The button is already disabled while the box is unchecked, and this check makes a tap do
        // nothing in that state too; otherwise a confirmation is asked for before setAgree runs.
        if (aggrement_radio.isChecked()) {
            new AlertDialog.Builder(AggrementDetailActivity.this)
                    .setTitle("提示")
                    .setMessage("确定接受并签署该协议？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setAgree();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();


        }
    }

    /**
     * Records the signing with the document id, the device's pseudo id and a manufacturer_model
     * string; terminaltype and operatetype are sent as fixed codes. The reply goes to
     * agreeResponse, matched by name.
     */
    public void setAgree() {

        Map<String, String> parames = new HashMap<String, String>();
        parames.put("id", id);
        parames.put("terminaltype", "1");
        parames.put("terminaluuid", BaseLoginActivity.getUniquePsuedoID());
        parames.put("terminalmodel", Build.MANUFACTURER + "_" + Build.MODEL);
        parames.put("operatetype", "2");
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileOperateRecord_mobileInsert, "agreeResponse", parames);
    }

    public void agreeResponse(ResponseBean bean) {

        // A successful signing closes the screen; a failure leaves it open and shows the server's
        // message.
        if (bean.getActionResult().getSuccess()) {
            finish();
        } else {
            showToast(this, bean.getActionResult().getMessage());
        }


    }

    public void mobileview(ResponseBean bean) {

        if (bean.getActionResult().getSuccess()) {
            // The loading area is hidden as soon as a successful reply arrives, before the content
            // is rendered.
            progressRl.setVisibility(View.GONE);

            Map dataMap = bean.getDataMap();
            // Any exception while building or loading the page shows a dialog whose button closes
            // the activity; the signing state below is still applied.
            try {
                setContent(CommonUtil.isDataNull(bean.getDataMap(), "content"));
            } catch (Exception e) {
                showError("数据过长，暂时不能显示");
                e.printStackTrace();
            }
            isSign = CommonUtil.getIntValue(dataMap, "issign");
            // 0 shows the agreement and sign button area; any other value shows the heart image
            // and the signer's name with code, id card, user code and sign date.
            if (isSign == 0) {
                agreementll.setVisibility(View.VISIBLE);
            } else {
                imglove.setVisibility(View.VISIBLE);
                agreement_issing_ll.setVisibility(View.VISIBLE);
                isgnName.setText(CommonUtil.isDataNull(dataMap, "operateusername") + "[" + CommonUtil.isDataNull(dataMap, "operateusercode") + "]");
                isgnIdNo.setText(CommonUtil.isDataNull(dataMap, "idcard"));
                isgnUsercode.setText(CommonUtil.isDataNull(dataMap, "usercode"));
                isgnDate.setText(CommonUtil.getDate(dataMap, "operatedate"));
            }


        } else {
            showToast(this, bean.getActionResult().getMessage());
        }


    }

    /**
     * 查看大图
     */
    private void showBigImage(boolean isFromNet, int index, List<String> list) {

        Bundle bundle = new Bundle();
        // The cast needs an ArrayList, and openImage always passes one.
        bundle.putStringArrayList("imageList", (ArrayList<String>) list);
        bundle.putInt("index", index);
        // Network images set only fromNet and local ones set only enableLongClick to false, so
        // each case leaves the other key unset.
        if (isFromNet == true) {
            bundle.putBoolean("fromNet", isFromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 是否适配宽度或高度
     */
    @Override
    public boolean isBaseOnWidth() {
        // Portrait scales by width and landscape by height.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;


    }

    /**
     * 设计图尺寸（dp）
     */
    @Override
    public float getSizeInDp() {

        return 420;
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent and its JavaScript bridge removed before
        // destroy; it is null only if onCreate stopped before creating it.
        if (plan_webview != null) {
            if (plan_webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) plan_webview.getParent()).removeView(plan_webview);
            }
            plan_webview.removeJavascriptInterface("imagelistner");
            plan_webview.destroy();
        }
        super.onDestroy();
        LogUtils.d("FileDisplayActivity-->onDestroy");
        // progressDialog belongs to the base class; a dialog still showing is dismissed so it does
        // not outlive the window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Animates the bar's progress property, which goes through setProgress, from currentProgress
     * to the new value over 300 ms, slowing near the end.
     */
    private void startProgressAnimation(int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar from opaque to transparent over 500 ms while pushing its value from progress
     * up to 100: from 80 the offset is 20, so halfway through the bar shows 90. When the fade ends
     * the bar is reset to 0, hidden, and isAnimStart is cleared.
     */
    private void startDismissAnimation(final int progress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();      // 0.0f ~ 1.0f
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    /**
     * Confirming this dialog always closes the activity.
     */
    public void showError(String str) {
        new AlertDialog.Builder(this)
                .setMessage(str)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                      AggrementDetailActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Item 0 is the orientation toggle, and item 1 is shown only while landscape is requested;
        // the menu resource must hold at least two items.
        menu.getItem(0).setIcon(R.mipmap.screen_orientation);
        menu.getItem(0).setVisible(true);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            menu.getItem(1).setVisible(true);
        } else {
            menu.getItem(1).setVisible(false);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_item_common_title) {


            // Toggles between the two fixed orientations; when neither is requested, as in the
            // default unspecified state, a tap does nothing.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏——>竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }


        }
        return super.onOptionsItemSelected(item);
    }

}
