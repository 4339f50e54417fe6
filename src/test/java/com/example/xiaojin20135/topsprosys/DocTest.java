/*
 * Robolectric tests drive the document library, forced notices, favourites and the process
 * directory through signed-in sessions against a seeded test server. They check both what the
 * screens show and which parameters reach the server. Each test seeds table rows (library files
 * through doc), grants one home entry through culture or signIn, then walks activities by opening
 * rows, clicking menu items and answering dialogs. Asynchronous steps are waited on with await.
 * Requests are looked up by action name with lastRequest, so an assertion on the latest request
 * assumes no later request of that action has replaced it.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import com.example.xiaojin20135.topsprosys.activity.FileMyloveReadActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.AttachListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileCenterActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileMuluReadActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.LiuchengQueryActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.MandatoryFileReadDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Documents: DOC1-DOC6. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DocTest extends AppTestBase {
    // Server table path for library files and categories, written both by the doc helper and by
    // the forced-notice test.
    private static final String FILES = "file/fileManage";

    // DOC1 a document category lists its folders and files, filters the unread ones, marks all read, and opens its folder view
    @Test
    public void categoryListsFoldersAndFilesFiltersUnreadMarksAllReadAndOpensFolders() throws Exception {
        // The folder is seeded with a null readstate, so it has no readstate key. Its returned id
        // becomes the parent of the third file, which must stay out of the top-level list.
        Map<String, Object> folder = doc("制度文件", 0, null);
        folder.put("iscategory", true);
        // One unread top-level file (readstate 0) and one read file (readstate 1) inside the
        // folder, so the unread filter has one top-level file to keep.
        doc("考勤制度", 0, 0);
        doc("请假流程", folder.get("id"), 1);
        // Seeded with type 5 under the same parent 0, beside the type-0 rows written by doc.
        server.seed(FILES, row("type", 5, "name", "企业文化", "iscategory", false, "readcount", 1, "parentid", 0));
        Activity center = culture("indexTransferDoc", "资料库");
        assertTrue(center instanceof FileCenterActivity);
        RecyclerView list = center.findViewById(R.id.base_rv_list);
        rows(list, 3);
        // Request parameters come back as strings (other tests cast them to String), so the
        // category's type is compared as "0".
        assertEquals("0", lastRequest("fileManage_queryCategoryAndFileList").get("qry_type"));

        // Opens the filter drawer, picks the unread option and confirms. The list drops to two
        // rows with the unread file second, and the request carries qry_readstate "0".
        click(center.findViewById(R.id.shaixuan));
        click(center.findViewById(R.id.draw_wd));
        click(center.findViewById(R.id.draw_confirm_btn));
        assertEquals("考勤制度", rows(list, 2).get(1).get("name"));
        assertEquals("0", lastRequest("fileManage_queryCategoryAndFileList").get("qry_readstate"));

        // Marking everything read sits behind a confirmation dialog. Only its positive button
        // sends the batch record update.
        shadowOf(center).clickMenuItem(R.id.menu_item_common_title);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView(), 0).contains("确定全读所有信息吗?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update is posted after the click returns, so await polls until the request has been
        // recorded.
        Map<String, Object> read = await(() -> lastRequest("fileUserBatchRecord_updateRecord"));
        assertEquals("0", read.get("flag"));
        assertEquals("FileManage", read.get("sourcetype"));

        // The second title menu item opens the folder tree as a new activity, taken with
        // AppTestBase::next. Its root shows two rows, and opening the folder shows only its own
        // child file.
        shadowOf(center).clickMenuItem(R.id.menu_item_common_title1);
        Activity root = await(AppTestBase::next);
        assertTrue(root instanceof FileMuluReadActivity);
        rows(root.findViewById(R.id.base_rv_list), 2);
        Activity inside = open(root, "制度文件");
        assertEquals("请假流程", rows(inside.findViewById(R.id.base_rv_list), 1).get(0).get("name"));
    }

    // DOC2 read a document: its body and read count, its attachments, a comment (refused while empty, shown when the document is
    // opened again), a reply, and favourites
    @Test
    public void documentShowsItsBodyAttachmentsCommentsAndGoesToFavourites() throws Exception {
        // Two attachments tied to the file by sourceid and sourcetype FileManage. The second
        // seeded one is expected as row 1 of the attachment list.
        Map<String, Object> file = doc("考勤制度", 0, 0);
        for (String name : new String[]{"考勤表.xlsx", "制度.pdf"}) {
            server.seed("toa/toaAttachment", row("sourceid", file.get("id"), "sourcetype", "FileManage", "displayname", name, "filetype", "pdf", "createon", "2024-05-06T09:00:00"));
        }
        // An earlier comment by another user with usercode 2002, which the reply below must
        // target.
        server.seed("file/fileCommentRecord", row("fileid", file.get("id"), "username", "李四", "usercode", "2002", "content", "收到", "createon", "2024-05-06 10:00:00",
                "operatedate", "2024-05-06 10:00:00"));
        Activity center = culture("indexTransferDoc", "资料库");
        rows(center.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(center, "考勤制度");
        assertTrue(detail instanceof FileReadDetailActivity);
        View page = detail.getWindow().getDecorView();
        // The read-count text comes from readcount 3 set by doc. The body check reads the HTML
        // last loaded into the web view, which holds the content field doc built from the name.
        await(() -> findText(page, "阅读3次"));
        assertTrue(shadowOf(webView(page)).getLastLoadDataWithBaseURL().data.contains("考勤制度正文"));

        click(detail.findViewById(R.id.file_deail_attach_click));
        Activity attachments = await(AppTestBase::next);
        assertTrue(attachments instanceof AttachListActivity);
        assertEquals("制度.pdf", rows(attachments.findViewById(R.id.base_rv_list), 2).get(1).get("displayname"));

        // The comment editor is the application's latest popup window. Publishing it empty must
        // toast and send no insert, which is why lastRequest is still null.
        click(detail.findViewById(R.id.file_deail_comment_click));
        View comment = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        comment.findViewById(R.id.popwindow_publish_btn).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("fileManage_commentInsert"));
        ((EditText) comment.findViewById(R.id.popwindow_publish_edit)).setText("已阅");
        comment.findViewById(R.id.popwindow_publish_btn).performClick();
        Map<String, Object> p = await(() -> lastRequest("fileManage_commentInsert"));
        assertEquals("已阅", p.get("comment"));
        // The seeded id is a Number while the request carries a string, so both sides are compared
        // as doubles with zero tolerance.
        assertEquals(((Number) file.get("id")).doubleValue(), Double.parseDouble((String) p.get("fileid")), 0);

        RecyclerView comments = detail.findViewById(R.id.base_rv_list);
        assertEquals("已阅", rows(comments, 2).get(0).get("content")); // the newest comment on top
        // Child 1 is the seeded comment, since the new one sits on top. Its reply button addresses
        // usercode 2002, and the reply then shows as "replier 回复 commenter:text".
        await(() -> comments.getChildAt(1)).findViewById(R.id.item_commen_reply).performClick();
        View reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) reply.findViewById(R.id.popwindow_publish_edit)).setText("谢谢");
        reply.findViewById(R.id.popwindow_publish_btn).performClick();
        assertEquals("2002", await(() -> lastRequest("fileReplyRecord_replyInsert")).get("replyusercode"));
        await(() -> findText(comments, "张三 回复 李四:谢谢"));

        // The favourite button sends the collect request with the file id and toasts on success,
        // which await polls for.
        detail.findViewById(R.id.detail_love).performClick();
        assertEquals(((Number) file.get("id")).doubleValue(), Double.parseDouble((String) await(() -> lastRequest("fileOperateRecord_collectDocument")).get("fileid")), 0);
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Going back and reopening loads the detail again, so finding the new comment on top shows
        // it was stored, not only drawn.
        detail.onBackPressed();
        Activity again = open(center, "考勤制度");
        assertEquals("张三", rows(again.findViewById(R.id.base_rv_list), 2).get(0).get("username"));
        await(() -> findText(again.getWindow().getDecorView(), "已阅"));
    }

    // DOC3 a forced notice opens after sign-in and counts down its readleasttime; leaving early warns; once read it is recorded
    @Test
    public void forcedNoticeCountsDownWarnsWhenLeftEarlyAndIsRecordedWhenRead() throws Exception {
        // readforce 1 with readstate 0 makes the notice open right after sign-in. readleasttime 3
        // sets the countdown: after 1 second of looper time the button is still disabled, and
        // after 3 more it is enabled with its plain label.
        Map<String, Object> notice = server.seed(FILES, row("type", 2, "name", "安全生产通知", "readforce", 1, "readstate", 0, "readleasttime", 3,
                "readcount", 1, "iscomment", 0, "iscollect", 0, "content", "<p>安全第一</p>", "iscategory", false, "username", "安全部"));
        server.addUser("1001", "secret", "张三", "indexTransferNotice=公告");
        signIn("1001", "secret");
        Activity reading = await(AppTestBase::next);
        assertTrue(reading instanceof MandatoryFileReadDetailActivity);
        WebView page = await(() -> webView(reading.getWindow().getDecorView()));
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The shadow web view never finishes a load by itself, so the test calls onPageFinished
        // with the loaded base URL to let the screen go on as after a real load.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl); // the page is drawn
        Button done = reading.findViewById(R.id.bt_next);
        // idleFor advances the main looper's clock, which runs the posted countdown ticks without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(done.isEnabled());
        assertTrue(done.getText().toString(), done.getText().toString().startsWith("阅读完成("));

        // Leaving before the countdown ends raises the warning dialog. Its negative button keeps
        // the activity open, so the countdown can still complete.
        reading.onBackPressed();
        android.support.v7.app.AlertDialog warn = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(warn.getWindow().getDecorView(), 0).contains("您当前公告尚未完成阅读，如果退出，下次将重新阅读"));
        warn.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 继续阅读
        assertFalse(reading.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(done.isEnabled());
        assertEquals("阅读完成", done.getText().toString());
        // The enabled button finishes the screen and records the read as operatetype "1" under the
        // notice's id.
        done.performClick();
        await(reading::isFinishing);
        assertEquals(((Number) notice.get("id")).doubleValue(), Double.parseDouble((String) lastRequest("fileManage_operateInsert").get("id")), 0);
        assertEquals("1", lastRequest("fileManage_operateInsert").get("operatetype"));
    }

    // DOC4 a document's version history lists the versions of its group
    @Test
    public void versionHistoryListsTheVersionsOfTheDocument() throws Exception {
        // Group 900 holds two files and group 901 one, so the history lists exactly the two
        // versions, and qry_groupid carries 900.
        doc("考勤制度", 0, 1).put("groupid", 900);
        doc("考勤制度（旧版）", 0, 1).put("groupid", 900);
        doc("请假流程", 0, 1).put("groupid", 901);
        Activity center = culture("indexTransferDoc", "资料库");
        rows(center.findViewById(R.id.base_rv_list), 3);
        Activity detail = open(center, "考勤制度");
        click(detail.findViewById(R.id.detail_version));
        Activity history = await(AppTestBase::next);
        assertTrue(history instanceof FileCenterActivity);
        assertEquals("考勤制度（旧版）", rows(history.findViewById(R.id.base_rv_list), 2).get(1).get("name"));
        // qry_groupid arrives as a string, so it is parsed before comparing it with 900.
        assertEquals(900, Double.parseDouble((String) lastRequest("fileManage_queryHistoryVersionList").get("qry_groupid")), 0);
    }

    // DOC5 my favourites list the collected documents; cancelling one asks first, is recorded and reloads the list
    @Test
    public void favouritesAreListedAndOneIsCancelled() throws Exception {
        Map<String, Object> first = doc("考勤制度", 0, 1);
        doc("请假流程", 0, 1);
        Activity love = culture("indexDocCollect", "我的收藏");
        assertTrue(love instanceof FileMyloveReadActivity);
        RecyclerView list = love.findViewById(R.id.base_rv_list);
        rows(list, 2);
        // Counts the favourites-list loads so far, so the final wait proves a reload after the
        // cancel rather than the first load.
        long loads = server.requests().stream().filter(r -> String.valueOf(r.get("path")).contains("queryCollectFileList")).count();
        // The first row's right_view starts the cancel, which waits behind a confirmation dialog.
        click(list.getChildAt(0).findViewById(R.id.right_view));
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView(), 0).contains("确定要取消收藏吗?"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> cancel = await(() -> lastRequest("fileOperateRecord_cancelCollect"));
        assertEquals(((Number) first.get("id")).doubleValue(), Double.parseDouble((String) cancel.get("fileid")), 0);
        await(() -> server.requests().stream().filter(r -> String.valueOf(r.get("path")).contains("queryCollectFileList")).count() > loads);
    }

    // DOC6 the process-document directory (home entry): processes listed, one opened with its description and attachments, and searched
    @Test
    public void processDirectoryListsOpensAndSearches() throws Exception {
        // The first process carries the content and state the detail shows. The third has this
        // process as parent and reftype 1: it stays out of the two-row top-level list, but the
        // query lists all three.
        Map<String, Object> buy = server.seed("file/fileDirectoryManage", row("parentid", 0, "type", 0, "reftype", 0, "code", "P01", "name", "采购流程",
                "content", "<p>采购说明</p>", "dispmanageusercode", "王五", "state", 9));
        server.seed("file/fileDirectoryManage", row("parentid", 0, "type", 0, "reftype", 0, "code", "P02", "name", "报销流程"));
        server.seed("file/fileDirectoryManage", row("parentid", buy.get("id"), "type", 0, "reftype", 1, "code", "P01-1", "name", "采购子流程"));
        // An attachment with sourcetype FileDirectoryManage gives the detail its attachment count
        // of 1.
        server.seed("toa/toaAttachment", row("sourceid", buy.get("id"), "sourcetype", "FileDirectoryManage", "displayname", "采购表.docx", "filetype", "docx"));
        server.addUser("1001", "secret", "张三", "indexTransferFlowManage=流程文件");
        Activity main = signIn("1001", "secret");
        Activity dir = open(main, "流程文件"); // the home grid's entry (the Culture grid's comes after it)
        assertTrue(dir instanceof LiuChengActivity);
        rows(dir.findViewById(R.id.base_rv_list), 2);
        // Rows read "code name" and the detail title reads "name[code]", for example "P01 采购流程"
        // and "采购流程[P01]".
        Activity detail = open(dir, "P01 采购流程");
        assertTrue(detail instanceof LiuChengDetailActivity);
        await(() -> findText(detail.getWindow().getDecorView(), "采购流程[P01]"));
        await(() -> findText(detail.getWindow().getDecorView(), "附件[1]"));

        shadowOf(dir).clickMenuItem(R.id.menu_item_common_title);
        Activity query = await(AppTestBase::next);
        assertTrue(query instanceof LiuchengQueryActivity);
        RecyclerView found = query.findViewById(R.id.base_rv_list);
        rows(found, 3);
        ((SearchView) query.findViewById(R.id.plan_search_view)).setQuery("报销", true);
        assertEquals("报销流程", rows(found, 1).get(0).get("name"));
        assertEquals("报销", lastRequest("fileDirectoryManage_list").get("qry_name"));
    }

    // DOC4 the version history's filter drawer (it opens with a swipe there) is confirmed and cleared; the screen stays
    @Test
    public void versionHistoryFilterIsConfirmedAndCleared() throws Exception {
        doc("考勤制度", 0, 1).put("groupid", 900);
        Activity center = culture("indexTransferDoc", "资料库");
        rows(center.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(center, "考勤制度");
        click(detail.findViewById(R.id.detail_version));
        Activity history = await(AppTestBase::next);
        rows(history.findViewById(R.id.base_rv_list), 1);
        ((android.support.v4.widget.DrawerLayout) history.findViewById(R.id.drawer_layout)).openDrawer(history.findViewById(R.id.right_layout)); // as the swipe does
        // Confirming and then clearing the drawer's filter must not close the history screen.
        click(history.findViewById(R.id.draw_confirm_btn));
        click(history.findViewById(R.id.draw_cancle_btn));
        assertFalse(history.isFinishing());
    }

    // DOC6 the process directory pages: scrolled to its end it adds the next page of processes
    @Test
    public void processDirectoryLoadsItsNextPage() throws Exception {
        // Twenty-five processes with sortcode 1 to 25. The first load shows 20 rows; scrolling to
        // the last one adds the other 5, so P25 becomes row 24.
        for (int i = 1; i <= 25; i++) {
            server.seed("file/fileDirectoryManage", row("parentid", 0, "type", 0, "reftype", 0, "code", String.format("P%02d", i), "name", "流程" + i, "sortcode", i));
        }
        server.addUser("1001", "secret", "张三", "indexTransferFlowManage=流程文件");
        Activity main = signIn("1001", "secret");
        Activity dir = open(main, "流程文件");
        RecyclerView list = dir.findViewById(R.id.base_rv_list);
        rows(list, 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("P25", rows(list, 25).get(24).get("code"));
    }

    // ---- helpers

    /** Signs in with this Culture entry granted and taps it on the home screen. */
    private Activity culture(String code, String title) throws Exception {
        // The grant string is code=title, and the home entry is then opened by that title.
        server.addUser("1001", "secret", "张三", code + "=" + title);
        Activity main = signIn("1001", "secret");
        return open(main, title);
    }

    /** A file of the document library (type 0) under that parent; readstate null leaves it out. */
    private Map<String, Object> doc(String name, Object parentid, Object readstate) {
        // Every file gets readcount 3, iscomment 1 and a body built from its name, which DOC2
        // checks in the web view.
        Map<String, Object> r = row("type", 0, "name", name, "parentid", parentid, "iscategory", false, "readcount", 3,
                "username", "行政部", "docdate", "2024-05-06 09:00:00", "iscomment", 1, "iscollect", 0, "content", "<p>" + name + "正文</p>");
        if (readstate != null) r.put("readstate", readstate);
        return server.seed(FILES, r);
    }

    // DOC1 a search inside a folder loads its next page from the same scope
    @Test
    public void folderSearchLoadsItsNextPageFromTheSameScope() throws Exception {
        // The folder has code D01 and a sub-folder inside it, so the folder itself lists one row.
        // The 21 files live only in the sub-folder, and a search from the folder pages through
        // them.
        Map<String, Object> folder = doc("管理文件", 0, null);
        folder.put("iscategory", true);
        folder.put("code", "D01");
        Map<String, Object> sub = doc("子目录", folder.get("id"), null);
        sub.put("iscategory", true);
        for (int i = 1; i <= 21; i++) doc("制度" + i, sub.get("id"), 1);
        Activity center = culture("indexTransferDoc", "资料库");
        shadowOf(center).clickMenuItem(R.id.menu_item_common_title1);
        Activity root = await(AppTestBase::next);
        rows(root.findViewById(R.id.base_rv_list), 1);
        Activity inside = open(root, "管理文件");
        RecyclerView list = inside.findViewById(R.id.base_rv_list);
        rows(list, 1);
        click(inside.findViewById(R.id.search_show));
        // Typed, not submitted: a submit sends a second first-page search, whose late answer would
        // land on top of the next page.
        ((SearchView) inside.findViewById(R.id.plan_search_view)).setQuery("制度", false);
        // The first page of the search holds 20 of the 21 matches. Scrolling to its end asks for
        // page "2" with the folder's code D01, which brings in the last one.
        rows(list, 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        rows(list, 21);
        Map<String, Object> next = lastRequest("fileManage_queryCategoryAndFileList");
        assertEquals("2", next.get("page"));
        assertEquals("D01", next.get("code"));
    }

    // DOC6 the process query closed before its first answer has come lists the processes
    @Test
    public void processQueryClosedBeforeItsFirstAnswerListsTheProcesses() throws Exception {
        server.seed("file/fileDirectoryManage", row("parentid", 0, "type", 0, "reftype", 0, "code", "P01", "name", "采购流程"));
        server.seed("file/fileDirectoryManage", row("parentid", 0, "type", 0, "reftype", 0, "code", "P02", "name", "报销流程"));
        server.addUser("1001", "secret", "张三", "indexTransferFlowManage=流程文件");
        Activity dir = open(signIn("1001", "secret"), "流程文件");
        rows(dir.findViewById(R.id.base_rv_list), 2);
        // The 500 latency delays the query screen's first answer. The search view is closed before
        // it arrives, and the list must still end up with both processes once latency is reset.
        server.latency(500);
        shadowOf(dir).clickMenuItem(R.id.menu_item_common_title);
        Activity query = await(AppTestBase::next);
        click(query.findViewById(R.id.search_show));
        ((SearchView) query.findViewById(R.id.plan_search_view)).setIconified(true);
        server.latency(0);
        rows(query.findViewById(R.id.base_rv_list), 2);
    }

    // DOC6 a process description keeps its inline (base64) image
    @Test
    public void processDescriptionKeepsItsInlineImage() throws Exception {
        // The description holds an inline data-URI image. The HTML loaded into the web view must
        // keep its src attribute exactly as seeded.
        server.seed("file/fileDirectoryManage", row("parentid", 0, "type", 0, "reftype", 0, "code", "P01", "name", "采购流程", "state", 9,
                "content", "<p>采购说明</p><img src=\"data:image/png;base64,iVBORw0KGgo=\">"));
        server.addUser("1001", "secret", "张三", "indexTransferFlowManage=流程文件");
        Activity dir = open(signIn("1001", "secret"), "流程文件");
        rows(dir.findViewById(R.id.base_rv_list), 1);
        Activity detail = open(dir, "P01 采购流程");
        await(() -> findText(detail.getWindow().getDecorView(), "采购流程[P01]"));
        String html = shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src=\"data:image/png;base64,iVBORw0KGgo=\""));
    }
}
