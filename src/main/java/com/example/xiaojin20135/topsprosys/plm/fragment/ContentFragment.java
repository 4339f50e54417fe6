package com.example.xiaojin20135.topsprosys.plm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品文字内容（简介、规划、时间节点、市场调研、行业优势、技术文档），按参数codeName加载
 */
public class ContentFragment extends BaseFragment {
    private TextView content_tv;
    private String content = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.plm_fragment_content, container, false);
        initView(contentView);
        loadContent();
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        content_tv = contentView.findViewById(R.id.content_tv);
    }

    private void loadContent() {
        String codeName = getArguments().getString("codeName");
        String path;
        if ("product_info".equals(codeName)) {
            path = RetroUtil.productPlanAction_listProductIntro;
        } else if ("product_summary".equals(codeName)) {
            path = RetroUtil.productPlanAction_listProductSummary;
        } else if ("product_time_schedule".equals(codeName)) {
            path = RetroUtil.productPlanAction_listProductTimeSchedule;
        } else if ("market_survey".equals(codeName)) {
            path = RetroUtil.productPlanAction_listMarketSurvey;
        } else if ("product_advantage".equals(codeName)) {
            path = RetroUtil.productPlanAction_listProductAdvantage;
        } else {
            path = RetroUtil.productPlanAction_listTechFile;
        }
        Map map = new HashMap();
        map.put("Id", getArguments().getString("productId"));
        getDataWithCommonMethod(path, map);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        if (bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            showData(CommonUtil.isDataNull(bean.getDataMap(), "content"));
        }
    }

    public void showData(String content) {
        this.content = content;
        content_tv.setText(content);
    }

    public String getContent() {
        return content;
    }
}
