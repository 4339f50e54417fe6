/*
 * Shows the approval history of an epidemic record by requesting the history-record path under
 * RetroUtil.QUICKWINURL.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class EpidemicApprovalProgressActivity extends BaseApprovalProgressActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.QUICKWINURL;
    }

    @Override
    public void loadDataResult(ResponseBean responseBean) {
        super.loadDataResult(responseBean);
    }

    @Override
    public void tryTo() {
        // paraMap is passed through unchanged, and the response goes to the method named by the
        // string, which here only defers to the base class.
        tryToGetData(getBasePath() + RetroUtil.epiMobileList_listHistoryRecord, "loadDataResult", paraMap);
    }

}
