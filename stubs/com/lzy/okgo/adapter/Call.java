// Stand-in for OkGo 3 Call (com.lzy.okgo): written from this app's callers; runs a Request synchronously (execute()) or in the background (execute(callback)).
package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

public class Call<T> {
    private final Request<T, ? extends Request> request;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    /** Blocking; a failure (no answer, an HTTP error status, a conversion error) comes back as a Response without body. */
    public Response<T> execute() {
        okhttp3.Response raw = null;
        try {
            raw = request.getRawCall().execute();
            // In both execute methods this stub treats any status outside 2xx as an error, whereas
            // OkGo fails only 404 and 5xx responses and converts the rest.
            if (!raw.isSuccessful()) {
                raw.close();
                return Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
            }
            return Response.success(request.getConverter().convertResponse(raw), raw);
        } catch (Throwable t) {
            return Response.error(t, raw);
        }
    }

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        });
        okhttp3.Call rawCall;
        try {
            rawCall = request.getRawCall();
        } catch (Throwable t) {
            deliver(callback, Response.<T>error(t, null));
            return;
        }
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                Response<T> response;
                if (!raw.isSuccessful()) {
                    raw.close();
                    response = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                } else {
                    try {
                        response = Response.success(callback.convertResponse(raw), raw);
                    } catch (Throwable t) {
                        response = Response.error(t, raw);
                    }
                }
                deliver(callback, response);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
