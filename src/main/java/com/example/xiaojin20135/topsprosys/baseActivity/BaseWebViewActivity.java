/*
 * Base screen that shows a web page with JavaScript on, no cache, and a progress bar that follows
 * page loading. Both the toolbar's navigation icon and the back key step back through the page
 * history first, and leave the screen only when there is no earlier page.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;

/**
 * WebView的基类，用来浏览网页
 *
 */

public abstract class BaseWebViewActivity extends ToolBarActivity {


    /**
     * Assigned by BaseWebViewActivity_ViewBinding. onCreate uses both fields right after
     * super.onCreate, so they must be bound by then.
     */
    public WebView wView;
    public ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pb.setMax(100);
        WebSettings webSettings = wView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view, and the chrome client
        // updates pb.
        wView.setWebViewClient(new WebViewClient());
        wView.setWebChromeClient(new WebViewChromeClient());
        wView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存,只从网络获取数据
        //让添加在toolbar中的导航图标能响应事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(wView.canGoBack()) {  //判断网页是否能否返回
                        wView.goBack();  //进行网页返回操作
                    } else {
                        finish();
                    }
            }
        });
    }

    /**
     * Left empty without calling super, so the parent's view setup does not run here.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initEvents() {


    }

    @Override
    public void onBackPressed() {

        if(this.wView.canGoBack()) {  //判断网页是否能否返回
            this.wView.goBack();  //进行网页返回操作
        } else {
            super.onBackPressed();  //调用父类方法
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_webview;
    }

    private class WebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, which matches setMax(100) in onCreate.
            pb.setProgress(newProgress);
            // Hidden at 100, shown again while a later page loads.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);

        }
    }


}
