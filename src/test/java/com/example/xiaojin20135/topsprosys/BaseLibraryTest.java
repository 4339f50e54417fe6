/*
 * Tests the base library's shared behaviour through real screens: each test puts rows or a fixed
 * reply file on the server from AppTestBase, builds an activity directly with Robolectric, then
 * waits with await while the main looper runs until the reply has reached the view. The server
 * records every request, so tests assert on what was sent (approvalRequest, the request check in
 * callbackNameWithoutMethodIsTolerated) as well as on what is shown. The helpers open, search,
 * item, alertMessage and map are private to this class; map keeps key order.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrSubmoduleActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsLtcHistoryListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaSubmoduleActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The base library's rules that every job rests on: the callback by name, paging, and the approve flow's result. */
public class BaseLibraryTest extends AppTestBase {
    /**
     * The goods search path without its ".json" suffix: seed takes it as is, while file needs the
     * suffix added, as the failing-reply test does.
     */
    private static final String GOODS_SEARCH = "toa/toaMobileItemsFile_refList";

    // ---- callback by name (the goods searches of OA and HR name toaItemsFile_refList)

    @Test
    public void namedCallbackGetsTheSuccessfulReply() throws Exception {
        server.seed(GOODS_SEARCH, map("itemname", "A4打印纸", "name", "A4打印纸"));
        // The OA goods screen and the HR performance screen both run the same search, so each one
        // must show the single seeded row.
        for (Activity screen : new Activity[]{open(ToaSubmoduleActivity.class, "codeName", "indexGoods", "title", "办公用品"),
                open(HrSubmoduleActivity.class, "codeName", "indexEhrPerformance", "title", "个人绩效")}) {
            RecyclerView found = search(screen, "A4");
            // The reply arrives on another thread, so the adapter is only read after await has
            // seen it hold one item.
            await(() -> found.getAdapter().getItemCount() == 1);
            assertEquals("A4打印纸", item(found, 0).get("itemname"));
        }
    }

    @Test
    public void failingReplyReachesRequestErrorWithTheServersMessage() throws Exception {
        // A fixed file replaces the seeded list for this path, so the reply reports failure and
        // carries the message that the alert must show.
        server.file(GOODS_SEARCH + ".json", map("actionResult", map("success", false, "message", "物品库正在维护")));
        Activity goods = open(ToaSubmoduleActivity.class, "codeName", "indexGoods", "title", "办公用品");
        RecyclerView found = search(goods, "A4");
        assertEquals("物品库正在维护", await(BaseLibraryTest::alertMessage));
        // The failing reply adds no rows, so the found list stays empty.
        assertEquals(0, found.getAdapter().getItemCount());
    }

    @Test
    public void callbackNameWithoutMethodIsTolerated() throws Exception {
        server.seed(GOODS_SEARCH, map("itemname", "A4打印纸", "name", "A4打印纸"));
        ToaSubmoduleActivity goods = open(ToaSubmoduleActivity.class, "codeName", "indexGoods", "title", "办公用品");
        // The callback name matches no method; the request must still reach the server and the
        // screen must stay open.
        goods.tryToGetData(RetroUtil.toaUrl + RetroUtil.toaItemsFile_refList, "toaItemsFile_noSuchList", new HashMap());
        // The progress dialog closes once the reply has been handled, so the request log is
        // complete after this wait.
        await(() -> !BaseActivity.progressDialog.isShowing());
        assertTrue(server.requests().stream().anyMatch(r -> r.get("path").equals(GOODS_SEARCH + ".json")));
        assertFalse(goods.isFinishing());
    }

    // ---- paging (the LTC history list of MMS: 20 rows a page, the list from result.dataList)

    @Test
    public void firstPageShowsRowsLoadMoreAppendsAndPullToRefreshReplaces() throws Exception {
        // 25 rows give one full page of 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) {
            server.seed("server/ltc/mlmowform", map("latestphase", "阶段" + i, "dispstate", "审批中", "username", "张三", "usercode", "1001", "state", 1));
        }
        Activity history = open(MmsLtcHistoryListActivity.class, "subCodeName", "indexMmsLtcApplyHistory", "subTitle", "营销战役申请历史");
        RecyclerView list = (RecyclerView) history.findViewById(R.id.base_rv_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        await(() -> adapter.getData().size() == 20);
        // Rows come back newest first, so row 0 of the first page is 阶段25 and the first page ends
        // at 阶段6.
        assertEquals("阶段25", ((Map) adapter.getData().get(0)).get("latestphase")); // asked newest (highest id) first

        // Scrolling to the last row triggers load more; the second page holds 阶段5 to 阶段1, so index
        // 20 is 阶段5.
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 25);
        assertEquals("阶段5", ((Map) adapter.getData().get(20)).get("latestphase"));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) history.findViewById(R.id.base_swipe_refresh_lay);
        list.scrollToPosition(0);
        // pull calls the screen's refresh listener directly; the reload of page one replaces all
        // 25 rows with 20, which the next wait checks.
        pull(refresh);
        await(() -> adapter.getData().size() == 20);
        assertEquals("阶段25", ((Map) adapter.getData().get(0)).get("latestphase"));
    }

    // ---- the approve flow (a CRM office-goods approval on MyApproveActivity)

    @Test
    public void approveSendsTheApprovalAndFinishesWithResultOk() throws Exception {
        Activity approval = openApproval();
        approval.findViewById(R.id.approve_btn).performClick();
        await(approval::isFinishing);
        Map<String, Object> sent = approvalRequest();
        // The request carries the approval node id from the row's id, 501.0 in the extra, sent as
        // "501".
        assertEquals("0", sent.get("approvalType"));
        assertEquals("501", sent.get("approvalNodeInstanceId"));
        assertEquals(Activity.RESULT_OK, shadowOf(approval).getResultCode());
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedApprovalBringsTheButtonsBack() throws Exception {
        server.file("toa/toaMobileOfficeGoodsApply_approve.json", map("actionResult", map("success", false, "message", "该节点已被处理")));
        Activity approval = openApproval();
        Button approve = (Button) approval.findViewById(R.id.approve_btn);
        approve.performClick();
        // The buttons are disabled while the approval is in flight; after the failure reply both
        // must be enabled again and the screen stays open.
        assertFalse(approve.isEnabled());
        assertEquals("该节点已被处理", await(BaseLibraryTest::alertMessage));
        assertTrue(approve.isEnabled());
        assertTrue(approval.findViewById(R.id.un_approve_btn).isEnabled());
        assertFalse(approval.isFinishing());
    }

    // ---- helpers

    private Activity openApproval() {
        // The seeded approval row has the same id and source id as the row handed to the screen.
        server.seed("mis/appApproval", map("id", 501, "sourceid", 77, "state", 1));
        Map<String, Object> row = map("id", 501.0, "sourceId", 77.0, "state", 1.0, "sourceType", "ToaOfficeGoodsApply",
                "approvalAction", "../toa/toaMobileOfficeGoodsApply_approve.action",
                "mobileDataAction", "toa/toaMobileOfficeGoodsApply_loadMobilePageInfo.action", "mobileForm", "officeGoodsPage");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyApproveActivity.class);
        // The cast is needed so the map goes in as a Serializable extra under the key "map".
        intent.putExtra("map", (Serializable) row);
        return Robolectric.buildActivity(MyApproveActivity.class, intent).setup().get();
    }

    private Map<String, Object> approvalRequest() {
        for (Map<String, Object> r : server.requests()) {
            // Only the first request to this exact path, with its ".json" suffix, is returned.
            if (r.get("path").equals("toa/toaMobileOfficeGoodsApply_approve.json")) {
                return (Map<String, Object>) r.get("params");
            }
        }
        throw new AssertionError("no approval sent");
    }

    /**
     * Extras come in pairs of name and string value; an odd count throws on the missing value.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the search bar of a sub-module screen and types the text; returns the list of found items. */
    private static RecyclerView search(Activity screen, String text) {
        // Tapping search_show reveals the search bar; setQuery passes false, so no submit is sent.
        screen.findViewById(R.id.search_show).performClick();
        ((SearchView) screen.findViewById(R.id.plan_search_view)).setQuery(text, false);
        return (RecyclerView) screen.findViewById(R.id.sub_search_recycle);
    }

    private static Map item(RecyclerView list, int position) {
        return (Map) ((BaseQuickAdapter) list.getAdapter()).getItem(position);
    }

    /** The message of the alert dialog on screen, or null. */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returning null for a dialog that is not a showing AppCompat alert makes await keep
        // polling.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Map<String, Object> map(Object... kv) {
        // A LinkedHashMap keeps the keys in the order given, unlike the HashMap that
        // AppTestBase.row builds.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
