/*
 * Shows a paged, searchable list of users from the base server and returns the tapped one to the
 * caller, using the same request cycle as the department list. paraMap carries the name filter
 * under selUser_name plus paging and sort keys. loadFirstData restarts at page 1 on an emptied
 * adapter, and loadMoreData adds the next page. The reply is handled by
 * toaMobileAdjustDeptPage_selectUser, named like the string sent with the request, and a tap
 * finishes with RESULT_OK and the row's map under "userInfo".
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
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索联系人界面
 */

public class HrShowUserListActivity extends BaseRecyclerActivity<Map> {
    EditText etSearchInfo;
    Button btnSearchUser;
    private InputMethodManager inputMethodManager;
    /**
     * Never cleared, so a term set under selUser_name persists across page loads until the next
     * search replaces it.
     */
    private Map paraMap = new HashMap();

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_show_user_or_dept_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

        // Each row reads name(orgName); for name "A" and orgName "B" the text is "A(B)".
        helper.setText(R.id.rb_user_or_dept_info, CommonUtil.isDataNull(item, "name") + "(" + CommonUtil.isDataNull(item, "orgName") + ")");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.user_list);

        // Loads the unfiltered first page on open; both search triggers below reload from page 1
        // with the typed name.
        loadFirstData();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        btnSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paraMap.put("selUser_name", etSearchInfo.getText().toString());
                loadFirstData();
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        //设置键盘搜索监听
        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the keyboard search action; other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    paraMap.put("selUser_name", etSearchInfo.getText().toString());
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
        // Emptying the adapter first keeps a new search's results from being appended to the
        // previous list.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        String code = (String) rvAdapter.getItem(position).get("code");
        String mycode = MyCache.getInstance().getString(TopConstantUtil.CODE);
        // The whole row map is passed back, so the caller receives every field the server returned
        // for that user.
        bundle.putSerializable("userInfo", (Serializable) rvAdapter.getItem(position));
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void loadMoreData() {
        page++;
        initParaMap();
        tryTo();
    }

    private void tryTo() {
        tryToGetData(RetroUtil.BASEURL + RetroUtil.toaMobileAdjustDeptPage_selectUser, "toaMobileAdjustDeptPage_selectUser", paraMap);
    }

    public void toaMobileAdjustDeptPage_selectUser(ResponseBean responseBean) {
        loadDataSuccess();
        List<Map> list = responseBean.getDataList();
        showList(list);
        list.clear();
    }

    /**
     * 初始化查询条件map
     */
    private void initParaMap() {
        paraMap.put("page", "" + page);
        // Page size here is fixed at 30 rather than the inherited rows value, and sidx lists
        // BaseUser.Code after the company and organization codes.
        paraMap.put("rows", "" + 30);
        paraMap.put("sord", "asc");
        paraMap.put("sidx", "BaseCompany.Code,BaseOrg.Code,BaseUser.Code");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_show_user_list;
    }
}
