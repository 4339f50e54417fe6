/*
 * Robolectric tests that drive the app's project screens for the MPM, SD and PM platforms against
 * the in-process `server`. Each test first seeds rows and extra lists into server collections,
 * then signs in with a set of grants and moves through screens with open, tap and openRow. It
 * waits with await until asynchronous loads have filled the views, then checks both what the views
 * show and which requests `server.requests()` recorded. Seeding has to happen before the screens
 * open, because each screen loads its data when it starts. The helpers at the end build maps in
 * the shapes the screens read, such as form tables, code/name option entries and pie slices, and
 * they find recorded requests by the suffix of their path.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.mpm.MpmApproveActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The project platforms: MPM (sales projects), SD (delivery projects) and PM (engineering projects). */
public class ProjectTest extends AppTestBase {

    /** MPM1: the dashboard's pie holds the server's stats; a legend entry filters the list by its abnormal state. */
    @Test
    public void mpmDashboardShowsStatsAndFiltersByAbnormalState() throws Exception {
        // Three stat entries feed the pie, but the "TotalProject" entry is not drawn as a slice,
        // which is why the await below expects 2 values; it shows up only in the legend body.
        List<Map<String, Object>> stats = Arrays.asList(stat("正常", 2, 0), stat("任务超期", 1, 10), stat("全部", 3, "TotalProject"));
        server.extra("server/mpm/mobile", "projectStatDataForMobile", stats);
        project("server/mpm/mobile", "智能电表项目", 0);
        project("server/mpm/mobile", "配网改造项目", 10);
        Activity dash = mpmMenu();
        PieChart pie = dash.findViewById(R.id.mPieChart);
        // Polls until the asynchronous stat load has filled the pie, since getData() is null
        // before it arrives.
        await(() -> pie.getData() != null && pie.getData().getDataSet().getValues().size() == 2);
        await(() -> listData(dash).size() == 2);
        assertEquals("项目状态", pie.getCenterText());
        tap(dash, "任务超期");
        // The first list load carries no abnormalstate, so waiting on a request that has the key
        // makes sure the legend tap has been sent.
        Map<String, Object> last = await(() -> last("mpm/mobile/projectListForMobile", "abnormalstate"));
        assertEquals("10", last.get("abnormalstate"));
        // The legend filter sends only abnormalstate and drops the state parameter.
        assertFalse(last.containsKey("state"));
        // The legend body shows each entry's value with a count suffix, so value 2 appears as "2个"
        // and the total 3 as "3个".
        assertTrue(texts(dash.findViewById(R.id.pie_body), 0).containsAll(Arrays.asList("正常", "2个", "全部", "3个")));
    }

    /** MPM2: the project query sends the typed name; a row opens the project's pages (loadMobileTotalPageInfo by its id). */
    @Test
    public void mpmQuerySearchesAndOpensAProject() throws Exception {
        server.extra("server/mpm/project", "stateList", Arrays.asList(code("1", "进行中")));
        // The detail row reuses this list row's id, so loadMobileTotalPageInfo for the tapped row
        // finds it.
        Map<String, Object> p = project("server/mpm/mobile", "智能电表项目", 0);
        project("server/mpm/mobile", "配网改造项目", 0);
        Map<String, Object> detail = new HashMap<>();
        detail.put("id", p.get("id"));
        // The single tab's key "projectInfo" names the field of the detail that holds that tab's
        // form.
        detail.put("tabs", Arrays.asList(code("projectInfo", "项目信息")));
        detail.put("projectInfo", form("项目名称：", "智能电表项目", "项目经理：", "李四"));
        server.seed("server/mpm/project", detail);
        // A grant reads code=label, and open taps the label text to reach the screen.
        Activity query = open(mpmMenu("mpm:indexMpmSearch=项目查询"), "项目查询");
        await(() -> listData(query).size() == 2);
        // Tapping the search field opens the filter dialog rather than typing in place.
        query.findViewById(R.id.et_search_info).performClick();
        EditText name = await(() -> (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pm_name));
        name.setText("电表");
        tapInDialog("确定");
        // Waits until a list request sends the typed text as projectname.
        await(() -> "电表".equals(String.valueOf(last("mpm/mobile/projectListForMobile", null).get("projectname"))));
        Activity detailScreen = openRow(query, "智能电表项目");
        assertTrue(detailScreen instanceof MpmApproveActivity);
        await(() -> findText(detailScreen.getWindow().getDecorView(), "李四"));
        assertNull(findText(detailScreen.getWindow().getDecorView(), detailScreen.getString(R.string.base_empty))); // the filled card shows no empty label
        // String.valueOf turns the seeded id into the string form that request params carry.
        assertEquals(String.valueOf(p.get("id")), last("mpm/project/loadMobileTotalPageInfo", "id").get("id"));
    }

    /** MPM2, a form cell that carries no extendfield3 (no linked document) still shows its title and value. */
    @Test
    public void mpmProjectPageShowsACellWithoutLinkData() throws Exception {
        Map<String, Object> p = project("server/mpm/mobile", "智能电表项目", 0);
        Map<String, Object> info = form("项目经理：", "李四");
        ((List<List<Map<String, Object>>>) info.get("mainTableList")).get(0).get(0).remove("extendfield3");
        Map<String, Object> detail = new HashMap<>();
        detail.put("id", p.get("id"));
        detail.put("tabs", Arrays.asList(code("projectInfo", "项目信息")));
        detail.put("projectInfo", info);
        server.seed("server/mpm/project", detail);
        Activity query = open(mpmMenu("mpm:indexMpmSearch=项目查询"), "项目查询");
        Activity detailScreen = openRow(query, "智能电表项目");
        await(() -> findText(detailScreen.getWindow().getDecorView(), "李四"));
        assertTrue(texts(detailScreen.getWindow().getDecorView(), 0).contains("项目经理："));
    }

    /** MPM3: my tasks; a new task is started with its planned date, an open one gets a progress report that its history then lists. */
    @Test
    public void mpmMyTasksStartReportAndHistory() throws Exception {
        // The task state option list offered by the task screens.
        server.extra("server/mpm/projectTask", "taskstateList", Arrays.asList(code("0", "未反馈"), code("1", "未完成")));
        Map<String, Object> fresh = task("server/mpm/projectTask", "需求调研", 0);
        Map<String, Object> open = task("server/mpm/projectTask", "方案编制", 1);
        Activity tasks = open(mpmMenu("mpm:indexMpmTask=我的任务"), "我的任务");
        await(() -> listData(tasks).size() == 2);
        // The task list is scoped to the signed-in user's code, which is also the responsiblecode
        // that task() stores.
        assertEquals("1001", last("mpm/projectTask/list", null).get("qry_responsiblecode"));

        // A row whose taskstate is "0" opens the start screen, while state "1" opens the progress
        // report.
        Activity start = openRow(tasks, "需求调研");
        Button startBtn = start.findViewById(R.id.approve_btn);
        assertEquals("开始任务", startBtn.getText().toString());
        startBtn.performClick();
        tapInDialog("确认");
        await(start::isFinishing);
        // The start writes the day part of the planstartdate that task() stored, without its time.
        assertEquals("2024-05-06", String.valueOf(server.rows("server/mpm/projectTask").get(0).get("actualstartdate")));

        Activity report = openRow(tasks, "方案编制");
        // "需求方" is the client value in task()'s form, so finding it shows the detail has loaded.
        await(() -> findText(report.getWindow().getDecorView(), "需求方"));
        ((EditText) report.findViewById(R.id.mpm_task_process_explain)).setText("完成初稿");
        ((EditText) report.findViewById(R.id.mpm_task_process_et)).setText("60");
        tap(report, "提交更新");
        await(report::isFinishing);
        Map<String, Object> sent = last("mpm/projectTaskFeedback/mobileSubmit", null);
        assertEquals(String.valueOf(open.get("id")), sent.get("taskid"));
        assertEquals("60", sent.get("taskschedule"));

        Activity again = openRow(tasks, "方案编制");
        // The title menu item opens the task's feedback history.
        shadowOf(again).clickMenuItem(R.id.menu_item_common_title);
        Activity history = await(AppTestBase::next);
        await(() -> listData(history).size() == 1);
        assertEquals("完成初稿", findText(history.getWindow().getDecorView(), "完成初稿").getText().toString());
    }

    /** MPM4: gap improvement; the manager's gap analysis is required, then gap and plan are submitted as manager feedback. */
    @Test
    public void mpmGapImprovementNeedsTheGapThenSubmits() throws Exception {
        Map<String, Object> t = task("server/mpm/projectTask", "样机测试", 1);
        t.put("managercode", "1001");
        Activity gaps = open(mpmMenu("mpm:indexMpmGapImprove=差距改进"), "差距改进");
        Activity manage = openRow(gaps, "样机测试");
        // The gap list is scoped by manager code rather than responsible code.
        assertEquals("1001", last("mpm/projectTask/list", null).get("qry_managercode"));
        await(() -> findText(manage.getWindow().getDecorView(), "需求方"));
        ((EditText) manage.findViewById(R.id.mpm_taskmanager_improve)).setText("增加测试轮次");
        tap(manage, "提交更新");
        // An empty gap analysis stops the submit with an alert, and the next line checks that no
        // request went out.
        assertTrue(dialogTexts().contains("请填写差距分析"));
        assertEquals(null, last("mpm/projectTaskFeedback/mobileSubmit", null));
        ((EditText) manage.findViewById(R.id.mpm_taskmanager_gap)).setText("测试覆盖不足");
        tap(manage, "提交更新");
        await(manage::isFinishing);
        Map<String, Object> sent = last("mpm/projectTaskFeedback/mobileSubmit", null);
        assertEquals("测试覆盖不足", sent.get("gapanalysis"));
        assertEquals("增加测试轮次", sent.get("managerplan"));
        // The manager path sends istaskfeedback as "0", and gap and plan travel in the same submit
        // call as task feedback.
        assertEquals("0", sent.get("istaskfeedback"));
        assertEquals(String.valueOf(t.get("id")), sent.get("taskid"));
    }

    /** MPM5: a pending supervision is opened, its response is required and saved, the node is approved (PUT), and its progress and flow page follow. */
    @Test
    public void mpmApprovalSavesTheFormThenApprovesWithProgress() throws Exception {
        Map<String, Object> doc = server.seed("server/mpm/projectSupervise", form("督办事项：", "交付延期", "督办人：", "王五"));
        // The mobileform value picks the screen variant; the second row, whose source id has no
        // seeded document, only makes the pending list hold two rows.
        approval("server/app/appapproval/mpmMobileDocType", "项目督办", doc.get("id"), "mpm/projectSupervise", "mpmSupervisePersonFeedback");
        approval("server/app/appapproval/mpmMobileDocType", "项目变更", 999, "mpm/projectChange", "2");
        Activity dash = mpmMenu("mpm:indexMpmApproval=项目审批");
        Activity pending = open(dash, "项目审批");
        await(() -> listData(pending).size() == 2);
        Activity approve = openRow(pending, "项目督办");
        await(() -> findText(approve.getWindow().getDecorView(), "交付延期"));
        approve.findViewById(R.id.approve_btn).performClick();
        // Approving with an empty response only shows the alert.
        assertTrue(dialogTexts().contains("请填写督办响应"));
        ((EditText) approve.findViewById(R.id.mpm_supervise_edit)).setText("已安排加班");
        ((EditText) approve.findViewById(R.id.approve_opition_ET)).setText("同意");
        approve.findViewById(R.id.approve_btn).performClick();
        await(approve::isFinishing);
        // The approve screen hands RESULT_OK back to the pending list that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());
        // The form save writes the response onto the document row before the approval PUT.
        assertEquals("已安排加班", server.rows("server/mpm/projectSupervise").get(0).get("superviseresponse"));
        Map<String, Object> put = lastCall("mpm/projectSupervise/approval");
        assertEquals("PUT", put.get("method"));
        assertEquals("同意", ((Map) put.get("params")).get("approvalopinion"));

        Activity done = open(dash, "处理历史");
        Activity read = openRow(done, "项目督办");
        // Rows opened from the history screen show no approve button, so findViewById returns
        // null.
        assertEquals(null, read.findViewById(R.id.approve_btn));
        shadowOf(read).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        RecyclerView lines = progress.findViewById(R.id.recycleView_approval);
        // One progress line is expected for this node.
        await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        shadowOf(progress).clickMenuItem(R.id.menu_item_common_title);
        Activity chart = await(AppTestBase::next);
        String url = loadedUrl(chart);
        // sourceType comes from the approval row's sourcetype, and the session token follows as
        // the last query parameter.
        assertTrue(url, url.startsWith(server.baseUrl() + "approval/history/mobile?sourceId=" + doc.get("id") + "&sourceType=MpmProjectSupervise&token="));
    }

    /** MPM5, a form of the common view pager with a bid-score tab: its page follows a link to its own host in the view, a link to another host goes to the system. */
    @Test
    public void mpmBidScorePageOpensOtherHostsOutsideTheView() throws Exception {
        // The document's only tab has the code of the bid-score page, which is loaded as a web
        // page.
        Map<String, Object> doc = server.seed("server/mpm/projectChange", row("tabs", Arrays.asList(code("MpmProjectBidScore", "评分细则"))));
        approval("server/app/appapproval/mpmMobileDocType", "项目变更", doc.get("id"), "mpm/projectChange", "2");
        Activity approve = openRow(open(mpmMenu("mpm:indexMpmApproval=项目审批"), "项目审批"), "项目变更");
        String page = loadedUrl(approve);
        assertTrue(page, page.contains("/mpm/projectBidScore?code=") && page.endsWith("&projectid=" + doc.get("id")));
        WebView view = pageView(approve.getWindow().getDecorView());
        // Keeping the page's own host and path and replacing its query with "/detail" builds a
        // link to the same host.
        String same = page.replaceFirst("\\?.*", "/detail");
        // A same-host link is handled by loading it into the view itself, as the next line shows.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, same));
        assertEquals(same, shadowOf(view).getLastLoadedUrl());
        // A link to another host is also claimed by the client, but it leaves the view's last URL
        // unchanged and starts an ACTION_VIEW intent instead.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://outside.example/page"));
        assertEquals(same, shadowOf(view).getLastLoadedUrl());
        Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://outside.example/page", out.getDataString());
    }

    /** SD1: the SD dashboard's pie and list; a slice's legend entry asks for that abnormal state only. */
    @Test
    public void sdDashboardShowsStatsAndFiltersByAbnormalState() throws Exception {
        // The SD dashboard reads the same stat shape as MPM from its own collection; code 30 is
        // the abnormal state the legend tap must send.
        server.extra("server/sd/mobile", "projectStatDataForMobile", Arrays.asList(stat("正常", 1, 0), stat("项目超期", 1, 30), stat("全部", 2, "TotalProject")));
        project("server/sd/mobile", "台区改造交付", 0);
        project("server/sd/mobile", "营销系统交付", 30);
        Activity dash = sdMenu();
        PieChart pie = dash.findViewById(R.id.mPieChart);
        await(() -> pie.getData() != null && pie.getData().getDataSet().getValues().size() == 2);
        await(() -> listData(dash).size() == 2);
        tap(dash, "项目超期");
        assertEquals("30", await(() -> last("sd/mobile/projectListForMobile", "abnormalstate")).get("abnormalstate"));
    }

    /** SD2: the SD project query sends the typed department; a row opens the project's pages. */
    @Test
    public void sdQuerySearchesAndOpensAProject() throws Exception {
        Map<String, Object> p = project("server/sd/mobile", "台区改造交付", 0);
        project("server/sd/mobile", "营销系统交付", 0);
        Map<String, Object> detail = new HashMap<>();
        detail.put("id", p.get("id"));
        detail.put("tabs", Arrays.asList(code("projectInfo", "项目信息")));
        detail.put("projectInfo", form("项目名称：", "台区改造交付", "交付经理：", "赵六"));
        server.seed("server/sd/project", detail);
        Activity query = open(sdMenu("mpm:indexSDSearch=收售查询"), "收售查询");
        await(() -> listData(query).size() == 2);
        query.findViewById(R.id.et_search_info).performClick();
        // The SD filter dialog asks for a department field instead of a project name.
        EditText dept = await(() -> (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dept_name));
        dept.setText("配电部");
        tapInDialog("确定");
        await(() -> "配电部".equals(String.valueOf(last("sd/mobile/projectListForMobile", null).get("deptname"))));
        Activity shown = openRow(query, "台区改造交付");
        await(() -> findText(shown.getWindow().getDecorView(), "赵六"));
        assertEquals(String.valueOf(p.get("id")), last("sd/project/loadMobileTotalPageInfo", "id").get("id"));
    }

    /** SD3: an SD task of a product line takes the delivered quantity and amount (progress from the amount), and its history lists them. */
    @Test
    public void sdTaskFeedbackWithDeliveredQuantityAndAmount() throws Exception {
        server.extra("server/sd/projectTask", "taskstateList", Arrays.asList(code("0", "未反馈"), code("1", "未完成")));
        Map<String, Object> t = task("server/sd/projectTask", "电表到货", 1);
        // The task's form is replaced by one row of product line, quantity 10 and amount 1000,
        // which the report screen reads as its targets.
        t.put("mainTableList", Arrays.asList(Arrays.asList(col("dispproductline", "产品线：", "智能电表"), col("amount", "任务数量：", "10"), col("fund", "任务金额：", "1000"))));
        task("server/sd/projectTask", "安装调试", 1);
        Activity tasks = open(sdMenu("mpm:indexSDTask=收售任务"), "收售任务");
        Activity report = openRow(tasks, "电表到货");
        await(() -> findText(report.getWindow().getDecorView(), "智能电表"));
        ((EditText) report.findViewById(R.id.mpm_task_process_explain)).setText("到货一半");
        tap(report, "提交更新");
        // The delivered quantity is required, so the first submit only shows this alert.
        assertTrue(dialogTexts().contains("请填写已完成数量"));
        ((EditText) report.findViewById(R.id.sd_task_newamount)).setText("5");
        ((EditText) report.findViewById(R.id.sd_task_newfund)).setText("500");
        // 5 of 10 and 500 of 1000 are both a half, so the progress field is filled with 50.0
        // without being typed.
        assertEquals("50.0", ((EditText) report.findViewById(R.id.mpm_task_process_et)).getText().toString());
        tap(report, "提交更新");
        await(report::isFinishing);
        Map<String, Object> sent = last("sd/projectTaskFeedback/mobileSubmit", null);
        assertEquals("5", sent.get("newamount"));
        assertEquals("500", sent.get("newfund"));
        assertEquals(String.valueOf(t.get("id")), sent.get("taskid"));

        Activity again = openRow(tasks, "电表到货");
        shadowOf(again).clickMenuItem(R.id.menu_item_common_title);
        Activity history = await(AppTestBase::next);
        await(() -> listData(history).size() == 1);
        assertTrue(texts(history.findViewById(R.id.base_rv_list), 0).contains("到货一半"));
    }

    /** SD4: an SD risk feedback saves trend, status and response on the risk, then approves (PUT); its progress lists the history;
     *  the approval history lists the handled approvals. */
    @Test
    public void sdApprovalUpdatesTheRiskThenApproves() throws Exception {
        // The trend and status option lists feed the risk screen's two spinners.
        server.extra("server/sd/projectRisk", "riskTrendList", Arrays.asList(code("1", "上升"), code("2", "下降")));
        server.extra("server/sd/projectRisk", "riskStatusList", Arrays.asList(code("1", "处理中"), code("2", "已关闭")));
        Map<String, Object> risk = server.seed("server/sd/projectRisk", form("风险描述：", "供货延迟"));
        // An earlier history entry for this risk, so the progress page has one line and approving
        // adds a second.
        Map<String, Object> earlier = new HashMap<>();
        earlier.put("sourceid", risk.get("id"));
        earlier.put("state", 2);
        earlier.put("approvalopinion", "请项目经理反馈");
        server.seed("history", earlier);
        approval("server/sd/project/sdMobileDocType", "项目风险", risk.get("id"), "sd/projectRisk", "projectRiskPersonFeedback");
        approval("server/sd/project/sdMobileDocType", "项目变更", 998, "sd/projectChange", "2");
        // Setting state 3 takes this row out of the pending list, which is why pending shows 2,
        // but it still appears in the handled list.
        approval("server/sd/project/sdMobileDocType", "项目督办", 997, "sd/projectSupervise", "2").put("state", 3);
        Activity dash = sdMenu("mpm:indexSDApproval=收售审批", "mpm:indexSDApprovalHistory=收售历史");
        Activity pending = open(dash, "收售审批");
        await(() -> listData(pending).size() == 2);
        Activity approve = openRow(pending, "项目风险");
        await(() -> findText(approve.getWindow().getDecorView(), "供货延迟"));
        shadowOf(approve).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        RecyclerView lines = progress.findViewById(R.id.recycleView_approval);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        shadowOf(progress).clickMenuItem(R.id.menu_item_common_title);
        assertTrue(loadedUrl(await(AppTestBase::next)).startsWith(server.baseUrl() + "approval/history/mobile?sourceId=" + risk.get("id")));

        // The status spinner sits inside a SpinnerView, and the await waits until that view is
        // found.
        android.widget.Spinner status = await(() -> ((com.example.xiaojin20135.topsprosys.util.view.SpinnerView) approve.findViewById(R.id.mpm_risk_status_type_spinner)).getSpinner());
        await(() -> status.getAdapter() != null && status.getAdapter().getCount() == 2);
        // Position 1 is the second option, code "2", which is why riskstatus is saved as "2".
        status.setSelection(1);
        approve.findViewById(R.id.approve_btn).performClick();
        assertTrue(dialogTexts().contains("请填写反馈响应"));
        ((EditText) approve.findViewById(R.id.mpm_risk_feedback_edit)).setText("已协调备货");
        approve.findViewById(R.id.approve_btn).performClick();
        await(approve::isFinishing);
        Map<String, Object> saved = server.rows("server/sd/projectRisk").get(0);
        assertEquals("已协调备货", saved.get("feedback"));
        assertEquals("2", saved.get("riskstatus"));
        // The trend spinner is left on its first option, code "1".
        assertEquals("1", saved.get("risktrend"));
        assertEquals("PUT", lastCall("sd/projectRisk/approval").get("method"));
        // The seeded entry plus the one written by this approval.
        assertEquals(2, server.rows("history").size());

        Activity done = open(dash, "收售历史");
        await(() -> listData(done).size() == 2);
        assertEquals(Arrays.asList("项目风险", "项目督办"), Arrays.asList(listData(done).get(0).get("dispdoctype"), listData(done).get(1).get("dispdoctype")));
        // The handled list request asks for a comma-joined set of states.
        assertEquals("2,3,8", last("sd/project/myApprovalList", null).get("state"));
    }

    /** PM1: the engineering overview by state; a legend entry lists that state's projects only, and a row opens the project. */
    @Test
    public void pmOverviewFiltersByStateAndOpensAProject() throws Exception {
        // Here the stat codes 2 and 3 are project states, and they match the projectstate that
        // pmProject stores.
        server.extra("pm/project", "projectStatDataForMobile", Arrays.asList(stat("在建", 1, 2), stat("完工", 1, 3), stat("全部", 2, "TotalProject")));
        pmProject("变电站扩建", 2);
        Map<String, Object> done = pmProject("线路改造", 3);
        Activity overview = open(pmSignIn(), "工程项目");
        PieChart pie = overview.findViewById(R.id.mPieChart);
        await(() -> pie.getData() != null && pie.getData().getDataSet().getValues().size() == 2);
        await(() -> listData(overview).size() == 2);
        // The "完工" legend entry has code 3, so the list is reloaded with qry_projectstate "3" and
        // shrinks to the one project in that state.
        tap(overview, "完工");
        await(() -> listData(overview).size() == 1 && "线路改造".equals(listData(overview).get(0).get("name")));
        assertEquals("3", last("pm/project/projectListForMobile", "qry_projectstate").get("qry_projectstate"));
        Activity project = openRow(overview, "线路改造");
        // Finding the area-manager value that pmProject puts into the form shows the project's
        // detail page loaded.
        await(() -> findText(project.getWindow().getDecorView(), "钱七"));
        assertEquals(String.valueOf(done.get("id")), last("pm/project/loadProjectInfoForMobile", "id").get("id"));
    }

    /** PM2: the project search opens its filter with the state lists; the typed name narrows the list. */
    @Test
    public void pmSearchNarrowsTheListByName() throws Exception {
        server.extra("pm/project", "projectstateList", Arrays.asList(code("2", "在建")));
        server.extra("pm/project", "isincludeproductsList", Arrays.asList(code("1", "是")));
        pmProject("变电站扩建", 2);
        pmProject("线路改造", 3);
        Activity menu = open(pmSignIn("pm:indexPmSearch=项目搜索"), "工程项目");
        Activity search = open(menu, "项目搜索");
        // The search screen opens its filter dialog by itself, so there is no tap before waiting
        // for the name field.
        EditText name = await(() -> (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pm_xm_name));
        name.setText("变电");
        tapInDialog("确定");
        await(() -> listData(search).size() == 1 && "变电站扩建".equals(listData(search).get(0).get("name")));
        // The search request also sends a data permission flag, which the test pins to
        // "inChargeMe".
        assertEquals("inChargeMe", last("pm/project/projectListForMobileForSearch", "qry_name").get("qry_dataPermissionFlag"));
    }

    /** PM2, cancelled: a state picked in the filter and then cancelled does not narrow the list when it is pulled down. */
    @Test
    public void pmSearchFilterCancelledIsNotApplied() throws Exception {
        server.extra("pm/project", "projectstateList", Arrays.asList(code("2", "在建")));
        server.extra("pm/project", "isincludeproductsList", Arrays.asList(code("1", "是")));
        pmProject("变电站扩建", 2);
        pmProject("线路改造", 3);
        Activity search = open(open(pmSignIn("pm:indexPmSearch=项目搜索"), "工程项目"), "项目搜索");
        // dialogWith finds the dialog that contains the state spinner, which is wrapped in a
        // SpinnerView.
        android.widget.Spinner state = ((com.example.xiaojin20135.topsprosys.util.view.SpinnerView) dialogWith(R.id.pm_state_spinner)
                .findViewById(R.id.pm_state_spinner)).getSpinner();
        state.setSelection(state.getCount() - 1); // 在建
        // Runs the posted selection callbacks before cancelling, so that the cancel is really
        // tested against a pick that was made.
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog("取消");
        // The list's refresh listener is reached through the private mListener field of
        // SwipeRefreshLayout, because a pull-down gesture is not simulated here.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(search.findViewById(R.id.base_swipe_refresh_lay))).onRefresh();
        await(() -> listData(search).size() == 2);
        // An empty qry_projectstate shows that the cancelled pick was dropped.
        assertEquals("", last("pm/project/projectListForMobileForSearch", "qry_projectstate").get("qry_projectstate"));
    }

    /** PM3: a pending task's progress and explanation are recorded (PUT task/update) before the node is approved; its progress page lists the history. */
    @Test
    public void pmApprovalRecordsTaskProgressThenApproves() throws Exception {
        Map<String, Object> t = server.seed("pm/task", form("任务名称：", "基础施工"));
        // The mobileform "taskTo-doPage" selects the task-report variant, whose button reads
        // "任务完成".
        approval("app/appapproval/pmMobileDocType", "任务填报", t.get("id"), "pm/task", "taskTo-doPage");
        approval("app/appapproval/pmMobileDocType", "风险识别", 997, "pm/riskIdentify", "analysisPage");
        Activity menu = open(pmSignIn("pm:indexPmApproval=工程审批"), "工程项目");
        Activity pending = open(menu, "工程审批");
        await(() -> listData(pending).size() == 2);
        Activity approve = openRow(pending, "任务填报");
        await(() -> findText(approve.getWindow().getDecorView(), "基础施工"));
        Button done = approve.findViewById(R.id.approve_btn);
        assertEquals("任务完成", done.getText().toString());
        ((EditText) approve.findViewById(R.id.pm_process_et)).setText("80");
        done.performClick();
        // A progress value without an explanation is refused with this alert.
        assertTrue(dialogTexts().contains("任务说明不能为空"));
        ((EditText) approve.findViewById(R.id.pm_process_explain)).setText("基础完成八成");
        done.performClick();
        await(approve::isFinishing);
        // The progress is written to the task row by the update before the approval PUT.
        assertEquals("80", server.rows("pm/task").get(0).get("progress"));
        assertEquals("PUT", lastCall("pm/task/approval").get("method"));
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());

        Activity again = openRow(pending, "任务填报");
        shadowOf(again).clickMenuItem(R.id.menu_item_common_title);
        Activity progress = await(AppTestBase::next);
        RecyclerView lines = progress.findViewById(R.id.recycleView_approval);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
    }

    /** PM3, cancelling: a task is cancelled only with a reason; the cancel (PUT task/cancelTask) then approves the node. */
    @Test
    public void pmTaskCancelNeedsAReasonThenApproves() throws Exception {
        Map<String, Object> t = server.seed("pm/task", form("任务名称：", "设备采购"));
        // The "taskStartEnd" variant offers a date field and a cancel button next to approval.
        approval("app/appapproval/pmMobileDocType", "任务开始", t.get("id"), "pm/task", "taskStartEnd");
        Activity pending = open(open(pmSignIn("pm:indexPmApproval=工程审批"), "工程项目"), "工程审批");
        Activity approve = openRow(pending, "任务开始");
        await(() -> findText(approve.getWindow().getDecorView(), "设备采购"));
        ((EditText) approve.findViewById(R.id.pm_task_et_date_click)).setText("2024-05-06");
        approve.findViewById(R.id.pm_process_cancle_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button takes taps again once the tap has been handled
        assertTrue(shownDialogSays("取消原因不能为空")); // a late alert of the PM menu (its statistics lack projectStatDataForMobile here) may lie over it
        // No cancel request is sent while the reason is empty.
        assertEquals(null, lastCall("pm/task/cancelTask"));
        ((EditText) approve.findViewById(R.id.pm_task_cancle_et)).setText("供应商停产");
        approve.findViewById(R.id.pm_process_cancle_btn).performClick();
        await(approve::isFinishing);
        // The cancel call carries the reason and the task id in its params.
        Map<String, Object> cancel = (Map<String, Object>) lastCall("pm/task/cancelTask").get("params");
        assertEquals("供应商停产", cancel.get("cancelReason"));
        assertEquals(String.valueOf(t.get("id")), cancel.get("taskId"));
        assertEquals("PUT", lastCall("pm/task/approval").get("method"));
    }

    /** PM3, scoring: a progress score of only a decimal point is refused with the range alert and nothing is saved. */
    @Test
    public void pmScoreOfOnlyAPointIsRefused() throws Exception {
        Map<String, Object> t = server.seed("pm/task", form("任务名称：", "基础施工"));
        approval("app/appapproval/pmMobileDocType", "任务打分", t.get("id"), "pm/task", "taskProjectManagerRate");
        Activity pending = open(open(pmSignIn("pm:indexPmApproval=工程审批"), "工程项目"), "工程审批");
        Activity approve = openRow(pending, "任务打分");
        await(() -> findText(approve.getWindow().getDecorView(), "基础施工"));
        ((EditText) approve.findViewById(R.id.pm_process_rate)).setText(".");
        ((EditText) approve.findViewById(R.id.pm_quality_rate)).setText("90");
        approve.findViewById(R.id.approve_btn).performClick();
        // Lets the alert that the click posted be shown before checking for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownDialogSays("进度评分必须在0-100之间"));
        // The refused score stops before any task update request.
        assertEquals(null, lastCall("pm/task/update"));
    }

    // ---- helpers

    /** Signs in with the marketing platform's project entry (and the given grants) and opens the MPM dashboard from the home grid. */
    private Activity mpmMenu(String... grants) throws Exception {
        // Base grants that put the marketing entry on the home grid and its project entry in the
        // marketing menu; the extra grants add the sub-screens.
        List<String> g = new ArrayList<>(Arrays.asList("msp:indexMms=营销管理", "msp:indexMmsLtcThreadManager=线索管理", "msp:indexMmsLtcMpmManager=商机项目"));
        g.addAll(Arrays.asList(grants));
        // Every test signs in as the same user code, 1001, which task() uses as responsiblecode.
        server.addUser("1001", "secret", "张三", g.toArray(new String[0]));
        Activity mms = open(signIn("1001", "secret"), "营销管理");
        return open(mms, "商机项目");
    }

    /** Signs in with the marketing platform's delivery-project entry (and the given grants) and opens the SD dashboard. */
    private Activity sdMenu(String... grants) throws Exception {
        List<String> g = new ArrayList<>(Arrays.asList("msp:indexMms=营销管理", "msp:indexMmsLtcThreadManager=线索管理", "msp:indexMmsLtcSdManager=收售项目"));
        g.addAll(Arrays.asList(grants));
        server.addUser("1001", "secret", "张三", g.toArray(new String[0]));
        Activity mms = open(signIn("1001", "secret"), "营销管理");
        return open(mms, "收售项目");
    }

    /** Signs in with the engineering projects on the home grid (and the given grants). */
    private Activity pmSignIn(String... grants) throws Exception {
        List<String> g = new ArrayList<>(Arrays.asList("pm:indexPm=工程项目"));
        g.addAll(Arrays.asList(grants));
        server.addUser("1001", "secret", "张三", g.toArray(new String[0]));
        return signIn("1001", "secret");
    }

    /** An engineering project in that state, carrying its detail page. */
    private Map<String, Object> pmProject(String name, int state) {
        // The detail form plus the list fields that the engineering list and its filters read.
        Map<String, Object> row = new HashMap<>(form("项目名称：", name, "区域经理：", "钱七"));
        row.put("name", name);
        row.put("projectstate", state);
        row.put("projectmanagername", "孙八");
        return server.seed("pm/project", row);
    }

    /** A column of a form table: its key, title and value (also its oriValue). */
    static Map<String, Object> col(String key, String title, String value) {
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("key", key);
        c.put("disTitle", title);
        c.put("value", value);
        c.put("oriValue", value);
        // By default each column carries an empty JSON object as extendfield3, and one test
        // removes it on purpose.
        c.put("extendfield3", "{}");
        return c;
    }

    /** A detail answer of the approval engine's forms: one table of title/value columns (lineTableKey + its rows). */
    static Map<String, Object> form(String... titleValues) {
        List<Map<String, Object>> cols = new ArrayList<>();
        // Reads the arguments as title/value pairs, so ("a","b","c","d") gives columns f0 and f2;
        // an odd count throws ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < titleValues.length; i += 2) cols.add(col("f" + i, titleValues[i], titleValues[i + 1]));
        Map<String, Object> m = new LinkedHashMap<>();
        // lineTableKey names "mainTableList" as the key that holds the table and gives its
        // heading.
        m.put("lineTableKey", Arrays.asList(code("mainTableList", "基本信息")));
        // One row that holds every column, so get(0).get(0) is the first column.
        m.put("mainTableList", Arrays.asList(cols));
        return m;
    }

    /** A {code|key, name|title} entry, as option lists and tab lists carry them. */
    static Map<String, Object> code(String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Each value is stored under both names, because option lists read code/name and tab lists
        // read key/title.
        m.put("code", code);
        m.put("key", code);
        m.put("name", name);
        m.put("title", name);
        return m;
    }

    /** The texts the dialog shown last shows (its message among them). */
    static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0);
    }

    /** Whether a dialog still shown, the last one or one under it, shows this text. */
    static boolean shownDialogSays(String text) {
        // Checks every dialog that is still showing, since an alert from another screen may lie on
        // top of the one that holds the text.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && texts(d.getWindow().getDecorView(), 0).contains(text)) return true;
        return false;
    }

    /** Taps the button showing this text in the dialog shown last. */
    static void tapInDialog(String text) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waits until the text is laid out in the dialog.
        View v = await(() -> findText(root, text));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Runs the work posted by the click, so that dialogs and requests follow at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the list row that holds this value, taps it (its item view, where the adapter listens) and returns the screen it opened. */
    static Activity openRow(Activity list, String value) throws Exception {
        RecyclerView rv = list.findViewById(R.id.base_rv_list);
        // Returns null until a loaded row holds the value, and then returns that row's index.
        int pos = await(() -> {
            List<Map> rows = listData(list);
            for (int i = 0; i < rows.size(); i++) if (rows.get(i).containsValue(value)) return i;
            return null;
        });
        // findViewByPosition returns null for rows that are not laid out, so the row is scrolled
        // into view first.
        rv.scrollToPosition(pos);
        await(() -> rv.getLayoutManager().findViewByPosition(pos)).performClick();
        return await(AppTestBase::next);
    }

    /** A task of the signed-in user (1001) that also carries its detail page. */
    private Map<String, Object> task(String collection, String name, int taskstate) {
        Map<String, Object> row = new HashMap<>(form("任务名称：", name, "客户：", "需求方"));
        row.put("taskname", name);
        row.put("projectname", "智能电表项目");
        row.put("taskstate", String.valueOf(taskstate)); // the code compares its text with "0"
        row.put("responsiblecode", "1001");
        // Fixed state 9 on every seeded task.
        row.put("state", 9);
        // The planned start carries a time part, while the started task gets only the day part.
        row.put("planstartdate", "2024-05-06 00:00:00");
        return server.seed(collection, row);
    }

    /** A pending row of the approval engine (state 1) for a document of that collection, with its approval and load paths. */
    Map<String, Object> approval(String collection, String doctype, Object sourceid, String docPath, String mobileform) {
        Map<String, Object> row = new HashMap<>();
        // State 1 marks the row as pending.
        row.put("state", 1);
        row.put("sourceid", sourceid);
        // The same sourcetype is set for every doctype, and it is the value that the history URL
        // in the tests carries.
        row.put("sourcetype", "MpmProjectSupervise");
        // For example, docPath "mpm/projectSupervise" gives
        // "../mpm/projectSupervise/approval.json", which lastCall("mpm/projectSupervise/approval")
        // then matches.
        row.put("approvalaction", "../" + docPath + "/approval.json");
        // The path from which the approve screen loads the document's form.
        row.put("mobiledataaction", docPath + "/loadMobilePageInfo");
        row.put("mobileform", mobileform);
        row.put("dispdoctype", doctype);
        row.put("extendfield2", "项目经理审批");
        row.put("username", "李四");
        row.put("usercode", "1002");
        row.put("docdate", "2024-05-06 09:00:00");
        return server.seed(collection, row);
    }

    /** The last request to that path (method, path, params). */
    Map<String, Object> lastCall(String path) {
        Map<String, Object> found = null;
        // Keeps overwriting the match, so the latest request wins; it returns null when no path
        // ends with the suffix.
        for (Map<String, Object> r : server.requests()) if (r.get("path").toString().endsWith(path)) found = r;
        return found;
    }

    /**
     * A pie or legend entry with a name, a count and a code; the code is an int, or "TotalProject"
     * for the total.
     */
    private static Map<String, Object> stat(String name, int value, Object code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", value);
        m.put("code", code);
        return m;
    }

    private Map<String, Object> project(String collection, String name, int abnormal) {
        Map<String, Object> row = new HashMap<>();
        row.put("projectname", name);
        // A project code derived from the name's hash, so that different names usually get
        // different codes.
        row.put("projectcode", "P" + name.hashCode());
        // The abnormal state code that the dashboard legend filters on.
        row.put("abnormalstate", abnormal);
        row.put("state", 1);
        return server.seed(collection, row);
    }

    /** The rows the screen's list shows. */
    static List<Map> listData(Activity a) {
        RecyclerView rv = a.findViewById(R.id.base_rv_list);
        // Returns an empty list before the adapter is set, so size-based awaits can poll before
        // the first load.
        return rv.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /** The params of the last request to that path that carries the key, or null. */
    Map<String, Object> last(String path, String key) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.requests()) {
            Map<String, Object> p = (Map<String, Object>) r.get("params");
            // A null key accepts any request on the path, otherwise the params must contain that
            // key.
            if (r.get("path").toString().endsWith(path) && (key == null || p.containsKey(key))) found = p;
        }
        return found;
    }
}
