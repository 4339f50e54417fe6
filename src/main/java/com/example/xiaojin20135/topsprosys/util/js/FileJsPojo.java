/*
 * Plain data holder for one attachment sent by a web page: size, type, URL, source id and type, a
 * token key and value, display name, watermark flag, file id and module type, each with a getter
 * and setter. OaBaseJs.showAttachment fills it from the page's JSON and branches on whether fileId
 * is empty.
 */
package com.example.xiaojin20135.topsprosys.util.js;

import com.google.gson.annotations.SerializedName;

public class FileJsPojo {

    @SerializedName("fileSize")
    private String mFileSize;
    @SerializedName("fileType")
    private String mFileType;
    @SerializedName("fileUrl")
    private String mFileUrl;
    @SerializedName("sourceId")
    private String mSourceId;
    @SerializedName("sourceType")
    private String mSourceType;
    @SerializedName("tokenKey")
    private String mTokenKey;
    @SerializedName("tokenValue")
    private String mTokenValue;
    @SerializedName("displayName")
    private String mDisplayName;
    /**
     * This is a Boolean object, not a primitive, so it stays null when the key is absent, which is
     * distinct from false.
     */
    @SerializedName("showWaterMarkView")
    private Boolean mShowWaterMarkView;
    /**
     * OaBaseJs branches on this value: an empty one goes to the download helper, any other value
     * opens the download screen.
     */
    @SerializedName("fileId")
    private String mFileId;
    /**
     * Unlike the other fields this one has no m prefix, but its key follows the same pattern.
     */
    @SerializedName("moduleType")
    private String moduleType;

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        mFileSize = fileSize;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public String getTokenKey() {
        return mTokenKey;
    }

    public void setTokenKey(String tokenKey) {
        mTokenKey = tokenKey;
    }

    public String getTokenValue() {
        return mTokenValue;
    }

    public void setTokenValue(String tokenValue) {
        mTokenValue = tokenValue;
    }

    public Boolean getShowWaterMarkView() {
        return mShowWaterMarkView;
    }

    public void setShowWaterMarkView(Boolean showWaterMarkView) {
        mShowWaterMarkView = showWaterMarkView;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
