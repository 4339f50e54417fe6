/*
 * Immutable pair of screen coordinates, set once by the constructor and then only readable.
 */
package com.example.xiaojin20135.topsprosys.activity.help;

/**
 * 等级弹框关闭按钮在屏幕上的位置
 */
public class LocationMessage {
    private int x;
    private int y;

    public LocationMessage(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
