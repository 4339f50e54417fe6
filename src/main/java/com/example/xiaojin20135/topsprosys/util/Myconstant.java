package com.example.xiaojin20135.topsprosys.util;

import android.os.Environment;

/**
 * Storage folders on external storage; each path ends with "/".
 */
public class Myconstant {
    public static final String mSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tops/";
    public static final String mPackagePath = mSDCardPath + "download/";
    public static final String recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/topsRecord/";
}
