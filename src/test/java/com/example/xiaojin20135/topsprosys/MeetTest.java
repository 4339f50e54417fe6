package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import android.support.v7.widget.RecyclerView;

import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.addressBook.FileManageEntityDao;
import com.example.xiaojin20135.topsprosys.record.MeetMenuActivity;
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.zlw.main.recorderlib.RecordManager;
import com.huawei.hms.hmsscankit.ScanUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The meeting module (indexMeet): jobs MT1-MT10 of jobs.md §3.19, and the upload jobs of §2. */
public class MeetTest extends AppTestBase {

    // MT1: the meeting menu lists my upcoming meetings from meet/meetManage/list
    @Test
    public void menuListsMyUpcomingMeetings() throws Exception {
        meeting("周例会", "2030-05-06 09:00:00");
        meeting("项目评审会", "2030-05-07 14:00:00");
        Activity menu = meetMenu("meet:indexMeetQuery=会议查询");
        assertTrue(menu instanceof MeetMenuActivity);
        see(menu, "周例会", "项目评审会");
        assertEquals("attend", lastRequest("meet/meetManage/list").get("qry_typeselect"));
    }

    // MT2: the meeting query lists my meetings and all meetings, and narrows both by name and a meeting type picked from
    // the type picker narrowed by its search box; an end date before the start date is refused with the screen's message
    // and queries nothing
    @Test
    public void queryNarrowsMeetingsByNameAndPickedType() throws Exception {
        Map<String, Object> type = new HashMap<>();
        type.put("fullname", "例会");
        type.put("name", "例会");
        server.seed("meet/typeManage", type);
        type.put("fullname", "评审会");
        type.put("name", "评审会");
        Object reviewType = server.seed("meet/typeManage", type).get("id");
        meeting("周例会", "2030-05-06 09:00:00");
        Map<String, Object> review = meeting("项目评审会", "2030-05-07 14:00:00");
        review.put("meettypeid", reviewType);
        Activity list = open(meetMenu("meet:indexMeetQuery=会议查询"), "会议查询");
        see(list, "我的会议", "全部会议", "周例会", "项目评审会");
        press(list, R.id.click_meetype);
        Activity types = await(AppTestBase::next);
        assertEquals("评审会", rows((RecyclerView) types.findViewById(R.id.base_rv_list), 2).get(1).get("fullname"));
        ((android.widget.SearchView) types.findViewById(R.id.plan_search_view)).setQuery("评审", false);
        assertEquals("评审会", rows((RecyclerView) types.findViewById(R.id.base_rv_list), 1).get(0).get("fullname"));
        assertEquals("评审", lastRequest("meet/typeManage/querySpliceList").get("qry_name"));
        tapRow(types, 0);
        returnTo(types, list);
        ((EditText) list.findViewById(R.id.qry_name)).setText("评审");
        pickDate(list.findViewById(R.id.click_begintime), "2030-05-01");
        int before = server.requests().size();
        pickDate(list.findViewById(R.id.click_endtime), "2030-04-30");
        assertEquals("请选择结束时间大于起始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((android.widget.TextView) list.findViewById(R.id.qry_endtime)).getText().toString());
        assertEquals(before, server.requests().size());
        press(list, R.id.btn_submit);
        await(() -> server.requests().stream().filter(r -> "meet/meetManage/list".equals(r.get("path"))
                && "all".equals(((Map) r.get("params")).get("qry_typeselect")) && "评审".equals(((Map) r.get("params")).get("qry_name"))).count() == 1);
        Map<String, Object> sent = lastRequest("meet/meetManage/list");
        assertEquals(((Number) reviewType).doubleValue(), Double.parseDouble((String) sent.get("qry_meettypeid")), 0);
        assertEquals("2030-05-01", sent.get("qry_begindatetime"));
        await(() -> listRows(list.getWindow().getDecorView()).size() == 1);
        assertEquals("项目评审会", listRows(list.getWindow().getDecorView()).get(0).get("name"));
    }

    // MT2: a department list that the server refuses leaves the department picker open with the server's message
    @Test
    public void refusedDeptListKeepsThePickerOpenWithTheMessage() throws Exception {
        Map<String, Object> failed = new HashMap<>();
        failed.put("success", false);
        failed.put("message", "部门数据加载失败");
        server.file(RetroUtil.cboDept_mobileList + ".json", java.util.Collections.singletonMap("actionResult", failed));
        Activity list = open(meetMenu("meet:indexMeetQuery=会议查询"), "会议查询");
        press(list, R.id.click_dept);
        Activity depts = await(AppTestBase::next);
        await(() -> "部门数据加载失败".equals(dialogMessage()));
        assertFalse(depts.isFinishing());
    }

    // MT3: a meeting's detail shows its agenda and attendees, and the attendee signs in by scanning the meeting's code
    @Test
    public void detailShowsAgendaAndAttendeesAndSignsInByScan() throws Exception {
        Map<String, Object> m = meeting("周例会", "2030-05-06 09:00:00");
        m.put("meetnum", 880012);
        m.put("needsign", true);
        m.put("attend", true);
        Map<String, Object> p = new HashMap<>();
        p.put("meetid", m.get("id"));
        p.put("username", "李四");
        p.put("usercode", "1002");
        p.put("dispdeptcode", "研发部");
        server.seed("meet/personRecord", p);
        p.put("username", "王五");
        p.put("usercode", "1003");
        server.seed("meet/personRecord", p);
        Map<String, Object> a = new HashMap<>();
        a.put("meetid", m.get("id"));
        a.put("name", "上周工作回顾");
        a.put("reportusername", "李四");
        server.seed("meet/agenda", a);
        Activity detail = open(meetMenu("meet:indexMeetQuery=会议查询"), "周例会");
        see(detail, "周例会");
        assertEquals("王五", rows((RecyclerView) detail.findViewById(R.id.meet_person_recycle), 2).get(1).get("username"));
        assertEquals("上周工作回顾", rows((RecyclerView) detail.findViewById(R.id.meet_content_recycle), 1).get(0).get("name"));
        // the code of another meeting is refused with the screen's message, and nothing is sent
        signByScan(detail, 99999);
        await(() -> "请前往扫码会议进行签到".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastOf("meet/personRecord/sign"));
        signByScan(detail, m.get("id"));
        await(() -> lastOf("meet/personRecord/sign") != null);
        assertEquals(((Number) m.get("id")).doubleValue(), Double.parseDouble((String) lastRequest("meet/personRecord/sign").get("meetid")), 0);
    }

    // MT4: a meeting is recorded (the recorder stand-in hands back its sound); the recording is refused without a name, then kept
    // on the phone under its name, uploaded in blocks by the upload job and merged, and played from the phone (player stand-in)
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a tall screen: the detail's sections above the recordings leave them room
    public void meetingIsRecordedKeptUploadedInBlocksMergedAndPlayed() throws Exception {
        Map<String, Object> m = meeting("周例会", "2030-05-06 09:00:00");
        m.put("meetnum", "880012"); // the meeting number is text (as in the meeting's QR code)
        m.put("attend", true);
        m.put("canrecord", true);
        m.put("recordisenabled", true);
        m.put("audio", true);
        server.extra("base/permissionManage", "isAttendUser", true); // I attend it: its recordings are mine to see
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
        Activity detail = open(meetMenu("meet:indexMeetQuery=会议查询"), "周例会");
        see(detail, "周例会");
        RecordManager.handIn(new byte[5 * 1024 * 1024 + 1024]); // a little more than one 5 MiB block
        shadowOf(detail).clickMenuItem(R.id.meet_menu_record);
        click(R.id.record_control);
        click(R.id.record_finish);
        confirmDialog(); // 确定要结束吗？
        EditText name = (EditText) shown(R.id.approve_opition_ET);
        name.setText(" ");
        click(R.id.approve_btn);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        FileManageEntityDao dao = MyApp.instance().getDaoSession().getFileManageEntityDao();
        assertEquals(0, dao.loadAll().size());
        name.setText("周例会录音");
        click(R.id.approve_btn);
        FileManageEntity kept = dao.loadAll().get(0);
        assertEquals("周例会录音.mp3", kept.getName());
        assertEquals(880012, kept.getSourceid());
        assertEquals(2, kept.getTotalblockcount());
        RecyclerView sounds = detail.findViewById(R.id.record_sound_list);
        assertEquals("0", rows(sounds, 1).get(0).get("tag")); // on the phone only
        View row = firstRow(sounds);
        click(row.findViewById(R.id.item_up_icon));
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the merged row settles, then the list reloads
            List<Map> shownRows = ((com.chad.library.adapter.base.BaseQuickAdapter) sounds.getAdapter()).getData();
            return lastRequest("meet/fileManage/mergeFileBlocks") != null && dao.loadAll().get(0).getState() == 2
                    && shownRows.size() == 1 && shownRows.get(0).get("netId") != null; // reloaded: on the phone and in the cloud
        });
        List<Map<String, Object>> blocks = server.rows("meet/fileManage/blocks");
        assertEquals(2, blocks.size());
        assertEquals("2", blocks.get(1).get("blocknum"));
        assertEquals("周例会录音.mp3", blocks.get(1).get("filename"));
        assertEquals("880012", blocks.get(1).get("sourceid"));
        Map<String, Object> merged = server.rows("meet/fileManage").get(0);
        assertEquals("周例会录音.mp3", merged.get("name"));
        assertEquals(kept.getIdentifier(), merged.get("identifier"));
        // played from the phone: the row asks where from, and plays the local file
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the reloaded row is drawn
        click(sounds.getChildAt(0).findViewById(R.id.item_play_control));
        confirmDialog(); // 本地
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return "暂停".contentEquals(((android.widget.Button) sounds.getChildAt(0).findViewById(R.id.item_play)).getText());
        });
    }

    // MT5: the meeting library lists past meetings; one opens with its own recordings and minutes and is added to my favourites,
    // which marks its row in the library
    @Test
    public void libraryOpensAMeetingsRecordingsAndMinutesAndCollectsIt() throws Exception {
        Map<String, Object> rec = new HashMap<>();
        rec.put("name", "周例会");
        rec.put("begintime", "2030-05-06 09:00:00");
        rec.put("endtime", "2030-05-06 10:00:00");
        rec.put("meetnum", 880012);
        rec.put("audio", true);
        rec.put("record", true);
        rec.put("iscollect", 0);
        Object id = server.seed("meet/record", rec).get("id");
        rec.put("name", "项目评审会");
        rec.put("meetnum", 880013);
        server.seed("meet/record", rec);
        Map<String, Object> f = new HashMap<>();
        f.put("sourceid", 880012);
        f.put("sourcetype", "meetRecord");
        f.put("name", "周例会录音.mp3");
        f.put("filesize", 2621440);
        f.put("uploadstate", "finish");
        f.put("recordtime", "2030-05-06 09:30:00");
        server.seed("meet/fileManage", f);
        f.put("sourceid", 880013);
        f.put("name", "评审会录音.mp3");
        server.seed("meet/fileManage", f);
        Map<String, Object> minutes = new HashMap<>();
        minutes.put("sourceId", 880012);
        minutes.put("sourceType", "meetRecord");
        minutes.put("displayname", "周例会纪要.docx");
        server.seed("cbo/attachment", minutes);
        Activity library = open(meetMenu("meet:indexMeetData=会议资料"), "会议资料");
        see(library, "周例会", "项目评审会");
        Activity detail = open(library, "周例会");
        see(detail, "周例会录音.mp3(2.50M)", "周例会纪要.docx");
        assertEquals(1, rows((RecyclerView) detail.findViewById(R.id.recycler_sound_list), 1).size());
        shadowOf(detail).clickMenuItem(R.id.menu_item_common_title);
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = lastRequest("base/operateRecord/operateState");
        assertEquals(((Number) id).doubleValue(), Double.parseDouble((String) sent.get("sourceid")), 0);
        assertEquals("collect", sent.get("operatetype"));
        assertEquals("1", String.valueOf(listRows(library.getWindow().getDecorView()).get(0).get("iscollect")));
    }

    // MT6: task supervision lists the meetings' tasks, and a task opens its detail from the OA system
    @Test
    public void taskSupervisionListsTasksAndOpensOne() throws Exception {
        Map<String, Object> t = new HashMap<>();
        t.put("taskdescription", "整理会议纪要");
        t.put("meetname", "周例会");
        t.put("handleusername", "李四");
        t.put("dispstate", "进行中");
        Map<String, Object> task = server.seed("meet/taskManage", t);
        t.put("taskdescription", "提交评审材料");
        server.seed("meet/taskManage", t);
        Map<String, Object> field = new HashMap<>();
        field.put("disTitle", "任务内容");
        field.put("oriValue", "整理会议纪要并分发");
        Map<String, Object> detail = new HashMap<>();
        detail.put("id", task.get("id"));
        detail.put("mainTableList", java.util.Collections.singletonList(java.util.Collections.singletonList(field)));
        server.seed("sms/smsMobileWorkTasksClose", detail);
        Activity list = open(meetMenu("meet:indexMeetTaskSupervise=任务督办"), "任务督办");
        see(list, "整理会议纪要", "提交评审材料");
        Activity shown = open(list, "整理会议纪要");
        see(shown, "任务内容:", "整理会议纪要并分发");
    }

    // MT7: a pending meeting approval opens with its form and progress, and is approved by PUT to its approval action
    @Test
    public void pendingMeetingApprovalOpensShowsProgressAndIsApproved() throws Exception {
        Map<String, Object> row = new HashMap<>();
        row.put("name", "会议名称");
        row.put("disTitle", "会议名称");
        row.put("value", "季度总结会");
        row.put("extendfield3", "{}");
        Map<String, Object> key = new HashMap<>();
        key.put("key", "mainTableList");
        key.put("title", "会议信息");
        Map<String, Object> doc = new HashMap<>();
        doc.put("lineTableKey", java.util.Collections.singletonList(key));
        doc.put("mainTableList", java.util.Collections.singletonList(java.util.Collections.singletonList(row)));
        Object sourceId = server.seed("meet/meetApply", doc).get("id");
        Map<String, Object> step = new HashMap<>();
        step.put("sourceid", sourceId);
        step.put("extendfield2", "提交");
        step.put("dispapprovaluserid", "李四");
        step.put("dispstate", "已提交");
        server.seed("history", step);
        Map<String, Object> pending = new HashMap<>();
        pending.put("state", 1);
        pending.put("sourceid", sourceId);
        pending.put("sourcetype", "MeetApply");
        pending.put("dispdoctype", "会议申请单");
        pending.put("username", "李四");
        pending.put("usercode", "1002");
        pending.put("extendfield9", "0");
        pending.put("mobileform", "MeetApply");
        pending.put("mobiledataaction", "meet/meetApply/loadMobilePageInfo");
        pending.put("approvalaction", "/meet/meetApply/approval");
        Map<String, Object> node = server.seed("app/appapproval/MeetMobileDocType", pending);
        Activity list = open(meetMenu("meet:indexMeetApproval=会议审批"), "会议审批");
        Activity approval = open(list, "会议申请单");
        see(approval, "会议信息", "季度总结会");
        shadowOf(approval).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        see(progress, "李四", "已提交");
        ((android.widget.EditText) approval.findViewById(R.id.approve_opition_ET)).setText("同意召开");
        approval.findViewById(R.id.approve_btn).performClick();
        await(approval::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(approval).getResultCode());
        Map<String, Object> put = lastOf("meet/meetApply/approval");
        assertEquals("PUT", put.get("method"));
        Map<String, Object> sent = (Map<String, Object>) put.get("params");
        assertEquals("同意召开", sent.get("approvalopinion"));
        assertEquals("0", sent.get("approvaltype"));
        assertEquals(2, ((Number) server.rows("app/appapproval/MeetMobileDocType").get(0).get("state")).intValue());
    }

    // MT8: a meeting created from the menu is refused without its subject, then published, and the menu then lists it
    @Test
    public void meetingCreatedFromTheMenuIsPublishedAndListed() throws Exception {
        Activity menu = meetMenu("meet:indexMeetCreate=会议安排", "meet:indexMeetQuery=会议查询");
        Activity form = open(menu, "会议安排");
        press(form, R.id.btn_submit);
        assertEquals("请输入会议主题", ShadowToast.getTextOfLatestToast());
        assertNull(lastOf("meet/meetManage/publish"));
        ((EditText) form.findViewById(R.id.boardroom_apply_name)).setText("新品发布筹备会");
        ((EditText) form.findViewById(R.id.boardroom_apply_begintime)).setText("2030-05-06 09:00");
        ((EditText) form.findViewById(R.id.boardroom_apply_endtime)).setText("2030-05-06 11:00");
        ((EditText) form.findViewById(R.id.boardroom_apply_customplace)).setText("三号会议室");
        press(form, R.id.btn_submit);
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, Object> sent = lastRequest("meet/meetManage/publish");
        assertEquals("2030-05-06 09:00:00", sent.get("begintime"));
        assertEquals("三号会议室", sent.get("place"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu); // back on the menu, which reloads its list
        see(menu, "新品发布筹备会");
    }

    // MT9: the meeting menu books a room: refused without a room, then submitted, and on return the menu recounts its pending approvals
    @Test
    public void roomBookedFromTheMeetingMenuRecountsPendingApprovals() throws Exception {
        Map<String, Object> flow = new HashMap<>();
        flow.put("id", 7);
        flow.put("name", "行政审批");
        server.extra("meet/roomApply", "flowList", java.util.Collections.singletonList(flow));
        server.extra("toa/toaMobileBoardroomApply", "approvelList", java.util.Collections.singletonList(flow));
        server.extra("meet/roomApply", "sourcelistList", new java.util.ArrayList<>());
        server.extra("meet/roomApply", "NeedRemindCollison", false);
        Map<String, Object> room = new HashMap<>();
        room.put("name", "二号会议室");
        room.put("capacity", 12);
        room.put("applylist", new java.util.ArrayList<>());
        Object roomId = server.seed("meet/roomManage", room).get("id");
        Activity menu = meetMenu("meet:indexMeetRoom=会议室预定", "meet:indexMeetApproval=会议审批");
        Activity form = open(menu, "会议室预定");
        ((EditText) form.findViewById(R.id.boardroom_apply_name)).setText("季度评审");
        ((EditText) form.findViewById(R.id.boardroom_apply_begintime)).setText("2030-06-01 10:00");
        ((EditText) form.findViewById(R.id.boardroom_apply_endtime)).setText("2030-06-01 12:00");
        ((EditText) form.findViewById(R.id.boardroom_apply_peoplenum)).setText("8");
        ((EditText) form.findViewById(R.id.boardroom_apply_telephone)).setText("13800138000");
        // the approval flow comes with the form's options: until they are in, the form asks for it first
        await(() -> {
            press(form, R.id.btn_submit);
            return "请选择会议室".equals(ShadowToast.getTextOfLatestToast());
        });
        form.findViewById(R.id.boardroom_apply_dispairlinecompany).performClick();
        Activity rooms = await(AppTestBase::next);
        tapRow(rooms, 0);
        returnTo(rooms, form);
        press(form, R.id.btn_submit);
        Map<String, Object> sent = await(() -> lastRequest("meet/roomApply/mobileSubmit"));
        assertEquals(((Number) roomId).doubleValue(), Double.parseDouble(String.valueOf(sent.get("meetroomid"))), 0);
        int before = server.requests().size();
        returnTo(form, menu);
        await(() -> server.requests().stream().skip(before)
                .anyMatch(r -> r.get("path").equals("app/appapproval/myApprovalList") && "1".equals(((Map) r.get("params")).get("state"))));
    }

    // MT10 + §2 MyCommonUpFileJob: an EHR coaching page opens a performance interview's recordings (bridge goEHRMeetingRecord);
    // a recording kept on the phone is uploaded in blocks by the common upload job and merged under the interview's source type
    @Test
    public void performanceInterviewRecordingIsUploadedInBlocksAndMerged() throws Exception {
        server.addUser("1001", "secret", "张三", "hr:", "ehr:indexEhrPerformance=绩效管理", "ehr:indexEhrPerformanceAcceptor=我的辅导");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
        Activity main = signIn("1001", "secret");
        Activity page = open(open(open(main, main.getString(R.string.indexHrMobile)), "绩效管理"), "我的辅导");
        callBridge(page, "app.ehr.goEHRMeetingRecord", "{\"data\":\"660021;1\"}");
        Activity records = await(AppTestBase::next);
        await(() -> lastRequest("meet/fileManage/list") != null);
        assertEquals("EhrPerformanceAudio", lastRequest("meet/fileManage/list").get("qry_sourcetype"));
        RecordManager.handIn(new byte[5 * 1024 * 1024 + 1024]); // a little more than one 5 MiB block
        shadowOf(records).clickMenuItem(R.id.meet_menu_record);
        click(R.id.record_control);
        click(R.id.record_finish);
        confirmDialog(); // 确定要结束吗？
        ((EditText) shown(R.id.approve_opition_ET)).setText("绩效面谈");
        click(R.id.approve_btn);
        FileManageEntityDao dao = MyApp.instance().getDaoSession().getFileManageEntityDao();
        assertEquals(660021, dao.loadAll().get(0).getSourceid());
        RecyclerView sounds = records.findViewById(R.id.recycler_sound_list);
        View row = firstRow(sounds);
        click(row.findViewById(R.id.item_up_icon));
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return lastRequest("meet/fileManage/mergeFileBlocks") != null && dao.loadAll().get(0).getState() == 2;
        });
        List<Map<String, Object>> blocks = server.rows("meet/fileManage/blocks");
        assertEquals(2, blocks.size());
        assertEquals("EhrPerformanceAudio", blocks.get(1).get("sourcetype"));
        assertEquals("660021", blocks.get(1).get("sourceid"));
        Map<String, Object> merged = server.rows("meet/fileManage").get(0);
        assertEquals("绩效面谈.mp3", merged.get("name"));
        assertEquals("EhrPerformanceAudio", merged.get("sourcetype"));
    }

    // MT3: a scanned code that is not the meeting's JSON (a plain link) is refused with the screen's message, and nothing is sent
    @Test
    public void scannedPlainLinkIsRefusedWithoutSigning() throws Exception {
        Map<String, Object> m = meeting("周例会", "2030-05-06 09:00:00");
        m.put("needsign", true);
        m.put("attend", true);
        Activity detail = open(meetMenu("meet:indexMeetQuery=会议查询"), "周例会");
        see(detail, "周例会");
        shadowOf(detail).clickMenuItem(R.id.menu_item_task_title);
        ScanUtil.handIn("https://example.com/meet/880012");
        click(R.id.meet_pop_sign_click);
        await(() -> "请前往扫码会议进行签到".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastOf("meet/personRecord/sign"));
    }

    // MT6: a task search that is cancelled keeps the page, so scrolling on loads the next page and no row twice
    @Test
    public void cancelledTaskSearchKeepsThePageForLoadMore() throws Exception {
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> t = new HashMap<>();
            t.put("taskdescription", "任务" + i);
            t.put("meetname", "周例会");
            server.seed("meet/taskManage", t);
        }
        Activity list = open(meetMenu("meet:indexMeetTaskSupervise=任务督办"), "任务督办");
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter();
        await(() -> adapter.getData().size() == 10);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 20);
        press(list, R.id.edt_search_meeting);
        click(R.id.cancel);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() >= 25);
        assertEquals(25, ((List<Map>) adapter.getData()).stream().map(r -> r.get("id")).distinct().count());
    }

    // MT4: two cloud recordings with the md5 of one recording on the phone list as one merged row and one cloud row
    @Test
    public void twoCloudCopiesOfOnePhoneRecordingAreMergedOnce() throws Exception {
        attendedMeetingWithAudio();
        FileManageEntity kept = phoneRecording();
        kept.setState(2);
        MyApp.instance().getDaoSession().getFileManageEntityDao().insert(kept);
        Map<String, Object> f = new HashMap<>();
        f.put("sourceid", "880012");
        f.put("sourcetype", "meetRecord");
        f.put("name", "周例会录音.mp3");
        f.put("filesize", 1024);
        f.put("uploadstate", "finish");
        f.put("identifier", "5d41402abc4b2a76b9719d911017c592");
        f.put("recordtime", "2030-05-06 10:00:00");
        server.seed("meet/fileManage", f);
        server.seed("meet/fileManage", f);
        Activity detail = open(meetMenu("meet:indexMeetQuery=会议查询"), "周例会");
        see(detail, "周例会");
        List<Map> shown = rows((RecyclerView) detail.findViewById(R.id.record_sound_list), 2);
        assertEquals("2", shown.get(0).get("tag"));
        assertEquals("1", shown.get(1).get("tag"));
    }

    // MT4: a block answered with a page instead of JSON (a proxy's login page) ends the upload as failed: the row is marked
    // failed on the phone and offers its upload again
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // as in MT4: room for the recordings below the detail's sections
    public void blockAnsweredWithAPageEndsTheUploadAsFailed() throws Exception {
        attendedMeetingWithAudio();
        server.file("meet/fileManage/uploadFileBlock", "<html>请先登录</html>".getBytes("UTF-8"));
        java.io.File sound = java.io.File.createTempFile("rec", ".mp3", org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
        java.nio.file.Files.write(sound.toPath(), new byte[1024]);
        FileManageEntity kept = phoneRecording();
        kept.setLocationPath(sound.getPath());
        FileManageEntityDao dao = MyApp.instance().getDaoSession().getFileManageEntityDao();
        dao.insert(kept);
        Activity detail = open(meetMenu("meet:indexMeetQuery=会议查询"), "周例会");
        see(detail, "周例会");
        RecyclerView sounds = detail.findViewById(R.id.record_sound_list);
        View row = firstRow(sounds);
        click(row.findViewById(R.id.item_up_icon));
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return dao.load(kept.getId()).getState() == -1 && sounds.getChildAt(0).findViewById(R.id.item_up_icon).isShown();
        });
    }

    // MT7: an approval whose action comes as "../meet/….action" is put to that action with no letter lost
    @Test
    public void approvalActionWithParentPrefixIsPutToItsPath() throws Exception {
        Object sourceId = server.seed("meet/meetApply", new HashMap<>()).get("id");
        Map<String, Object> pending = new HashMap<>();
        pending.put("state", 1);
        pending.put("sourceid", sourceId);
        pending.put("sourcetype", "MeetApply");
        pending.put("dispdoctype", "会议申请单");
        pending.put("extendfield9", "0");
        pending.put("mobileform", "MeetApply");
        pending.put("mobiledataaction", "meet/meetApply/loadMobilePageInfo");
        pending.put("approvalaction", "../meet/meetApply/approval.action");
        server.seed("app/appapproval/MeetMobileDocType", pending);
        Activity approval = open(open(meetMenu("meet:indexMeetApproval=会议审批"), "会议审批"), "会议申请单");
        approval.findViewById(R.id.approve_btn).performClick();
        await(approval::isFinishing);
        assertEquals("PUT", lastOf("meet/meetApply/approval").get("method"));
    }

    // MT10: an interview's two cloud recordings with the md5 of one recording on the phone list as one merged row and one cloud row
    @Test
    public void interviewsTwoCloudCopiesOfOnePhoneRecordingAreMergedOnce() throws Exception {
        server.addUser("1001", "secret", "张三", "hr:", "ehr:indexEhrPerformance=绩效管理", "ehr:indexEhrPerformanceAcceptor=我的辅导");
        FileManageEntity kept = new FileManageEntity();
        kept.setSourceid(660021);
        kept.setName("绩效面谈.mp3");
        kept.setIdentifier("5d41402abc4b2a76b9719d911017c592");
        kept.setFilesize(1024);
        kept.setTotalblockcount(1);
        kept.setState(2);
        kept.setRecordtime("2030-05-06 10:00:00");
        MyApp.instance().getDaoSession().getFileManageEntityDao().insert(kept);
        Map<String, Object> f = new HashMap<>();
        f.put("sourceid", "660021");
        f.put("sourcetype", "EhrPerformanceAudio");
        f.put("name", "绩效面谈.mp3");
        f.put("filesize", 1024);
        f.put("uploadstate", "finish");
        f.put("identifier", "5d41402abc4b2a76b9719d911017c592");
        f.put("recordtime", "2030-05-06 10:00:00");
        server.seed("meet/fileManage", f);
        server.seed("meet/fileManage", f);
        Activity main = signIn("1001", "secret");
        Activity page = open(open(open(main, main.getString(R.string.indexHrMobile)), "绩效管理"), "我的辅导");
        callBridge(page, "app.ehr.goEHRMeetingRecord", "{\"data\":\"660021;1\"}");
        Activity records = await(AppTestBase::next);
        List<Map> shown = rows((RecyclerView) records.findViewById(R.id.recycler_sound_list), 2);
        assertEquals("2", shown.get(0).get("tag"));
        assertEquals("1", shown.get(1).get("tag"));
    }

    // ---- helpers

    /** The list's first row, once the recordings section has unfolded and drawn it. */
    private static View firstRow(RecyclerView sounds) throws Exception {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return sounds.getChildCount() > 0 ? sounds.getChildAt(0) : null;
        });
    }

    /** Taps the view with this id and lets the screen settle (bound buttons ignore a second tap in the same frame). */
    static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail's pop-up menu, taps sign-in and hands the scanner the code of that meeting. */
    private static void signByScan(Activity detail, Object meetId) throws Exception {
        shadowOf(detail).clickMenuItem(R.id.menu_item_task_title);
        ScanUtil.handIn("{\"sourceType\":\"MeetManage\",\"meetId\":" + meetId + "}");
        click(R.id.meet_pop_sign_click);
    }

    /** Taps the shown view with this id in the topmost window that has one (popups, dialogs, sheets, screens). */
    static void click(int id) throws Exception {
        View v = shown(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id in the topmost window that has one (popups, dialogs, sheets, screens), once there is one. */
    static View shown(int id) throws Exception {
        return await(() -> {
            String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
            for (int i = names.length - 1; i >= 0; i--) {
                View found = WindowManagerGlobal.getInstance().getRootView(names[i]).findViewById(id);
                if (found != null && found.isShown()) return found;
            }
            return null;
        });
    }

    private Map<String, Object> lastOf(String path) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.requests()) if (path.equals(r.get("path"))) found = r;
        return found;
    }

    /** Waits until the screen shows every one of the texts. */
    static void see(Activity a, String... wanted) throws Exception {
        try {
            for (String w : wanted) await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // lets unfolding sections finish
                return findText(a.getWindow().getDecorView(), w);
            });
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + texts(a.getWindow().getDecorView(), 0));
        }
    }

    private Activity meetMenu(String... grants) throws Exception {
        String[] all = new String[grants.length + 1];
        all[0] = "meet:indexMeet=会议管理";
        System.arraycopy(grants, 0, all, 1, grants.length);
        server.addUser("1001", "secret", "张三", all);
        return open(signIn("1001", "secret"), "会议管理");
    }

    /** Meeting 880012 (周例会), which I attend and which has recordings. */
    private void attendedMeetingWithAudio() {
        Map<String, Object> m = meeting("周例会", "2030-05-06 09:00:00");
        m.put("meetnum", "880012");
        m.put("attend", true);
        m.put("audio", true);
        server.extra("base/permissionManage", "isAttendUser", true);
    }

    /** A one-block recording of meeting 880012 as the phone keeps it, not yet stored. */
    private static FileManageEntity phoneRecording() {
        FileManageEntity kept = new FileManageEntity();
        kept.setSourceid(880012);
        kept.setName("周例会录音.mp3");
        kept.setIdentifier("5d41402abc4b2a76b9719d911017c592");
        kept.setFilesize(1024);
        kept.setTotalblockcount(1);
        kept.setRecordtime("2030-05-06 10:00:00");
        return kept;
    }

    private Map<String, Object> meeting(String name, String begin) {
        Map<String, Object> row = new HashMap<>();
        row.put("name", name);
        row.put("begintime", begin);
        row.put("endtime", begin);
        row.put("dispmeettypeid", "例会");
        row.put("place", "一号会议室");
        return server.seed("meet/meetManage", row);
    }
}
