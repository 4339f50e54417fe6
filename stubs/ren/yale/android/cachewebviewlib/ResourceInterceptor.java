// Replacement for CacheWebView (ren.yale): written from this app's callers.
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
    /** false: this URL is left to the WebView. */
    boolean interceptor(String url);
}
