/*
 * Shows a page bundled in the app's assets inside the inherited web view wView, under a fixed
 * toolbar title, so no network address is involved.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.baseActivity.BaseWebViewActivity;

/**
 * 来电识别：保持后台运行的自启设置引导（本地页面）
 */
public class GuideWebActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("自启设置引导");
        wView.loadUrl("file:///android_asset/web/autostart_guide.html");
    }
}
