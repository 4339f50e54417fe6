// Stand-in for Tencent XGPush/TPNS (push): no push service; the badge number is only kept here, and the device's token made once.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static int badgeNum;
    private static String token;

    public static void setHuaweiBadgeNum(Context context, int num) { badgeNum = num; }

    public static void resetHuaweiBadgeNum(Context context) { badgeNum = 0; }

    public static synchronized String getToken(Context context) {
        if (token == null) token = java.util.UUID.randomUUID().toString().replace("-", "");
        return token;
    }
}
