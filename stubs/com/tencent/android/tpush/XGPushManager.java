// Stand-in for Tencent XGPush/TPNS (push): registering gives this device a push token (its client id) at once; no push service.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }
}
