package com.example.xiaojin20135.topsprosys.hr.activity;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;

/**
 * EHR审批H5页面（"url"），审批完成后返回RESULT_OK刷新列表
 */
public class EhrApprovalWebViewActivity extends H5WebViewActivity {
}
