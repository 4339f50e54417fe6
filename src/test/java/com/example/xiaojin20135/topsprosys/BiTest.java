/*
 * Drives the sales BI screens against the test server from AppTestBase: each test adds a user with
 * grants whose text after '=' is the menu title it later taps, seeds rows and extra answer fields
 * per request path, signs in and opens screens by visible text. It then waits on the shown views
 * and checks both the rows on screen and the parameters of the requests the app sent. Every step
 * that depends on an answer is awaited before the next tap, so the order of seeding, opening,
 * waiting and asserting matters.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.xiaojin20135.topsprosys.productPrice.BiApproveActivity;
import com.example.xiaojin20135.topsprosys.productPrice.BiqueryDetailActivity;
import com.example.xiaojin20135.topsprosys.productPrice.ProducePriceChartActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** BI1-BI4: prices by business department with their trend, my quotations, BI approvals, bill receipts. */
public class BiTest extends AppTestBase {

    // BI1: the price list of a business department and one product's price trend (the chart keeps its data)
    @Test
    public void pricesByDepartmentAndTrend() throws Exception {
        server.addUser("1001", "secret", "张三", "bi:indexProductPrice=产品价格");
        // Two departments arrive as an extra field of the list answer; D1 comes first, and the
        // request check below expects it to be the one queried.
        server.extra("rqs/rqsQuery", "businessDeptList", Arrays.asList(row("code", "D1", "name", "电力事业部"), row("code", "D2", "name", "能源事业部")));
        // Products 11 and 12 belong to D1 and 13 to D2, so the D1 page shows the two meters while
        // the unfiltered screen opened later lists all three.
        server.seed("rqs/rqsQuery", row("marketproductid", 11, "marketproductname", "单相电能表", "marketbusinessdeptcode", "D1"));
        server.seed("rqs/rqsQuery", row("marketproductid", 12, "marketproductname", "三相电能表", "marketbusinessdeptcode", "D1"));
        server.seed("rqs/rqsQuery", row("marketproductid", 13, "marketproductname", "光伏逆变器", "marketbusinessdeptcode", "D2"));
        // Two trend points, both for product 12, so the chart must end up with exactly two bar
        // values.
        server.seed("rqs/rqsQuery/PriceTrend", row("marketproductid", 12, "marketproductname", "三相电能表", "money", 300, "publishdate", "2024-03-01 00:00:00"));
        server.seed("rqs/rqsQuery/PriceTrend", row("marketproductid", 12, "marketproductname", "三相电能表", "money", 280, "publishdate", "2024-06-01 00:00:00"));
        Activity main = signIn("1001", "secret");
        Activity tabs = open(main, "产品价格");
        // Seeing a D1 product name proves the first department's page has loaded before its
        // request is checked.
        await(() -> findText(tabs.getWindow().getDecorView(), "三相电能表") != null);
        // Any request, not only the last one, may carry D1 as its department filter.
        assertTrue(server.requests().stream().anyMatch(r -> ((Map) r.get("params")).get("qry_marketbusinessdeptcode") != null
                && "D1".equals(((Map) r.get("params")).get("qry_marketbusinessdeptcode"))));
        Activity chart = open(tabs, "三相电能表");
        assertTrue(chart instanceof ProducePriceChartActivity);
        // The chart is found by a depth-first search of the view tree, and first() returns null
        // until it is attached, so the wait keeps polling.
        com.github.mikephil.charting.charts.BarChart bars = await(() -> first(chart.getWindow().getDecorView(), com.github.mikephil.charting.charts.BarChart.class));
        // The data is set only once the trend answer arrives; two values match the two seeded
        // points of product 12.
        await(() -> bars.getData() != null && bars.getData().getDataSets().get(0).getValues().size() == 2);
        // Parsed as a double so that 12, 12.0 or a numeric object all equal the tapped product's
        // id.
        assertEquals(12.0, Double.parseDouble(lastRequest("rqs/rqsQuery_listPriceTrend").get("qry_marketproductid").toString()), 0);
        // the filter screen searches by a product's code
        Activity list = menu(tabs, "筛选");
        // The filter screen is not limited to one department, so all three seeded products are
        // listed.
        await(() -> listRows(list) == 3);
        menu(list, R.id.menu_item_common_title);
        android.app.Dialog search = dialogWith(R.id.et_itemcode);
        ((android.widget.EditText) search.findViewById(R.id.et_itemcode)).setText("12");
        // The page-request count is taken before OK is clicked, so the wait below needs a new
        // request rather than an earlier one.
        int asked = sent("rqs/rqsQuery_list", "page").size();
        click(search.findViewById(R.id.ok));
        await(() -> sent("rqs/rqsQuery_list", "page").size() > asked);
        // The typed code goes out as the product id filter, as text.
        assertEquals("12", lastRequest("rqs/rqsQuery_list").get("qry_marketproductid"));
        // Only product 12 matches, so one row remains.
        await(() -> listRows(list) == 1);
        assertEquals("三相电能表", listRows(list.getWindow().getDecorView()).get(0).get("marketproductname"));
    }

    // BI2: my quotations filtered by state, one opened read only
    @Test
    public void myQuotations() throws Exception {
        server.addUser("1001", "secret", "张三", "bi:indexQuotationQuery=我的报价");
        // States arrive with the list answer as codes 1 and 2; the screen puts its own all-states
        // entry in front of them.
        server.extra("rqs/rqsMobileQuotation", "stateList", Arrays.asList(row("name", "审批中", "code", "1"), row("name", "已审批", "code", "2")));
        // State 1 is pending and 2 approved, so filtering by code 2 leaves only the second
        // quotation.
        server.seed("rqs/rqsMobileQuotation", quotation("华北电力", 1));
        server.seed("rqs/rqsMobileQuotation", quotation("华东电网", 2));
        Activity main = signIn("1001", "secret");
        Activity list = open(open(main, main.getString(R.string.indexProductPriceall)), "我的报价");
        // The first load asks with state 9, before any filter has been chosen.
        await(() -> lastRequest("rqs/rqsMobileQuotation_list") != null && "9".equals(lastRequest("rqs/rqsMobileQuotation_list").get("qry_state")));
        // The private statelist field is read by reflection because the filter has to wait for the
        // states that come with the answer.
        java.lang.reflect.Field states = com.example.xiaojin20135.topsprosys.productPrice.ProductMyqueryListActivity.class.getDeclaredField("statelist");
        states.setAccessible(true);
        await(() -> ((java.util.List<?>) states.get(list)).size() > 2); // the states come with the list's answer: a filter opened before it offers 全部 only
        menu(list, "");
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Spinner state = filter.findViewById(R.id.state);
        await(() -> state.getCount() > 2); // the states come with their own answer
        // Position 2 is the second seeded state, code 2, behind the leading all entry; the
        // qry_state check below confirms this mapping.
        state.setSelection(2);
        // Idling the main looper runs the spinner's selection callback before OK reads the choice.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View ok = findText(filter.getWindow().getDecorView(), list.getString(R.string.ok));
        while (!ok.hasOnClickListeners()) ok = (android.view.View) ok.getParent();
        ok.performClick();
        await(() -> listRows(list) == 1);
        assertEquals("2", lastRequest("rqs/rqsMobileQuotation_list").get("qry_state"));
        Activity detail = open(list, "华东电网");
        assertTrue(detail instanceof BiqueryDetailActivity);
        // The detail shows the quotation's name, which quotation() builds as the customer followed
        // by 报价.
        await(() -> findText(detail.getWindow().getDecorView(), "华东电网报价") != null);
        // Opened from my quotations, the detail is read only and has no approve button.
        assertEquals(null, detail.findViewById(R.id.approve_btn));
    }

    // BI3: a pending BI approval opens and is approved on the BI system
    @Test
    public void biApproval() throws Exception {
        server.addUser("1001", "secret", "张三", "bi:indexBi=销售BI", "bi:indexBiApproval=BI审批");
        // The quotation's page info: lineTableKey names one table, mainTableList, whose single row
        // of label and value cells shows the customer.
        server.seed("rqs/rqsQuotation", row("id", 501, "lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "报价单")),
                "mainTableList", Arrays.asList(Arrays.asList(row("key", "customername", "disTitle", "客户", "value", "华北电力")))));
        // A pending approval (state 1) pointing at quotation 501; its mobiledataaction and
        // approvalaction are the paths the form uses to load and to approve.
        server.seed("bi/biMobileList", row("state", 1, "sourceid", 501, "sourcetype", "RqsQuotation", "doctype", "RqsQuotation",
                "dispdoctype", "报价单审批", "mobileform", "quotationPage", "username", "李四", "usercode", "2002", "docdate", "2024-05-06 09:00:00",
                "approvalaction", "../rqs/rqsQuotation_approve.action", "mobiledataaction", "rqs/rqsQuotation_loadMobilePageInfo.action"));
        Activity main = signIn("1001", "secret");
        Activity menu = open(main, main.getString(R.string.indexProductPriceall));
        Activity list = open(menu, "BI审批");
        await(() -> listRows(list) == 1);
        Activity form = open(list, "报价单审批");
        assertTrue(form instanceof BiApproveActivity);
        // The customer name comes only from the seeded page info, so seeing it proves row 501's
        // data was loaded.
        await(() -> findText(form.getWindow().getDecorView(), "华北电力") != null);
        form.findViewById(R.id.approve_btn).performClick();
        // Approving closes the form; the wait ends once the activity is finishing.
        await(form::isFinishing);
        // The approval row moves from pending 1 to 2.
        assertEquals(2, server.rows("bi/biMobileList").get(0).get("state"));
        // The row's relative approvalaction, given with '../' and '.action', is expected to reach
        // the server as this path ending in .json.
        assertTrue(server.requests().stream().anyMatch(r -> String.valueOf(r.get("path")).equals("rqs/rqsQuotation_approve.json")));
    }

    // BI4: bill receipts from the sales BI menu
    @Test
    public void billReceipts() throws Exception {
        server.addUser("1001", "secret", "张三", "bi:indexBi=销售BI", "bi:indexBillReceipt=票据签收");
        server.seed("bi/biMobileBillReceipt", row("billnumber", "FP-001", "customername", "华北电力", "billingdate", "2024-05-06 09:00:00", "totalmoney", 1200));
        server.seed("bi/biMobileBillReceipt", row("billnumber", "FP-002", "customername", "华东电网", "billingdate", "2024-05-07 09:00:00", "totalmoney", 800));
        Activity main = signIn("1001", "secret");
        Activity menu = open(main, main.getString(R.string.indexProductPriceall));
        Activity list = open(menu, "票据签收");
        // Both seeded receipts are listed.
        await(() -> listRows(list) == 2);
        // Bill number FP-002 is expected among the texts of the tv_approvalstatus views.
        assertTrue(texts(list.getWindow().getDecorView(), R.id.tv_approvalstatus).contains("FP-002"));
        // The receipt list is requested sorted by billingdate.
        assertEquals("billingdate", lastRequest("bi/biMobileBillReceipt_list").get("sidx"));
    }

    // ---- helpers

    private static Map<String, Object> quotation(String customer, int state) {
        // dispstate follows state: 1 gives 审批中 and any other value 已审批; mainTableList holds one
        // row with the name, which the detail screen shows as its heading text.
        return row("name", customer + "报价", "customername", customer, "state", state, "dispstate", state == 1 ? "审批中" : "已审批",
                "quotationdate", "2024-05-06 09:00:00", "sourcetype", "RqsQuotation",
                "lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "报价单")),
                "mainTableList", Arrays.asList(Arrays.asList(row("key", "name", "disTitle", "名称", "value", customer + "报价"))));
    }

    /**
     * Depth-first preorder search for the first view of the given type, the root included; a
     * non-matching leaf, or a group with no match inside, yields null. Example: with the chart in
     * the second child of the root, the whole subtree of the first child is searched before the
     * chart is returned.
     */
    private static <T> T first(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T t = first(((android.view.ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}
