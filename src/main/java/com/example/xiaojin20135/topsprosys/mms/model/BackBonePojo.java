/*
 * Holds an id with an optional keyTab; when built through the one-argument constructor, keyTab
 * stays null until setKeyTab is called.
 */
package com.example.xiaojin20135.topsprosys.mms.model;

public class BackBonePojo {
    private String id;
    private String keyTab;


    public String getKeyTab() {
        return keyTab;
    }

    public void setKeyTab(String keyTab) {
        this.keyTab = keyTab;
    }

    public BackBonePojo(String id) {
        this.id = id;
    }

    public BackBonePojo(String id, String keyTab) {
        this.id = id;
        this.keyTab = keyTab;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
