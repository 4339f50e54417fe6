package com.example.xiaojin20135.topsprosys.sd.model;

public class FundModel {
    private String fund;

    public FundModel(String fund) {
        this.fund = fund;
    }

    public String getFund() {
        return fund;
    }
}
