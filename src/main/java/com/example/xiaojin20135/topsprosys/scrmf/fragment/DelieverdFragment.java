/*
 * Shows a pull-to-refresh, paged list of delivery plan records fetched as maps from the SCRMF
 * delivery plan list endpoint. The list is filtered by the quick_docstate fragment argument and by
 * the search box keyword. Every reload path (creation, typing, submit, closing the search) goes
 * through loadFirstData, which resets the page and sort column before tryTo builds the request.
 * Results come back through loadDataSuccess into showList. Tapping a row opens ReceiptInfoActivity
 * with that row's map, and rows are coloured by their changetype value.
 */
package com.example.xiaojin20135.topsprosys.scrmf.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.xiaojin20135.topsprosys.scrmf.activity.ReceiptInfoActivity;
import com.example.xiaojin20135.topsprosys.scrmf.activity.ScrmfLogisticsActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DelieverdFragment extends PullToRefreshFragment<Map> {
    /**
     * Holds the instance from the latest getInstance call; each call replaces it, and it is
     * cleared when that instance is destroyed.
     */
    public static DelieverdFragment delieverdFragment;
    private TextView mSearchTv;
    private LinearLayout mSearchShow;
    private SearchView mPlanSearchView;
    private TextView mMoreTextview;
    private ScrmfLogisticsActivity scrmfLogisticsActivity;
    private Map currentMap;
    /**
     * Replaced in onCreateView by the quick_docstate argument. The value then picks the sort
     * column and is sent as qry_deliverystate on every request.
     */
    private String quick_docstate = "'print'";
    /**
     * Search keyword, already trimmed, sent as qry_name. It stays empty until the user types.
     */
    private String qry_name = "";
    private ArrayList<Map> datas = new ArrayList();

    public DelieverdFragment() {
    }

    /**
     * Creates the fragment without arguments, so the caller must set a Bundle holding
     * quick_docstate before the view is created, because onCreateView reads it from
     * getArguments().
     */
    public static DelieverdFragment getInstance(ScrmfLogisticsActivity scrmfLogisticsActivity) {
        delieverdFragment = new DelieverdFragment();
        delieverdFragment.scrmfLogisticsActivity = scrmfLogisticsActivity;
        delieverdFragment.setBaseActivity(scrmfLogisticsActivity);
        return delieverdFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The argument must be read before loadFirstData below, since both the sort column and the
        // state filter depend on it.
        quick_docstate = getArguments().getString("quick_docstate");
        View view = inflater.inflate(R.layout.fragment_delieverd, container, false);
        // Views are looked up before initEvents attaches listeners to them.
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
        // Returning false from both callbacks leaves the SearchView's default handling in place.
        mPlanSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A blank submission keeps the previous keyword and only shows a toast.
                if (!TextUtils.isEmpty(s.trim())) {
                    qry_name = s.trim();
                    loadFirstData();
                    mPlanSearchView.clearFocus();
                } else {
                    BaseActivity.showToast(DelieverdFragment.this.getActivity(), "不能为空");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke reloads from page 1. Clearing the text to "" drops the keyword
                // filter for the next request.
                qry_name = s.trim();
                loadFirstData();
                return false;
            }
        });

        mPlanSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing swaps back to the search entry row and reloads using whatever qry_name
                // currently holds.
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
                // Hides the entry row and expands the search view. setIconified(false) opens it
                // for typing at once.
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
        setLayoutResId(R.layout.item_deliever);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // A missing key shows as empty text rather than "null". The quantity goes through
        // CommonUtil.isNumberNull instead.
        helper.setText(R.id.d_docno_tv, map.get("docno") == null ? "" : map.get("docno").toString());
        helper.setText(R.id.d_contact_tv, map.get("d_username") == null ? "" : map.get("d_username").toString());
        helper.setText(R.id.d_address_tv, map.get("d_useraddress") == null ? "" : map.get("d_useraddress").toString());
        helper.setText(R.id.d_itemcode_tv, map.get("itemcode") == null ? "" : map.get("itemcode").toString());
        helper.setText(R.id.cargo_name_tv, map.get("itemname") == null ? "" : map.get("itemname").toString());
        helper.setText(R.id.d_itemproject_tv, map.get("itemproject") == null ? "" : map.get("itemproject").toString());
        helper.setText(R.id.d_num_tv, CommonUtil.isNumberNull(map, "num"));
        // "add" gives a black name, a gray title and a line_bac top bar. "edit" turns all three
        // orange and "delete" turns them red. Any other value, or a missing key, leaves the
        // colours as they already are.
        if (map.get("changetype")!=null){
            String changetype = map.get("changetype").toString();
            Log.e(TAG, "changetype = " + changetype);
            if (changetype.equals("add")){
                helper.setTextColor(R.id.cargo_name_tv,getResources().getColor(R.color.black));
                helper.setTextColor(R.id.title_tv,getResources().getColor(R.color.actionsheet_gray));
                helper.setBackgroundColor(R.id.topmargin_iv,getResources().getColor(R.color.line_bac));
            }else if (changetype.equals("edit")){
                helper.setTextColor(R.id.cargo_name_tv,getResources().getColor(R.color.orange));
                helper.setTextColor(R.id.title_tv,getResources().getColor(R.color.orange));
                helper.setBackgroundColor(R.id.topmargin_iv,getResources().getColor(R.color.orange));
            }else if (changetype.equals("delete")){
                helper.setTextColor(R.id.cargo_name_tv,getResources().getColor(R.color.red));
                helper.setTextColor(R.id.title_tv,getResources().getColor(R.color.red));
                helper.setBackgroundColor(R.id.topmargin_iv,getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The whole row map is passed under "dataMap". The cast assumes the adapter holds
        // Serializable maps.
        bundle.putSerializable("dataMap", (Serializable) rvAdapter.getItem(position));
        canGo(ReceiptInfoActivity.class, bundle);
    }

    @Override
    public void loadFirstData() {
        super.loadFirstData();
        // The page is reset after super.loadFirstData(). For example, quick_docstate "50" sorts by
        // deliverdate, while any other state sorts by createon.
        page = 1;
        if (quick_docstate.equals("50")) {
            sidx = "deliverdate";
        } else {
            sidx = "createon";
        }
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page with the same filters, e.g. page 1 becomes 2 and the request then
        // asks for rows 11–20 when rows is 10.
        page = page + 1;
        tryTo();
    }

    private void tryTo() {
        // All values are sent as strings. rows, page, sord and sidx come from the base list
        // fragment, and qry_isreceipt is always "1".
        Map paraMap = new HashMap();
        paraMap.put("rows", rows + "");
        paraMap.put("page", page + "");
        paraMap.put("sord", sord);
        paraMap.put("sidx", sidx);
        paraMap.put("qry_deliverystate", quick_docstate);
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_isreceipt","1");
        Log.d(TAG, "paraMap = " + paraMap.toString());
        tryToGetData(RetroUtil.SCRMF + RetroUtil.liMobileDeliveryPlan_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess();
        // A null result shows a toast. A response whose ActionResult is missing or unsuccessful
        // shows a dialog, adding the server message when there is one.
        if (result != null) {
            ResponseBean responseBean = (ResponseBean) result;
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult != null && actionResult.getSuccess()) {
                showList(responseBean.getListDataMap());
            } else {
                showAlertDialog(scrmfLogisticsActivity, "加载失败" + ((actionResult == null || actionResult.getMessage() == null) ? "" : actionResult.getMessage()));
            }
        } else {
            BaseActivity.showToast(getActivity(), "操作失败");
        }
    }

    /**
     * Only logs the scanned text; no list or request state changes.
     */
    public void scanSuccess(String result) {
        Log.d(TAG, "result = " + result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points to this instance, so destroying an
        // older fragment never clears a newer one made by getInstance.
        if (delieverdFragment == this) {
            delieverdFragment = null;
        }
    }

    /**
     * Records the row map in currentMap when constructed, and on click asks the hosting logistics
     * activity to start a scan.
     */
    class ScanItemListener implements View.OnClickListener {

        public ScanItemListener(Map map) {
            currentMap = map;
        }

        @Override
        public void onClick(View v) {
            scrmfLogisticsActivity.scan();
        }
    }

}
