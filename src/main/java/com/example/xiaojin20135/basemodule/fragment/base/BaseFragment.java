/*
 * Base for fragments that send requests through a lazily created PresenterImpl and receive its
 * replies through the IBaseView callbacks. Request helpers either append ".json" to the url or
 * pass it on unchanged, and some reuse the path as the reply method name. Replies first dismiss
 * the progress dialog, then CallbackHelper.dispatch routes the data to a method of this fragment
 * by name, or an error message ends in an alert dialog. The progress dialog is BaseActivity's
 * static one, so all fragments and activities share it. host() falls back to the BaseActivity set
 * through setBaseActivity when the fragment is not attached.
 */
package com.example.xiaojin20135.basemodule.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.helper.CallbackHelper;
import com.example.xiaojin20135.basemodule.retrofit.presenter.PresenterImpl;
import com.example.xiaojin20135.basemodule.retrofit.util.HttpError;
import com.example.xiaojin20135.basemodule.retrofit.view.IBaseView;
import com.example.xiaojin20135.topsprosys.R;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base of the app's fragments. Subclasses inflate their own view in onCreateView, bind it with bindView and call
 * initView / initEvents themselves. The requests are those of BaseActivity (getData = GET, postData = POST JSON);
 * replies are dispatched by name to this fragment's methods.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    public static final String TAG = "BaseFragment";

    public enum RequestType {
        INSERT, SELECT, UPDATE, DELETE
    }

    /**
     * Only the parameterless showProgress checks this; the three-argument overload always shows
     * the dialog.
     */
    public boolean isShowProgressDialog = true;
    /**
     * Fallback host for intents, dialogs and the presenter while getActivity() returns null.
     */
    protected BaseActivity baseActivity;
    /**
     * Set by bindView and released once in onDestroyView.
     */
    protected Unbinder unbinder;
    private PresenterImpl presenterImpl;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view; subclasses override this to inflate their layout, then call bindView,
        // initView and initEvents themselves.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            try {
                // ButterKnife throws IllegalStateException on a second unbind, so an unbind
                // already done by a subclass is tolerated; nulling the field makes a later
                // onDestroyView skip this block.
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound by the subclass
            }
            unbinder = null;
        }
    }

    protected void initView(View view) {
    }

    protected void initEvents(View view) {
    }

    protected void loadFirstData() {
    }

    protected void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Prefers the attached activity; before attach or after detach the BaseActivity set by
     * setBaseActivity is used, which may itself be null.
     */
    private Activity host() {
        return getActivity() != null ? getActivity() : baseActivity;
    }

    protected void canGo(Class<?> clazz) {
        canGo(clazz, null);
    }

    protected void canGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(host(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void canGoForResult(Class<?> clazz, int requestCode) {
        canGoForResult(clazz, requestCode, null);
    }

    protected void canGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(host(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    public void showAlertDialog(Context context, String message) {
        showAlertDialog(context, message, null);
    }

    public void showAlertDialog(Context context, String message, String title) {
        // Does nothing for a null context or a finishing activity, so no dialog is shown on a
        // window that is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // The positive button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context, R.style.BDAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    protected PresenterImpl getPresenter() {
        if (presenterImpl == null) {
            // Created once, with the host at the time of the first request; later requests reuse
            // the same presenter.
            presenterImpl = new PresenterImpl(this, host());
        }
        return presenterImpl;
    }

    // ---- requests (see BaseActivity) ----

    public void tryToGetData(String url, Map paraMap) {
        // Adds ".json" to the url and passes no method name, leaving the reply handling to the
        // presenter's other loadData overload.
        getPresenter().loadData(url + ".json", paraMap);
    }

    public void tryToGetData(String url, String methodName, Map paraMap) {
        getPresenter().loadData(url + ".json", methodName, paraMap);
    }

    public void tryToGetData(String url, String methodName, Map paraMap, RequestType requestType) {
        getPresenter().loadData(url + ".json", methodName, paraMap);
    }

    public void getDataWithMethod(String path, Map paraMap) {
        // The path serves both as the url and as the reply method name, e.g. "user/list" requests
        // "user/list.json" and dispatches under "user/list".
        getPresenter().loadData(path + ".json", path, paraMap);
    }

    public void getDataWithMethod(String path, Map paraMap, RequestType requestType) {
        getPresenter().loadData(path + ".json", path, paraMap);
    }

    public void getDataWithCommonMethod(String path, Map paraMap) {
        getPresenter().loadData(path + ".json", paraMap);
    }

    public void getData(String url, String methodName, Map paraMap) {
        // Unlike the loadData helpers above, getData, postData and HttpPutData pass the url
        // unchanged, without ".json".
        getPresenter().getData(url, methodName, paraMap);
    }

    public void postData(String url, String methodName, Map paraMap) {
        getPresenter().postData(url, methodName, paraMap);
    }

    public void HttpPutData(String url, String methodName, Map paraMap) {
        getPresenter().putData(url, methodName, paraMap);
    }

    public void HttpPutData(String url, String methodName, Map paraMap, RequestType requestType) {
        getPresenter().putData(url, methodName, paraMap);
    }

    public void uploadFileWithTotalUrl(String url, Map<String, RequestBody> paraMap, MultipartBody.Part[] parts) {
        // The url without ".json" is also used as the reply method name.
        getPresenter().uploadFile(url + ".json", url, paraMap, parts);
    }

    public void uploadFileWithTotalUrl(String url, Map<String, RequestBody> paraMap, MultipartBody.Part[] parts, RequestType requestType) {
        getPresenter().uploadFile(url + ".json", url, paraMap, parts);
    }

    // ---- IBaseView ----

    @Override
    public void showProgress() {
        if (isShowProgressDialog) {
            BaseActivity.showProgressDialog(host(), "加载中...", true);
        }
    }

    @Override
    public void showProgress(boolean cancelable, String message, boolean isRefresh) {
        BaseActivity.showProgressDialog(host(), message, cancelable);
    }

    @Override
    public void setProgressValue(int value) {
        // The static dialog may not exist yet, so a progress update before showProgress is
        // ignored.
        if (BaseActivity.progressDialog != null) {
            BaseActivity.progressDialog.setProgress(value);
        }
    }

    @Override
    public void setProgressText(String text) {
        if (BaseActivity.progressDialog != null) {
            BaseActivity.progressDialog.setMessage(text);
        }
    }

    @Override
    public void dismissProgress() {
        // Safe to call repeatedly: each reply path below calls it, and a dialog that is no longer
        // showing is left alone.
        if (BaseActivity.progressDialog != null && BaseActivity.progressDialog.isShowing()) {
            BaseActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void loadSuccess(Object data) {
        // The dialog is closed before the subclass callback runs, so the callback can open its own
        // dialog.
        dismissProgress();
        loadDataSuccess(data);
    }

    @Override
    public void loadSuccess(Object data, String methodName) {
        dismissProgress();
        // The lambda gives CallbackHelper a way to report a message as an alert on the current
        // host.
        CallbackHelper.dispatch(this, data, methodName, message -> showAlertDialog(host(), message));
    }

    @Override
    public void loadSuccess(Object data, String okMethod, String errMethod) {
        dismissProgress();
        CallbackHelper.dispatch(this, data, okMethod, errMethod, message -> showAlertDialog(host(), message));
    }

    @Override
    public void loadComplete() {
    }

    @Override
    public void loadDataSuccess(Object data) {
    }

    @Override
    public void loadError(Throwable throwable) {
        dismissProgress();
        // The converted error goes to one of the requestError overloads, both of which end in an
        // alert dialog.
        requestError(HttpError.getErrorMessage(throwable));
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        dismissProgress();
        ActionResult actionResult = responseBean.getActionResult();
        // The action result's message is preferred; without it the bean's own message is used, and
        // when both are null a generic failure text is shown.
        String message = actionResult != null && actionResult.getMessage() != null ? actionResult.getMessage() : responseBean.getMessage();
        requestError(message == null ? "请求失败" : message);
    }

    @Override
    public void requestError(String message) {
        dismissProgress();
        showAlertDialog(host(), message);
    }
}
