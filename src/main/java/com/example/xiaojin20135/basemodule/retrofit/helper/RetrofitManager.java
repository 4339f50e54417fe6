package com.example.xiaojin20135.basemodule.retrofit.helper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the base URL and the shared OkHttpClient (with the app's interceptor) used by every request of the base.
 */
public enum RetrofitManager {
    RETROFIT_MANAGER;

    private int connectTimeout = 30;
    private String baseUrl = "";
    private Interceptor interceptor;
    private OkHttpClient client;

    public RetrofitManager setConnectTimeout(int seconds) {
        this.connectTimeout = seconds;
        this.client = null;
        return this;
    }

    public void init(String baseUrl) {
        init(baseUrl, interceptor);
    }

    public void init(String baseUrl, Interceptor interceptor) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.interceptor = interceptor;
        this.client = null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(connectTimeout, TimeUnit.SECONDS);
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * An absolute URL is used as it is; a relative one is resolved against the base URL.
     */
    public String getUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(baseUrl);
        HttpUrl resolved = base == null ? null : base.resolve(url);
        return resolved == null ? baseUrl + url : resolved.toString();
    }
}
