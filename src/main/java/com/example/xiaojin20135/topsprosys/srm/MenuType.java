package com.example.xiaojin20135.topsprosys.srm;

/**
 * 菜单类型
 */

public enum MenuType {

    /**
     * MenuModelFactory builds lists only for the SRM types; OMS ones get null.
     */
    TYPE_OMS, // OMS菜单
    TYPE_OMS_FUNC, // OMS模块功能子集
    TYPE_SRM, //  SRM菜单
    TYPE_SRM_FUNC, // SRM模块功能子集
}
