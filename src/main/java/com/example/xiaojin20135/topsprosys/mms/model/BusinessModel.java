/*
 * Wraps a single business_type string, set at construction and changeable through its setter.
 */
package com.example.xiaojin20135.topsprosys.mms.model;

public class BusinessModel {
    private String business_type;

    public BusinessModel(String business_type) {
        this.business_type = business_type;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }
}
