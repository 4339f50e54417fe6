/*
 * Holds one final string, created only through getInstance since the constructor is private.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

public class FileReadMessage {
    public static FileReadMessage getInstance(String message) {
        return new FileReadMessage(message);
    }
    private FileReadMessage(String message) {
        this.message = message;
    }
    public final String message;
}
