package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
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
import com.example.xiaojin20135.topsprosys.hr.fragment.EhrApprovalListFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.HrUnapprovalListFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
        hrRow("ToaHrOvertime", "加班申请", "李四", "部门审批", "2024-05-02");
        hrRow("ToaHrLeave", "请假申请", "赵六", "销假", "2024-05-01");
        ehrRow("王五", 1);
        Activity list = open(hrMenu("hr:indexToDeal=我的待办"), "我的待办");
        assertTrue(list instanceof HrUnApproveListActivity);
        await(() -> listRows(list.getWindow().getDecorView()).size() == 3);
        assertEquals(Arrays.asList("王五[1003]", "李四", "赵六"), column(list, "dispUserId"));

        shadowOf(list).clickMenuItem(R.id.menu_item_common_title);
        await(() -> listRows(list.getWindow().getDecorView()).size() == 2);
        Map batch = lastRequest("appToa/toaMobileOvertimePage_batchApproval");
        assertEquals("ToaHrOvertime;", batch.get("docTypes"));
        assertEquals(Arrays.asList("2", "1"), column(server.rows("appToa/toaMobileHrListAction"), "state"));
    }

    // HR2: an HR leave document opens in its fragment and is approved
    @Test
    public void leaveDocumentOpensInItsFormAndIsApproved() throws Exception {
        Map<String, Object> leave = new HashMap<>();
        leave.put("typeName", "年休假");
        leave.put("reason", "回家探亲");
        leave.put("sourceType", "ToaHrLeave");
        Object sid = server.seed("appToa/toaMobileLeavePage", leave).get("id");
        Map<String, Object> row = hrRow("ToaHrLeave", "请假申请", "李四", "部门审批", "2024-05-02");
        row.put("sourceId", sid);
        row.put("mobileForm", "leavePage");
        row.put("mobileDataAction", "appToa/toaMobileLeavePage_loadInfo.action");
        row.put("approvalAction", "../appToa/toaMobileLeavePage_approval.action");
        Activity list = open(hrMenu("hr:indexToDeal=我的待办"), "我的待办");
        Activity doc = open(list, "李四");
        assertTrue(doc instanceof HrApproveActivity);
        await(() -> texts(doc.getWindow().getDecorView(), R.id.tv_rest_apply_type).contains("年休假"));
        doc.findViewById(R.id.approve_btn).performClick();
        await(doc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doc).getResultCode());
        assertEquals(String.valueOf(row.get("id")), lastRequest("appToa/toaMobileLeavePage_approval").get("approvalNodeInstanceId"));
        assertEquals(Arrays.asList("2"), column(server.rows("appToa/toaMobileHrListAction"), "state"));
    }

    // HR2: each kind and role of HR document opens in its own form, which asks the HR system for the document
    @Test
    public void eachHrDocumentKindOpensItsForm() throws Exception {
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
            for (String options : new String[]{"listTestLevel", "listTeaConclusion", "listConclusion"}) {
                detail.put(options, new ArrayList<>(Arrays.asList(level)));
            }
            Map<String, Object> row = hrRow("ToaHr", "单据", form, "审批", "2024-05-02");
            row.put("sourceId", server.seed("appToa/toaMobileHrDoc", detail).get("id"));
            row.put("mobileForm", form);
            row.put("mobileDataAction", "appToa/toaMobileHrDoc_loadInfo.action");
        }
        Activity list = open(hrMenu(), "我的待办");
        for (Map.Entry<String, Class<?>> e : forms.entrySet()) {
            int asked = server.requests().size();
            RecyclerView rv = list.findViewById(R.id.base_rv_list);
            rv.scrollToPosition(column(list, "dispUserId").indexOf(e.getKey()));
            Activity doc = open(list, e.getKey());
            assertTrue(e.getKey(), e.getValue().isInstance(fragment(doc, Fragment.class)));
            await(() -> server.requests().size() > asked && lastRequest("appToa/toaMobileHrDoc_loadInfo") != null);
        }
    }

    // HR2: the transfer-in leader's form refuses an approval without date, department and post, and sends nothing
    @Test
    public void transferInLeaderFormRefusesEmptyFields() throws Exception {
        Map<String, Object> row = hrRow("ToaHrAdjustDept", "调动申请", "李四", "调入部门负责人", "2024-05-02");
        row.put("sourceId", server.seed("appToa/toaMobileAdjustDeptPage", new HashMap<>()).get("id"));
        row.put("mobileForm", "adjustDeptInLeaderPage");
        row.put("mobileDataAction", "appToa/toaMobileAdjustDeptPage_loadInfo.action");
        Activity doc = open(open(hrMenu(), "我的待办"), "李四");
        await(() -> lastRequest("appToa/toaMobileAdjustDeptPage_loadInfo"));
        int sent = server.requests().size();
        doc.findViewById(R.id.approve_btn).performClick();
        assertEquals("请检查调入日期、部门以及岗位是否为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    // HR3: handled HR and EHR approvals in two tabs; the search dialog's user filter narrows the HR tab
    @Test
    public void handledApprovalsShowInTwoTabsAndTheFilterNarrowsThem() throws Exception {
        hrRow("ToaHrLeave", "请假申请", "李四", "部门审批", "2024-05-02").put("state", 2);
        hrRow("ToaHrOvertime", "加班申请", "赵六", "部门审批", "2024-05-01").put("state", 3);
        hrRow("ToaHrOvertime", "加班申请", "钱七", "部门审批", "2024-05-01");
        server.extra("appToa/toaMobileHrListAction", "leaveTypes", new ArrayList<>());
        ehrRow("王五", 2);
        ehrRow("孙八", 1);
        server.extra("app/appapproval/ehrMobileDocType", "docTypes", new ArrayList<>());
        Activity tabs = open(hrMenu(), "处理历史");
        View hr = fragment(tabs, HrUnapprovalListFragment.class).getView();
        View ehr = fragment(tabs, EhrApprovalListFragment.class).getView();
        await(() -> listRows(hr).size() == 2 && listRows(ehr).size() == 1);
        assertEquals("王五", listRows(ehr).get(0).get("username"));

        hr.findViewById(R.id.et_searchInfo).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_user_name)).setText("李四");
        search.findViewById(R.id.ok).performClick();
        await(() -> listRows(hr).size() == 1);
        assertEquals("李四", listRows(hr).get(0).get("dispUserId"));
    }

    // HR4: an EHR document opens in EhrApproveActivity, its progress lists the history, and it is approved over PUT
    @Test
    public void ehrDocumentOpensShowsItsProgressAndIsApproved() throws Exception {
        Map<String, Object> detail = new HashMap<>();
        Map<String, Object> tab = new HashMap<>();
        tab.put("key", "mainTableList");
        tab.put("title", "基本信息");
        detail.put("lineTableKey", Arrays.asList(tab));
        detail.put("mainTableList", new ArrayList<>());
        Object sid = server.seed("ehr/ehrLeaveJob", detail).get("id");
        Map<String, Object> row = ehrRow("王五", 1);
        row.put("sourceid", sid);
        row.put("sourcetype", "EhrLeaveJob");
        row.put("mobileform", "EhrLeaveJob");
        row.put("mobiledataaction", "ehr/ehrLeaveJob/loadMobilePageInfo");
        row.put("approvalaction", "../ehr/ehrLeaveJob/approval.action");
        Map<String, Object> line = new HashMap<>();
        line.put("sourceid", sid);
        line.put("dispapprovaluserid", "李经理");
        server.seed("history", line);
        Activity doc = open(open(hrMenu(), "我的待办"), "王五[1003]");
        assertTrue(doc instanceof EhrApproveActivity);
        await(() -> findText(doc.getWindow().getDecorView(), "基本信息"));

        shadowOf(doc).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        assertTrue(progress instanceof EhrApprovalProgressActivity);
        await(() -> ((RecyclerView) progress.findViewById(R.id.recycleView_approval)).getAdapter().getItemCount() == 1);

        doc.findViewById(R.id.approve_btn).performClick();
        await(doc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doc).getResultCode());
        assertTrue(server.requests().stream().anyMatch(r -> r.get("method").equals("PUT") && r.get("path").equals("ehr/ehrLeaveJob/approval")));
        assertEquals(Arrays.asList("2"), column(server.rows("app/appapproval/ehrMobileDocType"), "state"));
    }

    // HR4: EHR resignations open the EHR web page, case declarations the EHR approval page, each at the address built from the row
    @Test
    public void ehrWebDocumentsOpenTheirPages() throws Exception {
        Map<String, Object> resign = ehrRow("王五", 1);
        resign.put("mobileform", "EhrResign");
        resign.put("mobiledataaction", "ehr/ehrLeaveJob/approve");
        resign.put("sourceid", 77);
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
        assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("/ehr/caseShare/approveInfo?caseId=78"));
        assertTrue(url, url.contains("&mobileForm=CaseDeclareDept&isDetail=2&nodeinsid="));
    }

    // HR5: the HR document's progress lists its approval history
    @Test
    public void hrDocumentProgressListsItsHistory() throws Exception {
        Map<String, Object> row = hrRow("ToaHrLeave", "请假申请", "李四", "部门审批", "2024-05-02");
        row.put("sourceId", 55);
        row.put("sourceType", "ToaHrLeave");
        row.put("mobileForm", "leavePage");
        row.put("mobileDataAction", "appToa/toaMobileLeavePage_loadInfo.action");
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
        assertEquals("ToaHrLeave", sent.get("sourceType"));
    }

    // HR6: leave types and flows load, the days are counted from the picked half days, the leave is submitted, and my leave list and its detail show it
    @Test
    public void leaveIsAppliedForAndShowsInMyLeaveRecords() throws Exception {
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
        server.extra(leave, "dataList", Arrays.asList(type));
        server.extra(leave, "listAuditFlow", Arrays.asList(flow));
        server.extra(leave, "handleUserName", "张三");
        server.extra(leave, "surplusDays", 5);
        server.extra(leave, "actualDays", 0);
        Activity menu = hrMenu();
        Activity form = open(menu, menu.getString(R.string.rest_apply));
        await(() -> form.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        assertEquals("带薪年假", ((TextView) form.findViewById(R.id.tv_rest_apply_type_info)).getText().toString());
        pickHalfDay(form, R.id.et_start_date, 0, 0);
        pickHalfDay(form, R.id.et_end_date, 1, 1);
        assertEquals("2.0天", ((TextView) form.findViewById(R.id.tv_rest_days)).getText().toString());
        ((EditText) form.findViewById(R.id.et_rest_reason)).setText("回家探亲");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请假申请如未经领导审批通过，擅自离岗视为旷工!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the form closes half a second after its toast
            return form.isFinishing();
        });
        Map<String, Object> stored = server.rows(leave).get(0);
        assertEquals("2.0", stored.get("expectDays"));
        assertEquals("9", stored.get("auditFlowId"));

        Activity again = open(menu, menu.getString(R.string.rest_apply));
        shadowOf(again).clickMenuItem(R.id.menu_item_common_title);
        Activity records = await(AppTestBase::next);
        await(() -> listRows(records.getWindow().getDecorView()).size() == 1);
        Activity detail = open(records, "年休假");
        assertEquals(Arrays.asList("回家探亲"), texts(detail.getWindow().getDecorView(), R.id.tv_rest_reson));
    }

    /** Picks today plus some days, morning (0) or afternoon (1), in the date wheel that the field opens. */
    private static void pickHalfDay(Activity form, int field, int days, int halfDay) {
        form.findViewById(field).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        ((NumberPicker) wheel.findViewById(R.id.base_wheel_time)).setValue(halfDay);
        wheel.findViewById(R.id.base_wheel_ok).performClick();
    }

    /** Signs in with the HR and EHR systems' grants and opens the HR menu from the home grid. */
    private Activity hrMenu(String... grants) throws Exception {
        String[] all = Arrays.copyOf(grants, grants.length + 2);
        all[grants.length] = "hr:";
        all[grants.length + 1] = "ehr:indexEhrPersonInfo=个人信息";
        server.addUser("1001", "secret", "张三", all);
        SpUtils.putString("personal_info_tip", "0"); // the menu's first-visit tip was seen already
        Activity main = signIn("1001", "secret");
        return open(main, main.getString(R.string.indexHrMobile));
    }

    private Map<String, Object> ehrRow(String user, int state) {
        Map<String, Object> r = new HashMap<>();
        r.put("dispdoctype", "离职申请");
        r.put("username", user);
        r.put("usercode", "1003");
        r.put("docdate", "2024-05-03");
        r.put("state", state);
        return server.seed("app/appapproval/ehrMobileDocType", r);
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) throws Exception {
        return await(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return f;
            }
            return null;
        });
    }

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

    private static List<Object> column(Activity list, String key) {
        return column(listRows(list.getWindow().getDecorView()), key);
    }

    private static List<Object> column(List<? extends Map> rows, String key) {
        List<Object> out = new ArrayList<>();
        for (Map r : rows) out.add(String.valueOf(r.get(key)));
        return out;
    }

}
