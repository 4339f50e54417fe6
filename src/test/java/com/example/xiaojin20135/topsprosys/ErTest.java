/*
 * Drives the expense-reimbursement screens end to end under Robolectric against a fake server.
 * Each test seeds rows and extra answer fields on the ER endpoints, signs in a user granted chosen
 * menu entries, and taps through the activities. It then checks both the UI and the last recorded
 * request for a named action. erMenu always adds the top-level ER grant and opens that module from
 * the home grid, and pending builds a cost document plus an approval row pointing at it. Server
 * rows persist through a test, so later assertions on state or row counts see the effect of
 * earlier clicks.
 */
package com.example.xiaojin20135.topsprosys;

import static com.example.xiaojin20135.topsprosys.EpidemicTest.row;
import static com.example.xiaojin20135.topsprosys.EpidemicTest.select;
import static com.example.xiaojin20135.topsprosys.EpidemicTest.text;
import static com.example.xiaojin20135.topsprosys.EpidemicTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.xiaojin20135.topsprosys.er.activity.ErApproveActivity;
import com.example.xiaojin20135.topsprosys.er.activity.ErLoanApplayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Expense reimbursement (ER): approvals (ER1), loans (ER2), travel and cost claims (ER3), invoices (ER4), image filing (ER5). */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ErTest extends AppTestBase {
    // Endpoint paths used as keys for server.seed, server.extra and server.rows; the action names
    // checked through lastRequest join the last path segment with an action, e.g.
    // erMobileList_approve.
    private static final String APPROVALS = "er/erMobileList";
    private static final String COST = "er/erMobileCost";
    private static final String LOANS = "er/erMobileLoanApply";
    private static final String TRAVEL = "er/erMobileTravel";
    private static final String INVOICES = "er/erInvoice";

    // ER1: pending reimbursement approvals from the ER menu open in the approval form and are approved; the handled list shows them
    @Test
    public void pendingReimbursementsAreApprovedAndThenHandled() throws Exception {
        // Two pending approvals in state 1; the row seeded next is in state 3 and belongs only to
        // the handled list.
        pending("李四", "ErCostPage");
        pending("王五", "ErCostPage");
        server.seed(APPROVALS, row("state", 3, "sourceid", 99, "sourcetype", "ErCost", "dispdoctype", "费用报销", "username", "赵六"));
        // The docTypes extra gives the list its document-type choices, here only the cost claim
        // code.
        server.extra(APPROVALS, "docTypes", Arrays.asList(row("code", "ErCost", "name", "费用报销")));
        Activity menu = erMenu("indexErApproval=待我审批", "indexErDealHistory=审批历史");
        Activity list = open(menu, "待我审批");
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // Exactly two rows are expected: the request asks for state 1, as the next line checks, so
        // the state-3 row stays out.
        assertEquals("李四", rows(rv, 2).get(0).get("username"));
        assertEquals("1", lastRequest("erMobileList_myOffApprovalList").get("state"));
        // The row's mobileform value decides which activity opens; the cost page leads to
        // ErApproveActivity.
        Activity doc = openRow(list, 0);
        assertTrue(doc instanceof ErApproveActivity);
        // The reason value from the seeded document appearing shows the form was filled from the
        // row's mobiledataaction.
        await(() -> findText(doc.getWindow().getDecorView(), "差旅补助"));
        assertNull(findText(doc.getWindow().getDecorView(), doc.getString(R.string.base_empty))); // the filled card shows no empty label
        doc.findViewById(R.id.approve_btn).performClick();
        await(doc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doc).getResultCode());
        // Approval type "0" is what the approve button sends.
        assertEquals("0", lastRequest("erMobileList_approve").get("approvaltype"));
        // Approving moves the first approval row from state 1 to 2 on the server.
        assertEquals(2, server.rows(APPROVALS).get(0).get("state"));

        Activity handled = open(menu, "审批历史");
        // History asks for states 2, 3 and 8 at once, so it now shows two rows: the row just
        // approved (state 2) and the seeded state-3 row at index 1; the second pending row is
        // still in state 1.
        assertEquals("2,3,8", lastRequest("erMobileList_myOffApprovalList").get("state"));
        assertEquals("赵六", rows((RecyclerView) handled.findViewById(R.id.base_rv_list), 2).get(1).get("username"));
    }

    // ER1: a work-injury claim asks for the insurance amount, refuses one above the claim's total, and saves it before approving
    @Test
    public void injuryClaimSavesItsInsuranceAmountBeforeApproval() throws Exception {
        // The claim's total is 500, which bounds the insurance amount checked below.
        Map<String, Object> claim = pending("李四", "ErApplyInjuryUpdatePage");
        Activity doc = openRow(open(erMenu("indexErApproval=待我审批"), "待我审批"), 0);
        EditText money = await(() -> doc.findViewById(R.id.er_et_insurance_money));
        await(() -> findText(doc.getWindow().getDecorView(), "差旅补助"));
        // Request count snapshot, so the refused approval can be shown to send nothing.
        int sent = server.requests().size();
        // 800 exceeds the 500 total, so approving must stop at the message dialog.
        money.setText("800");
        click(doc.findViewById(R.id.approve_btn));
        await(() -> "社保报销金额不应大于合计金额".equals(dialogMessage()));
        assertEquals(sent, server.requests().size());
        confirmDialog();
        // 300 is within the 500 total and goes through.
        money.setText("300");
        click(doc.findViewById(R.id.approve_btn));
        await(doc::isFinishing);
        Map<String, Object> saved = lastRequest("erApplyInjury_mobileUpdate");
        assertEquals("300", saved.get("insurancemoney"));
        // The saved id arrives as a string while the seeded id is a number, so both are compared
        // as doubles with zero tolerance.
        assertEquals(((Number) claim.get("sourceid")).doubleValue(), Double.parseDouble((String) saved.get("id")), 0);
        // The insurance amount is saved first, then the approval still moves the row to state 2.
        assertEquals(2, server.rows(APPROVALS).get(0).get("state"));
    }

    // ER2: a bid-deposit loan loads its flows and cost types, takes a department from the picker, is submitted and listed in its records
    @Test
    public void bidDepositLoanIsAppliedAndListed() throws Exception {
        // Two flows; choosing spinner index 1 later must send id 32.
        server.extra(LOANS, "approvelList", Arrays.asList(row("id", 31, "name", "借款审批"), row("id", 32, "name", "大额借款审批")));
        // Choosing index 1 of the cost types must send LYBZJ.
        server.extra(LOANS, "costtypeList", Arrays.asList(row("code", "BZJ", "name", "投标保证金"), row("code", "LYBZJ", "name", "履约保证金")));
        server.extra(LOANS, "username", "张三");
        // Two stored loans of document type 7; with the one submitted below, the records list must
        // reach three rows.
        server.seed(LOANS, row("doctype", "7", "username", "张三", "usercode", "1001", "loanmoney", 1000, "dispstate", "已审批", "docdate", "2024-04-01"));
        server.seed(LOANS, row("doctype", "7", "username", "张三", "usercode", "1001", "loanmoney", 2000, "dispstate", "已审批", "docdate", "2024-04-02"));
        // Two departments; picking row 1 must send code 0102 and its full name.
        server.seed("cbo/cboDept", row("code", "0101", "fullname", "研发部", "orgcode", "01", "autocode", "0001"));
        server.seed("cbo/cboDept", row("code", "0102", "fullname", "财务部", "orgcode", "01", "autocode", "0002"));
        Activity menu = erMenu("indexErLoanLeaderBid=标书借款");
        Activity form = open(menu, "标书借款");
        assertTrue(form instanceof ErLoanApplayActivity);
        await(() -> "张三".equals(((android.widget.TextView) form.findViewById(R.id.tv_loanname)).getText().toString()));
        // Both spinners take index 1, the second offered entry, so the request shows the choice
        // rather than a default.
        select(form, R.id.spin_approval_flow, 1);
        select(form, R.id.spin_costtype, 1);
        type(form, R.id.et_loanmoney, "5000");
        click(form.findViewById(R.id.btn_submit));
        // Validation checks the reason before the department; each refusal is a toast.
        assertEquals("借款理由不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_loanreason, "投标保证金");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("借款部门不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal may send the apply request.
        assertEquals(null, lastRequest("erMobileLoanApply_apply"));
        // Tapping the department field opens a picker activity; its chosen row is returned to the
        // form.
        form.findViewById(R.id.et_disp_loan_dept).performClick();
        Activity depts = await(AppTestBase::next);
        Activity picked = openRowResult(depts, 1);
        returnTo(picked, form);
        click(form.findViewById(R.id.btn_submit));
        confirmDialog(); // 确定提交审批？
        await(form::isFinishing);
        Map<String, Object> sent = lastRequest("erMobileLoanApply_apply");
        assertEquals("5000", sent.get("loanmoney"));
        // Type 7 is never typed in; it comes from the bid-deposit menu entry.
        assertEquals("7", sent.get("doctype"));
        assertEquals(32, Double.parseDouble((String) sent.get("flowid")), 0);
        assertEquals("LYBZJ", sent.get("costtype"));
        assertEquals("0102", sent.get("deptcode"));
        assertEquals("财务部", sent.get("deptname"));

        // The form is opened again from the menu, and its records menu item lists this entry's
        // loans.
        Activity records = menu(open(menu, "标书借款"), form.getString(R.string.apply_record));
        // Two seeded loans plus the one just submitted make three rows.
        await(() -> listRows(records.getWindow().getDecorView()).size() == 3);
        assertEquals("7", lastRequest("erMobileLoanApply_list").get("qry_doctype"));
    }

    // ER2: a loan form whose load answer names no flows still fills in the applicant
    @Test
    public void loanFormWithoutFlowsStillLoads() throws Exception {
        // Only the applicant name is answered, with no approvelList, to show the form still fills
        // in without flows.
        server.extra(LOANS, "username", "张三");
        Activity form = open(erMenu("indexErLoanLeader=借款申请"), "借款申请");
        await(() -> "张三".equals(((android.widget.TextView) form.findViewById(R.id.tv_loanname)).getText().toString()));
    }

    // ER2: a stored loan opened from its records shows its saved flow (not the first offered) selected and is sent with it
    @Test
    public void storedLoanOpensWithItsSavedFlow() throws Exception {
        server.extra(LOANS, "approvelList", Arrays.asList(row("id", 31, "name", "借款审批"), row("id", 32, "name", "大额借款审批")));
        // The stored loan names flow 32, the second offered, so a form that fell back to the first
        // flow would fail the check below.
        server.seed(LOANS, row("doctype", "6", "username", "张三", "usercode", "1001", "loanmoney", 3000, "loanreason", "差旅备用金",
                "flowid", 32, "orgcode", "01", "deptcode", "0101", "dispstate", "待提交", "docdate", "2024-04-03"));
        Activity form = openRow(menu(open(erMenu("indexErLoanLeader=借款申请"), "借款申请"), "申请记录"), 0);
        await(() -> "差旅备用金".equals(text(form, R.id.et_loanreason)));
        android.widget.Spinner flows = form.findViewById(R.id.spin_approval_flow);
        // Spinner items are maps, and the selected one must be the saved flow's entry.
        assertEquals("大额借款审批", ((Map) flows.getSelectedItem()).get("name"));
        click(form.findViewById(R.id.btn_submit));
        confirmDialog(); // 确定提交审批？
        await(form::isFinishing);
        // Submitting unchanged sends the saved flow id.
        assertEquals(32, Double.parseDouble((String) lastRequest("erMobileLoanApply_apply").get("flowid")), 0);
    }


    // ER5: "all my documents" offers the claim lists and image filing; image filing offers the claim lists alone
    @Test
    public void myDocumentsAndImageFilingOfferTheClaimLists() throws Exception {
        // Both entries are granted, so the menu offers each one.
        Activity menu = erMenu("indexErMine=我的所有单据", "indexErImgPut=影像归档");
        Activity mine = open(menu, "我的所有单据");
        List<String> claims = Arrays.asList(mine.getString(R.string.indexErTravel), mine.getString(R.string.indexErCostPhone),
                mine.getString(R.string.indexErCostNo), mine.getString(R.string.indexErCostYes));
        List<String> all = new ArrayList<>(claims);
        all.add("影像归档"); // the granted entry's own title
        // Order matters: the four claim lists come first, then the filing entry.
        assertEquals(all, titles(mine));
        Activity filing = open(mine, "影像归档");
        // Reached from inside "my documents", image filing offers the four claim lists without
        // itself.
        assertEquals(claims, titles(filing));
        // The same four lists appear when image filing is opened straight from the menu.
        assertEquals(claims, titles(open(menu, "影像归档")));
    }

    // ER3: image filing lists my travel claims still to be filed, opens one, uploads its receipt photo and submits it
    @Test
    public void travelClaimReceiptIsUploadedThenSubmitted() throws Exception {
        // Two travel claims in state 0, each with an empty main table and one section key so the
        // claim page can load.
        for (String reason : new String[]{"北京出差", "上海出差"}) {
            server.seed(TRAVEL, row("state", 0, "reason", reason, "totalmoney", 1200, "username", "张三", "usercode", "1001", "dispstate", "待提交",
                    "mainTableList", new ArrayList<>(), "lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "基本信息"))));
        }
        Activity filing = open(erMenu("indexErImgPut=影像归档"), "影像归档");
        Activity list = open(filing, filing.getString(R.string.indexErTravel));
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        assertEquals("上海出差", rows(rv, 2).get(0).get("reason")); // newest first
        // The list filter asks for claims in state 0 or 2, the ones still open for filing.
        assertEquals("state in (0,2)", lastRequest("erMobileTravel_list").get("qry_where"));
        Activity claim = openRow(list, 0);
        // Waits for the claim's load request before touching its photo grid.
        await(() -> lastRequest("erMobileTravel_loadJson"));
        RecyclerView photos = claim.findViewById(R.id.ll_image).findViewById(R.id.recycler_view); // the claim's own photo grid
        // A photo is chosen but not yet uploaded, so submitting must be refused with a toast and
        // send nothing.
        takePhoto(photos);
        int sent = server.requests().size();
        click(claim.findViewById(R.id.btn_submit));
        assertEquals("请先上传附件，再提交审批", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        click(claim.findViewById(R.id.btn_uploadFile));
        confirmDialog(); // upload the chosen photos?
        await(() -> "上传成功".equals(dialogMessage()));
        confirmDialog();
        Activity again = await(AppTestBase::next); // the claim again, with no photo waiting
        // The list shows the newest first, so the opened claim is the second seeded row, at index
        // 1.
        Object id = server.rows(TRAVEL).get(1).get("id");
        Map<String, Object> upload = lastRequest("erMobileCommon_uploadFile");
        // The upload is tied to the claim by source type and id.
        assertEquals("ErTravel", upload.get("sourceType"));
        assertEquals(((Number) id).doubleValue(), Double.parseDouble((String) upload.get("sourceId")), 0);
        click(again.findViewById(R.id.btn_submit));
        confirmDialog(); // submit for approval?
        await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // The apply request carries the same claim id as the upload.
        assertEquals(((Number) id).doubleValue(), Double.parseDouble((String) lastRequest("erMobileTravel_apply").get("id")), 0);
    }


    // ER4: the invoice register lists unreimbursed invoices and deletes one after asking; a new invoice takes its type's template
    // and is refused without its photo, sending nothing; a stored invoice is edited and saved
    @Test
    public void invoiceRegisterDeletesEditsAndRefusesANewInvoiceWithoutPhoto() throws Exception {
        // One invoice type with one sub-type, id 61 and code 101; its id selects the template rows
        // below.
        server.extra(INVOICES, "invoicetypelist", Arrays.asList(row("key", "ErNormalInvoice", "title", "普通发票",
                "subs", new ArrayList<>(Arrays.asList(row("id", 61, "code", "101", "name", "增值税普通发票"))))));
        // Template fields for type 61: a required money amount and an optional remark, each found
        // later by its key as the view tag.
        server.seed(INVOICES + "/Template", row("typeid", 61, "key", "invoiceamount", "title", "金额：", "datatype", "money", "necessary", "1"));
        server.seed(INVOICES + "/Template", row("typeid", 61, "key", "remark", "title", "备注：", "datatype", "string", "necessary", "0"));
        // Two unreimbursed invoices (state 0), each with a stored attachment.
        for (String name : new String[]{"打车票", "餐票"}) {
            server.seed(INVOICES, row("state", 0, "doctype", "ErNormalInvoice", "doctypename", "普通发票", "invoicename", name, "invoiceamount", 35, "invoicedate", "2024-05-01",
                    "invoicetype", "101", "attachmentlist", Arrays.asList(row("id", 501))));
        }
        // A state-1 invoice, left out of the register, which therefore shows two rows.
        server.seed(INVOICES, row("state", 1, "doctype", "ErNormalInvoice", "doctypename", "普通发票", "invoicename", "机票", "invoiceamount", 900, "invoicedate", "2024-04-01"));
        Activity menu = erMenu("indexErInvoice=发票登记簿");
        Activity register = open(menu, "发票登记簿");
        RecyclerView rv = register.findViewById(R.id.base_rv_list);
        assertEquals("打车票", rows(rv, 2).get(0).get("invoicename"));
        await(() -> rv.getChildCount() > 0);
        // The delete icon on the first row asks before deleting.
        click(rv.getChildAt(0).findViewById(R.id.delete_imageview));
        assertEquals("确定要删除这条票据信息吗？", dialogMessage());
        assertNotNull(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "示例管理平台")); // titled with the app's name
        confirmDialog();
        // After deleting the first invoice one row is left, the second seeded one, while the
        // server keeps it and the state-1 invoice.
        assertEquals("餐票", rows(rv, 1).get(0).get("invoicename"));
        assertEquals(2, server.rows(INVOICES).size());

        // The add screen loads the template of the only sub-type, so its amount field appears
        // without a choice.
        Activity add = menu(register, "新增");
        android.widget.LinearLayout template = add.findViewById(R.id.template_linearlayout);
        await(() -> template.findViewWithTag("invoiceamount"));
        // The template is fetched by sub-type id 61.
        assertEquals(61, Double.parseDouble((String) lastRequest("erInvoice_templateById").get("id")), 0);
        ((EditText) template.findViewWithTag("invoiceamount")).setText("88.5");
        // With an amount but no photo, submitting shows a dialog and sends nothing.
        int sent = server.requests().size();
        click(add.findViewById(R.id.submit_btn));
        await(() -> "必须上传图片！".equals(dialogMessage()));
        assertEquals(sent, server.requests().size());
        // (taking the photo is left out: Robolectric's image view cannot decode a picture file set by its address)

        // an unreimbursed invoice opens read-only in its type's template, is edited and saved with its stored photo
        Activity shown = open(menu, "发票登记簿");
        RecyclerView list = shown.findViewById(R.id.base_rv_list);
        // Only the remaining unreimbursed invoice is listed.
        rows(list, 1);
        await(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        Activity note = await(AppTestBase::next);
        android.widget.LinearLayout fields = note.findViewById(R.id.template_linearlayout);
        EditText amount = await(() -> (EditText) fields.findViewWithTag("invoiceamount"));
        // The stored amount 35 is shown in the template field.
        assertEquals(35, Double.parseDouble(amount.getText().toString()), 0);
        // The edit menu item turns the read-only template into editable fields.
        menu(note, R.id.edit_note_item);
        // Polls until the amount field exists and is enabled, as it starts disabled.
        EditText editable = await(() -> { EditText e = (EditText) fields.findViewWithTag("invoiceamount"); return e != null && e.isEnabled() ? e : null; });
        editable.setText("36");
        click(note.findViewById(R.id.submit_btn));
        // Saving first asks to confirm the invoice details.
        await(() -> "请确认您的票据信息完整无误！".equals(dialogMessage()));
        confirmDialog();
        // Waits for the commit request before reading it.
        await(() -> lastRequest("erInvoice_commitInvoice"));
        Map<String, Object> edited = lastRequest("erInvoice_commitInvoice");
        assertEquals("36", edited.get("invoiceamount"));
        await(() -> "36".equals(String.valueOf(server.rows(INVOICES).get(0).get("invoiceamount")))); // 餐票 keeps its id
    }

    // ER4: a new invoice whose template has two option fields offers the reimbursement items in both
    @Test
    public void newInvoiceOffersTheItemsInEveryOptionField() throws Exception {
        server.extra(INVOICES, "invoicetypelist", Arrays.asList(row("key", "ErNormalInvoice", "title", "普通发票",
                "subs", new ArrayList<>(Arrays.asList(row("id", 61, "code", "101", "name", "增值税普通发票"))))));
        // Two option-type template fields, one required and one not.
        server.seed(INVOICES + "/Template", row("typeid", 61, "key", "item", "title", "项目：", "datatype", "enum", "necessary", "1"));
        server.seed(INVOICES + "/Template", row("typeid", 61, "key", "subitem", "title", "子项目：", "datatype", "enum", "necessary", "0"));
        // One reimbursement item, so each option spinner must end up with exactly one entry.
        server.seed("er/erReimburseItem", row("applytype", "ErExtral", "code", "01", "name", "交通费"));
        Activity add = menu(open(erMenu("indexErInvoice=发票登记簿"), "发票登记簿"), "新增");
        android.widget.LinearLayout template = add.findViewById(R.id.template_linearlayout);
        // Both template fields must be built before their spinners are checked.
        await(() -> template.getChildCount() == 2);
        // Every option field gets the items, not only the first.
        for (int i = 0; i < 2; i++) {
            android.widget.Spinner options = template.getChildAt(i).findViewById(R.id.title_spinner);
            await(() -> options.getAdapter() != null && options.getAdapter().getCount() == 1);
        }
    }

    // ---- helpers

    /** The titles of a sub-module list's entries. */
    private static List<String> titles(Activity a) throws Exception {
        // Polls until the list has an adapter with at least one item, since entries arrive after
        // the activity opens.
        RecyclerView rv = await(() -> { RecyclerView r = a.findViewById(R.id.base_rv_list); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 ? r : null; });
        List<String> out = new ArrayList<>();
        // String.valueOf turns a missing title into "null" rather than failing.
        for (Map m : listRows(a.getWindow().getDecorView())) out.add(String.valueOf(m.get("title")));
        return out;
    }

    /** Taps row i of a picker list, which hands its choice back and finishes; returns the picker. */
    private static Activity openRowResult(Activity picker, int i) throws Exception {
        // The picker closes itself after a tap; waiting for that keeps the caller from acting
        // before the choice is handed back.
        tapRow(picker, i);
        await(picker::isFinishing);
        return picker;
    }

    /** Signs in with the ER module and these entries, and opens its menu from the home grid. */
    private Activity erMenu(String... entries) throws Exception {
        // copyOf adds one empty slot at the end, which the next line fills with the ER module
        // grant.
        String[] grants = Arrays.copyOf(entries, entries.length + 1);
        grants[entries.length] = "indexEr=财务报销";
        // The same account and password are used for the sign-in that follows.
        server.addUser("1001", "secret", "张三", grants);
        Activity main = signIn("1001", "secret");
        return open(main, "财务报销");
    }

    /** A pending claim in the approval list, with its document (a total of 500) on the ER system. */
    private Map<String, Object> pending(String user, String form) {
        // The document's main table is a list of field groups; each field has a key, display
        // title, shown value and original value.
        List<List<Map<String, Object>>> table = new ArrayList<>();
        table.add(new ArrayList<>(Arrays.asList(row("key", "totalmoney", "disTitle", "合计金额", "value", "500.00", "oriValue", "500"),
                row("key", "reason", "disTitle", "事由", "value", "差旅补助", "oriValue", "差旅补助"))));
        // lineTableKey names mainTableList as the single section to display.
        Map<String, Object> doc = server.seed(COST, row("mainTableList", table, "lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "基本信息"))));
        // State 1 marks the approval as pending; sourceid links it to the document seeded above,
        // and mobileform chooses the screen that opens it.
        return server.seed(APPROVALS, row("state", 1, "sourceid", doc.get("id"), "sourcetype", "ErCost", "mobileform", form,
                "approvalaction", "../er/erMobileList_approve.action", "mobiledataaction", "er/erMobileCost_loadMobilePageInfo.action",
                "dispdoctype", "费用报销", "username", user, "usercode", "1002", "docdate", "2024-05-06"));
    }
}
