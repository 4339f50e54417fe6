/*
 * Receives numbered messages from a Communication channel and turns them into SDK listener
 * callbacks, Android broadcasts or replies. onRecvListener switches on the function codes in
 * MSDKNCommProto: status, login and logout messages are parsed from JSON and passed to MSDK's
 * login and refresh listeners, while GET_ requests are answered by sending packed JSON back on the
 * same channel. SetContext must be called before broadcasts or device queries work. Initialize
 * snapshots MSDK's status so that only later changes raise a status-changed event.
 * mNoticedAuthPolicy limits the automatic login prompt to one per cycle.
 */
package com.sydevia.msdk.comm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;

import com.sydevia.communication.Communication;
import com.sydevia.communication.RecvCallback;
import com.sydevia.msdk.MSDK;
import com.sydevia.msdk.common.Info;

import java.util.HashMap;

public class MSDKNComm implements RecvCallback {
    private Context mContext;
    /**
     * -1 means no snapshot is held; Initialize copies MSDK.GetStatus() and Finalize resets to -1,
     * so the next AUTH_STATUS_CHANGED fires for any status other than -1.
     */
    private int mStatus = -1;
    /**
     * Set once the automatic login check has asked the listener or started a login, blocking
     * further prompts until resetCheckNotice or a LOGIN_POLICY message that no longer needs login
     * clears it.
     */
    private boolean mNoticedAuthPolicy = false;

    /**
     * A null context is logged and ignored, keeping any context set earlier.
     */
    public void SetContext(Context context) {
        if (context == null) {
            Log.e("MSDK", "MSDKNComm SetContext error : context is null");
            return;
        }
        mContext = context;
    }

    public void Initialize() {
        mStatus = MSDK.GetStatus();
    }

    public void Finalize() {
        mStatus = -1;
    }

    @Override
    public void onRecvListener(Communication communication, int function, String data) {
        switch (function) {
            case MSDKNCommProto.APPLY_STATUS: {
                // AnalyzeStatusResult yields 0 for unparsable data, so the extra is true only when
                // Result equals 1; e.g. {"Result":2} broadcasts false.
                sendBroadcast("MSDKSubmitApplyNotitification", "MSDKSubmitApplyResult", MSDKNCommProto.AnalyzeStatusResult(data, MSDKNCommProto.KEY_RESULT) == 1);
                break;
            }
            case MSDKNCommProto.REFRESH_STATUS: {
                sendBroadcast("MSDKRefreshNotification", "MSDKResult", MSDKNCommProto.AnalyzeStatusResult(data, MSDKNCommProto.KEY_RESULT) == 1);

                if (MSDK.IsUserLogined() && MSDK.GetRefreshListener() != null)
                    MSDK.GetRefreshListener().didCurUserChanged(MSDK.GetUserDisplayName());

                // 继续检查认证状态是否变化
            }
            // REFRESH_STATUS has no break and falls into this case, so every refresh also compares
            // the current status with the stored snapshot.
            case MSDKNCommProto.AUTH_STATUS_CHANGED: {
                int status = MSDK.GetStatus();
                // Only a change fires the broadcast and didRefreshAuthStatus; e.g. stored 1 and
                // now 2 fires once and stores 2, and a repeated 2 fires nothing.
                if (mStatus != status) {
                    mStatus = status;

                    sendBroadcast("MSDKStatusChangedNotification");

                    if (MSDK.GetRefreshListener() != null)
                        MSDK.GetRefreshListener().didRefreshAuthStatus();
                }
                break;
            }
            case MSDKNCommProto.LOGIN_RESULT: {
                HashMap<String, Object> result = MSDKNCommProto.AnalyzeResult(data);
                // Unparsable data is dropped without notifying any listener.
                if (result == null)
                    break;

                // Result is read as a string and converted; 0 means success, and any other value
                // is passed to didUserLoginFailed as the error code.
                int r = Integer.valueOf((String) result.get(MSDKNCommProto.KEY_RESULT));
                String username = (String) result.get(MSDKNCommProto.KEY_USER_NAME);
                if (r == 0) {
                    if (MSDK.GetLoginListener() != null) {
                        MSDK.GetLoginListener().didUserLoginSuccess(username);
                    }

                    if (MSDK.GetRefreshListener() != null)
                        MSDK.GetRefreshListener().didCurUserChanged(MSDK.GetUserDisplayName());
                } else {
                    if (MSDK.GetLoginListener() != null)
                        MSDK.GetLoginListener().didUserLoginFailed(username, r);
                }

                break;
            }
            case MSDKNCommProto.GET_DEVICE_INFO: {
                Info info = Info.getInfo(mContext);
                // The reply reuses the request's function code; Info.getInfo also builds the
                // cached device ID file list that PackDeviceInfo sends.
                communication.Send(function, MSDKNCommProto.PackDeviceInfo(info));
                break;
            }
            case MSDKNCommProto.GET_WIFI_STATUS: {
                // Wi-Fi state goes out as 1 or 0 in a Status field.
                communication.Send(function, MSDKNCommProto.PackBoolValue(Info.isWifiEnable(mContext) ? 1 : 0));
                break;
            }
            case MSDKNCommProto.GET_SCREEN_SIZE: {
                Rect r = Info.getWindowRect(mContext);
                // Width and height are the full physical display in pixels.
                communication.Send(function, MSDKNCommProto.PackScreenSize(r.width(), r.height()));
                break;
            }

            case MSDKNCommProto.GET_FREE_MEMORY_SIZE: {
                communication.Send(function, MSDKNCommProto.PackFreeMemorySize(Info.getFreeMemorySize()));
                break;
            }

            case MSDKNCommProto.PROTOCOL_WATERMARK: {
                // The raw message text is stored and forwarded unchanged as the watermark policy.
                MSDK.SetWatermarkPolicy(data);
                if (MSDK.GetRefreshListener() != null)
                    MSDK.GetRefreshListener().didRefreshWatermarkPolicy(data);

                break;
            }

            case MSDKNCommProto.MOBILE_INFO_CHANGED: {
                String userName;

                // A logged-in user's display name is reported; otherwise the last applied name is
                // reported.
                if (MSDK.IsUserLogined())
                    userName = MSDK.GetUserDisplayName();
                else
                    userName = MSDK.GetLastApplyName();

                if (MSDK.GetRefreshListener() != null)
                    MSDK.GetRefreshListener().didCurUserChanged(userName);

                // This refresh broadcast always carries true, unlike REFRESH_STATUS, which
                // reflects the parsed result.
                sendBroadcast("MSDKRefreshNotification", "MSDKResult", true);

                break;
            }

            case MSDKNCommProto.LOGOUT: {
                HashMap<String, Object> result = MSDKNCommProto.AnalyzeResult(data);
                // Username stays empty when data does not parse, and the login listener still gets
                // the logout event.
                String username = "";
                if (result != null) {
                    username = (String) result.get(MSDKNCommProto.KEY_USER_NAME);
                }

                // After logout the refresh listener receives the last applied name rather than a
                // display name.
                if (MSDK.GetRefreshListener() != null)
                    MSDK.GetRefreshListener().didCurUserChanged(MSDK.GetLastApplyName());

                if (MSDK.GetLoginListener() != null)
                    MSDK.GetLoginListener().didUserLogouted(username);
                break;
            }

            case MSDKNCommProto.LOGIN_POLICY: {
                // The login listener learns whether login is now required.
                if (MSDK.GetLoginListener() != null) {
                    MSDK.GetLoginListener().loginPolicyChanged(MSDK.NeedUserLogin());
                }

                // Dropping the login requirement clears the once-only flag so a later policy that
                // needs login can prompt again; requiring login runs the automatic check at once.
                if (!MSDK.NeedUserLogin()) {
                    mNoticedAuthPolicy = false;
                } else
                    checkNotice();
                break;
            }
        }
    }

    /// 发送广播
    ///
    /// 需要SetContext
    public void sendBroadcast(String broadcastName) {
        // Without a context the broadcast is silently skipped; the Intent action is the broadcast
        // name.
        if (mContext == null)
            return;

        Intent it = new Intent(broadcastName);
        mContext.sendBroadcast(it);
    }

    /// 发送广播
    ///
    /// 需要SetContext
    public void sendBroadcast(String broadcastName, String key, boolean obj) {
        // The boolean is added as an extra under the given key; the no-context rule is the same as
        // in the single-argument form.
        if (mContext == null)
            return;

        Intent it = new Intent(broadcastName);
        it.putExtra(key, obj);
        mContext.sendBroadcast(it);

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  自动通知部分
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void checkNotice() {
        checkNoticeAuthPolicy();
    }

    ///重新监测
    public void resetCheckNotice() {
        synchronized (this) {
            // Holds the same monitor as checkNoticeAuthPolicy, so a reset cannot interleave with a
            // check in progress.
            mNoticedAuthPolicy = false;
        }
    }

    /// 检查认证策略
    ///
    ///评估是否需要通知用户登录
    protected void checkNoticeAuthPolicy() {
        synchronized (this) {
            // Each guard returns early: login not required, already noticed, status other than 2,
            // or a user already logged in.
            if (!MSDK.NeedUserLogin())
                return;

            if (mNoticedAuthPolicy)
                return;

            if (MSDK.GetStatus() != 2)
                return;

            if (MSDK.IsUserLogined())
                return;

            if (MSDK.GetLoginListener() != null) {
                // The flag is set before asking the listener, so a refusal from shouldLoginUser
                // also blocks further prompts until a reset.
                mNoticedAuthPolicy = true;

                boolean r = MSDK.GetLoginListener().shouldLoginUser();
                if (!r)
                    return;
            }

            // With no listener, missing user info leaves the flag clear, so the next check
            // retries; with a listener the flag is already set.
            String username = MSDK.GetUserInfo();
            if (username == null || username.isEmpty())
                return;

            // UserLoginEx receives the value of GetUserInfo, fetched again here.
            mNoticedAuthPolicy = true;
            MSDK.UserLoginEx(MSDK.GetUserInfo());
        }

    }
}
