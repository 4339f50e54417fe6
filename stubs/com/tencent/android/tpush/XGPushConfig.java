// Stand-in for Tencent XGPush/TPNS (push): no push service; the badge number is only kept here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static int badgeNum;

    public static void setHuaweiBadgeNum(Context context, int num) { badgeNum = num; }

    public static void resetHuaweiBadgeNum(Context context) { badgeNum = 0; }
}
