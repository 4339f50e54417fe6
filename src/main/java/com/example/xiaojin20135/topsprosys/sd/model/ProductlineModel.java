/*
 * Holds a single product line string, set through the constructor or the setter and returned
 * unchanged by the getter.
 */
package com.example.xiaojin20135.topsprosys.sd.model;

public class ProductlineModel {
    private String productline;

    public String getProductline() {
        return productline;
    }

    public void setProductline(String productline) {
        this.productline = productline;
    }

    public ProductlineModel(String productline) {
        this.productline = productline;
    }
}
