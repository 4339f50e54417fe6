/*
 * Reads two saved preferences, starts one of two activities and finishes at once, so it never sets
 * a layout of its own.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.example.xiaojin20135.topsprosys.util.SpUtils;

/**
 * 启动页：自动登录且已有token时进入主页（主页校验token），否则进入登录页
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of a saved expiry is tested, not its value; a missing or empty one
        // leads to login.
        boolean resume = SpUtils.get("autoLogin", false) && !TextUtils.isEmpty(SpUtils.get("TokenExpireTime", ""));
        startActivity(new Intent(this, resume ? MainActivity.class : LoginActivity.class));
        // Finishing removes this screen from the back stack.
        finish();
    }
}
