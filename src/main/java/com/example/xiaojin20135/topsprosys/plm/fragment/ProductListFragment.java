/*
 * Lists the products and product categories of one product line. Entries whose ids appear in the
 * stored new-created or new-modified flag strings are moved to the top and marked with red text
 * and an icon. onCreateView reads the line id and role from the arguments and the two flag strings
 * from SpUtils, then loads page 1. loadDataSuccess splits each response into flagged and unflagged
 * items and passes the combined list to showList, while updateList rereads the flags and re-sorts
 * the list it already holds without a new request. Items with TYPE "1" are categories matched with
 * a "PS" prefix; all others, including those with no TYPE, are products matched with "P".
 */
package com.example.xiaojin20135.topsprosys.plm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.activity.PlmProductListActivity;
import com.example.xiaojin20135.topsprosys.plm.activity.ProductInfoActivity;
import com.example.xiaojin20135.topsprosys.util.ConvertUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListFragment extends PullToRefreshFragment<Map> {

    private String productLineId = "";
    /**
     * Default role sent with each request until onCreateView replaces it with the role argument.
     */
    private String role = "2";
    private String newModifiedProductIds = ""; // 新更新产品的id
    private String newCreateProIds = ""; // 新立项产品的id
    /**
     * Size of the row window that tryToGetData asks for.
     */
    private int pageSize = 2000;
    /**
     * Items gathered across pages; it stays null until loadFirstData runs, and updateList checks
     * for that.
     */
    List<Map> productList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the super call so that every data load of this fragment shows the progress
        // dialog.
        isShowProgressDialog = true; //每次数据加载时显示进度条
    }

    public static ProductListFragment getInstance(BaseActivity baseActivity){
        ProductListFragment productListFragment=  new ProductListFragment();
        productListFragment.setBaseActivity(baseActivity);
        return productListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_product_list, container, false);
        // Arguments are read after the super call; the Bundle must carry the id and role keys.
        productLineId = getArguments().getString("id");
        newModifiedProductIds = SpUtils.get("newModifiedProductIds", "");
        newCreateProIds = SpUtils.get("newCreateProIds", "");
        role = getArguments().getString("role");
        super.initView(contentView);
        super.initEvents(contentView);
        // rows is set to 10000, but tryToGetData builds its window from pageSize, not from rows.
        rows = 10000;
        loadFirstData();
        return contentView;
    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_product);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // A missing TYPE counts as "2", so the row is drawn as a product.
        String type = item.get("TYPE") == null ? "2" : item.get("TYPE").toString();
        // BigDecimal turns an Id in exponent form into plain digits (for example 1.5E3 becomes
        // 1500), so it can match the ids in the flag strings.
        String id = new BigDecimal(item.get("Id").toString()).toPlainString();// -->去除科学计数法

        // Both colours are reset to black first because rows are recycled and may still carry red
        // or a stage colour from an earlier item.
        helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.black));
        helper.setTextColor(R.id.state_TV, getResources().getColor(R.color.black));
        if ("1".equals(type)) {
            helper.setText(R.id.tv_name, CommonUtil.getTrimString(item, "Name"));
            helper.setText(R.id.state_TV, "产品分类");
            helper.setText(R.id.product_manage_TV, "");
            helper.setText(R.id.mobile_TV, "");
            helper.setImageResource(R.id.icon, R.mipmap.plm);
            // Categories hide the manager row, the divider and the flag icon; the icon is shown
            // again below only if the id is flagged.
            helper.setGone(R.id.rl_manage, false);
            helper.setGone(R.id.line, false);
            helper.setGone(R.id.update_iv, false);
            // Category ids are looked up with the prefix "PS" and product ids with "P", as whole
            // ids in the stored flag strings.
            if (CommonUtil.containsId(newModifiedProductIds, "PS" + id)) {
                helper.setVisible(R.id.update_iv, true);
                helper.setImageResource(R.id.update_iv, R.mipmap.update);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
            }
            // This check runs after the modified check, so an id found in both strings ends up
            // with the new icon.
            if (CommonUtil.containsId(newCreateProIds, "PS" + id)) {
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

            // The stage code picks the status colour below; any code outside 0 to 8 keeps the
            // black set above.
            String code = CommonUtil.getTrimString(item, "Code");
            // 按产品阶段代码设置状态文字颜色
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
            // The default icon is set while the view is still gone, so only a matching flag below
            // makes it visible.
            helper.setImageResource(R.id.update_iv, R.mipmap.newiv);
            if (CommonUtil.containsId(newModifiedProductIds, "P" + id)) {
                helper.setVisible(R.id.update_iv, true);
                helper.setImageResource(R.id.update_iv, R.mipmap.update);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
            }
            // As with categories, the new-created check comes last and wins when an id is in both
            // strings.
            if (CommonUtil.containsId(newCreateProIds, "P" + id)) {
                helper.setVisible(R.id.update_iv, true);
                helper.setImageResource(R.id.update_iv, R.mipmap.newiv);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.plm_red_color));
            }
        }
    }

    @Override
    protected void loadFirstData() {
        // A fresh productList is created so that loadDataSuccess starts page 1 from an empty list.
        page = 1;
        productList = new ArrayList<>();
        tryToGetData();
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        String type = map.get("TYPE") == null ? "2" : map.get("TYPE").toString();

        // A category opens a nested list for that item; any other TYPE opens the product detail page.
        if (!"1".equals(type)) {
            // Both branches pass the whole item map to the next screen under the key "map".
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
            canGo(ProductInfoActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
            canGo(PlmProductListActivity.class, bundle);
        }
    }


    @Override
    protected void loadMoreData() {
        page += 1;
        tryToGetData();
    }

    private void tryToGetData() {
        Map newMap = new HashMap();
        newMap.put("productLineId", productLineId);
        // Window for the page: page 1 gives from 1 and to 2001, page 2 gives from 2001 and to
        // 4001.
        int fromNumber = page * pageSize - pageSize + 1;
        String fromStr = ConvertUtil.convertToString(fromNumber);
        newMap.put("from", fromStr);
        newMap.put("to", ConvertUtil.convertToString(fromNumber + pageSize));
        newMap.put("role", role);
        newMap.put("topsId", "");
        getDataWithCommonMethod(RetroUtil.productPlanAction_listProductPlan, newMap);
    }

    @Override
    public void loadDataSuccess(Object res) {
        // super.loadDataSuccess runs before the success check, so it also sees failed responses.
        super.loadDataSuccess(res);
        // Page 1 drops the earlier items; later pages are added to the end of productList.
        if (productList != null && page == 1) {
            productList.clear();
        }
        ResponseBean responseBean = (ResponseBean) res;
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            Map mapData = responseBean.getDataMap();
            // The items come from the productList key of the data map, not from the response's
            // data list.
            List<Map> temp = (List<Map>) mapData.get("productList");
            List<Map> hasNewList = new ArrayList<>();
            List<Map> noNewList = new ArrayList<>();
            // A stable split: items keep their server order within the flagged group and within
            // the unflagged group, so [A, B*, C] becomes [B, A, C].
            for (int i = 0; i < temp.size(); i++) {
                Map item = temp.get(i);
                String type = item.get("TYPE") == null ? "2" : item.get("TYPE").toString();
                String id = new BigDecimal(item.get("Id").toString()).toPlainString();// -->去除科学计数法
                if ("1".equals(type)) {
                    if (CommonUtil.containsId(newCreateProIds, "PS" + id) || CommonUtil.containsId(newModifiedProductIds, "PS" + id)) {
                        hasNewList.add(item);
                    } else {
                        noNewList.add(item);
                    }
                } else {
                    if (CommonUtil.containsId(newModifiedProductIds, "P" + id) || CommonUtil.containsId(newCreateProIds, "P" + id)) {
                        hasNewList.add(item);
                    } else {
                        noNewList.add(item);
                    }
                }
            }
            // On later pages, the new page's flagged items go after everything already in
            // productList, not to the top of the whole list.
            productList.addAll(hasNewList);
            productList.addAll(noNewList);
            // showList is given the whole gathered list each time, not just the new page.
            showList(productList);
        }
    }

    public void updateList() {
        if (productList != null) {
            // The flags are reread so that ids stored or removed since onCreateView take effect.
            newModifiedProductIds = SpUtils.get("newModifiedProductIds", "");
            newCreateProIds = SpUtils.get("newCreateProIds", "");
            // The adapter is emptied before showList gets the reordered list.
            rvAdapter.setNewData(new ArrayList<Map>());
            List<Map> hasNewList = new ArrayList<>();
            List<Map> noNewList = new ArrayList<>();
            // Same split as in loadDataSuccess, but applied to all held items at once, so flagged
            // items from any page move to the very top.
            for (int i = 0; i < productList.size(); i++) {
                Map item = productList.get(i);
                String type = item.get("TYPE") == null ? "2" : item.get("TYPE").toString();
                String id = new BigDecimal(item.get("Id").toString()).toPlainString();// -->去除科学计数法
                if ("1".equals(type)) {
                    if (CommonUtil.containsId(newCreateProIds, "PS" + id) || CommonUtil.containsId(newModifiedProductIds, "PS" + id)) {
                        hasNewList.add(item);
                    } else {
                        noNewList.add(item);
                    }
                } else {
                    if (CommonUtil.containsId(newModifiedProductIds, "P" + id) || CommonUtil.containsId(newCreateProIds, "P" + id)) {
                        hasNewList.add(item);
                    } else {
                        noNewList.add(item);
                    }
                }
            }
            // productList is cleared only after both groups have been built from it.
            productList.clear();
            productList.addAll(hasNewList);
            productList.addAll(noNewList);
            showList(productList);
        }
    }


}
