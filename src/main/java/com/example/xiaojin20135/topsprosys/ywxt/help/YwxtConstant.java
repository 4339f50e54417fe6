/*
 * Holds fixed string keys, each naming one kind of request exchanged with the business system:
 * stamp, invoice, subcontract payment, expense, or a project-approval stage. The class has only
 * public static final String constants and no behaviour.
 */
package com.example.xiaojin20135.topsprosys.ywxt.help;

/**
 * 与业务系统对接所需要的常量
 */
public class YwxtConstant {
    //印章申请签字提交
    public final static String Yw_stampApply = "stampApply";
    //发票业务申请
    public final static String Yw_BillApply = "BillApply";
    //发票业务发票签领
    public final static String Yw_BillReceipt = "BillReceipt";
    //分包支付申请/意见采纳
    public final static String Yw_OutSourcePayment = "OutSourcePayment";
    /**
     * Its value is all upper case, unlike the mixed-case values of the other keys.
     */
    public final static String Yw_projectoutsource = "PROJECTOUTSOURCE";
    //立项申请
    public final static String Yw_Porject = "Porject";
    //报销费用
    public final static String Yw_PorjectCost = "PorjectCost";
    //立项预签
    public final static String Yw_Porject_yq = "Porject_yq";
    //立项补充
    public final static String Yw_Porject_bh = "Porject_bh";
    //立项拨付
    public final static String Yw_Porject_bf = "Porject_bf";
    //立项开工
    public final static String Yw_Porject_kg = "Porject_kg";
    //立项完工
    public final static String Yw_Porject_wg = "Porject_wg";
    //立项结算变更
    public final static String Yw_Porject_jebg = "Porject_jebg";
}
