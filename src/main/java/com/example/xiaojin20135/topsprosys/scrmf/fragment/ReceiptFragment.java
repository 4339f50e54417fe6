/*
 * Shows a pull-to-refresh, paged list of receipt records fetched as maps from the SCRMF receipt
 * list endpoint. The list is filtered by the quick_deliverystate argument, a fixed receipt flag
 * and the search keyword. Search events, closing the search box and creation all reload through
 * loadFirstData, which resets paging, while loadMoreData advances it. Both call tryTo to send the
 * request. Responses reach showList through loadDataSuccess. Tapping a row opens
 * ReceiptDetailActivity for a result, passing the row map and the detail load path.
 */
package com.example.xiaojin20135.topsprosys.scrmf.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.scrmf.activity.ReceiptDetailActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReceiptFragment extends PullToRefreshFragment<Map> {
    private SearchView mPlanSearchView;
    private TextView mSearchTv;
    private LinearLayout mSearchShow;
    private TextView mMoreTextview;
    /**
     * Replaced in onCreateView by the quick_deliverystate argument and sent as qry_state.
     */
    private String quick_deliverystate = "";
    /**
     * Never changed here, so every request asks with qry_isreceipt "1".
     */
    private String qry_isreceipt = "1";
    private String qry_name = "";//搜索关键字

    public ReceiptFragment() {
    }

    /**
     * No instance is kept statically. The caller must still attach arguments holding
     * quick_deliverystate before the view is created.
     */
    public static ReceiptFragment getInstance(BaseActivity baseActivity) {
        ReceiptFragment receiptFragment = new ReceiptFragment();
        receiptFragment.setBaseActivity(baseActivity);
        return receiptFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Read before loadFirstData so the first request already carries the state filter.
        quick_deliverystate = getArguments().getString("quick_deliverystate");
        View view = inflater.inflate(R.layout.fragment_delieverd, container, false);
        initView(view);
        initEvents(view);
        loadFirstData();
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mPlanSearchView = (SearchView) view.findViewById(R.id.plan_search_view);
        mSearchTv = (TextView) view.findViewById(R.id.search_tv);
        mSearchShow = (LinearLayout) view.findViewById(R.id.search_show);
        mMoreTextview = (TextView) view.findViewById(R.id.more_textview);
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        mPlanSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A blank submission keeps the previous keyword and shows a toast instead of
                // reloading.
                if (!TextUtils.isEmpty(s.trim())) {
                    qry_name = s.trim();
                    loadFirstData();
                    mPlanSearchView.clearFocus();
                } else {
                    BaseActivity.showToast(getActivity(), "不能为空");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Reloads from page 1 on every change, so clearing the box removes the keyword
                // filter.
                qry_name = s.trim();
                loadFirstData();
                return false;
            }
        });

        mPlanSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing restores the entry row and reloads using the current qry_name.
                mSearchShow.setVisibility(View.VISIBLE);
                mPlanSearchView.setVisibility(View.GONE);
                loadFirstData();
                return false;
            }
        });
        mSearchShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将搜索框打开并将搜索框设置可见
                mPlanSearchView.setIconifiedByDefault(true);
                // Swaps the entry row for an expanded search view that is ready for typing.
                mPlanSearchView.setVisibility(View.VISIBLE);
                mPlanSearchView.setIconified(false);
                mSearchShow.setVisibility(View.GONE);
            }
        });
        mMoreTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_receipt);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // Each field goes through CommonUtil.isDataNull, so missing keys do not break binding.
        helper.setText(R.id.customername_tv, CommonUtil.isDataNull(map, "customername"));
        helper.setText(R.id.item_deliver, CommonUtil.isDataNull(map, "dispexpress"));
        helper.setText(R.id.item_huidan_no, CommonUtil.isDataNull(map, "docno"));
        helper.setText(R.id.item_receive_name, CommonUtil.isDataNull(map, "d_username"));
        helper.setText(R.id.item_receive_mobile, CommonUtil.isDataNull(map, "d_usermobile"));
        helper.setText(R.id.item_receive_address, CommonUtil.isDataNull(map, "d_useraddress"));
    }

    @Override
    protected void itemClick(int position) {
        // The map is passed under "map" together with the detail path without the SCRMF prefix.
        // Request code 1 tags the result returned from ReceiptDetailActivity.
        Map dataMap = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) dataMap);
        bundle.putString("url", RetroUtil.liReceiptMobile_mobileLoadJson);
        canGoForResult(ReceiptDetailActivity.class,1, bundle);
    }

    @Override
    public void loadFirstData() {
        // Unlike the delivery list, the sort column here is always createon, whatever the state.
        super.loadFirstData();
        page = 1;
        sidx = "createon";
        tryTo();
    }



    @Override
    protected void loadMoreData() {
        // Keeps the filters and asks for the following page, e.g. page 3 after page 2.
        page = page + 1;
        tryTo();
    }

    private void tryTo() {
        Map paraMap = new HashMap();
        paraMap.put("rows", rows + "");
        paraMap.put("page", page + "");
        paraMap.put("sord", sord);
        paraMap.put("sidx", sidx);
        paraMap.put("qry_state", quick_deliverystate);
        paraMap.put("qry_isreceipt", qry_isreceipt);
        paraMap.put("qry_name", qry_name);
        super.tryToGetData(RetroUtil.SCRMF + RetroUtil.liReceiptMobile_mobileList, paraMap);
        // Stops the refresh spinner as soon as tryToGetData returns, instead of in
        // loadDataSuccess.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadDataSuccess(Object result) {
        // The result is passed on to the base class before it is checked here. A null result ends
        // in a toast, and a failed ActionResult ends in a dialog with the server message when
        // present.
        super.loadDataSuccess(result);
        if (result != null) {
            ResponseBean responseBean = (ResponseBean) result;
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult != null && actionResult.getSuccess()) {
                showList(responseBean.getListDataMap());
            } else {
                showAlertDialog(baseActivity, "加载失败" + ((actionResult == null || actionResult.getMessage() == null) ? "" : actionResult.getMessage()));
            }
        } else {
            BaseActivity.showToast(getActivity(), "操作失败");
        }
    }

}
