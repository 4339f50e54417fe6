/*
 * Covers the terminology module: batch and single approval of term requests, keyword search with
 * paging, feedback on a term and the list of one's own feedback. Each test seeds server with
 * pending nodes, terms or feedback forms through the helpers at the end. termMenu then registers
 * user 1001 with the module grant plus the test's grants, signs in and opens the module menu. The
 * checks read screen texts through MeetTest.see and the requests and rows server holds afterwards.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.xiaojin20135.topsprosys.term.activity.TerMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The terminology module (indexTerm): jobs TM1-TM4 of jobs.md §3.13. */
public class TermTest extends AppTestBase {

    // TM1: pending term approvals are batch approved (a row that cannot be batch approved is refused, and nothing is sent
    // until a row is chosen); the handled list then shows the approved one
    @Test
    public void pendingTermApprovalsAreBatchApprovedAndThenHandled() throws Exception {
        // Only this row has isbatch 1; its sourceid is 900 plus the flag, so the two rows get 901
        // and 900.
        Map<String, Object> a = pending("术语变更申请", "李四", 1);
        pending("术语反馈", "王五", 0);
        Activity menu = termMenu("win:indexTermApproval=术语审批", "win:indexTermApprovalHistory=审批历史");
        Activity list = open(menu, "术语审批");
        MeetTest.see(list, "术语变更申请", "术语反馈");
        shadowOf(list).clickMenuItem(R.id.menu_item_common_title); // 批量审批
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the rows take their check boxes
        // Pressing approve before any row is checked gives the choose-at-least-one toast.
        MeetTest.press(list, R.id.message_check_approve);
        assertEquals("请至少选择一个单据", ShadowToast.getTextOfLatestToast());
        tapRow(list, 0); // newest first: 术语反馈
        assertEquals("此单据不可批量审批", ShadowToast.getTextOfLatestToast());
        // Checking the batchable row on its own sends nothing yet.
        tapRow(list, 1);
        assertNull(lastRequest("term/termEntryWfForm_batchApproval"));
        MeetTest.press(list, R.id.message_check_approve);
        android.app.Dialog d = dialogWith(R.id.approve_opition_ET);
        ((EditText) d.findViewById(R.id.approve_opition_ET)).setText("同意");
        click(d.findViewById(R.id.approve_btn));
        await(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = lastRequest("term/termEntryWfForm_batchApproval");
        // The request carries the ids as text, so it is parsed and compared numerically with the
        // seeded id.
        assertEquals(((Number) a.get("id")).doubleValue(), Double.parseDouble((String) sent.get("approvalNodeInstanceIds")), 0);
        assertEquals("1", sent.get("approvalType"));
        assertEquals("同意", sent.get("approvalOpinion"));
        // The approval moves the first seeded pending row to state 2 on server.
        assertEquals(2, ((Number) server.rows("term/termMobileList").get(0).get("state")).intValue());
        Activity handled = open(menu, "审批历史");
        MeetTest.see(handled, "术语变更申请");
        // The handled list holds only the approved row, not the unbatchable one.
        assertEquals(1, listRows(handled));
    }

    // TM2: a feedback request opens with the reader's feedback; without a reply it is refused with the code's message and
    // nothing is sent; then the term's definition is changed, saved with the reply, and the request is approved
    @Test
    public void feedbackRequestIsAnsweredWithAChangedTermAndApproved() throws Exception {
        // The business-type and catalog option lists are stored with the form path and fill the
        // form's two spinners.
        server.extra("term/termMobileEntryWfForm", "business_typelist", Arrays.asList(option("1", "新增术语"), option("2", "修改术语"), option("3", "不作修改")));
        server.extra("term/termMobileEntryWfForm", "termcataloglist", Arrays.asList(option("01", "电力术语"), option("02", "通信术语")));
        Map<String, Object> entry = term("集中器", "采集终端数据的设备", "01", "电力术语");
        entry.put("sortcode", 3);
        Map<String, Object> form = new HashMap<>();
        form.put("reader_feedback", "定义过于笼统");
        form.put("username", "王五");
        form.put("usercode", "1003");
        // The term being questioned travels inside the form as originalentry, with its sortcode
        // set.
        form.put("originalentry", entry);
        Object formId = server.seed("term/termMobileEntryWfForm", form).get("id");
        Map<String, Object> row = pending("术语反馈", "王五", 0);
        // The pending node is pointed at the seeded form, its page type and its load and approval
        // actions, so opening the row loads this form.
        row.put("sourceid", formId);
        row.put("mobileform", "feedBackPage");
        row.put("mobiledataaction", "term/termMobileEntryWfForm_loadPageInfo.action");
        row.put("approvalaction", "../term/termEntryWfForm_approval.action");
        Activity list = open(termMenu("win:indexTermApproval=术语审批"), "术语审批");
        Activity approval = openRow(list, 0);
        MeetTest.see(approval, "定义过于笼统");
        ((EditText) approval.findViewById(R.id.et_reason)).setText("定义需补充用途");
        // With a reason but no reply the approval is refused and saveData is never called.
        MeetTest.press(approval, R.id.approve_btn);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("term/termMobileEntryWfForm_saveData"));
        ((EditText) approval.findViewById(R.id.et_reader_apply)).setText("已修改定义");
        ((Spinner) approval.findViewById(R.id.spin_trial_conclusion)).setSelection(2); // 修改术语
        ((Spinner) approval.findViewById(R.id.spin_term_type)).setSelection(1); // 电力术语
        // Idling the main looper lets the spinner selections take effect before the definition is
        // edited.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) approval.findViewById(R.id.et_term_init)).setText("采集并转发终端数据的设备");
        MeetTest.press(approval, R.id.approve_btn);
        await(approval::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(approval).getResultCode());
        Map<String, Object> saved = lastRequest("term/termMobileEntryWfForm_saveData");
        assertEquals("2", saved.get("business_type"));
        assertEquals("01", saved.get("catelog"));
        assertEquals("已修改定义", saved.get("reader_feedback_reply"));
        // The new definition reaches the form row on server through saveData.
        assertEquals("采集并转发终端数据的设备", server.rows("term/termMobileEntryWfForm").get(0).get("definition"));
        // The approval goes to the pending node's id, sent as text and compared numerically.
        assertEquals(((Number) row.get("id")).doubleValue(), Double.parseDouble((String) lastRequest("term/termEntryWfForm_approval").get("nodeinsid")), 0);
        assertEquals(2, ((Number) server.rows("term/termMobileList").get(0).get("state")).intValue());
    }

    // TM3: the terminology base is searched by keyword; a term opens and feedback on it is refused while empty, then sent
    @Test
    public void termIsFoundByKeywordAndFeedbackIsSentOnIt() throws Exception {
        server.extra("term/termMobileEntry", "catalogList", Arrays.asList(option("01", "电力术语"), option("02", "通信术语")));
        Object id = term("集中器", "采集终端数据的设备", "01", "电力术语").get("id");
        term("电能表", "计量电能的仪表", "01", "电力术语");
        term("路由器", "转发数据包的设备", "02", "通信术语");
        Activity list = open(termMenu("win:indexTermSearch=术语查询"), "术语查询");
        MeetTest.see(list, "集中器");
        // All three seeded terms are listed before the search.
        await(() -> listRows(list) == 3);
        ((SearchView) list.findViewById(R.id.plan_search_view)).setQuery("集中", false);
        await(() -> listRows(list) == 1);
        assertEquals("集中", lastRequest("term/termMobileEntry_list").get("qry_keywords"));
        Activity term = openRow(list, 0);
        // Only the term named 集中器 gets an English name from term, so "Concentrator" proves the
        // right term opened.
        MeetTest.see(term, "集中器", "Concentrator", "采集终端数据的设备");
        shadowOf(term).clickMenuItem(R.id.menu_item_common_title); // 反馈
        Activity feedback = await(AppTestBase::next);
        shadowOf(feedback).clickMenuItem(R.id.menu_item_common_title); // 提交
        // An empty comment is refused and feedbackCommit is not sent.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("term/termMobileEntryWfForm_feedbackCommit"));
        ((EditText) feedback.findViewById(R.id.commen_text)).setText("建议补充英文缩写");
        shadowOf(feedback).clickMenuItem(R.id.menu_item_common_title);
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = lastRequest("term/termMobileEntryWfForm_feedbackCommit");
        assertEquals(((Number) id).doubleValue(), Double.parseDouble((String) sent.get("sourceid")), 0);
        // The sent comment is stored as reader_feedback on the form row.
        assertEquals("建议补充英文缩写", server.rows("term/termMobileEntryWfForm").get(0).get("reader_feedback"));
    }

    // TM3's search after a second page: the keyword's matches are asked for from the first page and replace the list
    @Test
    public void keywordTypedAfterASecondPageListsItsMatchesOnly() throws Exception {
        server.extra("term/termMobileEntry", "catalogList", Arrays.asList(option("01", "电力术语")));
        term("集中器", "采集终端数据的设备", "01", "电力术语");
        // Twenty-five terms fill a 20-row first page and leave 5 for the next.
        for (int i = 1; i <= 24; i++) term("电能表" + i, "计量电能的仪表", "01", "电力术语");
        Activity list = open(termMenu("win:indexTermSearch=术语查询"), "术语查询");
        await(() -> listRows(list) == 20);
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // Scrolling to the last row loads the second page, bringing the list to 25.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        await(() -> listRows(list) == 25);
        ((SearchView) list.findViewById(R.id.plan_search_view)).setQuery("集中", false);
        await(() -> listRows(list) == 1);
        // The keyword search restarts from page 1 and replaces both loaded pages.
        assertEquals("1", lastRequest("term/termMobileEntry_list").get("page"));
        MeetTest.see(list, "集中器");
    }

    // TM4: my feedback lists only my own, and one opens with its reply and the term it was about
    @Test
    public void myFeedbackListsMineAndOpensWithItsTerm() throws Exception {
        // Two feedbacks belong to 1001 and one to 1002, so the list must show exactly two rows.
        Map<String, Object> mine = feedback("集中器", "定义过于笼统", "已修改定义", "1001");
        feedback("电能表", "缺少英文名称", "", "1001");
        feedback("路由器", "分类有误", "", "1002");
        // The term is copied and seeded under the form path with the feedback's id, so a lookup of
        // the original entry by that id finds it.
        Map<String, Object> entry = new HashMap<>(term("集中器", "采集终端数据的设备", "01", "电力术语"));
        entry.put("id", mine.get("id")); // the original entry of that feedback form
        server.seed("term/termMobileEntryWfForm", entry);
        Activity list = open(termMenu("win:indexTermFeedBack=我的反馈"), "我的反馈");
        MeetTest.see(list, "定义过于笼统");
        await(() -> listRows(list) == 2);
        // The second row holds the feedback with no reply.
        assertEquals("缺少英文名称", listRows(list.getWindow().getDecorView()).get(1).get("reader_feedback"));
        // The list is filtered on the signed-in user's code.
        assertEquals("1001", lastRequest("term/termEntryWfForm_list").get("qry_usercode"));
        Activity detail = openRow(list, 0);
        MeetTest.see(detail, "提交信息", "术语信息", "定义过于笼统", "已修改定义");
        await(() -> lastRequest("term/termMobileEntryWfForm_loadOrignalEntry") != null);
        assertEquals(((Number) mine.get("id")).doubleValue(), Double.parseDouble((String) lastRequest("term/termMobileEntryWfForm_loadOrignalEntry").get("id")), 0);
        MeetTest.see(detail, "采集终端数据的设备");
    }

    // ---- helpers

    private Activity termMenu(String... grants) throws Exception {
        // Puts the module grant first so the module menu entry exists, followed by the test's own
        // grants.
        String[] all = new String[grants.length + 1];
        all[0] = "win:indexTerm=术语管理";
        System.arraycopy(grants, 0, all, 1, grants.length);
        server.addUser("1001", "secret", "张三", all);
        Activity menu = open(signIn("1001", "secret"), "术语管理");
        // The opened entry must be the terminology menu itself.
        assertTrue(menu instanceof TerMenuActivity);
        return menu;
    }

    /**
     * batch becomes both isbatch and the offset added to sourceid 900.
     */
    private Map<String, Object> pending(String docType, String user, int batch) {
        Map<String, Object> row = new HashMap<>();
        row.put("state", 1);
        row.put("sourceid", 900 + batch);
        row.put("dispdoctype", docType);
        row.put("username", user);
        row.put("usercode", "1003");
        row.put("dispdeptcode", "标准化部");
        row.put("nodename", "术语专员审核");
        row.put("isbatch", batch);
        return server.seed("term/termMobileList", row);
    }

    private Map<String, Object> term(String name, String definition, String catalog, String dispcatalog) {
        Map<String, Object> t = new HashMap<>();
        t.put("name", name);
        // Only 集中器 gets an English name and abbreviation; every other term leaves them empty.
        t.put("name_en", name.equals("集中器") ? "Concentrator" : "");
        t.put("name_abbr_en", name.equals("集中器") ? "DCU" : "");
        t.put("definition", definition);
        t.put("catalog", catalog);
        t.put("dispcatalog", dispcatalog);
        return server.seed("term/termMobileEntry", t);
    }

    private Map<String, Object> feedback(String entry, String text, String reply, String usercode) {
        Map<String, Object> f = new HashMap<>();
        f.put("entryname", entry);
        f.put("reader_feedback", text);
        f.put("reader_feedback_reply", reply);
        f.put("usercode", usercode);
        f.put("dispstate", "审批中");
        f.put("latestphase", "术语专员审核");
        return server.seed("term/termEntryWfForm", f);
    }

    /**
     * One code and name pair for the option lists that feed the spinners and catalogs.
     */
    private static Map<String, Object> option(String code, String name) {
        Map<String, Object> o = new HashMap<>();
        o.put("code", code);
        o.put("name", name);
        return o;
    }
}
