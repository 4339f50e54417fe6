package com.example.xiaojin20135.topsprosys.record.model;

/**
 * 本地录音库变化后发出，列表据此重新加载（EventBus消息）
 */
public class DbUpdateEvent {
    private String state;

    public DbUpdateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
