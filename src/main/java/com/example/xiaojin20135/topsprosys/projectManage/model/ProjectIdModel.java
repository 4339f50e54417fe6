package com.example.xiaojin20135.topsprosys.projectManage.model;

/**
 * 审批详情中的项目id（EventBus消息）
 */
public class ProjectIdModel {
    private String id;

    public ProjectIdModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
