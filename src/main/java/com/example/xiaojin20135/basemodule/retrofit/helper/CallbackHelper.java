package com.example.xiaojin20135.basemodule.retrofit.helper;

import android.util.Log;

import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.view.IBaseView;

import java.lang.reflect.Method;
import java.util.function.Consumer;

/**
 * The reflective reply dispatch shared by BaseActivity and BaseFragment.
 */
public final class CallbackHelper {
    private static final String TAG = "CallbackHelper";

    private CallbackHelper() {
    }

    /** "a/b/name.json" gives "name". */
    public static String methodName(String methodOrUrl) {
        if (methodOrUrl == null) {
            return "";
        }
        String name = methodOrUrl.substring(methodOrUrl.lastIndexOf('/') + 1);
        if (name.endsWith(".json")) {
            name = name.substring(0, name.length() - 5);
        } else if (name.endsWith(".action")) {
            name = name.substring(0, name.length() - 7);
        }
        return name;
    }

    /** actionResult.success, or the bean's own success flag (REST replies). */
    public static boolean isSuccess(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        if (actionResult == null) {
            actionResult = new ActionResult();
            actionResult.setSuccess(false);
        }
        return actionResult.getSuccess() || bean.isSuccess();
    }

    /** The method name(ResponseBean) on the target's class or its superclasses, or null. */
    public static Method find(Object target, String name) {
        try {
            return target.getClass().getMethod(name, ResponseBean.class);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(name, ResponseBean.class);
                    method.setAccessible(true);
                    return method;
                } catch (NoSuchMethodException ignored) {
                }
            }
        }
        Log.w(TAG, "no method " + name + "(ResponseBean) in " + target.getClass().getName());
        return null;
    }

    /**
     * Calls name(bean) on the target. Returns false if the callback threw (logged); a missing callback is only logged.
     */
    public static boolean invoke(Object target, String name, ResponseBean bean) {
        Method method = find(target, name);
        if (method == null) {
            return true;
        }
        try {
            method.invoke(target, bean);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "callback " + name + " failed", e.getCause() != null ? e.getCause() : e);
            return false;
        }
    }

    /**
     * A named reply: on success the view's name(ResponseBean), otherwise the view's requestError. A missing name, or a
     * callback that threw, is told through alert.
     */
    public static void dispatch(IBaseView view, Object data, String methodOrUrl, Consumer<String> alert) {
        ResponseBean bean = (ResponseBean) data;
        String name = methodName(methodOrUrl);
        if (isSuccess(bean)) {
            if (name.equals("")) {
                alert.accept("not found " + name + " method");
            } else if (!invoke(view, name, bean)) {
                alert.accept("获取数据成功但是处理数据过程错误");
            }
        } else {
            view.requestError(bean);
        }
    }

    /** A reply with a success and a failure callback; without the failure callback it goes to requestError. */
    public static void dispatch(IBaseView view, Object data, String okMethod, String errMethod, Consumer<String> alert) {
        ResponseBean bean = (ResponseBean) data;
        if (isSuccess(bean)) {
            if (!invoke(view, methodName(okMethod), bean)) {
                alert.accept("获取数据成功但是处理数据过程错误");
            }
        } else if (find(view, methodName(errMethod)) != null) {
            invoke(view, methodName(errMethod), bean);
        } else {
            view.requestError(bean);
        }
    }
}
