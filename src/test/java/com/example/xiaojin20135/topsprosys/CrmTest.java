package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** CRM1-CRM8: order-system documents, reimbursement and order-review approvals, repair, RAS. */
public class CrmTest extends AppTestBase {

    // CRM1: pending documents, then the handled ones through the title menu
    @Test
    public void pendingAndHandledOrderDocuments() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        crmRow("CrmInvDocType", "销售订单", 1, "saleOrderLoad", "crm/saleOrder_queryMobilApprovalData", 0);
        crmRow("CrmInvDocType", "调拨单", 1, "transferInCompanyLoad", "crm/transferIn_queryMobilApprovalData", 0);
        crmRow("CrmInvDocType", "合同", 2, "contract", "crm/contract_mobileLoad", 0);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单管理");
        assertTrue(list instanceof MyApproveListActivity);
        await(() -> rowCount(list) == 2);
        Map<String, Object> sent = last("appCrm/mainPageAction_listUnApprovedByCode");
        assertEquals("CrmInvDocType", params(sent).get("typeList"));
        assertEquals("1001", params(sent).get("userCode"));
        shadowOf(list).clickMenuItem(R.id.menu_item_common_title);
        await(() -> rowCount(list) == 1);
        assertTrue(texts(list.findViewById(R.id.base_rv_list), R.id.tv_disp_doc_type).contains("合同"));
    }

    // CRM2: a pending sale order opens in its own form and is approved with an opinion
    @Test
    public void openSaleOrderAndApprove() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        Map<String, Object> doc = new HashMap<>();
        doc.put("docNo", "SO-2024-001");
        doc.put("docType", 2);
        doc.put("dispCustomerId", "华北电力");
        doc.put("dispAccountCustomerId", "华北电力");
        doc.put("guaranteeMoney", 0);
        doc.put("lineTable", Arrays.asList(line("电能表", 100), line("集中器", 200)));
        Object docId = server.seed("crm/saleOrder", doc).get("id");
        Map<String, Object> row = crmRow("CrmInvDocType", "销售订单", 1, "saleOrderLoad", "crm/saleOrder_queryMobilApprovalData", docId);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单管理");
        await(() -> rowCount(list) == 1);
        Activity form = open(list, "销售订单");
        assertTrue(form instanceof MyApproveActivity);
        await(() -> findText(form.getWindow().getDecorView(), "SO-2024-001") != null);
        await(() -> rowCount(form) == 2);
        ((EditText) form.findViewById(R.id.approve_opition_ET)).setText("同意发货");
        form.findViewById(R.id.approve_btn).performClick();
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, Object> sent = params(last("appCrm/mainPageAction_approval"));
        assertEquals(String.valueOf(docId), sent.get("sourceId"));
        assertEquals("0", sent.get("approvalType"));
        assertEquals("同意发货", sent.get("approvalOpinion"));
        assertEquals(2, server.rows("appCrm/mainPageAction/CrmInvDocType").get(0).get("state"));
    }

    // ---- helpers

    private static Map<String, Object> line(String name, int price) {
        Map<String, Object> l = new HashMap<>();
        l.put("itemName", name);
        l.put("price", price);
        l.put("sourcePrice", price);
        l.put("qty", 1);
        l.put("money", price);
        l.put("isGift", false);
        return l;
    }

    private Map<String, Object> crmRow(String typeList, String dispDocType, int state, String form, String dataAction, Object sourceId) {
        Map<String, Object> r = new HashMap<>();
        r.put("sourceId", sourceId);
        r.put("sourceType", form);
        r.put("state", state);
        r.put("dispDocType", dispDocType);
        r.put("dispUserId", "李四");
        r.put("dispDeptId", "销售部");
        r.put("nodeName", "部门经理");
        r.put("docDate", "2024-05-06 09:00:00");
        r.put("mobileForm", form);
        r.put("mobileDataAction", dataAction);
        r.put("approvalAction", "appCrm/mainPageAction_approval");
        return server.seed("appCrm/mainPageAction/" + typeList, r);
    }

    private static int rowCount(Activity list) {
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    private Map<String, Object> last(String path) {
        List<Map<String, Object>> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) if (String.valueOf(all.get(i).get("path")).contains(path)) return all.get(i);
        throw new AssertionError("no request to " + path);
    }

    private static Map<String, Object> params(Map<String, Object> request) {
        return (Map<String, Object>) request.get("params");
    }
}
