/*
 * Turns a menu type into the list of menu entries for a screen. Both SRM types go to a new
 * SRMMenuData, with the function-subset flag false for TYPE_SRM and true for TYPE_SRM_FUNC.
 */
package com.example.xiaojin20135.topsprosys.srm;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.srm.model.SRMMenuData;

import java.util.List;

/**
 *创建MenuModel集合的工厂类
 */

public class MenuModelFactory {

    public static List<MenuModel> getMenuModels(Context context, MenuType type) {
        List<MenuModel> menuModels = null;
        switch (type) {
            case TYPE_SRM:
                menuModels = new SRMMenuData().getMenuModels(context, false);
                break;
            case TYPE_SRM_FUNC:
                menuModels = new SRMMenuData().getMenuModels(context, true);
                break;
            // TYPE_OMS and TYPE_OMS_FUNC end up here, so the method returns null for them and
            // callers must check before iterating.
            default:
                break;
        }
        return menuModels;
    }
}
