package com.example.xiaojin20135.topsprosys.util.js;

/* JS 调用参数的实体类 (fastjson) */
public class CommonModel {
    private String id;
    private String projectcode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }
}
