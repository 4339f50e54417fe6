/*
 * Receives BaseModelImpl's lifecycle: beforeRequest, then requestSuccess(Object) or
 * requestError(Throwable), then requestComplete. BaseModelImpl calls none of the other overloads.
 */
package com.example.xiaojin20135.basemodule.retrofit.model;

/**
 * Callback of BaseModelImpl; all calls arrive on the main thread.
 */
public interface IBaseRequestCallBack {
    void beforeRequest();

    void requestError(Throwable throwable);

    void requestSuccess(Object data);

    void loadDataSuccess(Object data);

    void requestComplete();

    void requestError(String message);

    void requestSuccess(Object data, String method);

    void requestSuccessReport(String message);

    void requestSuccess(Object data, String okMethod, String errMethod);
}
