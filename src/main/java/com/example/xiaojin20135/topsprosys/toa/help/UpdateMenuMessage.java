/*
 * Immutable holder of one message string; getInstance builds a new object on every call.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

/**
 * 更新工作审批menu的提示
 */

public class UpdateMenuMessage {
    public final String message;

    public static UpdateMenuMessage getInstance(String message) {
        return new UpdateMenuMessage(message);
    }

    private UpdateMenuMessage(String message) {
        this.message = message;
    }
}
