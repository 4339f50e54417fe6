package com.example.xiaojin20135.topsprosys.util;

import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Turns a system WebResourceResponse (from WebViewCacheInterceptor) into the X5 one; null stays null, so the
 * X5 WebView loads the resource itself.
 */
public class WebResourceResponseAdapter extends WebResourceResponse {

    private WebResourceResponseAdapter(android.webkit.WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getData());
        if (!TextUtils.isEmpty(response.getReasonPhrase())) {
            setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        setResponseHeaders(response.getResponseHeaders());
    }

    public static WebResourceResponseAdapter adapter(android.webkit.WebResourceResponse response) {
        return response == null ? null : new WebResourceResponseAdapter(response);
    }
}
