package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.xiaojin20135.topsprosys.logistics.activity.LogisticsActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptActvity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptDetailActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptInfoActivity;

import org.junit.Test;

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
        Activity deliver = open(logisMenu("indexDeliver=发货管理"), "发货管理");
        assertTrue(deliver instanceof LogisticsActivity);
        assertEquals("交换机", rows(deliver.findViewById(R.id.base_rv_list), 2).get(1).get("itemname"));
        assertEquals(Arrays.asList("'print'", "50"), sent("li/liDeliveryPlanMobile_mobileList", "qry_deliverystate")); // one tab a state
        assertEquals("1", lastRequest("li/liDeliveryPlanMobile_mobileList").get("qry_isreceipt"));
        Activity info = open(deliver, "SH-001");
        assertTrue(info instanceof ReceiptInfoActivity);
        await(() -> findText(info.getWindow().getDecorView(), "路由器"));
    }

    // LI2: a receipt opens from the list; its upload refuses to go without a scan, then sends the scanned code with the photo
    @Test
    public void receiptIsUploadedWithScannedCodeAndPhoto() throws Exception {
        receipt("HD-001", "海尔集团");
        receipt("HD-002", "青岛港");
        Activity receipts = open(logisMenu("indexReceipt=回单维护"), "回单维护");
        assertTrue(receipts instanceof ReceiptActvity);
        assertEquals("青岛港", rows(receipts.findViewById(R.id.base_rv_list), 2).get(1).get("customername"));
        assertEquals(Arrays.asList("0", "1"), sent("li/liReceiptMobile_mobileList", "qry_state"));
        Activity detail = open(receipts, "HD-001");
        assertTrue(detail instanceof ReceiptDetailActivity);
        await(() -> lastRequest("li/liReceiptMobile_mobileLoadJson"));
        Activity upload = menu(detail, "上传回单");
        int sent = server.requests().size();
        click(upload.findViewById(R.id.receipt_upload_btn));
        assertEquals("请先扫描！", dialogMessage());
        assertEquals(sent, server.requests().size());

        handScan("{\"sourcetype\":\"LiDeliveryPlan\",\"receipt\":\"HD-001\"}");
        click(upload.findViewById(R.id.scan_this_tv));
        await(() -> findText(upload.getWindow().getDecorView(), "扫描成功"));
        assertEquals("HD-001", lastRequest("li/liReceiptMobile_beforeUploadReceipt").get("receipt"));
        takePhoto(upload.findViewById(R.id.image_recycler_view));
        click(upload.findViewById(R.id.receipt_upload_btn));
        returnTo(upload, detail);
        await(detail::isFinishing);
        Map<String, Object> p = lastRequest("li/liReceiptMobile_uploadReceipt");
        assertEquals("LiDeliveryPlan", p.get("sourcetype"));
        assertEquals("Android", p.get("mobiletype"));
        assertEquals(3, server.rows("li/liReceiptMobile").size());
    }

    /** The values of a param in each request to the path, in order. */
    private List<Object> sent(String path, String param) {
        List<Object> out = new ArrayList<>();
        for (Map r : server.requests()) {
            if (String.valueOf(r.get("path")).replaceFirst("\\.(json|action)$", "").endsWith(path)) out.add(((Map) r.get("params")).get(param));
        }
        return out;
    }

    private Map<String, Object> receipt(String docno, String customer) {
        Map<String, Object> r = new HashMap<>();
        r.put("docno", docno);
        r.put("customername", customer);
        r.put("dispexpress", "顺丰");
        r.put("d_username", "李四");
        r.put("d_usermobile", "13800000000");
        return server.seed("li/liReceiptMobile", r);
    }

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
        String[] grants = new String[entries.length + 1];
        for (int i = 0; i < entries.length; i++) grants[i] = "scm:" + entries[i];
        grants[entries.length] = "scm:indexLogistcs=物流信息化";
        server.addUser("1001", "secret", "张三", grants);
        Activity main = signIn("1001", "secret");
        return open(main, "物流信息化");
    }
}
