/*
 * Drives the ISC, SRM, OMS, BSP and document-centre screens against server, which each test fills
 * with rows before signing in through signInWith. signInWith registers user 1001 with the grants
 * that expose the needed menu entries. Tests then open grid entries, list rows and web pages
 * through the AppTestBase helpers. They check both what the screens show and which requests
 * reached server, reading the parameters with lastRequest or the whole request with lastCall. The
 * private helpers build the seeded rows: approval for pending approval nodes, bill for submitted
 * ISC documents with a detail form, and message for unread messages to 1001.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.xiaojin20135.topsprosys.activity.CdmcWebview;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.isc.IscApproveActivity;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentRecycleFragment;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The smaller systems: ISC (internal orders), BSP (suggestions), OMS (order management), SRM (procurement), CDMC/BPA (document centres). */
public class SystemsTest extends AppTestBase {

    // ISC1: the pending count on the home grid; an approval opens its form, a reject needs an opinion, progress and flow page, approve (PUT), history
    @Test
    public void iscApprovalOpensShowsProgressAndApproves() throws Exception {
        // server.seed returns the stored row with its assigned id; the bill's id ties it to the
        // history row and the approval node below.
        Map<String, Object> bill = server.seed("isc-service/idm/idmApplyBill", ProjectTest.form("单据编号：", "IDM-001", "申请人：", "李四"));
        // This history row is the single line the progress screen later waits for.
        server.seed("history", row("sourceid", bill.get("id"), "state", 2, "approvalopinion", "请部门审核"));
        Map<String, Object> node = approval("isc-service/app/appapproval/IscMobileDocType", "内部订单申请", bill.get("id"), "idm/idmApplyBill");
        // A second pending node of another document type makes the home badge 2 rather than 1.
        approval("isc-service/app/appapproval/IscMobileDocType", "核销申请", 996, "idm/chargeoffbill");
        // Each grant has the form module:key=label, and the label is the text the test taps to
        // open that entry.
        Activity main = signInWith("isc:indexISC=内部订单", "isc:indexIscApproval=我的待办", "isc:indexIscApprovalHistory=办理历史");
        await(() -> badgeOf(homeMenuGrid(main), "内部订单") == 2);
        Activity menu = open(main, "内部订单");
        Activity pending = open(menu, "我的待办");
        await(() -> listRows(pending) == 2);
        // The pending list asks for state 1, the state that approval gives the seeded nodes.
        assertEquals("1", lastRequest("app/appapproval/myApprovalList").get("state"));
        Activity approve = ProjectTest.openRow(pending, "内部订单申请");
        assertTrue(approve instanceof IscApproveActivity);
        await(() -> findText(approve.getWindow().getDecorView(), "IDM-001"));
        // The detail form is loaded by the bill's id, not by the approval node's id.
        assertEquals(String.valueOf(bill.get("id")), lastRequest("idm/idmApplyBill/loadMobilePageInfo").get("id"));

        // Rejecting with an empty opinion must only raise the input-opinion toast and send no
        // approval request.
        approve.findViewById(R.id.un_approve_btn).performClick();
        assertEquals(approve.getString(R.string.inputOpinion), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("idm/idmApplyBill/approval"));

        // The title-bar menu item opens the progress activity; on that screen the same item opens
        // the flow web page.
        shadowOf(approve).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        RecyclerView lines = progress.findViewById(R.id.recycleView_approval);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        shadowOf(progress).clickMenuItem(R.id.menu_item_common_title);
        String flow = loadedUrl(await(AppTestBase::next));
        // The flow address carries the bill id, the source type and the token part after the first
        // space of MEETAuthorization, so "Bearer abc" gives abc.
        assertTrue(flow, flow.startsWith(server.baseUrl() + "approval/history/mobile?sourceId=" + bill.get("id") + "&sourceType=IdmApplyBill&token="
                + BookSpUtils.get("MEETAuthorization", "").split(" ")[1]));

        ((EditText) approve.findViewById(R.id.approve_opition_ET)).setText("同意");
        approve.findViewById(R.id.approve_btn).performClick();
        // Approving finishes the form with RESULT_OK; lastCall is used here because the HTTP
        // method is checked as well as the parameters.
        await(approve::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());
        Map<String, Object> put = lastCall("idm/idmApplyBill/approval");
        assertEquals("PUT", put.get("method"));
        // nodeinsid must carry the approval node's id, not the bill's id.
        assertEquals(String.valueOf(node.get("id")), ((Map) put.get("params")).get("nodeinsid"));
        Activity done = open(menu, "办理历史");
        // The history reflects the approval on server: one row whose opinion is the text just
        // typed.
        await(() -> listRows(done) == 1 && "同意".equals(ProjectTest.listData(done).get(0).get("approvalopinion")));
    }

    // ISC2: my order applications (and charge-offs apart) are listed from their own paths; one opens read-only on its detail
    @Test
    public void iscMyOrderApplicationsAreListedAndOpenReadOnly() throws Exception {
        // Two order bills and one charge-off bill are stored under separate paths, so the order
        // list must show exactly two rows.
        Map<String, Object> order = bill("isc-service/idm/idmApplyBill", "DD-001");
        bill("isc-service/idm/idmApplyBill", "DD-002");
        bill("isc-service/idm/chargeoffbill", "HX-001");
        Activity main = signInWith("isc:indexISC=内部订单", "isc:indexISCSubmit=我的单据", "isc:indexIdmOrderApplyHistory=订单申请",
                "isc:indexIdmChargeOffApplyHistory=核销申请");
        Activity orders = open(open(open(main, "内部订单"), "我的单据"), "订单申请");
        await(() -> listRows(orders) == 2);
        // The list is fetched from its first page.
        assertEquals("1", lastRequest("idm/idmApplyBill/queryIdmApplyAPPList").get("currentPage"));
        Activity doc = ProjectTest.openRow(orders, "DD-001");
        // bill writes "SO-" plus the docno into the form's source-number field, so seeing that
        // text proves the detail page loaded.
        await(() -> findText(doc.getWindow().getDecorView(), "SO-DD-001"));
        assertEquals(String.valueOf(order.get("id")), lastRequest("idm/idmApplyBill/loadMobilePageInfo").get("id"));
        // A document opened from my own applications is read-only and has no approve button.
        assertNull(doc.findViewById(R.id.approve_btn));
    }

    // ISC2: a detail row without its link field (extendfield3) shows its title and value as plain text
    @Test
    public void iscDetailRowWithoutItsLinkFieldIsShown() throws Exception {
        Map<String, Object> order = bill("isc-service/idm/idmApplyBill", "DD-003");
        ((java.util.List<java.util.List<Map>>) order.get("mainTableList")).get(0).get(0).remove("extendfield3");
        Activity main = signInWith("isc:indexISC=内部订单", "isc:indexISCSubmit=我的单据", "isc:indexIdmOrderApplyHistory=订单申请");
        Activity orders = open(open(open(main, "内部订单"), "我的单据"), "订单申请");
        Activity doc = ProjectTest.openRow(orders, "DD-003");
        // Both the row's title and its value must still appear.
        await(() -> findText(doc.getWindow().getDecorView(), "单据编号："));
        await(() -> findText(doc.getWindow().getDecorView(), "DD-003"));
    }

    // SRM1: the to-do count of the procurement platform shows on the home grid and on its menu; the to-do page opens with the login's SRM token
    @Test
    public void srmTodoCountShowsAndTheTodoPageGetsTheToken() throws Exception {
        // Two process rows give the SRM to-do count of 2.
        server.seed("api/srm-base/appProcess", row("name", "采购订单审批"));
        server.seed("api/srm-base/appProcess", row("name", "供应商准入"));
        Activity main = signInWith("srm:indexSrm=采购平台");
        await(() -> badgeOf(homeMenuGrid(main), "采购平台") == 2);
        // The count request carries the signed-in user's code.
        assertEquals("1001", lastRequest("api/srm-base/appProcess/todoCount").get("userName"));
        Activity menu = open(main, "采购平台");
        // The menu's grid can be absent right after the activity starts, so it is awaited before
        // its badges are read.
        RecyclerView grid = await(() -> menu.findViewById(R.id.menu_item_RV));
        await(() -> badgeOf(grid, "我的待办") == 2);
        Activity todo = open(menu, "我的待办");
        assertTrue(todo instanceof H5WebViewActivity);
        // The to-do page address ends with the token part after the space in MEETAuthorization.
        String token = BookSpUtils.get("MEETAuthorization", "").split(" ")[1];
        assertEquals(server.baseUrl() + "todo?token=" + token, loadedUrl(todo));
    }

    // OMS1: the pending count on the home grid and the menu; an approval opens its page, which approves and leaves; the history search refuses an end before the start
    @Test
    public void omsApprovalOpensItsPageAndHistorySearchChecksDates() throws Exception {
        // Each node's mobiledataaction becomes its page path, and sourceid is added to the page's
        // query.
        server.seed("oms-service/app/appapproval/OmsMobileDocType", row("id", "7001", "state", 1, "sourceid", "501", "dispdoctype", "发货申请",
                "mobiledataaction", "/isc/shipmentApply/approvalPage", "username", "李四", "usercode", "1002", "extendfield2", "经理审批"));
        server.seed("oms-service/app/appapproval/OmsMobileDocType", row("id", "7002", "state", 1, "sourceid", "502", "dispdoctype", "发票申请",
                "mobiledataaction", "/isc/invoiceApply/approvalPage", "username", "王五", "usercode", "1003"));
        Activity main = signInWith("oms:indexOms=订单管理", "oms:indexOmsApproval=我的待办", "oms:indexOmsApprovalHistory=办理历史");
        await(() -> badgeOf(homeMenuGrid(main), "订单管理") == 2);
        Activity menu = open(main, "订单管理");
        RecyclerView grid = await(() -> menu.findViewById(R.id.menu_item_RV));
        await(() -> badgeOf(grid, "我的待办") == 2);
        Activity pending = open(menu, "我的待办");
        Activity page = ProjectTest.openRow(pending, "发货申请");
        // The address is RetroUtil.H5app plus mobiledataaction, then the node id, the source id
        // and needApprove=true, here 7001 and 501.
        assertEquals(RetroUtil.H5app + "/isc/shipmentApply/approvalPage?id=7001&sourceid=501&needApprove=true", loadedUrl(page));
        // Calls the JavaScript bridge the way the web page would, passing a callback stub; the
        // page then leaves with RESULT_OK.
        callBridge(page, "app.approvalLeavePageAndRefresh", "{\"_dscbstub\":\"cb\"}");
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        Activity history = open(menu, "办理历史");
        // Tapping the search field opens the filter dialog that holds the two date fields.
        history.findViewById(R.id.et_search_info).performClick();
        Dialog filter = dialogWith(R.id.et_start_doc_date);
        pickDate(filter.findViewById(R.id.et_start_doc_date), "2024-05-10");
        EditText end = filter.findViewById(R.id.et_end_doc_date);
        // An end before the start is refused with a toast, and the end field stays empty.
        pickDate(end, "2024-05-01");
        assertEquals("请选择结束日期大于开始日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", end.getText().toString());
        View ok = findText(filter.getWindow().getDecorView(), history.getString(R.string.ok));
        while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
        click(ok);
        // The search must carry the chosen start, an empty end and the handled states 2,3,8.
        await(() -> server.requests().stream().map(r -> (Map) r.get("params"))
                .anyMatch(q -> "2024-05-10".equals(q.get("qry_startdocdate")) && "2,3,8".equals(q.get("state")) && "".equals(q.get("qry_enddocdate"))));
    }

    // OMS2: the OMS business pages open on their addresses, from the OMS menu and from the Function tab
    @Test
    public void omsBusinessPagesOpenOnTheirAddresses() throws Exception {
        Activity main = signInWith("oms:indexOms=订单管理", "oms:indexOmsShipment=常规发货", "oms:indexOmsOrderBoard=订单看板", "oms:indexOmsStaffPost=人岗维护");
        Activity menu = open(main, "订单管理");
        // The menu grid's first group must include the three headings that the OMS menu always
        // builds.
        assertTrue(texts(await(() -> menu.findViewById(R.id.menu_item_RV)), 0).containsAll(Arrays.asList("数据中心", "订单管理", "档案管理")));
        assertEquals(RetroUtil.H5app + "/isc/shipmentApply/list", loadedUrl(open(menu, "常规发货")));
        assertEquals(RetroUtil.H5app + "/isc/orderdisplayboard", loadedUrl(open(menu, "订单看板")));
        // The Function tab is a second route to the same business pages.
        tap(main, "功能中心");
        assertEquals(RetroUtil.H5app + "/isc/staffPostPreserve/staffList", loadedUrl(open(main, "人岗维护")));
    }

    // OMS2, the shipment ranking alone: the order-management header and the shipment entry, whose key begins the ranking's, stay hidden
    @Test
    public void omsShipmentRankingAloneOffersNoShipmentEntry() throws Exception {
        Activity main = signInWith("oms:indexOms=订单管理", "oms:indexOmsShipmentRank=实时出货排名");
        Activity menu = open(main, "订单管理");
        RecyclerView grid = await(() -> menu.findViewById(R.id.menu_item_RV));
        // Waiting for the ranking entry first makes sure the grid is filled, so the absence check
        // cannot pass on an empty grid.
        await(() -> texts(grid, 0).contains("实时出货排名"));
        assertFalse(texts(grid, 0).contains("订单管理"));
    }

    // BSP1: pending suggestions counted on the home grid; one opens its approval page (which gets the token and leaves approved); history opens without approving
    @Test
    public void bspSuggestionApprovalsOpenTheirPages() throws Exception {
        // The state-2 row is already handled, so it adds nothing to the pending badge of 2 and
        // appears only in the history.
        Map<String, Object> node = server.seed("server/app/appapproval/BspMobileDocType", row("state", 1, "sourceid", 601, "dispdoctype", "流程优化建议", "username", "李四"));
        server.seed("server/app/appapproval/BspMobileDocType", row("state", 1, "sourceid", 602, "dispdoctype", "食堂建议", "username", "王五"));
        Map<String, Object> done = server.seed("server/app/appapproval/BspMobileDocType", row("state", 2, "sourceid", 603, "dispdoctype", "办公建议", "username", "赵六"));
        Activity main = signInWith("bsp:indexBsp=意见反馈", "bsp:indexBspApproval=我的待办", "bsp:indexBspApprovalHistory=审批历史");
        await(() -> badgeOf(homeMenuGrid(main), "意见反馈") == 2);
        Activity menu = open(main, "意见反馈");
        Activity pending = open(menu, "我的待办");
        await(() -> listRows(pending) == 2);
        // The BSP pending list is requested with BspMobileDocType as its doctype.
        assertEquals("BspMobileDocType", lastRequest("app/appapproval/myApprovalList").get("doctype"));
        Activity page = ProjectTest.openRow(pending, "流程优化建议");
        String url = loadedUrl(page);
        // The address starts at server's base URL and ends with the node id, source id 601 and
        // needApprove=true.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/ltc/sugApproval?id=" + node.get("id") + "&sourceid=601&needApprove=true"));
        // app.jsGetToken answers with JSON whose data field is the stored authorization without
        // its "Bearer " prefix.
        String token = new JSONObject(callBridge(page, "app.jsGetToken", "{}")).getString("data");
        assertEquals(BookSpUtils.get("MEETAuthorization", "").replace("Bearer ", ""), token);
        callBridge(page, "app.approvalLeavePageAndRefresh", "{\"_dscbstub\":\"cb\"}");
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        Activity history = open(menu, "审批历史");
        Activity read = ProjectTest.openRow(history, "办公建议");
        // A handled row opens with needApprove=false, so the page does not offer approval.
        assertTrue(loadedUrl(read).endsWith("?id=" + done.get("id") + "&sourceid=603&needApprove=false"));
    }

    // BSP2: all suggestions and the manager view from the BSP menu, my suggestions and the manager view from the Function tab
    @Test
    public void bspSuggestionPagesOpenFromTheMenuAndTheFunctionTab() throws Exception {
        Activity main = signInWith("bsp:indexBsp=意见反馈", "bsp:indexBspAboutAllSug=提意见", "bsp:indexBspSugAllList=建议管理", "bsp:indexBspAboutMySug=我的建议");
        Activity menu = open(main, "意见反馈");
        assertEquals(RetroUtil.H5app + "/ltc/allSug", loadedUrl(open(menu, "提意见")));
        assertEquals(RetroUtil.H5app + "/ltc/allManagerSug", loadedUrl(open(menu, "建议管理")));
        tap(main, "功能中心");
        assertEquals(RetroUtil.H5app + "/ltc/mySug", loadedUrl(open(main, "我的建议")));
        // The manager view opens at the same address from both routes.
        assertEquals(RetroUtil.H5app + "/ltc/allManagerSug", loadedUrl(open(main, "建议管理")));
    }

    // CD1: files awaiting approval are counted on the document centre's entry (unread ones give a dot when none await); it opens its home page
    @Test
    public void documentCentreCountsApprovalsAndOpensItsHome() throws Exception {
        // Two pending rows with approvalaction 1, plus one at state 2 that is not counted, give
        // the badge of 2.
        server.seed("cdmc/fileApply", row("state", 1, "approvalaction", 1));
        server.seed("cdmc/fileApply", row("state", 1, "approvalaction", 1));
        server.seed("cdmc/fileApply", row("state", 2, "approvalaction", 1));
        Activity main = signInWith("cdmc:indexCDMC=资料中心");
        await(() -> badgeOf(homeMenuGrid(main), "资料中心") == 2);
        // The count request filters on qry_approvalaction 1.
        assertEquals("1", lastRequest("cdmc/fileApply/approvalTotalCountNoToken").get("qry_approvalaction"));
        Activity home = open(main, "资料中心");
        assertTrue(home instanceof CdmcWebview);
        assertEquals(RetroUtil.H5app + "/home/index", loadedUrl(home));
        String token = new JSONObject(callBridge(home, "app.jsGetToken", "{}")).getString("data");
        assertEquals(BookSpUtils.get("MEETAuthorization", "").replace("Bearer ", ""), token);
    }

    // CD2: with nothing awaiting approval, unread process documents put a dot on the Culture grid's entry, which opens the BPA home page
    @Test
    public void processDocumentHomeOpensFromTheCultureGridWithItsDot() throws Exception {
        server.seed("server/cdmc/fileInfoManage", row("readstate", 1, "filestate", 1));
        server.seed("server/cdmc/fileInfoManage", row("readstate", 1, "filestate", 1));
        // This grant's entry is looked for on the Culture grid, not on the home menu grid.
        Activity main = signInWith("indexTransferFlowManage=流程文件");
        // Waits until the Culture grid has laid out at least one child before reading its badges.
        RecyclerView culture = await(() -> {
            RecyclerView rv = main.findViewById(R.id.home_culture_recy);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        // With no approvals pending, the two unread files show as the dot, which badgeOf reports
        // as -1.
        await(() -> badgeOf(culture, "流程文件") == -1);
        assertEquals("1", lastRequest("cdmc/fileInfoManage/totalUnreadNoToken").get("qry_readstate"));
        View cell = findText(culture, "流程文件");
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        click(cell);
        Activity home = await(AppTestBase::next);
        assertTrue(home instanceof CdmcWebview);
        assertEquals(RetroUtil.H5app + "/bpahome/index", loadedUrl(home));
    }

    // CD3: a process-document (BPA) file message opens its file page in CdmcWebview
    @Test
    public void processDocumentMessageOpensItsFilePage() throws Exception {
        // Two BPA messages of different source types; only the first is opened, and its id 321
        // appears in the file URL.
        message("制度发布", "bpa-FileInfoManage", "321");
        message("制度审批", "bpa-FileApply-CboApprovalNodeIns", "322");
        Activity main = signInWith();
        tap(main, "消息");
        RecyclerView list = null;
        // The message list is found inside the ToaContentRecycleFragment's view once the messages
        // tab is shown.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ToaContentRecycleFragment) list = f.getView().findViewById(R.id.base_rv_list);
        }
        rows(list, 2);
        tap(main, "制度发布");
        // Tapping the message opens a dialog whose details button leads to the file page.
        Button go = dialogWith(R.id.message_approve_progress_btn).findViewById(R.id.message_approve_progress_btn);
        assertEquals("查看详情", go.getText().toString());
        click(go);
        Activity file = await(AppTestBase::next);
        assertTrue(file instanceof CdmcWebview);
        assertEquals(RetroUtil.H5app + "/bpa/fileInfoManage/fileView?id=321", loadedUrl(file));
    }

    // ---- helpers

    /** Registers user 1001 with these grants and signs in. */
    private Activity signInWith(String... grants) throws Exception {
        // Every test user is 1001 with password secret, the receiver that message addresses.
        server.addUser("1001", "secret", "张三", grants);
        return signIn("1001", "secret");
    }

    /** A pending row of the approval engine for a document of that path (REST approval action with its leading slash). */
    private Map<String, Object> approval(String collection, String doctype, Object sourceid, String docPath) {
        // approvalaction gets a leading slash and mobiledataaction does not; idm/idmApplyBill
        // gives /idm/idmApplyBill/approval and idm/idmApplyBill/loadMobilePageInfo. sourcetype is
        // IdmApplyBill for every node, including the charge-off one.
        return server.seed(collection, row("state", 1, "sourceid", sourceid, "sourcetype", "IdmApplyBill", "approvalaction", "/" + docPath + "/approval",
                "mobiledataaction", docPath + "/loadMobilePageInfo", "mobileform", "MobileIscOrderApply", "dispdoctype", doctype,
                "extendfield2", "部门经理审批", "username", "李四", "usercode", "1002", "docdate", "2024-05-06 09:00:00"));
    }

    /** A submitted ISC document carrying its detail page. */
    private Map<String, Object> bill(String collection, String docno) {
        // The form is copied into a HashMap so the list fields can be added; putAll lets these row
        // values overwrite any form key of the same name.
        Map<String, Object> row = new java.util.HashMap<>(ProjectTest.form("单据编号：", docno, "来源单号：", "SO-" + docno));
        row.putAll(row("docno", docno, "srcdocnos", "SO-" + docno, "dispdoctype", "内部订单", "dispstate", "已审核", "state", 9,
                "username", "张三", "usercode", "1001", "docdate", "2024-05-06 09:00:00", "createon", "2024-05-06 09:00:00"));
        return server.seed(collection, row);
    }

    /** The last request to a path ending in this one (method, path, params). */
    private Map<String, Object> lastCall(String path) {
        Map<String, Object> found = null;
        // Keeps the last request whose path ends with path, or null when none does; suffix
        // matching lets a short path match under any service prefix.
        for (Map<String, Object> r : server.requests()) if (r.get("path").toString().endsWith(path)) found = r;
        return found;
    }

    /** An unread message to 1001 that leads to a document. */
    private void message(String subject, String sourcetype, Object sourceid) {
        // A message to receivercode 1001 at state 0, with the source type and id that decide which
        // document it opens.
        server.seed("toa/toaMobileMessageApp_list", row("receivercode", "1001", "subject", subject, "content", subject + "的内容", "state", 0,
                "ishtm", 0, "sourcetype", sourcetype, "sourceid", sourceid, "createon", "2024-05-06 09:00:00"));
    }
}
