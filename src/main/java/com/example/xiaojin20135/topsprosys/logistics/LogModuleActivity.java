/*
 * Shows one logistics H5 module page, whose address is LogiHelp.indexModuleUrl followed by the
 * module code passed in the "codeName" intent extra.
 */
package com.example.xiaojin20135.topsprosys.logistics;

import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.logistics.util.LogiHelp;

/**
 * 物流模块H5页面（查询、包装、仓储、出口、DM、历史、运营、销售订单、服务），页面按模块编码（codeName）加载
 */
public class LogModuleActivity extends H5WebViewActivity {
    @Override
    protected void loadData() {
        // A missing codeName extra appends the text "null" to the address.
        url = LogiHelp.indexModuleUrl + getIntent().getStringExtra("codeName");
    }
}
