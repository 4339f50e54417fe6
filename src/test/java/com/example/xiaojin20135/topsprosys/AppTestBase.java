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
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import org.greenrobot.eventbus.EventBus;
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
        // each test is a new process: the in-memory cache of the last one's user and menu titles goes
        Field cache = MyCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        // and its event bus: the screens of earlier tests, never destroyed, would still take its events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // and the dialog queue: a dialog of an earlier test, never dismissed, would hold back this test's dialogs
        com.example.xiaojin20135.topsprosys.transaction.dialog.DialogManager dialogs = com.example.xiaojin20135.topsprosys.transaction.dialog.DialogManager.getInstance();
        for (String name : new String[]{"currentDialog", "dialogList", "isAppFront"}) {
            Field f = dialogs.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(dialogs, name.equals("dialogList") ? new java.util.LinkedList<>() : name.equals("isAppFront") ? Boolean.TRUE : null);
        }
        // and the time of its last accepted tap: a test's first tap is no fast repeat of an earlier test's last one
        Field tap = com.example.xiaojin20135.topsprosys.util.ButtonUtils.class.getDeclaredField("lastClickTime");
        tap.setAccessible(true);
        tap.set(null, 0L);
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
        // calls still open would fail once the server stops, and their error dialogs would open in the next test
        RetrofitManager.RETROFIT_MANAGER.getClient().dispatcher().cancelAll();
        server.stop();
    }

    /** The addresses as the code sets them, before any test's login changed them. */
    private static final Map<Field, String> DEFAULTS = new HashMap<>();

    /** Points every address of RetroUtil (as the code sets it), and the base library's client, at the given server. */
    public static void pointAt(String base) throws Exception {
        String host = base.replaceAll("/$", "");
        for (Field f : RetroUtil.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == String.class) {
                if (!DEFAULTS.containsKey(f)) DEFAULTS.put(f, (String) f.get(null));
                String v = DEFAULTS.get(f);
                if (v != null && v.matches("^https?://.*")) {
                    f.set(null, v.replaceFirst("^https?://[^/]+", host));
                }
            }
        }
        RetrofitManager.RETROFIT_MANAGER.init(RetroUtil.BASEURL);
    }

    /** A row of fields: key, value, key, value, ... */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on other threads). */
    public static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1500; i++) { // about 30 s: a loaded machine answers late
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

    /** The rows that the list (@id/base_rv_list) under the root holds  or scrolled out of sight. */
    public static List<Map> listRows(View root) {
        RecyclerView rv = root.findViewById(R.id.base_rv_list);
        RecyclerView.Adapter ad = rv == null ? null : rv.getAdapter();
        if (ad instanceof com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper) ad = ((com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper) ad).getOriginAdapter();
        return ad instanceof BaseQuickAdapter ? ((BaseQuickAdapter) ad).getData() : new ArrayList<>();
    }

    /** Calls a bridge method (namespace.method) of the screen's web page as its script would; returns the bridge's JSON answer. */
    public static String callBridge(Activity page, String method, String args) throws Exception {
        Object bridge = shadowOf(pageView(page.getWindow().getDecorView())).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }

    /** The number on the badge of the menu grid's entry with that title (-1: a dot); section headings are passed over. */
    public static int badgeOf(RecyclerView grid, String title) throws Exception {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (texts(cell, 0).contains(title)) {
                Object holder = grid.getChildViewHolder(cell);
                Field f = holder.getClass().getDeclaredField("badge");
                f.setAccessible(true);
                return ((q.rorbin.badgeview.Badge) f.get(holder)).getBadgeNumber();
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** The home screen's module grid (its first page), once it holds its entries. */
    public static RecyclerView homeMenuGrid(Activity main) throws Exception {
        return await(() -> {
            View pager = main.findViewById(R.id.home_viewpager);
            RecyclerView rv = pager == null ? null : pager.findViewById(R.id.menu_item_RV);
            return rv != null && rv.getAdapter() != null && rv.getChildCount() > 0 ? rv : null;
        });
    }

    /** Taps a date field and picks this date (yyyy-MM-dd) in the date dialog that it opens. */
    public static void pickDate(View field, String date) throws Exception {
        field.performClick();
        android.app.Dialog d = dialogWith(R.id.base_date_picker);
        String[] ymd = date.split("-");
        ((android.widget.DatePicker) d.findViewById(R.id.base_date_picker))
                .updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        d.findViewById(R.id.base_date_pick_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this text and returns the screen that the tap opened. */
    public static Activity open(Activity activity, String text) throws Exception {
        tap(activity, text);
        return await(AppTestBase::next);
    }

    /** Taps the toolbar's menu item with this title and returns the screen that it opened (or null). */
    public static Activity menu(Activity activity, String title) throws Exception {
        return menuItem(activity, item -> title.contentEquals(item.getTitle()), title);
    }

    /** Taps the toolbar's menu item with this id (an item shown as an icon) and returns the screen that it opened (or null). */
    public static Activity menu(Activity activity, int id) throws Exception {
        return menuItem(activity, item -> item.getItemId() == id && item.isVisible(), "id " + id);
    }

    private static Activity menuItem(Activity activity, java.util.function.Predicate<android.view.MenuItem> which, String what) throws Exception {
        android.view.Menu m = await(() -> {
            android.support.v7.widget.Toolbar bar = activity.findViewById(R.id.toolbar);
            return bar != null && bar.getMenu().size() > 0 ? bar.getMenu() : null;
        });
        for (int i = 0; i < m.size(); i++) {
            if (which.test(m.getItem(i))) {
                m.performIdentifierAction(m.getItem(i).getItemId(), 0);
                shadowOf(Looper.getMainLooper()).idle();
                return next();
            }
        }
        throw new AssertionError("no menu item " + what);
    }

    /** Taps the positive button of the dialog on top (progress dialogs aside), e.g. a form's "提交成功", and idles. */
    public static void confirmDialog() throws Exception {
        View b = await(() -> {
            List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                android.app.Dialog d = shown.get(i);
                if (!d.isShowing() || d instanceof android.app.ProgressDialog) continue;
                View v = d instanceof android.support.v7.app.AlertDialog
                        ? ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                        : d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE) : null;
                return v != null && v.getVisibility() == View.VISIBLE ? v : null;
            }
            return null;
        });
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown dialog that holds a view with this id. */
    public static android.app.Dialog dialogWith(int id) throws Exception {
        return await(() -> {
            List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
            return null;
        });
    }

    /** Hands the result of a finished screen back to the screen that started it, as Android does. */
    public static void returnTo(Activity child, Activity parent) throws Exception {
        await(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog that a submitted form shows, and hands its result back to the screen that opened the form. */
    public static void confirm(Activity form, Activity parent) throws Exception {
        confirmDialog();
        returnTo(form, parent);
    }

    /** The params of the last request to a path ending in this one (without .json), or null. */
    public Map<String, Object> lastRequest(String path) {
        Map<String, Object> last = null;
        for (Map<String, Object> r : server.requests()) {
            if (String.valueOf(r.get("path")).replaceFirst("\\.(json|action)$", "").endsWith(path)) last = (Map<String, Object>) r.get("params");
        }
        return last;
    }

    /** The values of a param in each request to a path ending in this one (without .json), in order. */
    public List<Object> sent(String path, String param) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : server.requests()) {
            if (String.valueOf(r.get("path")).replaceFirst("\\.(json|action)$", "").endsWith(path)) out.add(((Map<String, Object>) r.get("params")).get(param));
        }
        return out;
    }

    /** Taps row i of the first list on the screen that holds more than i rows, and returns the screen it opened. */
    public static Activity openRow(Activity activity, int i) throws Exception {
        tapRow(activity, i);
        return await(AppTestBase::next);
    }

    /** Taps row i of the first shown list on the screen that holds more than i rows. */
    public static void tapRow(Activity activity, int i) throws Exception {
        android.support.v7.widget.RecyclerView list = await(() -> firstList(activity.getWindow().getDecorView(), i));
        list.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog on top, or null. */
    public static String dialogMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    private static android.support.v7.widget.RecyclerView firstList(View root, int i) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) root).getChildCount() > i) {
            return (android.support.v7.widget.RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                android.support.v7.widget.RecyclerView r = firstList(((ViewGroup) root).getChildAt(k), i);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The number of data rows in the screen's list (@id/base_rv_list), or -1 while it has none. */
    public static int listRows(Activity a) {
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.base_rv_list);
        android.support.v7.widget.RecyclerView.Adapter ad = rv == null ? null : rv.getAdapter();
        if (ad instanceof com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper) ad = ((com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper) ad).getOriginAdapter();
        return ad instanceof com.chad.library.adapter.base.BaseQuickAdapter ? ((com.chad.library.adapter.base.BaseQuickAdapter) ad).getData().size() : -1;
    }

    /** Pulls the list down: what the refresh layout reports to the listener the screen set. */
    public static void pull(android.support.v4.widget.SwipeRefreshLayout refresh) throws Exception {
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** The rows that a list's adapter holds once it holds this many (through the swipe list's wrapper too). */
    public static List<Map> rows(RecyclerView list, int n) throws Exception {
        return await(() -> {
            RecyclerView.Adapter a = list.getAdapter();
            if (a instanceof SwipeAdapterWrapper) a = ((SwipeAdapterWrapper) a).getOriginAdapter();
            return a instanceof BaseQuickAdapter && ((BaseQuickAdapter) a).getData().size() == n ? (List<Map>) ((BaseQuickAdapter) a).getData() : null;
        });
    }

    /** The address last loaded by the first WebView of the screen that loaded one (Robolectric's ShadowWebView), once it did. */
    public static String loadedUrl(Activity web) throws Exception {
        return await(() -> lastUrl(web.getWindow().getDecorView()));
    }

    /** The address that the first WebView under the root loaded last, or null when there is none yet. */
    public static String lastUrl(View root) {
        if (root instanceof WebView) return shadowOf((WebView) root).getLastLoadedUrl();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String url = lastUrl(((ViewGroup) root).getChildAt(i));
                if (url != null) return url;
            }
        }
        return null;
    }

    /** The WebView at or under the view that loaded a page (a layout may hold an unused one first), else the first one. */
    public static WebView pageView(View root) {
        if (root instanceof WebView && shadowOf((WebView) root).getLastLoadedUrl() != null) return (WebView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView w = pageView(((ViewGroup) root).getChildAt(i));
            if (w != null && shadowOf(w).getLastLoadedUrl() != null) return w;
        }
        return webView(root);
    }

    /** The first WebView at or under the view (the X5 WebView wraps one). */
    public static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Touches item i of a list that reads touches rather than clicks (a tap: down and up at its centre). */
    public static void touchItem(android.support.v7.widget.RecyclerView rv, int i) throws Exception {
        View c = await(() -> rv.getChildCount() > i ? rv.getChildAt(i) : null);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants the camera and hands the code to the scanner stand-in: the next scan that the app starts reads it. */
    public static void handScan(String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        com.huawei.hms.hmsscankit.ScanUtil.handIn(code);
    }

    /** Hands a small picture to the camera stand-in and takes it with the photo grid's last ("add") item and the "拍照" choice. */
    public static void takePhoto(android.support.v7.widget.RecyclerView photos) throws Exception {
        java.io.File f = java.io.File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        com.qingmei2.rximagepicker.core.RxImagePicker.handIn(android.net.Uri.fromFile(f));
        int n = photos.getAdapter().getItemCount();
        touchItem(photos, n - 1);
        confirmDialog();
        await(() -> photos.getAdapter().getItemCount() == n + 1);
    }
}
