/*
 * A paged list of term entries, searchable by keyword and filterable by category. tryTo builds
 * every request from shared state (page, sidx, docType, query_name) and sends it with
 * tryToGetData. The response handler fills the category spinner from catalogList on the first
 * response only, then shows the rows. Choosing a spinner entry, submitting or editing the search
 * text, or closing the search box each restarts at page 1. Tapping a row opens
 * QueryFeedDetailActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TermQueryListActivity extends PullToRefreshActivity<Map> {

    Spinner spinDocType;
     SearchView plan_search_view;
     TextView search_tv;
     LinearLayout search_show,sub_searchll;
    /**
     * Reused for every request. All six keys are put again in each tryTo, so no value from an
     * earlier request is left over.
     */
    private Map paraMap = new HashMap();
    /**
     * Sent as qry_keywords. It is the empty string when no keyword is entered.
     */
    private String query_name = "";
    private String docType="";
    /**
     * Stops the handler's spinner listener from reloading on its first onItemSelected call.
     * Spinner reports the initial selection after an adapter is set, and without this flag that
     * would request page one a second time.
     */
    private boolean isFirst = true;
    /**
     * Null until the first response arrives, and the handler builds the spinner only while it is
     * null. Spinner position 0 is a label, so position p maps to docTypes index p - 1.
     */
    protected List<Map> docTypes;

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_term_zn_name, CommonUtil.isDataNull(item, "name"));
        helper.setText(R.id.tv_en_name, CommonUtil.isDataNull(item, "name_en"));
        helper.setText(R.id.tv_en_short_name, CommonUtil.isDataNull(item, "name_abbr_en"));
        helper.setText(R.id.tv_term_init, CommonUtil.isDataNull(item, "definition"));
        helper.setText(R.id.tv_term_type, CommonUtil.isDataNull(item, "dispcatalog"));
        // setGone with false hides the English-name row and frees its space. The else branch makes
        // it visible again, which is needed because holders are reused and a row hidden for one
        // item would otherwise stay hidden for the next.
        if(CommonUtil.isDataNull(item, "name_en").equals("")){
            helper.setGone(R.id.ll_en,false);
        }else{
            helper.setVisible(R.id.ll_en,true);
        }
        if(CommonUtil.isDataNull(item, "name_abbr_en").equals("")){
            helper.setGone(R.id.ll_short,false);
        }else{
            helper.setVisible(R.id.ll_short,true);
        }

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_query_list);
        setListType(0, true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term_query_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        // Set before any request because tryTo sends it as the sort field, paired with sord
        // "desc".
        sidx="modifiedon";
        initSearch();
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Page is reset after the base call, so a first-page load, including one triggered by the
        // spinner, always requests page 1.
        page = 1;
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // Incremented before the request, so from page 3 this fetches page 4.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Shows the refresh indicator for every request, including load-more and search requests.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        paraMap.put("sidx",sidx);
        paraMap.put("sord", "desc");
        paraMap.put("qry_catalog", docType);
        paraMap.put("qry_keywords", query_name);
        // The string names the handler method below that receives the response. Renaming one
        // without the other breaks how results arrive.
        tryToGetData(RetroUtil.QUICKWINURL+RetroUtil.termMobileEntry_list, "toaMobileOfficeList_myOffApprovalList", paraMap);

    }

    public void loadType(ResponseBean resq) {
        docTypes = (List<Map>) resq.getDataMap().get("catalogList");
        // One slot longer than the category list, because slot 0 holds a fixed label and slot i +
        // 1 holds the name of docTypes[i]. For example, 3 categories give 4 entries.
        String[] status_case = new String[docTypes.size() + 1];
        status_case[0] = "术语类别";
        for (int i = 0; i < docTypes.size(); i++) {
            status_case[i + 1] = CommonUtil.getTrimString(docTypes.get(i), "name");
        }
        ArrayAdapter adapters = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, status_case);
        spinDocType.setAdapter(adapters);
        spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the label entry, so it clears the category filter; any other
                // position maps back to docTypes[pos - 1].
                if (pos != 0) {
                    Map docTypeMap = docTypes.get(pos - 1);
                    docType = CommonUtil.getTrimString(docTypeMap, "code");
                    loadFirstData();
                } else {
                    docType = "";
                    loadFirstData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    public void toaMobileOfficeList_myOffApprovalList(ResponseBean resq) {
        loadDataSuccess();
        // Only the first response builds the spinner. Later pages and filtered loads keep the
        // existing adapter, so the current selection is not reset.
        if (docTypes == null) {
            docTypes = (List<Map>) resq.getDataMap().get("catalogList");
            String[] status_case = new String[docTypes.size() + 1];
            status_case[0] = "全部类别";
            for (int i = 0; i < docTypes.size(); i++) {
                status_case[i + 1] = CommonUtil.getTrimString(docTypes.get(i),"name");
            }
            ArrayAdapter adapters = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, status_case);
            spinDocType.setAdapter(adapters);
            spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Ignores only the first event. isFirst is then false for the rest of the
                    // activity's life, and every later selection reloads page one.
                    if(!isFirst) {
                        if (pos != 0) {
                            Map docTypeMap = docTypes.get(pos - 1);
                            docType = CommonUtil.getTrimString(docTypeMap,"code");
                            loadFirstData();
                        } else {
                            docType = "";
                            loadFirstData();
                        }
                    }
                    isFirst=false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Runs on every response, after the spinner setup, whether or not the spinner was built
        // this time.
        showList(resq.getListDataMap());
    }


    public void initSearch() {
        // When the search view is absent, no search listeners, close handling or expand setup is
        // installed.
        if(plan_search_view != null) {
            try {          //--拿到字节码
                // Reads the private mSearchPlate field of SearchView by reflection. Any failure,
                // such as the field not existing, is caught and printed, which leaves the default
                // background; the listener setup below still runs.
                Class<?> argClass = plan_search_view.getClass();            //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");  //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);  //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                /**
                 * 右下角搜索按钮
                 */
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Blank submitted text clears the keyword and shows a toast but sends no
                    // request. Returning false lets SearchView carry out its default submit
                    // handling.
                    if (!TextUtils.isEmpty(query.trim())) {
                        query_name = query.trim();
                        page = 1;
                        tryTo();
                        plan_search_view.clearFocus();
                    } else {
                        query_name = "";
                        showToast(TermQueryListActivity.this,"不能为空");
                    }
                    return false;
                }

                /**
                 * 输入框中每输入一个字都会引发一次调用
                 */
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every text change sends a page-one request; blank text asks for the
                    // unfiltered list. Typing "abc" sends three requests, for "a", "ab" and "abc".
                    if (!TextUtils.isEmpty(newText.trim())) {

                        query_name = newText.trim();
                        page = 1;
                        tryTo();
                    } else {
                        query_name = "";
                        page = 1;
                        tryTo();
                    }
                    return false;
                }
            });
            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
                /**
                 * 右下角关闭按钮
                 */
                @Override
                public boolean onClose() {
                    // Clears the keyword and reloads page one. Returning false keeps SearchView's
                    // default behaviour of clearing and dismissing the box.
                    query_name = "";
                    page = 1;
                    tryTo();
                    return false;
                }
            });
            // Keeps the box expanded instead of showing only an icon, and clearFocus stops it from
            // taking focus when the screen opens.
            plan_search_view.setIconifiedByDefault(false);
            plan_search_view.clearFocus();
        }
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The cast succeeds only if the row map from the adapter is Serializable; the detail
        // screen receives it under "map".
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGo(QueryFeedDetailActivity.class, bundle);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Sends two local broadcasts with the same action and count but different "code" values. A
     * receiver registered through LocalBroadcastManager for that action gets both of them.
     */
    public void sendUpdateBroadCast(int count){
        Bundle bundle = new Bundle();
        bundle.putString("code","indexToaMobile");
        bundle.putInt("count",count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Bundle bundle1 = new Bundle();
        bundle1.putString("code","indexApprovalList");
        bundle1.putInt("count",count);
        Intent intent1 = new Intent();
        intent1.setAction("topscomm.topprosys.updateData");
        intent1.putExtras(bundle1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
    }

    @Override
    protected void onPause() {
        // Dismisses a progress dialog left open by a request before the activity leaves the
        // foreground.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
