package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;

public class DensityUtil {

    /** px to dp, rounded to the nearest dp. */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
