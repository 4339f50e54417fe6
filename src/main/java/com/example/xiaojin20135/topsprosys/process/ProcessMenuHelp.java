/*
 * Builds the entry lists for the process menu and holds the constants it needs: web-page addresses
 * for the MCR screens, the entry codes in CodeName, and two static counters written by
 * ProcessMenuActivity's response callbacks. makeMenus and makeFuncMenus each pass a fixed
 * comma-separated list of candidate codes to moduleAuthentication. That method keeps only the
 * codes found in the user's stored role string and fills each kept entry with its code, icon,
 * title and badge count. Both make methods clear and return the same singleton list, so each call
 * replaces the result of the one before.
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

/**
 * A single-constant enum that serves as the holder of the reusable list; callers reach it through
 * MENU_HELP.
 */
public enum ProcessMenuHelp {

    MENU_HELP;

    public static final String indexMcrCallHighQueryUrl = RetroUtil.H5app + "/mcr/flow/highLevelVisit/list";

    /**
     * Differs from indexMcrApprovalHistory only in isApproval=1 versus 0; both end in indexApp= so
     * the caller can append the app value.
     */
    public static final String indexMcrUnapproval = RetroUtil.H5app + "/mcr/flow/approval/list?isApproval=1&indexApp=";

    public static final String indexMcrApprovalHistory = RetroUtil.H5app + "/mcr/flow/approval/list?isApproval=0&indexApp=";

    /**
     * The detail addresses end in id=, so a record id can be appended to them.
     */
    public static final String indexMcrApprovalDetail = RetroUtil.H5app + "/mcr/flow/highLevelVisit/approvalPage/approvalPage?id=";

    public static final String indexMcrFlowTechnologyExchangeUrlDetail = RetroUtil.H5app + "/mcr/flow/technologyExchange/approvalPage/approvalPage?id=";

    public static final String indexMcrVisitApplyUrlDetail = RetroUtil.H5app + "/mcr/flow/visit/approvalPage/approvalPage?id=";

    public static final String indexExhibitionUrlDetail = RetroUtil.H5app + "/mcr/flow/exhibition/approvalPage/approvalPage?id=";

    public static final String indexMcrPilotApplyUrl = RetroUtil.H5app + "/mcr/flow/pilot/list";


    public static final String indexMcrFlowTechnologyExchangeUrl = RetroUtil.H5app + "/mcr/flow/technologyExchange/list";

    public static final String indexOnSiteMeetingUrl = RetroUtil.H5app + "/mcr/flow/onSiteMeeting/list";

    public static final String indexExhibitionUrl = RetroUtil.H5app + "/mcr/flow/exhibition/list";

    public static final String indexMcrVisitApplyUrl = RetroUtil.H5app + "/mcr/flow/visit/list";

    /**
     * Cleared and refilled by each make call and handed out by reference, so every holder of it
     * sees each rebuild.
     */
    List<Map<String,Object>> datas = new ArrayList<>();

    List<Map<String,Object>> subDatas = new ArrayList<>();

    //待办数量
    public static int RecordProcess =0;
    //举行中的活动
    public static int RecordVisit =0;

    /**
     * Codes are matched against the role string and stored under the key code in each entry.
     * indexVisit and indexVisitQuery hold the values indexAdmitFlow and indexAdmitFlowQuery, so
     * the role string must contain those values, not the constant names.
     */
    public class CodeName {
        //流程管理主页
        public static final String indexFlowApproval = "indexFlowApproval";   //待办事宜
        public static final String indexFlowApprovalHistory = "indexFlowApprovalHistory";   //待办历史
        //MCR
        public static final String indexMcrFlowApproval = "indexMcrFlowApproval";
        public static final String indexMcrFlowApprovalHistory = "indexMcrFlowApprovalHistory";
        public static final String indexMcrCallHighQuery = "indexMcrCallHighQuery";
        public static final String indexMcrVisitApply = "indexMcrVisitApply";
        public static final String indexMcrPilotApply = "indexMcrPilotApply";
        public static final String indexTechnologyExchange = "indexTechnologyExchange";
        public static final String indexOnSiteMeeting = "indexOnSiteMeeting";
        public static final String indexExhibition = "indexExhibition";
        //门禁
        public static final String indexVisitQuery = "indexAdmitFlowQuery"; //来访查询
        public static final String indexVisit = "indexAdmitFlow"; //来访申请
    }


    public List<Map<String,Object>> makeMenus(final int count, final Context context){
        datas.clear();

        Map<String,Integer> countMap = new HashMap<>();
        // Only the pending-approval entry gets a starting count, with negatives raised to 0: -2
        // becomes 0 and 5 stays 5. Authorised entries are added in the listed order.
        countMap.put(CodeName.indexFlowApproval,count<0?0:count);
        moduleAuthentication(CodeName.indexFlowApproval+","+CodeName.indexFlowApprovalHistory+","+CodeName.indexVisit+","+CodeName.indexVisitQuery,datas,countMap,context);

        return datas;
    }

    public List<Map<String,Object>> makeFuncMenus(final Context context){
        datas.clear();

        Map<String,Integer> countMap = new HashMap<>();

        // Same candidate list as makeMenus minus the pending-approval entry; with the empty count
        // map, every entry starts at 0.
        moduleAuthentication(CodeName.indexFlowApprovalHistory+","+CodeName.indexVisit+","+CodeName.indexVisitQuery,datas,countMap,context);

        return datas;
    }

    /**
     * Prefix added to the stored role string before matching; it is empty, so only the stored
     * roles decide which entries appear.
     */
    private String getDefaultModules(){

        return "";

    }

    //模块授权验证
    private void moduleAuthentication(String roleCode, List<Map<String,Object>> datalist, Map<String,Integer> countMap,final Context context){

        String userModules = SpUtils.get("roleModules","");

        //加入默认功能模块
        userModules = getDefaultModules() + userModules;

        String codes[] = roleCode.split(",");
        // An empty roleCode splits into one empty item, and this check skips the loop in that
        // case.
        if (roleCode.length() > 0) {
            for (String item : codes) {
                // Each code must appear wrapped in #, so #indexFlowApproval# does not match inside
                // #indexFlowApprovalHistory#. For example, roles
                // #indexFlowApproval#indexAdmitFlow# with a count of 5 in makeMenus give two
                // entries: indexFlowApproval with count 5 and indexAdmitFlow with 0. Both match
                // because neighbouring codes share one #.
                if (userModules.indexOf("#" + item + "#") > -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", item);
                    map.put("image", getImage(item));
                    String itemTitle = MyCache.getInstance().getString(item);
                    // A cached title takes precedence; only an empty cached value falls back to
                    // the string resource chosen by getTitle.
                    if("".equals(itemTitle)){
                        int value = getTitle(item);
                        map.put("title", context.getString(value));
                    }else{
                        map.put("title", itemTitle);
                    }
                    // A code that is missing from the count map, or a null count map, gives a
                    // count of 0.
                    map.put("count", countMap!=null&&countMap.get(item)!=null?countMap.get(item):0);

                    datalist.add(map);
                }
            }

        }
        // Logs the built list at error level under the tag datas on every build.
        Log.e("datas", datalist.toString());
    }

    private int getImage(String value){
        // This starting value is what indexVisit and indexVisitQuery keep, because their cases
        // break without reassigning it; unlisted codes get ic_launcher instead.
        int valueImge = R.mipmap.index_visiting;

        switch (value){
            case CodeName.indexMcrCallHighQuery:
                valueImge = R.drawable.mcr_highlevel_visit;
                break;
            case CodeName.indexMcrVisitApply:
                valueImge = R.drawable.mcr_visit;
                break;
            case CodeName.indexMcrPilotApply:
                valueImge = R.drawable.mcr_polit_icon;
                break;
            case CodeName.indexTechnologyExchange:
                valueImge = R.drawable.mcr_technologyexchange_icon;
                break;
            case CodeName.indexOnSiteMeeting:
                valueImge = R.drawable.icon_site_meet;
                break;
            case CodeName.indexExhibition:
                valueImge = R.drawable.icon_exhibition;
                break;
            case CodeName.indexFlowApprovalHistory:
                valueImge = R.mipmap.lishi;
                break;
            case CodeName.indexFlowApproval:
                valueImge = R.mipmap.un_approve;
                break;
            case CodeName.indexVisit:

                break;
            case CodeName.indexVisitQuery:

                break;
            default:
                valueImge = R.mipmap.ic_launcher;
                break;
        }
        return valueImge;
    }


    private int getTitle(String value){
        // Stays 0 for codes that have no case, and the result is passed straight to
        // Context.getString.
        int valueId = 0;
        switch (value){
            case CodeName.indexMcrCallHighQuery:
                valueId = R.string.indexMcrCallHighQuery;
                break;
            case CodeName.indexMcrVisitApply:
                valueId = R.string.indexMcrVisitApply;
                break;
            case CodeName.indexMcrPilotApply:
                valueId = R.string.indexTechnologyExchange;
                break;
            case CodeName.indexTechnologyExchange:
                valueId = R.string.indexTechnologyExchange;
                break;
            case CodeName.indexOnSiteMeeting:
                valueId = R.string.indexOnSiteMeeting;
                break;
            case CodeName.indexExhibition:
                valueId = R.string.indexExhibition;
                break;
            case CodeName.indexFlowApprovalHistory:
                valueId = R.string.deal_history;
                break;
            case CodeName.indexFlowApproval:
                valueId = R.string.my_to_deal;
                break;
            case CodeName.indexVisit:
                valueId = R.string.indexVisitingProcessApply;
                break;
            case CodeName.indexVisitQuery:
                valueId = R.string.indexVisitQuery;
                break;
            default:
                break;

        }
        return valueId;
    }

}
