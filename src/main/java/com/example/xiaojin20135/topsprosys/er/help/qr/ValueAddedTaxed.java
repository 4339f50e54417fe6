/*
 * Splits a comma-separated QR payload and, when it has at least seven fields and an
 * eight-character date, returns a new map with keys code, money and date; otherwise returns null.
 */
package com.example.xiaojin20135.topsprosys.er.help.qr;

import java.util.HashMap;
import java.util.Map;

/**
 * 增值税
 */
public class ValueAddedTaxed {

    Map resultMap = new HashMap();

    /**
     * 解析逗号分隔的二维码内容: 第3项为发票代码, 第5项为金额, 第6项为日期(yyyyMMdd).
     */
    public Map parse(String code){

        //根据规则进行转成字符数组
        String[] infos = code.split(",");

        //如果数组数目不满足要求,则解析不了
        if(infos.length < 7){
            return null;
        }

        String invoiceCode = infos[2];
        String invoiceMoney = infos[4];
        // The yyyyMMdd value becomes yyyy-MM-dd below, so a date of any other length is rejected
        // first.
        String invoiceTime = infos[5];

        //如果解析时间不满足8位,返回空
        if(invoiceTime.length() != 8){
            return null;
        }

        //按规则组装时间
        invoiceTime  = invoiceTime.substring(0,4) +"-"+invoiceTime.substring(4,6) +"-"+invoiceTime.substring(6,8);

        resultMap = new HashMap();
        resultMap.put("code",invoiceCode);
        resultMap.put("money",invoiceMoney);
        resultMap.put("date",invoiceTime);

        //返回解析的信息
        return resultMap;
    }

}
