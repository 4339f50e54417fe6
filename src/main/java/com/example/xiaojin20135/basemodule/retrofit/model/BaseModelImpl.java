/*
 * Runs one form POST through the IBaseRequestCallBack lifecycle: beforeRequest, then
 * requestSuccess or requestError, then requestComplete on every path. HttpHelper builds and sends
 * the request, and its three reply kinds map onto these callbacks.
 */
package com.example.xiaojin20135.basemodule.retrofit.model;

import android.content.Context;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.helper.HttpHelper;

import java.util.Map;

import okhttp3.Request;

/**
 * Sends a form POST (URL as given) and reports to an IBaseRequestCallBack on the main thread.
 */
public class BaseModelImpl {
    private final Context context;

    public BaseModelImpl(Context context) {
        this.context = context;
    }

    public void loadData(String url, Map<String, String> params, final IBaseRequestCallBack callBack) {
        callBack.beforeRequest();
        Request request;
        try {
            request = HttpHelper.form(url, params);
        } catch (IllegalArgumentException e) {
            // When HttpHelper cannot build the request, the error and the completion reach
            // callBack directly, before loadData returns, and nothing is sent.
            callBack.requestError(e);
            callBack.requestComplete();
            return;
        }
        HttpHelper.enqueue(request, new HttpHelper.Reply() {
            @Override
            public void onSuccess(ResponseBean bean) {
                callBack.requestSuccess(bean);
                callBack.requestComplete();
            }

            @Override
            public void onError(ResponseBean bean) {
                // An error reply becomes an Exception whose message is the bean's requestMineUrl
                // and its message joined by " : ".
                callBack.requestError(new Exception(bean.getRequestMineUrl() + " : " + bean.getMessage()));
                callBack.requestComplete();
            }

            @Override
            public void onFailure(Throwable e) {
                callBack.requestError(e);
                callBack.requestComplete();
            }
        });
    }
}
