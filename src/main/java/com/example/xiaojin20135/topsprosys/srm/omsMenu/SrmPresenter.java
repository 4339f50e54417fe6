/*
 * Carries out the SRM menu actions for SrmMenuActivity. The constructor registers itself with the
 * view, so creating it is enough to connect both sides. loadApprovalBadge requests the
 * pending-approval count for the logged-in user. handleClickEvent turns a tapped menu entry into
 * an H5 page address carrying a token.
 */
package com.example.xiaojin20135.topsprosys.srm.omsMenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.srm.model.SRMMenuData;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.HashMap;

/**
 * SRM具体实现方法
 */

class SrmPresenter implements SrmContract.Presenter {

    private BaseActivity context;
    private SrmContract.View view;

    public SrmPresenter(SrmContract.View view, BaseActivity context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void start() { }


    @Override
    public void loadApprovalBadge() {
        // The login name comes from the private userInfo preferences, and an unset name is sent as
        // an empty userName. The result is routed to the activity method named
        // srmApprovalListBadge.
        SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginName = sp.getString("loginName","");
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", loginName );
        context.HttpGetData(RetroUtil.SRM_COUNT, "srmApprovalListBadge", map);
    }

    @Override
    public void handleClickEvent(MenuModel menuModel) {
        String key = menuModel.getKey();
        Bundle bundle = new Bundle();
        // The key must not be null, because switching on a null String throws
        // NullPointerException. Keys other than indexSrmApproval do nothing.
        switch (key) {
            case SRMMenuData.indexSRMApproval: // 待审批
            {
                // SRM_TOKEN 为空时取 Authorization 并去掉 "Bearer " 前缀
                String token = TextUtils.isEmpty(SpUtils.getString( "SRM_TOKEN", "")) ? SpUtils.getString( "Authorization", "").replace("Bearer ", "") : SpUtils.getString( "SRM_TOKEN", "");
                String url = RetroUtil.SRM_INDEX + "?" + "token=" + token;
                bundle.putString("url", url);
                view.jumpH5Page(bundle);
            }
            break;
            default:
        }
    }
}
