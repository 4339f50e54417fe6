/*
 * Shows a paged, searchable list of departments fetched from the HR server and returns the tapped
 * one to the calling activity. Every fetch sends paraMap, which holds the search text under
 * selOrg_fullName plus paging and sort keys. loadFirstData restarts at page 1 with an emptied
 * adapter, while loadMoreData advances the page and keeps the rows already shown. Both go through
 * tryTo, and the reply reaches toaMobileAdjustDeptPage_selectOrg, whose name matches the string
 * sent with the request.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索部门界面
 */

public class HrShowDeptListActivity extends BaseRecyclerActivity<Map> {
    EditText etSearchInfo;
    Button btnSearchUser;
    private InputMethodManager inputMethodManager;
    /**
     * Shared by every request and never cleared, so the last search term stays in effect for later
     * pages until a new search overwrites it.
     */
    private Map paraMap = new HashMap();

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_show_user_or_dept_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.rb_user_or_dept_info, CommonUtil.isDataNull(item, "fullName"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.user_list);

        // Fetches the unfiltered first page before any search text exists; both search triggers
        // below refill the list from page 1.
        loadFirstData();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        btnSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is stored as "" rather than removed from the map.
                paraMap.put("selOrg_fullName", etSearchInfo.getText().toString());
                loadFirstData();
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        //设置键盘搜索监听
        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed with true; any other
                // action returns false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    paraMap.put("selOrg_fullName", etSearchInfo.getText().toString());
                    loadFirstData();
                    //点击搜索的时候隐藏软键盘
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadFirstData() {
        page = 1;
        initParaMap();
        // Emptying the adapter first keeps a new search's results from being appended to the old
        // list.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // The caller gets the whole row map under "deptInfo" with RESULT_OK.
        bundle.putSerializable("deptInfo", (Serializable) rvAdapter.getItem(position));
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        // Example: after a search at page 1, scrolling raises page to 2; initParaMap rewrites only
        // page, rows, sord and sidx, so the request still carries the same selOrg_fullName.
        page++;
        initParaMap();
        tryTo();
    }

    private void tryTo() {
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_selectOrg, "toaMobileAdjustDeptPage_selectOrg", paraMap);
    }

    public void toaMobileAdjustDeptPage_selectOrg(ResponseBean responseBean) {
        loadDataSuccess();
        List<Map> list = responseBean.getDataList();
        showList(list);
        list.clear();
    }

    /**
     * 初始化查询条件map
     */
    private void initParaMap() {
        // rows comes from the base activity; page and rows are sent as strings.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sord", "asc");
        paraMap.put("sidx", "BaseCompany.Code,BaseOrg.Code");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_show_dept_list;
    }
}
