/*
 * Carries a single string flag, isExit, set at construction and read or replaced through its
 * accessors.
 */
package com.example.xiaojin20135.topsprosys.activity.help;

public class CloseMessage {
    private String isExit;

    public CloseMessage(String isExit) {
        this.isExit = isExit;
    }

    public String getIsExit() {
        return isExit;
    }

    public void setIsExit(String isExit) {
        this.isExit = isExit;
    }
}
