/*
 * Holds four string settings, an approval flag and three button labels, as a plain bean with a
 * getter and setter for each; it has no logic, and every field stays null until its setter is
 * called.
 */
package com.example.xiaojin20135.topsprosys.projectManage.model;

public class ApprovalParamModel {
    /**
     * Kept as text rather than a boolean, so any reading of its value is left to the caller.
     */
    private String isapproval;
    private String buttonNameFinish;
    private String buttonNameAgree;
    private String buttonNameNoAgree;

    public String getIsapproval() {
        return isapproval;
    }

    public void setIsapproval(String isapproval) {
        this.isapproval = isapproval;
    }

    public String getButtonNameFinish() {
        return buttonNameFinish;
    }

    public void setButtonNameFinish(String buttonNameFinish) {
        this.buttonNameFinish = buttonNameFinish;
    }

    public String getButtonNameAgree() {
        return buttonNameAgree;
    }

    public void setButtonNameAgree(String buttonNameAgree) {
        this.buttonNameAgree = buttonNameAgree;
    }

    public String getButtonNameNoAgree() {
        return buttonNameNoAgree;
    }

    public void setButtonNameNoAgree(String buttonNameNoAgree) {
        this.buttonNameNoAgree = buttonNameNoAgree;
    }
}
