/*
 * Drives the logistics screens end to end against the test server. The private helpers seed rows
 * under a server path: plans, receipts and approval entries. logisMenu signs in with grants for
 * the wanted menu entries and opens the logistics menu. Each test then opens screens by their
 * visible text, waits for lists to fill, and checks both the UI and the parameters of the requests
 * the app sent. Rows and extras are seeded before the screen that loads them is opened. Checks on
 * server state come after returnTo or await, so that the submitted request has already arrived.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;

import com.example.xiaojin20135.topsprosys.logistics.LogiApproveListActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisApprovalActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisUnApproveListActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisHistoryDetailActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisManagementHistoryListActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisticsActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.RecevieManagementApplyActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptActvity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptDetailActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/** Logistics (物流信息化): LI1-LI4. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class LogisticsTest extends AppTestBase {

    // LI1: the delivery plans to send are listed, and a plan opens with its details
    @Test
    public void deliveryPlansAreListedAndOpen() throws Exception {
        plan("SH-001", "路由器", "李四");
        plan("SH-002", "交换机", "王五");
        // Each grant pairs a menu key with the label that open then taps; here the label is the
        // delivery entry.
        Activity deliver = open(logisMenu("indexDeliver=发货管理"), "发货管理");
        assertTrue(deliver instanceof LogisticsActivity);
        // rows waits for two rows and returns their data maps; index 1 holds the second plan
        // seeded, so the list keeps seeding order.
        assertEquals("交换机", rows(deliver.findViewById(R.id.base_rv_list), 2).get(1).get("itemname"));
        assertEquals(Arrays.asList("'print'", "50"), sent("li/liDeliveryPlanMobile_mobileList", "qry_deliverystate")); // one tab a state
        // The plan list request must also carry qry_isreceipt "1".
        assertEquals("1", lastRequest("li/liDeliveryPlanMobile_mobileList").get("qry_isreceipt"));
        Activity info = open(deliver, "SH-001");
        assertTrue(info instanceof ReceiptInfoActivity);
        // The info screen shows the plan's item name only after its own load returns, so the test
        // waits for the text.
        await(() -> findText(info.getWindow().getDecorView(), "路由器"));
    }

    // LI2: the receipt list searches with the typed text; a receipt opens from the list; its upload refuses to go without a scan, then sends the scanned code with the photo
    @Test
    public void receiptIsUploadedWithScannedCodeAndPhoto() throws Exception {
        receipt("HD-001", "海尔集团");
        receipt("HD-002", "青岛港");
        Activity receipts = open(logisMenu("indexReceipt=回单维护"), "回单维护");
        assertTrue(receipts instanceof ReceiptActvity);
        List<Map> shown = rows(receipts.findViewById(R.id.base_rv_list), 2);
        assertEquals("青岛港", shown.get(1).get("customername"));
        // The two tabs ask the list with qry_state "0" and "1", one request each.
        assertEquals(Arrays.asList("0", "1"), sent("li/liReceiptMobile_mobileList", "qry_state"));
        // search_show reveals the search view; setQuery with submit true then fires the search
        // request.
        click(receipts.findViewById(R.id.search_show));
        ((SearchView) receipts.findViewById(R.id.plan_search_view)).setQuery("海尔", true);
        // The check compares by identity, so any new row list counts, even one with equal
        // contents.
        await(() -> listRows(receipts.getWindow().getDecorView()) != shown); // the search's answer replaced the rows
        assertEquals("海尔", lastRequest("li/liReceiptMobile_mobileList").get("qry_name"));
        Activity detail = open(receipts, "HD-001");
        assertTrue(detail instanceof ReceiptDetailActivity);
        // The test waits for the detail's load request before using the menu, so upload starts
        // from a loaded receipt.
        await(() -> lastRequest("li/liReceiptMobile_mobileLoadJson"));
        Activity upload = menu(detail, "上传回单");
        // This snapshot of the request count shows that the refused upload below sends nothing.
        int sent = server.requests().size();
        click(upload.findViewById(R.id.receipt_upload_btn));
        assertEquals("请先扫描！", dialogMessage());
        assertEquals(sent, server.requests().size());

        // handScan sets the text the next scan returns; its receipt matches HD-001, and its
        // sourcetype must come back in the upload.
        handScan("{\"sourcetype\":\"LiDeliveryPlan\",\"receipt\":\"HD-001\"}");
        click(upload.findViewById(R.id.scan_this_tv));
        await(() -> findText(upload.getWindow().getDecorView(), "扫描成功"));
        // The scanned receipt number is checked through beforeUploadReceipt before any photo is
        // taken.
        assertEquals("HD-001", lastRequest("li/liReceiptMobile_beforeUploadReceipt").get("receipt"));
        takePhoto(upload.findViewById(R.id.image_recycler_view));
        click(upload.findViewById(R.id.receipt_upload_btn));
        returnTo(upload, detail);
        // The detail screen finishes after the upload returns to it.
        await(detail::isFinishing);
        Map<String, Object> p = lastRequest("li/liReceiptMobile_uploadReceipt");
        assertEquals("LiDeliveryPlan", p.get("sourcetype"));
        assertEquals("Android", p.get("mobiletype"));
        // The count is three: the two seeded receipts plus the uploaded one.
        assertEquals(3, server.rows("li/liReceiptMobile").size());
    }

    // LI3: a receipt to approve shows its progress, is matched with its source bill, saved with it and approved; the handled list shows it
    @Test
    public void receiptApprovalMatchesItsSourceBillAndIsApproved() throws Exception {
        // doc is the load payload for the first approval: typeList fills the type spinner, and
        // mainTableDataInfo gives the delivery number used for matching.
        Map<String, Object> doc = new HashMap<>();
        doc.put("typeList", new ArrayList<>(Arrays.asList(row("code", "1", "name", "顺丰"), row("code", "2", "name", "德邦"))));
        doc.put("mainTableDataInfo", row("deliverytype", "SF", "deliveryno", "SF1001"));
        doc.put("mainTableList", new ArrayList<>());
        Object sid = server.seed("li/liReceiptsMobile", doc).get("id");
        // This second row under the same path is the source bill the match finds; its sourcedocno
        // SO-9 must appear in the saved update.
        server.seed("li/liReceiptsMobile", row("deliverytype", "SF", "deliveryno", "SF1001", "sourcesystem", "CRM", "sourcedoctype", "SaleOrder", "sourcedocno", "SO-9"));
        approval(sid, "Receipts", "内部发运申请");
        // A second pending entry makes the list hold two rows; row 0 points at sid.
        approval(server.seed("li/liReceiptsMobile", new HashMap<>()).get("id"), "Receipts", "内部收货申请");
        // One history record for sid gives exactly one progress node, as checked below.
        server.seed("history", row("sourceid", sid, "extendfield2", "提交申请", "dispstate", "同意", "state", 2));
        Activity menu = logisMenu("indexLiApproval=我的审批", "indexLiApprovalHistory=处理历史");
        Activity list = open(menu, "我的审批");
        assertTrue(list instanceof LogisUnApproveListActivity);
        rows(list.findViewById(R.id.base_rv_list), 2);
        Activity doc1 = openRow(list, 0);
        assertTrue(doc1 instanceof LogisApprovalActivity);
        Activity progress = menu(doc1, R.id.menu_item_common_title);
        assertTrue(progress instanceof LogisApprovalProgressActivity);
        RecyclerView nodes = progress.findViewById(R.id.recycleView_approval);
        await(() -> nodes.getAdapter() != null && nodes.getAdapter().getItemCount() == 1);
        // The progress request sends the entry's sourcetype as sourceType.
        assertEquals("Receipts", lastRequest("li/liMobileList_listHistoryRecord").get("sourceType"));

        // The match button appears only after the document loads, so the test waits for it before
        // clicking.
        click(await(() -> doc1.findViewById(R.id.recevie_pipei_btn)));
        // The match query sends the delivery number from mainTableDataInfo, SF1001.
        assertEquals("SF1001", await(() -> lastRequest("li/liReceiptsMobile_querySourceBill")).get("qry_deliveryno"));
        await(() -> "匹配成功".equals(ShadowToast.getTextOfLatestToast()));
        Spinner types = doc1.findViewById(R.id.logist_goodstype_spinner);
        // The adapter holds one item before the two options, so position 2 is the option with code
        // "2"; the saved type below confirms this.
        types.setSelection(2);
        click(doc1.findViewById(R.id.approve_btn));
        returnTo(doc1, list);
        Map<String, Object> saved = lastRequest("li/liReceiptsMobile_mobileUpdate");
        assertEquals("SO-9", saved.get("sourcedocno"));
        assertEquals("2", saved.get("type"));
        // Approval moves the list entry from the seeded state 1 to state 2.
        assertEquals(2, server.rows("li/liMobileList").get(0).get("state"));
        assertEquals("2", server.rows("li/liReceiptsMobile").get(0).get("type"));
        Activity handled = open(menu, "处理历史");
        // The handled list shows only the approved entry, with its title.
        assertEquals("内部发运申请", rows(handled.findViewById(R.id.base_rv_list), 1).get(0).get("dispdoctype"));
    }

    // LI3: a delivery stop of a closed line needs an assessment for each line before it is approved
    @Test
    public void deliveryStopNeedsAnAssessmentForEachLine() throws Exception {
        Map<String, Object> doc = new HashMap<>();
        // mainTableList is a list of sections, each a list of field rows with key, value and
        // disTitle.
        doc.put("mainTableList", Arrays.asList(Arrays.asList(row("key", "closereason", "value", "2", "disTitle", "关闭原因"))));
        doc.put("lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "基本信息"), row("key", "lineTable", "title", "运输路线")));
        // The route table has one line, with id 501.
        doc.put("lineTable", Arrays.asList(Arrays.asList(row("key", "id", "value", 501, "disTitle", "编号"), row("key", "route", "value", "青岛-济南", "disTitle", "路线"))));
        // assessmentList supplies the options of the assessment spinner.
        doc.put("lineItemList", row("assessmentList", Arrays.asList(row("code", "1", "name", "合格"), row("code", "2", "name", "不合格"))));
        Object sid = server.seed("li/liDeliveryPlanStopMobile", doc).get("id");
        // Only this entry's load action is switched to the stop screen, so row 0 opens the stop;
        // the second entry makes the list hold two rows.
        approval(sid, "DeliveryPlanStop", "停发评估").put("mobiledataaction", "li/liDeliveryPlanStopMobile_mobileLoadInfo.action");
        approval(sid, "DeliveryPlanStop", "停发评估");
        Activity list = open(logisMenu("indexLiApproval=我的审批"), "我的审批");
        rows(list.findViewById(R.id.base_rv_list), 2);
        Activity stop = openRow(list, 0);
        // The assessment spinner is built after the stop loads, so the test waits for it.
        Spinner assessment = await(() -> stop.findViewById(R.id.recevie_delivery_spinner));
        int sent = server.requests().size();
        click(stop.findViewById(R.id.approve_btn));
        assertEquals("评估结果不能为空！", dialogMessage());
        // Approving without an assessment shows the dialog and sends no request.
        assertEquals(sent, server.requests().size());

        assessment.setSelection(2);
        // Idling the main looper runs the selection callback before the approve click reads it.
        shadowOf(Looper.getMainLooper()).idle();
        click(stop.findViewById(R.id.approve_btn));
        returnTo(stop, list);
        String lines = (String) lastRequest("li/liDeliveryPlanStopMobile_mobileUpdateLine").get("lineInfo");
        // The regex needs an array of exactly one object with assessment "2". The contains check
        // accepts an id of "501" or any string beginning with 501.
        assertTrue(lines, lines.matches("\\[\\{[^}]*\"assessment\":\"2\"[^}]*}]") && lines.contains("\"id\":\"501"));
        assertEquals(2, server.rows("li/liMobileList").get(0).get("state"));
    }

    // LI3: the Function tab's logistics approvals list the pending documents too
    @Test
    public void functionTabListsThePendingLogisticsApprovals() throws Exception {
        approval(41, "Receipts", "内部发运申请");
        // Entry 42 is put in state 2, so only entries 41 and 43 are pending and listed; row 1 is
        // the third one seeded.
        approval(42, "Receipts", "内部收货申请").put("state", 2);
        approval(43, "Receipts", "停发评估");
        // The user gets the approval entry as well as the logistics grant, so the Function tab
        // offers it.
        server.addUser("1001", "secret", "张三", "scm:indexLogistcs=物流信息化", "scm:indexLogisticsApproval=物流审批");
        Activity main = signIn("1001", "secret");
        tap(main, "功能中心");
        Activity list = open(main, "物流审批");
        assertTrue(list instanceof LogiApproveListActivity);
        assertEquals("停发评估", rows(list.findViewById(R.id.base_rv_list), 2).get(1).get("dispdoctype"));
        // The Function tab's list asks for state "1".
        assertEquals("1", lastRequest("li/liMobileList_myOffApprovalList").get("state"));
    }

    // LI4: an internal shipping application is refused without the number of parcels, then submitted with its flow,
    // and then listed in the application history, whose row opens its detail
    @Test
    public void shippingApplicationIsSubmittedAndListedInTheHistory() throws Exception {
        // Extras attach option lists to the form's load under this path: delivery types, pay types
        // and flows.
        server.extra("li/liReceiptsMobile", "deliverytypeList", Arrays.asList(row("code", "1", "name", "顺丰"), row("code", "2", "name", "德邦")));
        server.extra("li/liReceiptsMobile", "paytypeList", Arrays.asList(row("code", "1", "name", "寄付"), row("code", "2", "name", "到付")));
        server.extra("li/liReceiptsMobile", "flowidList", Arrays.asList(row("id", 31, "name", "收货流程")));
        // A finished application is seeded so that the history shows two rows once the new one is
        // added.
        server.seed("li/liReceiptsMobile", row("deliverytype", "2", "deliveryno", "DB7001", "j_username", "赵六", "j_usermobile", "13900000001",
                "j_usercompany", "济南分公司", "username", "赵六", "usercode", "1003", "dispstate", "已完成", "state", 3));
        Activity menu = logisMenu("indexReceiveGoods=收货管理");
        Activity form = open(menu, "收货管理");
        assertTrue(form instanceof RecevieManagementApplyActivity);
        Spinner types = form.findViewById(R.id.recevie_delivery_spinner);
        // A count of 3 means two options plus the leading item, so the load has finished.
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Position 2 is the second delivery type, code "2", which the request below sends as
        // deliverytype.
        types.setSelection(2);
        ((Spinner) form.findViewById(R.id.recevie_pay_type_spinner)).setSelection(1);
        // Idling runs the selection listeners before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.recevie_delivery_no)).setText("DB7002");
        ((EditText) form.findViewById(R.id.recevie_jijian_name)).setText("孙七");
        ((EditText) form.findViewById(R.id.recevie_jijian_mobile)).setText("13900000002");

        int sent = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请输入收件数！", ShadowToast.getTextOfLatestToast());
        // Submitting without a parcel count shows a toast and sends nothing.
        assertEquals(sent, server.requests().size());
        ((EditText) form.findViewById(R.id.recevie_shoujian_numer)).setText("3");
        click(form.findViewById(R.id.btn_submit));
        await(() -> "提交成功".equals(dialogMessage()));
        confirmDialog();
        await(form::isFinishing);
        Map<String, Object> p = lastRequest("li/liReceiptsMobile_mobileApply");
        assertEquals("2", p.get("deliverytype"));
        assertEquals("孙七", p.get("j_username"));
        // flowid arrives as a string that is parsed as a double, so 31 from flowidList also
        // matches "31.0".
        assertEquals(31, Double.parseDouble((String) p.get("flowid")), 0); // the flow that the form loaded
        assertEquals("3", p.get("num"));

        // The form is opened again, and its menu's application-record option leads to the history.
        Activity history = menu(open(menu, "收货管理"), "申请记录");
        assertTrue(history instanceof LogisManagementHistoryListActivity);
        List<Map> shown = rows(history.findViewById(R.id.base_rv_list), 2);
        assertEquals("审批中", shown.get(0).get("dispstate")); // newest first
        Activity detail = openRow(history, 0);
        assertTrue(detail instanceof LogisHistoryDetailActivity);
        await(() -> lastRequest("li/liReceiptsMobile_mobileLoadJson"));
    }

    // LI4: pay type "到付", whose option code the server sends as a number, shows the freight row and needs the freight
    @Test
    public void shippingApplicationPaidOnDeliveryNeedsTheFreight() throws Exception {
        server.extra("li/liReceiptsMobile", "deliverytypeList", Arrays.asList(row("code", 1, "name", "顺丰")));
        // These codes are numbers, not strings, so the form must still recognise code 2 as paid on
        // delivery.
        server.extra("li/liReceiptsMobile", "paytypeList", Arrays.asList(row("code", 1, "name", "寄付"), row("code", 2, "name", "到付")));
        server.extra("li/liReceiptsMobile", "flowidList", Arrays.asList(row("id", 31, "name", "收货流程")));
        Activity form = open(logisMenu("indexReceiveGoods=收货管理"), "收货管理");
        Spinner pay = form.findViewById(R.id.recevie_pay_type_spinner);
        await(() -> pay.getAdapter() != null && pay.getAdapter().getCount() == 3);
        ((Spinner) form.findViewById(R.id.recevie_delivery_spinner)).setSelection(1);
        pay.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing position 2, the second pay type, makes the freight row visible.
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.yunfei_ll).getVisibility());
        click(form.findViewById(R.id.btn_submit));
        // The parcel count is also empty, yet the latest toast asks for the freight.
        assertEquals("请输入运费！", ShadowToast.getTextOfLatestToast());
    }

    // Seeds a pending approval entry (state 1) in li/liMobileList, using form as both sourcetype
    // and mobileform and title as the shown doc type. It returns the stored map, and callers
    // change fields on it after seeding.
    private Map<String, Object> approval(Object sourceId, String form, String title) {
        Map<String, Object> r = row("sourceid", sourceId, "sourcetype", form, "state", 1, "mobileform", form, "dispdoctype", title,
                "mobiledataaction", "li/liReceiptsMobile_mobileLoadInfo.action", "approvalaction", "../li/liReceiptsMobile_approval.action",
                "username", "李四", "usercode", "1002");
        return server.seed("li/liMobileList", r);
    }

    // Seeds one receipt under li/liReceiptMobile; every receipt gets the same express, contact and
    // mobile number.
    private Map<String, Object> receipt(String docno, String customer) {
        Map<String, Object> r = new HashMap<>();
        r.put("docno", docno);
        r.put("customername", customer);
        r.put("dispexpress", "顺丰");
        r.put("d_username", "李四");
        r.put("d_usermobile", "13800000000");
        return server.seed("li/liReceiptMobile", r);
    }

    // Seeds one delivery plan; itemcode comes from docno, so SH-001 gets P-SH-001.
    private Map<String, Object> plan(String docno, String item, String user) {
        Map<String, Object> r = new HashMap<>();
        r.put("docno", docno);
        r.put("itemname", item);
        r.put("itemcode", "P-" + docno);
        r.put("d_username", user);
        r.put("d_useraddress", "青岛市");
        r.put("num", 2);
        return server.seed("li/liDeliveryPlanMobile", r);
    }

    /** Signs in with the logistics system's grants and opens its menu from the home grid. */
    private Activity logisMenu(String... entries) throws Exception {
        // There is one slot more than the entries for the logistics menu grant itself; for
        // example, ("indexDeliver=发货管理") gives the scm: delivery grant followed by the
        // scm:indexLogistcs grant.
        String[] grants = new String[entries.length + 1];
        for (int i = 0; i < entries.length; i++) grants[i] = "scm:" + entries[i];
        grants[entries.length] = "scm:indexLogistcs=物流信息化";
        server.addUser("1001", "secret", "张三", grants);
        Activity main = signIn("1001", "secret");
        // The logistics menu opens from the home screen by its label.
        return open(main, "物流信息化");
    }
}
