package com.example.xiaojin20135.basemodule.retrofit.view;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;

/**
 * What a presenter reports back to its screen; all calls arrive on the main thread.
 */
public interface IBaseView {
    void showProgress();

    void setProgressValue(int value);

    void setProgressText(String text);

    void showProgress(boolean cancelable, String message, boolean isRefresh);

    void dismissProgress();

    /** Reply of a request sent without a callback name. */
    void loadSuccess(Object data);

    /** Reply of a request whose callback is named by methodOrUrl (its last path segment). */
    void loadSuccess(Object data, String methodOrUrl);

    /** Reply of a request with a success callback and a failure callback. */
    void loadSuccess(Object data, String okMethod, String errMethod);

    void loadComplete();

    void loadDataSuccess(Object data);

    void loadError(Throwable throwable);

    void requestError(ResponseBean responseBean);

    void requestError(String message);
}
