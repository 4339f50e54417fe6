package com.example.xiaojin20135.basemodule.menuitem.listener;

/**
 * Click on a menu grid item.
 */
public interface IMemuItemClick {
    void itemClick(int position);
}
