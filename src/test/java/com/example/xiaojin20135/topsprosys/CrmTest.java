/*
 * These Robolectric tests drive the app's CRM, approval, repair, receivables and grade screens
 * against the fake `server` from the base class. Each test seeds a user and records, signs in,
 * then moves between screens by tapping visible texts. It waits with `await` until lists or views
 * fill, then checks the last request the app sent and the state written back on the seeded rows.
 * The private builders at the end make the map-shaped records that seeds and assertions share, and
 * `crmRow` links a pending-approval row to its document through `sourceId`. Signing in always
 * comes before opening any menu.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveListActivity;

import com.example.xiaojin20135.topsprosys.util.RetroUtil;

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
        // The label after '=' is the same text that `open` taps next, so the permission string and
        // the tapped label must stay in step.
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        // Two rows carry state 1 and one carries state 2, which gives the awaited counts: 2 in the
        // pending list and 1 in the handled list after the title menu switch.
        crmRow("CrmInvDocType", "销售订单", 1, "saleOrderLoad", "crm/saleOrder_queryMobilApprovalData", 0);
        crmRow("CrmInvDocType", "调拨单", 1, "transferInCompanyLoad", "crm/transferIn_queryMobilApprovalData", 0);
        crmRow("CrmInvDocType", "合同", 2, "contract", "crm/contract_mobileLoad", 0);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单管理");
        assertTrue(list instanceof MyApproveListActivity);
        await(() -> listRows(list) == 2);
        // `typeList` must echo the type key given to `crmRow`, and `userCode` the signed-in code,
        // so the listing is scoped to this user's CRM inventory documents.
        Map<String, Object> sent = lastRequest("appCrm/mainPageAction_listUnApprovedByCode");
        assertEquals("CrmInvDocType", sent.get("typeList"));
        assertEquals("1001", sent.get("userCode"));
        // The title menu item switches the same screen from pending to handled documents, so the
        // row count drops from 2 to 1 without opening a new activity.
        shadowOf(list).clickMenuItem(R.id.menu_item_common_title);
        await(() -> listRows(list) == 1);
        // The handled row is found by its display type, which `crmRow` stored as the `dispDocType`
        // of the state-2 row.
        assertTrue(texts(list.findViewById(R.id.base_rv_list), R.id.tv_disp_doc_type).contains("合同"));
    }

    // CRM1: the handled documents' search refuses a start after the end and a date in the future, and sends the filters
    @Test
    public void documentSearchDateRules() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        crmRow("CrmInvDocType", "合同", 2, "contract", "crm/contract_mobileLoad", 0);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单管理");
        shadowOf(list).clickMenuItem(R.id.menu_item_common_title);
        await(() -> listRows(list) == 1);
        // Tapping the search field opens the filter dialog, which is then taken as the latest
        // dialog shown.
        list.findViewById(R.id.et_search_info).performClick();
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The end date is picked first so that the later, larger start date breaks the
        // start-before-end rule.
        pickDate(search.findViewById(R.id.et_end_date), "2024-05-01");
        pickDate(search.findViewById(R.id.et_start_date), "2024-06-01");
        assertEquals("请选择开始日期小于结束日期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The rejected start date is expected to be cleared, which is why the request later
        // carries an empty `qry_startDocDate`.
        assertEquals("", ((EditText) search.findViewById(R.id.et_start_date)).getText().toString());
        // Building the year as the current year plus one keeps this date in the future whenever
        // the test runs, so the not-after-today toast always fires.
        pickDate(search.findViewById(R.id.et_end_date), (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-01-01");
        assertEquals("选择日期请不要超过当前日期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_dept_name)).setText("销售部");
        // The OK text may sit inside a wrapper that owns the click listener, so the loop climbs
        // parents until it reaches a view with a listener.
        android.view.View ok = findText(search.getWindow().getDecorView(), list.getString(R.string.ok));
        while (!ok.hasOnClickListeners()) ok = (android.view.View) ok.getParent();
        ok.performClick();
        // The department name is the last filter set, so waiting for it in the request confirms
        // that this search, not the earlier listing, was sent.
        await(() -> "销售部".equals(lastRequest("appCrm/mainPageAction_listUnApprovedByCode").get("qry_dispDeptId")));
        // The end date kept its first, valid pick, because the future date was refused.
        assertEquals("2024-05-01", lastRequest("appCrm/mainPageAction_listUnApprovedByCode").get("qry_endDocDate"));
        assertEquals("", lastRequest("appCrm/mainPageAction_listUnApprovedByCode").get("qry_startDocDate"));
    }

    // CRM2: a pending sale order opens in its own form and is approved with an opinion
    @Test
    public void openSaleOrderAndApprove() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        // State 1 marks the document as already reviewed, so it shows as a pending approval rather
        // than an open draft.
        Map<String, Object> doc = saleOrder("SO-2024-001", 1);
        doc.put("lineTable", Arrays.asList(line("电能表", 100), line("集中器", 200)));
        // `seed` returns the stored record, and its generated id becomes the `sourceId` that
        // connects the pending row to this document.
        Object docId = server.seed("crm/saleOrder", doc).get("id");
        Map<String, Object> row = crmRow("CrmInvDocType", "销售订单", 1, "saleOrderLoad", "crm/saleOrder_queryMobilApprovalData", docId);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单管理");
        await(() -> listRows(list) == 1);
        Activity form = open(list, "销售订单");
        assertTrue(form instanceof MyApproveActivity);
        await(() -> findText(form.getWindow().getDecorView(), "SO-2024-001") != null);
        // Two rows are expected because the document carries exactly two line entries.
        await(() -> listRows(form) == 2);
        ((EditText) form.findViewById(R.id.approve_opition_ET)).setText("同意发货");
        form.findViewById(R.id.approve_btn).performClick();
        // The form closes itself after a successful approval, so the checks on the result code and
        // request wait for `isFinishing`.
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, Object> sent = lastRequest("appCrm/mainPageAction_approval");
        assertEquals(String.valueOf(docId), sent.get("sourceId"));
        // An approval is sent with type "0". The reimbursement test below expects "1" for a
        // rejection.
        assertEquals("0", sent.get("approvalType"));
        assertEquals("同意发货", sent.get("approvalOpinion"));
        // After approving, the pending row moves from state 1 to 2. A rejection moves it to 3
        // instead.
        assertEquals(2, server.rows("appCrm/mainPageAction/CrmInvDocType").get(0).get("state"));
    }

    // CRM2: a sale order whose answer has no main table still lists its lines
    @Test
    public void saleOrderWithoutMainTableListsItsLines() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        // `extra` adds a line table to the sale-order answer, while the row's `sourceId` points at
        // no seeded document, so the answer holds lines but no main table.
        server.extra("crm/saleOrder", "lineTable", Arrays.asList(line("电能表", 100)));
        crmRow("CrmInvDocType", "销售订单", 1, "saleOrderLoad", "crm/saleOrder_queryMobilApprovalData", 404);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单管理");
        Activity form = open(list, "销售订单");
        // Only the line count is awaited: the form must still fill its list from `lineTable` when
        // the main table is absent.
        await(() -> listRows(form) == 1);
    }

    // CRM2: each kind of CRM document opens in its own form with its data
    @Test
    public void everyDocumentKindOpensInItsForm() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        Activity main = signIn("1001", "secret");
        // Each name is used three ways: as the row's `mobileForm`, as the path the document is
        // seeded under, and as part of its load action. Together these pick which form opens and
        // where it loads from.
        for (String form : new String[]{"transferInCompanyLoad", "transferProvinceLoad", "technicalMD", "giftProvinceLoad", "giftCompanyLoad",
                "transferOutLoad", "transferOutLoadErp", "transferOutLoadQuantityConfirm", "transferOutLoadExpressPage", "contract",
                "contractWithDeal", "contractPickApproveDept", "contractSendBack", "receipt", "receiptreopen", "receiptCancel", "crmHZDApply",
                "inspectionPage", "contractBill", "invoiceSaleOrder", "invoiceAmmeter", "invoiceCancelReopenPage", "invoiceCancelPage",
                "specialReimburse", "gdgPay", "crmReimburse", "ztbCashPage", "newGdgPayLoader", "newGdgPay", "officeGoodsPage", "dormitoryPage",
                "dormitoryGoodsPage", "stampPage", "presentBuyPage", "presentUsePage", "presentTransferPage", "presentBackPage", "invApplyChange",
                "invReworkPage", "invReworkCompletePage", "invReworkExpressDeliveryPage"}) {
            Map<String, Object> doc = saleOrder("D-" + form, 1);
            doc.put("lineTable", Arrays.asList(line("电能表", 100)));
            // These option lists and fields cover what the various forms read when filling
            // spinners and labels, so one record shape serves every kind.
            doc.put("listDeliveryType", Arrays.asList(option("顺丰", "1")));
            doc.put("approvalDeptslist", Arrays.asList(option("财务部", "F1")));
            doc.put("listReworkType", Arrays.asList(option("维修", "1")));
            // Setting the person and department fields to the unique document number gives the
            // visible-text wait a value to find, whichever of these fields a form shows.
            for (String key : new String[]{"dispUserId", "userName", "dispDeptId", "deptName"}) doc.put(key, "D-" + form);
            doc.put("dispLease", "0");
            doc.put("personNum", 2);
            doc.put("taxPoint", 6);
            Object docId = server.seed("crm/" + form, doc).get("id");
            Map<String, Object> row = crmRow("CrmInvDocType", "单据" + form, 1, form, "crm/" + form + "_mobileLoad", docId);
            Activity list = open(main, "订单管理");
            Activity opened = open(list, "单据" + form);
            // Waiting for the load request on this form's own action proves the form chose the
            // data action stored on its row.
            await(() -> lastRequest("crm/" + form + "_mobileLoad") != null);
            await(() -> texts(opened.getWindow().getDecorView(), 0).contains("D-" + form));
            // Setting state 2 on the returned row before the next round keeps the next pending
            // list to the one new row, so tapping its label cannot hit an earlier document.
            row.put("state", 2);
            // Both screens are finished each round, so the next `open` starts again from the main
            // screen.
            opened.finish();
            list.finish();
        }
    }

    // CRM2: an HZD application shows its department as sent, and a contract its type
    @Test
    public void documentsShowTheirDepartmentAndContractType() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        Activity main = signIn("1001", "secret");
        for (String form : new String[]{"crmHZDApply", "contractSendBack", "contractPickApproveDept"}) {
            Map<String, Object> doc = saleOrder("D-" + form, 1);
            // Both the department and the contract category are set on every document. The branch
            // below checks that each form picks its own field.
            doc.put("dispDeptId", "销售部");
            doc.put("dispCategory", "框架合同");
            doc.put("approvalDeptslist", Arrays.asList(option("财务部", "F1")));
            Object docId = server.seed("crm/" + form, doc).get("id");
            Map<String, Object> row = crmRow("CrmInvDocType", "单据" + form, 1, form, "crm/" + form + "_mobileLoad", docId);
            Activity list = open(main, "订单管理");
            Activity opened = open(list, "单据" + form);
            await(() -> texts(opened.getWindow().getDecorView(), 0).contains("D-" + form));
            android.view.View root = opened.getWindow().getDecorView();
            // The HZD application is checked on its department label. The two contract forms are
            // checked on the contract type label.
            if (form.equals("crmHZDApply")) assertEquals(Arrays.asList("销售部"), texts(root, R.id.tv_apply_dept));
            else assertEquals(Arrays.asList("框架合同"), texts(root, R.id.contrac_type));
            row.put("state", 2);
            opened.finish();
            list.finish();
        }
    }

    // CRM2: a transfer-out whose line update gets no answer takes its progress indicator down with the error
    @Test
    public void transferOutUpdateWithoutAnswerEndsItsProgress() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理");
        Map<String, Object> doc = saleOrder("TO-2024-001", 1);
        Map<String, Object> l = line("电能表", 100);
        // The line's id and source document number are the data a transfer-out line update would
        // send once approval starts.
        l.put("id", 77);
        l.put("productTraInDocNo", "CP-1");
        doc.put("lineTable", Arrays.asList(l));
        doc.put("listDeliveryType", Arrays.asList(option("顺丰", "1")));
        Object docId = server.seed("crm/transferOut", doc).get("id");
        crmRow("CrmInvDocType", "调出单", 1, "transferOutLoadErp", "crm/transferOut_mobileLoad", docId);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单管理");
        Activity form = open(list, "调出单");
        await(() -> listRows(form) == 1);
        // Stopping the server makes the update triggered by the approve button fail with no
        // answer.
        server.stop();
        click(form.findViewById(R.id.approve_btn));
        // The network-failure message must appear in a dialog, and the static progress dialog of
        // the base activity must no longer be showing.
        await(() -> "网络连接失败，请检查网络".equals(dialogMessage()));
        assertTrue(!com.example.xiaojin20135.basemodule.activity.BaseActivity.progressDialog.isShowing());
    }

    // CRM3: my sale orders from the CRM menu, one opened read from its document
    @Test
    public void mySaleOrders() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理", "crm:indexOrderList=我的单据");
        // One document is reviewed (state 3) and one is open (state 0). `saleOrder` labels state 0
        // as the open state, which is the label the list is expected to show.
        server.seed("crm/saleOrder", saleOrder("SO-1", 3));
        server.seed("crm/saleOrder", saleOrder("SO-2", 0));
        Activity main = signIn("1001", "secret");
        Activity menu = open(main, "订单管理");
        Activity kinds = open(menu, "我的单据");
        // The document-kind entry is found by the same string resource the app uses, so the test
        // follows any change to that label.
        Activity list = open(kinds, kinds.getString(R.string.saleOrderLoad));
        await(() -> listRows(list) == 2);
        assertTrue(texts(list.findViewById(R.id.base_rv_list), R.id.tv_approve_state).contains("开立"));
        Activity form = open(list, "SO-1");
        assertTrue(form instanceof MyApproveActivity);
        // The read-only form shows the customer name from the document itself.
        await(() -> findText(form.getWindow().getDecorView(), "华北电力") != null);
        // Opened from my own documents, the form carries no approve button, so `findViewById`
        // returns null.
        assertEquals(null, form.findViewById(R.id.approve_btn));
    }

    // CRM4: a market repair request with a picked customer manager and one product, then my requests
    @Test
    public void repairRequestAndMyRequests() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrm=订单管理", "crm:indexRepair=返修");
        // These defaults come back as the main table of the repair form's load answer. They supply
        // the user name, delivery and yes/no options, the audit flow and a notice.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("userName", "张三");
        defaults.put("j_UserMobile", "13800138000");
        defaults.put("listDeliveryType", Arrays.asList(option("顺丰", "1"), option("邮政", "2")));
        defaults.put("listYesNo", Arrays.asList(option("是", "1"), option("否", "0")));
        defaults.put("listAuditFlow", Arrays.asList(option("返修流程", "77")));
        defaults.put("invReworkNotice", "请写明故障");
        server.extra("crm/invRework", "mainTable", defaults);
        // Two users and two item categories give the pickers real choices, so the submitted codes
        // show which entry was tapped.
        server.seed("base/user", user("王经理", "2001"));
        server.seed("base/user", user("赵经理", "2002"));
        server.seed("erp/erpItemCategory", category("电能表类", "E01"));
        server.seed("erp/erpItemCategory", category("采集终端", "E02"));
        Activity main = signIn("1001", "secret");
        Activity menu = open(main, "订单管理");
        Activity form = repairForm(menu);
        // Opening the market repair kind is expected to load with category "1".
        assertEquals("1", lastRequest("crm/invRework_mobileLoad").get("category"));
        // The manager picker opens as a new activity and lists users as name plus code in
        // brackets. The picked code "2001" is asserted in the submit.
        Activity users = tapForNext(form, R.id.et_kehu_manager_click);
        tap(users, "王经理[2001]");
        confirmDialog();
        returnTo(users, form);
        ((EditText) form.findViewById(R.id.j_et_address)).setText("济南市高新区");
        ((EditText) form.findViewById(R.id.j_et_company)).setText("华北电力");
        ((android.widget.Spinner) form.findViewById(R.id.h_ishuiji_spinner)).setSelection(2);
        form.findViewById(R.id.doc_add).performClick();
        android.app.Dialog product = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        product.findViewById(R.id.selectgoods).performClick();
        Activity kinds = await(AppTestBase::next);
        await(() -> listRows(kinds) == 2);
        ((RecyclerView) kinds.findViewById(R.id.base_rv_list)).getChildAt(1).performClick();
        returnTo(kinds, form);
        ((EditText) product.findViewById(R.id.et_qry_name)).setText("电能表");
        ((EditText) product.findViewById(R.id.et_qry_nums)).setText("2");
        ((EditText) product.findViewById(R.id.et_qry_time)).setText("3年");
        ((EditText) product.findViewById(R.id.et_qry_isneed)).setText("否");
        // The first confirm leaves the description empty and must be refused with a toast. The
        // second confirm, after filling it, adds one line to the form.
        positive(product).performClick();
        assertEquals("请输入问题描述", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) product.findViewById(R.id.et_qry_descrip)).setText("不计量");
        positive(product).performClick();
        await(() -> listRows(form) == 1);
        // Submitting finishes the form. The request then carries the manager code, the send-back
        // flag and the audit flow id "77" from the defaults.
        form.findViewById(R.id.btn_submit).performClick();
        await(form::isFinishing);
        Map<String, Object> sent = lastRequest("crm/invRework_mobileSubmit");
        assertEquals("2001", sent.get("customerManagerCode"));
        assertEquals("0", sent.get("needSendBack"));
        assertEquals("77", sent.get("auditFlowId"));
        assertTrue(String.valueOf(sent.get("lineInfo")).contains("\"erpItemCategoryCode\":\"E02\""));
        // The history comes from a menu item of a freshly opened repair form. It must list the one
        // request just submitted.
        Activity history = menu(repairForm(menu), "申请记录");
        assertTrue(history instanceof com.example.xiaojin20135.topsprosys.crm.activity.FanXiuHistoryListActivity);
        await(() -> listRows(history) == 1);
    }

    // CRM5: a loan in the reimbursement approvals is rejected with an opinion
    @Test
    public void reimbursementApprovalRejected() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexCrmReim=报销审批");
        Map<String, Object> loan = new HashMap<>();
        // This document type and these loan fields are what the reimbursement form is expected to
        // show; the reason text is awaited below.
        loan.put("docType", 2);
        loan.put("loanReason", "出差借款");
        loan.put("loanMoney", 5000);
        Object docId = server.seed("crm/loan", loan).get("id");
        crmRow("CrmReimburseDocType", "费用借款", 1, "crmReimburse", "crm/loan_mobileLoad", docId);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "报销审批");
        await(() -> listRows(list) == 1);
        // The reimbursement approvals reuse the CRM listing request, told apart only by
        // `typeList`.
        assertEquals("CrmReimburseDocType", lastRequest("appCrm/mainPageAction_listUnApprovedByCode").get("typeList"));
        Activity form = open(list, "费用借款");
        await(() -> findText(form.getWindow().getDecorView(), "出差借款") != null);
        ((EditText) form.findViewById(R.id.approve_opition_ET)).setText("金额过大");
        // The reject button sends approval type "1" and moves the pending row to state 3.
        form.findViewById(R.id.un_approve_btn).performClick();
        await(form::isFinishing);
        assertEquals("1", lastRequest("appCrm/mainPageAction_approval").get("approvalType"));
        assertEquals(3, server.rows("appCrm/mainPageAction/CrmReimburseDocType").get(0).get("state"));
    }

    // CRM6: an order review opens with its information tab and one tab per template page, and is approved
    @Test
    public void orderReviewApproval() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexOrt=订单评审");
        Map<String, Object> review = new HashMap<>();
        review.put("sourceDocNo", "TI-2024-9");
        // Template slots 2 to 6 are all present, but only slot 2 is filled. The empty slots must
        // add no tabs.
        for (int i = 2; i < 7; i++) {
            review.put("sourceTemplateCode" + i, i == 2 ? "T2" : "");
            review.put("sourceTemplateName" + i, i == 2 ? "技术评审" : "");
        }
        Object docId = server.seed("appOrt/crmMobileOrtAction", review).get("id");
        Map<String, Object> r = new HashMap<>();
        r.put("sourceId", docId);
        r.put("state", 1);
        r.put("docType", "OrtReview");
        r.put("dispDocType", "订单评审");
        r.put("mobileDataAction", "appOrt/crmMobileOrtAction_load");
        r.put("approvalAction", "appOrt/crmMobileOrtAction_approve");
        server.seed("appOrt/crmMobileOrtListAction", r);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "订单评审");
        await(() -> listRows(list) == 1);
        Activity form = open(list, "订单评审");
        await(() -> findText(form.getWindow().getDecorView(), "TI-2024-9") != null);
        // The review form loads with `loadType` "3", which also appears as `type=3` in the
        // template page URL.
        assertEquals("3", lastRequest("appOrt/crmMobileOrtAction_load").get("loadType"));
        android.support.design.widget.TabLayout tabs = form.findViewById(R.id.base_tablayout);
        // Two tabs are expected: the information tab plus one for the single filled template slot,
        // named after it.
        assertEquals(2, tabs.getTabCount());
        assertEquals("技术评审", String.valueOf(tabs.getTabAt(1).getText()));
        android.webkit.WebView page = await(() -> form.findViewById(R.id.template_webview));
        // The template page URL is built from the base URL, type 3, the slot's template code and
        // the review's id.
        assertEquals(server.baseUrl() + "ort/templatefmk_loadTemplateJspMobile.json?type=3&code=T2&reviewId=" + docId,
                shadowOf(page).getLastLoadedUrl());
        form.findViewById(R.id.approve_btn).performClick();
        await(form::isFinishing);
        // Approving moves the review's list row from state 1 to 2.
        assertEquals(2, server.rows("appOrt/crmMobileOrtListAction").get(0).get("state"));
    }

    // CRM6, an order review whose answer holds template slot 2 only (slots 3 to 6 absent) still opens with its two tabs
    @Test
    public void orderReviewWithOneTemplateSlot() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexOrt=订单评审");
        Map<String, Object> review = new HashMap<>();
        review.put("sourceDocNo", "TI-2024-9");
        // Only slot 2 keys exist here, and the row has no approval action, so the form must
        // tolerate absent keys as well as empty ones.
        review.put("sourceTemplateCode2", "T2");
        review.put("sourceTemplateName2", "技术评审");
        Map<String, Object> r = new HashMap<>();
        r.put("sourceId", server.seed("appOrt/crmMobileOrtAction", review).get("id"));
        r.put("state", 1);
        r.put("docType", "OrtReview");
        r.put("dispDocType", "订单评审");
        r.put("mobileDataAction", "appOrt/crmMobileOrtAction_load");
        server.seed("appOrt/crmMobileOrtListAction", r);
        Activity list = open(signIn("1001", "secret"), "订单评审");
        await(() -> listRows(list) == 1);
        Activity form = open(list, "订单评审");
        await(() -> findText(form.getWindow().getDecorView(), "TI-2024-9") != null);
        android.support.design.widget.TabLayout tabs = form.findViewById(R.id.base_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("技术评审", String.valueOf(tabs.getTabAt(1).getText()));
    }

    // CRM7: office approvals, offered on the home grid, open an office-goods form and approve it
    @Test
    public void officeGoodsApproval() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexOffice=办公审批");
        Map<String, Object> goods = new HashMap<>();
        goods.put("dispUserId", "李四");
        goods.put("dispDeptId", "行政部");
        goods.put("address", "二号楼");
        goods.put("lineTable", Arrays.asList(line("签字笔", 2), line("文件夹", 5)));
        Object docId = server.seed("office/officeGoods", goods).get("id");
        Map<String, Object> r = new HashMap<>();
        r.put("sourceId", docId);
        r.put("state", 1);
        r.put("dispDocType", "办公用品");
        // `officeGoodsPage` chooses the office goods form. Its two lines and address are awaited
        // before approving.
        r.put("mobileForm", "officeGoodsPage");
        r.put("mobileDataAction", "office/officeGoods_mobileLoad");
        r.put("approvalAction", "office/officeGoods_approve");
        server.seed("appOffice/crmMobileOfficeListAction", r);
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "办公审批");
        await(() -> listRows(list) == 1);
        Activity form = open(list, "办公用品");
        await(() -> findText(form.getWindow().getDecorView(), "二号楼") != null);
        await(() -> listRows(form) == 2);
        form.findViewById(R.id.approve_btn).performClick();
        await(form::isFinishing);
        assertEquals(2, server.rows("appOffice/crmMobileOfficeListAction").get(0).get("state"));
    }

    // CRM8: the receivables write-off page opens from the RAS menu on the address of the login's map, its bridge answers the token
    @Test
    public void receivablesWriteOffPage() throws Exception {
        // Three permissions give the receivables menu two entries. The unknown-receipts label must
        // show, while only the write-off entry is opened.
        server.addUser("1001", "secret", "张三", "crm:indexRAS=应收管理", "crm:indexRASAR=应收核销", "crm:indexRASUNKNOW=未知来款");
        Activity main = signIn("1001", "secret");
        Activity menu = open(main, "应收管理");
        assertTrue(texts(menu.getWindow().getDecorView(), 0).contains("未知来款"));
        Activity page = open(menu, "应收核销");
        // The web page loads the write-off list from the server's base URL.
        android.webkit.WebView web = webView(page.findViewById(R.id.message_detail_web));
        assertEquals(server.baseUrl() + "ras/receivableWriteOff/list", shadowOf(web).getLastLoadedUrl());
        // The page's JavaScript bridge is fetched by its registered name. Its `call` method is
        // invoked by reflection the way page script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Asking for the OA token with empty arguments must return a JSON answer whose `data`
        // equals the stored `Authorization` value, which must start with "Bearer ".
        String answer = (String) call.invoke(bridge, "app.jsGetOAToken", "{}");
        assertEquals(new org.json.JSONObject(answer).getString("data"), com.example.xiaojin20135.topsprosys.util.SpUtils.get("Authorization", ""));
        assertTrue(com.example.xiaojin20135.topsprosys.util.SpUtils.get("Authorization", "").startsWith("Bearer "));
    }

    // GR1: the grade screen asks for my grade (a colleague's stored first), whose regions fill the filter
    @Test
    public void myGradeFillsTheFilter() throws Exception {
        // `gradeRows` seeds a colleague first, then my grade and another colleague, so the filter
        // must use my regions and not the first record's.
        gradeRows();
        Activity main = signIn("1001", "secret");
        Activity grades = open(main, main.getString(R.string.indexGradeMobile));
        await(() -> listRows(grades) == 3);
        // The screen is expected to ask for the current user's grade detail, whose answer carries
        // the regions.
        assertTrue(server.requests().stream().anyMatch(r -> String.valueOf(r.get("path")).equals("crm/userGrade_queryUserGradeDetail.json")));
        // The region adapter is read by reflection because the filter can only show regions once
        // the grade answer has arrived.
        java.lang.reflect.Field regions = grades.getClass().getDeclaredField("regionAdapter"); // set when my grade's answer is in
        regions.setAccessible(true);
        await(() -> regions.get(grades) != null);
        menu(grades, "筛选");
        android.widget.Spinner spinner = await(() -> (android.widget.Spinner) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.qry_region));
        // Three entries are a leading blank plus my two regions, so index 2 is the second region.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("华东", spinner.getAdapter().getItem(2));
    }

    // GR1: my regions name only their own provinces; the filter opens on no region, and a region picked again offers one blank and its provinces
    @Test
    public void regionPickedAgainOffersItsProvincesOnce() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexTpattern=销售等级");
        Map<String, List<Map<String, Object>>> depts = new HashMap<>();
        // Unlike `gradeRows`, this map has no blank-key province list, so each region names only
        // its own province.
        depts.put("华北", new java.util.ArrayList<>(Arrays.asList(option("山东", "37"))));
        depts.put("华东", new java.util.ArrayList<>(Arrays.asList(option("江苏", "32"))));
        Map<String, Object> me = grade("张三", "1001", "江苏", "A1", 1);
        me.put("region", Arrays.asList("华北", "华东"));
        me.put("reginsDept", depts);
        server.seed("crm/userGrade", me);
        Activity main = signIn("1001", "secret");
        Activity grades = open(main, main.getString(R.string.indexGradeMobile));
        java.lang.reflect.Field regions = grades.getClass().getDeclaredField("regionAdapter");
        regions.setAccessible(true);
        await(() -> regions.get(grades) != null);
        menu(grades, "筛选");
        android.app.Dialog filter = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        android.widget.Spinner region = filter.findViewById(R.id.qry_region);
        android.widget.Spinner province = filter.findViewById(R.id.qry_province);
        // Picking region 1, then 2, then 1 again, and idling the main looper after each pick, lets
        // each selection's listener refill the province spinner before the next pick.
        for (int pick : new int[]{1, 2, 1}) {
            region.setSelection(pick);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The province list must be rebuilt, not appended to, on each pick. Otherwise the second
        // visit would hold more than one blank and one province.
        assertEquals(2, province.getAdapter().getCount()); // a blank and 山东
    }

    // GR2: the ranking filtered by name, then a colleague's grade card
    @Test
    public void rankingFilterAndColleagueGrade() throws Exception {
        gradeRows();
        Activity main = signIn("1001", "secret");
        Activity grades = open(main, main.getString(R.string.indexGradeMobile));
        await(() -> listRows(grades) == 3);
        menu(grades, "筛选");
        android.app.Dialog filter = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        ((EditText) filter.findViewById(R.id.qry_userName)).setText("王");
        android.view.View ok = findText(filter.getWindow().getDecorView(), "确定");
        while (!ok.hasOnClickListeners()) ok = (android.view.View) ok.getParent();
        ok.performClick();
        await(() -> listRows(grades) == 1);
        assertEquals("王", lastRequest("crm/userGrade_queryUsersGradeDetail").get("qry_userName"));
        // Ranking rows read as name plus province in brackets. The card shows name plus code and
        // is loaded by the colleague's code.
        Activity card = open(grades, "王五[山东]");
        await(() -> "B2".equals(((TextView) card.findViewById(R.id.dialog_grade_userGrade)).getText().toString()));
        assertEquals("2002", lastRequest("crm/userGrade_queryUserGradeDetailByCode").get("code"));
        assertEquals("王五[2002]", ((TextView) card.findViewById(R.id.dialog_grade_username)).getText().toString());
    }

    // ---- helpers

    /** A colleague (with regions of his own), me (with the regions of the filter) and another colleague in the grade table. */
    private void gradeRows() {
        server.addUser("1001", "secret", "张三", "crm:indexTpattern=销售等级");
        Map<String, List<Map<String, Object>>> depts = new HashMap<>();
        // The blank-key entry lists both provinces, so a blank region selection can still offer
        // every province.
        depts.put("", new java.util.ArrayList<>(Arrays.asList(option("山东", "37"), option("江苏", "32"))));
        depts.put("华北", new java.util.ArrayList<>(Arrays.asList(option("山东", "37"))));
        depts.put("华东", new java.util.ArrayList<>(Arrays.asList(option("江苏", "32"))));
        Map<String, Object> colleague = grade("王五", "2002", "山东", "B2", 2);
        // The colleague's own region must not reach my filter, which should list only my two
        // regions.
        colleague.put("region", Arrays.asList("华南"));
        colleague.put("reginsDept", depts);
        server.seed("crm/userGrade", colleague);
        Map<String, Object> me = grade("张三", "1001", "江苏", "A1", 1);
        me.put("region", Arrays.asList("华北", "华东"));
        me.put("reginsDept", depts);
        server.seed("crm/userGrade", me);
        server.seed("crm/userGrade", grade("赵六", "2003", "江苏", "C3", 3));
    }

    /**
     * This builds one ranking record. `code` repeats `userCode` because the card lookup sends
     * `code`. The key spellings are kept as the app reads them.
     */
    private static Map<String, Object> grade(String name, String code, String province, String level, int rank) {
        Map<String, Object> m = new HashMap<>();
        m.put("userName", name);
        m.put("userCode", code);
        m.put("code", code);
        m.put("province", province);
        m.put("userGrade", level);
        m.put("levelName", "销售" + level);
        m.put("rANK", rank);
        m.put("cHANGE", 1);
        m.put("yxSaleAmount", 1250000);
        m.put("starOnNumber", 2);
        m.put("imgPath", "star3");
        m.put("actDate", "2024-05-06 09:00:00");
        return m;
    }

    /** Taps the repair entry of the CRM menu and the market repair kind; returns the loaded form. */
    private Activity repairForm(Activity menu) throws Exception {
        // Repair first opens a kind dialog. The market entry then opens the form, which is ready
        // once it shows the user name from the load defaults.
        tap(menu, "返修");
        android.app.Dialog kind = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        Activity form = tapForNext(kind.findViewById(R.id.shichang_click));
        await(() -> ((TextView) form.findViewById(R.id.j_tv_name)).getText().toString().equals("张三"));
        // The form opens with a dialog, assumed to carry the `invReworkNotice` text, which is
        // dismissed before the caller goes on.
        confirmDialog();
        return form;
    }

    private static Map<String, Object> saleOrder(String docNo, int state) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("docNo", docNo);
        doc.put("state", state);
        // The display state follows the numeric one: 0 gives the open label, and every other state
        // gives the reviewed label.
        doc.put("dispState", state == 0 ? "开立" : "已审核");
        doc.put("dispDocType", "销售订单");
        doc.put("docType", 2);
        doc.put("dispCustomerId", "华北电力");
        doc.put("dispAccountCustomerId", "华北电力");
        doc.put("guaranteeMoney", 0);
        return doc;
    }

    private static Activity tapForNext(Activity activity, int id) throws Exception {
        return tapForNext(activity.findViewById(id));
    }

    /**
     * Taps the view, then waits for the activity that the tap starts.
     */
    private static Activity tapForNext(android.view.View v) throws Exception {
        v.performClick();
        return await(AppTestBase::next);
    }

    /**
     * The dialog may be a platform or a support-library AlertDialog, and each exposes its positive
     * button through its own class.
     */
    private static android.widget.Button positive(android.app.Dialog d) {
        return d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    private static Map<String, Object> option(String name, String code) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("code", code);
        // The id repeats the code, so a picker that reads either key submits the same value.
        m.put("id", code);
        return m;
    }

    private static Map<String, Object> user(String name, String code) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("code", code);
        m.put("orgFullName", "营销中心");
        return m;
    }

    private static Map<String, Object> category(String name, String code) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("combineName", code);
        return m;
    }

    /**
     * Quantity is fixed at 1, so money equals price: a line priced 200 totals 200.
     */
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

    /**
     * The row is stored under a table named after `typeList`, the same path `server.rows` reads
     * back in the state checks. The listing request's `typeList` must match it. The returned map
     * is the one the looping tests later mark with state 2.
     */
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
}
