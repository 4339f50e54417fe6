/*
 * Shows a searchable, paged list of posts for the org code passed in the intent and returns the
 * chosen row to the caller. loadFirstData resets to page 1 and empties the adapter, while
 * loadMoreData advances the page. Both rewrite the paging keys in paraMap and call tryTo, which
 * adds orgcode and sends the request. The search button and the keyboard search action both store
 * the typed name in paraMap and reload from page 1. Tapping a row returns it as "postInfo" with
 * RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrTransferShowApplyPostListActivity extends PullToRefreshActivity<Map> {
    @BindView(R.id.et_search_info)
    EditText etSearchInfo;
    @BindView(R.id.btn_search_user)
    Button btnSearchUser;

    private List<Map> listStationFlow;
    private InputMethodManager inputMethodManager;
    private String orgCode;

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_show_post_list;
    }

    /**
     * One request map reused for every page, so keys such as "name" persist until overwritten,
     * including an empty string after a blank search.
     */
    private Map paraMap = new HashMap<>();

    @Override
    protected void loadData() {
        this.orgCode = getIntent().getStringExtra("orgCode");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_show_post_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Each row shows the item's "Name" value, with a capital N.
        helper.setText(R.id.rb_user_or_dept_info, CommonUtil.isDataNull(item, "Name"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // The page is reset after the base call, so the first request always asks for page 1.
        page = 1;
        initParaMap();
        // The adapter is emptied before the request, so a new search never keeps rows from the
        // previous one.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {

        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The row map is cast to Serializable to travel in the result bundle; a map type that is
        // not Serializable would throw here.
        data.putSerializable("postInfo", (java.io.Serializable) rvAdapter.getItem(position));
        intent.putExtras(data);
        // 设置结果，并进行传送
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page, e.g. from page 2 to 3, with the search name kept in paraMap from
        // the last search.
        page++;
        initParaMap();
        tryTo();
    }

    private void tryTo() {
        // With no org code, no request is sent and only a toast appears.
        if (!TextUtils.isEmpty(orgCode)) {
            paraMap.put("orgcode", orgCode);
            tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_achieveStation, "toaMobileAdjustDeptPage_achieveStation", paraMap);
        } else {
            showToast(this, "缺少必要参数");
        }
    }

    public void toaMobileAdjustDeptPage_achieveStation(ResponseBean res) {
        // Loading is marked finished before the rows are handed to showList.
        loadDataSuccess();
        List<Map> listStationFlow = res.getDataList();
        showList(listStationFlow);
    }

    private void initParaMap() {
        // Page numbers travel as strings, e.g. page 3 becomes "3". Pages hold 20 rows, sorted
        // descending by sortcode.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "20");
        paraMap.put("sord", "desc");
        paraMap.put("sidx", "sortcode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.dep_list);

        // The first page is requested before the search listeners are attached.
        loadFirstData();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        /**
         * 搜索相关处理
         */
        btnSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索相关处理
                paraMap.put("name", etSearchInfo.getText().toString());
                loadFirstData();
                inputMethodManager.hideSoftInputFromWindow(HrTransferShowApplyPostListActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload. Any other action returns
                // false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    paraMap.put("name", etSearchInfo.getText().toString());
                    loadFirstData();
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

}
