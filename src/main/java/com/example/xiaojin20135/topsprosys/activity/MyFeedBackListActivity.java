/*
 * Shows the signed-in user's feedback entries as a paged list, 20 rows per page, sorted by
 * createon descending. A first load resets to page 1 and clears the adapter, and loading more
 * advances the page. Both paths build the same request in tryTo. The request name "feedSubmitback"
 * matches the public method that takes the response and passes its rows to showList.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取我的反馈的信息
 * 1 下拉刷新
 * 2 上拉加载
 * 3 默认加载
 */
public class MyFeedBackListActivity extends PullToRefreshActivity<Map> {
    private EditText et_itemcode;
    private EditText et_itemname;
    private String qry_itemcode = "";
    private String qry_itemname = "";
    AlertDialog alertDialog = null;
    private String hintInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the page size is already in place when the base class runs
        // its setup.
        rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText("我的反馈");

    }


    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resetting after super means a refresh always requests page 1 and replaces the list
        // instead of adding to stale rows.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());

        tryTo();
    }

    private void tryTo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        // With rows at 20, page 2 asks for the second block of 20, entries 21 to 40, newest first.
        params.put("rows", rows + "");
        params.put("sidx", "createon");
        params.put("sord", "desc");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.feedSubmitback, "feedSubmitback", params);
    }

    public void feedSubmitback(ResponseBean result) {
        loadDataSuccess();
        showList(result.getListDataMap());
    }

    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView textView = view.findViewById(R.id.tv_loaddate);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rvAdapter.setEmptyView(view);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_feed_back);
        setListType(0, true, true);

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map datas) {

        helper.setText(R.id.item_feed_title, CommonUtil.isDataNull(datas, "content"));
        // An empty reply field marks the entry as awaiting an answer; any non-empty text is shown
        // as the reply.
        if (CommonUtil.isDataNull(datas, "extendfield2").equals("")) {
            helper.setText(R.id.item_feed_answer, "[待回复] " + CommonUtil.isDataNull(datas, "extendfield2") + "我们会尽快为您解决反馈的问题");
        } else {
            helper.setText(R.id.item_feed_answer, "[已回复] " + CommonUtil.isDataNull(datas, "extendfield2"));
        }

        // A timestamp with a 'T' between date and time is shown with a space in its place.
        helper.setText(R.id.item_feed_date, CommonUtil.isDataNull(datas, "createon").replace("T", " "));
    }

    @Override
    protected void itemClick(int position) {
        Bundle b = new Bundle();
        // The id arrives as an untyped map value. Going through BigDecimal.toPlainString writes it
        // without exponent notation, so "1.2345678901E10" becomes "12345678901".
        b.putString("id", new BigDecimal(rvAdapter.getItem(position).get("id").toString()).toPlainString());
        canGo(FeedBackDetailActivity.class, b);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadMoreData() {
        // The page is advanced before the request. Only loadFirstData sets it back to 1.
        page++;
        tryTo();
    }

}
