/*
 * Wraps one final message string; instances come only from getInstance, as the constructor is
 * private.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

public class MessageWrap {

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }

    public final String message;
}
