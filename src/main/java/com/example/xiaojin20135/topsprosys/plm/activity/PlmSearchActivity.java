/*
 * Searches products by a typed key and lists them with products flagged as new or modified placed
 * first. Each query change or submit sends the key through getDataWithCommonMethod, and
 * loadDataSuccess splits the returned maps into flagged and unflagged groups before showing them.
 * The flags are two id strings read from SpUtils in onCreate. They are read again whenever the
 * local broadcast "topscomm.topprosys.updatePlm" arrives, and the held productList is then
 * re-sorted the same way. MyHolder colors each row's state by its code and marks flagged products
 * with an icon and a red name, and tapping a row opens ProductInfoActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.SearchView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlmSearchActivity extends BaseRecyclerActivity<Map> {

    SearchView plm_search_view;
    /**
     * Latest results in display order; it is cleared and refilled in place so the broadcast
     * receiver can re-sort it without a new request.
     */
    List<Map> productList = new ArrayList<Map>();
    /**
     * Last query text, sent as the request's only parameter.
     */
    private String key = "";
    private String newModifiedProductIds = "";
    private String newCreateProIds = "";
    @Override
    protected int getLayoutId() {
        return R.layout.plm_recycle_search_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(new LinkedList<Map>());
        // Flags are matched by whole id: "P"+id for ordinary products and "PS"+id for TYPE "1".
        newModifiedProductIds = SpUtils.get("newModifiedProductIds", "");
        newCreateProIds = SpUtils.get("newCreateProIds", "");

        // 注册广播接收器 - 更新业务数据使用
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("topscomm.topprosys.updatePlm");
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app's process
        // arrive; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, intentFilter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plm_search_view.clearFocus();
                finish();
            }
        });
    }

    // 模块内数据刷新广播接收器
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("topscomm.topprosys.updatePlm")) {
                //注：这里已经可以调用activity里面的变量。
                // update local data
                newModifiedProductIds = SpUtils.get("newModifiedProductIds", "");
                newCreateProIds = SpUtils.get("newCreateProIds", "");
                // Empties the shown rows before productList is rebuilt below.
                rvAdapter.setNewData(new ArrayList<Map>());
                //提取出红点数据，并再次展示
                List<Map> list = new ArrayList<Map>();
                List<Map> list2 = new ArrayList<Map>();
                // Same split as in loadDataSuccess, and each group keeps its existing order: with
                // rows A, B, C where only C is flagged, the result is C, A, B.
                for (int i = 0; i < productList.size(); i++) {
                    Map mapPro = productList.get(i);
                    // A missing TYPE counts as "2", so the product is matched with the "P" prefix.
                    String type = (mapPro.get("TYPE") == null) ? "2" : mapPro.get("TYPE").toString();
                    // Routing Id through BigDecimal writes a value like "1.0E7" out as "10000000"
                    // so it can match the stored id; a missing Id throws NullPointerException.
                    String productId = new BigDecimal(mapPro.get("Id").toString()).toPlainString();
                    if ("1".equals(type)) {
                        if (CommonUtil.containsId(newCreateProIds, "PS" + productId)
                            || CommonUtil.containsId(newModifiedProductIds, "PS" + productId)) {
                            list.add(mapPro);
                        } else {
                            list2.add(mapPro);
                        }
                    } else {
                        if (CommonUtil.containsId(newModifiedProductIds, "P" + productId) || CommonUtil.containsId(newCreateProIds, "P" + productId)) {
                            list.add(mapPro);
                        } else {
                            list2.add(mapPro);
                        }
                    }

                }
                // productList is refilled from the two separate group lists, so clearing it first
                // loses nothing.
                productList.clear();
                productList.addAll(list);
                productList.addAll(list2);
                showList(productList);

            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        plm_search_view = findViewById(R.id.plm_search_view);
        // Every keystroke as well as every submit sends a search request; returning false leaves
        // SearchView's default handling in place.
        plm_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                key = query;
                tryToGetData();
                plm_search_view.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                key = newText;
                tryToGetData();
                return false;
            }
        });

        plm_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The key is reset only when a search had been entered.
                if (!key.equals("")) {
                    key = "";
                    loadFirstData();
                }
                return false;
            }
        });

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void loadFirstData() {
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void initItemLayout() {
        // Every row uses the item_product layout that MyHolder fills.
        setLayoutResId(R.layout.item_product);
        setListType(0, true, false, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map data) {
        String productId = new BigDecimal(data.get("Id").toString()).toPlainString();
        // Name and state go back to black first because the code branches below color only codes 0
        // to 8, and rows are recycled.
        holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.black));
        holder.setTextColor(R.id.state_TV, getResources().getColor(R.color.black));
        holder.setText(R.id.tv_name, CommonUtil.getTrimString(data, "ProductName"));
        holder.setText(R.id.state_TV, CommonUtil.getTrimString(data, "Name"));
        holder.setText(R.id.product_manage_TV, CommonUtil.getTrimString(data, "ProductManagerName"));
        holder.setText(R.id.mobile_TV, CommonUtil.getTrimString(data, "Mobile"));
        // This writes into the row map itself, so once the row has been bound, the map later put
        // into the click bundle carries ProductManagerMobile.
        data.put("ProductManagerMobile", CommonUtil.getTrimString(data, "Mobile"));
        //设置对应颜色
        String code = CommonUtil.getTrimString(data, "Code");
        // Codes map to colors as follows: 0 blue, 1–3 green, 4 and 8 a second blue, 5 yellow, 6–7
        // red; any other code keeps black.
        if ("0".equals(code)) {
            holder.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_blue_color));
        } else if ("1".equals(code) || "2".equals(code) || "3".equals(code)) {
            holder.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_green_color));
        } else if ("4".equals(code) || "8".equals(code)) {
            holder.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_blue2_color));
        } else if ("5".equals(code)) {
            holder.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_yellow_color));
        } else if ("6".equals(code) || "7".equals(code)) {
            holder.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_red_color));
        }
        // The icon starts hidden. The "PS"+id form is checked for TYPE "1", "P"+id otherwise. The
        // created check runs last, so a product in both lists shows the new icon.
        holder.setGone(R.id.update_iv, false);
        holder.setImageResource(R.id.update_iv, R.mipmap.newiv);
        String type = (data.get("TYPE") == null) ? "2" : data.get("TYPE").toString();
        // For example, TYPE "1" with id 42 gives "PS42", and any other TYPE gives "P42".
        String flag = ("1".equals(type) ? "PS" : "P") + productId;
        //设置红点 newproject
        if (CommonUtil.containsId(newModifiedProductIds, flag)) {
            holder.setVisible(R.id.update_iv, true);
            holder.setImageResource(R.id.update_iv, R.mipmap.update);
            holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
        }
        if (CommonUtil.containsId(newCreateProIds, flag)) {
            holder.setVisible(R.id.update_iv, true);
            holder.setImageResource(R.id.update_iv, R.mipmap.newiv);
            holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
        }
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The cast requires the row's Map to be Serializable, or it throws ClassCastException.
        bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
        canGo(ProductInfoActivity.class, bundle);
    }

    private void tryToGetData() {
        HashMap hashMap = new HashMap();
        hashMap.put("key", key);
        getDataWithCommonMethod(RetroUtil.productPlanAction_searchByKey, hashMap);
    }

    @Override
    public void loadDataSuccess(Object json) {
        super.loadDataSuccess(json);
        ResponseBean bean = (ResponseBean) json;
        // The list changes only on a non-null bean whose action result reports success; otherwise
        // the previous results stay.
        if (bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            List<Map> dataList = bean.getDataList();
            if (dataList != null) {
                setEmpty();
                List<Map> list = new ArrayList<Map>();
                List<Map> list2 = new ArrayList<Map>();
                for (int i = 0; i < dataList.size(); i++) {
                    Map mapPro = dataList.get(i);
                    String type = (mapPro.get("TYPE") == null) ? "2" : mapPro.get("TYPE").toString();
                    String productId = new BigDecimal(mapPro.get("Id").toString()).toPlainString();
                    // 带红点的数据排在前面
                    if ("1".equals(type)) {
                        if (CommonUtil.containsId(newCreateProIds, "PS" + productId)
                            || CommonUtil.containsId(newModifiedProductIds, "PS" + productId)) {
                            list.add(mapPro);
                        } else {
                            list2.add(mapPro);
                        }
                    } else {
                        if (CommonUtil.containsId(newModifiedProductIds, "P" + productId) || CommonUtil.containsId(newCreateProIds, "P" + productId)) {
                            list.add(mapPro);
                        } else {
                            list2.add(mapPro);
                        }
                    }
                }
                // A null dataList skips this, so the previous results remain shown.
                productList.clear();
                productList.addAll(list);
                productList.addAll(list2);
                showList(productList);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁广播接收器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        plm_search_view.clearFocus();
    }

}
