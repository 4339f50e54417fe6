// Replacement for CacheWebView (ren.yale): written from this app's callers; loads a page's static resources through OkHttp with a disk HTTP cache.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {
    private static final String TAG = "CacheWebView";
    private final Builder config;
    private final OkHttpClient client;
    private String referer, userAgent;

    WebViewCacheInterceptor(Builder builder) {
        config = builder;
        File dir = builder.cachePath != null ? builder.cachePath : new File(builder.context.getCacheDir(), "cache_webview");
        // A response is cached only as far as its own HTTP headers allow, because no rule here
        // forces caching; by default the library forces resources into its cache.
        client = new OkHttpClient.Builder().cache(new Cache(dir, builder.cacheSize))
                .connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS).build();
    }

    WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) return null;
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    /** null: the WebView loads the URL itself (not http(s), an extension that is not cached, refused by the ResourceInterceptor, or a failure). */
    WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!config.extensions.canCache(extension)) return null;
        if (config.resourceInterceptor != null && !config.resourceInterceptor.interceptor(url)) return null;
        Request.Builder rb = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : (headers == null ? Collections.<String, String>emptyMap() : headers).entrySet())
            rb.header(h.getKey(), h.getValue());
        if (userAgent != null) rb.header("User-Agent", userAgent);
        if (referer != null) rb.header("Referer", referer);
        try {
            Response response = client.newCall(rb.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            if (config.debug) Log.d(TAG, (response.cacheResponse() != null ? "from cache: " : "from network: ") + url);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            MediaType type = response.body().contentType();
            if (mime == null && type != null) mime = type.type() + "/" + type.subtype();
            String charset = type != null && type.charset() != null ? type.charset().name() : (mime != null && mime.startsWith("text/") ? "UTF-8" : null);
            // The three-argument WebResourceResponse passes no status code, reason phrase or
            // response headers to the WebView, whereas the library copies these from the OkHttp
            // response.
            return new WebResourceResponse(mime, charset, response.body().byteStream());
        } catch (IOException e) {
            if (config.debug) Log.d(TAG, "failed: " + url, e);
            return null;
        }
    }

    /** The page being shown: its URL goes out as Referer and the WebView's user agent with every resource request. */
    void loadUrl(String url, String userAgent) {
        this.referer = url;
        this.userAgent = userAgent;
    }

    void clearCache() {
        try {
            client.cache().evictAll();
        } catch (IOException e) {
            Log.w(TAG, "clearCache", e);
        }
    }

    public static class Builder {
        final Context context;
        File cachePath;
        long cacheSize = 100 * 1024 * 1024, connectTimeoutSecond = 20, readTimeoutSecond = 20;
        CacheExtensionConfig extensions = new CacheExtensionConfig();
        boolean debug;
        ResourceInterceptor resourceInterceptor;

        public Builder(Context context) { this.context = context.getApplicationContext(); }

        public Builder setCachePath(File file) {
            cachePath = file;
            return this;
        }

        public Builder setCacheSize(long bytes) {
            cacheSize = bytes;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeoutSecond = seconds;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            extensions = config;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor interceptor) {
            resourceInterceptor = interceptor;
            return this;
        }
    }
}
