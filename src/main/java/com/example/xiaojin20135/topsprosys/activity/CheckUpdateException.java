/*
 * Checked exception that carries only a message, with no cause.
 */
package com.example.xiaojin20135.topsprosys.activity;

/**
 * 检查更新失败时上报的异常
 */
public class CheckUpdateException extends Exception {
    public CheckUpdateException(String message) {
        super(message);
    }
}
