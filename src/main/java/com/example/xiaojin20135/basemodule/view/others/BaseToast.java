/*
 * Shows a short toast, and does nothing when the context is null.
 */
package com.example.xiaojin20135.basemodule.view.others;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class BaseToast {
    public static void showNOrmalToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
