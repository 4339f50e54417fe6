/*
 * Maps a type code to the CommonUtil helper that formats a map value as display text, so callers
 * pick a formatter by passing one of the int constants.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.help;

import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.Map;

public class TypeConstant {

    public static String KEY = "key";
    public static String TITLE = "title";

    public static int INT = 0;
    public static int STRING = 1;
    public static int DATE = 2;
    public static int DATEANDHHMM = 3;
    public static int DATETIME = 4;
    public static int MONEY = 5;
    public static int NUMBER = 6;

    /**
     * @param map
     * @param key
     * @param value_type 传入不同类型,返回不同类型的值
     * @return
     */
    public static String getValue(Map map, String key, int value_type) {
        // Starts as "", so a null map or a value_type matching none of the constants returns an
        // empty string.
        String value_ = "";
        if (null != map) {
            // Compared by value against the static fields; e.g. value_type 5 equals MONEY and goes
            // to CommonUtil.getMoney(map, key).
            if (value_type == INT) {
                value_ = CommonUtil.getIntStringValue(map, key);
            } else if (value_type == STRING) {
                value_ = CommonUtil.getTrimString(map, key);
            } else if (value_type == DATE) {
                value_ = CommonUtil.getDate(map, key);
            } else if (value_type == DATEANDHHMM) {
                value_ = CommonUtil.getDateAndHHmm(map, key);
            } else if (value_type == DATETIME) {
                value_ = CommonUtil.isDateAndTimeNull(map, key);
            } else if (value_type == MONEY) {
                value_ = CommonUtil.getMoney(map, key);
            } else if (value_type == NUMBER) {
                value_ = CommonUtil.getNumberValue(map, key);
            }
        }

        return value_;
    }

}
