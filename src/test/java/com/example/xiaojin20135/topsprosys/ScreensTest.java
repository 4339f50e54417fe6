/*
 * Signs in a user granted every menu code that the app's menu helper classes declare, then taps
 * each entry of every home-grid page and of every func_ grid on the Function tab and checks the
 * screen each entry opens. grants builds the grant strings by reflection over SYSTEMS. openEach
 * does the tapping: clickable finds the tap target in each cell, and loadedUrl tells web screens
 * from menu screens. collect gathers the Function tab's grids from the window's view tree. The
 * opened screens are counted and spot-checked at the end.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.xiaojin20135.topsprosys.adapter.MyAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every entry of the home grid and of the Function tab opens its screen. */
public class ScreensTest extends AppTestBase {
    /** Each system of the permission answer with the menu helpers whose codes it grants (a code goes to the first). */
    private static final String[][] SYSTEMS = {
            {"crm", "crm.util.CrmMenuHelp", "crm.help.RasHelp", "bid.help.BidMenuHelp", "er.help.ErMenuHelp", "er.help.FunctionErMenuHelp", "plm.activity.PlmMenuHelp"},
            {"hr", "hr.help.HrMenuHelp", "hr.help.HrNewMenuHelp"},
            {"win", "term.TermHelp", "epidemic.EpidemicHelp"},
            {"scm", "logistics.util.LogiHelp"}, {"scrmf", "scrmf.util.ScrmfHelp"},
            {"msp", "mms.MmsHelp", "process.ProcessMcrMenuHelp"},
            {"pm", "projectManage.ProjectManageHelp"}, {"mpm", "mpm.MpmHelp", "sd.SDHelp"},
            {"meet", "record.help.MeetHelp"}, {"isc", "isc.help.IscHelp"}, {"bsp", "bsp.BspHelp"},
            {"bi", "productPrice.ProductMenuHelp"}, {"oms", "oms.model.OmsMenuData"}, {"srm", "srm.model.SRMMenuData"},
            {"oa", "toa.help.OaMenuHelp", "toa.help.FunctionOaMenuHelp", "restaurant.help.RestaurantMenuHelp",
                    "process.ProcessMenuHelp", "carManage.help.CarManageMenuHelp", "baseFragment.help.FlowMenuHelp", "activity.help.MenuHelp"},
    };
    /** Function-tab entries that its listeners have no case for: tapping them opens nothing. */
    private static final List<String> NO_CASE = Arrays.asList("indexRepair");

    @Test // S5, S8: the home grid and the Function tab of a user granted every module
    public void everyEntryOfTheHomeGridAndTheFunctionTabOpensItsScreen() throws Exception {
        // The grants come from the helper classes themselves, so a code added to one of them is
        // granted here without editing the test.
        server.addUser("1001", "secret", "张三", grants());
        // A single flow row is served as the approvelList extra of the boardroom-apply load call,
        // so that screen has a row to show when its entry is opened.
        Map<String, Object> flow = new HashMap<>();
        flow.put("id", 7);
        flow.put("name", "会议室审批");
        server.extra("toa/toaMobileBoardroomApply_loadJson", "approvelList", Collections.singletonList(flow));
        Activity main = signIn("1001", "secret");

        // The lambda yields the pager once findViewById finds it in the main screen.
        ViewPager home = await(() -> main.findViewById(R.id.home_viewpager));
        // The lambda yields null, not 0, while the adapter is missing or empty, so an empty pager
        // is never taken as a count of zero pages.
        int pages = await(() -> home.getAdapter() != null && home.getAdapter().getCount() > 0 ? home.getAdapter().getCount() : null);
        List<String> screens = new ArrayList<>();
        for (int p = 0; p < pages; p++) {
            // The page is selected without smooth scrolling and the main looper is idled, so the
            // pager attaches that page's fragment and builds its view before getView is read
            // below.
            home.setCurrentItem(p, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter is cast to MyAdapter to reach the page's fragment; the grid searched is
            // the menu_item_RV view inside that fragment's view.
            Fragment page = ((MyAdapter) home.getAdapter()).getItem(p);
            screens.addAll(openEach(page.getView().findViewById(R.id.menu_item_RV)));
        }
        // Only entries that opened a screen are counted: headings and NO_CASE entries are skipped
        // by openEach and add nothing to the list.
        assertEquals(36, screens.size());
        // The spot-check goes by simple class name, which ties these entries to activity names,
        // including the web-view screens.
        assertTrue(screens.containsAll(Arrays.asList("ToaMainActivity", "HrMenuActivity", "CrmMenuActivity", "MeetMenuActivity",
                "TerMenuActivity", "RestaurantMenuActivity", "OmsMenuActivity", "SrmMenuActivity", "CdmcWebview", "EhrWebViewActivity")));

        tap(main, "功能中心");
        List<RecyclerView> grids = new ArrayList<>();
        // collect walks the whole window from the decor view and keeps each func_ grid that has an
        // adapter.
        collect(main.getWindow().getDecorView(), grids);
        int entries = 0;
        for (RecyclerView grid : grids) entries += openEach(grid).size();
        // Adding or removing a grid or an entry on the Function tab changes both numbers.
        assertEquals(17, grids.size());
        assertEquals(136, entries);
    }

    /** Taps each entry of the grid and checks the screen it opens; returns the screens' names. */
    private List<String> openEach(RecyclerView grid) throws Exception {
        List<String> opened = new ArrayList<>();
        // The count comes from the adapter on each pass, so it covers all the grid's items, not
        // only the cells on screen.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Only laid-out positions have a view, so each position is scrolled to and the looper
            // idled before findViewByPosition. Without this, cells past the first screenful would
            // come back null.
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View cell = grid.getLayoutManager().findViewByPosition(i);
            // title is the list of title texts turned into one string, and it is used only as the
            // failure message.
            String title = texts(cell, R.id.item_title_TV).toString();
            // The tap target is the first view in the cell that has a click listener, found
            // depth-first; a cell with none, such as a heading, yields null.
            View target = clickable(cell);
            if (target == null || NO_CASE.contains(texts(cell, R.id.item_title_TV).get(0))) continue; // a heading, or no case
            target.performClick();
            // next() gives the activity that the tap started; a null result fails with the entry's
            // title as the message.
            Activity screen = next();
            assertNotNull(title, screen);
            // A screen that loaded a web view is checked by its address, and a screen with a menu
            // grid by having entries; a screen with neither is only counted.
            String url = loadedUrl(screen.getWindow().getDecorView());
            RecyclerView menu = screen.findViewById(R.id.menu_item_RV);
            if (url != null) {
                // A web entry must point under RetroUtil.H5app or be exactly the daily-work
                // address; the failure message carries both the title and the address.
                assertTrue(title + " " + url, url.startsWith(RetroUtil.H5app) || url.equals(RetroUtil.INDEX_WORK_DAILY_URL));
            } else if (menu != null) {
                assertTrue(title, menu.getAdapter().getItemCount() > 0);
            }
            // The simple class name is what the caller counts and spot-checks.
            opened.add(screen.getClass().getSimpleName());
        }
        return opened;
    }

    /** Every code that the menu helpers name, granted in its system under its own code as title. */
    private static String[] grants() throws Exception {
        // system keeps, for each code, the first system that claimed it. A code declared in
        // helpers of two systems is therefore granted once, under whichever system comes first in
        // SYSTEMS.
        Map<String, String> system = new HashMap<>();
        List<String> out = new ArrayList<>();
        for (String[] s : SYSTEMS) {
            for (int i = 1; i < s.length; i++) {
                // Each helper name is relative to the app's package. For example,
                // hr.help.HrMenuHelp loads com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp,
                // and a class that can't be found throws and fails the test.
                Class<?> help = Class.forName("com.example.xiaojin20135.topsprosys." + s[i]);
                // Nested classes are scanned as well as the helper itself.
                List<Class<?>> types = new ArrayList<>(Arrays.asList(help.getDeclaredClasses()));
                types.add(help);
                for (Class<?> type : types) {
                    for (Field f : type.getDeclaredFields()) {
                        // Only static String fields are read, so f.get(null) needs no instance;
                        // instance fields and fields of other types are passed over.
                        if (f.getType() != String.class || !Modifier.isStatic(f.getModifiers())) continue;
                        // setAccessible lets private constants be read too.
                        f.setAccessible(true);
                        String code = (String) f.get(null);
                        // Only values made of index followed by word characters count. A field
                        // holding indexFoo in a helper listed under meet yields
                        // meet:indexFoo=indexFoo, with the code doubling as its title. putIfAbsent
                        // returns non-null for a code already claimed, so that code is not added
                        // again.
                        if (code != null && code.matches("index\\w+") && system.putIfAbsent(code, s[0]) == null) {
                            out.add(s[0] + ":" + code + "=" + code);
                        }
                    }
                }
            }
        }
        // The grants come out in SYSTEMS order, then helper order, then in the field order that
        // reflection returns.
        return out.toArray(new String[0]);
    }

    /** The first view at or under the root that listens for taps, or null. */
    private static View clickable(View v) {
        // The root is checked first, so a cell that is itself clickable is returned as it is.
        if (v.hasOnClickListeners()) return v;
        // The loop condition tests for a ViewGroup on each pass, so a plain view just ends the
        // loop; the first clickable descendant found depth-first wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /** The address that a web view under the root last loaded, or null. */
    private static String loadedUrl(View v) {
        // A WebView counts only when its shadow has recorded a load; otherwise the search goes on
        // into its children.
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) return shadowOf((WebView) v).getLastLoadedUrl();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) v).getChildAt(i));
            if (url != null) return url;
        }
        return null;
    }

    /** The Function tab's grids (ids func_*) under the root. */
    private static void collect(View v, List<RecyclerView> out) {
        // The top byte of an id is its resource package, 0x7f for the app's own resources. The
        // test skips framework ids and View.NO_ID (-1 shifted down gives 0xff) before calling
        // getResourceEntryName, which throws for an id it cannot resolve.
        if (v instanceof RecyclerView && v.getId() >>> 24 == 0x7f && v.getResources().getResourceEntryName(v.getId()).startsWith("func_")
                && ((RecyclerView) v).getAdapter() != null) {
            out.add((RecyclerView) v);
        }
        // The recursion also goes below a matched grid, so nested func_ grids are gathered too.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
