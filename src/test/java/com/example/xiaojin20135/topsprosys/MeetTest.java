package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.record.MeetMenuActivity;
import com.huawei.hms.hmsscankit.ScanUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The meeting module (indexMeet): jobs MT1-MT10 of jobs.md §3.19. */
public class MeetTest extends AppTestBase {

    // MT1: the meeting menu lists my upcoming meetings from meet/meetManage/list
    @Test
    public void menuListsMyUpcomingMeetings() throws Exception {
        meeting("周例会", "2030-05-06 09:00:00");
        meeting("项目评审会", "2030-05-07 14:00:00");
        Activity menu = meetMenu("meet:indexMeetQuery=会议查询");
        assertTrue(menu instanceof MeetMenuActivity);
        see(menu, "周例会", "项目评审会");
        assertEquals("attend", params("meet/meetManage/list").get("qry_typeselect"));
    }

    // MT3: a meeting's detail shows its agenda and attendees, and the attendee signs in by scanning the meeting's code
    @Test
    public void detailShowsAgendaAndAttendeesAndSignsInByScan() throws Exception {
        Map<String, Object> m = meeting("周例会", "2030-05-06 09:00:00");
        m.put("meetnum", 880012);
        m.put("needsign", true);
        m.put("attend", true);
        Map<String, Object> p = new HashMap<>();
        p.put("meetid", m.get("id"));
        p.put("username", "李四");
        p.put("usercode", "1002");
        p.put("dispdeptcode", "研发部");
        server.seed("meet/personRecord", p);
        p.put("username", "王五");
        p.put("usercode", "1003");
        server.seed("meet/personRecord", p);
        Map<String, Object> a = new HashMap<>();
        a.put("meetid", m.get("id"));
        a.put("name", "上周工作回顾");
        a.put("reportusername", "李四");
        server.seed("meet/agenda", a);
        Activity detail = open(meetMenu("meet:indexMeetQuery=会议查询"), "周例会");
        see(detail, "周例会");
        await(() -> rows(detail, R.id.meet_person_recycle).size() == 2);
        assertEquals("王五", rows(detail, R.id.meet_person_recycle).get(1).get("username"));
        await(() -> rows(detail, R.id.meet_content_recycle).size() == 1);
        // the code of another meeting is refused with the screen's message, and nothing is sent
        signByScan(detail, 99999);
        await(() -> "请前往扫码会议进行签到".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastOf("meet/personRecord/sign"));
        signByScan(detail, m.get("id"));
        await(() -> lastOf("meet/personRecord/sign") != null);
        assertEquals(((Number) m.get("id")).doubleValue(), Double.parseDouble((String) params("meet/personRecord/sign").get("meetid")), 0);
    }

    // ---- helpers

    /** Opens the detail's pop-up menu, taps sign-in and hands the scanner the code of that meeting. */
    private static void signByScan(Activity detail, Object meetId) throws Exception {
        shadowOf(detail).clickMenuItem(R.id.menu_item_task_title);
        ScanUtil.handIn("{\"sourceType\":\"MeetManage\",\"meetId\":" + meetId + "}");
        click(R.id.meet_pop_sign_click);
    }

    /** The params of the last request to that path. */
    private Map<String, Object> params(String path) {
        Map<String, Object> r = lastOf(path);
        if (r == null) throw new AssertionError("no request to " + path);
        return (Map<String, Object>) r.get("params");
    }

    /** The rows that the list with this id holds (bound to its adapter), shown or scrolled out of sight. */
    static List<Map> rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv == null || rv.getAdapter() == null ? new java.util.ArrayList<>() : ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /** Taps the shown view with this id in the topmost window that has one (popups, dialogs, sheets, screens). */
    static void click(int id) throws Exception {
        View v = await(() -> {
            String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
            for (int i = names.length - 1; i >= 0; i--) {
                View found = WindowManagerGlobal.getInstance().getRootView(names[i]).findViewById(id);
                if (found != null && found.isShown()) return found;
            }
            return null;
        });
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, Object> lastOf(String path) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.requests()) if (path.equals(r.get("path"))) found = r;
        return found;
    }

    /** Waits until the screen shows every one of the texts. */
    static void see(Activity a, String... wanted) throws Exception {
        try {
            for (String w : wanted) await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // lets unfolding sections finish
                return findText(a.getWindow().getDecorView(), w);
            });
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + texts(a.getWindow().getDecorView(), 0));
        }
    }

    private Activity meetMenu(String... grants) throws Exception {
        String[] all = new String[grants.length + 1];
        all[0] = "meet:indexMeet=会议管理";
        System.arraycopy(grants, 0, all, 1, grants.length);
        server.addUser("1001", "secret", "张三", all);
        return open(signIn("1001", "secret"), "会议管理");
    }

    private Map<String, Object> meeting(String name, String begin) {
        Map<String, Object> row = new HashMap<>();
        row.put("name", name);
        row.put("begintime", begin);
        row.put("endtime", begin);
        row.put("dispmeettypeid", "例会");
        row.put("place", "一号会议室");
        return server.seed("meet/meetManage", row);
    }
}
