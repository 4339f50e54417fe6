/*
 * Mutable holder for one update record: a numeric build code plus download address, version name,
 * update message, install-now flag and size, the last five as strings, each with a plain getter
 * and setter.
 */
package com.example.xiaojin20135.topsprosys.activity;

/**
 * 服务器上的最新版本信息
 */
public class MyAppVersion {
    private int apkCode;
    private String apkUrl;
    private String versionName;
    private String updateMessage;
    /**
     * Kept as text; this class gives the flag no meaning of its own and does not parse it.
     */
    private String installNow;
    private String size;

    public int getApkCode() {
        return apkCode;
    }

    public void setApkCode(int apkCode) {
        this.apkCode = apkCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getInstallNow() {
        return installNow;
    }

    public void setInstallNow(String installNow) {
        this.installNow = installNow;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
