/*
 * Lists logistics approvals from the logistics server, either pending or handled depending on the
 * "isUnApproval" extra, and opens LogisApprovalActivity for a tapped row.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;

/**
 * 物流审批列表：isUnApproval为true时为待办，否则为处理历史；点击打开审批页面
 */
public class LogisUnApproveListActivity extends BaseApproveListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate runs; when the extra is absent it defaults to true, the
        // pending list.
        isUnApproval = getIntent().getBooleanExtra("isUnApproval", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getBasePath() {
        return RetroUtil.LIURL;
    }

    @Override
    public void tryTo() {
        tryToGetData(getBasePath() + RetroUtil.liMobileList_myOffApprovalList, "loadDataResult", paraMap);
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        // Started for a result with request code 1, so the approval page's outcome comes back to
        // this screen.
        canGoForResult(LogisApprovalActivity.class, 1, bundle);
    }
}
