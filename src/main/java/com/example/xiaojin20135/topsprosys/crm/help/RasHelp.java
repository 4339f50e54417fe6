/*
 * Builds the menu entries for five receivable write-off modules, keeping only those the stored
 * role string allows. makeMenus clears the shared datas list and refills it through
 * moduleAuthentication, which tests each code for the pattern "#code#" in the saved roleModules
 * value. Each kept entry is a map holding the code, an icon from getImage, a title (the cached
 * name or else the string resource from getTitle) and a badge count. The count map passed by
 * makeMenus is always empty, so every count is 0. The URL constants are H5 page addresses built on
 * RetroUtil.H5app.
 */
package com.example.xiaojin20135.topsprosys.crm.help;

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

@SuppressWarnings("all")
public enum RasHelp {

    RAS_HELP;

    public static final String sourceType = "meetManage";

    /**
     * These addresses are joined once, when the enum class is initialised, from whatever
     * RetroUtil.H5app holds at that moment.
     */
    public static final String indexRASUNKNOWUrl = RetroUtil.H5app + "/ras/unknownReceipt/unknownRecList";

    public static final String indexRASARUrl = RetroUtil.H5app + "/ras/receivableWriteOff/list";
    public static final String indexRASARMAUUrl = RetroUtil.H5app + "/ras/receivableWriteOffOfElectric/list";

    public static final String indexRASARLISTUrl = RetroUtil.H5app + "/ras/receivableWriteOff/writeOffList";
    public static final String indexRASARLISTMAUUrl = RetroUtil.H5app + "/ras/receivableWriteOffOfElectric/writeOffList";



    /**
     * Because the enum has one instance, this list is shared process-wide. Each makeMenus call
     * clears and refills the same list object it returned earlier.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    List<Map<String, Object>> subDatas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int positionType, Context context) {
        datas.clear();
        Map<String, Integer> countMaps = new HashMap<>();// 类型及待办角标数量
        // Entries come out in the order of this code string, not in the order of the role string.
        moduleAuthentication("indexRASARMAU,indexRASAR,indexRASARLIST,indexRASARLISTMAU,indexRASUNKNOW", datas, countMaps, context);
        return datas;
    }

    /**
     * 模块权限判断
     *
     * @param codes
     * @param datas
     * @param countMaps
     */
    private void moduleAuthentication(String codes, List<Map<String, Object>> datas, Map<String, Integer> countMaps, Context context) {
        // getDefaultModules returns an empty string, so access comes only from the stored
        // roleModules value.
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");//权限数据
        String[] codeArray = codes.split(",");
        if (codes.length() > 0) {//拥有权限的模块才显示
            for (String code : codeArray) {
                // The surrounding '#' marks stop prefix matches. With roles "#indexRASARLIST#",
                // the check for indexRASAR looks for "#indexRASAR#" and fails, so only
                // indexRASARLIST is kept.
                if (roleModules.indexOf("#" + code + "#") > -1) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("code", code);
                    data.put("image", getImage(code));
                    String titleName = MyCache.getInstance().getString(code);

                    // An empty cached title means no override is set, so the title falls back to
                    // the string resource for the code.
                    if ("".equals(titleName)) {
                        data.put("title", context.getString(getTitle(code)));
                    } else {
                        data.put("title", titleName);
                    }

                    // The null checks keep the badge at 0 both when no map is given and when a
                    // code has no entry.
                    data.put("count", (countMaps == null || countMaps.get(code) == null) ? 0 : countMaps.get(code));
                    datas.add(data);
                }
            }
        }
        // The whole menu list is written to the log at error level on every call.
        Log.e("datas", datas.toString());
    }

    /**
     * 获取默认权限模块
     *
     * @return
     */
    private String getDefaultModules() {
        return "";
    }

    /**
     * 获取标题
     *
     * @param code
     * @return
     */
    private int getTitle(String code) {
        // Every code that makeMenus passes in has a case below, so the 0 fallback is not reached
        // on that path.
        int titleId = 0;
        switch (code) {
            case CodeName.indexRASARMAU:
                titleId = R.string.indexRASARMAU;
                break;
            case CodeName.indexRASAR:
                titleId = R.string.indexRASAR;
                break;
            case CodeName.indexRASARLIST:
                titleId = R.string.indexRASARLIST;
                break;
            case CodeName.indexRASUNKNOW:
                titleId = R.string.indexRASUNKNOW;
                break;
            case CodeName.indexRASARLISTMAU:
                titleId = R.string.indexRASARLISTMAU;
                break;
        }
        return titleId;
    }

    /**
     * 获取Icon
     *
     * @param code
     * @return
     */
    private int getImage(String code) {
        // indexRASARMAU and indexRASAR share one icon, and both LIST codes share the query icon.
        int icon = 0;
        switch (code) {
            case CodeName.indexRASARMAU:
                icon = R.mipmap.ras_mau_icon;
                break;
            case CodeName.indexRASAR:
                icon = R.mipmap.ras_mau_icon;
                break;
            case CodeName.indexRASARLIST://已核销
                icon = R.mipmap.ras_query;
                break;
            case CodeName.indexRASUNKNOW://待核销
                icon = R.mipmap.ras_unknow_icon;
                break;
            case CodeName.indexRASARLISTMAU:
                icon = R.mipmap.ras_query;
                break;
        }
        return icon;
    }

    /**
     * 操作每种类型标记
     */
    public class CodeName {
        public static final String indexRASARMAU = "indexRASARMAU";
        public static final String indexRASAR = "indexRASAR";
        public static final String indexRASARLIST = "indexRASARLIST";//已核销
        public static final String indexRASUNKNOW = "indexRASUNKNOW";//待核销
        public static final String indexRASARLISTMAU = "indexRASARLISTMAU";
    }

}
