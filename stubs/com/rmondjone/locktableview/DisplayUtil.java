// Replacement for LockTableView (RmondJone): written from this app's callers; screen values the app fills in.
package com.rmondjone.locktableview;

import android.content.Context;

public class DisplayUtil {
    public static float density, screenWidthDip, screenHightDip;
    public static int densityDPI, screenWidthPx, screenhightPx;

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
