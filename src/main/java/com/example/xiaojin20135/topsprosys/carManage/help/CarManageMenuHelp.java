/*
 * Builds the car-management menu as a list of maps, one per module code that the stored role
 * string grants. makeMenus clears and refills a single list held by the enum singleton.
 * moduleAuthentication filters a fixed code list against the role string and resolves each entry's
 * title and badge count. All callers share that list, so a later makeMenus call changes what an
 * earlier caller holds.
 */
package com.example.xiaojin20135.topsprosys.carManage.help;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CarManageMenuHelp {
    MENU_HELP;

    /**
     * Shared menu result; each makeMenus call clears and rebuilds this same instance instead of
     * creating a new list.
     */
    List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> subDatas = new ArrayList<Map<String, Object>>();

    public List<Map<String, Object>> makeMenus(int iClickType, Context context) {
        datas.clear();
        // Passed empty, so every entry built from makeMenus gets count 0.
        Map<String, Integer> dMap = new HashMap<String, Integer>();

        //车辆管理模块菜单
        moduleAuthentication(CodeName.YWCarExitRecord + "," +
                CodeName.YWCarCardChargingApply + "," +
                CodeName.YWCarMaintenanceApply + "," +
                CodeName.YWCarRepairmentApply + "," +
                CodeName.YWCarAccidentRecord + "," +
                CodeName.YWCarTransferApply + "," +
                CodeName.YW_CAR_CASH_REFUELING_APPLY, datas, dMap, context);

        return datas;

    }

    private void moduleAuthentication(String codeName, List<Map<String, Object>> lstData, Map<String, Integer> dMap, Context context) {
        int title, count;
        Map<String, Object> data;

        // Codes match as the substring "#code#", so roleModules must wrap each granted code in
        // '#'. For example, "#YWCarExitRecord##YWCarTransferApply#" yields two entries, ordered by
        // their position in codeName, not in roleModules.
        String modules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] codeNames = codeName.split(",");

        if (codeName.length() > 0) {
            for (String code :
                    codeNames) {
                if (modules.indexOf("#" + code + "#") > -1) {
                    data = new HashMap<String, Object>();
                    data.put("code", code);
                    String value = MyCache.getInstance().getString(code);
                    // A non-empty cached string overrides the resource title for that code.
                    if ("".equals(value)) {
                        title = getTitle(code);
                        data.put("title", context.getString(title));
                    } else {
                        data.put("title", value);
                    }
                    count = 0;
                    // A missing or null count for the code defaults to 0.
                    if (dMap != null && dMap.get(code) != null) {
                        count = dMap.get(code).intValue();
                    }
                    data.put("count", count);
                    lstData.add(data);
                }
            }
        }
        Log.e("datas", lstData.toString());
    }

    /**
     * 根据Code来获取标题
     *
     * @param code
     * @return
     */
    private int getTitle(String code) {
        // Only the default branch exists, so every code resolves to app_name.
        int title = 0;
        switch (code) {
            default:
                title = R.string.app_name;
                break;

        }
        return title;
    }

    /**
     * 获取默认菜单
     *
     * @return
     */
    private String getDefaultModules() {
        // Empty, so the granted set comes entirely from the stored roleModules value.
        String modules = "";
        return modules;
    }

    public class CodeName {

        public static final String YWCarInfo = "YWCarInfo";
        public static final String YWCarExitRecord = "YWCarExitRecord";//申请出车记录单

        public static final String YWCarAccidentRecord = "YWCarAccidentRecord";//申请事故处理

        public static final String YWCarCardChargingApply = "YWCarCardChargingApply";//油卡充值

        public static final String YWCarMaintenanceApply = "YWCarMaintenanceApply";//申请保养

        public static final String YWCarRepairmentApply = "YWCarRepairmentApply";//申请维修
        public static final String YWCarTransferApply = "YWCarTransferApply";//申请转移

        /**
         * The constant's name differs from its value; roleModules must contain the value.
         */
        public static final String YW_CAR_CASH_REFUELING_APPLY = "YWCarCashRefuelingApply";//现金加油

    }
}
