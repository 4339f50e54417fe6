/*
 * Builds CRM menu entries as maps keyed code, image, title and count. makeMenusImg always yields
 * the two codes listed by getDefaultModules. makeMenus and makeFuncMenus filter a fixed code list
 * against the "roleModules" string read from SpUtils, keeping a code only when it appears as
 * "#code#". Each kept entry gets an icon from getImage and a title from MyCache, or the getTitle
 * resource when the cached title is empty.
 */
package com.example.xiaojin20135.topsprosys.crm.util;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CrmMenuHelp {

    /**
     * The only constant, so the lists below are shared by every caller of MENU_HELP.
     */
    MENU_HELP;

    /**
     * Maps a menu code to its icon resource; an unlisted code returns 0, which names no resource.
     */
    private int getImage(String code) {
        switch (code) {
            case CodeName.transferInCompanyLoad:
                return R.mipmap.transferin_icon;
            case CodeName.saleOrderLoad:
                return R.mipmap.saleorder_icon;
            case CodeName.indexOrderList:
                return R.mipmap.danju;
            case CodeName.indexCrmUnapprove:
				return R.mipmap.un_approve;
			case CodeName.indexCrmApprove:
				return R.mipmap.lishi;
            case CodeName.indexCrmFanxiu:
                return R.mipmap.fanxiu_icon;
        }
        return 0;
    }

    /**
     * Maps a code to its fallback title resource. The id goes to Context.getString, so only codes
     * listed here should reach it.
     */
    private int getTitle(String code) {
        switch (code) {
            case CodeName.transferInCompanyLoad:
                return R.string.transferInCompanyLoad;
            case CodeName.saleOrderLoad:
                return R.string.saleOrderLoad;
            case CodeName.indexOrderList:
                return R.string.indexErMine;
			case CodeName.indexCrmUnapprove:
				return R.string.my_tasks;
			case CodeName.indexCrmApprove:
				return R.string.crm_histroy;
            case CodeName.indexCrmFanxiu:
                return R.string.crm_fanxiu;
        }
        return 0;
    }

    /**
     * These exact strings are what roleModules must hold between # marks; for indexCrmFanxiu that
     * string is "indexRepair", not the field name.
     */
    public class CodeName {
        public static final String indexCrm = "indexCrm";//首页-CRM

        public static final String indexCrmUnapprove = "indexCrmUnapprove";//首页-CRM-未审核
        public static final String indexCrmApprove = "indexCrmApprove";//首页-CRM-审核
        public static final String indexCrmFanxiu = "indexRepair";//首页-CRM-反修
        public static final String saleOrderLoad = "saleOrderLoad";//首页-CRM-订单
        public static final String transferInCompanyLoad = "transferInCompanyLoad";//首页-CRM-转入公司
        public static final String indexOrderList = "indexOrderList";//首页-CRM-我的单据（二次申请）
    }

    /**
     * Sort position per code: Unapprove 0, Approve 1, OrderList and Fanxiu 2, any other code 0.
     */
    private int getSort(String code) {
        switch (code) {
            case CodeName.indexOrderList:
                return 2;
            case CodeName.indexCrmUnapprove:
                return 0;
            case CodeName.indexCrmApprove:
                return 1;
            case CodeName.indexCrmFanxiu:
                return 2;
        }
        return 0;
    }

    /**
     * Yields "#transferInCompanyLoad##saleOrderLoad#"; the # marks on both sides let the contains
     * check match whole codes only.
     */
    private String getDefaultModules() {
        String all_login = "";//所有用户通用
        all_login += "#"+CodeName.transferInCompanyLoad+"#";//转入公司
        all_login += "#"+CodeName.saleOrderLoad+"#";//新增订单
        return all_login;
    }

    /**
     * Empty prefix, so the role filters below depend on roleModules alone.
     */
    private String getMainDefaultModules() {
        String all_login = "";//所有用户通用
        return all_login;
    }

    /**
     * Each public builder clears its list first and returns the field itself, so a later call also
     * changes the list an earlier caller holds.
     */
    List<Map<String, Object>> datasimg = new ArrayList<>();
    List<Map<String, Object>> datas = new ArrayList<>();

    /**
     * counts stays empty, so every entry built here has count 0.
     */
    public List<Map<String, Object>> makeMenusImg(int count, Context context) {
        datasimg.clear();
        Map<String, Integer> counts = new HashMap<>();
        moduleAuthentications(datasimg, counts, context);
        return datasimg;
    }

    /**
     * Both fixed codes are in the default string, so both entries are always added,
     * transferInCompanyLoad first.
     */
    private void moduleAuthentications(List<Map<String, Object>> datas, Map<String, Integer> counts, Context context) {
        String defaultModules = getDefaultModules();
        String codes = CodeName.transferInCompanyLoad + "," +
                CodeName.saleOrderLoad;
        String[] split = codes.split(",");

        for (String code : split) {
            if (defaultModules.contains("#" + code + "#")) {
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

    /**
     * Only indexCrmUnapprove gets the given count. Example: count 5 with roleModules
     * "#indexCrmUnapprove##indexRepair#" yields indexCrmUnapprove with count 5, then indexRepair
     * with 0. Entry order follows this code list, not roleModules.
     */
    public List<Map<String, Object>> makeMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexCrmUnapprove, count);
        moduleAuthentication(CodeName.indexCrmUnapprove + "," +
                CodeName.indexCrmApprove + "," +
                CodeName.indexOrderList + "," +
                CodeName.indexCrmFanxiu, datas, counts, context);
        return datas;
    }

    /**
     * With roleModules "#indexCrmUnapprove#" alone, the rule in moduleFuncAuthentication still
     * yields an indexCrmApprove entry, with count 0.
     */
    public List<Map<String, Object>> makeFuncMenus(int count, Context context) {
        datas.clear();
        Map<String, Integer> counts = new HashMap<>();
        counts.put(CodeName.indexCrmUnapprove, count);
        moduleFuncAuthentication(CodeName.indexCrmApprove + "," +
                CodeName.indexOrderList + "," +
                CodeName.indexCrmFanxiu, datas, counts, context);
        return datas;
    }

    private void moduleFuncAuthentication(String codes, List<Map<String, Object>> datas, Map<String, Integer> counts
            , Context context) {
        String rm_login = getMainDefaultModules();
        String roleModules = SpUtils.get("roleModules", "");
        String modules = rm_login + roleModules;

        //当前拥有的模块有未审核没有已审核子功能，则显示出已审核
        if (modules.contains("#" + CodeName.indexCrmUnapprove + "#")
                && !modules.contains("#" + CodeName.indexCrmApprove + "#")){
            // Only the local string changes; nothing is written back to SpUtils.
            modules = modules + "#" + CodeName.indexCrmApprove + "#";
        }
        String[] split = codes.split(",");
        // Guards an empty list: "".split(",") gives one empty code, whose "##" test would match
        // between any two adjacent codes.
        if(codes.length()>0){
            for (String code : split) {
                // The # marks stop a short code matching inside a longer one, e.g. indexCrm inside
                // #indexCrmApprove#.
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
        // Logs the whole list at error level on each call.
        Log.e("datas", datas.toString());
    }

    /**
     * Same filter without the added indexCrmApprove rule, so entries come only from codes
     * literally held in roleModules.
     */
    private void moduleAuthentication(String codes, List<Map<String, Object>> datas, Map<String, Integer> counts
            , Context context) {
        String rm_login = getMainDefaultModules();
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
}
