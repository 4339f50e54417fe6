package com.example.xiaojin20135.topsprosys.mms;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MmsWebViewActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销战役(LTC)申请历史，subCodeName为indexPreMmsLtcApplyHistory时为前期评审表历史；点击打开H5详情
 */
public class MmsLtcHistoryListActivity extends PullToRefreshActivity<Map> {
    private boolean isPre;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("subTitle"));
    }

    @Override
    protected void loadData() {
        isPre = MmsHelp.subCodeName.indexPreMmsLtcApplyHistory.equals(getIntent().getStringExtra("subCodeName"));
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.title_user, getString(R.string.disp_user_id));
        String state = CommonUtil.getTrimString(map, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.ic_stop_black_24dp));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
        } else if ("0".equals(state) || "0.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
        } else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
        }
        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "latestphase"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispstate"));
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", page + "");
        params.put("pageSize", rows + "");
        params.put("sidx", "id");
        params.put("sord", "desc");
        HttpGetData(RetroUtil.MMS + (isPre ? RetroUtil.mmsLtcPreHistroyList : RetroUtil.mmsLtcHistroyList), "ltcHistoryList", params);
    }

    public void ltcHistoryList(ResponseBean responseBean) {
        loadDataSuccess();
        showList((List<Map>) responseBean.getResult().get("dataList"));
    }

    @Override
    protected void itemClick(int i) {
        Map item = rvAdapter.getItem(i);
        Map map = new HashMap();
        map.putAll(item);
        map.put("sourceid", item.get("id"));
        map.put("state", "2");
        String url;
        if (isPre) {
            url = MmsHelp.preLeadChanceUrl;
        } else if (CommonUtil.isDataNull(item, "mobileform").startsWith("Lead")) {
            url = MmsHelp.indexLeadMLMOUrl;
        } else {
            url = MmsHelp.indexChanceMLMOUrl;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        bundle.putString("url", url);
        bundle.putString("subCodeName", getIntent().getStringExtra("subCodeName"));
        bundle.putBoolean("isUnApproval", true);
        canGo(MmsWebViewActivity.class, bundle);
    }
}
