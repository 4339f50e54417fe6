/*
 * Builds the home-screen menu entries as lists of maps, each holding a code, an icon resource id,
 * a title, a zero count and an XH sort rank. Each builder walks a comma-separated list of
 * candidate codes and keeps those whose #code# token appears in a role-module string. It takes a
 * title from MyCache when the cached value is non-empty and otherwise from a string resource. The
 * main builders then sort by XH and move the work-daily entry to the eighth slot. XH comes from a
 * user order saved as JSON under menuSort, or from built-in ranks. makeMenus and makeMenusSort
 * share the singleton's datas and moduleMap: makeMenus resets them first, and makeMenusSort adds
 * to what is already there. makeDragMenus and makeCultureMenus work on local collections.
 */
package com.example.xiaojin20135.topsprosys.activity.help;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页选项帮助类
 */
public enum MenuHelp {
   /**
    * Single enum constant used as the process-wide instance, so the fields below are shared by
    * every caller of MENU_HELP.
    */
   MENU_HELP;

    /**
     * Entry being built by makeMenusSort. It is replaced for each code that passes the role
     * filter, so after the loop it points at the last map created; clear() empties it and sets it
     * to null.
     */
    private Map map;
    /**
     * The list that makeMenus returns is this field itself, not a copy. A later clear() or
     * makeMenus call therefore empties the list a caller already holds.
     */
    List<Map<String, Object>> datas = new ArrayList<>();
    /**
     * Used as a set of codes already added to datas, with every value null. It keeps a code from
     * appearing twice, both within one pass and when makeMenusSort runs after makeMenus.
     */
    Map moduleMap = new HashMap<>();


    /**
     * Resets both shared collections. makeMenus calls this first so each build starts empty;
     * makeMenusSort does not, which is why it only appends.
     */
    public void clear() {
        datas.clear();
        moduleMap.clear();
        if (map != null){
            map.clear();
            map = null;
        }
    }

    /**
     * Appends entries for codes granted by the given role string that are not yet in datas. It
     * then re-sorts the whole shared list and repositions work daily. roleModules must not be
     * null. When it is blank, no entries are added but the existing list is still sorted and
     * reordered.
     */
    public void makeMenusSort(Context context, String roleModules) {
        String moduleStr = getExistModules();
        String[] allModules = moduleStr.split(",");
        if (allModules != null && roleModules.trim().length() > 0) {
            for (int i = 0; i < allModules.length; i++) {
                String code = allModules[i];
                // Tokens are wrapped in # so only whole codes match. With roleModules
                // "#indexToaMobile##indexCrmMain#", code indexCrm looks for "#indexCrm#" and is
                // skipped, while indexCrmMain is kept.
                if (!roleModules.contains("#" + code + "#") || moduleMap.containsKey(allModules[i])) {
                    continue;
                }
                map = new HashMap<>();
                if(getTitle(allModules[i]) == 0){
                    continue;
                }

                map.put("code", allModules[i]);

                map.put("image", getImage(allModules[i]));

                // Only the codes checked below read a cached title. Each check compares against a
                // distinct constant, so at most one assignment runs; every other code keeps the
                // resource title.
                String titleStr = "";

                // 销售BI 节点的名称取 indexBi 的缓存
                if (code.equals(CodeName.indexProductPriceAll)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexBi);
                }

                if (code.equals(CodeName.indexForum)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexForum);
                }

                if (code.equals(CodeName.indexQuotationQuery)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexQuotationQuery);
                }
                if (code.equals(CodeName.indexProductPrice)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexProductPrice);
                }
                if (code.equals(CodeName.indexTerm)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexTerm);
                }
                if (code.equals(CodeName.indexEpidemic)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexEpidemic);
                }
                if (code.equals(CodeName.indexPm)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexPm);
                }
                if (code.equals(CodeName.indexCalendar)) {
                    titleStr = MyCache.getInstance().getString(CodeName.indexCalendar);
                }

                // Only an exactly empty string selects the resource title. Any other value read
                // from the cache is used as the title as it is.
                if ("".equals(titleStr)) {
                    map.put("title", context.getString(getTitle(allModules[i])));
                } else {
                    map.put("title", titleStr);
                }

                // count starts at 0 for every entry. XH is the rank the sort below orders by.
                map.put("count", 0);
                map.put("XH", getSortNew(allModules[i]));

                datas.add(map);
                moduleMap.put(allModules[i], null);
            }
        }

        // Sorts ascending by XH. Collections.sort is stable, so entries with equal XH keep the
        // order of the module string; this includes the several codes ranked 0.
        Collections.sort(datas, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> lhs,
                               Map<String, Object> rhs) {
                int a = Integer.parseInt(lhs.get("XH").toString());
                int b = Integer.parseInt(rhs.get("XH").toString());
                return a - b;
            }
        });

        // sortWorkDaily reorders this same list in place, so its return value is not needed here.
        sortWorkDaily(datas);
    }

    /**
     * Rebuilds the shared list from the stored role modules plus the default modules and returns
     * that list. The result is sorted by XH, with work daily repositioned.
     */
    public List<Map<String, Object>> makeMenus(Context context) {
        clear();
        // 权限模块以 #code# 的形式拼接
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");
        String moduleStr = getExistModules();
        String[] allModules = moduleStr.split(",");
        // Because getDefaultModules() is prepended, roleModules is never blank here, and
        // indexToaMobile always passes the role filter.
        if (allModules == null || roleModules.trim().length() == 0) {
            return datas;
        }
        for (int i = 0; i < allModules.length; i++) {
            String code = allModules[i];
            // moduleMap starts empty after clear(), so here it only drops a code listed twice in
            // the module string; the first occurrence gets the entry.
            if (!roleModules.contains("#" + code + "#") || moduleMap.containsKey(allModules[i])) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            if(getTitle(allModules[i]) == 0){
                continue;
            }

            map.put("code", allModules[i]);

            map.put("image", getImage(allModules[i]));

            // The grade code never reads MyCache. Both branches put the same string resource, so
            // its title is always that resource text.
            if (code.equals(CodeName.indexGradeMobile)) {
                String sdString = context.getString(getTitle(code));
                if ("".equals(sdString)) {
                    map.put("title", context.getString(getTitle(allModules[i])));
                } else {
                    map.put("title", sdString);
                }
                map.put("count", 0);
                map.put("XH", getSortNew(allModules[i]));
                datas.add(map);
                moduleMap.put(allModules[i], null);
            } else {
                // Every other code is looked up in the cache under its own code. By contrast,
                // makeMenusSort consults the cache for only a few codes.
                String titleStr = MyCache.getInstance().getString(code);
                if ("".equals(titleStr)) {
                    map.put("title", context.getString(getTitle(allModules[i])));
                } else {
                    map.put("title", titleStr);
                }
                map.put("count", 0);
                map.put("XH", getSortNew(allModules[i]));
                datas.add(map);
                moduleMap.put(allModules[i], null);
            }
        }
        // Same stable ascending XH order as in makeMenusSort.
        Collections.sort(datas, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
                int a = Integer.parseInt(lhs.get("XH").toString());
                int b = Integer.parseInt(rhs.get("XH").toString());
                return a - b;
            }
        });
        // Returns datas itself, after work daily has been moved.
        return sortWorkDaily(datas);
    }

    /**
     * Moves the indexWorkDaily entry to index 7, the eighth slot, after sorting. This happens only
     * while getSortNew yields SORT_CODE_WORK_DAILY for it; any other saved rank leaves the sorted
     * order untouched. The list is changed in place and also returned.
     */
    private List<Map<String, Object>> sortWorkDaily(List<Map<String, Object>> datas) {
        if (getSortNew(CodeName.INDEX_WORK_DAILY) != SortCode.SORT_CODE_WORK_DAILY) {
            return datas;
        }
        // -1 marks "not found". The first matching entry wins, and without one the list is
        // returned as sorted.
        int index = -1;
        // 查找indexWorkDaily的位置
        for (int i = 0; i < datas.size(); i++) {
            String codeTem = String.valueOf(datas.get(i).get("code"));
            if (CodeName.INDEX_WORK_DAILY.equals(codeTem)) {
                index = i;
                break;
            }
        }

        // Example: 12 entries with work daily last at index 11. After removal 11 remain, so it is
        // inserted at index 7 and the entries formerly at 7 to 10 shift down by one. With 6
        // entries, 5 remain after removal and it goes back to the end.
        if (index != -1 && index <= datas.size() - 1) {
            Map<String, Object> value = datas.remove(index);
            if (value == null) {
                return datas;
            }
            // 当datas数组中的元素不足8个时直接在最后面插入indexWorkDaily的数据
            if (datas.size() < 8) {
                datas.add(value);
            } else {
                // 当datas数组中的元素不少于8个时就插入到第八个位置
                datas.add(7, value);
            }
        }
        return datas;
    }

    /**
     * Builds the same filtered, sorted menu as makeMenus, but in local collections. It leaves the
     * shared datas and moduleMap untouched, and each call returns a new list.
     */
    public List<Map<String, Object>> makeDragMenus(Context context) {
        List<Map<String, Object>> datas = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // 权限模块以 #code# 的形式拼接
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");

        String moduleStr = getExistModules();
        String[] allModules = moduleStr.split(",");
        if (allModules == null || roleModules.trim().length() == 0) {
            return datas;
        }
        for (int i = 0; i < allModules.length; i++) {
            String code = allModules[i];
            // The local map plays the part moduleMap plays in makeMenus: a set of codes already
            // added.
            if (!roleModules.contains("#" + code + "#") || map.containsKey(allModules[i])) {
                continue;
            }
            Map<String, Object> map1 = new HashMap<>();
            if(getTitle(allModules[i]) == 0){
                continue;
            }

            map1.put("code", allModules[i]);

            map1.put("image", getImage(allModules[i]));

            // The cache is read under the code itself for every code, including the grade code
            // that makeMenus always titles from resources.
            String titleStr = MyCache.getInstance().getString(code);
            if ("".equals(titleStr)) {
                map1.put("title", context.getString(getTitle(allModules[i])));
            } else {
                map1.put("title", titleStr);
            }

            map1.put("count", 0);
            map1.put("XH", getSortNew(allModules[i]));

            datas.add(map1);
            map.put(allModules[i], null);
        }
        // Stable ascending XH order; ties keep the module-string order.
        Collections.sort(datas, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
                int a = Integer.parseInt(lhs.get("XH").toString());
                int b = Integer.parseInt(rhs.get("XH").toString());
                return a - b;
            }
        });
        return sortWorkDaily(datas);
    }

    /**
     * Rereads each entry's rank from the current menuSort setting, re-sorts the given list in
     * place and returns it. Work daily is not repositioned here. Each map must carry a String
     * under code.
     */
    public List<Map<String, Object>> UpdateSort(List<Map<String, Object>> data) {
        for (Map<String, Object> map : data) {
            // The saved order is read fresh for every entry, so a rank saved before this call
            // takes effect.
            map.put("XH", getSortNew((String) map.get("code")));
        }
        Collections.sort(data, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
                int a = Integer.parseInt(lhs.get("XH").toString());
                int b = Integer.parseInt(rhs.get("XH").toString());
                return a - b;
            }
        });
        return data;
    }

    /**
     * Returns the candidate codes as one comma-separated string, whose order decides ties when
     * sorting. The HR code is kept when no roleModules value is stored.
     */
    public String getExistModules() {
        // 工厂用户（indexFactoryUser）看不到人力资源模块
        String indexHrHr;
        if(TextUtils.isEmpty(SpUtils.get("roleModules", ""))){
            indexHrHr = CodeName.indexHrMobile + ",";
        }else{
            // indexFactoryUser is matched as a plain substring, without the # delimiters the
            // module filters use.
            indexHrHr = SpUtils.get("roleModules", "").contains("indexFactoryUser") ? "" : CodeName.indexHrMobile + ",";

        }
        String modulesStr;
        // With biChild stored as "1", the list ends with the sales BI code. Otherwise, including
        // the stored default "0", it ends with the quotation query code. All preceding codes are
        // the same in both branches.
        if (SpUtils.getString("biChild", "0").equals("1")) {
            modulesStr = CodeName.indexCrmMobile + "," + CodeName.indexCrmMobileMain + "," + CodeName.indexCrmReimMobile + ","
                    + CodeName.indexBid + "," + CodeName.indexToaMobile + ","
                    + indexHrHr + CodeName.indexOrderReviewMobile
                    + "," + CodeName.indexMessage + ","
                    + CodeName.indexPlmMobile + "," + CodeName.indexGradeMobile + ","
                    + CodeName.indexMyMessageMobile + "," + CodeName.indexCrmReimMobileNew + ","
                    + CodeName.indexProductPrice + "," + CodeName.indexRestaurant + ","
                    + CodeName.indexCalendar + "," + CodeName.indexPlmApproval + ","
                    + CodeName.indexLogistcs + "," + CodeName.indexScrmf + ","
                    + CodeName.indexProcess + "," + CodeName.indexTerm + ","
                    + CodeName.indexEpidemic + "," + CodeName.indexMms + ","
                    + CodeName.indexPm + "," + CodeName.indexMeet + ","
                    + CodeName.indexRAS + "," + CodeName.indexISC + ","

                    + CodeName.indexCDMC + "," + CodeName.indexMcrFlow + ","
                    + CodeName.indexBsp + "," + CodeName.indexSRM + ","
                    + CodeName.indexOms + "," + CodeName.INDEX_WORK_DAILY + ","


            // 销售BI
                    + CodeName.indexProductPriceAll;
        } else {
            modulesStr = CodeName.indexCrmMobile + "," + CodeName.indexCrmMobileMain + "," + CodeName.indexCrmReimMobile + ","
                    + CodeName.indexBid + "," + CodeName.indexToaMobile + ","
                    + indexHrHr + CodeName.indexOrderReviewMobile
                    + "," + CodeName.indexMessage + ","
                    + CodeName.indexPlmMobile + "," + CodeName.indexGradeMobile +","
                    + CodeName.indexMyMessageMobile + "," + CodeName.indexCrmReimMobileNew + ","
                    + CodeName.indexProductPrice + "," + CodeName.indexRestaurant + ","
                    + CodeName.indexCalendar + "," + CodeName.indexPlmApproval + ","
                    + CodeName.indexLogistcs + "," + CodeName.indexScrmf + ","
                    + CodeName.indexProcess + "," + CodeName.indexTerm + ","
                    + CodeName.indexEpidemic + "," + CodeName.indexMms + ","
                    + CodeName.indexPm + "," + CodeName.indexMeet + ","
                    + CodeName.indexRAS + "," + CodeName.indexISC + ","

                    + CodeName.indexCDMC + "," + CodeName.indexMcrFlow + ","
                    + CodeName.indexBsp + "," + CodeName.indexSRM + ","
                    + CodeName.indexOms + "," + CodeName.INDEX_WORK_DAILY + ","


                    + CodeName.indexQuotationQuery;
        }
        // Office approvals, the process documents, the market plan and the videos have their cases on the home grid (MyNewOaMenuItemFragment).
        modulesStr += "," + CodeName.indexOfficeMobile + "," + CodeName.indexTransferFlowManage + "," + CodeName.indexMarketPlanMobile + "," + CodeName.indexPublicFileMobile;
        // Four more codes are always appended, so they come after the branch-specific last code
        // when XH values tie.
        return modulesStr;
    }

    /**
     * 企业文化菜单
     *
     * @param context
     * @return
     */
    public List<Map<String, Object>> makeCultureMenus(Context context) {
        // Builds the culture menu from a fixed list of seven codes, using only the stored
        // roleModules without the default modules. An empty stored value therefore yields an empty
        // list. Entries keep list order and are not sorted, though each still gets an XH.
        Map map = new HashMap<>();
        map.clear();
        List<Map<String, Object>> datas = new ArrayList<>();
        datas.clear();
        String roleModules = SpUtils.get("roleModules", "");
        // indexBookLibrary has no case in getTitle or getImage. Unless a non-empty cached title
        // exists, it gets the unkown string resource and the launcher icon.
        String moduleStr = CodeName.indexTransferCulture + ","
                + CodeName.indexTransferFlowManage + ","
                + CodeName.indexTransferDoc + ","
                + CodeName.indexPlanFileSystem + ","
                + CodeName.indexStrugglerPaper +","
                + CodeName.indexBookLibrary + ","
                + CodeName.indexDocCollect;

        String[] allModules = moduleStr.split(",");
        if (allModules == null || roleModules.trim().length() == 0) {
            return datas;
        }
        for (int i = 0; i < allModules.length; i++) {
            String code = allModules[i];
            // Same whole-token #code# test as the other builders, written with indexOf. The local
            // map skips a code listed twice.
            if (roleModules.indexOf("#" + code + "#") > -1 && !map.containsKey(allModules[i])) {
                Map<String, Object> map2 = new HashMap<>();

                if(getTitle(allModules[i]) == 0){
                    continue;
                }

                map2.put("code", allModules[i]);
                map2.put("image", getImage(allModules[i]));

                String titleStr = MyCache.getInstance().getString(code);

                if ("".equals(titleStr)) {
                    map2.put("title", context.getString(getTitle(allModules[i])));
                } else {
                    map2.put("title", titleStr);
                }

                map2.put("count", 0);
                map2.put("XH", getSortNew(allModules[i]));

                datas.add(map2);
                map.put(allModules[i], null);
            }
        }
        return datas;
    }

    /**
     * Maps a code to its icon resource id. Several codes share one icon, and a code with no case
     * falls back to the launcher icon.
     */
    private int getImage(String code) {
        switch (code) {
            case CodeName.indexHrMobile:
                return R.mipmap.indexhrmobile;
            case CodeName.indexPlmMobile:
                return R.mipmap.indexplmmobile;
            case CodeName.indexCrmMobile:
            case CodeName.indexCrmMobileMain:
                return R.mipmap.indexcrmmobile;
            case CodeName.indexCrmReimMobile:
                return R.mipmap.indexcrmreimmobilepublic;
            case CodeName.indexOfficeMobile:
            case CodeName.indexToaMobile:
                return R.mipmap.indexofficemobile;
            case CodeName.indexPlanFileSystem:
                return R.mipmap.indexplanfilesystem;
            case CodeName.indexMyMessageMobile:
                return R.mipmap.indexmessagemobile;
            case CodeName.indexGradeMobile:
                return R.mipmap.indexgrademobile;
            case CodeName.indexMarketPlanMobile:
                return R.mipmap.indexmarketplanmobile;
            case CodeName.indexPublicFileMobile:
                return R.mipmap.indexpublicfilemobile;
            case CodeName.indexBid:
                return R.mipmap.indexbid;
            case CodeName.indexMessage:
                return R.mipmap.indexstrategyculturemobile;
            case CodeName.indexOrderReviewMobile:
                return R.mipmap.indexorderreviewmobile;
            case CodeName.indexBidProjectList:
                return R.mipmap.projectlist;
            case CodeName.indexBidApproval:
                return R.mipmap.myapprover;
            case CodeName.indexCrmReimMobileNew:
                return R.mipmap.indexcrmreimmobile;
            case CodeName.indexProductPrice:
                return R.mipmap.baojia_icon;
            // 销售BI
            case CodeName.indexProductPriceAll:
                return R.mipmap.bi;
            case CodeName.indexQuotationQuery:
                return R.mipmap.index_quotation;
            // 论坛
            case CodeName.indexForum:
                return R.mipmap.forum;
            case CodeName.indexTransferDoc:
                return R.mipmap.file;
            case CodeName.indexStrugglerPaper:
                return R.mipmap.ic_launcher;
            case CodeName.indexDocCollect:
                return R.mipmap.ic_launcher;
            case CodeName.indexTransferFlowManage:
                return R.mipmap.liucheng_home;
            case CodeName.indexTransferCulture:
                return R.mipmap.zlwh_icon;
            case CodeName.indexTransferTrain:
                return R.mipmap.peixun_icon;
            case CodeName.indexTrain:
                return R.mipmap.learning;
            case CodeName.indexTransferNews:
                return R.mipmap.news;
            case CodeName.indexRestaurant:
                return R.mipmap.index_restaurant;
            // 日程安排
            case CodeName.indexCalendar:
                return R.mipmap.index_calendar;
            case CodeName.indexPlmApproval:
                return R.mipmap.index_plm_approve;
            case CodeName.indexLogistcs:
                return R.mipmap.indexlogis;
            case CodeName.indexScrmf:
                return R.mipmap.index_scrmf;
            // 流程管理
            case CodeName.indexProcess:
            case CodeName.indexMcrFlow:
                return R.mipmap.indexprocess;
            case CodeName.indexTerm:
                return R.mipmap.term_icon;

            case CodeName.indexEpidemic:
                return R.mipmap.epidemic_icon;
            case CodeName.indexMms:
                return R.mipmap.mms_icon;
            case  CodeName.indexPm:
                return R.mipmap.project_manage_icon;
            case  CodeName.indexMeet:
                return R.mipmap.indexmeet;
            case CodeName.indexRAS:
                return R.mipmap.index_ras;
            case CodeName.indexISC:
                return R.drawable.isc_icon;
            case CodeName.indexCDMC:
                return R.drawable.cdmc_icon;
            case CodeName.indexBsp:
                return R.drawable.bsp_icon;
            case CodeName.indexSRM:
                return R.mipmap.icon_index_srm;
            case CodeName.indexOms:
                return R.drawable.ic_oms_main;
            case CodeName.INDEX_WORK_DAILY:
                return R.drawable.ic_work_daily;
            default:
                return R.mipmap.ic_launcher;
        }
    }

    /**
     * Maps a code to its title string resource. Shared titles: indexQuotationQuery uses
     * indexProductPrice's, indexBidApproval uses indexBid's, and indexTransferCulture uses the
     * indexMessage one. Codes with no case get R.string.unkown.
     */
    private int getTitle(String code) {
        switch (code) {
            case CodeName.indexPlmMobile:
                return R.string.indexPlmMobile;
            case CodeName.indexCrmMobileMain:
            case CodeName.indexCrmMobile:
                return R.string.indexCrmMobile;
            case CodeName.indexCrmReimMobile:
                return R.string.indexCrmReimMobile;
            case CodeName.indexOfficeMobile:
                return R.string.indexOfficeMobile;
            case CodeName.indexPlanFileSystem:
                return R.string.indexPlanFileSystem;
            case CodeName.indexMyMessageMobile:
                return R.string.indexMessageMobile;
            case CodeName.indexGradeMobile:
                return R.string.indexGradeMobile;
            case CodeName.indexMarketPlanMobile:
                return R.string.indexMarketPlanMobile;
            case CodeName.indexPublicFileMobile:
                return R.string.indexPublicFileMobile;
            case CodeName.indexBidApproval:
            case CodeName.indexBid:
                return R.string.indexBid;
            case CodeName.indexTransferCulture:
            case CodeName.indexMessage:
                return R.string.indexStrategyCultureMobile;
            case CodeName.indexOrderReviewMobile:
                return R.string.indexOrderReviewMobile;
            case CodeName.indexBidProjectList:
                return R.string.indexBidProjectList;
            case CodeName.indexToaMobile:
                return R.string.indexToaMobile;
            case CodeName.indexHrMobile:
                return R.string.indexHrMobile;
            case CodeName.indexCrmReimMobileNew:
                return R.string.indexCrmReimMobileNew;
            case CodeName.indexProductPriceAll:
                return R.string.indexProductPriceall;
            case CodeName.indexProductPrice:
            case CodeName.indexQuotationQuery:
                return R.string.indexProductPrice;
            case CodeName.indexForum:
                return R.string.forum;
            case CodeName.indexTransferDoc:
                return R.string.indexTransferDoc;
            case CodeName.indexTransferFlowManage:
                return R.string.liuchengmain;
            case CodeName.indexTransferTrain:
                return R.string.peixunziliao;
            case CodeName.indexTrain:
                return R.string.indexTrain;
            case CodeName.indexTransferNews:
                return R.string.news;
            case CodeName.indexStrugglerPaper:
                return R.string.indexStrugglerPaper;
            case CodeName.indexDocCollect:
                return R.string.indexDocCollect;
            case CodeName.indexRestaurant:
                return R.string.indexRestaurant;
            case CodeName.indexCalendar:
                return R.string.indexindexCalendar;
            case CodeName.indexPlmApproval:
                return R.string.indexPlmApproval;
            case CodeName.indexLogistcs:
                return R.string.indexLogistcs;
            case CodeName.indexScrmf:
                return R.string.indexScrmf;
            // 流程管理
            case CodeName.indexProcess:
                return R.string.indexProcess;
            case CodeName.indexMcrFlow:
                return R.string.indexMcrFlow;
            case CodeName.indexTerm:
                return R.string.indexTerm;
            case CodeName.indexEpidemic:
                return R.string.indexEpidemic;
            case CodeName.indexMms:
                return R.string.indexMms;
            case CodeName.indexPm:
                return R.string.indexPm;
            case CodeName.indexMeet:
                return R.string.indexMeet;
            case CodeName.indexRAS:
                return R.string.indexRAS;
            case CodeName.indexISC:
                return R.string.indexISC;
            case CodeName.indexCDMC:
                return R.string.indexCDMC;
            case CodeName.indexBsp:
                return R.string.indexBsp;
            case CodeName.indexSRM:
                return R.string.indexSRM;
            case CodeName.indexOms:
                return R.string.indexOms;
            case CodeName.INDEX_WORK_DAILY:
                return R.string.indexWorkDaily;
            default:
                return R.string.unkown;
        }
    }

    /**
     * Returns indexToaMobile as a #code# token. makeMenus and makeDragMenus prepend it, so that
     * module is granted whatever roleModules holds.
     */
    public static String getDefaultModules() {
        return "#" + CodeName.indexToaMobile + "#";
    }

    /**
     * Built-in ranks, used when no saved order applies; lower values come first. Ranks 8, 13 and
     * 35 are unassigned, and indexProductPrice and indexProductPriceAll share 7. The codes grouped
     * with default rank 0, so they lead the sorted list in module-string order.
     */
    private int getSort(String code) {
        switch (code) {
            case CodeName.indexCrmReimMobile:
                return 1;
            case CodeName.indexBid:
                return 2;
            case CodeName.indexToaMobile:
                return 3;
            case CodeName.indexHrMobile:
                return 4;
            case CodeName.indexOrderReviewMobile:
                return 5;
            case CodeName.indexCrmReimMobileNew:
                return 6;
            case CodeName.indexProductPrice:
            case CodeName.indexProductPriceAll:
                return 7;
            case CodeName.indexQuotationQuery:
                return 9;
            case CodeName.indexPlmMobile:
                return 10;
            case CodeName.indexGradeMobile:
                return 11;
            case CodeName.indexBi:
                return 12;
            case CodeName.indexForum:
                return 14;
            case CodeName.indexTransferDoc:
                return 15;
            case CodeName.indexTransferCulture:
                return 16;
            case CodeName.indexTransferFlowManage:
                return 17;
            case CodeName.indexTransferTrain:
                return 18;
            case CodeName.indexTransferNews:
                return 19;
            case CodeName.indexTrain:
                return 20;
            case CodeName.indexStrugglerPaper:
                return 21;
            case CodeName.indexDocCollect:
                return 22;
            case CodeName.indexRestaurant:
                return 23;
            case CodeName.indexCalendar:
                return 24;
            case CodeName.indexPlmApproval:
                return 25;
            case CodeName.indexLogistcs:
                return 26;
            // 流程管理
            case CodeName.indexProcess:
                return 27;
            case CodeName.indexTerm:
                return 28;
            case CodeName.indexEpidemic:
                return 29;
            case CodeName.indexMms:
                return 30;
            case CodeName.indexPm:
                return 31;
            case CodeName.indexMeet:
                return 32;
            case CodeName.indexRAS:
                return 33;
            case CodeName.indexISC:
                return 34;
            case CodeName.indexCDMC:
                return 36;
            case CodeName.indexMcrFlow:
                return 37;
            case CodeName.indexBsp:
                return 38;
            case CodeName.indexOms:
                return 39;
            case CodeName.indexSRM:
                return 40;
            case CodeName.indexScrmf:
                return 41;
            case CodeName.INDEX_WORK_DAILY:
                // Work daily ranks 1000, above every other built-in rank, so by default it sorts
                // last until sortWorkDaily moves it.
                return SortCode.SORT_CODE_WORK_DAILY;
            case CodeName.indexCrmMobile:
            case CodeName.indexCrmMobileMain:
            case CodeName.indexMyMessageMobile:
            case CodeName.indexPlanFileSystem:
            case CodeName.indexPublicFileMobile:
            case CodeName.indexOfficeMobile:
            case CodeName.indexMarketPlanMobile:
            default:
                return 0;
        }

    }


    /**
     * Returns the rank for code, preferring the user order saved under menuSort as a JSON object
     * mapping code to rank. The setting is parsed again on every call. Example: with
     * {"indexBid":"5"} stored, indexBid gets 5. indexHr has no key, so Integer.valueOf(null)
     * throws NumberFormatException and the built-in rank 4 is used. A non-numeric value falls back
     * the same way.
     */
    public int getSortNew(String code) {
        Map map = new HashMap<>();
        String sortStr = SpUtils.get("menuSort","");
        if (!sortStr.equals("")) {
            map.putAll(JSON.parseObject(sortStr, Map.class));
            // Saved ranks are expected as JSON strings, since each value is cast to String before
            // parsing.
            String tmp = (String) map.get(code);
            int result = -1;
            try {
                result = Integer.valueOf(tmp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = getSort(code);
            }
            return result;
        }
        return getSort(code);
    }

    /**
     * Holds the fixed rank that marks work daily as still in its default position; sortWorkDaily
     * compares against it.
     */
    public static class SortCode {
        // 工作日报
        public static final int SORT_CODE_WORK_DAILY = 1000;
    }

    /**
     * Code strings that serve as roleModules tokens, menuSort JSON keys and MyCache keys. The
     * switches above use them as case labels, so they must stay static final compile-time String
     * constants.
     */
    public static class CodeName {

        public static final String indexCrmMobile = "indexCrm";
        public static final String indexCrmMobileMain = "indexCrmMain";
        public static final String indexCrmReimMobile = "indexCrmReim";
        public static final String indexBid = "indexBid";
        public static final String indexBidApproval = "indexBidApproval";

        public static final String indexHrMobile = "indexHr";
        public static final String indexPlmMobile = "indexPlm";

        public static final String indexOfficeMobile = "indexOffice";
        public static final String indexPlanFileSystem = "indexPlanFileSystem";
        public static final String indexMessage = "indexMessage";

        public static final String indexMyMessageMobile = "myMessage";

        /**
         * Several values differ from their constant names, as here. The value, not the name, is
         * what must appear in roleModules, menuSort and the cache.
         */
        public static final String indexGradeMobile = "indexTpattern";
        public static final String indexMarketPlanMobile = "indexMarketPlan";
        public static final String indexPublicFileMobile = "indexVideo";
        // 订单评审
        public static final String indexOrderReviewMobile = "indexOrt";
        public static final String indexCrmReimMobileNew = "indexEr";
        public static final String indexBidProjectList = "indexBidProjectList";

        public static final String indexToaMobile = "indexToaMobile";
        public static final String indexProductPrice = "indexProductPrice";
        // 销售BI
        public static final String indexProductPriceAll = "indexProductPriceAll";
        public static final String indexBi = "indexBi";
        // 报价单查询
        public static final String indexQuotationQuery = "indexQuotationQuery";
        // 论坛
        public static final String indexForum = "indexForum";
        // 资料库
        public static final String indexTransferDoc = "indexTransferDoc";
        // 战略文化
        public static final String indexTransferCulture = "indexTransferCulture";
        // 工作流
        public static final String indexTransferFlowManage = "indexTransferFlowManage";
        // 培训资料
        public static final String indexTransferTrain = "indexTransferTrain";
        // 新闻
        public static final String indexTransferNews = "indexTransferNews";
        public static final String indexDocCollect = "indexDocCollect";
        public static final String indexTrain = "indexTrain";
        public static final String indexTransferNotice= "indexTransferNotice";
        public static final String indexStrugglerPaper = "indexStrugglerPaper";
        public static final String indexBookLibrary = "indexBookLibrary";

        public static final String indexProblemRecord = "indexProblemRecord";
        public static final String indexModuleYw = "indexModuleYw";
        public static final String indexSd = "indexSd";
        public static final String indexMpm = "indexMpm";


        public static final String indexRestaurant = "indexRestaurant";
        // 日程安排
        public static final String indexCalendar = "indexSchedule";
        public static final String indexPlmApproval = "indexPlmApproval";
        public static final String indexLogistcs = "indexLogistcs";
        public static final String indexScrmf = "indexScrmf";
        // 流程管理
        public static final String indexProcess = "indexFlowManage";
        public static final String indexMcrFlow = "indexMcrFlow";
        public static final String indexTerm = "indexTerm";
        public static final String indexEpidemic = "indexEpidemic";
        public static final String indexMms = "indexMms";
        public static final String indexPm = "indexPm";
        public static final String indexMeet = "indexMeet";
        public static final String indexRAS = "indexRAS";
        public static final String indexISC = "indexISC";
        public static final String indexCDMC = "indexCDMC";
        public static final String indexBsp = "indexBsp";
        public static final String indexSRM = "indexSrm";
        /**
         * indexOms and the work-daily code are among the codes both getExistModules lists, so a
         * granted user sees them on the home menu.
         */
        public static final String indexOms = "indexOms";
        // 工作日报
        public static final String INDEX_WORK_DAILY = "indexWorkDaily";

    }


}
