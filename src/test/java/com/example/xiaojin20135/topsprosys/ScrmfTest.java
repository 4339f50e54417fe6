/*
 * Drives the fire-logistics screens from sign-in to the requests they send. home signs in a user
 * granted the module tile plus the entries a test names. Each test seeds server rows, reaches
 * screens through the home tile, the Function tab, list rows or the option menu, and checks both
 * what the screens show and the params of the requests recorded by the server. Request counts are
 * taken before a tap that must be refused and compared afterwards, which shows that no request
 * left.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;

import com.example.xiaojin20135.topsprosys.scrmf.ScrmfApproveListActivity;
import com.example.xiaojin20135.topsprosys.scrmf.ScrmfSubmitActivity;
import com.example.xiaojin20135.topsprosys.scrmf.ScrmfTaskListActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.FireFightLogisMenuActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.LogisApprovalActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.LogisManagementHistoryListActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.ReceiptInfoActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.ScrmfLogisticsActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.ScrmfReceiptActvity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.UploadReceiptActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Fire-fighting logistics (消防物流), the logistics screens on the SCRMF address: SF1-SF4. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ScrmfTest extends AppTestBase {

    // SF1: the fire-logistics delivery plans are listed from its menu, and a plan opens with its details
    @Test
    public void deliveryPlansAreListedAndOpen() throws Exception {
        // Two plans are seeded so the list must show two rows; checking the second row's item name
        // tests order as well as content.
        server.seed("li/liDeliveryPlanMobile", row("docno", "XF-001", "itemname", "灭火器", "d_username", "李四"));
        server.seed("li/liDeliveryPlanMobile", row("docno", "XF-002", "itemname", "消防栓", "d_username", "王五"));
        // The module tile opens the module's own menu, which holds the delivery entry granted
        // here.
        Activity menu = open(home("scrmf:indexScrmfDeliver=消防发货"), "消防物流");
        assertTrue(menu instanceof FireFightLogisMenuActivity);
        Activity deliver = open(menu, "消防发货");
        assertTrue(deliver instanceof ScrmfLogisticsActivity);
        assertEquals("消防栓", rows(deliver.findViewById(R.id.base_rv_list), 2).get(1).get("itemname"));
        // The filter value is sent with single quotes around it, and the first list request must
        // carry exactly that.
        assertEquals("'print'", sent("li/liDeliveryPlanMobile_mobileList", "qry_deliverystate").get(0));
        // Opening a row by its document number leads to the receipt details, whose window must
        // come to show the item name.
        Activity info = open(deliver, "XF-001");
        assertTrue(info instanceof ReceiptInfoActivity);
        await(() -> findText(info.getWindow().getDecorView(), "灭火器"));
    }

    // SF2: the receipt list searches with the typed text; its scan-and-upload refuses to go without a photo, then uploads the scanned receipt, and the list reloads
    @Test
    public void receiptIsScannedAndUploadedFromTheList() throws Exception {
        server.seed("li/liReceiptMobile", row("docno", "XH-001", "customername", "消防支队"));
        server.seed("li/liReceiptMobile", row("docno", "XH-002", "customername", "开发区消防站"));
        Activity receipts = open(open(home("scrmf:indexScrmfReceipt=消防回单"), "消防物流"), "消防回单");
        assertTrue(receipts instanceof ScrmfReceiptActvity);
        // shown keeps the list object from before the search; the later != compares identity, so
        // any new list counts as the search's answer.
        List<Map> shown = rows(receipts.findViewById(R.id.base_rv_list), 2);
        // The search view appears only after search_show is tapped; setQuery with true submits the
        // text at once.
        click(receipts.findViewById(R.id.search_show));
        ((SearchView) receipts.findViewById(R.id.plan_search_view)).setQuery("消防", true);
        await(() -> listRows(receipts.getWindow().getDecorView()) != shown); // the search's answer replaced the rows
        assertEquals("消防", lastRequest("li/liReceiptMobile_mobileList").get("qry_name"));
        Activity upload = menu(receipts, "扫码回单");
        assertTrue(upload instanceof UploadReceiptActivity);
        // The scanner is handed a code naming a delivery-plan source and receipt XH-001 before the
        // scan button is tapped, so the tap reads that code.
        handScan("{\"sourcetype\":\"LiDeliveryPlan\",\"receipt\":\"XH-001\"}");
        click(upload.findViewById(R.id.scan_this_tv));
        await(() -> findText(upload.getWindow().getDecorView(), "扫描成功"));
        // The request count is taken before the first upload tap; an unchanged count afterwards
        // shows the refusal happened on the screen with no request sent.
        int sent = server.requests().size();
        click(upload.findViewById(R.id.receipt_upload_btn));
        assertEquals("必须上传图片！", dialogMessage());
        assertEquals(sent, server.requests().size());

        // takePhoto adds a picture to the image grid, the one thing the upload was refused for.
        takePhoto(upload.findViewById(R.id.image_recycler_view));
        click(upload.findViewById(R.id.receipt_upload_btn));
        // The number of list requests is taken before going back, so the later wait sees the list
        // reload and not its first load.
        int lists = sent("li/liReceiptMobile_mobileList", "page").size();
        returnTo(upload, receipts);
        assertEquals("XH-001", lastRequest("li/liReceiptMobile_uploadReceipt").get("receipt"));
        // The two seeded receipts plus the uploaded one make three rows.
        assertEquals(3, server.rows("li/liReceiptMobile").size());
        await(() -> sent("li/liReceiptMobile_mobileList", "page").size() > lists); // the tabs reload
    }

    // SF3: the pending fire-logistics tasks (Function tab) open and are approved; the approval history then lists the document
    @Test
    public void pendingTaskIsApprovedAndShownInTheHistory() throws Exception {
        // The document row is seeded first so that its id can be the first task's sourceid.
        Object sid = server.seed("li/liReceiptsMobile", row("mainTableList", Arrays.asList())).get("id");
        server.seed("li/liMobileList", row("sourceid", sid, "sourcetype", "Receipts", "state", 1, "mobileform", "ScrmfApply", "dispdoctype", "消防器材发运",
                "mobiledataaction", "li/liReceiptsMobile_mobileLoadInfo.action", "approvalaction", "../li/liReceiptsMobile_approval.action"));
        // The second task points at sourceid 99, which no seeded document has; it only brings the
        // list to two rows.
        server.seed("li/liMobileList", row("sourceid", 99, "sourcetype", "Receipts", "state", 1, "mobileform", "ScrmfApply", "dispdoctype", "消防器材收货",
                "mobiledataaction", "li/liReceiptsMobile_mobileLoadInfo.action", "approvalaction", "../li/liReceiptsMobile_approval.action"));
        Activity main = home("scrmf:indexScrmfSearch=消防待办", "scrmf:indexScrmfApprovalHistory=消防审批历史");
        tap(main, "功能中心");
        Activity tasks = open(main, "消防待办");
        assertTrue(tasks instanceof ScrmfTaskListActivity);
        rows(tasks.findViewById(R.id.base_rv_list), 2);
        // The pending list asks with state 1, while the history later asks over the same path with
        // 2,3,8.
        assertEquals("1", lastRequest("li/liMobileList_myOffApprovalList").get("state"));
        // Row 0 is the task seeded first, the one tied to the seeded document.
        Activity doc = openRow(tasks, 0);
        assertTrue(doc instanceof LogisApprovalActivity);
        ((EditText) await(() -> doc.findViewById(R.id.approve_opition_ET))).setText("同意发运");
        click(doc.findViewById(R.id.approve_btn));
        returnTo(doc, tasks);
        // returnTo waits until the approval screen has given way to the task list; the approval
        // request must carry the typed opinion.
        assertEquals("同意发运", lastRequest("li/liReceiptsMobile_approval").get("approvalopinion"));

        Activity history = open(main, "消防审批历史");
        assertTrue(history instanceof ScrmfApproveListActivity);
        // The history is expected to hold one row, and its type is that of the first task.
        assertEquals("消防器材发运", rows(history.findViewById(R.id.base_rv_list), 1).get(0).get("dispdoctype"));
        assertEquals("2,3,8", lastRequest("li/liMobileList_myOffApprovalList").get("state"));
    }

    // SF4: the fire-logistics shipping application (Function tab) refuses a wrong mobile number, is submitted, and its history lists it
    @Test
    public void shippingApplicationIsSubmittedAndListed() throws Exception {
        // Each extra is served with the receipts path and fills one of the form's choices:
        // delivery types, payment types and flows.
        server.extra("li/liReceiptsMobile", "deliverytypeList", Arrays.asList(row("code", "1", "name", "顺丰"), row("code", "2", "name", "德邦")));
        server.extra("li/liReceiptsMobile", "paytypeList", Arrays.asList(row("code", "1", "name", "寄付"), row("code", "2", "name", "到付")));
        server.extra("li/liReceiptsMobile", "flowidList", Arrays.asList(row("id", 41, "name", "消防收货流程")));
        server.seed("li/liReceiptsMobile", row("deliveryno", "SF0001", "username", "赵六", "dispstate", "已完成", "state", 3));
        Activity main = home("scrmf:indexScrmfSubmit=消防收货");
        tap(main, "功能中心");
        Activity form = open(main, "消防收货");
        assertTrue(form instanceof ScrmfSubmitActivity);
        Spinner types = form.findViewById(R.id.recevie_delivery_spinner);
        // Two delivery types are served and the spinner must reach three entries, so it holds one
        // entry besides them; waiting on the count makes sure the served list has arrived.
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        ((Spinner) form.findViewById(R.id.recevie_pay_type_spinner)).setSelection(1);
        // Idling lets the spinners' selection listeners run before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.recevie_delivery_no)).setText("SF0002");
        ((EditText) form.findViewById(R.id.recevie_jijian_name)).setText("孙七");
        ((EditText) form.findViewById(R.id.recevie_jijian_mobile)).setText("1390000");
        ((EditText) form.findViewById(R.id.recevie_shoujian_numer)).setText("2");
        // The sender number typed above has seven digits, so submit must stop with a toast; the
        // count taken here shows that nothing was sent.
        int sent = server.requests().size();
        click(form.findViewById(R.id.btn_submit));
        assertEquals("寄件人手机格式错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        ((EditText) form.findViewById(R.id.recevie_jijian_mobile)).setText("13900000002");
        // With an eleven-digit number the form passes and is sent.
        click(form.findViewById(R.id.btn_submit));
        await(() -> "提交成功".equals(dialogMessage()));
        // The sender's name travels as j_username in the apply request.
        assertEquals("孙七", lastRequest("li/liReceiptsMobile_mobileApply").get("j_username"));

        Activity history = menu(form, "申请记录");
        assertTrue(history instanceof LogisManagementHistoryListActivity);
        List<Map> shown = rows(history.findViewById(R.id.base_rv_list), 2);
        assertEquals("SF0002", shown.get(0).get("deliveryno")); // newest first
    }

    /** Signs in with the fire-logistics grants and returns the main screen. */
    private Activity home(String... entries) throws Exception {
        // copyOf grows the array by one and leaves the last slot null until the module tile is put
        // there. For example, home(a, b) grants a, b and the module tile.
        String[] grants = Arrays.copyOf(entries, entries.length + 1);
        grants[entries.length] = "scrmf:indexScrmf=消防物流";
        server.addUser("1001", "secret", "张三", grants);
        return signIn("1001", "secret");
    }
}
