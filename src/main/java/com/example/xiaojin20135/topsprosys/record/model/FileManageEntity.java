package com.example.xiaojin20135.topsprosys.record.model;

/**
 * 会议录音文件及其分块上传状态（greenDAO实体，列由FileManageEntityDao决定）
 */
public class FileManageEntity {
    private Long id;
    private long sourceid;
    private String name;
    private String locationPath;
    private int type;
    private long filesize;
    private int totalblockcount;
    private int blockIndex;
    private String recordtime;
    private String filemd5;
    private String identifier;
    private String uploadstate;
    private int state;
    private String uploadusercode;
    private String uploadusername;
    private int sortcode;
    private int enabled;
    private long createuser;

    public FileManageEntity(Long id, long sourceid, String name, String locationPath, int type, long filesize, int totalblockcount, int blockIndex, String recordtime, String filemd5, String identifier, String uploadstate, int state, String uploadusercode, String uploadusername, int sortcode, int enabled, long createuser) {
        this.id = id;
        this.sourceid = sourceid;
        this.name = name;
        this.locationPath = locationPath;
        this.type = type;
        this.filesize = filesize;
        this.totalblockcount = totalblockcount;
        this.blockIndex = blockIndex;
        this.recordtime = recordtime;
        this.filemd5 = filemd5;
        this.identifier = identifier;
        this.uploadstate = uploadstate;
        this.state = state;
        this.uploadusercode = uploadusercode;
        this.uploadusername = uploadusername;
        this.sortcode = sortcode;
        this.enabled = enabled;
        this.createuser = createuser;
    }

    public FileManageEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSourceid() {
        return sourceid;
    }

    public void setSourceid(long sourceid) {
        this.sourceid = sourceid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getTotalblockcount() {
        return totalblockcount;
    }

    public void setTotalblockcount(int totalblockcount) {
        this.totalblockcount = totalblockcount;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    public String getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(String recordtime) {
        this.recordtime = recordtime;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUploadstate() {
        return uploadstate;
    }

    public void setUploadstate(String uploadstate) {
        this.uploadstate = uploadstate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUploadusercode() {
        return uploadusercode;
    }

    public void setUploadusercode(String uploadusercode) {
        this.uploadusercode = uploadusercode;
    }

    public String getUploadusername() {
        return uploadusername;
    }

    public void setUploadusername(String uploadusername) {
        this.uploadusername = uploadusername;
    }

    public int getSortcode() {
        return sortcode;
    }

    public void setSortcode(int sortcode) {
        this.sortcode = sortcode;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public long getCreateuser() {
        return createuser;
    }

    public void setCreateuser(long createuser) {
        this.createuser = createuser;
    }

}
