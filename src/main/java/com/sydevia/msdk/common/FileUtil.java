/*
 * Picks the directory where device ID files live and deletes directory trees. sShareDeviceID
 * chooses between a common and a private subfolder here, and in Info it decides whether an
 * external shared ID file is used. Info caches its paths on first use, so the flag should be set
 * before then.
 */
package com.sydevia.msdk.common;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static boolean sShareDeviceID = false;

    public static File getBaseDir(Context context) {
        File baseDir = null;

        // getDir returns the app's private MSDK directory and creates it; if it returns null, the
        // branch below falls back to the files directory.
        baseDir = context.getDir("MSDK", Context.MODE_PRIVATE);
        if (baseDir != null) {
            if (sShareDeviceID)
                baseDir = new File(baseDir, "common");
            else
                baseDir = new File(baseDir, "common_private");
        } else {
            if (sShareDeviceID)
                baseDir = new File(context.getFilesDir(), "common");
            else
                baseDir = new File(context.getFilesDir(), "common_private");
        }

        // mkdir creates only the last level and its result is ignored, so the returned path may
        // not exist if its parent is missing.
        if (!baseDir.exists())
            baseDir.mkdir();

        return baseDir;
    }

    public static boolean deleteDir(File file) {
        // Returns false for null or absent files. Children are removed depth-first; if one fails,
        // ret is false, the early return is skipped, and the final delete then runs on a non-empty
        // directory and returns false.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                String[] subfiles = file.list();
                boolean ret = true;
                if (subfiles != null)
                    for (String subfile : subfiles) {
                        if (!deleteDir(new File(file, subfile))) {
                            ret = false;
                        }
                    }
                if (ret)
                    return file.delete();
            }
            return file.delete();
        }
        return false;
    }
}
