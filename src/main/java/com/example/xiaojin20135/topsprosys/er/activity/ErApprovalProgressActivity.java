/*
 * Points the shared approval-progress screen at the ER service by returning RetroUtil.ErUrl as its
 * base path; loadDataResult only passes the response to the parent.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class ErApprovalProgressActivity extends BaseApprovalProgressActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.ErUrl;
    }

    @Override
    public void loadDataResult(ResponseBean data) {
        super.loadDataResult(data);
    }
}
