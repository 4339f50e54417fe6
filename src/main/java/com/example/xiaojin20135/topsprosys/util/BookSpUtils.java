/*
 * Every static call goes through sp, which stays null until init, so a call before init throws a
 * NullPointerException; get and getString behave the same.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Second SharedPreferences store (meeting token, address book and dialog flags). init(Context) must run first.
 */
public class BookSpUtils {
    private static final String FILE_NAME = "book";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Keeps the application context, so the static field holds no activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        sp.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
