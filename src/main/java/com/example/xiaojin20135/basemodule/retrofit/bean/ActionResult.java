/*
 * Holds the actionResult object of a Struts reply, filled when ResponseBean is parsed, with a
 * no-argument constructor and setters for building one by hand.
 */
package com.example.xiaojin20135.basemodule.retrofit.bean;

import java.io.Serializable;

/**
 * The "actionResult" block of a Struts JSON reply.
 */
public class ActionResult implements Serializable {
    /**
     * Boxed so an absent JSON field stays null and getSuccess can substitute false.
     */
    private Boolean success;
    private String message;
    private String code;
    private String extend;
    private Boolean allowSendAdmin;

    public ActionResult() {
    }

    /**
     * A missing flag reads as false, so callers test it without a null check; getAllowSendAdmin,
     * by contrast, can return null.
     */
    public Boolean getSuccess() {
        return success == null ? Boolean.FALSE : success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public Boolean getAllowSendAdmin() {
        return allowSendAdmin;
    }

    public void setAllowSendAdmin(Boolean allowSendAdmin) {
        this.allowSendAdmin = allowSendAdmin;
    }
}
