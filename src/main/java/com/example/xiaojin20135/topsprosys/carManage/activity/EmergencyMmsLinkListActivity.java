/*
 * Replaces the base link list's request with currentPage/pageSize paging in ascending order, and
 * reads the rows from the dataList entry of the result.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.activity.CommonLinkListActivity;

import java.util.List;
import java.util.Map;

/**
 * 参照选择列表（REST接口：GET分页currentPage/pageSize，数据在result.dataList）
 */
public class EmergencyMmsLinkListActivity extends CommonLinkListActivity {
    @Override
    protected void tryTo() {
        paraMap.put("sord", "asc");
        // Caller parameters are copied after "sord", so a "sord" in param overrides "asc". The
        // paging keys are written afterwards, so they win over any paging keys in param.
        paraMap.putAll(param);
        paraMap.put("currentPage", "" + page);
        paraMap.put("pageSize", "" + rows);
        HttpGetData(url, "linkListSuccess", paraMap);
    }

    public void linkListSuccess(ResponseBean bean) {
        loadDataSuccess();
        // The rows are shown only when errorCode is "success". loadDataSuccess is called before
        // the check in either case.
        if ("success".equals(bean.getErrorCode())) {
            showPage((List<Map>) bean.getResult().get("dataList"));
        }
    }
}
