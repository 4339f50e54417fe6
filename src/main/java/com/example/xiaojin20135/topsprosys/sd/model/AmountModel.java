package com.example.xiaojin20135.topsprosys.sd.model;

public class AmountModel {
    private String amount;

    public AmountModel(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
