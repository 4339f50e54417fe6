/*
 * Drives one login from start to finish using system properties and prints what the user ends up
 * seeing. start() registers the account on server, launches the app and types the credentials. It
 * then polls with await until a MainActivity, an alert dialog's message or the latest toast shows
 * up; only a MainActivity goes on to the screen dump. The tab texts come from collectTexts over
 * the home tab bar. The home grid entries come from collectGrid, which reads each grid adapter's
 * data list by reflection.
 */
package com.example.xiaojin20135.topsprosys;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.MyNewMenuItemAdapter;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The program's start (README): registers -Duser/-Dpassword with the stand-in server, granted -Dmodules, launches the app
 * from its launcher, types the user and -Dtyped (default: the password) into the login screen, and prints what the main
 * screen shows, or the app's message when the login fails. Run by name only (not a test).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("user", "1001");
        String password = System.getProperty("password", "secret");
        String typed = System.getProperty("typed", password);
        String modules = System.getProperty("modules", "");
        // An empty modules property becomes an empty grant array, otherwise it is split on commas,
        // so "a,b" grants two modules; the user's code is also passed as the display name.
        server.addUser(user, password, user, modules.isEmpty() ? new String[0] : modules.split(","));
        Activity login = launch();
        typeLogin(login, user, typed);
        // The poll returns null while nothing decisive is visible; an alert only counts when no
        // next activity has started and its message text is non-empty.
        Object reached = await(() -> {
            Activity main = next();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (main == null && dialog instanceof AlertDialog && dialog.isShowing()) {
                TextView message = dialog.findViewById(android.R.id.message);
                return message != null && message.length() > 0 ? message.getText() : null;
            }
            // Without a new activity the latest toast text is the result, and this can itself be
            // null when no toast has appeared.
            return main != null ? main : ShadowToast.getTextOfLatestToast();
        });
        // Anything other than a MainActivity is dialog or toast text, so it is printed as the
        // login outcome and the run stops.
        if (!(reached instanceof MainActivity)) {
            System.out.println("Login: " + reached);
            return;
        }
        MainActivity main = (MainActivity) reached;
        // Waits until at least one grid entry is collected, so the printout is never taken from a
        // grid that has not been bound yet.
        List<String> grid = await(() -> {
            List<String> entries = new ArrayList<>();
            collectGrid(main.getWindow().getDecorView(), entries);
            return entries.isEmpty() ? null : entries;
        });
        // Fifty await rounds with 20 ms sleeps, about one second in all, give later updates such
        // as badge counts time to land before the grid is read again.
        for (int i = 0; i < 50; i++) {
            await(() -> true);
            Thread.sleep(20);
        }
        List<String> tabs = new ArrayList<>();
        collectTexts(main.findViewById(R.id.home_tab), tabs);
        // The first snapshot is cleared and rebuilt, so the printed entries reflect the data after
        // the settle loop.
        grid.clear();
        collectGrid(main.getWindow().getDecorView(), grid);
        System.out.println("Main screen of " + user);
        System.out.println("Tabs: " + String.join(" | ", tabs));
        System.out.println("Home grid:");
        for (String entry : grid) {
            System.out.println("  " + entry);
        }
    }

    /**
     * Depth-first walk that adds the text of every TextView in layout order; TextView is not a
     * ViewGroup, so the walk stops at each one.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The entries of the home grid's pages, each with the count its badge shows. */
    @SuppressWarnings("unchecked")
    private static void collectGrid(View view, List<String> out) throws Exception {
        // Only RecyclerViews backed by MyNewMenuItemAdapter are read, through their private datas
        // field; renaming that field makes getDeclaredField throw NoSuchFieldException. Children
        // of a matching RecyclerView are not walked.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MyNewMenuItemAdapter) {
            Field datas = MyNewMenuItemAdapter.class.getDeclaredField("datas");
            datas.setAccessible(true);
            for (Map<String, Object> item : (List<Map<String, Object>>) datas.get(((RecyclerView) view).getAdapter())) {
                Object count = item.get(MyNewMenuItemAdapter.COUNT);
                // Each entry prints as "title [code]", plus " badge N" when COUNT holds a value;
                // code 12 with count 3 gives "title [12] badge 3".
                out.add(item.get(MyNewMenuItemAdapter.TITLE) + " [" + item.get(MyNewMenuItemAdapter.CODE) + "]"
                        + (count == null ? "" : " badge " + count));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectGrid(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
