/*
 * Holds string constants for invoice kinds, field types and document operation states, and maps a
 * numeric document type to its document code.
 */
package com.example.xiaojin20135.topsprosys.er.util;

/**
 * 业务报销-常用功能类.
 */

public class ErCommonUtil {

    public static final String ErNormalInvoice = "ErNormalInvoice"; //发票.
    public static final String ErTravelInvoice = "ErTravelInvoice"; //差旅.

    public static final String readOnly = "readOnly";   //只读.
    public static final String UIOPERATESTATE = "uiOperateState";   //单据操作状态.

    public static final String typeString = "string";   //字符串.
    public static final String typeDate = "date";   //日期.
    public static final String typeEnum = "enum";   // 枚举.
    public static final String typeMoney = "money"; //金额类型.

    /**
     * Operation states are digit strings rather than ints, so compare them with equals.
     */
    public static final String ADD = "1";  //新增.
    public static final String MODIFY = "2";    //修改.
    public static final String READ = "3";  //查看

    public static final int ADD_SUCCESS_BACK_FRESH = 1;   //添加成功后,返回并且刷新.

    /**
     * 单据类型与编码对应关系类型转换
     * @param docType 单据类型
     * @return 单据编码, 未知类型返回空串
     */
    public static String erDocTypeToCode(int docType){
        // Types 1 to 5 each get a code; 0 and any other number, such as 6 or -1, return this empty
        // string.
        String code = "";

        if (docType == 0) {
            code = "";
        } else if (docType == 1) {
            code = "ErLoan";
        } else if (docType == 2) {
            code = "ErTravel";
        } else if (docType == 3) {
            code = "ErLoanTransfer";
        } else if (docType == 4) {
            code = "ErLoanReply";
        } else if (docType == 5) {
            code = "ErCost";
        }

        return code;
    }

}
