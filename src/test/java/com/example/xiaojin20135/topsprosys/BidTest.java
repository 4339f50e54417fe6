/*
 * Tests the bid module screens: pending and handled bid approvals, scoring or rejecting a bid, bid
 * projects with a region and department filter, a project's flow history, and a document's
 * attachments. The helpers share one chain of ids: doc() seeds a bid document and returns its id,
 * bid() uses that id as an approval row's sourceId, and project() uses it as the project's own id.
 * Because of this, the form, history and attachment screens all resolve back to the same document.
 * The @Before method grants the bid module to user 1001, so every test only has to sign in.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.example.xiaojin20135.topsprosys.bid.activity.BidApproveDetailActivity;
import com.example.xiaojin20135.topsprosys.bid.activity.BidApproverHistoryActivity;
import com.example.xiaojin20135.topsprosys.bid.activity.BidArroverListActivity;
import com.example.xiaojin20135.topsprosys.bid.activity.BidAttachListActivity;
import com.example.xiaojin20135.topsprosys.bid.activity.BidProjectListActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** BID1-BID4: bid approvals, reviewing a bid, bid projects with their history, the attachments list. */
public class BidTest extends AppTestBase {
    /**
     * Both approval rows and bid projects are seeded under this path, and its extra fields feed
     * the project filter's regions and departments.
     */
    private static final String BIDS = "appBid/crmMobileBidListAction/CrmBidDocType";

    /**
     * Runs before each test, so every test signs in as this user with the bid module granted.
     */
    @Before
    public void bidUser() {
        server.addUser("1001", "secret", "张三", "crm:indexBid=招投标");
    }

    // BID1: pending bid approvals, then the handled ones through the title menu
    @Test
    public void pendingAndHandledBids() throws Exception {
        // Two pending rows and one handled row; the pending view must show only the two state-1
        // rows.
        bid("电能表招标", 1, "projectSummary");
        bid("集中器招标", 1, "projectSummary");
        bid("终端招标", 2, "projectSummary");
        Activity list = approvals();
        assertTrue(list instanceof BidArroverListActivity);
        await(() -> listRows(list) == 2);
        // The approval list request carries the document type and the signed-in user's code.
        Map<String, Object> sent = lastRequest("appBid/appBid/crmMobileBidListAction_myBidApprovalListByCode");
        assertEquals("CrmBidDocType", sent.get("typeList"));
        assertEquals("1001", sent.get("userCode"));
        // The history title menu switches the same list to handled approvals.
        menu(list, list.getString(R.string.crm_histroy));
        await(() -> listRows(list) == 1);
        // Handled means any of states 2, 3, 4 or 8, sent as one comma list; the state-2 row
        // matches and the two state-1 rows do not.
        assertEquals("2,3,4,8", lastRequest("appBid/appBid/crmMobileBidListAction_myBidApprovalListByCode").get("state"));
    }

    // BID2: the project summary is scored, saved with the bid flow and then approved
    @Test
    public void scoreAndApproveBid() throws Exception {
        // The returned row holds the sourceId that the saved bid flow must echo.
        Map<String, Object> row = bid("电能表招标", 1, "projectSummary");
        Activity list = approvals();
        Activity form = open(list, "电能表招标");
        assertTrue(form instanceof BidApproveDetailActivity);
        // doc() maps this title to 电能表项目, so seeing that name proves the document itself loaded.
        await(() -> "电能表项目".equals(((android.widget.TextView) form.findViewById(R.id.projectName_tv)).getText().toString()));
        ((EditText) form.findViewById(R.id.et_businessScore)).setText("85");
        ((EditText) form.findViewById(R.id.et_techniqueScore)).setText("90");
        ((EditText) form.findViewById(R.id.et_problemList)).setText("交期紧");
        // For a projectSummary form, approving saves the scores and problem list through
        // bidFlow_update and sends the approval as well.
        form.findViewById(R.id.approve_btn).performClick();
        await(form::isFinishing);
        Map<String, Object> saved = lastRequest("crm/bidFlow_update");
        // The update's dataMap.id is the document id, compared as text.
        assertEquals(String.valueOf(row.get("sourceId")), saved.get("dataMap.id"));
        assertEquals("85", saved.get("dataMap.businessScore"));
        assertEquals("交期紧", saved.get("dataMap.problemList"));
        // approvalType 0 marks an approval; the rejection test below expects 1.
        assertEquals("0", lastRequest("appBid/crmBidFlow_approve").get("approvalType"));
        // The only seeded row moves from pending 1 to 2.
        assertEquals(2, server.rows(BIDS).get(0).get("state"));
    }

    // BID2: a project team form rejected with an opinion but no team opinion is rejected, not approved
    @Test
    public void projectTeamRejectedWithoutTeamOpinion() throws Exception {
        // Same flow with the projectTeam form, whose team opinion is left empty.
        bid("电能表招标", 1, "projectTeam");
        Activity form = open(approvals(), "电能表招标");
        await(() -> "电能表项目".equals(((android.widget.TextView) form.findViewById(R.id.projectName_tv)).getText().toString()));
        ((EditText) form.findViewById(R.id.approve_opition_ET)).setText("报价过高");
        form.findViewById(R.id.un_approve_btn).performClick();
        await(form::isFinishing);
        // A rejection sends approvalType 1, with the typed opinion as approvalOpinion.
        assertEquals("1", lastRequest("appBid/crmBidFlow_approve").get("approvalType"));
        assertEquals("报价过高", lastRequest("appBid/crmBidFlow_approve").get("approvalOpinion"));
        // No bid flow update is sent for this rejection, so nothing was saved first.
        assertEquals(null, lastRequest("crm/bidFlow_update"));
    }

    // BID3: bid projects of a region, one project's flow history and its bid document
    @Test
    public void bidProjectsAndTheirHistory() throws Exception {
        // Regions come as one string of comma-separated code;name entries, here R1 and R2.
        server.extra(BIDS, "reginString", "R1;华北大区,R2;华东大区");
        // Each department names its region code, so each region offers only its own departments.
        server.extra(BIDS, "deptLists", Arrays.asList(dept("山东分公司", "R1"), dept("江苏分公司", "R2")));
        // Only the first project's id is kept; the history line below links to it through
        // sourceid.
        Object flowId = project("电能表招标", 2);
        project("集中器招标", 3);
        Map<String, Object> line = new HashMap<>();
        line.put("sourceid", flowId);
        line.put("name", "营销总监审批");
        line.put("dispApprovalUserName", "李总");
        line.put("approvalOpinion", "同意投标");
        line.put("approvalDate", "2024-05-06 10:00:00");
        // One history line for that project; its opinion is what the history screen must show.
        server.seed("history", line);
        Activity main = signIn("1001", "secret");
        Activity bids = open(main, "招投标");
        // entry() searches only the bid fragment's container, because the toolbar shows the module
        // title too.
        Activity projects = entry(bids, bids.getString(R.string.indexBidProjectList));
        await(() -> findText(projects.getWindow().getDecorView(), "集中器招标") != null);
        // The project list asks for states 2, 3 and 8.
        assertEquals("2,3,8", lastRequest("appBid/crmMobileBidListAction_listProcessRecord").get("state"));
        menu(projects, "筛选");
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Spinner region = filter.findViewById(R.id.sp_regin);
        // Position 1 is R2, the second entry of the region string; the reginCode check below
        // confirms it.
        region.setSelection(1);
        // Idling runs the region listener, which refills the department spinner before a
        // department is picked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.Spinner) filter.findViewById(R.id.sp_dept)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View ok = findText(filter.getWindow().getDecorView(), "确定");
        while (!ok.hasOnClickListeners()) ok = (android.view.View) ok.getParent();
        ok.performClick();
        // The wait is on the department name, because the first load sent no such value.
        await(() -> lastRequest("appBid/crmMobileBidListAction_listProcessRecord") != null && "江苏分公司".equals(lastRequest("appBid/crmMobileBidListAction_listProcessRecord").get("qry_deptName")));
        assertEquals("R2", lastRequest("appBid/crmMobileBidListAction_listProcessRecord").get("reginCode"));
        // The filter empties the table's ids at once; its old rows stay shown until the answer refills them.
        java.lang.reflect.Field ids = BidProjectListActivity.class.getDeclaredField("tableDataIds");
        ids.setAccessible(true);
        // Tapping before the ids are refilled would act on the emptied table, so the wait ends
        // only after the answer has arrived.
        await(() -> !((List<?>) ids.get(projects)).isEmpty());
        tap(projects, "电能表招标");
        // Tapping a project opens a choice dialog; its first item leads to the flow history.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity history = await(AppTestBase::next);
        assertTrue(history instanceof BidApproverHistoryActivity);
        await(() -> findText(history.getWindow().getDecorView(), "同意投标") != null);
        // Both ids are compared as Doubles, so an integer id and its decimal form, such as 5 and
        // 5.0, still match.
        assertEquals(Double.valueOf(flowId.toString()), Double.valueOf(lastRequest("appBid/crmMobileBidListAction_listHistoryRecord").get("flowInstanceId").toString()));
        // The history screen's detail menu opens the bid document itself.
        Activity doc = menu(history, history.getString(R.string.bid_detail));
        await(() -> "电能表项目".equals(((android.widget.TextView) doc.findViewById(R.id.projectName_tv)).getText().toString()));
        // Reached from the history, the document is read only.
        assertEquals(null, doc.findViewById(R.id.approve_btn));
    }

    // BID3: a region without departments offers no department, and the filter goes by the region alone
    @Test
    public void regionWithoutDepartmentsFiltersByRegion() throws Exception {
        // R3 has no department in deptLists.
        server.extra(BIDS, "reginString", "R1;华北大区,R3;西北大区");
        server.extra(BIDS, "deptLists", Arrays.asList(dept("山东分公司", "R1")));
        project("电能表招标", 2);
        Activity main = signIn("1001", "secret");
        Activity bids = open(main, "招投标");
        Activity projects = entry(bids, bids.getString(R.string.indexBidProjectList));
        await(() -> findText(projects.getWindow().getDecorView(), "电能表招标") != null);
        menu(projects, "筛选");
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Spinner dept = filter.findViewById(R.id.sp_dept);
        // R1's single department plus a leading entry gives a count of two.
        await(() -> dept.getCount() == 2);
        ((android.widget.Spinner) filter.findViewById(R.id.sp_regin)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After R3 is chosen the department spinner has no entries at all, not even the leading
        // one.
        assertEquals(0, dept.getCount());
        android.view.View ok = findText(filter.getWindow().getDecorView(), "确定");
        while (!ok.hasOnClickListeners()) ok = (android.view.View) ok.getParent();
        ok.performClick();
        await(() -> "R3".equals(lastRequest("appBid/crmMobileBidListAction_listProcessRecord").get("reginCode")));
        // With no department chosen, the filter sends an empty department name and R3 alone as the
        // region.
        assertEquals("", lastRequest("appBid/crmMobileBidListAction_listProcessRecord").get("qry_deptName"));
    }

    // BID4: the attachments of a bid document open in their list
    @Test
    public void bidAttachments() throws Exception {
        bid("电能表招标", 1, "projectSummary");
        Activity form = open(approvals(), "电能表招标");
        // The entry's title carries the count of the document's fileList, which holds the two
        // files from doc().
        Activity files = open(form, "附件(2)");
        assertTrue(files instanceof BidAttachListActivity);
        await(() -> listRows(files) == 2);
        assertTrue(texts(files.getWindow().getDecorView(), R.id.fileName).contains("报价单.pdf"));
    }

    // BID4: a document attachment is downloaded under its own name and opened
    @Test
    public void bidAttachmentDownloadsUnderItsName() throws Exception {
        bid("电能表招标", 1, "projectSummary");
        // The download answer is four bytes; only the saved file's name is checked.
        server.file("base/fileSave_downAttachFile.action", new byte[]{'%', 'P', 'D', 'F'});
        Activity files = open(open(approvals(), "电能表招标"), "附件(2)");
        await(() -> listRows(files) == 2);
        // Rows keep fileList's order, so row 0 is the pdf.
        assertEquals("报价单.pdf", listRows(files.getWindow().getDecorView()).get(0).get("displayName"));
        tapRow(files, 0);
        // Tapping the row downloads the file and starts a view intent, read here from the
        // application's queue of started activities.
        android.content.Intent view = await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        // The URI's last segment must end with the display name; the message argument shows the
        // actual segment if the check fails.
        assertTrue(view.getData().getLastPathSegment(), view.getData().getLastPathSegment().endsWith("报价单.pdf"));
    }

    // ---- helpers

    /** Signs in with the bid module and opens its approvals. */
    private Activity approvals() throws Exception {
        Activity main = signIn("1001", "secret");
        Activity bids = open(main, "招投标");
        return entry(bids, bids.getString(R.string.indexBid));
    }

    /** Opens the entry of the bid menu with this title (the toolbar shows the module's title too). */
    private static Activity entry(Activity bids, String title) throws Exception {
        // Waits until the title appears inside the fragment, then climbs to the first ancestor
        // with a click listener, as the filter OK buttons do.
        android.view.View v = await(() -> findText(bids.findViewById(R.id.fragment_bid_container), title));
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
        return await(AppTestBase::next);
    }

    /** A bid document; its id is the bid flow's. */
    private Object doc(String title) {
        Map<String, Object> doc = new HashMap<>();
        // Only 电能表招标 gets a separate project name; any other title is reused unchanged.
        doc.put("projectName", title.equals("电能表招标") ? "电能表项目" : title);
        doc.put("dispDeptId", "山东分公司");
        // Two attachments with ids 901 and 902; the attachment tests depend on this count and
        // order.
        doc.put("fileList", Arrays.asList(file("报价单.pdf", 901), file("资质.jpg", 902)));
        // Returns the generated id of the seeded document.
        return server.seed("appBid/crmMobileBidDocAction", doc).get("id");
    }

    /** A bid project (its bid flow, in a handled state); returns the flow id. */
    private Object project(String title, int state) {
        Map<String, Object> r = new HashMap<>();
        // The project reuses the document's id, so the history query's flowInstanceId and the
        // detail load point at the same record.
        r.put("id", doc(title));
        r.put("projectName", title);
        r.put("state", state);
        r.put("managerName", "华北大区");
        r.put("dispDeptIdFull", "公司\\营销中心\\山东分公司");
        r.put("startDate", "2024-06-01 09:00:00");
        // Returns the seeded row's id, which equals the document id set above.
        return server.seed(BIDS, r).get("id");
    }

    /** A bid document and its approval row (state 1 pending). */
    private Map<String, Object> bid(String title, int state, String form) {
        Object docId = doc(title);
        Map<String, Object> r = new HashMap<>();
        // sourceId links the approval to its document, which the form loads through
        // mobileDataAction.
        r.put("sourceId", docId);
        r.put("sourceType", "CrmBidFlow");
        r.put("state", state);
        r.put("dispDocType", title);
        r.put("projectName", title);
        r.put("dispApplyUserId", "李四");
        r.put("docDate", "2024-05-06 09:00:00");
        r.put("nodeName", "营销总监");
        // mobileForm chooses the form variant; these tests use projectSummary and projectTeam.
        r.put("mobileForm", form);
        r.put("mobileDataAction", "appBid/crmMobileBidDocAction_loadInfo");
        r.put("approvalAction", "appBid/crmBidFlow_approve");
        // Returns the whole seeded row, so callers can read its sourceId.
        return server.seed(BIDS, r);
    }

    private static Map<String, Object> file(String name, int id) {
        Map<String, Object> f = new HashMap<>();
        f.put("id", id);
        f.put("displayName", name);
        // The file type is the suffix from the last dot, so 报价单.pdf gives .pdf; every name passed
        // here contains a dot.
        f.put("fileType", name.substring(name.lastIndexOf('.')));
        f.put("createOn", "2024-05-06T09:00:00");
        return f;
    }

    private static Map<String, Object> dept(String name, String region) {
        Map<String, Object> d = new HashMap<>();
        d.put("name", name);
        d.put("reginCode", region);
        return d;
    }
}
