// Stand-in for OkGo 3 PostRequest (com.lzy.okgo): written from this app's callers; a POST with a body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return builder().post(generateRequestBody()).build();
    }
}
