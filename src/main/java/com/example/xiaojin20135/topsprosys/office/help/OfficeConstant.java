/*
 * Holds string keys, as static constants whose values equal their names, for the CRM business
 * document models and the backend page types of office supplies, dormitories, stamps, goods
 * purchase, use, transfer and return, and rework.
 */
package com.example.xiaojin20135.topsprosys.office.help;

public enum OfficeConstant {
    /**
     * All keys are static, so callers read them through the type name; this single enum constant
     * carries no state of its own.
     */
    OFFICE_CONSTANT;

    //CRM业务单据对应的模型
    public static final String CrmOfficeSupply = "CrmOfficeSupply";//申请单
    public static final String CrmDormitory = "CrmDormitory";//宿舍条码信息
    public static final String CrmDormitoryGoods = "CrmDormitoryGoods";//宿舍存货信息
    public static final String CrmPresentBuy = "CrmPresentBuy";//物品采购
    public static final String CrmStampApply = "CrmStampApply";//印章使用
    public static final String CrmPresentUse = "CrmPresentUse";//物品领用
    public static final String CrmPresentTransfer = "CrmPresentTransfer";//物品调拨

    //后台单据类型
    public static final String officeGoodsPage = "officeGoodsPage";//办公用品申请
    public static final String dormitoryPage = "dormitoryPage";//宿舍条码申领
    public static final String dormitoryGoodsPage = "dormitoryGoodsPage";//宿舍存货申请
    public static final String stampPage = "stampPage";//印章使用申请
    public static final String presentBuyPage = "presentBuyPage"; //物品采购申请
    public static final String presentUsePage = "presentUsePage"; //物品领用申请
    public static final String presentTransferPage = "presentTransferPage"; //物品调拨申请
    public static final String presentBackPage = "presentBackPage"; //物品归还申请

    //返工
    public static final String invReworkPage = "invReworkPage";//发起返工
    public static final String invReworkExpressDeliveryPage = "invReworkExpressDeliveryPage";//返工快递
    public static final String invReworkCompletePage = "invReworkCompletePage";//完成返工
    /**
     * Unlike the other keys in the rework group, this value has no Page suffix.
     */
    public static final String invApplyChange = "invApplyChange";//产品更改
}
