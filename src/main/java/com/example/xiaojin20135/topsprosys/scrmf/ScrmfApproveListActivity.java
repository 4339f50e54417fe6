package com.example.xiaojin20135.topsprosys.scrmf;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveListActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.LogisApprovalActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;

/**
 * Fire-fighting logistics approval list: the approval history (extra isApprove "0", states 2,3,8), or the
 * pending tasks otherwise. A row opens the approval screen.
 */
public class ScrmfApproveListActivity extends BaseApproveListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isUnApproval = !"0".equals(getIntent().getStringExtra("isApprove"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getBasePath() {
        return RetroUtil.SCRMF;
    }

    @Override
    public void tryTo() {
        tryToGetData(getBasePath() + RetroUtil.liMobileList_myOffApprovalList, "loadDataResult", paraMap);
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGoForResult(LogisApprovalActivity.class, 1, bundle);
    }
}
