/*
 * Static helpers over one private SharedPreferences file: typed writes through save or put*,
 * tolerant typed reads through get, and a reset that keeps the sign-in entries. Every method uses
 * the static sp, so any call made before init throws a NullPointerException. Writes go through
 * apply, which updates memory at once and writes to disk later.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app's main SharedPreferences store. init(Context) must run first (MyApp.onCreate).
 */
public class SpUtils {
    private static final String FILE_NAME = "topsprosys";
    /** Kept by clearAllExcludeUserInfo: the login, token and user entries. */
    private static final List<String> USER_KEYS = Arrays.asList("loginName", "password", "Authorization", "SRM_TOKEN",
            "TokenExpireTime", "autoLogin", "autoLoginActiveAccount", "fromLogin", "roleModules", "saveToekn",
            TopConstantUtil.CODE, TopConstantUtil.NAME, TopConstantUtil.MOBILE, TopConstantUtil.EMAIL, TopConstantUtil.GENDER,
            TopConstantUtil.STAFFLEVEL, TopConstantUtil.DISPDEPTID, TopConstantUtil.DISPWORKDEPTID, TopConstantUtil.DISPWORKDEPTCODE);
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // The value's runtime type selects the typed put. Any other object is stored as its
        // toString text, and a null value is stored as a null string, which removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Reads the value stored under key with the type of defValue; defValue when absent or of another type. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        // Reading through getAll() keeps the stored type, so a type mismatch is handled here
        // instead of raising the ClassCastException that the typed getters throw.
        Object value = sp.getAll().get(key);
        if (value == null) {
            return defValue;
        }
        // With a null default, the stored value is returned whatever its type.
        if (defValue == null || defValue.getClass().isInstance(value)) {
            return (T) value;
        }
        // A String default turns a stored number or boolean into text, so a stored int 5 reads as
        // "5". Any other mismatch returns the default, so getInt on a stored "5" returns defValue.
        if (defValue instanceof String) {
            return (T) value.toString();
        }
        return defValue;
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public static boolean contains(String key) {
        return sp.contains(key);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public static void clearAllExcludeUserInfo() {
        SharedPreferences.Editor editor = sp.edit();
        // All removals go into one editor and are applied together in a single write.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (!USER_KEYS.contains(entry.getKey())) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
