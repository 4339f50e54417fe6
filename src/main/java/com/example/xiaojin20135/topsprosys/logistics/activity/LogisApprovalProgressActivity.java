/*
 * Approval-history screen for logistics documents. It posts paraMap to the history-record endpoint
 * under RetroUtil.LIURL. The base class then handles the reply through loadDataResult, the method
 * named by the string passed to tryToGetData.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class LogisApprovalProgressActivity extends BaseApprovalProgressActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.LIURL;
    }


    @Override
    public void tryTo() {
        // The "loadDataResult" string must match the name of the result method below.
        tryToGetData(getBasePath() + RetroUtil.liMobileList_listHistoryRecord, "loadDataResult", paraMap);
    }
    @Override
    public void loadDataResult(ResponseBean callBack) {
        super.loadDataResult(callBack);
    }
}
