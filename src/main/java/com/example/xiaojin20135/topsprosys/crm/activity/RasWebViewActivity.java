package com.example.xiaojin20135.topsprosys.crm.activity;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;

/**
 * 应收账款(RAS)H5页面（"url"）
 */
public class RasWebViewActivity extends H5WebViewActivity {
}
