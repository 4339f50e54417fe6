package com.example.xiaojin20135.topsprosys.util.eventPojo;

import java.util.List;
import java.util.Map;

public class MenuCountMessage {
    private List<Map<String, Object>> datas;

    public MenuCountMessage(List<Map<String, Object>> datas) {
        this.datas = datas;
    }

    public List<Map<String, Object>> getDatas() {
        return datas;
    }
}
