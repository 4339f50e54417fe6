/*
 * Covers the flow-management module end to end against the test server: the pending and handled
 * approval lists, approving a reception flow, its progress and chart, the MCR web entries,
 * receptions with their calendar, and one reception's sub-screens and WeChat group. Each test
 * seeds rows in server tables named after action paths and signs in with the needed grants, most
 * through `flowMenu`. It then moves through screens by tapping labels or menu items, waiting for
 * each answer to reach the view. Assertions read the server's stored rows and the parameters of
 * the last request to an action, so the request names tie the tests to the app's action paths.
 * `reception` and `visit` build the two kinds of seeded list rows.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.mms.McrH5WebViewActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessApproveActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessApproveListActivity;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitCalendarActivity;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitMainActivity;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitMenuActivity;
import com.example.xiaojin20135.topsprosys.process.visit.activity.WechatQueryActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FlowChartActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Flow management: PR1-PR7. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ProcessTest extends AppTestBase {
    // Table behind the approval lists; `reception` seeds into it and PR3 reads back the approved
    // row's state.
    private static final String LIST = "flow/flowMobileOfficeList";

    // PR1 pending flow approvals and PR2 the handled ones, each from its entry of the flow-management menu
    @Test
    public void pendingAndHandledFlowApprovalsAreListed() throws Exception {
        reception(41, "外宾参观接待");
        reception(42, "客户来访接待");
        // Row 43 is moved to state 2, so the pending list holds 41 and 42 and the handled list
        // holds only 43.
        reception(43, "专家交流接待").put("state", 2);
        Activity menu = flowMenu("indexFlowApproval=待办事宜", "indexFlowApprovalHistory=待办历史");
        Activity pending = open(menu, "待办事宜");
        assertTrue(pending instanceof ProcessApproveListActivity);
        // The second row of the two is 42, so the pending list keeps the seeding order.
        assertEquals("客户来访接待", rows(pending.findViewById(R.id.base_rv_list), 2).get(1).get("dispdoctype"));
        // Pending is requested with state "1" and handled with the set "2,3,8"; each check reads
        // the latest list request.
        assertEquals("1", lastRequest("flowMobileOfficeList_myOffApprovalList").get("state"));
        Activity handled = open(menu, "待办历史");
        assertEquals("专家交流接待", rows(handled.findViewById(R.id.base_rv_list), 1).get(0).get("dispdoctype"));
        assertEquals("2,3,8", lastRequest("flowMobileOfficeList_myOffApprovalList").get("state"));
    }

    // PR3 open a reception flow (its reception form) and approve it: recorded, and the list no longer shows it
    @Test
    public void flowDocumentIsOpenedAndApproved() throws Exception {
        reception(41, "外宾参观接待");
        // The detail answer keyed by the flow's id 41 holds the reception, its client list and its
        // trip; the topic is what the screen must show.
        server.seed("flow/flowReceptionApply", row("id", 41, "reception", row("topic", "德国客户参观", "dispapplyuserid", "李四", "state", 1),
                "clientList", Arrays.asList(row("name", "西门子")), "trip", Arrays.asList(row("arrivalcompanytime", "2024-05-07 09:00:00"))));
        Activity menu = flowMenu("indexFlowApproval=待办事宜");
        Activity list = open(menu, "待办事宜");
        // Waiting for the single row keeps the tap from landing on an empty list.
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(list, "外宾参观接待");
        assertTrue(detail instanceof ProcessApproveActivity);
        await(() -> findText(detail.getWindow().getDecorView(), "德国客户参观"));
        ((EditText) detail.findViewById(R.id.approve_opition_ET)).setText("同意接待");
        // The opinion is typed first; approving then sends approvaltype "0" with it, and the
        // screen returns to the list.
        click(detail.findViewById(R.id.approve_btn));
        returnTo(detail, list);
        Map<String, Object> p = lastRequest("flowReceptionApply_approval");
        assertEquals("0", p.get("approvaltype"));
        assertEquals("同意接待", p.get("approvalopinion"));
        // The server marks the approved row state 2, which drops it from the pending list, as the
        // last line checks.
        assertEquals(2, server.rows(LIST).get(0).get("state"));
        rows(list.findViewById(R.id.base_rv_list), 0);
    }

    // PR4 the approval progress of a flow lists its nodes and opens the flow chart
    @Test
    public void flowProgressListsNodesAndOpensTheChart() throws Exception {
        reception(41, "外宾参观接待");
        server.seed("flow/flowReceptionApply", row("id", 41, "reception", row("topic", "德国客户参观")));
        // Two history nodes for source 41, so the progress list must show exactly two rows.
        server.seed("history", row("sourceid", 41, "extendfield2", "提交申请", "dispstate", "同意", "state", 2));
        server.seed("history", row("sourceid", 41, "extendfield2", "行政审批", "dispstate", "待审批", "state", 1));
        Activity list = open(flowMenu("indexFlowApproval=待办事宜"), "待办事宜");
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(list, "外宾参观接待");
        // The title menu item of the detail opens the progress screen; the same item on the
        // progress screen opens the chart.
        shadowOf(detail).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        assertTrue(progress instanceof ProcessApprovalProgressActivity);
        RecyclerView nodes = progress.findViewById(R.id.recycleView_approval);
        await(() -> nodes.getAdapter() != null && nodes.getAdapter().getItemCount() == 2);
        assertEquals("FlowReceptionApply", lastRequest("flowMobileOfficeList_listHistoryRecord").get("sourceType"));
        shadowOf(progress).clickMenuItem(R.id.menu_item_common_title);
        Activity chart = await(AppTestBase::next);
        assertTrue(chart instanceof FlowChartActivity);
        // The chart URL must carry the source id and type and end in a numeric t parameter,
        // matched by the regex since its value varies.
        assertTrue(loadedUrl(chart), loadedUrl(chart).matches(server.baseUrl() + "cbo/cboApprovalFlow_viewDiagram\\.action\\?sourceid=41&sourcetype=FlowReceptionApply&t=\\d+"));
    }

    // PR7 each MCR flow entry opens its page in the MCR web host, on the H5 address of the login's address map
    @Test
    public void mcrEntriesOpenTheirPages() throws Exception {
        // Each MCR entry needs its own grant besides the MCR flow entry, which is granted without
        // `flowMenu`.
        server.addUser("1001", "secret", "张三", "indexMcrFlow=MCR流程", "indexMcrCallHighQuery=高层拜访", "indexExhibition=展会",
                "indexMcrFlowApproval=MCR待办");
        Activity main = signIn("1001", "secret");
        Activity mcr = open(main, "MCR流程");
        // Each pair is an entry label and the path expected after the server's base URL; the
        // approval entry also carries its query string.
        String[][] pages = {{"高层拜访", "mcr/flow/highLevelVisit/list"}, {"展会", "mcr/flow/exhibition/list"},
                {"MCR待办", "mcr/flow/approval/list?isApproval=1&indexApp=0"}};
        for (String[] page : pages) {
            Activity web = open(mcr, page[0]);
            assertTrue(web instanceof McrH5WebViewActivity);
            assertEquals(server.baseUrl() + page[1], loadedUrl(web));
        }
    }

    // PR5 the receptions I host, and the reception calendar: the day's receptions, view-only in "all" mode, mine after switching;
    // all receptions from their own entry
    @Test
    public void receptionsAndTheirCalendar() throws Exception {
        // Two receptions in progress and mine, so both the "mine" list and the day list show two
        // rows.
        visit(61, "德国客户参观");
        visit(62, "日本客户参观");
        Activity menu = flowMenu("indexAdmitFlow=来访接待", "indexAdmitFlowQuery=来访查询");
        Activity receptions = open(menu, "来访接待");
        assertTrue(receptions instanceof VisitMainActivity);
        assertEquals("日本客户参观", rows(receptions.findViewById(R.id.base_rv_list), 2).get(1).get("topic"));
        assertEquals("1", lastRequest("flowReceptionActivity_mobileReceptionList").get("qry_isactivitying"));
        shadowOf(receptions).clickMenuItem(R.id.menu_item_common_title);
        Activity calendar = await(AppTestBase::next);
        assertTrue(calendar instanceof VisitCalendarActivity);
        // The calendar starts in "all" mode, requested with qry_isself "0".
        assertEquals("0", lastRequest("flowReceptionActivity_queryDayOfReception").get("qry_isself"));
        RecyclerView day = calendar.findViewById(R.id.recyclerView);
        rows(day, 2);
        // In "all" mode a tapped row opens nothing and only shows a toast.
        tapRow(calendar, 0);
        assertEquals("此页面不可点击查看详情", ShadowToast.getTextOfLatestToast());
        shadowOf(calendar).clickMenuItem(R.id.menu_item_common_title); // 切换我的
        // Switching to "mine" sends the reception list request again, now with qry_isself "1", and
        // rows there open the reception menu.
        await(() -> "1".equals(lastRequest("flowReceptionActivity_mobileReceptionList").get("qry_isself")));
        rows(day, 2);
        assertTrue(openRow(calendar, 0) instanceof VisitMenuActivity);
        // Counts the list requests made so far, so the next entry can be shown to add exactly one
        // more.
        int listed = sent("flowReceptionActivity_mobileReceptionList", "page").size();
        Activity all = open(menu, "来访查询");
        assertTrue(all instanceof VisitMainActivity);
        assertEquals("日本客户参观", rows(all.findViewById(R.id.base_rv_list), 2).get(1).get("topic"));
        // Opening all receptions must cost exactly one more list request, the count taken above
        // plus one.
        assertEquals(listed + 1, sent("flowReceptionActivity_mobileReceptionList", "page").size());
    }

    // PR6 a reception opened from my receptions: details, its schedule, staff, files, summary and WeChat group (copied), then marked finished
    @Test
    public void receptionShowsItsPartsAndIsMarkedFinished() throws Exception {
        visit(61, "德国客户参观");
        // The reception detail: state 4 with the finish button enabled and client information not
        // hidden, so the finish item and the client name appear.
        server.seed("flow/flowReceptionApply", row("id", 61, "reception", row("id", 61, "topic", "德国客户参观", "state", 4, "dispstate", "接待中",
                "dispapplyuserid", "李四"), "showfinishbutton", 1, "hiddenclientinfo", 0, "clientList", Arrays.asList(row("name", "西门子")),
                "trip", Arrays.asList(row("arrivalcompanytime", "2024-05-07 09:00:00")), "letterList", Arrays.asList(), "formValueList", Arrays.asList()));
        // The reception's activities, staff, preparation lines, attachments and form values each
        // come from their own table, one row apiece.
        server.seed("flow/flowReceptionActivity", row("receptionid", 61, "name", "参观展厅", "place", "一号展厅", "state", 1, "isself", 0));
        server.seed("flow/flowReceptionActivityConfig", row("username", "王五", "usercode", "3003"));
        server.seed("flow/flowReceptionReadyLine", row("receptionid", 61, "content", "布置展厅", "dispdeptids", "行政部", "mobile", "13900000001"));
        server.seed("cbo/cboAttachment", row("sourceid", 61, "sourcetype", "FlowReceptionApply", "displayname", "接待方案.docx", "filetype", ".docx"));
        server.seed("flow/flowDynamicFormValue", row("sourceid", 61, "sourcetype", "ReceptionSummary", "componentlabel", "接待效果", "value", "良好"));
        // A form value with componentcode "WeChatName" holds the group name the WeChat screen
        // shows and copies.
        server.seed("flow/flowDynamicFormValue", row("sourceid", 61, "sourcetype", "FlowReceptionApply", "componentcode", "WeChatName", "value", "德国客户接待群"));
        Activity receptions = open(flowMenu("indexAdmitFlow=来访接待"), "来访接待");
        rows(receptions.findViewById(R.id.base_rv_list), 1);
        server.latency(500); // the reception screen fills its menu on its first frame, before the answer
        Activity reception = open(receptions, "德国客户参观");
        server.latency(0);
        assertTrue(reception instanceof VisitMenuActivity);
        View page = reception.getWindow().getDecorView();
        await(() -> findText(page, "西门子"));
        assertEquals("接待中", ((TextView) reception.findViewById(R.id.tv_dispstate)).getText().toString());

        // Each sub-screen is started from the reception screen and read as the next started
        // activity; the reception stays open behind them.
        click(reception.findViewById(R.id.ll_activity));
        Activity tasks = await(AppTestBase::next);
        assertEquals("参观展厅", rows(tasks.findViewById(R.id.base_rv_list), 1).get(0).get("name"));
        click(reception.findViewById(R.id.ll_staff_info_query));
        assertEquals("王五", rows(await(AppTestBase::next).findViewById(R.id.base_rv_list), 1).get(0).get("username"));
        // the preparation list heads its first row's group, and still does when pulled again
        click(reception.findViewById(R.id.ll_upcoming_activity));
        Activity ready = await(AppTestBase::next);
        await(() -> findText(ready.getWindow().getDecorView(), "13900000001"));
        // Editing the server row and then pulling to refresh must show the new number, proving the
        // refresh reloads rather than reuses the first answer.
        server.rows("flow/flowReceptionReadyLine").get(0).put("mobile", "13900000002");
        pull(ready.findViewById(R.id.base_swipe_refresh_lay));
        await(() -> findText(ready.getWindow().getDecorView(), "13900000002"));
        // The group heading joins the line's content with its department in brackets.
        assertNotNull(findText(ready.getWindow().getDecorView(), "布置展厅(行政部)"));
        click(reception.findViewById(R.id.ll_meet_record));
        Activity files = await(AppTestBase::next);
        await(() -> findText(files.getWindow().getDecorView(), "接待方案.docx"));
        click(reception.findViewById(R.id.ll_summary));
        assertEquals("接待效果", rows(await(AppTestBase::next).findViewById(R.id.base_rv_list), 1).get(0).get("componentlabel"));
        click(reception.findViewById(R.id.ll_wechat_query));
        Activity wechat = await(AppTestBase::next);
        await(() -> findText(wechat.getWindow().getDecorView(), "德国客户接待群"));
        // Copying must put the group name on the clipboard as the primary clip's first item.
        click(wechat.findViewById(R.id.btn_copy));
        ClipboardManager clip = (ClipboardManager) wechat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("德国客户接待群", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The finish item is clicked only once the toolbar menu has items.
        await(() -> ((Toolbar) reception.findViewById(R.id.toolbar)).getMenu().size() > 0);
        shadowOf(reception).clickMenuItem(R.id.menu_item_common_title); // 接待完成
        confirmDialog();
        // Finishing sends an update with dataMap.state "9"; a second dialog confirms success
        // before the screen returns to the list.
        assertEquals("9", await(() -> lastRequest("flowReceptionApply_update")).get("dataMap.state"));
        confirmDialog(); // 处理成功
        returnTo(reception, receptions);
    }

    // PR6, WeChat group: a reception without a group name gets one, and a second edit on the same screen updates that record
    @Test
    public void wechatGroupSavedTwiceIsUpdatedTheSecondTime() throws Exception {
        visit(61, "德国客户参观");
        // The same reception as in PR6, but with no WeChat group form value, so the first save
        // must insert one.
        server.seed("flow/flowReceptionApply", row("id", 61, "reception", row("id", 61, "topic", "德国客户参观", "state", 4, "dispstate", "接待中",
                "dispapplyuserid", "李四"), "showfinishbutton", 1, "hiddenclientinfo", 0, "clientList", Arrays.asList(row("name", "西门子")),
                "trip", Arrays.asList(row("arrivalcompanytime", "2024-05-07 09:00:00")), "letterList", Arrays.asList(), "formValueList", Arrays.asList()));
        Activity receptions = open(flowMenu("indexAdmitFlow=来访接待"), "来访接待");
        rows(receptions.findViewById(R.id.base_rv_list), 1);
        server.latency(500); // as in PR6: the reception screen fills its menu before the answer
        Activity reception = open(receptions, "德国客户参观");
        server.latency(0);
        await(() -> findText(reception.getWindow().getDecorView(), "西门子"));
        click(reception.findViewById(R.id.ll_wechat_query));
        Activity wechat = await(AppTestBase::next);
        // The screen saves through the method that its last list answer chose (insert, then update).
        java.lang.reflect.Field method = WechatQueryActivity.class.getDeclaredField("methodName");
        method.setAccessible(true);
        await(() -> !"".equals(method.get(wechat)));
        click(wechat.findViewById(R.id.iv_edit));
        ((EditText) dialogWith(R.id.et_name).findViewById(R.id.et_name)).setText("德国客户接待群");
        confirmDialog();
        // Waits for the inserted record to exist on the server and keeps its id for the later
        // comparison.
        Object id = await(() -> server.rows("flow/flowDynamicFormValue").isEmpty() ? null : server.rows("flow/flowDynamicFormValue").get(0).get("id"));
        // Only once the screen has switched to the update action can the second edit be made, or
        // it would insert again.
        await(() -> RetroUtil.flowDynamicFormValue_update.equals(method.get(wechat))); // the saved record is read back
        click(wechat.findViewById(R.id.iv_edit));
        ((EditText) dialogWith(R.id.et_name).findViewById(R.id.et_name)).setText("德国客户二群");
        confirmDialog();
        Map<String, Object> update = await(() -> lastRequest("flowDynamicFormValue_update"));
        assertEquals("德国客户二群", update.get("dataMap.value"));
        // Both ids go through Double so "5" and "5.0" compare equal; the update must target the
        // record the insert created.
        assertEquals(Double.valueOf(String.valueOf(id)), Double.valueOf(String.valueOf(update.get("dataMap.id"))));
        // Exactly one insert was sent over both saves.
        assertEquals(1, sent("flowDynamicFormValue_insert", "dataMap.value").size());
    }

    // ---- helpers

    /** Signs in with flow management and these of its entries granted, and opens its menu from the home grid. */
    private Activity flowMenu(String... entries) throws Exception {
        // The copy has one slot more than the entries, and the flow-management grant fills it; for
        // example {"indexFlowApproval=…"} becomes that entry followed by "indexFlowManage=流程管理".
        String[] grants = Arrays.copyOf(entries, entries.length + 1);
        grants[entries.length] = "indexFlowManage=流程管理";
        server.addUser("1001", "secret", "张三", grants);
        Activity main = signIn("1001", "secret");
        return open(main, "流程管理");
    }

    /** A pending reception flow in the approval list (jobs.md §0.2 rows). */
    private Map<String, Object> reception(int sourceid, String title) {
        // The row carries the mobile form name and the approval and data action paths along with
        // its display fields; PR3's approval request is made to flowReceptionApply_approval.
        return server.seed(LIST, row("state", 1, "sourceid", sourceid, "sourcetype", "FlowReceptionApply", "doctype", "FlowReceptionApply",
                "dispdoctype", title, "username", "李四", "usercode", "2002", "dispdeptcode", "市场部", "extendfield2", "行政审批",
                "docdate", "2024-05-06 09:00:00", "mobileform", "visitFlowMobileApproval",
                "approvalaction", "../flow/flowReceptionApply_approval.action", "mobiledataaction", "flow/flowReceptionApply_mobileLoadInfo.action"));
    }

    /** A reception of the list of flow/flowReceptionActivity (in progress and mine: no flags that narrow it). */
    private Map<String, Object> visit(int id, String topic) {
        // receptionid 0 and dispstate "接待中" are the same for every seeded visit; only id and topic
        // vary.
        return server.seed("flow/flowReceptionActivity", row("id", id, "applyuserid", 7, "topic", topic, "clienttype", "外资客户",
                "dispapplyuserid", "李四", "dispapplydeptid", "市场部", "dispstate", "接待中", "receptionid", 0, "arrivalcompanytime", "2024-05-07 09:00:00"));
    }
}
