/*
 * Holds one approval record as four mutable string fields: state, position, id and approval
 * opinion. Each field has a plain getter and setter with no checks, so a field stays null until
 * its setter is called and accepts any value, empty text included.
 */
package com.example.xiaojin20135.topsprosys.plm.help;

/**
 * 产品审批model，
 */

public class ApproveModel {

    private String State;
    private String positon;

    public void setState(String state) {
        this.State = state;
    }

    public String getPositon() {
        return positon;
    }

    public void setPositon(String positon) {
        this.positon = positon;
    }

    private String Id;
    private String ApprovalOpinion;

    public void setId(String id) {
        Id = id;
    }

    public void setApprovalOpinion(String approvalOpinion) {
        ApprovalOpinion = approvalOpinion;
    }

    public String getState() {
        return State;
    }

    public String getId() {
        return Id;
    }

    public String getApprovalOpinion() {
        return ApprovalOpinion;
    }
}
