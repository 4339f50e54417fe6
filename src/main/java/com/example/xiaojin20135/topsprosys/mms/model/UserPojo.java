package com.example.xiaojin20135.topsprosys.mms.model;

/**
 * 审批详情中选中的人员（EventBus消息）
 */
public class UserPojo {
    private String username;
    private String usercode;

    public UserPojo(String username, String usercode) {
        this.username = username;
        this.usercode = usercode;
    }

    public String getUsername() {
        return username;
    }

    public String getUserCode() {
        return usercode;
    }
}
