package com.example.xiaojin20135.topsprosys.util;

import java.io.File;

public class DeleteFileUtil {

    /** Deletes the directory and everything in it; false if it is not a directory or something could not be deleted. */
    public static boolean deleteDirectory(String dir) {
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    flag = file.delete();
                } else {
                    flag = deleteDirectory(file.getAbsolutePath());
                }
                if (!flag) {
                    break;
                }
            }
        }
        return flag && dirFile.delete();
    }
}
