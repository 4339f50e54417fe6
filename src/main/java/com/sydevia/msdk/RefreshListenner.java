/*
 * Callbacks for a new watermark policy, a change of current user, or changed authorization status.
 */
package com.sydevia.msdk;

public interface RefreshListenner {
    void didRefreshWatermarkPolicy(String strWatermarkPolicy);	// 刷新水印策略
    void didCurUserChanged(String strUserName); 				// 	当前在线用户有变化
    void didRefreshAuthStatus();			// 授权状态发生变化
}
