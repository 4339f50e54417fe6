package com.example.xiaojin20135.basemodule.util;

import java.util.ArrayList;

/**
 * Small list helpers.
 */
public enum MethodsUtils {
    METHODS_UTILS;

    /** Appends path to list (an empty path is skipped) and returns the list. */
    public ArrayList<String> addNewItem(ArrayList<String> list, String path) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (path != null && !path.equals("")) {
            list.add(path);
        }
        return list;
    }
}
