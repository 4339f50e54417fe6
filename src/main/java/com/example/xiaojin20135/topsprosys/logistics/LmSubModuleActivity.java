/*
 * Opens the logistics module menu of LogisMenuActivity and titles it with the "title" intent
 * extra, read once the parent's onCreate has run.
 */
package com.example.xiaojin20135.topsprosys.logistics;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.logistics.activity.LogisMenuActivity;

/**
 * 物流“我的事项”：物流模块菜单
 */
public class LmSubModuleActivity extends LogisMenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
    }
}
