/*
 * Builds the menu entries for the MPM module screen by filtering a fixed set of module codes
 * against a '#'-delimited permission string read from SpUtils under "roleModules". makeMenus and
 * makeFuncMenus each clear the enum's shared datas list, seed a count map with the to-do number
 * for the approval code, and pass a comma-joined code list to an authentication method. That
 * method appends one map per permitted code, with keys code, image, title and count. Both methods
 * return the same list instance, so a later call empties and refills a list an earlier caller may
 * still hold.
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum MpmHelp {
    MPM_HELP;
    /**
     * URL prefix for an H5 page; the caller appends a code value to the trailing query parameter.
     */
    public final static String projectBidScore = RetroUtil.H5app + "/mpm/projectBidScore?code=";
    /**
     * Shared by every call on the single enum constant; each make method clears it before
     * refilling.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int todo,Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexMpmApproval,todo);
        moduleAuthentication(CodeName.indexMpmApproval + "," + CodeName.indexMpmApprovalHistory + "," +
                CodeName.indexMpmSearch+"," + CodeName.indexMpmTask+
                "," + CodeName.indexMpmGapImprove,datas,counts,context);
        return datas;
    }

    public  List<Map<String, Object>> makeFuncMenus(int todo,Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexMpmApproval,todo);
        moduleFuncAuthentication(
                CodeName.indexMpmApprovalHistory + "," +
                        CodeName.indexMpmSearch+"," + CodeName.indexMpmTask+
                        "," + CodeName.indexMpmGapImprove,datas,counts,context);
        return datas;
    }

    private void moduleFuncAuthentication(String codeName, List<Map<String, Object>> datas, Map<String, Integer> counts,Context context) {

        // getDefaultModules returns an empty string, so only the stored role string decides which
        // codes pass.
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");

        // approval permission also grants access to the approval history
        if(roleModules.contains("#"+CodeName.indexMpmApproval+"#")&& !roleModules.contains("#"+CodeName.indexMpmApprovalHistory+"#")){
            // Without this, the indexOf check below would not find history. For example,
            // "#indexMpmApproval#" becomes "#indexMpmApproval##indexMpmApprovalHistory#", and
            // history then passes.
            roleModules += "#"+CodeName.indexMpmApprovalHistory +"#";
        }

        String[] modules = codeName.split(",");
        // An empty codeName splits into one empty token; this guard stops "##" from being searched
        // for.
        if (codeName.length() > 0) {
            for (String module : modules) {
                // Wrapping the code in '#' matches whole tokens only, so indexMpmTask does not
                // match inside a longer code such as "#indexMpmTaskX#".
                if (roleModules.indexOf("#" + module + "#") > -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", module);
                    map.put("image", getImage(module));

                    String standTitle = MyCache.getInstance().getString(module);
                    // A cached title overrides the resource title only when it is non-empty.
                    if ("".equals(standTitle)) {
                        map.put("title", context.getString(getTitle(module)));
                    } else {
                        map.put("title", standTitle);
                    }
                    // Codes with no entry in counts, or a null map, show 0.
                    map.put("count", (counts == null || counts.get(module) == null) ? 0 : counts.get(module));
                    datas.add(map);
                }
            }
        }
        Log.e("datas", datas.toString());
    }


    /**
     * Same filtering as moduleFuncAuthentication, but without granting history to approval
     * holders.
     */
    private void moduleAuthentication(String codeName, List<Map<String, Object>> datas, Map<String, Integer> counts,Context context) {
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = codeName.split(",");
        if (codeName.length() > 0) {
            for (String module : modules) {
                if (roleModules.indexOf("#" + module + "#") > -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", module);
                    map.put("image", getImage(module));

                    String standTitle = MyCache.getInstance().getString(module);
                    if ("".equals(standTitle)) {
                        map.put("title", context.getString(getTitle(module)));
                    } else {
                        map.put("title", standTitle);
                    }
                    map.put("count", (counts == null || counts.get(module) == null) ? 0 : counts.get(module));
                    datas.add(map);
                }
            }
        }
        Log.e("datas", datas.toString());
    }

    List<Map<String, Object>> subDatas = new ArrayList<>();


    /**
     * Maps each known code to an icon id; an unknown code yields 0.
     */
    private int getImage(String code) {
        int ret = 0;
        switch (code) {
            case CodeName.indexMpmApproval:
                ret = R.mipmap.un_approve;
                break;
            case CodeName.indexMpmApprovalHistory:
                ret = R.mipmap.lishi;
                break;
            case CodeName.indexMpmSearch:
                ret = R.mipmap.pm_query_icon;
                break;
            case CodeName.indexMpmTask:
                ret = R.drawable.mpm_task_icon;
                break;
            case CodeName.indexMpmGapImprove:
                ret = R.drawable.mpm_gap_icon;
                break;
        }
        return ret;
    }

    /**
     * Maps each known code to a string resource id; an unknown code yields 0.
     */
    private int getTitle(String code) {
        int ret = 0;
        switch (code) {
            case CodeName.indexMpmApproval:
                ret = R.string.my_to_deal;
                break;
            case CodeName.indexMpmApprovalHistory:
                ret = R.string.deal_history;
                break;
            case CodeName.indexMpmSearch:
                ret = R.string.indexPmSearch;
                break;
            case CodeName.indexMpmTask:
                ret = R.string.indexMpmTask;
                break;

            case CodeName.indexMpmGapImprove:
                ret = R.string.indexMpmGapImprove;
                break;
        }
        return ret;
    }


    private String getDefaultModules() {
        return  "";
    }


    /**
     * Each constant serves as the menu code, the token searched in the role string, and the
     * MyCache key for an override title.
     */
    public class CodeName {
        /**
         * 待办任务
         */
        public final static String indexMpmApproval = "indexMpmApproval";
        /**
         * 审批历史
         */
        public final static String indexMpmApprovalHistory = "indexMpmApprovalHistory";
        /**
         * 项目搜索
         */
        public final static String indexMpmSearch = "indexMpmSearch";
        /**
         * 任务搜索
         */
        public final static  String indexMpmTask = "indexMpmTask";

        public final static String indexMpmGapImprove = "indexMpmGapImprove";
    }


}
