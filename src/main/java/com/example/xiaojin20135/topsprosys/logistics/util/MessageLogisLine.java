package com.example.xiaojin20135.topsprosys.logistics.util;

import java.util.List;
import java.util.Map;

/**
 * 审批详情是否带明细行及明细行取值（EventBus粘性消息）
 */
public class MessageLogisLine {
    private boolean isLine;
    private List<Map<String, String>> list;

    public MessageLogisLine(boolean isLine, List<Map<String, String>> list) {
        this.isLine = isLine;
        this.list = list;
    }

    public boolean isLine() {
        return isLine;
    }

    public List<Map<String, String>> getList() {
        return list;
    }
}
