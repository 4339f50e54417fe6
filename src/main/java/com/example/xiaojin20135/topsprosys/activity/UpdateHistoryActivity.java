/*
 * Shows the update history: the inherited web view screen gets the version info title and loads
 * the fixed history URL when the activity is created.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseWebViewActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

/**
 * 显示更新历史信息
 */

public class UpdateHistoryActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.version_info);
        wView.loadUrl(RetroUtil.UPDATEHISTORY_URL);
    }
}
