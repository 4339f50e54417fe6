/*
 * Runs the shared approval-progress screen with RetroUtil.toaUrl as its base path, leaving result
 * handling to the base class.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class PlmApprovalProgressActivity extends BaseApprovalProgressActivity {
    @Override
    public String getBasePath() {
        // The base class builds its requests on this address.
        return RetroUtil.toaUrl;
    }
    @Override
    public void loadDataResult(ResponseBean responseBean) {
        super.loadDataResult(responseBean);
    }
}
