/*
 * Shows the approval history for a BI document by pointing the shared approval-progress screen at
 * the BI base URL and requesting the history-record list. The result goes back to the base handler
 * unchanged.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class BiApprovalProgressActivity extends BaseApprovalProgressActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.BASBIEURL;
    }

    @Override
    public void loadDataResult(ResponseBean responseBean) {
        super.loadDataResult(responseBean);
    }

    @Override
    public void tryTo() {
        tryToGetData(getBasePath()+ RetroUtil.BIMobileOfficeList_listHistoryRecord, "loadDataResult", paraMap);
    }

}
