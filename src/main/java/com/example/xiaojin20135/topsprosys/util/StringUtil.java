package com.example.xiaojin20135.topsprosys.util;

import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;

import java.util.Map;

public class StringUtil {

    /** true for null, "" and blank text. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** MD5 of the text as 32 lower-case hex characters. */
    public static String hex_md5(String str) {
        return Md5SecurityUtils.md5Java(str).toLowerCase();
    }

    /** The value under key as text; "" when the map or the value is null. */
    public static String getMapValue(Map map, String key) {
        if (map == null || map.get(key) == null) {
            return "";
        }
        return map.get(key).toString();
    }
}
