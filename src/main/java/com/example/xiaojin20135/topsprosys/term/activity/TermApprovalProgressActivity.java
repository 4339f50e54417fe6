/*
 * Points the shared approval-progress screen at the quick-win base URL and requests the history
 * records with paraMap, leaving the handling of the result to the parent's loadDataResult.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class TermApprovalProgressActivity extends BaseTermApprovalProgressActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.QUICKWINURL;
    }

    @Override
    public void tryTo() {
        // The string argument names the handler that receives the response, loadDataResult below.
        tryToGetData(getBasePath() + RetroUtil.termMobileList_listHistoryRecord, "loadDataResult", paraMap);
    }

    @Override
    public void loadDataResult(ResponseBean responseBean) {
        super.loadDataResult(responseBean);
    }
}
