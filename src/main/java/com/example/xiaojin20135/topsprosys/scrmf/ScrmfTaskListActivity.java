package com.example.xiaojin20135.topsprosys.scrmf;

/**
 * Fire-fighting logistics tasks (Function tab "search"): the documents waiting for the user's approval
 * (launched without "isApprove", so the approve list shows the pending ones).
 */
public class ScrmfTaskListActivity extends ScrmfApproveListActivity {
}
