/*
 * Shows a paged, pull-to-refresh list of task feedback history records fetched from the server.
 * onCreate titles the screen from the "subTitle" extra, hides the search panel and sets a page
 * size of 20. loadData only reads the "userInfo" preferences, which tryTo needs, so it must run
 * before the first request. A refresh resets page to 1 and clears the adapter, while loading more
 * advances page. Both paths go through tryTo, which fills the shared paraMap and issues a GET
 * whose reply reaches sdProjectTaskFeedbackRefList and is handed to showList, with MyHolder
 * filling each row from its map.
 */
package com.example.xiaojin20135.topsprosys.sd;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目推进 tab - 历史
 */

public class SDTaskHistoryListActivity extends PullToRefreshActivity<Map> {
    private Map paraMap = new HashMap();
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    private Map<Integer, Integer> colormap;

    private ViewGroup llSearchFather;
    private SharedPreferences sharedPreferences;

    @Override
    @SingleClick
    protected void itemClick(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDealHistory();
        llSearchFather = (ViewGroup) findViewById(R.id.llSearchFather);
        llSearchFather.setVisibility(View.GONE);
        // Sent as pageSize on every request, so changing it changes how many records each page
        // holds.
        rows = 20;
    }

    private void isDealHistory() {
        String mTitleText = getIntent().getStringExtra("subTitle");
        setTitleText(mTitleText);
    }

    @Override
    protected void loadData() {
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;//布局id
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_sd_task_history_list);//每个item布局
        setListType(0, true, true);//item进出效果
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.item_taskfeedbackdetail, CommonUtil.isDataNull(item, "taskfeedbackdetail"));
        helper.setText(R.id.item_taskname, CommonUtil.isDataNull(item, "taskname"));
        // Prefers username and usercode; when username is empty it falls back to the applicant,
        // giving for example "Name[code]" from applyusername and applyusercode.
        if (TextUtils.isEmpty(CommonUtil.isDataNull(item, "username"))) {
            helper.setText(R.id.item_applyusername, CommonUtil.isDataNull(item, "applyusername") + "[" + CommonUtil.isDataNull(item, "applyusercode") + "]");
        } else {
            helper.setText(R.id.item_applyusername, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        }
        helper.setText(R.id.item_feedbackdate, CommonUtil.isDateNull(item, "feedbackdate"));
        helper.setText(R.id.item_state, CommonUtil.isDataNull(item, "dispstate"));
        helper.setText(R.id.item_taskschedule, CommonUtil.isDataNull(item, "taskschedule"));//回款进度
        // Shown as a percentage of amount, rounded half-up to two decimals. For example, 1234 /
        // 5000 * 100 gives "24.68%". Both values must be non-empty and amount non-zero; otherwise the cell is cleared.
        if (!TextUtils.isEmpty(CommonUtil.isDataNullAndView(item, "newamount", (TextView) helper.getView(R.id.item_newamount))) && !TextUtils.isEmpty(CommonUtil.isDataNull(item, "amount"))
                && Double.parseDouble(CommonUtil.isDataNull(item, "amount")) != 0) {
            helper.setText(R.id.item_newamount, String.valueOf((BigDecimal.valueOf(Double.valueOf(Double.parseDouble(CommonUtil.isDataNull(item, "newamount"))
                    / Double.parseDouble(CommonUtil.isDataNull(item, "amount")) * 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())) + "%");//新签合同金额占比
        } else {
            helper.setText(R.id.item_newamount, "");//新签合同金额占比
        }
        // Same rule as the new amount: newfund / fund * 100, rounded to two decimals, or blank if
        // either value is empty or fund is zero.
        if (!TextUtils.isEmpty(CommonUtil.isDataNullAndView(item, "newfund", (TextView) helper.getView(R.id.item_newfund))) && !TextUtils.isEmpty(CommonUtil.isDataNull(item, "fund"))
                && Double.parseDouble(CommonUtil.isDataNull(item, "fund")) != 0) {
            helper.setText(R.id.item_newfund, String.valueOf((BigDecimal.valueOf(Double.valueOf(Double.parseDouble(CommonUtil.isDataNull(item, "newfund"))
                    / Double.parseDouble(CommonUtil.isDataNull(item, "fund")) * 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())) + "%");//新到帐款金额占比
        } else {
            helper.setText(R.id.item_newfund, "");//新到帐款金额占比
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // Clearing the adapter before the request keeps a refresh from appending page 1 onto rows
        // already shown.
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // Advanced before the request, so after the first page the next call asks for currentPage
        // 2, then 3, and so on.
        page += 1;
        tryTo();
    }

    private void tryTo() {
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        // paraMap lives for the whole screen and is overwritten key by key, so a value put here
        // stays in later requests until it is replaced.
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows + "");
        // Newest feedback comes first because the list is sorted on feedbackdate descending, and
        // the state filter is always sent as the fixed list "1,9".
        paraMap.put("sidx", "feedbackdate");
        paraMap.put("sord", "desc");
        paraMap.put("indexApp", showUseStates);
        paraMap.put("qry_state", "1,9");
        // qry_taskid is added only when the extra is non-empty; with no task id the query is not
        // narrowed to one task.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("qry_taskid"))) {
            paraMap.put("qry_taskid", getIntent().getStringExtra("qry_taskid"));
        }
        // The second argument matches the name of the handler below, which receives the reply.
        HttpGetData(RetroUtil.SD + RetroUtil.sdProjectTaskFeedbackRefList, "sdProjectTaskFeedbackRefList", paraMap);
    }

    public void sdProjectTaskFeedbackRefList(ResponseBean responseBean) {
        loadDataSuccess();
        // The page rows are read from the "dataList" entry of the result map, and the cast assumes
        // that entry is a List.
        List list = (List) responseBean.getResult().get("dataList");
        showList(list);
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
    }
}
