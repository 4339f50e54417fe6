/*
 * Drives the product-library (PLM) screens and the PLM approval flow end to end against the test
 * server from AppTestBase, one test per numbered case. Most tests seed users, rows and extra
 * answer fields on `server` first, then sign in and open screens by their visible labels. They
 * wait on the view tree for each answer, then assert on both the screen and the parameters of the
 * last request to a given action. New-product marks live in the "newCreateProIds" preference as
 * ".P<id>*" entries, so several tests check that ids sharing a prefix are told apart. Fixtures
 * come from `productLines`, `product` and `created`.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.SearchView;

import com.example.xiaojin20135.topsprosys.plm.activity.PlmApproveActivity;
import com.example.xiaojin20135.topsprosys.plm.activity.PlmSearchActivity;
import com.example.xiaojin20135.topsprosys.plm.activity.ProductContentActivity;
import com.example.xiaojin20135.topsprosys.plm.activity.ProductInfoActivity;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** PLM1-PLM4: products by product line, product search, product information, PLM approvals. */
public class PlmTest extends AppTestBase {
    /**
     * Base path of the product-plan actions; `PLANS + "/ProductLine"` and `PLANS +
     * "/ProductIntro"` key other seeded tables, and requests are looked up by names such as
     * "appPlm/productPlanAction_listProductLine".
     */
    private static final String PLANS = "appPlm/productPlanAction";

    // PLM1: one tab per product line, the line's products, and mark all read
    @Test
    public void productsByLineAndMarkAllRead() throws Exception {
        // The two seeded product lines must each get a tab, and the first line's product list must
        // reach the screen before the requests are checked.
        Activity lines = productLines();
        TabLayout tabs = lines.findViewById(R.id.base_tablayout);
        await(() -> tabs.getTabCount() == 2);
        await(() -> findText(lines.getWindow().getDecorView(), "智能电能表") != null);
        // The line list is requested with role "2"; the plan list must carry some productLineId,
        // which is not pinned to a value here.
        assertEquals("2", lastRequest("appPlm/productPlanAction_listProductLine").get("role"));
        assertTrue(lastRequest("appPlm/productPlanAction_listProductPlan").get("productLineId") != null);
        // The menu item's confirmation is read from the latest toast, so it must be checked right
        // after the tap.
        menu(lines, "全读");
        assertEquals("已设为全读", ShadowToast.getTextOfLatestToast());
    }

    // PLM2: products found by a search key
    @Test
    public void searchProducts() throws Exception {
        // The filter menu item opens the search screen from the product lines.
        Activity search = menu(productLines(), "筛选");
        assertTrue(search instanceof PlmSearchActivity);
        ((SearchView) search.findViewById(R.id.plm_search_view)).setQuery("集中器", true);
        // Submitting "集中器" must narrow the list to one row; of the two seeded products, only
        // product 102's name contains the key.
        await(() -> listRows(search) == 1);
        assertEquals("集中器", lastRequest("appPlm/productPlanAction_searchByKey").get("key"));
        assertTrue(findText(search.getWindow().getDecorView(), "II型集中器") != null);
    }

    // PLM3: a product's information: its introduction section, and a call to its product manager
    @Test
    public void productInformation() throws Exception {
        // The introduction text is set before any screen opens, so the first load of the section
        // already carries it.
        server.extra(PLANS + "/ProductIntro", "content", "面向智能电网的单相表");
        Activity lines = productLines();
        Activity info = open(lines, "智能电能表");
        // The activity's own string is the failure message, so a wrong screen type shows which
        // screen opened.
        assertTrue(String.valueOf(info), info instanceof ProductInfoActivity);
        // The number shown comes from the product row built by `product`, where both mobile fields
        // hold the same value.
        assertEquals("13912345678", ((android.widget.TextView) info.findViewById(R.id.product_mobile_TV)).getText().toString());
        Activity section = open(info, info.getString(R.string.product_info));
        assertTrue(section instanceof ProductContentActivity);
        await(() -> findText(section.getWindow().getDecorView(), "面向智能电网的单相表") != null);
        // Parsing through Double accepts both "101" and "101.0" for the id of product 101; delta 0
        // still demands the exact id.
        assertEquals(101, Double.parseDouble(lastRequest("appPlm/productPlanAction_listProductIntro").get("Id").toString()), 0);
        // CALL_PHONE is granted before the tap, so the tap can go on to the confirmation dialog
        // and then to the started intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        info.findViewById(R.id.product_mobile_TV).performClick();
        confirmDialog();
        // The next started activity must be the ACTION_CALL intent, with the shown number as its
        // tel: URI.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());
    }

    // PLM4: a pending PLM approval opens with its document and its progress; rejected (an opinion required) on the OA system, it
    // leaves the pending list and shows among the handled ones with its opinion
    @Test
    public void plmApproval() throws Exception {
        // This user is granted only the PLM approval entry, whose label is what `open(main, ...)`
        // taps.
        server.addUser("1001", "secret", "张三", "indexPlmApproval=PLM审批");
        // The source-type list maps the label "产品立项" to code "PlmProject", which later travels as
        // sourceType.
        server.extra("plm/plmMobileApproval", "sourcetypelist", Arrays.asList(row("name", "产品立项", "code", "PlmProject")));
        // Row 701 is the document the form shows: lineTableKey names "mainTableList" as a section,
        // and each inner list is one field with its title and value.
        server.seed("plm/plmMobileApproval", row("id", 701, "State", 0, "lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "立项信息")),
                "mainTableList", Arrays.asList(Arrays.asList(row("key", "name", "disTitle", "项目", "value", "新一代电能表")))));
        // Row 801 is the pending approval (State 1) that points at document 701 through SourceId;
        // it is the second row in this table.
        server.seed("plm/plmMobileApproval", row("id", 801, "Id", 801, "SourceId", 701, "SourceType", "PlmProject", "State", 1,
                "DocType", "产品立项", "SubmitUserName", "王工", "SubmitOrgName", "研发部", "SubmitDate", "2024-05-06 09:00:00", "LastProgress", "部门审核"));
        // One history node for source 701; its opinion is what the progress screen must show.
        server.seed("history", row("sourceid", 701, "ApprovalNodeInstanceName", "部门审核", "ApprovalUserName", "李总", "ApprovalOpinion", "方案可行",
                "ApprovalNodeInstanceState", 2, "ApprovalDate", "2024-05-06 10:00:00", "NodeType", 1));
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "PLM审批");
        await(() -> listRows(list) == 1);
        // The pending list is requested with state "1"; the path is matched by prefix so a
        // ".action" suffix still matches.
        assertTrue(server.requests().stream().anyMatch(r -> String.valueOf(r.get("path")).startsWith("plm/plmMobileApproval_approvalList")
                && "1".equals(((Map) r.get("params")).get("state"))));
        Activity form = open(list, "产品立项");
        assertTrue(form instanceof PlmApproveActivity);
        await(() -> findText(form.getWindow().getDecorView(), "新一代电能表") != null);
        Activity progress = menu(form, form.getString(R.string.crm_approval_progress));
        await(() -> findText(progress.getWindow().getDecorView(), "方案可行") != null);
        // The progress request carries the source type code from the approval row, not its display
        // label.
        assertEquals("PlmProject", lastRequest("plm/plmMobileApproval_approvalHistroy").get("sourceType"));
        // A reject without an opinion must stop at a toast and send nothing; `lastRequest`
        // returning null proves no doApproval call went out.
        form.findViewById(R.id.un_approve_btn).performClick();
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastRequest("plm/plmMobileApproval_doApproval"));
        ((android.widget.EditText) form.findViewById(R.id.approve_opition_ET)).setText("方案需补充测试数据");
        form.findViewById(R.id.un_approve_btn).performClick();
        // The form finishes itself once the reject is accepted, and only then are the request and
        // server rows checked.
        await(form::isFinishing);
        Map<String, Object> sent = lastRequest("plm/plmMobileApproval_doApproval");
        // The node instance id is the approval row's Id (801); the document data in dicJson
        // carries its id 701 as a string.
        assertEquals(801, Double.parseDouble(sent.get("approvalNodeInstanceId").toString()), 0);
        assertTrue(String.valueOf(sent.get("dicJson")).contains("\"Id\":\"701"));
        // Index 1 is the approval row seeded second (801); State 3 and the opinion are what the
        // server recorded for the reject.
        Map<String, Object> decided = server.rows("plm/plmMobileApproval").get(1);
        assertEquals(3, decided.get("State"));
        assertEquals("方案需补充测试数据", decided.get("ApprovalOpinion"));
        returnTo(form, list); // the form's OK result reloads the pending list
        // The rejected approval must be gone from the pending page after the reload.
        await(() -> listRows(list) == 0);
        // Switching to the handled list reuses the same activity, so row counts are read from
        // `list` again.
        menu(list, list.getString(R.string.crm_histroy));
        await(() -> listRows(list) == 1);
        Activity handled = open(list, "产品立项");
        await(() -> findText(handled.getWindow().getDecorView(), "审批意见：方案需补充测试数据") != null);
        // A handled approval opens read-only, without a reject button in its layout.
        assertEquals(null, handled.findViewById(R.id.un_approve_btn));
    }

    // PLM5: products flagged new at sign-in; opening one clears its own mark only, not that of a product whose id begins with its id
    @Test
    public void openingAProductClearsOnlyItsOwnNewMark() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexPlm=产品库");
        server.seed(PLANS + "/ProductLine", row("Id", 1, "Name", "电能表产品线"));
        // One product line holding one product, 12345678, whose id is a prefix of the second
        // flagged id.
        server.extra(PLANS, "productList", Arrays.asList(product(12345678, "智能电能表", "单相")));
        // Both ids come back as newly created at sign-in, so marks ".P12345678*" and
        // ".P123456789*" are stored.
        server.extra(PLANS, "newCreateProductList", Arrays.asList(created(12345678), created(123456789)));
        Activity main = signIn("1001", "secret");
        Activity lines = open(main, "产品库");
        // Waiting for the longer id's mark ensures the sign-in check has written the marks before
        // the product opens.
        await(() -> SpUtils.get("newCreateProIds", "").contains(".P123456789*"));
        Activity info = open(lines, "智能电能表");
        assertTrue(String.valueOf(info), info instanceof ProductInfoActivity);
        // After opening 12345678, ".P12345678*" must be gone while ".P123456789*" stays; the
        // trailing "*" keeps the shorter mark from matching inside "...P123456789*".
        String marks = SpUtils.get("newCreateProIds", "");
        assertTrue(marks, marks.contains(".P123456789*"));
        assertFalse(marks, marks.contains(".P12345678*"));
    }

    // PLM7: in a product line only the product flagged new comes first, not one whose id is the start of the flagged one's
    @Test
    public void onlyTheFlaggedProductOfALineComesFirst() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexPlm=产品库");
        server.seed(PLANS + "/ProductLine", row("Id", 1, "Name", "电能表产品线"));
        server.extra(PLANS, "productList", Arrays.asList(product(12345678, "智能电能表", "单相"), product(123456789, "II型集中器", "三相")));
        // Only 123456789 is flagged, and 12345678 is a prefix of it, so a plain prefix match would
        // wrongly flag both.
        server.extra(PLANS, "newCreateProductList", Arrays.asList(created(123456789)));
        Activity main = signIn("1001", "secret");
        await(() -> SpUtils.get("newCreateProIds", "").contains(".P123456789*"));
        Activity lines = open(main, "产品库");
        // The lambda yields null until both rows are shown, so the awaited value is the two-row
        // list in display order.
        List<Map> shown = await(() -> listRows(lines.getWindow().getDecorView()).size() == 2 ? listRows(lines.getWindow().getDecorView()) : null);
        // The flagged product is listed second in the answer but must be shown first.
        assertEquals("II型集中器", shown.get(0).get("ProductName"));
    }

    // PLM8: a product category opens its products with the one flagged new first
    @Test
    public void aCategoryListsItsFlaggedProductFirst() throws Exception {
        server.addUser("1001", "secret", "张三", "crm:indexPlm=产品库");
        server.seed(PLANS + "/ProductLine", row("Id", 1, "Name", "电能表产品线"));
        // TYPE "1" makes this entry a category, against TYPE "2" for the products from `product`;
        // its Id 5 is what the products point at.
        server.extra(PLANS, "productList", Arrays.asList(row("Id", 5, "TYPE", "1", "Name", "单相表系列")));
        for (Map<String, Object> p : Arrays.asList(product(12345678, "智能电能表", "单相"), product(123456789, "II型集中器", "三相"))) {
            // Setting ProductSortId to 5 puts both seeded products in that category.
            p.put("ProductSortId", 5);
            server.seed(PLANS, p);
        }
        server.extra(PLANS, "newCreateProductList", Arrays.asList(created(123456789)));
        Activity main = signIn("1001", "secret");
        await(() -> SpUtils.get("newCreateProIds", "").contains(".P123456789*"));
        Activity category = open(open(main, "产品库"), "单相表系列");
        // The category screen is opened from the product lines, and its rows are read the same way
        // as in PLM7.
        List<Map> shown = await(() -> listRows(category.getWindow().getDecorView()).size() == 2 ? listRows(category.getWindow().getDecorView()) : null);
        assertEquals("II型集中器", shown.get(0).get("ProductName"));
    }

    // PLM6: the pending PLM approvals, scrolled to their end, add their next page
    @Test
    public void pendingApprovalsLoadTheirNextPage() throws Exception {
        server.addUser("1001", "secret", "张三", "indexPlmApproval=PLM审批");
        server.extra("plm/plmMobileApproval", "sourcetypelist", Arrays.asList(row("name", "产品立项", "code", "PlmProject")));
        // Twelve pending approvals, with ids 801-812 pointing at sources 701-712, one more page
        // than the first ten hold.
        for (int i = 1; i <= 12; i++) {
            server.seed("plm/plmMobileApproval", row("id", 800 + i, "Id", 800 + i, "SourceId", 700 + i, "SourceType", "PlmProject", "State", 1,
                    "DocType", "产品立项" + i, "SubmitUserName", "王工", "SubmitOrgName", "研发部", "SubmitDate", "2024-05-06 09:00:00", "LastProgress", "部门审核"));
        }
        Activity main = signIn("1001", "secret");
        Activity list = open(main, "PLM审批");
        // Waiting for the progress dialog to close as well as for ten rows keeps the scroll from
        // landing while the first page is still loading.
        await(() -> listRows(list) == 10 && !com.example.xiaojin20135.basemodule.activity.BaseActivity.progressDialog.isShowing());
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // Scrolling to the last row, index 9 of 10, is what triggers the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        await(() -> listRows(list) > 10);
        // The second page adds the remaining two rows, for 12 in all, requested with page "2".
        assertEquals(12, listRows(list));
        assertEquals("2", lastRequest("plm/plmMobileApproval_approvalList").get("page"));
    }

    // ---- helpers

    /** A product created since the last sign-in, as the sign-in's check of new and modified products answers it. */
    private static Map<String, Object> created(int id) {
        // ProductLineId 1 and ProductSortId 7 place the product; the ids that matter to the tests
        // are the marks written from Id.
        return row("Id", id, "ProductLineId", 1, "ProductSortId", 7, "CreateOn", "2024-05-06 09:00:00.000");
    }

    /** Signs in with the product library (two product lines, two products) and opens it. */
    private Activity productLines() throws Exception {
        // The user's grant puts the product library on the home grid under the label opened below.
        server.addUser("1001", "secret", "张三", "crm:indexPlm=产品库");
        server.seed(PLANS + "/ProductLine", row("Id", 1, "Name", "电能表产品线"));
        server.seed(PLANS + "/ProductLine", row("Id", 2, "Name", "采集终端产品线"));
        // Products 101 and 102 answer the line's product list through `extra` and are also seeded
        // as rows of the plan table, which the search and detail requests read.
        List<Map<String, Object>> products = Arrays.asList(product(101, "智能电能表", "单相"), product(102, "II型集中器", "三相"));
        server.extra(PLANS, "productList", products);
        for (Map<String, Object> p : products) server.seed(PLANS, p);
        Activity main = signIn("1001", "secret");
        return open(main, "产品库");
    }

    /**
     * Builds a product row with Code "P" + id, for example "P101", and the same mobile number in
     * both mobile fields so either one shows it.
     */
    private static Map<String, Object> product(int id, String name, String kind) {
        return row("Id", id, "TYPE", "2", "Code", "P" + id, "Name", kind, "ProductName", name, "ProductManagerName", "王工", "ProductManagerId", 3001,
                "ProductManagerMobile", "13912345678", "Mobile", "13912345678");
    }
}
