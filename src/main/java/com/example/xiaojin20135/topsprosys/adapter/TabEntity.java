/*
 * Immutable tab description that the tab layout reads through the CustomTabEntity getters: a title
 * plus two icon resource ids, one for the selected state and one for the unselected state.
 */
package com.example.xiaojin20135.topsprosys.adapter;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 首页底部导航的一个标签
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public String getTabTitle() {
        return title;
    }

    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
