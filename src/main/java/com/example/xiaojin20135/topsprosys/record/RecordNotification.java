package com.example.xiaojin20135.topsprosys.record;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.xiaojin20135.topsprosys.R;

/**
 * 会议录音状态通知（暂停、存储空间不足），点击回到应用
 */
public class RecordNotification {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "meetRecord";
    private static final String CHANNEL_ID_SILENT = "meetRecordSilent";

    public enum RecordState {
        pause("会议录音已暂停，点击返回继续录音");

        private final String value;

        RecordState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static void showNotification(Context context, String text) {
        showNotification(context, text, false);
    }

    /**
     * @param isWarn 为true时带提示音和振动
     */
    public static void showNotification(Context context, String text, boolean isWarn) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(isWarn
                    ? new NotificationChannel(CHANNEL_ID, "会议录音", NotificationManager.IMPORTANCE_HIGH)
                    : new NotificationChannel(CHANNEL_ID_SILENT, "会议录音（静音）", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, isWarn ? CHANNEL_ID : CHANNEL_ID_SILENT)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("会议录音")
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (isWarn) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
