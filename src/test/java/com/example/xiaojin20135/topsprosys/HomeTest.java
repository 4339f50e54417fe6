/*
 * Drives the home screen through the test server. Each test registers a user whose grant strings,
 * mostly in a "system:key=title" form, decide which module entries the home grid shows, then signs
 * in and waits for the pager's grid, the notice flipper or a badge. Assertions read titles from
 * the grid cells, the pager's page count before and after a refresh, the page indicator, and the
 * requests the server recorded. The two helpers seed notice rows and pending rows into named
 * server collections before sign-in, so the data is there when the screen asks for it.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.activity.FileGGReadActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/** S5 module permissions build the home grid, S8 home notices, S9 badge counts on the grid. */
public class HomeTest extends AppTestBase {

    @Test
    public void grantedModulesAndOaFillTheHomeGrid() throws Exception {
        // Two module grants, each written as system, entry key and the title the grid cell shows.
        server.addUser("1001", "secret", "张三", "win:indexTerm=终端管理", "meet:indexMeet=会议管理");
        Activity main = signIn("1001", "secret");
        RecyclerView grid = homeGrid(main);
        List<String> titles = new ArrayList<>();
        // Titles are read only from the cells laid out as children of the first page's grid.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_title_TV)).getText().toString());
        }
        // The two granted modules plus the OA entry make three items in the adapter.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(titles.toString(), titles.contains("终端管理"));
        assertTrue(titles.toString(), titles.contains("会议管理"));
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.indexToaMobile)));
    }

    @Test
    public void homeGridShrinksToOnePageWhenAModuleIsWithdrawn() throws Exception {
        // Nine grants, together with the OA entry, need two pages of the pager; keeping the first
        // seven later is enough to fit one page.
        String[] nine = {"win:indexTerm=终端管理", "meet:indexMeet=会议管理", "crm:indexCrm=订单管理", "crm:indexBid=招投标",
                "msp:indexMms=营销管理", "bi:indexBi=销售BI", "isc:indexISC=内部订单", "win:indexEpidemic=疫情防控", "indexRestaurant=员工餐厅"};
        server.addUser("1001", "secret", "张三", nine);
        Activity main = signIn("1001", "secret");
        homeGrid(main);
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.home_viewpager);
        // The pager's adapter is filled after sign-in, so its page count is polled rather than
        // read at once.
        await(() -> pager.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicator).getVisibility());
        // the last module is withdrawn, and the user pulls the home screen down to refresh it
        server.addUser("1001", "secret", "张三", Arrays.copyOf(nine, 7));
        // The refresh listener is read by reflection from the SwipeRefreshLayout's field and
        // called directly, which runs the same refresh a pull-down gesture would trigger.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.refreshLayout))).onRefresh();
        // Once the refresh has re-read the seven grants, the pager drops to a single page.
        await(() -> pager.getAdapter().getCount() == 1);
        // one page: the page dots are taken away
        assertEquals(View.GONE, main.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void noticesShowInTheFlipperAndMoreOpensTheList() throws Exception {
        // The notice grant alone is enough for the notice strip; two notices are seeded before
        // sign-in.
        server.addUser("1001", "secret", "张三", "indexTransferNotice=公告");
        notice("放假通知");
        notice("安全公告");
        Activity main = signIn("1001", "secret");
        // The flipper is only accepted once it holds both notices, since it is filled after the
        // notice reply arrives.
        ViewFlipper flipper = await(() -> {
            ViewFlipper f = main.findViewById(R.id.filpper);
            return f != null && f.getChildCount() == 2 ? f : null;
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_gg_ll).getVisibility());
        assertTrue(texts(flipper, R.id.file).containsAll(Arrays.asList("放假通知", "安全公告")));
        // The "more" control opens the full notice list screen.
        main.findViewById(R.id.home_ggmore_RL).performClick();
        Activity list = await(AppTestBase::next);
        assertTrue(list instanceof FileGGReadActivity);
        RecyclerView rows = list.findViewById(R.id.base_rv_list);
        // The list screen loads its rows on its own, so the wait ends when the quick adapter's
        // data reaches the two seeded notices.
        await(() -> rows.getAdapter() != null && ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 2);
    }

    @Test
    public void pendingItemsShowAsTheModuleBadge() throws Exception {
        server.addUser("1001", "secret", "张三", "win:indexTerm=终端管理", "win:indexTermApproval=终端审批");
        // Three pending rows in the terminal list collection should show as a badge of 3 on the
        // terminal management entry.
        pending("term/termMobileList", 3);
        Activity main = signIn("1001", "secret");
        RecyclerView grid = homeGrid(main);
        // The badge is polled because the count arrives after the grid is first drawn.
        await(() -> badgeOf(grid, "终端管理") == 3);
    }

    @Test
    public void moduleNotGrantedGetsNoEntryAndNoCountRequest() throws Exception {
        server.addUser("1001", "secret", "张三", "win:indexTerm=终端管理", "win:indexTermApproval=终端审批");
        pending("term/termMobileList", 2);
        Activity main = signIn("1001", "secret");
        RecyclerView grid = homeGrid(main);
        // Two pending rows give a badge of 2 under the same two grants.
        await(() -> badgeOf(grid, "终端管理") == 2);
        // With these two grants the grid holds two items, so the approval grant does not show as a
        // cell of its own.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Every request the server recorded is scanned; none may carry an EpiDocType parameter, as
        // the epidemic module is left out of this user's grants.
        for (Map<String, Object> r : server.requests()) {
            assertFalse(String.valueOf(r), String.valueOf(r.get("params")).contains("EpiDocType"));
        }
    }

    // ---- helpers

    /** The first page of the home grid, once it holds its entries. */
    private static RecyclerView homeGrid(Activity main) throws Exception {
        // The lambda yields null until the pager exists and its first grid has an adapter and at
        // least one child, so callers get a grid whose cells can already be read.
        return await(() -> {
            View pager = main.findViewById(R.id.home_viewpager);
            // findViewById on the pager searches its pages and returns the first grid it finds.
            RecyclerView rv = pager == null ? null : pager.findViewById(R.id.menu_item_RV);
            return rv != null && rv.getAdapter() != null && rv.getChildCount() > 0 ? rv : null;
        });
    }

    /**
     * Seeds one notice into the file collection: type 2, unread and not forced to be read, which
     * is the kind the home flipper shows. Agreements in the HR tests use type 7 in the same
     * collection.
     */
    private void notice(String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("type", 2);
        row.put("name", name);
        row.put("username", "行政部");
        row.put("docdate", "2024-05-06 09:00:00");
        row.put("readstate", 0);
        row.put("readforce", 0);
        // Each call adds one more row, so two calls give the flipper two children.
        server.seed("file/fileManage", row);
    }

    /**
     * Seeds n rows into the given collection, each pending (state 1) with its own source id
     * counting up from 500; for n = 3 the ids are 500, 501 and 502.
     */
    private void pending(String collection, int n) {
        for (int i = 0; i < n; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("state", 1);
            row.put("sourceid", 500 + i);
            server.seed(collection, row);
        }
    }
}
