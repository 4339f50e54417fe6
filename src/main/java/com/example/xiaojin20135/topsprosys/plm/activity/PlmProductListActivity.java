/*
 * Lists the contents of one PLM product category, which are subcategories and product plans
 * fetched for the category id in the intent's map extra, and flags the new or modified ones.
 * loadData reads the category id and the stored new and modified id lists. loadFirstData and
 * loadMoreData then page through tryToGetData, and loadDataSuccess puts flagged rows first and
 * appends each page to productList. A local broadcast rereads the stored ids and redraws
 * productList. Tapping a subcategory opens another instance of this screen for it, while tapping a
 * product opens its details.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.ConvertUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlmProductListActivity extends PullToRefreshActivity<Map> {

    /**
     * This is the category id in plain digits, sent as ProductSortId with every request.
     */
    private String ProductSortId;
    /**
     * Holds all rows received since the last first load, in display order, so the refresh
     * broadcast can redraw from it without a new request.
     */
    List<Map> productList;
    /**
     * These copies of the stored id lists are read in loadData and on the refresh broadcast.
     * MyHolder and loadDataSuccess test membership with key "P"+Id for products and "PS"+Id for
     * categories.
     */
    private String newModifiedProductIds = "";
    private String newCreateProIds = "";
    public int page = 1;   //默认从第1页开始
    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_swipe_refresh_layout;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_product);
        setListType(0, true, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One page is meant to hold the whole category, and the value is set before super.onCreate
        // so it is already in place when tryToGetData computes its range from it.
        rows = 10000;//产品系列和所有的二级目录list
        super.onCreate(savedInstanceState);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("topscomm.topprosys.updatePlm");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, mFilter);
        // The map extra is a row passed in by the caller. Its Name becomes the title and its Id
        // the category to load.
        Map map = (Map) getIntent().getSerializableExtra("map");
        setTitleText(CommonUtil.isDataNull(map, "Name"));
    }

    @Override
    protected void loadData() {
        Map map = (Map) getIntent().getSerializableExtra("map");
        // Going through BigDecimal writes the id in plain digits, so 1.2345E4 becomes 12345 and
        // can match the stored keys.
        BigDecimal bd = new BigDecimal(map.get("Id").toString());
        ProductSortId = bd.toPlainString();
        newModifiedProductIds = SpUtils.get("newModifiedProductIds", "");
        newCreateProIds = SpUtils.get("newCreateProIds", "");
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Rows without TYPE are treated as products, and only "1" marks a subcategory.
        String type = item.get("TYPE") == null ? "2" : item.get("TYPE").toString();
        BigDecimal bd1 = new BigDecimal(item.get("Id").toString());
        String Id = bd1.toPlainString();
        // Colours are reset first because a recycled view may still carry the red or status colour
        // of a previous row.
        helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.black));
        helper.setTextColor(R.id.state_TV, getResources().getColor(R.color.black));
        if ("1".equals(type)) {
            helper.setText(R.id.tv_name, CommonUtil.getTrimString(item, "Name"));
            helper.setText(R.id.state_TV, "产品分类");
            helper.setText(R.id.product_manage_TV, "");
            helper.setText(R.id.mobile_TV, "");
            helper.setImageResource(R.id.icon, R.mipmap.plm);
            helper.setGone(R.id.rl_manage, false);
            helper.setGone(R.id.line, false);
            helper.setGone(R.id.update_iv, false);

            // This test comes before the new-id test, so an id found in both lists ends up showing
            // the new icon.
            if (CommonUtil.containsId(newModifiedProductIds, "PS" + Id)) {
                helper.setVisible(R.id.update_iv, true);
                helper.setImageResource(R.id.update_iv, R.mipmap.update);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
            }
            if (CommonUtil.containsId(newCreateProIds, "PS" + Id)) {
                helper.setVisible(R.id.update_iv, true);
                helper.setImageResource(R.id.update_iv, R.mipmap.newiv);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
            }
        } else {
            helper.setText(R.id.tv_name, CommonUtil.getTrimString(item, "ProductName"));
            helper.setText(R.id.state_TV, CommonUtil.getTrimString(item, "Name"));
            helper.setText(R.id.product_manage_TV, CommonUtil.getTrimString(item, "ProductManagerName"));
            helper.setText(R.id.mobile_TV, CommonUtil.getTrimString(item, "ProductManagerMobile"));

            helper.setImageResource(R.id.icon, R.mipmap.plm);
            helper.setGone(R.id.rl_manage, true);
            helper.setGone(R.id.line, true);
            helper.setGone(R.id.update_iv, false);

            String code = CommonUtil.getTrimString(item, "Code");
            // The status code picks the colour of the status text, and codes outside 0 to 8 keep
            // the black set above.
            if ("0".equals(code)) {
                helper.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_blue_color));
            } else if ("1".equals(code) || "2".equals(code) || "3".equals(code)) {
                helper.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_green_color));

            } else if ("4".equals(code) || "8".equals(code)) {
                helper.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_blue2_color));

            } else if ("5".equals(code)) {
                helper.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_yellow_color));

            } else if ("6".equals(code) || "7".equals(code)) {
                helper.setTextColor(R.id.state_TV, getResources().getColor(R.color.plm_red_color));
            }

            // update_iv was made gone above, so this image only shows if one of the checks below
            // makes it visible.
            helper.setImageResource(R.id.update_iv, R.mipmap.newiv);
            if (CommonUtil.containsId(newModifiedProductIds, "P" + Id)) {
                helper.setVisible(R.id.update_iv, true);
                helper.setImageResource(R.id.update_iv, R.mipmap.update);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
            }
            if (CommonUtil.containsId(newCreateProIds, "P" + Id)) {
                helper.setVisible(R.id.update_iv, true);
                helper.setImageResource(R.id.update_iv, R.mipmap.newiv);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
            }

        }

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Restarting at page 1 with a fresh productList drops all rows from earlier loads.
        page = 1;
        productList = new ArrayList<Map>();
        tryToGetData();
    }

    @Override
    protected void loadMoreData() {
        page = page + 1;
        tryToGetData();
    }

    private void tryToGetData() {
        HashMap map = new HashMap();

        map.put("ProductSortId", ProductSortId);

        // Sets the from..to range for the page. With rows at 10000, page 1 gives from 1 and to
        // 10001, and page 2 gives from 10001 and to 20001.
        int from = (rows * page - rows) + 1;
        int to = rows + from;
        map.put("from", ConvertUtil.convertToString(from));
        map.put("to", ConvertUtil.convertToString(to));

        getDataWithCommonMethod(RetroUtil.listProductPlanByProductSortId, map);
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        // Uses the same TYPE rule as MyHolder, so the click target matches how the row was drawn.
        String type = map.get("TYPE") == null ? "2" : map.get("TYPE").toString();
        if (!"1".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
            canGo(ProductInfoActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
            // Opening this same activity with the subcategory row drills one level deeper, and
            // that row's Id becomes the next ProductSortId.
            canGo(PlmProductListActivity.class, bundle);
        }

    }


    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        if (responseBean != null) {
            if (responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {

                // Only a response whose action result reports success is shown, and any other
                // outcome adds nothing to the list.
                List<Map> dataList = responseBean.getDataList();


                // new or modified entries come first in productList
                List<Map> dataList1 = new ArrayList<Map>();
                List<Map> dataList2 = new ArrayList<Map>();
                // Both prefixes are tested because a page can mix categories and products. The
                // split keeps server order within each group, so rows A, B, C with only C flagged
                // show as C, A, B.
                for (int i = 0; i < dataList.size(); i++) {
                    Map map = dataList.get(i);
                    BigDecimal bd = new BigDecimal(map.get("Id").toString());
                    String Id = bd.toPlainString();

                    if (CommonUtil.containsId(newModifiedProductIds, "P" + Id) ||
                            CommonUtil.containsId(newCreateProIds, "P" + Id) ||
                            CommonUtil.containsId(newCreateProIds, "PS" + Id) ||
                            CommonUtil.containsId(newModifiedProductIds, "PS" + Id)) {
                        dataList1.add(map);
                    } else {
                        dataList2.add(map);
                    }
                }
                dataList1.addAll(dataList2);
                // Flagged rows move up only within each page, so after loadMoreData the flagged
                // rows of a later page still follow all rows of earlier pages.
                productList.addAll(dataList1);
                showList(dataList1);


            }
        }

    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("topscomm.topprosys.updatePlm")) { // 更新本地数据
                newModifiedProductIds = SpUtils.get("newModifiedProductIds", "");
                newCreateProIds = SpUtils.get("newCreateProIds", "");
                // The adapter is emptied and refilled from productList, so rows keep their earlier
                // order and only their icons and colours follow the reread ids.
                rvAdapter.setNewData(new ArrayList<Map>());

                showList(productList);

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here to pair with its registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
    }


}
