package com.example.xiaojin20135.topsprosys.util;

/**
 * Detects fast repeat clicks: a click within interval ms of the last accepted one counts as a repeat.
 */
public class ButtonUtils {
    private static long lastClickTime = 0;
    private static int lastViewId = -1;

    /** Any click within interval ms of the last accepted click is a repeat. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        return isFastDoubleClick(-1, interval);
    }

    /** A click on the same view within interval ms of its last accepted click is a repeat; another view is never one. */
    public static synchronized boolean isFastDoubleClick(int viewId, long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastViewId == viewId && lastClickTime > 0 && timeD >= 0 && timeD < interval) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }
}
