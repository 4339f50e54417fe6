/*
 * Checks the login screen against the test server from AppTestBase. Each test seeds one account,
 * launches the app and fills both fields through typeLogin. A correct pair must reach the main
 * screen. A wrong password must show the server's message in a dialog and keep the user on the
 * login screen. A blank field must be refused on the form itself, with no login request sent.
 */
package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.activity.LoginActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** S1: log in with employee number and password. */
public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordOpensTheMainScreen() throws Exception {
        // The account is seeded before launch so that the server already knows it when the form
        // posts.
        server.addUser("1001", "secret", "张三");
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        typeLogin(login, "1001", "secret");
        // await keeps calling next until it yields the activity started by the sign-in, because
        // the server's answer arrives after typeLogin returns.
        Activity main = await(AppTestBase::next);
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        server.addUser("1001", "Secret-2024", "张三");
        Activity login = launch();
        typeLogin(login, "1001", "wrong");
        String shown = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The lambda returns null until a showing AlertDialog has a message view, so await
            // keeps waiting; after that it returns the dialog's text.
            TextView message = d instanceof AlertDialog && d.isShowing() ? d.findViewById(android.R.id.message) : null;
            return message == null ? null : message.getText().toString();
        });
        assertEquals("用户名或密码错误", shown);
        // next gives null because no screen was started.
        assertNull(next());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        server.addUser("1001", "Secret-2024", "张三");
        Activity login = launch();
        // A blank employee number sets the required-field error on the name field.
        typeLogin(login, "", "Secret-2024");
        assertEquals("此项为必填项", String.valueOf(((EditText) login.findViewById(R.id.loginName_ET)).getError()));
        typeLogin(login, "1001", "");
        assertEquals("此项为必填项", String.valueOf(((EditText) login.findViewById(R.id.password_ET)).getError()));
        typeLogin(login, "1001", "Secret-2024");
        // The third attempt fills both fields, so it is the only one that may reach the server.
        assertTrue(await(AppTestBase::next) instanceof MainActivity);
        // only the complete form reached the server
        int logins = 0;
        for (Map<String, Object> r : server.requests()) {
            // Only login requests are counted; requests to other paths made by the app are
            // ignored.
            if (r.get("path").equals("gw-admin/common/login")) {
                logins++;
                assertEquals("1001", ((Map) r.get("params")).get("loginname"));
            }
        }
        // A count of one proves that the two incomplete attempts sent nothing.
        assertEquals(1, logins);
    }
}
