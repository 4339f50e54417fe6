/*
 * Lets an object that is not an activity make requests through PresenterImpl, while the attached
 * BaseActivity handles progress and error display. attach must come first: it stores the activity,
 * builds the presenter and calls initView. detach unsubscribes and drops the activity. A
 * successful response is sent by reflection to the subclass method named by the last path segment
 * of the url given to loadSuccess.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.presenter.PresenterImpl;
import com.example.xiaojin20135.basemodule.retrofit.view.IBaseView;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ContractNetActivity<T extends BaseActivity> implements IBaseAttach<T>,IBaseView {

    public T mContext;
    private PresenterImpl presenterImpl;

    protected  abstract void initView(T t);

    @Override
    public void showProgress() {
        mContext.showProgress();
    }

    @Override
    public void showProgress(boolean outCancel, String message, boolean cancel) {

    }

    @Override
    public void setProgressText(String text) {
        mContext.setProgressText(text);
    }

    @Override
    public void setProgressValue(int value) {

    }

    @Override
    public void dismissProgress() {
        mContext.dismissProgress();
    }

    @Override
    public void attach(T t) {
        this.mContext = t;
        // The presenter is created only here, so every request method needs attach to have run
        // first.
        presenterImpl = new PresenterImpl(this,mContext);
        initView(mContext);
    }

    @Override
    public void detach() {
        if(presenterImpl!=null){
            presenterImpl.unSubscribe();
        }
        this.mContext = null;
    }

    /**
     * ".json" is appended, so the path "a/list" is requested as "a/list.json". The progress flag
     * is set before the call and cleared in the result callbacks.
     */
    public void tryToGetData(String path, String methodName, Map paramsMap) {
        mContext.isShowProgressDialog=true;
        path = path + ".json";
        presenterImpl.loadData(path, methodName, paramsMap);

    }

    public void HttpPostData(String url, String methodName, Map params) {
        mContext.isShowProgressDialog=true;
        presenterImpl.postData(url, methodName, params);
    }

    public void HttpGetData(String url, String methodName, Map params) {
        mContext.isShowProgressDialog=true;

        presenterImpl.getData(url, methodName, params);
    }


    @Override
    public void loadSuccess(Object data) {

    }

    @Override
    public void loadSuccess(Object data, String url) {
        mContext.isShowProgressDialog=false;
        // Takes the text after the last slash: "x/y/loadDataResult" gives loadDataResult, and a
        // url without a slash is used whole.
        int lastIndex = url.lastIndexOf("/");
        int startIndex = lastIndex < 0 ? 0 : lastIndex + 1;
        String methodName = url.substring(startIndex);

        ResponseBean response = (ResponseBean) data;
        ActionResult actionResult = null;
        actionResult = response.getActionResult();
        // A missing ActionResult counts as failure, which leaves response.isSuccess() to decide.
        if (actionResult == null) {
            actionResult = new ActionResult();
            actionResult.setSuccess(false);
        }
        if (actionResult.getSuccess() || response.isSuccess()) {
            if (methodName != null && !methodName.equals("")) {
                try {
                    // getDeclaredMethod searches only the runtime subclass itself, not its
                    // superclasses, and needs exactly one ResponseBean parameter. A missing method
                    // and an exception thrown inside it both end in the same error dialog.
                    Method method = this.getClass().getDeclaredMethod(methodName, ResponseBean.class);
                    method.invoke(this, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mContext.showAlertDialog(mContext, "获取数据成功但是处理数据过程错误");
                }
            }else{
                // Reached only when the url ends with a slash, which leaves an empty name.
                mContext.showAlertDialog(mContext, "not found " + methodName + " method");
            }

        } else {
            requestError(response);
        }

    }

    @Override
    public void loadSuccess(Object data, String url, String queryUrl) {

    }

    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    public void loadError(Throwable e) {
        // Errors clear the progress flag and pass on to the activity's own error handlers.
        mContext.isShowProgressDialog=false;
        mContext.loadError(e);
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void requestError(ResponseBean responseBean) {
        mContext.isShowProgressDialog=false;

        mContext.requestError(responseBean);

    }

    @Override
    public void requestError(String msg) {
        mContext.isShowProgressDialog=false;

        mContext.requestError(msg);

    }
}
