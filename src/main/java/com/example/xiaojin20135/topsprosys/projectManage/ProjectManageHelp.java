/*
 * Builds the menu entries for the project-management home screen, keeping only module codes the
 * user's role grants. makeMenus and makeFuncMenus clear the shared datas list, put the
 * pending-approval count into a counts map, and pass a comma-separated code list to an
 * authentication method. That method checks each code against the "roleModules" string from
 * SpUtils, where codes are wrapped as #code#. Each granted code becomes a map holding its code,
 * icon, title and count, in list order. With a single enum constant, each call returns the same
 * list instance, so a list kept from an earlier call is cleared and refilled.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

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
 * @desc项目管理首页
 */

public enum ProjectManageHelp {
    /**
     * The only constant, so all callers share one datas list.
     */
    PM_HELP(); // 唯一实例
    public class CodeName {
        public static final String indexPmApproval = "indexPmApproval";//审批
        public static final String indexPmApprovalHistory = "indexPmApprovalHistory";//审批历史
        public static final String indexPmSearch = "indexPmSearch";//审批查操
    }

    /**
     * Shared by both make* methods, which clear it before filling it.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    List<Map<String, Object>> subDatas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int count, Context activity) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        // Only the approval code gets a count; the other codes fall back to 0 in the
        // authentication method.
        counts.put(CodeName.indexPmApproval, count); //待审批数量
        moduleAuthentication(
                        CodeName.indexPmApproval + "," + CodeName.indexPmApprovalHistory + "," + CodeName.indexPmSearch
                , datas, counts,
                activity);
        return datas;
    }
    public List<Map<String, Object>> makeFuncMenus(int count, Context activity) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        counts.put(CodeName.indexPmApproval, count); //待审批数量
        // The code list leaves out indexPmApproval, so at most the history and search entries are
        // produced.
        moduleFuncAuthentication(
                        CodeName.indexPmApprovalHistory + "," + CodeName.indexPmSearch
                , datas, counts,
                activity);
        return datas;
    }


    /**
     * Same as moduleAuthentication, except that approval permission also grants history. For
     * example, roleModules "#indexPmApproval#" yields a history entry here but no search entry.
     */
    private void moduleFuncAuthentication(String modules, List<Map<String, Object>> target,
                                          Map<String, Integer> map, Context activity) {
        // 对模块列表权限进行筛选
        Map<String, Object> amap = null;
        String moduleslist = getDefaultModules()
                + SpUtils.get("roleModules", "");
        // 是否含有审批功能权限
        if (moduleslist.contains("#" + CodeName.indexPmApproval + "#")
                && !moduleslist.contains("#" + CodeName.indexPmApprovalHistory + "#")) {
            moduleslist += "#" + CodeName.indexPmApprovalHistory + "#";
        }

        String[] module = modules.split(",");
        if (modules.length() > 0) {
            for (String s : module) {
                // The # delimiters stop partial matches: "#indexPmApproval#" is not found inside
                // "#indexPmApprovalHistory#".
                if (moduleslist.indexOf("#" + s + "#") > -1) {

                    amap = new HashMap<String, Object>();
                    amap.put("code", s);
                    amap.put("image", getImage(s));
                    // A cached title for the code wins; the string resource from getTitle is used
                    // only when the cache returns "".
                    String title = MyCache.getInstance().getString(s);
                    if ("".equals(title)) {
                        amap.put("title", activity.getString(getTitle(s)));
                    } else {
                        amap.put("title", title);
                    }
                    // Count is 0 when no counts map is given or it has no entry for this code.
                    amap.put("count", (map == null || map.get(s) == null) ? 0 : map.get(s).intValue());
                    target.add(amap);
                }
            }
        }
        Log.e("datas", target.toString());
    }


    /**
     * 根据权限显示分组
     *
     * @param modules
     * @param target
     * @param activity
     */
    private void moduleAuthentication(String modules, List<Map<String, Object>> target,
                                      Map<String, Integer> map, Context activity) {
        // 对模块列表权限进行筛选
        Map<String, Object> amap = null;
        // Permission is checked against role modules only, with no implied codes.
        String moduleslist = getDefaultModules()
                + SpUtils.get("roleModules", "");

        String[] module = modules.split(",");
        if (modules.length() > 0) {
            for (String s : module) {
                if (moduleslist.indexOf("#" + s + "#") > -1) {

                    amap = new HashMap<String, Object>();
                    amap.put("code", s);
                    amap.put("image", getImage(s));
                    String title = MyCache.getInstance().getString(s);
                    if ("".equals(title)) {
                        amap.put("title", activity.getString(getTitle(s)));
                    } else {
                        amap.put("title", title);
                    }
                    amap.put("count", (map == null || map.get(s) == null) ? 0 : map.get(s).intValue());
                    target.add(amap);
                }
            }
        }
        Log.e("datas", target.toString());
    }


    /**
     * 图片映射,注意与下面的getTitle 调适
     *
     * @param code
     * @return
     */
    private int getImage(String code) {
        // Returns 0 for any code other than the three listed; a new module code needs a case here
        // and in getTitle.
        switch (code) {
            case CodeName.indexPmApproval:
                return R.mipmap.un_approve;
            case CodeName.indexPmApprovalHistory:
                return R.mipmap.lishi;
            case CodeName.indexPmSearch:
                return R.mipmap.pm_query_icon;
        }
        return 0;
    }

    /**
     * 标题映射
     *
     * @param code
     * @return
     */
    private int getTitle(String code) {
        // The fallback title resource; for an unknown code this returns 0, which
        // activity.getString cannot resolve.
        switch (code) {
            case CodeName.indexPmApproval:
                return R.string.my_to_deal;
            case CodeName.indexPmApprovalHistory:
                return R.string.deal_history;
            case CodeName.indexPmSearch:
                return R.string.indexPmSearch;
        }
        return 0;
    }

    /**
     * Adds no codes, so permission comes only from the saved roleModules string.
     */
    private String getDefaultModules() {
        return "";
    }
}
