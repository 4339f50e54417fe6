package com.example.xiaojin20135.basemodule.retrofit.helper;

import android.util.Log;

import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;

import java.lang.reflect.Method;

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
}
