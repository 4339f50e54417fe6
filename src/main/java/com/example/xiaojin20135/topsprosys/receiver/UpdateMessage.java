package com.example.xiaojin20135.topsprosys.receiver;

/**
 * 检查更新通知（EventBus消息）："1"表示需要检查更新
 */
public class UpdateMessage {
    private String update;

    public UpdateMessage(String update) {
        this.update = update;
    }

    public String getUpdate() {
        return update;
    }
}
