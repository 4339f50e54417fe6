/*
 * Builds the OMS menu list for a requested menu type by delegating to a fresh OmsMenuData, whose
 * boolean argument separates the home-page menu (false) from the system function menu (true).
 */
package com.example.xiaojin20135.topsprosys.oms;

import android.content.Context;

import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.oms.model.OmsMenuData;

import java.util.List;

public class MenuModelFactory {

    public static List<MenuModel> getMenuModels(Context context, MenuType menuType) {
        // Stays null if a MenuType constant is added without a matching case below.
        List<MenuModel> menuModels = null;
        switch (menuType) {
            case TYPE_OMS:
                menuModels = new OmsMenuData().getMenuModels(context, false);
                break;

            case TYPE_OMS_FUNC:
                menuModels = new OmsMenuData().getMenuModels(context, true);
                break;
        }
        return menuModels;
    }
}
