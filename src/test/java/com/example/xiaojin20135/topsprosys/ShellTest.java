/*
 * Runs the shell's features from sign-in through to the requests they send: device binding,
 * password reset and the expired and weak-password checks, scan codes for meetings and web
 * portals, the address book's sync, tree, search and caller card, messages, the me tab and
 * settings, updates, feedback, agreements and notices, push, schedules, the EHR page's bridge and
 * downloads, and the double-tap guard. Each test seeds server rows, signs in, drives views by id
 * or shown text, and checks the screens together with the params of recorded requests. The local
 * helpers sent, shown, items and page do the lookups many tests share. A @Before step clears
 * sticky EventBus events between tests.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.example.xiaojin20135.topsprosys.activity.ActiveAccountActivity;
import com.example.xiaojin20135.topsprosys.activity.BaseLoginActivity;
import com.example.xiaojin20135.topsprosys.activity.FindPwdActivity;
import com.example.xiaojin20135.topsprosys.activity.LoginActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.activity.CdmcDownloadActivity;
import com.example.xiaojin20135.topsprosys.activity.SearchWebview;

import com.example.xiaojin20135.topsprosys.activity.AddScheduleActivity2;
import com.example.xiaojin20135.topsprosys.activity.AboutActivity;
import com.example.xiaojin20135.topsprosys.activity.FeedBackActivity;
import com.example.xiaojin20135.topsprosys.activity.FeedBackDetailActivity;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.AgreementListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.AggrementDetailActivity;
import com.example.xiaojin20135.topsprosys.transaction.dialog.AgreementDialog;
import com.example.xiaojin20135.topsprosys.transaction.dialog.CheckUpdateDialog;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.toa.activity.MandatoryFileReadDetailActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.example.xiaojin20135.topsprosys.util.index.CalendarActivity2;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitMenuActivity;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.activity.SettingActivity;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.AddressFragment;
import com.example.xiaojin20135.topsprosys.baseFragment.MineFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentRecycleFragment;
import com.example.xiaojin20135.topsprosys.addressBook.PersonDetailActivity;
import com.example.xiaojin20135.topsprosys.addressBook.entity.BookMessage;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.huawei.hms.hmsscankit.ScanUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import org.greenrobot.eventbus.EventBus;
import q.rorbin.badgeview.Badge;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shell's jobs beyond login and the home grid (jobs.md §1, §2). */
public class ShellTest extends AppTestBase {
    private static final String PASSWORD = "Secret-2024";

    @Before
    public void forgetStickyEvents() {
        // EventBus is static: what an earlier test posted would still be delivered
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The params of every request to that path (its .json/.action ending left out), in order. */
    private List<Map<String, Object>> sent(String path) {
        // A trailing .json or .action is dropped from each recorded path before comparing, so
        // toa/x.action matches toa/x; only the params map of each match is kept, in request order.
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : server.requests()) {
            if (r.get("path").toString().replaceFirst("\\.(json|action)$", "").equals(path)) out.add((Map<String, Object>) r.get("params"));
        }
        return out;
    }

    /** Taps the view under the root that shows the text (or its nearest ancestor that listens for taps). */
    private static void tapIn(View root, String text) throws Exception {
        // await gives the first view under root showing the text. The loop then climbs to the
        // nearest ancestor with a click listener, stopping at the top of the view tree if none has
        // one.
        View v = await(() -> findText(root, text));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The dialog of that type that shows now. */
    private static <D extends Dialog> D shown(Class<D> type) throws Exception {
        return await(() -> {
            // Walks the shown dialogs from newest to oldest and takes the first of the type that
            // is still showing, so an older dismissed dialog of the same type is passed over; the
            // lambda yields null until one shows.
            List<Dialog> all = ShadowDialog.getShownDialogs();
            for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i)) && all.get(i).isShowing()) return type.cast(all.get(i));
            return null;
        });
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast counts, and its text must match exactly, so an earlier toast with
        // the same text does not end the wait.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The last code the server sent to the user's mobile. */
    private String smsCode() {
        // The newest sms row is the last one, and its captcha is returned as text.
        List<Map<String, Object>> sms = server.rows("sms");
        return sms.get(sms.size() - 1).get("captcha").toString();
    }

    // S2: a device not bound yet is bound with an SMS code, and the login then goes through by itself
    @Test
    public void newDeviceIsBoundWithTheSmsCode() throws Exception {
        // The user is given a mobile number, which the code request must carry as tel.
        server.addUser("1001", PASSWORD, "张三").put("mobile", "13812345678");
        // A device row binds this login to another phone, so this device counts as not bound yet.
        Map<String, Object> other = new HashMap<>();
        other.put("loginname", "1001");
        other.put("uuid", "another-phone");
        server.seed("devices", other);
        typeLogin(launch(), "1001", PASSWORD);
        AlertDialog picker = shown(AlertDialog.class);
        // Picks the item at position 1 of the picker's list; a null view is enough for the item
        // listener.
        picker.getListView().performItemClick(null, 1, 1);
        Activity active = await(AppTestBase::next);
        assertTrue(active instanceof ActiveAccountActivity);
        // Tapping activate with an empty code field must set an error on that field and go no
        // further.
        active.findViewById(R.id.active_account_button).performClick();
        assertEquals("请输入验证码", String.valueOf(((EditText) active.findViewById(R.id.verification_code)).getError()));
        active.findViewById(R.id.getCode).performClick();
        toast("验证码发送成功！");
        // The code request carries the user's stored mobile.
        assertEquals("13812345678", sent("toa/toaMobileLogin_updateTheUUID").get(0).get("tel"));
        type(active, R.id.verification_code, smsCode());
        active.findViewById(R.id.active_account_button).performClick();
        Activity login = await(AppTestBase::next);
        assertTrue(login instanceof LoginActivity);
        // Exactly one activation goes out, carrying this device's id from BaseLoginActivity and
        // replaceold 1.
        List<Map<String, Object>> activations = sent("toa/toaMobileLogin_activeWithCaptcha");
        assertEquals(1, activations.size());
        assertEquals(BaseLoginActivity.getUniquePsuedoID(), activations.get(0).get("uuid"));
        assertEquals("1", activations.get(0).get("replaceold"));
        // The main screen follows the login screen by itself, with no second typing of the
        // password.
        assertTrue(await(AppTestBase::next) instanceof MainActivity);
    }

    // S6: a forgotten password is reset from "me" with an SMS code, and the new one signs in
    @Test
    public void passwordIsResetWithTheSmsCode() throws Exception {
        server.addUser("1001", PASSWORD, "张三").put("mobile", "13812345678");
        Activity main = signIn("1001", PASSWORD);
        tap(main, "我");
        await(() -> main.<View>findViewById(R.id.click_change_pwd)).performClick();
        Activity find = await(AppTestBase::next);
        assertTrue(find instanceof FindPwdActivity);
        // The reset screen comes prefilled with the signed-in account.
        assertEquals("1001", ((EditText) find.findViewById(R.id.account_name)).getText().toString());
        type(find, R.id.new_password, "Changed-2025");
        // The confirmation differs from the new password, so asking for a code must stop with a
        // toast and send no request.
        type(find, R.id.confirm_password, "Changed-2026");
        find.findViewById(R.id.getCode).performClick();
        assertEquals("新密码与确认密码不同", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("toa/toaMobileLogin_sendResetCaptcha").isEmpty());
        type(find, R.id.confirm_password, "Changed-2025");
        find.findViewById(R.id.getCode).performClick();
        // The toast names the mobile the code went to.
        toast("短信验证码已发送到：13812345678，请注意查收！");
        // smsCode reads the captcha the server stored for this send.
        type(find, R.id.verification_code, smsCode());
        find.findViewById(R.id.active_account_button).performClick();
        Activity login = await(AppTestBase::next);
        assertTrue(login instanceof LoginActivity);
        // Signing in with the new password shows that the reset reached the server.
        typeLogin(login, "1001", "Changed-2025");
        assertTrue(await(AppTestBase::next) instanceof MainActivity);
    }

    // S6: a password the server declares expired can only be reset
    @Test
    public void expiredPasswordLeadsToTheReset() throws Exception {
        // The server flags this user's password as expired, so the login answer leads to a dialog
        // instead of the main screen.
        server.addUser("1001", PASSWORD, "张三").put("expired", true);
        typeLogin(launch(), "1001", PASSWORD);
        AlertDialog dialog = shown(AlertDialog.class);
        // Because the dialog can't be cancelled, its positive button is the only way on.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(AppTestBase::next) instanceof FindPwdActivity);
    }

    // S7: a weak password gets a dialog that can't be cancelled; it logs out and leads to the reset screen
    @Test
    public void weakPasswordMustBeChanged() throws Exception {
        // Unlike PASSWORD in the other tests, this password counts as weak and brings up the
        // change dialog after sign-in.
        server.addUser("1001", "secret", "张三");
        Activity main = signIn("1001", "secret");
        AlertDialog dialog = shown(AlertDialog.class);
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main screen finishes, a logout request goes out, and two screens are started in
        // turn: the login screen, then the reset screen.
        await(main::isFinishing);
        await(() -> !sent("gw-admin/common/logout").isEmpty());
        assertTrue(await(AppTestBase::next) instanceof LoginActivity);
        assertTrue(await(AppTestBase::next) instanceof FindPwdActivity);
    }

    /** Hands the code to the scanner stand-in and taps the main screen's scan icon. */
    private static void scan(Activity main, String code) {
        // The camera permission is granted first, so the scan tap does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // handIn queues the code that the next scan returns.
        ScanUtil.handIn(code);
        main.findViewById(R.id.icon_scan).performClick();
    }

    // S10: a meeting's code signs the invited user in to that meeting, once
    @Test
    public void meetingCodeSignsIn() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // Two meetings are seeded with ids 7 and 8, and only meeting 7 lists the user among its
        // invited.
        for (String[] m : new String[][]{{"7", "20240506", "季度例会"}, {"8", "20240507", "项目评审"}}) {
            Map<String, Object> meeting = new HashMap<>();
            meeting.put("id", m[0]);
            meeting.put("meetid", m[0]);
            meeting.put("meetnum", m[1]);
            meeting.put("name", m[2]);
            meeting.put("state", 1);
            server.seed("meet/meetManage", meeting);
        }
        Map<String, Object> invited = new HashMap<>();
        // The invited row ties user code 1001 to meeting 7.
        invited.put("meetid", 7);
        invited.put("usercode", "1001");
        server.seed("meet/personRecord", invited);
        Activity main = signIn("1001", PASSWORD);
        // The code names meeting 7 by id, and the sign-in below must go to that meeting.
        String code = "{\"sourceType\":\"MeetManage\",\"meetId\":\"7\",\"meetNum\":\"2024 0506\"}";
        scan(main, code);
        AlertDialog info = await(() -> { // the meeting's card, once the wait for its answer has gone
            AlertDialog d = shown(AlertDialog.class);
            return d.findViewById(R.id.name_tv) != null ? d : null;
        });
        assertEquals("季度例会", ((TextView) info.findViewById(R.id.name_tv)).getText().toString());
        Button ok = info.findViewById(R.id.ok);
        assertEquals("确认签到", ok.getText().toString());
        ok.performClick();
        toast("签到成功");
        // The sign request carries meeting 7's id.
        assertEquals("7", sent("meet/personRecord/sign").get(0).get("meetid"));
        // After signing, the meeting's detail and recording screen is started.
        Intent detail = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MeetDetailAndAudioRecordActivity.class.getName(), detail.getComponent().getClassName());
        // Scanning the same code again must end in the toast that the user has already signed.
        scan(main, code);
        toast("您已签到，无需重复签到");
    }

    /** A portal's login code as its page makes it: verify = md5(url + sessionId + timestamp + random), or the given one. */
    private static String portalCode(String url, String verify) throws Exception {
        // The digest covers url, session id, timestamp and random joined with nothing between,
        // encoded as UTF-8. Each byte becomes two lowercase hex digits, giving 32 characters.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((url + "s-1" + "1715000000000" + "4821").getBytes("UTF-8"))) md5.append(String.format("%02x", b));
        // The JSON carries the same four values used in the digest, with timestamp and random as
        // numbers and the rest as strings.
        return "{\"url\":\"" + url + "\",\"sessionId\":\"s-1\",\"timestamp\":1715000000000,\"random\":4821,\"verify\":\""
                + (verify == null ? md5 : verify) + "\"}";
    }

    // S10: a web portal's code signs the portal in when its check is right; a wrong check is refused before any request
    @Test
    public void portalCodeSignsInOnlyWithItsCheck() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        Activity main = signIn("1001", PASSWORD);
        // The portal address is on the server, so the sign-in request it leads to is recorded
        // there.
        String url = server.baseUrl() + "cas/casLogin_scan.action";
        // The check has the right length of 32 hex digits but is not the digest. After the confirm
        // dialog it must be refused, with no request sent.
        scan(main, portalCode(url, "0123456789abcdef0123456789abcdef"));
        // The confirm dialog here is the framework AlertDialog, while the refusal below is the
        // support AlertDialog.
        shown(android.app.AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog refused = shown(AlertDialog.class);
        assertEquals("校验失败！", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertTrue(sent("cas/casLogin_scan").isEmpty());
        // Passing null makes portalCode put in the correct digest.
        scan(main, portalCode(url, null));
        shown(android.app.AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("登录成功");
        Map<String, Object> login = sent("cas/casLogin_scan").get(0);
        assertEquals("1001", login.get("loginName"));
        // random travels as text in the request.
        assertEquals("4821", login.get("random"));
        // The server records the portal's session id taken from the code.
        assertEquals("s-1", server.rows("sessions").get(0).get("sessionId"));
    }

    /**
     * These are the paths of the department and colleague change lists; book compares a path with
     * DEPTS to choose its field names.
     */
    private static final String DEPTS = "ehr/mobileuser/modifyMisDeptFieldRecords", USERS = "ehr/mobileuser/modifyUserFieldRecords";
    private static final String LONG_AGO = "2024-01-01 08:00:00";

    /** Seeds the address book: depts {id, parentid, code, name, fullname}, colleagues {id, deptid, code, name, mobile}; all enabled, changed long ago. */
    private Map<String, Object> book(String path, Object... fields) {
        Map<String, Object> row = new HashMap<>();
        // Positional fields map onto these names in order. For example, book(USERS, 101, 11, ...)
        // sets id 101 and deptid 11. The method takes at most five fields.
        String[] names = path.equals(DEPTS) ? new String[]{"id", "parentid", "code", "name", "fullname"} : new String[]{"id", "deptid", "code", "name", "mobile"};
        for (int i = 0; i < fields.length; i++) row.put(names[i], fields[i]);
        // enabled 1 and an old change time are defaults; tests override them through the row that
        // seed returns.
        row.put("enabled", 1);
        row.put("modifiedon", LONG_AGO);
        return server.seed(path, row);
    }

    private static List<String> bookNames() {
        List<String> names = new ArrayList<>();
        // The names come from the local database that the sync writes, and are sorted so the
        // loading order does not matter.
        for (CboUserEntity u : MyApp.instance().getDaoSession().getCboUserEntityDao().loadAll()) names.add(u.getName());
        Collections.sort(names);
        return names;
    }

    // S11: the address book is loaded whole into the local database, then by what changed since; disabled and departed staff are dropped
    @Test
    public void addressBookSyncsIntoTheLocalDatabase() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        book(DEPTS, 10, 0, "01", "总部", "\\总部");
        book(DEPTS, 11, 10, "0101", "研发部", "\\总部\\研发部");
        // The disabled department must not reach the local database, which leaves two departments.
        book(DEPTS, 12, 10, "0102", "撤销部", "\\总部\\撤销部").put("enabled", 0);
        Map<String, Object> li = book(USERS, 101, 11, "2001", "李四", "13900000001");
        book(USERS, 102, 11, "2002", "王五", "13900000002");
        // A disabled colleague and a departed one are both dropped, leaving two of the four.
        book(USERS, 103, 11, "2003", "孙七", "13900000003").put("enabled", 0);
        book(USERS, 104, 11, "2004", "周八", "13900000004").put("dimissiondate", "2024-03-01");
        signIn("1001", PASSWORD);
        // DELETE_ALL reading 0 marks the full load as done, and the two names must have arrived as
        // well.
        await(() -> "0".equals(BookSpUtils.get("DELETE_ALL", "1")) && bookNames().size() == 2);
        assertEquals(Arrays.asList("李四", "王五"), bookNames());
        assertEquals(2, MyApp.instance().getDaoSession().getCboDeptEntityDao().loadAll().size());
        // The first colleague request carries no modifiedon, which asks for the whole book.
        assertFalse(sent(USERS).get(0).containsKey("modifiedon"));
        // the next start asks only for what changed since the last load
        String since = BookSpUtils.getString("userTime", "");
        // A newcomer is seeded and the first colleague is marked as departed, both with a change
        // time later than the stored one. The incremental load must add the newcomer and drop the
        // departed colleague.
        book(USERS, 105, 11, "2005", "赵六", "13900000005").put("modifiedon", "2099-01-01 00:00:00");
        li.put("dimissiondate", "2099-01-01");
        li.put("modifiedon", "2099-01-01 00:00:00");
        // Cleared so that launch returns this start's screen and not an intent left over from
        // sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(launch() instanceof MainActivity);
        await(() -> bookNames().equals(Arrays.asList("王五", "赵六")));
        // The second colleague request sends the time stored after the first load.
        assertEquals(since, sent(USERS).get(1).get("modifiedon"));
    }

    /** The view of the main screen's tab page that this fragment type shows. */
    private static View page(Activity main, Class<? extends Fragment> type) {
        // The tab pages are fragments of the main screen, and the view of the first fragment of
        // the type is returned; if there is none, the test fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type);
    }

    /** The items of a list (the adapter inside the swipe list's wrapper). */
    private static List<Object> items(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        // The swipe list wraps its adapter, so the original adapter is unwrapped before its data
        // is read; whichever adapter is used must be a BaseQuickAdapter.
        return ((BaseQuickAdapter) (a instanceof SwipeAdapterWrapper ? ((SwipeAdapterWrapper) a).getOriginAdapter() : a)).getData();
    }

    /** The names in the address book tree's rows, in their order. */
    private static List<String> treeNames(RecyclerView tree) {
        List<String> names = new ArrayList<>();
        // Each row is a MyTreeNode, and its name is the text the row shows.
        for (Object node : items(tree)) names.add(((MyTreeNode) node).getName());
        return names;
    }

    // S12: the address book tab opens department by department, searches staff, and opens a colleague
    @Test
    public void addressBookBrowsesSearchesAndOpensAColleague() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        book(DEPTS, 10, 0, "01", "总部", "\\总部");
        book(DEPTS, 11, 10, "0101", "研发部", "\\总部\\研发部");
        book(DEPTS, 12, 10, "0102", "市场部", "\\总部\\市场部");
        book(USERS, 101, 11, "2001", "李四", "13900000001");
        book(USERS, 102, 11, "2002", "王五", "13900000002");
        book(USERS, 103, 12, "2003", "赵六", "13900000003");
        // isLeave 1 makes the colleague's detail show the on-leave mark.
        server.extra("appToa/toaMobileLeavePage_userLeave", "isLeave", 1);
        Activity main = signIn("1001", PASSWORD);
        // the synced book reaches the tab (when the tab is not open)
        await(() -> EventBus.getDefault().getStickyEvent(BookMessage.class));
        tap(main, "通讯录");
        // Tapping a department opens it, so its children are listed after it.
        tap(main, "总部");
        tap(main, "研发部");
        RecyclerView tree = page(main, AddressFragment.class).findViewById(R.id.base_rv_list);
        // Opened departments are followed by their children: the head office, the opened
        // department, its two staff, then the department that stayed closed.
        await(() -> treeNames(tree).equals(Arrays.asList("总部", "研发部", "李四", "王五", "市场部")));
        main.findViewById(R.id.search_show).performClick();
        ((SearchView) main.findViewById(R.id.plan_search_view)).setQuery("李四", true);
        // After the search, only the path down to that colleague is left.
        await(() -> treeNames(tree).equals(Arrays.asList("总部", "研发部", "李四")));
        tapIn(tree, "李四");
        Activity person = await(AppTestBase::next);
        assertTrue(person instanceof PersonDetailActivity);
        TextView name = person.findViewById(R.id.person_name);
        // The name is shown with the user code in brackets and the leave mark, once the leave
        // query has answered.
        await(() -> name.getText().toString().equals("李四[2001](请假中)"));
        // The middle four digits of the mobile are masked; the first three and the last four stay.
        assertEquals("139****0001", ((TextView) person.findViewById(R.id.person_mobile)).getText().toString());
        assertEquals("\\总部\\研发部", ((TextView) person.findViewById(R.id.person_dept)).getText().toString());
        // The leave query is made by the colleague's user code.
        assertEquals("2001", sent("appToa/toaMobileLeavePage_userLeave").get(0).get("userCode"));
    }

    // S12: a colleague whose user id is half his department's id is found alone under that department
    @Test
    public void addressBookSearchKeepsStaffApartFromDepartments() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        book(DEPTS, 10, 0, "01", "总部", "\\总部");
        book(DEPTS, 12, 10, "0102", "市场部", "\\总部\\市场部");
        // This colleague has user id 6 and department 12, so the search must place the colleague
        // only under department 12.
        book(USERS, 6, 12, "2003", "赵六", "13900000003");
        Activity main = signIn("1001", PASSWORD);
        await(() -> EventBus.getDefault().getStickyEvent(BookMessage.class));
        tap(main, "通讯录");
        RecyclerView tree = page(main, AddressFragment.class).findViewById(R.id.base_rv_list);
        await(() -> treeNames(tree).equals(Arrays.asList("总部")));
        main.findViewById(R.id.search_show).performClick();
        ((SearchView) main.findViewById(R.id.plan_search_view)).setQuery("赵六", true);
        // The colleague is found through the head office and department 12, with nothing else in
        // the tree.
        await(() -> treeNames(tree).equals(Arrays.asList("总部", "市场部", "赵六")));
    }

    /** The phone's state broadcast, as the system sends it. */
    private static void phone(String state, String number) {
        // Builds the system's phone-state broadcast with the state and number, sends it, and idles
        // so the receiver runs before the caller checks.
        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        RuntimeEnvironment.getApplication().sendBroadcast(call.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names shown by the windows added over other apps. */
    private static List<String> overlays() {
        // The window manager's shadow lists the views added to it, and the texts of each one's
        // name views are collected.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<String> names = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) names.addAll(texts(v, R.id.name));
        return names;
    }

    // S13: a ringing call from a colleague's number in the local book shows that colleague over the screen until the call ends
    @Test
    public void callFromAColleagueShowsWhoCalls() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        book(DEPTS, 10, 0, "01", "总部", "\\总部");
        book(USERS, 101, 10, "2001", "李四", "13900000001");
        book(USERS, 102, 10, "2002", "王五", "13900000002");
        signIn("1001", PASSWORD);
        await(() -> bookNames().size() == 2);
        // Overlays are allowed, so the caller card can be added over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // The number is not in the book, so nothing is shown.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "13800000000");
        assertTrue(overlays().isEmpty());
        // The call ends before the next one rings.
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "13900000002");
        assertEquals(Collections.singletonList("王五"), overlays());
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());
    }

    private Map<String, Object> message(String receiver, String subject, int state, String sourcetype, Object sourceid) {
        Map<String, Object> m = new HashMap<>();
        m.put("receivercode", receiver);
        m.put("subject", subject);
        m.put("content", subject + "的内容");
        // State 0 is unread. In the first message test, the state-9 message is not counted in the
        // badge.
        m.put("state", state);
        m.put("ishtm", 0);
        m.put("sourcetype", sourcetype);
        m.put("sourceid", sourceid);
        m.put("createon", "2024-05-06 09:00:00");
        return server.seed("toa/toaMobileMessageApp_list", m);
    }

    /** A number as sent or stored ("3", 3, "3.0"). */
    private static long number(Object value) {
        // BigDecimal makes 3, "3" and "3.0" all give 3, while a fraction such as 3.5 throws
        // ArithmeticException.
        return new BigDecimal(String.valueOf(value)).longValueExact();
    }

    /** The unread count on the message tab. */
    private static int messageBadge(Activity main) throws Exception {
        // The badge is a private field of the main screen and is read by reflection.
        Field f = MainActivity.class.getDeclaredField("cultureBadge2");
        f.setAccessible(true);
        return ((Badge) f.get(main)).getBadgeNumber();
    }

    /** Scrolls the message list to the message with that subject and returns its row. */
    private static View messageRow(RecyclerView list, String subject) throws Exception {
        int position = -1;
        // If several rows share the subject, the last one wins. position is copied to at because
        // the lambda below needs an effectively final value.
        for (int i = 0; i < items(list).size(); i++) if (subject.equals(((Map) items(list).get(i)).get("subject"))) position = i;
        int at = position;
        // The row is scrolled to and then awaited, since its view holder exists only after layout.
        list.scrollToPosition(at);
        return await(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
            return row == null ? null : row.itemView;
        });
    }

    /** Signs in and opens the message tab; returns its list once it shows n messages. */
    private RecyclerView messageList(Activity main, int n) throws Exception {
        tap(main, "消息");
        RecyclerView list = page(main, ToaContentRecycleFragment.class).findViewById(R.id.base_rv_list);
        // Waits until the fragment's data holds n messages.
        await(() -> items(list).size() == n);
        return list;
    }

    // S14: the message tab lists the user's messages with the unread count; a message is read in its dialog, or leads to its screen
    @Test
    public void messagesAreListedReadAndLeadToTheirScreen() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        Map<String, Object> holiday = message("1001", "放假通知", 0, "ToaNotice", 1);
        message("1001", "日程提醒", 0, "workSchedule", 77);
        message("1001", "上月通知", 9, "ToaNotice", 2);
        message("1002", "别人的消息", 0, "ToaNotice", 3);
        Activity main = signIn("1001", PASSWORD);
        // The badge counts only this user's two unread messages; the read message and the other
        // user's message are not counted.
        await(() -> messageBadge(main) == 2);
        // The list holds this user's three messages, read or not.
        RecyclerView list = messageList(main, 3);
        messageRow(list, "放假通知").performClick();
        Dialog dialog = shown(Dialog.class);
        assertEquals("放假通知的内容", ((TextView) dialog.findViewById(R.id.message_txt)).getText().toString());
        // Acknowledging the message marks it read, which drops the badge to one; its load request
        // carries its id.
        dialog.findViewById(R.id.message_known_btn).performClick();
        await(() -> messageBadge(main) == 1);
        assertEquals(number(holiday.get("id")), number(sent("toa/toaMobileMessageApp_loadJson").get(0).get("id")));
        // A schedule message's dialog offers a button that leads to its screen.
        messageRow(list, "日程提醒").performClick();
        Button go = shown(Dialog.class).findViewById(R.id.message_approve_progress_btn);
        assertEquals("查看日程", go.getText().toString());
        go.performClick();
        Intent schedule = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AddScheduleActivity2.class.getName(), schedule.getComponent().getClassName());
        // The schedule screen receives the message's source id.
        assertEquals(77, number(schedule.getStringExtra("sourceId")));
        // Opening the second unread message brings the badge to zero.
        await(() -> messageBadge(main) == 0);
    }

    // S14: messages are deleted by choosing them after a long press (none chosen is refused), and all are read at once
    @Test
    public void messagesAreDeletedByChoiceAndAllRead() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        message("1001", "放假通知", 0, "ToaNotice", 1);
        Map<String, Object> old = message("1001", "上月通知", 0, "ToaNotice", 2);
        message("1001", "日程提醒", 0, "ToaNotice", 3);
        Activity main = signIn("1001", PASSWORD);
        RecyclerView list = messageList(main, 3);
        // A long press enters choice mode, and idling lets that take effect.
        messageRow(list, "上月通知").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming with nothing chosen is refused with a dialog.
        main.findViewById(R.id.message_check_ok).performClick();
        AlertDialog refused = shown(AlertDialog.class);
        assertEquals("请选择至少一条消息", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        // In choice mode a plain tap chooses the row.
        messageRow(list, "上月通知").performClick();
        main.findViewById(R.id.message_check_ok).performClick();
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> items(list).size() == 2);
        // The delete request names only that message's id.
        assertEquals(number(old.get("id")), number(sent("toa/toaMobileMessageApp_delete").get(0).get("ids")));
        // The two messages left are still unread.
        await(() -> messageBadge(main) == 2);
        // Marking all as read, once confirmed, clears the badge.
        tap(main, "全读");
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> messageBadge(main) == 0);
    }

    // S15: "me" shows the user as the login gave it, the avatar asked from EHR, and the card leads to the EHR profile page
    @Test
    public void meShowsTheUserAndTheAvatar() throws Exception {
        Map<String, Object> user = server.addUser("1001", PASSWORD, "张三", "ehr:indexEhrPerformance=个人绩效");
        user.put("mobile", "13812345678");
        user.put("email", "zhangsan@corp.example");
        user.put("dispworkdeptid", "总部");
        user.put("dispdeptid", "研发部");
        user.put("stafflevel", "P5");
        // An employee row ties the user code to attachment 555, which is downloaded as the avatar.
        Map<String, Object> head = new HashMap<>();
        head.put("usercode", "1001");
        head.put("headImgAttachmentId", 555);
        server.seed("ehr/employee", head);
        Activity main = signIn("1001", PASSWORD);
        tap(main, "我");
        View me = page(main, MineFragment.class);
        assertEquals("张三", ((TextView) me.findViewById(R.id.username)).getText().toString());
        assertEquals("1001", ((TextView) me.findViewById(R.id.usercode)).getText().toString());
        // Each field is shown with its label in front of the value.
        assertEquals("联系电话：13812345678", ((TextView) me.findViewById(R.id.user_phone)).getText().toString());
        assertEquals("法人部门：总部", ((TextView) me.findViewById(R.id.personnel_dept)).getText().toString());
        assertEquals("运营部门：研发部", ((TextView) me.findViewById(R.id.work_dept)).getText().toString());
        assertEquals("职级：P5", ((TextView) me.findViewById(R.id.stafflevel)).getText().toString());
        // The avatar is requested by attachment id, after that id has been requested by user code.
        await(() -> sent("cbo/attachment/download").stream().anyMatch(p -> number(p.get("attachmentId")) == 555));
        assertEquals("1001", sent("ehr/employee/getHeadImgAttachmentId").get(0).get("userCode"));
        me.findViewById(R.id.home_top).performClick();
        Intent profile = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(EhrWebViewActivity.class.getName(), profile.getComponent().getClassName());
        // The profile address ends in the EHR person-info path.
        assertTrue(profile.getStringExtra("url").endsWith("/ehr/common/personInfo"));
    }

    /** Opens the settings from "me". */
    private static Activity settings(Activity main) throws Exception {
        tap(main, "我");
        // click_about opens the settings screen; the about screen is reached through ll_about in
        // other tests.
        page(main, MineFragment.class).findViewById(R.id.click_about).performClick();
        return await(AppTestBase::next);
    }

    // S16: settings show the user, clear the cache, load the address book anew and log out to the login screen
    @Test
    public void settingsClearReloadAndLogOut() throws Exception {
        server.addUser("1001", PASSWORD, "张三").put("mobile", "13812345678");
        book(DEPTS, 10, 0, "01", "总部", "\\总部");
        book(USERS, 101, 10, "2001", "李四", "13900000001");
        Activity main = signIn("1001", PASSWORD);
        // Waits for the first full book load before reloading the book from settings.
        await(() -> "0".equals(BookSpUtils.get("DELETE_ALL", "1")));
        Activity settings = settings(main);
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.ll_user_info).performClick();
        Activity info = await(AppTestBase::next);
        assertEquals("张三", ((TextView) info.findViewById(R.id.username)).getText().toString());
        assertEquals("13812345678", ((TextView) info.findViewById(R.id.user_phone)).getText().toString());
        // A saved menu order that clearing the cache must remove.
        SpUtils.putString("menuSort", "{\"indexToaMobile\":\"0\"}");
        settings.findViewById(R.id.ll_clear_warn).performClick();
        AlertDialog clear = shown(AlertDialog.class);
        assertEquals("您确定要清除缓存吗？", ((TextView) clear.findViewById(android.R.id.message)).getText().toString());
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("清理完成");
        assertEquals("", SpUtils.get("menuSort", ""));
        // Clearing the cache keeps the session's token.
        assertTrue(SpUtils.get("Authorization", "").startsWith("Bearer "));
        // the address book is loaded whole again
        settings.findViewById(R.id.menu_click_adbook).performClick();
        // The ok button of the reload confirm dialog.
        shown(AlertDialog.class).findViewById(R.id.ok).performClick();
        await(() -> sent(DEPTS).size() == 2);
        // The second department request sends an empty modifiedon, which asks for the whole book
        // again.
        assertEquals("", sent(DEPTS).get(1).get("modifiedon"));
        settings.findViewById(R.id.tv_signa_out).performClick();
        android.app.AlertDialog out = shown(android.app.AlertDialog.class);
        // The logout dialog can't be cancelled, so only its buttons close it.
        assertFalse(shadowOf(out).isCancelable());
        out.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = await(AppTestBase::next);
        assertTrue(login instanceof LoginActivity);
        await(() -> !sent("gw-admin/common/logout").isEmpty());
        // Logging out clears the stored role modules.
        assertEquals("", SpUtils.get("roleModules", ""));
    }

    /** The titles of the home grid's entries, in their order. */
    private static List<String> homeTitles(Activity main) throws Exception {
        return texts(homeMenuGrid(main), R.id.item_title_TV);
    }

    /** Drags the entry at one place of a grid by its handle onto the entry at another (on a line with it), as a finger would. */
    private static void drag(RecyclerView grid, int from, int to, int handle) {
        View a = grid.findViewHolderForAdapterPosition(from).itemView, b = grid.findViewHolderForAdapterPosition(to).itemView;
        View h = a.findViewById(handle);
        // The drag starts at the centre of the handle, in the grid's coordinates: the cell's
        // offset plus the handle's offset within the cell.
        float x0 = a.getLeft() + h.getLeft() + h.getWidth() / 2f, y0 = a.getTop() + h.getTop() + h.getHeight() / 2f;
        // past the middle of the target, so that the dragged entry's far edge goes beyond the target's
        float x1 = x0 + b.getLeft() - a.getLeft() + Math.signum(to - from) * b.getWidth() / 2f, y1 = y0 + b.getTop() - a.getTop();
        // Ten moves, 16 ms apart, each covering a tenth of the way. From a cell at left 0 to a
        // 100-wide cell at left 200, x goes up by 25 a step to x0 + 250. The looper idles 20 ms
        // after each move so the drag handling can follow.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The finger lifts at the end point, and the looper gets 500 ms to settle.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // S16: the home menu is sorted by dragging, and the home grid follows the saved order
    @Test
    public void homeMenuFollowsTheDraggedOrder() throws Exception {
        // With these two grants the test expects three home entries.
        server.addUser("1001", PASSWORD, "张三", "win:indexTerm=终端管理", "meet:indexMeet=会议管理");
        Activity main = signIn("1001", PASSWORD);
        List<String> before = await(() -> homeTitles(main).size() == 3 ? homeTitles(main) : null);
        Activity settings = settings(main);
        settings.findViewById(R.id.menu_click).performClick();
        Activity sort = await(AppTestBase::next);
        RecyclerView grid = sort.findViewById(R.id.recyclerView);
        await(() -> grid.getChildCount() == 3);
        assertEquals(before, texts(grid, R.id.item_title_TV));
        // Dragging entry 0 onto entry 2 moves it to the end, so [a, b, c] becomes [b, c, a].
        drag(grid, 0, 2, R.id.item_image_IV);
        List<Object> sorted = new ArrayList<>();
        for (Object entry : items(grid)) sorted.add(((Map) entry).get("title"));
        assertEquals(Arrays.asList(before.get(1), before.get(2), before.get(0)), sorted);
        // Saving closes the sort screen, and the home grid then follows the new order.
        menu(sort, "保存");
        assertTrue(sort.isFinishing());
        await(() -> homeTitles(main).equals(Arrays.asList(before.get(1), before.get(2), before.get(0))));
    }

    // S20: the main screen's start records the app's use and reads the price parameter: who may see prices
    @Test
    public void startRecordsUseAndReadsWhoSeesPrices() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // The first price parameter row lists user codes including this user's, so ISSHOWPRICE
        // must become 1.
        server.rows("cbo/cboSysParam").get(0).put("paramvalue", "1002,1001");
        Map<String, Object> other = new HashMap<>();
        other.put("code", "ToaMailSize");
        other.put("paramvalue", "20");
        server.seed("cbo/cboSysParam_list", other);
        signIn("1001", PASSWORD);
        await(() -> "1".equals(MyCache.getInstance().getString("ISSHOWPRICE")));
        assertEquals("ToaPresentShowPrice", lastRequest("cbo/cboSysParam_list").get("qry_code"));
        Map<String, Object> use = await(() -> lastRequest("toa/toaMobileAppUpdateAnalyse_apply"));
        assertEquals("1001", use.get("usercode"));
        assertEquals("张三", use.get("username"));
        assertEquals("Android", use.get("devicetype"));
        assertEquals("1.0", use.get("appversion"));
    }

    /** Serves the download host's update description: this version, its package at that path. */
    private Map<String, Object> offer(int versionCode, String apk) {
        Map<String, Object> update = new HashMap<>();
        update.put("versionCode", versionCode);
        // versionName follows the code, so 2 gives 2.0, the number the dialog title shows.
        update.put("versionName", versionCode + ".0");
        update.put("url", server.baseUrl() + apk);
        update.put("updateMessage", "修复若干问题");
        update.put("installNow", "0");
        update.put("size", "4B");
        // The description is served as a file at the download host's path.
        server.file("app_download/package/proSys/androidUpdate.json", update);
        return update;
    }

    // S17: "about" finds a newer version; its dialog downloads the package and hands it to the installer through the app's FileProvider
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // A four-byte package, matching the size 4B given in the description.
        server.file("app_download/package/proSys/topsPro.apk", new byte[]{'P', 'K', 3, 4});
        // Version 2 is newer than the installed one; sameVersionIsTheLatest shows that version 1
        // counts as the latest.
        offer(2, "app_download/package/proSys/topsPro.apk");
        Activity main = signIn("1001", PASSWORD);
        tap(main, "我");
        page(main, MineFragment.class).findViewById(R.id.ll_about).performClick();
        Activity about = await(AppTestBase::next);
        assertTrue(about instanceof AboutActivity);
        TextView state = about.findViewById(R.id.tv_updateversion);
        await(() -> "有新版本".equals(state.getText().toString()));
        about.findViewById(R.id.ll_check_update).performClick();
        CheckUpdateDialog dialog = shown(CheckUpdateDialog.class);
        assertEquals("请升级到2.0版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();
        // The installer intent views the package with the package-archive type.
        Intent install = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content address uses the authority of the app's FileProvider.
        assertEquals(about.getPackageName() + ".providertopscomm", install.getData().getAuthority());
    }

    // S17: the update dialog shows the host's release notes as written, letters n included
    @Test
    public void updateDialogShowsTheReleaseNotes() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // The notes hold a real line break, and the dialog must show them unchanged apart from
        // trimming at the ends.
        offer(2, "app_download/package/proSys/topsPro.apk").put("updateMessage", "1.适配Android 14\n2.修复登录问题");
        Activity main = signIn("1001", PASSWORD);
        tap(main, "我");
        page(main, MineFragment.class).findViewById(R.id.ll_about).performClick();
        Activity about = await(AppTestBase::next);
        await(() -> "有新版本".equals(((TextView) about.findViewById(R.id.tv_updateversion)).getText().toString()));
        about.findViewById(R.id.ll_check_update).performClick();
        CheckUpdateDialog dialog = shown(CheckUpdateDialog.class);
        assertEquals("1.适配Android 14\n2.修复登录问题", ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString().trim());
    }

    // S17: when the host offers the installed version, "about" says it is the latest
    @Test
    public void sameVersionIsTheLatest() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        Activity main = signIn("1001", PASSWORD);
        offer(1, "app_download/package/proSys/topsPro.apk");
        tap(main, "我");
        page(main, MineFragment.class).findViewById(R.id.ll_about).performClick();
        Activity about = await(AppTestBase::next);
        await(() -> "已是最新版本".equals(((TextView) about.findViewById(R.id.tv_updateversion)).getText().toString()));
        about.findViewById(R.id.ll_check_update).performClick();
        toast("当前版本已是最新版本");
    }

    private Map<String, Object> feedback(String content, String reply) {
        Map<String, Object> f = new HashMap<>();
        f.put("content", content);
        // The reply is kept in extendfield2.
        f.put("extendfield2", reply);
        f.put("createon", "2024-05-06T09:00:00");
        f.put("usercode", "1001");
        f.put("username", "张三");
        return server.seed("toa/toaAppAdvice_mylist", f);
    }

    // S18: feedback with a picture is sent (empty text refused), my list shows it with the earlier ones, and its detail opens
    // with its two pictures, the second of which the image browser shows as "2/2"
    @Test
    public void feedbackIsSentListedAndOpened() throws Exception {
        server.addUser("1001", PASSWORD, "张三").put("mobile", "13812345678");
        // The first feedback carries two pictures, ids 71 and 72.
        feedback("登录慢", "已优化").put("attachmentList", Arrays.asList(row("id", 71, "filetype", ".jpg", "displayname", "截图1.jpg"), row("id", 72, "filetype", ".png", "displayname", "截图2.png")));
        feedback("通讯录缺人", "");
        Activity main = signIn("1001", PASSWORD);
        tap(main, "我");
        page(main, MineFragment.class).findViewById(R.id.feed_back_click).performClick();
        Activity form = await(AppTestBase::next);
        assertTrue(form instanceof FeedBackActivity);
        // The form comes prefilled with the user's mobile.
        assertEquals("13812345678", ((EditText) form.findViewById(R.id.feed_phone)).getText().toString());
        // Submitting with no text must give a toast and send nothing.
        form.findViewById(R.id.feed_submit).performClick();
        assertEquals("请填写问题和意见", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("toa/toaAppAdvice_submitAddvice").isEmpty());
        type(form, R.id.feed_edit, "审批页打不开");
        // A picture is added before sending, and the sent form must carry a .jpg name in one of
        // its values.
        takePhoto(form.findViewById(R.id.recycler_view));
        form.findViewById(R.id.feed_submit).performClick();
        // confirmDialog accepts the send dialog.
        confirmDialog();
        await(form::isFinishing);
        Map<String, Object> sentForm = sent("toa/toaAppAdvice_submitAddvice").get(0);
        assertEquals("审批页打不开", sentForm.get("content"));
        assertEquals("13812345678", sentForm.get("usermobile"));
        assertTrue(sentForm.toString(), sentForm.values().stream().anyMatch(v -> String.valueOf(v).endsWith(".jpg")));
        Activity mine = menu(form, form.getString(R.string.my_feedback));
        // The two seeded items plus the new one make three rows.
        await(() -> listRows(mine) == 3);
        Activity detail = open(mine, "登录慢");
        assertTrue(detail instanceof FeedBackDetailActivity);
        await(() -> lastRequest("toa/toaAppAdvice_loadInfo"));
        await(() -> findText(detail.getWindow().getDecorView(), "已优化"));
        ((ListView) detail.findViewById(R.id.lv_attachment)).performItemClick(null, 1, 1);
        // The tap on item 1 opens the browser on the second picture.
        Activity browser = await(AppTestBase::next);
        assertTrue(browser instanceof ImageBrowseActivity);
        await(() -> findText(browser.getWindow().getDecorView(), "2/2"));
    }

    // S19: agreements waiting to be signed bring up their dialog; it leads to the list, and one is read and signed
    @Test
    public void waitingAgreementIsSigned() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // Two agreements of type 7, unread and not yet acted on, bring up the agreement dialog
        // after sign-in.
        for (String name : new String[]{"劳动合同续签协议", "保密协议"}) {
            Map<String, Object> a = new HashMap<>();
            a.put("type", 7);
            a.put("name", name);
            a.put("readstate", 0);
            a.put("operatestate", 0);
            a.put("docdate", "2024-05-06 09:00:00");
            a.put("content", "<p>" + name + "</p>");
            server.seed("file/fileManage", a);
        }
        signIn("1001", PASSWORD);
        AgreementDialog dialog = shown(AgreementDialog.class);
        dialog.findViewById(R.id.agreement_confirm).performClick();
        Activity list = await(AppTestBase::next);
        assertTrue(list instanceof AgreementListActivity);
        await(() -> listRows(list) == 2);
        Activity detail = open(list, "保密协议");
        assertTrue(detail instanceof AggrementDetailActivity);
        // The signing area appears once the agreement has loaded.
        await(() -> detail.findViewById(R.id.aggrement_ll).getVisibility() == View.VISIBLE);
        // The consent choice is ticked before the sign button is tapped.
        detail.findViewById(R.id.aggrement_radio_ll).performClick();
        detail.findViewById(R.id.aggrement_btn).performClick();
        AlertDialog sure = shown(AlertDialog.class);
        assertEquals("确定接受并签署该协议？", ((TextView) sure.findViewById(android.R.id.message)).getText().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
        Map<String, Object> sign = lastRequest("file/fileManage_operateInsert");
        // operatetype 2 goes with signing, and the id is the one the detail screen was opened
        // with.
        assertEquals("2", sign.get("operatetype"));
        assertEquals(detail.getIntent().getStringExtra("id"), sign.get("id"));
    }

    // S22: push registers the device, and its client id reaches the login server with the user
    @Test
    public void pushClientIdReachesTheServer() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        signIn("1001", PASSWORD);
        Map<String, Object> sentId = await(() -> lastRequest("toa/toaMobileLogin_updateClientid"));
        // The client id sent must be the token the push library holds for this app.
        assertEquals(XGPushConfig.getToken(RuntimeEnvironment.getApplication()), sentId.get("clientid"));
        assertEquals("1001", sentId.get("usercode"));
        await(() -> SpUtils.get("saveToekn", 0) == 2);
    }

    private void notice(String name, int readforce, int readleasttime) {
        Map<String, Object> n = new HashMap<>();
        // Type 2 notices; readforce and readleasttime decide which notice opens by itself and how
        // long its button waits.
        n.put("type", 2);
        n.put("name", name);
        n.put("username", "行政部");
        n.put("docdate", "2024-05-06 09:00:00");
        n.put("content", "<p>" + name + "</p>");
        n.put("readstate", 0);
        n.put("readforce", readforce);
        n.put("readleasttime", readleasttime);
        n.put("readcount", 3);
        n.put("iscollect", 0);
        n.put("iscomment", 0);
        server.seed("file/fileManage", n);
    }

    // S21: an unread notice that must be read comes up by itself; its button waits out readleasttime, then records the reading
    @Test
    public void mandatoryNoticeCountsDownAndIsRead() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // Only the second notice is forced, with a three-second wait; the first must not open by
        // itself.
        notice("放假通知", 0, 0);
        notice("安全生产通知", 1, 3);
        signIn("1001", PASSWORD);
        Activity notice = await(AppTestBase::next);
        assertTrue(notice instanceof MandatoryFileReadDetailActivity);
        assertEquals("安全生产通知", ((TextView) notice.findViewById(R.id.file_deail_title)).getText().toString());
        Button done = notice.findViewById(R.id.bt_next);
        // The web view is awaited until it has a client, because onPageFinished is then called on
        // that client by hand.
        android.webkit.WebView page = await(() -> {
            android.webkit.WebView w = webView(notice.getWindow().getDecorView());
            return w != null && shadowOf(w).getWebViewClient() != null ? w : null;
        });
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank"); // the page has been drawn
        // Until the wait is over, the button stays disabled.
        assertFalse(done.isEnabled());
        // After one second the button shows the time left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("阅读完成(3s)", done.getText().toString());
        // Three more seconds enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(done.isEnabled());
        done.performClick();
        await(notice::isFinishing);
        // operatetype 1 records the reading.
        assertEquals("1", lastRequest("file/fileManage_operateInsert").get("operatetype"));
    }

    private static final String SCHEDULES = "work/schedule";

    private Map<String, Object> schedule(String name, String day, String from, String to, String handler) {
        Map<String, Object> w = new HashMap<>();
        w.put("name", name);
        w.put("content", name + "的内容");
        // A time is the day plus hour and minute with :00 for seconds, so 09:00 gives the day
        // followed by 09:00:00.
        w.put("begintime", day + " " + from + ":00");
        w.put("endtime", day + " " + to + ":00");
        w.put("dispscheduletype", "工作");
        w.put("handleusercode", handler);
        // Handler 1001 is the signed-in user, and any other code gets the other name.
        w.put("handleusername", handler.equals("1001") ? "张三" : "李四");
        return server.seed(SCHEDULES, w);
    }

    /** Opens the work calendar from the home grid; returns it once its day list shows these schedules. */
    private Activity calendar(Activity main, String... names) throws Exception {
        // The calendar opens from the home entry that shows this text.
        tap(main, "日程");
        Activity calendar = await(AppTestBase::next);
        assertTrue(calendar instanceof CalendarActivity2);
        RecyclerView list = calendar.findViewById(R.id.recyclerView);
        List<String> want = Arrays.asList(names);
        List<String> shown = new ArrayList<>();
        try {
            await(() -> {
                // shown is cleared on each poll so it holds only the latest names, which the error
                // below reports.
                shown.clear();
                for (Object row : items(list)) shown.add(String.valueOf(((Map) row).get("name")));
                return shown.equals(want);
            });
        } catch (AssertionError e) {
            // The rethrown error adds the names shown, the last schedule query and the last toast.
            throw new AssertionError("calendar shows " + shown + " " + lastRequest(SCHEDULES + "/queryScheduleListMap") + " " + ShadowToast.getTextOfLatestToast());
        }
        return calendar;
    }

    // S25: the work calendar lists the day's schedules; one is opened, changed (an empty subject refused) and deleted
    @Test
    public void scheduleIsChangedAndDeleted() throws Exception {
        // The grant puts the schedule entry on the home grid.
        server.addUser("1001", PASSWORD, "张三", "meet:indexSchedule=日程");
        // The schedule answers carry an empty list of conflicting dates.
        server.extra(SCHEDULES, "conflictInfo", Collections.singletonMap("datesConflict", new ArrayList<>()));
        // Schedules are seeded on today's date so that the calendar's day list shows them.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Map<String, Object> weekly = schedule("周例会", today, "09:00", "10:00", "1001");
        // A schedule handled by another user code must also show in this user's day list.
        schedule("客户拜访", today, "14:00", "15:00", "2001");
        Activity main = signIn("1001", PASSWORD);
        Activity calendar = calendar(main, "周例会", "客户拜访");
        assertEquals("1001", lastRequest(SCHEDULES + "/queryScheduleListMap").get("qry_usercode"));
        Activity edit = open(calendar, "周例会");
        assertTrue(edit instanceof AddScheduleActivity2);
        EditText subject = await(() -> {
            // The subject field sits inside a LimitEditView and is awaited until it shows the
            // loaded subject.
            EditText e = ((com.example.xiaojin20135.topsprosys.util.view.LimitEditView) edit.findViewById(R.id.add_edit_limit)).getEdittext();
            return "周例会".equals(e.getText().toString()) ? e : null;
        });
        // An empty subject must be refused with a toast and no save.
        subject.setText("");
        click(edit.findViewById(R.id.add_modify_down));
        assertEquals("请输入日程主题", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(SCHEDULES + "/saveCalendar").isEmpty());
        subject.setText("周例会（改期）");
        click(edit.findViewById(R.id.add_modify_down));
        toast("提交成功");
        Map<String, Object> saved = sent(SCHEDULES + "/saveCalendar").get(0);
        assertEquals(number(weekly.get("id")), number(saved.get("id")));
        // The schedule is saved as a work schedule.
        assertEquals("work", saved.get("scheduletype"));
        // The calendar is opened again and must show the new subject.
        Activity again = calendar(main, "周例会（改期）", "客户拜访");
        Activity open = open(again, "周例会（改期）");
        // The title bar's menu item deletes the schedule, and confirmDialog accepts.
        menu(open, R.id.menu_item_common_title);
        confirmDialog();
        await(open::isFinishing);
        assertEquals(number(weekly.get("id")), number(lastRequest(SCHEDULES + "/delete").get("ids")));
        // Only the other schedule is left in the day list.
        calendar(main, "客户拜访");
    }

    // S23: the EHR page of "me" opens on the mapped address; its bridge lists the local address book, calls a colleague,
    // refuses an attachment it can't read, and leaves the page
    @Test
    public void ehrPageBridgeAnswersFromTheApp() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        book(DEPTS, 10, 0, "01", "总部", "\\总部");
        book(USERS, 101, 10, "2001", "李四", "13900000001");
        book(USERS, 102, 10, "2002", "王五", "13900000002");
        Activity main = signIn("1001", PASSWORD);
        await(() -> bookNames().size() == 2);
        // ehrPage opens the profile page from the card on the me tab.
        Activity page = ehrPage(main);
        String url = loadedUrl(page);
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/ehr/common/personInfo"));
        // Bridge answers are JSON with the payload in data as a string, which is parsed a second
        // time here.
        String users = new org.json.JSONObject(callBridge(page, "app.ehr.getUserList", "{\"data\":\"\"}")).getString("data");
        assertEquals(2, new org.json.JSONArray(users).length()); // fastjson writes a colleague met before as a reference
        assertTrue(users, users.contains("\"name\":\"李四\"") && users.contains("\"name\":\"王五\""));
        org.json.JSONArray depts = new org.json.JSONArray(new org.json.JSONObject(callBridge(page, "app.ehr.getDeptList", "{\"data\":\"\"}")).getString("data"));
        assertEquals("总部", depts.getJSONObject(0).getString("name"));
        // Attachment data that isn't JSON must bring a toast instead of a download.
        callBridge(page, "app.showAttachment", "{\"data\":\"{not json\"}");
        toast("附件信息解析错误");
        // The call permission is granted, so after the confirm dialog the call goes straight to
        // the system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        callBridge(page, "app.makeCall", "{\"data\":\"13900000001\"}");
        shown(android.app.AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        // Leaving the page finishes the screen.
        callBridge(page, "app.jsLeavePage", "{\"data\":\"\"}");
        await(page::isFinishing);
    }

    /** Opens the EHR profile page from the card of "me". */
    private static Activity ehrPage(Activity main) throws Exception {
        tap(main, "我");
        page(main, MineFragment.class).findViewById(R.id.home_top).performClick();
        Activity page = await(AppTestBase::next);
        assertTrue(page instanceof EhrWebViewActivity);
        return page;
    }

    /** The next screen the app asked the system to open, once it asked. */
    private static Intent nextIntent() throws Exception {
        // Takes the next queued start, waiting until there is one.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // S24: a page's attachment is downloaded from the server with the user's token, and a page's download link is fetched;
    // each lands on the device and is handed to the system's viewer through the app's FileProvider
    @Test
    public void pageAttachmentsAreDownloadedAndOpened() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // The attachment's content, compared byte for byte after the download.
        server.file("cbo/attachment/download", "%PDF-1.4 制度".getBytes("UTF-8"));
        server.file("ehr/files/handbook.doc", "手册".getBytes("UTF-8"));
        Activity page = ehrPage(signIn("1001", PASSWORD));
        // tokenValue is the stored Authorization value, which goes with the download.
        org.json.JSONObject file = new org.json.JSONObject().put("fileUrl", server.baseUrl() + "cbo/attachment/download?attachmentId=77")
                .put("fileType", ".pdf").put("displayName", "制度.pdf").put("tokenValue", SpUtils.get("Authorization", ""));
        callBridge(page, "app.showAttachment", new org.json.JSONObject().put("data", file.toString()).toString());
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page.getPackageName() + ".providertopscomm", view.getData().getAuthority());
        // The saved path is stored under JSFILE plus the attachment id, 77 here, and ends in the
        // display name.
        String saved = SpUtils.get("JSFILE77", "");
        assertTrue(saved, saved.endsWith("制度.pdf"));
        assertEquals("%PDF-1.4 制度", new String(java.nio.file.Files.readAllBytes(new java.io.File(saved).toPath()), "UTF-8"));
        android.webkit.WebView web = webView(page.getWindow().getDecorView());
        // The file name in the Content-Disposition header names the saved file, and its path is
        // stored under that name.
        shadowOf(web).getDownloadListener().onDownloadStart(server.baseUrl() + "ehr/files/handbook.doc", "", "attachment; filename=\"手册.doc\"", "application/msword", 6);
        Intent doc = nextIntent();
        assertEquals(Intent.ACTION_VIEW, doc.getAction());
        String path = SpUtils.get("手册.doc", "");
        assertEquals("手册", new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), "UTF-8"));

        // with a fileId the app's own viewer downloads the file that qry_identifier names and keeps it under JSFILE<sourceId>;
        // its 查找 asks the search page for that fileId. (Its preview can't run here: a picture's viewer is made on the
        // download's thread, which has no looper, and other files go to TBS's TbsReaderView, which refuses Robolectric.)
        server.file("cdmc/file/download", new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        page.getSharedPreferences("x5", Context.MODE_PRIVATE).edit().putString("isx5", "1").commit(); // the X5 kernel is ready
        // With a fileId the attachment goes to the app's own viewer, and sourceId 88 gives the key
        // JSFILE88.
        file.put("fileUrl", server.baseUrl() + "cdmc/file/download?qry_identifier=88").put("sourceId", "88").put("fileId", "F88")
                .put("fileType", ".jpg").put("displayName", "规范.jpg").put("showWaterMarkView", true);
        callBridge(page, "app.showAttachment", new org.json.JSONObject().put("data", file.toString()).toString());
        Activity viewer = await(AppTestBase::next);
        assertTrue(viewer instanceof CdmcDownloadActivity);
        await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // downloaded
        // Four bytes, the size of the served picture.
        assertEquals(4, new java.io.File(SpUtils.get("JSFILE88", "")).length());
        tap(viewer, "查找");
        Intent search = nextIntent();
        assertEquals(SearchWebview.class.getName(), search.getComponent().getClassName());
        // The search page receives the fileId as its url extra.
        assertEquals("F88", search.getStringExtra("url"));
    }

    // S24: a page's download whose header names no file is kept under the name its address ends in, and opened
    @Test
    public void pageDownloadWithoutFileNameIsSavedAndOpened() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        server.file("ehr/files/handbook.doc", "手册".getBytes("UTF-8"));
        Activity page = ehrPage(signIn("1001", PASSWORD));
        // The header is empty, so the name comes from the end of the address, handbook.doc, which
        // is also the key of the stored path.
        shadowOf(webView(page.getWindow().getDecorView())).getDownloadListener()
                .onDownloadStart(server.baseUrl() + "ehr/files/handbook.doc", "", "", "application/msword", 6);
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        assertEquals("手册", new String(java.nio.file.Files.readAllBytes(new java.io.File(SpUtils.get("handbook.doc", "")).toPath()), "UTF-8"));
    }

    // S24: an attachment whose downloaded copy is gone from the device is downloaded again, by the page and by the app's own viewer
    @Test
    public void attachmentWhoseCopyIsGoneIsDownloadedAgain() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        server.file("cbo/attachment/download", "%PDF-1.4 制度".getBytes("UTF-8"));
        server.file("cdmc/file/download", new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        Activity page = ehrPage(signIn("1001", PASSWORD));
        org.json.JSONObject file = new org.json.JSONObject().put("fileUrl", server.baseUrl() + "cbo/attachment/download?attachmentId=77")
                .put("fileType", ".pdf").put("displayName", "制度.pdf").put("tokenValue", SpUtils.get("Authorization", ""));
        String attachment = new org.json.JSONObject().put("data", file.toString()).toString();
        callBridge(page, "app.showAttachment", attachment);
        nextIntent();
        // The saved copy is deleted, and the next call must download it again under the same key.
        assertTrue(new java.io.File(SpUtils.get("JSFILE77", "")).delete());
        callBridge(page, "app.showAttachment", attachment);
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        assertTrue(new java.io.File(SpUtils.get("JSFILE77", "")).exists()); // downloaded again (the stand-in logs no file requests)

        page.getSharedPreferences("x5", Context.MODE_PRIVATE).edit().putString("isx5", "1").commit(); // the X5 kernel is ready
        file.put("fileUrl", server.baseUrl() + "cdmc/file/download?qry_identifier=88").put("sourceId", "88").put("fileId", "F88")
                .put("fileType", ".jpg").put("displayName", "规范.jpg").put("showWaterMarkView", true);
        String viewed = new org.json.JSONObject().put("data", file.toString()).toString();
        callBridge(page, "app.showAttachment", viewed);
        assertTrue(await(AppTestBase::next) instanceof CdmcDownloadActivity);
        // The viewer's copy is deleted once it exists; the delete is retried until it succeeds.
        assertTrue(await(() -> new java.io.File(SpUtils.get("JSFILE88", "")).delete()));
        callBridge(page, "app.showAttachment", viewed);
        assertTrue(await(AppTestBase::next) instanceof CdmcDownloadActivity);
        // The new copy is back to four bytes.
        await(() -> new java.io.File(SpUtils.get("JSFILE88", "")).length() == 4);
    }

    // §2 SingleClick: a second tap on a guarded button that comes at once after the first is dropped (a reception's approval goes once)
    @Test
    public void fastSecondTapIsDropped() throws Exception {
        Map<String, Object> me = server.addUser("1001", PASSWORD, "张三", "indexFlowManage=流程管理", "indexAdmitFlow=来访接待");
        me.put("id", 123456789); // a user id as the company's systems give them (a double of this size reads back whole)
        for (int id : new int[]{61, 62}) {
            // Two receptions, 61 and 62, are seeded. Each has an apply row whose node instance is
            // 500 plus its id, with this user as the approver.
            server.seed("flow/flowReceptionActivity", row("id", id, "topic", id == 61 ? "德国客户参观" : "日本客户参观",
                    "applyuserid", 7, "dispapplyuserid", "李四", "dispstate", "待审批", "receptionid", 0, "arrivalcompanytime", "2024-05-07 09:00:00"));
            server.seed("flow/flowReceptionApply", row("id", id, "approvaluserid", me.get("id"), "nodeinsid", 500 + id,
                    "reception", row("id", id, "topic", "客户参观", "state", 1), "clientList", Arrays.asList(row("name", "西门子")),
                    "trip", Arrays.asList(row("arrivalcompanytime", "2024-05-07 09:00:00")), "letterList", new ArrayList<>(), "formValueList", new ArrayList<>()));
        }
        Activity receptions = open(open(signIn("1001", PASSWORD), "流程管理"), "来访接待");
        // Waits for both rows before opening one.
        rows(receptions.findViewById(R.id.base_rv_list), 2);
        Activity reception = open(receptions, "德国客户参观");
        assertTrue(reception instanceof VisitMenuActivity);
        await(() -> reception.findViewById(R.id.visit_approve_ll).getVisibility() == View.VISIBLE);
        // Two taps in a row, with no looper idle between them; the guard must let only the first
        // one through.
        reception.findViewById(R.id.approve_btn).performClick();
        reception.findViewById(R.id.approve_btn).performClick();
        await(reception::isFinishing);
        assertEquals(1, sent("flow/flowReceptionApply_approval").size());
        // The one approval is for reception 61: node 500 + 61 = 561.
        assertEquals(561, number(sent("flow/flowReceptionApply_approval").get(0).get("nodeinsid")));
    }
}
