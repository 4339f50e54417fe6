/*
 * A plain data holder whose getters and setters only store and return fields. The library base
 * class keeps the child items, and getLevel and getItemType give the adapter the values set by
 * setLevel and setType. No field is derived from another, so the code that builds the tree must
 * keep pid, level and the children consistent.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Map;

/**
 * Node of a department/user tree shown by an expandable list: pid points at the parent's id, level is the
 * depth (0 = top) and type the item type. Serializable, as the trees are deep-copied by serialization.
 */
public class MyTreeNode extends AbstractExpandableItem<MyTreeNode> implements MultiItemEntity {
    private String id;
    private String pid;
    private String name;
    private String fullName;
    private String code;
    private String email;
    private String mobile;
    private String job;
    private String idcard;
    /**
     * Stored as a double, so codes with fractions keep their order; this class only stores the
     * value and sorts nothing.
     */
    private double sortcode;
    private int level;
    /**
     * One value serves both getType and getItemType, so changing it also changes which row layout
     * the multi-type adapter picks.
     */
    private int type;
    private boolean dept;
    /**
     * Defaults to false, and only setSelect changes it.
     */
    private boolean select;
    /**
     * A raw Map, so values come out as Object and callers must cast; the reference given to
     * setDataMap is kept and returned as is, not copied.
     */
    private Map dataMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setJob(String job) {
        this.job = job;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public double getSortcode() {
        return sortcode;
    }

    public void setSortcode(double sortcode) {
        this.sortcode = sortcode;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The item type of the adapter row, set with setType. */
    @Override
    public int getItemType() {
        return type;
    }

    public boolean isDept() {
        return dept;
    }

    public void setDept(boolean dept) {
        this.dept = dept;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Map getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }
}
