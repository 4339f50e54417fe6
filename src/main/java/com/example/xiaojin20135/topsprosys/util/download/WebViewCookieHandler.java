/*
 * Connects OkHttp's cookie handling to the WebView cookie store. Cookies set by HTTP responses are
 * written into the store, and cookies the store holds for a URL are sent with OkHttp requests.
 */
package com.example.xiaojin20135.topsprosys.util.download;

import com.tencent.smtt.sdk.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class WebViewCookieHandler implements CookieJar {
    private CookieManager mCookieManager = CookieManager.getInstance();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Each cookie is stored in its Set-Cookie string form under the full request URL.
        String urlString = url.toString();
        for (Cookie cookie : cookies) {
            mCookieManager.setCookie(urlString, cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        String cookiesString = mCookieManager.getCookie(urlString);

        if (cookiesString != null && !cookiesString.isEmpty()) {
            //注意分割字符
            String[] cookieHeaders = cookiesString.split(";");
            List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

            for (String header : cookieHeaders) {
                cookies.add(Cookie.parse(url, header));
            }
            return cookies;
        }

        // With nothing stored for the URL, no Cookie header is sent.
        return Collections.emptyList();
    }
}
