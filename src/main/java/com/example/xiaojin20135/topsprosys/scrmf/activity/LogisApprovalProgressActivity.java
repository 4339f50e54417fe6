/*
 * Approval progress screen for logistics records; it points the shared progress screen at the
 * SCRMF service and loads records through the list-history action.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

/**
 *
 * 审批进度页面
 *
 */
public class LogisApprovalProgressActivity extends BaseApprovalProgressActivity {


    @Override
    public String getBasePath() {
        return RetroUtil.SCRMF;
    }

    @Override
    public void loadDataResult(ResponseBean responseBean) {
        super.loadDataResult(responseBean);

    }

    @Override
    public void tryTo() {
        // paraMap comes from the base class; the reply is routed to loadDataResult by that name.
        tryToGetData(getBasePath()+ RetroUtil.liMobileList_listHistoryRecord,"loadDataResult",paraMap);
    }

}
