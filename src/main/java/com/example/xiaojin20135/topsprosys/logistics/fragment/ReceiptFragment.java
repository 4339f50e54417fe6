/*
 * Paged, searchable list of receipt records, with each row showing customer, carrier, receipt
 * number and recipient details. onCreateView reads the delivery state argument, builds the views,
 * wires the search listeners and loads page one. tryTo posts the page, sort, state, fixed receipt
 * flag and keyword to the receipt list endpoint, and loadDataSuccess either shows the rows or
 * opens an error dialog. A tapped row opens ReceiptDetailActivity for a result, passing the row
 * map and the detail URL.
 */
package com.example.xiaojin20135.topsprosys.logistics.fragment;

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
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptDetailActivity;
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
     * Filled from the "quick_deliverystate" argument in onCreateView and sent to the server as
     * qry_state.
     */
    private String quick_deliverystate = "";//送货状态
    private String qry_isreceipt = "1";//固定为1
    private String qry_name = "";//搜索关键字

    /**
     * Unlike the delivery list, no static reference is kept; each call returns a new, independent
     * instance.
     */
    public static ReceiptFragment getInstance(BaseActivity activity) {
        ReceiptFragment receiptFragment = new ReceiptFragment();
        receiptFragment.setBaseActivity(activity);
        return receiptFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //根据传入的送货状态拉取不同数据
        quick_deliverystate = getArguments().getString("quick_deliverystate");
        // This reuses the delivery list layout, which has the same search view, entry row and
        // "more" ids that initView looks up.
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
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(query.trim())) {
                    qry_name = query.trim();
                    loadFirstData();
                    mPlanSearchView.clearFocus();
                } else {
                    BaseActivity.showToast(getActivity(), "不能为空");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                qry_name = newText.trim();
                loadFirstData();
                return false;
            }
        });

        // Closing shows the search entry again and reloads page one with the current qry_name,
        // which is not cleared here.
        mPlanSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mSearchShow.setVisibility(View.VISIBLE);
                mPlanSearchView.setVisibility(View.GONE);

                loadFirstData();
                return false;
            }
        });

        // Showing the box and expanding it at once puts the cursor in the search field while the
        // entry row is hidden.
        mSearchShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示搜索框
                mPlanSearchView.setIconifiedByDefault(true);
                mPlanSearchView.setVisibility(View.VISIBLE);
                mPlanSearchView.setIconified(false);
                mSearchShow.setVisibility(View.GONE);
            }
        });

        mMoreTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更多
            }
        });

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_receipt);
        setListType(0, true, true);
    }

    /**
     * Each field is filled through CommonUtil.isDataNull with the row map and its key, so a row
     * missing a key still sets every view.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        //客户名
        helper.setText(R.id.customername_tv, CommonUtil.isDataNull(item, "customername"));
        //物流公司
        helper.setText(R.id.item_deliver, CommonUtil.isDataNull(item, "dispexpress"));
        //回单单号
        helper.setText(R.id.item_huidan_no, CommonUtil.isDataNull(item, "docno"));
        //收件人
        helper.setText(R.id.item_receive_name, CommonUtil.isDataNull(item, "d_username"));
        //联系方式
        helper.setText(R.id.item_receive_mobile, CommonUtil.isDataNull(item, "d_usermobile"));
        //收件地址
        helper.setText(R.id.item_receive_address, CommonUtil.isDataNull(item, "d_useraddress"));
    }

    @Override
    protected void itemClick(int position) {
        //进入回单详细界面 等回调
        Map item = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) item);
        // The detail activity gets the load URL from the bundle along with the row map.
        bundle.putString("url", RetroUtil.liReceiptMobile_mobileLoadJson);
        // Request code 1 marks the return from the detail screen.
        canGoForResult(ReceiptDetailActivity.class, 1, bundle);
    }

    @Override
    public void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // Unlike the delivery list, this list always sorts by createon, whatever the state.
        sidx = "createon";
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // The page counter is advanced before the request, so a load-more after page 1 asks for
        // page 2.
        page++;
        tryTo();
    }

    private void tryTo() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("rows", rows + "");
        paraMap.put("page", page + "");
        paraMap.put("sord", sord);
        paraMap.put("sidx", sidx);
        paraMap.put("qry_state", quick_deliverystate);
        paraMap.put("qry_isreceipt", qry_isreceipt);
        paraMap.put("qry_name", qry_name);
        super.tryToGetData(RetroUtil.LIURL + RetroUtil.liReceiptMobile_mobileList, paraMap);
        // The refresh indicator is turned off right after the request is issued rather than in
        // loadDataSuccess.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadDataSuccess(Object object) {
        super.loadDataSuccess(object);
        ResponseBean responseBean = (ResponseBean) object;

        ActionResult result = responseBean.getActionResult();

        // Success passes the rows to showList; an explicit failure shows the server message with a
        // prefix, or the generic text when there is no message; a null result shows the generic
        // text.
        if (result != null) {
            if (result.getSuccess() != null && result.getSuccess()) {
                showList(responseBean.getListDataMap());
            } else {
                showAlertDialog(baseActivity, result.getMessage() == null ?
                        baseActivity.getString(R.string.tips_operation_failed) :
                        "加载失败!" + result.getMessage());
            }
        } else {
            showAlertDialog(baseActivity, baseActivity.getString(R.string.tips_operation_failed));
        }
    }
}
