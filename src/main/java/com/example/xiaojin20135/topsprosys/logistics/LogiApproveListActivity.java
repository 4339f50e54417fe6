package com.example.xiaojin20135.topsprosys.logistics;

import com.example.xiaojin20135.topsprosys.logistics.activity.LogisUnApproveListActivity;

/**
 * 物流审批待办列表（功能中心入口）
 */
public class LogiApproveListActivity extends LogisUnApproveListActivity {
}
