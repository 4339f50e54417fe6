package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.baseActivity.BaseWebViewActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

/**
 * 论坛（indexForum）
 */
public class WebViewActivity extends BaseWebViewActivity {
    // The tree names no forum address; the page is taken from the H5 server.
    public static final String FORUM_URL = "/forum/index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(MyCache.getInstance().getString("indexForum"));
        wView.loadUrl(RetroUtil.H5app + FORUM_URL);
    }
}
