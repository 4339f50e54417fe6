/*
 * Builds epidemic menu entries as maps keyed code, image, title and count. makeMenus and
 * makeFuncMenus clear the single datas list and put the given count under indexEpidemicApproval.
 * They then pass a comma-joined code list to a filter that keeps codes found as "#code#" in the
 * roleModules string from SpUtils. The func variant also grants indexEpidemicApprovalHistory to
 * anyone holding indexEpidemicApproval. Kept entries take an icon from getImage and a title from
 * MyCache, or the getTitle resource when the cached title is empty.
 */
package com.example.xiaojin20135.topsprosys.epidemic;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum EpidemicHelp {
    /**
     * The only constant; its datas list is shared by every caller.
     */
    EPIDEMIC_HELP;
    /**
     * Both builders clear and return this same list, so a later call also changes the list an
     * earlier caller holds.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();

    /**
     * Example: count 3 with roleModules "#indexEpidemicApproval##indexOutDuty#" gives
     * indexEpidemicApproval with count 3, then indexOutDuty with count 0.
     */
    public List<Map<String, Object>> makeMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexEpidemicApproval, count);
        moduleAuthentication(CodeName.indexEpidemicApproval + "," +
                CodeName.indexEpidemicApprovalHistory + "," +
                CodeName.indexOutDuty + "," +
                CodeName.indexEpidemicTravelReport, datas, counts, context);
        return datas;
    }

    /**
     * indexEpidemicApproval is not in this list, so every entry here has count 0. With the roles
     * from the makeMenus example it yields indexEpidemicApprovalHistory, through the rule below,
     * then indexOutDuty.
     */
    public List<Map<String, Object>> makeFuncMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexEpidemicApproval, count);
        moduleFuncAuthentication(CodeName.indexEpidemicApprovalHistory + "," +
                CodeName.indexOutDuty + "," +
                CodeName.indexEpidemicTravelReport, datas, counts, context);
        return datas;
    }

    private void moduleFuncAuthentication(String codes, List<Map<String, Object>> datas, Map<String, Integer> counts
            , Context context) {
        String rm_login = getDefaultModules();
        String roleModules = SpUtils.get("roleModules", "");
        String modules = rm_login + roleModules;

        //当前拥有的模块有未审核没有已审核子功能，则显示出已审核
        if (modules.contains("#" + CodeName.indexEpidemicApproval + "#")
                && !modules.contains("#" + CodeName.indexEpidemicApprovalHistory + "#")){
            // Changes only the local string; the stored roleModules stays as it was.
            modules = modules + "#" + CodeName.indexEpidemicApprovalHistory + "#";
        }

        String[] split = codes.split(",");
        // Skips an empty code list, whose split would give one empty code matching any "##"
        // between adjacent codes.
        if(codes.length()>0){
            for (String code : split) {
                // The # marks make only whole codes match, in the order of the codes argument.
                if (modules.indexOf("#" + code + "#") > -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    // An empty cached title falls back to the resource from getTitle.
                    if ("".equals(title)) {
                        map.put("title", context.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    // Codes missing from counts get 0.
                    int size = counts != null && counts.get(code) != null ? counts.get(code) : 0;
                    map.put("count", size);
                    datas.add(map);
                }
            }
        }
        // Logs the full list at error level on every call.
        Log.e("datas", datas.toString());
    }

    /**
     * Same filter without the history rule, so each entry comes from a code literally present in
     * roleModules.
     */
    private void moduleAuthentication(String codes, List<Map<String, Object>> datas, Map<String, Integer> counts
            , Context context) {
        String rm_login = getDefaultModules();
        String roleModules = SpUtils.get("roleModules", "");
        String modules = rm_login + roleModules;
        String[] split = codes.split(",");
        if(codes.length()>0){
            for (String code : split) {
                if (modules.indexOf("#" + code + "#") > -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", context.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    int size = counts != null && counts.get(code) != null ? counts.get(code) : 0;
                    map.put("count", size);
                    datas.add(map);
                }
            }
        }
        Log.e("datas", datas.toString());
    }

    /**
     * Codes to be matched between # marks in roleModules.
     */
    public class CodeName {
        public static final String indexEpidemicApproval = "indexEpidemicApproval";//我要处理
        public static final String indexEpidemicApprovalHistory = "indexEpidemicApprovalHistory";//处理记录
        public static final String indexOutDuty = "indexOutDuty";//班车外出值班
        public static final String indexEpidemicTravelReport = "indexEpidemicTravelReport";//出行申报
    }

    /**
     * Icon resource per code; any other code gives 0.
     */
    private int getImage(String code) {
        switch (code) {
            case CodeName.indexEpidemicApproval:
                return R.mipmap.un_approve;
            case CodeName.indexEpidemicApprovalHistory:
                return R.mipmap.lishi;
            case CodeName.indexOutDuty:
                return R.mipmap.epidemic_out_icon;
            case CodeName.indexEpidemicTravelReport:
                return R.mipmap.epidemic_travelreport_icon;
        }
        return 0;
    }

    /**
     * Fallback title resource per code; any other code gives 0, which names no resource, so only
     * listed codes should reach context.getString.
     */
    private int getTitle(String code) {
        switch (code) {
            case CodeName.indexEpidemicApproval:
                return R.string.my_to_deal;
            case CodeName.indexEpidemicApprovalHistory:
                return R.string.deal_history;
            case CodeName.indexOutDuty:
                return R.string.indexOutDuty;
            case CodeName.indexEpidemicTravelReport:
                return R.string.indexEpidemicTravelReport;
        }
        return 0;
    }

    /**
     * Empty prefix, so only roleModules decides which entries appear.
     */
    private String getDefaultModules() {
        String all_login = "";//所有用户通用
        return all_login;
    }
}
