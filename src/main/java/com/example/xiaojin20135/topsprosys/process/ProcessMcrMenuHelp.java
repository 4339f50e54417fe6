/*
 * Builds the tile maps (code, image, title, count) used by the menu screen, keeping only the
 * modules that the user's role grants. The single enum instance owns the datas list: each make
 * method clears it, refills it and returns that same object, so every caller holds one shared
 * list. makeMenus includes the pending-approval tile with a count, and makeFuncMenus builds the
 * same set without it and with every count at 0. The URL constants are H5 page addresses built on
 * RetroUtil.H5app.
 */
package com.example.xiaojin20135.topsprosys.process;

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

public enum ProcessMcrMenuHelp {
    /**
     * The only instance. Callers reach the builders and the shared list through it.
     */
    MENU_HELP;

    /**
     * The list URLs end in "indexApp=" and the detail URLs end in "id=", so the caller appends the
     * value.
     */
    public static final String indexMcrUnapproval = RetroUtil.H5app + "/mcr/flow/approval/list?isApproval=1&indexApp=";
    public static final String indexMcrApprovalHistory = RetroUtil.H5app + "/mcr/flow/approval/list?isApproval=0&indexApp=";
    public static final String indexMcrApprovalDetail = RetroUtil.H5app + "/mcr/flow/highLevelVisit/approvalPage/approvalPage?id=";
    public static final String indexMcrFlowTechnologyExchangeUrlDetail = RetroUtil.H5app + "/mcr/flow/technologyExchange/approvalPage/approvalPage?id=";
    public static final String indexMcrVisitApplyUrlDetail = RetroUtil.H5app + "/mcr/flow/visit/approvalPage/approvalPage?id=";
    public static final String indexExhibitionUrlDetail = RetroUtil.H5app + "/mcr/flow/exhibition/approvalPage/approvalPage?id=";

    public static final String indexMcrCallHighQueryUrl = RetroUtil.H5app + "/mcr/flow/highLevelVisit/list";
    public static final String indexMcrPilotApplyUrl = RetroUtil.H5app + "/mcr/flow/pilot/list";
    public static final String indexMcrFlowTechnologyExchangeUrl = RetroUtil.H5app + "/mcr/flow/technologyExchange/list";
    public static final String indexOnSiteMeetingUrl = RetroUtil.H5app + "/mcr/flow/onSiteMeeting/list";
    public static final String indexExhibitionUrl = RetroUtil.H5app + "/mcr/flow/exhibition/list";
    public static final String indexMcrVisitApplyUrl = RetroUtil.H5app + "/mcr/flow/visit/list";


    List<Map<String, Object>> datas = new ArrayList<>();
    List<Map<String, Object>> subDatas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> map = new HashMap<>();
        // A negative count such as -1 becomes 0, so the badge built here is never negative.
        if (count < 0) {
            count = 0;
        }
        map.put(CodeName.indexMcrFlowApproval, count);
        // The order of codes in this comma list sets the order of the tiles.
        moduleAuthentication(CodeName.indexMcrFlowApproval + ","
                + CodeName.indexMcrFlowApprovalHistory + ","
                + CodeName.indexMcrCallHighQuery + ","
                + CodeName.indexMcrPilotApply + ","
                + CodeName.indexTechnologyExchange + ","
                + CodeName.indexOnSiteMeeting + ","
                + CodeName.indexExhibition + ","
                + CodeName.indexMcrVisitApply,
                datas, map, context);
        return datas;
    }

    public List<Map<String, Object>> makeFuncMenus(Context context) {

        datas.clear();
        // The empty map makes every tile fall back to a count of 0.
        HashMap<String, Integer> map = new HashMap<>();
        moduleAuthentication(CodeName.indexMcrFlowApprovalHistory + ","
                + CodeName.indexMcrCallHighQuery + ","
                + CodeName.indexMcrPilotApply + ","
                + CodeName.indexTechnologyExchange + ","
                + CodeName.indexOnSiteMeeting + ","
                + CodeName.indexExhibition + ","
                + CodeName.indexMcrVisitApply, datas, map, context);
        return datas;

    }

    private void moduleAuthentication(String str, List<Map<String, Object>> datas, Map<String, Integer> countString, Context context) {
        // 模块授权验证
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] strArray = str.split(",");
        // An empty str would split into a single empty code, and this check skips it.
        if (str.length() > 0) {

            for (String string : strArray) {
                Map<String, Object> map;
                // The # on each side stop prefix matches. "#indexMcrFlowApproval#" is not found
                // inside "#indexMcrFlowApprovalHistory#", so with only the history module granted,
                // the pending tile is left out.
                if (roleModules.indexOf("#" + string + "#") > (-1)) {
                    map = new HashMap<String, Object>();
                    map.put("code", string);
                    map.put("image", getImage(string));
                    // A non-empty cached string for the code replaces the resource title. Every
                    // code passed in by the two make methods has a case in getTitle, whose default
                    // of 0 is not a resource id.
                    if ("".equals(MyCache.getInstance().getString(string)))
                        map.put("title", context.getString(getTitle(string)));
                    else
                        map.put("title", MyCache.getInstance().getString(string));
                    // A code with no entry in the count map, or no map at all, gets 0.
                    map.put("count", countString != null && countString.get(string) != null ? countString.get(string) : 0);

                    datas.add(map);
                }
            }

        }
        Log.e("datas", datas.toString());
    }

    private String getDefaultModules() {
        return "";
    }

    private int getImage(String string) {
        // Every branch below overwrites this starting value, and unmatched codes get the launcher
        // icon.
        int drawable = R.mipmap.index_visiting;
        switch (string) {
            case CodeName.indexVisit:
            case CodeName.indexVisitQuery:
                drawable = R.mipmap.index_visiting;
                break;
            case CodeName.indexMcrFlowApproval:
                drawable = R.mipmap.un_approve;

                break;
            case CodeName.indexMcrFlowApprovalHistory:
                drawable = R.mipmap.lishi;

                break;
            case CodeName.indexMcrCallHighQuery:
                drawable = R.drawable.mcr_highlevel_visit;
                break;
            case CodeName.indexTechnologyExchange:
                drawable = R.drawable.mcr_technologyexchange_icon;
                break;
            case CodeName.indexMcrPilotApply:
                drawable = R.drawable.mcr_polit_icon;
                break;
            case CodeName.indexOnSiteMeeting:
                drawable = R.drawable.icon_site_meet;
                break;
            case CodeName.indexExhibition:
                drawable = R.drawable.icon_exhibition;
                break;
            case CodeName.indexMcrVisitApply:
                drawable = R.drawable.mcr_visit;

                break;


            default:
                drawable = R.mipmap.ic_launcher;
                break;
        }
        return drawable;
    }

    private int getTitle(String string) {
        // Stays 0 for codes with no case.
        int title = 0;
        switch (string) {
            case CodeName.indexVisit:
                title = R.string.indexVisitingProcessApply;
                break;
            case CodeName.indexVisitQuery:
                title = R.string.indexVisitQuery;
                break;
            case CodeName.indexMcrFlowApproval:
                title = R.string.my_to_deal;
                break;
            case CodeName.indexMcrFlowApprovalHistory:
                title = R.string.deal_history;
                break;
            case CodeName.indexMcrCallHighQuery:
                title = R.string.indexMcrCallHighQuery;
                break;
            case CodeName.indexTechnologyExchange:
                title = R.string.indexTechnologyExchange;
                break;
            case CodeName.indexMcrPilotApply:
                title = R.string.indexTechnologyExchange;
                break;
            case CodeName.indexOnSiteMeeting:
                title = R.string.indexOnSiteMeeting;
                break;
            case CodeName.indexExhibition:
                title = R.string.indexExhibition;
                break;
            case CodeName.indexMcrVisitApply:
                title = R.string.indexMcrVisitApply;
                break;


            default:

                break;
        }
        return title;
    }



    /**
     * The values are used as roleModules keys, MyCache title keys and click-dispatch codes; switch
     * cases need them as compile-time constants. indexVisit and indexVisitQuery have image, title
     * and click cases, but neither make method adds them.
     */
    public class CodeName {
        public static final String indexVisit = "indexAdmitFlow";//准入流程申请
        public static final String indexVisitQuery = "indexAdmitFlowQuery";//访客进度跟踪
        public static final String indexMcrFlowApproval = "indexMcrFlowApproval";//我的待办
        public static final String indexMcrFlowApprovalHistory = "indexMcrFlowApprovalHistory";//办理历史
        public static final String indexMcrCallHighQuery = "indexMcrCallHighQuery";//呼高层
        public static final String indexTechnologyExchange = "indexTechnologyExchange";//技术交流
        public static final String indexMcrPilotApply = "indexMcrPilotApply";//入网试点
        public static final String indexOnSiteMeeting = "indexOnSiteMeeting";//现场会
        public static final String indexExhibition = "indexExhibition";//展览会
        public static final String indexMcrVisitApply = "indexMcrVisitApply";//参访



    }
}
