package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.xiaojin20135.topsprosys.activity.LoginActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** S1: log in with employee number and password. */
public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordOpensTheMainScreen() throws Exception {
        server.addUser("1001", "secret", "张三");
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        typeLogin(login, "1001", "secret");
        Activity main = await(AppTestBase::next);
        assertTrue(main instanceof MainActivity);
    }
}
