/*
 * Shows one announcement or file from a series the user must read, gates moving on behind a
 * countdown, and hosts the comment and reply thread under it. onCreate fills the header from the
 * intent and calls setRead; its handler mobileview either renders the HTML body in a WebView or,
 * when the server flags on-screen attachment display, downloads the first attachment into
 * SuperFileView2. The countdown starts once content is ready, either from mobileview for
 * attachment display or from onPageFinished for HTML. The "next" button stays disabled until the
 * countdown finishes, and the remaining time survives pauses and saved state. Each server call
 * passes a method name string that matches the handler method in this class (mobileview, myCommit,
 * AttachList and so on).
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.toa.help.ISshowMessage;
import com.example.xiaojin20135.topsprosys.toa.help.ImportantAnnouncementManager;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.CommonUtils;
import com.example.xiaojin20135.topsprosys.util.CountDownTimerWithPauseResume;
import com.example.xiaojin20135.topsprosys.util.CustomPopWindow;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.PublishSelectPicPopupWindow;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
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

/**
 * The Map type parameter is the row type of the comment list the base class manages; CustomAdapt
 * lets the screen supply its own size-adaptation rules through isBaseOnWidth and getSizeInDp.
 */
public class MandatoryFileReadDetailActivity extends PullToRefreshActivity<Map> implements CustomAdapt {
    //-----------公告内容区start------------
    @BindView(R.id.file_deail_title)
    TextView fileDeailTitle;

    @BindView(R.id.file_deail_date)
    TextView fileDeailDate;

    @BindView(R.id.file_read_count)
    TextView file_read_count;

    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.detail_parent)
    RelativeLayout detail_parent;

    @BindView(R.id.file_deail_rl)
    RelativeLayout file_deail_rl;

    @BindView(R.id.tag1)
    View tag1;
    @BindView(R.id.tag2)
    View tag2;

    @BindView(R.id.file_rl)
    RelativeLayout file_rl;
    @BindView(R.id.imglove)
    ImageView imglove;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.bt_next)
    Button btNext;

    /**
     * Built in code in onCreate rather than bound from the layout; setContent adds it to
     * detail_parent and onDestroy detaches and destroys it.
     */
    ScrollWebView plan_webview;

    @BindView(R.id.file_deail_comment)
    TextView file_deail_comment;


    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.progressRl)
    RelativeLayout progressRl;

    @BindView(R.id.file_deail_attach_click)
    TextView fujian;

    Menu menumy;

    /**
     * Set only when the server asks for on-screen attachment display; it is not read anywhere in
     * this class.
     */
    private boolean isShow = false;
    //-----------公告内容区end------------

    List<Map> allListDataMap = new ArrayList<>();
    /**
     * menuWindow posts a new top-level comment through commit; commenMenuWindow posts a reply
     * through replyCommit.
     */
    PublishSelectPicPopupWindow menuWindow, commenMenuWindow;


    /**
     * The reply target fields below are filled by the reply buttons in MyHolder and CommentAdapter
     * before commenMenuWindow opens, and replyCommit and myreplyCommit read them later.
     */
    private String replyId;
    private String commentId;
    private String replyName;
    private String replyCode;
    private String replyContent;
    /**
     * Adapter position of the top-level comment that gets the reply; myreplyCommit uses it to find
     * the row to update and refresh.
     */
    private int replyPosition;

    /**
     * Set by myCommit before it reloads page 1, so bi_rqsQuery_list inserts only the newest row
     * instead of replacing the list; bi_rqsQuery_list always clears it.
     */
    private boolean isCommit = false;

    /**
     * Server "iscollect" value; 1 means collected. The heart click toggles on this value, and love
     * and unlove update it after a successful call.
     */
    private double isLove ;//1是已收藏

    /**
     * Server "isattachview" value; 1.0 switches the screen from HTML rendering to on-screen
     * preview of the first attachment, and 0 stands for an empty value.
     */
    private double isattachview;//1屏显
    private View mView;



    /**
     * The first-run tip anchored at the collect icon; dismissing it chains into showVersionTip.
     */
    private CustomPopWindow popWindow;
    private CustomPopWindow popWindow1;

    /**
     * Download progress dialog returned by downloadFileNew; onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog progressDialog;


    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.mSuperFileView)
    SuperFileView2 mSuperFileView;
    /**
     * Local path of the downloaded attachment, read back by getFilePathAndShowFile when the
     * preview view asks for it.
     */
    String filePath ;

    /**
     * Progress value captured just before each animation so startProgressAnimation animates from
     * the bar's current value.
     */
    private int currentProgress;
    /**
     * Guards against starting the fade-out more than once while the page reports 100;
     * startDismissAnimation clears it when the fade ends.
     */
    private boolean isAnimStart = false;

    @BindView(R.id.version_img)
    ImageView versionImg;

    String content = "";
    String id = "";

    /**
     * Saves the countdown state so a recreated activity, for example after rotation, resumes with
     * the remaining time instead of a new full countdown.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDecidingToQuit", isDecidingToQuit);
        outState.putBoolean("isEnabledPause", isEnabledPause);
        outState.putLong("countdown", countdown);
        if (btNext != null) {
            // The button text holds the remaining seconds or the final label, so it is restored
            // as-is in onCreate.
            outState.putString("btNext", btNext.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Page size that tryTo and getAttachList send as rows; at 1000 a single page can hold up
        // to 1000 comments or attachments.
        rows = 1000;
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Position in the reading series: index 2 with size 5 shows "2/5", and a single item (1 of
        // 1) shows no page label.
        int index = getIntent().getIntExtra("index", 1);
        int size = getIntent().getIntExtra("size", 1);
        String page;
        if (index == 1 && size == 1) {
            page = "";
        } else {
            page = index + "/" + size;
        }
        tvPage.setText(page);
        String btNextText = "阅读完成";
        // The last item in the series finishes reading; every other item moves to the next one.
        if (index != size) {
            btNextText = "下一条";
        }
        // Only a finished countdown writes the plain label here; while it is running,
        // startCountdown writes the label with the seconds.
        if (countdown == 0) {
            if (btNext != null) {
                btNext.setText(btNextText);
            }
        }


        // The comment list sits inside the scrolling detail page, so nested scrolling is off and
        // the outer page scrolls as one.
        swipeMenuRecyclerView.setNestedScrollingEnabled(false);//禁止滑动效果
        isShowProgressDialog = false;
        // Normalises the id string through BigDecimal, so an exponent form such as "1.2E3" becomes
        // "1200" before it is sent to the server.
        id = new BigDecimal(getIntent().getStringExtra("id")).toPlainString();
        setTitleText("内容详情");
        // Registration is needed for onGetStickyEvent to receive the downloaded-file path;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fileDeailDate.setText(getIntent().getStringExtra("time"));
        fileDeailTitle.setText(getIntent().getStringExtra("title"));
        name.setText(getIntent().getStringExtra("name"));

        menuWindow = new PublishSelectPicPopupWindow(this, new View.OnClickListener() {
            public void onClick(View v) {
                // An empty comment is rejected before any request, so the popup stays open for
                // editing.
                if (TextUtils.isEmpty(menuWindow.editText.getText())) {
                    showToast(MandatoryFileReadDetailActivity.this, "评论不能为空");
                    return;
                }

                // Shows the blocking progress until myCommit dismisses it.
                isShowProgressDialog = true;
                showProgress(true, "正在提交", true);

                CommonUtils.hideSoftInput(menuWindow.editText.getContext(), menuWindow.editText);
                menuWindow.dismiss();
                commit();
            }
        });
        // Decor view used only to post the tip popups until after the first layout, so their
        // anchors have positions.
        mView = getWindow().getDecorView();


        // Reply popup; the reply buttons set its hint and the reply target fields before showing
        // it.
        commenMenuWindow = new PublishSelectPicPopupWindow(this, new View.OnClickListener() {
            public void onClick(View v) {
                if (TextUtils.isEmpty(commenMenuWindow.editText.getText())) {
                    showToast(MandatoryFileReadDetailActivity.this, "评论不能为空");
                    return;
                }
                isShowProgressDialog = true;
                showProgress(true, "正在提交", true);
                CommonUtils.hideSoftInput(commenMenuWindow.editText.getContext(), commenMenuWindow.editText);
                commenMenuWindow.dismiss();
                replyCommit();
            }
        });

        //公告内容区start
        detail_parent.removeAllViews();

        // Starts with height 1 and is resized to the measured content height in onPageFinished, so
        // the page scrolls as a whole rather than inside the WebView.
        plan_webview = new ScrollWebView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.height = 1;
        plan_webview.setLayoutParams(layoutParams);

        // Starts the detail request; the response goes to mobileview, which renders content, loads
        // attachments and may start the countdown.
        setRead();

        // Toggles the collect state from the last known isLove; the icon changes only once the
        // server call succeeds.
        imglove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLove == 1) {
                    setUNLove();
                } else {
                    setLove();
                }
            }
        });

        // Matches the window's fullscreen flags to the requested orientation, because the
        // orientation menu item changes orientation by recreating the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            full(true);
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            full(false);
        }

        //历史版本
        if (getIntent().getStringExtra("isHistory") != null) {
            // Only entries opened with an isHistory extra show the version history button.
            versionImg.setVisibility(View.VISIBLE);//是否显示历史版本
        }
        versionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the version list for the whole document group, identified by the intent's
                // "groupid" rather than this record's id.
                Bundle bundle = new Bundle();
                bundle.putString("title", "文档历史版本");//标题
                bundle.putString("isfile", "0");///是文档还是文件夹
                bundle.putString("ismain", "1");//是否是主要版本
                bundle.putString("type", "-1");
                bundle.putString("id", getIntent().getStringExtra("groupid"));//记录ID
                canGo(FileCenterActivity.class, bundle);//文档版本
            }
        });

        //提示窗口
        if (SpUtils.getString("isShowTip", "1").equals("1")) {
            mView.post(new Runnable() {
                @Override
                public void run() {

                    View contentView = LayoutInflater.from(MandatoryFileReadDetailActivity.this).inflate(R.layout.pop_layout, null);

                    popWindow = new CustomPopWindow.PopupWindowBuilder(MandatoryFileReadDetailActivity.this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    showVersionTip();
                                }
                            }).enableBackgroundDark(true).enableOutsideTouchableDissmiss(false)
                            .create()
                            .showAsDropDown(imglove, BitMapUtils.dip2px(-134, MandatoryFileReadDetailActivity.this), 0);

                    // A tap anywhere on the tip closes it, because outside touches are set not to
                    // dismiss it.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//点击弹出窗口消失
                            popWindow.dissmiss();
                        }
                    });
                }
            });
        } else {
            // Without the first tip, the version tip is tried straight away rather than after a
            // dismiss.
            showVersionTip();
        }
        SpUtils.putString("isShowTip", "0");

        // Default reading time is 5000 ms unless the intent supplies one; saved state then
        // replaces it with the remaining time.
        countdown = getIntent().getLongExtra("countdown", 5 * 1000);
        if (savedInstanceState != null) {
            isEnabledPause = savedInstanceState.getBoolean("isEnabledPause", true);
            countdown = savedInstanceState.getLong("countdown", countdown);//剩余时间
            isDecidingToQuit = savedInstanceState.getBoolean("isDecidingToQuit", false);
            if (btNext != null) {
                btNext.setText(savedInstanceState.getString("btNext", ""));
            }
        }
        // Recomputed after restoring state so a countdown restored as 0 shows the final label
        // instead of the saved text.
        if (index != size) {
            btNextText = "下一条";
        }
        if (countdown == 0) {
            if (btNext != null) {
                btNext.setText(btNextText);
            }
        }
        // The button always starts grey and disabled; only the countdown's whenFinish enables it.
        if (btNext != null) {
            btNext.setBackground(getResources().getDrawable(R.drawable.btn_common_corner_grey));
            btNext.setEnabled(false);
            btNext.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    btNext.setEnabled(false);
                    // readSuccess runs off the main thread, so the failure toast is posted back
                    // with runOnUiThread; navigation happens whether or not the read was recorded.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            if (!ImportantAnnouncementManager.INSTANCE.readSuccess(getIntent().getStringExtra("id"))) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        showToast(MandatoryFileReadDetailActivity.this, "阅读失败");
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                            // On the last item the series ends by finishing this screen; otherwise
                            // the manager is asked to show the next item.
                            if (index == size) {
                                finish();
                            } else {
                                ImportantAnnouncementManager.INSTANCE.showNext();
                            }
                        }
                    }.start();
                }
            });
        }
        // If the quit dialog was open when state was saved, it is shown again and the countdown
        // stays paused.
        if (isDecidingToQuit) {
            decideToQuit();
        }
    }

    /**
     * 显示文档版本提示
     */
    public void showVersionTip() {
        // Shown at most once: the preference is flipped to "0" before the popup is posted, and
        // only when the history button is visible.
        if (versionImg.getVisibility() == View.VISIBLE && SpUtils.getString("ISSHOWTIPFILEVERSION", "1").equals("1")) {
            SpUtils.putString("ISSHOWTIPFILEVERSION", "0");
            mView.post(new Runnable() {
                @Override
                public void run() {
                    View contentView1 = LayoutInflater.from(MandatoryFileReadDetailActivity.this).inflate(R.layout.version_pop_layout, null);
                    popWindow1 = new CustomPopWindow.PopupWindowBuilder(MandatoryFileReadDetailActivity.this)
                            .setView(contentView1)
                            .setFocusable(true).enableBackgroundDark(true).enableOutsideTouchableDissmiss(false)
                            .create()
                            .showAsDropDown(versionImg, BitMapUtils.dip2px(-134, MandatoryFileReadDetailActivity.this), 0);

                    contentView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//点击弹出窗口消失
                            popWindow1.dissmiss();
                        }
                    });
                }
            });
        }
    }

    //全屏切换
    private void full(boolean enable) {
        // Landscape hides the status bar and lets the layout extend beyond the window insets;
        // portrait reverses both flags.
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

    /**
     * Sends a reply to the comment chosen by the reply button; the text is kept in replyContent so
     * myreplyCommit can show it locally without reloading.
     */
    private void replyCommit() {
        replyContent = commenMenuWindow.editText.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("fileid", new BigDecimal(id).toPlainString());
        params.put("replyusername", replyName);
        params.put("replyusercode", replyCode);
        params.put("replyid", replyId);
        params.put("commentid", commentId);
        params.put("content", commenMenuWindow.editText.getText().toString().trim());
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileReplyRecord_replyInsert, "myreplyCommit", params, RequestType.INSERT);
        // Cleared only after the request parameters have taken the text, so the reply is not lost.
        commenMenuWindow.editText.setText("");
    }

    /**
     * Handles the replyInsert response: on success it adds the new reply to the parent comment's
     * data and refreshes only that row.
     */
    public void myreplyCommit(ResponseBean bean) {
        isShowProgressDialog = false;
        dismissProgress();
        if (bean.getActionResult().getSuccess()) {
            showToast(this, "提交成功");
            // allListDataMap is the adapter's own list (see bi_rqsQuery_list), so changing this
            // map changes what the adapter binds.
            Map item = allListDataMap.get(replyPosition);
            // A comment with earlier replies gets the new one appended; a comment without replies
            // gets a new list of one.
            if (item.containsKey("replybody")) {//有子列表
                List list1 = (List) item.get("replybody");
                Map map = new HashMap<>();
                map.put("username", MyCache.getInstance().getString(TopConstantUtil.NAME));
                map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                map.put("replyusername", replyName);
                map.put("content", replyContent);
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = sdf.format(date);
                map.put("createon", format);
                list1.add(map);
            } else {
                // Builds the same fields the nested reply row reads, with the current time
                // formatted as in "2024-01-05 09:30:00" shape (yyyy-MM-dd HH:mm:ss).
                List list1 = new ArrayList();
                Map<Object, Object> map = new HashMap<>();
                map.put("username", MyCache.getInstance().getString(TopConstantUtil.NAME));
                map.put("content", replyContent);
                map.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                map.put("replyusername", replyName);
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = sdf.format(date);
                map.put("createon", format);
                list1.add(map);
                item.put("replybody", list1);
            }
            // Rebinds the row, which makes MyHolder build a new CommentAdapter over the updated
            // replybody.
            rvAdapter.notifyItemChanged(replyPosition);
        } else {
            showToast(this, bean.getActionResult().getMessage());
        }
    }

    /**
     * Posts a top-level comment; operatetype "2" marks the insert as a comment.
     */
    private void commit() {
        Map<String, String> params = new HashMap<>();
        //加operateType参数，说明是评论提交
        params.put("fileid", new BigDecimal(id).toPlainString());
        params.put("operatetype", "2");
        params.put("comment", menuWindow.editText.getText().toString().trim());
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_commentInsert, "myCommit", params, RequestType.INSERT);
        menuWindow.editText.setText("");
    }

    /**
     * On success it reloads page 1 with isCommit set, so bi_rqsQuery_list inserts the new comment
     * at the top instead of reloading the whole list.
     */
    public void myCommit(ResponseBean bean) {
        isShowProgressDialog = false;
        dismissProgress();
        if (bean.getActionResult().getSuccess()) {
            showToast(this, "提交成功");
            isCommit = true;
            page = 1;
            tryTo();
        } else {
            showToast(this, bean.getActionResult().getMessage());
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mandatory_file_read_detail;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_comment_list);
        setListType(0, true, true);
    }

    /**
     * Installs an empty view with the text "暂无评论" after clearing the list; the view is created
     * with GONE visibility.
     */
    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        emptyView.setVisibility(View.GONE);
        TextView textView = emptyView.findViewById(R.id.tv);
        textView.setText("暂无评论");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyView);
    }

    /**
     * No load happens here; loading goes through loadFirstData and loadMoreData, which call tryTo.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Binds one top-level comment: name, text, time, avatar and its replies in a nested list, and
     * a reply button that targets this comment.
     */
    @Override
    protected void MyHolder(@NonNull BaseViewHolder baseViewHolder, Map item) {
        baseViewHolder.setText(R.id.item_commen_name, CommonUtil.isDataNull(item, "username"));
        baseViewHolder.setText(R.id.item_commen_txt, CommonUtil.isDataNull(item, "content"));
        baseViewHolder.setText(R.id.item_commen_date, CommonUtil.getDateAndHHmm(item, "createon"));
        // The avatar is fetched by user code with memory and disk caching off, so every bind
        // requests it again.
        GlideApp.with(this).load(RetroUtil.toaUrl + "?code=" + CommonUtil.isDataNull(item, "usercode"))
                .placeholder(R.mipmap.man)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop()
                .into((ImageView) baseViewHolder.getView(R.id.item_commen_head));
        RecyclerView recyclerView = baseViewHolder.getView(R.id.item_commen_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Copies the replies into a new list so the nested adapter does not hold the item's own
        // list.
        List<Map> list = new ArrayList<>();
        if (item.containsKey("replybody")) {
            List<Map> itemlist = (List) item.get("replybody");
            list.addAll(itemlist);
        }
        // The parent position is passed so a reply to a nested reply still updates this top-level
        // row.
        recyclerView.setAdapter(new CommentAdapter(list, baseViewHolder.getLayoutPosition()));

        baseViewHolder.getView(R.id.item_commen_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken at click time rather than bind time, so the position is current even if
                // rows moved after binding.
                replyPosition = baseViewHolder.getLayoutPosition();
                replyName = CommonUtil.isDataNull(item, "username");
                replyCode = CommonUtil.isDataNull(item, "usercode");
                // Replying to your own comment is refused by comparing the row's user code with
                // the cached code of the signed-in user.
                if (replyCode.equals(MyCache.getInstance().getString(TopConstantUtil.CODE))) {
                    showToast(MandatoryFileReadDetailActivity.this, "不能回复自己");
                    return;
                }
                // A top-level comment's own id is the commentid of the reply; replyid is sent
                // empty when the row has none.
                commentId = new BigDecimal(CommonUtil.isDataNull(item, "id")).toPlainString();
                if (!CommonUtil.isDataNull(item, "replyid").equals("")) {
                    replyId = new BigDecimal(CommonUtil.isDataNull(item, "replyid")).toPlainString();
                } else {
                    replyId = "";
                }
                commenMenuWindow.showAtLocation(body, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                commenMenuWindow.editText.setHint("回复" + replyName);
                commenMenuWindow.editText.setText("");
                CommonUtils.showSoftInput(commenMenuWindow.editText.getContext(), commenMenuWindow.editText);
            }
        });
    }

    /**
     * Rows have no click action; replies start from the reply button bound in MyHolder.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * Pull-to-refresh path: resets to page 1, clears the adapter and requests comments again.
     */
    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    /**
     * Paging path; the next page number is used by tryTo.
     */
    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    /**
     * Requests comments with their replies for this record, newest first by operatedate, which is
     * why bi_rqsQuery_list takes row 0 as the just-posted comment.
     */
    private void tryTo() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", rows + "");
        params.put("sidx", "operatedate");
        params.put("sord", "desc");
        params.put("qry_fileid", id);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileCommentRecord_queryCommentAndReplyList, "bi_rqsQuery_list", params);
    }

    /**
     * Nested adapter for the replies under one top-level comment; it shares the outer reply fields
     * and popup with MyHolder.
     */
    public class CommentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        /**
         * Adapter position of the owning top-level comment, used as replyPosition when a nested
         * reply is answered.
         */
        private int parentPosition;

        public CommentAdapter(@Nullable List<Map> data, int position) {
            super(R.layout.item_chile_comment_list, data);
            this.parentPosition = position;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Map item) {
            // Builds "name 回复 target:" followed by the content, for example "A 回复 B:" then the
            // text.
            String s1 = CommonUtil.isDataNull(item, "username") + " 回复 " + CommonUtil.isDataNull(item, "replyusername") + ":";
            String s2 = CommonUtil.isDataNull(item, "content");
            SpannableString string = new SpannableString(s1 + s2);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
            // Colours only the content part, from the end of the prefix to the end of the string,
            // black.
            string.setSpan(colorSpan, s1.length(), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_child_commen_name, string);
            helper.setText(R.id.item_child_commen_date, CommonUtil.getDateAndTime(item, "createon"));
            helper.getView(R.id.item_child_commen_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reply is attached to the top-level comment, not to the nested reply, so
                    // myreplyCommit updates the right row.
                    replyPosition = parentPosition;
                    replyName = CommonUtil.isDataNull(item, "username");
                    replyCode = CommonUtil.isDataNull(item, "usercode");
                    if (replyCode.equals(MyCache.getInstance().getString(TopConstantUtil.CODE))) {//如果回复的是自己
                        showToast(MandatoryFileReadDetailActivity.this, "不能回复自己");
                        return;
                    }
                    // A nested reply carries its parent comment's id in "commentid" rather than
                    // "id".
                    commentId = new BigDecimal(CommonUtil.isDataNull(item, "commentid")).toPlainString();
                    // setScale(0) removes a trailing decimal, so "5.0" becomes "5"; without a
                    // rounding mode it throws ArithmeticException if the fraction is non-zero.
                    replyId = new BigDecimal(CommonUtil.isDataNull(item, "replyid")).setScale(0).toPlainString();
                    commenMenuWindow.showAtLocation(body, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    commenMenuWindow.editText.setHint("回复" + replyName);
                    commenMenuWindow.editText.setText("");
                    CommonUtils.showSoftInput(commenMenuWindow.editText.getContext(), commenMenuWindow.editText);
                }
            });

        }
    }

    //图片放大
    class JavascriptInterface1 {

        /**
         * Context passed at construction; openImage opens the viewer through the enclosing
         * activity instead.
         */
        private Context context;

        /**
         * Registered on the WebView under the name "imagelistner", which the script injected in
         * onPageFinished calls.
         */
        public JavascriptInterface1(Context context) {
            this.context = context;
        }

        //点击图片回调方法
        //必须添加注解,否则无法响应
        @JavascriptInterface
        public void openImage(int currentindex, String[] urls) {
            // Converts the JavaScript array to a list and opens the viewer at the tapped image.
            ArrayList<String> urlarry = new ArrayList<>(Arrays.asList(urls));
            showBigImage(true, currentindex, urlarry);
        }

    }

    /**
     * Opens ImageBrowseActivity with the image list and start index; network images set fromNet,
     * other images turn off long click.
     */
    private void showBigImage(boolean isurl, int currentindex, List<String> urls) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) urls);
        bundle.putInt("index", currentindex);
        if (isurl) {
            bundle.putBoolean("fromNet", isurl);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }

        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Loads the record detail through mobileview; the request is by id.
     */
    public void setRead() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_mobileView, "mobileview", params);
    }

    /**
     * Marks the record as collected; love handles the response.
     */
    public void setLove() {
        Map<String, String> params = new HashMap<>();
        params.put("fileid", id);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileOperateRecord_collectDocument, "love", params);
    }

    //收藏文件
    public void love(ResponseBean bean) {
        // Only a successful call changes the icon and isLove, so a failure leaves the previous
        // state.
        if (bean.getActionResult().getSuccess()) {
            isLove = 1.0;
            imglove.setBackgroundResource(R.mipmap.love);
            showToast(this, "收藏成功");
        }
    }

    //取消收藏提交
    public void setUNLove() {
        // Removes the collected mark; unlove handles the response.
        Map<String, String> params = new HashMap<>();
        params.put("fileid", id);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileOperateRecord_cancelCollect, "unlove", params);
    }

    /**
     * Mirror of love: on success it clears isLove and shows the empty icon.
     */
    public void unlove(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            isLove = 0.0;
            imglove.setBackgroundResource(R.mipmap.unlove);
            showToast(this, "取消收藏成功");
        }
    }

    /**
     * Main detail handler: it sets the collect and display flags, chooses HTML or on-screen
     * attachment display, requests attachments, shows the read count and the comment permission.
     */
    public void mobileview(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            progressRl.setVisibility(View.GONE);
            // An empty isattachview counts as 0, so HTML rendering is the default.
            if ("".equals(CommonUtil.isDataNull(bean.getDataMap(), "isattachview"))) {
                isattachview = 0;
            } else {
                isattachview = CommonUtil.str2Doubule(bean.getDataMap(), "isattachview");//是否屏显
            }

            // iscollect is parsed from its string form; a value of 1.0 shows the collected icon.
            isLove = Double.valueOf(CommonUtil.isDataNull(bean.getDataMap(), "iscollect"));
            if (isLove == 1.0) {
                imglove.setBackgroundResource(R.mipmap.love);
            } else {
                imglove.setBackgroundResource(R.mipmap.unlove);
            }

            // For on-screen display there is no page load to wait for, so the countdown starts
            // here and pull-to-refresh is turned off.
            if (isattachview == 1.0) {
                isShow = true;
                swipeRefreshLayout.setEnabled(false);
                startCountdown();
            } else {
                // An intent "state" other than 9, with 9 as the default, replaces the body with a
                // notice that the announcement was withdrawn.
                setContent(getIntent().getIntExtra("state", 9) == 9
                        ? CommonUtil.isDataNull(bean.getDataMap(), "content")
                        : "<div style='color:#FF4602'>该公告已取消发布，请点击查看下一条或返回。</div>");

            }
            // Requested in both modes; AttachList also starts the file preview when isattachview
            // is 1.
            getAttachList();//获取附件列表

            // readcount arrives as a Double and is shown as a whole number, for example 12.0 gives
            // "阅读12次".
            double xnumber = (Double) bean.getDataMap().get("readcount");
            file_read_count.setText("阅读" + ((int) xnumber) + "次");

            // A record opened as unread ("readstate" "0") posts a sticky FileReadMessage so other
            // screens see it as read.
            if (getIntent().getStringExtra("readstate").equals("0")) {
                EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));
            }

            //显示有没有评论权限
            if ((double) bean.getDataMap().get("iscomment") == 1.0) {
                // The comment entry is shown only when the server returns iscomment 1.0.
                file_deail_comment.setVisibility(View.VISIBLE);
            }

        } else {
            showToast(this, bean.getActionResult().getMessage());
        }
    }

    //*******************第三方文件预览
    public void downLoadFile(final String attachmentId, String displayname) {//文件名前先加上时间戳
        // A millisecond prefix gives each download its own name, and File.getName keeps only the
        // last path segment of displayname.
        final String targetFileName = System.currentTimeMillis() + new File(displayname).getName();
        // Downloads through the attachment endpoint by attachment id.
        String URL = RetroUtil.BASElOGINURL + "cbo/cboAttachment_download.action?attachmentId=" + attachmentId;
        // Returns the progress dialog kept in progressDialog so onDestroy can dismiss it.
        progressDialog = new DownLoadFileUtils().downloadFileNew(this, URL, targetFileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String savePath) {
                // Caches the saved path under "READFILE" plus the id so AttachList can show the
                // file next time without downloading it.
                SpUtils.save("READFILE" + attachmentId, savePath);
                EventBus.getDefault().post(ISshowMessage.getInstance(savePath));
            }
        });
    }

    /**
     * 文件下载完成后收到message,进行显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onGetStickyEvent(ISshowMessage isshow) {
        // Receives the path posted by downLoadFile on the main thread and shows the file.
        initFileView(isshow.message);
    }

    /**
     * Stores the path and shows the preview; the view calls back into getFilePathAndShowFile when
     * it is ready for the file.
     */
    public void initFileView(String filePath) {
        this.filePath = filePath;
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {//获取文件路径
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2);
            }
        });

        mSuperFileView.setVisibility(View.VISIBLE);

        // Skipped while finishing so a late download result does not start a preview on a closing
        // screen.
        if (!MandatoryFileReadDetailActivity.this.isFinishing()) {
            mSuperFileView.show();
        }
    }

    /**
     * Displays the file at the stored filePath in the preview view that asked for it.
     */
    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView) {
        File file = new File(filePath);
        mSuperFileView.displayFile(file);
    }

    //*******************第三方文件预览end
    public void bi_rqsQuery_list(ResponseBean bean) {//列表
        // Handles the comment list response, both for paging and for the reload after a new
        // comment.
        if (bean.getActionResult().getSuccess()) {
            loadDataSuccess();
            List<Map> list = bean.getListDataMap();
            // The divider views appear only once at least one comment exists.
            if (list.size() > 0) {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
            }
            // After a new comment only the first row, the newest, is added at the top; the rows
            // already shown stay as they are.
            if (isCommit && page == 1) {
                rvAdapter.addData(0, list.get(0));
            } else {
                showList(list);
            }
            // Keeps a reference to the adapter's list so myreplyCommit edits the same maps the
            // adapter shows.
            allListDataMap = rvAdapter.getData();
        } else {
            showToast(this, bean.getActionResult().getMessage());
        }
        isCommit = false;
    }

    /**
     * Renders the HTML body in the WebView, wires the progress bar and image taps, then adds a
     * watermark that scrolls with the page.
     */
    public void setContent(String content) {

        if (content != null) {
            String htmlData = "<html>" +
                    "<body>" +
                    content +
                    "</body>" +
                    "</html>";
            // JavaScript must be on for the image-tap script injected in onPageFinished.
            WebSettings settings = plan_webview.getSettings();
            settings.setJavaScriptEnabled(true);//是否允许执行Js
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
            settings.setUserAgentString(null);//设置用户代理
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先渲染
            //支持内容重新布局
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


            // Animates the top progress bar towards each new value and fades it out once the page
            // reports 100.
            plan_webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, final int newProgress) {
                    // Recorded before animating so the next animation starts from where the bar is
                    // now.
                    currentProgress = mProgressBar.getProgress();
                    if (newProgress >= 100 && !isAnimStart) {
                        // 防止调用多次动画
                        isAnimStart = true;
                        // Fills the bar to the final value before the fade so the fade starts from
                        // full.
                        mProgressBar.setProgress(newProgress);
                        // 开启属性动画让进度条平滑消失
                        startDismissAnimation(mProgressBar.getProgress());
                    } else {
                        // 开启属性动画让进度条平滑递增
                        startProgressAnimation(newProgress);
                    }
                }
            });

            // getNewContent rewrites image tags before loading; about:blank is the base URL, so
            // images need absolute addresses, which the rewrite produces.
            plan_webview.loadDataWithBaseURL("about:blank", getNewContent(htmlData), "text/html", "UTF-8", null);
            // Exposes openImage to page scripts as window.imagelistner.
            plan_webview.addJavascriptInterface(new MandatoryFileReadDetailActivity.JavascriptInterface1(this), "imagelistner");//点击图片弹窗
            plan_webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Measures the finished page and sets that as the WebView height, replacing
                    // the initial height of 1.
                    plan_webview.measure(0, 0);
                    ViewGroup.LayoutParams layoutParams1 = plan_webview.getLayoutParams();
                    layoutParams1.height = plan_webview.getMeasuredHeight();
                    plan_webview.setLayoutParams(layoutParams1);

                    super.onPageFinished(view, url);
                    // For HTML content the reading time counts only from the point the page has
                    // loaded.
                    startCountdown();
                    // The script collects the image sources, skipping editor dialog images whose
                    // src contains "umeditor/dialogs", and j keeps the indices compact: with
                    // [dialog icon, a, b], b is stored at index 1 and a tap on b passes 1.
                    plan_webview.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=new Array(); for(let i=0,j=0;i<objs.length;i++) {    if(objs[i].src.indexOf(\"umeditor/dialogs\") != -1){        j++;        continue;     }    array[i-j]=objs[i].src;    objs[i].onclick=function(){          window.imagelistner.openImage(i-j, array);      }  }})()");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
        //禁止长按
        plan_webview.setOnLongClickListener(new View.OnLongClickListener() {
            // Consuming the long click blocks the WebView's default long-press actions such as
            // text selection.
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // detail_parent was emptied in onCreate, so this is its only child.
        detail_parent.addView(plan_webview);

        //水印
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.warter_print);
        // Watermark layer made from the drawable with the user code drawn on it, at 70% scale and
        // half opacity.
        final ScrollingBackgroundView layoutAttendance = new ScrollingBackgroundView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutAttendance.setImageScale(0.7f);
        layoutAttendance.setDrawable(layoutAttendance.drawTextToBitmap(this, MyCache.getInstance().getString(TopConstantUtil.CODE), bitmap));
        layoutAttendance.setAlpha(0.5f);
        layoutAttendance.setLayoutParams(layoutParams);

        // Placed in file_deail_rl so it covers the content area.
        file_deail_rl.addView(layoutAttendance);

        // Scrolls the watermark by the WebView's scroll values so it moves with the text.
        plan_webview.setOnScrollChangedCallback(new ScrollWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                layoutAttendance.scrollTo(dx, dy);
            }
        });
    }

    //处理图片地址及样式
    public static String getNewContent(String htmltext) {
        // Parses the full document with Jsoup and rewrites every img that has a non-empty src.
        Document doc = Jsoup.parse(htmltext);
        doc.getAllElements();
        // Images with an empty src are left unchanged.
        for (Element e : doc.getElementsByTag("img")) {
            if (!e.attr("src").equals("")) {
                String url;
                // Absolute addresses, data URIs and sources shorter than 2 characters are kept as
                // they are.
                if (e.attr("src").contains("http") || e.attr("src").startsWith("data:") || e.attr("src").length() < 2) {
                    url = e.attr("src");
                } else {//去掉../
                    // Otherwise the first two characters are dropped and the base URL without its
                    // last character is prepended: base "X/" and src "../img/a.png" give "X" +
                    // "/img/a.png".
                    url = RetroUtil.BASElOGINURL.substring(0, RetroUtil.BASElOGINURL.length() - 1) + e.attr("src").substring(2, e.attr("src").length());
                }

                // Inline styles are removed and the width is set to 100% so images fit the column.
                e.attr("style", "");//去掉style
                e.attr("width", "100%").attr("height", "auto");
                e.attr("src", url);
            }
        }
        return doc.toString();
    }

    ///自适应html
    public static String getHtmlData(String bodyHTML) {
        // Wraps body HTML in a page with a device-width viewport, no user zoom, and images capped
        // at the screen width.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }
    //公告内容区end

    //附件start
    @OnClick({R.id.file_deail_attach_click, R.id.file_deail_comment_click})
    public void onViewClicked(View view) {
        // Both actions work on this record's id.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);//记录ID
        switch (view.getId()) {
            // Turning off isEnabledPause keeps the countdown running while the attachment list is
            // open, because onPause then skips the pause.
            case R.id.file_deail_attach_click:
                isEnabledPause = false;
                canGo(AttachListActivity.class, bundle);
                break;
            // Opens the comment popup at the bottom and raises the keyboard for typing.
            case R.id.file_deail_comment_click:
                menuWindow.showAtLocation(body, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                CommonUtils.showSoftInput(menuWindow.editText.getContext(), menuWindow.editText);
                break;
        }
    }

    /**
     * Requests this record's attachments, sorted by sortcode in descending order, with the same
     * page and rows as the comment list.
     */
    private void getAttachList() {
        Map<String, String> params = new HashMap<>();
        params.put("sidx", "sortcode");//排序字段
        params.put("sourceType", "FileManage");
        params.put("sord", "desc");
        params.put("page", page + "");
        params.put("rows", rows + "");
        params.put("sourceId", id);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.toaAttachment_showFiles, "AttachList", params);
    }

    /**
     * Shows the attachment count in the menu and, in on-screen display mode, previews the first
     * attachment and adds a watermark over it.
     */
    public void AttachList(ResponseBean bean) {
        if (bean != null) {
            ActionResult actionResult = bean.getActionResult();
            if (actionResult != null) {
                if (actionResult.getSuccess()) {
                    List<Map> mapList = bean.getListDataMap();
                    if (mapList != null) {
                        // menumy is assigned in onCreateOptionsMenu, so this handler needs the
                        // options menu to exist before the response arrives.
                        if (mapList.size() > 0) {
                            menumy.getItem(0).setTitle("附件" + "[" + mapList.size() + "]");
                            menumy.getItem(0).setVisible(true);
                        }
                        //附件列表
                        if (isattachview == 1.0) {
                            //需要屏显
                            menumy.getItem(0).setTitle("外部预览").setVisible(false);
                            // Only the first attachment is previewed; an empty list leads to the
                            // "操作失败" toast.
                            final Map<String, Object> goToOtherMap = mapList.isEmpty() ? null : mapList.get(0);
                            if (goToOtherMap != null && goToOtherMap.get("id") != null && !"".equals(goToOtherMap.get("id"))) {
                                // The server id is a Double and is turned into a decimal string;
                                // the same string is used for the cache key and the download.
                                final String id = BigDecimal.valueOf((Double) goToOtherMap.get("id")).toPlainString();
                                final String displayname = CommonUtil.isDataNull(goToOtherMap, "displayname");
                                // A path saved by an earlier download is reused; otherwise the
                                // file is downloaded and shown through onGetStickyEvent.
                                if (!TextUtils.isEmpty(SpUtils.get("READFILE" + id, ""))) {//保存过
                                    initFileView(SpUtils.get("READFILE" + id, ""));
                                } else {
                                    downLoadFile(id, displayname);
                                }
                            } else {
                                showToast(MandatoryFileReadDetailActivity.this, "操作失败");
                            }
                            // Same watermark as setContent, but full height over the preview
                            // container file_rl and without scroll syncing.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.warter_print);
                            final ScrollingBackgroundView layoutAttendance = new ScrollingBackgroundView(MandatoryFileReadDetailActivity.this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            );
                            layoutAttendance.setImageScale(0.7f);
                            layoutAttendance.setDrawable(layoutAttendance.drawTextToBitmap(MandatoryFileReadDetailActivity.this, MyCache.getInstance().getString(TopConstantUtil.CODE), bitmap));
                            layoutAttendance.setAlpha(0.5f);
                            layoutAttendance.setLayoutParams(layoutParams);
                            file_rl.addView(layoutAttendance);
                        }
                    }
                }
            }
        } else {
            showToast(this, "操作失败");
        }
    }

    //附件end

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so AttachList can retitle and show item 0 once attachments are known.
        menumy = menu;
        getMenuInflater().inflate(R.menu.common_menu_title, menumy);
        // The attachment item stays hidden until AttachList finds at least one attachment; item 1
        // switches orientation.
        menumy.getItem(0).setVisible(false);
        //横竖切换
        menu.getItem(1).setIcon(R.mipmap.screen_orientation);
        menumy.getItem(1).setVisible(true);
        // A third item, if the menu has one, is shown only in landscape.
        if (menu.size() > 2) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                menumy.getItem(2).setVisible(true);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // In on-screen display mode the first attachment is already shown here, so the list
            // screen is not opened; otherwise the countdown is kept running as in onViewClicked.
            if (isattachview != 1.0) {//屏显时不跳转附件列表，直接第三方预览
                Bundle bundle = new Bundle();
                bundle.putString("id", id);//记录ID
                isEnabledPause = false;
                canGo(AttachListActivity.class, bundle);
            }
        } else {
            // Every other item toggles orientation; an unspecified orientation counts as portrait
            // and switches to landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                            getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the WebView, the event subscription, the download dialog and the file preview.
     */
    @Override
    public void onDestroy() {
        if (plan_webview != null) {
            // The WebView is detached from its parent before destroy() so the view tree no longer
            // holds it.
            if (plan_webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) plan_webview.getParent()).removeView(plan_webview);
            }
            plan_webview.removeJavascriptInterface("imagelistner");
            plan_webview.destroy();
        }
        // EventBus is unregistered after super, so events can still reach this object up to this
        // point.
        super.onDestroy();
        LogUtils.d("FileDisplayActivity-->onDestroy");
        EventBus.getDefault().unregister(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    /**
     * Animates the bar from currentProgress to the new value over 300 ms, slowing towards the end.
     */
    private void startProgressAnimation(int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * progressBar递减动画
     */
    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 500 ms while filling the rest of the way to 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        // With progress 80, offset is 20, so at fraction 0.5 the bar shows 90; with progress 100,
        // offset is 0 and the bar stays full.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 动画过程进度更新
                int offset = 100 - progress;
                float fraction = valueAnimator.getAnimatedFraction();
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });
        // When the fade ends the bar is reset and hidden and isAnimStart is cleared, so another
        // page load can animate again.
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
     * Modal message whose only button closes this screen.
     */
    public void showError(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Size adaptation follows the width in portrait and the height in landscape.
     */
    @Override
    public boolean isBaseOnWidth() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Design size in dp along the side chosen by isBaseOnWidth.
     */
    @Override
    public float getSizeInDp() {
        return 420;
    }

    /**
     * Remaining reading time in ms; each tick updates it, and 0 means reading is complete.
     */
    private long countdown = 5 * 1000;
    /**
     * Created by startCountdown; while it is null, back press leaves at once.
     */
    private CountDownTimerWithPauseResume countdownTimer;
    /**
     * True while the quit confirmation is open; it stops onResume from resuming the countdown and
     * is saved with the state.
     */
    private boolean isDecidingToQuit = false;

    /**
     * Starts a countdown from the current remaining time, not the full time, so a restored or
     * resumed screen continues where it stopped.
     */
    private void startCountdown() {
        int index = getIntent().getIntExtra("index", 1);
        int size = getIntent().getIntExtra("size", 1);
        // Same label choice as onCreate: "下一条" unless this is the last item.
        String btNextText = index != size ? "下一条" : "阅读完成";
        if (countdown == 0) {
            if (btNext != null) {
                btNext.setText(btNextText);
            }
        }
        // Each call creates a new timer and overwrites the earlier reference.
        countdownTimer = new CountDownTimerWithPauseResume(countdown) {
            @Override
            public void whenTick(long millisUntilFinished) {
                // Updating countdown on every tick is what lets onSaveInstanceState save the time
                // left.
                countdown = millisUntilFinished;
                // Shows whole seconds rounded up: 4300 ms gives 4 + 1, shown as "(5s)", and 300 ms
                // shows "(1s)".
                btNext.setText(btNextText + "(" + (millisUntilFinished / 1000 + 1) + "s)");
            }

            @Override
            public void whenFinish() {
                // At the end the button gets the plain label, the active background and is
                // enabled, and countdown becomes 0.
                btNext.setText(btNextText);
                btNext.setBackground(getResources().getDrawable(R.drawable.btn_shape));
                countdown = 0;
                btNext.setEnabled(true);
            }
        };
        countdownTimer.start();
    }

    /**
     * Reports the item as read off the main thread and toasts on failure; unlike the button it
     * does not move to the next item.
     */
    private void read() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (!ImportantAnnouncementManager.INSTANCE.readSuccess(getIntent().getStringExtra("id"))) {
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            showToast(MandatoryFileReadDetailActivity.this, "阅读失败");
                        }
                    };
                    runOnUiThread(runnable);
                }
            }
        }.start();
    }

    /**
     * Back is used first to leave landscape, then depends on whether reading time is over.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // Without a timer, for example before the content has loaded, back leaves without
        // recording a read.
        if (countdownTimer == null) {
            super.onBackPressed();
            return;
        }
        if (countdownTimer.isFinished()) {
            // After the time is over, the last item is marked read and closed; an earlier item
            // asks first, because more items remain.
            if (getIntent().getIntExtra("index", 1) == getIntent().getIntExtra("size", 1)) {
                read();
                super.onBackPressed();
            } else {
                // Confirming still records this item as read before leaving.
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("")
                        .setMessage("您当前还有公告未阅读完成，确定退出吗？")
                        .setPositiveButton("现在退出", (dialog, which) -> {
                            read();
                            super.onBackPressed();
                        })
                        .setNegativeButton("继续阅读", (dialog, which) -> {
                        })
                        .show();

            }
        } else {
            // Before the time is over, leaving needs confirmation and does not count as read.
            decideToQuit();
        }
    }

    /**
     * Pauses the countdown and asks the user to confirm quitting; isDecidingToQuit stays set until
     * the user chooses to continue.
     */
    private void decideToQuit() {
        isDecidingToQuit = true;
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
        // Not cancelable, so the only ways out are the two buttons.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("")
                .setMessage("您当前公告尚未完成阅读，如果退出，下次将重新阅读")
                .setPositiveButton("现在退出", (dialog, which) -> {
                    // Leaves without calling read(), matching the message that the item must be
                    // read again next time.
                    super.onBackPressed();
                })
                .setNegativeButton("继续阅读", (dialog, which) -> {
                    // Continuing resumes the countdown from where it was paused and clears the
                    // flag so onResume behaves normally again.
                    if (countdownTimer != null) {
                        countdownTimer.resume();
                    }
                    isDecidingToQuit = false;
                })
                .show();
    }

    /**
     * When false, the next onPause does not pause the countdown; the attachment actions turn it
     * off and onResume turns it back on.
     */
    private boolean isEnabledPause = true;

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses at most once per pause cycle: the flag is cleared right after pausing and set
        // again in onResume.
        if (isEnabledPause) {
            if (countdownTimer != null) {
                countdownTimer.pause();
                isEnabledPause = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isEnabledPause = true;
        // Left paused while the quit dialog is open, so it resumes only through the dialog's
        // continue button.
        if (!isDecidingToQuit) {
            if (countdownTimer != null) {
                countdownTimer.resume();
            }
        }
    }
}
