package com.example.xiaojin20135.topsprosys.mms.model;

/**
 * 审批详情中的内容信息（EventBus消息）
 */
public class ContentInfoModle {
    private String content;

    public ContentInfoModle(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
