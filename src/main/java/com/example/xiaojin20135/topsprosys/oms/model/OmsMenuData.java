/*
 * Builds the OMS menu list for the current user by checking the saved role-module string for each
 * module key and appending one MenuModel for each key it finds, grouped under title-only header
 * entries. Keys are matched as plain substrings, so a module appears whenever its key occurs
 * anywhere in the role string read from SpUtils. Item labels are read from MyCache under the same
 * key, while the four header texts come from one comma-separated cached value with built-in
 * defaults. When isReplace is true, the headers and the pending-approvals item are left out,
 * leaving the module items and approval history. The key constants are shared with OmsPresenter's
 * click dispatch and OmsMenuActivity's badge lookup.
 */
package com.example.xiaojin20135.topsprosys.oms.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.model.MenuData;
import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：oms跟模块菜单内容数据
 */
public class OmsMenuData implements MenuData {

    /**
     * Data-board keys; having any one of these four in the role string adds the data-center header
     * before their items.
     */
    public static final String indexOmsTaskBoard = "indexOmsTaskBoard";//任务合并面板
    public static final String indexOmsOrderBoard = "indexOmsOrderBoard";//订单展示看板
    public static final String indexOmsShipmentRank = "indexOmsShipmentRank";//实时出货排名
    public static final String indexOmsInventoryBoard = "indexOmsInventoryBoard";//库存出货统计

    /**
     * Cache key for the comma-separated header texts; positions 0 to 3 name the approval,
     * data-center, order-management and archive headers, in that order.
     */
    public static final String indexOmsTitles = "indexOmsTitles";//管理模块标题

    /**
     * Both approval items are shown only when the role string contains this key; the history key
     * is never checked on its own in this class, but OmsPresenter dispatches on it.
     */
    public static final String indexOmsApproval = "indexOmsApproval";//我的待办
    public static final String indexOmsApprovalHistory = "indexOmsApprovalHistory";//办理历史

    public static final String indexOmsStaffPost = "indexOmsStaffPost";//档案管理
    public static int omsProcessRecord;

    /**
     * Order-management keys; any of these in the role string adds the order-management header,
     * then each key found adds its own item in the order of the checks below.
     */
    public static final String indexOmsBorrowApply = "indexOmsBorrowApply";//借调申请
    public static final String indexOmsSpecialShipmentApply = "indexOmsSpecialShipment";//特价保价出货申请
    public static final String indexOmsSalesReturnApply = "indexOmsSalesReturnApply";//调货申请
    /**
     * This value is a prefix of indexOmsShipmentRank, which is why every check for it removes the
     * rank key from the role string first.
     */
    public static final String indexOmsShipmentApply = "indexOmsShipment";//出货申请
    public static final String indexOmsRepairApply = "indexOmsRepairApply";//地维保修申请
    public static final String indexOmsRepairForm = "indexOmsRepairForm";//地维维修单
    public static final String indexOmsReturnApply = "indexOmsReturnApply";//仓库返回申请
    public static final String indexOmsGoodsCheckForm = "indexOmsGoodsCheckForm";//两期调货申请单
    public static final String indexOmsBillApply = "indexOmsBillApply";//发票开具申请
    public static final String indexOmsBillCancelApply = "indexOmsBillCancelApply";//发票作废申请
    public static final String indexOmsBillRestartApply = "indexOmsBillRestartApply";//发票重启申请
    public static final String indexOmsReceiptApply = "indexOmsReceiptApply";//开票申请
    public static final String indexOmsReceiptCancleApply = "indexOmsReceiptCancleApply";//开票作废申请
    public static final String indexOmsWaybillCancleForm = "indexOmsWaybillCancleForm";//运单作废申请
    public static final String indexOmsTechnicalSheet = "indexOmsTechnicalSheet";//地维技改申请
    private String indexOms = "indexOms";

    /**
     * Returns a new list on each call, in display order: approval group, data-center group,
     * order-management group, archive group. A group's header is added only when at least one of
     * its keys is found and isReplace is false.
     */
    @Override
    public List<MenuModel> getMenuModels(Context context, boolean isReplace) {
        // With no saved value, the empty string contains none of the keys, so every check fails
        // and the result is an empty list.
        String appRoleModules = SpUtils.get("roleModules",""); //用户权限

        List<MenuModel> menuModels = new ArrayList<>();


        String indexOmsTitles = MyCache.getInstance().getString("indexOmsTitles");
        // Default of three null slots; TextUtils.isEmpty treats null as empty, so each header
        // falls back to its built-in text, and the archive header at index 3 falls back through
        // its length check.
        String[] titles = new String[3];
        if (!TextUtils.isEmpty(indexOmsTitles)){
            titles = indexOmsTitles.split(",");
        }

        if (appRoleModules.contains(indexOmsApproval)){
            // In replace mode the header and the pending-approvals item are skipped, but the
            // history item is still added.
            if (!isReplace){
                menuModels.add(new MenuModel(titles.length > 0 && !TextUtils.isEmpty(titles[0])? titles[0] : "我的办理"));
                menuModels.add(new MenuModel("我的待办", ContextCompat.getDrawable(context, R.mipmap.un_approve), indexOmsApproval));//待办
            }
            menuModels.add(new MenuModel("办理历史", ContextCompat.getDrawable(context, R.mipmap.lishi), indexOmsApprovalHistory));//办理历史
        }
        if (!isReplace && (appRoleModules.contains(indexOmsOrderBoard) || appRoleModules.contains(indexOmsShipmentRank) || appRoleModules.contains(indexOmsTaskBoard) || appRoleModules.contains(indexOmsInventoryBoard))){
            menuModels.add(new MenuModel(titles.length > 1 && !TextUtils.isEmpty(titles[1])? titles[1] : "数据中心"));//数据中心
        }
        if (appRoleModules.contains(indexOmsOrderBoard)){
            // The item label is whatever MyCache holds under the module key; the drawable is
            // loaded from resources through the given context.
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsOrderBoard),ContextCompat.getDrawable(context, R.drawable.ic_oms_orderboard), indexOmsOrderBoard));//订单看板
        }
        if (appRoleModules.contains(indexOmsShipmentRank)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsShipmentRank), ContextCompat.getDrawable(context, R.drawable.ic_oms_shipmentrank), indexOmsShipmentRank));//实时出货排名
        }
        if (appRoleModules.contains(indexOmsTaskBoard)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsTaskBoard), ContextCompat.getDrawable(context, R.drawable.ic_oms_taskboard), indexOmsTaskBoard));//任务看板
        }
        if (appRoleModules.contains(indexOmsInventoryBoard)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsInventoryBoard), ContextCompat.getDrawable(context, R.drawable.ic_oms_inventoryboard), indexOmsInventoryBoard));//库存出货比
        }
        // This header condition lists the same keys, with the same shipment-key handling, as the
        // item checks that follow; a key added to one but not the other gives items without a
        // header, or a header with no items.
        if (!isReplace && (appRoleModules.contains(indexOmsBorrowApply) || appRoleModules.contains(indexOmsSpecialShipmentApply) || appRoleModules.replace(indexOmsShipmentRank, "").contains(indexOmsShipmentApply)
                || appRoleModules.contains(indexOmsBillApply) || appRoleModules.contains(indexOmsBillCancelApply) || appRoleModules.contains(indexOmsBillRestartApply)
                || appRoleModules.contains(indexOmsReceiptApply) || appRoleModules.contains(indexOmsReceiptCancleApply) || appRoleModules.contains(indexOmsWaybillCancleForm)
                || appRoleModules.contains(indexOmsReturnApply) || appRoleModules.contains(indexOmsRepairApply) || appRoleModules.contains(indexOmsRepairForm)
                || appRoleModules.contains(indexOmsSalesReturnApply) || appRoleModules.contains(indexOmsGoodsCheckForm) || appRoleModules.contains(indexOmsTechnicalSheet))){
            menuModels.add(new MenuModel(titles.length > 2 && !TextUtils.isEmpty(titles[2])? titles[2] : "订单管理"));//订单管理
        }
        if (appRoleModules.contains(indexOmsBorrowApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsBorrowApply), ContextCompat.getDrawable(context, R.drawable.ic_oms_borrow), indexOmsBorrowApply));//借调申请
        }
        if (appRoleModules.contains(indexOmsSpecialShipmentApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsSpecialShipmentApply), ContextCompat.getDrawable(context, R.drawable.ic_oms_specialshipment), indexOmsSpecialShipmentApply));//特价保价出货申请
        }
        // Removing the rank key first stops a user who has only the real-time shipment rank from
        // also getting the shipment application: for the role string "indexOmsShipmentRank",
        // contains("indexOmsShipment") is true, but after the replace the string is empty and the
        // check fails.
        if (appRoleModules.replace(indexOmsShipmentRank, "").contains(indexOmsShipmentApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsShipmentApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_shipment), indexOmsShipmentApply));//出货申请
        }
        if (appRoleModules.contains(indexOmsBillApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsBillApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_billapply), indexOmsBillApply));//发票开具申请
        }
        if (appRoleModules.contains(indexOmsBillCancelApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsBillCancelApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_billcancel), indexOmsBillCancelApply));//发票作废申请
        }
        if (appRoleModules.contains(indexOmsBillRestartApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsBillRestartApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_billrestart), indexOmsBillRestartApply));//发票重启申请
        }
        if (appRoleModules.contains(indexOmsReceiptApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsReceiptApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_receiptapply), indexOmsReceiptApply));//开票申请
        }
        if (appRoleModules.contains(indexOmsReceiptCancleApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsReceiptCancleApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_receiptcancelapply), indexOmsReceiptCancleApply));//开票作废申请
        }
        if (appRoleModules.contains(indexOmsWaybillCancleForm)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsWaybillCancleForm),ContextCompat.getDrawable(context, R.drawable.ic_oms_waybillcancelform), indexOmsWaybillCancleForm));//运单作废申请
        }
        if (appRoleModules.contains(indexOmsReturnApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsReturnApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_returnapply), indexOmsReturnApply));//仓库返还申请
        }
        if (appRoleModules.contains(indexOmsRepairApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsRepairApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_repairapply), indexOmsRepairApply));//地维保修申请
        }
        if (appRoleModules.contains(indexOmsRepairForm)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsRepairForm),ContextCompat.getDrawable(context, R.drawable.ic_oms_repairform), indexOmsRepairForm));//地维维修单
        }
        if (appRoleModules.contains(indexOmsSalesReturnApply)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsSalesReturnApply),ContextCompat.getDrawable(context, R.drawable.ic_oms_salesreturnapply), indexOmsSalesReturnApply));//售达返回申请
        }
        if (appRoleModules.contains(indexOmsGoodsCheckForm)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsGoodsCheckForm),ContextCompat.getDrawable(context, R.drawable.ic_oms_goodscheckform), indexOmsGoodsCheckForm));//调货申请
        }
        if (appRoleModules.contains(indexOmsTechnicalSheet)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsTechnicalSheet),ContextCompat.getDrawable(context, R.drawable.ic_oms_technicalsheet), indexOmsTechnicalSheet));//技改表单
        }
        // The archive group has one key, so the same check drives both the header and its single
        // item.
        if (!isReplace && (appRoleModules.contains(indexOmsStaffPost))){
            menuModels.add(new MenuModel(titles.length > 3 && !TextUtils.isEmpty(titles[3])? titles[3] : "档案管理"));//档案管理
        }
        if (appRoleModules.contains(indexOmsStaffPost)){
            menuModels.add(new MenuModel(MyCache.getInstance().getString(indexOmsStaffPost), ContextCompat.getDrawable(context, R.drawable.ic_oms_staffpost), indexOmsStaffPost));//员工系岗卡
        }


        return menuModels;
    }

}
