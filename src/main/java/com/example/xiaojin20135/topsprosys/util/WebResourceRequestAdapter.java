/*
 * Wraps one X5 request and forwards every WebResourceRequest getter to it, so code written against
 * android.webkit can read X5 requests. Instances come only from adapter(), because the constructor
 * is private. Each getter reads the wrapped request when it is called, so the adapter holds no
 * state of its own.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * Presents an X5 WebResourceRequest as the system one (for WebViewCacheInterceptor).
 */
public class WebResourceRequestAdapter implements WebResourceRequest {
    private final com.tencent.smtt.export.external.interfaces.WebResourceRequest mRequest;

    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        mRequest = request;
    }

    /**
     * There is no null check, so a null request yields an adapter whose first getter call throws
     * NullPointerException.
     */
    public static WebResourceRequestAdapter adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        return new WebResourceRequestAdapter(request);
    }

    /**
     * The X5 interface has the same return types, so each override passes the value through
     * without conversion.
     */
    @Override
    public Uri getUrl() {
        return mRequest.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return mRequest.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return mRequest.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return mRequest.hasGesture();
    }

    @Override
    public String getMethod() {
        return mRequest.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return mRequest.getRequestHeaders();
    }
}
