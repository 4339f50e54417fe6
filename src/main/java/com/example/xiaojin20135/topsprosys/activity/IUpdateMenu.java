/*
 * Single-method callback with no arguments or result; a caller can only ask the implementer to run
 * its own update.
 */
package com.example.xiaojin20135.topsprosys.activity;

/**
 * 菜单角标数量刷新
 */
public interface IUpdateMenu {
    void updateMenuCount();
}
