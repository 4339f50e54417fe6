/*
 * Builds a non-cancelable list dialog over the given activity and forwards each choice to one
 * method of a caller-supplied callback. cancel closes the dialog only after show has created it,
 * and it does not call onCancel, which only the 取消 button triggers.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.example.xiaojin20135.topsprosys.R;

/**
 * 设备未绑定时的选择框：查看绑定流程、获取验证码激活、已有验证码激活
 */
public class UUIDPickerDialog {
    private Activity activity;
    private AlertDialog dialog;

    public UUIDPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final UUIDPickerCallBack callBack) {
        String[] items = {"查看设备绑定流程", "获取验证码激活设备", "已有验证码激活设备"};
        // Back and outside taps cannot dismiss it, so the user must pick an item or press 取消.
        dialog = new AlertDialog.Builder(activity, R.style.BDAlertDialog)
                .setTitle("当前设备未绑定")
                .setCancelable(false)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Positions follow the items array: 0 opens the process guide, 1 requests
                        // a code, and any other index (2) uses an existing code.
                        if (which == 0) {
                            callBack.onProcessClick();
                        } else if (which == 1) {
                            callBack.onNoCodeClick();
                        } else {
                            callBack.onCodeClick();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Each tap on the dialog reaches exactly one of these methods.
     */
    public interface UUIDPickerCallBack {
        void onProcessClick();

        void onNoCodeClick();

        void onCodeClick();

        void onCancel();
    }
}
