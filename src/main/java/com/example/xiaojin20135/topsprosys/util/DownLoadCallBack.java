/*
 * Single-method callback told when a download finishes, receiving the file as a String.
 */
package com.example.xiaojin20135.topsprosys.util;

public interface DownLoadCallBack {
    void downLoadFinish(String file);
}
