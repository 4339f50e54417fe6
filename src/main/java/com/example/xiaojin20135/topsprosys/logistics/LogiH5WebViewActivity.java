package com.example.xiaojin20135.topsprosys.logistics;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;

/**
 * 物流H5页面（"url"）：新建货物、物流日志
 */
public class LogiH5WebViewActivity extends H5WebViewActivity {
}
