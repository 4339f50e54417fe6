// Stand-in for OkGo 3 Response (com.lzy.okgo): written from this app's callers; the converted body or the failure.
package com.lzy.okgo.model;

/**
 * This stub gives only the body and the exception, while OkGo's Response also exposes the code,
 * the headers and isSuccessful().
 */
public final class Response<T> {
    private T body;
    private Throwable throwable;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }
}
