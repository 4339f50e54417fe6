package com.example.xiaojin20135.topsprosys.isc.help;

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
 * Builds menu entry lists for the approval module, filtered by the module codes the user holds.
 * The codes are read from the "roleModules" preference as "#code#" tokens. Each entry point clears
 * a shared list, fills it with code, image, title and count maps through one of the authentication
 * helpers, and returns that same list. getImage and getTitle turn a code into resource ids. A
 * cached title from MyCache takes priority over the resource string.
 */
public enum IscHelp{
    //单例
    ISC_HELP;

    /**
     * Shared by makeMenus and makeFuncMenus; each call clears and refills this same list, so a
     * list returned earlier changes on the next call.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();


    //审批页面
    public List<Map<String,Object>> makeMenus(int wait,Context mcontext) {
        datas.clear();

        Map<String,Integer> counts = new HashMap<>();
        counts.put(CodeName.indexIscApproval,wait);
        moduleAuthentication(
                CodeName.indexIscApproval + "," +
                        CodeName.indexISCApprovalHistory + "," +
                        CodeName.indexISCSubmit, datas, counts,mcontext);
        return datas;
    }

    /**
     * Lists history and submit entries only; with the same roleModules as above, history is added
     * because approval is held, giving two entries with count 0.
     */
    public List<Map<String , Object>> makeFuncMenus(int count,Context context){
        datas.clear();
        Map<String ,Integer> counts = new HashMap<>();
        counts.put(CodeName.indexIscApproval,count);
        moduleFuncAuthentication(
                CodeName.indexISCApprovalHistory + "," +
                        CodeName.indexISCSubmit,datas,counts,context);
        return datas;
    }

    private void moduleFuncAuthentication(String codes, List<Map<String, Object>> custom, Map<String, Integer> countCodes
            ,Context mContext) {
        String modules = getDefaultModules() + SpUtils.get("roleModules", "");
        //有审批权限但没有审批历史权限时补上审批历史
        if (modules.contains("#" + CodeName.indexIscApproval+ "#") && (!modules.contains("#" + CodeName.indexISCApprovalHistory + "#"))) {
            modules += ("#" + CodeName.indexISCApprovalHistory + "#");
        }
        //转为分割数组
        String[] strs = codes.split(",");

        if (codes.length() > 0) {
            //遍历
            for (String code : strs) {
                // Codes are matched with '#' on both sides so that one code that is a prefix of
                // another does not match by mistake.
                if (modules.indexOf("#" + code + "#") > -1) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("code", code);
                    item.put("image", getImage(code));
                    String n = MyCache.getInstance().getString(code);
                    // MyCache's value for the code wins when it is not empty; otherwise the
                    // built-in string resource is used.
                    if ("".equals(n)) {
                        item.put("title", mContext.getString(getTitle(code)));
                    } else {
                        item.put("title", n);
                    }

                    // Codes with no entry in countCodes, or a null map, get count 0.
                    item.put("count", countCodes == null || countCodes.get(code) == null ? 0 : countCodes.get(code));
                    custom.add(item);
                }
            }
        }
        Log.e("datas", custom.toString());
    }

    private void moduleAuthentication(String codes, List<Map<String, Object>> custom, Map<String, Integer> countCodes,Context mContext) {
        String modules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] strs = codes.split(",");

        if (codes.length() > 0) {
            //遍历
            for (String code : strs) {
                if (modules.indexOf("#" + code + "#") > -1) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("code", code);
                    item.put("image", getImage(code));
                    String n = MyCache.getInstance().getString(code);
                    if ("".equals(n)) {
                        item.put("title", mContext.getString(getTitle(code)));
                    } else {
                        item.put("title", n);
                    }
                    item.put("count", countCodes == null || countCodes.get(code) == null ? 0 : countCodes.get(code));
                    custom.add(item);
                }
            }
        }
        Log.e("datas", custom.toString());
    }

    /**
     * Returns 0 for codes not listed; getTitle below follows the same rule.
     */
    private int getImage(String code) {
        int image = 0;
        switch (code) {
            case CodeName.indexIscApproval:
                image = R.mipmap.un_approve;
                break;
            case CodeName.indexISCApprovalHistory:
                image = R.mipmap.lishi;
                break;
            case CodeName.indexISCSubmit:
                image = R.mipmap.danju;
                break;
            case subCodeName.indexIdmOrderApplyHistory:
                image = R.mipmap.idmorder;
                break;
            case subCodeName.indexIdmChargeOffApplyHistory:
                image = R.mipmap.idmcharge;
                break;
        }
        return image;
    }

    private int getTitle(String code) {
        int title = 0;
        switch (code) {
            case CodeName.indexIscApproval:
                title = R.string.index_my_to_deal;
                break;
            case CodeName.indexISCApprovalHistory:
                title = R.string.index_deal_history;
                break;
            case CodeName.indexISCSubmit:
                title = R.string.index_isc_submit;
                break;
            case subCodeName.indexIdmOrderApplyHistory:
                title = R.string.index_idmorderApply_history;
                break;
            case subCodeName.indexIdmChargeOffApplyHistory:
                title = R.string.index_idmChargeOffApply_history;
                break;
        }
        return title;
    }


    List<Map<String, Object>> subDatas = new ArrayList<>();

    /**
     * Only indexISCSubmit has sub-entries, the two history codes; any other code leaves the key
     * empty, and an empty list is returned.
     */
    public List<Map<String, Object>> makeSubMenus(int count, String code, Context mContext) {
        subDatas.clear();
        String key = "";
        if (code.equals(CodeName.indexISCSubmit)) {
            key = subCodeName.indexIdmOrderApplyHistory + "," + subCodeName.indexIdmChargeOffApplyHistory;
        }
        subModuleAuthentication("", key, subDatas, null,mContext);
        return subDatas;
    }

    private void subModuleAuthentication(String extra, String codes, List<Map<String, Object>> custom, Map<String, Integer> countCodes,Context mcontext) {
        // extra is appended to the held module codes, so a caller can grant codes for this lookup
        // only; makeSubMenus passes "".
        String modules = getDefaultModules() + SpUtils.get("roleModules", "") + extra;
        //转为分割数组
        String[] strs = codes.split(",");
        if (codes.length() > 0) {
            //遍历
            for (String code : strs) {
                if (modules.contains("#" + code + "#")) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("code", code);
                    item.put("image", getImage(code));
                    String n = MyCache.getInstance().getString(code);
                    if ("".equals(n)) {
                        item.put("title", mcontext.getString(getTitle(code)));
                    } else {
                        item.put("title", n);
                    }
                    item.put("count", countCodes == null || countCodes.get(code) == null ? 0 : countCodes.get(code));
                    custom.add(item);
                }
            }
        }
    }

    /**
     * Module codes every user holds before roleModules is added; at present it returns an empty
     * string.
     */
    private String getDefaultModules() {
        return "";
    }

    public class CodeName {
        public static final String indexIscApproval = "indexIscApproval";
        public static final String indexISCApprovalHistory = "indexIscApprovalHistory";
        public static final String indexISCSubmit = "indexISCSubmit";

    }

    public class subCodeName {
        public static final String indexIdmOrderApplyHistory = "indexIdmOrderApplyHistory";
        public static final String indexIdmChargeOffApplyHistory = "indexIdmChargeOffApplyHistory";
    }
}
