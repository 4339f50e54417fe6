/*
 * Shows one document's detail page: header fields come from the launching intent, and setRead's
 * response (mobileview) decides between two modes. In one mode the HTML body is shown in a
 * code-built web view over a watermark. In the other the first attachment is downloaded or taken
 * from a saved path and shown in SuperFileView2. Below the document, the comment list with nested
 * replies is loaded through the PullToRefreshActivity paging (tryTo → bi_rqsQuery_list), and new
 * comments and replies go through two input popups. The reply* fields are shared state written by
 * the reply click handlers and read by replyCommit and myreplyCommit. AttachList relies on
 * isattachview having been set by mobileview and on menumy having been captured by
 * onCreateOptionsMenu. Favourites, the orientation toggle and one-time tip popups round out the
 * page.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.toa.help.ISshowMessage;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.CommonUtils;
import com.example.xiaojin20135.topsprosys.util.CustomPopWindow;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.PublishSelectPicPopupWindow;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.SuperFileView2;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.view.ScrollWebView;
import com.example.xiaojin20135.topsprosys.util.view.ScrollingBackgroundView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 文档详情
 */
public class FileReadDetailActivity extends PullToRefreshActivity<Map>implements CustomAdapt {
    @BindView(R.id.file_deail_title)
    TextView fileDeailTitle;
    @BindView(R.id.detail_parent)
    RelativeLayout detail_parent;
    @BindView(R.id.tag1)
    View tag1;
    @BindView(R.id.tag2)
    View tag2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_commen_name)
    TextView name;
    @BindView(R.id.file_deail_date)
    TextView fileDeailDate;
    @BindView(R.id.file_read_count)
    TextView file_read_count;
    @BindView(R.id.progress_rl)
    RelativeLayout progressRl;
    @BindView(R.id.mSuperFileView)
    SuperFileView2 mSuperFileView;
    TextView fujian;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.file_deail_rl)
    RelativeLayout file_deail_rl;
    @BindView(R.id.file_rl)
    RelativeLayout file_rl;
    @BindView(R.id.file_deail_comment)
    TextView file_deail_comment;
    ImageView versionImg;

    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;

    /**
     * Options menu captured in onCreateOptionsMenu; item 0 is the attachment entry whose title and
     * visibility AttachList rewrites, and item 1 is the orientation toggle.
     */
    Menu menumy;

     /**
      * Favourite toggle; its background mirrors isLove, which is set in mobileview and updated by
      * love and unlove.
      */
     ImageView imglove;

    //评论相关
    PublishSelectPicPopupWindow menuWindow;




    /**
     * Second input popup, used only for replies; its submit path ends in replyCommit, which reads
     * the reply* fields below.
     */
    PublishSelectPicPopupWindow commenMenuWindow;
    private CustomPopWindow popWindow;
    private CustomPopWindow popWindow1;
    /**
     * Reply target state, written by the reply click handlers in MyHolder and CommentAdapter and
     * read when the reply is sent and when its response arrives.
     */
    private String replyName;
    private String replyCode;
    private String replyId;
    private String commentId;
    /**
     * Adapter position of the top-level comment being replied to; myreplyCommit appends the new
     * reply to the map at this index and refreshes only that row.
     */
    private int replyPosition;
    private String replyContent;


    /**
     * Dialog returned by the attachment download; onDestroy dismisses it if it is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Decor view, used only to post the tip popups so they run after the first layout pass and
     * their anchors have positions.
     */
    private View mView;


    /**
     * Copy of the adapter's data list, refreshed after every comment query; myreplyCommit adds
     * local reply rows into these maps.
     */
    List<Map> allListDataMap=new ArrayList<>();
    /**
     * Set after a new comment succeeds, so that the next first-page result only prepends its first
     * row instead of replacing the list; bi_rqsQuery_list clears it on every response.
     */
    private boolean isCommit=false;
    String  content="";
    String id="";
    /**
     * Set in mobileview when the attachment preview replaces the HTML body.
     */
    private boolean isShow=false;

    /**
     * 1 when the document is in the user's favourites and 0 otherwise; the heart click compares it
     * with 1 to choose between the collect and cancel requests.
     */
    private double isLove=0;

    /**
     * Keeps the fade-out animation from starting again while one is running; startDismissAnimation
     * clears it when the fade ends.
     */
    private boolean isAnimStart = false;
    /**
     * Start value for the next progress animation, read from the bar at each progress callback.
     */
    private int currentProgress;

    /**
     * Local path of the attachment to display, read by getFilePathAndShowFile when the file view
     * asks for it.
     */
    String filePath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_detail;
    }

    /**
     * Tapping a comment row does nothing; replies are wired per row in MyHolder instead.
     */
    @Override
    protected void itemClick(int i) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the paging size is already in place when the base
        // class sets up the list; each comment request then asks for up to 1000 rows.
        rows=1000;
        super.onCreate(savedInstanceState);
        // Nested scrolling is turned off so the comment list does not scroll on its own inside its
        // parent.
        swipeMenuRecyclerView.setNestedScrollingEnabled(false);
        isShowProgressDialog=false;
        // The id extra is normalised through BigDecimal, so "1.2E+5" becomes "120000" while "42"
        // stays "42"; every later request uses this string.
        id=new BigDecimal(getIntent().getStringExtra("id")).toPlainString();
        setTitleText("内容详情");

        setRefreshEnable(false);
        // The check avoids registering twice if onCreate runs again on the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        fileDeailDate.setText(getIntent().getStringExtra("time"));
        fileDeailTitle.setText(getIntent().getStringExtra("title"));
        name.setText(getIntent().getStringExtra("name"));
        //评论popwindow
        menuWindow = new PublishSelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(menuWindow.editText.getText())){
                    showToast(FileReadDetailActivity.this,"评论不能为空");
                }else {
                    isShowProgressDialog=true;
                    showProgress(true,"正在提交",true);
                    CommonUtils.hideSoftInput(menuWindow.editText.getContext(),menuWindow.editText);
                    menuWindow.dismiss();
                    commit();
                }

            }
        });
        mView = getWindow().getDecorView();







        //回复的popwindow
        commenMenuWindow = new PublishSelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(commenMenuWindow.editText.getText())){
                    showToast(FileReadDetailActivity.this,"评论不能为空");
                }else {

                    isShowProgressDialog=true;
                    showProgress(true,"正在提交",true);
                    CommonUtils.hideSoftInput(commenMenuWindow.editText.getContext(),commenMenuWindow.editText);
                    commenMenuWindow.dismiss();
                    replyCommit();

                }

            }
        });
        detail_parent.removeAllViews();
        // The web view is built in code and starts 1 pixel high; onPageFinished later resizes it
        // to the measured content height so the outer page scrolls rather than the web view.
        plan_webview = new ScrollWebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height=1;
        plan_webview.setLayoutParams(layoutParams);


        // Records the view on the server and fetches the document data; everything that depends on
        // the response happens in mobileview.
        setRead();

        // Toggles the favourite state; the icon changes only when the matching response reports
        // success.
        imglove.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isLove==1){
                            setUNLove(); //点击-取消收藏
                        }else {
                            setLove();  //点击-收藏
                        }
                    }
                }
        );



        // Applies fullscreen to match the requested orientation at creation: landscape hides the
        // status bar, portrait restores it.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            full(true);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            full(false);
        }

        //判断是不是从历史版本来的
        if(getIntent().getStringExtra("isHistory")!=null){
            // Only the presence of the isHistory extra matters, not its value.
            versionImg.setVisibility(View.VISIBLE);
        }
        // Opens the version list for this document's groupid extra in FileCenterActivity.
        versionImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title","文档历史版本");
                        bundle.putString("isfile","0");
                        bundle.putString("ismain","1");
                        bundle.putString("type","-1");
                        bundle.putString("id",getIntent().getStringExtra("groupid"));
                        canGo(FileCenterActivity.class,bundle);
                    }
                }
        );

        // isShowTip defaults to "1" and is written as "0" right after, whichever branch runs, so
        // the favourite tip appears only on the first visit and later visits go straight to
        // showVersionTip.
        if(SpUtils.getString("isShowTip","1").equals("1")){
            mView.post(new Runnable() {
                @Override
                public void run() {
                    View contentView = LayoutInflater.from(FileReadDetailActivity.this).inflate(R.layout.pop_layout, null);

                    popWindow = new CustomPopWindow.PopupWindowBuilder(FileReadDetailActivity.this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    showVersionTip();
                                }
                            })
                            .enableBackgroundDark(true)
                            .enableOutsideTouchableDissmiss(false)
                            .create()
                            .showAsDropDown(imglove, BitMapUtils.dip2px(-134,FileReadDetailActivity.this), 0);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindow.dissmiss();
                        }
                    });
                }
            });

        }else {
            showVersionTip();
        }
        SpUtils.putString("isShowTip","0");
        // In landscape the navigation button returns to portrait instead of closing, the same as
        // the back key.
        toolbar.setNavigationOnClickListener(view -> {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        });
    }
@Override
public void onBackPressed() {
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
        finish();
    }
}


    /**
     * Shows the history-version tip at most once across visits: only while versionImg is visible
     * and ISSHOWTIPFILEVERSION is still "1", and the flag is cleared before the popup is posted.
     */
    public void showVersionTip(){
        if(versionImg.getVisibility()==View.VISIBLE&&SpUtils.getString("ISSHOWTIPFILEVERSION","1").equals("1")){
            SpUtils.putString("ISSHOWTIPFILEVERSION","0");
            mView.post(new Runnable() {
                @Override
                public void run() {
                    View contentView2 = LayoutInflater.from(FileReadDetailActivity.this).inflate(R.layout.version_pop_layout, null);

                    popWindow1 = new CustomPopWindow.PopupWindowBuilder(FileReadDetailActivity.this)
                            .setView(contentView2)
                            .setFocusable(true)
                            .enableBackgroundDark(true)
                            .enableOutsideTouchableDissmiss(false)
                            .create()
                            .showAsDropDown(versionImg, BitMapUtils.dip2px(-134,FileReadDetailActivity.this), 0);
                    contentView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindow1.dissmiss();
                        }
                    });
                }
            });
        }

    }

    /**
     * Sets or clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS as a pair, so landscape draws under
     * the status bar and portrait goes back to normal insets.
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

    private void replyCommit(){
        // The text is kept in replyContent because the edit text is cleared right after the
        // request is issued, and myreplyCommit needs the text to build the local reply row.
        replyContent= commenMenuWindow.editText.getText().toString().trim();
        Map map = new HashMap();
        map.put("fileid",new BigDecimal(id).toPlainString());
        map.put("replyusername",replyName);
        map.put("replyusercode",replyCode);
        map.put("replyid",replyId);
        map.put("commentid",commentId);
        map.put("content",commenMenuWindow.editText.getText().toString().trim());
        // The request names myreplyCommit as its handler; the map carries the fields chosen by the
        // last reply click.
        tryToGetData(RetroUtil.BASElOGINURL+RetroUtil.fileReplyRecord_replyInsert,"myreplyCommit",map,BaseActivity.RequestType.INSERT);
        commenMenuWindow.editText.setText("");
    }
    /**
     * On success, this builds the new reply locally instead of reloading the list: a map with the
     * current user's name and code, the target name, the text and the local time as yyyy-MM-dd
     * HH:mm:ss.
     */
    public void myreplyCommit(ResponseBean responseBean){
        isShowProgressDialog = false;
        dismissProgress();
        if(responseBean.getActionResult().getSuccess()){
            showToast(this,"提交成功");
            // The parent comment map is taken from allListDataMap, which was last set from
            // rvAdapter.getData(), so it belongs to the row that notifyItemChanged redraws.
            Map map = allListDataMap.get(replyPosition);
            if(map.containsKey("replybody")){
                List<Map> maps= (List<Map>) map.get("replybody");
                Map childmap = new HashMap();
                childmap.put("username", MyCache.getInstance().getString(TopConstantUtil.NAME));
                childmap.put("usercode",MyCache.getInstance().getString(TopConstantUtil.CODE));
                childmap.put("replyusername",replyName);
                childmap.put("content",replyContent);
                Date date = new Date();
                childmap.put("createon",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                maps.add(childmap);

            }else {
                List<Map> maps = new ArrayList<>();
                Map childmap = new HashMap();
                childmap.put("username", MyCache.getInstance().getString(TopConstantUtil.NAME));
                childmap.put("content",replyContent);
                childmap.put("usercode",MyCache.getInstance().getString(TopConstantUtil.CODE));
                childmap.put("replyusername",replyName);
                Date date = new Date();
                childmap.put("createon",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));

                maps.add(childmap);
                map.put("replybody",maps);

            }
            // Rebinding the row runs MyHolder again, which builds a new CommentAdapter from the
            // updated replybody.
            rvAdapter.notifyItemChanged(replyPosition);
        }else {
            BaseActivity.showToast(this,responseBean.getActionResult().getMessage());
        }

    }



    //评论
    private void commit(){
        // Posts a new top-level comment; the text is read into the map before the edit text is
        // cleared.
        Map map = new HashMap();
        map.put("fileid",new BigDecimal(id).toPlainString());
        map.put("operatetype","2");
        map.put("comment",menuWindow.editText.getText().toString().trim());
        tryToGetData(RetroUtil.BASElOGINURL+RetroUtil.fileManage_commentInsert,"myCommit",map,BaseActivity.RequestType.INSERT);
        menuWindow.editText.setText("");
    }
    /**
     * On success the first page is queried again with isCommit set; bi_rqsQuery_list then inserts
     * only the first returned row, the latest by operatedate, at the top of the existing list.
     */
    public void myCommit(ResponseBean responseBean){
        isShowProgressDialog = false;
        dismissProgress();
        if(responseBean.getActionResult().getSuccess()){
            showToast(this,"提交成功");
            isCommit=true;
            page = 1;
            tryTo();
        }else {
            showToast(this,responseBean.getActionResult().getMessage());
        }

    }


    //设置webview
    ScrollWebView plan_webview;

    /**
     * The argument holds HTML body text; when it is null nothing is loaded, but the web view and
     * the watermark below are still added.
     */
    public void setContent(String url) {
        if (url!=null){
            String mimeType="text/html";
            String encoding="UTF-8";
            // The text is wrapped in html and body tags before getNewContent parses it and
            // rewrites its images.
            url="<html><body>"+url+"</body></html>";
            //声明WebSettings子类
            WebSettings webSettings = plan_webview.getSettings();

            //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
            webSettings.setJavaScriptEnabled(true);

            // Media in the body may start without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            //缓存模式设置
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //设置UserAgent为NULL
            webSettings.setUserAgentString(null);

            //优先级设置
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            //此属性可以自由选择页面内容的展示，图文混排，单图文本，单文本等，适配各种环境问题
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // Progress below 100 animates the bar toward the new value; the first report of 100
            // sets the bar and starts the fade-out, and isAnimStart blocks more fade-outs until
            // that one ends.
            plan_webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    currentProgress = mProgressBar.getProgress();
                    if (newProgress >= 100 && !isAnimStart) {
                        // 防止调用多次动画
                        isAnimStart = true;
                        mProgressBar.setProgress(newProgress);
                        // 开启属性动画让进度条平滑消失
                        startDismissAnimation(mProgressBar.getProgress());
                    } else {
                        // 开启属性动画让进度条平滑递增
                        startProgressAnimation(newProgress);
                    }
                }
            });
            // Loaded with an about:blank base, so relative image paths would not resolve;
            // getNewContent has already turned them into absolute URLs.
            plan_webview.loadDataWithBaseURL("about:blank", getNewContent(url), mimeType, encoding, null);
            // The bridge name imagelistner must match the window.imagelistner call in the script
            // injected in onPageFinished.
            plan_webview.addJavascriptInterface(new JavascriptInterface1(this), "imagelistner");
            plan_webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(final WebView view, String url) {






                    // Measuring with UNSPECIFIED gives the full content height; for example a
                    // 1-pixel view whose page measures 2400 pixels becomes 2400 pixels high, so
                    // the surrounding layout scrolls the whole body.
                    plan_webview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    ViewGroup.LayoutParams lp = plan_webview.getLayoutParams();
                    lp.height=plan_webview.getMeasuredHeight();
                    plan_webview.setLayoutParams(lp);

                    super.onPageFinished(view, url);
                    // 给图片加点击事件，跳过编辑器自带的图片
                    plan_webview.loadUrl( "javascript:(function()" +
                            "{" +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "var array=new Array(); " +
                            "for(let i=0,j=0;i<objs.length;i++)" +
                            " {    if(objs[i].src.indexOf(\"umeditor/dialogs\") != -1){" +
                            "        j++;" +
                            "        continue;" +
                            "     }" +
                            "    array[i-j]=objs[i].src;" +
                            "    objs[i].onclick=function(){" +
                            "          window.imagelistner.openImage(i-j, array);  " +
                            "    }  " +
                            "}" +
                            "})()");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
        // Consuming the long press stops the web view's own long-press handling, such as text
        // selection.
        plan_webview.setOnLongClickListener(new View.OnLongClickListener() {     //禁用长按
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        detail_parent.addView(plan_webview);

        //铺底
        Bitmap bg= BitmapFactory.decodeResource(getResources(), R.mipmap.warter_print);

     final ScrollingBackgroundView scrollingBackgroundView =new ScrollingBackgroundView(this);
LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
scrollingBackgroundView.setImageScale(0.7f);
scrollingBackgroundView.setDrawable(scrollingBackgroundView.drawTextToBitmap(this, MyCache.getInstance().getString(TopConstantUtil.CODE),bg));
scrollingBackgroundView.setAlpha(0.5f);
scrollingBackgroundView.setLayoutParams(layoutParams2);
file_deail_rl.addView(scrollingBackgroundView);
// The web view's scroll offsets are copied to the watermark, so the watermark moves with the text.
plan_webview.setOnScrollChangedCallback(new ScrollWebView.OnScrollChangedCallback() {
    @Override
    public void onScroll(int x, int y) {
        scrollingBackgroundView.scrollTo(x,y);
    }
});
    }

/**
 *  功能描述:获取处理后的html
 */
public static String getNewContent(String htmltext){
    String newContent = "";
    Document doc = Jsoup.parse(htmltext);
    doc.getAllElements();
    Elements elements2=doc.getElementsByTag("img");
    String src="";
            for(Element element:elements2){
                if (!element.attr("src").equals("")){
                    if(!element.attr("src").contains("http") && !element.attr("src").startsWith("data:") && element.attr("src").length() >= 2){
                        src=element.attr("src").substring(2,element.attr("src").length());
                        src=RetroUtil.BASElOGINURL.substring(0,RetroUtil.BASElOGINURL.length()-1)+src;
                    }else {
                        src=element.attr("src");
                    }
                // Inline style is cleared and width is set to 100% with auto height, so every
                // image fills the column width.
                element.attr("style","");
                element.attr("width","100%").attr("height","auto");
                    element.attr("src", src);
                }
           }
            newContent=doc.toString();
    return newContent;
}
    /**
     * Wraps body HTML in a page with a device-width viewport, user zoom turned off, and a rule
     * that keeps images no wider than the screen.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";

        return head + bodyHTML + end;
    }




    @Override
    protected void initItemLayout() {
        // Each top-level comment uses the item_comment_list row layout.
        setLayoutResId(R.layout.item_comment_list);
        setListType(0,true,true);
    }

    /**
     * Clears the list and installs an empty view that starts hidden, so a document without
     * comments shows no placeholder text.
     */
    @Override
    public void setEmpty() {

        rvAdapter.setNewData(null);
        View empty=getLayoutInflater().inflate(R.layout.empty_view,null);
        empty.setVisibility(View.GONE);
        ((TextView)empty.findViewById(R.id.empty_text)).setText("暂无评论");
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(empty);
    }

    /**
     * Binds one top-level comment: name, text, date, an avatar, and a nested list of its replies.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.item_commen_name, CommonUtil.isDataNull(item,"username"))
                .setText(R.id.item_commen_txt, CommonUtil.isDataNull(item,"content"))
                .setText(R.id.item_commen_date,CommonUtil.getDateAndHHmm(item,"createon"));
        //头像
        GlideApp.with(this)
                .load(RetroUtil.toaUrl+"?code="+ CommonUtil.isDataNull(item,"usercode"))
                .placeholder(R.mipmap.man)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop()
                .into((ImageView) helper.getView(R.id.item_commen_head));

        RecyclerView recyclerView = helper.getView(R.id.item_commen_recycle);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager2);
        // The replies are copied into a new list for the nested adapter; myreplyCommit changes the
        // map's own list and then rebinds the row to pick up the change.
        List<Map> replyMaps = new ArrayList<>();
        if(item.containsKey("replybody")){
            replyMaps.addAll((List<Map>) item.get("replybody"));
        }

        // The row's layout position is passed so replies to replies can target this same parent
        // row.
        recyclerView.setAdapter(new CommentAdapter(replyMaps,helper.getLayoutPosition()));

        helper.getView(R.id.item_commen_reply).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records which row, user and comment the reply is for; replying to a
                        // comment whose usercode matches the current user's code is refused with a
                        // toast.
                        replyPosition = helper.getLayoutPosition();
                        replyName = CommonUtil.isDataNull(item,"username");
                        replyCode = CommonUtil.isDataNull(item,"usercode");
                        if(replyCode.equals(MyCache.getInstance().getString(TopConstantUtil.CODE))){
                            BaseActivity.showToast(FileReadDetailActivity.this,"不能回复自己");
                        }else {
                            // Ids are normalised through BigDecimal, so "1.23456789E8" becomes
                            // "123456789"; a blank replyid is sent as an empty string.
                            commentId = new BigDecimal(CommonUtil.isDataNull(item, "id")).toPlainString();
                            if(!CommonUtil.isDataNull(item, "replyid").equals("")){
                                replyId = new BigDecimal(CommonUtil.isDataNull(item, "replyid")).toPlainString();
                            }else {
                                replyId="";
                            }
                            // Opens the reply popup at the bottom with a "回复 name" hint, clears
                            // any earlier text and shows the keyboard.
                            commenMenuWindow.showAtLocation(body, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            commenMenuWindow.editText.setHint("回复"+replyName);
                            commenMenuWindow.editText.setText("");
                            CommonUtils.showSoftInput(commenMenuWindow.editText.getContext(),commenMenuWindow.editText);
                        }
                    }
                }
        );
    }


    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page=1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        page+=1;
        tryTo();
    }

    /**
     * Queries comments with their replies for this document, latest operatedate first; the
     * response goes to bi_rqsQuery_list.
     */
    private void tryTo(){
        Map map = new HashMap();
        map.put("page",""+page);
        map.put("rows",""+rows);
        map.put("sidx","operatedate");
        map.put("sord","desc");
        map.put("qry_fileid",id);
        tryToGetData(RetroUtil.BASElOGINURL+RetroUtil.fileCommentRecord_queryCommentAndReplyList,"bi_rqsQuery_list",map);
    }
    //设置阅读次数接口
    public void setRead(){
        Map map=new HashMap();
        map.put("id",id);
        tryToGetData( RetroUtil.BASElOGINURL+RetroUtil.fileManage_mobileView,"mobileview",map);
    }

    //设置收藏接口
    public void setLove(){
        Map map=new HashMap();
        map.put("fileid",id);
        tryToGetData( RetroUtil.BASElOGINURL+RetroUtil.fileOperateRecord_collectDocument,"love",map);
    }
    /**
     * Only a successful response changes the icon and isLove; a failure leaves the old state
     * without a message.
     */
    public void love(ResponseBean responseBean){
        if(responseBean.getActionResult().getSuccess()){
            imglove.setBackgroundResource(R.mipmap.love);
            showToast(this,"收藏成功");
            isLove=1;

        }
    }
    //设置取消收藏接口
    public void setUNLove(){
        Map map=new HashMap();
        map.put("fileid",id);
        tryToGetData( RetroUtil.BASElOGINURL+RetroUtil.fileOperateRecord_cancelCollect,"unlove",map);
    }
    /**
     * Mirror of love for the cancel request: on success the icon goes back to unlove and isLove
     * becomes 0.
     */
    public void unlove(ResponseBean responseBean){
        if(responseBean.getActionResult().getSuccess()){
            imglove.setBackgroundResource(R.mipmap.unlove);
            showToast(this,"取消收藏成功");
            isLove=0;

        }
    }
        /**
         * 1 when the server asks for the first attachment to be previewed in place of the HTML
         * body; it also stops the attachment menu item from opening the list.
         */
        private double isattachview;
    /**
     * Handles the document data in this order: hides the loading overlay, reads isattachview
     * (blank counts as 0) and iscollect, then shows either the file preview mode or the HTML body,
     * and only then requests the attachments.
     */
    public void mobileview(ResponseBean responseBean){
        if(responseBean.getActionResult().getSuccess()){
            progressRl.setVisibility(View.GONE);
            if(CommonUtil.isDataNull(responseBean.getDataMap(),"isattachview").equals("")){
                isattachview=0;
            }else {
                isattachview=CommonUtil.str2Doubule(responseBean.getDataMap(),"isattachview"); //是否是附件预览
            }
            // iscollect is parsed as text, so "1" gives 1.0 and a filled heart.
            isLove= Double.valueOf(CommonUtil.isDataNull(responseBean.getDataMap(),"iscollect"));
            if(isLove==1){
                imglove.setBackgroundResource(R.mipmap.love);
            }else {
                imglove.setBackgroundResource(R.mipmap.unlove);
            }
            if(isattachview==1){
                isShow=true;
                swipeRefreshLayout.setEnabled(false);
            }else {
                String content=CommonUtil.isDataNull(responseBean.getDataMap(),"content");
                setContent(content);
            }
            // Must run after isattachview is set, because AttachList branches on it.
            getAttachList();
            // Numbers in the data map are read as doubles; a readcount of 12.0 is shown as
            // "阅读12次".
            double reacount= (double) responseBean.getDataMap().get("readcount");
            file_read_count.setText("阅读"+(int)reacount+"次");
            // When the caller passed readstate "0", a FileReadMessage "1" is posted as a sticky
            // event, so subscribers that register later still receive it.
            if(getIntent().getStringExtra("readstate").equals("0")){
                EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));
            }
            // The comment entry appears only when iscomment is 1; otherwise it keeps its layout
            // visibility.
            double iscomment= (double) responseBean.getDataMap().get("iscomment"); //是否可评论
            if(iscomment==1){
                file_deail_comment.setVisibility(View.VISIBLE);
            }
        }else {
            showToast(this,responseBean.getActionResult().getMessage());
        }
    }
    public void downLoadFile(String attachmentId,String displayname){
        // A millisecond timestamp is put before the file's own name, so displayname
        // "dir/report.pdf" is saved as that timestamp followed by "report.pdf".
        String localName=System.currentTimeMillis()+new File(displayname).getName();

        String url=RetroUtil.BASElOGINURL+"cbo/cboAttachment_download.action?attachmentId="+attachmentId;
        progressDialog = new DownLoadFileUtils().downloadFileNew(this, url, localName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String paht) {
                // Saving the path under READFILE plus the attachment id lets AttachList skip the
                // download on later visits; the posted ISshowMessage then opens the file.
                SpUtils.save("READFILE"+attachmentId,paht);
                EventBus.getDefault().post(ISshowMessage.getInstance(paht));
            }
        });

    }
    /**
     * Runs on the main thread, so initFileView can touch views even if the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(ISshowMessage event) {
        initFileView(event.message);
    }
    /**
     * Stores the path, tells the file view to fetch it through getFilePathAndShowFile when shown,
     * and skips show() if the activity is already finishing.
     */
    public void initFileView(String paht){
        filePath=paht;
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2);
            }
        });
        mSuperFileView.setVisibility(View.VISIBLE);
        if(!isFinishing()){
            mSuperFileView.show();
        }
    }

    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
        mSuperFileView2.displayFile(new File(filePath));
    }



    /**
     * On success the header tags appear when any row came back; after a fresh comment only the
     * first row is inserted at the top, otherwise showList handles the page, and allListDataMap is
     * then synced with the adapter.
     */
    public void bi_rqsQuery_list(ResponseBean responseBean){
        if(responseBean.getActionResult().getSuccess()){
            loadDataSuccess();
            List<Map> list = responseBean.getListDataMap();
            if(list.size()>0) {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
            }
            if(isCommit&&page==1){ //如果刚评论完成加入第一个
                rvAdapter.addData(0,list.get(0));
            }else {
                showList(list);
            }
            allListDataMap =rvAdapter.getData();
        }else {
            showToast(this,responseBean.getActionResult().getMessage());
        }
        isCommit=false;

    }

    @Override
    public boolean isBaseOnWidth() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public float getSizeInDp() {
        return 420;
    }

    /**
     * Both handlers pass this document's id; the attachment entry opens AttachListActivity and the
     * comment entry opens the comment popup with the keyboard.
     */
    @OnClick({R.id.file_deail_attach_click,R.id.file_deail_comment_click})
    public void onViewClicked(View v) {
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        switch (v.getId()) {
            case R.id.file_deail_attach_click: //跳转至附件列表
                canGo(AttachListActivity.class,bundle);
                break;
            case R.id.file_deail_comment_click: //弹出评论框


                menuWindow.showAtLocation(body, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                CommonUtils.showSoftInput(menuWindow.editText.getContext(),menuWindow.editText);

                break;
            default:
                break;
        }
    }
    /**
     * Reuses the comment paging's page and rows values, so it asks for up to 1000 attachments of
     * this document, sorted by sortcode descending.
     */
    private void getAttachList(){
        Map map = new HashMap();
        map.put("sidx","sortcode");
        map.put("sourceType","FileManage");
        map.put("sord","desc");
        map.put("page",""+page);
        map.put("rows",""+rows);

        map.put("sourceId",id);

        tryToGetData(RetroUtil.BASElOGINURL+ RetroUtil.toaAttachment_showFiles,"AttachList",map);
    }
    /**
     * Sets the menu item to "附件[n]" when attachments exist; in preview mode it hides the item and
     * opens the first attachment, so menumy must already exist when this response arrives.
     */
    public void AttachList(ResponseBean responseBean){
        if(responseBean!=null){
            ActionResult ar = responseBean.getActionResult();
            if(ar!=null&&ar.getSuccess()){
                List<Map> list = responseBean.getListDataMap();
                if(list!=null){
                    if(list.size()>0){
                        menumy.getItem(0).setTitle("附件["+list.size()+"]");
                        menumy.getItem(0).setVisible(true);
                    }
                    if(isattachview==1){
                        menumy.getItem(0).setTitle("外部预览").setVisible(false);
                        Map newMap=list.isEmpty()?null:list.get(0);
                        if(newMap!=null&&newMap.get("id")!=null&&!"".equals(newMap.get("id"))){
                            // The id is read as a Double and turned into plain text, so
                            // 1.23456789E8 gives "123456789", and the saved path key becomes
                            // READFILE123456789.
                            String attactchId = BigDecimal.valueOf((Double) newMap.get("id")).toPlainString();
                            String displayName=CommonUtil.isDataNull(newMap, "displayname");
                            // A path saved by an earlier download is opened directly; otherwise
                            // the file is downloaded first.
                            if(!TextUtils.isEmpty(SpUtils.get("READFILE"+attactchId,""))){
                                initFileView(SpUtils.get("READFILE"+attactchId,""));
                            }else {
                                downLoadFile(attactchId,displayName);
                            }

                        }else {
                            // Preview mode with no usable first attachment only shows "操作失败"
                            // (operation failed).
                            showToast(this,"操作失败");
                        }
                        //铺底
                        Bitmap bg= BitmapFactory.decodeResource(getResources(), R.mipmap.warter_print);

                        // The same watermark as the HTML mode, but filling the file area, since
                        // the file view has no scroll callback to follow.
                        ScrollingBackgroundView scrollingBackgroundView =new ScrollingBackgroundView(this);
LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
scrollingBackgroundView.setImageScale(0.7f);
scrollingBackgroundView.setDrawable(scrollingBackgroundView.drawTextToBitmap(this, MyCache.getInstance().getString(TopConstantUtil.CODE),bg));
scrollingBackgroundView.setAlpha(0.5f);
scrollingBackgroundView.setLayoutParams(layoutParams2);
file_rl.addView(scrollingBackgroundView);
                    }
                }
            }
        }else {
            showToast(this,"操作失败");
        }


    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menumy=menu;
        getMenuInflater().inflate(R.menu.common_menu_title,menumy);
        menumy.getItem(0).setVisible(false);
        menu.getItem(1).setIcon(R.mipmap.screen_orientation);
        menumy.getItem(1).setVisible(true);
        if(menu.size()>2){
            if(getRequestedOrientation() ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                menumy.getItem(2).setVisible(true);
            }
        }
        return true;
    }
  @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.menu_item_common_title){ //附件
            if(isattachview!=1){
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                canGo(AttachListActivity.class, bundle);
            }
        }else {
            if (getRequestedOrientation() ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getRequestedOrientation() ==  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter for the replies under one comment; each reply click targets the same parent row, so
     * a new reply joins that comment's list.
     */
    public class CommentAdapter extends BaseQuickAdapter<Map,BaseViewHolder> {
        // 父条目的位置，回复后用于刷新父条目
        private int parentPosition;

        public CommentAdapter(List<Map> data,int parentPosition) {
            super(R.layout.item_chile_comment_list,  data);
            this.parentPosition = parentPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            // Builds "user 回复 target:" followed by the text and colours only the text black; for
            // "A 回复 B:" the span starts at index 7.
            String name = CommonUtil.isDataNull(item,"username")+" 回复 "+CommonUtil.isDataNull(item,"replyusername")+":";
            CharSequence charSequence = name+ CommonUtil.isDataNull(item,"content");
            SpannableString spannableString = new SpannableString(charSequence);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));//设置字体颜色为黑色
            spannableString.setSpan(foregroundColorSpan, name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_child_commen_name, spannableString)
                    .setText(R.id.item_child_commen_date, CommonUtil.getDateAndTime(item,"createon"));
            helper.getView(R.id.item_child_commen_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies to a reply use the reply's commentid and its replyid; setScale(0)
                    // turns "7.0" into "7".
                    replyPosition = parentPosition;
                    replyName = CommonUtil.isDataNull(item,"username");
                    replyCode = CommonUtil.isDataNull(item,"usercode");
                    if(replyCode.equals(MyCache.getInstance().getString(TopConstantUtil.CODE))){
                        BaseActivity.showToast(FileReadDetailActivity.this,"不能回复自己");
                    }else {
                        commentId = new BigDecimal(CommonUtil.isDataNull(item,"commentid")).toPlainString();
                        replyId = new BigDecimal(CommonUtil.isDataNull(item,"replyid")).setScale(0).toPlainString();
                        commenMenuWindow.showAtLocation(body, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        commenMenuWindow.editText.setHint("回复"+replyName);
                        commenMenuWindow.editText.setText("");
                        CommonUtils.showSoftInput(commenMenuWindow.editText.getContext(), commenMenuWindow.editText);
                    }


                }
            });
        }
    }


    /**
     * Shows the message in a dialog whose confirm button closes the page.
     */
    public void showError(String errorMsg) {
        new AlertDialog.Builder(FileReadDetailActivity.this)
                .setMessage(errorMsg)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FileReadDetailActivity.this.finish();
                    }
                }).show();

    }


    /**
     * isUri marks the URLs as network images; otherwise long press is turned off in the image
     * browser.
     */
    private void showBigImage(boolean isUri, int position, List<String> images) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) images);
        bundle.putInt("index", position);
        // 图片地址是否是uri
        if (isUri) {
            bundle.putBoolean("fromNet", isUri);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }

        Intent intent = new Intent(FileReadDetailActivity.this, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        // The web view is detached from its parent and its bridge removed before destroy, so no
        // layout or script still refers to it.
        if (plan_webview != null) {
            if (plan_webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) plan_webview.getParent()).removeView(plan_webview);
            }
            plan_webview.removeJavascriptInterface("imagelistner");
            plan_webview.destroy();
        }
        super.onDestroy();
        LogUtils.d("FileDisplayActivity-->onDestroy");
        // Paired with the registration in onCreate; the download dialog and the file view are
        // stopped after it so no callback outlives the page.
        EventBus.getDefault().unregister(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }

    }

    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress from currentProgress to the new value over 300 ms, slowing
        // down at the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 500 ms while pushing its progress toward 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // With progress 90 and fraction 0.5 the bar shows 90 + 10 × 0.5 = 95, reaching 100
                // as the fade completes.
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets progress to 0 and hides the bar, then clears isAnimStart so a later page
                // load can fade the bar out again.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });

        anim.start();
    }

    /**
     * Object exposed to page scripts as imagelistner; openImage takes the tapped image's index and
     * the full URL list and opens the image browser on it.
     */
    class  JavascriptInterface1 {

        private Context context;

        public JavascriptInterface1(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage( int position, String[] urls) {
            List<String> list = new ArrayList<>(Arrays.asList(urls));
            showBigImage(true, position, list);
        }
    }
}
