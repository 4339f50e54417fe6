/*
 * Turns a fixed table of receipt field keys and display labels into a lookup map once, when the
 * single RECEIPT_INFO constant is created, and answers label queries through getDisName. The table
 * is one string of "key,label" entries separated by semicolons.
 */
package com.example.xiaojin20135.topsprosys.logistics.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public enum  ReceiptInfo {
            RECEIPT_INFO;
            private static final String TAG = "ReceiptInfo";
            /**
             * Each entry needs a comma before its label; an entry without one makes the
             * constructor throw when it reads s2[1]. The trailing ";" adds no empty entry, because
             * String.split drops trailing empty strings.
             */
            private String  jsonStr = "" +
                    "companyname,公司名称:;" +
                    "dispsourcesys,来源系统:;" +
                    "dispsourcemodule,来源模块:;" +
                    "sourcedocno,来源单号:;" +
                    "username,客户经理名称:;" +
                    "itemcode,产品料号:;" +
                    "itemname,产品名称:;" +
                    "itemproject,产品版本:;" +
                    "erpitemcategoryname,产品类别:;" +
                    "deliverdate,需求发货日期:;" +
                    "num,数量:;" +
                    "deliverytemplatecode,送货单模板编号:;" +
                    "deliverytemplatename,送货单模板名称:;" +
                    "contractno,合同编号:;" +
                    "customeritemcode,物料编号:;" +
                    "dispitemready,备货状态:;" +
                    "d_username,收货人:;" +
                    "d_usermobile,联系电话:;" +
                    "paragraphnumber,号段:;" +
                    "d_useraddress,收货地址:;" +
                    "deliverydesc,发货单备注:;" +
                    "dispexpress,物流名称:;" +
                    "expressorderno,物流订单号:;" +
                    "expressdocno,物流运单号:;" +
                    "outstockdocno,出库单号:;" +
                    "receipt,回单号:;" +
                    "executedeliverdate,实际发货日期:;" +
                    "receiptdate,回单日期:;" +
                    "docno,单号:;" +
                    "createon,创建日期:;" +
                    "deptname,部门:;" +
                    "dispdeliverystate,日发货状态:;" +
                    "dispchangetype,变更类型:;" +
                    "changenum,变更次数:;" +
                    "description,备注:;" +
                    "operaterecorder,操作记录:;" +
                    "";
            /**
             * Raw map from field key to label; a key listed twice would keep the later label.
             */
            private Map data = new HashMap();

            /**
             * Field initializers run before this body, so jsonStr is already set when it is split.
             */
            ReceiptInfo(){
                String[] s1 = jsonStr.split(";");
                for (int i = 0; i < s1.length; i++) {
                    String[] s2 = s1[i].split(",");
                    data.put(s2[0],s2[1]);
                }
                Log.d(TAG, "data = " + data.toString());
            }

            /**
             * Example: getDisName("docno") returns "单号:", while an unknown key or null gives "".
             */
            public String getDisName(String kName){
                if(data.get(kName) != null){
                    return data.get(kName).toString();
                }
                return "";
            }

}
