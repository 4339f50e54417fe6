/*
 * Holds one department row as plain fields with getters and setters, plus a lazily loaded list of
 * the department's people. The list is filled only after __setDaoSession has attached a
 * DaoSession. getUserEntities then asks that session's CboUserEntityDao for users matching this id
 * and caches the result on the object. Everything else is plain field storage, so values are
 * exactly what the constructor or setters put in, with no checks or conversion.
 */
package com.example.xiaojin20135.topsprosys.addressBook.entity;

import com.example.xiaojin20135.topsprosys.addressBook.CboUserEntityDao;
import com.example.xiaojin20135.topsprosys.addressBook.DaoSession;

import java.util.List;

/**
 * 通讯录部门（greenDAO实体，列由CboDeptEntityDao决定）
 */
public class CboDeptEntity {
    /**
     * Primary key of the department. As a primitive long it reads 0 until set, and it is the value
     * that getUserEntities passes to the user query.
     */
    private long id;
    /**
     * Creation and modification stamps are kept as raw strings, so their format is whatever the
     * source supplies; nothing here parses or compares them.
     */
    private String createon;
    private String modifiedon;
    /**
     * Primitive int, so an entity built with the no-argument constructor reports 0 rather than a
     * missing value.
     */
    private int sortcode;
    private String description;
    /**
     * Stored as an int, not a boolean; this class gives no meaning to particular values and passes
     * any number through.
     */
    private int enabled;
    /**
     * The creator, modifier and creating-org ids are primitive longs, so an absent value cannot be
     * told apart from 0.
     */
    private long createuser;
    private long modifieduser;
    private long createorgid;
    /**
     * Id of another department row, held as a plain long; unlike id, no lazy getter is built on it
     * here.
     */
    private long parentid;
    private String autocode;
    private String code;
    private String name;
    private String fullname;
    private long orgid;
    /**
     * Held as a single String even though the name is plural; nothing in this class splits or
     * checks its contents.
     */
    private String headerids;
    /**
     * This id is a String and can be null, unlike fimanagerid, hrmanagerid and officemanagerid,
     * which are longs and read 0 when unset.
     */
    private String viceheaderid;
    private String viceheadercode;
    private String viceheadername;
    /**
     * The fi, hr and office groups each keep an id together with its code and name. The setters
     * change these one at a time, so nothing keeps the three in step.
     */
    private long fimanagerid;
    private String fimanagercode;
    private String fimanagername;
    private long hrmanagerid;
    private String hrmanagercode;
    private String hrmanagername;
    private long officemanagerid;
    private String officemanagercode;
    private String officemanagername;
    /**
     * Code and name pairs are stored side by side with no id, and updating one does not touch the
     * other.
     */
    private String adinterfacepersoncode;
    private String adinterfacepersonname;
    private String fiinterfacepersoncode;
    private String fiinterfacepersonname;
    private String hrinterfacepersoncode;
    private String hrinterfacepersonname;
    private String deptopercode;
    private String deptoperfullname;
    private String phone;
    private String fax;
    private String address;
    private String email;
    /**
     * The type code and its display name are separate fields that this class does not keep in
     * agreement.
     */
    private String typeproperty;
    private String typepropertyname;
    /**
     * Ten spare String slots with no meaning fixed in this class; callers decide what each one
     * holds.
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
    /** 部门下的人员（按deptid关联，首次读取时查询） */
    private List<CboUserEntity> userEntities;
    /**
     * transient keeps the session out of Java serialization, so a deserialized copy has no session
     * and cannot query from getUserEntities.
     */
    private transient DaoSession daoSession;

    /**
     * Assigns every column field from its parameter in declaration order and leaves userEntities
     * and daoSession null. Many neighbouring parameters share a type (runs of String and long), so
     * swapping two arguments still compiles but stores values in the wrong fields.
     */
    public CboDeptEntity(long id, String createon, String modifiedon, int sortcode, String description, int enabled, long createuser, long modifieduser, long createorgid, long parentid, String autocode, String code, String name, String fullname, long orgid, String headerids, String viceheaderid, String viceheadercode, String viceheadername, long fimanagerid, String fimanagercode, String fimanagername, long hrmanagerid, String hrmanagercode, String hrmanagername, long officemanagerid, String officemanagercode, String officemanagername, String adinterfacepersoncode, String adinterfacepersonname, String fiinterfacepersoncode, String fiinterfacepersonname, String hrinterfacepersoncode, String hrinterfacepersonname, String deptopercode, String deptoperfullname, String phone, String fax, String address, String email, String typeproperty, String typepropertyname, String extendfield1, String extendfield2, String extendfield3, String extendfield4, String extendfield5, String extendfield6, String extendfield7, String extendfield8, String extendfield9, String extendfield10) {
        this.id = id;
        this.createon = createon;
        this.modifiedon = modifiedon;
        this.sortcode = sortcode;
        this.description = description;
        this.enabled = enabled;
        this.createuser = createuser;
        this.modifieduser = modifieduser;
        this.createorgid = createorgid;
        this.parentid = parentid;
        this.autocode = autocode;
        this.code = code;
        this.name = name;
        this.fullname = fullname;
        this.orgid = orgid;
        this.headerids = headerids;
        this.viceheaderid = viceheaderid;
        this.viceheadercode = viceheadercode;
        this.viceheadername = viceheadername;
        this.fimanagerid = fimanagerid;
        this.fimanagercode = fimanagercode;
        this.fimanagername = fimanagername;
        this.hrmanagerid = hrmanagerid;
        this.hrmanagercode = hrmanagercode;
        this.hrmanagername = hrmanagername;
        this.officemanagerid = officemanagerid;
        this.officemanagercode = officemanagercode;
        this.officemanagername = officemanagername;
        this.adinterfacepersoncode = adinterfacepersoncode;
        this.adinterfacepersonname = adinterfacepersonname;
        this.fiinterfacepersoncode = fiinterfacepersoncode;
        this.fiinterfacepersonname = fiinterfacepersonname;
        this.hrinterfacepersoncode = hrinterfacepersoncode;
        this.hrinterfacepersonname = hrinterfacepersonname;
        this.deptopercode = deptopercode;
        this.deptoperfullname = deptoperfullname;
        this.phone = phone;
        this.fax = fax;
        this.address = address;
        this.email = email;
        this.typeproperty = typeproperty;
        this.typepropertyname = typepropertyname;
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
    }

    /**
     * Leaves every primitive at 0 and every reference at null, so a later getUserEntities call
     * queries with id 0 unless setId runs first.
     */
    public CboDeptEntity() {
    }

    public long getId() {
        return id;
    }

    /**
     * Changing the id after the user list has loaded does not reload it: with users cached for id
     * 5, setId(6) leaves getUserEntities returning the id-5 list.
     */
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

    public long getParentid() {
        return parentid;
    }

    public void setParentid(long parentid) {
        this.parentid = parentid;
    }

    public String getAutocode() {
        return autocode;
    }

    public void setAutocode(String autocode) {
        this.autocode = autocode;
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

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public long getOrgid() {
        return orgid;
    }

    public void setOrgid(long orgid) {
        this.orgid = orgid;
    }

    public String getHeaderids() {
        return headerids;
    }

    public void setHeaderids(String headerids) {
        this.headerids = headerids;
    }

    public String getViceheaderid() {
        return viceheaderid;
    }

    public void setViceheaderid(String viceheaderid) {
        this.viceheaderid = viceheaderid;
    }

    public String getViceheadercode() {
        return viceheadercode;
    }

    public void setViceheadercode(String viceheadercode) {
        this.viceheadercode = viceheadercode;
    }

    public String getViceheadername() {
        return viceheadername;
    }

    public void setViceheadername(String viceheadername) {
        this.viceheadername = viceheadername;
    }

    public long getFimanagerid() {
        return fimanagerid;
    }

    public void setFimanagerid(long fimanagerid) {
        this.fimanagerid = fimanagerid;
    }

    public String getFimanagercode() {
        return fimanagercode;
    }

    public void setFimanagercode(String fimanagercode) {
        this.fimanagercode = fimanagercode;
    }

    public String getFimanagername() {
        return fimanagername;
    }

    public void setFimanagername(String fimanagername) {
        this.fimanagername = fimanagername;
    }

    public long getHrmanagerid() {
        return hrmanagerid;
    }

    public void setHrmanagerid(long hrmanagerid) {
        this.hrmanagerid = hrmanagerid;
    }

    public String getHrmanagercode() {
        return hrmanagercode;
    }

    public void setHrmanagercode(String hrmanagercode) {
        this.hrmanagercode = hrmanagercode;
    }

    public String getHrmanagername() {
        return hrmanagername;
    }

    public void setHrmanagername(String hrmanagername) {
        this.hrmanagername = hrmanagername;
    }

    public long getOfficemanagerid() {
        return officemanagerid;
    }

    public void setOfficemanagerid(long officemanagerid) {
        this.officemanagerid = officemanagerid;
    }

    public String getOfficemanagercode() {
        return officemanagercode;
    }

    public void setOfficemanagercode(String officemanagercode) {
        this.officemanagercode = officemanagercode;
    }

    public String getOfficemanagername() {
        return officemanagername;
    }

    public void setOfficemanagername(String officemanagername) {
        this.officemanagername = officemanagername;
    }

    public String getAdinterfacepersoncode() {
        return adinterfacepersoncode;
    }

    public void setAdinterfacepersoncode(String adinterfacepersoncode) {
        this.adinterfacepersoncode = adinterfacepersoncode;
    }

    public String getAdinterfacepersonname() {
        return adinterfacepersonname;
    }

    public void setAdinterfacepersonname(String adinterfacepersonname) {
        this.adinterfacepersonname = adinterfacepersonname;
    }

    public String getFiinterfacepersoncode() {
        return fiinterfacepersoncode;
    }

    public void setFiinterfacepersoncode(String fiinterfacepersoncode) {
        this.fiinterfacepersoncode = fiinterfacepersoncode;
    }

    public String getFiinterfacepersonname() {
        return fiinterfacepersonname;
    }

    public void setFiinterfacepersonname(String fiinterfacepersonname) {
        this.fiinterfacepersonname = fiinterfacepersonname;
    }

    public String getHrinterfacepersoncode() {
        return hrinterfacepersoncode;
    }

    public void setHrinterfacepersoncode(String hrinterfacepersoncode) {
        this.hrinterfacepersoncode = hrinterfacepersoncode;
    }

    public String getHrinterfacepersonname() {
        return hrinterfacepersonname;
    }

    public void setHrinterfacepersonname(String hrinterfacepersonname) {
        this.hrinterfacepersonname = hrinterfacepersonname;
    }

    public String getDeptopercode() {
        return deptopercode;
    }

    public void setDeptopercode(String deptopercode) {
        this.deptopercode = deptopercode;
    }

    public String getDeptoperfullname() {
        return deptoperfullname;
    }

    public void setDeptoperfullname(String deptoperfullname) {
        this.deptoperfullname = deptoperfullname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTypeproperty() {
        return typeproperty;
    }

    public void setTypeproperty(String typeproperty) {
        this.typeproperty = typeproperty;
    }

    public String getTypepropertyname() {
        return typepropertyname;
    }

    public void setTypepropertyname(String typepropertyname) {
        this.typepropertyname = typepropertyname;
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

    /**
     * Returns the cached list if there is one; otherwise, when a session is attached, it queries
     * the users for this id and caches them. With no session and no cached list it returns null,
     * so callers must handle null.
     */
    public List<CboUserEntity> getUserEntities() {
        // Both conditions are needed: a non-null list means it was already loaded, and a null
        // session means there is no DAO to query.
        if (userEntities == null && daoSession != null) {
            CboUserEntityDao targetDao = daoSession.getCboUserEntityDao();
            // The query runs outside the lock, so a slow database read does not block other
            // threads waiting on this object's monitor.
            List<CboUserEntity> userEntitiesNew = targetDao._queryCboDeptEntity_UserEntities(id);
            synchronized (this) {
                // Checked again under the lock: if another thread stored its list first, that list
                // is kept and this thread's result is dropped, so concurrent first callers end up
                // with one list object. Example: two threads both see null and both query; the
                // first to enter the block stores its list, and the second finds the field set and
                // returns that same list.
                if (userEntities == null) {
                    userEntities = userEntitiesNew;
                }
            }
        }
        // Once stored, the same list is returned on later calls without a new query, so rows added
        // to the table afterwards are not seen through this getter.
        return userEntities;
    }

    /**
     * Attaches the session used for lazy loading; it must be called before getUserEntities for
     * that getter to reach the database.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
