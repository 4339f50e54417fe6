/*
 * Points the inherited approval screen at RetroUtil.toaUrl as its base path.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class PlmApproveActivity extends MyPlmApproveActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.toaUrl;
    }
}
