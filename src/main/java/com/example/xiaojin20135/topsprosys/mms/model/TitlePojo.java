/*
 * Bundles three title strings (leadtitle, changcetitle and depttitle), all supplied by the one
 * constructor. Each can be read or replaced independently through its getter and setter.
 */
package com.example.xiaojin20135.topsprosys.mms.model;

public class TitlePojo {
    private String leadtitle;
    private String changcetitle;
    private String depttitle;

    public TitlePojo(String leadtitle, String changcetitle, String depttitle) {
        this.leadtitle = leadtitle;
        this.changcetitle = changcetitle;
        this.depttitle = depttitle;
    }

    public String getLeadtitle() {
        return leadtitle;
    }

    public void setLeadtitle(String leadtitle) {
        this.leadtitle = leadtitle;
    }

    public String getChangcetitle() {
        return changcetitle;
    }

    public void setChangcetitle(String changcetitle) {
        this.changcetitle = changcetitle;
    }

    public String getDepttitle() {
        return depttitle;
    }

    public void setDepttitle(String depttitle) {
        this.depttitle = depttitle;
    }
}
