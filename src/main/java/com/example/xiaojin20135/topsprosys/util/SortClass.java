/*
 * Used to sort lists of row maps, with the greater "updatetime" value first.
 */
package com.example.xiaojin20135.topsprosys.util;

import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders task-progress rows by "updatetime", newest first.
 */
public class SortClass implements Comparator<Map> {

    @Override
    public int compare(Map o1, Map o2) {
        // Comparing o2 against o1 reverses the natural order of the values that
        // CommonUtil.isDataNull returns.
        return CommonUtil.isDataNull(o2, "updatetime").compareTo(CommonUtil.isDataNull(o1, "updatetime"));
    }
}
