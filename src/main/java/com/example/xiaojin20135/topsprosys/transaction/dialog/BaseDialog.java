/*
 * Common base for queued dialogs. Each dialog carries an integer level that DialogManager uses to
 * order and deduplicate dialogs. Back press and outside touches cannot cancel it. It is shown only
 * while its Activity is alive, and any failure during show is reported to Bugly instead of thrown.
 */
package com.example.xiaojin20135.topsprosys.transaction.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseDialog extends Dialog {

    public static class DialogLevel {

        /**
         * 升级
         */
        public static final int UPDATE_LEVEL = 1000;
        public static final int IMPORTANT_ANNOUNCEMENT_LEVEL = 3000;
        public static final int AGREEMENT_LEVEL = 4000;
    }

    private Context context;

    /**
     * DialogManager reads this directly, and two dialogs with the same level are never queued
     * together.
     */
    public int level;

    /**
     * DialogManager.onAppQuit calls this hook; it does nothing here and subclasses override it to
     * release their resources.
     */
    public void onAppQuit() {
    }

    public BaseDialog(Context context, int level) {
        super(context);
        this.level = level;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // The stored context must be an Activity, since any other type makes the cast throw into
        // the catch below. A finishing or destroyed Activity skips showing without any feedback.
        try {
            Activity activity = null;
            if (context != null) {
                activity = (Activity) context;
            }

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            Window dialogWindow = this.getWindow();
            if (dialogWindow == null) return;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);


            super.show();
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("BaseDialog弹框出现异常：" + new Gson().toJson(e)));
        }
    }
}
