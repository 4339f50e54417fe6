/*
 * Robolectric tests that drive each OA application screen the way a user would. Each test first
 * fills the fake server's collections (server.seed) and the extra fields of its load answers
 * (server.extra, flows, options). Then it signs in with a set of grants through oa(), walks from
 * screen to screen, types into fields and taps submit. Last, it checks the request the screen sent
 * (lastRequest) and the lists or detail screens that follow. The helpers at the bottom build the
 * load answers the forms wait for, and tap rows, wheels and dialogs in the order the screens need.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** OA applications (jobs.md §3.1, OA6-OA25; OA26, the vehicle pool, is CarTest): each form through ToaMainActivity, its submit, its list and detail. */
public class OaApplyTest extends AppTestBase {

    @Test
    public void ticketWithAPickedPassengerIsSentAndAReturnedOneIsResubmitted() throws Exception { // OA6
        // The form's load answer gets one approval flow, so loaded() on the approval-flow choice
        // below can see a filled, selected spinner instead of waiting forever on an empty one.
        flows("toa/toaMobilePassengerTicket", "approvelList");
        // These extra fields are the signed-in user's own code, name and id card in the ticket
        // load answer. The submit check later expects this code first in passengercode, ahead of
        // the picked colleague's.
        server.extra("toa/toaMobilePassengerTicket", "usercode", "1001");
        server.extra("toa/toaMobilePassengerTicket", "username", "张三");
        server.extra("toa/toaMobilePassengerTicket", "idcard", "110101199001011234");
        // The colleague lives in the employee collection. The name search typed into the picker's
        // query dialog finds this person, so row 0 of the picker is this person.
        Map<String, Object> colleague = new HashMap<>();
        colleague.put("usercode", "2001");
        colleague.put("username", "王五");
        colleague.put("idcard", "110101199202022345");
        server.seed("mis/misEmployee", colleague);
        // A returned application already stored for the user. Because it is seeded before the new
        // submit, the list later holds exactly two rows: the new one and this one.
        Map<String, Object> returned = new HashMap<>();
        returned.put("applyreason", "客户拜访");
        returned.put("departuretime", "2024-05-01T08:00:00");
        returned.put("departureplace", "北京");
        returned.put("arrivalplace", "上海");
        returned.put("changeable", 0);
        returned.put("passengercode", "1001");
        returned.put("passengername", "张三");
        returned.put("idcardnumbers", "110101199001011234");
        returned.put("dispstate", "退回");
        returned.put("attachmentList", new java.util.ArrayList<>());
        // seed answers the stored row with the id the server gave it. The cast to Number, then
        // longValue, accepts whatever numeric type that id comes back as, so the later id check
        // has a plain long to compare with.
        long returnedId = ((Number) server.seed("toa/toaMobilePassengerTicket", returned).get("id")).longValue();

        // One grant, given as "key=label", so the OA module shows just the ticket entry under that
        // label.
        Activity oa = oa("indexPassengerTicket=机票申请");
        Activity form = open(oa, "机票申请");
        loaded(form, R.id.ticket_apply_approval_flow);
        // Tapping the passenger field opens the picker screen, which await(AppTestBase::next) then
        // returns.
        form.findViewById(R.id.ticket_apply_user).performClick();
        Activity picker = await(AppTestBase::next);
        // Types part of a name into the picker's query dialog and confirms it. The picker then
        // lists the matching seeded colleague at row 0.
        text(dialogWith(R.id.factory_member_qry_name), R.id.factory_member_qry_name, "王");
        confirmDialog();
        tapRow(picker, 0);
        // The menu item confirms the pick, and the dialog after it is confirmed before returnTo
        // brings the form back to the front.
        menu(picker, R.id.menu_item_common_title1);
        confirmDialog();
        returnTo(picker, form);
        text(form, R.id.ticket_apply_reason, "展会");
        text(form, R.id.ticket_apply_startday, "2024-06-01 08:00");
        text(form, R.id.ticket_apply_departureplace, "北京");
        // The first submit leaves the arrival place empty, so the form must stop with its toast
        // about the arrival place instead of sending a request.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写到达地点", ShadowToast.getTextOfLatestToast());
        text(form, R.id.ticket_apply_arrivalplace, "深圳");
        form.findViewById(R.id.btn_submit).performClick();
        // await is handed a supplier that stays null until an apply request has been recorded, and
        // it yields that request map.
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePassengerTicket_apply"));
        // Own code first, then the picked colleague's, joined with a comma and no spaces.
        assertEquals("1001,2001", sent.get("passengercode"));
        assertEquals("深圳", sent.get("arrivalplace"));
        // Confirming the success dialog is what closes the form, which the next assertion checks.
        confirmDialog();
        assertTrue(form.isFinishing());

        // Opens the form again and uses its menu to reach the user's list of ticket applications.
        Activity list = menu(open(oa, "机票申请"), R.id.menu_item_common_title1);
        await(() -> listRows(list) == 2);
        tapRowAt(list, 1); // newest first: the returned one is second
        Activity again = await(AppTestBase::next);
        // The detail form opened from the returned row must first show the stored reason, which
        // proves its load answer has arrived before submit is pressed.
        await(() -> "客户拜访".equals(((TextView) again.findViewById(R.id.ticket_apply_reason)).getText().toString()));
        again.findViewById(R.id.btn_submit).performClick();
        // lastRequest for this path still holds the first submit until the resubmit lands. The
        // supplier therefore stays null until the last apply carries the returned row's reason,
        // and only then yields it.
        Map<String, Object> resent = await(() -> lastRequest("toa/toaMobilePassengerTicket_apply") != null && "客户拜访".equals(lastRequest("toa/toaMobilePassengerTicket_apply").get("applyreason"))
                ? lastRequest("toa/toaMobilePassengerTicket_apply") : null);
        // The id can come back as text or as a decimal number. Parsing both sides as doubles with
        // a zero delta, for example "5" and 5.0, compares them by value.
        assertEquals(returnedId, Double.parseDouble(String.valueOf(resent.get("id"))), 0);
        // confirm takes the form back to the list. The list still shows two rows afterwards, so
        // the resubmit is expected to update the returned row rather than add a third.
        confirm(again, list);
        await(() -> listRows(list) == 2);
    }

    @Test
    public void hotelBookingIsStoredListedAndOpens() throws Exception { // OA7
        // The hotel form's load gets its approval flow and, below, two room standards. loaded()
        // waits until the first standard is selected, so the submit carries its code.
        flows("toa/toaMobileHotelApply", "approvelList");
        options("toa/toaMobileHotelApply", "standardList", "S1=商务标准间", "S2=单人间");
        Activity list = open(oa("indexHotel=酒店预订"), "酒店预订");
        // The entry opens the generic content list screen, and its "申请" menu opens the generic
        // detail screen as the form.
        assertTrue(list instanceof ToaContentActivity);
        Activity form = menu(list, "申请");
        assertTrue(form instanceof ToaContentDetailActivity);
        loaded(form, R.id.hotel_apply_dispstandard);
        text(form, R.id.hotel_apply_begintime, "2024-06-01");
        text(form, R.id.hotel_apply_endtime, "2024-06-03");
        text(form, R.id.hotel_apply_roomcount, "2");
        text(form, R.id.hotel_apply_location, "园区东门");
        text(form, R.id.hotel_apply_visitor, "华东客户");
        // Submit with every required field filled. The request carries the visitor as typed and
        // the standard code of the default selection, S1.
        form.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileHotelApply_apply"));
        assertEquals("华东客户", sent.get("visitor"));
        assertEquals("S1", sent.get("standard"));
        // confirm returns from the form to the list, which reloads and counts one row by its
        // user-id text views.
        confirm(form, list);
        await(() -> texts(list.getWindow().getDecorView(), R.id.tv_disp_user_id).size() == 1);
        // Opening the new row shows the stored visitor, read back from the server's hotel
        // collection.
        Activity detail = openRow(list, 0);
        await(() -> "华东客户".equals(((TextView) detail.findViewById(R.id.hotel_apply_visitor)).getText().toString()));
    }

    @Test
    public void adminRecordsTheHotelBookingResult() throws Exception { // OA7
        Map<String, Object> booking = new HashMap<>();
        booking.put("visitor", "华东客户");
        booking.put("roomcount", 2);
        // The booking row that the approval task below points at through sourceid.
        long id = ((Number) server.seed("toa/toaMobileHotelApply", booking).get("id")).longValue();
        // The approval task row: state 1, the source id, the mobile page to open and the action
        // path to post to. The approvals list opens the hotel update page for it.
        Map<String, Object> task = new HashMap<>();
        task.put("state", 1);
        task.put("sourceid", id);
        task.put("mobileform", "toaHotelUpdatePage");
        task.put("dispdoctype", "酒店预订单");
        task.put("approvalaction", "../toa/toaMobileHotelApply_approval.action");
        server.seed("toa/toaMobileOfficeList", task);
        Activity approvals = open(oa("indexApprovalList=移动审批"), "移动审批");
        // Row 0 of the approvals list is the seeded task. Its detail loads the booking and shows
        // its visitor.
        Activity detail = openRow(approvals, 0);
        await(() -> "华东客户".equals(((TextView) detail.findViewById(R.id.hotel_apply_visitor)).getText().toString()));
        // Submitting before the hotel name is filled must give the toast asking for it.
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入预定酒店名称", ShadowToast.getTextOfLatestToast());
        text(detail, R.id.hotel_apply_hotelname, "园区酒店");
        text(detail, R.id.hotel_apply_hotellocation, "园区东门");
        text(detail, R.id.hotel_apply_result, "已预订两间");
        // With the hotel name, location and result filled, submit posts the approval.
        detail.findViewById(R.id.btn_submit).performClick();
        await(() -> lastRequest("toa/toaMobileHotelApply_approval"));
        // The fake server applies the approval to the stored booking, so its result field now
        // holds the typed text.
        assertEquals("已预订两间", server.rows("toa/toaMobileHotelApply").get(0).get("result"));
        // The opinion is sent as the agreeing text even though the test never types one.
        assertEquals("同意", lastRequest("toa/toaMobileHotelApply_approval").get("approvalopinion"));
    }

    @Test
    public void officialCarRequestIsStoredAndListed() throws Exception { // OA8
        flows("toa/toaMobileCarApply", "approvelList");
        // Two choice lists. The first entry of each ("1" and "near") is the default selection the
        // submit check expects.
        options("toa/toaMobileCarApply", "reqdriverList", "1=需要司机", "0=不需要");
        options("toa/toaMobileCarApply", "cardistanceList", "near=市内", "far=长途");
        Activity list = open(oa("indexCar=公务用车"), "公务用车");
        Activity form = menu(list, "申请");
        // Both choices must be loaded and on their first entry before the fields are typed, or the
        // submit could read an empty selection.
        loaded(form, R.id.car_apply_reqdriver);
        loaded(form, R.id.car_apply_cardistance);
        text(form, R.id.car_apply_begintime, "2024-06-01 08:00");
        text(form, R.id.car_apply_endtime, "2024-06-01 18:00");
        text(form, R.id.car_apply_requirement, "七座商务车");
        text(form, R.id.car_apply_reason, "接待客户");
        form.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileCarApply_apply"));
        assertEquals("接待客户", sent.get("reason"));
        assertEquals("1", sent.get("reqdriver"));
        assertEquals("near", sent.get("cardistance"));
        // Back on the list, the new row is opened. Its detail load must carry the row's id.
        confirm(form, list);
        Activity detail = openRow(list, 0);
        await(() -> lastRequest("toa/toaMobileCarApply_loadJson").containsKey("id"));
    }

    @Test
    public void guestDormitoryTakesRoomsAndRefusesZeroRooms() throws Exception { // OA9
        // Flow plus two option lists. The form waits on the flow spinner, so the flow list has to
        // be present.
        flows("toa/toaMobileDormitoryApply", "approvelList");
        options("toa/toaMobileDormitoryApply", "sexList", "1=男", "2=女");
        options("toa/toaMobileDormitoryApply", "isemployeeList", "1=是", "0=否");
        Activity list = open(oa("indexDormitory=客房申请"), "客房申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        text(form, R.id.apply_reason, "客户来访");
        // The add button opens a dialog for one room entry. dialogWith finds the showing dialog
        // that holds the room-count field.
        form.findViewById(R.id.staffs_add).performClick();
        android.app.Dialog room = dialogWith(R.id.dormitory_roomnums);
        text(room, R.id.dormitory_entertime, "2024-06-01");
        text(room, R.id.dormitory_leavetime, "2024-06-03");
        // A room count of zero, with every other field filled, so the zero is the only reason for
        // refusal.
        text(room, R.id.dormitory_roomnums, "0");
        text(room, R.id.dormitory_person, "李四");
        text(room, R.id.dormitory_personnums, "1");
        text(room, R.id.dormitory_telephone, "13800138000");
        // Confirming with zero rooms keeps the dialog open and shows the toast about zero rooms.
        confirmDialog();
        assertEquals("申请房间数量不能为0", ShadowToast.getTextOfLatestToast());
        text(room, R.id.dormitory_roomnums, "1");
        // With one room the dialog accepts the entry and closes, which the next assertion checks.
        confirmDialog();
        assertTrue(!room.isShowing());
        // This form submits from its menu rather than a button.
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileDormitoryApply_apply"));
        // staffs is sent as JSON text. A substring check on the person field proves the dialog's
        // entry made it in.
        assertTrue(String.valueOf(sent.get("staffs")).contains("\"person\":\"李四\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void meetingRoomIsBookedWithAFreeRoomAndAttendees() throws Exception { // OA10
        // Both the OA booking collection and the meeting collection need a flow list, each under
        // its own list name.
        flows("toa/toaMobileBoardroomApply", "approvelList");
        flows("meet/roomApply", "flowList");
        // An empty resource list and no collision reminder in the meeting load answer. The
        // resource RecyclerView still gets an adapter, which the test waits for below.
        server.extra("meet/roomApply", "sourcelistList", new java.util.ArrayList<>());
        server.extra("meet/roomApply", "NeedRemindCollison", false);
        // Room one already has a booking that overlaps the form's requested time, a later start
        // and a later end within it. Room two has none.
        Map<String, Object> booked = new HashMap<>();
        booked.put("begintime", "2024-06-01 09:00:00");
        booked.put("endtime", "2024-06-01 11:00:00");
        room("一号会议室", java.util.Collections.singletonList(booked));
        // room() returns the free room's id, which the submit must carry as meetroomid.
        long free = room("二号会议室", new java.util.ArrayList<>());
        // Two users in the user collection, picked later as attendees in this order.
        for (String[] u : new String[][]{{"2001", "王五"}, {"2002", "赵六"}}) {
            Map<String, Object> user = new HashMap<>();
            user.put("code", u[0]);
            user.put("name", u[1]);
            server.seed("cbo/user", user);
        }
        Activity list = open(oa("indexBoardroom=会议室预定"), "会议室预定");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        // The resources adapter is set once the load answer arrives. Typing before that could be
        // overwritten.
        await(() -> ((android.support.v7.widget.RecyclerView) form.findViewById(R.id.boardroom_apply_resource_recycle)).getAdapter() != null);
        text(form, R.id.boardroom_apply_name, "季度评审");
        text(form, R.id.boardroom_apply_begintime, "2024-06-01 10:00");
        text(form, R.id.boardroom_apply_endtime, "2024-06-01 12:00");
        text(form, R.id.boardroom_apply_peoplenum, "8");
        text(form, R.id.boardroom_apply_telephone, "13800138000");
        // This field opens the room list. Row 0 is the booked room, row 1 the free one.
        form.findViewById(R.id.boardroom_apply_dispairlinecompany).performClick();
        Activity rooms = await(AppTestBase::next);
        tapRow(rooms, 0);
        // Picking the booked room must raise the time-conflict dialog and leave the room unchosen.
        assertEquals("会议室时间冲突，请修改时间", dialogMessage());
        tapRow(rooms, 1);
        returnTo(rooms, form);
        // The attendee field opens the user list. Both users are tapped, then the sure button
        // returns them.
        form.findViewById(R.id.ticket_apply_user).performClick();
        Activity users = await(AppTestBase::next);
        tapRow(users, 0);
        tapRow(users, 1);
        users.findViewById(R.id.btn_sure).performClick();
        returnTo(users, form);
        form.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> sent = await(() -> lastRequest("meet/roomApply/mobileSubmit"));
        // Compared as doubles because the id may arrive as text or as a decimal.
        assertEquals(free, Double.parseDouble(String.valueOf(sent.get("meetroomid"))), 0);
        // Each picked code is followed by a comma, so two attendees give a trailing comma.
        assertEquals("2001,2002,", sent.get("partinnerusercode"));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void meetingRoomAttendeeSharingANameWithAnotherIsRemovedAlone() throws Exception { // OA10: two attendees called 王五, one removed
        flows("toa/toaMobileBoardroomApply", "approvelList");
        flows("meet/roomApply", "flowList");
        server.extra("meet/roomApply", "sourcelistList", new java.util.ArrayList<>());
        server.extra("meet/roomApply", "NeedRemindCollison", false);
        room("二号会议室", new java.util.ArrayList<>());
        // Two users with the same name but different codes, to check that removing one does not
        // remove both.
        for (String code : new String[]{"2001", "2002"}) server.seed("cbo/user", row("code", code, "name", "王五"));
        Activity list = open(oa("indexBoardroom=会议室预定"), "会议室预定");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        await(() -> ((android.support.v7.widget.RecyclerView) form.findViewById(R.id.boardroom_apply_resource_recycle)).getAdapter() != null);
        text(form, R.id.boardroom_apply_name, "季度评审");
        text(form, R.id.boardroom_apply_begintime, "2024-06-01 10:00");
        text(form, R.id.boardroom_apply_endtime, "2024-06-01 12:00");
        text(form, R.id.boardroom_apply_peoplenum, "8");
        text(form, R.id.boardroom_apply_telephone, "13800138000");
        form.findViewById(R.id.boardroom_apply_dispairlinecompany).performClick();
        Activity rooms = await(AppTestBase::next);
        // Only one room is seeded, so row 0 is the free room and no conflict dialog appears.
        tapRow(rooms, 0);
        returnTo(rooms, form);
        form.findViewById(R.id.ticket_apply_user).performClick();
        Activity users = await(AppTestBase::next);
        tapRow(users, 0);
        tapRow(users, 1);
        users.findViewById(R.id.btn_sure).performClick();
        returnTo(users, form);
        android.widget.ListView attendees = form.findViewById(R.id.lv_passengers);
        // Both picked attendees must be rendered before the long-click, or getChildAt(0) could be
        // null.
        await(() -> attendees.getChildCount() == 2);
        // Calls the list's long-click listener directly for position 0. The confirm dialog that
        // follows removes that attendee.
        attendees.getOnItemLongClickListener().onItemLongClick(attendees, attendees.getChildAt(0), 0, 0);
        confirmDialog();
        form.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> sent = await(() -> lastRequest("meet/roomApply/mobileSubmit"));
        // One name followed by a comma shows that only one of the two same-named attendees was
        // sent.
        assertEquals("王五,", sent.get("partinnerusername"));
    }

    @Test
    public void sealUseTakesAKindAFileAndIsListed() throws Exception { // OA11
        // The big-type list's first entry is C, which matches the seeded kind's itemcategory, so
        // the kind picker below can offer that kind.
        options("toa/toaMobileStampApply", "stampList", "C=合同章", "G=公章");
        options("toa/toaMobileStampApply", "usetypeList", "2=本地盖章", "1=外寄");
        options("toa/toaMobileStampApply", "productlineList", "P1=通信");
        // A seal kind with its own code, category and flow. Picking it fills stampcode and
        // stamptype in the submit.
        Map<String, Object> kind = new HashMap<>();
        kind.put("itemcode", "HT01");
        kind.put("itemname", "销售合同");
        kind.put("itemcategory", "C");
        kind.put("flowid", 12);
        server.seed("toa/toaStampApplyFile", kind);
        Activity list = open(oa("indexStampApply=用印申请"), "用印申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.stamp_big_type);
        loaded(form, R.id.stamp_usetype);
        // The small-type field opens the kind list. Row 0 is the seeded kind.
        form.findViewById(R.id.stamp_small_type).performClick();
        Activity kinds = await(AppTestBase::next);
        tapRow(kinds, 0);
        returnTo(kinds, form);
        text(form, R.id.stamp_reason, "签署销售合同");
        // The first menu submit has no attachment, so it must stop with the toast asking to upload
        // one.
        menu(form, "提交");
        assertEquals("请上传附件", ShadowToast.getTextOfLatestToast());
        // Adds a photo to the attachment RecyclerView. After that the request carries a part whose
        // key ends in .jpg.
        takePhoto(form.findViewById(R.id.recycler_view));
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileStampApply_apply"));
        assertEquals("HT01", sent.get("stampcode"));
        assertEquals("C", sent.get("stamptype"));
        // The message lists the sent keys, so a failure shows what was posted instead.
        assertTrue(sent.keySet().toString(), sent.keySet().stream().anyMatch(k -> k.endsWith(".jpg")));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
        // The stored row opens its detail, whose load request must name the row's id.
        openRow(list, 0);
        await(() -> lastRequest("toa/toaMobileStampApply_loadJson").containsKey("id"));
    }

    @Test
    public void staffDormitoryApplicationIsStoredListedAndOpens() throws Exception { // OA12
        // Flow and sex options. The form waits on the sex spinner, so sex is sent as its first
        // code, "1".
        flows("toa/toaMobileStaffDormitoryApply", "approvelList");
        options("toa/toaMobileStaffDormitoryApply", "sexList", "1=男", "2=女");
        Activity list = open(oa("indexStaffDormitoryApply=员工宿舍"), "员工宿舍");
        Activity form = menu(list, "申请");
        loaded(form, R.id.ygs_sex);
        text(form, R.id.ygss_apply_time, "2024-07-01");
        text(form, R.id.ygss_apply_reason, "新入职");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileStaffDormitoryApply_apply"));
        // The apply-time field is sent under entertime.
        assertEquals("2024-07-01", sent.get("entertime"));
        assertEquals("1", sent.get("sex"));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
        openRow(list, 0);
        // Opening the stored row triggers its page-info load, which await waits for.
        await(() -> lastRequest("toa/toaMobileStaffDormitoryApply_loadMobilePageInfo"));
    }

    /**
     * Each office-goods kind as a pair: its grant "key=label", and the list request path its
     * screen must send. The label after '=' is also the text tapped to open it.
     */
    private static final String[][] GOODS_KINDS = {{"indexFixedAssets=固定资产", "toa/toaMobileOfficeFixedAssets_list"},
            {"indexConsume=耗材", "toa/toaMobileOfficeConsume_list"}, {"indexGeneral=通用物品", "toa/toaMobileOfficeGeneral_list"},
            {"indexNormal=日常办公", "toa/toaMobileOfficeNormal_list"}, {"indexToolsApply=工器具", "toa/toaMobileToolsApply_list"},
            {"indexBrochureApply=宣传品", "toa/toaMobileBrochureApply_list"}};

    /**
     * Grant 0 is the office-goods entry itself, and grants 1 to 6 are the kinds in table order.
     * With six kinds the array has seven grants.
     */
    private Activity goods() throws Exception {
        String[] grants = new String[GOODS_KINDS.length + 1];
        grants[0] = "indexGoods=办公用品";
        for (int i = 0; i < GOODS_KINDS.length; i++) grants[i + 1] = GOODS_KINDS[i][0];
        return open(oa(grants), "办公用品");
    }

    @Test
    public void everyOfficeGoodsKindListsItsOwnApplications() throws Exception { // OA13
        Activity kinds = goods();
        for (String[] kind : GOODS_KINDS) {
            ((android.support.v7.widget.RecyclerView) kinds.findViewById(R.id.base_rv_list)).scrollToPosition(java.util.Arrays.asList(GOODS_KINDS).indexOf(kind));
            // The label is the grant text after its first '=', the same label the kind's grant
            // shows.
            Activity list = open(kinds, kind[0].substring(kind[0].indexOf('=') + 1));
            await(() -> lastRequest(kind[1]));
            // Finishing the list returns to the kinds grid for the next kind.
            list.finish();
        }
    }

    @Test
    public void generalGoodsApplicationTakesAnItemFromTheCatalogue() throws Exception { // OA13
        // The general-goods form reads its flows under flowidList, so flowList() is used here
        // instead of flows().
        server.extra("toa/toaMobileOfficeGeneral", "flowidList", flowList());
        options("toa/toaMobileOfficeGeneral", "expresstypeList", "0=自取", "1=快递");
        // One catalogue item in finance category "3". The catalogue screen must ask for that same
        // category.
        server.seed("toa/toaItemsFile", item("A4打印纸", "3"));
        Activity list = open(goods(), "通用物品");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        // Adding goods opens a dialog, and its select button opens the catalogue screen.
        form.findViewById(R.id.goods_add).performClick();
        android.app.Dialog add = dialogWith(R.id.et_qry_reason);
        add.findViewById(R.id.selectgoods).performClick();
        Activity catalogue = await(AppTestBase::next);
        // The catalogue's query must carry the general kind's category, "3", before its row is
        // tapped.
        await(() -> "3".equals(lastRequest("toa/toaItemsFile_refList").get("qry_financecategory")));
        tapRow(catalogue, 0);
        returnTo(catalogue, form);
        text(add, R.id.et_qry_reason, "打印合同");
        // A quantity of zero is refused with a toast and the dialog stays, so the same dialog can
        // be retyped.
        text(add, R.id.et_qry_nums, "0");
        confirmDialog();
        assertEquals("申请数量不能为0", ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_qry_nums, "5");
        confirmDialog();
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileOfficeGeneral_apply"));
        // goods is JSON text holding the picked item's name, and the message shows the whole text
        // on failure.
        assertTrue(String.valueOf(sent.get("goods")), String.valueOf(sent.get("goods")).contains("\"itemname\":\"A4打印纸\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void aGoodsSearchHitOpensItsKindsFormWithTheItem() throws Exception { // OA13
        server.extra("toa/toaMobileOfficeConsume", "flowidList", flowList());
        options("toa/toaMobileOfficeConsume", "expresstypeList", "0=自取");
        // A search hit whose mobilecode names the consumables entry, so opening it should lead to
        // that kind's form.
        Map<String, Object> hit = item("硒鼓", "2");
        hit.put("mobilecode", "indexConsume");
        hit.put("dispfinancecategory", "耗材");
        server.seed("toa/toaMobileItemsFile", hit);
        Activity kinds = goods();
        // The search button shows the search view. Submitting the query sends the catalogue lookup
        // with qry_name.
        kinds.findViewById(R.id.search_show).performClick();
        ((android.widget.SearchView) kinds.findViewById(R.id.plan_search_view)).setQuery("硒", true);
        await(() -> "硒".equals(lastRequest("toa/toaMobileItemsFile_refList").get("qry_name")));
        // Opening the hit starts the kind's screen, which finishes at once and starts its form.
        assertTrue(openRow(kinds, 0).isFinishing()); // the kind's screen hands the hit on to its form
        Activity form = await(AppTestBase::next);
        assertTrue(form instanceof ToaContentDetailActivity);
        loaded(form, R.id.sp_flow);
        // The form opens with its add dialog already showing the hit's name, so only the reason
        // and amount are typed.
        android.app.Dialog add = dialogWith(R.id.et_qry_reason);
        assertEquals("硒鼓", ((TextView) add.findViewById(R.id.et_qry_name)).getText().toString());
        text(add, R.id.et_qry_reason, "打印机换耗材");
        text(add, R.id.et_qry_nums, "1");
        confirmDialog();
        menu(form, "提交");
        await(() -> lastRequest("toa/toaMobileOfficeConsume_apply"));
    }

    private Activity gifts(String kind) throws Exception {
        // Gift use types, offered in choose(), with the company use type first. Both are set
        // before the gifts screen opens, because the list screens read them on load.
        options("toa/toaMobilePresentUse", "usetypeList", "1=公司领用", "2=部门领用");
        // One gift warehouse. Its location text is what the forms show as the warehouse.
        Map<String, Object> wh = new HashMap<>();
        wh.put("code", "WH1");
        wh.put("location", "总部礼品库");
        wh.put("usercode", "3001");
        server.seed("toa/toaPresentWh", wh);
        Activity kinds = open(oa("indexPresent=礼品管理", "indexPresentBuy=礼品采购", "indexPresentTransfer=礼品调拨",
                "indexPresentUse=礼品领用", "indexPresentBack=礼品退库"), "礼品管理");
        // typelist is a private field of the gift kinds screen, read by reflection. Once it is
        // non-null, opening a kind and its "申请" menu can offer the use types.
        Field types = kinds.getClass().getDeclaredField("typelist");
        types.setAccessible(true);
        await(() -> types.get(kinds) != null); // the use types come with the screen's own answer, and go on with each entry
        return open(kinds, kind);
    }

    /** Taps the choice at this position in the list dialog on top. */
    private static void choose(int position) throws Exception {
        // await yields the newest alert dialog once one is showing. Its shadow taps the item at
        // this position.
        org.robolectric.shadows.ShadowAlertDialog d = shadowOf(await(org.robolectric.shadows.ShadowAlertDialog::getLatestAlertDialog));
        d.clickOnItem(position);
        // Running the main looper's queued work lets the item's click open the next screen or
        // update the form before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void giftPurchaseForTheCompanyWarehouseIsSubmittedAndListed() throws Exception { // OA14
        // Gift purchase flows are read under flowidList.
        server.extra("toa/toaMobilePresentBuy", "flowidList", flowList());
        Map<String, Object> gift = new HashMap<>();
        gift.put("code", "LP01");
        gift.put("fullname", "茶叶礼盒");
        gift.put("spec", "500g");
        server.seed("toa/toaPresent", gift);
        Activity list = gifts("礼品采购");
        menu(list, "申请");
        // choose(0) takes the first use type, whose code "1" the submit must carry as buytype.
        choose(0);
        Activity form = await(AppTestBase::next);
        // The form's warehouse field fills from the seeded warehouse's location once its load
        // answer arrives.
        await(() -> "总部礼品库".equals(((TextView) form.findViewById(R.id.tv_presentinwh)).getText().toString()));
        // The add dialog's select button opens the gift picker. Row 0 is the seeded gift, then the
        // quantity is typed and confirmed.
        form.findViewById(R.id.present_add).performClick();
        android.app.Dialog add = dialogWith(R.id.selectpresent);
        add.findViewById(R.id.selectpresent).performClick();
        Activity picker = await(AppTestBase::next);
        tapRow(picker, 0);
        returnTo(picker, form);
        text(add, R.id.et_qry_nums, "10");
        confirmDialog();
        text(form, R.id.et_buyreason, "中秋备货");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePresentBuy_apply"));
        assertEquals("1", sent.get("buytype"));
        assertEquals("WH1", sent.get("presentinwh"));
        // presentins is JSON text that holds the picked gift's code.
        assertTrue(String.valueOf(sent.get("presentins")).contains("\"code\":\"LP01\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void departmentGiftPurchaseSendsTheChosenDepartment() throws Exception { // OA14
        server.extra("toa/toaMobilePresentBuy", "flowidList", flowList());
        server.seed("toa/toaPresent", row("code", "LP01", "fullname", "茶叶礼盒", "spec", "500g"));
        // A department for the department use type, picked through the department list below.
        server.seed("cbo/cboDept", row("code", "D2", "name", "市场部", "fullname", "市场部"));
        Activity list = gifts("礼品采购");
        menu(list, "申请");
        // choose(1) takes the second use type, which sends buytype "2" and needs a department.
        choose(1);
        Activity form = await(AppTestBase::next);
        loaded(form, R.id.sp_flow);
        form.findViewById(R.id.iv_selectDept).performClick();
        Activity depts = await(AppTestBase::next);
        tapRow(depts, 0);
        returnTo(depts, form);
        // The warehouse text is awaited after the department is picked, since it is filled from
        // the load answer.
        await(() -> "总部礼品库".equals(((TextView) form.findViewById(R.id.tv_presentinwh)).getText().toString()));
        form.findViewById(R.id.present_add).performClick();
        android.app.Dialog add = dialogWith(R.id.selectpresent);
        add.findViewById(R.id.selectpresent).performClick();
        Activity picker = await(AppTestBase::next);
        tapRow(picker, 0);
        returnTo(picker, form);
        text(add, R.id.et_qry_nums, "10");
        confirmDialog();
        text(form, R.id.et_buyreason, "展会备货");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePresentBuy_apply"));
        assertEquals("2", sent.get("buytype"));
        // The picked department's code is sent as deptcode.
        assertEquals("D2", sent.get("deptcode"));
    }

    @Test
    public void giftUseCannotTakeMoreThanTheStock() throws Exception { // OA14
        server.extra("toa/toaMobilePresentUse", "flowidList", flowList());
        options("toa/toaMobilePresentUse", "mailtypeList", "3=自取", "1=快递");
        Map<String, Object> stock = new HashMap<>();
        stock.put("presentcode", "LP01");
        stock.put("name", "茶叶礼盒");
        // Stock of three, so a request for five is over the stock and two is within it.
        stock.put("presentnumber", 3);
        stock.put("iszerouse", 0);
        stock.put("deptcode", "WH1");
        server.seed("toa/toaPresentSelectStatus", stock);
        Activity list = gifts("礼品领用");
        menu(list, "申请");
        choose(0);
        Activity form = await(AppTestBase::next);
        loaded(form, R.id.sp_mailtype);
        // On the use form the warehouse shows as the field's hint, not its text.
        await(() -> "总部礼品库".equals(String.valueOf(((TextView) form.findViewById(R.id.tv_presentoutwh)).getHint())));
        form.findViewById(R.id.present_add).performClick();
        android.app.Dialog add = dialogWith(R.id.selectpresent);
        add.findViewById(R.id.selectpresent).performClick();
        Activity picker = await(AppTestBase::next);
        tapRow(picker, 0);
        returnTo(picker, form);
        text(add, R.id.et_qry_nums, "5");
        // Five against a stock of three gives the over-stock toast, and the dialog stays for the
        // retry.
        confirmDialog();
        assertEquals("申请数量超出库存数量", ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_qry_nums, "2");
        confirmDialog();
        text(form, R.id.et_usereason, "拜访客户");
        text(form, R.id.et_receiveperson, "张三");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePresentUse_apply"));
        assertEquals("1", sent.get("usetype"));
        // nums is sent as text inside the JSON, so the check looks for "2" in quotes.
        assertTrue(String.valueOf(sent.get("presentouts")).contains("\"nums\":\"2\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void giftUseTakesAGiftWhoseCodeEndsAnotherChosenOne() throws Exception { // OA14: LP01 chosen, then P01
        server.extra("toa/toaMobilePresentUse", "flowidList", flowList());
        options("toa/toaMobilePresentUse", "mailtypeList", "3=自取", "1=快递");
        // Two stock rows whose codes are LP01 and P01. The second is the first with its leading
        // letter removed.
        for (String code : new String[]{"LP01", "P01"}) {
            server.seed("toa/toaPresentSelectStatus", row("presentcode", code, "name", "礼品" + code, "presentnumber", 3, "iszerouse", 0, "deptcode", "WH1"));
        }
        Activity list = gifts("礼品领用");
        menu(list, "申请");
        choose(0);
        Activity form = await(AppTestBase::next);
        loaded(form, R.id.sp_mailtype);
        await(() -> "总部礼品库".equals(String.valueOf(((TextView) form.findViewById(R.id.tv_presentoutwh)).getHint())));
        for (String code : new String[]{"LP01", "P01"}) {
            form.findViewById(R.id.present_add).performClick();
            android.app.Dialog add = dialogWith(R.id.selectpresent);
            add.findViewById(R.id.selectpresent).performClick();
            Activity picker = await(AppTestBase::next);
            // Both rows must be rendered before they are read, because the picker's order is not
            // fixed here.
            await(() -> listRows(picker) == 2);
            List<Map> shown = listRows(picker.getWindow().getDecorView());
            // Taps whichever row holds this round's code. Row 0 is checked and row 1 taken
            // otherwise.
            tapRowAt(picker, code.equals(shown.get(0).get("presentcode")) ? 0 : 1);
            returnTo(picker, form);
            text(add, R.id.et_qry_nums, "1");
            confirmDialog();
        }
        text(form, R.id.et_usereason, "拜访客户");
        text(form, R.id.et_receiveperson, "张三");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePresentUse_apply"));
        // After LP01 was chosen, the P01 pick still has to reach the request.
        assertTrue(String.valueOf(sent.get("presentouts")).contains("\"code\":\"P01\""));
    }

    @Test
    public void giftTransferSendsItsApprovalFlow() throws Exception { // OA14
        String transfer = "toa/toaMobilePresentTransfer";
        // The transfer form reads flowidList, and its load also names the user's department and
        // org.
        server.extra(transfer, "flowidList", flowList());
        options(transfer, "mailtypeList", "3=自取", "1=快递");
        server.extra(transfer, "deptcode", "D1");
        server.extra(transfer, "orgid", 1);
        server.seed("toa/toaPresentSelectStatus", row("presentcode", "LP01", "name", "茶叶礼盒", "presentnumber", 3, "iszerouse", 0, "deptcode", "WH1"));
        Activity list = gifts("礼品调拨");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_mailtype);
        // The out-warehouse and in-warehouse fields each open the warehouse list, and row 0 is
        // taken for both.
        for (int id : new int[]{R.id.iv_outwhcode, R.id.iv_inwhcode}) {
            form.findViewById(id).performClick();
            Activity warehouses = await(AppTestBase::next);
            tapRow(warehouses, 0);
            returnTo(warehouses, form);
        }
        form.findViewById(R.id.present_add).performClick();
        android.app.Dialog add = dialogWith(R.id.selectpresent);
        add.findViewById(R.id.selectpresent).performClick();
        Activity picker = await(AppTestBase::next);
        tapRow(picker, 0);
        returnTo(picker, form);
        text(add, R.id.et_qry_nums, "1");
        confirmDialog();
        String[][] fields = {{"et_reason", "分部备货"}, {"et_receiveperson", "张三"}, {"et_sendaddr", "苏州"}, {"et_telephone", "13800138000"}};
        // Field ids are looked up by name through getIdentifier, so the loop fills four text
        // fields.
        for (String[] f : fields) text(form, form.getResources().getIdentifier(f[0], "id", form.getPackageName()), f[1]);
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePresentTransfer_apply"));
        // The flow id "7" is the single flow from flowList().
        assertEquals("7", sent.get("flowid"));
    }

    @Test
    public void giftReturnOfAGiftWithoutAStockCountIsRefusedWithAMessage() throws Exception { // OA14: the picked gift has no presentnumber
        String back = "toa/toaMobilePresentBack";
        server.extra(back, "flowidList", flowList());
        options(back, "mailtypeList", "3=自取", "1=快递");
        server.extra(back, "deptcode", "D1");
        // This stock row has no presentnumber, so no stock count is known for the gift.
        server.seed("toa/toaPresentSelectStatus", row("presentcode", "LP01", "name", "茶叶礼盒", "deptcode", "WH1"));
        Activity form = menu(gifts("礼品退库"), "申请");
        loaded(form, R.id.sp_mailtype);
        form.findViewById(R.id.iv_outwhcode).performClick();
        Activity warehouses = await(AppTestBase::next);
        tapRow(warehouses, 0);
        returnTo(warehouses, form);
        form.findViewById(R.id.present_add).performClick();
        android.app.Dialog add = dialogWith(R.id.selectpresent);
        add.findViewById(R.id.selectpresent).performClick();
        Activity picker = await(AppTestBase::next);
        tapRow(picker, 0);
        returnTo(picker, form);
        text(add, R.id.et_qry_nums, "1");
        // Even one unit is refused with the over-stock toast when the gift carries no count.
        confirmDialog();
        assertEquals("申请数量超出库存数量", ShadowToast.getTextOfLatestToast());
    }

    private Activity renting(String kind) throws Exception {
        // Opens the renting entry from the OA module, then the named kind under it.
        return open(open(oa("indexRenting=租房管理", "indexRentingApply=租房申请", "indexRentingGoodsApply=借物申请"), "租房管理"), kind);
    }

    @Test
    public void flatRentingIsSubmittedAndListed() throws Exception { // OA15
        flows("toa/toaMobileRentingApply", "approvelList");
        // The house-type list's first entry, "2", is what the submit must carry.
        options("toa/toaMobileRentingApply", "housetypeList", "2=两室一厅", "3=三室一厅");
        Activity list = renting("租房申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        loaded(form, R.id.renting_disphousetype);
        // Eleven field names, each prefixed with "renting_" to form the view id, each with the
        // text typed into it.
        String[][] fields = {{"city", "苏州"}, {"detailaddress", "园区星湖街1号"}, {"acreage", "90"}, {"personnum", "3"}, {"monthrent", "4000"},
                {"yearrent", "48000"}, {"taxpoint", "5"}, {"taxsummoney", "50400"}, {"summoney", "60000"}, {"deposit", "4000"}, {"intermediaryfee", "2000"}};
        for (String[] f : fields) text(form, form.getResources().getIdentifier("renting_" + f[0], "id", form.getPackageName()), f[1]);
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileRentingApply_apply"));
        assertEquals("苏州", sent.get("city"));
        assertEquals("2", sent.get("housetype"));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void goodsBorrowingForAFlatIsSubmittedAndListed() throws Exception { // OA15
        flows("toa/toaMobileRentingGoodsApply", "approvelList");
        Map<String, Object> flat = new HashMap<>();
        flat.put("detailaddress", "园区星湖街1号");
        // The flat that the borrowing form picks. Its id is sent as dormitoryname.
        long flatId = ((Number) server.seed("toa/toaRentingApply", flat).get("id")).longValue();
        Activity list = renting("借物申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        // The dormitory field opens the flat list, and row 0 is the seeded flat.
        form.findViewById(R.id.renting_goods_dormitoryname).performClick();
        Activity flats = await(AppTestBase::next);
        tapRow(flats, 0);
        returnTo(flats, form);
        form.findViewById(R.id.goods_add).performClick();
        android.app.Dialog add = dialogWith(R.id.renting_goods_itemname);
        // Six dialog fields prefixed with "renting_goods_" to form ids in the add dialog.
        String[][] fields = {{"itemname", "冰箱"}, {"qty", "1"}, {"reason", "宿舍缺冰箱"}, {"money", "2000"}, {"billqty", "1"}, {"billmoney", "2000"}};
        for (String[] f : fields) text(add, form.getResources().getIdentifier("renting_goods_" + f[0], "id", form.getPackageName()), f[1]);
        confirmDialog();
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileRentingGoodsApply_apply"));
        // Compared as doubles because the id may come back as text or as a decimal.
        assertEquals(flatId, Double.parseDouble(String.valueOf(sent.get("dormitoryname"))), 0);
        assertTrue(String.valueOf(sent.get("goods")).contains("\"itemname\":\"冰箱\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void carRentalIsCheckedSubmittedAndShownInTheHistory() throws Exception { // OA20
        // Car type and driver choices. The test later picks car type index 1 and leaves the driver
        // choice on its first entry.
        options("toa/toaMobileAdmRentCar", "cartypeList", "1=轿车", "2=商务车");
        options("toa/toaMobileAdmRentCar", "isneeddriverList", "1=需要司机", "0=不需要");
        // The contact name and phone in the load answer fill the form's person fields, and the
        // phone is sent back unchanged.
        server.extra("toa/toaMobileAdmRentCar", "contactname", "张三");
        server.extra("toa/toaMobileAdmRentCar", "contacttel", "13800138000");
        // An earlier rental shaped like an approval detail: a lineTableKey naming the main table,
        // and mainTableList as a list of rows of key, title and value.
        server.seed("toa/toaMobileAdmRentCar", row("reason", "上次租车", "dispstate", "已完成", "latestphase", "结束",
                "lineTableKey", java.util.Arrays.asList(row("key", "mainTableList", "title", "租车申请")),
                "mainTableList", java.util.Arrays.asList(java.util.Arrays.asList(row("key", "reason", "disTitle", "申请原因", "value", "上次租车")))));
        Activity oa = oa("indexRentCar=租车申请");
        Activity form = open(oa, "租车申请");
        // Waiting for the contact name proves the load answer has been applied.
        await(() -> "张三".equals(((TextView) form.findViewById(R.id.rent_car_person_name)).getText().toString()));
        android.widget.Spinner type = ((com.example.xiaojin20135.topsprosys.util.view.SpinnerView) form.findViewById(R.id.rent_car_type_spinner)).getSpinner();
        // The car-type spinner sits inside a custom view. Its adapter must hold both options
        // before index 1 can be selected.
        await(() -> type.getAdapter() != null && type.getAdapter().getCount() == 2);
        // Index 1 is the second car type, whose code "2" the submit must carry.
        type.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        text(form, R.id.rent_address_edt, "园区东门");
        // The request count before the first submit, so a refused submit can be shown to send
        // nothing.
        int before = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        // Without a start time the submit is refused by a toast, and the request count stays the
        // same.
        assertEquals("请选择用车开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        text(form, R.id.rent_start_time_click, "2024-06-01 08:00");
        text(form, R.id.rent_end_time_click, "2024-06-01 18:00");
        text(form, R.id.rent_reason, "接待客户");
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileAdmRentCar_mobileApply"));
        assertEquals("2", sent.get("cartype"));
        assertEquals("1", sent.get("isneeddriver"));
        assertEquals("13800138000", sent.get("contacttel"));
        // Confirming the success dialog closes the form.
        confirmDialog();
        assertTrue(form.isFinishing());
        // The history, reached from a fresh form's menu, lists the new rental and the seeded one.
        Activity history = menu(open(oa, "租车申请"), "申请记录");
        await(() -> listRows(history) == 2);
        Activity detail = openRow(history, 0);
        // A history row opens the generic approval detail, which renders mainTableList values such
        // as the seeded reason.
        assertTrue(detail instanceof com.example.xiaojin20135.topsprosys.toa.activity.NewToaApproveDetailActivity);
        await(() -> findText(detail.getWindow().getDecorView(), "上次租车"));
    }

    @Test
    public void visitorEntryTimesAreChangedAndAVisitIsCancelled() throws Exception { // OA22
        // Each visitor is stored twice under the same id: once as a list row, and once as the
        // detail shape with lineTableKey and mainTableList. The oriValue entries fill the state
        // and the expected times.
        for (String visitor : new String[]{"王五", "赵六"}) {
            Map<String, Object> row = server.seed("toa/toaEnterParkApply", row("visitorname", visitor, "visitorcompony", "华东客户",
                    "visitorstate", 1, "dispvisitorstate", "待来访", "latestphase", "接待中", "docdate", "2024-06-01 08:00:00", "state", 1));
            server.seed("toa/toaMobileEnterParkApply", row("id", row.get("id"),
                    "lineTableKey", java.util.Arrays.asList(row("key", "mainTableList", "title", "来访申请")),
                    "mainTableList", java.util.Arrays.asList(java.util.Arrays.asList(
                            row("key", "visitorname", "disTitle", "来访人", "value", visitor),
                            row("key", "visitorstate", "disTitle", "来访状态", "oriValue", 1),
                            row("key", "estimateintoparktime", "disTitle", "预计入园", "oriValue", "2024-06-01 09:00:00"),
                            row("key", "estimateleavetime", "disTitle", "预计离园", "oriValue", "2024-06-01 17:00:00")))));
        }
        Activity list = open(oa("indexEnterPark=来访申请"), "来访申请");
        await(() -> listRows(list) == 2);
        // The search field opens a date dialog. A start date far in the future is refused with a
        // toast, and nothing is sent.
        list.findViewById(R.id.et_search_info).performClick();
        int before = server.requests().size();
        pickDate(dialogWith(R.id.et_start_date).findViewById(R.id.et_start_date), "2099-01-01");
        assertEquals("选择日期请不要超过当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        ((android.app.Dialog) dialogWith(R.id.et_start_date)).dismiss();

        Activity first = openRow(list, 0);
        // The supplier yields the arrival field only once it has text, so the form's load has
        // filled it.
        EditText arrive = await(() -> {
            EditText e = first.findViewById(R.id.enter_park_dateto_click);
            return e != null && e.getText().length() > 0 ? e : null;
        });
        // The stored time carries seconds. The field shows it cut to minutes.
        assertEquals("2024-06-01 09:00", arrive.getText().toString());
        arrive.setText("2024-06-01 10:00");
        // The approve button sends the update with the edited arrival time and the row's id.
        click(first.findViewById(R.id.approve_btn));
        Map<String, Object> saved = await(() -> lastRequest("toa/toaMobileEnterParkApply_mobileUpdate"));
        assertEquals("2024-06-01 10:00", saved.get("estimateintoparktime"));
        // norm turns both ids into the same plain text, for example "5.0" and "5" both become "5".
        assertEquals(norm(listRows(list.getWindow().getDecorView()).get(0).get("id")), norm(saved.get("id")));
        returnTo(first, list);

        await(() -> listRows(list) == 2);
        Activity second = openRow(list, 1);
        // The second visitor's detail must have loaded its times before the cancel button is used.
        await(() -> ((EditText) second.findViewById(R.id.enter_park_dateto_click)).getText().length() > 0);
        click(second.findViewById(R.id.un_approve_btn));
        // The cancel request names the second row's id, and then the detail screen finishes.
        Map<String, Object> cancelled = await(() -> lastRequest("toa/toaEnterParkApply_cancelVisit"));
        assertEquals(norm(listRows(list.getWindow().getDecorView()).get(1).get("id")), norm(cancelled.get("id")));
        await(second::isFinishing);
    }

    @Test
    public void decryptionApplicationShowsItsFilesAndPreviewsOneThroughIpGuard() throws Exception { // OA23
        // A decryption application with two files to decrypt. The first has View "0" and the
        // second View "1", which the taps below tell apart.
        server.seed("toa/toaDecryptionApply", row("username", "李四", "usercode", "2002", "dispdeptcode", "研发部", "disptype", "文件解密",
                "reqdesc", "客户要看方案", "dispflowid", "解密流程", "state", 2, "attachmentList", new java.util.ArrayList<>(),
                "attachmentList1", java.util.Arrays.asList(row("fileid", "F1", "View", "0", "displayname", "源码.zip"),
                        row("fileid", "F2", "View", "1", "displayname", "方案.pdf"))));
        server.seed("toa/toaDecryptionApply", row("username", "王五", "usercode", "2001", "reqdesc", "合同", "state", 2));
        // A small file body under the download path, so the preview can be written to disk and
        // opened.
        server.file("oapprbk/A/download_backup_file", new byte[]{'%', 'P', 'D', 'F'});
        Activity list = open(oa("indexIPGuard=解密申请"), "解密申请");
        await(() -> listRows(list) == 2);
        Activity detail = openRow(list, 0);
        await(() -> "客户要看方案".equals(((TextView) detail.findViewById(R.id.reason)).getText().toString()));
        android.widget.ListView files = detail.findViewById(R.id.attachment);
        await(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        // The first file is tapped by building its row view and calling performItemClick. It gives
        // the dialog saying the file cannot be previewed.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dialogMessage().startsWith("该文件不支持预览"));
        files.performItemClick(files.getAdapter().getView(1, null, files), 1, 1);
        // The second file first asks for an API code with api_type "2".
        Map<String, Object> code = await(() -> lastRequest("oapprbk/A/get_api_code"));
        assertEquals("2", code.get("api_type"));
        // After the download the app starts a viewer. The next started intent is that ACTION_VIEW,
        // whose path ends with the file's display name.
        android.content.Intent view = await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction()); // the downloaded file, opened with the device's viewer
        assertTrue(view.getData().toString(), view.getData().getLastPathSegment().endsWith("方案.pdf"));
    }

    @Test
    public void decryptionApplicationWithoutFilesToDecryptOpens() throws Exception { // OA23: the answer has attachmentList but no attachmentList1
        // Only attachmentList, with no attachmentList1, so the screen has no files to decrypt.
        server.seed("toa/toaDecryptionApply", row("username", "李四", "usercode", "2002", "reqdesc", "客户要看方案", "state", 2,
                "attachmentList", java.util.Arrays.asList(row("id", 5, "displayname", "说明.docx"))));
        Activity list = open(oa("indexIPGuard=解密申请"), "解密申请");
        await(() -> listRows(list) == 1);
        Activity detail = openRow(list, 0);
        await(() -> "客户要看方案".equals(((TextView) detail.findViewById(R.id.reason)).getText().toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With nothing to decrypt the attachment list gets no adapter at all, rather than an empty
        // one.
        assertEquals(null, ((android.widget.ListView) detail.findViewById(R.id.attachment)).getAdapter());
    }

    @Test
    public void purchaseApplicationsOpenTheirWebPagesAndTheHelp() throws Exception { // OA24
        // Two purchase kinds under the purchase entry. Each opens a web page on the fake server's
        // base URL.
        Activity kinds = open(oa("indexPurchase=采购申请", "fixedAssetsApply=固定资产采购", "mouldApply=模具采购"), "采购申请");
        // loadedUrl reads the page the opened screen loaded. The check matches the server's base
        // and the kind's path.
        String url = loadedUrl(open(kinds, "模具采购"));
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/oa/mouldApply/index"));
        url = loadedUrl(open(kinds, "固定资产采购"));
        assertTrue(url, url.endsWith("/oa/fixedAssetsApply/index"));
        // The title menu item shows a help dialog whose text includes the purchase title string.
        menu(kinds, R.id.menu_item_common_title);
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(findText(help.getWindow().getDecorView(), kinds.getString(R.string.text_srm_title)) != null);
    }

    @Test
    public void mealCardShowsItsBalanceSubsidiesAndTradesByDay() throws Exception { // OA16
        // The card holder row: name, staff code, balance 123.5 and a card number of eight digits.
        server.seed("toa/toaCardStaffInfo", row("xm", "张三", "ygbh", "1001", "jyhzhye", 123.5, "kxlh", "12345678"));
        // The two subsidy totals in the list answer. The first row's money starts with the daily
        // total.
        server.extra("toa/toaMobileCard/ListInfo", "dailyallowmoney", 300);
        server.extra("toa/toaMobileCard/ListInfo", "eatallowmoney", 80);
        // Two subsidy rows, type 0 then type 1. Opening row 1 lists the two meal flows seeded
        // below.
        server.seed("toa/toaMobileCard/ListInfo", row("allowtype", 0, "dispallowtype", "日常补贴", "ffje", 300, "ffsj", "2024-05-31 10:00:00"));
        server.seed("toa/toaMobileCard/ListInfo", row("allowtype", 1, "dispallowtype", "早晚餐补贴", "ffje", 80, "ffsj", "2024-05-31 10:00:00"));
        for (String day : new String[]{"2024-05-02", "2024-05-03"}) {
            server.seed("toa/toaMobileCard/eatAllowFlow", row("dispallowtype", "早餐", "allowmoney", 40, "allowdate", day + " 07:30:00"));
        }
        // Two purchases on the same day: 12.5 and 3. The day's header adds them to 15.50.
        server.seed("toa/toaCardFlowInfo", row("jylx", "消费", "jyje", 12.5, "jysj", "2024-06-01 12:00:00", "zdjmc", "一食堂"));
        server.seed("toa/toaCardFlowInfo", row("jylx", "消费", "jyje", 3, "jysj", "2024-06-01 07:30:00", "zdjmc", "二食堂"));
        Activity card = open(oa("indexMealInfo=饭卡", "indexCardSelftinfo=饭卡信息", "indexCardSubsidy=补贴", "indexCardFlowInfo=消费记录"), "饭卡");
        // Either text is accepted for the balance, since it may be shown with or without a second
        // decimal.
        await(() -> "123.50".equals(((TextView) card.findViewById(R.id.tv_money)).getText().toString())
                || "123.5".equals(((TextView) card.findViewById(R.id.tv_money)).getText().toString()));
        // The eight-digit card number is shown in groups of four, each followed by a space, so it
        // ends in a space.
        assertEquals("1234 5678 ", ((TextView) card.findViewById(R.id.tv_cardid)).getText().toString());
        Activity info = open(card, "饭卡信息");
        // The info screen shows the name followed by the staff code in square brackets.
        await(() -> "张三[1001]".equals(((TextView) info.findViewById(R.id.card_xm)).getText().toString()));

        Activity subsidies = open(card, "补贴");
        await(() -> listRows(subsidies) == 2);
        assertTrue(((TextView) subsidies.findViewById(R.id.card_money)).getText().toString().startsWith("300"));
        Activity meals = openRowAt(subsidies, 1);
        await(() -> listRows(meals) == 2);
        // The meal-flow request sends the subsidy row's issue time as its month.
        assertEquals("2024-05-31 10:00:00", lastRequest("toa/toaMobileCard_eatAllowFlow").get("month"));
        // The daily-subsidy tab reloads the list for allowance type "0".
        click(subsidies.findViewById(R.id.daily_subsidy));
        await(() -> "0".equals(lastRequest("toa/toaMobileCard_ListInfo").get("allowtype")));

        Activity trades = open(card, "消费记录");
        await(() -> listRows(trades) == 2);
        // 12.5 plus 3 is 15.50, shown with two decimals in the day's total.
        assertEquals("支出15.50元", texts(trades.getWindow().getDecorView(), R.id.tv_dateMoney).get(0));
        // The supplier taps the first trade row and yields the next screen. Repeating the tap
        // until a screen starts covers a row that is not yet clickable.
        Activity trade = await(() -> {
            trades.findViewById(R.id.ll_data).performClick();
            return next();
        });
        // The first trade row's detail shows its terminal name.
        await(() -> "一食堂".equals(((TextView) trade.findViewById(R.id.card_trade_zdjmc)).getText().toString()));
    }

    @Test
    public void parcelIsSentToAnEarlierReceiverAndItsRecordShowsAQrCode() throws Exception { // OA19
        String express = "toa/toaMobileExpressApply";
        // The sender's name, phone and address in the load answer fill the sender fields.
        server.extra(express, "username", "张三");
        server.extra(express, "usertel", "13800138000");
        server.extra(express, "useraddress", "园区一号楼");
        // Three option lists. Their first entries are what the form sends by default, for example
        // express_type "SF".
        options(express, "express_typeList", "SF=顺丰", "EMS=邮政");
        options(express, "backsignbillList", "0=不需要", "1=需要");
        options(express, "fkfsList", "1=寄付", "2=到付");
        // An earlier parcel from this user to another receiver, in detail shape. The history
        // picker offers it, and its record shows the receiver's name.
        server.seed(express, row("d_username", "李四", "d_usertel", "13900139000", "d_useraddress", "上海浦东", "usercode", "1001",
                "state", 2, "lineTableKey", java.util.Arrays.asList(row("key", "mainTableList", "title", "寄件申请")),
                "mainTableList", java.util.Arrays.asList(java.util.Arrays.asList(row("key", "d_username", "disTitle", "收件人", "value", "李四")))));
        Activity oa = oa("indexExpressApply=寄件申请");
        Activity form = open(oa, "寄件申请");
        await(() -> "张三".equals(((TextView) form.findViewById(R.id.et_jjr_name)).getText().toString()));
        loaded(form, R.id.sjr_spinner);
        int before = server.requests().size();
        // An empty receiver name stops the submit with a toast, and no request is added.
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请输入收件人姓名！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        // The history button opens earlier receivers. Picking row 0 copies that receiver's name
        // and address into the form.
        click(form.findViewById(R.id.btn_history));
        Activity receivers = await(AppTestBase::next);
        tapRow(receivers, 0);
        returnTo(receivers, form);
        assertEquals("上海浦东", ((TextView) form.findViewById(R.id.et_sjr_address)).getText().toString());
        text(form, R.id.parcel_quantity, "2");
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileExpressApply_mobileApply"));
        assertEquals("李四", sent.get("d_username"));
        assertEquals("SF", sent.get("express_type"));
        // The quantity is sent as typed text.
        assertEquals("2", sent.get("parcel_quantity"));
        confirmDialog();
        assertTrue(form.isFinishing());

        Activity again = open(oa, "寄件申请");
        // The add button on a fresh form opens the user's parcel records, now two.
        click(again.findViewById(R.id.doc_add));
        Activity records = await(AppTestBase::next);
        await(() -> listRows(records) == 2);
        assertEquals("张三[1001]", texts(records.getWindow().getDecorView(), R.id.tv_disp_user_id).get(0)); // the parcel just sent is the user's, and first
        Activity sentRecord = openRow(records, 0);
        // The first record's detail load carries that row's id, compared through norm.
        assertEquals(norm(listRows(records.getWindow().getDecorView()).get(0).get("id")),
                norm(await(() -> lastRequest("toa/toaMobileExpressApply_loadMobilePageInfo")).get("id")));
        // The first detail is closed so the second row of the records list can be opened.
        sentRecord.finish();
        Activity record = openRow(records, 1); // the earlier parcel is second
        await(() -> findText(record.getWindow().getDecorView(), "李四"));
        // The scan button asks the server for the record's QR code, naming the second row's id.
        click(record.findViewById(R.id.btn_scan));
        assertEquals(norm(listRows(records.getWindow().getDecorView()).get(1).get("id")),
                norm(await(() -> lastRequest("toa/toaMobileExpressApply_mobileLoadQRcode")).get("id")));
        await(() -> "二维码生成失败".equals(ShadowToast.getTextOfLatestToast())); // the scanner stand-in writes no code
    }

    @Test
    public void parkMaintenanceRequestTakesAnItemAndAPhoto() throws Exception { // OA21
        // The big-type list's first code, "W", is sent when the detail list is loaded.
        options("toa/toaMobileParkMaintenance", "bigtypeList", "W=水电", "D=门窗");
        // The user's mobile number in the load answer fills the contact field, which the test
        // waits for.
        server.extra("toa/toaMobileParkMaintenance", "mobile", "13800138000");
        // Two maintenance items, each with a serviceman's name, code and phone. Picking row 1
        // fills the second serviceman.
        server.seed("toa/toaParkMaintenanceType", row("details", "水龙头漏水", "serviceman", "王师傅", "servicemancode", "3001",
                "servicemanphone", "13700137000", "scope", "一号楼"));
        server.seed("toa/toaParkMaintenanceType", row("details", "灯不亮", "serviceman", "赵师傅", "servicemancode", "3002",
                "servicemanphone", "13600136000", "scope", "二号楼"));
        Activity form = open(oa("indexParkMaintenance=园区维修"), "园区维修");
        loaded(form, R.id.maintenance_type_spinner);
        await(() -> "13800138000".equals(((TextView) form.findViewById(R.id.maintenance_person_mobile)).getText().toString()));
        text(form, R.id.maintenance_address, "一号楼二层");
        int before = server.requests().size();
        // Without a maintenance item the submit stops with a toast, and no request is added.
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择维修明细！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        click(form.findViewById(R.id.maintenance_detail_click));
        Activity items = await(AppTestBase::next);
        tapRow(items, 1);
        returnTo(items, form);
        // The item list was asked for the default big type.
        assertEquals("W", lastRequest("toa/toaParkMaintenanceType_refList").get("bigtype"));
        assertEquals("赵师傅", ((TextView) form.findViewById(R.id.maintenance_name)).getText().toString());
        ((com.example.xiaojin20135.topsprosys.util.view.LimitEditView) form.findViewById(R.id.limit_content)).getEdittext().setText("走廊灯不亮");
        takePhoto(form.findViewById(R.id.recycler_view));
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileParkMaintenance_mobileApply"));
        assertEquals("灯不亮", sent.get("details"));
        assertEquals("3002", sent.get("servicemancode"));
        assertEquals("走廊灯不亮", sent.get("content"));
        // The photo added above is sent as a part whose key ends in .jpg.
        assertTrue(sent.keySet().toString(), sent.keySet().stream().anyMatch(k -> k.endsWith(".jpg")));
        confirmDialog();
        assertTrue(form.isFinishing());
    }

    private Activity parkCars() throws Exception {
        String park = "toa/toaMobileParkCarReception";
        // Two application types, living then production, each with its own approval code in the
        // same order.
        options(park, "applyType", "live=生活区", "product=生产区");
        options(park, "approvalList", "toaParkCarLiving=生活区审批", "toaParkCarProduct=生产区审批");
        // Entrance gates: two in the living area, one in production. Exit gates: one in living,
        // two in production. The forms offer only the gates whose location matches the type.
        server.extra(park, "inGateList", java.util.Arrays.asList(row("code", "L1", "name", "生活区东门", "location", "live"),
                row("code", "L2", "name", "生活区北门", "location", "live"), row("code", "P1", "name", "生产区南门", "location", "product")));
        server.extra(park, "outGateList", java.util.Arrays.asList(row("code", "L3", "name", "生活区西门", "location", "live"),
                row("code", "P2", "name", "生产区西门", "location", "product"), row("code", "P3", "name", "生产区北门", "location", "product")));
        // The grant "indexCarIn" has no label, unlike the others. Visitor entry is opened by the
        // car_apply string instead.
        return open(oa("indexCarManage=车辆管理", "indexUserCar=我的车辆", "indexCarIn", "indexCarProduction=生产车辆"), "车辆管理");
    }

    @Test
    public void myPlateIsCheckedAndChanged() throws Exception { // OA17: my own car (a colleague's stored first), changed and seen again
        // A colleague's car is stored first and the user's own second. The screen must show the
        // user's own plate, not the first row.
        server.seed("toa/toaParkCarUserCar", row("username", "李四", "usercode", "2002", "dispdeptcode", "生产部", "carnumber1", "豫B67890"));
        server.seed("toa/toaParkCarUserCar", row("username", "张三", "usercode", "1001", "dispdeptcode", "行政部", "carnumber1", "豫A12345"));
        Activity cars = parkCars();
        Activity mine = open(cars, "我的车辆");
        EditText plate = await(() -> {
            EditText e = mine.findViewById(R.id.carnumber1);
            return e != null && "豫A12345".equals(e.getText().toString()) ? e : null;
        });
        // A plate with a space is refused by a toast, and nothing is sent.
        plate.setText("豫A 54321");
        int before = server.requests().size();
        click(mine.findViewById(R.id.btn_submit));
        assertEquals("车牌号格式错误（注意之间不要有空格）", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        plate.setText("豫A54321");
        click(mine.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaParkCarUserCar_update"));
        assertEquals("豫A54321", sent.get("carnumber1"));
        assertEquals("1001", sent.get("usercode"));
        // The success dialog must be confirmed before going back.
        await(() -> "修改成功".equals(dialogMessage()));
        confirmDialog();
        mine.onBackPressed();
        Activity again = open(cars, "我的车辆");
        await(() -> {
            EditText e = again.findViewById(R.id.carnumber1);
            return e != null && "豫A54321".equals(e.getText().toString());
        });
        // The stored rows keep their order, and only the user's own plate changed.
        assertEquals("[豫B67890, 豫A54321]", String.valueOf(server.rows("toa/toaParkCarUserCar").stream().map(r -> r.get("carnumber1")).collect(java.util.stream.Collectors.toList())));
    }

    @Test
    public void visitorCarEntryTakesLivingAreaGates() throws Exception { // OA17
        Activity cars = parkCars();
        Activity form = open(cars, cars.getString(R.string.car_apply));
        loaded(form, R.id.car_entrancenames);
        text(form, R.id.car_visitcarnumber, "沪B12345");
        int before = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        // The missing visit company is reported in a dialog, not a toast, and nothing is sent.
        assertEquals("请填写来访单位", dialogMessage());
        assertEquals(before, server.requests().size());
        ((android.widget.Spinner) form.findViewById(R.id.car_entrancenames)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String[][] fields = {{"visitcompany", "华东客户"}, {"telphone", "13800138000"},
                {"startday", "2024-06-01 08:00"}, {"endday", "2024-06-01 18:00"}};
        for (String[] f : fields) text(form, form.getResources().getIdentifier("car_" + f[0], "id", form.getPackageName()), f[1]);
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileParkCarReception_apply"));
        assertEquals("L2", sent.get("entrancecodes"));
        assertEquals("L3", sent.get("exitcodes"));
        assertEquals("live", sent.get("applyType"));
        assertEquals("沪B12345", sent.get("visitcarnumber"));
        // The success dialog is awaited because the earlier mistake dialog may still be the
        // latest.
        await(() -> "提交成功".equals(dialogMessage())); // the answer's dialog, over the mistake's
        confirmDialog();
        assertTrue(form.isFinishing());
    }

    @Test
    public void visitorCarEntryForTheProductionAreaSendsThatTypeAndFlow() throws Exception { // OA17
        Activity cars = parkCars();
        Activity form = open(cars, cars.getString(R.string.car_apply));
        loaded(form, R.id.car_entrancenames);
        ((android.widget.Spinner) form.findViewById(R.id.car_dispdoctype)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String[][] fields = {{"visitcompany", "供应商"}, {"visitcarnumber", "沪B12345"}, {"telphone", "13800138000"},
                {"startday", "2024-06-01 08:00"}, {"endday", "2024-06-01 18:00"}};
        for (String[] f : fields) text(form, form.getResources().getIdentifier("car_" + f[0], "id", form.getPackageName()), f[1]);
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileParkCarReception_apply"));
        assertEquals("product", sent.get("applyType"));
        assertEquals("toaParkCarProduct", sent.get("approvalCode"));
        assertEquals("P1", sent.get("entrancecodes"));
    }

    @Test
    public void visitorCarEntryLeavesOutAGateCheckedThenUnchecked() throws Exception { // OA17: entrance gates L1, L2 checked, L1 unchecked
        Activity cars = parkCars();
        Activity form = open(cars, cars.getString(R.string.car_apply));
        loaded(form, R.id.car_entrancenames);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The enter button opens a multi-choice dialog of the living entrances.
        click(form.findViewById(R.id.car_enter));
        android.support.v7.app.AlertDialog gates = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Taps items 0, 1 and 0 again. The first gate is checked and then unchecked, so only the
        // second, L2, stays.
        for (int i : new int[]{0, 1, 0}) gates.getListView().performItemClick(null, i, i);
        confirmDialog();
        String[][] fields = {{"visitcompany", "华东客户"}, {"visitcarnumber", "沪B12345"}, {"telphone", "13800138000"},
                {"startday", "2024-06-01 08:00"}, {"endday", "2024-06-01 18:00"}};
        for (String[] f : fields) text(form, form.getResources().getIdentifier("car_" + f[0], "id", form.getPackageName()), f[1]);
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileParkCarReception_apply"));
        assertEquals("L2", sent.get("entrancecodes"));
    }

    @Test
    public void productionCarEntryTakesSeveralPlatesAndProductionGates() throws Exception { // OA17
        // Two approved production entries, shown in the form's history.
        for (String plate : new String[]{"沪A11111", "沪A22222"}) {
            server.seed("toa/toaParkCarProductionReception", row("visitcompany", "供应商", "visitcarnumber", plate, "state", 2,
                    "dispstate", "已通过", "startday", "2024-05-01 08:00:00"));
        }
        Activity form = open(parkCars(), "生产车辆");
        loaded(form, R.id.car_entrancenames);
        Activity history = menu(form, "申请记录");
        await(() -> listRows(history) == 2);
        Activity record = openRowAt(history, 1);
        await(() -> "沪A22222".equals(((TextView) record.findViewById(R.id.car_visitcarnumber)).getText().toString()));
        history.finish();
        // The production form offers just one entrance, the production gate P1.
        assertEquals(1, ((android.widget.Spinner) form.findViewById(R.id.car_entrancenames)).getAdapter().getCount());
        ((android.widget.Spinner) form.findViewById(R.id.car_exitnames)).setSelection(1);
        text(form, R.id.car_visitcarnumber, "沪B12345");
        click(form.findViewById(R.id.btn_car_visitcarnumber));
        text(form, R.id.car_visitcarnumber, "沪B12345");
        // Adding the same plate twice gives the toast that the plate is already added. Only one
        // copy is kept.
        click(form.findViewById(R.id.btn_car_visitcarnumber));
        assertEquals("该车牌号已添加", ShadowToast.getTextOfLatestToast());
        text(form, R.id.car_visitcarnumber, "沪C67890");
        click(form.findViewById(R.id.btn_car_visitcarnumber));
        String[][] fields = {{"visitcompany", "供应商"}, {"telphone", "13800138000"}, {"startday", "2024-06-01 08:00"}, {"endday", "2024-06-01 18:00"}};
        for (String[] f : fields) text(form, form.getResources().getIdentifier("car_" + f[0], "id", form.getPackageName()), f[1]);
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileParkCarReception_apply"));
        // Plates are joined with a comma in the order they were added.
        assertEquals("沪B12345,沪C67890", sent.get("visitcarnumber"));
        assertEquals("P1", sent.get("entrancecodes"));
        assertEquals("P3", sent.get("exitcodes"));
        assertEquals("toaParkCarProduct", sent.get("approvalCode"));
        confirmDialog();
        assertTrue(form.isFinishing());
    }

    @Test
    public void teamLeaderAppliesLeaveForAMemberOfHisTeam() throws Exception { // OA18
        String leave = "toa/toaMobileHrLeave";
        server.extra(leave, "flowidList", flowList());
        // Two leave types. The first, code "1", is the default type sent.
        server.extra(leave, "leavetype", java.util.Arrays.asList(row("code", "1", "name", "事假", "extendfield2", "扣全薪"),
                row("code", "2", "name", "病假", "extendfield2", "需病历")));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班"));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班"));
        // Two members in team T1 and one in T2. Picking T1 lists two members.
        String[][] members = {{"2001", "王五", "T1"}, {"2002", "赵六", "T1"}, {"2003", "钱七", "T2"}};
        for (String[] m : members) server.seed("toa/toaMobileTeamMemberInformation", row("code", m[0], "name", m[1], "teamcode", m[2]));
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexHrLeave=请假申请"), "工厂考勤"), "请假申请");
        menu(list, "申请");
        // choose(1) takes the second entry of the apply menu, which applies leave for a team
        // member.
        choose(1);
        Activity form = await(AppTestBase::next);
        loaded(form, R.id.spin_rest_apply_type);
        // Picking a member before a team gives the toast asking for a team first.
        click(form.findViewById(R.id.tv_leave_username));
        assertEquals("请先选择班组", ShadowToast.getTextOfLatestToast());
        pickTeam(form, R.id.tv_leave_teamname, 0);
        click(form.findViewById(R.id.tv_leave_username));
        Activity team = await(AppTestBase::next);
        await(() -> listRows(team) == 2);
        tapRow(team, 1);
        // The member pick is confirmed in a dialog before returning to the form.
        confirmDialog();
        returnTo(team, form);
        // From day 3 morning to day 4 afternoon. The submit is expected to send two days as "2.0".
        wheel(form, R.id.et_start_date, 3, 0);
        wheel(form, R.id.et_end_date, 4, 1);
        text(form, R.id.et_rest_reason, "家中有事");
        click(form.findViewById(R.id.btn_submit));
        // Submit first shows a warning dialog. The request goes out only after it is confirmed.
        assertEquals("请假申请如未经领导审批通过，擅自离岗视为旷工!", dialogMessage());
        confirmDialog();
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileHrLeave_apply"));
        assertEquals("2002", sent.get("usercode"));
        assertEquals("T1", sent.get("teamcode"));
        assertEquals("1", sent.get("typecode"));
        assertEquals("2.0", sent.get("expectdays"));
        confirm(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void ownLeaveWithoutLeaveTypesAsksForTheEmptyFields() throws Exception { // OA18: the load answers no leave types
        // No leave types in the load answer. The form shows its load-error toast and its type
        // spinner stays empty.
        server.extra("toa/toaMobileHrLeave", "flowidList", flowList());
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexHrLeave=请假申请"), "工厂考勤"), "请假申请");
        menu(list, "申请");
        choose(0);
        Activity form = await(AppTestBase::next);
        await(() -> "审批流程、请假类别出错！".equals(ShadowToast.getTextOfLatestToast()));
        wheel(form, R.id.et_start_date, 3, 0);
        wheel(form, R.id.et_end_date, 4, 1);
        text(form, R.id.et_rest_reason, "家中有事");
        click(form.findViewById(R.id.btn_submit));
        // The submit is refused with the toast about empty fields, because the leave type was
        // never filled.
        assertEquals("请检查填写内容是否为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overtimeIsAppliedForSeveralMembersWithTheirHours() throws Exception { // OA18
        flows("toa/toaMobileHrOvertime", "approvelList");
        // Two teams in one department. Both members belong to T1, picked at row 0.
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班", "deptcode", "D1"));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班", "deptcode", "D1"));
        for (String[] m : new String[][]{{"2001", "王五"}, {"2002", "赵六"}}) {
            server.seed("toa/toaMobileTeamMemberInformation", row("code", m[0], "name", m[1], "teamcode", "T1"));
        }
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexHrOvertime=加班申请"), "工厂考勤"), "加班申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.factory_overtime_flow);
        pickTeam(form, R.id.factory_overtime_teamname, 0);
        click(form.findViewById(R.id.factory_add_member));
        Activity members = await(AppTestBase::next);
        await(() -> listRows(members) == 2);
        tapRow(members, 0);
        tapRow(members, 1);
        // The members' menu item confirms both picks and opens the dialog for their date, times
        // and hours.
        menu(members, R.id.menu_item_common_title1);
        android.app.Dialog hours = dialogWith(R.id.overtime_member_hours);
        String[][] fields = {{"date", "2024-06-01"}, {"starttime", "2024-06-01 18:00:00"}, {"endtime", "2024-06-01 20:00:00"}, {"hours", "2"}};
        for (String[] f : fields) text(hours, form.getResources().getIdentifier("overtime_member_" + f[0], "id", form.getPackageName()), f[1]);
        confirmDialog();
        returnTo(members, form);
        // Both members appear in the form's list before submit.
        await(() -> listRows(form) == 2);
        text(form, R.id.factory_overtime_reason, "赶工");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileHrOvertime_apply"));
        assertEquals("T1", sent.get("teamcode"));
        assertEquals("7", sent.get("flowid"));
        assertTrue(String.valueOf(sent.get("staffs")), String.valueOf(sent.get("staffs")).contains("\"usercode\":\"2002\""));
        // Hours are sent as text in the staffs JSON.
        assertTrue(String.valueOf(sent.get("staffs")).contains("\"overtimehours\":\"2\""));
        confirm(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void nightShiftIsAppliedForPickedMembers() throws Exception { // OA18
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班"));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班"));
        for (String[] m : new String[][]{{"2001", "王五", "T1"}, {"2002", "赵六", "T1"}, {"2003", "钱七", "T2"}}) {
            server.seed("toa/toaMobileTeamMemberInformation", row("code", m[0], "name", m[1], "teamcode", m[2]));
        }
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexFactoryNightWork=夜班申请"), "工厂考勤"), "夜班申请");
        Activity form = menu(list, "申请");
        // Row 1 is team T2, which has the single member with code 2003.
        pickTeam(form, R.id.factory_night_teamname, 1);
        click(form.findViewById(R.id.factory_add_member));
        Activity members = await(AppTestBase::next);
        await(() -> listRows(members) == 1);
        tapRow(members, 0);
        menu(members, R.id.menu_item_common_title1);
        returnTo(members, form);
        await(() -> listRows(form) == 1);
        menu(form, "提交");
        // Submitting without the night date gives the toast asking for it.
        assertEquals("请添加夜班时间", ShadowToast.getTextOfLatestToast());
        text(form, R.id.factory_night_time, "2024-06-01");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileHrNightWork_apply"));
        assertEquals("T2", sent.get("teamcode"));
        assertTrue(String.valueOf(sent.get("staffs")), String.valueOf(sent.get("staffs")).contains("\"usercode\":\"2003\""));
        confirm(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void missedPunchIsAppliedAndListed() throws Exception { // OA18
        String supply = "toa/toaMobileAttendanceDetailSupplyApply";
        flows(supply, "approvelList");
        // Doc type "1", the first option, is sent under the key docytpe as the request names it.
        options(supply, "doctypeList", "1=上班卡", "2=下班卡");
        options(supply, "supplydatetypeList", "1=上午", "2=下午");
        // One earlier punch application, so the list goes from one row to two after the submit.
        server.seed(supply, row("supplydate", "2024-05-20", "applyreason", "外出", "usercode", "1001", "state", 2));
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexAttendanceSupplyApply=补卡申请"), "工厂考勤"), "补卡申请");
        await(() -> listRows(list) == 1);
        Activity form = menu(list, "申请");
        loaded(form, R.id.attendance_apply_approval_flow);
        text(form, R.id.attendance_apply_time, "2024-06-03");
        text(form, R.id.attendance_apply_reason, "忘记打卡");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileAttendanceDetailSupplyApply_apply"));
        assertEquals("2024-06-03", sent.get("supplydate"));
        assertEquals("1001", sent.get("usercode"));
        assertEquals("1", sent.get("docytpe"));
        assertEquals("7", sent.get("flowid"));
        returnTo(form, list);
        await(() -> listRows(list) == 2);
    }

    @Test
    public void teamChangeMovesAMemberToAnotherTeamButNotToHisOwn() throws Exception { // OA18
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班"));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班"));
        for (String[] m : new String[][]{{"2001", "王五"}, {"2002", "赵六"}}) {
            server.seed("toa/toaMobileTeamMemberInformation", row("code", m[0], "name", m[1], "teamcode", "T1"));
        }
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexTeamChange=调班申请"), "工厂考勤"), "调班申请");
        Activity form = menu(list, "申请");
        // The out team, member and in team are picked in this order, each at row 0. Out and in are
        // then both T1.
        int[][] picks = {{R.id.change_team_out, 0}, {R.id.change_dept_user, 0}, {R.id.change_team_in, 0}};
        for (int[] pick : picks) {
            click(form.findViewById(pick[0]));
            Activity picker = await(AppTestBase::next);
            tapRow(picker, pick[1]);
            // Only the member picker asks for a confirm dialog.
            if (pick[0] == R.id.change_dept_user) confirmDialog();
            returnTo(picker, form);
        }
        text(form, R.id.change_dept_reason, "产线调整");
        int before = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        // The same team on both sides is refused with the sameTeam string, and no request is sent.
        assertEquals(form.getString(R.string.sameTeam), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        // Picking row 1 makes the in team T2, so the submit is accepted.
        pickTeam(form, R.id.change_team_in, 1);
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileHrDeptChange_apply"));
        assertEquals("T1", sent.get("outteamcode"));
        assertEquals("T2", sent.get("inteamcode"));
        assertEquals("2001", sent.get("usercode"));
        confirm(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void workIsDispatchedToATeamForADayAndShift() throws Exception { // OA18
        options("toa/toaMobileDelegateWork", "worktype", "1=白班", "2=夜班");
        // Teams with head counts. Picking T2 shows its count, 8, in the form.
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班", "teamnumber", 12));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班", "teamnumber", 8));
        server.seed("toa/toaMobileDelegateWork", row("teamcode", "T1", "teamname", "装配一班", "workdate", "2024-05-20", "workshift", "1"));
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexDelegateWork=派工"), "工厂考勤"), "派工");
        await(() -> listRows(list) == 1);
        Activity form = menu(list, "申请");
        loaded(form, R.id.factory_dispatch_workshift);
        ((android.widget.Spinner) form.findViewById(R.id.factory_dispatch_workshift)).setSelection(1);
        pickTeam(form, R.id.factory_dispatch_teamname, 1);
        assertEquals("8", ((TextView) form.findViewById(R.id.factory_dispatch_teamnumber)).getText().toString());
        // pickDate sets the work date through the field's date dialog.
        pickDate(form.findViewById(R.id.factory_dispatch_workdate), "2024-06-03");
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileDelegateWork_insert"));
        assertEquals("T2", sent.get("teamcode"));
        assertEquals("2024-06-03", sent.get("workdate"));
        assertEquals("2", sent.get("workshift"));
        confirm(form, list);
        await(() -> listRows(list) == 2);
    }

    @Test
    public void absenceIsRecordedForAMemberOverTwoDays() throws Exception { // OA18
        flows("toa/toaMobileHrAbsenteeism", "approvelList");
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班"));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班"));
        for (String[] m : new String[][]{{"2001", "王五"}, {"2002", "赵六"}}) {
            server.seed("toa/toaMobileTeamMemberInformation", row("code", m[0], "name", m[1], "teamcode", "T1"));
        }
        Activity list = open(open(oa("indexFactoryAttendance=工厂考勤", "indexFactoryAbsenteeism=旷工登记"), "工厂考勤"), "旷工登记");
        Activity form = menu(list, "申请");
        loaded(form, R.id.factory_absnet_flow);
        pickTeam(form, R.id.factory_absent_teamname, 0);
        click(form.findViewById(R.id.factory_absent_name));
        Activity members = await(AppTestBase::next);
        // Row 1 of T1's members is the member with code 2002.
        tapRow(members, 1);
        confirmDialog();
        returnTo(members, form);
        wheel(form, R.id.factory_absent_begindate, 3, 0);
        wheel(form, R.id.factory_absent_enddate, 4, 1);
        text(form, R.id.factory_absent_reason, "未请假离岗");
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileHrAbsenteeism_apply"));
        assertEquals("2002", sent.get("usercode"));
        assertEquals("T1", sent.get("teamcode"));
        assertEquals("7", sent.get("flowid"));
        // The begin date ends in day 3, the day picked on the wheel.
        assertTrue(String.valueOf(sent.get("begindate")).endsWith("-03"));
        confirm(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void aTeamsMembersAreListedAndOneIsRemoved() throws Exception { // OA18
        // The team ids the stored rows give back are used as the members' parentid.
        Object t1 = server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班")).get("id");
        Object t2 = server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班")).get("id");
        // member ids as text: the screen reads its rows as maps of strings
        server.seed("toa/toaMobileTeamMemberInformation", row("id", "901", "code", "2001", "name", "王五", "parentid", t1));
        server.seed("toa/toaMobileTeamMemberInformation", row("id", "902", "code", "2002", "name", "赵六", "parentid", t1));
        server.seed("toa/toaMobileTeamMemberInformation", row("id", "903", "code", "2003", "name", "钱七", "parentid", t2));
        Activity teams = open(open(oa("indexFactoryAttendance=工厂考勤", "indexFactoryTeamMember=班组成员"), "工厂考勤"), "班组成员");
        await(() -> listRows(teams) == 2);
        Activity team = openRowAt(teams, 0);
        await(() -> listRows(team) == 2);
        // Tapping a member asks to remove them. Confirming sends the delete with the member's id.
        tapRowAt(team, 1);
        confirmDialog();
        assertEquals("902", await(() -> lastRequest("toa/toaMobileTeamMemberInformation_delete")).get("ids"));
        await(() -> listRows(team) == 1);
    }

    /**
     * Each attendance entry as a pair: its grant "key=label", and the list path its screen must
     * request. Two pairs of entries share a list path.
     */
    private static final String[][] FACTORY_ENTRIES = {{"indexTeamInfo=班组信息", "toa/toaMobileTeamInformation_list"},
            {"indexFactoryTeamMember=班组成员", "toa/toaMobileTeamInformation_list"}, {"indexDelegateWork=派工", "toa/toaMobileDelegateWork_list"},
            {"indexFactoryDispatchMember=派工成员", "toa/toaMobileDelegateWork_list"}, {"indexHrLeave=请假", "toa/toaMobileHrLeave_list"},
            {"indexHrOvertime=加班", "toa/toaMobileHrOvertime_list"}, {"indexTeamChange=调班", "toa/toaMobileHrDeptChange_list"},
            {"indexFactoryAbsenteeism=旷工", "toa/toaMobileHrAbsenteeism_list"}, {"indexFactoryNightWork=夜班", "toa/toaMobileHrNightWork_list"},
            {"indexAttendanceStatistics=考勤统计", "toa/toaAttendanceStatistics_list"},
            {"indexAttendanceSupplyApply=补卡申请", "toa/toaMobileAttendanceDetailSupplyApply_list"},
            {"indexAttendanceDetail=考勤明细", "toa/toaMobileAttendanceDetail_mylist"}};

    @Test
    public void everyFactoryAttendanceEntryListsItsOwnRecords() throws Exception { // OA18
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T1", "teamname", "装配一班"));
        server.seed("toa/toaMobileTeamInformation", row("teamcode", "T2", "teamname", "装配二班"));
        // Grant 0 is the attendance entry itself. One grant follows for each entry in table order.
        String[] grants = new String[FACTORY_ENTRIES.length + 1];
        grants[0] = "indexFactoryAttendance=工厂考勤";
        for (int i = 0; i < FACTORY_ENTRIES.length; i++) grants[i + 1] = FACTORY_ENTRIES[i][0];
        Activity entries = open(oa(grants), "工厂考勤");
        for (int i = 0; i < FACTORY_ENTRIES.length; i++) {
            String[] entry = FACTORY_ENTRIES[i];
            ((android.support.v7.widget.RecyclerView) entries.findViewById(R.id.base_rv_list)).scrollToPosition(i);
            int before = server.requests().size();
            Activity list = open(entries, entry[0].substring(entry[0].indexOf('=') + 1));
            // Only requests made after opening count. Paths drop a trailing ".json" or ".action"
            // before the suffix check, for example "…/toaMobileHrLeave_list.action" matches
            // "toa/toaMobileHrLeave_list".
            await(() -> server.requests().subList(before, server.requests().size()).stream()
                    .anyMatch(r -> String.valueOf(r.get("path")).replaceFirst("\\.(json|action)$", "").endsWith(entry[1])));
            // Only the first entry, team info, is checked for rows: the two seeded teams.
            if (i == 0) await(() -> listRows(list) == 2);
            list.finish();
        }
    }

    /** Picks this day of the current month and half day (0 morning, 1 afternoon) in the date wheel that the field opens. */
    private static void wheel(Activity form, int field, int day, int half) throws Exception {
        // The field opens a wheel dialog. Its day and half-day pickers are set directly, and OK
        // writes the value back.
        click(form.findViewById(field));
        android.app.Dialog d = dialogWith(R.id.base_wheel_day);
        ((android.widget.NumberPicker) d.findViewById(R.id.base_wheel_day)).setValue(day);
        ((android.widget.NumberPicker) d.findViewById(R.id.base_wheel_time)).setValue(half);
        click(d.findViewById(R.id.base_wheel_ok));
    }

    /** Taps row i of the screen's list (@id/base_rv_list) after scrolling it into sight (rows taller than the screen). */
    private static Activity openRowAt(Activity a, int i) throws Exception {
        // openRowAt differs from openRow in going through tapRowAt, which scrolls the row into
        // view first.
        tapRowAt(a, i);
        return await(AppTestBase::next);
    }

    /** Taps the form's team field and picks the team at this row of the list it opens. */
    private static void pickTeam(Activity form, int field, int row) throws Exception {
        // The team list opens on the tap, and the chosen row's team is carried back to the form.
        click(form.findViewById(field));
        Activity teams = await(AppTestBase::next);
        tapRow(teams, row);
        returnTo(teams, form);
    }

    private static void tapRowAt(Activity a, int i) throws Exception {
        // After scrolling, the row's view may not exist yet. await waits until the layout manager
        // has laid out position i.
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.base_rv_list);
        rv.scrollToPosition(i);
        View row = await(() -> rv.getLayoutManager().findViewByPosition(i));
        click(row);
    }

    private static String norm(Object o) {
        // Parses the value as a decimal and drops trailing zeros, so "901.0" and "901" both give
        // "901". toPlainString keeps "10.00" as "10" rather than "1E+1". A value that is not a
        // number, such as null, throws.
        return new java.math.BigDecimal(String.valueOf(o)).stripTrailingZeros().toPlainString();
    }

    // ---- helpers

    private static List<Map<String, Object>> flowList() {
        // One flow with id "7", the id several submit checks expect. It is the same flow flows()
        // uses, for forms that read their flows under flowidList.
        Map<String, Object> flow = new HashMap<>();
        flow.put("id", "7");
        flow.put("name", "行政审批");
        return java.util.Collections.singletonList(flow);
    }

    private static Map<String, Object> item(String name, String financecategory) {
        // A catalogue item in a fixed item category, with the given name and finance category.
        // Kind screens filter on the finance category.
        Map<String, Object> m = new HashMap<>();
        m.put("itemname", name);
        m.put("financecategory", financecategory);
        m.put("itemcategory", "BG");
        m.put("dispitemcategory", "办公");
        return m;
    }

    /** Signs in (a strong password: no reset prompt) with these OA grants and opens the OA module from the home grid. */
    private Activity oa(String... grants) throws Exception {
        // The grants are given to the user as "key=label" strings. The OA entry is then opened by
        // its label string from the home grid.
        server.addUser("1001", "Secret-2024", "张三", grants);
        Activity main = signIn("1001", "Secret-2024");
        return open(main, main.getString(R.string.indexToaMobile));
    }

    /** The form's load answers one approval flow (id 7) under this list name. */
    private void flows(String collection, String listName) {
        // The same id and name as flowList(), set as an extra of the collection's load answer.
        Map<String, Object> flow = new HashMap<>();
        flow.put("id", "7");
        flow.put("name", "行政审批");
        server.extra(collection, listName, java.util.Collections.singletonList(flow));
    }

    /** Options of a form's load answer: each "code=name" becomes {code, name, id}. */
    private void options(String collection, String listName, String... entries) {
        // Each entry must hold '='. The code and id come before its first '=', and the name after
        // it, so "S1=…" gives code and id "S1". An entry without '=' makes substring throw.
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (String e : entries) {
            Map<String, Object> m = new HashMap<>();
            m.put("code", e.substring(0, e.indexOf('=')));
            m.put("id", e.substring(0, e.indexOf('=')));
            m.put("name", e.substring(e.indexOf('=') + 1));
            list.add(m);
        }
        server.extra(collection, listName, list);
    }

    private long room(String name, List<Map<String, Object>> bookings) {
        // Each room has the same location and capacity. applylist holds its existing bookings,
        // which decide whether the room conflicts with the form's time.
        Map<String, Object> r = new HashMap<>();
        r.put("name", name);
        r.put("locationdesc", "A栋");
        r.put("capacity", 12);
        r.put("applylist", bookings);
        return ((Number) server.seed("meet/roomManage", r).get("id")).longValue();
    }

    /** Waits until the form's load has filled this choice and its first entry is selected. */
    static void loaded(Activity form, int spinner) throws Exception {
        // An empty adapter or no selection keeps await waiting. The looper is then idled so the
        // selection's listeners run before the caller goes on.
        android.widget.Spinner sp = form.findViewById(spinner);
        await(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 0 && sp.getSelectedItemPosition() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events, on a view found in the activity.
     */
    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /**
     * The dialog version of text(), for fields that live only in a dialog's window.
     */
    private static void text(android.app.Dialog d, int id, String value) {
        ((TextView) d.findViewById(id)).setText(value);
    }

}
