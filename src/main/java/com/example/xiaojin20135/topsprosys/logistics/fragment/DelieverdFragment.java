/*
 * Paged, searchable list of delivery records fetched from the logistics server and shown with the
 * item_deliever row layout. onCreateView reads the document state argument, builds the views,
 * wires the listeners and loads page one. loadFirstData and loadMoreData both end in tryTo, which
 * sends page, sort, state and keyword to the list endpoint. loadDataSuccess either hands the rows
 * to showList or shows an error dialog. A tapped row opens ReceiptInfoActivity with that row's
 * map, and a static field tracks the latest instance made by getInstance.
 */
package com.example.xiaojin20135.topsprosys.logistics.fragment;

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
import com.example.xiaojin20135.topsprosys.logistics.activity.LogisticsActivity;
import com.example.xiaojin20135.topsprosys.logistics.activity.ReceiptInfoActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DelieverdFragment extends PullToRefreshFragment<Map> {

    /**
     * Holds the instance most recently made by getInstance; each call replaces it, and it is
     * cleared when that instance is destroyed.
     */
    public static DelieverdFragment delieverdFragment;

    private SearchView mPlanSearchView;
    private TextView mSearchTv;
    private LinearLayout mSearchShow;
    private TextView mMoreTextview;

    /**
     * Only a default; onCreateView replaces it with the "quick_docstate" argument before any
     * request is sent.
     */
    private String quick_docstate = "'print'";//单据状态

    private String qry_name = "";//搜素关键字

    /**
     * Set by the ScanItemListener constructor, so it holds the map of the row whose listener was
     * created last.
     */
    private Map currentMap;//当前扫描的item
    private LogisticsActivity logisticsActivity;

    private ArrayList<Map> datas = new ArrayList<>();


    /**
     * Keeps the activity both as LogisticsActivity, which loadDataSuccess and ScanItemListener
     * need, and as the base activity through setBaseActivity.
     */
    public static DelieverdFragment getInstance(LogisticsActivity activity) {
        delieverdFragment = new DelieverdFragment();
        delieverdFragment.logisticsActivity = activity;
        delieverdFragment.setBaseActivity(activity);
        return delieverdFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //根据传入的单据状态显示不同阶段的数据
        quick_docstate = getArguments().getString("quick_docstate");
        // The views must be found in initView before initEvents attaches listeners to them, and
        // loadFirstData runs last because its request uses quick_docstate.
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
        // Submit and text change both reset to page one, so every keystroke sends a new query, and
        // clearing the text sends an empty qry_name, which removes the keyword filter.
        mPlanSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A blank or spaces-only submit keeps the previous keyword and only shows a toast.
                if (!TextUtils.isEmpty(query.trim())) {
                    qry_name = query.trim();
                    loadFirstData();
                    mPlanSearchView.clearFocus();
                } else {
                    BaseActivity.showToast(getActivity(), "不能为空");
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                qry_name = newText.trim();
                loadFirstData();
                return false;
            }
        });

        // Closing swaps the search box back for the search entry and reloads page one; qry_name is
        // not reset here, so the reload uses whatever keyword is current.
        mPlanSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mSearchShow.setVisibility(View.VISIBLE);
                mPlanSearchView.setVisibility(View.GONE);
                loadFirstData();
                return false;
            }
        });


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
        setLayoutResId(R.layout.item_deliever);
        setListType(0, true, true);
    }

    /**
     * Each text field falls back to "" when its key is missing or null, so a partial row never
     * shows the text "null".
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

        //送货单号
        helper.setText(R.id.d_docno_tv, item.get("docno") == null ? "" : item.get("docno").toString());
        //联系人
        helper.setText(R.id.d_contact_tv, item.get("d_username") == null ? "" : item.get("d_username").toString());
        //地址
        helper.setText(R.id.d_address_tv, item.get("d_useraddress") == null ? "" : item.get("d_useraddress").toString());

        //货号
        helper.setText(R.id.d_itemcode_tv, item.get("itemcode") == null ? "" : item.get("itemcode").toString());
        //货物名称
        helper.setText(R.id.cargo_name_tv, item.get("itemname") == null ? "" : item.get("itemname").toString());
        //项目
        helper.setText(R.id.d_itemproject_tv, item.get("itemproject") == null ? "" : item.get("itemproject").toString());

        //数量
        helper.setText(R.id.d_num_tv, CommonUtil.isNumberNull(item, "num"));
        //变化状态
        if (item.get("changetype") != null) {
            // "add" uses black or gray, "edit" uses orange and "delete" uses red for the name,
            // title and top bar; any other value, or a null changetype, changes no colors.
            String changetype = item.get("changetype").toString();
            Log.e(TAG, "changetype = " + changetype);
            if (changetype.equals("add")) {//新增
                helper.setTextColor(R.id.cargo_name_tv, getResources().getColor(R.color.black));
                helper.setTextColor(R.id.title_tv, getResources().getColor(R.color.actionsheet_gray));
                helper.setBackgroundColor(R.id.topmargin_iv, getResources().getColor(R.color.line_bac));
            } else if (changetype.equals("edit")) {//编辑
                helper.setTextColor(R.id.cargo_name_tv, getResources().getColor(R.color.orange));
                helper.setTextColor(R.id.title_tv, getResources().getColor(R.color.orange));
                helper.setBackgroundColor(R.id.topmargin_iv, getResources().getColor(R.color.orange));
            } else if (changetype.equals("delete")) {//删除
                helper.setTextColor(R.id.cargo_name_tv, getResources().getColor(R.color.red));
                helper.setTextColor(R.id.title_tv, getResources().getColor(R.color.red));
                helper.setBackgroundColor(R.id.topmargin_iv, getResources().getColor(R.color.red));
            }
        }

    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The row map is passed whole under "dataMap", so the map must be Serializable or this
        // cast throws.
        bundle.putSerializable("dataMap", (Serializable) rvAdapter.getItem(position));
        canGo(ReceiptInfoActivity.class, bundle);
    }

    @Override
    public void loadFirstData() {
        super.loadFirstData();
        // Page is reset after the super call, so the request below always asks for page one.
        page = 1;
        //根据单据状态选择排序字段
        if (quick_docstate.equals("50")) {
            sidx = "deliverdate";
        } else {
            sidx = "createon";
        }
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // The page counter is advanced before the request, so page 1 becomes 2 and the response is
        // passed to loadDataSuccess through the same path as the first page.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Every value is sent as a string, for example rows 10 and page 2 become "10" and "2".
        // qry_isreceipt is always "1" here.
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("rows", rows + "");
        paraMap.put("page", page + "");
        paraMap.put("sord", sord);
        paraMap.put("sidx", sidx);
        paraMap.put("qry_deliverystate", quick_docstate);
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_isreceipt", "1");
        Log.d(TAG, "paraMap = " + paraMap.toString());
        tryToGetData(RetroUtil.LIURL + RetroUtil.liMobileDeliveryPlan_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object object) {
        // ResponseBean is cast unchecked, so this callback expects only responses from the list
        // request made in tryTo.
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) object;

        ActionResult result = responseBean.getActionResult();

        // There are three outcomes: success shows the list, an explicit failure shows the server
        // message if it has one, and a missing result shows the generic failure text.
        if (result != null) {
            if (result.getSuccess() != null && result.getSuccess()) {
                showList(responseBean.getListDataMap());
            } else {
                showAlertDialog(logisticsActivity, result.getMessage() == null ?
                        logisticsActivity.getString(R.string.tips_operation_failed) :
                        "加载失败!" + result.getMessage());
            }
        } else {
            showAlertDialog(logisticsActivity, logisticsActivity.getString(R.string.tips_operation_failed));
        }
    }


    /**
     * Only logs the scanned text; it neither reads nor changes currentMap.
     */
    public void scanSuccess(String result) {
        Log.d(TAG, "result = " + result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, so an instance made later
        // by getInstance is not erased when an older one is destroyed.
        if (delieverdFragment == this) {
            delieverdFragment = null;
        }
    }

    /**
     * Click listener for one row: the constructor records that row as currentMap, and a click asks
     * the LogisticsActivity to start a scan.
     */
    class ScanItemListener implements View.OnClickListener {

        public ScanItemListener(Map map) {
            currentMap = map;
        }

        @Override
        public void onClick(View view) {
            logisticsActivity.scan();
        }
    }
}
