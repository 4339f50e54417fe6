/*
 * Builds the SRM menu entries for the menu screen. For the main menu it returns one entry, titled
 * 我的待办 with the un_approve icon and key indexSrmApproval. For the function subset it returns an
 * empty list. The public key constants are what SrmPresenter and SrmMenuActivity compare against
 * to route clicks and attach the pending-count badge.
 */
package com.example.xiaojin20135.topsprosys.srm.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.model.MenuData;
import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SRM菜单
 * 我的待办： indexSrmApproval
 * 历史待办： indexSrmApprovalHistory
 */

public class SRMMenuData implements MenuData {

    private String indexOms = "indexSrm";
    public static final String indexSRMApproval = "indexSrmApproval";
    public static final String indexSRMApprovalHistory = "indexSrmApprovalHistory";


    @Override
    public List<MenuModel> getMenuModels(Context context, boolean funcMenu) {
        SpUtils.get("roleModules", "");
        List<MenuModel> list = new ArrayList<>();

        // 非子集时加入我的待办
        if (!funcMenu) {
            list.add(new MenuModel("我的待办", ContextCompat.getDrawable(context, R.mipmap.un_approve), indexSRMApproval));
        }

        // The list is never null; with funcMenu true it is simply empty.
        return list;
    }
}
