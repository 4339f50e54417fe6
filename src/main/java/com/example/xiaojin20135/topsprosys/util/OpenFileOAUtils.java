package com.example.xiaojin20135.topsprosys.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.files.OpenFiles;

/**
 * Opens a downloaded attachment: images, and documents while the X5 core is ready, in the app's own viewer
 * (FileDisplayActivity, with the watermark unless turned off); anything else with an outside app.
 */
public class OpenFileOAUtils {
    private static final String[] OTHER_APP = {".zip", ".rar", ".7z", ".mp4", ".mp3", ".avi", ".apk"};

    public static void openFile(Activity activity, String path) {
        openFile(activity, path, false, true);
    }

    public static void openFile(Activity activity, String path, boolean isLandscape) {
        openFile(activity, path, isLandscape, true);
    }

    /** isLandscape opens the viewer in landscape; showWaterMark lays the user code watermark over the file. */
    public static void openFile(Activity activity, String path, boolean isLandscape, boolean showWaterMark) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(activity, "文件路径无效！", Toast.LENGTH_SHORT).show();
            return;
        }
        String lower = path.toLowerCase();
        boolean image = lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
        boolean x5Ready = !"0".equals(activity.getSharedPreferences("x5", Context.MODE_PRIVATE).getString("isx5", "0"));
        boolean otherApp = false;
        for (String ext : OTHER_APP) {
            if (lower.endsWith(ext)) {
                otherApp = true;
                break;
            }
        }
        if (image || (x5Ready && !otherApp)) {
            FileDisplayActivity.show(activity, path, isLandscape, !showWaterMark);
        } else {
            OpenFiles.openFile(activity, path);
        }
    }
}
