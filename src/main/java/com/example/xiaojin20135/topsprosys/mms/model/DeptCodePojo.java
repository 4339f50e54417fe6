/*
 * Pairs a deptCode with a keyTab, both given at construction; either may be replaced later through
 * its setter.
 */
package com.example.xiaojin20135.topsprosys.mms.model;

public class DeptCodePojo {
    private String deptCode;
    private String keyTab;

    public DeptCodePojo(String deptCode, String keyTab) {
        this.deptCode = deptCode;
        this.keyTab = keyTab;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getKeyTab() {
        return keyTab;
    }

    public void setKeyTab(String keyTab) {
        this.keyTab = keyTab;
    }
}
