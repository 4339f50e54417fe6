/*
 * Builds the restaurant module's menu entries from three fixed module codes and keeps only the
 * codes the current role may use. makeMenus clears the list and calls moduleAuthentication. That
 * method tests each code against the role string stored under "roleModules" and adds a map holding
 * the code, icon, title and count. The enum has a single constant, so datas is one list shared by
 * every caller, and each makeMenus call empties and refills that same list object.
 */
package com.example.xiaojin20135.topsprosys.restaurant.help;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum RestaurantMenuHelp {
    MENU_HELP;
    /**
     * Module codes. A code only gets an entry when it appears wrapped in '#' inside the role
     * string.
     */
    public class CodeName {
        public final static String indexFoodManage = "indexFood";
        public final static String indexMenuManage = "indexMenu";
        public final static String indexStaffRestaurant = "indexDiningCalendar";
    }

    List<Map<String, Object>> datas = new ArrayList<>();
    List<Map<String, Object>> subDatas = new ArrayList<>();

    public List<Map<String, Object>> makeMenus(int count, Context context) {
        datas.clear();
        // The size map is created empty, so every entry built from it gets a count of 0.
        Map<String, Integer> size = new HashMap<>();
        moduleAuthentication(CodeName.indexFoodManage + "," + CodeName.indexMenuManage + "," + CodeName.indexStaffRestaurant, datas, size, context);
        return datas;
    }

    /**
     * 权限认证；
     *
     * @param modules 当前模块用逗号分隔；如：a,b
     */
    private void moduleAuthentication(String modules, List<Map<String, Object>> datas, Map<String, Integer> size, Context context) {
        // The role string is the stored value with getDefaultModules() in front. Codes are matched
        // as "#code#" so a code cannot match inside a longer one: "indexMenu" is found in
        // "#indexFood#indexMenu#" but not in "#indexMenuX#".
        String roleModules = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] strs = modules.split(",");

        // An empty modules string adds nothing.
        if (modules.length() > 0) {
            for (String s : strs) {
                //模块在角色模块中
                if (roleModules.indexOf("#" + s + "#") > -1) {
                    Map<String, Object> merMap = new HashMap<>();
                    merMap.put("code", s);
                    merMap.put("image", getImage(s));
                    // A non-empty cached title overrides the string resource chosen by getTitle.
                    String str = MyCache.getInstance().getString(s);
                    if ("".equals(str)) {
                        merMap.put("title", context.getString(getTitle(s)));
                    } else {
                        merMap.put("title", str);
                    }
                    // Falls back to 0 when there is no size map or it has no count for this code.
                    merMap.put("count", size != null && size.get(s) != null ? size.get(s) : 0);
                    datas.add(merMap);
                }
            }
        }

        Log.e("datas", datas.toString());
    }

    /**
     * Returns 0 for any code other than the three known ones, and getTitle follows the same rule;
     * only the three known codes are passed in by makeMenus.
     */
    private int getImage(String s){
        int result = 0;
        switch (s){
            case CodeName.indexFoodManage:
                result = R.mipmap.restaurant_food_manager;
                break;
            case CodeName.indexMenuManage:
                result = R.mipmap.restaurant_menu_manager;
                break;
            case CodeName.indexStaffRestaurant:
                result = R.mipmap.restaurant;
                break;
        }
        return result;
    }

    private int getTitle(String s){
        int result= 0;
        switch (s){
            case CodeName.indexFoodManage:
                result = R.string.indexFoodManage;
                break;
            case CodeName.indexMenuManage:
                result = R.string.indexMenuManage;
                break;
            case CodeName.indexStaffRestaurant:
                result = R.string.indexStaffRestaurant;
                break;
        }
        return result;
    }

    private String getDefaultModules() {
        String modules = "";
        return modules;
    }

}
