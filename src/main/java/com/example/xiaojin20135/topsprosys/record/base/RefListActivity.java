/*
 * Lets the user pick one record from a paged server list. The intent supplies the URL, extra query
 * parameters, the query field name and a map of fields to display. Each page is fetched by HTTP
 * GET together with currentPage, pageSize and the current search text. Typing in the search view
 * resets to page 1 and reloads, while loading more increments the page. Each row lists the chosen
 * fields as label and value lines, and tapping a row returns that row's map to the caller as extra
 * "data" with RESULT_OK and closes the screen.
 */
package com.example.xiaojin20135.topsprosys.record.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RefListActivity extends PullToRefreshActivity<Map> {

    SearchView searchView;
    private AlertDialog.Builder builder;

    /**
     * Keys are response field names and values are the labels shown; a key of the form "a,b" shows
     * field a followed by field b in brackets.
     */
    private Map<String, String> showFieldMap = new LinkedHashMap<>(); //需要显示的字段

    /**
     * Copied into every request before the paging and query keys, so its own entries for those
     * keys are overwritten.
     */
    private Map<String, String> paramMap = new LinkedHashMap<>(); //请求查询的所带的参数

    private String url = "";//请求的路径

    /**
     * Request key that carries the search text; it is sent even when the text is empty.
     */
    private String queryField = "";//查询的字段

    private String queryValue = "";//查询字段的查询值

    private String searchHint = "输入名称";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        builder = new AlertDialog.Builder(this);
        // Replaced without a null check, and MyHolder iterates it, so callers must supply this
        // extra.
        showFieldMap = (Map<String, String>) getIntent().getExtras().getSerializable("showFieldMap");
        if(getIntent().getSerializableExtra("paramMap")!=null){
            paramMap = (Map<String, String>) getIntent().getExtras().getSerializable("paramMap");
        }
        if (getIntent().getSerializableExtra("searchHint")!=null){
            searchHint = getIntent().getStringExtra("searchHint");
        }
        queryField = getIntent().getExtras().getString("queryField");
        url = getIntent().getStringExtra("url");

        isShowProgressDialog = false;
        loadFirstData();
    }

    @Override
    protected void initView() {
        super.initView();
        searchView = (SearchView) findViewById(R.id.plan_search_view);
        if (searchView != null) {
            try {
                // Reaches the private mSearchPlate field of the platform SearchView by reflection
                // to make its background transparent. If the field is absent, the exception is
                // printed and the search still works.
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mSearchPlate = (View) field.get(searchView);
                mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchView.clearFocus();
            searchView.setQueryHint(searchHint);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every change, including clearing the text, restarts from page 1 with a new
                    // request; text that StringUtil.isEmpty accepts becomes "".
                    if (!StringUtil.isEmpty(newText)) {
                        queryValue = newText;
                    } else {
                        queryValue = "";
                    }
                    loadFirstData();
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Returning true consumes the close event, so the SearchView's default close
                    // handling does not run.
                    return true;
                }
            });
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_problem_param);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, final Map item) {

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.item_common_ll);
        // Rows are rebuilt on every bind because a recycled holder still contains the previous
        // item's lines.
        linearLayout.removeAllViews();
        Set<String> keySet = showFieldMap.keySet();
        for(String setKey:keySet){
            LinearLayout layout = new LinearLayout(this);
            layout.removeAllViews();
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // Margins of 10dp left and right and 3dp top and bottom, converted to pixels.
            layoutParams.setMargins(BitMapUtils.dip2px(10,this),BitMapUtils.dip2px(3,this),BitMapUtils.dip2px(10,this),BitMapUtils.dip2px(3,this));
            layout.setLayoutParams(layoutParams);
            TextView textView_name = new TextView(this);
            textView_name.setTextSize(16);
            textView_name.setTextColor(Color.BLACK);
            textView_name.setText(showFieldMap.get(setKey) + "：");
            layout.addView(textView_name);
            TextView textView_value = new TextView(this);
            textView_value.setTextSize(16);
            textView_value.setTextColor(Color.BLACK);
            // For a key "name,code" with values "Room A" and "R1", this shows "Room A[R1]". A key
            // with no comma, or with two or more, is looked up whole.
            if(setKey.split(",")!=null&&setKey.split(",").length==2){
                String[] mykeys = setKey.split(",");
                textView_value.setText(CommonUtil.isDataNull(item,mykeys[0]) + "[" + CommonUtil.isDataNull(item,mykeys[1]) + "]");
            }else{
                textView_value.setText(CommonUtil.isDataNull(item,setKey));
            }
            layout.addView(textView_value);
            linearLayout.addView(layout);
        }

    }

    @Override
    protected void itemClick(final int position) {

        // The clicked row's raw map becomes the result; the caller reads it back from the "data"
        // extra.
        Map data = rvAdapter.getItem(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // The adapter is emptied before the request so page 1 replaces the old rows instead of
        // adding to them.
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadMoreData() {
        // The page is incremented before the request, so the next request asks for the following
        // page.
        page++;
        tryTo();
    }

    /**
     * 请求网络查询自定义类型联想查询
     */
    private void tryTo() {
        Map<String, String> map = new HashMap<>();
        map.putAll(paramMap);
        map.put("currentPage", page + "");//当前页
        map.put("pageSize", rows + "");//每页多少条
        map.put(queryField, queryValue);
        // The response is dispatched to loadDataSuccess below by method name.
        HttpGetData(url, "loadDataSuccess", map);
    }

    public void loadDataSuccess(ResponseBean responseBean) {


        super.loadDataSuccess();
        Map<String, Object> rs = responseBean.getResult();
        // The page's rows are expected under the result's dataList entry and are handed to
        // showList.
        List<Map> dataList = (List<Map>) rs.get("dataList");
        showList(dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reflist;
    }

}
