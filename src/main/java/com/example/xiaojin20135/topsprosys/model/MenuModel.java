package com.example.xiaojin20135.topsprosys.model;

import android.graphics.drawable.Drawable;

/**
 * 分组菜单的一项：type 0为分组标题（groupName），1为菜单（名称、图标、key、角标）
 */
public class MenuModel {
    private int type;
    private String groupName;
    private String menuName;
    private Drawable menuImage;
    private String key;
    private int badge;

    public MenuModel(String groupName) {
        this.type = 0;
        this.groupName = groupName;
    }

    public MenuModel(String menuName, Drawable menuImage, String key) {
        this.type = 1;
        this.menuName = menuName;
        this.menuImage = menuImage;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMenuName() {
        return menuName;
    }

    public Drawable getMenuImage() {
        return menuImage;
    }

    public String getKey() {
        return key;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
