/*
 * Holds a daily report's numeric id, its code and a string also named workDailyModel, with a
 * getter and setter for each.
 */
package com.example.xiaojin20135.topsprosys.util.js;

/**
 * 工作日报JS交互的实体类
 */
public class WorkDailyModel {
    private long id;
    private String dailyReportCode;
    private String workDailyModel;

    public WorkDailyModel(long id, String dailyReportCode, String workDailyModel) {
        this.id = id;
        this.dailyReportCode = dailyReportCode;
        this.workDailyModel = workDailyModel;
    }
    /**
     * The no-argument constructor leaves id at 0 and both strings null. Setter-based parsers need
     * such a constructor to create an instance before filling it.
     */
    public WorkDailyModel() {

    }
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDailyReportCode() {
        return dailyReportCode;
    }

    public void setDailyReportCode(String dailyReportCode) {
        this.dailyReportCode = dailyReportCode;
    }

    public String getWorkDailyModel() {
        return workDailyModel;
    }

    public void setWorkDailyModel(String workDailyModel) {
        this.workDailyModel = workDailyModel;
    }
}
