/*
 * Robolectric tests that walk a signed-in user from the home grid into marketing-platform screens
 * and check what each screen requests, shows or refuses. Each test first seeds rows or extra code
 * lists into the test server. It then reaches a screen through mmsMenu or signIn plus open and
 * openRow. Finally it asserts on the payload lastRequest recorded, the URL a web page loaded, the
 * list rows, a toast or a dialog message. Screen starts and server answers arrive asynchronously,
 * so every wait goes through await or an idle of the main looper before an assertion reads the
 * result.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MmsWebViewActivity;
import com.example.xiaojin20135.topsprosys.mms.McrH5WebViewActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.mms.MmsApproveActivity;
import com.example.xiaojin20135.topsprosys.mpm.IndexMpmMenuActivity;
import com.example.xiaojin20135.topsprosys.mpm.MpmApproveActivity;
import com.example.xiaojin20135.topsprosys.sd.IndexSDMenuActivity;
import com.example.xiaojin20135.topsprosys.sd.SDApproveActivity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The marketing platform (indexMms): jobs MMS1-MMS9 of jobs.md §3.15. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MmsTest extends AppTestBase {
    /** The marketing approvals (myApprovalList with doctype mmsMobileDocType on the MMS address). */
    private static final String APPROVALS = "app/appapproval/mmsMobileDocType";

    // MMS1: my pending marketing approvals and the handled ones; the handled list's search refuses a start after the end
    @Test
    public void approvalsPendingAndHandled() throws Exception {
        // Two pending rows (state 1) and one handled row (state 2), so each list is expected to
        // show only the rows of its own state.
        approval("LtcMlmoWfForm", "线索新建", "LeadCreat", 1);
        approval("LtcMlmoWfForm", "商机新建", "ChanceCreat", 1);
        approval("LtcMlmoWfForm", "线索关闭", "LeadClose", 2);
        // Both the pending and the handled entry are granted, so both lists can be opened from the
        // same menu screen.
        Activity mms = mmsMenu("msp:indexMmsApproval=我的待办", "msp:indexMmsApprovalHistory=已办理");
        Activity pending = open(mms, "我的待办");
        // This call only waits for the two rows to arrive, so the list request checked next has
        // surely been sent.
        rows(pending.findViewById(R.id.base_rv_list), 2);
        // List parameters are compared as strings, so state, doctype and pageSize must arrive as
        // text, not as numbers.
        Map<String, Object> sent = lastRequest("app/appapproval/myApprovalList");
        assertEquals("1", sent.get("state"));
        assertEquals("mmsMobileDocType", sent.get("doctype"));
        assertEquals("20", sent.get("pageSize"));
        // Rows are read again, now to compare their dispdoctype values in the order the list shows
        // them.
        List<Map> shown = rows(pending.findViewById(R.id.base_rv_list), 2);
        assertEquals(Arrays.asList("线索新建", "商机新建"), Arrays.asList(shown.get(0).get("dispdoctype"), shown.get(1).get("dispdoctype")));

        Activity done = open(mms, "已办理");
        assertEquals("线索关闭", rows(done.findViewById(R.id.base_rv_list), 1).get(0).get("dispdoctype"));
        // The handled list asks for the combined state set "2,3,8" in one parameter instead of a
        // single state.
        assertEquals("2,3,8", lastRequest("app/appapproval/myApprovalList").get("state"));
        done.findViewById(R.id.et_search_info).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // The end date is picked first so the later start date below falls after it and must be
        // refused.
        pickDate(search.findViewById(R.id.et_end_date), "2024-04-01");
        // The list request count is taken before the bad pick to prove the refusal sends no new
        // search.
        int sentBefore = requests("app/appapproval/myApprovalList");
        pickDate(search.findViewById(R.id.et_start_date), "2024-05-01");
        assertEquals("请选择开始日期小于结束日期", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the refused start date is cleared from its field rather than kept.
        assertEquals("", ((EditText) search.findViewById(R.id.et_start_date)).getText().toString());
        assertEquals(sentBefore, requests("app/appapproval/myApprovalList"));
    }

    // MMS2: a lead's nurture approval shows the lead, takes the applicant as gardener and its authorised department and posts;
    // a wrong mobile is refused; the backbone is saved (gardener, posts) and the node approved (PUT); its progress lists it
    @Test
    public void leadNurtureApprovalSavesGardenerAndPostsThenApproves() throws Exception {
        // Applicant code 1002 matches the username cell's oriValue below, so looking up that code
        // fills in this user's name and mobile.
        user("1002", "李四", "13800138000");
        // A second user, so that finding 1002 shows the lookup filters by code rather than taking
        // the first user.
        user("1003", "王五", "13900139000");
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", 601);
        // lineTableKey lists the form's tabs, and each tab key names a list of rows of cells in
        // the same document.
        doc.put("lineTableKey", Arrays.asList(tab("leadBackBoneTab", "线索信息")));
        // The id cell is hidden ("1") but carries backbone id 77, which later comes back as
        // backboneid; the username cell's oriValue 1002 is the code sent to cbo/user/list.
        doc.put("leadBackBoneTab", Arrays.asList(Arrays.asList(cell("id", "ID", "77", 77, "1"), cell("leadname", "线索名称：", "智能电表改造", "智能电表改造", ""),
                cell("username", "申请人：", "李四[1002]", "1002", ""))));
        // Two departments exist, but the posts below belong only to D01.
        doc.put("deptlist", Arrays.asList(code("D01", "华北营销部"), code("D02", "华东营销部")));
        // Both posts hang off D01 through fcode, each with its own weight string.
        doc.put("postnamelist", Arrays.asList(post("P01", "客户经理", "D01", "2"), post("P02", "营销总监", "D01", "1")));
        // An existing authorisation of department D01 with post P01, expected to show as the post
        // name and to be sent back unchanged in ourPostAuthorizationList.
        Map<String, Object> auth = new HashMap<>();
        auth.put("id", 88);
        auth.put("dept_authorization_code", "D01");
        auth.put("post_code", "P01");
        auth.put("ltc_type", "lead");
        auth.put("backbone_id", 77);
        doc.put("leadourpostauthorizationlist", Arrays.asList(auth));
        server.seed("ltc/leadbackbone", doc);
        // A history row for source 601, so the progress screen has exactly one line before
        // approval and two after it.
        Map<String, Object> submitted = new HashMap<>();
        submitted.put("sourceid", 601);
        submitted.put("state", 2);
        submitted.put("extendfield2", "提交申请");
        server.seed("history", submitted);
        // The seeded approval row gets the lead's sourceid and the load and approval actions this
        // approval screen calls.
        Map<String, Object> row = approval("LtcLeadBackbone", "线索培育", "nurtureUpdatePage", 1);
        row.put("sourceid", 601);
        row.put("mobiledataaction", "ltc/leadbackbone/loadMobilePageInfo");
        row.put("approvalaction", "/ltc/leadbackbone/approval");
        // A second pending row, so after approving the first one the list must still show exactly
        // one row, this one.
        approval("LtcChanceBackbone", "商机培育", "nurtureChanceUpdatePage", 1);
        Activity list = open(mmsMenu("msp:indexMmsApproval=我的待办"), "我的待办");
        Activity approve = openRow(list, "线索培育");
        assertTrue(approve instanceof MmsApproveActivity);
        // The lead name appears only after loadMobilePageInfo has answered, so later fields are
        // read after this wait.
        await(() -> findText(approve.getWindow().getDecorView(), "智能电表改造"));
        assertEquals("601", lastRequest("ltc/leadbackbone/loadMobilePageInfo").get("id"));
        EditText mobile = approve.findViewById(R.id.nurture_update_mobile);
        // The mobile is filled asynchronously from the user lookup, so it is awaited rather than
        // read at once.
        await(() -> "13800138000".equals(mobile.getText().toString()));
        assertEquals("李四", ((EditText) approve.findViewById(R.id.nurture_update_click)).getText().toString());
        assertEquals("1002", lastRequest("cbo/user/list").get("qry_code"));
        // The post field exists only once the authorisation section is built, so await returns the
        // view when it first appears.
        EditText posts = await(() -> (EditText) approve.findViewById(R.id.item_mms_dept));
        await(() -> "客户经理".equals(posts.getText().toString()));
        // The title menu item opens the approval progress screen for the same document.
        shadowOf(approve).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        assertTrue(progress instanceof MmsApprovalProgressActivity);
        RecyclerView lines = progress.findViewById(R.id.recycleView_approval);
        // One progress line, the seeded submission, once the adapter is set.
        await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);

        // Five digits must fail the mobile check before any request goes out.
        mobile.setText("12345");
        click(approve.findViewById(R.id.approve_btn));
        assertEquals("手机号码格式错误", dialogMessage());
        // No save request was recorded, so the refusal happened before the backbone save.
        assertEquals(null, lastRequest("ltc/leadbackbone/doApprovalSave"));
        mobile.setText("13800138000");
        ((EditText) approve.findViewById(R.id.approve_opition_ET)).setText("同意培育");
        click(approve.findViewById(R.id.approve_btn));
        // A successful approval finishes the screen and reports RESULT_OK to the list.
        await(approve::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());
        Map<String, Object> saved = lastRequest("ltc/leadbackbone/doApprovalSave");
        assertEquals("1002", saved.get("gardenercode"));
        assertEquals("13800138000", saved.get("gardenertel"));
        // backboneid is the hidden id cell's value 77, sent as the string "77".
        assertEquals("77", saved.get("backboneid"));
        // The authorisation list is sent as list items keeping department and post codes.
        Map<String, Object> granted = ((List<Map<String, Object>>) saved.get("ourPostAuthorizationList")).get(0);
        assertEquals("D01", granted.get("dept_authorization_code"));
        assertEquals("P01", granted.get("post_code"));
        Map<String, Object> decided = lastRequest("ltc/leadbackbone/approval");
        assertEquals("同意培育", decided.get("approvalopinion"));
        // approvaltype "0" is the value this approve button sends.
        assertEquals("0", decided.get("approvaltype"));
        // The approval must be a PUT; any recorded request with that method and path suffix
        // satisfies this.
        assertTrue(server.requests().stream().anyMatch(r -> "PUT".equals(r.get("method")) && r.get("path").toString().endsWith("ltc/leadbackbone/approval")));
        // The first seeded approval row is the approved one, and its state is now 2.
        assertEquals("2", String.valueOf(server.rows(APPROVALS).get(0).get("state")));
        // The approval added a second history row for the document.
        assertEquals(2, server.rows("history").size());
        // Returning to the list reloads it, so only the untouched pending row remains.
        returnTo(approve, list);
        assertEquals("商机培育", rows(list.findViewById(R.id.base_rv_list), 1).get(0).get("dispdoctype"));
    }
    // MMS2 rules: a handled document opens read-only with its opinion (one-table form when extendfield9 is 1); a pending
    // nurture without a gardener, or whose authorised department has no posts, is refused with the code's message, nothing saved
    @Test
    public void approvalScreenReadOnlyWhenHandledAndGardenerAndPostsRequired() throws Exception {
        // The applicant user is seeded so the pending nurture's mobile is filled and its gardener
        // is present at first.
        user("1002", "李四", "13800138000");
        Map<String, Object> shown = new HashMap<>();
        shown.put("id", 611);
        shown.put("lineTableKey", Arrays.asList(tab("mainTableList", "基本信息")));
        shown.put("mainTableList", Arrays.asList(Arrays.asList(cell("leadname", "线索名称：", "配网自动化", "配网自动化", ""))));
        // Document 611 is served from ltc/lead, the path the handled row's mobiledataaction points
        // to.
        server.seed("ltc/lead", shown);
        Map<String, Object> handled = approval("LtcLead", "线索查看", "leadView", 2);
        handled.put("sourceid", 611);
        // extendfield9 "1" selects the one-table form for this handled document.
        handled.put("extendfield9", "1");
        // The opinion must show on the read-only screen with its label in front.
        handled.put("approvalopinion", "已核实");
        handled.put("mobiledataaction", "ltc/lead/loadMobilePageInfo");
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", 612);
        doc.put("lineTableKey", Arrays.asList(tab("leadBackBoneTab", "线索信息")));
        doc.put("leadBackBoneTab", Arrays.asList(Arrays.asList(cell("id", "ID", "78", 78, "1"), cell("username", "申请人：", "李四[1002]", "1002", ""))));
        doc.put("deptlist", Arrays.asList(code("D01", "华北营销部"), code("D02", "华东营销部")));
        // Only D01 has a post in this document.
        doc.put("postnamelist", Arrays.asList(post("P01", "客户经理", "D01", "1")));
        Map<String, Object> auth = new HashMap<>();
        auth.put("id", 89);
        // The authorisation names D02 with an empty post, and D02 has no posts, which must block
        // the approval.
        auth.put("dept_authorization_code", "D02");
        auth.put("post_code", "");
        doc.put("leadourpostauthorizationlist", Arrays.asList(auth));
        server.seed("ltc/leadbackbone", doc);
        Map<String, Object> pending = approval("LtcLeadBackbone", "线索培育", "nurtureUpdatePage", 1);
        pending.put("sourceid", 612);
        pending.put("mobiledataaction", "ltc/leadbackbone/loadMobilePageInfo");
        pending.put("approvalaction", "/ltc/leadbackbone/approval");
        Activity mms = mmsMenu("msp:indexMmsApproval=我的待办", "msp:indexMmsApprovalHistory=已办理");

        // The handled list opens this document read-only.
        Activity read = openRow(open(mms, "已办理"), "线索查看");
        await(() -> findText(read.getWindow().getDecorView(), "配网自动化"));
        // No approve button exists at all in the read-only layout.
        assertEquals(null, read.findViewById(R.id.approve_btn));
        assertEquals("审批意见：已核实", ((android.widget.TextView) read.findViewById(R.id.tv_approval_opinion)).getText().toString());

        Activity approve = openRow(open(mms, "我的待办"), "线索培育");
        EditText mobile = approve.findViewById(R.id.nurture_update_mobile);
        await(() -> "13800138000".equals(mobile.getText().toString()));
        // Waiting for the post field means the authorisation section has been built before the
        // checks below run.
        await(() -> approve.findViewById(R.id.item_mms_dept));
        EditText gardener = approve.findViewById(R.id.nurture_update_click);
        // Clearing the gardener name must block approval even though the mobile is still valid.
        gardener.setText("");
        click(approve.findViewById(R.id.approve_btn));
        assertEquals("请选择园丁", dialogMessage());
        // With the gardener restored, the next check reached is the missing post of D02.
        gardener.setText("李四");
        click(approve.findViewById(R.id.approve_btn));
        assertEquals("请完善授权部门以及岗位信息", dialogMessage());
        // Neither the backbone save nor the node approval went out for either refusal.
        assertEquals(null, lastRequest("ltc/leadbackbone/doApprovalSave"));
        assertEquals(null, lastRequest("ltc/leadbackbone/approval"));
        // The button stays enabled after a refusal, so the user can correct the form and retry.
        assertTrue(approve.findViewById(R.id.approve_btn).isEnabled());
    }

    // MMS3: other approvals open where their source type routes them: lead and ITR pages on the H5 address, a contract
    // in the marketing web host, MPM and SD documents in their own approval screens; a page's approval refreshes the list
    @Test
    public void otherApprovalsOpenWhereTheirSourceTypeRoutesThem() throws Exception {
        // Five pending rows, each routed by its sourcetype and, for some, by its mobiledataaction.
        Map<String, Object> lead = approval("LtcMlmoWfForm", "线索新建", "LeadCreat", 1);
        Map<String, Object> itr = approval("ItrTechService", "技术服务", "itrServiceForm", 1);
        Map<String, Object> contract = approval("LtcContractWfForm", "合同审批", "ltcMceContract", 1);
        // The contract's action starts with a slash; the URL check below expects no doubled slash
        // after baseUrl.
        contract.put("mobiledataaction", "/ltc/mce/approval/contract");
        Map<String, Object> mpm = approval("MpmProjectRisk", "项目风险", "projectRiskPersonFeedback", 1);
        mpm.put("mobiledataaction", "mpm/projectRisk/loadMobilePageInfo");
        Map<String, Object> sd = approval("SdProjectRisk", "收售风险", "projectRiskPersonFeedback", 1);
        sd.put("mobiledataaction", "sd/projectRisk/loadMobilePageInfo");
        Activity list = open(mmsMenu("msp:indexMmsApproval=我的待办"), "我的待办");
        // All five rows must be listed before any of them is opened.
        rows(list.findViewById(R.id.base_rv_list), 5);

        Activity page = openRow(list, "线索新建");
        assertTrue(page instanceof H5WebViewActivity);
        // The lead URL carries id, sourceid and needApprove=true but no mobileform parameter.
        assertEquals(server.baseUrl() + "ltc/approval/lead?id=" + lead.get("id") + "&sourceid=" + lead.get("sourceid") + "&needApprove=true", loadedUrl(page));
        // The list load count before the bridge call, to prove the call causes a reload.
        int loads = requests("app/appapproval/myApprovalList");
        // The bridge call carries a callback stub; this method closes the page and asks the list
        // to refresh.
        callBridge(page, "app.approvalLeavePageAndRefresh", "{\"data\":{},\"_dscbstub\":\"cb\"}");
        returnTo(page, list);
        // The page closes with RESULT_OK, which the list reacts to by reloading.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        await(() -> requests("app/appapproval/myApprovalList") > loads);

        // Unlike the lead URL, the ITR URL includes the row's mobileform before needApprove.
        assertEquals(server.baseUrl() + "itr/approval/form?id=" + itr.get("id") + "&sourceid=" + itr.get("sourceid")
                + "&mobileform=itrServiceForm&needApprove=true", loadedUrl(openRow(list, "技术服务")));
        Activity host = openRow(list, "合同审批");
        assertTrue(host instanceof MmsWebViewActivity);
        assertEquals(server.baseUrl() + "ltc/mce/approval/contract?id=" + contract.get("id") + "&sourceid=" + contract.get("sourceid")
                + "&mobileform=ltcMceContract&needApprove=true", loadedUrl(host));
        assertTrue(openRow(list, "项目风险") instanceof MpmApproveActivity);
        // The approval screen loads its document with the row's sourceid sent as the id string.
        assertEquals(String.valueOf(mpm.get("sourceid")), await(() -> lastRequest("mpm/projectRisk/loadMobilePageInfo")).get("id"));
        assertTrue(openRow(list, "收售风险") instanceof SDApproveActivity);
        assertEquals(String.valueOf(sd.get("sourceid")), await(() -> lastRequest("sd/projectRisk/loadMobilePageInfo")).get("id"));
    }

    // MMS3 rule: an SD approval's 关联任务信息 asks the tasks of its backbone spot (sent as code) and lists them in a dialog
    @Test
    public void sdApprovalShowsTheTasksOfItsBackboneSpot() throws Exception {
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", 621);
        doc.put("lineTableKey", Arrays.asList(tab("mainTableList", "基本信息")));
        // The cell shows the spot's text but keeps SP71 as oriValue, which is the code sent when
        // it is tapped.
        doc.put("mainTableList", Arrays.asList(Arrays.asList(cell("backbonespotid", "关联任务信息：", "台区改造里程碑", "SP71", ""))));
        server.seed("server/sd/projectRisk", doc);
        // Three tasks, two on SP71 and one on SP72, so the dialog proves the query filters by spot
        // code.
        server.seed("server/sd/projectTask", row("taskname", "设备到货", "backbonespotid", "SP71"));
        server.seed("server/sd/projectTask", row("taskname", "安装调试", "backbonespotid", "SP71"));
        server.seed("server/sd/projectTask", row("taskname", "竣工验收", "backbonespotid", "SP72"));
        Map<String, Object> sd = approval("SdProjectRisk", "收售风险", "projectRiskPersonFeedback", 1);
        sd.put("sourceid", 621);
        sd.put("mobiledataaction", "sd/projectRisk/loadMobilePageInfo");
        Activity approve = openRow(open(mmsMenu("msp:indexMmsApproval=我的待办"), "我的待办"), "收售风险");
        await(() -> findText(approve.getWindow().getDecorView(), "台区改造里程碑"));
        tap(approve, "台区改造里程碑");
        // Tapping the cell sends its oriValue as code, not the shown text.
        assertEquals("SP71", await(() -> lastRequest("sd/projectTask/queryTaskInfo")).get("code"));
        // The task dialog is the one holding the swiperecycle_product list.
        View shown = dialogWith(R.id.swiperecycle_product).getWindow().getDecorView();
        await(() -> findText(shown, "里程碑任务信息") != null && findText(shown, "设备到货") != null && findText(shown, "安装调试") != null);
        // The SP72 task must be absent from the dialog.
        assertEquals(null, findText(shown, "竣工验收"));
    }

    // MMS4: the LTC boards and the lead, opportunity, contact-approval and vague-lead managers open their H5 pages; a page
    // gets the login's token from the bridge
    @Test
    public void ltcBoardsAndManagersOpenTheirPages() throws Exception {
        // Seven LTC entries are granted on the menu screen, each opening its own H5 page.
        Activity mms = mmsMenu("msp:indexMmsLtcTaskCard=任务看板", "msp:indexMmsLtcRankingBoard=排行看板", "msp:indexMmsLtcMapBoard=地图看板",
                "msp:indexMmsLtcThreadManager=线索管理", "msp:indexMmsLtcChanceManager=商机管理", "msp:indexMmsLtcContactApproval=报批管理",
                "msp:indexMmsLtcVagueLeadManger=模糊线索");
        // Each pair is a menu title and the path its page must load under baseUrl; the order
        // differs from the grants.
        String[][] pages = {{"排行看板", "ltc/board/ranking"}, {"任务看板", "ltc/board/task"}, {"地图看板", "ltc/board/mapBoard"},
                {"线索管理", "ltc/lead/leadManage"}, {"商机管理", "ltc/chance/index"}, {"报批管理", "ltc/mce/approval/testList"},
                {"模糊线索", "ltc/vagueLead/index"}};
        // web keeps the last opened page so the token bridge can be called on it after the loop.
        Activity web = null;
        for (String[] p : pages) {
            web = open(mms, p[0]);
            assertTrue(p[0], web instanceof H5WebViewActivity);
            assertEquals(server.baseUrl() + p[1], loadedUrl(web));
        }
        // The bridge answers a JSON object whose data field is the bare token.
        String token = new JSONObject(callBridge(web, "app.jsGetToken", "{}")).getString("data");
        // The stored MEETAuthorization header must equal "Bearer " plus that token.
        assertEquals(BookSpUtils.get("MEETAuthorization", ""), "Bearer " + token);
        assertFalse(token.isEmpty());
    }

    // MMS5: customer management and relationship push list their granted entries, each opening its H5 page; the Function
    // tab's LTC entry lists its own, and its application history lists the applications
    @Test
    public void customersAndRelationPushOpenTheirPages() throws Exception {
        // Grants cover the customer, push and LTC entries, so each sub-menu must list only its own
        // granted entries.
        server.addUser("1001", "secret", "张三", "msp:indexMms=营销管理", "msp:indexMcrCustomerManage=客户管理", "msp:indexMcrRelationPush=关系推送",
                "msp:indexMcrCorporateCustomer=企业客户", "msp:IndexMcrCorporateCustomerQuery=企业客户查询",
                "msp:indexMcrInterProvincialTransfer=跨省转移", "msp:indexMcrMineTarget=我的推送目标", "msp:indexMcrTargetQuery=推送目标查询",
                "msp:indexMmsLtc=营销战役", "msp:indexMmsLeadCreate=线索创建", "msp:indexMmsLtcApplyHistory=申请历史");
        Activity main = signIn("1001", "secret");
        Activity mms = open(main, "营销管理");
        Activity customers = open(mms, "客户管理");
        // The customer screen lists exactly its three entries in this order.
        await(() -> texts(customers.findViewById(R.id.base_rv_list), R.id.tv_title).equals(Arrays.asList("企业客户", "企业客户查询", "跨省转移")));
        assertEquals(server.baseUrl() + "mcr/customer/enterpriseCustomer/myCustomer/myCustomerList", loadedUrl(open(customers, "企业客户")));
        assertEquals(server.baseUrl() + "mcr/customer/enterpriseCustomer/customerSearch/customerSearchList", loadedUrl(open(customers, "企业客户查询")));
        assertEquals(server.baseUrl() + "mcr/customer/personalCustomer/interprovincialTransfer/add", loadedUrl(open(customers, "跨省转移")));
        Activity push = open(mms, "关系推送");
        await(() -> texts(push.findViewById(R.id.base_rv_list), R.id.tv_title).equals(Arrays.asList("我的推送目标", "推送目标查询")));
        // The two push entries share one page and differ only in the type query parameter.
        assertEquals(server.baseUrl() + "mcr/customerRelationPush/pushTarget/list?type=my", loadedUrl(open(push, "我的推送目标")));
        assertEquals(server.baseUrl() + "mcr/customerRelationPush/pushTarget/list?type=search", loadedUrl(open(push, "推送目标查询")));

        // Two application rows; the second seeded gets the higher id and must be listed first.
        server.seed("ltc/mlmowform", row("latestphase", "线索新建", "dispstate", "审批中", "username", "李四", "usercode", "1002", "docdate", "2024-05-06 09:00:00"));
        server.seed("ltc/mlmowform", row("latestphase", "商机新建", "dispstate", "已通过", "username", "王五", "usercode", "1003", "docdate", "2024-05-07 09:00:00"));
        // The LTC entry is reached from the Function tab, not from the marketing menu.
        tap(main, "功能中心");
        Activity ltc = open(main, "营销战役");
        await(() -> texts(ltc.findViewById(R.id.base_rv_list), R.id.tv_title).equals(Arrays.asList("线索创建", "申请历史")));
        Activity history = open(ltc, "申请历史");
        rows(history.findViewById(R.id.base_rv_list), 2);
        assertEquals(Arrays.asList("商机新建", "线索新建"), texts(history.findViewById(R.id.base_rv_list), R.id.tv_disp_doc_type)); // newest (highest id) first
        // The history list is sorted by sidx "id".
        assertEquals("id", lastRequest("ltc/mlmowform/list").get("sidx"));
    }

    // MMS6: MCR execution (the Function tab's marketing grid: the menu screen's customer section does not offer it) opens
    // its instruction list in the MCR host, whose bridge answers the user's gift/ticket type
    @Test
    public void mcrInstructionsOpenAndTheBridgeAnswersTheUserType() throws Exception {
        // Both use types are offered for this user, which makes the bridge answer "3" below.
        server.extra("toa/toaMobilePresentUse_loadJson", "usetypeList", Arrays.asList(code("1", "礼品"), code("2", "票务")));
        server.addUser("1001", "secret", "张三", "msp:indexMms=营销管理", "msp:indexMcrInstruction=执行情况");
        Activity main = signIn("1001", "secret");
        tap(main, "功能中心");
        Activity web = open(main, "执行情况");
        assertTrue(web instanceof McrH5WebViewActivity);
        // The MCR host loads the instruction list page under baseUrl.
        assertEquals(server.baseUrl() + "mcr/customerInstruction/list/list", loadedUrl(web));
        callBridge(web, "app.mcr.getUserType", "{\"data\":{},\"_dscbstub\":\"cb\"}");
        // The answer arrives as script calling the stubbed callback, so the web view's last
        // evaluated script is polled.
        await(() -> String.valueOf(shadowOf(pageView(web.getWindow().getDecorView())).getLastEvaluatedJavascript()).contains("window['cb'](\"3\")"));
    }

    // MMS6: a user with neither use type gets an empty answer from the bridge, so the page does not wait for one
    @Test
    public void mcrBridgeAnswersAUserWithoutAUseType() throws Exception {
        // No usetypeList is seeded here, unlike the previous test.
        server.addUser("1001", "secret", "张三", "msp:indexMms=营销管理", "msp:indexMcrInstruction=执行情况");
        Activity main = signIn("1001", "secret");
        tap(main, "功能中心");
        Activity web = open(main, "执行情况");
        callBridge(web, "app.mcr.getUserType", "{\"data\":{},\"_dscbstub\":\"cb\"}");
        // The callback still runs, with an empty string, so the page does not wait for an answer.
        await(() -> String.valueOf(shadowOf(pageView(web.getWindow().getDecorView())).getLastEvaluatedJavascript()).contains("window['cb'](\"\")"));
    }

    // MMS7: the ITR service entries open their H5 pages
    @Test
    public void itrServicePagesOpen() throws Exception {
        // Five ITR entries under the ITR grant, each checked against its page path.
        Activity mms = mmsMenu("msp:indexMmsItr=问题到解决", "msp:indexMmsItrTechService=技术服务单", "msp:indexMmsItrGenProblem=普通问题单",
                "msp:indexMmsItrMyTask=我的任务", "msp:indexMmsItrProblemUpgrade=问题升级", "msp:indexMmsItrUnTechService=非技术服务单");
        String[][] pages = {{"技术服务单", "itr/service/list"}, {"普通问题单", "itr/problem/list"}, {"我的任务", "itr/task/listmine"},
                {"问题升级", "itr/problemUpgrade/list"}, {"非技术服务单", "itr/serviceUntechical/list"}};
        // Each entry opens from the same menu screen and must load its own path.
        for (String[] p : pages) assertEquals(server.baseUrl() + p[1], loadedUrl(open(mms, p[0])));
    }

    // MMS8: bid applications: the history lists them, its search sends the document number with no state or product line
    // unless picked (a future date is refused), and a row opens its record page
    @Test
    public void bidApplicationsHistorySearchAndDetail() throws Exception {
        // Code lists for the search dialog's state and product line pickers.
        server.extra("server/ltc/bidApply", "stateList", Arrays.asList(code("1", "已提交"), code("2", "已中标")));
        server.extra("server/ltc/bidApply", "product_lineList", Arrays.asList(code("01", "智能电表"), code("02", "配网设备")));
        bid("TB2024001", "投标评审");
        Map<String, Object> second = bid("TB2024002", "标书制作");
        // The second bid differs in state and product line, which the search must not send unless
        // picked.
        second.put("state", 2);
        second.put("product_line", "02");
        Activity mms = mmsMenu("msp:indexMmsLtcThreadManager=线索管理", "msp:indexMmsBid=投标管理");
        Activity bids = open(mms, "投标管理");
        // Both bids are listed before searching, with pageSize "20".
        rows(bids.findViewById(R.id.base_rv_list), 2);
        assertEquals("20", lastRequest("ltc/bidApply/list").get("pageSize"));
        bids.findViewById(R.id.et_search_info).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // The first day of next year is always in the future, so the pick must be refused and
        // cleared.
        pickDate(search.findViewById(R.id.et_end_date), (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-01-01");
        assertEquals("选择日期请不要超过当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) search.findViewById(R.id.et_end_date)).getText().toString());
        ((EditText) search.findViewById(R.id.et_receipts_code)).setText("TB2024002");
        tapIn(search, bids.getString(R.string.ok));
        assertEquals("标书制作", rows(bids.findViewById(R.id.base_rv_list), 1).get(0).get("latestphase"));
        assertEquals("TB2024002", lastRequest("ltc/bidApply/list").get("qry_docno"));
        // Unpicked state and product line are sent as empty strings, not left out.
        assertEquals("", lastRequest("ltc/bidApply/list").get("qry_state"));
        assertEquals("", lastRequest("ltc/bidApply/list").get("qry_product_line"));
        Activity record = openRow(bids, "标书制作");
        assertTrue(record instanceof MmsWebViewActivity);
        // A record opens with its own id as both id and sourceid, mobileform=-1 and
        // needApprove=false.
        assertEquals(server.baseUrl() + "mms/bid/bidApply/editSearch?id=" + second.get("id") + "&sourceid=" + second.get("id")
                + "&mobileform=-1&needApprove=false", loadedUrl(record));
    }

    // MMS9: the Function tab's marketing grid opens the MPM and SD project platforms, which load their dashboards
    @Test
    public void functionTabOpensTheProjectPlatforms() throws Exception {
        // Only the two project grants besides the platform one, so the Function tab shows the
        // marketing grid.
        server.addUser("1001", "secret", "张三", "msp:indexMms=营销管理", "msp:indexMmsLtcMpmManager=商机项目", "msp:indexMmsLtcSdManager=收售项目");
        Activity main = signIn("1001", "secret");
        tap(main, "功能中心");
        // The marketing heading becomes visible once the tab has built its grid.
        await(() -> main.findViewById(R.id.func_mms).isShown()); // the granted module's heading, not the meeting one's
        assertFalse(main.findViewById(R.id.func_meet).isShown());
        assertTrue(open(main, "商机项目") instanceof IndexMpmMenuActivity);
        // Each platform screen is checked by its dashboard request rather than by its content.
        await(() -> lastRequest("mpm/mobile/pieDataInfo"));
        assertTrue(open(main, "收售项目") instanceof IndexSDMenuActivity);
        await(() -> lastRequest("sd/mobile/pieDataInfo"));
    }

    // SD task feedback: a lone "." typed as the delivered amount and a history line of a task of quantity 0
    // are shown, not a crash
    @Test
    public void sdTaskTakesALonePointAndListsAZeroQuantityFeedback() throws Exception {
        // Task state codes for the report screen.
        server.extra("server/sd/projectTask", "taskstateList", Arrays.asList(code("0", "未反馈"), code("1", "未完成")));
        // The shared form is copied into a new map so the changes below stay local to this test.
        Map<String, Object> t = new HashMap<>(ProjectTest.form("任务名称：", "电表到货"));
        // Task quantity 0 is the case the history line must survive.
        t.put("mainTableList", Arrays.asList(Arrays.asList(ProjectTest.col("dispproductline", "产品线：", "智能电表"),
                ProjectTest.col("amount", "任务数量：", "0"), ProjectTest.col("fund", "任务金额：", "1000"))));
        t.put("taskname", "电表到货");
        t.put("taskstate", "1");
        t.put("responsiblecode", "1001");
        t.put("state", 9);
        server.seed("server/sd/projectTask", t);
        // A feedback row linked by taskid, shown in the task's history.
        server.seed("server/sd/projectTaskFeedback", row("taskid", t.get("id"), "taskfeedbackdetail", "到货五台", "amount", "0", "newamount", "5", "state", 1));
        Activity tasks = open(open(mmsMenu("msp:indexMmsLtcThreadManager=线索管理", "msp:indexMmsLtcSdManager=收售项目", "mpm:indexSDTask=收售任务"), "收售项目"), "收售任务");
        Activity report = ProjectTest.openRow(tasks, "电表到货");
        await(() -> findText(report.getWindow().getDecorView(), "智能电表"));
        ((EditText) report.findViewById(R.id.sd_task_newfund)).setText(".");
        assertEquals("0.0", ((EditText) report.findViewById(R.id.mpm_task_process_et)).getText().toString());
        // The title menu item opens the feedback history of this task.
        shadowOf(report).clickMenuItem(R.id.menu_item_common_title);
        Activity history = await(AppTestBase::next);
        await(() -> ProjectTest.listData(history).size() == 1);
        // The single history line holds the feedback text.
        assertTrue(texts(history.findViewById(R.id.base_rv_list), 0).contains("到货五台"));
    }

    // SD query's search: a level filter chosen once is not sent again once the search is reopened and confirmed blank
    @Test
    public void sdQueryDropsTheLevelFilterWhenTheReopenedSearchIsBlank() throws Exception {
        // Level codes A and B for the search dialog's level picker.
        server.extra("server/sd/project", "projectlevelList", Arrays.asList(code("A", "一级项目"), code("B", "二级项目")));
        Activity query = open(open(mmsMenu("msp:indexMmsLtcThreadManager=线索管理", "msp:indexMmsLtcSdManager=收售项目", "mpm:indexSDSearch=收售查询"), "收售项目"), "收售查询");
        await(() -> lastRequest("sd/project/dataCodeList"));
        // Idling lets the code list answer settle before the search dialog is opened.
        shadowOf(Looper.getMainLooper()).idle();
        click(query.findViewById(R.id.et_search_info));
        Dialog search = ShadowDialog.getLatestDialog();
        click(search.findViewById(R.id.et_level));
        android.support.v7.app.AlertDialog levels = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first item selects code A, confirmed with the positive button.
        levels.getListView().performItemClick(levels.getListView().getChildAt(0), 0, 0);
        click(levels.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        tapIn(search, "确定");
        // The first search sends query_projectlevel "A".
        await(() -> "A".equals(lastRequest("sd/mobile/projectListForMobile").get("query_projectlevel")));
        // Request count before the blank search, so the next await sees a new request.
        int sent = requests("sd/mobile/projectListForMobile");
        click(query.findViewById(R.id.et_search_info));
        // The reopened search is confirmed without picking a level.
        tapIn(ShadowDialog.getLatestDialog(), "确定");
        await(() -> requests("sd/mobile/projectListForMobile") > sent);
        // The level key is absent, not sent empty or as A again.
        assertFalse(lastRequest("sd/mobile/projectListForMobile").containsKey("query_projectlevel"));
    }

    // SD approval: a decision invitation approved with a changed project level updates the level, then approves
    @Test
    public void sdInvitationWithAChangedLevelUpdatesTheLevelThenApproves() throws Exception {
        // Codes 1 and 2 map to the shown levels A and B.
        server.extra("server/sd/project", "projectlevelList", Arrays.asList(code("1", "A"), code("2", "B")));
        Map<String, Object> doc = new HashMap<>(ProjectTest.form("项目名称：", "台区改造交付"));
        // The project currently shows level A.
        doc.put("mainTableList", Arrays.asList(Arrays.asList(ProjectTest.col("projectname", "项目名称：", "台区改造交付"), ProjectTest.col("dispprojectlevel", "项目级别：", "A"))));
        Object id = server.seed("server/sd/project", doc).get("id");
        // An invitation row with a relative approvalaction; its mobileform selects the level
        // spinner.
        server.seed("server/sd/project/sdMobileDocType", row("state", 1, "sourceid", id, "sourcetype", "SDProject", "mobileform", "headerInvitation",
                "mobiledataaction", "sd/project/loadMobilePageInfo", "approvalaction", "../sd/project/approval.json", "dispdoctype", "总经理直谈",
                "username", "李四", "usercode", "1002", "docdate", "2024-05-06 09:00:00"));
        Activity pending = open(open(mmsMenu("msp:indexMmsLtcThreadManager=线索管理", "msp:indexMmsLtcSdManager=收售项目", "mpm:indexSDApproval=收售审批"), "收售项目"), "收售审批");
        Activity approve = ProjectTest.openRow(pending, "总经理直谈");
        await(() -> findText(approve.getWindow().getDecorView(), "台区改造交付"));
        android.widget.Spinner level = approve.findViewById(R.id.mpm_projectlevel_type_spinner);
        // The spinner holds both levels once the code list has loaded.
        await(() -> level.getAdapter() != null && level.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is code "2", differing from the current level, which triggers the update.
        level.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(approve.findViewById(R.id.approve_btn));
        await(approve::isFinishing);
        // The level update is sent first, with the project's id and the new code.
        Map<String, Object> sent = lastRequest("sd/project/updateProjectPartFields");
        assertEquals("2", sent.get("projectlevel"));
        assertEquals(String.valueOf(id), sent.get("id"));
        // The approval request is sent exactly once after the update.
        assertEquals(1, requests("sd/project/approval"));
    }

    // ---- helpers

    /** How many requests went to a path ending in this one. */
    private int requests(String path) {
        // Counts by suffix, so a shorter path also counts longer paths ending with it.
        int n = 0;
        // String.valueOf turns a missing path into "null", which matches no real suffix.
        for (Map<String, Object> r : server.requests()) if (String.valueOf(r.get("path")).endsWith(path)) n++;
        return n;
    }

    /** Scrolls the list to the row that holds this value, taps it and returns the screen it opened. */
    private static Activity openRow(Activity list, String value) throws Exception {
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // The lambda returns the first row index whose map holds the value anywhere, or null so
        // await keeps polling.
        int pos = await(() -> {
            List<Map> rows = listRows(list.getWindow().getDecorView());
            // containsValue matches any field, so a value shared by two rows opens the first one.
            for (int i = 0; i < rows.size(); i++) if (rows.get(i).containsValue(value)) return i;
            return null;
        });
        // Scrolling then idling lets the layout manager lay out a view for pos before it is looked
        // up.
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewByPosition may still be null right after scrolling, so it is awaited before the
        // click.
        click(await(() -> rv.getLayoutManager().findViewByPosition(pos)));
        // The result is the next activity started, the screen the row opened.
        return await(AppTestBase::next);
    }

    /** Taps the view showing this text in the dialog. */
    private static void tapIn(Dialog dialog, String text) throws Exception {
        // The text may sit on a child without a listener, so the walk below climbs to the nearest
        // clickable ancestor.
        View v = await(() -> findText(dialog.getWindow().getDecorView(), text));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** A user of the MMS user list. */
    private void user(String code, String name, String mobile) {
        // code, name and mobile are the fields the lookup and the gardener fields read.
        Map<String, Object> u = new HashMap<>();
        u.put("code", code);
        u.put("name", name);
        u.put("mobile", mobile);
        server.seed("cbo/user", u);
    }

    /** A tab of the approval form. */
    private static Map<String, Object> tab(String key, String title) {
        // key names the tab's row list in the document; title is the tab label.
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        m.put("title", title);
        return m;
    }

    /** A cell of the approval form (extendfield10 "1": not shown). */
    private static Map<String, Object> cell(String key, String title, String value, Object oriValue, String hidden) {
        // value is shown, oriValue is what the screen sends or uses as a code.
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        m.put("disTitle", title);
        m.put("value", value);
        m.put("oriValue", oriValue);
        // extendfield3 is always an empty JSON object in these cells.
        m.put("extendfield3", "{}");
        m.put("extendfield10", hidden);
        return m;
    }

    /** A post of a department, with its weight. */
    private static Map<String, Object> post(String code, String name, String dept, String weight) {
        // A post is a code option extended with its department code as fcode and a weight.
        Map<String, Object> m = code(code, name);
        m.put("fcode", dept);
        m.put("weight", weight);
        return m;
    }

    /** A {code, name} option. */
    private static Map<String, Object> code(String code, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("name", name);
        return m;
    }

    /** A bid application of user 1002 at that phase. */
    private Map<String, Object> bid(String docno, String phase) {
        // Every bid starts at state 1 for user 1002; tests change fields on the returned row.
        Map<String, Object> row = new HashMap<>();
        row.put("docno", docno);
        row.put("latestphase", phase);
        row.put("dispstate", "已提交");
        row.put("state", 1);
        row.put("username", "李四");
        row.put("usercode", "1002");
        row.put("docdate", "2024-05-06 09:00:00");
        // The seeded row is returned so callers can read its id for the record URL.
        return server.seed("server/ltc/bidApply", row);
    }

    /** Signs in with the marketing platform on the home grid (and the given grants) and opens its menu. */
    private Activity mmsMenu(String... grants) throws Exception {
        // The platform grant always comes first, so the 营销管理 entry exists whatever else is
        // granted.
        List<String> g = new ArrayList<>(Arrays.asList("msp:indexMms=营销管理"));
        g.addAll(Arrays.asList(grants));
        // The same user 1001 with password secret is added each time, then signed in.
        server.addUser("1001", "secret", "张三", g.toArray(new String[0]));
        return open(signIn("1001", "secret"), "营销管理");
    }

    /** A marketing approval row of that source type and form, in that state (1 pending), from applicant 李四. */
    private Map<String, Object> approval(String sourcetype, String doctype, String mobileform, int state) {
        // Each row is pending or handled by state, with fixed applicant and department fields.
        Map<String, Object> row = new HashMap<>();
        row.put("state", state);
        // sourceid is 500 plus the rows already seeded, e.g. the first row gets 500, the second
        // 501, the third 502, unless the test overrides it.
        row.put("sourceid", 500 + server.rows(APPROVALS).size());
        row.put("sourcetype", sourcetype);
        row.put("mobileform", mobileform);
        row.put("dispdoctype", doctype);
        row.put("extendfield2", "部门经理审批");
        row.put("username", "李四");
        row.put("usercode", "1002");
        row.put("dispdeptcode", "销售部");
        row.put("docdate", "2024-05-06 09:00:00");
        return server.seed(APPROVALS, row);
    }
}
