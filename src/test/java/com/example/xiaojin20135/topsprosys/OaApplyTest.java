package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** OA applications (jobs.md §3.1, OA6-OA25): each form through ToaMainActivity, its submit, its list and detail. */
public class OaApplyTest extends AppTestBase {

    @Test
    public void ticketWithAPickedPassengerIsSentAndAReturnedOneIsResubmitted() throws Exception { // OA6
        flows("toa/toaMobilePassengerTicket", "approvelList");
        server.extra("toa/toaMobilePassengerTicket", "usercode", "1001");
        server.extra("toa/toaMobilePassengerTicket", "username", "张三");
        server.extra("toa/toaMobilePassengerTicket", "idcard", "110101199001011234");
        Map<String, Object> colleague = new HashMap<>();
        colleague.put("usercode", "2001");
        colleague.put("username", "王五");
        colleague.put("idcard", "110101199202022345");
        server.seed("mis/misEmployee", colleague);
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
        long returnedId = ((Number) server.seed("toa/toaMobilePassengerTicket", returned).get("id")).longValue();

        Activity oa = oa("indexPassengerTicket=机票申请");
        Activity form = open(oa, "机票申请");
        loaded(form, R.id.ticket_apply_approval_flow);
        form.findViewById(R.id.ticket_apply_user).performClick();
        Activity picker = await(AppTestBase::next);
        text(dialogWith(R.id.factory_member_qry_name), R.id.factory_member_qry_name, "王");
        confirmDialog();
        tapRow(picker, 0);
        menu(picker, R.id.menu_item_common_title1);
        confirmDialog();
        returnTo(picker, form);
        text(form, R.id.ticket_apply_reason, "展会");
        text(form, R.id.ticket_apply_startday, "2024-06-01 08:00");
        text(form, R.id.ticket_apply_departureplace, "北京");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写到达地点", ShadowToast.getTextOfLatestToast());
        text(form, R.id.ticket_apply_arrivalplace, "深圳");
        form.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePassengerTicket_apply"));
        assertEquals("1001,2001", sent.get("passengercode"));
        assertEquals("深圳", sent.get("arrivalplace"));
        confirmDialog();
        assertTrue(form.isFinishing());

        Activity list = menu(open(oa, "机票申请"), R.id.menu_item_common_title1);
        await(() -> listRows(list) == 2);
        Activity again = openRow(list, 0);
        await(() -> "客户拜访".equals(((TextView) again.findViewById(R.id.ticket_apply_reason)).getText().toString()));
        again.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> resent = await(() -> lastRequest("toa/toaMobilePassengerTicket_apply") != null && "客户拜访".equals(lastRequest("toa/toaMobilePassengerTicket_apply").get("applyreason"))
                ? lastRequest("toa/toaMobilePassengerTicket_apply") : null);
        assertEquals(returnedId, Double.parseDouble(String.valueOf(resent.get("id"))), 0);
        confirm(again, list);
        await(() -> listRows(list) == 2);
    }

    @Test
    public void hotelBookingIsStoredListedAndOpens() throws Exception { // OA7
        flows("toa/toaMobileHotelApply", "approvelList");
        options("toa/toaMobileHotelApply", "standardList", "S1=商务标准间", "S2=单人间");
        Activity list = open(oa("indexHotel=酒店预订"), "酒店预订");
        assertTrue(list instanceof ToaContentActivity);
        Activity form = menu(list, "申请");
        assertTrue(form instanceof ToaContentDetailActivity);
        loaded(form, R.id.hotel_apply_dispstandard);
        text(form, R.id.hotel_apply_begintime, "2024-06-01");
        text(form, R.id.hotel_apply_endtime, "2024-06-03");
        text(form, R.id.hotel_apply_roomcount, "2");
        text(form, R.id.hotel_apply_location, "园区东门");
        text(form, R.id.hotel_apply_visitor, "华东客户");
        form.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileHotelApply_apply"));
        assertEquals("华东客户", sent.get("visitor"));
        assertEquals("S1", sent.get("standard"));
        confirm(form, list);
        await(() -> texts(list.getWindow().getDecorView(), R.id.tv_disp_user_id).size() == 1);
        Activity detail = openRow(list, 0);
        await(() -> "华东客户".equals(((TextView) detail.findViewById(R.id.hotel_apply_visitor)).getText().toString()));
    }

    @Test
    public void adminRecordsTheHotelBookingResult() throws Exception { // OA7
        Map<String, Object> booking = new HashMap<>();
        booking.put("visitor", "华东客户");
        booking.put("roomcount", 2);
        long id = ((Number) server.seed("toa/toaMobileHotelApply", booking).get("id")).longValue();
        Map<String, Object> task = new HashMap<>();
        task.put("state", 1);
        task.put("sourceid", id);
        task.put("mobileform", "toaHotelUpdatePage");
        task.put("dispdoctype", "酒店预订单");
        task.put("approvalaction", "../toa/toaMobileHotelApply_approval.action");
        server.seed("toa/toaMobileOfficeList", task);
        Activity approvals = open(oa("indexApprovalList=移动审批"), "移动审批");
        Activity detail = openRow(approvals, 0);
        await(() -> "华东客户".equals(((TextView) detail.findViewById(R.id.hotel_apply_visitor)).getText().toString()));
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入预定酒店名称", ShadowToast.getTextOfLatestToast());
        text(detail, R.id.hotel_apply_hotelname, "园区酒店");
        text(detail, R.id.hotel_apply_hotellocation, "园区东门");
        text(detail, R.id.hotel_apply_result, "已预订两间");
        detail.findViewById(R.id.btn_submit).performClick();
        await(() -> lastRequest("toa/toaMobileHotelApply_approval"));
        assertEquals("已预订两间", server.rows("toa/toaMobileHotelApply").get(0).get("result"));
        assertEquals("同意", lastRequest("toa/toaMobileHotelApply_approval").get("approvalopinion"));
    }

    @Test
    public void officialCarRequestIsStoredAndListed() throws Exception { // OA8
        flows("toa/toaMobileCarApply", "approvelList");
        options("toa/toaMobileCarApply", "reqdriverList", "1=需要司机", "0=不需要");
        options("toa/toaMobileCarApply", "cardistanceList", "near=市内", "far=长途");
        Activity list = open(oa("indexCar=公务用车"), "公务用车");
        Activity form = menu(list, "申请");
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
        confirm(form, list);
        Activity detail = openRow(list, 0);
        await(() -> lastRequest("toa/toaMobileCarApply_loadJson").containsKey("id"));
    }

    @Test
    public void guestDormitoryTakesRoomsAndRefusesZeroRooms() throws Exception { // OA9
        flows("toa/toaMobileDormitoryApply", "approvelList");
        options("toa/toaMobileDormitoryApply", "sexList", "1=男", "2=女");
        options("toa/toaMobileDormitoryApply", "isemployeeList", "1=是", "0=否");
        Activity list = open(oa("indexDormitory=客房申请"), "客房申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        text(form, R.id.apply_reason, "客户来访");
        form.findViewById(R.id.staffs_add).performClick();
        android.app.Dialog room = dialogWith(R.id.dormitory_roomnums);
        text(room, R.id.dormitory_entertime, "2024-06-01");
        text(room, R.id.dormitory_leavetime, "2024-06-03");
        text(room, R.id.dormitory_roomnums, "0");
        text(room, R.id.dormitory_person, "李四");
        text(room, R.id.dormitory_personnums, "1");
        text(room, R.id.dormitory_telephone, "13800138000");
        confirmDialog();
        assertEquals("申请房间数量不能为0", ShadowToast.getTextOfLatestToast());
        text(room, R.id.dormitory_roomnums, "1");
        confirmDialog();
        assertTrue(!room.isShowing());
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileDormitoryApply_apply"));
        assertTrue(String.valueOf(sent.get("staffs")).contains("\"person\":\"李四\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void meetingRoomIsBookedWithAFreeRoomAndAttendees() throws Exception { // OA10
        flows("toa/toaMobileBoardroomApply", "approvelList");
        flows("meet/roomApply", "flowList");
        server.extra("meet/roomApply", "sourcelistList", new java.util.ArrayList<>());
        server.extra("meet/roomApply", "NeedRemindCollison", false);
        Map<String, Object> booked = new HashMap<>();
        booked.put("begintime", "2024-06-01 09:00:00");
        booked.put("endtime", "2024-06-01 11:00:00");
        room("一号会议室", java.util.Collections.singletonList(booked));
        long free = room("二号会议室", new java.util.ArrayList<>());
        for (String[] u : new String[][]{{"2001", "王五"}, {"2002", "赵六"}}) {
            Map<String, Object> user = new HashMap<>();
            user.put("code", u[0]);
            user.put("name", u[1]);
            server.seed("cbo/user", user);
        }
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
        tapRow(rooms, 0);
        assertEquals("会议室时间冲突，请修改时间", dialogMessage());
        tapRow(rooms, 1);
        returnTo(rooms, form);
        form.findViewById(R.id.ticket_apply_user).performClick();
        Activity users = await(AppTestBase::next);
        tapRow(users, 0);
        tapRow(users, 1);
        users.findViewById(R.id.btn_sure).performClick();
        returnTo(users, form);
        form.findViewById(R.id.btn_submit).performClick();
        Map<String, Object> sent = await(() -> lastRequest("meet/roomApply/mobileSubmit"));
        assertEquals(free, Double.parseDouble(String.valueOf(sent.get("meetroomid"))), 0);
        assertEquals("2001,2002,", sent.get("partinnerusercode"));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void sealUseTakesAKindAFileAndIsListed() throws Exception { // OA11
        options("toa/toaMobileStampApply", "stampList", "C=合同章", "G=公章");
        options("toa/toaMobileStampApply", "usetypeList", "2=本地盖章", "1=外寄");
        options("toa/toaMobileStampApply", "productlineList", "P1=通信");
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
        form.findViewById(R.id.stamp_small_type).performClick();
        Activity kinds = await(AppTestBase::next);
        tapRow(kinds, 0);
        returnTo(kinds, form);
        text(form, R.id.stamp_reason, "签署销售合同");
        menu(form, "提交");
        assertEquals("请上传附件", ShadowToast.getTextOfLatestToast());
        takePhoto(form.findViewById(R.id.recycler_view));
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileStampApply_apply"));
        assertEquals("HT01", sent.get("stampcode"));
        assertEquals("C", sent.get("stamptype"));
        assertTrue(sent.keySet().toString(), sent.keySet().stream().anyMatch(k -> k.endsWith(".jpg")));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
        openRow(list, 0);
        await(() -> lastRequest("toa/toaMobileStampApply_loadJson").containsKey("id"));
    }

    @Test
    public void staffDormitoryApplicationIsStoredListedAndOpens() throws Exception { // OA12
        flows("toa/toaMobileStaffDormitoryApply", "approvelList");
        options("toa/toaMobileStaffDormitoryApply", "sexList", "1=男", "2=女");
        Activity list = open(oa("indexStaffDormitoryApply=员工宿舍"), "员工宿舍");
        Activity form = menu(list, "申请");
        loaded(form, R.id.ygs_sex);
        text(form, R.id.ygss_apply_time, "2024-07-01");
        text(form, R.id.ygss_apply_reason, "新入职");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileStaffDormitoryApply_apply"));
        assertEquals("2024-07-01", sent.get("entertime"));
        assertEquals("1", sent.get("sex"));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
        openRow(list, 0);
        await(() -> lastRequest("toa/toaMobileStaffDormitoryApply_loadMobilePageInfo"));
    }

    private static final String[][] GOODS_KINDS = {{"indexFixedAssets=固定资产", "toa/toaMobileOfficeFixedAssets_list"},
            {"indexConsume=耗材", "toa/toaMobileOfficeConsume_list"}, {"indexGeneral=通用物品", "toa/toaMobileOfficeGeneral_list"},
            {"indexNormal=日常办公", "toa/toaMobileOfficeNormal_list"}, {"indexToolsApply=工器具", "toa/toaMobileToolsApply_list"},
            {"indexBrochureApply=宣传品", "toa/toaMobileBrochureApply_list"}};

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
            Activity list = open(kinds, kind[0].substring(kind[0].indexOf('=') + 1));
            await(() -> lastRequest(kind[1]));
            list.finish();
        }
    }

    @Test
    public void generalGoodsApplicationTakesAnItemFromTheCatalogue() throws Exception { // OA13
        server.extra("toa/toaMobileOfficeGeneral", "flowidList", flowList());
        options("toa/toaMobileOfficeGeneral", "expresstypeList", "0=自取", "1=快递");
        server.seed("toa/toaItemsFile", item("A4打印纸", "3"));
        Activity list = open(goods(), "通用物品");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        form.findViewById(R.id.goods_add).performClick();
        android.app.Dialog add = dialogWith(R.id.et_qry_reason);
        add.findViewById(R.id.selectgoods).performClick();
        Activity catalogue = await(AppTestBase::next);
        await(() -> "3".equals(lastRequest("toa/toaItemsFile_refList").get("qry_financecategory")));
        tapRow(catalogue, 0);
        returnTo(catalogue, form);
        text(add, R.id.et_qry_reason, "打印合同");
        text(add, R.id.et_qry_nums, "0");
        confirmDialog();
        assertEquals("申请数量不能为0", ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_qry_nums, "5");
        confirmDialog();
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileOfficeGeneral_apply"));
        assertTrue(String.valueOf(sent.get("goods")), String.valueOf(sent.get("goods")).contains("\"itemname\":\"A4打印纸\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void aGoodsSearchHitOpensItsKindsFormWithTheItem() throws Exception { // OA13
        server.extra("toa/toaMobileOfficeConsume", "flowidList", flowList());
        options("toa/toaMobileOfficeConsume", "expresstypeList", "0=自取");
        Map<String, Object> hit = item("硒鼓", "2");
        hit.put("mobilecode", "indexConsume");
        hit.put("dispfinancecategory", "耗材");
        server.seed("toa/toaMobileItemsFile", hit);
        Activity kinds = goods();
        kinds.findViewById(R.id.search_show).performClick();
        ((android.widget.SearchView) kinds.findViewById(R.id.plan_search_view)).setQuery("硒", true);
        await(() -> "硒".equals(lastRequest("toa/toaMobileItemsFile_refList").get("qry_name")));
        assertTrue(openRow(kinds, 0).isFinishing()); // the kind's screen hands the hit on to its form
        Activity form = await(AppTestBase::next);
        assertTrue(form instanceof ToaContentDetailActivity);
        loaded(form, R.id.sp_flow);
        android.app.Dialog add = dialogWith(R.id.et_qry_reason);
        assertEquals("硒鼓", ((TextView) add.findViewById(R.id.et_qry_name)).getText().toString());
        text(add, R.id.et_qry_reason, "打印机换耗材");
        text(add, R.id.et_qry_nums, "1");
        confirmDialog();
        menu(form, "提交");
        await(() -> lastRequest("toa/toaMobileOfficeConsume_apply"));
    }

    private Activity gifts(String kind) throws Exception {
        options("toa/toaMobilePresentUse", "usetypeList", "1=公司领用", "2=部门领用");
        Map<String, Object> wh = new HashMap<>();
        wh.put("code", "WH1");
        wh.put("location", "总部礼品库");
        wh.put("usercode", "3001");
        server.seed("toa/toaPresentWh", wh);
        Activity kinds = open(oa("indexPresent=礼品管理", "indexPresentBuy=礼品采购", "indexPresentTransfer=礼品调拨",
                "indexPresentUse=礼品领用", "indexPresentBack=礼品退库"), "礼品管理");
        return open(kinds, kind);
    }

    /** Taps the choice at this position in the list dialog on top. */
    private static void choose(int position) throws Exception {
        org.robolectric.shadows.ShadowAlertDialog d = shadowOf(await(org.robolectric.shadows.ShadowAlertDialog::getLatestAlertDialog));
        d.clickOnItem(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void giftPurchaseForTheCompanyWarehouseIsSubmittedAndListed() throws Exception { // OA14
        server.extra("toa/toaMobilePresentBuy", "flowidList", flowList());
        Map<String, Object> gift = new HashMap<>();
        gift.put("code", "LP01");
        gift.put("fullname", "茶叶礼盒");
        gift.put("spec", "500g");
        server.seed("toa/toaPresent", gift);
        Activity list = gifts("礼品采购");
        menu(list, "申请");
        choose(0);
        Activity form = await(AppTestBase::next);
        await(() -> "总部礼品库".equals(((TextView) form.findViewById(R.id.tv_presentinwh)).getText().toString()));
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
        assertTrue(String.valueOf(sent.get("presentins")).contains("\"code\":\"LP01\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    @Test
    public void giftUseCannotTakeMoreThanTheStock() throws Exception { // OA14
        server.extra("toa/toaMobilePresentUse", "flowidList", flowList());
        options("toa/toaMobilePresentUse", "mailtypeList", "3=自取", "1=快递");
        Map<String, Object> stock = new HashMap<>();
        stock.put("presentcode", "LP01");
        stock.put("name", "茶叶礼盒");
        stock.put("presentnumber", 3);
        stock.put("iszerouse", 0);
        stock.put("deptcode", "WH1");
        server.seed("toa/toaPresentSelectStatus", stock);
        Activity list = gifts("礼品领用");
        menu(list, "申请");
        choose(0);
        Activity form = await(AppTestBase::next);
        loaded(form, R.id.sp_mailtype);
        await(() -> "总部礼品库".contentEquals(((TextView) form.findViewById(R.id.tv_presentoutwh)).getHint()));
        form.findViewById(R.id.present_add).performClick();
        android.app.Dialog add = dialogWith(R.id.selectpresent);
        add.findViewById(R.id.selectpresent).performClick();
        Activity picker = await(AppTestBase::next);
        tapRow(picker, 0);
        returnTo(picker, form);
        text(add, R.id.et_qry_nums, "5");
        confirmDialog();
        assertEquals("申请数量超出库存数量", ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_qry_nums, "2");
        confirmDialog();
        text(form, R.id.et_usereason, "拜访客户");
        text(form, R.id.et_receiveperson, "张三");
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobilePresentUse_apply"));
        assertEquals("1", sent.get("usetype"));
        assertTrue(String.valueOf(sent.get("presentouts")).contains("\"nums\":\"2\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    private Activity renting(String kind) throws Exception {
        return open(open(oa("indexRenting=租房管理", "indexRentingApply=租房申请", "indexRentingGoodsApply=借物申请"), "租房管理"), kind);
    }

    @Test
    public void flatRentingIsSubmittedAndListed() throws Exception { // OA15
        flows("toa/toaMobileRentingApply", "approvelList");
        options("toa/toaMobileRentingApply", "housetypeList", "2=两室一厅", "3=三室一厅");
        Activity list = renting("租房申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        loaded(form, R.id.renting_disphousetype);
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
        long flatId = ((Number) server.seed("toa/toaRentingApply", flat).get("id")).longValue();
        Activity list = renting("借物申请");
        Activity form = menu(list, "申请");
        loaded(form, R.id.sp_flow);
        form.findViewById(R.id.renting_goods_dormitoryname).performClick();
        Activity flats = await(AppTestBase::next);
        tapRow(flats, 0);
        returnTo(flats, form);
        form.findViewById(R.id.goods_add).performClick();
        android.app.Dialog add = dialogWith(R.id.renting_goods_itemname);
        String[][] fields = {{"itemname", "冰箱"}, {"qty", "1"}, {"reason", "宿舍缺冰箱"}, {"money", "2000"}, {"billqty", "1"}, {"billmoney", "2000"}};
        for (String[] f : fields) text(add, form.getResources().getIdentifier("renting_goods_" + f[0], "id", form.getPackageName()), f[1]);
        confirmDialog();
        menu(form, "提交");
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileRentingGoodsApply_apply"));
        assertEquals(flatId, Double.parseDouble(String.valueOf(sent.get("dormitoryname"))), 0);
        assertTrue(String.valueOf(sent.get("goods")).contains("\"itemname\":\"冰箱\""));
        returnTo(form, list);
        await(() -> listRows(list) == 1);
    }

    // ---- helpers

    private static List<Map<String, Object>> flowList() {
        Map<String, Object> flow = new HashMap<>();
        flow.put("id", "7");
        flow.put("name", "行政审批");
        return java.util.Collections.singletonList(flow);
    }

    private static Map<String, Object> item(String name, String financecategory) {
        Map<String, Object> m = new HashMap<>();
        m.put("itemname", name);
        m.put("financecategory", financecategory);
        m.put("itemcategory", "BG");
        m.put("dispitemcategory", "办公");
        return m;
    }

    /** Signs in (a strong password: no reset prompt) with these OA grants and opens the OA module from the home grid. */
    private Activity oa(String... grants) throws Exception {
        server.addUser("1001", "Secret-2024", "张三", grants);
        Activity main = signIn("1001", "Secret-2024");
        return open(main, main.getString(R.string.indexToaMobile));
    }

    /** The form's load answers one approval flow (id 7) under this list name. */
    private void flows(String collection, String listName) {
        Map<String, Object> flow = new HashMap<>();
        flow.put("id", "7");
        flow.put("name", "行政审批");
        server.extra(collection, listName, java.util.Collections.singletonList(flow));
    }

    /** Options of a form's load answer: each "code=name" becomes {code, name, id}. */
    private void options(String collection, String listName, String... entries) {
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
        Map<String, Object> r = new HashMap<>();
        r.put("name", name);
        r.put("locationdesc", "A栋");
        r.put("capacity", 12);
        r.put("applylist", bookings);
        return ((Number) server.seed("meet/roomManage", r).get("id")).longValue();
    }

    /** Waits until the form's load has filled this choice and its first entry is selected. */
    static void loaded(Activity form, int spinner) throws Exception {
        android.widget.Spinner sp = form.findViewById(spinner);
        await(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 0 && sp.getSelectedItemPosition() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void text(android.app.Dialog d, int id, String value) {
        ((TextView) d.findViewById(id)).setText(value);
    }

}
