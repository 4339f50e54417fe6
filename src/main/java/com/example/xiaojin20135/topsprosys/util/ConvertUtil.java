package com.example.xiaojin20135.topsprosys.util;

public class ConvertUtil {

    /** "" for null, otherwise toString(). */
    public static String convertToString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /** true for Boolean true and for "true"/"1"/"1.0" (Gson numbers), false otherwise. */
    public static boolean convertToBoolean(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        String s = obj.toString().trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s) || "1.0".equals(s);
    }
}
