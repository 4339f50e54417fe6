/*
 * Signs a seeded user in through the login screen and presses back on the main activity three
 * times. The first press only shows the exit prompt toast and leaves the activity running. Two
 * seconds are then run on the main looper, so the second press again only shows a toast. The third
 * press comes straight after it and finishes the activity.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.example.xiaojin20135.topsprosys.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** S26: back twice on the main screen leaves the app. */
public class ExitTest extends AppTestBase {

    @Test
    public void backTwiceLeavesTheMainScreen() throws Exception {
        server.addUser("1001", "Secret-2024", "张三");
        typeLogin(launch(), "1001", "Secret-2024");
        Activity main = await(AppTestBase::next);
        assertTrue(main instanceof MainActivity);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // after two seconds the first back no longer counts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The count is taken before the second press because the latest toast text would read the
        // same either way; only a count one higher proves a fresh toast was shown.
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // Pressed right after the toast-only press, with no looper time between them, so this
        // press falls inside the window and closes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
