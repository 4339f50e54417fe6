package com.example.xiaojin20135.topsprosys.mms.model;

/**
 * 审批明细行的extendfield3（JSON）：详情加载地址、单据类型及标题键值
 */
public class LinePojo {
    private String mobiledataaction;
    private String sourcetype;
    private String titleKey;
    private String titleValue;

    public String getMobiledataaction() {
        return mobiledataaction;
    }

    public void setMobiledataaction(String mobiledataaction) {
        this.mobiledataaction = mobiledataaction;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }
}
