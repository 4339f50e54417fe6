/*
 * Selects which OMS menu MenuModelFactory builds: the home page or the system function page.
 */
package com.example.xiaojin20135.topsprosys.oms;

public enum MenuType {
    TYPE_OMS, //OMS首页
    TYPE_OMS_FUNC // OMS系统菜单页
}
