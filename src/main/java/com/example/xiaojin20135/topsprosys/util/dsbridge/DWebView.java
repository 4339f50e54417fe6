/*
 * Threading: the page's call reaches dispatch on the WebView's bridge thread. Sync methods run on
 * that thread, async ones are posted to mainHandler, and callback scripts go through evaluate(),
 * which runs them on the main thread. The namespace map is filled by addJavascriptObject and read
 * on each call, so objects should be added before the page calls them.
 */
package com.example.xiaojin20135.topsprosys.util.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * X5 WebView with a JS bridge. addJavascriptObject(object, "ns") exposes the object's @JavascriptInterface methods
 * to the page as "ns.method" (the object added under "" answers calls without a namespace). The page calls
 * window._dsbridge.call(name, argsJson) with argsJson = {"data": value, "_dscbstub": "callbackName"}:
 * <ul>
 * <li>without _dscbstub, method(Object) runs at once on the bridge thread and the call returns
 * {"code":0,"data":result};</li>
 * <li>with _dscbstub, method(Object, CompletionHandler) runs on the main thread and the call returns {"code":0};
 * handler.complete(v) later runs window[callbackName](v) once and deletes it, setProgressData(v) runs it and keeps it.</li>
 * </ul>
 * When only the other form exists, it is used (a sync result is then also sent to the callback).
 * An unknown namespace or method returns {"code":-1}.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    /**
     * Holds one object per namespace; adding again under the same namespace replaces the earlier
     * object.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return dispatch(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /** Exposes object's @JavascriptInterface methods to the page under namespace (null or "" for none). */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace becomes "", the namespace used for calls whose name has no dot.
        if (namespace == null) {
            namespace = "";
        }
        // A null object is ignored, and any earlier object under that namespace stays in place.
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    private String dispatch(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            // The code starts at -1 and becomes 0 only on success, so every early return and every
            // caught exception answers {"code":-1}.
            ret.put("code", -1);
            if (methodName == null) {
                return ret.toString();
            }
            // Splits at the last dot: "a.b.m" gives namespace "a.b" and method "m", while "m"
            // gives namespace "" and method "m".
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = dot < 0 ? methodName : methodName.substring(dot + 1);
            final Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                Log.w(TAG, "no object for namespace \"" + namespace + "\" (" + methodName + ")");
                return ret.toString();
            }
            // Malformed JSON throws JSONException, which is caught below, so the page gets code
            // -1.
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            // A JSON null or a missing "data" key both reach the method as Java null.
            final Object arg = data == JSONObject.NULL ? null : data;
            final String callback = args.optString("_dscbstub", null);
            final Method asyncMethod = findMethod(jsb, name, true);
            final Method syncMethod = findMethod(jsb, name, false);
            if (asyncMethod == null && syncMethod == null) {
                Log.w(TAG, "no method " + methodName);
                return ret.toString();
            }
            // If both forms exist and no callback is given, sync is chosen. If only the async form
            // exists and no callback is given, it still runs, but the handler's sends do nothing.
            if (asyncMethod != null && (callback != null || syncMethod == null)) {
                final CompletionHandler<Object> handler = new JsCompletionHandler(callback);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Exceptions here are only logged: the page has already received code
                            // 0, and its callback is never run.
                            asyncMethod.invoke(jsb, arg, handler);
                        } catch (InvocationTargetException e) {
                            Log.e(TAG, "call " + asyncMethod.getName(), e.getCause());
                        } catch (Exception e) {
                            Log.e(TAG, "call " + asyncMethod.getName(), e);
                        }
                    }
                });
                ret.put("code", 0);
            } else {
                // syncMethod is non-null here: either asyncMethod is null, which the check above
                // rules out for both, or the callback is null while syncMethod exists.
                Object result = syncMethod.invoke(jsb, arg);
                ret.put("code", 0);
                ret.put("data", result == null ? JSONObject.NULL : result);
                if (callback != null) {
                    // The callback still fires, and is deleted, when the page passed one to a
                    // sync-only method.
                    new JsCompletionHandler(callback).complete(result);
                }
            }
        } catch (InvocationTargetException e) {
            Log.e(TAG, "call " + methodName, e.getCause());
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName, e);
        }
        return ret.toString();
    }

    /** The public @JavascriptInterface method name(Object[, CompletionHandler]) of the object. */
    private Method findMethod(Object jsb, String name, boolean async) {
        try {
            // getMethod finds only public methods whose parameters are exactly Object (and
            // CompletionHandler), so a method taking String or JSONObject is treated as absent.
            Method method = async ? jsb.getClass().getMethod(name, Object.class, CompletionHandler.class)
                    : jsb.getClass().getMethod(name, Object.class);
            // A method without the annotation counts as absent, so it answers code -1.
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void evaluate(final String script) {
        // The sync path calls this from the bridge thread, so the script is posted to the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private class JsCompletionHandler implements CompletionHandler<Object> {
        private final String callback;

        JsCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            // null becomes the literal null, and Boolean, Number and JSONObject go in as literals.
            // Everything else, including JSONArray, is quoted as a string: 3 gives cb(3), "ok"
            // gives cb("ok").
            String data = value == null ? "null" : JSONObject.quote(value.toString());
            if (value instanceof Boolean || value instanceof Number || value instanceof JSONObject) {
                data = value.toString();
            }
            // Backslashes are escaped before quotes, so the added backslashes are not doubled: a'b
            // becomes 'a\'b'.
            String name = "'" + callback.replace("\\", "\\\\").replace("'", "\\'") + "'";
            // The try/catch silences calls to a callback that is already deleted or is not a
            // function, such as a second complete().
            String script = "try{window[" + name + "](" + data + ");"
                    + (last ? "delete window[" + name + "];" : "") + "}catch(e){}";
            evaluate(script);
        }
    }
}
