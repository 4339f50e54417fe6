/*
 * A single-constant enum that serves only as a holder for shared string constants. The first block
 * holds approval document type names, and its Chinese comments give each business meaning. The
 * second block holds names of list and query pages. Every value equals its field name except
 * contractBackinfo, whose value is "contractSendBack". These strings are plain identifiers with no
 * logic attached, so changing a value changes what any code that compares against it will match.
 */
package com.example.xiaojin20135.topsprosys.crm.help;

@SuppressWarnings("all")
public enum CrmConstant {

    /**
     * The one enum instance holds no state. The static strings are read through the type name, so
     * this instance is never needed to reach them.
     */
    CRM_CONSTANT;

    //销售订单
    public static final String CrmSaleOrder = "CrmSaleOrder";
    //收款申请
    public static final String CrmReceipt = "CrmReceipt";
    //收款申请撤销
    public static final String CrmReceiptCancel = "CrmReceiptCancel";
    //合同转移
    public static final String CrmTransferIn = "CrmTransferIn";
    //合同流转
    public static final String CrmTransferOut = "CrmTransferOut";
    //HZD申请
    public static final String CrmHZDApply = "CrmHZDApply";
    //开票申请
    public static final String CrmInvoice = "CrmInvoice";
    //合同报销
    public static final String CrmContract = "CrmContract";
    //合同发票
    public static final String CrmContractBill = "CrmContractBill";
    //工抵工付款
    public static final String CrmGdgPay = "CrmGdgPay";
    //赠送申请
    public static final String CrmGift = "CrmGift";
    //专项费用
    public static final String CrmSpecialReimburse = "CrmSpecialReimburse";
    //保证金审批申请
    public static final String CrmZTBLoan = "CrmZTBLoan";
    //技术方案报批
    public static final String CrmTechnicalMD = "CrmTechnicalMD";
    //检测申请接口
    public static final String CrmInspection = "CrmInspection";
    //融资申请接口
    public static final String CrmLoan = "CrmLoan";


    /**
     * From here on the constants name list and page loads, not document types. Several are
     * annotated with their Chinese page meaning.
     */
    public static final String saleOrderLoad = "saleOrderLoad";
    public static final String transferInCompanyLoad = "transferInCompanyLoad";
    public static final String transferOutLoad = "transferOutLoad";
    public static final String transferOutLoadQuantityConfirm = "transferOutLoadQuantityConfirm";
    public static final String transferOutLoadErp = "transferOutLoadErp";
    public static final String transferOutLoadExpressPage = "transferOutLoadExpressPage";//待撤回列表接口
    public static final String contractPickApproveDept = "contractPickApproveDept";//初始化合同文印申请记录
    public static final String contractBill = "contractBill";
    public static final String contractWithDeal = "contractWithDeal";
    public static final String invoiceSaleOrder = "invoiceSaleOrder";
    public static final String invoiceAmmeter = "invoiceAmmeter";
    public static final String invoiceCancelPage = "invoiceCancelPage";
    public static final String contract = "contract";//合同查询
    /**
     * The field name and the string value differ here, so a search for the literal
     * "contractBackinfo" will not find any use of this value.
     */
    public static final String contractBackinfo = "contractSendBack";//退回信息明细
    public static final String receipt = "receipt";//收款查询
    public static final String receiptCancel = "receiptCancel";
    public static final String receiptreopen = "receiptreopen";//重开单据查询
    /**
     * This name carries the same reopened-document query comment as receiptreopen just above, yet
     * it is a separate string value.
     */
    public static final String invoiceCancelReopenPage = "invoiceCancelReopenPage";//重开单据查询
    public static final String gdgPay = "gdgPay";//工抵工付款项
    public static final String newGdgPay = "newGdgPay";//工抵工付款项》御销付款申请
    /**
     * It shares its comment with newGdgPay but has its own distinct value, so the two do not match
     * each other.
     */
    public static final String newGdgPayLoader = "newGdgPayLoader";//工抵工付款项》御销付款申请
    public static final String technicalMD = "technicalMD";//技术方案报批
    public static final String inspectionPage = "inspectionPage";//检测申请接口
    public static final String transferProvinceLoad = "transferProvinceLoad";//合同流转省区主管
    public static final String ztbCashPage = "ztbCashPage";//保证金申请记录列表接口
    public static final String giftProvinceLoad = "giftProvinceLoad";//赠送记录单
    public static final String giftCompanyLoad = "giftCompanyLoad";//赠送申请列表
    public static final String crmHZDApply = "crmHZDApply";//HZD查询
    public static final String specialReimburse = "specialReimburse";//专项费用
    /**
     * This is the last constant. Any new page name added below keeps the same rule of value equal
     * to field name.
     */
    public static final String crmReimburse = "crmReimburse";//crm综合报销

}
