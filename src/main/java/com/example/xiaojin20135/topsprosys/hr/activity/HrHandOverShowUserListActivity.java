/*
 * Shows a paged, searchable list of users fetched from the HR service and returns the tapped user
 * to the calling activity as its result. loadData reads the current user's id and the applicant's
 * code, and onCreate loads the first page and wires up the name search. Both paging paths refresh
 * the shared paraMap before tryTo sends it. Results arrive in toaMobileAdjustDeptPage_selectUser,
 * whose name is passed as a string with each request.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrHandOverShowUserListActivity extends BaseRecyclerActivity<Map> {
    private InputMethodManager inputMethodManager;
    private SharedPreferences sharedPreferencesUserInfo;
    /**
     * Holds the request parameters for every request. The selUser_name filter set by a search is
     * never removed, so loading more pages keeps the current search.
     */
    private Map paraMap = new HashMap();
    private String selUser_headerUserId = "";
    private String applyPeoCode;
    EditText etSearchInfo;
    Button btnSearchUser;

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_show_user_list;
    }

    @Override
    protected void loadData() {
        // Must run before tryTo, which needs selUser_headerUserId to hold a numeric string.
        sharedPreferencesUserInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        selUser_headerUserId = sharedPreferencesUserInfo.getString("userId", "");
        applyPeoCode = getIntent().getStringExtra("userCode");//申请人员的CODE。

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_show_user_or_dept_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(final BaseViewHolder helper, final Map data) {
        // Each row reads as the name followed by the full org name in parentheses, e.g. name "A"
        // and orgFullName "B" give "A(B)".
        helper.setText(R.id.rb_user_or_dept_info, CommonUtil.isDataNull(data, "name") + "(" + CommonUtil.isDataNull(data, "orgFullName") + ")");
    }


    @Override
    protected void loadFirstData() {
        // Resetting to page 1 and clearing the adapter makes a new search replace the list rather
        // than append to it.
        page = 1;
        initParaMap();
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }


    @Override
    protected void itemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Map res = rvAdapter.getItem(position);
        String code = (String) res.get("code");
        MyCache myCache = MyCache.getInstance();
        String str = myCache.getString(TopConstantUtil.CODE);

        // Returns the whole row map plus its code and name as separate extras, then closes with
        // RESULT_OK.
        bundle.putSerializable("userInfo", (java.io.Serializable) rvAdapter.getItem(position));
        intent.putExtras(bundle);
        intent.putExtra("code", CommonUtil.isDataNull(res, "code"));
        intent.putExtra("name", CommonUtil.isDataNull(res, "name"));
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void loadMoreData() {
        // Advances the page before initParaMap writes it, so after the first load the request asks
        // for page 2, rows 21 to 40.
        page++;
        initParaMap();
        tryTo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.user_list);
        loadFirstData();
        //创建隐藏软件盘
        inputMethodManager = (InputMethodManager) HrHandOverShowUserListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //查询用户按钮触发事件。
        btnSearchUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stores the typed name before loadFirstData so that the refreshed first page is
                // filtered by it.
                paraMap.put("selUser_name", etSearchInfo.getText().toString());
                loadFirstData();
                //隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(HrHandOverShowUserListActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        //搜索输入框，回车事件。
        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query and consumes the event; any other
                // action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    paraMap.put("selUser_name", etSearchInfo.getText().toString());
                    loadFirstData();
                    //隐藏软键盘
                    if (!inputMethodManager.isActive())
                        return true;
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    private void tryTo() {
        // BigDecimal.toPlainString writes the id as plain digits; an empty or non-numeric userId
        // makes this line throw NumberFormatException.
        paraMap.put("selUser_headerUserId", new BigDecimal(selUser_headerUserId).toPlainString());
        // The second argument matches the name of the public callback method below.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_selectUser, "toaMobileAdjustDeptPage_selectUser", paraMap);
    }


    public void toaMobileAdjustDeptPage_selectUser(ResponseBean response) {
        loadDataSuccess();
        List<Map> resArr = response.getDataList();
        showList(resArr);
        resArr.clear();
    }

    private void initParaMap() {
        // Sends the page number as a string, with a fixed page size of 20, sorted ascending by
        // company, org and user code.
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        paraMap.put("sord", "asc");
        paraMap.put("sidx", "BaseCompany.Code,BaseOrg.Code,BaseUser.Code");
        paraMap.put("user_code", applyPeoCode);//申请人的编码
        paraMap.put("qry_resign", "1"); //qry_resign 是否查询已离职用户，1 是

    }
}
