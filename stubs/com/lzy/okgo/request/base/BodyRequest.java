// Stand-in for OkGo 3 BodyRequest (com.lzy.okgo): written from this app's callers; a request with a body (JSON text, a given RequestBody, or the params as a form).
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    protected String content;
    protected String mediaType;
    protected transient RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.content = json;
        this.mediaType = HttpParams.MEDIA_TYPE_JSON.toString();
        return (R) this;
    }

    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    /**
     * This stub sends only a given body, JSON text or a form, while OkGo's BodyRequest can also
     * send strings, bytes, files and multipart.
     */
    protected RequestBody generateRequestBody() {
        if (requestBody != null) return requestBody;
        if (content != null) return RequestBody.create(MediaType.parse(mediaType), content);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) form.add(e.getKey(), value);
        }
        return form.build();
    }

    protected okhttp3.Request.Builder builder() {
        return new okhttp3.Request.Builder().url(url).headers(buildHeaders()).tag(tag);
    }
}
