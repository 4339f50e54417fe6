/*
 * Builds the icon menu entries for the SD module from the user's granted modules. makeMenus and
 * makeFuncMenus pass a comma list of codes to one of two near-identical helpers. Each helper keeps
 * every code found as "#code#" in the stored roleModules string and turns it into a map with code,
 * image resource, title and count. Both public methods clear, fill and return the single shared
 * datas list, so a later call changes the list an earlier caller received.
 */
package com.example.xiaojin20135.topsprosys.sd;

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
 * SD业务模块功能列表配置
 */
public enum SDHelp {
    /**
     * The only constant, so every caller shares one datas list.
     */
    SD_HELP;

    private List<Map<String, Object>> datas = new ArrayList<>();
    List<Map<String, Object>> subDatas = new ArrayList<>();

    /**
     * The count lands only on the indexSDApproval entry; every other entry gets 0.
     */
    public List<Map<String, Object>> makeMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> recordCount = new HashMap<>();
        recordCount.put("indexSDApproval", count);
        moduleAuthentication("indexSDApproval,indexSDApprovalHistory,indexSDSearch,indexSDTask", datas, recordCount, context);
        return datas;
    }

    public List<Map<String, Object>> makeFuncMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> recordCount = new HashMap<>();
        recordCount.put("indexSDApproval", count);
        // This list leaves out indexSDApproval, so the function menu holds at most the history,
        // search and task entries.
        moduleFuncAuthentication("indexSDApprovalHistory,indexSDSearch,indexSDTask", datas, recordCount, context);
        return datas;
    }

    /**
     * 模块授权，功能列表授权
     *
     * @param code 权限选项功能列表
     * @param datas
     * @param recordCount
     */
    private void moduleFuncAuthentication(String code,
                                          List<Map<String, Object>> datas, Map<String, Integer> recordCount, Context context) {
        // 授权的模块
        String modules = getDefaultModules() + SpUtils.get("roleModules", "");
        // A grant of the pending approval list implies the history list; with roleModules
        // "#indexSDApproval#", the history entry is added too.
        if (modules.contains("#indexSDApproval#") && !modules.contains("#indexSDApprovalHistory#")) {
            modules += "#indexSDApprovalHistory#";
        }
        String[] codes = code.split(",");
        if (code.length() > 0) {
            for (String loopCode : codes) {
                // Matching on "#code#" keeps one code from matching inside a longer one:
                // "#indexSDApproval#" is not found in "#indexSDApprovalHistory#".
                if (modules.indexOf("#" + loopCode + "#") > -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", loopCode);
                    map.put("image", getImage(loopCode));
                    // A title cached under the code overrides the resource title; the resource is
                    // used only when the cache returns an empty string.
                    String title = MyCache.getInstance().getString(loopCode);
                    if ("".equals(title)) {
                        map.put("title", context.getString(getTitle(loopCode)));
                    } else {
                        map.put("title", title);
                    }
                    // A code with no entry in recordCount gets a count of 0.
                    if (recordCount != null
                            && recordCount.get(loopCode) != null) {
                        map.put("count", recordCount.get(loopCode));
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
        Log.e("datas", datas.toString());
    }

    /**
     * 模块授权
     *
     * @param code 权限选项
     * @param datas
     * @param recordCount
     */
    private void moduleAuthentication(String code,
                                      List<Map<String, Object>> datas, Map<String, Integer> recordCount, Context context) {
        // 授权的模块
        String modules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] codes = code.split(",");
        if (code.length() > 0) {
            for (String loopCode : codes) {
                if (modules.indexOf("#" + loopCode + "#") > -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", loopCode);
                    map.put("image", getImage(loopCode));
                    String title = MyCache.getInstance().getString(loopCode);
                    if ("".equals(title)) {
                        map.put("title", context.getString(getTitle(loopCode)));
                    } else {
                        map.put("title", title);
                    }
                    if (recordCount != null
                            && recordCount.get(loopCode) != null) {
                        map.put("count", recordCount.get(loopCode));
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
        Log.e("datas", datas.toString());
    }

    // 功能选项按钮图标
    private int getImage(String str) {
        int img = 0;
        switch (str) {
            case CodeName.indexSDApproval:
                img = R.mipmap.un_approve;
                break;
            case CodeName.indexSDApprovalHistory:
                img = R.mipmap.lishi;
                break;
            case CodeName.indexSDSearch:
                img = R.mipmap.pm_query_icon;
                break;
            case CodeName.indexSDTask:
                img = R.drawable.mpm_task_icon;
                break;
            default:
                break;
        }
        return img;
    }

    // 功能选项按钮名称
    private int getTitle(String str) {
        // Returns a string resource id despite the variable name; codes without a case return 0.
        int img = 0;
        switch (str) {
            case CodeName.indexSDApproval:
                img = R.string.my_to_deal;
                break;
            case CodeName.indexSDApprovalHistory:
                img = R.string.deal_history;
                break;
            case CodeName.indexSDSearch:
                img = R.string.indexPmSearch;
                break;
            case CodeName.indexSDTask:
                img = R.string.indexMpmTask;
                break;
            default:
                break;
        }
        return img;
    }

    /**
     * 获取默认有的权限模块
     */
    private String getDefaultModules() {
        // Adds no default modules, so every entry depends on roleModules alone.
        String modules = "";
        return modules;
    }

    /**
     * 功能选项编码
     */
    public class CodeName {
        public static final String indexSDApproval = "indexSDApproval";
        public static final String indexSDApprovalHistory = "indexSDApprovalHistory";
        public static final String indexSDSearch = "indexSDSearch";
        public static final String indexSDTask = "indexSDTask";
    }
}
