package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail of a BillReceipt approval: the fields of the record fetched by "sourceId" from "methodName", its
 * attachments (fileHandles) and the approval opinions.
 */
public class ProjectBillReceiptLoadFragment extends FileFragment {
    private LinearLayout fields_ll;
    private LinearLayout attachment_ll;
    private ListView attachment_list;
    private String methodName = "";
    private String sourceId = "";

    /** The caller sets the "itemData", "methodName" and "sourceId" arguments. */
    public static ProjectBillReceiptLoadFragment getInstance(BaseActivity baseActivity) {
        ProjectBillReceiptLoadFragment projectBillReceiptLoadFragment = new ProjectBillReceiptLoadFragment();
        projectBillReceiptLoadFragment.setBaseActivity(baseActivity);
        return projectBillReceiptLoadFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ywxt_common_load, container, false);
        fields_ll = (LinearLayout) view.findViewById(R.id.fields_ll);
        attachment_ll = (LinearLayout) view.findViewById(R.id.attachment_ll);
        attachment_list = (ListView) view.findViewById(R.id.attachment_list);
        opinionll = (LinearLayout) view.findViewById(R.id.opinionll);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        loadFirstData();
        return view;
    }

    @Override
    protected void loadFirstData() {
        Map params = new HashMap<>();
        params.put("id", sourceId);
        tryToGetData(RetroUtil.BASEYWXTURL + methodName, params);
    }

    @Override
    protected void setValue(ResponseBean responseBean) {
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }
        Map map = responseBean.getDataMap();
        if (map == null) {
            return;
        }
        showDataMap(map, fields_ll);
        List<Map> files = (List<Map>) map.get("fileHandles");
        if (files != null && files.size() > 0) {
            attachment_ll.setVisibility(View.VISIBLE);
            setListViewAdapaterAndEvent(attachment_list, files);
            setListViewHeightBasedOnChildren(attachment_list);
        }
        showOpinion();
    }

    @Override
    protected void initItemLayout() {
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void loadMoreData() {
    }
}
