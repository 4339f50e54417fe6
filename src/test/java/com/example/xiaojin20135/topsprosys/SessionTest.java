/*
 * Checks what a new start of the app does with the stored session. The token is checked and the
 * permissions reloaded. An unknown or nearly expired token is replaced by a new login with the
 * stored user. The per-user server addresses are written into RetroUtil's static fields. logIn
 * goes through the login screen once, restart relaunches after clearing the started-activity
 * queue, and since filters the recorded requests from a mark taken before the step under test, so
 * each check sees only that step's calls.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.xiaojin20135.topsprosys.activity.LoginActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** S3: auto-login and the token check/refresh on the next start; S4: the per-user server addresses. */
public class SessionTest extends AppTestBase {
    private static final String PASSWORD = "Secret-2024";
    /**
     * This address is not the test server's, so RetroUtil points at the server again only if the
     * app sets it.
     */
    private static final String NOWHERE = "http://127.0.0.1:1/";
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");

    /** Logs in through the login screen and waits until the main screen has loaded the permissions. */
    private void logIn() throws Exception {
        Activity login = launch();
        typeLogin(login, "1001", PASSWORD);
        // await(AppTestBase::next) yields the activity the login started, which must be the main
        // screen.
        assertTrue(await(AppTestBase::next) instanceof MainActivity);
        // Exactly one permissions request since the first recorded request shows that the main
        // screen has loaded.
        await(() -> since(0, "mpc/app/user/permissions").size() == 1);
    }

    /** Starts the app anew from the launcher and returns the screen it leads to. */
    private Activity restart() throws Exception {
        // Clearing the queued starts keeps an intent from the earlier run from being taken as the
        // new start's screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return launch();
    }

    private List<Map<String, Object>> since(int from, String path) {
        // Returns the requests from index from onward whose path equals path exactly. since(mark,
        // p) after a step therefore returns only that step's calls to p.
        List<Map<String, Object>> all = server.requests();
        all = all.subList(from, all.size());
        all.removeIf(r -> !r.get("path").equals(path));
        return all;
    }

    private static Object param(Map<String, Object> request, String key) {
        // A recorded request keeps its parameters under the params key.
        return ((Map) request.get("params")).get(key);
    }

    @Test
    public void nextStartChecksTheTokenAndReloadsPermissions() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        logIn();
        // The stored value carries a Bearer prefix, while check_token must receive the bare token.
        String token = SpUtils.get("Authorization", "").replace("Bearer ", "");
        // Adding the user again with a grant changes the permissions the server answers, so their
        // reload shows up in roleModules.
        server.addUser("1001", PASSWORD, "张三", "indexSchedule=日程");
        // mark separates the first run's requests from those of the restart.
        int mark = server.requests().size();
        assertTrue(restart() instanceof MainActivity);
        await(() -> SpUtils.get("roleModules", "").contains("#indexSchedule#"));
        assertEquals(token, param(since(mark, "oauth/check_token").get(0), "token"));
        assertEquals("1001", since(mark, "mpc/app/user/permissions").get(0).get("user"));
        // No login call after the restart means the checked token was kept.
        assertTrue(since(mark, "gw-admin/common/login").isEmpty());
    }

    @Test
    public void unknownTokenLogsInAgainWithTheStoredUser() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        logIn();
        // The server never issued this token, so its check fails and the app has to log in again.
        SpUtils.putString("Authorization", "Bearer forgotten");
        int mark = server.requests().size();
        assertTrue(restart() instanceof MainActivity);
        Map<String, Object> relogin = await(() -> {
            List<Map<String, Object>> l = since(mark, "gw-admin/common/login");
            return l.isEmpty() ? null : l.get(0);
        });
        assertEquals("forgotten", param(since(mark, "oauth/check_token").get(0), "token"));
        assertEquals("1001", param(relogin, "name"));
        // The relogin sends the stored password as the MD5 that Md5SecurityUtils produces, not as
        // plain text.
        assertEquals(Md5SecurityUtils.md5Java(PASSWORD), param(relogin, "password"));
        await(() -> since(mark, "mpc/app/user/permissions").size() == 1);
        assertEquals("1001", since(mark, "mpc/app/user/permissions").get(0).get("user"));
        // The stored header is replaced by the new token.
        assertNotEquals("Bearer forgotten", SpUtils.get("Authorization", ""));
    }

    @Test
    public void failedReloginLeadsBackToTheLoginScreen() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        logIn();
        SpUtils.putString("Authorization", "Bearer forgotten");
        // The password changes on the server, so the relogin with the stored password fails.
        server.addUser("1001", "Changed-2025", "张三");
        // The restart still opens the main screen first, and the login screen follows it.
        assertTrue(restart() instanceof MainActivity);
        assertTrue(await(AppTestBase::next) instanceof LoginActivity);
    }

    @Test
    public void tokenAboutToExpireIsRenewedOnTheNextRequest() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        logIn();
        String old = SpUtils.get("Authorization", "");
        // The expiry is set ten minutes ahead (10 * 60 * 1000 ms), which counts as about to
        // expire.
        SpUtils.putString("TokenExpireTime", FORMAT.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000)));
        int mark = server.requests().size();
        assertTrue(restart() instanceof MainActivity);
        Map<String, Object> renew = await(() -> {
            List<Map<String, Object>> l = since(mark, "gw-admin/common/login");
            return l.isEmpty() ? null : l.get(0);
        });
        assertEquals("1001", param(renew, "name"));
        // the new expiry is stored after the new token
        await(() -> {
            String expiry = SpUtils.get("TokenExpireTime", "");
            // The stored expiry must parse and lie more than an hour (60 * 60 * 1000 ms) ahead,
            // which the ten-minute value can't.
            return !expiry.isEmpty() && FORMAT.parse(expiry).getTime() > System.currentTimeMillis() + 60 * 60 * 1000;
        });
        assertNotEquals(old, SpUtils.get("Authorization", ""));
    }

    @Test
    public void serverAddressesOfTheUserReachRetroUtil() throws Exception {
        server.addUser("1001", PASSWORD, "张三");
        // All three addresses start out pointing elsewhere, so matching values afterwards can only
        // come from the login.
        RetroUtil.BASEURL = NOWHERE;
        RetroUtil.HRURL = NOWHERE;
        RetroUtil.MEET = NOWHERE;
        typeLogin(launch(), "1001", PASSWORD);
        // set by the login screen when it starts the main screen (which is not created yet)
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(server.baseUrl(), RetroUtil.BASEURL);
        assertEquals(server.baseUrl(), RetroUtil.HRURL);
        assertEquals(server.baseUrl(), RetroUtil.MEET);
        assertTrue(next() instanceof MainActivity);
        await(() -> since(0, "mpc/app/user/permissions").size() == 1);
        // the next start loads them again
        RetroUtil.BASEURL = NOWHERE;
        RetroUtil.HRURL = NOWHERE;
        RetroUtil.MEET = NOWHERE;
        assertTrue(restart() instanceof MainActivity);
        // The addresses are set again during the restart; the wait is on BASEURL, and the other
        // two are checked after it.
        await(() -> server.baseUrl().equals(RetroUtil.BASEURL));
        assertEquals(server.baseUrl(), RetroUtil.HRURL);
        assertEquals(server.baseUrl(), RetroUtil.MEET);
    }
}
