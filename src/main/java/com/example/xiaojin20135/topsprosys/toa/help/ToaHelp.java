/*
 * Static helpers, held in a one-constant enum, that filter spinner rows, test map values and test
 * EditText contents; none of them keeps state.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

import android.text.TextUtils;
import android.widget.EditText;

import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.ArrayList;
import java.util.Map;

public enum ToaHelp {
    COMMON_UTIL;

    /**
     * Returns a new list of rows in input order without modifying the input. When product is true
     * it keeps rows whose code contains toaParkCarProduct or whose location is product. Otherwise
     * it keeps rows with toaParkCarLiving or live.
     */
    public static ArrayList<Map<String, String>> getSpinnerList(ArrayList<Map<String, String>> list, Boolean product) {
        ArrayList<Map<String, String>> newList = new ArrayList<>();
        if (product) {
            for (Map<String, String> map : list) {
                if (CommonUtil.isDataNull(map, "code").contains("toaParkCarProduct") || CommonUtil.isDataNull(map, "location").equals("product")) {
                    newList.add(map);
                }
            }
        } else {
            for (Map<String, String> map : list) {
                if (CommonUtil.isDataNull(map, "code").contains("toaParkCarLiving") || CommonUtil.isDataNull(map, "location").equals("live")) {
                    newList.add(map);
                }
            }
        }

        return newList;
    }

    /**
     * Returns true only for a non-null map whose key maps to a non-null value with a non-empty
     * toString.
     */
    public static Boolean isExist(Map map, String data) {
        if (map != null && map.containsKey(data) && map.get(data) != null && !TextUtils.isEmpty(map.get(data).toString())) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isEmpty(EditText edit) {
        if (edit.getText().toString().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
