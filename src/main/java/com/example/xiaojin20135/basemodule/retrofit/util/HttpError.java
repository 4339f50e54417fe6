/*
 * Maps a failure to a fixed Chinese message by exception type, checked in the order timeout,
 * connection, JSON parse, with a generic fallback. An HTTP status gets a server-error text that
 * carries the code.
 */
package com.example.xiaojin20135.basemodule.retrofit.util;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a request failure into text for the user.
 */
public class HttpError {

    public static String getErrorMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败";
    }

    /**
     * For example, 500 gives 服务器错误(500).
     */
    public static String getErrorMessage(int httpCode) {
        return "服务器错误(" + httpCode + ")";
    }
}
