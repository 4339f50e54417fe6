/*
 * Common base for the app's screens. onCreate registers the activity in the static activities
 * list, inflates the layout, binds views and runs the three setup hooks; onDestroy undoes the
 * registration. Requests go through one lazily made PresenterImpl, which calls back through the
 * IBaseView methods here. Each success or error callback first dismisses the single static
 * ProgressDialog, which all screens share and which is tied to the activity that last showed it.
 * Error paths end in requestError(String), which shows an alert, so a subclass overrides that one
 * method to react to any failure.
 */
package com.example.xiaojin20135.basemodule.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.helper.CallbackHelper;
import com.example.xiaojin20135.basemodule.retrofit.presenter.PresenterImpl;
import com.example.xiaojin20135.basemodule.retrofit.util.HttpError;
import com.example.xiaojin20135.basemodule.retrofit.view.IBaseView;
import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base of every screen: onCreate sets getLayoutId(), binds ButterKnife, then loadData → initView → initEvents.
 * Requests: tryToGetData (POST form to url + ".json"), getDataWithMethod / getDataWithCommonMethod (the same, for a path
 * relative to RetrofitManager's base URL), HttpGetData (GET), HttpPostData / HttpPutData (JSON body) and
 * uploadFileWithTotalUrl (multipart to url + ".json"). A successful reply goes to the public method named by the last
 * segment of the method string, taking a ResponseBean; a failed one to requestError.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    public static final String TAG = "BaseActivity";
    /**
     * Shared by all screens. Its owner activity decides whether showProgressDialog can reuse it
     * and whether onDestroy must drop it.
     */
    public static ProgressDialog progressDialog;
    /** The open screens, oldest first: exits() finishes them all. */
    public static List<Activity> activities = new ArrayList<>();

    public enum RequestType {
        INSERT, SELECT, UPDATE, DELETE
    }

    /**
     * Only showProgress() checks this flag; the three-argument showProgress and showProgressDialog
     * show the dialog regardless.
     */
    public boolean isShowProgressDialog = true;
    protected PresenterImpl presenterImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // A layout id of 0, the default, skips setContentView, so a subclass that builds its own
        // views still gets ButterKnife binding and the hooks.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        // The hooks run in this order, so initView can use what loadData read and initEvents can
        // wire listeners to views made in initView.
        loadData();
        initView();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        // Only the dialog this screen owns is dismissed and dropped, and one owned by another
        // screen stays. The null reference makes the next showProgressDialog build a fresh dialog.
        if (progressDialog != null && progressDialog.getOwnerActivity() == this) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        super.onDestroy();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void loadData() {
    }

    protected void initView() {
    }

    protected void initEvents() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void canGo(Class<?> clazz) {
        canGo(clazz, null);
    }

    public void canGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void canGoForResult(Class<?> clazz, int requestCode) {
        canGoForResult(clazz, requestCode, null);
    }

    public void canGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showAlertDialog(Context context, String message) {
        // No dialog is shown on an activity that is finishing, such as when an error arrives after
        // the user has left the screen. A Context that is not an Activity is not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context, R.style.BDAlertDialog)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public void hideSoftinput() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void hideInput() {
        hideSoftinput();
    }

    /** Starts the app again from its launcher screen. */
    public void reStartApp() {
        // Returns null when the package has no launcher activity; then nothing is restarted, but
        // this screen still finishes.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK removes the current task's activities and starts the
            // launcher screen as the root of a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Made on the first request or cancel, so a screen that never uses the network never creates
     * one; all requests of this screen share it.
     */
    protected PresenterImpl getPresenter() {
        if (presenterImpl == null) {
            presenterImpl = new PresenterImpl(this, this);
        }
        return presenterImpl;
    }

    /** Cancels the requests in flight. */
    public void cancleRequest() {
        getPresenter().unSubscribe();
    }

    // ---- requests ----

    public void tryToGetData(String url, String methodName, Map paraMap) {
        // Example: url "approve/save" requests "approve/save.json", and methodName picks the
        // public method that receives the ResponseBean.
        getPresenter().loadData(url + ".json", methodName, paraMap);
    }

    public void tryToGetData(String url, String methodName, Map paraMap, RequestType requestType) {
        getPresenter().loadData(url + ".json", methodName, paraMap);
    }

    /** The reply goes to loadSuccess(Object), i.e. loadDataSuccess(Object). */
    public void tryToGetData(String url, Map paraMap) {
        getPresenter().loadData(url + ".json", paraMap);
    }

    /** Success goes to okMethod(ResponseBean), failure to errMethod(ResponseBean) if it exists, else requestError. */
    public void tryToGetData(String url, String okMethod, String errMethod, Map paraMap) {
        getPresenter().loadData(url + ".json", okMethod, errMethod, paraMap);
    }

    /** A path relative to the base URL; the callback is named by its last segment. */
    public void getDataWithMethod(String path, Map paraMap) {
        // The path serves as both address and callback name: "user/list" requests "user/list.json"
        // and answers in list(ResponseBean).
        getPresenter().loadData(path + ".json", path, paraMap);
    }

    public void getDataWithMethod(String path, Map paraMap, RequestType requestType) {
        getPresenter().loadData(path + ".json", path, paraMap);
    }

    /** A path relative to the base URL; the reply goes to loadDataSuccess(Object). */
    public void getDataWithCommonMethod(String path, Map paraMap) {
        getPresenter().loadData(path + ".json", paraMap);
    }

    /**
     * Unlike the tryToGetData family, the HTTP verb methods pass url unchanged, with no ".json"
     * suffix.
     */
    public void HttpGetData(String url, String methodName, Map paraMap) {
        getPresenter().getData(url, methodName, paraMap);
    }

    public void HttpPostData(String url, String methodName, Map paraMap) {
        getPresenter().postData(url, methodName, paraMap);
    }

    public void HttpPostData(String url, String methodName, Map paraMap, RequestType requestType) {
        getPresenter().postData(url, methodName, paraMap);
    }

    public void HttpPutData(String url, String methodName, Map paraMap) {
        getPresenter().putData(url, methodName, paraMap);
    }

    public void HttpPutData(String url, String methodName, Map paraMap, RequestType requestType) {
        getPresenter().putData(url, methodName, paraMap);
    }

    /** Multipart POST to url + ".json"; the callback is named by the last segment of url. */
    public void uploadFileWithTotalUrl(String url, Map<String, RequestBody> paraMap, MultipartBody.Part[] parts) {
        getPresenter().uploadFile(url + ".json", url, paraMap, parts);
    }

    public void uploadFileWithTotalUrl(String url, Map<String, RequestBody> paraMap, MultipartBody.Part[] parts, RequestType requestType) {
        getPresenter().uploadFile(url + ".json", url, paraMap, parts);
    }

    // ---- IBaseView ----

    @Override
    public void showProgress() {
        if (isShowProgressDialog) {
            showProgressDialog(this, "加载中...", true);
        }
    }

    @Override
    public void showProgress(boolean cancelable, String message, boolean isRefresh) {
        // Shows the dialog even when isShowProgressDialog is false.
        showProgressDialog(this, message, cancelable);
    }

    /** Shows the shared progress dialog on the given activity. */
    public static void showProgressDialog(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog belongs to the window of the activity that created it, so a dialog owned by
        // another screen is dismissed and replaced. When the owner is the same, its dialog is
        // reused and only the message and cancelability change.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(activity);
            // Recording the owner lets the check above and onDestroy tell which screen the shared
            // dialog belongs to.
            progressDialog.setOwnerActivity(activity);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void setProgressValue(int value) {
        if (progressDialog != null) {
            progressDialog.setProgress(value);
        }
    }

    @Override
    public void setProgressText(String text) {
        if (progressDialog != null) {
            progressDialog.setMessage(text);
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void loadSuccess(Object data) {
        // Each result callback dismisses first, so a handler that starts another request can show
        // the dialog again without it being closed afterwards.
        dismissProgress();
        loadDataSuccess(data);
    }

    @Override
    public void loadSuccess(Object data, String methodName) {
        dismissProgress();
        // The lambda gives the helper a way to show a message as an alert on this screen.
        CallbackHelper.dispatch(this, data, methodName, message -> showAlertDialog(this, message));
    }

    @Override
    public void loadSuccess(Object data, String okMethod, String errMethod) {
        dismissProgress();
        CallbackHelper.dispatch(this, data, okMethod, errMethod, message -> showAlertDialog(this, message));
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
        // Whichever requestError overload this reaches, the chain ends in requestError(String), so
        // an override of that method sees network failures as well as server errors.
        requestError(HttpError.getErrorMessage(throwable));
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        dismissProgress();
        ActionResult actionResult = responseBean.getActionResult();
        // The message comes from the ActionResult when it has one, else from the bean itself, else
        // a fixed fallback text. For example, an ActionResult with a null message and a bean
        // message "timeout" gives "timeout".
        String message = actionResult != null && actionResult.getMessage() != null ? actionResult.getMessage() : responseBean.getMessage();
        // Virtual dispatch calls the String overload, so a subclass override such as
        // ApproveActivity's also runs for bean errors.
        requestError(message == null ? "请求失败" : message);
    }

    @Override
    public void requestError(String message) {
        dismissProgress();
        showAlertDialog(this, message);
    }
}
