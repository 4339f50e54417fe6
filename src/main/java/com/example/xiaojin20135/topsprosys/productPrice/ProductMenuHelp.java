/*
 * A single-constant enum builds the menu item maps for the product-price menu, keeping only the
 * functions the user's role allows. makeMenus checks each code listed in modules against the
 * "roleModules" string stored in SpUtils. For each allowed code it adds a map with the code, an
 * image resource id from getImage, a title from MyCache and a badge count. The returned list is
 * the enum's own field, so every caller shares it and the next call clears and refills it.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价单产单新界面
 */
public enum ProductMenuHelp {
    /**
     * The only instance; callers reach the builder through it.
     */
    MENU_product_HELP;
    /**
     * 报价单
     */
    String modules = CodeName.indexBiApproval + "," + CodeName.indexBiApprovalHistory + "," + CodeName.indexQuotationQuery + "," + CodeName.indexBillReceipt;


    /**
     * Shared result list, reused across calls instead of being rebuilt.
     */
    List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

    /**
     * 获取首页功能选择
     */
    public List<Map<String, Object>> makeMenus(int count, Context context) {
        // Drops the items from the previous call, which also empties any list a caller is still
        // holding.
        datas.clear();
        // With no stored role string the default is "", so no code matches and the list comes back
        // empty.
        String userModules = SpUtils.get("roleModules", "");
        String[] str1 = modules.split(",");
        if (str1 != null && modules.length() > 0) {
            // Items follow the order in modules, not the order in the role string. For example,
            // "#indexBillReceipt#indexBiApproval#" yields indexBiApproval first and then
            // indexBillReceipt.
            for (int i = 0; i < str1.length; i++) {
                // The code must appear as a whole '#'-wrapped entry in the role string, not as
                // part of a longer code.
                if (userModules.contains("#" + str1[i] + "#")) {
                    Map<String, Object> map;
                    // Only the to-do item takes the caller's count; every other item starts with a
                    // badge of 0.
                    if (str1[i].equals("indexBiApproval")) {    //只有待办显示数字
                        map = new HashMap<String, Object>();
                        map.put("code", str1[i]);
                        map.put("image", getImage(str1[i]));
                        // Titles are looked up in MyCache by the code itself.
                        map.put("title", MyCache.getInstance().getString(str1[i]));
                        map.put("count", count);
                    } else {
                        map = new HashMap<String, Object>();
                        map.put("code", str1[i]);
                        map.put("image", getImage(str1[i]));
                        map.put("title", MyCache.getInstance().getString(str1[i]));
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
        return datas;
    }

    /**
     * 图片显示
     */
    private int getImage(String code) {
        // Returns 0 for a code that no case names.
        int imgId = 0;
        switch (code) {
            case CodeName.indexBiApproval:
                imgId = (R.mipmap.un_approve);
                break;
            case CodeName.indexBiApprovalHistory:
                imgId = (R.mipmap.lishi);
                break;
            case CodeName.indexProductPrice:
                imgId = (R.mipmap.baojia_two_icon);
                break;
            case CodeName.indexQuotationQuery:
                imgId = (R.mipmap.index_quotation);
                break;
            //收款单
            case CodeName.indexBillReceipt:
                imgId = (R.mipmap.icon_receip);
                break;
        }
        return imgId;
    }

    /**
     * code和显示名 : 待办 item
     */
    private int getTitle(String code) {
        // Maps a code to a string resource id, with 0 for unknown codes. indexProductPrice and
        // indexQuotationQuery share the same text.
        int imgId = 0;
        switch (code) {
            //我的待办
            case CodeName.indexBiApproval:
                imgId = (R.string.my_to_deal);
                break;
            //我的历史
            case CodeName.indexBiApprovalHistory:
                imgId = (R.string.crm_histroy);
                break;
            case CodeName.indexProductPrice:
                imgId = (R.string.productQuery);
                break;
            case CodeName.indexQuotationQuery:
                imgId = (R.string.productQuery);
                break;
            //收款单
            case CodeName.indexBillReceipt:
                imgId = (R.string.indexBillReceipt);
                break;
        }
        return imgId;
    }


    //item_code
    public class CodeName {
        //我的待办
        public static final String indexBiApproval = "indexBiApproval";
        //我的历史
        public static final String indexBiApprovalHistory = "indexBiApprovalHistory";

        /**
         * This constant is not in modules, so makeMenus never builds an item for it.
         */
        public static final String indexProductPrice = "indexProductPrice";

        //个人查询
        public static final String indexQuotationQuery = "indexQuotationQuery";

        //收款单
        public static final String indexBillReceipt = "indexBillReceipt";

    }
}
