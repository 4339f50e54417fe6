/*
 * Builds the list of problem-record menu entries the current user may see, filtered by the role
 * modules saved through SpUtils under roleModules. The single enum constant owns one shared list,
 * which makeMenus clears and refills on every call. Callers therefore get the same list object
 * each time, and each call replaces what earlier callers were given. Each entry is a map holding
 * code, image resource, title and count.
 */
package com.example.xiaojin20135.topsprosys.ProblemRecord;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum problemMenuHelp {

    MENU_PROBLEM_HELP;

    /**
     * Shared by every caller of MENU_PROBLEM_HELP and rewritten in place by each makeMenus call.
     */
    List<Map<String, Object>> datas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int indexApprovalList, Context context) {

        datas.clear();

        // Counts are looked up by module code; the only key put here is indexApprovalList, which
        // matches neither checked code, so both entries get count 0 when shown.
        Map<String, Integer> mcounts = new HashMap<>();
        mcounts.put("indexApprovalList", indexApprovalList);
        moduleAuthentication("indexProblemRecordMarket,indexProblemRecordPhone", datas, mcounts,context);

        return datas;
    }

    private void moduleAuthentication(String moduleCodes, List<Map<String, Object>> datas, Map<String, Integer> counts,Context context) {
        String moduleCode = SpUtils.get("roleModules", "");
        String[] codes = moduleCodes.split(",");

        if (moduleCodes.length() > 0) {
            for (String str : codes) {
                // A code matches only when it appears wrapped in # marks in the stored string, for
                // example #indexProblemRecordPhone#, so a code that merely sits inside a longer
                // code does not match.
                if (moduleCode.indexOf("#" + str + "#") > -1) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("code", str);
                    data.put("image", getImage(str));
                    String rename = MyCache.getInstance().getString(str);
                    // MyCache can hold a display name per code; an empty string means there is
                    // none, and the built-in string resource is used instead.
                    if ("".equals(rename))
                        data.put("title", context.getString(getTitle(str)));
                    else
                        data.put("title", rename);
                    data.put("count", counts != null && counts.get(str) != null ? counts.get(str) : 0);
                    datas.add(data);
                }
            }

        }

        Log.e("datas",datas.toString());

    }


    /**
     * 根据code获取图片
     *
     * @param code code
     * @return 返回对应的图片
     */
    private int getImage(String code) {
        // Stays 0 for any code not listed in CodeName.
        int Icon = 0;
        switch (code) {
            case CodeName.indexProblemRecordMarket:
                Icon = R.mipmap.icon_market_problem;
                break;
            case CodeName.indexProblemRecordPhone:
                Icon = R.mipmap.icon_mobile_problem;
                break;
        }
        return Icon;

    }

    /**
     * 根据code获取名称
     *
     * @param code code
     * @return 返回对应的名称
     */
    private int getTitle(String code) {
        // Stays 0 for an unknown code, which would then be passed to context.getString.
        int title = 0;
        switch (code) {
            case CodeName.indexProblemRecordMarket:
                title = R.string.indexProblemRecordMarket;
                break;
            case CodeName.indexProblemRecordPhone:
                title = R.string.indexProblemRecordPhone;
                break;
        }
        return title;

    }

    public class CodeName {

        public static final String indexProblemRecordMarket = "indexProblemRecordMarket";

        public static final String indexProblemRecordPhone = "indexProblemRecordPhone";

    }

}
