package com.example.xiaojin20135.topsprosys.toa.activity;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;

/**
 * 审批流程图 H5 页面（"url"）
 */
public class FlowChartActivity extends H5WebViewActivity {
}
