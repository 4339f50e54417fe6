/*
 * Holds a list of CboUserEntity named dataList, which is read and replaced through its getter and
 * setter.
 */
package com.example.xiaojin20135.topsprosys.addressBook.entity;

import java.util.List;

public class CboUserPojo {
    private List<CboUserEntity> dataList;

    public List<CboUserEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CboUserEntity> dataList) {
        this.dataList = dataList;
    }

}
