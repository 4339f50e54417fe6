// Replacement for CacheWebView (ren.yale): written from this app's callers; the app-wide interceptor set up by init().
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() { return INSTANCE; }

    public void init(WebViewCacheInterceptor.Builder builder) { interceptor = new WebViewCacheInterceptor(builder); }

    /**
     * Each call here throws NullPointerException before init(), whereas the library's instance
     * returns null or does nothing.
     */
    public WebResourceResponse interceptRequest(String url) { return interceptor.interceptRequest(url, null); }

    public WebResourceResponse interceptRequest(WebResourceRequest request) { return interceptor.interceptRequest(request); }

    public void loadUrl(String url, String userAgent) { interceptor.loadUrl(url, userAgent); }

    public void clearCache() { interceptor.clearCache(); }
}
