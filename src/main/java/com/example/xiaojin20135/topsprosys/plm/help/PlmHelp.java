/*
 * Keeps one shared instance that turns a list of product-line maps into two lists of ids and
 * display names kept in the same order, plus fixed string keys for product sections. makeList
 * clears and refills both lists in place, so a list returned earlier by a getter changes with each
 * later call. Callers match an id to its name by using the same index in both lists.
 */
package com.example.xiaojin20135.topsprosys.plm.help;

import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * plm帮助类
 */

public enum PlmHelp {
    PLM_HELP;

    /**
     * 存放产品线id
     */
    private ArrayList<String> plmLineIdList = new ArrayList<>();

    /**
     * 存放产品线name
     */
    private ArrayList<String> plmLineNameList = new ArrayList<>();

    public ArrayList<String> makeList(List<Map> data) {
        plmLineIdList.clear();
        plmLineNameList.clear();

        // Null or empty input leaves both lists empty and returns the empty name list.
        if (data != null && data.size() > 0) {
            for (Map map : data) {

                // Id goes through BigDecimal and toPlainString, so "1E+3" is stored as "1000". A
                // missing Id throws NullPointerException, and non-numeric text throws
                // NumberFormatException.
                BigDecimal id = new BigDecimal(map.get("Id").toString());
                plmLineIdList.add(id.toPlainString());
                // Every occurrence of "产品线" is removed from the name before it is stored at the
                // same index as its id.
                String name=CommonUtil.isDataNull(map,"Name").replace("产品线","");
                plmLineNameList.add(name);
            }
        }
        return plmLineNameList;
    }


    public ArrayList<String> getPlmLineIdList() {
        return plmLineIdList;
    }

    public ArrayList<String> getPlmLineNameList() {
        return plmLineNameList;
    }

    public static final String
            product_summary = "product_summary",                       //产品概述

    product_advantage = "product_advantage",                 //产品优势

    market_survey = "market_survey",                         //市场分析

    product_time_schedule = "product_time_schedule",         //产品时间表

    product_tech_file = "product_tech_file",                  //产品技术文档

    version_control = "version_control",                //版本控制

    product_info = "product_info",                      //订制产品

    chat_wall = "chat_wall";                            //消息墙

}
