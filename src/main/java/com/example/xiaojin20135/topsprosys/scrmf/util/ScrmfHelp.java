/*
 * Builds the menu entries for the deliver and receipt module screens, keeping only the codes the
 * user's role modules allow. makeMenus and makeFunctionMenus both pass a comma-separated list of
 * codes to moduleAuthentication, which adds one map per permitted code with the keys code, image,
 * title and count. Both methods clear and return the same shared datas list, so each call replaces
 * whatever an earlier caller still holds.
 */
package com.example.xiaojin20135.topsprosys.scrmf.util;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 辅助类
 */

public enum ScrmfHelp {
    LOGI_HELP;


    /**
     * 扫码请求码
     */
    public final static int REQUEST_SCAN_CODE = 300;

    public static class Constant{
        public final static int RECEIPTSUCCESS = 101;
    }

    public class CodeName {
        public final static String indexScrmfDeliver = "indexScrmfDeliver";//发货
        public final static String indexScrmfReceipt = "indexScrmfReceipt";//回单
    }

    /**
     * This list is shared by both menu builders and is returned directly rather than copied.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int gridNum, Context context){
        datas.clear();
        Map map = new HashMap();
        // The map passed here is empty, so every item gets a count of 0.
        moduleAuthentication(CodeName.indexScrmfDeliver + "," + CodeName.indexScrmfReceipt, datas, map, context);

        return datas;
    }

    /**
     * 得到功能列表
     */
    public List<Map<String, Object>> makeFunctionMenus(int gridNum, Context context) {
        datas.clear();
        Map count = new HashMap();

        // the Function tab's listener has cases for submit, tasks and approval history too: offered when granted
        moduleAuthentication(CodeName.indexScrmfDeliver + "," + CodeName.indexScrmfReceipt + ",indexScrmfSubmit,indexScrmfSearch,indexScrmfApprovalHistory", datas, count, context);
        return datas;
    }

    /**
     * 模块授权
     *
     * @param codeName
     * @param list
     */
    private void moduleAuthentication(String codeName, List<Map<String, Object>> list, Map<String, Integer> count, Context context) {
        // The granted modules are the defaults, which are empty here, followed by the stored
        // "roleModules" string. In practice the stored string alone decides access.
        String modules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] arr = codeName.split(",");
        // An empty codeName splits into a single "" element, and this guard keeps that element
        // from being checked.
        if (codeName.length() > 0) {
            for (String code : arr) {
                // A code counts as granted only when it appears wrapped in "#". For example,
                // "#indexScrmfDeliver#" grants Deliver, while a bare "indexScrmfDeliver" grants
                // nothing.
                if (modules.indexOf("#" + code + "#") > -1) {
                    Map item = new HashMap();
                    item.put("code", code);
                    item.put("image", getImage(code));
                    String cacheTitle = MyCache.getInstance().getString(code);
                    // A title cached in MyCache takes priority over the string resource.
                    if ("".equals(cacheTitle)) {
                        int titleId = getTitle(code);
                        // A titleId of 0 means the code has no string resource, so the raw code is
                        // shown instead.
                        item.put("title", titleId != 0 ? context.getString(titleId) : code);
                    } else
                        item.put("title", cacheTitle);
                    // A code missing from the count map gets 0.
                    item.put("count", count != null && count.get(code) != null ? count.get(code) : 0);
                    list.add(item);
                }
            }
        }
        Log.e("datas", list.toString());
    }

    /**
     * 图标
     *
     * @param code
     */
    private int getImage(String code) {
        // Codes without a case keep the value 0.
        int image = 0;
        switch (code) {
            case CodeName.indexScrmfDeliver://发货
                image = R.mipmap.deliveryindex;
                break;
            case CodeName.indexScrmfReceipt://回单
                image = R.mipmap.receiptindex;
                break;
        }
        return image;
    }

    /**
     * 标题
     *
     * @param code
     */
    private int getTitle(String code) {
        int title = 0;
        switch (code) {
            case CodeName.indexScrmfDeliver://发货
                title = R.string.indexDeliver;
                break;
            case CodeName.indexScrmfReceipt://回单
                title = R.string.indexReceipt;
                break;
        }
        return title;
    }

    /**
     * 默认模块
     */
    private String getDefaultModules() {
        // Returns "", so no module is granted unless the user's roles grant it.
        String modules = "";
        return modules;
    }

}
