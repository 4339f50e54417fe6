/*
 * Carries one mutable string value, set by the constructor and replaceable through the setter,
 * with no checks on it.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

public class ModifyHeadMessage {

    private String isModify;

    public ModifyHeadMessage(String isModify) {
        this.isModify = isModify;
    }

    public String getIsModify() {
        return isModify;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }
}
