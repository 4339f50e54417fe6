package com.example.xiaojin20135.topsprosys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.basemodule.retrofit.helper.RetrofitManager;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.activity.SplashActivity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Starts the stand-in server, points the app's addresses at it, and drives screens as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        pointAt(server.start());
        // the download host offers version 2, which this device chose to ignore today: no update dialog
        Map<String, Object> update = new HashMap<>();
        update.put("versionCode", 2);
        update.put("versionName", "2.0");
        server.file("app_download/package/proSys/androidUpdate.json", update);
        BookSpUtils.putString("ignore_version", "2");
        BookSpUtils.putString("check_update_tip_time", String.valueOf(System.currentTimeMillis()));
        // the OA system's parameter that the main screen reads at its start
        Map<String, Object> showPrice = new HashMap<>();
        showPrice.put("code", "ToaPresentShowPrice");
        showPrice.put("paramvalue", "0");
        server.seed("cbo/cboSysParam_list", showPrice);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points every address of RetroUtil, and the base library's client, at the given server. */
    public static void pointAt(String base) throws Exception {
        String host = base.replaceAll("/$", "");
        for (Field f : RetroUtil.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == String.class) {
                String v = (String) f.get(null);
                if (v != null && v.matches("^https?://.*")) {
                    f.set(null, v.replaceFirst("^https?://[^/]+", host));
                }
            }
        }
        RetrofitManager.RETROFIT_MANAGER.init(RetroUtil.BASEURL);
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on other threads). */
    public static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** Opens the activity of the next intent that the app started, or null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app from its launcher activity and returns the screen it leads to. */
    public static Activity launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }

    /** Types the user and password into the login screen and taps the login button. */
    public static void typeLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.loginName_ET)).setText(user);
        ((EditText) login.findViewById(R.id.password_ET)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Launches the app, signs in through the login screen and returns the main screen. */
    public static Activity signIn(String user, String password) throws Exception {
        Activity login = launch();
        typeLogin(login, user, password);
        Activity main = await(AppTestBase::next);
        if (!(main instanceof MainActivity)) throw new AssertionError("not the main screen: " + main);
        return main;
    }

    /** The texts of the views with that id under the root (every TextView's text when id is 0). */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if ((id == 0 || root.getId() == id) && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The first shown TextView under the root whose text is exactly this, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view that shows this text (or its nearest ancestor that listens for taps), as a user would. */
    public static void tap(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        View v = await(() -> findText(root, text));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the main thread run what the tap posted (ButterKnife takes one tap per pass of the loop). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this text and returns the screen that the tap opened. */
    public static Activity open(Activity activity, String text) throws Exception {
        tap(activity, text);
        return await(AppTestBase::next);
    }

    /** Hands the result of a screen that finished back to the screen that started it for a result, as Android would. */
    public static void returnTo(Activity parent, Activity child) {
        if (!child.isFinishing()) throw new AssertionError("still open: " + child);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The params of the last request whose path contains this text, or null. */
    public Map<String, Object> sent(String path) {
        Map<String, Object> last = null;
        for (Map<String, Object> r : server.requests()) if (String.valueOf(r.get("path")).contains(path)) last = r;
        return last == null ? null : (Map<String, Object>) last.get("params");
    }

    /** The rows that a list's adapter holds once it holds this many (through the swipe list's wrapper too). */
    public static List<Map> rows(RecyclerView list, int n) throws Exception {
        return await(() -> {
            RecyclerView.Adapter a = list.getAdapter();
            if (a instanceof SwipeAdapterWrapper) a = ((SwipeAdapterWrapper) a).getOriginAdapter();
            return a instanceof BaseQuickAdapter && ((BaseQuickAdapter) a).getData().size() == n ? (List<Map>) ((BaseQuickAdapter) a).getData() : null;
        });
    }

    /** The address last loaded by the first WebView of the screen (Robolectric's ShadowWebView), once it loaded one. */
    public static String loadedUrl(Activity web) throws Exception {
        return await(() -> {
            WebView w = webView(web.getWindow().getDecorView());
            return w == null ? null : shadowOf(w).getLastLoadedUrl();
        });
    }

    /** The first WebView under the root, or null. */
    public static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
