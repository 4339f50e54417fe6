/*
 * Shows the floating back button. The back key and that button each step back in the page history
 * only when their own flag is set and history exists; otherwise they close the screen.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;

/**
 * 资料中心/流程文档H5页面（带悬浮返回按钮）；H5通过interceptBackFlag、interceptRedBackFlag决定返回键、悬浮按钮是否先在网页内后退
 */
public class CdmcWebview extends H5WebViewActivity {
    public boolean isGoBack;
    public boolean isGoRedBack;

    @Override
    protected void initView() {
        super.initView();
        backbtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (isGoBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onBackBtnClick() {
        if (isGoRedBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
