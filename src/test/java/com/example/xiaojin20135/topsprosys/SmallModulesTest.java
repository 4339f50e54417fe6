/*
 * Robolectric tests that drive several small app modules against the fake server inherited from
 * AppTestBase. Each test seeds server rows, adds user 1001 with the home entries it needs, signs
 * in and opens screens by their visible text. It then checks the parameters the server recorded
 * (lastRequest, sent) and the views shown. Rows are always seeded before the screen that lists
 * them is opened, so the first load already sees them. The helpers culture and plan at the end
 * hold the shared setup for the plan library tests.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.ProblemRecord.EmergencyListActivity;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.MarketPlanListActivity;
import com.example.xiaojin20135.topsprosys.planFileSystem.activity.PlanFileSystemContentActivity;
import com.example.xiaojin20135.topsprosys.planFileSystem.activity.PlanFileSystemListActivity;
import com.example.xiaojin20135.topsprosys.util.Myconstant;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The plan file library (PF1, PF2), the market plan lists, and the work daily. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SmallModulesTest extends AppTestBase {
    // Server path that plan library rows are seeded under; the list loads them through the request
    // recorded as main/webAPP_loadData.
    private static final String PLAN = "main/webAPP";

    // PF1: the plan file library (Culture grid) lists the root's folders and files, a folder opens its own, and back goes up
    @Test
    public void planFoldersAndFilesAreBrowsed() throws Exception {
        // The folder's server-assigned id becomes the parentid of the doc below, so that file
        // appears only inside the folder; root items use parentid 0.
        Object dir = plan("2024年规划", "dir", 0).get("id");
        plan("总体规划.pdf", "file", 0);
        plan("华东区规划.doc", "file", dir);
        Activity list = culture("indexPlanFileSystem=规划文件库");
        assertTrue(list instanceof PlanFileSystemListActivity);
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // rows(rv, 2) waits for exactly the two root items; the folder was seeded first, so the
        // root file is row 1.
        assertEquals("总体规划.pdf", rows(rv, 2).get(1).get("Name"));
        Map<String, Object> p = lastRequest("main/webAPP_loadData");
        assertEquals("listPlmFileAndDirectory", p.get("methodName"));
        // The code parameter is the signed-in user, 1001, added by culture.
        assertEquals("1001", p.get("code"));
        tap(list, "2024年规划");
        assertEquals("华东区规划.doc", rows(rv, 1).get(0).get("Name"));
        // Going back must reload the root: the list again holds two rows, and the request sends
        // parentid as the string "0", although plan stored the integer 0.
        list.onBackPressed();
        rows(rv, 2);
        assertEquals("0", lastRequest("main/webAPP_loadData").get("parentid"));
    }

    // PF2: a plan file opens with its text, and its attachment is downloaded from the library's document folder, marked
    // downloaded and opened
    @Test
    public void planDocumentOpensAndItsAttachmentDownloads() throws Exception {
        // The returned map is the seeded row, so fields put on it afterwards appear in the detail
        // answer that the content page shows.
        Map<String, Object> f = plan("总体规划", "file", 0);
        f.put("docName", "2024年总体规划");
        f.put("DocContent", "全年发展目标");
        f.put("createUserName", "规划部");
        f.put("publishDate", "2024-03-01 10:00:00");
        f.put("displayname", "总体规划.pdf");
        f.put("FileType", "pdf");
        // content is a relative path; the download is served from ZIP/DOC/ plus this path, as
        // seeded two lines below.
        f.put("content", "2024/plan.pdf");
        // A second root file makes the list hold two rows, which rows(…, 2) waits for.
        plan("年度预算", "file", 0);
        server.file("ZIP/DOC/2024/plan.pdf", new byte[]{'%', 'P', 'D', 'F'});
        Activity list = culture("indexPlanFileSystem=规划文件库");
        rows(list.findViewById(R.id.base_rv_list), 2);
        Activity doc = open(list, "总体规划");
        assertTrue(doc instanceof PlanFileSystemContentActivity);
        await(() -> findText(doc.getWindow().getDecorView(), "全年发展目标"));
        assertEquals("queryPlmFileDetailAndAttachment", lastRequest("main/webAPP_loadData").get("methodName"));
        assertTrue(findText(doc.getWindow().getDecorView(), "2024-03-01") != null);
        // The file is saved under displayname in the package folder; deleting any copy left by an
        // earlier run lets exists() prove that this tap downloaded it.
        File saved = new File(Myconstant.mPackagePath, "总体规划.pdf");
        saved.delete();
        click(doc.findViewById(R.id.file_ll));
        // Four bytes were served, so a length of 4 means the write has finished before the content
        // is read.
        await(() -> saved.exists() && saved.length() == 4);
        assertEquals("%PDF", new String(Files.readAllBytes(saved.toPath())));
        // After saving, the page starts an ACTION_VIEW intent pointing at the saved file's name.
        Intent view = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("总体规划.pdf", view.getData().getLastPathSegment());
        // Once downloaded, the row's icon is switched to the downloaded mipmap.
        assertEquals(R.mipmap.downloaded, shadowOf(((ImageView) doc.findViewById(R.id.downIcon)).getDrawable()).getCreatedFromResId());
    }

    // market plan: the home grid's market plan, video and message entries open the list of their kind, and an item opens its page
    @Test
    public void marketPlanListsOpenByKind() throws Exception {
        // The same two message rows answer all three lists; the lists differ only in the baseType
        // they send: 2 for marketing plans, 1 for video, 0 for strategic culture.
        server.seed("MobileMsgAction", row("title", "春季营销方案", "username", "市场部", "createon", "2024-03-01 09:00:00"));
        server.seed("MobileMsgAction", row("title", "渠道推广计划", "username", "市场部", "createon", "2024-03-02 09:00:00"));
        server.addUser("1001", "secret", "张三", "indexMarketPlan=营销策划", "indexVideo=视频", "indexMessage=战略文化");
        Activity main = signIn("1001", "secret");
        Activity plans = open(main, "营销策划");
        assertTrue(plans instanceof MarketPlanListActivity);
        Object id = rows(plans.findViewById(R.id.base_rv_list), 2).get(0).get("id");
        assertEquals("2", lastRequest("MobileMsgAction_NewMsgList").get("baseType"));
        Activity page = openRow(plans, 0);
        assertTrue(page instanceof H5WebViewActivity);
        // The detail URL embeds the row id in plain form; BigDecimal.toPlainString turns an
        // exponent form such as 1E+3 into 1000 before comparing.
        assertEquals(RetroUtil.BASEURL + "detailAction?id=" + new java.math.BigDecimal(id.toString()).toPlainString(), loadedUrl(page));

        // Each remaining entry is reopened from the home screen and must list the same two rows.
        rows(open(main, "视频").findViewById(R.id.base_rv_list), 2);
        assertEquals("1", lastRequest("MobileMsgAction_videoList").get("baseType"));
        rows(open(main, "战略文化").findViewById(R.id.base_rv_list), 2);
        assertEquals("0", lastRequest("MobileMsgAction_NewMsgList").get("baseType"));
    }

    // work daily: unread reports put a dot on the home entry, which opens the daily-report pages; the page keeps a draft report on the device
    @Test
    public void workDailyShowsItsDotOpensItsPagesAndKeepsADraft() throws Exception {
        // Two reports for user 1001 give the home entry something unread to mark.
        server.seed("api/ehr/reportInfo", row("title", "5月6日日报", "usercode", "1001"));
        server.seed("api/ehr/reportInfo", row("title", "5月7日日报", "usercode", "1001"));
        server.addUser("1001", "secret", "张三", "indexWorkDaily=工作日报");
        Activity main = signIn("1001", "secret");
        // Waits until the home pager's menu grid has an adapter and laid-out children, then
        // returns it; before that, badgeOf would have no cell to read.
        RecyclerView grid = await(() -> {
            View pager = main.findViewById(R.id.home_viewpager);
            RecyclerView rv = pager == null ? null : pager.findViewById(R.id.menu_item_RV);
            return rv != null && rv.getAdapter() != null && rv.getChildCount() > 0 ? rv : null;
        });
        // badgeOf must read -1 for the entry, the value this test expects when the dot is shown.
        await(() -> badgeOf(grid, "工作日报") == -1);
        // The unread count is asked without a token, keyed only by usercode.
        assertEquals("1001", lastRequest("api/ehr/reportInfo/getNotReadNumNoToken").get("usercode"));

        Activity page = open(main, "工作日报");
        assertTrue(page instanceof EhrWebViewActivity);
        assertEquals(RetroUtil.INDEX_WORK_DAILY_URL, loadedUrl(page));
        // The bridge argument carries data as a JSON string inside JSON, hence the double
        // escaping; _dscbstub names the callback, cb1, that the page answers through.
        callBridge(page, "app.ehr.saveWorkDaily", "{\"data\":\"{\\\"content\\\":\\\"完成接口联调\\\"}\",\"_dscbstub\":\"cb1\"}");
        // Saving happens off the main thread, so the test polls the WorkDaily DAO until a row
        // exists.
        await(() -> !MyApp.instance().getDaoSession().getWorkDailyModelDao().loadAll().isEmpty()); // stored in the background
        // Reading the draft back must call the cb2 callback with the stored text in the evaluated
        // JavaScript.
        callBridge(page, "app.ehr.getWorkDaily", "{\"data\":\"{}\",\"_dscbstub\":\"cb2\"}");
        await(() -> {
            String js = shadowOf(webView(page.getWindow().getDecorView())).getLastEvaluatedJavascript();
            return js != null && js.contains("cb2") && js.contains("完成接口联调");
        });
    }

    // problem records: the code's pickers (EmergencyListActivity) ask RetroUtil.SMSURL, the OA address; the live one, a car
    // transfer's department picker, lists the departments there and hands the chosen one back to the approval
    @Test
    public void pickerListsFromTheOaAddressAndReturnsTheChoice() throws Exception {
        // One pending car transfer approval whose mobile form and data action lead to the car
        // transfer detail page.
        server.seed("toa/toaMobileOfficeList", row("state", 1, "sourceid", 31, "sourcetype", "ToaCarTransferApply", "dispdoctype", "车辆调拨",
                "mobileform", "CarTransferApplyPage2", "webDesign", "1", "approvalaction", "../toa/toaMobileOfficeList_approve.action",
                "mobiledataaction", "toa/toaMobileCarTransferApply_mobileLoadPageInfo.action", "username", "李四", "usercode", "2002"));
        server.seed("toa/toaMobileCarTransferApply", row("id", 31, "lineTableKey", Arrays.asList(row("key", "mainTableList", "title", "车辆调拨")),
                "mainTableList", Arrays.asList(Arrays.asList(row("key", "carnumber", "disTitle", "车牌号", "value", "豫A12345")))));
        // Two departments for the picker; the second, 行政部, is the one chosen below.
        server.seed("toa/toaCarCboDeptOper", row("fullname", "车辆管理部", "code", "D01"));
        server.seed("toa/toaCarCboDeptOper", row("fullname", "行政部", "code", "D02"));
        server.addUser("1001", "secret", "张三");
        Activity main = signIn("1001", "secret");
        Activity oa = open(main, main.getString(R.string.indexToaMobile));
        Activity list = open(oa, oa.getString(R.string.approval_list));
        rows(list.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(list, "车辆调拨");
        // The department field appears only after the detail has loaded, so it is awaited before
        // clicking.
        click(await(() -> detail.findViewById(R.id.car_transfer_click)));
        Activity picker = await(AppTestBase::next);
        assertTrue(picker instanceof EmergencyListActivity);
        rows(picker.findViewById(R.id.base_rv_list), 2);
        // The picker asks RetroUtil.SMSURL; this holds only because that address equals the OA
        // address toaUrl.
        assertEquals(RetroUtil.toaUrl, RetroUtil.SMSURL);
        // The department list is requested sorted by sortcode.
        assertEquals("sortcode", lastRequest("toa/toaCarCboDeptOper_refList").get("sidx"));
        tapRow(picker, 1);
        // returnTo hands the picker's result back to the detail page, whose field then shows the
        // chosen department.
        returnTo(picker, detail);
        assertEquals("行政部", ((TextView) detail.findViewById(R.id.car_transfer_click)).getText().toString());
    }

    // my quotations: a filter dialog that is cancelled leaves the state filter as it was, so a pull-down refresh asks the same rows
    @Test
    public void quotationFilterCancelledKeepsTheStateFilter() throws Exception {
        server.addUser("1001", "secret", "张三", "bi:indexQuotationQuery=我的报价");
        // Adds a stateList of two states to the quotation answers, which the filter's state
        // spinner is filled from.
        server.extra("rqs/rqsMobileQuotation", "stateList", Arrays.asList(row("name", "审批中", "code", "1"), row("name", "已审批", "code", "2")));
        Activity main = signIn("1001", "secret");
        Activity list = open(open(main, main.getString(R.string.indexProductPriceall)), "我的报价");
        // The first list request must be done and its progress dialog closed before the menu opens
        // the filter.
        await(() -> lastRequest("rqs/rqsMobileQuotation_list") != null && !com.example.xiaojin20135.basemodule.activity.BaseActivity.progressDialog.isShowing());
        menu(list, "");
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Spinner state = filter.findViewById(R.id.state);
        // Waits until the spinner holds more than two entries, after the seeded states have
        // arrived; idling the looper then runs any pending selection callbacks.
        await(() -> state.getCount() > 2);
        shadowOf(Looper.getMainLooper()).idle();
        View cancel = findText(filter.getWindow().getDecorView(), list.getString(R.string.cancel));
        while (!cancel.hasOnClickListeners()) cancel = (View) cancel.getParent();
        cancel.performClick();
        // Counts the requests that already sent qry_state, so the wait below sees only the
        // refresh's request.
        int asked = sent("rqs/rqsMobileQuotation_list", "qry_state").size();
        // SwipeRefreshLayout keeps its listener in the private mListener field, so reflection
        // fetches it to fire a refresh without a swipe gesture.
        java.lang.reflect.Field pull = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(list.findViewById(R.id.base_swipe_refresh_lay))).onRefresh();
        await(() -> sent("rqs/rqsMobileQuotation_list", "qry_state").size() > asked);
        // The refresh sends the same qry_state, "9", as before the dialog, showing that the cancel
        // changed nothing.
        assertEquals("9", lastRequest("rqs/rqsMobileQuotation_list").get("qry_state"));
    }

    // the quotation menu of a user granted the BI approval history only offers that history, not the pending approvals
    @Test
    public void quotationMenuOffersOnlyTheGrantedHistory() throws Exception {
        server.addUser("1001", "secret", "张三", "bi:indexBiApprovalHistory=办理历史");
        Activity main = signIn("1001", "secret");
        Activity menu = open(main, main.getString(R.string.indexProductPriceall));
        View entry = await(() -> findText(menu.getWindow().getDecorView(), "办理历史"));
        while (!(entry instanceof RecyclerView)) entry = (View) entry.getParent();
        assertEquals(1, ((RecyclerView) entry).getAdapter().getItemCount());
    }

    /** Signs in with this Culture entry granted and taps it on the home screen. */
    private Activity culture(String grant) throws Exception {
        // Adds user 1001, so each test calls culture at most once.
        server.addUser("1001", "secret", "张三", grant);
        Activity main = signIn("1001", "secret");
        // The text after '=' is the label on the home screen; for "indexPlanFileSystem=规划文件库" the
        // tapped entry is 规划文件库.
        return open(main, grant.substring(grant.indexOf('=') + 1));
    }

    /** A folder or file of the plan library under that parent (its Id is its id). */
    private Map<String, Object> plan(String name, String type, Object parentid) {
        // parentid is stored as given, so root items keep the integer 0.
        Map<String, Object> r = server.seed(PLAN, row("Name", name, "type", type, "parentid", parentid));
        // The server-assigned id is copied under Id, so the row carries both keys with one value.
        r.put("Id", r.get("id"));
        return r;
    }
}
