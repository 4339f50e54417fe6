package com.example.xiaojin20135.topsprosys.process.visit.help;

/**
 * 拜访常量
 */

public class VisitConstantHelp {

    /**
     * 提交成功
     */
    public static final int  SUBMITSUCCESS = 101;
}
