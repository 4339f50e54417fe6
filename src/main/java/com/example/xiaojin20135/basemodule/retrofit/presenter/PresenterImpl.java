package com.example.xiaojin20135.basemodule.retrofit.presenter;

import android.app.Activity;
import android.content.Context;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.helper.HttpHelper;
import com.example.xiaojin20135.basemodule.retrofit.view.IBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends requests for one IBaseView and reports back to it on the main thread: showProgress before,
 * loadSuccess(..) with the parsed ResponseBean, requestError(ResponseBean) for an HTTP error status or a timeout,
 * loadError(Throwable) for other failures, and loadComplete() at the end. URLs are sent as given (relative ones
 * resolve against RetrofitManager's base URL); the caller appends ".json" where the server wants it.
 */
public class PresenterImpl {
    private static final int NO_METHOD = 0, METHOD = 1, OK_ERR = 2;

    private final IBaseView view;
    private final Context context;
    private final List<Call> calls = new ArrayList<>();

    public PresenterImpl(IBaseView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** POST form; the reply goes to loadSuccess(bean, method). */
    public void loadData(String url, String method, Map params) {
        send(url, "FORM", params, null, null, METHOD, method, null);
    }

    /** POST form; the reply goes to loadSuccess(bean). */
    public void loadData(String url, Map params) {
        send(url, "FORM", params, null, null, NO_METHOD, null, null);
    }

    /** POST form; the reply goes to loadSuccess(bean, okMethod, errMethod). */
    public void loadData(String url, String okMethod, String errMethod, Map params) {
        send(url, "FORM", params, null, null, OK_ERR, okMethod, errMethod);
    }

    /** GET with the map as query. */
    public void getData(String url, String method, Map params) {
        send(url, "GET", params, null, null, METHOD, method, null);
    }

    /** POST with the map as JSON body. */
    public void postData(String url, String method, Map params) {
        send(url, "POST", params, null, null, METHOD, method, null);
    }

    /** PUT with the map as JSON body. */
    public void putData(String url, String method, Map params) {
        send(url, "PUT", params, null, null, METHOD, method, null);
    }

    /** Multipart POST. */
    public void uploadFile(String url, String method, Map<String, RequestBody> params, MultipartBody.Part[] files) {
        send(url, "MULTIPART", null, params, files, METHOD, method, null);
    }

    /** Cancels the requests in flight; their replies are dropped. */
    public void unSubscribe() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private void send(final String url, final String kind, final Map params, final Map<String, RequestBody> parts,
                      final MultipartBody.Part[] files, final int mode, final String method, final String errMethod) {
        HttpHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                view.showProgress();
            }
        });
        Request request;
        try {
            if ("FORM".equals(kind)) {
                request = HttpHelper.form(url, params);
            } else if ("GET".equals(kind)) {
                request = HttpHelper.query(url, params);
            } else if ("MULTIPART".equals(kind)) {
                request = HttpHelper.multipart(url, parts, files);
            } else {
                request = HttpHelper.json(kind, url, params);
            }
        } catch (final IllegalArgumentException e) {
            HttpHelper.runOnMain(new Runnable() {
                @Override
                public void run() {
                    view.loadError(new IllegalArgumentException(url + " : " + e.getMessage(), e));
                    view.loadComplete();
                }
            });
            return;
        }
        final Call[] holder = new Call[1];
        holder[0] = HttpHelper.enqueue(request, new HttpHelper.Reply() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (done(holder[0])) {
                    return;
                }
                if (mode == NO_METHOD) {
                    view.loadSuccess(bean);
                } else if (mode == OK_ERR) {
                    view.loadSuccess(bean, method, errMethod);
                } else {
                    view.loadSuccess(bean, method);
                }
                view.loadComplete();
            }

            @Override
            public void onError(ResponseBean bean) {
                if (done(holder[0])) {
                    return;
                }
                view.requestError(bean);
                view.loadComplete();
            }

            @Override
            public void onFailure(Throwable e) {
                if (done(holder[0])) {
                    return;
                }
                view.loadError(e);
                view.loadComplete();
            }
        });
        synchronized (calls) {
            calls.add(holder[0]);
        }
    }

    /** Forgets the call; true when the reply must be dropped (the screen is gone). */
    private boolean done(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
