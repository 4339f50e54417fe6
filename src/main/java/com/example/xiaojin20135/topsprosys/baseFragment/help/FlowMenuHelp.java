/*
 * Builds the flow menu entries the current user may see. makeMenus takes the fixed code list from
 * getPublicMenus and keeps each code that appears as #code# in the stored roleModules string. Each
 * kept code becomes a map with code, image resource, title and count for the menu adapters. The
 * single enum constant holds one list that every call clears and refills, so a list returned
 * earlier changes on the next call.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.help;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FlowMenuHelp {

    MENU_HR_HELP;

    /**
     * Shared by all callers through MENU_HR_HELP; makeMenus returns this same instance rather than
     * a new list.
     */
    List<Map<String, Object>> datas = new ArrayList<>();

    /**
     * 构造有权限的菜单列表
     * @param context
     * @param flags
     */
    public List<Map<String, Object>> makeMenus(Context context, int flags) {
        String menuCodes = getPublicMenus();

        datas.clear();

        // Passed in empty, so every entry's count is 0.
        Map<String, Integer> moulesCount = new HashMap<>();

        moduleAuthentication(menuCodes, datas, moulesCount, context);

        return datas;
    }

    /**
     * Returns 0 for a code not in the switch; from makeMenus, only the three CodeName values reach
     * it.
     */
    private int getImage(String code) {
        int imageRes = 0;
        switch (code) {
            case CodeName.indexTransferFlow:
                imageRes = R.mipmap.work_flow_deign;
                break;
            case CodeName.indexTransferFlowFile:
                imageRes = R.mipmap.work_flow_file;
                break;
            case CodeName.indexProjectBoard:
                imageRes = R.mipmap.project_board_icon;
                break;

        }
        return imageRes;
    }

    /**
     * Returns the string resource id for the title, or 0 for a code the switch doesn't list.
     */
    private int getTitle(String code) {
        int imageRes = 0;
        switch (code) {
            case CodeName.indexTransferFlow:
                imageRes = R.string.indexTransferFlow;
                break;
            case CodeName.indexTransferFlowFile:
                imageRes = R.string.indexTransferFlowFile;
                break;
            case CodeName.indexProjectBoard:
                imageRes = R.string.indexProjectBoard;
                break;

        }
        return imageRes;
    }

    /**
     * 将模块模块和后台返回的模块名处理一下,放进集合
     * @param menuCodes 所有的模块名,用","分隔
     * @param datas 这里面是筛选过的
     * @param moulesCount 这是模块对应的后台的数量,列表的数量都从这里取
     * @param context 用于读取标题字符串
     */
    private void moduleAuthentication(String menuCodes, List<Map<String, Object>> datas, Map<String, Integer> moulesCount, Context context) {
        String roleModules = SpUtils.get("roleModules", "");
        //先把所有的模块分开
        String[] moulesAll = menuCodes.split(",");
        // Splitting an empty string yields one empty code, so this length check skips the loop
        // when there are no codes.
        if (menuCodes.length() > 0) {
            for (String code: moulesAll) {
                // The # delimiters make the match exact: with roleModules "#indexTransferFlow#",
                // indexTransferFlow matches but indexTransferFlowFile does not.
                if (roleModules.contains("#" + code + "#")) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("code", code);
                    item.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    // A cached title is used when present; only an empty cached string falls back
                    // to the built-in resource title.
                    if("".equals(title)){
                        item.put("title", context.getString(getTitle(code)));
                    } else {
                        item.put("title", title);
                    }
                    item.put("count", (moulesCount == null || moulesCount.get(code) == null) ? 0 : moulesCount.get(code));
                    datas.add(item);
                }
            }
        }
        Log.e("datas",datas.toString());
    }

    /**
     * 获取本Helper中所有的模块名
     * @return 拼接成字符串,用","分隔,在分割成数组,使用方便
     */
    public String getPublicMenus() {
        // The order of codes here sets the order of the menu entries.
        return "indexTransferFlowFile,indexTransferFlow,indexProjectBoard";
    }

    /**
     * 获取权限模块名
     */
    public class CodeName {

        //以下是模块名及它们的名称
        /**
         * 项目看板
         */
        public static final String indexProjectBoard = "indexProjectBoard";
        /**
         * 移交流程设计
        */
        public static final String indexTransferFlow = "indexTransferFlow";
        /**
         * 移交流程文档
        */
        public static final String indexTransferFlowFile = "indexTransferFlowFile";
    }

}
