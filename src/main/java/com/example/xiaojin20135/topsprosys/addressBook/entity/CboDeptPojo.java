/*
 * Holds a list of CboDeptEntity named dataList, which is read and replaced through its getter and
 * setter.
 */
package com.example.xiaojin20135.topsprosys.addressBook.entity;

import java.util.List;

public class CboDeptPojo {
    private List<CboDeptEntity> dataList;

    public List<CboDeptEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CboDeptEntity> dataList) {
        this.dataList = dataList;
    }

}
