package com.example.xiaojin20135.topsprosys.mms;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;

/**
 * 审批流程图/审批历史H5页面（"url"）
 */
public class MmsFlowChartActivity extends H5WebViewActivity {
}
