/*
 * Builds OkHttp requests (form, query, JSON or multipart) from a path relative to RetrofitManager
 * and a parameter map, sends them on RetrofitManager's client and routes each outcome to one Reply
 * method on the main thread. Every builder resolves its URL through url(), so base-URL handling
 * and the invalid-URL check are shared. enqueue sends a parsed 2xx reply to onSuccess, a non-2xx
 * reply or a socket timeout to onError as a ResponseBean, and other I/O errors or an unreadable
 * 2xx body to onFailure with the URL in the message; a cancelled call reports nothing.
 */
package com.example.xiaojin20135.basemodule.retrofit.helper;

import android.os.Handler;
import android.os.Looper;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.util.HttpError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds the requests of the base, sends them through RetrofitManager's client off the main thread and hands the
 * parsed reply back on the main thread. JSON goes through a plain Gson (numbers inside maps become Double).
 */
public final class HttpHelper {
    /**
     * One shared instance, since Gson is thread-safe; it parses replies on OkHttp's threads and
     * writes JSON bodies on the caller's.
     */
    public static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface Reply {
        /** A 2xx reply, parsed. */
        void onSuccess(ResponseBean bean);

        /** A non-2xx reply (statusCode set) or a timeout (timeout set). */
        void onError(ResponseBean bean);

        /** Any other failure; its message holds the request URL. */
        void onFailure(Throwable e);
    }

    private HttpHelper() {
    }

    /** POST, form-urlencoded; values go as String.valueOf, null values are left out. */
    public static Request form(String url, Map params) {
        FormBody.Builder body = new FormBody.Builder();
        // A null map sends an empty form body.
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    // Keys and values become strings; a map {id=5, name=null} sends only id=5.
                    body.add(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        return new Request.Builder().url(url(url)).post(body.build()).build();
    }

    /** GET, the map as query parameters. */
    public static Request query(String url, Map params) {
        HttpUrl.Builder builder = url(url).newBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    builder.addQueryParameter(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    /** POST or PUT with the map as a JSON body. */
    public static Request json(String method, String url, Map params) {
        // A null map still sends "{}", since OkHttp rejects POST and PUT without a body.
        RequestBody body = RequestBody.create(JSON, params == null ? "{}" : GSON.toJson(params));
        // method goes straight to OkHttp, which throws IllegalArgumentException for a method such
        // as GET that must not carry a body.
        return new Request.Builder().url(url(url)).method(method, body).build();
    }

    /** Multipart POST: every map entry as a form-data part named by its key, then the file parts. */
    public static Request multipart(String url, Map<String, RequestBody> params, MultipartBody.Part[] files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, RequestBody> entry : params.entrySet()) {
                // The null filename makes each entry a plain form field, not a file part.
                body.addFormDataPart(entry.getKey(), null, entry.getValue());
            }
        }
        if (files != null) {
            for (MultipartBody.Part part : files) {
                // null parts in the array are skipped instead of failing the build.
                if (part != null) {
                    body.addPart(part);
                }
            }
        }
        return new Request.Builder().url(url(url)).post(body.build()).build();
    }

    private static HttpUrl url(String url) {
        // RetrofitManager resolves the path, null treated as an empty path; an unparseable result
        // throws on the caller's thread before anything is sent.
        String full = RetrofitManager.RETROFIT_MANAGER.getUrl(url == null ? "" : url);
        HttpUrl httpUrl = HttpUrl.parse(full);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + full);
        }
        return httpUrl;
    }

    public static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, otherwise posts to a Handler on the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static Call enqueue(Request request, final Reply reply) {
        // Taken before sending so every callback, timeouts and parse failures included, can name
        // the URL.
        final String url = request.url().toString();
        Call call = RetrofitManager.RETROFIT_MANAGER.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled call fails with an IOException; dropping it here means the caller
                // hears nothing after cancelling.
                if (call.isCanceled()) {
                    return;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout becomes a ResponseBean sent to onError, so it is handled like
                        // a server error; other I/O failures such as ConnectException go to
                        // onFailure.
                        if (e instanceof SocketTimeoutException) {
                            ResponseBean bean = new ResponseBean();
                            bean.setTimeout(true);
                            bean.setMessage(HttpError.getErrorMessage(e));
                            bean.setRequestMineUrl(url);
                            reply.onError(bean);
                        } else {
                            reply.onFailure(withUrl(e, url));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                ResponseBean parsed = null;
                Throwable failure = null;
                try {
                    // The body is read whole on OkHttp's thread; blank text gives an empty bean
                    // rather than a parse error.
                    String text = response.body() == null ? "" : response.body().string();
                    parsed = text.trim().isEmpty() ? new ResponseBean() : GSON.fromJson(text, ResponseBean.class);
                    // Gson returns null for a body that is the JSON literal null, which also gets
                    // an empty bean.
                    if (parsed == null) {
                        parsed = new ResponseBean();
                    }
                } catch (IOException | JsonParseException e) {
                    // Read errors and malformed JSON are kept rather than thrown, so the status
                    // code can decide below how to report them.
                    failure = e;
                } finally {
                    // In finally so the response is closed on every path, parse failure included.
                    response.close();
                }
                if (call.isCanceled()) {
                    return;
                }
                final boolean ok = response.isSuccessful();
                // A non-2xx reply whose body did not parse, such as an HTML error page with status
                // 500, still gets an empty bean and reaches onError with statusCode "500"; for a
                // 2xx reply parsed is null only when error is set, and that case goes to
                // onFailure.
                final ResponseBean bean = parsed != null || ok ? parsed : new ResponseBean();
                final Throwable error = failure;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A 2xx reply that could not be read has no status to report as an error,
                        // so it is treated as a failure.
                        if (ok && error != null) {
                            reply.onFailure(withUrl(error, url));
                            return;
                        }
                        bean.setRequestMineUrl(url);
                        if (ok) {
                            reply.onSuccess(bean);
                        } else {
                            bean.setStatusCode(String.valueOf(code));
                            // A message from the server's JSON is kept; only a missing one is
                            // filled from the status code.
                            if (bean.getMessage() == null) {
                                bean.setMessage(HttpError.getErrorMessage(code));
                            }
                            reply.onError(bean);
                        }
                    }
                });
            }
        });
        // Returned so the caller can cancel; after cancellation no Reply method is called.
        return call;
    }

    /** The same kind of exception, with the request URL in its message (the app looks for base URLs in it). */
    static Throwable withUrl(Throwable e, String url) {
        // The URL goes in front of the original message, separated by " : ".
        String message = url + " : " + e.getMessage();
        Throwable wrapped;
        if (e instanceof ConnectException) {
            wrapped = new ConnectException(message);
        } else if (e instanceof UnknownHostException) {
            wrapped = new UnknownHostException(message);
        } else if (e instanceof JsonParseException) {
            wrapped = new JsonSyntaxException(message, e);
        } else {
            wrapped = new IOException(message, e);
        }
        // The ConnectException and UnknownHostException copies are built without a cause, so the
        // original is attached here; the other two branches already have one, and initCause may
        // only be called once.
        if (wrapped.getCause() == null) {
            wrapped.initCause(e);
        }
        return wrapped;
    }
}
