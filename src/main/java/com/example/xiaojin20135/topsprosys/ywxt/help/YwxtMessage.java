/*
 * Wraps one message string, set at construction and replaceable through the setter; nothing checks
 * for null or empty values.
 */
package com.example.xiaojin20135.topsprosys.ywxt.help;

public class YwxtMessage {

    private String ywtxMessage;

    public YwxtMessage(String ywtxMessage) {
        this.ywtxMessage = ywtxMessage;
    }

    public String getYwtxMessage() {
        return ywtxMessage;
    }

    public void setYwtxMessage(String ywtxMessage) {
        this.ywtxMessage = ywtxMessage;
    }
}
