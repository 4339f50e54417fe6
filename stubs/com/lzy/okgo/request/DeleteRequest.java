// Stand-in for OkGo 3 DeleteRequest (com.lzy.okgo): written from this app's callers; a DELETE with a body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return builder().delete(generateRequestBody()).build();
    }
}
