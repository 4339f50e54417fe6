/*
 * Exercises the vehicle pool screens reached from the OA module: the car list and its plate
 * search, a car's menu and detail, and the forms for trips, oil-card top-ups, maintenance,
 * repairs, accidents, transfers and cash refuelling, with their lists and read-only details. oa()
 * grants the vehicle pool plus the car actions a test names, then signs in. carMenu() builds on
 * oa(): it seeds one car if none exists, keeps that car's id in the carId field and opens the
 * car's menu. Record rows are seeded through detailRow(), which adds the one-table layout a detail
 * screen loads, while forms take their choice lists and defaults from extra answer fields keyed by
 * request path.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.carManage.activity.CarHistoryDetailActivity;
import com.example.xiaojin20135.topsprosys.carManage.activity.CarListActivity;
import com.example.xiaojin20135.topsprosys.carManage.activity.CarManageDetailActivity;
import com.example.xiaojin20135.topsprosys.carManage.activity.CarMenuActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The vehicle pool (jobs.md §3.26, CAR1-CAR8): the car list from OA, each car's menu and its forms, lists and details. */
public class CarTest extends AppTestBase {

    @Test
    public void poolCarsAreListedAndFoundByPlate() throws Exception { // CAR1
        car("鲁B12345", "王五");
        car("鲁B67890", "赵六");
        Activity list = open(oa(), "车辆管理");
        assertTrue(list instanceof CarListActivity);
        await(() -> listRows(list) == 2);
        // Tapping the search field opens a dialog, and dialogWith waits for the one that holds
        // et_carno.
        click(list.findViewById(R.id.et_search_info));
        Dialog search = dialogWith(R.id.et_carno);
        ((TextView) search.findViewById(R.id.et_carno)).setText("67890");
        click(search.findViewById(R.id.ok));
        // Part of a plate, 67890, is sent as qry_carno and leaves one matching car.
        await(() -> "67890".equals(lastRequest("toa/toaMobileCar_list").get("qry_carno")) && listRows(list) == 1);
        assertEquals("鲁B67890", listRows(list.getWindow().getDecorView()).get(0).get("carno"));
    }

    @Test
    public void aCarsMenuShowsItsDetails() throws Exception { // CAR2
        // Extra fields go in through car()'s varargs; nscycle 2 is shown as 2年.
        car("鲁B12345", "王五", "vin", "LSVAA4182", "oilcardno", "YK-0091", "nscycle", 2);
        Activity menu = carMenu();
        // The menu's toolbar title is the car's plate.
        assertEquals("鲁B12345", ((android.support.v7.app.AppCompatActivity) menu).getSupportActionBar().getTitle());
        Activity detail = menu(menu, "车辆信息");
        assertTrue(detail instanceof CarManageDetailActivity);
        View root = detail.getWindow().getDecorView();
        // The responsible person is shown followed by the code that car() stores, in the form
        // name[2001].
        assertTrue(texts(root, 0).containsAll(Arrays.asList("鲁B12345", "LSVAA4182", "YK-0091", "2年", "王五[2001]")));
    }

    @Test
    public void aDailyTripIsRecordedAndItsHistoryOpens() throws Exception { // CAR3
        String exits = "toa/toaMobileCarExitRecord";
        server.extra(exits, "flowidList", flowList());
        server.extra(exits, "oiltypeList", Arrays.asList(row("code", "92", "name", "92号汽油"), row("code", "95", "name", "95号汽油")));
        // yestodymileage and oilbalance prefill the previous mileage and the oil balance, and addr
        // fills the location, as the waits below check.
        server.extra(exits, "oilbalance", "500");
        server.extra(exits, "yestodymileage", "12000");
        server.extra(exits, "addr", "青岛");
        Object id = car("鲁B12345", "王五").get("id");
        // An earlier trip of this car, so the history later lists it beside the new one.
        server.seed(exits, detailRow("carid", id, "carno", "鲁B12345", "ccrq", "2024-05-06", "addr", "济南", "todyrun", "送货"));
        Activity form = open(carMenu("YWCarExitRecord=出车记录"), "出车记录");
        await(() -> "12000".equals(text(form, R.id.car_last_day_km)) && "500".equals(text(form, R.id.car_manage_oil)));
        assertEquals("青岛", text(form, R.id.car_lacation));
        set(form, R.id.car_today_km, "11990");
        set(form, R.id.car_driving_situation, "市内接送客户");
        click(form.findViewById(R.id.car_manage_submit));
        assertEquals("“当日公里数”必须大于“前日公里数”！", dialogMessage());
        confirmDialog();
        set(form, R.id.car_today_km, "12080");
        set(form, R.id.car_card_price, "200");
        ((android.widget.Spinner) form.findViewById(R.id.car_petrol_type)).setSelection(2);
        click(form.findViewById(R.id.car_manage_submit));
        confirmDialog(); // 提交后不可以更改或删除！
        Map<String, Object> sent = await(() -> lastRequest("toa/toaMobileCarExitRecord_apply"));
        assertEquals("12080", sent.get("todymileage"));
        assertEquals("12000", sent.get("yestodymileage"));
        assertEquals("95", sent.get("oiltype"));
        assertEquals("200", sent.get("oilfee"));
        // The flow id comes from flowList(), whose only entry has id 7; it is parsed because it is
        // sent as text.
        assertEquals(7, Double.parseDouble((String) sent.get("flowid")), 0);
        confirmDialog(); // 提交成功
        assertTrue(form.isFinishing());

        Activity history = menu(form, "历史记录");
        await(() -> listRows(history) == 2);
        // carId was set by carMenu() earlier in this test, so this check depends on carMenu having
        // run first.
        assertEquals(String.valueOf(carId), lastRequest("toa/toaMobileCarExitRecord_list").get("qry_carid"));
        Activity detail = openRow(history, 1); // newest first: the seeded record is second
        assertTrue(detail instanceof CarHistoryDetailActivity);
        await(() -> findText(detail.getWindow().getDecorView(), "济南") != null);
        // The toolbar menu is filled after the activity starts, so the wait returns the menu only
        // once it has items.
        android.view.Menu items = await(() -> {
            android.view.Menu m = ((android.support.v7.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
            return m.size() > 0 ? m : null;
        });
        assertTrue(!items.getItem(0).isVisible()); // a trip record has no approval progress (NOPROGRESS)
    }

    @Test
    public void aTripFormTakesAnAmountStartedWithAPointAndAsksForAMissingPreviousMileage() throws Exception { // CAR3
        server.extra("toa/toaMobileCarExitRecord", "flowidList", flowList());
        server.extra("toa/toaMobileCarExitRecord", "oiltypeList", Arrays.asList(row("code", "92", "name", "92号汽油")));
        Activity form = open(carMenu("YWCarExitRecord=出车记录"), "出车记录");
        // The balance request shows the form has loaded; neither oilbalance nor yestodymileage is
        // seeded here, so the previous mileage stays empty.
        await(() -> lastRequest("toa/toaMobileCarExitRecord_oilbalanceWithDate") != null);
        set(form, R.id.car_card_price, "."); // the start of ".5": the amount is not a number yet
        set(form, R.id.car_today_km, "120");
        set(form, R.id.car_driving_situation, "市内接送客户");
        click(form.findViewById(R.id.car_manage_submit)); // no earlier trip: no previous mileage came
        // The refusal names the missing previous mileage rather than the amount, although the
        // amount holds only a point.
        assertEquals("请输入前日公里数！", dialogMessage());
    }

    @Test
    public void anOilCardTopUpIsRequestedAndItsHistoryOpens() throws Exception { // CAR4
        String cards = "toa/toaMobileCarCardChargingApply";
        server.extra(cards, "flowidList", flowList());
        server.extra(cards, "oilcardno", "YK-0091");
        // sqye is shown as the card's current balance.
        server.extra(cards, "sqye", "120");
        Object id = car("鲁B12345", "王五").get("id");
        // An earlier top-up, so my apply list later shows it beside the new one.
        server.seed(cards, detailRow("carid", id, "carno", "鲁B12345", "description", "上月充值", "state", 2));
        Activity form = open(carMenu("YWCarCardChargingApply=油卡充值"), "油卡充值");
        await(() -> "YK-0091".equals(text(form, R.id.car_oilcard_num)));
        assertEquals("120", text(form, R.id.car_nowcard_money));
        set(form, R.id.car_remark, "长途出差");
        click(form.findViewById(R.id.car_manage_submit));
        Map<String, Object> sent = await(() -> lastRequest(cards + "_apply"));
        // The car's id is sent as text.
        assertEquals(String.valueOf(id), sent.get("carid"));
        assertEquals("长途出差", sent.get("description"));
        confirmDialog(); // 提交成功
        assertTrue(form.isFinishing());
        Activity mine = menu(form, form.getString(R.string.my_apply_list));
        await(() -> listRows(mine) == 2);
        Activity detail = openRow(mine, 1); // newest first: the seeded record is second
        assertTrue(detail instanceof CarHistoryDetailActivity);
        await(() -> findText(detail.getWindow().getDecorView(), "上月充值") != null);
    }

    @Test
    public void maintenanceAndRepairAreRequestedWithTheirFlowAndListed() throws Exception { // CAR5
        String upkeep = "toa/toaMobileCarMaintenanceApply", repairs = "toa/toaMobileCarRepairmentApply";
        // Maintenance and repair take their flows from an extra field named approvelList, not
        // flowidList.
        server.extra(upkeep, "approvelList", flowList());
        server.extra(upkeep, "carno", "鲁B12345");
        server.extra(repairs, "approvelList", flowList());
        Object id = car("鲁B12345", "王五").get("id");
        // The earlier maintenance row, whose addr identifies its detail later.
        server.seed(upkeep, detailRow("carid", id, "carnum", "鲁B12345", "addr", "城北4S店", "exceptnotes", "首保"));
        Activity menu = carMenu("YWCarMaintenanceApply=车辆保养", "YWCarRepairmentApply=车辆维修");
        Activity form = open(menu, "车辆保养");
        await(() -> findText(form.getWindow().getDecorView(), "鲁B12345") != null);
        pickDate(edit(form, R.id.excepttime_edit), "2024-06-01");
        // 800.555 has three decimals and is refused with the money-format message; 800 then
        // passes.
        edit(form, R.id.exceptcost_edit).setText("800.555");
        edit(form, R.id.addr_edit).setText("城南4S店");
        edit(form, R.id.notes_edit).setText("二保");
        click(form.findViewById(R.id.submit_btn));
        assertEquals("预计花费输入格式错误" + form.getString(R.string.wrong_money), dialogMessage());
        confirmDialog();
        edit(form, R.id.exceptcost_edit).setText("800");
        click(form.findViewById(R.id.submit_btn));
        Map<String, Object> sent = await(() -> lastRequest(upkeep + "_apply"));
        assertEquals("2024-06-01", sent.get("excepttime"));
        assertEquals("二保", sent.get("exceptnotes"));
        // flowid 7 is the id of flowList()'s only entry, sent as text.
        assertEquals("7", sent.get("flowid"));
        confirmDialog(); // 提交成功
        assertTrue(form.isFinishing());
        Activity mine = menu(form, form.getString(R.string.my_apply_list));
        await(() -> listRows(mine) == 2);
        // The maintenance list is filtered by this car's id.
        assertEquals(String.valueOf(id), lastRequest("toa/toaCarMaintenanceApply_list").get("qry_carid"));
        android.support.v7.widget.RecyclerView rv = mine.findViewById(R.id.base_rv_list);
        rv.scrollToPosition(1); // newest first, a screen a row: the seeded record is second
        // Row 1 is off screen until the scroll, and findViewByPosition returns null until that row
        // is laid out, so the wait polls.
        click(await(() -> rv.getLayoutManager().findViewByPosition(1)));
        Activity detail = await(AppTestBase::next);
        await(() -> findText(detail.getWindow().getDecorView(), "城北4S店") != null);

        Activity repair = open(menu, "车辆维修");
        // Waiting for the load request makes sure the form's defaults are in place before fields
        // are typed.
        await(() -> lastRequest(repairs + "_loadJson") != null);
        edit(repair, R.id.notes_edit).setText("刹车异响");
        edit(repair, R.id.reason_edit).setText("刹车片磨损");
        edit(repair, R.id.exceptcost_edit).setText("600");
        click(repair.findViewById(R.id.submit_btn));
        assertEquals("刹车片磨损", await(() -> lastRequest(repairs + "_apply")).get("reason"));
        confirmDialog();
        Activity repairs2 = menu(repair, repair.getString(R.string.my_apply_list));
        // No repair was seeded, so the list holds only the new request.
        await(() -> listRows(repairs2) == 1);
    }

    @Test
    public void anAccidentIsRecordedWithAPhotoAndListed() throws Exception { // CAR6
        String accidents = "toa/toaMobileCarAccidentRecord";
        server.extra(accidents, "flowidList", flowList());
        server.extra(accidents, "sgxzList", Arrays.asList(row("code", "1", "name", "单方事故"), row("code", "2", "name", "双方事故")));
        server.extra(accidents, "duetoList", Arrays.asList(row("code", "1", "name", "全责"), row("code", "2", "name", "无责")));
        server.extra(accidents, "isinsuranceList", Arrays.asList(row("code", "1", "name", "是"), row("code", "0", "name", "否")));
        Activity form = open(carMenu("YWCarAccidentRecord=事故处理"), "事故处理");
        // The nature spinner sits inside the shxz_sp compound view, under its own data_sp id.
        android.widget.Spinner nature = form.findViewById(R.id.shxz_sp).findViewById(R.id.data_sp);
        // The adapter is set only after the answer with sgxzList; its two entries mean no leading
        // entry is added here.
        await(() -> nature.getAdapter() != null && nature.getAdapter().getCount() == 2);
        pickDate(edit(form, R.id.datarq_record_edit), "2024-06-01");
        edit(form, R.id.addr_record_edit).setText("环城路口");
        edit(form, R.id.notes_record_edit).setText("追尾");
        click(form.findViewById(R.id.submit_btn));
        // Submitting without a photo is refused before anything is sent.
        assertEquals("请选择图片！", dialogMessage());
        confirmDialog();
        takePhoto(form.findViewById(R.id.image_recycler_view));
        nature.setSelection(1);
        click(form.findViewById(R.id.submit_btn));
        Map<String, Object> sent = await(() -> lastRequest(accidents + "_apply"));
        // Position 1 is the second nature, sent as code 2.
        assertEquals("2", sent.get("sgxz"));
        assertEquals("追尾", sent.get("notes"));
        assertEquals("2024-06-01", sent.get("datarq"));
        confirmDialog();
        assertTrue(form.isFinishing());
        Activity mine = menu(form, form.getString(R.string.my_apply_list));
        // Only the new accident exists, so the list has one row.
        await(() -> listRows(mine) == 1);
    }

    @Test
    public void aCarsTransferAndCashFuelRecordsAreListedAndOpen() throws Exception { // CAR7
        Object id = car("鲁B12345", "王五").get("id");
        server.seed("toa/toaMobileCarTransferApply", detailRow("carid", id, "carno", "鲁B12345", "xfzrname", "李四", "datarq", "2024-05-01"));
        // The second transfer belongs to another car, id 999, so a single row proves the list is
        // filtered by carid.
        server.seed("toa/toaMobileCarTransferApply", detailRow("carid", 999, "carno", "鲁B99999", "xfzrname", "周七", "datarq", "2024-05-03"));
        // Cash refuelling rows are plain rows, since only the list is checked.
        server.seed("toa/toaMobileCarOilCostCashApply", row("carid", id, "carno", "鲁B12345", "oilfeecash", "300", "addoildate", "2024-05-02T10:00:00", "reason", "高速加油"));
        Activity menu = carMenu("YWCarTransferApply=车辆过户", "YWCarCashRefuelingApply=现金加油");
        Activity transfers = open(menu, "车辆过户");
        await(() -> listRows(transfers) == 1);
        assertEquals(String.valueOf(id), lastRequest("toa/toaCarTransferApply_list").get("qry_carid"));
        Activity detail = openRow(transfers, 0);
        assertTrue(detail instanceof CarHistoryDetailActivity);
        await(() -> findText(detail.getWindow().getDecorView(), "李四") != null);
        Activity cash = open(menu, "现金加油");
        await(() -> listRows(cash) == 1);
        // The amount is shown with a 元 suffix.
        assertTrue(texts(cash.getWindow().getDecorView(), R.id.value_cash_oil_money).contains("300元"));
    }

    @Test
    public void aCarRecordOpensReadOnlyWithItsApprovalProgress() throws Exception { // CAR8
        Object id = car("鲁B12345", "王五").get("id");
        // A repair record with a history line linked to it through sourceid.
        Object record = server.seed("toa/toaMobileCarRepairmentApply", detailRow("carid", id, "carno", "鲁B12345", "reason", "轮胎更换")).get("id");
        server.seed("history", row("sourceid", record, "dispapprovaluserid", "李四", "approvalopinion", "同意更换", "dispstate", "同意"));
        server.extra("toa/toaMobileCarRepairmentApply", "approvelList", flowList());
        Activity form = open(carMenu("YWCarRepairmentApply=车辆维修"), "车辆维修");
        Activity mine = menu(form, form.getString(R.string.my_apply_list));
        Activity detail = openRow(mine, 0);
        await(() -> findText(detail.getWindow().getDecorView(), "轮胎更换") != null);
        // Opened from my list, the record is read only.
        assertEquals(null, detail.findViewById(R.id.approve_btn));
        Activity progress = menu(detail, detail.getString(R.string.crm_approval_progress));
        await(() -> findText(progress.getWindow().getDecorView(), "同意更换") != null);
        // The progress request names the record's type.
        assertEquals("ToaCarRepairmentApply", lastRequest("toa/toaMobileOfficeList_listHistoryRecord").get("sourceType"));
    }

    // ---- helpers

    private long carId;

    /** Signs in with these car actions, opens the car list and the menu of its only car (one seeded if none is). */
    private Activity carMenu(String... actions) throws Exception {
        // Seeds a default car only when none exists, so a car that a test seeded itself stays the
        // first row.
        if (server.rows("toa/toaMobileCar").isEmpty()) car("鲁B12345", "王五");
        // The id may come back as any Number type; longValue normalizes it for the later qry_carid
        // comparison.
        carId = ((Number) server.rows("toa/toaMobileCar").get(0).get("id")).longValue();
        Activity list = open(oa(actions), "车辆管理");
        // The list must hold exactly one car, so each test seeds at most one car before calling
        // this.
        await(() -> listRows(list) == 1);
        Activity menu = openRow(list, 0);
        assertTrue(menu instanceof CarMenuActivity);
        return menu;
    }

    /** A record that a detail screen shows: its fields and, as the load answers it, one table of them. */
    private static Map<String, Object> detailRow(Object... kv) {
        // kv must alternate keys and values; an odd count fails on kv[i + 1].
        Map<String, Object> r = row(kv);
        List<Map<String, Object>> table = new ArrayList<>();
        // Each field becomes one cell whose key and label are the field name and whose value is
        // its text, e.g. carno with 鲁B12345.
        for (int i = 0; i < kv.length; i += 2) table.add(row("key", kv[i], "disTitle", kv[i], "value", String.valueOf(kv[i + 1])));
        r.put("lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "单据")));
        r.put("mainTableList", Arrays.asList(table));
        return r;
    }

    private static List<Map<String, Object>> flowList() {
        // The id is text; forms send it back as flowid 7.
        return Arrays.asList(row("id", "7", "name", "车辆审批"));
    }

    /** The text field of a form's labelled field (NormalEditText). */
    private static android.widget.EditText edit(Activity a, int id) {
        // NormalEditText wraps a label and a text box, and the tests type straight into its
        // mEt_value field.
        return ((com.example.xiaojin20135.basemodule.view.normal.NormalEditText) a.findViewById(id)).mEt_value;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** A pool car (its plate, responsible person, oil-card balance and more fields) stored on the server. */
    private Map<String, Object> car(String carno, String fzrname, Object... more) {
        // The extra pairs go in first, so the fixed fields below overwrite any extra field with
        // the same name.
        Map<String, Object> c = row(more);
        c.put("carno", carno);
        c.put("dispcarbrand", "大众");
        c.put("fzrname", fzrname);
        c.put("fzrcode", "2001");
        c.put("oilbalance", 800);
        c.put("dispstate", "在用");
        // Returns the stored row, which holds the generated id.
        return server.seed("toa/toaMobileCar", c);
    }

    /** Signs in with the vehicle pool and these of its car actions granted, and opens the OA module. */
    private Activity oa(String... actions) throws Exception {
        // The vehicle pool grant goes first, followed by the requested actions in their given
        // order.
        String[] grants = new String[actions.length + 1];
        grants[0] = "indexYWCar=车辆管理";
        System.arraycopy(actions, 0, grants, 1, actions.length);
        server.addUser("1001", "Secret-2024", "张三", grants);
        Activity main = signIn("1001", "Secret-2024");
        return open(main, main.getString(R.string.indexToaMobile));
    }
}
