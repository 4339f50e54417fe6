/*
 * Shows one web page with a matching title, chosen by the fromPage extra: about loads the bundled
 * about_app.html, help loads RetroUtil.HELP_URL, and any other value loads the bundled guide.html.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseWebViewActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class ShowWebViewActivity extends BaseWebViewActivity {

    WebView wView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras must be non-null and carry fromPage, or these lookups throw; SettingActivity's
        // help row supplies help.
        String fromPage = bundle.getString("fromPage");
        if (fromPage.equals("about")) {
            setTitleText(R.string.about);
            wView.loadUrl("file:///android_asset/web/about_app.html");
        } else if (fromPage.equals("help")) {
            setTitleText(R.string.help);
            wView.loadUrl(RetroUtil.HELP_URL);
        } else {
            setTitleText(R.string.uuid_binding_guide_title);
            wView.loadUrl("file:///android_asset/web/guide.html");
        }
    }
}
