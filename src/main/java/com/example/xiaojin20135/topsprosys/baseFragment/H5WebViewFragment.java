/*
 * Shows the page given in the "url" argument inside a bridge-enabled WebView that uses the
 * com.tencent.smtt API. The page runs with JavaScript, DOM storage and no cache. Links on the same
 * host stay in the view, and links to other hosts open in an external app. The host activity is
 * exposed to the page as the JavaScript object "app". The WebView is destroyed with the fragment's
 * view.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.dsbridge.DWebView;
import com.example.xiaojin20135.topsprosys.util.js.OaBaseJs;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 页签中的H5页面（参数"url"）
 */
public class H5WebViewFragment extends Fragment {
    private DWebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_h5_web, container, false);
        webView = view.findViewById(R.id.h5_web_view);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // The page is always fetched from the network, never from the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This replaces the whole user-agent string with "Android", not just a suffix.
        ws.setUserAgent("Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the given page's host loads here, under the "app" bridge; any other goes to the system
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getArguments().getString("url")).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true tells the WebView the navigation is handled here, so it does not
                // also load the URL itself.
                return true;
            }
        });
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        webView.addJavascriptObject(new OaBaseJs((BaseActivity) getActivity()), "app");
        // The fragment must be created with arguments containing "url". The same value is parsed
        // again in shouldOverrideUrlLoading for the host comparison.
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Nulling the field after destroy makes a repeated onDestroyView skip the destroy
            // call.
            webView.destroy();
            webView = null;
        }
    }
}
