/*
 * Reuses the H5 container, but after the base class reads the "url" extra, appends the record's
 * id, source id and mobile form plus an approval flag, all taken from the "map" extra.
 */
package com.example.xiaojin20135.topsprosys.activity;

import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.Map;

/**
 * 营销(MMS/MPM/SD)审批H5页面：在"url"后拼上"map"中的审批参数
 */
public class MmsWebViewActivity extends H5WebViewActivity {
    @Override
    protected void loadData() {
        super.loadData();
        Map map = (Map) getIntent().getSerializableExtra("map");
        boolean isUnApproval = getIntent().getBooleanExtra("isUnApproval", false);
        // needApprove is true only when the page is not opened as unapproved and the record's
        // state equals 1.
        boolean needApprove = !isUnApproval && CommonUtil.str2Doubule(map, "state") == 1;
        // Joins with & when the address already has a query, otherwise with ?, e.g. page?a=1
        // becomes page?a=1&id=….
        url = url + (url.contains("?") ? "&" : "?") + "id=" + CommonUtil.getBigDecimalNull(map, "id")
                + "&sourceid=" + CommonUtil.getBigDecimalNull(map, "sourceid")
                + "&mobileform=" + CommonUtil.isDataNull(map, "mobileform")
                + "&needApprove=" + needApprove;
    }
}
