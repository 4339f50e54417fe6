/*
 * Lists product names with their prices for one business-department code, as a pull-to-refresh
 * list of 20 rows per page sorted by product name. onCreateView binds the views, sets the page
 * size and loads page 1. tryTo builds a new parameter map for each request, and the response goes
 * to bi_rqsQuery_list, which shows the rows. Loading more increments page. Tapping a row opens
 * ProducePriceChartActivity with that row's map. The fragment's arguments must hold a "code"
 * string before the first load, because tryTo reads it for every request.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductPriceListFragment extends PullToRefreshFragment<Map> {
    private Map paraMap = new HashMap();
    private String query_name = "";
    Unbinder unbinder;

    public boolean isFile = false;

    /**
     * Only attaches the hosting activity. The caller must still set arguments that contain "code".
     */
    public static ProductPriceListFragment getInstance(BaseActivity context) {
        ProductPriceListFragment fragment = new ProductPriceListFragment();
        fragment.setBaseActivity(context);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.product_fragment_list, container, false);
        // The binding is kept so onDestroyView can release it.
        unbinder= ButterKnife.bind(this,view);
        super.initView(view);
        super.initEvents(view);
        // Set after the base view setup and before loadFirstData, so the very first request asks
        // for 20 rows.
        rows = 20;
        loadFirstData();
        return view;
    }

    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        /**
         * 没有数据时显示空页面
         */
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        /**
         * 需要设置一下宽高
         */
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        rvAdapter.setEmptyView(view);


    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.bi_product_new_item);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder baseHolder, Map item) {
        baseHolder.setText(R.id.tv_productName, CommonUtil.isDataNull(item, "marketproductname"));
        // Prefixes the yuan sign and strips the "元" suffix that getMoney returns. For example,
        // "12.50元" is shown as "￥12.50".
        baseHolder.setText(R.id.tv_procuctPrice, "￥" + CommonUtil.getMoney(item, "money").replace("元", ""));

    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
        canGo(ProducePriceChartActivity.class, bundle);
    }

    private void tryTo() {
        // A new local map, so each request carries only paging, sort and department code, with no
        // state left over from earlier calls.
        Map paraMap = new HashMap();
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("sidx", "marketproductname");
        paraMap.put("sord", "asc");
        //行业code
        paraMap.put("qry_marketbusinessdeptcode", getArguments().getString("code"));

        // The string names the callback method below, so renaming either one breaks how the
        // response is delivered.
        tryToGetData(RetroUtil.BASBIEURL + RetroUtil.bi_rqsQuery_list, "bi_rqsQuery_list", paraMap);
    }

    public void bi_rqsQuery_list(ResponseBean bean) {
        // Marks loading finished before the rows are shown.
        loadDataSuccess();
        List<Map> list = bean.getListDataMap();
        showList(list);

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        paraMap.clear();
        tryTo();
    }

    public void loadData() {
        // Shows the refresh spinner and reloads page 1. Unlike loadFirstData, it does not call the
        // base class's loadFirstData.
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page; the query is otherwise the same as the first page.
        page++;
        paraMap.clear();
        tryTo();
    }



    @Override
    public void requestError(ResponseBean bean) {
        super.requestError(bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
