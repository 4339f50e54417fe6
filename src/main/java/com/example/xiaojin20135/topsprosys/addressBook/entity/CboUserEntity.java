/*
 * Holds one person row as plain fields with getters and setters, plus a lazily resolved link to
 * the person's department. getCboDeptEntity loads the department whose id equals deptid through
 * the attached DaoSession and remembers which key it resolved, reloading only when deptid changes.
 * setCboDeptEntity works the other way and writes the department's id into deptid. __setDaoSession
 * must run before the link can be loaded from the database.
 */
package com.example.xiaojin20135.topsprosys.addressBook.entity;

import com.example.xiaojin20135.topsprosys.addressBook.CboDeptEntityDao;
import com.example.xiaojin20135.topsprosys.addressBook.DaoSession;

/**
 * 通讯录人员（greenDAO实体，列由CboUserEntityDao决定）
 */
public class CboUserEntity {
    /**
     * Primary key; a primitive long, so it reads 0 until assigned.
     */
    private long id;
    private String createon;
    private String modifiedon;
    private int sortcode;
    private String description;
    private int enabled;
    private long createuser;
    private long modifieduser;
    private long createorgid;
    private String code;
    private String name;
    private long orgid;
    /**
     * The only field the department link follows: getCboDeptEntity loads by this value and
     * setCboDeptEntity overwrites it.
     */
    private long deptid;
    /**
     * workorgid and workdeptid are stored alongside orgid and deptid but play no part in the
     * department link.
     */
    private long workorgid;
    private long workdeptid;
    private String loginname;
    /**
     * userpassword, changepwddate, pwderrorcount and pwdrandom are stored and returned as given;
     * this class does no hashing, counting or validation on them.
     */
    private String userpassword;
    private String rtxloginname;
    private String changepwddate;
    private String duty;
    private String title;
    private String officeaddress;
    private String email;
    private String mobile;
    /**
     * Dates in this class are raw strings with no parsing, so their format depends on the source.
     */
    private String dimissiondate;
    private String lastvisit;
    /**
     * pwderrorcount and adminlevel are primitive ints and read 0 when never set.
     */
    private int pwderrorcount;
    private int adminlevel;
    private String mobileclient;
    /**
     * Ten spare String slots whose meaning is not fixed in this class.
     */
    private String extendfield1;
    private String extendfield2;
    private String extendfield3;
    private String extendfield4;
    private String extendfield5;
    private String extendfield6;
    private String extendfield7;
    private String extendfield8;
    private String extendfield9;
    private String extendfield10;
    private String job;
    private String idcard;
    private String pwdrandom;
    /** 所属部门（按deptid关联） */
    private CboDeptEntity cboDeptEntity;
    /**
     * Records the deptid value that cboDeptEntity was loaded or set for. Null means nothing has
     * been resolved yet, which forces a load on the first get.
     */
    private transient Long cboDeptEntity__resolvedKey;
    /**
     * transient keeps the session out of Java serialization, so after deserialization the link
     * cannot be loaded until a session is attached again.
     */
    private transient DaoSession daoSession;

    /**
     * Fills every column field in declaration order and leaves the department link unresolved, so
     * the first getCboDeptEntity call with a session loads it. Adjacent parameters often share a
     * type, so swapped arguments compile without complaint.
     */
    public CboUserEntity(long id, String createon, String modifiedon, int sortcode, String description, int enabled, long createuser, long modifieduser, long createorgid, String code, String name, long orgid, long deptid, long workorgid, long workdeptid, String loginname, String userpassword, String rtxloginname, String changepwddate, String duty, String title, String officeaddress, String email, String mobile, String dimissiondate, String lastvisit, int pwderrorcount, int adminlevel, String mobileclient, String extendfield1, String extendfield2, String extendfield3, String extendfield4, String extendfield5, String extendfield6, String extendfield7, String extendfield8, String extendfield9, String extendfield10, String job, String idcard, String pwdrandom) {
        this.id = id;
        this.createon = createon;
        this.modifiedon = modifiedon;
        this.sortcode = sortcode;
        this.description = description;
        this.enabled = enabled;
        this.createuser = createuser;
        this.modifieduser = modifieduser;
        this.createorgid = createorgid;
        this.code = code;
        this.name = name;
        this.orgid = orgid;
        this.deptid = deptid;
        this.workorgid = workorgid;
        this.workdeptid = workdeptid;
        this.loginname = loginname;
        this.userpassword = userpassword;
        this.rtxloginname = rtxloginname;
        this.changepwddate = changepwddate;
        this.duty = duty;
        this.title = title;
        this.officeaddress = officeaddress;
        this.email = email;
        this.mobile = mobile;
        this.dimissiondate = dimissiondate;
        this.lastvisit = lastvisit;
        this.pwderrorcount = pwderrorcount;
        this.adminlevel = adminlevel;
        this.mobileclient = mobileclient;
        this.extendfield1 = extendfield1;
        this.extendfield2 = extendfield2;
        this.extendfield3 = extendfield3;
        this.extendfield4 = extendfield4;
        this.extendfield5 = extendfield5;
        this.extendfield6 = extendfield6;
        this.extendfield7 = extendfield7;
        this.extendfield8 = extendfield8;
        this.extendfield9 = extendfield9;
        this.extendfield10 = extendfield10;
        this.job = job;
        this.idcard = idcard;
        this.pwdrandom = pwdrandom;
    }

    /**
     * Leaves primitives at 0 and references null, so deptid is 0 and a first lookup asks for
     * department 0.
     */
    public CboUserEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateon() {
        return createon;
    }

    public void setCreateon(String createon) {
        this.createon = createon;
    }

    public String getModifiedon() {
        return modifiedon;
    }

    public void setModifiedon(String modifiedon) {
        this.modifiedon = modifiedon;
    }

    public int getSortcode() {
        return sortcode;
    }

    public void setSortcode(int sortcode) {
        this.sortcode = sortcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public long getModifieduser() {
        return modifieduser;
    }

    public void setModifieduser(long modifieduser) {
        this.modifieduser = modifieduser;
    }

    public long getCreateorgid() {
        return createorgid;
    }

    public void setCreateorgid(long createorgid) {
        this.createorgid = createorgid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrgid() {
        return orgid;
    }

    public void setOrgid(long orgid) {
        this.orgid = orgid;
    }

    public long getDeptid() {
        return deptid;
    }

    /**
     * Changing deptid does not clear the cached department at once; the next getCboDeptEntity sees
     * that the key differs and reloads. Example: after a load for 3, setDeptid(4) makes the next
     * get load department 4.
     */
    public void setDeptid(long deptid) {
        this.deptid = deptid;
    }

    public long getWorkorgid() {
        return workorgid;
    }

    public void setWorkorgid(long workorgid) {
        this.workorgid = workorgid;
    }

    public long getWorkdeptid() {
        return workdeptid;
    }

    public void setWorkdeptid(long workdeptid) {
        this.workdeptid = workdeptid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getUserpassword() {
        return userpassword;
    }

    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public String getRtxloginname() {
        return rtxloginname;
    }

    public void setRtxloginname(String rtxloginname) {
        this.rtxloginname = rtxloginname;
    }

    public String getChangepwddate() {
        return changepwddate;
    }

    public void setChangepwddate(String changepwddate) {
        this.changepwddate = changepwddate;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOfficeaddress() {
        return officeaddress;
    }

    public void setOfficeaddress(String officeaddress) {
        this.officeaddress = officeaddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDimissiondate() {
        return dimissiondate;
    }

    public void setDimissiondate(String dimissiondate) {
        this.dimissiondate = dimissiondate;
    }

    public String getLastvisit() {
        return lastvisit;
    }

    public void setLastvisit(String lastvisit) {
        this.lastvisit = lastvisit;
    }

    public int getPwderrorcount() {
        return pwderrorcount;
    }

    public void setPwderrorcount(int pwderrorcount) {
        this.pwderrorcount = pwderrorcount;
    }

    public int getAdminlevel() {
        return adminlevel;
    }

    public void setAdminlevel(int adminlevel) {
        this.adminlevel = adminlevel;
    }

    public String getMobileclient() {
        return mobileclient;
    }

    public void setMobileclient(String mobileclient) {
        this.mobileclient = mobileclient;
    }

    public String getExtendfield1() {
        return extendfield1;
    }

    public void setExtendfield1(String extendfield1) {
        this.extendfield1 = extendfield1;
    }

    public String getExtendfield2() {
        return extendfield2;
    }

    public void setExtendfield2(String extendfield2) {
        this.extendfield2 = extendfield2;
    }

    public String getExtendfield3() {
        return extendfield3;
    }

    public void setExtendfield3(String extendfield3) {
        this.extendfield3 = extendfield3;
    }

    public String getExtendfield4() {
        return extendfield4;
    }

    public void setExtendfield4(String extendfield4) {
        this.extendfield4 = extendfield4;
    }

    public String getExtendfield5() {
        return extendfield5;
    }

    public void setExtendfield5(String extendfield5) {
        this.extendfield5 = extendfield5;
    }

    public String getExtendfield6() {
        return extendfield6;
    }

    public void setExtendfield6(String extendfield6) {
        this.extendfield6 = extendfield6;
    }

    public String getExtendfield7() {
        return extendfield7;
    }

    public void setExtendfield7(String extendfield7) {
        this.extendfield7 = extendfield7;
    }

    public String getExtendfield8() {
        return extendfield8;
    }

    public void setExtendfield8(String extendfield8) {
        this.extendfield8 = extendfield8;
    }

    public String getExtendfield9() {
        return extendfield9;
    }

    public void setExtendfield9(String extendfield9) {
        this.extendfield9 = extendfield9;
    }

    public String getExtendfield10() {
        return extendfield10;
    }

    public void setExtendfield10(String extendfield10) {
        this.extendfield10 = extendfield10;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPwdrandom() {
        return pwdrandom;
    }

    public void setPwdrandom(String pwdrandom) {
        this.pwdrandom = pwdrandom;
    }

    /**
     * Returns the cached department while deptid still matches the key it was resolved for;
     * otherwise it loads the row for deptid through the session's CboDeptEntityDao and caches it
     * under that key.
     */
    public CboDeptEntity getCboDeptEntity() {
        long __key = this.deptid;
        // Long.equals on the boxed key compares values, so the check fails only when nothing has
        // been resolved or deptid has changed since.
        if (cboDeptEntity__resolvedKey == null || !cboDeptEntity__resolvedKey.equals(__key)) {
            // Without a session nothing is loaded, and the previous cboDeptEntity is returned as
            // is, even if it belongs to a different deptid.
            if (daoSession != null) {
                CboDeptEntityDao targetDao = daoSession.getCboDeptEntityDao();
                // Whatever load returns, including null, is cached against this key, so a null
                // result is not looked up again until deptid changes.
                CboDeptEntity cboDeptEntityNew = targetDao.load(__key);
                synchronized (this) {
                    // Both fields are updated inside one block synchronized on this object, the
                    // same monitor that setCboDeptEntity uses.
                    cboDeptEntity = cboDeptEntityNew;
                    cboDeptEntity__resolvedKey = __key;
                }
            }
        }
        return cboDeptEntity;
    }

    /**
     * Sets the link directly and marks it resolved for the current deptid, so the next get returns
     * this object without a query.
     */
    public void setCboDeptEntity(CboDeptEntity cboDeptEntity) {
        synchronized (this) {
            this.cboDeptEntity = cboDeptEntity;
            // A null argument leaves deptid unchanged but still records it as resolved: with
            // deptid 7, setCboDeptEntity(null) makes getCboDeptEntity return null without loading
            // department 7 until deptid changes.
            if (cboDeptEntity != null) {
                // A non-null department overwrites deptid, so passing department 9 also makes
                // getDeptid return 9.
                deptid = cboDeptEntity.getId();
            }
            cboDeptEntity__resolvedKey = deptid;
        }
    }

    /**
     * Attaches the session that getCboDeptEntity loads through; without it that getter never
     * reaches the database.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
