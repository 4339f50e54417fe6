/*
 * Car-management document detail that reuses CarBaseApproveActivity and only overrides getBasePath
 * to return RetroUtil.toaUrl.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import com.example.xiaojin20135.topsprosys.util.RetroUtil;

/**
 * 车辆管理单据详情（行政OA）："map"中带sourceid、mobiledataaction、sourcetype、state、mobileform
 */
public class CarHistoryDetailActivity extends CarBaseApproveActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.toaUrl;
    }
}
