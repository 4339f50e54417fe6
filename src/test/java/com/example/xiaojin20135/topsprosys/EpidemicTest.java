/*
 * Robolectric tests cover the epidemic module: the daily health form, the business-trip report
 * with its itinerary and closing photo, and the approval lists. Each is reached by signing in with
 * grants built by epidemicMenu. Option lists, flows and tips come from server.extra values
 * attached to a table, while submissions are checked through each action's last request and
 * through the stored rows. The helpers select, type and text act on form fields; select also idles
 * the main looper so selection listeners have run before the next step. epidemicMenu stores the
 * home activity in main, which epidemicMenuAgain reuses, so epidemicMenu must run first.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import android.support.v7.widget.RecyclerView;

import com.example.xiaojin20135.topsprosys.epidemic.activity.EpidemicApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.epidemic.activity.EpidemicApproveActivity;
import com.example.xiaojin20135.topsprosys.epidemic.activity.EpidemicHistoryDetailActivity;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Epidemic prevention: daily health report (EP1), business-trip report (EP2), approvals (EP3). */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EpidemicTest extends AppTestBase {
    // Server tables for health reports, trip reports, a trip's itinerary lines and the approval
    // tasks that point at those documents by sourceid.
    private static final String HEALTH = "epi/epiMobileHealthFeedback";
    private static final String TRAVEL = "epi/epiMobileTravelReport";
    private static final String LINES = "epi/epiMobileTravelDetailLine";
    private static final String APPROVALS = "epi/epiMobileList";

    // EP1: the daily health form loads its option lists, is submitted with its flow, and my reports list it and open it
    @Test
    public void dailyHealthReportIsSubmittedAndListed() throws Exception {
        // The option lists and flow must be seeded before the form opens, because the form loads
        // them when it starts.
        healthOptions();
        // Two earlier reports, so the submission history holds three rows after this submit.
        server.seed(HEALTH, row("username", "张三", "usercode", "1001", "docdate", "2024-05-01", "state", 2, "dispstate", "已审批", "dispflowid", "健康登记"));
        server.seed(HEALTH, row("username", "张三", "usercode", "1001", "docdate", "2024-05-02", "state", 2, "dispstate", "已审批", "dispflowid", "健康登记"));
        Activity form = open(epidemicMenu("indexOutDuty=每日健康登记"), "每日健康登记");
        Spinner back = form.findViewById(R.id.epidemic_is_fugong_spinner);
        // The spinner shows three entries for two seeded options. Position 2 therefore picks the
        // second option, code "2", which is what return_work_type carries below.
        await(() -> back.getAdapter() != null && back.getAdapter().getCount() == 3);
        assertEquals("13800000000", text(form, R.id.epidemic_phone));
        select(form, R.id.epidemic_is_fugong_spinner, 2); // not back at work: predicted date and reason
        // Choosing "not back" shows the predicted-date block and hides the back-at-work block;
        // await polls until both visibilities have switched.
        await(() -> form.findViewById(R.id.dis_fugong_ll).getVisibility() == android.view.View.VISIBLE
                && form.findViewById(R.id.fugong_ll).getVisibility() == android.view.View.GONE);
        // Tomorrow's date in the form's yyyy-MM-dd format, one day being 86,400,000 ms, so the
        // picked and asserted dates match.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        pickDate(form.findViewById(R.id.epidemic_yuji_fugong_date_click), tomorrow);
        select(form, R.id.epidemic_dis_fugong_reason_spinner, 1);
        type(form, R.id.epidemic_address, "山东省青岛市城阳区");
        select(form, R.id.epidemic_live_state_spinner, 1);
        select(form, R.id.epidemic_body_state_spinner, 1); // healthy: no symptoms asked
        await(() -> form.findViewById(R.id.not_health_ll).getVisibility() == android.view.View.GONE);
        type(form, R.id.epidemic_et_am_body_temperature, "36.5");
        type(form, R.id.epidemic_et_pm_body_temperature, "36.6");
        type(form, R.id.epidemic_huji_address, "山东省青岛市");
        type(form, R.id.epidemic_changzhu_address, "山东省青岛市");
        type(form, R.id.epidemic_provinc_city, "山东省青岛市");
        type(form, R.id.epidemic_et_newyear_address, "山东省青岛市");
        type(form, R.id.epidemic_et_newyear_to_address, "北京");
        type(form, R.id.epidemic_back_trips, "高铁");
        click(form.findViewById(R.id.btn_submit));
        await(() -> "提交成功".equals(dialogMessage())); // the answer's dialog, not one left on the screens below
        confirmDialog(); // 提交成功
        await(form::isFinishing);
        // The request carries the picked codes as strings, and flowid carries the flow id 7 seeded
        // by healthOptions.
        Map<String, Object> sent = lastRequest("epiMobileHealthFeedback_apply");
        assertEquals("2", sent.get("return_work_type"));
        assertEquals(tomorrow, sent.get("predict_return_work_time"));
        assertEquals("1", sent.get("body_situation"));
        assertEquals("36.5", sent.get("morning_temperature"));
        assertEquals(7, Double.parseDouble((String) sent.get("flowid")), 0);

        // Reopens the form from the stored home activity, then its submission history from the
        // form's menu.
        Activity again = open(epidemicMenuAgain(), "每日健康登记");
        Activity mine = menu(again, "提交记录");
        await(() -> listRows(mine.getWindow().getDecorView()).size() == 3);
        assertEquals("36.5", listRows(mine.getWindow().getDecorView()).get(0).get("morning_temperature")); // newest first
        Activity detail = openRow(mine, 0);
        assertTrue(detail instanceof EpidemicHistoryDetailActivity);
        // The third stored row is the new report. It is listed first, newest first, so opening row
        // 0 must load it by id.
        Object id = server.rows(HEALTH).get(2).get("id");
        await(() -> lastRequest("epiMobileHealthFeedback_loadMobilePageInfo"));
        assertEquals(((Number) id).doubleValue(), Double.parseDouble((String) lastRequest("epiMobileHealthFeedback_loadMobilePageInfo").get("id")), 0);
    }

    // EP1: the form refuses a report without the work status and sends nothing
    @Test
    public void healthReportWithoutWorkStatusIsRefused() throws Exception {
        healthOptions();
        Activity form = open(epidemicMenu("indexOutDuty=每日健康登记"), "每日健康登记");
        await(() -> lastRequest("epiMobileHealthFeedback_loadJson"));
        // Counting requests before the submit makes the later equality prove that the refused
        // submit sent nothing.
        int sent = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择复工状态！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    // EP1: the form refuses a temperature that is no number (a lone ".") with its message and sends nothing
    @Test
    public void healthReportWithUnreadableTemperatureIsRefused() throws Exception {
        healthOptions();
        Activity form = open(epidemicMenu("indexOutDuty=每日健康登记"), "每日健康登记");
        select(form, R.id.epidemic_is_fugong_spinner, 2);
        pickDate(form.findViewById(R.id.epidemic_yuji_fugong_date_click), new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
        select(form, R.id.epidemic_dis_fugong_reason_spinner, 1);
        type(form, R.id.epidemic_address, "山东省青岛市城阳区");
        select(form, R.id.epidemic_live_state_spinner, 1);
        select(form, R.id.epidemic_body_state_spinner, 1);
        // A lone "." parses as no number, so the form refuses it with its 30–45 degree message.
        type(form, R.id.epidemic_et_am_body_temperature, ".");
        type(form, R.id.epidemic_et_pm_body_temperature, "36.6");
        // Waits until the phone field is filled, so the form's load answer has been applied before
        // requests are counted.
        await(() -> "13800000000".equals(text(form, R.id.epidemic_phone)));
        int sent = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请输入正确的体温，限制体温为30-45摄氏度！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    // EP2: a business-trip report is submitted with its flow and listed; its trip task takes an itinerary line, then ends the
    // trip with its end date and a photo, which is uploaded before the trip is closed and the task passed on
    @Test
    public void travelReportWithItineraryAndPhotoIsClosed() throws Exception {
        // Flow id 9 and the tips text come back with the trip form's load. The tips text is polled
        // for before filling in the form.
        server.extra(TRAVEL, "flowidList", Arrays.asList(row("id", 9, "name", "行程报备审批")));
        server.extra(TRAVEL, "remindMessage", "请如实填写行程");
        server.seed(TRAVEL, row("username", "张三", "usercode", "1001", "docdate", "2024-05-01", "state", 2, "dispstate", "已审批"));
        server.seed(TRAVEL, row("username", "张三", "usercode", "1001", "docdate", "2024-05-03", "state", 2, "dispstate", "已审批"));
        Activity menu = epidemicMenu("indexEpidemicTravelReport=出行申报", "indexEpidemicApproval=我要处理");
        Activity form = open(menu, "出行申报");
        await(() -> "请如实填写行程".equals(((android.widget.TextView) form.findViewById(R.id.travel_tips)).getText().toString()));
        type(form, R.id.travel_report_matter, "客户现场调试");
        pickDate(form.findViewById(R.id.epidemic_travel_report_starttime_click), "2024-05-06");
        pickDate(form.findViewById(R.id.epidemic_travel_report_endtime_click), "2024-05-08");
        click(form.findViewById(R.id.btn_select_departure));
        // Confirming the city wheels' first choice sets the departure that start_position carries
        // below.
        confirmDialog(); // the city wheels' first choice
        type(form, R.id.epidemic_travel_report_destination, "北京市海淀区");
        click(form.findViewById(R.id.btn_submit));
        await(form::isFinishing);
        Map<String, Object> sent = lastRequest("epiMobileTravelReport_apply");
        assertEquals("客户现场调试", sent.get("travel_reason"));
        assertEquals("山东省青岛市城阳区", sent.get("start_position"));
        assertEquals("2024-05-06", sent.get("travle_start_time"));
        assertEquals(9, Double.parseDouble((String) sent.get("flowid")), 0);
        Activity mine = menu(open(menu, "出行申报"), "提交记录");
        await(() -> listRows(mine.getWindow().getDecorView()).size() == 3);

        // the trip's task for its reporter, as the flow puts it in the pending list
        Object report = server.rows(TRAVEL).get(2).get("id");
        // The trip's pending task points at the new report by sourceid. Its mobileform and
        // sourcetype make the pending list open the trip screen.
        server.seed(APPROVALS, row("state", 1, "sourceid", report, "sourcetype", "EPI_TRAVEL_REPORT", "mobileform", "epiTravelDayReportIndex",
                "approvalaction", "../epi/epiMobileList_approve.action", "dispdoctype", "行程报备", "username", "张三", "usercode", "1001", "maintitle", "北京市海淀区"));
        // Transport options with codes "1" and "2". This spinner has no leading entry, so
        // setSelection(1) yields code "2".
        server.extra(LINES, "travel_typelist", Arrays.asList(row("code", "1", "name", "火车"), row("code", "2", "name", "自驾")));
        // A required image with an empty attachment list makes the end dialog demand a photo.
        server.extra(TRAVEL, "imageNecessary", "true");
        server.extra(TRAVEL, "attachmentList", new ArrayList<>()); // no photo of the trip yet
        Activity tasks = open(menu, "我要处理");
        Activity trip = openRow(tasks, 0);
        await(() -> lastRequest("epiMobileTravelReport_loadAttachment"));
        click(trip.findViewById(R.id.btn_add));
        Activity line = await(AppTestBase::next);
        SpinnerView traffic = line.findViewById(R.id.epidemic_traffic_spinner);
        await(() -> traffic.getSpinner().getAdapter() != null);
        pickDate(line.findViewById(R.id.epidemic_travel_report_starttime_click), "2024-05-06");
        pickDate(line.findViewById(R.id.epidemic_travel_report_endtime_click), "2024-05-07");
        type(line, R.id.epidemic_travel_report_destination, "北京市海淀区");
        type(line, R.id.epidemic_travel_report_region, "客户机房");
        traffic.getSpinner().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "2".equals(traffic.code));
        // Completing the line inserts it under the report's id as travel_id, and the trip's list
        // then shows it.
        click(line.findViewById(R.id.btn_complete));
        returnTo(line, trip);
        Map<String, Object> inserted = lastRequest("epiMobileTravelDetailLine_insert");
        assertEquals(((Number) report).doubleValue(), Double.parseDouble((String) inserted.get("travel_id")), 0);
        assertEquals("客户机房", inserted.get("areas"));
        RecyclerView lines = trip.findViewById(R.id.recycler_task_progress_list);
        assertEquals("客户机房", rows(lines, 1).get(0).get("areas"));

        // The end dialog checks the end date first and the photo second. Each refusal toasts and
        // leaves the dialog open.
        click(trip.findViewById(R.id.btn_complete));
        android.app.Dialog end = dialogWith(R.id.epidemic_travel_endtime_click);
        end.findViewById(R.id.ok).performClick();
        assertEquals("请选择行程结束时间！", ShadowToast.getTextOfLatestToast());
        pickDate(end.findViewById(R.id.epidemic_travel_endtime_click), "2024-05-08");
        end.findViewById(R.id.ok).performClick();
        assertEquals("请上传检测结果图片！", ShadowToast.getTextOfLatestToast());
        takePhoto(end.findViewById(R.id.recycler_view));
        end.findViewById(R.id.ok).performClick();
        await(trip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trip).getResultCode());
        // The upload carries sourceType EPI_TRAVEL_REPORT. The update stores the actual end date
        // in the request and in the row, and the approve call decides the task with type "1",
        // leaving its state no longer 1.
        assertEquals("EPI_TRAVEL_REPORT", lastRequest("epiMobileTravelReport_uploadFile").get("sourceType"));
        assertEquals("2024-05-08", lastRequest("epiMobileTravelReport_update").get("travel_actual_end_time"));
        assertEquals("2024-05-08", server.rows(TRAVEL).get(2).get("travel_actual_end_time"));
        Map<String, Object> passed = lastRequest("epiMobileList_approve"); // the task is decided with the code's type "1"
        assertEquals("1", passed.get("approvaltype"));
        assertEquals(((Number) server.rows(APPROVALS).get(0).get("id")).doubleValue(), Double.parseDouble((String) passed.get("nodeinsid")), 0);
        assertTrue(!"1".equals(String.valueOf(server.rows(APPROVALS).get(0).get("state"))));
    }

    // EP2: a trip whose attachment answer has no attachment list is ended with a photo all the same
    @Test
    public void tripWithoutAttachmentListIsClosedWithAPhoto() throws Exception {
        // No extras are set for the trip table, so the attachment answer carries no attachment
        // list. The end dialog must still accept the photo.
        Object report = server.seed(TRAVEL, row("username", "张三", "usercode", "1001", "state", 1)).get("id");
        server.seed(LINES, row("parentid", report, "areas", "客户机房", "start_time", "2024-05-06"));
        server.seed(APPROVALS, row("state", 1, "sourceid", report, "sourcetype", "EPI_TRAVEL_REPORT", "mobileform", "epiTravelDayReportIndex",
                "approvalaction", "../epi/epiMobileList_approve.action", "dispdoctype", "行程报备", "username", "张三", "usercode", "1001"));
        Activity trip = openRow(open(epidemicMenu("indexEpidemicApproval=我要处理"), "我要处理"), 0);
        rows(trip.findViewById(R.id.recycler_task_progress_list), 1);
        await(() -> lastRequest("epiMobileTravelReport_loadAttachment"));
        click(trip.findViewById(R.id.btn_complete));
        android.app.Dialog end = dialogWith(R.id.epidemic_travel_endtime_click);
        pickDate(end.findViewById(R.id.epidemic_travel_endtime_click), "2024-05-08");
        takePhoto(end.findViewById(R.id.recycler_view));
        end.findViewById(R.id.ok).performClick();
        await(trip::isFinishing);
        assertEquals("2024-05-08", lastRequest("epiMobileTravelReport_update").get("travel_actual_end_time"));
    }

    // EP2: the report form refuses a report without its reason and sends nothing
    @Test
    public void travelReportWithoutReasonIsRefused() throws Exception {
        server.extra(TRAVEL, "flowidList", Arrays.asList(row("id", 9, "name", "行程报备审批")));
        Activity form = open(epidemicMenu("indexEpidemicTravelReport=出行申报"), "出行申报");
        await(() -> lastRequest("epiMobileTravelReport_loadJson"));
        int sent = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请填写行程事由！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    // EP3: pending epidemic approvals open in the approval form and are approved; the handled list then shows them with the
    // earlier ones, and a document's progress lists its history
    @Test
    public void epidemicApprovalsArePendingThenHandled() throws Exception {
        // Two pending tasks for two users, plus a task already in state 3, so the pending and
        // handled lists differ.
        for (String user : new String[]{"李四", "王五"}) {
            Map<String, Object> doc = server.seed(HEALTH, row("username", user, "morning_temperature", "36.5"));
            server.seed(APPROVALS, row("state", 1, "sourceid", doc.get("id"), "sourcetype", "EPI_HEALTH_FEEDBACK", "mobileform", "epiHealthFeedback",
                    "approvalaction", "../epi/epiMobileList_approve.action", "mobiledataaction", "epi/epiMobileHealthFeedback_loadMobilePageInfo.action",
                    "dispdoctype", "每日健康登记", "username", user, "usercode", "1002", "docdate", "2024-05-06"));
        }
        server.seed(APPROVALS, row("state", 3, "sourceid", 99, "sourcetype", "EPI_HEALTH_FEEDBACK", "dispdoctype", "每日健康登记", "username", "赵六"));
        Activity menu = epidemicMenu("indexEpidemicApproval=我要处理");
        Activity pending = open(menu, "我要处理");
        RecyclerView rv = pending.findViewById(R.id.base_rv_list);
        assertEquals("李四", rows(rv, 2).get(0).get("username"));
        // The pending list asks for state "1", while the handled list asks for "2,3,8".
        assertEquals("1", lastRequest("epiMobileList_myOffApprovalList").get("state"));
        Activity doc = openRow(pending, 0);
        assertTrue(doc instanceof EpidemicApproveActivity);
        await(() -> lastRequest("epiMobileHealthFeedback_loadMobilePageInfo"));
        ((EditText) doc.findViewById(R.id.approve_opition_ET)).setText("同意");
        doc.findViewById(R.id.approve_btn).performClick();
        await(doc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doc).getResultCode());
        assertEquals("同意", lastRequest("epiMobileList_approve").get("approvalopinion"));
        returnTo(doc, pending);
        // After the approval, returning to the pending list leaves one row.
        rows(rv, 1);

        Activity handled = open(menu, menu.getString(R.string.deal_history));
        RecyclerView done = handled.findViewById(R.id.base_rv_list);
        assertEquals("2,3,8", lastRequest("epiMobileList_myOffApprovalList").get("state"));
        // The handled list shows the newly approved task before the earlier handled one.
        assertEquals(Arrays.asList("李四", "赵六"), Arrays.asList(rows(done, 2).get(0).get("username"), rows(done, 2).get(1).get("username")));
        Activity read = openRow(handled, 0);
        Activity progress = menu(read, read.getString(R.string.crm_approval_progress));
        assertTrue(progress instanceof EpidemicApprovalProgressActivity);
        await(() -> lastRequest("epiMobileList_listHistoryRecord"));
        await(() -> findText(progress.getWindow().getDecorView(), "同意"));
    }

    // EP3: a pending approval that has no source type opens its progress, not a crash
    @Test
    public void approvalWithoutSourceTypeOpensItsProgress() throws Exception {
        // The task has no sourcetype, yet the approval form must open and its menu must reach the
        // progress screen.
        Map<String, Object> doc = server.seed(HEALTH, row("username", "李四", "morning_temperature", "36.5"));
        server.seed(APPROVALS, row("state", 1, "sourceid", doc.get("id"), "mobileform", "epiHealthFeedback",
                "approvalaction", "../epi/epiMobileList_approve.action", "mobiledataaction", "epi/epiMobileHealthFeedback_loadMobilePageInfo.action",
                "dispdoctype", "每日健康登记", "username", "李四", "usercode", "1002"));
        Activity approval = openRow(open(epidemicMenu("indexEpidemicApproval=我要处理"), "我要处理"), 0);
        assertTrue(approval instanceof EpidemicApproveActivity);
        assertTrue(menu(approval, approval.getString(R.string.crm_approval_progress)) instanceof EpidemicApprovalProgressActivity);
    }

    // ---- helpers

    private Activity main;

    /** Signs in with the epidemic module and these entries of the QUICKWIN system, and opens its menu from the home grid. */
    private Activity epidemicMenu(String... entries) throws Exception {
        // The array has one slot per entry plus one for the module itself, and every grant gets
        // the "win:" prefix. For example, one entry gives two grants: that entry and
        // indexEpidemic.
        String[] grants = new String[entries.length + 1];
        for (int i = 0; i < entries.length; i++) grants[i] = "win:" + entries[i]; // the epidemic system's grants
        grants[entries.length] = "win:indexEpidemic=疫情防控";
        server.addUser("1001", "secret", "张三", grants);
        main = signIn("1001", "secret");
        return open(main, "疫情防控");
    }

    private Activity epidemicMenuAgain() throws Exception {
        return open(main, "疫情防控");
    }

    // Seeds the health form's flow, the phone shown in its field and every option list.
    private void healthOptions() {
        server.extra(HEALTH, "flowidList", Arrays.asList(row("id", 7, "name", "健康登记")));
        server.extra(HEALTH, "phonemobile", "13800000000");
        String[][] lists = {
                {"return_work_typeList", "已复工", "未复工"}, {"work_modeList", "现场办公", "居家办公"},
                {"no_return_work_reasonList", "隔离中", "交通管制"}, {"addr_typeList", "普通小区", "封闭小区"},
                {"body_situationList", "健康", "不适"}, {"unhealth_symptomList", "发热", "咳嗽"},
                {"insulate_situationList", "未隔离", "居家隔离"}, {"diagnose_situationList", "未诊断", "疑似"},
        };
        // codes are text, as the form compares them ("1" healthy, "1" back at work)
        for (String[] l : lists) server.extra(HEALTH, l[0], new ArrayList<>(Arrays.asList(row("code", "1", "name", l[1]), row("code", "2", "name", l[2]))));
        // This list alone uses codes "0" and "1", unlike the "1"/"2" lists above.
        server.extra(HEALTH, "spring_festival_situationList", new ArrayList<>(Arrays.asList(row("code", "0", "name", "未离开"), row("code", "1", "name", "离开"))));
    }

    // Waits until the adapter has more than position entries, selects, then idles the main looper
    // so the selection listener has run.
    static void select(Activity a, int spinner, int position) throws Exception {
        Spinner s = a.findViewById(spinner);
        await(() -> s.getAdapter() != null && s.getAdapter().getCount() > position);
        s.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Sets the text directly, without key events.
    static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    // Reads a field's current text, for example the phone filled in from the load answer.
    static String text(Activity a, int field) {
        return ((EditText) a.findViewById(field)).getText().toString();
    }
}
