/*
 * Reacts to phone-state broadcasts. On ringing it looks up the calling number among stored users
 * and shows a popup for any match, and on answer or hang-up it removes that popup. When a call is
 * answered it also pauses an active recording, and after hang-up it resumes that recording only if
 * the pause was its own, tracked in a shared static flag.
 */
package com.example.xiaojin20135.topsprosys.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.addressBook.CboUserEntityDao;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;
import com.example.xiaojin20135.topsprosys.record.RecordNotification;
import com.example.xiaojin20135.topsprosys.util.WindowsUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.util.List;

public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneReceiver";
    /**
     * Static, so every receiver instance sees the same flag. It is set only when this receiver
     * pauses recording, which keeps a pause the user made from being resumed on hang-up.
     */
    private static boolean isAutoPause = false;
    private Context mcontext;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.mcontext=context;
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
//如果是来电
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
            // Without overlay permission the lookup is skipped entirely; a null number also skips
            // it.
            if (Settings.canDrawOverlays(mcontext)) {
                if (number != null) {
                    CboUserEntityDao cboUserEntityDao = MyApp.instance().getDaoSession().getCboUserEntityDao();
                    List<CboUserEntity> users = cboUserEntityDao.queryBuilder()
                            .where(CboUserEntityDao.Properties.Mobile.eq(number)).list();
                    if (users != null && users.size() != 0) {
                        //show popupwindow
                        WindowsUtils.showPopupWindow(mcontext, users);
                    }
                }
            }
            Log.e(TAG, "Its Ringing [" + number + "]");
        }
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
            //如果是挂断（或通话单方取消）
            WindowsUtils.hidePopupWindow();//移除悬浮窗
            //来电时自动暂停的录音，等电话挂断时自动resume
            if (isAutoPause && RecordManager.getInstance().getState() == RecordHelper.RecordState.PAUSE) {
                isAutoPause = false;
                RecordManager.getInstance().resume();
            }
        }
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
            //接通
            WindowsUtils.hidePopupWindow();
            //如果有电话进来直接暂停录音
            if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
                isAutoPause = true;
                RecordManager.getInstance().pause();
                // The notification is cancelled and then shown again with the pause state, so it
                // matches the recorder.
                RecordNotification.cancelNotification(mcontext);
                RecordNotification.showNotification(mcontext, RecordNotification.RecordState.pause.getValue());
            }

        }
    }
}
