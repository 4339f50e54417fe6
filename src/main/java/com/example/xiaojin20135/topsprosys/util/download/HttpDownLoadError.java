/*
 * Picks user-facing text by exception type, then hands it to RetroUtil.getErrorMessage as the
 * fallback message, so that call decides the final text.
 */
package com.example.xiaojin20135.topsprosys.util.download;

import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * User text for a failed download.
 */
public class HttpDownLoadError {

    public static String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return "下载失败";
        }
        String message;
        // The checks do not overlap: SocketTimeoutException, ConnectException and
        // UnknownHostException are not subclasses of one another. Any other type, such as a plain
        // IOException, gets the generic text.
        if (throwable instanceof SocketTimeoutException) {
            message = "下载超时，请检查网络";
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (throwable instanceof FileNotFoundException) {
            message = "文件保存失败";
        } else {
            message = "下载失败";
        }
        // This line is reached only with a non-null throwable, because null returns early above.
        return RetroUtil.getErrorMessage(throwable, message);
    }
}
