/*
 * Exercises the HR and EHR parts of the app against the seeded test server. Each test puts
 * approval rows, documents, option lists or reply extras into named server collections, signs in
 * through hrMenu and opens screens by the text they show. hrRow and ehrRow seed the HR and EHR
 * pending lists and return the stored row, and the tests add sourceId, form and action fields to
 * it afterwards, relying on those changes reaching the app. Results are read back from list rows,
 * texts, toasts and the server's recorded requests and rows, whose state column reads 1 for
 * pending, 2 for approved and 3 for rejected. Gallery is registered as the media store so that the
 * saved QR code image has a provider to write to.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.EhrApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.EhrApprovalWebViewActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.EhrApproveActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrApproveActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrUnApproveListActivity;

import com.example.xiaojin20135.topsprosys.hr.fragment.*;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.hr.fragment.EhrApprovalListFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.HrUnapprovalListFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** HR and EHR: approvals (HR1-HR5), applications (HR6-HR9), performance and EHR pages (HR10-HR13). */
public class HrTest extends AppTestBase {

    // HR1: pending HR and EHR approvals in one list, newest first; batch approval leaves out the leave-back node
    @Test
    public void pendingHrAndEhrApprovalsMergeAndOvertimeIsBatchApproved() throws Exception {
        // Two HR rows and one EHR row are seeded, each state 1; the EHR row carries the newest
        // document date of the three.
        hrRow("ToaHrOvertime", "加班申请", "李四", "部门审批", "2024-05-02");
        hrRow("ToaHrLeave", "请假申请", "赵六", "销假", "2024-05-01");
        ehrRow("王五", 1);
        Activity list = open(hrMenu("hr:indexToDeal=我的待办"), "我的待办");
        assertTrue(list instanceof HrUnApproveListActivity);
        await(() -> listRows(list.getWindow().getDecorView()).size() == 3);
        // EHR rows show the user name with the user code in brackets, so the EHR row comes first
        // and the HR rows follow, newest first.
        assertEquals(Arrays.asList("王五[1003]", "李四", "赵六"), column(list, "dispUserId"));

        // The title menu item starts the batch approval; only the overtime row is sent, since the
        // leave row sits on the leave-back node, which leaves one row in the list.
        shadowOf(list).clickMenuItem(R.id.menu_item_common_title);
        await(() -> listRows(list.getWindow().getDecorView()).size() == 2);
        Map batch = lastRequest("appToa/toaMobileOvertimePage_batchApproval");
        // docTypes is a list of types each ended by a semicolon; with one approvable type it holds
        // that type and one semicolon.
        assertEquals("ToaHrOvertime;", batch.get("docTypes"));
        // States follow the order of seeding: the overtime row is now approved (2), while the
        // leave-back row is still pending (1).
        assertEquals(Arrays.asList("2", "1"), column(server.rows("appToa/toaMobileHrListAction"), "state"));
    }

    // HR2: an HR leave document opens in its fragment and is approved
    @Test
    public void leaveDocumentOpensInItsFormAndIsApproved() throws Exception {
        Map<String, Object> leave = new HashMap<>();
        leave.put("typeName", "年休假");
        leave.put("reason", "回家探亲");
        leave.put("sourceType", "ToaHrLeave");
        // The leave document is seeded first so its generated id can be linked from the pending
        // row as sourceId.
        Object sid = server.seed("appToa/toaMobileLeavePage", leave).get("id");
        Map<String, Object> row = hrRow("ToaHrLeave", "请假申请", "李四", "部门审批", "2024-05-02");
        row.put("sourceId", sid);
        // mobileForm picks the form the document opens in, mobileDataAction is where that form
        // loads its data, and approvalAction is where the approval is sent.
        row.put("mobileForm", "leavePage");
        row.put("mobileDataAction", "appToa/toaMobileLeavePage_loadInfo.action");
        row.put("approvalAction", "../appToa/toaMobileLeavePage_approval.action");
        Activity list = open(hrMenu("hr:indexToDeal=我的待办"), "我的待办");
        Activity doc = open(list, "李四");
        assertTrue(doc instanceof HrApproveActivity);
        // The leave type from the seeded document shows in the form once the load reply has
        // arrived.
        await(() -> texts(doc.getWindow().getDecorView(), R.id.tv_rest_apply_type).contains("年休假"));
        doc.findViewById(R.id.approve_btn).performClick();
        await(doc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doc).getResultCode());
        // The approval names the pending row's own id as approvalNodeInstanceId, not the
        // document's id.
        assertEquals(String.valueOf(row.get("id")), lastRequest("appToa/toaMobileLeavePage_approval").get("approvalNodeInstanceId"));
        // The one pending row is now approved.
        assertEquals(Arrays.asList("2"), column(server.rows("appToa/toaMobileHrListAction"), "state"));
    }

    // HR2: each kind and role of HR document opens in its own form, which asks the HR system for the document
    @Test
    public void eachHrDocumentKindOpensItsForm() throws Exception {
        // A LinkedHashMap keeps the forms in the listed order. Each key is both the row's
        // mobileForm value and the user name shown on its row, so the row can be found by that
        // text.
        Map<String, Class<?>> forms = new LinkedHashMap<>();
        forms.put("leaveBackPage", RestBackFragment.class);
        forms.put("adjustDeptPage", TransferFragment.class);
        forms.put("adjustDeptDirectLeaderPage", TransferLeaderFragment.class);
        forms.put("adjustDeptHrPage", TransferHrFragment.class);
        forms.put("adjustDeptInLeaderPage", TransferInLeaderFragment.class);
        forms.put("resignPage", LeaveFragment.class);
        forms.put("resignLeaderPage", LeaveLeaderFragment.class);
        forms.put("resignHrPage", LeaveHrFragment.class);
        forms.put("internshipPage", InternshipFragment.class);
        forms.put("internshipTeacherPageNew", InternshipTeacherNewFragment.class);
        forms.put("internshipLeaderPage", InternshipLeaderFragment.class);
        forms.put("internshipGeneralManagerPage", InternshipGeneralManagerFragment.class);
        forms.put("internshipHrPageNew", InternshipHrManagerFragment.class);
        forms.put("internshipAdminPageNew", InternshipSSCManagerFragment.class);
        for (String form : forms.keySet()) {
            Map<String, Object> level = new HashMap<>();
            level.put("code", "1");
            level.put("name", "优秀");
            level.put("description", "");
            Map<String, Object> detail = new HashMap<>();
            detail.put("dispUserId", form);
            // Each detail carries a one-item list for all three option lists, so a form that reads
            // any of them finds an option.
            for (String options : new String[]{"listTestLevel", "listTeaConclusion", "listConclusion"}) {
                detail.put(options, new ArrayList<>(Arrays.asList(level)));
            }
            Map<String, Object> row = hrRow("ToaHr", "单据", form, "审批", "2024-05-02");
            row.put("sourceId", server.seed("appToa/toaMobileHrDoc", detail).get("id"));
            row.put("mobileForm", form);
            // All forms load from the same document action; only mobileForm differs between rows.
            row.put("mobileDataAction", "appToa/toaMobileHrDoc_loadInfo.action");
        }
        Activity list = open(hrMenu(), "我的待办");
        for (Map.Entry<String, Class<?>> e : forms.entrySet()) {
            // The request count taken before opening lets the wait demand a new request, so a load
            // left over from the previous form does not satisfy it.
            int asked = server.requests().size();
            RecyclerView rv = list.findViewById(R.id.base_rv_list);
            // The list is scrolled to the row's position first, so that the row is laid out before
            // it is opened by its text.
            rv.scrollToPosition(column(list, "dispUserId").indexOf(e.getKey()));
            Activity doc = open(list, e.getKey());
            // fragment waits for a fragment of the expected class whose view has been created,
            // which checks that the right form was chosen.
            assertTrue(e.getKey(), e.getValue().isInstance(fragment(doc, Fragment.class)));
            await(() -> server.requests().size() > asked && lastRequest("appToa/toaMobileHrDoc_loadInfo") != null);
        }
    }

    // HR2: the department head approves one resignation with the car information typed and rejects another without it;
    // an empty description hides its own row only, not the form and its car field
    @Test
    public void departmentHeadResignationsAreApprovedAndRejected() throws Exception {
        // Both resignations go to the department-head form with an empty description, so the
        // approve path and the reject path are checked on the same kind of document.
        for (String user : new String[]{"李四", "王五"}) {
            Map<String, Object> row = hrRow("ToaHrResign", "离职申请", user, "部门负责人", "2024-05-02");
            row.put("sourceId", server.seed("appToa/toaMobileResignPage", row("dispUserId", user, "resignDate", "2024-06-30 00:00:00", "description", "")).get("id"));
            row.put("mobileForm", "resignLeaderPage");
            row.put("mobileDataAction", "appToa/toaMobileResignPage_loadInfo.action");
            row.put("approvalAction", "../appToa/toaMobileResignPage_approval.action");
        }
        Activity list = open(hrMenu(), "我的待办");
        Activity doc = open(list, "李四");
        // The resign date shows in the actual leave date field once the document has loaded.
        await(() -> texts(doc.getWindow().getDecorView(), R.id.et_actual_leave_date).contains("2024-06-30"));
        assertFalse(doc.findViewById(R.id.tv_description).isShown());
        assertTrue(doc.findViewById(R.id.tv_disp_user_id).isShown() && doc.findViewById(R.id.et_car_info).isShown());
        ((EditText) doc.findViewById(R.id.et_car_info)).setText("京A12345");
        // Approval is sent with the car field filled in.
        doc.findViewById(R.id.approve_btn).performClick();
        await(doc::isFinishing);
        Activity other = open(list, "王五");
        await(() -> texts(other.getWindow().getDecorView(), R.id.tv_disp_user_id).contains("王五"));
        ((EditText) other.findViewById(R.id.approve_opition_ET)).setText("交接未完成");
        other.findViewById(R.id.un_approve_btn).performClick();
        await(other::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        // Car descriptions in seeding order: the typed text for the approved document, the
        // no-vehicle text for the rejected one that was sent with an empty field.
        assertEquals(Arrays.asList("京A12345", "无车辆信息"), column(server.rows("appToa/toaMobileResignPage"), "carDescription"));
        // 2 for the approval and 3 for the rejection, in seeding order.
        assertEquals(Arrays.asList("2", "3"), column(server.rows("appToa/toaMobileHrListAction"), "state"));
    }

    // HR2: the transfer-in leader's form refuses an approval without date, department and post, and sends nothing
    @Test
    public void transferInLeaderFormRefusesEmptyFields() throws Exception {
        Map<String, Object> row = hrRow("ToaHrAdjustDept", "调动申请", "李四", "调入部门负责人", "2024-05-02");
        // The document is seeded with no fields, so the date, department and post the form checks
        // are all blank.
        row.put("sourceId", server.seed("appToa/toaMobileAdjustDeptPage", new HashMap<>()).get("id"));
        row.put("mobileForm", "adjustDeptInLeaderPage");
        row.put("mobileDataAction", "appToa/toaMobileAdjustDeptPage_loadInfo.action");
        Activity doc = open(open(hrMenu(), "我的待办"), "李四");
        // Waiting for the load request makes sure the form has its data before approval is tried.
        await(() -> lastRequest("appToa/toaMobileAdjustDeptPage_loadInfo"));
        // The request count before the click must be unchanged after it, proving the refusal sends
        // nothing.
        int sent = server.requests().size();
        doc.findViewById(R.id.approve_btn).performClick();
        assertEquals("请检查调入日期、部门以及岗位是否为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    // HR2: the leave-back form refuses an actual end before the start and fills in nothing; a downloaded attachment, once deleted, is downloaded anew,
    // a failed download says so, and one that ends after the screen is left is kept
    @Test
    public void leaveBackRefusesAnEndBeforeTheStartAndForgetsADeletedAttachment() throws Exception {
        Map<String, Object> file = row("id", 20240512, "displayName", "销假证明.pdf", "fileType", ".pdf", "fileSize", "1KB");  // an id of eight digits reads back as 2.0240512E7
        // The expected start is two days ago at noon, so an actual end three days ago in the
        // morning falls before it.
        Map<String, Object> leave = row("typeName", "年休假", "expectStartDate", LocalDate.now().minusDays(2) + "T12:00:00", "fileList", Arrays.asList(file));
        Map<String, Object> row = hrRow("ToaHrLeave", "请假申请", "李四", "销假", "2024-05-02");
        row.put("sourceId", server.seed("appToa/toaMobileLeavePage", leave).get("id"));
        row.put("mobileForm", "leaveBackPage");
        row.put("mobileDataAction", "appToa/toaMobileLeavePage_loadInfo.action");
        // Every download of the attachment is answered with this short body.
        server.file("base/fileSave_downAttachFile.action", new byte[]{'%', 'P', 'D', 'F'});
        Activity doc = open(open(hrMenu(), "我的待办"), "李四");
        ListView files = doc.findViewById(R.id.lv_attachment);
        // Not yet downloaded, the single attachment shows the download prompt.
        await(() -> texts(files, R.id.tv_attachment_download_status).equals(Arrays.asList("点击下载")));
        // Three days back, morning half: before the start, so the form refuses it with a toast.
        pickHalfDay(doc, R.id.et_actual_end_time, -3, 0);
        assertEquals("实际结束时间不能小于开始时间！", ShadowToast.getTextOfLatestToast());
        // The refusal leaves both the end time and the computed rest days empty.
        assertEquals("", ((TextView) doc.findViewById(R.id.et_actual_end_time)).getText().toString());
        assertEquals("", ((TextView) doc.findViewById(R.id.tv_actual_rest_days_get)).getText().toString());

        files.performItemClick(files.getChildAt(0), 0, 0);
        // After the download the status switches to the open prompt.
        await(() -> texts(files, R.id.tv_attachment_download_status).equals(Arrays.asList("点击打开")));
        // A long press asks whether to delete the downloaded file, and the dialog is confirmed.
        files.getChildAt(0).performLongClick();
        confirmDialog();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The local path of a download is kept in SpUtils under the download address with the file
        // id; after the delete it reads as the empty default.
        assertEquals("", SpUtils.get(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=20240512", ""));
        await(() -> texts(files, R.id.tv_attachment_download_status).equals(Arrays.asList("点击下载")));

        server.stop();  // a failed download closes its dialog and says so
        files.performItemClick(files.getChildAt(0), 0, 0);
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure also closes the latest dialog, not only shows its toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.start();  // on the same port: a download that ends after the screen is left keeps its path
        files.performItemClick(files.getChildAt(0), 0, 0);
        // The screen is paused, stopped and destroyed while the download is still running, so its
        // result arrives after the screen is gone.
        android.app.Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(doc);
        screens.callActivityOnStop(doc);
        screens.callActivityOnDestroy(doc);
        // The stored path is polled, since the download finishes after the destroy.
        await(() -> !SpUtils.get(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=20240512", "").isEmpty());
    }

    // HR3: handled HR and EHR approvals in two tabs; the search dialog's user filter narrows the HR tab
    @Test
    public void handledApprovalsShowInTwoTabsAndTheFilterNarrowsThem() throws Exception {
        // Handled rows carry state 2 or 3; the third HR row is still pending and must stay out of
        // the handled tab.
        hrRow("ToaHrLeave", "请假申请", "李四", "部门审批", "2024-05-02").put("state", 2);
        hrRow("ToaHrOvertime", "加班申请", "赵六", "部门审批", "2024-05-01").put("state", 3);
        hrRow("ToaHrOvertime", "加班申请", "钱七", "部门审批", "2024-05-01");
        server.extra("appToa/toaMobileHrListAction", "leaveTypes", new ArrayList<>());
        ehrRow("王五", 2);
        ehrRow("孙八", 1);
        // Both list replies get an empty type list as well.
        server.extra("app/appapproval/ehrMobileDocType", "docTypes", new ArrayList<>());
        Activity tabs = open(hrMenu(), "处理历史");
        View hr = fragment(tabs, HrUnapprovalListFragment.class).getView();
        View ehr = fragment(tabs, EhrApprovalListFragment.class).getView();
        // Two handled HR rows, and of the two EHR rows only the one with state 2.
        await(() -> listRows(hr).size() == 2 && listRows(ehr).size() == 1);
        assertEquals("王五", listRows(ehr).get(0).get("username"));

        hr.findViewById(R.id.et_searchInfo).performClick();
        // dialogWith finds the shown search dialog by its user name field.
        Dialog search = dialogWith(R.id.et_user_name);
        ((EditText) search.findViewById(R.id.et_user_name)).setText("李四");
        search.findViewById(R.id.ok).performClick();
        // Filtering by one user's name leaves only that user's row.
        await(() -> listRows(hr).size() == 1);
        assertEquals("李四", listRows(hr).get(0).get("dispUserId"));
    }

    // HR4: an EHR document opens in EhrApproveActivity, its progress lists the history, and it is approved over PUT
    @Test
    public void ehrDocumentOpensShowsItsProgressAndIsApproved() throws Exception {
        Map<String, Object> detail = new HashMap<>();
        Map<String, Object> tab = new HashMap<>();
        // The EHR detail names one tab in lineTableKey whose rows sit under mainTableList; the tab
        // title is what the test waits for on screen.
        tab.put("key", "mainTableList");
        tab.put("title", "基本信息");
        detail.put("lineTableKey", Arrays.asList(tab));
        detail.put("mainTableList", new ArrayList<>());
        Object sid = server.seed("ehr/ehrLeaveJob", detail).get("id");
        // EHR rows use lower-case field names, unlike the HR rows' camel case.
        Map<String, Object> row = ehrRow("王五", 1);
        row.put("sourceid", sid);
        row.put("sourcetype", "EhrLeaveJob");
        row.put("mobileform", "EhrLeaveJob");
        row.put("mobiledataaction", "ehr/ehrLeaveJob/loadMobilePageInfo");
        row.put("approvalaction", "../ehr/ehrLeaveJob/approval.action");
        Map<String, Object> line = new HashMap<>();
        line.put("sourceid", sid);
        line.put("dispapprovaluserid", "李经理");
        // One history line, linked to the document by sourceid, gives the progress screen one
        // item.
        server.seed("history", line);
        Activity doc = open(open(hrMenu(), "我的待办"), "王五[1003]");
        assertTrue(doc instanceof EhrApproveActivity);
        await(() -> findText(doc.getWindow().getDecorView(), "基本信息"));

        // The title menu item opens the approval progress screen.
        shadowOf(doc).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        assertTrue(progress instanceof EhrApprovalProgressActivity);
        await(() -> ((RecyclerView) progress.findViewById(R.id.recycleView_approval)).getAdapter().getItemCount() == 1);

        doc.findViewById(R.id.approve_btn).performClick();
        await(doc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doc).getResultCode());
        // The approval must reach the EHR path with the PUT method, searched among all recorded
        // requests.
        assertTrue(server.requests().stream().anyMatch(r -> r.get("method").equals("PUT") && r.get("path").equals("ehr/ehrLeaveJob/approval")));
        // The one EHR row is now approved.
        assertEquals(Arrays.asList("2"), column(server.rows("app/appapproval/ehrMobileDocType"), "state"));
    }

    // HR4: EHR resignations open the EHR web page, case declarations the EHR approval page, each at the address built from the row
    @Test
    public void ehrWebDocumentsOpenTheirPages() throws Exception {
        // The resign row's mobiledataaction becomes the page path on the H5 base, followed by the
        // row id, sourceid and needApprove; for source id 77 the query ends in
        // sourceid=77&needApprove=true.
        Map<String, Object> resign = ehrRow("王五", 1);
        resign.put("mobileform", "EhrResign");
        resign.put("mobiledataaction", "ehr/ehrLeaveJob/approve");
        resign.put("sourceid", 77);
        // The case row has no data action; its source id 78 becomes the caseId of the approval
        // page.
        Map<String, Object> caseRow = ehrRow("孙八", 1);
        caseRow.put("mobileform", "CaseDeclareDept");
        caseRow.put("sourceid", 78);
        Activity list = open(hrMenu(), "我的待办");
        Activity page = open(list, "王五[1003]");
        assertTrue(page instanceof EhrWebViewActivity);
        assertEquals(RetroUtil.H5app + "/ehr/ehrLeaveJob/approve?id=" + resign.get("id") + "&sourceid=77&needApprove=true",
                loadedUrl(page));
        Activity casePage = open(list, "孙八[1003]");
        assertTrue(casePage instanceof EhrApprovalWebViewActivity);
        String url = loadedUrl(casePage);
        // The case page is on the test server's base; the node instance id comes last and its
        // value is not checked.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("/ehr/caseShare/approveInfo?caseId=78"));
        assertTrue(url, url.contains("&mobileForm=CaseDeclareDept&isDetail=2&nodeinsid="));
    }

    // HR5: the HR document's progress lists its approval history
    @Test
    public void hrDocumentProgressListsItsHistory() throws Exception {
        Map<String, Object> row = hrRow("ToaHrLeave", "请假申请", "李四", "部门审批", "2024-05-02");
        // Source id 55 links both history lines to the document.
        row.put("sourceId", 55);
        row.put("sourceType", "ToaHrLeave");
        row.put("mobileForm", "leavePage");
        row.put("mobileDataAction", "appToa/toaMobileLeavePage_loadInfo.action");
        // Two history lines give two progress items, with the first seeded approver on the first
        // line.
        for (String who : new String[]{"李经理", "王总监"}) {
            Map<String, Object> line = new HashMap<>();
            line.put("sourceid", 55);
            line.put("dispApprovalUserName", who);
            server.seed("history", line);
        }
        Activity doc = open(open(hrMenu(), "我的待办"), "李四");
        shadowOf(doc).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        assertTrue(progress instanceof HrApprovalProgressActivity);
        RecyclerView lines = progress.findViewById(R.id.recycleView_approval);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("李经理"), texts(lines.getChildAt(0), R.id.tv_dispApprovalUserName));
        Map sent = lastRequest("appToa/toaMobileHrListAction_listHistoryRecord");
        // The history request sends the row's sourceType.
        assertEquals("ToaHrLeave", sent.get("sourceType"));
    }

    // HR6: leave types and flows load, the days are counted from the picked half days, the leave is submitted, and my leave list and its detail show it
    @Test
    public void leaveIsAppliedForAndShowsInMyLeaveRecords() throws Exception {
        // One leave type whose description shows as the type info text, and one audit flow with
        // code 9.
        Map<String, Object> type = new HashMap<>();
        type.put("code", "1");
        type.put("name", "年休假");
        type.put("description", "带薪年假");
        type.put("extendField1", "5");
        Map<String, Object> flow = new HashMap<>();
        flow.put("code", "9");
        flow.put("name", "请假流程");
        flow.put("description", "");
        String leave = "appToa/toaMobileLeavePage";
        // server.extra adds fields to the collection's replies: the leave types, the audit flows,
        // the handler's name and the day figures the form shows when it opens.
        server.extra(leave, "dataList", Arrays.asList(type));
        server.extra(leave, "listAuditFlow", Arrays.asList(flow));
        server.extra(leave, "handleUserName", "张三");
        server.extra(leave, "surplusDays", 5);
        server.extra(leave, "actualDays", 0);
        Activity menu = hrMenu();
        Activity form = open(menu, menu.getString(R.string.rest_apply));
        // The submit button becomes visible once the init reply has been handled.
        await(() -> form.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        assertEquals("带薪年假", ((TextView) form.findViewById(R.id.tv_rest_apply_type_info)).getText().toString());
        // Today morning to tomorrow afternoon: four half days, which the form shows as 2.0 days.
        pickHalfDay(form, R.id.et_start_date, 0, 0);
        pickHalfDay(form, R.id.et_end_date, 1, 1);
        assertEquals("2.0天", ((TextView) form.findViewById(R.id.tv_rest_days)).getText().toString());
        ((EditText) form.findViewById(R.id.et_rest_reason)).setText("回家探亲");
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting first shows a warning dialog, and only its positive button sends the leave.
        assertEquals("请假申请如未经领导审批通过，擅自离岗视为旷工!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the form closes half a second after its toast
            return form.isFinishing();
        });
        Map<String, Object> stored = server.rows(leave).get(0);
        // The days are stored as the text 2.0 and the flow by its code 9.
        assertEquals("2.0", stored.get("expectDays"));
        assertEquals("9", stored.get("auditFlowId"));

        // The records list is opened from the title menu of a freshly opened form.
        Activity again = open(menu, menu.getString(R.string.rest_apply));
        shadowOf(again).clickMenuItem(R.id.menu_item_common_title);
        Activity records = await(AppTestBase::next);
        await(() -> listRows(records.getWindow().getDecorView()).size() == 1);
        Activity detail = open(records, "年休假");
        // The detail shows the reason typed when applying.
        assertEquals(Arrays.asList("回家探亲"), texts(detail.getWindow().getDecorView(), R.id.tv_rest_reson));
    }

    // HR6: an init reply with flows but without leave types tells so, and the form still shows the rest of it
    @Test
    public void leaveFormWithoutLeaveTypesTellsSo() throws Exception {
        // The reply has a flow list and the handler's name but no dataList of leave types.
        server.extra("appToa/toaMobileLeavePage", "listAuditFlow", Arrays.asList(option("9", "请假流程")));
        server.extra("appToa/toaMobileLeavePage", "handleUserName", "张三");
        Activity menu = hrMenu();
        Activity form = open(menu, menu.getString(R.string.rest_apply));
        await(() -> form.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        // The missing types are reported in a toast while the form still opens.
        assertEquals("审批流程、请假类别出错！", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", ((TextView) form.findViewById(R.id.tv_applyer)).getText().toString()); // the rest of the reply is shown
    }

    // HR7: the old resignation form loads its reasons and flows, shows the QR code to keep, is submitted, and the history lists it with its notice
    @Test
    public void resignationIsRequestedAndListedWithItsNotice() throws Exception {
        // The reply extras give one flow, two reasons, the applicant's details, the uuId and the
        // notice text.
        String resign = "appToa/toaMobileResignPage";
        server.extra(resign, "listAuditFlow", Arrays.asList(option("3", "离职流程")));
        server.extra(resign, "resignReasons", Arrays.asList(option("1", "个人发展"), option("2", "家庭原因")));
        server.extra(resign, "handleUserName", "张三");
        server.extra(resign, "mobile", "13800138000");
        server.extra(resign, "uuId", "u-77");
        server.extra(resign, "ToaResignNotice", "离职须知：交接完毕后办理");
        // A 4 by 4 PNG is served as the QR code, so the app receives a real image to show and
        // save.
        Bitmap qr = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        qr.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.file("appToa/toaMobileResignPage_downloadQRCode.action", png.toByteArray());
        // Gallery is registered under the media store authority, so saving the QR code has a
        // provider that takes the insert and the file.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Activity history = open(hrMenu("hr:indexEhrResignOld=离职申请"), "离职申请");
        // The history's title menu asks for confirmation before the form opens.
        shadowOf(history).clickMenuItem(R.id.menu_item_common_title);
        confirmDialog();
        Activity form = await(AppTestBase::next);
        await(() -> form.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.et_work_connect)).setText("工作已交接给李四");
        pickDate(form.findViewById(R.id.et_leave_date), "2024-06-30");
        ((EditText) form.findViewById(R.id.et_id_number)).setText("12345619900101123");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证号格式错误，请检查！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_id_number)).setText("12345619900101123X");
        form.findViewById(R.id.btn_submit).performClick();
        // The submission is confirmed in a dialog before it is sent.
        confirmDialog();
        // After the submission the QR code shows in a popup window, and saving it closes the form.
        View qrCode = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        qrCode.findViewById(R.id.btn_save).performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the form closes half a second after its toast
            return form.isFinishing();
        });
        Map<String, Object> stored = server.rows(resign).get(0);
        // The first reason's code 1, flow code 3 and the picked leave date are stored.
        assertEquals("1", stored.get("reason"));
        assertEquals("3", stored.get("auditFlowId"));
        assertEquals("2024-06-30", stored.get("resignDate"));

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(history); // back on the history, as the form closed
        await(() -> listRows(history.getWindow().getDecorView()).size() == 1);
        assertEquals("工作已交接给李四", listRows(history.getWindow().getDecorView()).get(0).get("workDescription"));
        RecyclerView rows = history.findViewById(R.id.base_rv_list);
        await(() -> rows.getChildCount() == 1);
        // The notice link on the history row opens the notice screen.
        rows.getChildAt(0).findViewById(R.id.tv_leave_apply_notice).performClick();
        Activity notice = await(AppTestBase::next);
        await(() -> Arrays.asList("离职须知：交接完毕后办理").equals(texts(notice.getWindow().getDecorView(), R.id.tv_leave_apply_notice_info))); // once the notice has loaded
    }

    // HR8: the old transfer form takes the target department from the HR system's tree, is submitted, and the history and its detail show it
    @Test
    public void transferIsRequestedAndListed() throws Exception {
        String transfer = "appToa/toaMobileAdjustDeptPage";
        server.extra(transfer, "listAuditFlow", Arrays.asList(option("4", "调动流程")));
        // Both flags are false in the reply.
        server.extra(transfer, "canShow", false);
        server.extra(transfer, "isShowAutoHandle", false);
        server.extra(transfer, "companyCode", "C01");
        server.extra(transfer, "handleUserName", "张三");
        server.extra(transfer, "position", "工程师");
        // Two departments are seeded into the Org collection under the transfer path, each with
        // the company code the form sends when it asks for the tree.
        for (String[] d : new String[][]{{"11", "研发一部"}, {"12", "研发二部"}}) {
            Map<String, Object> dept = option(d[0], d[1]);
            dept.put("id", d[0]);
            dept.put("fullName", "公司/" + d[1]);
            dept.put("companyId", 1);
            dept.put("companyCode", "C01");
            server.seed(transfer + "/Org", dept);
        }
        Activity menu = hrMenu("hr:indexEhrTransferOld=调动申请");
        Activity form = open(menu, "调动申请");
        await(() -> ((android.widget.Spinner) form.findViewById(R.id.spin_approval_flow)).getSelectedItem()); // the form's data (its flows) has been answered, not only asked
        ((EditText) form.findViewById(R.id.et_transfer_reason)).setText("项目需要");
        // With only a reason typed the submission is refused, as department, post and date are
        // still empty.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请检查填写内容是否为空！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.et_transfer_apply_dep).performClick();
        Activity picker = await(AppTestBase::next);
        assertEquals("C01", await(() -> lastRequest("appToa/toaMobileAdjustDeptPage_selectOrg")).get("selOrg_Company")); // the picker asks once it has opened
        ((View) await(() -> findText(picker.getWindow().getDecorView(), "研发二部")).getParent()).findViewById(R.id.item_expand_select).performClick();
        // returnTo hands the picker's result back to the form.
        returnTo(picker, form);
        // The form shows the picked department's full name.
        assertEquals("公司/研发二部", ((TextView) form.findViewById(R.id.et_transfer_apply_dep)).getText().toString());
        ((EditText) form.findViewById(R.id.et_transfer_apply_dep_detail)).setText("测试工程师");
        pickDate(form.findViewById(R.id.et_transfer_date), "2024-07-01");
        form.findViewById(R.id.btn_submit).performClick();
        // The submission is confirmed in a dialog before it is sent.
        confirmDialog();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the form closes half a second after its toast
            return form.isFinishing();
        });
        Map<String, Object> stored = server.rows(transfer).get(0);
        // The picked department's id 12 and the typed post are stored.
        assertEquals("12", stored.get("adjustDeptId"));
        assertEquals("测试工程师", stored.get("adjustDeptJob"));

        Activity again = open(menu, "调动申请");
        shadowOf(again).clickMenuItem(R.id.menu_item_common_title);
        Activity history = await(AppTestBase::next);
        // The history row is found by its reason and opened.
        Activity detail = open(history, "项目需要");
        await(() -> texts(detail.getWindow().getDecorView(), 0).contains("测试工程师"));
    }

    // HR9: the department leave inquiry shows who is on leave and the attendance figures; its filter refuses an end before the start
    @Test
    public void departmentLeaveInquiryShowsLeavesAndFiguresAndChecksDates() throws Exception {
        // Two leave rows for the same department.
        for (String who : new String[]{"李四", "赵六"}) {
            Map<String, Object> r = new HashMap<>();
            r.put("dispUserId", who);
            r.put("dispDeptId", "研发部");
            r.put("typeName", "年休假");
            r.put("dispExpectStartDate", "2024-05-06 上午");
            r.put("dispExpectEndDate", "2024-05-07 下午");
            r.put("expectDays", 2);
            server.seed("appToa/toaMobileLeavePage", r);
        }
        // The reply figures: 10 staff, the department's name and a percentage of 0.8.
        server.extra("appToa/toaMobileLeavePage", "staffrecords", 10);
        server.extra("appToa/toaMobileLeavePage", "orgname", "研发部");
        server.extra("appToa/toaMobileLeavePage", "percentage", "0.8");
        Activity menu = hrMenu();
        Activity inquiry = open(menu, menu.getString(R.string.leave_query));
        await(() -> listRows(inquiry.getWindow().getDecorView()).size() == 2);
        View root = inquiry.getWindow().getDecorView();
        assertEquals(Arrays.asList("应到：10人"), texts(root, R.id.leave_inquiry_shoud));
        // The leave figure is 2 people, matching the two seeded rows.
        assertEquals(Arrays.asList("请假：2人"), texts(root, R.id.leave_inquiry_leave));
        // The percentage 0.8 shows as 80.0%.
        assertEquals(Arrays.asList("出勤率：80.0%"), texts(root, R.id.leave_inquiry_Attendance_percent));

        shadowOf(inquiry).clickMenuItem(R.id.menu_item_common_title);
        // The title menu opens the filter dialog, found by its end date field.
        Dialog filter = dialogWith(R.id.et_end_date);
        EditText end = filter.findViewById(R.id.et_end_date);
        // The end date the filter opens with is kept so it can be compared after the refused pick.
        String week = end.getText().toString();
        // A date long before any start date is refused, and the field keeps its previous text.
        pickDate(end, "2000-01-01");
        assertEquals("请选择结束日期大于开始日期", ShadowToast.getTextOfLatestToast());
        assertEquals(week, end.getText().toString());
        filter.findViewById(R.id.ok).performClick();
        // Confirming the filter sends the kept end date as enddate.
        await(() -> week.equals(lastRequest("appToa/toaMobileLeavePage_deptLeafsRecord").get("enddate")));
    }

    // HR10: performance coaching: waiting coaching puts a dot on the HR menu's entry; each granted role has its entry, which opens its page
    @Test
    public void performanceCoachingShowsItsCountAndOpensEachRolesPage() throws Exception {
        Map<String, Object> interview = new HashMap<>();
        // One interview seeded with progressstate 2 and waitsign 2.
        interview.put("progressstate", 2);
        interview.put("waitsign", 2);
        server.seed("ehr/performanceInterview", interview);
        Activity menu = hrMenu("ehr:indexEhrPerformance=绩效管理", "ehr:indexEhrPerformanceChecker=辅导检查", "ehr:indexEhrPerformanceAcceptor=我的辅导");
        RecyclerView grid = menu.findViewById(R.id.menu_item_RV);
        // the two counts are asked for at once and may arrive in either order
        await(() -> server.requests().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("ehr/performanceInterview/list")
                && "2".equals(((Map) r.get("params")).get("qry_waitsign"))));
        // -1 is the badge value the test expects for the dot.
        await(() -> badgeOf(grid, "绩效管理") == -1);
        Activity roles = open(menu, "绩效管理");
        // The two granted roles make two rows in the roles list.
        await(() -> listRows(roles.getWindow().getDecorView()).size() == 2);
        // The two roles in list order.
        assertEquals(Arrays.asList("我的辅导", "辅导检查"), column(roles, "title"));
        // Each role's page opens on its own coaching path.
        assertTrue(loadedUrl(open(roles, "辅导检查")).endsWith("/ehr/performanceCoach/list"));
        assertTrue(loadedUrl(open(roles, "我的辅导")).endsWith("/ehr/performanceCoach/acceptor"));
    }

    // HR11: an EHR self-service page opens on the H5 address of the login's map, and its bridge answers the app's token
    @Test
    public void ehrSelfServicePageOpensOnTheMappedAddressAndGetsTheToken() throws Exception {
        // The personal info entry is present for every user that hrMenu signs in.
        Activity page = open(hrMenu(), "个人信息");
        String url = loadedUrl(page);
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/ehr/common/personInfo"));
        // callBridge calls the page's bridge method with an empty JSON object; the reply's data
        // field must equal the stored authorization without its Bearer prefix.
        String token = new JSONObject(callBridge(page, "app.jsGetToken", "{}")).getString("data");
        assertEquals(SpUtils.get("Authorization", "").replace("Bearer ", ""), token);
        assertFalse(token.isEmpty());
    }

    // HR12: the HR menu's agreements entry lists the agreements to sign and opens one
    @Test
    public void agreementsOpenFromTheHrMenu() throws Exception {
        for (String name : new String[]{"劳动合同续签协议", "保密协议"}) {
            Map<String, Object> a = new HashMap<>();
            // Agreements are type 7 rows in the same file collection as the home notices, with
            // operatestate 0.
            a.put("type", 7);
            a.put("name", name);
            a.put("operatestate", 0);
            a.put("docdate", "2024-05-06 09:00:00");
            a.put("content", "<p>" + name + "</p>");
            server.seed("file/fileManage", a);
        }
        Activity menu = hrMenu();
        Activity list = open(menu, menu.getString(R.string.hr_agreement));
        await(() -> listRows(list.getWindow().getDecorView()).size() == 2);
        // The list asks for type 7.
        assertEquals("7", lastRequest("file/fileManage_queryFileOperateList").get("qry_type"));
        Activity detail = open(list, "保密协议");
        // The detail screen gets the agreement's name as its title.
        assertEquals("保密协议", detail.getIntent().getStringExtra("title"));
        await(() -> lastRequest("file/fileManage_mobileView"));
    }

    // HR13: the company rules open on the H5 catalogue of the shared-service parent that the mobile parameters name
    @Test
    public void companyRulesOpenTheCatalogueOfTheConfiguredParent() throws Exception {
        Map<String, Object> parent = new HashMap<>();
        parent.put("code", "mobile_cdmc_ssc_parentid");
        // The mobile parameter list carries the shared-service parent id under its code.
        parent.put("paramvalue", "88");
        parent.put("name", "共享中心");
        server.extra("toa/toaMobileGetCboSysParam_getMobileParam", "mobileParam", Arrays.asList(parent));
        Activity menu = hrMenu("ehr:indexSscCdmcDocEhr=公司制度");
        // After sign-in the app keeps the parent id in SpUtils, which is polled before the entry
        // is opened.
        await(() -> "88".equals(SpUtils.getString("mobileCdmcSscParentid", "")));
        String url = loadedUrl(open(menu, "公司制度"));
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/cdmc/personResource/personCatalogList?qry_parentid=88&title=%E5%85%B1%E4%BA%AB%E4%B8%AD%E5%BF%83")); // 共享中心, URL-encoded
    }

    /** The device's photo gallery: keeps each image that the app saves in a file of its own. */
    public static class Gallery extends ContentProvider {
        /**
         * onCreate returns true so the provider counts as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Each insert gets its own URI by appending the current nanosecond time.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, String.valueOf(System.nanoTime())); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Every open writes to a new temporary PNG file in the mode that was asked for.
                return ParcelFileDescriptor.open(File.createTempFile("gallery", ".png"), ParcelFileDescriptor.parseMode(mode));
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }
        /**
         * Queries return no cursor, deletes remove nothing and updates report one changed row.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
    }

    /**
     * Builds an option with a code, a name and an empty description, the shape the flow, reason
     * and department lists use in these replies.
     */
    private static Map<String, Object> option(String code, String name) {
        Map<String, Object> o = new HashMap<>();
        o.put("code", code);
        o.put("name", name);
        o.put("description", "");
        return o;
    }

    /** Picks today plus some days, morning (0) or afternoon (1), in the date wheel that the field opens. */
    private static void pickHalfDay(Activity form, int field, int days, int halfDay) throws Exception {
        // The field opens the date wheel, found as the dialog with the wheel's OK button.
        form.findViewById(field).performClick();
        Dialog wheel = dialogWith(R.id.base_wheel_ok);
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so negative or large offsets still give a
        // real day.
        day.add(Calendar.DAY_OF_MONTH, days);
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_time)).setValue(halfDay);
        wheel.findViewById(R.id.base_wheel_ok).performClick();
    }

    /** Signs in with the HR and EHR systems' grants and opens the HR menu from the home grid. */
    private Activity hrMenu(String... grants) throws Exception {
        // The given grants are copied into an array two longer, and the bare hr: grant and the
        // personal info grant fill the two free slots; with no grants the user gets just these
        // two.
        String[] all = Arrays.copyOf(grants, grants.length + 2);
        all[grants.length] = "hr:";
        all[grants.length + 1] = "ehr:indexEhrPersonInfo=个人信息";
        server.addUser("1001", "secret", "张三", all);
        SpUtils.putString("personal_info_tip", "0"); // the menu's first-visit tip was seen already
        HrMenuHelp.HrPerformance = HrMenuHelp.HrPerformanceUndesigned = 0; // counts of an earlier test's process
        Activity main = signIn("1001", "secret");
        // The HR menu is opened from the home grid by its title string.
        return open(main, main.getString(R.string.indexHrMobile));
    }

    /**
     * Every EHR row has the same doc type, user code 1003 and date; only the user and state vary,
     * so its rows show as the name followed by [1003].
     */
    private Map<String, Object> ehrRow(String user, int state) {
        Map<String, Object> r = new HashMap<>();
        r.put("dispdoctype", "离职申请");
        r.put("username", user);
        r.put("usercode", "1003");
        r.put("docdate", "2024-05-03");
        r.put("state", state);
        return server.seed("app/appapproval/ehrMobileDocType", r);
    }

    /**
     * Polls the activity's support fragments for one of the given type whose view has been
     * created; the cast needs the activity to be a FragmentActivity.
     */
    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) throws Exception {
        return await(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return f;
            }
            return null;
        });
    }

    /**
     * Every HR row is seeded pending (state 1) in the same department; callers set state or source
     * fields on the returned map.
     */
    private Map<String, Object> hrRow(String docType, String dispDocType, String user, String node, String date) {
        Map<String, Object> r = new HashMap<>();
        r.put("docType", docType);
        r.put("dispDocType", dispDocType);
        r.put("dispUserId", user);
        r.put("dispDeptId", "研发部");
        r.put("nodeName", node);
        r.put("docDate", date);
        r.put("state", 1);
        return server.seed("appToa/toaMobileHrListAction", r);
    }

    /**
     * Reads one column from the rows of the activity's list.
     */
    private static List<Object> column(Activity list, String key) {
        return column(listRows(list.getWindow().getDecorView()), key);
    }

    private static List<Object> column(List<? extends Map> rows, String key) {
        List<Object> out = new ArrayList<>();
        // String.valueOf turns a missing key into the text null and numbers into their text, so
        // states compare as strings such as 2.
        for (Map r : rows) out.add(String.valueOf(r.get(key)));
        return out;
    }

}
