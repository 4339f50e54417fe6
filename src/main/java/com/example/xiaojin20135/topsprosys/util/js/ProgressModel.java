package com.example.xiaojin20135.topsprosys.util.js;

/* 审批进度参数的实体类 (fastjson) */
public class ProgressModel {
    private String sourceId;
    private String sourceType;
    private String baseUIURL;
    private String system;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getBaseUIURL() {
        return baseUIURL;
    }

    public void setBaseUIURL(String baseUIURL) {
        this.baseUIURL = baseUIURL;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
