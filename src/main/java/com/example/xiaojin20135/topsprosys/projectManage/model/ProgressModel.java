package com.example.xiaojin20135.topsprosys.projectManage.model;

/**
 * 项目任务进度及说明（EventBus消息）
 */
public class ProgressModel {
    private String progress;
    private String info;

    public ProgressModel(String progress, String info) {
        this.progress = progress;
        this.info = info;
    }

    public String getProgress() {
        return progress;
    }

    public String getInfo() {
        return info;
    }
}
