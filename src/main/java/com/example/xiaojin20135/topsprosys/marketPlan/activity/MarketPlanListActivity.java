package com.example.xiaojin20135.topsprosys.marketPlan.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 营销策划(baseType 2)、视频(1)、消息(0)列表（CRM），点击打开详情页面
 */
public class MarketPlanListActivity extends PullToRefreshActivity<Map> {
    private String baseType = "";
    private Map paraMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = "1".equals(baseType) ? "indexVideo" : "0".equals(baseType) ? "indexMessage" : "indexMarketPlan";
        setTitleText(MyCache.getInstance().getString(code));
    }

    @Override
    protected void loadData() {
        baseType = getIntent().getStringExtra("baseType");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_doc);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_approvalstatus, CommonUtil.isDataNull(item, "title"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username"));
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "createon"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "description"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {
        paraMap.put("baseType", baseType);
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        getDataWithMethod("1".equals(baseType) ? RetroUtil.MobileMsgAction_videoList : RetroUtil.MobileMsgAction_NewMsgList, paraMap);
    }

    public void MobileMsgAction_NewMsgList(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    public void MobileMsgAction_videoList(ResponseBean responseBean) {
        MobileMsgAction_NewMsgList(responseBean);
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("url", RetroUtil.BASEURL + RetroUtil.detailAction + "?id=" + CommonUtil.isBigDecimalNull(rvAdapter.getItem(position), "id"));
        canGo(H5WebViewActivity.class, bundle);
    }
}
