package com.example.xiaojin20135.topsprosys.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of the signed-in user's data and the menu titles by code. put() also writes through to SpUtils
 * (SysLogin reads "loginName"/"password" back from there); putStatus() keeps an upload state in memory only.
 */
public class MyCache {
    private static MyCache instance;
    private final Map<String, String> cache = new HashMap<>();

    private MyCache() {
    }

    public static synchronized MyCache getInstance() {
        if (instance == null) {
            instance = new MyCache();
        }
        return instance;
    }

    public void put(String key, String value) {
        cache.put(key, value);
        SpUtils.putString(key, value);
    }

    public void putStatus(String key, String value) {
        cache.put(key, value);
    }

    /** null when nothing is stored under key. */
    public Object get(String key) {
        String value = getString(key);
        return "".equals(value) ? null : value;
    }

    /** Never null: "" when nothing is stored under key. */
    public String getString(String key) {
        String value = cache.get(key);
        if (value == null) {
            value = SpUtils.getString(key, "");
            if (value == null || value.isEmpty()) {
                return "";
            }
            cache.put(key, value);
        }
        return value;
    }
}
