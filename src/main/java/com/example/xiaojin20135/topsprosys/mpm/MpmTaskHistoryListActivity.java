/*
 * Shows a paged, read-only history of feedback entries for a project task, newest feedback date
 * first. onCreate hides the search area and sets 20 rows per page. loadData opens the userInfo
 * preferences that tryTo reads on every request, so loadData must run before the first tryTo.
 * loadFirstData and loadMoreData adjust page and call tryTo, and the response handler appends the
 * rows that MyHolder draws.
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目任务 - 任务历史列表
 */
public class MpmTaskHistoryListActivity extends PullToRefreshActivity<Map> {

    private Map paraMap = new HashMap();
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    private Map<Integer, Integer> colormap;
    private SharedPreferences sharedPreferences;
    private ViewGroup llSearchFather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDealHistory();
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearchFather.setVisibility(View.GONE);
        // Sent as pageSize by tryTo, so each request asks for 20 entries.
        rows = 20;
    }

    private void isDealHistory() {
        setTitleText(getIntent().getStringExtra("subTitle"));
    }

    @Override
    protected void loadData() {
        sharedPreferences = this.getSharedPreferences("userInfo", MODE_PRIVATE);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_mpm_task_history_list);
        setListType(0,true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.item_taskfeedbackdetail, CommonUtil.isDataNull(item, "taskfeedbackdetail"));
        String str = CommonUtil.isDataNull(item, "username");
        // Entries without a username fall back to the applicant, shown as applyusername followed
        // by applyusercode in brackets; otherwise username and usercode are used in the same form.
        if(TextUtils.isEmpty(CommonUtil.isDataNull(item, "username"))) {
            str = CommonUtil.isDataNull(item, "applyusername");
            str += "[" + CommonUtil.isDataNull(item, "applyusercode") + "]";
        }else{
            str = CommonUtil.isDataNull(item, "username");
            str += "[" + CommonUtil.isDataNull(item, "usercode") + "]";
        }

        helper.setText(R.id.item_applyusername, str);
        helper.setText(R.id.item_feedbackdate, CommonUtil.isDateNull(item, "feedbackdate"));
        helper.setText(R.id.item_state,CommonUtil.isDataNull(item,"dispstate"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page=1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    /**
     * Rows have no tap action.
     */
    @SingleClick
    @Override
    protected void itemClick(int position) {}

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {
        // Read on every request, so a changed showUseStates value is picked up from the next page
        // on.
        String indexApp =  sharedPreferences.getString("showUseStates","");
        paraMap.put("currentPage",page + "");
        paraMap.put("pageSize",rows + "");
        paraMap.put("sidx", "feedbackdate");
        paraMap.put("sord", "desc");
        paraMap .put("indexApp",indexApp);
        // The state filter is fixed to "1,9" for every request, whatever the caller passes.
        paraMap .put("qry_state", "1,9");
        // qry_taskid is put only when the launching intent carries a non-empty value; otherwise no
        // task filter key is sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("qry_taskid"))) {
            paraMap.put("qry_taskid", getIntent().getStringExtra("qry_taskid"));
        }
        HttpGetData(RetroUtil.MPM+RetroUtil.mpmProjectTaskFeedbackRefList, "mpmProjectTaskFeedbackRefList", paraMap);
    }

    public void mpmProjectTaskFeedbackRefList(ResponseBean responseBean) {
        loadDataSuccess();
        // Appends the dataList from the result; errors that reach requestError are passed on to
        // the base class.
        List<Map> list= (List<Map>) (responseBean.getResult().get("dataList"));
        showList(list);
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
    }

    @Override
    public void requestError(String errorCode) {
        super.requestError(errorCode);
    }
}
