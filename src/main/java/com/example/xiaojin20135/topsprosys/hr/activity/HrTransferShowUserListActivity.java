/*
 * Shows a searchable, paged list of users, each listed with its organisation, and returns the
 * chosen row to the caller as "userInfo". Every request carries the "id" extra as
 * selUser_headerUserId. Page size comes from the inherited rows value, and results are sorted
 * ascending by company, org and user code. The search button and the keyboard search action both
 * store the typed text under "selUser_name" and reload from page 1.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrTransferShowUserListActivity extends BaseRecyclerActivity<Map> {
    @BindView(R.id.et_search_info)
    EditText etSearchInfo;
    @BindView(R.id.btn_search_user)
    Button btnSearchUser;

    private InputMethodManager inputMethodManager;

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_show_user_list;
    }

    private Map paraMap = new HashMap<>();
    /**
     * Holds the "id" extra. An absent extra leaves null here, and the BigDecimal conversion in
     * tryTo then throws.
     */
    private String selUser_headerUserId = "";

    @Override
    protected void loadData() {
        this.selUser_headerUserId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_show_user_or_dept_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Each row shows the name followed by the org full name in parentheses, e.g. "A (B)".
        helper.setText(R.id.rb_user_or_dept_info, CommonUtil.isDataNull(item, "name") + "(" + CommonUtil.isDataNull(item, "orgFullName") + ")");
    }

    @Override
    protected void loadFirstData() {
        // Resets to page 1 and empties the adapter, so a new search starts from an empty list.
        page = 1;
        initParaMap();
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {

        Intent intent = new Intent();
        Bundle data = new Bundle();
        String header_userId = (String) rvAdapter.getItem(position).get("code");
        String currUserId = MyCache.getInstance().getString(TopConstantUtil.CODE);
        // The whole row map is returned in the result bundle, not just its code.
        data.putSerializable("userInfo", (java.io.Serializable) rvAdapter.getItem(position));
        intent.putExtras(data);
        // 设置结果，并进行传送
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page; any search text already stored in paraMap is sent again.
        page++;
        initParaMap();
        tryTo();
    }

    private void tryTo() {
        // Recomputed on every request; exponent forms become plain digits, e.g. "1.5E3" gives
        // "1500".
        paraMap.put("selUser_headerUserId", new BigDecimal(selUser_headerUserId).toPlainString());
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_selectUser, "toaMobileAdjustDeptPage_selectUser", paraMap);
    }

    public void toaMobileAdjustDeptPage_selectUser(ResponseBean res) {
        // Loading is marked finished before the rows are shown.
        loadDataSuccess();
        List<Map> listStationFlow = res.getDataList();
        showList(listStationFlow);
        //清除listStationFlow
        listStationFlow.clear();
    }

    private void initParaMap() {
        paraMap.put("page", "" + page);
        // Page size is the inherited rows value rather than a fixed number.
        paraMap.put("rows", "" + rows);
        paraMap.put("sord", "asc");
        // Sorts by company code, then org code, then user code, all ascending.
        paraMap.put("sidx", "BaseCompany.Code,BaseOrg.Code,BaseUser.Code");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.user_list);
        loadFirstData();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        /**
         * 搜索相关处理
         */
        btnSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索相关处理
                paraMap.put("selUser_name", etSearchInfo.getText().toString());
                // Reloads from page 1 with the new name filter, then hides the keyboard.
                loadFirstData();
                inputMethodManager.hideSoftInputFromWindow(HrTransferShowUserListActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    paraMap.put("selUser_name", etSearchInfo.getText().toString());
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
