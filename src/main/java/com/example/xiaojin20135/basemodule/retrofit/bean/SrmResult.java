package com.example.xiaojin20135.basemodule.retrofit.bean;

import java.io.Serializable;

/**
 * The "data" block of an SRM REST reply.
 */
public class SrmResult implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
