/*
 * Carries a single final message string, built only by getInstance because the constructor is
 * private.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

public class ISshowMessage {
    public static ISshowMessage getInstance(String message) {
        return new ISshowMessage(message);
    }
    private ISshowMessage(String message) {
        this.message = message;
    }

    public final String message;
}
