/*
 * Builds the terminal module's menu entries, each a map with code, image, title and count,
 * filtered by the role modules stored in SpUtils. makeMenus offers approval, history, search and
 * feedback. makeFuncMenus offers the same without approval and adds history whenever approval is
 * granted. Both methods clear and refill one list held by the single enum instance and return that
 * same list, so a list returned earlier changes on the next call. Images and titles come from
 * switches on the four CodeName keys, and a cached title takes precedence over the string
 * resource.
 */
package com.example.xiaojin20135.topsprosys.term;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum TermHelp {
    TERM_HELP;

    public static final int REQUEST_SCAN_CODE = 0x12C;
    /**
     * Shared by both make methods and returned to callers without copying.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int approvalCount, Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        // Only the approval entry gets a badge count; every other entry falls back to 0.
        counts.put(CodeName.indexTermApproval, approvalCount);
        moduleAuthentication(CodeName.indexTermApproval + "," + CodeName.indexTermApprovalHistory + "," +
                CodeName.indexTermSearch + "," + CodeName.indexTermFeedBack +
                "", datas, counts, context);

        return datas;
    }

    public List<Map<String, Object>> makeFuncMenus(int approvalCount, Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexTermApproval, approvalCount);
        // Approval itself is left out of the function subset, so the count stored for it is never
        // read here.
        moduleFuncAuthentication(CodeName.indexTermApprovalHistory + "," + CodeName.indexTermSearch + "," + CodeName.indexTermFeedBack + "", datas, counts, context);

        return datas;
    }

    /**
     * 权限过滤菜单返回json
     *
     * @param codeNames
     */
    private void moduleFuncAuthentication(String codeNames, List<Map<String, Object>> list,
                                          Map<String, Integer> tipCount, Context context) {
        //获取登录后，默认的权限
        String defModules = getDefaultModules();
        //获取用户在平台设置的权限
        String modules = defModules + SpUtils.get("roleModules", "");

        //如果包含待办，则增加历史记录
        if (modules.contains("#" + CodeName.indexTermApproval + "#") && !modules.contains("#" + CodeName.indexTermApprovalHistory + "#")) {
            // Example: roleModules "#indexTermApproval#" has no history code, so it becomes
            // "#indexTermApproval##indexTermApprovalHistory#" and the function menu yields one
            // history entry with count 0.
            modules += "#" + CodeName.indexTermApprovalHistory + "#";
        }

        //根据配置文件初始化界面菜单
        String[] codeName = codeNames.split(",");
        if (codeNames.length() > 0) {
            // Codes are tried in the order given, which fixes the order of the menu entries.
            for (String model : codeName) {
                // Each code is matched with # on both sides, so a code that is only a prefix of a
                // granted one, such as indexTermApproval against #indexTermApprovalHistory#, does
                // not match.
                if (modules.indexOf("#" + model + "#") > -1) {//包含该model属性
                    Map<String, Object> newmap = new HashMap<String, Object>();
                    newmap.put("code", model);
                    newmap.put("image", this.getImage(model));

                    //获取动态的模块名称
                    String cacheTitle = MyCache.getInstance().getString(model);
                    // A non-empty cached name for the code wins over the bundled string resource.
                    if ("".equals(cacheTitle)) {
                        newmap.put("title", context.getString(this.getTitle(model)));
                    } else {
                        newmap.put("title", cacheTitle);
                    }
                    // Codes without an entry in tipCount get 0, so every map carries a count.
                    if (tipCount != null && tipCount.get(model) != null) {
                        newmap.put("count", tipCount.get(model));
                    } else {
                        newmap.put("count", 0);
                    }
                    list.add(newmap);
                }
            }
        }
        Log.e("datas", list.toString());
    }

    /**
     * 权限过滤菜单返回json
     *
     * @param codeNames
     */
    private void moduleAuthentication(String codeNames, List<Map<String, Object>> list,
                                      Map<String, Integer> tipCount, Context context) {
        String defModules = getDefaultModules();
        // Granted codes are expected as #code# tokens; for example,
        // "#indexTermApproval##indexTermSearch#" yields an approval entry and then a search entry.
        String modules = defModules + SpUtils.get("roleModules", "");
        //根据配置文件初始化界面菜单
        String[] codeName = codeNames.split(",");
        if (codeNames.length() > 0) {
            for (String model : codeName) {
                if (modules.indexOf("#" + model + "#") > -1) {
                    Map<String, Object> newmap = new HashMap<String, Object>();
                    newmap.put("code", model);
                    newmap.put("image", this.getImage(model));

                    //获取动态的模块名称
                    String cacheTitle = MyCache.getInstance().getString(model);
                    if ("".equals(cacheTitle)) {
                        newmap.put("title", context.getString(this.getTitle(model)));
                    } else {
                        newmap.put("title", cacheTitle);
                    }
                    if (tipCount != null && tipCount.get(model) != null) {
                        newmap.put("count", tipCount.get(model));
                    } else {
                        newmap.put("count", 0);
                    }
                    list.add(newmap);
                }
            }
        }
        Log.e("datas", list.toString());
    }

    @SuppressWarnings("ResourceType")
    private int getImage(String key) {
        // Only the four CodeName keys reach this switch from the make methods; any other key would
        // give 0.
        int re = 0;
        switch (key) {
            case CodeName.indexTermApproval:
                re = R.mipmap.un_approve;
                break;
            case CodeName.indexTermSearch:
                re = R.mipmap.term_query;
                break;
            case CodeName.indexTermApprovalHistory:
                re = R.mipmap.lishi;
                break;
            case CodeName.indexTermFeedBack:
                re = R.mipmap.term_feed;
                break;

        }
        return re;
    }

    @SuppressWarnings("ResourceType")
    private int getTitle(String key) {
        // Feedback maps to the indexErMine string; any other key gives 0.
        int re = 0;
        switch (key) {
            case CodeName.indexTermApproval:
                re = R.string.my_to_deal;
                break;
            case CodeName.indexTermSearch:
                re = R.string.indexTermSearch;
                break;
            case CodeName.indexTermApprovalHistory:
                re = R.string.deal_history;
                break;
            case CodeName.indexTermFeedBack:
                re = R.string.indexErMine;
                break;
        }
        return re;
    }


    private String getDefaultModules() {
        // No modules are granted by default, so access comes entirely from roleModules.
        String defMoudles = "";
        return defMoudles;
    }

    /**
     * Codes used both as menu keys and as #code# tokens in the role string.
     */
    public class CodeName {

        public static final String indexTermApproval = "indexTermApproval";
        public static final String indexTermApprovalHistory = "indexTermApprovalHistory";
        public static final String indexTermSearch = "indexTermSearch";
        public static final String indexTermFeedBack = "indexTermFeedBack";  //终端反馈
    }

    public static class Constant {
        public static final int RECEIPTSUCCESS = 101;  //回执信息提交成功
    }


}
