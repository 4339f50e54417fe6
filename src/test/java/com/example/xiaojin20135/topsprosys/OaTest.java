/*
 * Robolectric tests that drive the OA approval screens against a seeded server held by the base
 * class. Each test seeds approval rows and document data, signs in, and walks from the home grid
 * to an OA list and its detail pages. It then checks what the screens show, and what the app sent,
 * by reading the latest request to a named action. The pending and webForm helpers return the
 * seeded row map, so a test can change a row's state after seeding. The approval checks read the
 * server's rows back: state 2 after an approve and state 3 after a reject.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FlowChartActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.NewToaApproveDetailActivity;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaApproveDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** OA approvals: OA1-OA5, and the approval engine's branches (approve, reject, a failed answer, a reject without opinion). */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OaTest extends AppTestBase {
    // The collection that holds the engine's approval rows. It is used for seeding and for reading
    // rows back after an approve or reject.
    private static final String LIST = "toa/toaMobileOfficeList";

    // OA1 pending OA approvals: the seeded pending documents are listed
    @Test
    public void pendingApprovalsAreListed() throws Exception {
        // Both rows are seeded pending (state 1), so both belong on the pending list.
        pending(LIST, 11, "ToaCarApply", "用车申请", "toaCarApplyPage");
        pending(LIST, 12, "ToaHotelApply", "酒店申请", "toaHotelApplyPage");
        Activity list = approvals(R.string.approval_list);
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // The row maps come back in seeding order, so index 1 is the second row seeded, the hotel
        // document.
        assertEquals("酒店申请", rows(rv, 2).get(1).get("dispdoctype"));
        assertEquals("用车申请", texts(rv.getChildAt(0), R.id.tv_disp_doc_type).get(0));
        // The pending list asks the server for state 1 only. The history test below expects the
        // handled states instead.
        assertEquals("1", lastRequest("myOffApprovalList").get("state"));
    }

    // OA2 handled approvals; OA1/OA2 the dept/user/date filter and the type spinner reach the server as qry_*; a date after today is refused
    @Test
    public void historyIsFilteredByDeptUserDateAndType() throws Exception {
        pending(LIST, 11, "ToaCarApply", "用车申请", "toaCarApplyPage");
        // The returned row is changed in place so this document counts as handled, with state 2.
        // Row 13 gets state 3 the same way.
        pending(LIST, 12, "ToaCarApply", "用车申请", "toaCarApplyPage").put("state", 2);
        pending(LIST, 13, "ToaHotelApply", "酒店申请", "toaHotelApplyPage").put("state", 3);
        // A handled row from another department with no user code. The department and user filter
        // must drop it, while the unfiltered history still shows it.
        server.seed(LIST, row("state", 2, "sourceid", 14, "doctype", "ToaHotelApply", "dispdeptcode", "财务部"));
        server.extra(LIST, "docTypes", Arrays.asList(row("code", "ToaCarApply", "name", "用车申请"), row("code", "ToaHotelApply", "name", "酒店申请")));
        Activity list = approvals(R.string.deal_history);
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // Rows 12, 13 and 14 are not pending, so the unfiltered history shows three of them. Row
        // 11 is pending and is left out.
        rows(rv, 3);
        assertEquals("2,3,8", lastRequest("myOffApprovalList").get("state"));

        list.findViewById(R.id.et_search_info).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_dept_name)).setText("行政部");
        ((EditText) search.findViewById(R.id.et_user_code)).setText("2002");
        pickDate(search.findViewById(R.id.et_start_date), "2024-05-01");
        // An end date after today must be refused: the toast appears and the field stays empty.
        // Only the start date is then checked among the sent parameters.
        pickDate(search.findViewById(R.id.et_end_date), "2999-01-01");
        assertEquals("选择日期请不要超过当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) search.findViewById(R.id.et_end_date)).getText().toString());
        search.findViewById(R.id.ok).performClick();
        // Department and user code keep rows 12 and 13. Row 14 has another department and no user
        // code, so two rows remain.
        rows(rv, 2);
        Map<String, Object> p = lastRequest("myOffApprovalList");
        assertEquals("行政部", p.get("qry_dispdeptcode"));
        assertEquals("2002", p.get("qry_usercode"));
        assertEquals("2024-05-01", p.get("qry_startdocdate"));

        Spinner types = list.findViewById(R.id.spin_doc_type);
        // Position 2 is the hotel type here, as the awaited qry_doctype shows. Changing the
        // selection alone is expected to send a new list request.
        types.setSelection(2);
        await(() -> lastRequest("myOffApprovalList") != null && "ToaHotelApply".equals(lastRequest("myOffApprovalList").get("qry_doctype")));
        // Of the two filtered rows, only row 13 is a hotel document, so exactly one row remains.
        assertEquals("酒店申请", rows(rv, 1).get(0).get("dispdoctype"));
    }

    // OA3 open a document and approve it, open another and reject it: recorded, and the list no longer shows them;
    // rejecting without the opinion the code asks for sends nothing
    @Test
    public void approveAndRejectAreRecordedAndLeaveTheList() throws Exception {
        pending(LIST, 11, "ToaCarApply", "用车申请", "toaCarApplyPage");
        pending(LIST, 12, "ToaHotelApply", "酒店申请", "toaHotelApplyPage");
        // The car document's id matches sourceid 11 of its approval row. The detail page loads it,
        // and its reason text is what the test waits for below.
        server.seed("toa/toaMobileCarApply", row("id", 11, "reason", "客户来访接送", "begintime", "2024-05-07 08:00:00", "endtime", "2024-05-07 18:00:00"));
        server.seed("toa/toaMobileHotelApply", row("id", 12, "visitor", "某某公司"));
        Activity list = approvals(R.string.approval_list);
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        rows(rv, 2);
        Activity detail = open(list, "用车申请");
        assertTrue(detail instanceof ToaApproveDetailActivity);
        // Wait for the document data to render before typing. An opinion entered earlier could be
        // cleared or missed.
        await(() -> findText(detail.getWindow().getDecorView(), "客户来访接送"));
        ((EditText) detail.findViewById(R.id.approve_opition_ET)).setText("同意");
        detail.findViewById(R.id.approve_btn).performClick();
        // Finishing the detail page is taken as the sign that the approve request succeeded.
        await(detail::isFinishing);
        Map<String, Object> p = lastRequest("toaMobileOfficeList_approve");
        assertEquals("0", p.get("approvaltype"));
        // The sourceid is parsed as a double, so both "11" and "11.0" pass.
        assertEquals(11, Double.parseDouble((String) p.get("sourceid")), 0);
        // Approving moves the first seeded row, document 11, from state 1 to 2. The opinion is
        // recorded as the first history row.
        assertEquals(2, server.rows(LIST).get(0).get("state"));
        assertEquals("同意", server.rows("history").get(0).get("approvalopinion"));
        returnTo(detail, list);
        // After returning to the list, only the hotel document is still pending.
        rows(rv, 1);

        Activity other = open(list, "酒店申请");
        // The request count is taken before the click. An unchanged count afterwards proves that
        // rejecting without an opinion sent nothing.
        int before = server.requests().size();
        other.findViewById(R.id.un_approve_btn).performClick();
        assertEquals(other.getString(R.string.inputOpinion), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        ((EditText) other.findViewById(R.id.approve_opition_ET)).setText("标准超出");
        other.findViewById(R.id.un_approve_btn).performClick();
        await(other::isFinishing);
        assertEquals("1", lastRequest("toaMobileOfficeList_approve").get("approvaltype"));
        // Rejecting sets the second seeded row, document 12, to state 3, and that empties the
        // pending list.
        assertEquals(3, server.rows(LIST).get(1).get("state"));
        returnTo(other, list);
        rows(rv, 0);
    }

    // OA3 (engine) a refused answer shows the server's message and brings the buttons back
    @Test
    public void refusedApprovalBringsTheButtonsBack() throws Exception {
        Map<String, Object> doc = pending(LIST, 11, "ToaCarApply", "用车申请", "toaCarApplyPage");
        Activity list = approvals(R.string.approval_list);
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(list, "用车申请");
        // The row is marked decided after the detail page opened, so the server refuses the
        // approve. The returned map is the stored row.
        doc.put("state", 2); // decided elsewhere meanwhile
        View approve = detail.findViewById(R.id.approve_btn);
        approve.performClick();
        // The button is disabled while the request is out. Awaiting it to be enabled again is how
        // the test waits for the refused answer.
        assertFalse(approve.isEnabled());
        await(approve::isEnabled);
        assertTrue(detail.findViewById(R.id.un_approve_btn).isEnabled());
        assertFalse(detail.isFinishing());
        // The server's refusal message must appear in the latest dialog, and the page stays open.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0).contains("该单据已审批，请勿重复审批"));
    }

    // OA3 a document whose page is H5 opens in the web host on H5app + its page, with approval asked for while pending
    @Test
    public void purchaseDocumentOpensItsWebPage() throws Exception {
        Map<String, Object> doc = pending(LIST, 15, "ToaPurchaseApply", "采购申请", "toaPurchaseFixedAssets");
        // With an H5 page address, the document opens in the web host instead of a native detail
        // page.
        doc.put("mobiledataaction", "/oa/fixedAssetsApply/approvalPage");
        Activity list = approvals(R.string.approval_list);
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity web = open(list, "采购申请");
        assertTrue(web instanceof H5WebViewActivity);
        String url = loadedUrl(web);
        // The address is the base URL joined to the page path without its leading slash. The id
        // and sourceid appear in decimal form, so 15 becomes "15.0". needApprove is true because
        // the row is pending.
        assertEquals(server.baseUrl() + "oa/fixedAssetsApply/approvalPage?id=" + doc.get("id")
                + ".0&sourceid=15.0&mobileform=toaPurchaseFixedAssets&needApprove=true", url);
    }

    // OA3 a download of the web page whose header names no file is kept under the name its address ends in, and opened
    @Test
    public void webPageDownloadWithoutFileNameIsSavedAndOpened() throws Exception {
        pending(LIST, 15, "ToaPurchaseApply", "采购申请", "toaPurchaseFixedAssets").put("mobiledataaction", "/oa/fixedAssetsApply/approvalPage");
        server.file("oa/files/rules.pdf", "%PDF-1.4".getBytes("UTF-8"));
        Activity list = approvals(R.string.approval_list);
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity web = open(list, "采购申请");
        // The loaded address is read first, as in the test above, before the download listener is
        // taken from the web view.
        loadedUrl(web);
        // The arguments are the URL, an empty user agent, an empty content disposition, a MIME
        // type, and a length of 8, which is the byte count of the served "%PDF-1.4". With no
        // disposition, the file name must come from the URL's last segment.
        shadowOf(webView(web.getWindow().getDecorView())).getDownloadListener()
                .onDownloadStart(server.baseUrl() + "oa/files/rules.pdf", "", "", "application/pdf", 8);
        android.content.Intent view = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        // The saved path is read from preferences under the file name. Then the file's bytes are
        // compared with what the server served.
        String saved = com.example.xiaojin20135.topsprosys.util.SpUtils.get("rules.pdf", "");
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(saved).toPath()), "UTF-8"));
    }

    // OA5 approval progress lists the document's nodes; its menu opens the flow chart page on the OA address
    @Test
    public void progressListsTheNodesAndOpensTheFlowChart() throws Exception {
        pending(LIST, 11, "ToaCarApply", "用车申请", "toaCarApplyPage");
        server.seed("history", row("sourceid", 11, "extendfield2", "提交申请", "dispstate", "同意", "state", 2, "dispapprovaluserid", "李四"));
        server.seed("history", row("sourceid", 11, "extendfield2", "部门经理审批", "dispstate", "待审批", "state", 1));
        // This history row belongs to another document. The progress list must leave it out, so
        // its count stays at 2.
        server.seed("history", row("sourceid", 99, "extendfield2", "他单节点", "state", 2));
        Activity list = approvals(R.string.approval_list);
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(list, "用车申请");
        shadowOf(detail).clickMenuItem(R.id.menu_item_common_title);
        // The menu item on the detail page starts the progress activity. next returns the activity
        // that was started.
        Activity progress = await(AppTestBase::next);
        assertTrue(progress instanceof ToaApprovalProgressActivity);
        RecyclerView nodes = progress.findViewById(R.id.recyclerView);
        await(() -> nodes.getAdapter() != null && nodes.getAdapter().getItemCount() == 2);
        // The history request is typed by the document's doctype, taken from the approval row.
        assertEquals("ToaCarApply", lastRequest("toaMobileOfficeList_listHistoryRecord").get("sourceType"));
        assertEquals("提交申请", texts(nodes.getChildAt(0), R.id.tv_nodename).get(0));
        shadowOf(progress).clickMenuItem(R.id.menu_item_common_title);
        Activity chart = await(AppTestBase::next);
        assertTrue(chart instanceof FlowChartActivity);
        // Passing the URL as the message shows it when the match fails. The sourceid may appear
        // with or without ".0", and t only has to be digits.
        assertTrue(loadedUrl(chart), loadedUrl(chart).matches(server.baseUrl() + "cbo/cboApprovalFlow_viewDiagram\\.action\\?sourceid=11(\\.0)?&sourcetype=ToaCarApply&t=\\d+"));
    }

    // OA4 the car-maintenance result is filled while approving: date, content, cost and a photo from the picker go up
    // with the update, then the approval; without a photo the code refuses and sends nothing
    @Test
    public void carMaintenanceResultGoesUpWithItsPhotoThenApproves() throws Exception {
        // A web-designed car-maintenance form. Its document carries one car-number field, and this
        // test waits for its value.
        webForm(21, "ToaCarMaintenanceApply", "车辆保养", "CarMaintenanceApplyPage2", "toa/toaMobileCarMaintenanceApply");
        Activity list = approvals(R.string.approval_list);
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(list, "车辆保养");
        assertTrue(detail instanceof NewToaApproveDetailActivity);
        await(() -> findText(detail.getWindow().getDecorView(), "豫A12345"));
        pickDate(detail.findViewById(R.id.car_baoyang_date_click), "2024-05-06");
        ((EditText) detail.findViewById(R.id.car_baoyang_content)).setText("更换机油");
        ((EditText) detail.findViewById(R.id.car_baoyang_money)).setText("350");
        // The date, content and cost are filled but there is no photo. An unchanged request count
        // proves that the refusal sent nothing.
        int before = server.requests().size();
        detail.findViewById(R.id.approve_btn).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker is handed this file's Uri, so the gallery choice below returns the photo.
        RxImagePicker.handIn(Uri.fromFile(photo));
        RecyclerView photos = detail.findViewById(R.id.recycler_view);
        tapItem(photos, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 相册
        // The photo list is expected to reach two items once the picked photo has arrived.
        await(() -> photos.getAdapter().getItemCount() == 2);
        detail.findViewById(R.id.approve_btn).performClick();
        await(detail::isFinishing);
        Map<String, Object> update = lastRequest("toaMobileCarMaintenanceApply_update");
        assertEquals("2024-05-06", update.get("realtime"));
        assertEquals("350", update.get("realcost"));
        // The uploaded photo appears in the update request under its own file name as both key and
        // value.
        assertEquals("receipt.jpg", update.get("receipt.jpg"));
        assertEquals("0", lastRequest("toaMobileOfficeList_approve").get("approvaltype"));
        // After the update, the approval itself goes out: type 0 (approve), and the row's state
        // becomes 2.
        assertEquals(2, server.rows(LIST).get(0).get("state"));
    }

    // OA4 the work task: the approve button saves a progress line (refused while empty), the progress shows; "完成"
    // asks the close date, saves it and approves
    @Test
    public void workTaskProgressIsSavedThenTheTaskIsClosed() throws Exception {
        // The work-task form is web-designed, like the car form. Its approve button is labelled as
        // a save button.
        webForm(30, "SmsWorkTasksClose", "工作任务", "SmsWorkTaskApprove", "sms/smsMobileWorkTasksClose");
        Activity list = approvals(R.string.approval_list);
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(list, "工作任务");
        await(() -> findText(detail.getWindow().getDecorView(), "豫A12345"));
        Button save = detail.findViewById(R.id.approve_btn);
        assertEquals("保存", save.getText().toString());
        int before = server.requests().size();
        save.performClick();
        // An empty progress line is refused with a dialog, not a toast, and nothing is sent.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0).contains("请填写工作任务进度"));
        assertEquals(before, server.requests().size());

        ((EditText) detail.findViewById(R.id.approve_opition_ET)).setText("已完成一半");
        save.performClick();
        RecyclerView progress = detail.findViewById(R.id.recycler_task_progress_list);
        await(() -> progress.getAdapter() != null && progress.getAdapter().getItemCount() == 1);
        // A progress line is saved to the line collection and shown in the task-progress list.
        assertEquals("已完成一半", server.rows("sms/smsMobileWorkTasksCloseLine").get(0).get("taskschedule"));

        // On this page the title menu opens the close dialog. Its OK button saves the close date
        // and then approves, using the dialog text as the opinion.
        shadowOf(detail).clickMenuItem(R.id.menu_item_common_title);
        Dialog close = ShadowDialog.getLatestDialog();
        ((EditText) close.findViewById(R.id.task_click)).setText("任务完成");
        pickDate(close.findViewById(R.id.task_edit_date), "2024-05-08");
        close.findViewById(R.id.ok).performClick();
        await(detail::isFinishing);
        assertEquals("2024-05-08", lastRequest("smsMobileWorkTasksClose_moblieUpdateCloseDate").get("closetaskdate"));
        assertEquals("任务完成", lastRequest("toaMobileOfficeList_approve").get("approvalopinion"));
    }

    // OA1 a park-entry approval whose title names no visitor is listed with its applicant
    @Test
    public void parkEntryWithoutVisitorInTitleIsListed() throws Exception {
        // The main title names only the applicant and no visitor. The list must still show the
        // applicant's name with the user code in brackets.
        pending(LIST, 16, "ToaEnterParkApply", "来访申请", "toaEnterParkApplyPage").put("maintitle", "李四的来访申请");
        Activity list = approvals(R.string.approval_list);
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        rows(rv, 1);
        assertEquals("李四[2002]", texts(rv.getChildAt(0), R.id.tv_disp_user_id).get(0));
    }

    // OA23 the decryption applications are searched by the applicant's code
    @Test
    public void decryptionApplicationsAreSearchedByApplicant() throws Exception {
        server.seed("toa/toaDecryptionApply", row("username", "李四", "usercode", "2002", "dispdeptcode", "研发部", "state", 2));
        server.seed("toa/toaDecryptionApply", row("username", "王五", "usercode", "2001", "dispdeptcode", "研发部", "state", 1));
        // The fourth argument gives this user the home-grid entry through which the decryption
        // list is reached.
        server.addUser("1001", "secret", "张三", "indexIPGuard=解密申请");
        Activity main = signIn("1001", "secret");
        Activity list = open(open(main, main.getString(R.string.indexToaMobile)), "解密申请");
        // Both seeded applications, one in state 2 and one in state 1, are listed before
        // filtering.
        await(() -> listRows(list) == 2);
        list.findViewById(R.id.et_search_info).performClick();
        Dialog search = dialogWith(R.id.et_user_code);
        ((EditText) search.findViewById(R.id.et_user_code)).setText("2002");
        search.findViewById(R.id.ok).performClick();
        // await returns the qry_usercode from the list request once it is non-null.
        assertEquals("2002", await(() -> lastRequest("toaDecryptionApply_list").get("qry_usercode")));
        await(() -> listRows(list) == 1);
        // After filtering by user code, the one remaining row is that applicant's.
        assertEquals("李四", listRows(list.getWindow().getDecorView()).get(0).get("username"));
    }

    // ---- helpers

    /** Signs in, opens OA from the home grid and the approval entry with that title. */
    private Activity approvals(int entry) throws Exception {
        // A fixed user is created and signed in. Then the OA grid entry and the named approval
        // entry are opened in that order, each from the screen before it.
        server.addUser("1001", "secret", "张三");
        Activity main = signIn("1001", "secret");
        Activity oa = open(main, main.getString(R.string.indexToaMobile));
        return open(oa, oa.getString(entry));
    }

    /** Taps the item at that position of a list that listens for touches on its items. */
    private static void tapItem(RecyclerView rv, int position) {
        // The view is looked up through the layout manager, so the item must already be laid out
        // at that position.
        View item = rv.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        // A raw down and up, 50 ms apart, at the item's top-left corner reach the list's
        // item-touch listener, which a performClick would not.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getLeft(), item.getTop(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, item.getLeft(), item.getTop(), 0));
        // Idling the main looper runs any work the touch posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pending row of a form that the web designer laid out (webDesign 1), and its document with one field. */
    private void webForm(int sourceid, String doctype, String title, String form, String collection) {
        // webDesign "1" marks the form as web-designed. The data action becomes the collection
        // plus "_mobileLoadPageInfo.action".
        Map<String, Object> row = pending(LIST, sourceid, doctype, title, form);
        row.put("webDesign", "1");
        row.put("mobiledataaction", collection + "_mobileLoadPageInfo.action");
        // The document's id equals the sourceid. lineTableKey names one table, "mainTableList",
        // and that table holds a single row with one field, the car number, which the tests wait
        // for.
        server.seed(collection, row("id", sourceid, "lineTableKey", Arrays.asList(row("key", "mainTableList", "title", title)),
                "mainTableList", Arrays.asList(Arrays.asList(row("key", "carnumber", "disTitle", "车牌号", "value", "豫A12345")))));
    }

    /** A pending approval row of the engine (jobs.md §0.2). */
    private Map<String, Object> pending(String collection, int sourceid, String doctype, String title, String form) {
        // Each seeded row is pending (state 1), uses the doctype as its source type, and uses a
        // fixed applicant and department. Its data action is built from the doctype: ToaCarApply
        // gives "toa/ToaCarApply_loadMobilePageInfo.action". The stored map is returned so callers
        // can change the row afterwards.
        return server.seed(collection, row("state", 1, "sourceid", sourceid, "sourcetype", doctype, "doctype", doctype,
                "dispdoctype", title, "username", "李四", "usercode", "2002", "dispdeptcode", "行政部", "extendfield2", "部门经理审批",
                "docdate", "2024-05-06 09:00:00", "mobileform", form, "approvalaction", "../toa/toaMobileOfficeList_approve.action",
                "mobiledataaction", "toa/" + doctype + "_loadMobilePageInfo.action"));
    }
}
