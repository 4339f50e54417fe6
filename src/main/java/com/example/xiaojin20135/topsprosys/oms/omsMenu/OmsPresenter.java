/*
 * Handles the OMS menu's logic for OmsMenuActivity: it fetches the pending-approval count and
 * turns a tapped item's key into a destination. Creating it registers it with the view through
 * setPresenter, so the caller need not keep a reference. The two approval keys open
 * OmsApprovalListActivity natively with an isApprove flag, while every other listed key opens an
 * H5 page whose URL is RetroUtil.H5app plus a fixed path. The badge request is a GET sent through
 * the hosting BaseActivity, with the response routed by name to the activity's
 * omsApprovalListBadge.
 */
package com.example.xiaojin20135.topsprosys.oms.omsMenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.oms.approval.OmsApprovalListActivity;
import com.example.xiaojin20135.topsprosys.oms.model.OmsMenuData;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;

/**
 * OMS调用的presenter
 */
class OmsPresenter implements OmsContract.Presenter {
    private OmsContract.View view;
    /**
     * The same activity as view, used here for shared preferences and for HttpGetData.
     */
    private BaseActivity context;

    /**
     * setPresenter is called after both fields are assigned, so the view only ever receives a
     * fully set-up presenter.
     */
    public OmsPresenter(OmsContract.View view, BaseActivity context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    /**
     * Nothing to start; the activity triggers loading from onResume.
     */
    @Override
    public void start() {
    }

    /**
     * OMS应用获取OMS待办消息数量
     */
    @Override
    public void loadApprovalBadge(){
        // Query parameters for the approval-list endpoint; count and state are always sent as the
        // fixed strings "count" and "1".
        HashMap map = new HashMap<>();
        // If showUseStates was never saved, indexApp is sent as "".
        SharedPreferences sharepreferences= context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String showUseStates = sharepreferences.getString("showUseStates", "");
        map.put("count","count");
        map.put("state","1");
        map.put("indexApp",showUseStates);
        map.put("doctype","OmsMobileDocType");
        // The second argument is the name of OmsMenuActivity's public response method
        // omsApprovalListBadge; the two names are kept identical.
        context.HttpGetData(RetroUtil.OMS + "app/appapproval/myApprovalList","omsApprovalListBadge",map);
    }


    @Override
    public void handleClickEvent(MenuModel menuModel) {
        // A fresh bundle for each tap carries either isApprove for the native list or url for the
        // H5 page.
        Bundle bundle = new Bundle();

        // 列表中菜单的分配，不同的标识做不同的操作
        switch (menuModel.getKey()) {
            // Pending items and history share one native list screen; the isApprove values "1" and
            // "0" tell the two entries apart.
            case OmsMenuData.indexOmsApproval://我的待办
                bundle.putString("isApprove","1");
                view.jumpNativeActivity(OmsApprovalListActivity.class, bundle);
                break;
            case OmsMenuData.indexOmsApprovalHistory://办理历史
                bundle.putString("isApprove","0");
                view.jumpNativeActivity(OmsApprovalListActivity.class, bundle);
                break;

            // Each H5 case puts RetroUtil.H5app plus its path under "url"; jumpH5Page shows a
            // toast instead of opening when that value is empty.
            case OmsMenuData.indexOmsBorrowApply://借调申请
                bundle.putString("url",RetroUtil.H5app + "/isc/borrowApply/index");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsSpecialShipmentApply://特价保价出货申请
                bundle.putString("url",RetroUtil.H5app + "/isc/specialShipment/list");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsSalesReturnApply://调货申请
                bundle.putString("url",RetroUtil.H5app + "/isc/returnRequestApply/index");
                view.jumpH5Page(bundle);
                break;
            // The case value is "indexOmsShipment", which differs from the rank key
            // "indexOmsShipmentRank" because a switch compares whole strings, not substrings.
            case OmsMenuData.indexOmsShipmentApply://出货申请
                bundle.putString("url",RetroUtil.H5app + "/isc/shipmentApply/list");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsRepairApply://地维保修申请
                bundle.putString("url",RetroUtil.H5app + "/isc/repairApply/repairApplyList");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsRepairForm://地维维修单
                bundle.putString("url",RetroUtil.H5app + "/isc/repairForm/repairFormList");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsReturnApply://仓库返还申请
                bundle.putString("url",RetroUtil.H5app + "/isc/transferOutApply/list");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsGoodsCheckForm://两期调货申请单
                bundle.putString("url",RetroUtil.H5app + "/isc/goodsCheckApply/index");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsBillApply://发票开具申请
                bundle.putString("url",RetroUtil.H5app + "/isc/invoiceApply/index");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsBillCancelApply://发票作废申请
                bundle.putString("url",RetroUtil.H5app + "/isc/invoiceCancelApply/list");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsBillRestartApply://发票重启申请
                bundle.putString("url",RetroUtil.H5app + "/isc/invoiceInvalidReopenApply/index");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsReceiptApply://开票申请
                bundle.putString("url",RetroUtil.H5app + "/isc/receiptApply/list");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsReceiptCancleApply://开票作废申请
                bundle.putString("url",RetroUtil.H5app + "/isc/receiptCancelApply/list");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsWaybillCancleForm://运单作废申请
                bundle.putString("url",RetroUtil.H5app + "/isc/goodsBillCancleApply/index");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsTechnicalSheet://技改表单
                bundle.putString("url",RetroUtil.H5app + "/isc/technicalApply/index");
                view.jumpH5Page(bundle);
                break;

            // Data-board items open their H5 boards the same way as the application forms above.
            case OmsMenuData.indexOmsOrderBoard://订单看板
                bundle.putString("url",RetroUtil.H5app + "/isc/orderdisplayboard");
                view.jumpH5Page(bundle);
                break;

            case OmsMenuData.indexOmsShipmentRank://实时出货排名
                bundle.putString("url",RetroUtil.H5app + "/isc/goodsRank/rankList");
                view.jumpH5Page(bundle);
                break;

            case OmsMenuData.indexOmsTaskBoard://任务合并看板
                bundle.putString("url",RetroUtil.H5app + "/isc/taskMerge/taskMergeInfo");
                view.jumpH5Page(bundle);
                break;

            case OmsMenuData.indexOmsInventoryBoard://库存出货比
                bundle.putString("url",RetroUtil.H5app + "/isc/stockandshipment");
                view.jumpH5Page(bundle);
                break;
            case OmsMenuData.indexOmsStaffPost://档案管理
                bundle.putString("url",RetroUtil.H5app + "/isc/staffPostPreserve/staffList");
                view.jumpH5Page(bundle);
                break;

            // Any key not listed here is ignored, so a new menu item needs both a check in
            // OmsMenuData and a case here.
            default:
                break;
        }

    }

}
